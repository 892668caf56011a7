/*
 * Hosts the promotion goods list: the static launchers pack the request method, parameters, top
 * tip and display flags into intent extras, and newInstanceFragment hands those extras to
 * PromotionGoodsListFragment as its arguments. When the showButtom extra is false, the activity
 * shows its own cart view and updates its count from EventPromotionNums events that the fragment
 * posts after each totals load. The EventBus subscription made in onCreate is released in
 * onDestroy.
 */
package com.jd.b2b.goodlist.promotiongoodslist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jd.b2b.common.BaseFragmentActivity;
import com.jd.b2b.goodlist.bean.EventPromotionNums;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

/**
 * 描述  商品聚合页activity
 */
@Route(path = "/goodlist/promotionGoodsList")
public class PromotionGoodsListActviity extends BaseFragmentActivity {
    /**
     * Robust hot-patch hook consulted by each PatchProxy check in this class; when a check reports
     * supported, the patched code has run and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Mirrors the showButtom extra; true means the fragment's own bottom bar carries the cart, so
     * the activity ignores cart-count events.
     */
    boolean showButtom = true;

    /**
     * @param context        上下文
     * @param toFunc         请求方法
     * @param toParams       请求参数
     * @param topTips 头部提示语
     */
    public static void gotoActivity(Context context, String toFunc, String toParams, String topTips) {
        if (PatchProxy.proxy(new Object[]{context, toFunc, toParams, topTips}, null, changeQuickRedirect, true, 3978, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Defaults to not requesting the next page and showing the bottom bar.
        gotoActivity(context, toFunc, toParams, topTips,false,true);
    }

    public static void gotoActivity(Context context, String toFunc, String toParams, String topTips,boolean needToNextPage,boolean showButtom) {
        if (PatchProxy.proxy(new Object[]{context, toFunc, toParams, topTips, new Byte(needToNextPage ? (byte) 1 : (byte) 0), new Byte(showButtom ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3979, new Class[]{Context.class, String.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, PromotionGoodsListActviity.class);
        Bundle extras = new Bundle();
        // The fragment reads topTips and showButtom, and the presenter reads toFunc and toParams,
        // under these exact keys.
        extras.putString("toFunc", toFunc);
        extras.putString("toParams", toParams);
        extras.putString("topTips", topTips);
        extras.putBoolean("needToNextPage",needToNextPage);
        extras.putBoolean("showButtom",showButtom);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3980, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Same default as the fragment's read, so a launch without this extra keeps the bottom
        // bar.
        showButtom = getIntent().getBooleanExtra("showButtom",true);
        if(!showButtom){
            setShowShoppingCartView(true);
        }
        EventBus.getDefault().register(this);
    }



    /**
     * EventBus delivers this on the main thread because of the onEventMainThread naming
     * convention; the count is applied only when the activity's own cart view is the one shown.
     */
    public void onEventMainThread(EventPromotionNums event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3981, new Class[]{EventPromotionNums.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event == null) {
            return;
        }
        if(!showButtom){
            setShoppingCartNum(event.cartNum);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3982, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Fragment newInstanceFragment() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3983, new Class[0], Fragment.class);
        // Passes the launch extras straight through as the fragment's arguments; getExtras()
        // returns null when the intent carried none, and newInstance then leaves the arguments
        // unset.
        return result.isSupported ? (Fragment) result.result : PromotionGoodsListFragment.newInstance(getIntent().getExtras());
    }

    /**
     * @Description: 页面标题
     */
    @Override
    public String getTitleText() {
        return  "活动商品";
    }
}
