/*
 * Opens the ProductDetailActivity screen with an extra activity id. When an item is added to the
 * cart there, it passes the sku id and that activity id to LiveHttpUtils.addProductDetail.
 * gotoActivity packs the ids into the Intent, onCreate reads activityId back after the parent has
 * set itself up, and addItemToCartSucess overrides the parent's cart hook to send both ids.
 */
package com.jd.b2b.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jd.b2b.activity.ProductDetailActivity;
import com.jd.b2b.me.live.liblive.utils.LiveHttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProductDetailLiveActivity extends ProductDetailActivity {
    /**
     * Checked by PatchProxy.proxy at the start of each method; a supported result skips the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * skuId and activityId, under the keys "skuId" and "activityId", are put into the extras.
     */
    public static void gotoActivity(Context context, String skuId, String activityId) {
        if (PatchProxy.proxy(new Object[]{context, skuId, activityId}, null, changeQuickRedirect, true, 7403, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An explicit Intent aimed at this class, started from the caller's context, so context
        // must be non-null.
        Intent intent = new Intent(context, ProductDetailLiveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("skuId", skuId);
        bundle.putString("activityId", activityId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private String activityId;

    @Override
    public void onCreate(Bundle instance) {
        if (PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 7404, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(instance);
        // Read after super.onCreate. getStringExtra gives null when the extra is absent, and
        // addItemToCartSucess then sends that null.
        activityId = getIntent().getStringExtra("activityId");

    }

    @Override
    public void addItemToCartSucess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // skuid is a field inherited from ProductDetailActivity; this class never sets it.
        LiveHttpUtils.addProductDetail(skuid, activityId);
    }
}
