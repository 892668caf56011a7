/*
 * Shows a page for claiming coupons: a title bar with a back button above a container that holds
 * one coupon-claiming fragment. launch() opens it from whatever activity is current, and onClick
 * closes it when the back button is pressed.
 */
package com.jd.b2b.me.coupon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.base.CompatibleBaseActivity;
import com.jd.b2b.me.coupon.fragment.ActiveCouponsFragment;
import com.jd.newchannel.core.config.AppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 优惠券领取页面.
 *
 */
public class ActiveCouponsActivity extends CompatibleBaseActivity implements View.OnClickListener {
    /**
     * Hot-fix hook from the Robust library: in each method below, when a patch installed here
     * reports isSupported for the call, the method returns at once and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void launch() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5861, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starts from the activity that AppConfig reports as current, so callers need no Context,
        // but that activity must exist at call time.
        AppConfig.getCurActivity().startActivity(new Intent(AppConfig.getContext(), ActiveCouponsActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5862, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_with_normal_title);
        findViewById(R.id.ib_title_model_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_model_text)).setText("领取优惠券");
        // Because this uses replace, a recreated activity swaps the fragment restored into
        // R.id.container for a fresh one instead of stacking a second on top.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, ActiveCouponsFragment.newInstance()).commit();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5863, new Class[]{View.class}, Void.TYPE).isSupported && view.getId() == R.id.ib_title_model_back) {
            finish();
        }
    }
}
