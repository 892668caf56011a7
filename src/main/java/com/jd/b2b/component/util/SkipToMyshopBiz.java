/*
 * Decides whether to send the user to the login page or the my-shop page, navigates there through
 * ARouter when needed, and returns whether it navigated. Login is required when isExistsA2 or
 * isExistsUserInfo is false. Once those pass, the shop page is opened when
 * JdAuthConfig.isHasBpin() is false. isSkipByWoItem skips every check for type "5". The
 * isSkipBybPin overloads all end in the three-argument form, which also depends on shopIdEnable()
 * and forwards backhome to the target page.
 */
package com.jd.b2b.component.util;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jd.b2b.component.config.JdAuthConfig;
import com.weltetia.common.frame.IMyActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SkipToMyshopBiz {
    /**
     * Robust hot-patch hook. When it holds a patch for one of these methods, that method's call is
     * routed to the patch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 确定是否跳转登录或我的店铺页面
     *
     * @param activity 当前 activity
     * @param woItem   类型，为 "5" 时不跳转
     * @return 返回是否跳转
     */
    public static boolean isSkipByWoItem(IMyActivity activity, String woItem) {
        if (PatchProxy.isSupport(new Object[]{activity, woItem}, null, changeQuickRedirect, true, 2324, new Class[]{IMyActivity.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{activity, woItem}, null, changeQuickRedirect, true, 2324, new Class[]{IMyActivity.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        // result is never changed, so every path that does not navigate returns false.
        boolean result = false;
        if (!"5".equals(woItem)) {
            // Login is checked first. Missing login state routes to /login/main with no backhome
            // extra and never reaches the shop check.
            if (!ClientUtils.getWJLoginHelper().isExistsA2() || !ClientUtils.getWJLoginHelper().isExistsUserInfo()) {
                ARouter.getInstance().build("/login/main").navigation();
                return true;
            }
            // Only a logged-in user without isHasBpin reaches /app/myshop here, always with
            // backhome false. shopIdEnable() is not consulted in this method.
            if (!JdAuthConfig.isHasBpin()) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("backhome", false);
                ARouter.getInstance().build("/app/myshop").with(bundle).navigation();
                return true;
            }
        }
        return result;
    }

    /**
     * 确认页面是否跳转我的店铺页面
     *
     * @param backhome
     * @return 是否跳转
     */
    public static boolean isSkipBybPin(boolean backhome) {
        if (PatchProxy.isSupport(new Object[]{new Byte(backhome ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2325, new Class[]{Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Byte(backhome ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2325, new Class[]{Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Passes a null activity. The three-argument form does not use activity outside its patch
        // dispatch, so null is accepted there.
        return isSkipBybPin(null, backhome);
    }

    /**
     * 确认页面是否跳转我的店铺页面
     *
     * @param activity
     * @param backhome
     * @return 是否跳转
     */
    public static boolean isSkipBybPin(Activity activity, boolean backhome) {
        if (PatchProxy.isSupport(new Object[]{activity, new Byte(backhome ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2326, new Class[]{Activity.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{activity, new Byte(backhome ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2326, new Class[]{Activity.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // forceCheckShopIdLisence defaults to false, so a logged-in user reaches the shop page
        // only when isHasBpin is false and shopIdEnable is true.
        return isSkipBybPin(activity, backhome, false);
    }

    /**
     * 确认页面是否跳转登录或我的店铺页面
     *
     * @param activity
     * @param backhome
     * @param forceCheckShopIdLisence 是否强制校验shopId的limit逻辑
     * @return 是否跳转
     */
    public static boolean isSkipBybPin(Activity activity, boolean backhome, boolean forceCheckShopIdLisence) {
        if (PatchProxy.isSupport(new Object[]{activity, new Byte(backhome ? (byte) 1 : (byte) 0), new Byte(forceCheckShopIdLisence ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2327, new Class[]{Activity.class, Boolean.TYPE, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{activity, new Byte(backhome ? (byte) 1 : (byte) 0), new Byte(forceCheckShopIdLisence ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2327, new Class[]{Activity.class, Boolean.TYPE, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        boolean result = false;
        // Both login markers must exist; either one missing counts as logged out.
        boolean isExistsA2 = ClientUtils.getWJLoginHelper().isExistsA2() && ClientUtils.getWJLoginHelper().isExistsUserInfo();
        if (!isExistsA2) {
            Bundle bundle = new Bundle();
            // backhome is forwarded so the login page receives the caller's choice.
            bundle.putBoolean("backhome", backhome);
            ARouter.getInstance().build("/login/main").with(bundle).navigation();
            result = true;
        } else if (JdAuthConfig.shopIdEnable()) {
            // Forcing sends even users who have isHasBpin to /app/myshop. For example, logged in,
            // shopIdEnable true, isHasBpin true and force true returns true, while the same case
            // with force false returns false.
            if (!JdAuthConfig.isHasBpin() || forceCheckShopIdLisence) {

                Bundle bundle = new Bundle();
                bundle.putBoolean("backhome", backhome);
                ARouter.getInstance().build("/app/myshop").with(bundle).navigation();
                result = true;
            }
        }
        return result;
    }

}
