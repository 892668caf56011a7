package com.jd.b2b.component.widget.pullrefresh;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The classic pull-to-refresh header (arrow, text and last update time) with an image behind it,
 * which a screen can fill with its own picture (the home page shows a festival image there).
 */
public class PtrClassicDefaultHeader extends in.srain.cube.views.ptr.PtrClassicDefaultHeader {

    private final ImageView headerImage;

    public PtrClassicDefaultHeader(Context context) {
        super(context);
        headerImage = new ImageView(context);
        headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        headerImage.setVisibility(GONE);
        addView(headerImage, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getHeaderImage() {
        return headerImage;
    }
}
