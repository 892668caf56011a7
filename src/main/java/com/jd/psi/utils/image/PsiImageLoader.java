/*
 * Each method passes its argument unchanged to ImageTools or ImageLoader and returns what they
 * return; nothing is kept here.
 */
package com.jd.psi.utils.image;

import android.widget.ImageView;

import com.jd.b2b.component.util.ImageTools;
import com.jd.b2b.component.util.image.ImageLoader;

/**
 * The inventory's image calls, over the app's ImageTools and ImageLoader.
 */
public class PsiImageLoader {

    public static String formatImageURL(String url) {
        return ImageTools.formatImageURL(url);
    }

    public static String getFullImageURL(String url) {
        return ImageTools.getFullImageURL(url);
    }

    public static void loadImage(ImageView imageView, String url) {
        ImageLoader.loadImage(imageView, url);
    }
}
