/*
 * Shows a live video view in a floating system-level window and later removes it. showLiveWindow
 * registers on EventBus and detaches the view from its old parent. It then drops any earlier
 * floating window, wraps the view in a new FloatLiveVedio and adds it near the bottom-right, using
 * the static params shared with FloatRetiveLayout. Tapping the window opens the live detail page.
 * The close button sends message 3 to the caller's Handler and then dismisses. Moving to the
 * background or receiving EventCloseLive also dismisses, which unregisters from EventBus and
 * removes the window.
 */
package com.jd.b2b.me.live.liblive.pages.livewindow;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jd.b2b.R;
import com.jd.b2b.me.live.liblive.LibLiveSDK;
import com.jd.b2b.me.live.liblive.LiveConstant;
import com.jd.b2b.me.live.liblive.entity.AppToFrond;
import com.jd.b2b.me.live.liblive.response.EventCloseLive;
import com.jd.b2b.me.live.liblive.utils.LiveUtils;

import de.greenrobot.event.EventBus;

public class LiveWindowHelper {
    private boolean isShown = false;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams param;
    private Context mContext;
    /**
     * The params are static so the drag layout can reach and move this same instance.
     */
    public static WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
    private FloatLiveVedio mLayout;
    private int liveStatusVer;

    public LiveWindowHelper(Context context, int liveStatusVer) {
        this.mContext = context;
        this.liveStatusVer = liveStatusVer;
    }

    /***
     * 显示悬浮窗
     */
    public void showLiveWindow(final View view, final Handler mHandler) {

        // The check skips registration when showLiveWindow runs again while already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        try {
            ((ViewGroup) view.getParent()).removeView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // mWindowManager is reset to null after a successful removal, so this only removes a
            // window that is still shown.
            if (mWindowManager != null) {
                mWindowManager.removeView(mLayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLayout = new FloatLiveVedio(mContext);
        mLayout.addVedioView(view);
        mLayout.setFloatClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LibLiveSDK.gotoLiveDetailClearTop(mContext, liveStatusVer);
            }
        });
        mLayout.setOnCloseListenerr(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mHandler.sendEmptyMessage(3);
                dissmiss();
            }
        });
        mLayout.setBackgroundResource(R.drawable.alert_gold_button_bg);

        mWindowManager = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);
        param = wmParams;

        param.type = WindowManager.LayoutParams.TYPE_TOAST;  // 系统提示类型,重要
        param.format = 1;
        param.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // 不能抢占聚焦点
        param.flags = param.flags | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        param.flags = param.flags | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        param.alpha = 1.0f;
        param.gravity = Gravity.LEFT | Gravity.TOP;    //调整悬浮窗口至左上角
        if (liveStatusVer == 0) {//竖版
            param.width = LiveConstant.width_window_ver;
            param.height = LiveConstant.height_window_ver;
        } else {//横版
            // Landscape swaps the portrait width and height.
            param.width = LiveConstant.height_window_ver;
            param.height = LiveConstant.width_window_ver;
        }
        // The window starts flush with the right edge. For example, a 1080px screen and a 300px
        // width give x 780, and y leaves 80dp between the window and the bottom.
        param.x = LiveUtils.getScreenWidth(mContext) - param.width;
        // 以屏幕左上角为原点，设置x、y初始值，相对于gravity
        param.y = LiveUtils.getScreenHeight(mContext) - param.height - LiveUtils.dip2px(mContext, 80);
        mWindowManager.addView(mLayout, param);
        isShown = true;

    }

    /***
     * 应用退到后台时隐藏悬浮窗口
     */

    public void onEventMainThread(AppToFrond event) {
        // Only a move to the background dismisses; foreground events are ignored.
        if (event.isFrond) {
            return;
        }
        dissmiss();
    }

    public void onEventMainThread(EventCloseLive event) {
        dissmiss();
    }

    public void dissmiss() {
        // Unregistering here means later background or close events no longer reach this helper
        // until it is shown again.
        EventBus.getDefault().unregister(this);
        isShown = false;
        try {
            mWindowManager.removeView(mLayout);
            // Clearing the manager lets the next showLiveWindow skip removing a window that is
            // already gone.
            mWindowManager = null;
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
