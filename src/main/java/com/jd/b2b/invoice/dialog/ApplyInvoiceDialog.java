/*
 * Shows a confirmation dialog that sums up an invoice application before it is submitted.
 * showDialog replaces any dialog already attached under the same tag, puts the chosen invoice
 * info, the order count and the total amount into the fragment arguments, and attaches the
 * caller's listener. onCreateView reads those arguments back to fill in the title, invoice and
 * recipient fields. Confirming calls the listener and then dismisses; giving up only dismisses.
 */
package com.jd.b2b.invoice.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.invoice.data.SelectedInvoiceInfo;
import com.jd.b2b.modle.OrderDetailObj;
import com.jd.newchannel.core.utils.SpanUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * description: 申请发票确认弹窗
 */
public class ApplyInvoiceDialog extends DialogFragment implements View.OnClickListener {

    private View rootView;
    /**
     * Held only on this instance and not in the arguments, so a fragment the system recreates
     * starts with it null and the confirm button then just dismisses.
     */
    private OnSubmitClickListener onSubmitClickListener;

    /**
     * A null activity makes the call a no-op.
     */
    public static void showDialog(Activity activity, SelectedInvoiceInfo selectedInvoiceInfo, List<OrderDetailObj.OrderInfo> selectedOrderMap, BigDecimal totalInvoiceMoney, OnSubmitClickListener onSubmitClickListener) {
        if (activity == null) {
            return;
        }
        FragmentManager ft = activity.getFragmentManager();
        FragmentTransaction fragmentTransaction = ft.beginTransaction();
        // Removing the earlier dialog in the same transaction that adds the new one means repeated
        // calls replace it instead of stacking copies.
        Fragment prev = ft.findFragmentByTag("ApplyInvoiceDialog");
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        DialogFragment newDialogFragment = new ApplyInvoiceDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectedInvoiceInfo", selectedInvoiceInfo);
        // Only the count of orders is passed, with a null list counting as 0; three orders put 3
        // into the title.
        bundle.putInt("selectedOrderNum", null == selectedOrderMap ? 0 : selectedOrderMap.size());
        bundle.putSerializable("totalInvoiceMoney", totalInvoiceMoney);
        newDialogFragment.setArguments(bundle);
        if (newDialogFragment instanceof ApplyInvoiceDialog) {
            ((ApplyInvoiceDialog)newDialogFragment).setOnSubmitClickListener(onSubmitClickListener);
        }
        fragmentTransaction.add(newDialogFragment, "ApplyInvoiceDialog");
        // Allows the call after the activity has saved its state, at the cost of the transaction
        // being dropped if that state is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * description 提交回调
     */
    public void setOnSubmitClickListener(OnSubmitClickListener onSubmitClickListener) {
        this.onSubmitClickListener = onSubmitClickListener;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Must run before any content is set on the dialog window, which is why it comes first
        // here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches no longer close the dialog, so only the two buttons can
        // dismiss it.
        setCancelable(false);
        rootView = inflater.inflate(R.layout.dialog_apply_invoice, container);

        rootView.findViewById(R.id.btn_giveup).setOnClickListener(this);
        rootView.findViewById(R.id.btn_sure).setOnClickListener(this);

        SelectedInvoiceInfo selectedInvoiceInfo = (SelectedInvoiceInfo) getArguments().getSerializable("selectedInvoiceInfo");
        int selectedOrderNum = getArguments().getInt("selectedOrderNum");
        BigDecimal totalInvoiceMoney = (BigDecimal) getArguments().getSerializable("totalInvoiceMoney");
        // Rounds half up to two decimals: 12.345 gives "12.35", 10 gives "10.00", and a missing
        // amount gives "0.00".
        String totalInvoiceMoneyTemp = (null == totalInvoiceMoney ? "0.00" : (totalInvoiceMoney.setScale(2, BigDecimal.ROUND_HALF_UP) + ""));

        TextView tv_title = rootView.findViewById(R.id.tv_title);
        TextView tv_invoice_type = rootView.findViewById(R.id.tv_invoice_type);
        TextView tv_company_name = rootView.findViewById(R.id.tv_company_name);
        TextView tv_identification_code = rootView.findViewById(R.id.tv_identification_code);
        TextView tv_receiver_name = rootView.findViewById(R.id.tv_receiver_name);
        TextView tv_receiver_phone = rootView.findViewById(R.id.tv_receiver_phone);
        LinearLayout layout_receiver_region = rootView.findViewById(R.id.layout_receiver_region);
        TextView tv_receiver_region = rootView.findViewById(R.id.tv_receiver_region);
        TextView tv_receiver_address = rootView.findViewById(R.id.tv_receiver_address);

        // The count and the amount are drawn in the highlight color at larger sizes, with the
        // amount bold, between black fixed text.
        tv_title.setText(new SpanUtils()
                .append("共").setFontSize(14, true).setForegroundColor(Color.BLACK)
                .append(selectedOrderNum + "").setFontSize(15, true).setForegroundColor(0xFFFF5745)
                .append("个订单，合计").setFontSize(14, true).setForegroundColor(Color.BLACK)
                .append(" ¥").setFontSize(16, true).setForegroundColor(0xFFFF5745)
                .append(totalInvoiceMoneyTemp).setFontSize(16, true).setForegroundColor(0xFFFF5745).setBold()
                .create());

        // With no invoice info, or with either nested part missing, the matching text views keep
        // their layout defaults.
        if (null != selectedInvoiceInfo) {
            tv_invoice_type.setText(selectedInvoiceInfo.selectedInvoiceTypeName);
            if (null != selectedInvoiceInfo.selectedVatInvoice) {
                tv_company_name.setText(selectedInvoiceInfo.selectedVatInvoice.company);
                tv_identification_code.setText(selectedInvoiceInfo.selectedVatInvoice.taxId);
            }
            if (null != selectedInvoiceInfo.selectedInvoiceAddress) {
                tv_receiver_name.setText(selectedInvoiceInfo.selectedInvoiceAddress.username);
                tv_receiver_phone.setText(selectedInvoiceInfo.selectedInvoiceAddress.telephone);

                // 拼装收货地址
                StringBuilder stringBuilder = new StringBuilder("");
                // Each non-empty part is followed by a space and the result is trimmed, so
                // province "A", an empty city and county "C" give "A C".
                if (!TextUtils.isEmpty(selectedInvoiceInfo.selectedInvoiceAddress.province)) {
                    stringBuilder.append(selectedInvoiceInfo.selectedInvoiceAddress.province).append(" ");
                }
                if (!TextUtils.isEmpty(selectedInvoiceInfo.selectedInvoiceAddress.city)) {
                    stringBuilder.append(selectedInvoiceInfo.selectedInvoiceAddress.city).append(" ");
                }
                if (!TextUtils.isEmpty(selectedInvoiceInfo.selectedInvoiceAddress.county)) {
                    stringBuilder.append(selectedInvoiceInfo.selectedInvoiceAddress.county).append(" ");
                }
                if (!TextUtils.isEmpty(selectedInvoiceInfo.selectedInvoiceAddress.towns)) {
                    stringBuilder.append(selectedInvoiceInfo.selectedInvoiceAddress.towns).append(" ");
                }
                String receiverAddress = stringBuilder.toString().trim();
                // 判断收货地址是否存在
                if (TextUtils.isEmpty(receiverAddress)) {
                    layout_receiver_region.setVisibility(View.GONE);
                } else {
                    layout_receiver_region.setVisibility(View.VISIBLE);
                    tv_receiver_region.setText(receiverAddress);
                }

                tv_receiver_address.setText(selectedInvoiceInfo.selectedInvoiceAddress.address);
            }
        }

        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_giveup:
                dismissAllowingStateLoss();
                break;
            case R.id.btn_sure:
                if (null != onSubmitClickListener) {
                    // The callback runs while the dialog is still attached, before it is
                    // dismissed.
                    onSubmitClickListener.onSubmitClick();
                }
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    /**
     * description 提交的回调接口
     */
    public interface OnSubmitClickListener {
        void onSubmitClick();
    }
}
