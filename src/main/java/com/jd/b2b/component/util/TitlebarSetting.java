/*
 * Makes an activity's status bar translucent and draws a tint behind it with SystemBarTintManager.
 * Both initSystemBar overloads set FLAG_TRANSLUCENT_STATUS through setTranslucentStatus, create a
 * tint manager for the activity, enable the status bar tint and choose its color or drawable. The
 * two-argument form picks the tint from its flag and from the result of
 * StatusBarUtil.StatusBarLightMode.
 */
package com.jd.b2b.component.util;

import android.annotation.TargetApi;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.jd.b2b.framework.R;
import com.jd.newchannel.core.utils.StatusBarUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TitlebarSetting {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single-argument form: the tint is R.color.transparent_red in every case.
     */
    public static void initSystemBar(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, 2376, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity}, null, changeQuickRedirect, true, 2376, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            setTranslucentStatus(activity, true);
        // create our manager instance after the content view is set
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        // enable status bar tint
        tintManager.setStatusBarTintEnabled(true);
        // set a custom tint for the status bar
        tintManager.setStatusBarTintResource(R.color.transparent_red);
        setTranslucentStatus(activity, true);
    }

    /**
     * 统一设置沉浸式
     *
     * @param activity
     * @param isTranslucentStatus 顶部状态栏
     */
    public static void initSystemBar(Activity activity, boolean isTranslucentStatus) {
        if (PatchProxy.isSupport(new Object[]{activity, new Byte(isTranslucentStatus ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2377, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, new Byte(isTranslucentStatus ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2377, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            setTranslucentStatus(activity, true);
        // create our manager instance after the content view is set
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        // enable status bar tint
        tintManager.setStatusBarTintEnabled(true);
        // light status bar mode available: keep the transparent tint, otherwise use the dark tint
        if (isTranslucentStatus && StatusBarUtil.StatusBarLightMode(activity) > 0) {
            tintManager.setStatusBarTintResource(R.color.transparent_red);
        } else {
            // Reached with isTranslucentStatus true and a light-mode result of 0 or less, which
            // gives the black-alpha drawable, or with false, which gives transparent_red. In the
            // false case the && short-circuit skips StatusBarLightMode entirely.
            tintManager.setStatusBarTintResource(isTranslucentStatus ? R.drawable.b2b_system_bar_black_alpha : R.color.transparent_red);
        }
        setTranslucentStatus(activity, true);
    }

    @TargetApi(19)
    private static void setTranslucentStatus(Activity activity, boolean on) {
        if (PatchProxy.isSupport(new Object[]{activity, new Byte(on ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2378, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, new Byte(on ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2378, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            // Clearing with & ~bits leaves every other window flag as it was.
            winParams.flags &= ~bits;
        }
        // The changed params take effect only once they are written back through setAttributes.
        win.setAttributes(winParams);
    }
}
