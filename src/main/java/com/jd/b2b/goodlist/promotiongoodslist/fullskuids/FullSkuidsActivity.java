/*
 * Opens the same promotion goods list as FullCutActivity under its own router path. It inherits
 * FullCutActivity's fragment setup unchanged, so the screen differs only in the class started. Its
 * static gotoActivity pair hides the parent's and writes the same four extras. Calling
 * FullSkuidsActivity.gotoActivity starts this class, while FullCutActivity.gotoActivity still
 * starts the parent.
 */
package com.jd.b2b.goodlist.promotiongoodslist.fullskuids;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jd.b2b.goodlist.promotiongoodslist.fullcut.FullCutActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 满减活动
 */
@Route(path = "/goodlist/fullSkuidsActivity")
public class FullSkuidsActivity extends FullCutActivity {
    /**
     * Hides FullCutActivity's field of the same name. Only the static methods below read this one;
     * inherited methods still read the parent's.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 进入界面
     *
     * @param context
     * @param toFunc  跳转类型
     * @param topTips 顶部提示文案
     */
    public static void gotoActivity(Context context,
                                    String toFunc,
                                    String toParams,
                                    String topTips) {

        // This call resolves to this class's five-argument overload, not the parent's, so the
        // started activity is FullSkuidsActivity. goto2NextPage defaults to false.
        if (!PatchProxy.proxy(new Object[]{context, toFunc, toParams, topTips}, null, changeQuickRedirect, true, 4054, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            gotoActivity(context, toFunc, toParams, topTips, false);
        }
    }

    /**
     * 进入界面 是否用下一界面
     *
     * @param context
     * @param toFunc         跳转类型
     * @param topTips        顶部提示文案
     * @param goto2NextPage  跳转下一个界面
     */
    public static void gotoActivity(Context context,
                                    String toFunc,
                                    String toParams,
                                    String topTips, boolean goto2NextPage) {

        // The intent is built inside the negated guard rather than after an early return; the
        // effect matches the parent's version.
        if (!PatchProxy.proxy(new Object[]{context, toFunc, toParams, topTips, new Byte(goto2NextPage ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4055, new Class[]{Context.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {

            Intent intent = new Intent(context, FullSkuidsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("toFunc", toFunc);
            bundle.putString("toParams", toParams);
            bundle.putString("topTips", topTips);
            // The keys match FullCutActivity exactly, so the inherited newInstanceFragment passes
            // the fragment the same arguments.
            bundle.putBoolean("needToNextPage", goto2NextPage);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }


}
