/*
 * Shows one list of coupons under the "快过期" title, inside the shared container layout with a back
 * button. launch() opens it from the current activity. onCreate puts a single CouponListFragment
 * built with the code "57" into the container, and onClick finishes the page when back is pressed.
 */
package com.jd.b2b.me.coupon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.base.CompatibleBaseActivity;
import com.jd.b2b.me.coupon.fragment.CouponListFragment;
import com.jd.newchannel.core.config.AppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 快过期优惠券列表页面.
 *
 */
public class QuicklyExpireCouponsActivity extends CompatibleBaseActivity implements View.OnClickListener {
    /**
     * Robust hot-fix hook: when a patch here supports a method, the method returns at once and its
     * own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void launch() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5876, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starts from the activity that AppConfig reports as current, so that activity must exist
        // when launch is called.
        AppConfig.getCurActivity().startActivity(new Intent(AppConfig.getContext(), QuicklyExpireCouponsActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5877, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_with_normal_title);
        findViewById(R.id.ib_title_model_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_model_text)).setText("快过期");
        // This is the same list fragment that MyCouponsListActivity uses for its tabs, here with
        // its own code. Because this uses replace, the container holds just this one fragment even
        // after the activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, CouponListFragment.newInstance("57")).commit();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5878, new Class[]{View.class}, Void.TYPE).isSupported && view.getId() == R.id.ib_title_model_back) {
            finish();
        }
    }
}
