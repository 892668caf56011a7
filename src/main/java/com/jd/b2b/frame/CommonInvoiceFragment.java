/*
 * Edits an ordinary invoice inside a host activity. It reads an invoice entity and an optional
 * earlier selection from the fragment arguments, shows a title box capped at 150 characters and a
 * list of content types, and tracks the chosen content id and name. On completion, through either
 * onClick or click, it writes the title, type and content choice into the invoice entity,
 * broadcasts it to this app's package and finishes the host activity. initData must run before
 * initView, because initView reads the entities that initData loads.
 */
package com.jd.b2b.frame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;

import com.jd.b2b.R;
import com.jd.b2b.adapter.InvoiceConTypeAdapter;
import com.jd.b2b.modle.InvoiceEntity;
import com.jd.b2b.widget.SlistView;
import com.weltetia.common.utils.ToastUtils;

import java.lang.reflect.Field;

public class CommonInvoiceFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * 发票抬头的输入框
     */
    EditText invoiceTitleEdit;
    /**
     * 单选按钮，显示内容类型名称
     */
    private RadioButton radio_invoice_type;
    /**
     * 内容类型的选择列表
     */
    private SlistView list_invoice_content_type;
    /**
     * Built only in initView, and only when the invoice entity has a non-empty content list, so it
     * stays null otherwise.
     */
    private InvoiceConTypeAdapter typeAdapter;
    /**
     * 选中的内容类型ID
     */
    private int selectedContentId;
    /**传过来的发票信息实体*/
    private InvoiceEntity invoiceEntity;
    /**选中的发票实体*/
    private InvoiceEntity selectedEntity;
    /**
     * Changes together with selectedContentId in onItemClick and is written back with it, so the
     * shown name and the id stay paired.
     */
    private String contentsTypeName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoice_common, container, false);
        // Loads the entities first so that the view setup below can prefill from them.
        initData();
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView(View view) {
        radio_invoice_type = (RadioButton) view.findViewById(R.id.radio_invoice_type);
        list_invoice_content_type = (SlistView) view.findViewById(R.id.list_invoice_content_type);
        list_invoice_content_type.setOnItemClickListener(this);
        invoiceTitleEdit = (EditText) view.findViewById(R.id.invoice_edit_title);
        invoiceTitleEdit.addTextChangedListener(new TextWatcher() {
            // onTextChanged fires before afterTextChanged, so this already holds the full new text
            // when the length check runs.
            private CharSequence temp;//监听前的文本
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = invoiceTitleEdit.getSelectionStart();
                editEnd = invoiceTitleEdit.getSelectionEnd();
                // Each pass removes the one character before the cursor. Because editing the text
                // fires this watcher again, the check repeats while the length stays above 150; a
                // typed 151st character is removed in a single pass.
                if (temp.length() > 150) {
                    ToastUtils.showToast("普通发票抬头不能超过150个字");
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    invoiceTitleEdit.setText(s);
                    invoiceTitleEdit.setSelection(tempSelection);
                }
            }
        });
        // Title and type name are filled in only when an earlier selection was passed. The content
        // list gets an adapter whenever the content list is non-empty.
        if (invoiceEntity != null && invoiceEntity.getInvoiceContents() != null && invoiceEntity.getInvoiceContents().size() > 0) {
            typeAdapter = new InvoiceConTypeAdapter(getActivity(), invoiceEntity);
            if (selectedEntity != null) {
                typeAdapter.setSelectedId(selectedEntity.getSelectedContentId());
            }
            list_invoice_content_type.setAdapter(typeAdapter);
        }
        if (selectedEntity != null) {
            invoiceTitleEdit.setText(selectedEntity.getSelectedTitle());
            radio_invoice_type.setText(selectedEntity.getContentsTypeName());
        }

    }


    private void initData() {
        Bundle bundle = getArguments();
        // "invoice" is the entity that gets filled in and broadcast back, while "selected" is an
        // earlier choice used only for prefilling; either is null when absent from the bundle.
        invoiceEntity = (InvoiceEntity) bundle.getSerializable("invoice");
        selectedEntity = (InvoiceEntity) bundle.getSerializable("selected");
        // Without an earlier selection, the id stays 0 and the name stays null until a row is
        // tapped, and those values are what completion writes.
        if (selectedEntity != null) {
            selectedContentId = selectedEntity.getSelectedContentId();
            contentsTypeName = selectedEntity.getContentsTypeName();
        }
    }

    /**
     * 点击完成
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        String temp = invoiceTitleEdit.getText().toString();

        // Only the exact text "个人" picks the personal type id; any other text, including empty or
        // "个人 " with a trailing space, picks the company type id and keeps the text as the title.
        if ("个人".equals(temp)) {
            invoiceEntity.setSelectedTypeId(invoiceEntity.getPersonalTypeId());
            invoiceEntity.setSelectedTitle("个人");
        } else {
            invoiceEntity.setSelectedTypeId(invoiceEntity.getCompanyTypeId());
            invoiceEntity.setSelectedTitle(temp);
        }
        invoiceEntity.setSelectedContentId(selectedContentId);
        invoiceEntity.setContentsTypeName(contentsTypeName);
        invoiceEntity.setIdInvoiceType(1);
        intent.setAction("INVOICEBROADCAST");
        intent.putExtra("invoice", invoiceEntity);
        // setPackage limits delivery of the broadcast to receivers in this app's package, and the
        // host activity finishes right after sending.
        intent.setPackage(getActivity().getPackageName());
        getActivity().sendBroadcast(intent);
        getActivity().finish();
    }

    /**
     * Runs the same steps as onClick but needs no View, so code holding the fragment can trigger
     * completion directly.
     */
    public void click() {
        Intent intent = new Intent();
        String temp = invoiceTitleEdit.getText().toString();
        if ("个人".equals(temp)) {
            invoiceEntity.setSelectedTypeId(invoiceEntity.getPersonalTypeId());
            invoiceEntity.setSelectedTitle("个人");
        } else {
            invoiceEntity.setSelectedTypeId(invoiceEntity.getCompanyTypeId());
            invoiceEntity.setSelectedTitle(temp);
        }
        invoiceEntity.setSelectedContentId(selectedContentId);
        invoiceEntity.setContentsTypeName(contentsTypeName);
        invoiceEntity.setIdInvoiceType(1);
        intent.setAction("INVOICEBROADCAST");
        intent.putExtra("invoice", invoiceEntity);
        intent.setPackage(getActivity().getPackageName());
        getActivity().sendBroadcast(intent);
        getActivity().finish();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private child manager field by reflection after
            // detaching, so a later attach does not reuse the old one. If the field is missing or
            // cannot be set, a RuntimeException is thrown.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Reads the tapped row's radio button through a holder; tapping a row that is already
        // checked changes nothing.
        InvoiceConTypeAdapter.RadioHolder holder = new InvoiceConTypeAdapter.RadioHolder(view);
        if (!holder.radio_fee.isChecked()) {
            // position indexes invoiceContents directly, so the adapter rows must follow that
            // list's order; the adapter is then redrawn against the new id.
            selectedContentId = invoiceEntity.getInvoiceContents().get(position).getId();
            contentsTypeName = invoiceEntity.getInvoiceContents().get(position).getValue();
            typeAdapter.setSelectedId(selectedContentId);
            typeAdapter.notifyDataSetChanged();
        }
    }

}
