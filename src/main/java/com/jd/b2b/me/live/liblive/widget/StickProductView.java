/*
 * A RelativeLayout that briefly shows a product image and hides itself after five seconds.
 * image_product is looked up in onFinishInflate, so setProductUrl depends on that having run. Each
 * non-empty URL makes the view visible, loads the image with Glide and schedules message 0 on the
 * handler 5000 ms later. When that message arrives, the view is set to GONE.
 */
package com.jd.b2b.me.live.liblive.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.jd.b2b.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StickProductView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView image_product;

    public StickProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_author_stickproduct, this);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6312, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        image_product = (ImageView) findViewById(R.id.image_product);
    }

    public void setProductUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 6313, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty URL changes neither the visibility nor the pending hide.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        setVisibility(VISIBLE);
        Glide.with(getContext()).load(url).placeholder(R.drawable.psi_jd_bitmap).crossFade().into(image_product);
        // 5秒后自动隐藏
        handler.removeMessages(0);
        // Pending messages are removed first, so each new URL restarts the full five-second
        // countdown.
        handler.sendEmptyMessageDelayed(0, 5000);
    }

    /**
     * The no-argument Handler is bound to the looper of the thread that builds the view, and the
     * anonymous class keeps a reference to the view.
     */
    Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6314, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    setVisibility(GONE); break;
            }

        }
    };

}
