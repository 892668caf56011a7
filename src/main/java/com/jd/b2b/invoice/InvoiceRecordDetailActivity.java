/*
 * Shows the detail of one invoice application whose id arrives in the launching intent under
 * "applyId". initData asks InvoiceApplyDetailPresenter for the record, and the presenter calls
 * back into onGetApplyDetailInfoSuccess. That method fills the fields, hides rows whose values are
 * empty and keeps the record in applyInfo. When a waybill number is present, its button asks the
 * presenter for the track list by the record's financeNo. onGetTrackListSuccess then shows either
 * a dialog or a toast.
 */
package com.jd.b2b.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.base.CompatibleBaseActivity;
import com.jd.b2b.component.util.DateUtils;
import com.jd.b2b.invoice.contract.InvoiceApplyDetailContract;
import com.jd.b2b.invoice.data.ApplyDetailVo;
import com.jd.b2b.invoice.data.InvoiceApplyListVo;
import com.jd.b2b.invoice.data.TrackListVo;
import com.jd.b2b.invoice.dialog.InvoiceMailingInfoDialog;
import com.jd.b2b.invoice.presenter.InvoiceApplyDetailPresenter;
import com.jd.newchannel.core.config.AppConfig;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.ToastUtils;

import java.util.ArrayList;

/**
 * @Description 开票记录详情
 */
public class InvoiceRecordDetailActivity extends CompatibleBaseActivity implements View.OnClickListener, InvoiceApplyDetailContract.View {
    private TextView tv_application_id;
    private TextView tv_apply_time;
    private TextView tv_total_amount;
    private TextView tv_order_number;
    private TextView tv_apply_status;

    private View layout_apply_reason;
    private TextView tv_apply_reason;
    private TextView tv_invoice_type;

    private LinearLayout layout_unit_name;
    private TextView tv_unit_name;
    private LinearLayout layout_identification_code;
    private TextView tv_identification_code;
    private TextView tv_receiver_name;
    private TextView tv_receiver_phone;
    private LinearLayout layout_receiver_area;
    private TextView tv_receiver_area;
    private TextView tv_receiver_address;
    private View layout_invoice_number;
    private View line_invoice_number;
    private TextView tv_invoice_number;
    private View layout_waybill_number;
    private View line_waybill_number;
    private TextView tv_waybill_number;
    private Button btn_waybill_number;

    String applyId;
    InvoiceApplyDetailPresenter presenter;

    /**
     * Set only by a non-null detail callback. The waybill click and the track-list dialog both
     * read it afterwards.
     */
    ApplyDetailVo.ApplyInfoBean applyInfo;

