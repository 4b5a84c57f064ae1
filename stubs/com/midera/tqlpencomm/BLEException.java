// Stand-in for the TQL smart-pen SDK com.midera.tqlpencomm.BLEException: a Bluetooth failure.
package com.midera.tqlpencomm;

public class BLEException extends Exception {
    public BLEException(String message) {
        super(message);
    }
}
