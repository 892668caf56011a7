/*
 * Screen that lists order products grouped by delivery method, opened from
 * RealOrderDetailActivity. gotoActviity puts the ShipmentTypeSkus into the intent under the
 * mShipmentTypeSkus key and slides the screen in from the right. onCreate sets the layout and
 * sizes the title area, then reads the same extra back and hosts it in an OrderShipmentFragment.
 * The title back button and system back both finish the screen with the reverse slide, and
 * onResume records a page view.
 */
package com.jd.b2b.me.order.ordershipmenttype;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.util.ScreenUtils;
import com.jd.b2b.component.util.huawei.AndroidBug5497Workaround;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.me.order.orderwrite.RealOrderDetailActivity;
import com.jd.b2b.modle.RealTradeEntity;

public class OrderShipmentActivity extends MyActivity implements View.OnClickListener {
    public static void gotoActviity(RealOrderDetailActivity activity, RealTradeEntity.ShipmentTypeSkus mShipmentTypeSkus) {
        Intent intent = new Intent(activity, OrderShipmentActivity.class);
        // The key must match the one read in passConditionsToFragment; the value travels as a
        // Serializable and is cast back there.
        intent.putExtra("mShipmentTypeSkus",mShipmentTypeSkus);
    	activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_shipmenttype);
        initTitleView();
        passConditionsToFragment();

        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
    }

    private OrderShipmentFragment mFragment;

    private void passConditionsToFragment() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // The fragment is only added while the activity is not finishing.
            // commitAllowingStateLoss lets the commit go through even after state was saved, at
            // the cost of that transaction not being restored.
            if (!isFinishing()) {
                mFragment = OrderShipmentFragment.newInstanec((RealTradeEntity.ShipmentTypeSkus) getIntent().getSerializableExtra("mShipmentTypeSkus"));
                ft.replace(R.id.fragment, mFragment);
                ft.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTitleView() {
        findViewById(R.id.ib_title_model_back).setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_title_model_text)).setText("配送方式");
        int statusHeight = ScreenUtils.getStatusHeight(this);
        // On KITKAT and later, top_layout becomes a full-width strip exactly as tall as the status
        // bar. On older versions, the title bar is instead shrunk to 64dp in pixels minus the
        // status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.top_layout);
            RelativeLayout.LayoutParams geLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusHeight);
            topLayout.setLayoutParams(geLayoutParams);
        } else {
            View title = findViewById(R.id.layout_titlebar_model);
            if (title != null) {
                // Only applied when the title bar exists in the layout.
                title.getLayoutParams().height = DensityUtil.dip2px(this, 64) - statusHeight;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title back button is handled; any other clicked id falls through without
        // effect.
        switch (v.getId()) {
            case R.id.ib_title_model_back:
                closeActivity();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    private void closeActivity() {
        finish();
        // Called right after finish so the closing animation mirrors the opening slide.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public void onResume() {
        // Recorded before super.onResume on every resume, including returns from other screens,
        // not just the first show.
        TrackUtil.saveNewJDPV("OrderCreate_ShippingMethods");
        super.onResume();
    }
}