    /**
     * Builds the intent from whatever activity AppConfig reports as current, and starts it from
     * that same activity. The id is stored under the key initData reads.
     */
    public static void luanch(String applyId) {
        Intent intent = new Intent(AppConfig.getCurActivity(), InvoiceRecordDetailActivity.class);
        intent.putExtra("applyId", applyId);
        AppConfig.getCurActivity().startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_record_detail);
        findViewById(R.id.ib_title_model_back).setOnClickListener(this);
        TextView midText = (TextView) findViewById(R.id.tv_title_model_text);
        midText.setText("开票记录详情");
        // Views must be bound before initData starts the request, because the success callback
        // writes straight into these fields.
        initView();
        initData();


    }

    private void initView() {
        tv_application_id = (TextView) findViewById(R.id.tv_application_id);
        tv_apply_time = (TextView) findViewById(R.id.tv_apply_time);
        tv_total_amount = (TextView) findViewById(R.id.tv_total_amount);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_apply_status = (TextView) findViewById(R.id.tv_apply_status);
        layout_apply_reason = findViewById(R.id.layout_apply_reason);
        tv_apply_reason = (TextView) findViewById(R.id.tv_apply_reason);
        tv_invoice_type = (TextView) findViewById(R.id.tv_invoice_type);
        tv_unit_name = (TextView) findViewById(R.id.tv_unit_name);
        tv_identification_code = (TextView) findViewById(R.id.tv_identification_code);
        tv_receiver_name = (TextView) findViewById(R.id.tv_receiver_name);
        tv_receiver_phone = (TextView) findViewById(R.id.tv_receiver_phone);
        layout_receiver_area = (LinearLayout) findViewById(R.id.layout_receiver_area);
        tv_receiver_area = (TextView) findViewById(R.id.tv_receiver_area);
        tv_receiver_address = (TextView) findViewById(R.id.tv_receiver_address);
        layout_invoice_number = findViewById(R.id.layout_invoice_number);
        line_invoice_number = findViewById(R.id.line_invoice_number);
        tv_invoice_number = (TextView) findViewById(R.id.tv_invoice_number);
        layout_waybill_number = findViewById(R.id.layout_waybill_number);
        line_waybill_number = findViewById(R.id.line_waybill_number);
        tv_waybill_number = (TextView) findViewById(R.id.tv_waybill_number);
        btn_waybill_number = (Button) findViewById(R.id.btn_waybill_number);

        layout_unit_name = (LinearLayout) findViewById(R.id.layout_unit_name);
        layout_identification_code = (LinearLayout) findViewById(R.id.layout_identification_code);
    }

    private void initData() {
        applyId = getIntent().getStringExtra("applyId");

        presenter = new InvoiceApplyDetailPresenter(this);
        presenter.getApplyDetailInfo(applyId);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_title_model_back:
                finish();
                break;
            case R.id.btn_waybill_number:
                // The button listener is only registered when a delivery number exists. The track
                // query still needs a loaded record with a non-empty financeNo, otherwise the
                // click does nothing.
                if (applyInfo != null && !TextUtils.isEmpty(applyInfo.financeNo)) {
                    presenter.getTrackList(applyInfo.financeNo);
                }
                break;
        }
    }

    @Override
    public IMyActivity getMyActivity() {
        return this;
    }


    @Override
    public void onGetApplyDetailInfoSuccess(ApplyDetailVo.ApplyInfoBean applyInfo) {
        // A null record leaves the screen unchanged and keeps any previously stored applyInfo.
        if (applyInfo == null) {
            return;
        }
        this.applyInfo = applyInfo;

        tv_application_id.setText("申请编号：" + applyInfo.applyId);
        tv_apply_time.setText(DateUtils.getFormatedTime(applyInfo.created, "yyyy-MM-dd HH:mm"));
        tv_total_amount.setText("¥" + applyInfo.actualPrice);
        tv_order_number.setText(applyInfo.orderTotalNum + "个");

        // Prefers the status name sent with the record. When that is empty, it falls back to
        // mapping the numeric applyState through InvoiceApplyListVo.
        tv_apply_status.setText(TextUtils.isEmpty(applyInfo.applyStateName) ? InvoiceApplyListVo.getApplyStateStr(applyInfo.applyState) : applyInfo.applyStateName);

        // Optional rows, such as reject reason, company name, tax number and area, are hidden when
        // their value is null or empty, so each row appears only for records that carry it.
        if (TextUtils.isEmpty(applyInfo.rejectReason)) {
            layout_apply_reason.setVisibility(View.GONE);
        } else {
            layout_apply_reason.setVisibility(View.VISIBLE);
            tv_apply_reason.setText(applyInfo.rejectReason);
        }
        tv_invoice_type.setText(applyInfo.invoiceTypeName);
        if (TextUtils.isEmpty(applyInfo.companyName)) {
            layout_unit_name.setVisibility(View.GONE);
        } else {
            layout_unit_name.setVisibility(View.VISIBLE);
            tv_unit_name.setText(applyInfo.companyName);
        }

        if (TextUtils.isEmpty(applyInfo.taxNo)) {
            layout_identification_code.setVisibility(View.GONE);
        } else {
            layout_identification_code.setVisibility(View.VISIBLE);
            tv_identification_code.setText(applyInfo.taxNo);
        }

        tv_receiver_name.setText(applyInfo.receiver);
        tv_receiver_phone.setText(applyInfo.receiverTel);

        if (TextUtils.isEmpty(applyInfo.receiverAddrName)) {
            layout_receiver_area.setVisibility(View.GONE);
        } else {
            layout_receiver_area.setVisibility(View.VISIBLE);
            tv_receiver_area.setText(applyInfo.receiverAddrName);
        }
        tv_receiver_address.setText(applyInfo.receiverAddr);

        // The invoice-number row and its divider line are shown only for a non-empty list. The
        // numbers are joined into one string by getInvoiceNoStr.
        if (applyInfo.invoiceNoList != null && applyInfo.invoiceNoList.size() > 0) {
            layout_invoice_number.setVisibility(View.VISIBLE);
            line_invoice_number.setVisibility(View.VISIBLE);
            tv_invoice_number.setText(applyInfo.getInvoiceNoStr());
        } else {
            layout_invoice_number.setVisibility(View.GONE);
            line_invoice_number.setVisibility(View.GONE);
        }

        // Without a delivery number, the waybill row, its divider and the tracking button stay
        // hidden, and the button never gets a click listener.
        if (TextUtils.isEmpty(applyInfo.deliveryNo)) {
            layout_waybill_number.setVisibility(View.GONE);
            line_waybill_number.setVisibility(View.GONE);
        } else {
            layout_waybill_number.setVisibility(View.VISIBLE);
            line_waybill_number.setVisibility(View.VISIBLE);
            tv_waybill_number.setText(applyInfo.deliveryNo);
            btn_waybill_number.setOnClickListener(this);
        }
    }

    @Override
    public void onGetTrackListSuccess(ArrayList<TrackListVo.TrackListBean> list) {
        // A null or empty track list shows a "no logistics information" toast instead of an empty
        // dialog. Otherwise, the dialog gets the stored record's delivery number together with the
        // returned tracks.
        if (list == null || list.size() == 0) {
            ToastUtils.showToast("暂无物流信息!");
        } else {
            InvoiceMailingInfoDialog.showDialog(this, applyInfo.deliveryNo, list);
        }
    }
}
