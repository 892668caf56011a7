/*
 * Loads an image URL into an ImageView with Glide. Every overload uses AppConfig's context and
 * shows the same drawable as placeholder and on error. The overloads differ only in how that
 * drawable is chosen, and in whether a rounded-corner transformation is applied.
 */
package com.jd.b2b.component.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.jd.b2b.framework.R;
import com.jd.newchannel.core.config.AppConfig;

public class GlideUtil {

    public static void loadImage(ImageView imgView, String imgUrl, boolean isFlow) {
        // isFlow picks which drawable is the placeholder and the error image.
        int resId = isFlow ? R.drawable.icon_default_1 : R.drawable.icon_default_goods;
        // Glide.with is given AppConfig's context rather than one taken from the view, so the
        // request follows that context's lifetime.
        Glide.with(AppConfig.getContext()).load(imgUrl)
                .placeholder(resId)
                .error(resId)
                .into(imgView);
    }

    public static void loadImage(ImageView imgView, String imgUrl, boolean isFlow, int cornerRaduis) {
        int resId = isFlow ? R.drawable.icon_default_1 : R.drawable.icon_default_goods;
        // Passes cornerRaduis, a 0 and CornerType.ALL to RoundedCornersTransformation; the
        // placeholder and error choice is the same as in the three-argument overload.
        Glide.with(AppConfig.getContext()).load(imgUrl)
                .placeholder(resId)
                .error(resId)
                .bitmapTransform(new Transformation[]{new RoundedCornersTransformation(AppConfig.getContext(), cornerRaduis, 0, RoundedCornersTransformation.CornerType.ALL)})
                .into(imgView);
    }

    public static void loadImage (ImageView imgView, String imgUrl ) {
        // This overload always uses jdreact_load_logo as placeholder and error image.
        int resId = R.drawable.jdreact_load_logo;
        Glide.with(AppConfig.getContext()).load(imgUrl)
                .placeholder(resId)
                .error(resId)
                .into(imgView);
    }

    public static void loadImage( ImageView imgView, String imgUrl, int placeholderResId) {
        // The caller's resource id is the placeholder and the error image.
        Glide.with(AppConfig.getContext()).load(imgUrl)
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .into(imgView);
    }
}
