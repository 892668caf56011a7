/*
 * Holds one field of each primitive type, plus a raw list and two strings, each written through a
 * plain setter that stores the argument as given, with no checks. The list and the strings may
 * therefore be null. No method in the class reads the fields back.
 */
package com.jd.b2b.hotfix;

import java.util.ArrayList;

/**
 * Values of every kind that a hot-fix patch may replace; the settings screen fills them so that
 * a patch has something to act on.
 */
public class JDHotFix {
    private int fixint;
    /**
     * A raw ArrayList, so any element type is stored, and the setter keeps the caller's own list
     * rather than a copy.
     */
    private ArrayList fixarray;
    private boolean fixboolean;
    private byte fixbyte;
    private char fixchar;
    private double fixdouble;
    private long fixlong;
    private float fixfloat;
    private long fixlong2;
    private String fixstring;
    private String fixstring2;

    public void setFixint(int fixint) {
        this.fixint = fixint;
    }

    public void setFixarray(ArrayList fixarray) {
        this.fixarray = fixarray;
    }

    public void setFixboolean(boolean fixboolean) {
        this.fixboolean = fixboolean;
    }

    public void setFixbyte(byte fixbyte) {
        this.fixbyte = fixbyte;
    }

    public void setFixchar(char fixchar) {
        this.fixchar = fixchar;
    }

    public void setFixdouble(double fixdouble) {
        this.fixdouble = fixdouble;
    }

    public void setFixlong(long fixlong) {
        this.fixlong = fixlong;
    }

    public void setFixfloat(float fixfloat) {
        this.fixfloat = fixfloat;
    }

    public void setFixlong2(long fixlong2) {
        this.fixlong2 = fixlong2;
    }

    public void setFixstring(String fixstring) {
        this.fixstring = fixstring;
    }

    public void setFixstring2(String fixstring2) {
        this.fixstring2 = fixstring2;
    }
}
