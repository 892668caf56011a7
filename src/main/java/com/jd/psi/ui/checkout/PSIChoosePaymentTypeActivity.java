/*
 * Shows a list of payment types and returns the chosen one to the caller as the "paymentType" int
 * extra with RESULT_OK. The base activity's hooks split the setup: initViews finds the list and
 * the back button, initData reads the incoming type (default 1) and creates the adapter, and
 * setListener registers this activity as the adapter's click listener. setListener therefore
 * depends on initData having already created the adapter. Tapping an item and pressing the back
 * button both finish the screen with a result.
 */
package com.jd.psi.ui.checkout;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.psi.R;
import com.jd.psi.adapter.PaymentTypeAdapter;
import com.jd.psi.common.LocationDividerDecoration;
import com.jd.psi.ui.base.PSIBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PSIChoosePaymentTypeActivity extends PSIBaseActivity implements PaymentTypeAdapter.OnItemClickListener {
    private RecyclerView mPaymentTypeRv;
    private ImageView ib_title_model_back;
    private PaymentTypeAdapter mPaymentTypeAdapter;
    /**
     * Current selection, seeded from the intent in initData and replaced on each tap; the back
     * button reports it as it stands.
     */
    private int paymentType = 1;

    @Override
    public int getRootViewResId() {
        return R.layout.activity_psi_choose_payment_type;
    }

    @Override
    public String getActivityTitle() {
        return "选择支付方式";
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8787, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ib_title_model_back = findViewById(R.id.ib_title_model_back);
        mPaymentTypeRv = findViewById(R.id.goods_checkout_counter_payment_type_rv);
        mPaymentTypeRv.setLayoutManager(new LinearLayoutManager(this));
        mPaymentTypeRv.addItemDecoration(new LocationDividerDecoration(this));
        ib_title_model_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8793, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intent intent = new Intent();
                // Back still returns RESULT_OK, carrying the type that was passed in when nothing
                // was tapped.
                intent.putExtra("paymentType", paymentType);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8788, new Class[0], Void.TYPE).isSupported) {
            paymentType = getIntent().getIntExtra("paymentType", 1);
            mPaymentTypeAdapter = new PaymentTypeAdapter(this);
            mPaymentTypeRv.setAdapter(mPaymentTypeAdapter);
        }
    }

    @Override
    public void setListener() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8789, new Class[0], Void.TYPE).isSupported) {
            mPaymentTypeAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(int position1, int position2) {
        if (PatchProxy.proxy(new Object[]{new Integer(position1), new Integer(position2)}, this, changeQuickRedirect, false, 8790, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The row at position1 is redrawn only when the two positions differ; position2 is always
        // taken as the choice.
        if (position1 != position2) {
            mPaymentTypeAdapter.notifyItemChanged(position1);
        }
        choosedPaymentType(position2);
    }

    /**
     * 选择了支付方式
     */
    private void choosedPaymentType(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8791, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        // The adapter position itself is sent back as the payment type, so the caller receives a
        // row index as the type value.
        intent.putExtra("paymentType", position);
        paymentType = position;
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8792, new Class[0], Void.TYPE).isSupported) {
            // The page-view event is recorded before the base onResume runs.
            TrackUtil.saveNewJDPV("Invoicing_Cash_PayMethods");
            super.onResume();
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
