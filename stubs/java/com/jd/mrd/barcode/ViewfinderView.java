/*
 * Stand-in for the bar-code scanner library's viewfinder (com.jd.mrd.barcode), the view over the
 * camera picture: a device that can't be had here. It keeps the drawing state the app's own
 * viewfinder reads; with no camera attached, nothing is framed.
 */
package com.jd.mrd.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jd.mrd.barcode.camera.CameraManager;

public class ViewfinderView extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected CameraManager cameraManager;
    protected Bitmap resultBitmap;
    protected int resultColor = 0xB0000000;
    protected int heightPixels = getResources().getDisplayMetrics().heightPixels;
    protected int move;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
