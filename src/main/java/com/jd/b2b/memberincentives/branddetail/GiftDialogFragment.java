/*
 * Shows a reward dialog that can only be closed from its buttons, summarising bean and coupon
 * counts. newInstance stores both counts in the argument Bundle, and onCreateView reads them back
 * to reveal only the sections whose count is above zero. The close and confirm buttons both
 * dismiss it through onClick.
 */
package com.jd.b2b.memberincentives.branddetail;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GiftDialogFragment extends DialogFragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 6932, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // The title feature must be requested before content is added. A transparent background
        // drawable then replaces the window's default frame.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With this, the back key and touches outside the dialog do not dismiss it, so only the
        // two buttons can close it.
        setCancelable(false);
        View view = inflater.inflate(R.layout.brand_detail_gift_dialog, container);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key. A count of 0 or less leaves its section
            // as the layout defines it.
            int totalBeansNum = bundle.getInt("totalBeansNum");
            int totalCouponNum = bundle.getInt("totalCouponNum");
            if (totalBeansNum > 0) {
                view.findViewById(R.id.beans_gift_layout).setVisibility(View.VISIBLE);
                TextView totalBeans = view.findViewById(R.id.total_beans);
                // For example, totalBeansNum of 20 produces the text "获得20京豆".
                totalBeans.setText("获得" + totalBeansNum + "京豆");
            }
            if (totalCouponNum > 0) {
                view.findViewById(R.id.coupon_gift_layout).setVisibility(View.VISIBLE);
                TextView totalCoupons = view.findViewById(R.id.total_coupons);
                totalCoupons.setText("获得专属优惠券" + totalCouponNum + "张");
            }
        }
        ImageView closeView = view.findViewById(R.id.btn_close);
        TextView confirmBtn = view.findViewById(R.id.btn_confirm);
        closeView.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        return view;
    }

    /**
     * Builds the fragment with both counts in its arguments, so they survive fragment re-creation.
     * For example, newInstance(20, 0) reveals only the beans section.
     */
    public static GiftDialogFragment newInstance(int totalBeansNum, int totalCouponNum) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(totalBeansNum), new Integer(totalCouponNum)}, null, changeQuickRedirect, true, 6933, new Class[]{int.class, int.class}, GiftDialogFragment.class);
        if (result.isSupported) {
            return (GiftDialogFragment) result.result;
        }
        GiftDialogFragment fragment = new GiftDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("totalBeansNum", totalBeansNum);
        bundle.putInt("totalCouponNum", totalCouponNum);
        fragment.setArguments(bundle);
        fragment.getShowsDialog();
        return fragment;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6934, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        // Confirm and close share one path that dismisses the dialog; clicks from any other view
        // are ignored.
        switch (v.getId()) {
            case R.id.btn_confirm:
            case R.id.btn_close:
                dismiss();
                break;
        }
    }
}
