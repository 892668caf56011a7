/*
 * Decides whether the device screen is elongated enough to count as full-screen and caches the
 * answer in two static flags. The first call does the check and every later call returns the
 * cached value.
 */
package com.jd.b2b.component.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AllScreenUtil {
    private static volatile boolean mHasCheckAllScreen;
    private static volatile boolean mIsAllScreenDevice;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isAllScreenDevice(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1843, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (mHasCheckAllScreen) {
            return mIsAllScreenDevice;
        } else {
            // The flag is set before the check runs, so every later call returns the cached
            // mIsAllScreenDevice, including the false cached by the early return below API 21.
            mHasCheckAllScreen = true;
            mIsAllScreenDevice = false;
            if (Build.VERSION.SDK_INT < 21) {
                return false;
            }
            WindowManager windowManager = (WindowManager) context.getSystemService("window");
            // A null WindowManager leaves the cached answer false.
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                Point point = new Point();
                display.getRealSize(point);
                int width = point.x;
                int height = point.y;
                // Ordering the sides makes orientation irrelevant: 1080x2160 gives 2160/1080 =
                // 2.0, counted as full-screen, while 1080x1920 gives about 1.78, which is not.
                float shortSide = width < height ? (float) width : (float) height;
                float longSide = width < height ? (float) height : (float) width;
                // Aspect ratio of 1.97 or more counts as a full-screen device
                if (longSide / shortSide >= 1.97f) {
                    mIsAllScreenDevice = true;
                }
            }
            return mIsAllScreenDevice;
        }
    }
}
