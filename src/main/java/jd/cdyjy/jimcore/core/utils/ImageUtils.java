package jd.cdyjy.jimcore.core.utils;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

/**
 * Sizes of chat pictures: a thumbnail is shown at most 150dp on its longer side.
 */
public class ImageUtils {
    public static float mDensity = Resources.getSystem().getDisplayMetrics().density;

    /** Width and height of the image file, or null when it can't be read. */
    public static int[] getBtimapWidthAndHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new int[]{options.outWidth, options.outHeight};
    }

    public static PointF computerDisplayScaleSize(int width, int height) {
        float max = 150 * mDensity;
        float scale = Math.min(1f, max / Math.max(width, height));
        return new PointF(width * scale, height * scale);
    }
}
