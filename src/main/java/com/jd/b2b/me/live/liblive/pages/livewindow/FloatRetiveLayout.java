/*
 * Makes a view that sits directly in the window manager draggable. Each touch turns the raw screen
 * position into coordinates measured below the status bar. Move and up events then rewrite x and y
 * of the static layout params shared with LiveWindowHelper and push them through updateViewLayout.
 * Because those params are the same object the window was added with, this view must already be
 * added before any drag. A release within 10 pixels of the press on both axes counts as a tap and
 * fires the registered listener.
 */
package com.jd.b2b.me.live.liblive.pages.livewindow;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.jd.b2b.me.live.liblive.utils.LiveUtils;

public class FloatRetiveLayout extends RelativeLayout {
    private WindowManager wm = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    /**
     * This is the same object as LiveWindowHelper.wmParams, so dragging edits the very params the
     * window was added with.
     */
    private WindowManager.LayoutParams wmParams = LiveWindowHelper.wmParams;
    private OnClickListener onClickListener;

    /**
     * 悬浮窗在屏幕上允许的最大横坐标和纵坐标
     */
    int max_widht, max_height;

    /**
     * 记录当前手指位置在屏幕上的横坐标值和纵坐标值
     */
    private float x, y;

    /**
     * 记录手指按下时的横坐标的数值和纵坐标的数值
     */
    private float mTouchStartX, mTouchStartY;

    public FloatRetiveLayout(Context context) {
        super(context);
    }

    public void setFloatClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * 记录手指按下时在屏幕上的坐标
     */
    private float downx, downy;

    @Override
    public boolean onTouchEvent(MotionEvent event) {


        // 获取相对屏幕的坐标，即以屏幕左上角为原点
        x = event.getRawX();
        // The status bar height is subtracted so that the finger's y uses the same origin as the y
        // set in the window params.
        y = event.getRawY() - LiveUtils.getStatusHeight(getContext());
        Log.i("currP", "currX" + x + "====currY" + y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 获取相对View的坐标，即以此View左上角为原点
                downx = event.getRawX();
                downy = event.getRawY() - LiveUtils.getStatusHeight(getContext());
                // These are offsets inside the view, so the window keeps the grab point under the
                // finger. For example, touching 30px into the view at raw x 500 puts the window at
                // x 470.
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                Log.i("startP", "startX" + mTouchStartX + "====startY"
                        + mTouchStartY);
                break;
            case MotionEvent.ACTION_MOVE:
                updateViewPosition();
                break;

            case MotionEvent.ACTION_UP:
                updateViewPosition();

                mTouchStartX = mTouchStartY = 0;

                // 移动距离很小时视为点击
                if (onClickListener != null && Math.abs(downx - x) < 10 && Math.abs(downy - y) < 10) {
                    onClickListener.onClick(this);
                }
                break;
        }

        // Consuming every event keeps the move and up events of the gesture arriving here.
        return true;
    }

    /**
     * 更新小悬浮窗在屏幕中的位置
     */
    private void updateViewPosition() {

        // 更新浮动窗口位置参数
        wmParams.x = (int) (x - mTouchStartX);
        wmParams.y = (int) (y - mTouchStartY);
        wmParams.y = wmParams.y > 0 ? wmParams.y : 0;
        wmParams.x = wmParams.x > 0 ? wmParams.x : 0;
        // A zero bound means it has not been computed yet. It is computed lazily, once the view
        // has a measured size. For example, a 1080px screen and a 300px view give a maximum x of
        // 780.
        if (max_height == 0 || max_widht == 0) {
            max_widht = LiveUtils.getScreenWidth(getContext()) - getWidth();
            max_height = LiveUtils.getScreenHeight(getContext()) - getHeight();
        }
        //防止拉出可视区域
        wmParams.x = wmParams.x < max_widht ? wmParams.x : max_widht;
        wmParams.y = wmParams.y < max_height ? wmParams.y : max_height;

        // 刷新
        wm.updateViewLayout(this, wmParams);

    }
}
