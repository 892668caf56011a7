/*
 * Builds sized image URLs by inserting an "s<width>x<height>_" marker between a base path and an
 * image path, adding a "/" to the base when it lacks one. The square overload uses one size for
 * both sides. The view overload takes the size from the view's measured width and height, and
 * falls back to the square overload while the view has no size.
 */
package com.jd.b2b.component.util;

import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ImageSizeUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 拼接带尺寸的图片地址：prefix + "s" + 尺寸 + "x" + 尺寸 + "_" + middle，已是完整http(s)地址时原样返回
     */
    public static String getImage(String prefix, String middle, int after) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{prefix, middle, new Integer(after)}, null, changeQuickRedirect, true, 2160, new Class[]{String.class, String.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (after > 0 && middle != null) {
            if (!middle.startsWith("http://") && !middle.startsWith("https://")) {
                middle = (prefix.endsWith("/") ? prefix : prefix + "/") + "s" + after + "x" + after + "_" + middle;
            } else {
                return middle;
            }
        } else {
            middle = "";
        }
        return middle;
    }

    /**
     * 根据获取的view获取其宽高
     */
    public static String getImage(String prefix, String middle, int after, ImageView view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{prefix, middle, new Integer(after), view}, null, changeQuickRedirect, true, 2161, new Class[]{String.class, String.class, Integer.TYPE, ImageView.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int width = view.getWidth();
        int height = view.getHeight();
        // Here after only gates whether a URL is built; the size comes from the view, so a 200x150
        // view gives "img/s200x150_a.jpg".
        if (width > 0 && height > 0) {
            if (after > 0 && middle != null) {
                if (!middle.startsWith("http://") && !middle.startsWith("https://")) {
                    middle = (prefix.endsWith("/") ? prefix : prefix + "/") + "s" + width + "x" + height + "_" + middle;
                } else {
                    return middle;
                }
            } else {
                middle = "";
            }
        } else {
            // A view with zero width or height, such as one not yet laid out, gets the square
            // "after x after" form instead.
            return getImage(prefix, middle, after);
        }
        return middle;
    }
}
