/*
 * Stand-in for the bar-code scanner library's camera manager (com.jd.mrd.barcode.camera): the
 * camera is a device that can't be had here. It keeps the framing rectangle the viewfinder draws.
 */
package com.jd.mrd.barcode.camera;

import android.graphics.Rect;

public class CameraManager {
    private Rect framingRect;

    public Rect getFramingRect() {
        return framingRect;
    }

    /** A frame of that size in the middle of a 1080 x 1920 picture. */
    public void setManualFramingRect(int width, int height) {
        int left = (1080 - width) / 2;
        int top = (1920 - height) / 2;
        framingRect = new Rect(left, top, left + width, top + height);
    }
}
