/*
 * Banner view that pages itself on a timer made of two Handler messages. Message 0 advances a
 * page; the overridden movetoNextPage then queues message 1 after 300 ms, which queues message 0
 * after 2000 ms, so advances repeat about every 2.3 s. setData, onResume and touch release start
 * the countdown, while touch-down and onStop cancel it.
 */
package com.jd.b2b.category.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class AutoDBannerView extends DBannerView {
   public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * constructs the view.
     */
    private Handler mHandler = new Handler() {
       public static ChangeQuickRedirect changeQuickRedirect;

        public void handleMessage(Message msg) {
            if(!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1105, new Class[]{Message.class}, Void.TYPE).isSupported) {
                super.handleMessage(msg);
                switch(msg.what) {
                    case 0:
                        // The move goes through this class's override, so its list-size guard
                        // applies here too.
                        AutoDBannerView.this.resetTheTrans();
                        AutoDBannerView.this.movetoNextPage(false);
                        return;
                    case 1:
                        // Message 1 only delays: 300 ms after a move plus 2000 ms here gives the
                        // next advance.
                        AutoDBannerView.this.mHandler.sendEmptyMessageDelayed(0, 2000L);
                        return;
                    default:
                }
            }
        }
    };

    public AutoDBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoDBannerView(Context context) {
        super(context);
    }

    public void setData(ArrayList<IDBBannerBean> data) {
        if(!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1098, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            super.setData(data);
            // A single banner or empty list never starts the cycle; removing message 0 first
            // avoids a second queued advance when data is set again.
            if(data != null && data.size() > 1) {
                this.mHandler.removeMessages(0);
                this.mHandler.sendEmptyMessageDelayed(0, 2000L);
            }

        }
    }

    public void onStop() {
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1099, new Class[0], Void.TYPE).isSupported) {
            this.removeAllMessage();
        }
    }

    public void onResume() {
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1100, new Class[0], Void.TYPE).isSupported) {
            this.removeAllMessage();
            // No size check here; the guard in movetoNextPage keeps a null or one-item list from
            // moving.
            this.mHandler.sendEmptyMessageDelayed(0, 2000L);
        }
    }

    public void onActionDown(MotionEvent ev) {
        if(!PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 1101, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            super.onActionDown(ev);
            // Holding a finger on the banner stops auto-paging until onActionUp restarts the full
            // 2000 ms wait.
            this.removeAllMessage();
        }
    }

    public void onActionUp(MotionEvent ev) {
        if(!PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 1102, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            super.onActionUp(ev);
            this.removeAllMessage();
            this.mHandler.sendEmptyMessageDelayed(0, 2000L);
        }
    }

    public void movetoNextPage(boolean isPrev) {
        if(!PatchProxy.proxy(new Object[]{Byte.valueOf(isPrev?(byte)1:0)}, this, changeQuickRedirect, false, 1103, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported
                && this.listData != null && this.listData.size() != 1) {
            super.movetoNextPage(isPrev);
            this.removeAllMessage();
            // Any pending message is dropped and the 300 ms step leading to the next advance is
            // queued.
            this.mHandler.sendEmptyMessageDelayed(1, 300L);
        }

    }

    public void removeAllMessage() {
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1104, new Class[0], Void.TYPE).isSupported) {
            this.mHandler.removeMessages(0);
            this.mHandler.removeMessages(1);
        }
    }
}
