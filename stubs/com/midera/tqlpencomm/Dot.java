// Stand-in for the TQL smart-pen SDK com.midera.tqlpencomm.Dot: one pen sample (position x + fx/100 in code units,
// force, page address, time since 2010-01-01 in ms).
package com.midera.tqlpencomm;

public class Dot {
    public enum DotType {PEN_DOWN, PEN_MOVE, PEN_UP}

    public int x;
    public int y;
    public int fx;
    public int fy;
    public int force;
    public int Counter;
    public int angle;
    public int SectionID;
    public int OwnerID;
    public int BookID;
    public int PageID;
    public long timelong;
    public DotType type;
}
