package com.pelrivio.util;

/** One dot of the 3 x 3 unlock pattern: where it is drawn, its number (0-8) and whether it is on the path. */
public class LockPoint {

    public float x;
    public float y;
    public final int index;
    public boolean selected;

    public LockPoint(int index) {
        this.index = index;
    }
}
