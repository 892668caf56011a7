/*
 * Opens the 满减 promotion goods list, either through the router path or through gotoActivity.
 * gotoActivity packs toFunc, toParams, topTips and needToNextPage into the intent extras.
 * newInstanceFragment later hands those same extras to FullCutFragment as its arguments, so the
 * fragment receives exactly these four keys. Changing a key name here changes what the fragment
 * gets.
 */
package com.jd.b2b.goodlist.promotiongoodslist.fullcut;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jd.b2b.goodlist.promotiongoodslist.PromotionGoodsListActviity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 满减活动
 */
@Route(path = "/goodlist/fullcutgoodlist")
public class FullCutActivity extends PromotionGoodsListActviity {
    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public Fragment newInstanceFragment() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4051, new Class[0], Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        // getExtras is null when the intent carried no extras; FullCutFragment.newInstance then
        // leaves the fragment without arguments.
        return FullCutFragment.newInstance(getIntent().getExtras());
    }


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
        // The check is negated, so the delegation runs only when no patch handled the call.
        // Passing false makes needToNextPage default to false.
        if (!PatchProxy.proxy(new Object[]{context, toFunc, toParams, topTips}, null, changeQuickRedirect, true, 4049, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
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
        // The boolean is boxed as a Byte 1 or 0 to fit the proxy's argument array.
        if (PatchProxy.proxy(new Object[]{context, toFunc, toParams, topTips, new Byte(goto2NextPage ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4050, new Class[]{Context.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The target class is fixed to FullCutActivity; FullSkuidsActivity declares its own static
        // pair so that it starts itself.
        Intent intent = new Intent(context, FullCutActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("toFunc", toFunc);
        bundle.putString("toParams", toParams);
        bundle.putString("topTips", topTips);
        bundle.putBoolean("needToNextPage", goto2NextPage);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


}
