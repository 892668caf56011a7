/*
 * Shows the coupons page for the usable and obtainable coupon lists handed in by the caller.
 * gotoActivity packs both lists into the intent extras as Serializable values.
 * newInstanceFragment, which overrides BaseFragmentActivity, reads them back under the same keys
 * and passes them to CouponsFragment. The layout is fixed and the base title bar is hidden, so the
 * fragment supplies the visible content.
 */
package com.jd.b2b.me.coupon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jd.b2b.R;
import com.jd.b2b.common.BaseFragmentActivity;
import com.jd.b2b.me.coupon.fragment.CouponsFragment;
import com.jd.b2b.modle.productdetail.CouponEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 优惠券页面
 *
 */
public class CouponsActivity extends BaseFragmentActivity {
    /**
     * Robust hot-fix hook: a patch that supports a method here runs in its place, and that
     * method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void gotoActivity(Context context, ArrayList<CouponEntity> usableCoupons, ArrayList<CouponEntity> obtainableCoupons) {
        if (PatchProxy.proxy(new Object[]{context, usableCoupons, obtainableCoupons}, null, changeQuickRedirect, true, 5864, new Class[]{Context.class, ArrayList.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, CouponsActivity.class);
        Bundle bundle = new Bundle();
        // These keys must match the ones read in newInstanceFragment. ArrayList is Serializable,
        // so each list goes into the extras whole, and a null list is stored as null.
        bundle.putSerializable("usableCoupons", usableCoupons);
        bundle.putSerializable("obtainableCoupons", obtainableCoupons);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void setContentView(int layoutResID) {
        if (PatchProxy.proxy(new Object[]{new Integer(layoutResID)}, this, changeQuickRedirect, false, 5865, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The layoutResID argument is ignored: every call loads R.layout.a_coupons, whatever
        // layout id is passed in.
        super.setContentView(R.layout.a_coupons);
    }

    @Override // com.jd.b2b.common.BaseFragmentActivity
    public Fragment newInstanceFragment() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5866, new Class[0], Fragment.class);
        if (proxyResult.isSupported) {
            return (Fragment) proxyResult.result;
        }
        // getExtras returns null if the activity was started without extras, and the next line
        // would then throw. A missing key only yields a null list, which is passed on to the
        // fragment.
        Bundle extras = getIntent().getExtras();
        ArrayList<CouponEntity> obtainableCoupons = (ArrayList) extras.getSerializable("obtainableCoupons");
        return CouponsFragment.newInstance((ArrayList) extras.getSerializable("usableCoupons"), obtainableCoupons);
    }

    @Override // com.jd.b2b.common.BaseFragmentActivity
    public void initTitleView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5867, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The shared title bar is hidden and takes no space on this page.
        findViewById(R.id.layout_titlebar_model).setVisibility(View.GONE);
    }

    @Override // com.jd.b2b.common.BaseFragmentActivity
    public String getTitleText() {
        // Null is returned because initTitleView hides the title bar, so no title text is ever
        // shown.
        return null;
    }
}
