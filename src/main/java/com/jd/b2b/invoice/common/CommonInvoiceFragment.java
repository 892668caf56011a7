/*
 * Runs an invoice form in which the user picks a personal or company title, enters a company name
 * and tax number, and picks what the invoice lists. The content choice comes either from a grid of
 * options or, when the big-category switch is on, from a two-button detail / big-category pair;
 * choosing big category shows a row that opens a dialog of SKU images. onCreateView reads the
 * arguments in initData, binds views in initView, and restores the earlier choice through the
 * choose methods. Those methods restyle the buttons and write the picked type and content into
 * shared fields and into normalInvoice. The public click() validates the form and sends a
 * tax-number check, and InvoiceTaxNoChecklinstener copies the fields into normalInvoiceEntity on
 * success, broadcasts it and finishes the activity. Most methods first ask PatchProxy whether
 * replacement code handles the call and, if so, return its result instead of running their own
 * body.
 */
package com.jd.b2b.invoice.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.b2b.R;
import com.jd.b2b.component.util.DialogUtil;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.component.variable.Constant;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.invoice.adapter.InvoiceConTypeAdapter;
import com.jd.b2b.lib.ui.dialog.dialog.ImageGroupListDialog;
import com.jd.b2b.modle.BaseSku;
import com.jd.b2b.modle.InvoiceEntity;
import com.jd.b2b.modle.InvoiceNotice;
import com.jd.b2b.modle.InvoiceSkuContent;
import com.jd.b2b.modle.SimpleInvoiceEntity;
import com.jd.b2b.request.InvoiceRequest;
import com.jd.b2b.vo.CheckInvoiceResultVO;
import com.jd.b2b.vo.InvoiceInfoVO;
import com.jd.b2b.vo.ResultVO;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Registers itself as both the click listener for the title and content buttons and the item
 * listener for the content grid, so every user choice funnels through onClick or onItemClick.
 */
public class CommonInvoiceFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener{

    /**
     * Static hook that every PatchProxy.proxy call in this class passes along with the call's
     * arguments and a fixed number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The message code initData posts to handler when the big-category switch is on; handleMessage
     * acts on no other code.
     */
    private final static int HANDLER_WHAT_GET_DIALOG_DATA = 100;
    private ImageView commonInvoiceDefinitionIv;
    private TextView commonTaxNoTv;
    private EditText commonInvoiceCompanyNameEt;
    private EditText commonInvoiceCompanyTaxnoEt;
    private TextView commonInvoicePersonalTv;
    private TextView commonInvoiceCompanyTv;
    private LinearLayout commonInvoiceCompanyNameLl;
    private LinearLayout commonInvoiceCompanyTaxNoLl;
    private LinearLayout commonInvoiceCompanyInfoLl;
    /**
     * Starts as personal and is flipped only by choosePersonalInvoice and chooseCompanyInvoice;
     * click() reads it to decide whether the company name and tax number must be filled and
     * checked.
     */
    private boolean isPersonal = true;
    private InvoiceInfoVO normalInvoice;
    private InvoiceEntity normalInvoiceEntity;
    private GridView list_invoice_content_type;
    private InvoiceConTypeAdapter typeAdapter;
    private String companyInvoiceTitle;
    private String companyTaxno;
    private TextView contentDetail;
    private TextView contentBigCategory;
    /**
     * Stays 0 until initData, a choose method or a grid tap sets it; it is sent as a string in the
     * tax check and stored on normalInvoiceEntity on success.
     */
    private int selectedContentId;
    private String contentsTypeName;
    private InvoiceEntity selectedEntity;
    private InvoiceInfoVO selectNormalInvoice;
    private View ticketContentsContainer;
    private TextView ticketContents;
    private ImageGroupListDialog imageGroupListDialog;
    /**
     * Read from the arguments in initData; true shows the detail / big-category pair and hides the
     * grid, false does the reverse.
     */
    private boolean bigCategorySwitch = false;
    /**
     * Maps each content name to the image URLs of its SKUs and keeps insertion order, so the
     * dialog lists groups in the order the JSON gave them; a repeated name replaces the earlier
     * list but keeps its first position.
     */
    private Map<String, List<String>> titleImageUrlsMap = new LinkedHashMap<>();
    private List<InvoiceSkuContent> bigCategoryInvoiceSkuContentList;
    private View bigCategoryContent;

