/*
 * Gives an activity a translucent status bar on API 19 and later and paints a tinted view behind
 * it through SystemBarTintManager.
 */
package com.jd.b2b.util;

import android.annotation.TargetApi;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class TitlebarSetting {

    public static void initSystemBar(Activity activity) {

        if (android.os.Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(activity, true);
        }
        SystemBarTintManager systemBarTintManager = new SystemBarTintManager(activity);
        systemBarTintManager.setStatusBarTintEnabled(true);
        systemBarTintManager.setStatusBarTintResource(2131296297);
        setTranslucentStatus(activity, true);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // Editing the params object alone changes nothing; setAttributes pushes the updated flags
        // back to the window.
        win.setAttributes(winParams);
    }


}
