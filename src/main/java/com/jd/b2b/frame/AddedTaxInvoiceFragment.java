/*
 * Fills and submits a form of company tax details and recipient details. onCreateView inflates the
 * layout, binds nine EditTexts and fills them from the InvoiceEntity passed under the "invoice"
 * argument. Saving goes through InvoiceRequest.saveAddTaxInvoice with an InvoiceAddTaxlinstener
 * callback, reached through the public click() or the listener field. On a successful response the
 * callback updates invoiceEntity, broadcasts it with action INVOICEBROADCAST to this app's
 * package, and finishes the host activity. onDetach clears a private field of the support Fragment
 * by reflection.
 */
package com.jd.b2b.frame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.b2b.R;
import com.jd.b2b.modle.InvoiceEntity;
import com.jd.b2b.modle.SimpleInvoiceEntity;
import com.jd.b2b.request.InvoiceRequest;
import com.jd.b2b.vo.CheckInvoiceResultVO;
import com.jd.b2b.vo.ResultVO;
import com.weltetia.common.utils.HttpGroup.HttpError;
import com.weltetia.common.utils.HttpGroup.HttpResponse;
import com.weltetia.common.utils.HttpGroup.HttpSettingParams;
import com.weltetia.common.utils.HttpGroup.OnCommonListener;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

public class AddedTaxInvoiceFragment extends Fragment {
    private EditText companyNameTxt;
    private EditText taxpayercodeTxt;
    private EditText registeraddressTxt;
    private EditText registerphoneTxt;
    private EditText bankTxt;
    private EditText accountTxt;
    private EditText receiveManTxt;
    private EditText receivePhoneTxt;
    private EditText receiveAddressTxt;
    /**
     * Set in initData and later changed and broadcast by InvoiceAddTaxlinstener, so the form and
     * the save callback share it; it stays null when the argument is missing.
     */
    private InvoiceEntity invoiceEntity;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.added_tax_invoice, container, false);

        // initView must run before initData, because initData writes into the EditText fields that
        // initView looks up.
        initView(view);
        initData();
        setEvent();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView(View view) {
        companyNameTxt = (EditText) view.findViewById(R.id.companyname);
        taxpayercodeTxt = (EditText) view.findViewById(R.id.taxpayercode);
        registeraddressTxt = (EditText) view.findViewById(R.id.registeraddress);
        registerphoneTxt = (EditText) view.findViewById(R.id.registerphone);
        bankTxt = (EditText) view.findViewById(R.id.bank);
        accountTxt = (EditText) view.findViewById(R.id.account);
        receiveManTxt = (EditText) view.findViewById(R.id.receiveman);
        receivePhoneTxt = (EditText) view.findViewById(R.id.receivephone);
        receiveAddressTxt = (EditText) view.findViewById(R.id.receiveaddress);

    }

    private void initData() {
        // Arguments must be set before the view is created, or getArguments() returns null and
        // this line throws.
        invoiceEntity = (InvoiceEntity) getArguments().getSerializable("invoice");
        // With no entity or no qualification list, every field is left empty; when the list is
        // present it needs at least six entries, since positions 0 to 5 are read below.
        if (invoiceEntity == null || invoiceEntity.getInVatQuas() == null) {
            return;
        }

        // Tax qualification entries are read by fixed position
        companyNameTxt.setText(invoiceEntity.getInVatQuas().get(0).getValue());
        taxpayercodeTxt.setText(invoiceEntity.getInVatQuas().get(1).getValue());
        registeraddressTxt.setText(invoiceEntity.getInVatQuas().get(2).getValue());
        registerphoneTxt.setText(invoiceEntity.getInVatQuas().get(3).getValue());
        bankTxt.setText(invoiceEntity.getInVatQuas().get(4).getValue());
        accountTxt.setText(invoiceEntity.getInVatQuas().get(5).getValue());

        // Recipient name, phone and address come from positions 0 to 2 of the taxpayer address
        // list, so that list needs at least three entries.
        receiveManTxt.setText(invoiceEntity.getTaxplayerInAddress().get(0).getValue());
        receivePhoneTxt.setText(invoiceEntity.getTaxplayerInAddress().get(1).getValue());
        receiveAddressTxt.setText(invoiceEntity.getTaxplayerInAddress().get(2).getValue());

    }

    private void setEvent() {
    }

    public void click() {
        // The host activity must be a MyActivity, or the cast throws ClassCastException before any
        // request is sent.
        InvoiceRequest.saveAddTaxInvoice(new InvoiceAddTaxlinstener(), (MyActivity) getActivity(), 35, 2, "增值发票", null);
    }

    public class InvoiceAddTaxlinstener implements OnCommonListener {


        @Override
        public void onEnd(HttpResponse response) {
            JSONObjectProxy jsonObject = response.getJSONObject();
            if (jsonObject != null) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic type, so Gson builds the
                // nested data as CheckInvoiceResultVO instead of a plain map.
                Type type = new TypeToken<ResultVO<CheckInvoiceResultVO>>() {
                }.getType();
                ResultVO result = (ResultVO) gson.fromJson(jsonObject.toString(), type);
                // Only code "0" goes on; any other code or a null result shows a toast and returns.
                if (result == null || !"0".equals(result.getCode())) {
                    ToastUtils.showToast("保存失败");
                    return;
                } else {
                    CheckInvoiceResultVO invoicedata = (CheckInvoiceResultVO) result.getData();
                    // A null data object under code "0" does nothing: no toast, no broadcast.
                    if (invoicedata != null) {
                        if (!invoicedata.isSuccess()) {
                            // A failed check with an empty message shows nothing to the user.
                            if(!TextUtils.isEmpty(invoicedata.getMessage())){
                                ToastUtils.showToast(invoicedata.getMessage());
                            }

                        } else {
                            Intent it = new Intent();
                            it.setAction("INVOICEBROADCAST");
                            // Setting the package limits delivery of the broadcast to receivers in
                            // this app.
                            it.setPackage(getActivity().getPackageName());
                            // The selected title and both type ids are set on invoiceEntity before
                            // it goes into the intent, so the receiver gets the updated values.
                            invoiceEntity.setSelectedTitle("增值发票");
                            invoiceEntity.setSelectedTypeId(2);
                            invoiceEntity.setIdInvoiceType(2);
                            it.putExtra("invoice", invoiceEntity);
                            getActivity().sendBroadcast(it);
                            // Finishing the activity after sending closes the whole screen, not
                            // only this fragment.
                            getActivity().finish();
                        }

                    }


                }
            }

        }

        @Override
        public void onError(HttpError e) {

        }

        @Override
        public void onReady(HttpSettingParams params) {

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clear the support library's cached child fragment manager so it is recreated on reattach
        try {
            // The private field is looked up by name; if the support library has no such field,
            // NoSuchFieldException is rethrown as RuntimeException and onDetach fails.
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
     * Sends the same save request as click(), with the same arguments.
     */
    private OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            InvoiceRequest.saveAddTaxInvoice(new InvoiceAddTaxlinstener(), (MyActivity) getActivity(), 35, 2, "增值发票", null);

        }
    };
}
