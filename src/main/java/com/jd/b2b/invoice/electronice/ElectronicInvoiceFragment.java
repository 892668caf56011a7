/*
 * Lets the user fill in an electronic invoice as a person or as a company, choose what the invoice
 * lists, and submit it for a server check. onCreateView runs initData, which reads the invoice
 * models and switches from the fragment arguments, and then initView, which builds the widgets
 * from those models. The choose methods and onItemClick update the shared invoice model and the
 * selected content id and name. The host calls click() to validate the inputs and send the
 * tax-number request. InvoiceTaxNoChecklinstener then writes the chosen values into the entity,
 * broadcasts it and finishes the activity.
 */
package com.jd.b2b.invoice.electronice;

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
import com.jd.b2b.component.util.InvoiceUtil;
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
import com.jd.b2b.vo.ElectricInvoice;
import com.jd.b2b.vo.ResultVO;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ElectronicInvoiceFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Every guarded method below first asks PatchProxy whether a patch held in this field replaces
     * it; when none does, the method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts true and is flipped only by choosePersonalInvoice and chooseCompanyInvoice; click()
     * uses it to decide which fields are required and which title is stored.
     */
    private boolean isPersonal = true;                              //是否是个人
    /**
     * These four strings are filled only by click() from the edit texts, and the response listener
     * later reads the title and tax number, so they hold the values of the latest click.
     */
    private String companyInvoiceTitle;                             //公司抬头
    private String companyTaxno;                                    //公司税号
    private String telStr;                                          //电话
    private String emailStr;                                        //邮箱

    /**
     * Stays 0 unless initData copies it from the electronic invoice, which it does only when a
     * "selected" entity was passed. The content choice methods and grid clicks change it; it is
     * sent as a string in the check request and written back on success.
     */
    private int selectedContentId;                                  //选中的发票内容id
    /**
     * Read from the arguments in initData with a default of false.
     */
    private boolean bigCategorySwitch = false;                      //大类开关，打开时显示明细/大类选择及小票内容，否则显示发票内容列表

    /**
     * Whenever the content choice changes, its invoice title is overwritten with contentsTypeName,
     * and that title is sent in the check request.
     */
    private InvoiceEntity selectedEntity;                           //从发票选择栏选中的发票内容
    /**
     * The object that is filled in and broadcast once the server check succeeds; without it the
     * success path stops early.
     */
    private InvoiceEntity electronicInvoiceEntity;                  //电子发票内容
    private ElectricInvoice electricInvoice;                        //电子发票定义model对象
    private ElectricInvoice selectElectricInvoice;                  //从发票选择栏选中的电子发票
    /**
     * Starts as the selected entity's type name and then follows the content choice methods and
     * grid clicks.
     */
    private String contentsTypeName;
    private InvoiceConTypeAdapter typeAdapter;                      //适配器
    /**
     * Created on the first tap of the ticket contents row and reused for later taps.
     */
    private ImageGroupListDialog imageGroupListDialog;              //显示大类弹框
    private List<InvoiceSkuContent> bigCategoryInvoiceSkuContentList;                   //显示大类的对象
    /**
     * Filled by the handler, with one entry per category name holding one image URL per product;
     * LinkedHashMap keeps the categories in list order.
     */
    private Map<String, List<String>> titleImageUrlsMap = new LinkedHashMap<>();        //显示大类的内容集合

    private TextView contentDetail;                         //明细选择
    private TextView contentBigCategory;                    //大类选择
    private TextView ticketContents;                        //小票内容
    private View ticketContentsContainer;                        //小票内容容器

    private View bigCategoryContent;

    private TextView electronicInvoicePersonalTv;
    private TextView electronicInvoiceCompanyTv;
    private EditText electronicInvoiceCompanyNameEt;       //单位名称
    private EditText electronicInvoiceCompanyTaxnoEt;      //纳税人识别号
    private EditText electronicInvoiceTelEt;               //手机号
    private EditText electronicInvoiceEmailEt;             //邮箱
    private GridView list_invoice_content_type;

    private LinearLayout electronicInvoiceCompanyNameLl;   //单位名称布局
    private LinearLayout electronicInvoiceCompanyTaxNoLl;  //纳税人识别号布局
    private LinearLayout electronicInvoiceCompanyInfoLl;   //单位信息布局
    private ImageView electronicInvoiceDefinitionIv;  //电子发票说明图标
    private TextView electronicTaxNoTv;


    /**
     * The only message code the handler acts on.
     */
    private static final int HANDLER_WHAT_GET_DIALOG_DATA = 100;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment.
     * initData posts to it, so parsing runs only after onCreateView has returned and initView has
     * assigned ticketContents.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // This method uses PatchProxy.proxy, which returns a result object whose isSupported
            // flag says whether a patch handled the call.
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4774, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_WHAT_GET_DIALOG_DATA:
                    // Re-reads the arguments because only the switch was read in initData; missing
                    // or empty JSON leaves the map empty and the label unchanged.
                    String invoiceSkuContentsJson = getArguments().getString("invoiceSkuContentsJson");
                    if (invoiceSkuContentsJson != null && invoiceSkuContentsJson.length() > 0) {
                        // Parses the JSON into the list of categories, each with a name and its
                        // product list.
                        bigCategoryInvoiceSkuContentList = (List<InvoiceSkuContent>) GsonUtil.gsonToBean(invoiceSkuContentsJson, new TypeToken<List<InvoiceSkuContent>>(){}.getType());

                        if (bigCategoryInvoiceSkuContentList != null && bigCategoryInvoiceSkuContentList.size() > 0) {
                            StringBuilder bigCategorySb = new StringBuilder("");
                            for(InvoiceSkuContent curB: bigCategoryInvoiceSkuContentList) {
                                List<String> tmpImageUrlList = new ArrayList<String>();
                                List<BaseSku> tmpBaseSkuList = curB.getSkuList();
                                // A category counts only if it has a name and at least one
                                // product. Null products are skipped, and a null image URL becomes
                                // "" so that every remaining product keeps a slot.
                                if (curB != null && curB.getContentName() != null && tmpBaseSkuList != null && tmpBaseSkuList.size() > 0) {
                                    for (BaseSku curBaseSku : tmpBaseSkuList) {
                                        if (curBaseSku == null) {
                                            continue;
                                        }
                                        if (curBaseSku.getImageUrl() == null) {
                                            tmpImageUrlList.add("");
                                        } else {
                                            tmpImageUrlList.add(curBaseSku.getImageUrl());
                                        }
                                    }
                                    // A repeated category name replaces the earlier image list in
                                    // the map, but the name still appears twice in the joined
                                    // text.
                                    titleImageUrlsMap.put(curB.getContentName(), tmpImageUrlList);
                                    // Joins the names with "/"; categories "A", "B" and "C" give
                                    // "A/B/C".
                                    if (bigCategorySb.length() == 0) {
                                        bigCategorySb.append(curB.getContentName());
                                    } else {
                                        bigCategorySb.append("/" + curB.getContentName());
                                    }

                                }
                            }
                            if (bigCategorySb.length() > 0) {
                                // The joined names are appended to the text the label already
                                // shows, not put in place of it.
                                ticketContents.setText(ticketContents.getText() + bigCategorySb.toString());
                            }
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the patched view when a patch handles this method.
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4761, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4761, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.electronic_invoice, container, false);
        // initData must run first, because initView reads electricInvoice, bigCategorySwitch and
        // selectedContentId to set up the widgets.
        initData();
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4762, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4762, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onActivityCreated(savedInstanceState);
        }
    }

    /**
     * Finds the widgets and wires their listeners, then shows either the detail/big-category pair
     * or the content grid. It then sets up the initial person or company form and, in big-category
     * mode, the initial content choice.
     */
    private void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 4763, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 4763, new Class[]{View.class}, Void.TYPE);
            return;
        }
        bigCategoryContent = view.findViewById(R.id.common_invoice_big_category_content);
        list_invoice_content_type = (GridView) view.findViewById(R.id.list_invoice_content_type);
        list_invoice_content_type.setOnItemClickListener(this);
        // Only one of the two content pickers is visible, depending on the switch read in
        // initData.
        if (bigCategorySwitch) {
            bigCategoryContent.setVisibility(View.VISIBLE);
            list_invoice_content_type.setVisibility(View.GONE);
        } else {
            bigCategoryContent.setVisibility(View.GONE);
            list_invoice_content_type.setVisibility(View.VISIBLE);
        }
        electronicInvoicePersonalTv = (TextView) view.findViewById(R.id.electronic_invoice_personal_tv);
        electronicInvoicePersonalTv.setOnClickListener(this);
        electronicInvoiceCompanyTv = (TextView) view.findViewById(R.id.electronic_invoice_company_tv);
        electronicInvoiceCompanyTv.setOnClickListener(this);
        contentDetail = (TextView) view.findViewById(R.id.electronic_invoice_content_detail);
        contentDetail.setOnClickListener(this);
        contentBigCategory = (TextView) view.findViewById(R.id.electronic_invoice_content_big_category);
        contentBigCategory.setOnClickListener(this);
        ticketContentsContainer = view.findViewById(R.id.electronic_invoice_ticket_contents_container);
        ticketContentsContainer.setOnClickListener(this);
        ticketContents = (TextView) view.findViewById(R.id.electronic_invoice_ticket_contents);

        electronicInvoiceCompanyNameLl = (LinearLayout) view.findViewById(R.id.electronic_invoice_compay_name_ll);
        electronicInvoiceCompanyTaxNoLl = (LinearLayout) view.findViewById(R.id.electronic_invoice_compay_taxno_ll);
        electronicInvoiceCompanyInfoLl = (LinearLayout) view.findViewById(R.id.electronic_invoice_compay_info_ll);
        electronicInvoiceDefinitionIv = (ImageView) view.findViewById(R.id.electronic_invoice_definition_iv);
        electronicInvoiceDefinitionIv.setOnClickListener(this);

        electronicInvoiceCompanyNameEt = (EditText) view.findViewById(R.id.electronic_invoice_compay_name_et);
        electronicInvoiceCompanyTaxnoEt = (EditText) view.findViewById(R.id.electronic_invoice_compay_taxno_et);
        electronicInvoiceTelEt = (EditText) view.findViewById(R.id.electronic_invoice_tel_et);
        electronicInvoiceEmailEt = (EditText) view.findViewById(R.id.electronic_invoice_email_et);

        electronicTaxNoTv = (TextView) view.findViewById(R.id.electronic_invoice_taxno_tv);
        electronicTaxNoTv.setOnClickListener(this);

        // Limits the company name to 150 characters. onTextChanged keeps the current text in temp,
        // and afterTextChanged trims it when the limit is passed.
        electronicInvoiceCompanyNameEt.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//变化后的文本
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 4775, new Class[]{Editable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, 4775, new Class[]{Editable.class}, Void.TYPE);
                    return;
                }
                editStart = electronicInvoiceCompanyNameEt.getSelectionStart();
                editEnd = electronicInvoiceCompanyNameEt.getSelectionEnd();
                if (temp.length() > 150) {
                    ToastUtils.showToast("电子普票抬头不能超过150个字");
                    // Removes the character just before the cursor (editStart - 1 up to editEnd),
                    // so text is cut where it was typed rather than at the end, or the last one
                    // when the cursor is at the start. Example: typing a 151st character with the
                    // cursor at 151 removes range 150..151.
                    s.delete(editStart > 0 ? editStart - 1 : s.length() - 1, editStart > 0 ? editEnd : s.length());
                    // Setting the text back moves the cursor, so the position saved before the
                    // deletion is restored afterwards.
                    int tempSelection = editStart;
                    electronicInvoiceCompanyNameEt.setText(s);
                    electronicInvoiceCompanyNameEt.setSelection(tempSelection);
                }
            }
        });

        // Without an electronic invoice model neither form is chosen, so both buttons keep their
        // layout look and the grid stays empty.
        if (electricInvoice != null) {
            // A selected type id of 4 opens the personal form; any other value opens the company
            // form.
            if (4 == electricInvoice.getSelectedTypeId()) {
                choosePersonalInvoice();
            } else {
                chooseCompanyInvoice();
            }
            // The grid gets an adapter only when there is at least one content entry; onItemClick
            // uses typeAdapter, so grid clicks rely on this adapter having been set.
            if(electricInvoice != null && electricInvoice.getInvoiceContents() != null && electricInvoice.getInvoiceContents().size() > 0){
                typeAdapter = new InvoiceConTypeAdapter(getActivity(), electricInvoice.getInvoiceContents());
                typeAdapter.setSelectedId(electricInvoice.getSelectedContentId());
                list_invoice_content_type.setAdapter(typeAdapter);
            }
        }
        // In big-category mode, if the first server entry has an id of 0 or more, detail is chosen
        // when that id equals the selected id. For example, with entries 3 and 5, a selected id of
        // 3 picks detail and 5 picks big category. Otherwise the fixed detail constant is compared
        // instead.
        if(bigCategorySwitch == true) {
            if (electricInvoice != null && electricInvoice.getInvoiceContents() != null && electricInvoice.getInvoiceContents().size() > 0 &&
                    electricInvoice.getInvoiceContents().get(0).getId() > -1 ) {
                if (electricInvoice.getInvoiceContents().get(0).getId() == selectedContentId) {
                    chooseContentDetail();
                } else {
                    chooseContentBigCategory();
                }
            } else if (Constant.INVOICE_CONTENT_DETAIL_ID == selectedContentId) {
                chooseContentDetail();
            } else {
                chooseContentBigCategory();
            }
        }
    }

    /**
     * Needs the fragment arguments to be set, because the bundle is used without a null check.
     */
    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4764, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4764, new Class[0], Void.TYPE);
            return;
        }
        Bundle bundle = getArguments();
        electronicInvoiceEntity = (InvoiceEntity) bundle.getSerializable("electronicInvoiceEntity");
        if (electronicInvoiceEntity != null) {
            electricInvoice = electronicInvoiceEntity.getElectricInvoice();
        }
        selectedEntity =  (InvoiceEntity) bundle.getSerializable("selected");
        if(selectedEntity != null){
            if (electricInvoice != null) {
                // The selected content id comes from the electronic invoice model, but only when a
                // "selected" entity is also passed.
                selectedContentId = electricInvoice.getSelectedContentId();
            }
            contentsTypeName = selectedEntity.getContentsTypeName();
            selectElectricInvoice = selectedEntity.getElectricInvoice();
        }
        bigCategorySwitch = bundle.getBoolean("bigCategorySwitch", false);
        if (bigCategorySwitch) {
            // Only big-category mode needs the category data, and its parsing is deferred through
            // the handler until the views exist.
            handler.sendEmptyMessage(HANDLER_WHAT_GET_DIALOG_DATA);
        }
    }

    /**
     * Highlights the personal button and hides the three company rows. It refills all four inputs
     * from the model, which drops any edits not yet saved by click(), and sets the model's type id
     * to the personal one. The company inputs keep their text while hidden, and click() still
     * reads them.
     */
    private void choosePersonalInvoice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4765, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4765, new Class[0], Void.TYPE);
            return;
        }
        isPersonal = true;
        Drawable selctedBg = getResources().getDrawable(R.drawable.invoice_text_bg);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            electronicInvoicePersonalTv.setBackgroundDrawable(selctedBg);
        } else {
            electronicInvoicePersonalTv.setBackgroundDrawable(selctedBg);
        }
        electronicInvoicePersonalTv.setTextColor(getResources().getColor(R.color.font_E_colorized_bg_color_white));
        Drawable unselctedBg = getResources().getDrawable(R.drawable.invoice_text_bg_d);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            electronicInvoiceCompanyTv.setBackgroundDrawable(unselctedBg);
        } else {
            electronicInvoiceCompanyTv.setBackgroundDrawable(unselctedBg);
        }
        electronicInvoiceCompanyTv.setTextColor(getResources().getColor(R.color.font_A_assistant_color_black));

        electronicInvoiceCompanyTv.setText("单位");
        electronicInvoicePersonalTv.setText("√    个人");

        electronicInvoiceCompanyNameLl.setVisibility(View.GONE);
        electronicInvoiceCompanyTaxNoLl.setVisibility(View.GONE);
        electronicInvoiceCompanyInfoLl.setVisibility(View.GONE);

        if (electricInvoice != null) {
            electronicInvoiceCompanyNameEt.setText(electricInvoice.getCompanyTitle());
            electronicInvoiceCompanyTaxnoEt.setText(electricInvoice.getTaxpayerIdentity());
            electronicInvoiceTelEt.setText(electricInvoice.getPhone());
            electronicInvoiceEmailEt.setText(electricInvoice.getEmail());
            electricInvoice.setSelectedTypeId(electricInvoice.getPersonalTypeId());
        }
    }

    /**
     * Mirror of choosePersonalInvoice: highlights the company button, shows the company rows,
     * refills the inputs from the model and sets the model's type id to the company one.
     */
    private void chooseCompanyInvoice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4766, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4766, new Class[0], Void.TYPE);
            return;
        }
        isPersonal = false;
        Drawable selctedBg = getResources().getDrawable(R.drawable.invoice_text_bg);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            electronicInvoiceCompanyTv.setBackgroundDrawable(selctedBg);
        } else {
            electronicInvoiceCompanyTv.setBackgroundDrawable(selctedBg);
        }
        electronicInvoiceCompanyTv.setTextColor(getResources().getColor(R.color.font_E_colorized_bg_color_white));
        Drawable unselctedBg = getResources().getDrawable(R.drawable.invoice_text_bg_d);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            electronicInvoicePersonalTv.setBackgroundDrawable(unselctedBg);
        } else {
            electronicInvoicePersonalTv.setBackgroundDrawable(unselctedBg);
        }
        electronicInvoicePersonalTv.setTextColor(getResources().getColor(R.color.font_A_assistant_color_black));

        electronicInvoiceCompanyTv.setText("√   单位");
        electronicInvoicePersonalTv.setText("个人");

        electronicInvoiceCompanyNameLl.setVisibility(View.VISIBLE);
        electronicInvoiceCompanyTaxNoLl.setVisibility(View.VISIBLE);
        electronicInvoiceCompanyInfoLl.setVisibility(View.VISIBLE);

        if (electricInvoice != null) {
            electronicInvoiceCompanyNameEt.setText(electricInvoice.getCompanyTitle());
            electronicInvoiceCompanyTaxnoEt.setText(electricInvoice.getTaxpayerIdentity());
            electronicInvoiceTelEt.setText(electricInvoice.getPhone());
            electronicInvoiceEmailEt.setText(electricInvoice.getEmail());
            electricInvoice.setSelectedTypeId(electricInvoice.getCompanyTypeId());
        }
    }

    /**
     * Marks detail as chosen and hides the ticket contents row.
     */
    private void chooseContentDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4767, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4767, new Class[0], Void.TYPE);
            return;
        }
        Drawable selctedBg = getResources().getDrawable(R.drawable.invoice_text_bg);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            contentDetail.setBackgroundDrawable(selctedBg);
        } else {
            contentDetail.setBackgroundDrawable(selctedBg);
        }
        contentDetail.setTextColor(getResources().getColor(R.color.font_E_colorized_bg_color_white));

        Drawable unselctedBg = getResources().getDrawable(R.drawable.invoice_text_bg_d);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            contentBigCategory.setBackgroundDrawable(unselctedBg);
        } else {
            contentBigCategory.setBackgroundDrawable(unselctedBg);
        }
        contentBigCategory.setTextColor(getResources().getColor(R.color.font_A_assistant_color_black));

        List<SimpleInvoiceEntity> invoiceContent = electricInvoice == null ? null : electricInvoice.getInvoiceContents();
        // The server labels are used only when there are exactly two entries and each is non-null,
        // has an id of 0 or more and has a non-empty value. Any other list falls back to the fixed
        // labels and the detail constant.
        if (invoiceContent == null || invoiceContent.size() != 2 || invoiceContent.get(0) == null || invoiceContent.get(0).getId() <= -1 || invoiceContent.get(0).getValue() == null ||
                invoiceContent.get(0).getValue().length() <= 0 || invoiceContent.get(1) == null || invoiceContent.get(1).getId() <= -1 ||
                invoiceContent.get(1).getValue() == null || invoiceContent.get(1).getValue().length() <= 0) {
            contentDetail.setText("√   " + "明细");
            contentBigCategory.setText("大类");
            ticketContentsContainer.setVisibility(View.GONE);
            selectedContentId = Constant.INVOICE_CONTENT_DETAIL_ID;
            contentsTypeName = "明细";
            if(selectedEntity != null ) {
                selectedEntity.setInvoiceTitle(contentsTypeName);
            }
        } else {
            // With entries {3,"A"} and {5,"B"}, detail shows "√   A", big category shows "B", the
            // selected id becomes 3 and the type name becomes "A".
            contentDetail.setText("√   " + invoiceContent.get(0).getValue());
            contentBigCategory.setText(invoiceContent.get(1).getValue());
            ticketContentsContainer.setVisibility(View.GONE);
            selectedContentId = invoiceContent.get(0).getId();
            contentsTypeName = invoiceContent.get(0).getValue();
            if(selectedEntity != null ) {
                selectedEntity.setInvoiceTitle(contentsTypeName);
            }
        }
    }

    /**
     * Marks big category as chosen and shows the ticket contents row, using the same two-entry
     * rule as chooseContentDetail but taking the second entry.
     */
    private void chooseContentBigCategory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4768, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4768, new Class[0], Void.TYPE);
            return;
        }

        Drawable selctedBg = getResources().getDrawable(R.drawable.invoice_text_bg);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            contentBigCategory.setBackgroundDrawable(selctedBg);
        } else {
            contentBigCategory.setBackgroundDrawable(selctedBg);
        }
        contentBigCategory.setTextColor(getResources().getColor(R.color.font_E_colorized_bg_color_white));
        Drawable unselctedBg = getResources().getDrawable(R.drawable.invoice_text_bg_d);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            contentDetail.setBackgroundDrawable(unselctedBg);
        } else {
            contentDetail.setBackgroundDrawable(unselctedBg);
        }
        contentDetail.setTextColor(getResources().getColor(R.color.font_A_assistant_color_black));

        List<SimpleInvoiceEntity> invoiceContent = electricInvoice == null ? null : electricInvoice.getInvoiceContents();

        if (invoiceContent == null || invoiceContent.size() != 2 ||invoiceContent.get(0) == null || invoiceContent.get(0).getId() <= -1 || invoiceContent.get(0).getValue() == null ||
                        invoiceContent.get(0).getValue().length() <= 0 || invoiceContent.get(1) == null|| invoiceContent.get(1).getId() <= -1 ||
                        invoiceContent.get(1).getValue() == null || invoiceContent.get(1).getValue().length() <= 0) {
            contentBigCategory.setText("√   " + "大类");
            contentDetail.setText("明细");
            ticketContentsContainer.setVisibility(View.VISIBLE);
            selectedContentId = Constant.INVOICE_CONTENT_BIG_CATEGORY_ID;
            contentsTypeName = "大类";
            if(selectedEntity != null ) {
                selectedEntity.setInvoiceTitle(contentsTypeName);
            }
        } else {
            // With entries {3,"A"} and {5,"B"}, big category shows "√   B", the selected id
            // becomes 5 and the type name becomes "B".
            contentBigCategory.setText("√   " + invoiceContent.get(1).getValue());
            contentDetail.setText(invoiceContent.get(0).getValue());
            ticketContentsContainer.setVisibility(View.VISIBLE);
            selectedContentId = invoiceContent.get(1).getId();
            contentsTypeName = invoiceContent.get(1).getValue();
            if(selectedEntity != null ) {
                selectedEntity.setInvoiceTitle(contentsTypeName);
            }
        }
    }

    private void showImageGroupListDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4769, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4769, new Class[0], Void.TYPE);
            return;
        }
        if (imageGroupListDialog == null) {
            // The map is handed over when the dialog is built; the confirm button only dismisses
            // the dialog and changes no selection.
            imageGroupListDialog = new ImageGroupListDialog(this.getContext(), titleImageUrlsMap, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 4776, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 4776, new Class[]{View.class}, Void.TYPE);
                        return;
                    }

                    switch (view.getId()) {
                        case R.id.dialog_image_group_confirm:
                            if (imageGroupListDialog.isShowing()) {
                                imageGroupListDialog.dismiss();
                            }
                            break;
                    }
                }
            });
            imageGroupListDialog.show();
        } else {
            imageGroupListDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 4770, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 4770, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Routes taps: the two type buttons, the two content choices, the ticket contents row and
        // the two notice triggers.
        switch (v.getId()) {
            case R.id.electronic_invoice_personal_tv:
                choosePersonalInvoice();
                break;
            case R.id.electronic_invoice_company_tv:
                chooseCompanyInvoice();
                break;
            case R.id.electronic_invoice_content_detail:
                chooseContentDetail();
                break;
            case R.id.electronic_invoice_content_big_category:
                chooseContentBigCategory();
                break;
            case R.id.electronic_invoice_ticket_contents_container:
                showImageGroupListDialog();
                break;
            case R.id.electronic_invoice_definition_iv:
            // Both the help icon and the tax-number label open the same second notice of the
            // entity; nothing opens when the entity or the notice is absent.
            case R.id.electronic_invoice_taxno_tv:
                if(electronicInvoiceEntity != null){
                    InvoiceNotice notice = electronicInvoiceEntity.getInvoiceNotice2();
                    if(notice!=null){
                        // 拉起对话框
                        String content = notice.getNoticeContent();
                        // warnStart starts at the text length, so without "请注意" the red span
                        // covers nothing. For "ABC请注意XY", warnStart is 3 and characters 3 to 8
                        // turn red.
                        int len = content.length();
                        int warnStart = len;
                        if(content.contains("请注意")){
                            warnStart = content.indexOf("请注意");
                        }

                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.red));
                        spannableStringBuilder.setSpan(colorSpan,warnStart,content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        DialogUtil.showInvoiceDialog(getActivity(),notice.getNoticeTitle(), spannableStringBuilder,
                                "我知道了", new DialogUtil.PositiveButtonClickListener() {
                                    @Override
                                    public void setPositiveButton(DialogInterface dialog, int which) {
                                        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4777, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                                            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4777, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                                            return;
                                        }
                                        dialog.dismiss();
                                    }
                                });
                    }
                }
                break;
        }
    }

    /**
     * Called by the host, after the view exists, to submit the form. Each check toasts and returns
     * at the first failure: company name and tax number (company only), then phone, then email.
     * Valid input is saved into the model and then sent for the server check.
     */
    public void click() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4771, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4771, new Class[0], Void.TYPE);
            return;
        }
        companyInvoiceTitle = electronicInvoiceCompanyNameEt.getText().toString();
        companyTaxno = electronicInvoiceCompanyTaxnoEt.getText().toString();
        telStr = electronicInvoiceTelEt.getText().toString();
        emailStr = electronicInvoiceEmailEt.getText().toString();

        if (!isPersonal) { // 企业发票
            if (TextUtils.isEmpty(companyInvoiceTitle)) {
                ToastUtils.showToast("请填写单位名称");
                return;
            }

            if (TextUtils.isEmpty(companyTaxno)) {
                ToastUtils.showToast("请填写纳税人识别号");
                return;
            }
        }

        if (TextUtils.isEmpty(telStr)) {
            ToastUtils.showToast("请输入手机号");
            return;
        }
        // Only the length is checked; any 11 characters pass here.
        if (telStr.length() != 11) {
            ToastUtils.showToast("请输入11位正确的手机号码");
            return;
        }

        // Email is optional; only non-empty text must pass InvoiceUtil.checkEmail.
        if (!TextUtils.isEmpty(emailStr) && !InvoiceUtil.checkEmail(emailStr)) {
            ToastUtils.showToast("请输入正确的邮箱");
            return;
        }


        // Without a model there is nothing to save or send, so the method stops after the checks.
        if (electricInvoice == null) {
            return;
        }
        if (isPersonal) {
            electricInvoice.setSelectedTitle("个人");
            electricInvoice.setSelectedTypeId(electricInvoice.getPersonalTypeId());
        } else {
            electricInvoice.setSelectedTitle(companyInvoiceTitle);
            electricInvoice.setSelectedTypeId(electricInvoice.getCompanyTypeId());
        }
        // The values are stored before the company format checks below, so they stay in the model
        // even when one of those dialogs stops the request.
        electricInvoice.setEmail(emailStr);
        electricInvoice.setPhone(telStr);
        electricInvoice.setCompanyTitle(companyInvoiceTitle);
        electricInvoice.setTaxpayerIdentity(companyTaxno);

        if (!isPersonal) { // 企业发票
            // For a company, the name is checked for allowed characters first and then the tax
            // number format. Only when both pass is the request sent.
            if (!InvoiceUtil.isNomarlString(companyInvoiceTitle)) {
                DialogUtil.showDialog(getActivity(),
                        "提示",
                        "单位名称中含有特殊字符，请修改后重新提交",
                        "确定", null, new DialogUtil.PositiveButtonClickListener() {
                            @Override
                            public void setPositiveButton(DialogInterface dialog, int which) {
                                if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4778, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4778, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                                    return;
                                }
                                dialog.dismiss();
                            }
                        }, null);
            } else if (!InvoiceUtil.isTaxNoString(companyTaxno)) {
                DialogUtil.showDialog(getActivity(),
                        "提示",
                        "请您填写正确的“纳税人识别号”或“统一社会信用代码”",
                        "确定", null, new DialogUtil.PositiveButtonClickListener() {
                            @Override
                            public void setPositiveButton(DialogInterface dialog, int which) {
                                if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4779, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4779, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                                    return;
                                }
                                dialog.dismiss();
                            }
                        }, null);
            } else {
                // The response goes to a new InvoiceTaxNoChecklinstener, which reads this
                // fragment's fields when the answer arrives.
                InvoiceRequest.checkTaxNoForElectronicInvoice(new InvoiceTaxNoChecklinstener(), (MyActivity) getActivity(), 35, 3, electricInvoice.getSelectedTypeId(), companyInvoiceTitle, companyTaxno,
                        "电子普票", selectedEntity == null ? "" : selectedEntity.getInvoiceTitle(), selectedContentId + "", telStr, emailStr);
            }
        } else {
            // Personal invoices skip the company format checks, but the company name and tax
            // number from the hidden inputs are still sent.
            InvoiceRequest.checkTaxNoForElectronicInvoice(new InvoiceTaxNoChecklinstener(), (MyActivity) getActivity(), 35, 3, electricInvoice.getSelectedTypeId(), companyInvoiceTitle, companyTaxno,
                    "电子普票", selectedEntity == null ? "" : selectedEntity.getInvoiceTitle(), selectedContentId + "", telStr, emailStr);
        }
    }


    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4772, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4772, new Class[0], Void.TYPE);
            return;
        }
        super.onDetach();
        try {
            // Clears the support Fragment's private child fragment manager after detaching, so
            // that a later attach creates a new one. A missing or inaccessible field is rethrown
            // as a RuntimeException.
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 4773, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 4773, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }

        // Wraps the tapped row to read its radio state; tapping the row that is already checked
        // changes nothing.
        InvoiceConTypeAdapter.RadioHolder holder = new InvoiceConTypeAdapter.RadioHolder(view);
        if(!holder.radio_fee.isChecked()){
            if(electricInvoice != null){
                // position indexes the model's content list, which is the list given to the
                // adapter in initView.
                selectedContentId = electricInvoice.getInvoiceContents().get(position).getId();
                contentsTypeName = electricInvoice.getInvoiceContents().get(position).getValue();
                if(selectedEntity != null ) {
                    selectedEntity.setInvoiceTitle(contentsTypeName);
                }
                // Updates the adapter's selected id and redraws the grid so the radio moves to the
                // new row.
                typeAdapter.setSelectedId(selectedContentId);
                typeAdapter.notifyDataSetChanged();
            }
        }

    }


    /**
     * Handles the tax-number check response. It writes into the outer fragment's fields, so it
     * must not outlive the fragment's host.
     */
    public class InvoiceTaxNoChecklinstener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            if (PatchProxy.isSupport(new Object[]{httpResponse}, this, changeQuickRedirect, false, 4780, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{httpResponse}, this, changeQuickRedirect, false, 4780, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE);
                return;
            }

            // A null JSON body ends the handling with no feedback.
            JSONObjectProxy result = httpResponse.getJSONObject();
            if (result != null) {
                //解析json
                Gson gson = new Gson();
                Type type = new TypeToken<ResultVO<CheckInvoiceResultVO>>() {
                }.getType();
                ResultVO<CheckInvoiceResultVO> resultVO = gson.fromJson(result.toString(), type);

                // Only code "0" with non-null data is acted on. A failed check toasts the server's
                // message when there is one; other codes do nothing.
                if (resultVO != null && "0".equals(resultVO.getCode())) {
                    CheckInvoiceResultVO checkInvoiceResultVO = resultVO.getData();
                    if (checkInvoiceResultVO != null) {
                        if (!checkInvoiceResultVO.isSuccess()) {
                            if (!TextUtils.isEmpty(checkInvoiceResultVO.getMessage())) {
                                ToastUtils.showToast(checkInvoiceResultVO.getMessage());
                            }
                        } else {
                            // Stops if there is no entity, or if the fragment has no activity or
                            // the activity is finishing, so nothing is sent to a closing screen.
                            if (electronicInvoiceEntity == null ||
                                    getActivity() == null) {
                                return;
                            }
                            if(getActivity().isFinishing()){
                                return;
                            }
                            Intent intent = new Intent();
                            // The selected content id is written to both the entity and its
                            // electronic invoice so that both hold the same value.
                            electronicInvoiceEntity.setSelectedContentId(selectedContentId);
                            electricInvoice.setSelectedContentId(selectedContentId);
                            electronicInvoiceEntity.setContentsTypeName(contentsTypeName);
                            electronicInvoiceEntity.setIdInvoiceType(3);
                            electronicInvoiceEntity.setSelectedTypeId(electricInvoice.getSelectedTypeId());
                            electronicInvoiceEntity.setCompanyTitle(companyInvoiceTitle);
                            electronicInvoiceEntity.setTaxpayerIdentity(companyTaxno);
                            electronicInvoiceEntity.setElectricInvoice(electricInvoice);
                            intent.setAction("INVOICEBROADCAST");
                            // Setting the package limits delivery of the broadcast to receivers in
                            // this app.
                            intent.setPackage(getActivity().getPackageName());
                            intent.putExtra("invoice", electronicInvoiceEntity);
                            getActivity().sendBroadcast(intent);
                            // The activity finishes right after broadcasting, so the receiver gets
                            // the filled entity as the result of this screen.
                            getActivity().finish();
                        }
                    }
                }
            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {

        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }
    }
}