    /**
     * Handles the posted message on the thread that created the fragment, after the current
     * lifecycle call has returned.
     */
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4737, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // The message is queued from initData before initView runs, so by the time it is
            // handled onCreateView has returned and ticketContents is bound.
            if (msg.what == HANDLER_WHAT_GET_DIALOG_DATA){
                // The JSON comes from the fragment arguments; a missing or empty string leaves the
                // map and the ticket text untouched.
                String skuListContents = getArguments().getString("invoiceSkuContentsJson");
                if (skuListContents != null && skuListContents.length() > 0){
                    bigCategoryInvoiceSkuContentList = GsonUtil.gsonToBean(skuListContents, new TypeToken<List<InvoiceSkuContent>>() {}.getType());
                    if (bigCategoryInvoiceSkuContentList != null && bigCategoryInvoiceSkuContentList.size() > 0){
                        StringBuilder contentBuilder = new StringBuilder("");
                        // Builds the slash-joined list of content names shown in the ticket row,
                        // and the name-to-images map used by the dialog, in one pass.
                        for (InvoiceSkuContent skuContent : bigCategoryInvoiceSkuContentList){
                            List<String> imageUrlList = new ArrayList<String>();
                            List<BaseSku>  skuList = skuContent == null ? null : skuContent.getSkuList();
                            // Entries with no name or no SKUs are dropped from both the joined
                            // text and the map.
                            if (skuContent == null || skuContent.getContentName() == null || skuList == null || skuList.size() <= 0){
                                continue;
                            }
                            // A null SKU adds nothing, while a SKU without an image URL adds an
                            // empty string, so the list keeps one slot per non-null SKU.
                            for (BaseSku sku : skuList){
                                if (sku != null){
                                    if (sku.getImageUrl() == null){
                                        imageUrlList.add("");
                                    } else {
                                        imageUrlList.add(sku.getImageUrl());
                                    }
                                }
                            }
                            titleImageUrlsMap.put(skuContent.getContentName(), imageUrlList);
                            // Joins names with "/": entries named A and B become "A/B".
                            if (contentBuilder.length() == 0){
                                contentBuilder.append(skuContent.getContentName());
                            } else {
                                contentBuilder.append("/"+skuContent.getContentName());
                            }
                        }
                        if (contentBuilder.length() > 0){
                            // Appends to whatever text the ticket row already has rather than
                            // replacing it, e.g. an existing label followed by "A/B".
                            ticketContents.setText(ticketContents.getText() + contentBuilder.toString());
                        }
                    }
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, the view it returns is used and no layout
        // is inflated here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4722, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            View view = inflater.inflate(R.layout.common_invoice, container, false);
            // initData must run first because initView reads normalInvoice, bigCategorySwitch and
            // selectedContentId, which initData fills from the arguments.
            initData();
            initView(view);
            return view;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4723, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
    }

    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4724, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only one content picker is visible at a time: the detail / big-category pair when the
        // switch is on, the grid when it is off.
        bigCategoryContent = view.findViewById(R.id.common_invoice_big_category_content);
        list_invoice_content_type = (GridView) view.findViewById(R.id.list_invoice_content_type);
        list_invoice_content_type.setOnItemClickListener(this);

        if (bigCategorySwitch == true){
            bigCategoryContent.setVisibility(View.VISIBLE);
            list_invoice_content_type.setVisibility(View.GONE);
        } else {
            bigCategoryContent.setVisibility(View.GONE);
            list_invoice_content_type.setVisibility(View.VISIBLE);
        }

        commonInvoicePersonalTv = (TextView) view.findViewById(R.id.common_invoice_personal_tv);
        commonInvoicePersonalTv.setOnClickListener(this);

        commonInvoiceCompanyTv = (TextView) view.findViewById(R.id.common_invoice_company_tv);
        commonInvoiceCompanyTv.setOnClickListener(this);

        contentDetail = (TextView) view.findViewById(R.id.common_invoice_content_detail);
        contentDetail.setOnClickListener(this);
        contentBigCategory = (TextView) view.findViewById(R.id.common_invoice_content_big_category);
        contentBigCategory.setOnClickListener(this);

        ticketContentsContainer = view.findViewById(R.id.common_invoice_ticket_contents_container);
        ticketContentsContainer.setOnClickListener(this);
        ticketContents = (TextView) view.findViewById(R.id.common_invoice_ticket_contents);

        commonInvoiceCompanyNameLl = (LinearLayout) view.findViewById(R.id.common_invoice_compay_name_ll);
        commonInvoiceCompanyTaxNoLl = (LinearLayout) view.findViewById(R.id.common_invoice_compay_taxno_ll);
        commonInvoiceCompanyInfoLl = (LinearLayout) view.findViewById(R.id.common_invoice_compay_info_ll);

        commonInvoiceDefinitionIv = (ImageView) view.findViewById(R.id.common_invoice_definition_iv);
        commonInvoiceDefinitionIv.setOnClickListener(this);

        commonInvoiceCompanyNameEt = (EditText) view.findViewById(R.id.common_invoice_compay_name_et);
        commonInvoiceCompanyTaxnoEt = (EditText) view.findViewById(R.id.common_invoice_compay_taxno_et);

        commonTaxNoTv = (TextView) view.findViewById(R.id.common_invoice_taxno_tv);
        commonTaxNoTv.setOnClickListener(this);
        // Limits the company name to 150 characters as the user types.
        commonInvoiceCompanyNameEt.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;
            private CharSequence temp;//当前文本
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 4738, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The cursor range is read before any deletion, so the range that gets removed is
                // relative to where the user was typing.
                editStart = commonInvoiceCompanyNameEt.getSelectionStart();
                editEnd = commonInvoiceCompanyNameEt.getSelectionEnd();
                // The title is capped at 150 characters. When it is longer, the character before
                // the cursor (or the last one when the cursor is at the start) is removed, and the
                // text and cursor are set again.
                if (temp.length() > 150) {
                    ToastUtils.showToast("普通发票抬头不能超过150个字");
                    // With 151 characters and the cursor at 5, the range 4 to 5 is removed; with
                    // the cursor at 0, the range 150 to 151 is removed, dropping the last
                    // character.
                    s.delete(editStart > 0 ? editStart - 1 : s.length() - 1, editStart > 0 ? editEnd : s.length());
                    int tempSelection = editStart;
                    // Setting the text fires this watcher again, but the text is now at most 150
                    // long, so the branch does not repeat; the cursor goes back to the position
                    // read before the delete.
                    commonInvoiceCompanyNameEt.setText(s);
                    commonInvoiceCompanyNameEt.setSelection(tempSelection);
                }
            }
        });

        // Restores the earlier title choice and fills the grid only when the arguments carried a
        // normal invoice; otherwise the views keep their layout defaults and isPersonal stays
        // true.
        if (normalInvoice != null){
            /**
             * 个人            4
             */
            int personalTypeId = 4;
            // A selected type id of 4 restores the personal title; any other id restores the
            // company title.
            if (normalInvoice.getSelectedTypeId() == personalTypeId){
                choosePersonalInvoice();
            } else {
                chooseCompanyInvoice();
            }
            if (normalInvoice != null && normalInvoice.getInvoiceContents() != null && normalInvoice.getInvoiceContents().size() > 0){
                // The grid is built only when there is at least one content option, and the
                // adapter is told which id to mark as selected.
                typeAdapter = new InvoiceConTypeAdapter(getActivity(), normalInvoice.getInvoiceContents());
                typeAdapter.setSelectedId(normalInvoice.getSelectedContentId());
                list_invoice_content_type.setAdapter(typeAdapter);
            }
        }

        if (bigCategorySwitch == true){
            // When the first option has a real id (above -1), selecting detail means the saved id
            // equals that first id; any other saved id selects big category.
            if (normalInvoice != null && normalInvoice.getInvoiceContents() != null && normalInvoice.getInvoiceContents().size() > 0 && normalInvoice.getInvoiceContents().get(0).getId() > -1){
                if (normalInvoice.getInvoiceContents().get(0).getId() == selectedContentId ){
                    chooseContentDetail();
                } else {
                    chooseContentBigCategory();
                }
            } else {
                // Without usable options the saved id is compared with the fixed detail constant
                // instead, so a saved id of 0 from a missing selection lands on big category
                // unless that constant is 0.
                if (Constant.INVOICE_CONTENT_DETAIL_ID == selectedContentId){
                    chooseContentDetail();
                } else {
                    chooseContentBigCategory();
                }
            }
        }
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4725, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads the invoice entity to edit, the entity holding the current selection, and the
        // big-category switch from the arguments; getArguments is assumed non-null here.
        Bundle bundle = getArguments();
        normalInvoiceEntity= (InvoiceEntity) bundle.getSerializable("normalInvoiceEntity");
        if (normalInvoiceEntity != null){
            normalInvoice = normalInvoiceEntity.getNormalInvoice();
        }
        selectedEntity = (InvoiceEntity) bundle.getSerializable("selected");
        if (selectedEntity != null){
            // selectedContentId is taken from normalInvoice, not from the selected entity, and
            // only when both are present; otherwise it stays 0.
            if (normalInvoice != null){
                selectedContentId = normalInvoice.getSelectedContentId();
            }
            contentsTypeName = selectedEntity.getContentsTypeName();
            selectNormalInvoice = selectedEntity.getNormalInvoice();
        }
        bigCategorySwitch = bundle.getBoolean("bigCategorySwitch", false);
        if (bigCategorySwitch == true){
            // Posted, not run inline, so the SKU JSON is parsed only after initView has bound the
            // ticket row.
            handler.sendEmptyMessage(HANDLER_WHAT_GET_DIALOG_DATA);
        }
    }

    /***
     * 个人发票
     */
    private void choosePersonalInvoice(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4726, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the personal button as selected and the company button as unselected, and hides
        // the company name, tax number and info rows.
        isPersonal = true;
        Drawable drawable= getResources().getDrawable(R.drawable.invoice_text_bg);
        int sdkVersion=Build.VERSION.SDK_INT;
        if(sdkVersion < 16){
            commonInvoicePersonalTv.setBackgroundDrawable(drawable);
        }else {
            commonInvoicePersonalTv.setBackgroundDrawable(drawable);
        }
        commonInvoicePersonalTv.setTextColor(getResources().getColor(R.color.font_E_colorized_bg_color_white));

        Drawable drawable_d= getResources().getDrawable(R.drawable.invoice_text_bg_d);
        if(sdkVersion < 16){
            commonInvoiceCompanyTv.setBackgroundDrawable(drawable_d);
        }else {
            commonInvoiceCompanyTv.setBackgroundDrawable(drawable_d);
        }
        commonInvoiceCompanyTv.setTextColor(getResources().getColor(R.color.font_A_assistant_color_black));
        commonInvoiceCompanyTv.setText("单位");
        commonInvoicePersonalTv.setText("√    个人");

        commonInvoiceCompanyNameLl.setVisibility(View.GONE);
        commonInvoiceCompanyTaxNoLl.setVisibility(View.GONE);
        commonInvoiceCompanyInfoLl.setVisibility(View.GONE);

        if (normalInvoice != null){
            // Records the personal type id on normalInvoice right away and refills the hidden
            // company fields from it, so switching back to company shows the stored name and tax
            // number.
            normalInvoice.setSelectedTypeId(normalInvoice.getPersonalTypeId());
            commonInvoiceCompanyNameEt.setText(normalInvoice.getCompanyTitle());
            commonInvoiceCompanyTaxnoEt.setText(normalInvoice.getTaxpayerIdentity());
        }
    }

    /***
     * 公司发票
     */
    private void chooseCompanyInvoice(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4727, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Mirror of choosePersonalInvoice: marks the company button selected, shows the company
        // rows, and records the company type id on normalInvoice.
        isPersonal = false;
        Drawable drawable= getResources().getDrawable(R.drawable.invoice_text_bg);
        int sdkVersion=Build.VERSION.SDK_INT;
        if(sdkVersion < 16){
            commonInvoiceCompanyTv.setBackgroundDrawable(drawable);
        }else {
            commonInvoiceCompanyTv.setBackgroundDrawable(drawable);
        }
        commonInvoiceCompanyTv.setTextColor(getResources().getColor(R.color.font_E_colorized_bg_color_white));

        Drawable drawable_d= getResources().getDrawable(R.drawable.invoice_text_bg_d);
        if(sdkVersion < 16){
            commonInvoicePersonalTv.setBackgroundDrawable(drawable_d);
        }else {
            commonInvoicePersonalTv.setBackgroundDrawable(drawable_d);
        }
        commonInvoicePersonalTv.setTextColor(getResources().getColor(R.color.font_A_assistant_color_black));
        commonInvoiceCompanyTv.setText("√   单位");
        commonInvoicePersonalTv.setText("个人");
        commonInvoiceCompanyNameLl.setVisibility(View.VISIBLE);
        commonInvoiceCompanyTaxNoLl.setVisibility(View.VISIBLE);
        commonInvoiceCompanyInfoLl.setVisibility(View.VISIBLE);

        if (normalInvoice != null){
            normalInvoice.setSelectedTypeId(normalInvoice.getCompanyTypeId());
            commonInvoiceCompanyNameEt.setText(normalInvoice.getCompanyTitle());
            commonInvoiceCompanyTaxnoEt.setText(normalInvoice.getTaxpayerIdentity());
        }
    }

    /***
     * 明细
     */
    private void chooseContentDetail(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4728, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Drawable drawable= getResources().getDrawable(R.drawable.invoice_text_bg);
        int sdkVersion=Build.VERSION.SDK_INT;
        if(sdkVersion < 16){
            contentDetail.setBackgroundDrawable(drawable);
        }else {
            contentDetail.setBackgroundDrawable(drawable);
        }
        contentDetail.setTextColor(getResources().getColor(R.color.font_E_colorized_bg_color_white));

        Drawable drawable_d= getResources().getDrawable(R.drawable.invoice_text_bg_d);
        if(sdkVersion < 16){
            contentBigCategory.setBackgroundDrawable(drawable_d);
        }else {
            contentBigCategory.setBackgroundDrawable(drawable_d);
        }
        contentBigCategory.setTextColor(getResources().getColor(R.color.font_A_assistant_color_black));
        // Server-provided labels are used only when there are exactly two options, each non-null
        // with an id above -1 and a non-empty value; option 0 is the detail entry and option 1 the
        // big-category entry.
        List<SimpleInvoiceEntity> simpleInvoiceEntityList = (normalInvoice == null) ? null : normalInvoice.getInvoiceContents();
        if (simpleInvoiceEntityList != null && simpleInvoiceEntityList.size() == 2 && simpleInvoiceEntityList.get(0) != null
                && simpleInvoiceEntityList.get(0).getId() > -1 && simpleInvoiceEntityList.get(0).getValue() != null && simpleInvoiceEntityList.get(0).getValue().length() > 0
                && simpleInvoiceEntityList.get(1) != null && simpleInvoiceEntityList.get(1).getId() > -1 && simpleInvoiceEntityList.get(1).getValue() != null && simpleInvoiceEntityList.get(1).getValue().length() > 0){
            contentDetail.setText("√   " + simpleInvoiceEntityList.get(0).getValue());
            contentBigCategory.setText(simpleInvoiceEntityList.get(1).getValue());
            // The ticket-contents row is hidden for detail, since the SKU image list belongs to
            // the big-category choice.
            ticketContentsContainer.setVisibility(View.GONE);
            // Picks option 0's id and label and copies the label onto the selected entity's
            // invoice title, which click() later sends in the tax check.
            selectedContentId = simpleInvoiceEntityList.get(0).getId();
            contentsTypeName = simpleInvoiceEntityList.get(0).getValue();
            if (selectedEntity != null){
                selectedEntity.setInvoiceTitle(contentsTypeName);
            }
        } else {
            // Without usable options the buttons fall back to fixed labels and the detail constant
            // id.
            contentDetail.setText("√   明细");
            contentBigCategory.setText("大类");
            ticketContentsContainer.setVisibility(View.GONE);
            selectedContentId = Constant.INVOICE_CONTENT_DETAIL_ID;
            contentsTypeName = "明细";
            if (selectedEntity != null){
                selectedEntity.setInvoiceTitle(contentsTypeName);
            }
        }
    }

    /***
     * 大类
     */
    private void chooseContentBigCategory(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4729, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Drawable drawable= getResources().getDrawable(R.drawable.invoice_text_bg);
        int sdkVersion=Build.VERSION.SDK_INT;
        if(sdkVersion < 16){
            contentBigCategory.setBackgroundDrawable(drawable);
        }else {
            contentBigCategory.setBackgroundDrawable(drawable);
        }
        contentBigCategory.setTextColor(getResources().getColor(R.color.font_E_colorized_bg_color_white));

        Drawable drawable_d= getResources().getDrawable(R.drawable.invoice_text_bg_d);
        if(sdkVersion < 16){
            contentDetail.setBackgroundDrawable(drawable_d);
        }else {
            contentDetail.setBackgroundDrawable(drawable_d);
        }
        contentDetail.setTextColor(getResources().getColor(R.color.font_A_assistant_color_black));
        List<SimpleInvoiceEntity> simpleInvoiceEntityList = (normalInvoice == null) ? null : normalInvoice.getInvoiceContents();
        // Same two-option test as chooseContentDetail, but selects option 1 and shows the
        // ticket-contents row so the user can open the SKU image dialog.
        if (simpleInvoiceEntityList != null && simpleInvoiceEntityList.size() == 2 && simpleInvoiceEntityList.get(0) != null && simpleInvoiceEntityList.get(0).getId() > -1 && simpleInvoiceEntityList.get(0).getValue() != null && simpleInvoiceEntityList.get(0).getValue().length() > 0
                && simpleInvoiceEntityList.get(1) != null && simpleInvoiceEntityList.get(1).getId() > -1 && simpleInvoiceEntityList.get(1).getValue() != null && simpleInvoiceEntityList.get(1).getValue().length() > 0){
            contentBigCategory.setText("√   " + simpleInvoiceEntityList.get(1).getValue());
            contentDetail.setText(simpleInvoiceEntityList.get(0).getValue());
            ticketContentsContainer.setVisibility(View.VISIBLE);
            selectedContentId = simpleInvoiceEntityList.get(1).getId();
            contentsTypeName = simpleInvoiceEntityList.get(1).getValue();
            if (selectedEntity != null){
                selectedEntity.setInvoiceTitle(contentsTypeName);
            }
        } else {
            contentBigCategory.setText("√   大类");
            contentDetail.setText("明细");
            ticketContentsContainer.setVisibility(View.VISIBLE);
            // Without usable options the big-category constant id and a fixed label are used.
            selectedContentId = Constant.INVOICE_CONTENT_BIG_CATEGORY_ID;
            contentsTypeName = "大类";
            if (selectedEntity != null){
                selectedEntity.setInvoiceTitle(contentsTypeName);
            }
        }
    }

    private void showImageGroupListDialog(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4730, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog is built once on first tap and reused afterwards, so later changes to
        // titleImageUrlsMap do not reach a dialog that already exists.
        if (imageGroupListDialog == null){
            if (titleImageUrlsMap != null && titleImageUrlsMap.size() > 0) {

                imageGroupListDialog = new ImageGroupListDialog(getContext(), titleImageUrlsMap, new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4739, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only the confirm button is handled; it dismisses the dialog if it is
                        // showing.
                        switch (v.getId()) {
                            case R.id.dialog_image_group_confirm:
                                if (imageGroupListDialog.isShowing()) {
                                    imageGroupListDialog.dismiss();
                                }
                                break;

                            default:
                                break;
                        }
                    }
                });
            }
            // no dialog is built while there are no sku images
            if (imageGroupListDialog != null) {
                imageGroupListDialog.show();
            }
        } else {
            imageGroupListDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4731, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Routes each bound view: the title buttons, the content buttons, the tax-number help icon
        // and text, and the ticket-contents row.
        switch (v.getId()){
            case R.id.common_invoice_personal_tv:
                choosePersonalInvoice();
                break;
            case R.id.common_invoice_content_detail:
                chooseContentDetail();
                break;
            case R.id.common_invoice_content_big_category:
                chooseContentBigCategory();
                break;
            case R.id.common_invoice_company_tv:
                chooseCompanyInvoice();
                break;
            case R.id.common_invoice_taxno_tv:
            case R.id.common_invoice_definition_iv:
                if (normalInvoiceEntity != null){
                    // Shows the notice from normalInvoiceEntity in a dialog; nothing happens when
                    // the entity or its notice is missing.
                    InvoiceNotice invoiceNotice = normalInvoiceEntity.getInvoiceNotice2();
                    if (invoiceNotice != null){
                        String noticeContent = invoiceNotice.getNoticeContent();
                        // The red span runs from the first occurrence of the marker phrase to the
                        // end; with a 20-character notice and the marker at 12, characters 12 to
                        // 19 turn red.
                        int noticeContentCount = noticeContent.length();
                        if (noticeContent.contains("请注意")){
                            // Without the marker the start equals the length, so the span is empty
                            // and no text is coloured.
                            noticeContentCount = noticeContent.indexOf("请注意");
                        }
                        SpannableStringBuilder style= new SpannableStringBuilder(noticeContent);
                        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)),noticeContentCount,noticeContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        DialogUtil.showInvoiceDialog(getActivity(), invoiceNotice.getNoticeTitle(), style, "我知道了", new DialogUtil.PositiveButtonClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void setPositiveButton(DialogInterface dialogInterface, int w) {
                                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(w)}, this, changeQuickRedirect, false, 4740, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                dialogInterface.dismiss();
                            }
                        });
                    }
                }
                break;
            case R.id.common_invoice_ticket_contents_container:
                showImageGroupListDialog();
                break;
            default:break;
        }
    }

    public void click(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads both fields whatever the title type, so a personal submission still sends the
        // stored company text in the tax check.
        companyInvoiceTitle = commonInvoiceCompanyNameEt.getText().toString();
        companyTaxno = commonInvoiceCompanyTaxnoEt.getText().toString();
        // For a company title, an empty name or an empty tax number stops here with a toast before
        // anything is written to normalInvoice.
        if(!isPersonal){
            if(TextUtils.isEmpty(companyInvoiceTitle)){
                ToastUtils.showToast("请填写单位名称");
                return;
            }
            if(TextUtils.isEmpty(companyTaxno)){
                ToastUtils.showToast("请填写纳税人识别号");
                return;
            }
        }
        // The selected title is set to a fixed personal label for personal invoices and to the
        // typed company name otherwise.
        if(isPersonal){
            if (normalInvoice != null){
                normalInvoice.setSelectedTitle("个人");
                normalInvoice.setSelectedTypeId(normalInvoice.getPersonalTypeId());
            }
        }else {
            if (normalInvoice != null){
                normalInvoice.setSelectedTypeId(normalInvoice.getCompanyTypeId());
                normalInvoice.setSelectedTitle(companyInvoiceTitle);
            }
        }
        if (normalInvoice == null) {
            return;
        }
        // Name and tax number are stored on normalInvoice before the format checks below, so a
        // rejected company name is still kept there.
        normalInvoice.setCompanyTitle(companyInvoiceTitle);
        normalInvoice.setTaxpayerIdentity(companyTaxno);

        // 单位
        if(!isPersonal) {
            // The name check runs before the tax-number check, and each failure shows its own
            // dialog and returns without sending a request.
            if (!isNomarlString(companyInvoiceTitle)) {
                DialogUtil.showDialog(getActivity(), "提示", "单位名称中含有特殊字符，请修改后重新提交", "确定", null, new DialogUtil.PositiveButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void setPositiveButton(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4741, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                    }
                }, null);
                return;
            } else if (!isTaxNoString(companyTaxno)) {
                DialogUtil.showDialog(getActivity(), "提示", "请您填写正确的“纳税人识别号”或“统一社会信用代码”", "确定", null, new DialogUtil.PositiveButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void setPositiveButton(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4742, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                    }
                }, null);
                return;
            } else {
                // Both branches send the same check request; only the company branch must first
                // pass the name and tax-number format checks. The reply goes to a new
                // InvoiceTaxNoChecklinstener.
                InvoiceRequest.checkTaxNo(new InvoiceTaxNoChecklinstener(), (MyActivity) getActivity(), 35, 1, normalInvoice.getSelectedTypeId(),
                        companyInvoiceTitle, companyTaxno, "纸质发票",
                        selectedEntity == null ? "" : selectedEntity.getInvoiceTitle(), "" + selectedContentId);
            }
        } else{
            InvoiceRequest.checkTaxNo(new InvoiceTaxNoChecklinstener(), (MyActivity) getActivity(), 35, 1, normalInvoice.getSelectedTypeId(),
                                                            companyInvoiceTitle, companyTaxno, "纸质发票",
                                                             selectedEntity == null ? "" : selectedEntity.getInvoiceTitle(), "" + selectedContentId);
        }
    }

    //中文
    private boolean isNomarlString(String msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4733, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            // Full-width parentheses are removed first, so "ABC（X）" becomes "ABCX" and matches,
            // while "A-B" fails because of the hyphen.
            msg = msg.replaceAll("（", "");
            msg = msg.replaceAll("）", "");
            // Allows only CJK ideographs in the range given, ASCII letters, digits and underscore,
            // with at least one character.
            Pattern pattern = Pattern.compile("^[\\u4e00-\\u9fa5_a-zA-Z0-9]+$");
            return pattern.matcher(msg).matches();
        }
    }

    //纳税人号
    private boolean isTaxNoString(String msg){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4734, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            // Requires 10 to 20 characters, each an uppercase ASCII letter or a digit: an
            // 18-character code of digits and capitals passes, while a lowercase letter or a
            // 9-character code fails.
            Pattern pattern = Pattern.compile("^[A-Z0-9]{10,20}$");
            return pattern.matcher(msg).matches();
        }
    }

    /**
     * Inner class so it can read and write the fragment's fields; a reply changes state only when
     * it parses, its code is "0" and its data is present.
     */
    public class InvoiceTaxNoChecklinstener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onEnd(final HttpGroup.HttpResponse response) {
            if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4743, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                JSONObjectProxy object = response.getJSONObject();
                if (object != null) {
                    Gson gson = new Gson();
                    Type objectType = new TypeToken<ResultVO<CheckInvoiceResultVO>>() {}.getType();
                    ResultVO<CheckInvoiceResultVO> resultVO = gson.fromJson(object.toString(), objectType);
                    // Any other code, or a reply that parses to null, is ignored with no message
                    // to the user.
                    if (resultVO != null && "0".equals(resultVO.getCode())) {
                        CheckInvoiceResultVO data = resultVO.getData();
                        if (data != null) {
                            // A failed check shows the server message when one is given and leaves
                            // the form open for correction.
                            if (!data.isSuccess()) {
                                if (!TextUtils.isEmpty(data.getMessage())) {
                                    ToastUtils.showToast(data.getMessage());
                                }
                            } else {
                                Intent intent = new Intent();
                                // On success the fragment's fields are copied into
                                // normalInvoiceEntity, and the whole entity is sent as the
                                // "invoice" extra of an INVOICEBROADCAST intent limited to this
                                // app's package, after which the activity closes; without an
                                // entity nothing is sent and the activity stays open.
                                if (normalInvoiceEntity != null) {
                                    normalInvoiceEntity.setSelectedContentId(selectedContentId);
                                    normalInvoiceEntity.setContentsTypeName(contentsTypeName);
                                    normalInvoiceEntity.setIdInvoiceType(1);
                                    normalInvoiceEntity.setSelectedTypeId(normalInvoice.getSelectedTypeId());
                                    normalInvoiceEntity.setCompanyTitle(companyInvoiceTitle);
                                    normalInvoiceEntity.setTaxpayerIdentity(companyTaxno);
                                    normalInvoiceEntity.setNormalInvoice(normalInvoice);
                                    intent.setAction("INVOICEBROADCAST");
                                    intent.putExtra("invoice", normalInvoiceEntity);
                                    intent.setPackage(getActivity().getPackageName());
                                    getActivity().sendBroadcast(intent);
                                    getActivity().finish();
                                }

                            }
                        }
                    }
                }
            }
        }

        /**
         * Network errors and request setup get no handling, so a failed request leaves the form as
         * it was with no message.
         */
        public void onError(HttpGroup.HttpError error) {}

        public void onReady(HttpGroup.HttpSettingParams settingParams) {}
    }

    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4735, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After the normal detach, the support Fragment's private child-manager field is set to
        // null by reflection.
        super.onDetach();
        try {
            Field field = Fragment.class.getDeclaredField("mChildFragmentManager");
            field.setAccessible(true);
            field.set(this, null);
        } catch (NoSuchFieldException e) {
            // If the field is missing or cannot be written, detaching fails with a
            // RuntimeException wrapping the cause.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {

        if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(i), new Long(l)}, this, changeQuickRedirect, false, 4736, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Wraps the tapped cell to read its radio button; tapping the already-checked option does
        // nothing.
        InvoiceConTypeAdapter.RadioHolder holder = new InvoiceConTypeAdapter.RadioHolder(view);
        if (!holder.radio_fee.isChecked()) {
            if (normalInvoice != null) {
                // Takes the id and label of the option at the tapped position, copies the label
                // onto the selected entity's title, and redraws the grid so only the new id shows
                // as selected.
                selectedContentId = normalInvoice.getInvoiceContents().get(i).getId();
                contentsTypeName = normalInvoice.getInvoiceContents().get(i).getValue();
                if (selectedEntity != null) {
                    selectedEntity.setInvoiceTitle(contentsTypeName);
                }
                typeAdapter.setSelectedId(selectedContentId);
                typeAdapter.notifyDataSetChanged();
            }
        }
    }
}
