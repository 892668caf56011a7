/*
 * Stand-in for the bar-code scanner library's viewfinder (a fork of the zxing Android client,
 * which no registry serves): the frame to hold a code in, a hint under it, and a gallery link
 * below that sends message 100 to the screen's handler.
 */
package com.jd.zxing.client.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String hint = "将二维码/条码放入框内，即可自动扫描";
    private Handler handler;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    public void setHint(String hint) {
        this.hint = hint;
        invalidate();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private Rect frame() {
        int size = Math.min(getWidth(), getHeight()) * 5 / 8;
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 3;
        return new Rect(left, top, left + size, top + size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect f = frame();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, getWidth(), f.top, paint);
        canvas.drawRect(0, f.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, f.top, f.left, f.bottom, paint);
        canvas.drawRect(f.right, f.top, getWidth(), f.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.GREEN);
        canvas.drawRect(f, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        float line = paint.getTextSize() * 2;
        canvas.drawText(hint, getWidth() / 2f, f.bottom + line, paint);
        canvas.drawText("从相册选择", getWidth() / 2f, f.bottom + 2 * line, paint);
    }

    /** A tap under the hint, on the gallery link, asks for a picture from the gallery. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && handler != null
                && event.getY() > frame().bottom + paint.getTextSize() * 1.2f) {
            handler.sendEmptyMessage(100);
            return true;
        }
        return true;
    }
}
