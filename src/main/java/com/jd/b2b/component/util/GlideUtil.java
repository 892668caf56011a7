package com.jd.b2b.component.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.jd.b2b.framework.R;
import com.jd.newchannel.core.config.AppConfig;

public class GlideUtil {

    public static void loadImage(ImageView imgView, String imgUrl, boolean isFlow) {
        // isFlow picks which drawable is passed to both d and j.
        int resId = isFlow ? R.drawable.icon_default_1 : R.drawable.icon_default_goods;
        // The application context from AppConfig is used, not the ImageView's own context.
        Glide.c(AppConfig.getContext()).a(imgUrl)
                .d(resId)
                .j(resId)
                .a(imgView);
    }

    public static void loadImage(ImageView imgView, String imgUrl, boolean isFlow, int cornerRaduis) {
        int resId = isFlow ? R.drawable.icon_default_1 : R.drawable.icon_default_goods;
        Glide.c(AppConfig.getContext()).a(imgUrl)
                .d(resId)
                .j(resId)
                .a(new Transformation[]{new RoundedCornersTransformation(AppConfig.getContext(), cornerRaduis, 0, RoundedCornersTransformation.CornerType.ALL)})
                .a(imgView);
    }

    public static void loadImage (ImageView imgView, String imgUrl ) {
        // This overload always passes jdreact_load_logo to both d and j.
        int resId = R.drawable.jdreact_load_logo;
        Glide.c(AppConfig.getContext()).a(imgUrl)
                .d(resId)
                .j(resId)
                .a(imgView);
    }

    public static void loadImage( ImageView imgView, String imgUrl, int placeholderResId) {
        // The caller's resource id is passed to both d and j.
        Glide.c(AppConfig.getContext()).a(imgUrl)
                .d(placeholderResId)
                .j(placeholderResId)
                .a(imgView);
    }
}
