// Stand-in for the TQL smart-pen SDK com.midera.tqlpencomm.PenStatus: the pen status record (a parameter type only).
package com.midera.tqlpencomm;

public class PenStatus {
}
