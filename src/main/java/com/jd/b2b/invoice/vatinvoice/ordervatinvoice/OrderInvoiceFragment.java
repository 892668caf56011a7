/*
 * Shows an order's receiver details and company VAT qualification from an InvoiceEntity passed in
 * the fragment arguments, lets the user choose between per-order and central billing when the
 * entity lists billing types, and saves the choice. newInstance stores the entity, onCreateView
 * reads it back and initView fills the views; a tap on either billing option goes through onClick
 * to renderInvoiceTypeText, which sets curInvoiceSelectedType. click() sends that selection with
 * InvoiceRequest. On a successful result, InvoiceAddTaxlinstener.onEnd writes the choice into the
 * entity, broadcasts it within this app's package and finishes the host activity.
 */
package com.jd.b2b.invoice.vatinvoice.ordervatinvoice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.b2b.R;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.invoice.data.VatInvoiceInfo;
import com.jd.b2b.modle.InvoiceEntity;
import com.jd.b2b.request.InvoiceRequest;
import com.jd.b2b.vo.CheckInvoiceResultVO;
import com.jd.b2b.vo.ResultVO;
import com.jd.newchannel.core.utils.SpanUtils;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

public class OrderInvoiceFragment extends Fragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View rootView;

    /**
     * Read from the arguments in onCreateView, then updated in place and broadcast by the response
     * listener after a successful save.
     */
    private InvoiceEntity invoiceEntity;
    private TextView tv_top_personname, tv_top_phone, tv_top_loc_area, tv_top_loc, tv_invoice_by_order, tv_invoice_by_centrally
            , tv_buttom_compname, tv_buttom_compnum, tv_buttom_location, tv_buttom_phone, tv_buttom_bank, tv_buttom_bank_account, tv_invoice_by_centrally_tip;
    private LinearLayout layout_centrally_invoice, layout_invoice_by_order, layout_invoice_by_centrally;
    private ImageView iv_invoice_by_order_tag, iv_invoice_by_centrally_tag;

    /**
     * The entity goes into the arguments Bundle under "invoice", the same key onCreateView reads,
     * so it must be Serializable and is recovered from the arguments rather than from a field.
     */
    public static OrderInvoiceFragment newInstance(InvoiceEntity data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, true, 4930, new Class[]{InvoiceEntity.class}, OrderInvoiceFragment.class)) {
            return (OrderInvoiceFragment) PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, true, 4930, new Class[]{InvoiceEntity.class}, OrderInvoiceFragment.class);
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("invoice", data);
        OrderInvoiceFragment fragment = new OrderInvoiceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4931, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4931, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }

        rootView = inflater.inflate(
                R.layout.f_vat_orderinvoice, container, false);

        // Missing arguments and any exception from initView, such as an IndexOutOfBoundsException
        // from short lists, are printed and swallowed; the inflated view is still returned,
        // possibly only partly filled.
        try {
            invoiceEntity = (InvoiceEntity)getArguments().getSerializable("invoice");
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    private void initView() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4932, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4932, new Class[0], Void.TYPE);
            return;
        }

        // Without the entity or either list, no views are looked up and no listeners are attached,
        // so curInvoiceSelectedType stays 0.
        if (invoiceEntity == null || invoiceEntity.getInVatQuas() == null || invoiceEntity.getAddressList() == null){
            return;
        }

        tv_top_personname = (TextView) rootView.findViewById(R.id.tv_top_personname);
        tv_top_phone = (TextView) rootView.findViewById(R.id.tv_top_phone);
        tv_top_loc_area = (TextView) rootView.findViewById(R.id.tv_top_loc_area);
        tv_top_loc = (TextView) rootView.findViewById(R.id.tv_top_loc);
        tv_invoice_by_order = (TextView) rootView.findViewById(R.id.tv_invoice_by_order);
        tv_invoice_by_centrally = (TextView) rootView.findViewById(R.id.tv_invoice_by_centrally);
        tv_invoice_by_centrally_tip = (TextView) rootView.findViewById(R.id.tv_invoice_by_centrally_tip);
        layout_centrally_invoice = (LinearLayout) rootView.findViewById(R.id.layout_centrally_invoice);
        layout_invoice_by_order = (LinearLayout) rootView.findViewById(R.id.layout_invoice_by_order);
        layout_invoice_by_centrally = (LinearLayout) rootView.findViewById(R.id.layout_invoice_by_centrally);
        iv_invoice_by_order_tag = (ImageView) rootView.findViewById(R.id.iv_invoice_by_order_tag);
        iv_invoice_by_centrally_tag = (ImageView) rootView.findViewById(R.id.iv_invoice_by_centrally_tag);

        // The address list is read by position: entries 0 to 3 fill the name, phone, area and
        // detailed address, so it needs at least four items.
        tv_top_personname.setText(invoiceEntity.getAddressList().get(0).getValue());
        tv_top_phone.setText(invoiceEntity.getAddressList().get(1).getValue());
        tv_top_loc_area.setText(invoiceEntity.getAddressList().get(2).getValue());
        tv_top_loc.setText(invoiceEntity.getAddressList().get(3).getValue());

        tv_buttom_compname = (TextView) rootView.findViewById(R.id.tv_buttom_compname);
        tv_buttom_compnum = (TextView) rootView.findViewById(R.id.tv_buttom_compnum);
        tv_buttom_location = (TextView) rootView.findViewById(R.id.tv_buttom_location);
        tv_buttom_phone = (TextView) rootView.findViewById(R.id.tv_buttom_phone);
        tv_buttom_bank = (TextView) rootView.findViewById(R.id.tv_buttom_bank);
        tv_buttom_bank_account = (TextView) rootView.findViewById(R.id.tv_buttom_bank_account);

        // The qualification list is read by position into six fields, company name through bank
        // account, so it needs at least six items.
        tv_buttom_compname.setText(invoiceEntity.getInVatQuas().get(0).getValue());
        tv_buttom_compnum.setText(invoiceEntity.getInVatQuas().get(1).getValue());
        tv_buttom_location.setText(invoiceEntity.getInVatQuas().get(2).getValue());
        tv_buttom_phone.setText(invoiceEntity.getInVatQuas().get(3).getValue());
        tv_buttom_bank.setText(invoiceEntity.getInVatQuas().get(4).getValue());
        tv_buttom_bank_account.setText(invoiceEntity.getInVatQuas().get(5).getValue());

        // The billing choice appears only when getBillingTypes() has entries; otherwise the
        // section is hidden, no selection is rendered and click() sends no VatInvoiceInfo.
        if (invoiceEntity.getBillingTypes() != null && invoiceEntity.getBillingTypes().size() != 0){
            layout_centrally_invoice.setVisibility(View.VISIBLE);

            // The tip is assembled from three appended segments, with the foreground color
            // 0xFFFF5745 set right after the second.
            tv_invoice_by_centrally_tip.setText(new SpanUtils().append("集中开票不会随单开出发票，当您需要时发票可自行在")
                    .append("【我的】-【集中开票】")
                    .setForegroundColor(0xFFFF5745)
                    .append("自行申请").create());

            layout_invoice_by_order.setOnClickListener(this);
            layout_invoice_by_centrally.setOnClickListener(this);

            // The initial selection comes from the entity's stored billing type; any value other
            // than 2 starts on per-order billing.
            renderInvoiceTypeText(invoiceEntity.getVatBillingType());
        }else{
            layout_centrally_invoice.setVisibility(View.GONE);
        }
    }

    /**
     * Public entry for saving, not tied to any view in this class. The host activity must be a
     * MyActivity, or the cast throws ClassCastException.
     */
    public void click() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4933, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4933, new Class[0], Void.TYPE);
            return;
        }

        VatInvoiceInfo vatInvoiceInfo = null;
        // A VatInvoiceInfo is built only once a billing option has been rendered; when
        // curInvoiceSelectedType is 0 or there is no entity, null is passed to the request
        // instead.
        if (curInvoiceSelectedType != 0 && invoiceEntity != null){
            vatInvoiceInfo = new VatInvoiceInfo();
            vatInvoiceInfo.id = invoiceEntity.getVatInvoiceId();
            vatInvoiceInfo.addressId = invoiceEntity.getVatInvoiceAddressId();
            vatInvoiceInfo.billingType = curInvoiceSelectedType;
        }
        InvoiceRequest.saveAddTaxInvoice(new InvoiceAddTaxlinstener(), (MyActivity) getActivity(), 35, 2, "增值发票", vatInvoiceInfo);
    }

    /**
     * Sets curInvoiceSelectedType and swaps the styles of the two options: the selected one gets
     * invoice_text_bg, white text and a visible tag, the other gets invoice_text_bg_d, 0xFF333333
     * text and a hidden tag. It uses views found in initView, so it must not run before them.
     */
    private void renderInvoiceTypeText(int type){
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, 4934, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{type}, this, changeQuickRedirect, false, 4934, new Class[]{int.class}, Void.TYPE);
            return;
        }

        // Only 2 selects and highlights central invoicing; any other value, including 0, selects
        // and highlights per-order.
        curInvoiceSelectedType = type == 2 ? 2 : 1;
        if (type == 2) {
            layout_invoice_by_order.setBackgroundResource(R.drawable.invoice_text_bg_d);
            iv_invoice_by_order_tag.setVisibility(View.GONE);
            tv_invoice_by_order.setTextColor(0xFF333333);

            layout_invoice_by_centrally.setBackgroundResource(R.drawable.invoice_text_bg);
            tv_invoice_by_centrally.setTextColor(0xFFFFFFFF);
            iv_invoice_by_centrally_tag.setVisibility(View.VISIBLE);
        } else{
            layout_invoice_by_order.setBackgroundResource(R.drawable.invoice_text_bg);
            iv_invoice_by_order_tag.setVisibility(View.VISIBLE);
            tv_invoice_by_order.setTextColor(0xFFFFFFFF);

            layout_invoice_by_centrally.setBackgroundResource(R.drawable.invoice_text_bg_d);
            tv_invoice_by_centrally.setTextColor(0xFF333333);
            iv_invoice_by_centrally_tag.setVisibility(View.GONE);
        }
    }
    /**
     * 0 until renderInvoiceTypeText first runs, then 1 for per-order or 2 for central billing;
     * read by click() and by the response listener.
     */
    int curInvoiceSelectedType;

    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4935, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4935, new Class[0], Void.TYPE);
            return;
        }

        // After super.onDetach, the private mChildFragmentManager field of the support Fragment is
        // set to null through reflection; if the field is missing or cannot be set, the checked
        // exception is rethrown as a RuntimeException.
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Handles the save response; onReady and onError are empty, so a failed request gives the user
     * no feedback and leaves the screen open.
     */
    public class InvoiceAddTaxlinstener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            if (PatchProxy.isSupport(new Object[]{httpResponse}, this, changeQuickRedirect, false, 4937, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{httpResponse}, this, changeQuickRedirect, false, 4937, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE);
                return;
            }

            // A null JSON body ends handling silently. Otherwise the JSON text is parsed by Gson
            // into ResultVO<CheckInvoiceResultVO>, with the TypeToken keeping the generic data
            // type that a plain class literal would lose.
            JSONObjectProxy result = httpResponse.getJSONObject();
            if (result != null) {
                Gson gson = new Gson();
                Type type = new TypeToken<ResultVO<CheckInvoiceResultVO>>() {
                }.getType();
                ResultVO<CheckInvoiceResultVO> resultVO = gson.fromJson(result.toString(), type);
                // Code "0" only means a usable response; whether the save succeeded comes from
                // checkResult.isSuccess(), and a failure message is shown only when it is
                // non-empty.
                if (resultVO != null && "0".equals(resultVO.getCode())) {
                    CheckInvoiceResultVO checkResult = resultVO.getData();
                    if (checkResult != null) {
                        if (!checkResult.isSuccess()) {
                            if (!TextUtils.isEmpty(checkResult.getMessage()))
                                ToastUtils.showToast(checkResult.getMessage());
                        } else {
                            Intent intent = new Intent();
                            intent.setAction("INVOICEBROADCAST");
                            // On success the entity gets the fixed title label and 2 as both its
                            // selected type id and its invoice type id before it is sent.
                            invoiceEntity.setSelectedTitle("增值发票");
                            invoiceEntity.setSelectedTypeId(2);
                            invoiceEntity.setIdInvoiceType(2);
                            // The billing type and its label follow curInvoiceSelectedType; when
                            // it is 0, both keep their previous values.
                            if (curInvoiceSelectedType == 1){
                                invoiceEntity.setVatBillingType(1);
                                invoiceEntity.setVatBillingTypeName("随单开票");
                            }else if (curInvoiceSelectedType == 2){
                                invoiceEntity.setVatBillingType(2);
                                invoiceEntity.setVatBillingTypeName("集中开票");
                            }
                            intent.putExtra("invoice", invoiceEntity);
                            // setPackage limits the broadcast to receivers in this app, and the
                            // activity finishes right after sending it.
                            intent.setPackage(getActivity().getPackageName());
                            getActivity().sendBroadcast(intent);
                            getActivity().finish();
                        }
                    }
                }
            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 4936, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 4936, new Class[]{View.class}, Void.TYPE);
            return;
        }

        // A tap re-renders only when it picks the option not already selected; e.g. with 1
        // selected, tapping the central option renders 2, while tapping per-order again does
        // nothing.
        switch (v.getId()){
            case R.id.layout_invoice_by_order:
                if (curInvoiceSelectedType != 1)
                    renderInvoiceTypeText(1);
                break;
            case R.id.layout_invoice_by_centrally:
                if (curInvoiceSelectedType != 2)
                    renderInvoiceTypeText(2);
                break;
        }
    }
}
