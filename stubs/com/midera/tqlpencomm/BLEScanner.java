// Stand-in for the TQL smart-pen SDK com.midera.tqlpencomm.BLEScanner: its scan listener.
package com.midera.tqlpencomm;

import android.bluetooth.BluetoothDevice;

public class BLEScanner {
    public interface OnBLEScanListener {
        void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord);

        void onScanFailed(BLEException e);
    }
}
