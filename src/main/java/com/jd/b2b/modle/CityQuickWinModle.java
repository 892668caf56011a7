/*
 * Plain result holder with a message, success flag, result code and a time value.
 */
package com.jd.b2b.modle;

public class CityQuickWinModle {
    public String message;
    public boolean success;
    public int resultCode;
    public long currentTime;
}
