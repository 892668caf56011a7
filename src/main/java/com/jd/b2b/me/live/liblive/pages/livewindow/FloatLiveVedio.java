/*
 * Inflates the floating player's layout into itself and exposes a container that receives the
 * video view, plus a close image whose click listener the caller supplies. Dragging and tap
 * detection come from the parent layout.
 */
package com.jd.b2b.me.live.liblive.pages.livewindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jd.b2b.R;

public class FloatLiveVedio extends FloatRetiveLayout {
    public RelativeLayout layout_vedio;
    public ImageView image_close;

    public FloatLiveVedio(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.liveplay_window_layout, this);
        layout_vedio = findViewById(R.id.layout_vedio);
        image_close = (ImageView) findViewById(R.id.image_close);
    }


    /**
     * The view is added as a child here, so the caller must first detach it from any earlier
     * parent, as showLiveWindow does, because a view can have only one parent.
     */
    public void addVedioView(View view) {
            layout_vedio.addView(view);

    }

    public void setOnCloseListenerr(OnClickListener onClickListener) {

            image_close.setOnClickListener(onClickListener);

    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }
}
