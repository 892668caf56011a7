/*
 * Static helpers for live-streaming screens. They measure the status bar and the default display
 * in pixels, convert between dp and px using the context's display density, and close an activity
 * through the default EventBus. Each method first calls PatchProxy.proxy with the shared
 * changeQuickRedirect, and when that reports isSupported the patch's result replaces the method's
 * own work. For closing, an activity is registered with registerCloseLive and later removed with
 * unRegisterCloseLive. Between those two calls, onEventMainThreadUtils holds the finishing logic
 * for an EventCloseLive.
 */
package com.jd.b2b.me.live.liblive.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.jd.b2b.me.live.liblive.response.EventCloseLive;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

public class LiveUtils {

    /**
     * Static, so this one hook is consulted by every PatchProxy.proxy call in the class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取状态条高度
     *
     * @param context context
     * @return statusHeight
     */
    public static int getStatusHeight(Context context) {
        // When a patch claims this call, its boxed int is unboxed and returned, and the reflection
        // below never runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6273, new Class[]{Context.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        int statusHeight = -1;
        try {
            // The status bar height id lives in the platform's internal R$dimen class, so it is
            // read by reflection. The field's value is a resource id, which getDimensionPixelSize
            // then turns into pixels.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            // Any failure, such as a missing class or field or an unknown resource, leaves the
            // result at -1, so callers must treat -1 as unknown.
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * 获取屏幕宽度
     *
     * @param context context
     */
    public static int getScreenWidth(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6274, new Class[]{Context.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Metrics come from the default display of the window service and are in raw pixels, not
        // dp.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获取屏幕高度
     *
     * @param context context
     */
    public static int getScreenHeight(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6275, new Class[]{Context.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * Convert Pixel to Dp
     */
    public static int px2dip(Context context, float pxValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, pxValue}, null, changeQuickRedirect, true, 6276, new Class[]{Context.class, float.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // density is the pixels-per-dp factor, and adding 0.5 before the int cast rounds
        // non-negative values to nearest. For example, 100 px at density 3.0 gives 33.33 + 0.5 =
        // 33.83, which is cast to 33.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Convert Dp to Pixel
     */
    public static int dip2px(Context context, float dipValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, dipValue}, null, changeQuickRedirect, true, 6277, new Class[]{Context.class, float.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Same rounding in the other direction: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0,
        // which is cast to 28.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * @param activity activity
     */
    public static void registerCloseLive(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 6278, new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        // The default bus is process-wide and keeps the activity until unRegisterCloseLive is
        // called with the same instance, so the two calls must be paired.
        EventBus.getDefault().register(activity);
    }

    /**
     * @param activity activity
     */
    public static void unRegisterCloseLive(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 6279, new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        EventBus.getDefault().unregister(activity);
    }

    /**
     * onEventMainThread
     *
     * @param event    EventCloseLive
     * @param activity activity
     */
    public static void onEventMainThreadUtils(EventCloseLive event, Activity activity) {
        if (PatchProxy.proxy(new Object[]{event, activity}, null, changeQuickRedirect, true, 6280, new Class[]{EventCloseLive.class, Activity.class}, void.class).isSupported) {
            return;
        }
        // The activity is finished only when it is non-null and not already finishing, so a
        // repeated close event does nothing.
        if (activity != null)
            if (!activity.isFinishing()) {
                activity.finish();
            }
    }

}
