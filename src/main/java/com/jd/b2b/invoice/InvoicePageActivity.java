/*
 * Lets the user choose among paper, VAT special and electronic invoice types and shows the form
 * fragment for the chosen type. onCreate builds the views, reads the caller's current selection
 * and order details from the intent extras, and sends one invoice-info request. Datalinstener
 * passes the response JSON to parseInvoice, which fills the shared invoiceEntity field and posts
 * SUCCESS or FAILURE to handler. On SUCCESS, setValues shows the tab and fragment for the incoming
 * selection and lays out the order sections according to ordertype. Tab clicks then swap fragments
 * and restyle the tabs, and the save button forwards to whichever fragment invoiceType names.
 */
package com.jd.b2b.invoice;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jd.b2b.R;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.DialogUtil;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.invoice.common.CommonInvoiceFragment;
import com.jd.b2b.invoice.data.VatInvoiceInfo;
import com.jd.b2b.invoice.electronice.ElectronicInvoiceFragment;
import com.jd.b2b.invoice.vatinvoice.ordervatinvoice.OrderInvoiceFragment;
import com.jd.b2b.modle.InWareInfo;
import com.jd.b2b.modle.InvoiceEntity;
import com.jd.b2b.modle.InvoiceMessage;
import com.jd.b2b.modle.InvoiceNotice;
import com.jd.b2b.modle.InvoiceType;
import com.jd.b2b.modle.PopInvoice;
import com.jd.b2b.modle.SimpleInvoiceEntity;
import com.jd.b2b.modle.SkusGroup;
import com.jd.b2b.request.InvoiceRequest;
import com.jd.b2b.vo.ElectricInvoice;
import com.jd.b2b.vo.InvoiceInfoVO;
import com.jd.newchannel.core.utils.ScreenUtils;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 更改开票类型的信息页
 */
public class InvoicePageActivity extends MyActivity implements View.OnClickListener {

    /**
     * Robust redirect hook. Most methods here first call PatchProxy.proxy with this field and an
     * integer method key. When the result's isSupported is true, the method returns at once, or
     * returns the proxied result, and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static InvoicePageActivity instance = null;

    /**
     * 成功
     */
    private static final int SUCCESS = 1;

    /**
     * 服务器未返回正确数据
     */
    private static final int FAILURE = 2;
    private static final int ERRORMSG = 3;
    private static final int NODATA = 4;
    /**
     * The three form fragments are created lazily on the first selection of their tab. They are
     * then reused on later tab switches, so each one stays null until its tab is first chosen.
     */
    private CommonInvoiceFragment commonInvoiceFragment;
    private OrderInvoiceFragment taxInvoiceFragment;
    private ElectronicInvoiceFragment electronicInvoiceFragment;
    /**
     * Holds the transaction most recently begun by commonInvoice, addTaxInvoice or
     * electronicInvoice. It is only used inside the method that began it.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Built afresh by parseInvoice from each successful response and null until then. Tabs,
     * dialogs, messages and the fragment arguments all read from it, so anything that runs before
     * the response sees null.
     */
    private InvoiceEntity invoiceEntity;
    /**
     * The caller's current selection from the "invoice" extra. Its invoiceType string "1", "2" or
     * "3" decides which tab and fragment setValues opens first. When it is null, setValues skips
     * the whole tab part.
     */
    private InvoiceEntity selectedEntity;
    /**
     * Maps invoice type id to InvoiceType, in the order the server listed them. Keys 1, 2 and 3
     * control which tabs are visible and what they say. It stays null when the response lists no
     * types.
     */
    private Map<Integer, InvoiceType> invoiceTypeMap;
    /**
     * 纸质发票
     */
    private TextView commomTxt;
    /**
     * 增值税专用发票
     */
    private TextView addTaxTxt;
    /**
     * 电子普通发票textView
     */
    private TextView electronicInvoiceTv;
    /**
     * 电子普通发票模块
     */
    private View electronic_invoice_ll;
    /**
     * 电子普通发票上面的TextView
     */
    private TextView invoiceMessage;
    /**
     * 纸质发票布局.
     */
    private View control_layout_comm;
    /**
     * 增值税布局.
     */
    private View control_layout_add;
    /**
     * Item thumbnail strips and their sections. The pop_ views show the skusGroup pop list and the
     * pop invoice texts, and the others show the zi list. ordertype decides which of them are
     * visible.
     */
    private HorizontalScrollView imagelist;
    private HorizontalScrollView pop_imagelist;
    private LinearLayout order_layout;
    private LinearLayout pop_order_layout;
    private TextView pop_invoice_type;
    private TextView invoice_pop_title;
    private LinearLayout invoice_my_lay;
    private LinearLayout invoice_pop_lay;
    /**
     * Dismissible banner that shows invoiceMessages.top; invoice_top_close hides it again.
     */
    private View invoiceTopContainer;
    private TextView invoiceTopContent;
    private View invoiceTopClose;
    private Button btn_save;
    /**
     * Type of the fragment currently committed: 1 paper, 2 VAT special, 3 electronic. It is 0
     * until the first commit and is set only when a transaction is actually committed. The save
     * button reads it to pick the fragment whose click() it calls.
     */
    private int invoiceType;
    /**
     * Read from the extras with a default of 1 when the extras bundle exists. If reading the
     * extras fails earlier, it stays 0, and that matches none of the layout branches in setValues.
     */
    private int ordertype;
    /**
     * When true, parseInvoice keeps the raw invoiceSkuContents JSON, and the paper and electronic
     * fragments receive both the flag and that JSON.
     */
    private boolean bigCategorySwitch = false;
    /**
     * Raw invoiceSkuContents JSON from the response. It is only filled while bigCategorySwitch is
     * true and is passed to a fragment only when non-empty.
     */
    private String invoiceSkuContentsJson;
    /**
     * Kept in a field so the dialog's own button listener can cancel it.
     */
    private AlertDialog myDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4676, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The layout must be set before init so that findViewById in initView finds the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_page);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4677, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Views are bound before the request goes out, so setValues has every field it touches
        // when the asynchronous response comes back.
        initView();
        int fromtype = 30;
        initData(fromtype);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4678, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        control_layout_comm = findViewById(R.id.control_layout_comm);
        electronic_invoice_ll = findViewById(R.id.electronic_invoice_ll);
        control_layout_add = findViewById(R.id.control_layout_add);

        invoiceTopContainer = findViewById(R.id.invoice_top_container);
        invoiceTopContent = (TextView) findViewById(R.id.invoice_top_content);
        invoiceTopClose = findViewById(R.id.invoice_top_close);
        // The close tap is handled in onClick, which hides invoiceTopContainer.
        invoiceTopClose.setOnClickListener(this);
        //电子普通发票上面的文案显示
        invoiceMessage = (TextView) findViewById(R.id.invoice_message);
        //纸质发票
        commomTxt = (TextView) findViewById(R.id.common);
        //增值税专用发票
        addTaxTxt = (TextView) findViewById(R.id.addtax);
        //电子普通发票
        electronicInvoiceTv = (TextView) findViewById(R.id.electronic_invoice_tv);
        btn_save = (Button) findViewById(R.id.btn_save);
        imagelist = (HorizontalScrollView) findViewById(R.id.imagelist);
        pop_imagelist = (HorizontalScrollView) findViewById(R.id.pop_imagelist);
        order_layout = (LinearLayout) findViewById(R.id.order_layout);
        pop_order_layout = (LinearLayout) findViewById(R.id.pop_order_layout);
        invoice_my_lay = (LinearLayout) findViewById(R.id.invoice_my_lay);
        invoice_pop_lay = (LinearLayout) findViewById(R.id.invoice_pop_lay);
        pop_invoice_type = (TextView) findViewById(R.id.pop_invoice_type);
        invoice_pop_title = (TextView) findViewById(R.id.invoice_pop_title);

        ((TextView) findViewById(R.id.tv_title_model_text)).setText("发票信息");
        ib_title_model_back = (ImageView) findViewById(R.id.ib_title_model_back);
        ib_title_model_back.setOnClickListener(this);
        commomTxt.setOnClickListener(this);
        addTaxTxt.setOnClickListener(this);
        electronicInvoiceTv.setOnClickListener(this);

        // The title bar's right-hand text view is reused as the invoice-notice entry. Tapping it
        // shows invoiceNotice from the response and does nothing before the response arrives.
        TextView changeAccountView=(TextView) findViewById(R.id.change_account);

        changeAccountView.setText("发票须知");
        changeAccountView.setVisibility(View.VISIBLE);
        changeAccountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4699, new Class[]{View.class}, Void.TYPE).isSupported) {
                    showJbeanDialog();
                }
            }
        });

        // The save action goes to the fragment of the current invoiceType. With invoiceType 0, or
        // with the matching fragment still null, a tap does nothing. For ordertype 2, setValues
        // later replaces this listener with one that just finishes the page.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4700, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (invoiceType == 2) {
                    if (taxInvoiceFragment != null) {
                        taxInvoiceFragment.click();
                    }
                } else if (invoiceType == 1) {
                    if (commonInvoiceFragment != null) {
                        commonInvoiceFragment.click();
                    }
                } else if (invoiceType == 3) {
                    if (electronicInvoiceFragment != null) {
                        electronicInvoiceFragment.click();
                    }
                }
            }
        });
    }

    /**
     * Bound in initView, where its click is routed to onClick, which finishes the page.
     */
    private ImageView ib_title_model_back;

    /**
     * Shows the notice title and content from invoiceEntity. It returns quietly if the response
     * has not arrived or carried no invoiceNotice.
     */
    private void showJbeanDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4679, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (invoiceEntity == null || invoiceEntity.getInvoiceNotice() == null) {
            return;
        }
        showInvoiceNoticeDlg(invoiceEntity.getInvoiceNotice().getNoticeTitle(), invoiceEntity.getInvoiceNotice().getNoticeContent());
    }

    /**
     * Shows the given title and message in a dialog with a single acknowledge button, and that
     * button only dismisses the dialog.
     */
    public void showInvoiceNoticeDlg(String title, String msg) {
        if (!PatchProxy.proxy(new Object[]{title, msg}, this, changeQuickRedirect, false, 4680, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            DialogUtil.showInvoiceDialog(this, title, new SpannableStringBuilder(msg),
                    "我知道了", new DialogUtil.PositiveButtonClickListener() {
                        @Override
                        public void setPositiveButton(DialogInterface dialogInterface, int i) {
                            if (PatchProxy.proxy(new Object[]{dialogInterface, i}, this, changeQuickRedirect, false, 4701, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialogInterface.dismiss();
                        }
                    });
        }


    }

    private void initData(int fromtype) {
        if (PatchProxy.proxy(new Object[]{fromtype}, this, changeQuickRedirect, false, 4681, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // These defaults are what the request receives when the extras cannot be read: null ids
        // and types, and num -1.
        String skuId = null;
        int num = -1;
        String activityType = null;
        String skuType = null;

        // All extras are read in one try block, so the first failure (for example getExtras()
        // returning null, which throws on the first call) skips every later read. In that case
        // selectedEntity stays null and ordertype stays 0, but the request is still sent.
        try {
            selectedEntity = (InvoiceEntity) getIntent().getExtras().getSerializable("invoice");
            ordertype = getIntent().getExtras().getInt("ordertype", 1);
            bigCategorySwitch = getIntent().getBooleanExtra("bigCategorySwitch", false);
            skuId = getIntent().getExtras().getString("skuId");
            skuType = getIntent().getExtras().getString("skuType");
            activityType = getIntent().getExtras().getString("activityType");
            num = getIntent().getExtras().getInt("num");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request is sent whether or not the extras were read. Its result arrives
        // asynchronously in a new Datalinstener.
        InvoiceRequest.getInvoiceInfo(new Datalinstener(), this, fromtype, skuId, skuType, activityType, num);
    }

    /**
     * Network callback for the invoice-info request. Only onEnd acts. An error, or an end with no
     * JSON, posts nothing, so the page keeps its layout defaults.
     */
    public class Datalinstener implements HttpGroup.OnCommonListener {

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 4705, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            JSONObjectProxy json = httpResponse.getJSONObject();
            if (json != null) {
                // parseInvoice ends by posting a message to handler, so the views are updated
                // later on the handler's thread rather than in this callback.
                parseInvoice(json);
            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        }

    }

    /**
     * Converts the response into a new InvoiceEntity field by field, then reports the outcome to
     * handler. Optional keys fall back to "", -1, 0 or false, or are skipped.
     */
    private void parseInvoice(JSONObjectProxy json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 4682, new Class[]{JSONObjectProxy.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String code = json.getString("code");
            JSONObjectProxy data = json.isNull("data") ? null : json.getJSONObject("data");
            // Only code "0" with a non-null data object counts as success. Any other code, missing
            // data, or an exception thrown anywhere in the parse posts FAILURE, and handler
            // ignores FAILURE.
            if ("0".equals(code)) {

                if (data != null) {
                    // The field is replaced before parsing starts. If an exception stops the parse
                    // midway, the field keeps this partly filled entity even though FAILURE is
                    // posted.
                    invoiceEntity = new InvoiceEntity();
                    if (bigCategorySwitch) {
                        invoiceSkuContentsJson = data.getStringOrNull("invoiceSkuContents");
                    }
                    // invoiceNotices holds the banner text (top) and the per-type hint texts
                    // (normal, vat, electric) that showInvoiceMessage displays.
                    String messages = data.getStringOrNull("invoiceNotices");
                    if (messages != null && messages.length() > 0) {
                        InvoiceMessage invoiceMessages = (InvoiceMessage) GsonUtil.gsonToBean(messages,
                                new TypeToken<InvoiceMessage>() {
                                }.getType());
                        if (invoiceMessages != null) {
                            invoiceEntity.setInvoiceMessages(invoiceMessages);
                        }
                    }

                    String types = data.getStringOrNull("invoiceTypes");
                    if (types != null && types.length() > 0) {
                        List<InvoiceType> invoiceTypes = (List<InvoiceType>) GsonUtil.gsonToBean(types,
                                new TypeToken<List<InvoiceType>>() {
                                }.getType());
                        if (invoiceTypes != null && invoiceTypes.size() > 0) {
                            invoiceEntity.setInvoiceTypes(invoiceTypes);
                            // Null types and types with a null id are skipped. A repeated id
                            // overwrites the earlier entry while keeping its original position.
                            // The map is rebuilt only when the list is non-empty, so an empty list
                            // leaves the previous map, or null, in place.
                            invoiceTypeMap = new LinkedHashMap<>(3);
                            for (InvoiceType invoiceType : invoiceTypes) {
                                if (invoiceType != null && invoiceType.getId() != null) {
                                    invoiceTypeMap.put(invoiceType.getId(), invoiceType);
                                }
                            }
                        }
                    }

                    // Copies the VAT billing fields and the VAT invoice and address ids into the
                    // entity.
                    String vatInvoice = data.getStringOrNull("vatInvoice");
                    if (vatInvoice != null && vatInvoice.length() > 0) {
                        VatInvoiceInfo vatInvoiceInfo = (VatInvoiceInfo) GsonUtil.gsonToBean(vatInvoice,
                                VatInvoiceInfo.class);
                        if (vatInvoiceInfo != null) {
                            invoiceEntity.setBillingTypes(vatInvoiceInfo.billingTypes);
                            invoiceEntity.setVatBillingType(vatInvoiceInfo.billingType);
                            invoiceEntity.setVatBillingTypeName(vatInvoiceInfo.billingTypeName);
                            invoiceEntity.setVatInvoiceId(vatInvoiceInfo.id);
                            invoiceEntity.setVatInvoiceAddressId(vatInvoiceInfo.addressId);
                        }
                    }
                    // Only the first addressList entry is used. Its "lables" array becomes the
                    // taxplayerInAddress key/value list, and a null key or value becomes "". For
                    // example, [{"key":"a","value":null}] yields one entry with key "a" and value
                    // "". getJSONArray throws when "lables" is absent, which ends the parse with
                    // FAILURE.
                    JSONArray addressListArray = data.isNull("addressList") ? null : data.getJSONArray("addressList");
                    if (addressListArray != null) {
                        if (addressListArray.length() > 0) {
                            JSONObject labelsobject = addressListArray.getJSONObject(0);
                            if (labelsobject != null) {
                                JSONArray taxplayerInAddressarray = labelsobject.getJSONArray("lables");
                                if (taxplayerInAddressarray != null) {
                                    int length = taxplayerInAddressarray.length();
                                    List<SimpleInvoiceEntity> list = new ArrayList<SimpleInvoiceEntity>();
                                    for (int i = 0; i < length; i++) {
                                        JSONObject obj = taxplayerInAddressarray.getJSONObject(i);
                                        if (obj != null) {
                                            SimpleInvoiceEntity simple = new SimpleInvoiceEntity();
                                            simple.setKey(obj.isNull("key") ? "" : obj.getString("key"));
                                            simple.setValue(obj.isNull("value") ? "" : obj.getString("value"));
                                            list.add(simple);
                                        }
                                    }
                                    invoiceEntity.setTaxplayerInAddress(list);
                                }
                                // A missing id is stored as 0.
                                invoiceEntity.setPostVatAddressId(labelsobject.isNull("id") ? 0 : labelsobject.getLong("id"));
                            }

                        }
                    }
                    // A missing flag counts as false. onClick checks this flag before opening the
                    // VAT tab, and shows vatMsg instead when it is false.
                    invoiceEntity.setCanUseVat(data.isNull("isCanUseVat") ? false : data.getBoolean("isCanUseVat"));

                    // Parsed the same way as addressList: the first entry's "lables" becomes
                    // inVatQuas, and its id, or 0, becomes vatQuasId.
                    JSONArray inVatQuas = data.isNull("vatQuaList") ? null : data.getJSONArray("vatQuaList");
                    if (inVatQuas != null) {
                        if (inVatQuas.length() > 0) {
                            JSONObject qualobj = inVatQuas.getJSONObject(0);
                            if (qualobj != null) {
                                JSONArray taxplayerInAddressarray = qualobj.getJSONArray("lables");
                                if (taxplayerInAddressarray != null) {
                                    int length = taxplayerInAddressarray.length();
                                    List<SimpleInvoiceEntity> list = new ArrayList<SimpleInvoiceEntity>();
                                    for (int i = 0; i < length; i++) {
                                        JSONObject obj = taxplayerInAddressarray.getJSONObject(i);
                                        if (obj != null) {
                                            SimpleInvoiceEntity simple = new SimpleInvoiceEntity();
                                            simple.setKey(obj.isNull("key") ? "" : obj.getString("key"));
                                            simple.setValue(obj.isNull("value") ? "" : obj.getString("value"));
                                            list.add(simple);
                                        }
                                    }
                                    invoiceEntity.setInVatQuas(list);
                                }
                                invoiceEntity.setVatQuasId(qualobj.isNull("id") ? 0 : qualobj.getLong("id"));
                            }
                        }
                    }

                    // Reads the same first addressList entry again, this time into addressList. An
                    // exception there propagates to the catch below.
                    initAddressList(data);
                    JSONObject normalInvoice = data.isNull("normalInvoice") ? null : data
                            .getJSONObject("normalInvoice");
                    if (normalInvoice != null) {
                        // Gson maps the whole normalInvoice object. invoiceContent is then rebuilt
                        // by hand as id/content pairs.
                        InvoiceInfoVO vo = GsonUtil.GsonToBean(normalInvoice.toString(), InvoiceInfoVO.class);
                        if (vo != null) {
                            invoiceEntity.setNormalInvoice(vo);

                            // Each content item becomes an id, or -1 when null, and a value
                            // holding "content", or "" when null.
                            JSONArray invoiceContents = normalInvoice.isNull("invoiceContent") ? null : normalInvoice.getJSONArray("invoiceContent");
                            if (invoiceContents != null) {
                                int length = invoiceContents.length();
                                List<SimpleInvoiceEntity> list = new ArrayList<SimpleInvoiceEntity>();
                                for (int i = 0; i < length; i++) {
                                    JSONObject obj = invoiceContents.getJSONObject(i);
                                    if (obj != null) {
                                        SimpleInvoiceEntity simple = new SimpleInvoiceEntity();
                                        simple.setId(obj.isNull("id") ? -1 : obj.getInt("id"));
                                        simple.setValue(obj.isNull("content") ? "" : obj.getString("content"));
                                        list.add(simple);
                                    }
                                }
                                vo.setInvoiceContents(list);
                            }

                        }
                        // These selected and company/personal ids are set even when Gson returned
                        // a null vo. Each one falls back to -1, and the title falls back to "".
                        invoiceEntity.setSelectedTypeId(normalInvoice
                                .isNull("selectedTypeId") ? -1 : normalInvoice
                                .getInt("selectedTypeId"));
                        invoiceEntity
                                .setSelectedTitle(normalInvoice
                                        .isNull("selectedTitle") ? "" : normalInvoice
                                        .getString("selectedTitle"));

                        invoiceEntity.setCompanyTypeId(normalInvoice
                                .isNull("companyTypeId") ? -1 : normalInvoice
                                .getInt("companyTypeId"));
                        invoiceEntity.setSelectedContentId(normalInvoice
                                .isNull("selectedContentId") ? -1 : normalInvoice
                                .getInt("selectedContentId"));
                        invoiceEntity.setPersonalTypeId(normalInvoice.isNull("personalTypeId") ? -1 : normalInvoice
                                .getInt("personalTypeId"));
                        // Builds a second, separate list from the same invoiceContent array for
                        // the entity itself. The entity and the vo therefore never share one list
                        // object.
                        JSONArray invoiceContents = normalInvoice.isNull("invoiceContent") ? null : normalInvoice.getJSONArray("invoiceContent");
                        if (invoiceContents != null) {
                            int length = invoiceContents.length();
                            List<SimpleInvoiceEntity> list = new ArrayList<SimpleInvoiceEntity>();
                            for (int i = 0; i < length; i++) {
                                JSONObject obj = invoiceContents.getJSONObject(i);
                                if (obj != null) {
                                    SimpleInvoiceEntity simple = new SimpleInvoiceEntity();
                                    simple.setId(obj.isNull("id") ? -1 : obj.getInt("id"));
                                    simple.setValue(obj.isNull("content") ? "" : obj.getString("content"));
                                    list.add(simple);
                                }
                            }
                            invoiceEntity.setInvoiceContents(list);
                        }
                    }
                    invoiceEntity.setVatMsg(data.isNull("vatMsg") ? "" : data
                            .getString("vatMsg"));
                    // A missing popInvoice leaves the entity's value unset; setValues then keeps
                    // the layout texts for the pop section.
                    JSONObjectProxy popInvoice = data.getJSONObjectOrNull("popInvoice");
                    if (popInvoice != null) {
                        PopInvoice pi = new PopInvoice(popInvoice);
                        invoiceEntity.setPopInvoice(pi);
                    }
                    // invoiceNotice feeds the notice dialog opened from the title bar.
                    // invoiceNotice2 is only stored on the entity here.
                    JSONObjectProxy invoiceNoticeJson = data.getJSONObjectOrNull("invoiceNotice");
                    if (invoiceNoticeJson != null) {
                        InvoiceNotice in = new InvoiceNotice(invoiceNoticeJson);
                        invoiceEntity.setInvoiceNotice(in);
                    }
                    JSONObjectProxy invoiceNotice2Json = data.getJSONObjectOrNull("invoiceNotice2");
                    if (invoiceNotice2Json != null) {
                        InvoiceNotice in = new InvoiceNotice(invoiceNotice2Json);
                        invoiceEntity.setInvoiceNotice2(in);
                    }
                    JSONObjectProxy electricInvoiceJson = data.getJSONObjectOrNull("electricInvoice");
                    if (electricInvoiceJson != null) {
                        ElectricInvoice ei = GsonUtil.GsonToBean(electricInvoiceJson.toString(), ElectricInvoice.class);
                        if (ei != null) {
                            invoiceEntity.setElectricInvoice(ei);
                            // The electronic invoice takes its content list from normalInvoice's
                            // invoiceContent, not from its own JSON. Without normalInvoice it gets
                            // no list.
                            JSONArray invoiceContents = normalInvoice == null || normalInvoice.isNull("invoiceContent") ? null : normalInvoice.getJSONArray("invoiceContent");
                            if (invoiceContents != null) {
                                int length = invoiceContents.length();
                                List<SimpleInvoiceEntity> list = new ArrayList<SimpleInvoiceEntity>();
                                for (int i = 0; i < length; i++) {
                                    JSONObject obj = invoiceContents.getJSONObject(i);
                                    if (obj != null) {
                                        SimpleInvoiceEntity simple = new SimpleInvoiceEntity();
                                        simple.setId(obj.isNull("id") ? -1 : obj.getInt("id"));
                                        simple.setValue(obj.isNull("content") ? "" : obj.getString("content"));
                                        list.add(simple);
                                    }
                                }
                                ei.setInvoiceContents(list);
                            }
                        }
                    }
                    // -1 when the server sends no selected type, and "" for a missing name.
                    invoiceEntity.setSelectedInvoiceType(data.isNull("selectedInvoiceType") ? -1 : data.getInt("selectedInvoiceType"));
                    invoiceEntity.setSelectedInvoiceTypeName(data.isNull("selectedInvoiceTypeName") ? "" : data.getString("selectedInvoiceTypeName"));
                    // skusGroup supplies the pop and zi item lists that setValues draws for
                    // ordertype 3.
                    JSONObjectProxy skusGroup = data.getJSONObjectOrNull("skusGroup");
                    if (skusGroup != null) {
                        SkusGroup group = new SkusGroup(skusGroup);
                        invoiceEntity.setSkusGroup(group);
                    }
                    // handler was created on the main thread when the activity was constructed, so
                    // setValues runs on the UI thread whichever thread delivers the response.
                    handler.obtainMessage(SUCCESS).sendToTarget();
                } else {
                    handler.obtainMessage(FAILURE).sendToTarget();
                }

            } else {
                handler.obtainMessage(FAILURE).sendToTarget();
            }
        } catch (Exception e) {
            handler.obtainMessage(FAILURE).sendToTarget();
        }
    }

    /**
     * Fills invoiceEntity.addressList from the "lables" of the first addressList entry, using ""
     * for a null key or value. It must run after invoiceEntity is created. Any JSON exception
     * reaches parseInvoice's catch and becomes FAILURE.
     */
    private void initAddressList(JSONObjectProxy data) throws Exception {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4683, new Class[]{JSONObjectProxy.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONArray addressListArray = data.isNull("addressList") ? null : data.getJSONArray("addressList");
        if (addressListArray != null) {
            if (addressListArray.length() > 0) {
                JSONObject labelsobject = addressListArray.getJSONObject(0);
                if (labelsobject != null) {
                    JSONArray addressListarray = labelsobject.getJSONArray("lables");
                    if (addressListarray != null) {
                        int length = addressListarray.length();
                        List<SimpleInvoiceEntity> list = new ArrayList<SimpleInvoiceEntity>();
                        for (int i = 0; i < length; i++) {
                            JSONObject obj = addressListarray.getJSONObject(i);
                            if (obj != null) {
                                SimpleInvoiceEntity simple = new SimpleInvoiceEntity();
                                simple.setKey(obj.isNull("key") ? "" : obj.getString("key"));
                                simple.setValue(obj.isNull("value") ? "" : obj.getString("value"));
                                list.add(simple);
                            }
                        }
                        invoiceEntity.setAddressList(list);
                    }
                }
            }
        }
    }

    /**
     * 显示发票 提示信息
     */
    private void showInvoiceMessage(String msg) {

        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4684, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty message hides the label, so no blank line is left above the fragment.
        if (msg != null && msg.length() > 0) {
            invoiceMessage.setVisibility(View.VISIBLE);
            invoiceMessage.setText(msg);
        } else {
            invoiceMessage.setVisibility(View.GONE);
        }

    }

    /**
     * Only SUCCESS is handled, by filling the page through setValues. FAILURE and any other code
     * fall through, leaving the page in its layout state.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 4702, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(message);
            switch (message.what) {
                case SUCCESS:
                    setValues();
                    break;
            }
        }
    };

    /**
     * 显示发票的选项卡
     */
    private void renderInvoiceTabs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4685, new Class[0], Void.TYPE).isSupported) {
            return;
        }


        // With a null or empty map, the three tab sections keep their layout visibility. For
        // example, types with ids 1 and 3 show the paper and electronic tabs and hide the VAT tab.
        if (invoiceTypeMap != null && invoiceTypeMap.size() > 0) {
            if (invoiceTypeMap.keySet().contains(1)) {
                control_layout_comm.setVisibility(View.VISIBLE);
            } else {
                control_layout_comm.setVisibility(View.GONE);
            }
            if (invoiceTypeMap.keySet().contains(2)) {
                control_layout_add.setVisibility(View.VISIBLE);
            } else {
                control_layout_add.setVisibility(View.GONE);
            }

            if (invoiceTypeMap.keySet().contains(3)) {
                electronic_invoice_ll.setVisibility(View.VISIBLE);
            } else {
                electronic_invoice_ll.setVisibility(View.GONE);
            }
        }


    }

    /**
     * 根据发票的类型判断显示哪个选项卡
     */
    private void renderInvoiceTabText(int prop) {
        if (PatchProxy.proxy(new Object[]{prop}, this, changeQuickRedirect, false, 4686, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        // Each tab shows the server's name for its type id when that type and its name exist, and
        // a built-in label otherwise. The tab whose id equals prop is prefixed with "√  ". For
        // example, with names for ids 1 and 3 and prop 3, the paper tab shows its plain name, the
        // electronic tab shows "√  " plus its name, and the VAT tab shows the plain built-in
        // label.
        if (invoiceTypeMap != null) {
            if (invoiceTypeMap.keySet().contains(1) && invoiceTypeMap.get(1) != null && invoiceTypeMap.get(1).getName() != null) {
                if (prop == 1) {
                    commomTxt.setText("√  " + invoiceTypeMap.get(1).getName());
                } else {
                    commomTxt.setText(invoiceTypeMap.get(1).getName());
                }
            } else {
                if (prop == 1) {
                    commomTxt.setText("√  " + "纸质发票");
                } else {
                    commomTxt.setText("纸质发票");
                }
            }
            if (invoiceTypeMap.keySet().contains(3) && invoiceTypeMap.get(3) != null && invoiceTypeMap.get(3).getName() != null) {
                if (prop == 3) {
                    electronicInvoiceTv.setText("√  " + invoiceTypeMap.get(3).getName());
                } else {
                    electronicInvoiceTv.setText(invoiceTypeMap.get(3).getName());
                }
            } else {
                if (prop == 3) {
                    electronicInvoiceTv.setText("√  " + "电子普票");
                } else {
                    electronicInvoiceTv.setText("电子普票");
                }
            }
            if (invoiceTypeMap.keySet().contains(2) && invoiceTypeMap.get(2) != null && invoiceTypeMap.get(2).getName() != null) {
                if (prop == 2) {
                    addTaxTxt.setText("√  " + invoiceTypeMap.get(2).getName());
                } else {
                    addTaxTxt.setText(invoiceTypeMap.get(2).getName());
                }
            } else {
                if (prop == 2) {
                    addTaxTxt.setText("√  " + "专用发票");
                } else {
                    addTaxTxt.setText("专用发票");
                }
            }


        } else {
            // Without any type map, all three tabs use the built-in labels, and only the prop tab
            // gets the mark.
            if (prop == 1) {
                commomTxt.setText("√  " + "纸质发票");
            } else {
                commomTxt.setText("纸质发票");
            }
            if (prop == 3) {
                electronicInvoiceTv.setText("√  " + "电子普票");
            } else {
                electronicInvoiceTv.setText("电子普票");
            }
            if (prop == 2) {
                addTaxTxt.setText("√  " + "专用发票");
            } else {
                addTaxTxt.setText("专用发票");
            }


        }
    }

    /**
     * 页面显示数据
     */
    private void setValues() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4687, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The initial tab and fragment come from the caller's selection. Without one, no fragment
        // is committed, invoiceType stays 0, and save does nothing until the user taps a tab.
        if (selectedEntity != null) {
            InvoiceMessage invoiceMessage = null;
            if (invoiceEntity != null && invoiceEntity.getInvoiceMessages() != null) {
                invoiceMessage = invoiceEntity.getInvoiceMessages();
            }
            // The banner shows only for a non-empty top text. Otherwise it is hidden, also when
            // the response had no messages.
            if (invoiceMessage != null && invoiceMessage.getTop() != null && invoiceMessage.getTop().length() > 0) {
                invoiceTopContainer.setVisibility(View.VISIBLE);
                invoiceTopContent.setText(invoiceEntity.getInvoiceMessages().getTop());
            } else {
                invoiceTopContainer.setVisibility(View.GONE);
            }


            // Tab visibility is settled before a tab is highlighted, so the selected tab's section
            // is already shown.
            renderInvoiceTabs();

            // The selection's type is compared as a string. A value other than "1", "2" or "3"
            // opens no fragment and highlights no tab.
            if ("2".equals(selectedEntity.getInvoiceType())) {
                // Commits the fragment first. The tab styling and label below only change the
                // look, and invoiceType is set inside the commit method.
                addTaxInvoice();
                // The selected tab gets invoice_text_bg with the white text color, and the other
                // tabs get invoice_text_bg_d with black text.
                Drawable drawabled = getResources().getDrawable(R.drawable.invoice_text_bg);
                int sdkVersion = android.os.Build.VERSION.SDK_INT;
                if (sdkVersion < 16) {
                    addTaxTxt.setBackgroundDrawable(drawabled);// 设置背景
                } else {
                    addTaxTxt.setBackgroundDrawable(drawabled);

                }
                addTaxTxt.setTextColor(getResources().getColor(R.color.font_E_colorized_bg_color_white));
                Drawable drawable = getResources().getDrawable(R.drawable.invoice_text_bg_d);
                if (sdkVersion < 16) {
                    commomTxt.setBackgroundDrawable(drawable);// 设置背景
                } else {
                    commomTxt.setBackgroundDrawable(drawable);

                }
                commomTxt.setTextColor(getResources().getColor(R.color.font_A_assistant_color_black));

                // Adds the check mark to the tab just selected and refreshes every tab label.
                renderInvoiceTabText(2);
                //将提示信息传入页面显示
                if (invoiceMessage != null) {
                    showInvoiceMessage(invoiceMessage.getVat());
                }
            } else if ("1".equals(selectedEntity.getInvoiceType())) {
                commonInvoice();
                Drawable drawable = getResources().getDrawable(R.drawable.invoice_text_bg);
                int sdkVersion = android.os.Build.VERSION.SDK_INT;
                if (sdkVersion < 16) {
                    commomTxt.setBackgroundDrawable(drawable);// 设置背景
                } else {
                    commomTxt.setBackgroundDrawable(drawable);

                }
                commomTxt.setTextColor(getResources().getColor(R.color.font_E_colorized_bg_color_white));
                Drawable drawabled = getResources().getDrawable(R.drawable.invoice_text_bg_d);
                if (sdkVersion < 16) {
                    addTaxTxt.setBackgroundDrawable(drawabled);// 设置背景
                } else {
                    addTaxTxt.setBackgroundDrawable(drawabled);

                }
                addTaxTxt.setTextColor(getResources().getColor(R.color.font_A_assistant_color_black));
                renderInvoiceTabText(1);
                if (invoiceMessage != null) {
                    showInvoiceMessage(invoiceMessage.getNormal());
                }
            } else if ("3".equals(selectedEntity.getInvoiceType())) {
                electronicInvoice();
                Drawable drawable = getResources().getDrawable(R.drawable.invoice_text_bg);
                int sdkVersion = android.os.Build.VERSION.SDK_INT;
                if (sdkVersion < 16) {
                    electronicInvoiceTv.setBackgroundDrawable(drawable);// 设置背景
                } else {
                    electronicInvoiceTv.setBackgroundDrawable(drawable);

                }
                electronicInvoiceTv.setTextColor(getResources().getColor(R.color.font_E_colorized_bg_color_white));
                Drawable drawabled = getResources().getDrawable(R.drawable.invoice_text_bg_d);
                if (sdkVersion < 16) {
                    addTaxTxt.setBackgroundDrawable(drawabled);// 设置背景
                    commomTxt.setBackgroundDrawable(drawabled);// 设置背景

                } else {
                    addTaxTxt.setBackgroundDrawable(drawabled);
                    commomTxt.setBackgroundDrawable(drawabled);

                }
                addTaxTxt.setTextColor(getResources().getColor(R.color.font_A_assistant_color_black));
                commomTxt.setTextColor(getResources().getColor(R.color.font_A_assistant_color_black));
                renderInvoiceTabText(3);
                if (invoiceMessage != null) {
                    showInvoiceMessage(invoiceMessage.getElectric());
                }
            }
        }
        // ordertype 3 shows both item groups with thumbnails and both invoice sections. ordertype
        // 2 shows only the pop section, and ordertype 1 only the own-order section.
        if (ordertype == 3) {
            imagelist.setVisibility(View.VISIBLE);
            pop_imagelist.setVisibility(View.VISIBLE);
            // The strips are emptied first so that running setValues again does not append a
            // second set of thumbnails.
            order_layout.removeAllViews();
            pop_order_layout.removeAllViews();
            invoice_my_lay.setVisibility(View.VISIBLE);
            invoice_pop_lay.setVisibility(View.VISIBLE);
            if (invoiceEntity != null && invoiceEntity.getSkusGroup() != null && invoiceEntity.getSkusGroup().getPopArrayList() != null) {
                for (int i = 0; i < invoiceEntity.getSkusGroup().getPopArrayList().size(); i++) {
                    View childView = LayoutInflater.from(this).inflate(R.layout.order_item_childe, null);
                    ImageView order_img = (ImageView) childView.findViewById(R.id.order_img);
                    TextView iv_gift_icon = (TextView) childView.findViewById(R.id.iv_gift_icon);
                    // A badge appears only when one of the three flags is true. Suit takes
                    // precedence over gift, and gift over huan. For example, an item with both
                    // suit and gift set shows only the suit badge.
                    if (((InWareInfo) invoiceEntity.getSkusGroup().getPopArrayList().get(i)).getSuit()) {
                        iv_gift_icon.setVisibility(View.VISIBLE);
                        iv_gift_icon.setText("套");
                    } else if (((InWareInfo) invoiceEntity.getSkusGroup().getPopArrayList().get(i)).getIsGift()) {
                        iv_gift_icon.setVisibility(View.VISIBLE);
                        iv_gift_icon.setText("赠");
                    } else if (((InWareInfo) invoiceEntity.getSkusGroup().getPopArrayList().get(i)).getHuan()) {
                        iv_gift_icon.setVisibility(View.VISIBLE);
                        iv_gift_icon.setText("换");
                    } else {
                        iv_gift_icon.setVisibility(View.GONE);
                    }
                    JDImageUtils.setViewImage(InvoicePageActivity.this, order_img, ((InWareInfo) invoiceEntity.getSkusGroup().getPopArrayList().get(i)).getImageUrl(), 0, 0, true);
                    // Every thumbnail after the first gets a 20-pixel left gap, in raw pixels.
                    // Three items get margins of 0, 20 and 20.
                    LinearLayout.LayoutParams LP_WC = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (i != 0) {
                        LP_WC.leftMargin = 20;
                    }
                    // Pop items go into pop_order_layout, and zi items into order_layout below.
                    pop_order_layout.addView(childView, LP_WC);
                }
            }
            if (invoiceEntity != null && invoiceEntity.getSkusGroup() != null && invoiceEntity.getSkusGroup().getZiArrayList() != null) {
                for (int i = 0; i < invoiceEntity.getSkusGroup().getZiArrayList().size(); i++) {
                    View childView = LayoutInflater.from(this).inflate(R.layout.order_item_childe, null);
                    ImageView order_img = (ImageView) childView.findViewById(R.id.order_img);
                    TextView iv_gift_icon = (TextView) childView.findViewById(R.id.iv_gift_icon);
                    if (((InWareInfo) invoiceEntity.getSkusGroup().getZiArrayList().get(i)).getSuit()) {
                        iv_gift_icon.setVisibility(View.VISIBLE);
                        iv_gift_icon.setText("套");
                    } else if (((InWareInfo) invoiceEntity.getSkusGroup().getZiArrayList().get(i)).getIsGift()) {
                        iv_gift_icon.setVisibility(View.VISIBLE);
                        iv_gift_icon.setText("赠");
                    } else if (((InWareInfo) invoiceEntity.getSkusGroup().getZiArrayList().get(i)).getHuan()) {
                        iv_gift_icon.setVisibility(View.VISIBLE);
                        iv_gift_icon.setText("换");
                    } else {
                        iv_gift_icon.setVisibility(View.GONE);
                    }
                    JDImageUtils.setViewImage(InvoicePageActivity.this, order_img, ((InWareInfo) invoiceEntity.getSkusGroup().getZiArrayList().get(i)).getImageUrl(), 0, 0, true);
                    LinearLayout.LayoutParams LP_WC = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (i != 0) {
                        LP_WC.leftMargin = 20;
                    }
                    order_layout.addView(childView, LP_WC);
                }
            }
            // Server text replaces the layout's pop title and tip only when non-empty. A missing
            // or blank value keeps the layout default.
            if (invoiceEntity != null && invoiceEntity.getPopInvoice() != null) {
                String invoiceTitle = invoiceEntity.getPopInvoice().getInvoiceTitle();
                String invoiceTip = invoiceEntity.getPopInvoice().getInvoiceTip();
                if (!TextUtils.isEmpty(invoiceTip)) {
                    pop_invoice_type.setText(invoiceTip);
                }
                if (!TextUtils.isEmpty(invoiceTitle)) {
                    invoice_pop_title.setText(invoiceTitle);
                }
            }

        } else if (ordertype == 2) {
            // Only the pop section is shown, and no thumbnails are drawn.
            imagelist.setVisibility(View.GONE);
            pop_imagelist.setVisibility(View.GONE);
            invoice_my_lay.setVisibility(View.GONE);
            invoice_pop_lay.setVisibility(View.VISIBLE);
            if (invoiceEntity != null && invoiceEntity.getPopInvoice() != null) {
                String invoiceTitle = invoiceEntity.getPopInvoice().getInvoiceTitle();
                String invoiceTip = invoiceEntity.getPopInvoice().getInvoiceTip();
                if (!TextUtils.isEmpty(invoiceTip)) {
                    pop_invoice_type.setText(invoiceTip);
                    // Tip padding is converted from dp through dip2px. The color 0xff333333 is an
                    // opaque dark grey.
                    pop_invoice_type.setPadding(ScreenUtils.dip2px(5), ScreenUtils.dip2px(10), 0,
                            ScreenUtils.dip2px(10));
                    pop_invoice_type.setTextColor(0xff333333);
                }
                if (!TextUtils.isEmpty(invoiceTitle)) {
                    invoice_pop_title.setText(invoiceTitle);
                    invoice_pop_title.setPadding(ScreenUtils.dip2px(15), ScreenUtils.dip2px(4.5f), 0, ScreenUtils.dip2px(4));
                }
            }
            // The listener set in initView is replaced, so save just closes the page and no
            // fragment's click() is called for this order type.
            btn_save.setOnClickListener(null);
            btn_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4703, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    finish();
                }
            });
        } else if (ordertype == 1) {
            // Only the own-order section is shown. The save button keeps the listener from
            // initView.
            imagelist.setVisibility(View.GONE);
            pop_imagelist.setVisibility(View.GONE);
            invoice_my_lay.setVisibility(View.VISIBLE);
            invoice_pop_lay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4688, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The new intent is not stored and the extras are not read again. The page keeps the data
        // from its first request.
        super.onNewIntent(intent);
    }

    /**
     * 普通发票
     */
    private void commonInvoice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4689, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each call begins a new transaction and reuses the existing fragment. Any exception
        // thrown on the way is swallowed silently.
        try {
            fragmentTransaction = this.getSupportFragmentManager()
                    .beginTransaction();
            if (commonInvoiceFragment == null) {
                commonInvoiceFragment = new CommonInvoiceFragment();
            }
            // A fresh argument bundle is built on every switch, so the fragment gets the current
            // invoiceEntity, the caller's selection and the big-category data.
            Bundle bundle = new Bundle();
            bundle.putSerializable("normalInvoiceEntity", invoiceEntity);
            bundle.putSerializable("selected", selectedEntity);
            bundle.putBoolean("bigCategorySwitch", bigCategorySwitch);
            if (bigCategorySwitch && invoiceSkuContentsJson != null && invoiceSkuContentsJson.length() > 0) {
                bundle.putString("invoiceSkuContentsJson", invoiceSkuContentsJson);
            }
            commonInvoiceFragment.setArguments(bundle);
            fragmentTransaction
                    .setCustomAnimations(android.R.anim.fade_in,
                            android.R.anim.fade_out);
            // Nothing is committed once the activity is finishing. invoiceType changes only
            // together with a commit, so save keeps pointing at a shown fragment.
            if (!isFinishing()) {
                invoiceType = 1;
                fragmentTransaction.replace(R.id.fl_goodlist, commonInvoiceFragment);
                // commitAllowingStateLoss does not throw when the response or a tap arrives after
                // the state was saved. Such a transaction can be lost if the activity is later
                // restored.
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 增值税专用发票
     */
    private void addTaxInvoice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4690, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each call begins a new transaction and reuses the fragment. Exceptions are swallowed as
        // in commonInvoice.
        try {
            fragmentTransaction = this.getSupportFragmentManager()
                    .beginTransaction();
            if (taxInvoiceFragment == null) {
                // The VAT fragment is built once from invoiceEntity as it stands at that moment.
                // Later switches reuse it without new arguments.
                taxInvoiceFragment = OrderInvoiceFragment.newInstance(invoiceEntity);
            }
            fragmentTransaction
                    .setCustomAnimations(android.R.anim.fade_in,
                            android.R.anim.fade_out);
            if (!isFinishing()) {
                invoiceType = 2;
                fragmentTransaction.replace(R.id.fl_goodlist, taxInvoiceFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 电子普通发票
     */
    private void electronicInvoice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4691, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Each call begins a new transaction, reuses the fragment, and swallows exceptions as
            // in commonInvoice.
            fragmentTransaction = this.getSupportFragmentManager()
                    .beginTransaction();
            if (electronicInvoiceFragment == null) {
                electronicInvoiceFragment = new ElectronicInvoiceFragment();
            }
            // As with the paper fragment, a new bundle carries the current entity, the selection
            // and the big-category data on every switch.
            Bundle bundle = new Bundle();
            bundle.putSerializable("electronicInvoiceEntity", invoiceEntity);
            bundle.putSerializable("selected", selectedEntity);
            bundle.putBoolean("bigCategorySwitch", bigCategorySwitch);
            if (bigCategorySwitch && invoiceSkuContentsJson != null && invoiceSkuContentsJson.length() > 0) {
                bundle.putString("invoiceSkuContentsJson", invoiceSkuContentsJson);
            }
            electronicInvoiceFragment.setArguments(bundle);
            fragmentTransaction
                    .setCustomAnimations(android.R.anim.fade_in,
                            android.R.anim.fade_out);
            if (!isFinishing()) {
                invoiceType = 3;
                fragmentTransaction.replace(R.id.fl_goodlist, electronicInvoiceFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
        }
    }

    private void showCancelDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4692, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Shown when the VAT tab is tapped while isCanUseVat is false. The dialog can be dismissed
        // with the back key, and its button also cancels it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        myDialog = builder.create();
        myDialog.show();
        Window window = myDialog.getWindow();
        // The custom layout is set after show(), because showing the dialog installs its own
        // content first. Setting it earlier would be overwritten by that layout.
        window.setContentView(R.layout.dialog_qu);
        TextView tv_msg = (TextView) window.findViewById(R.id.tv_dialog_tip_text);
        if (invoiceEntity != null) {
            // Shows the server's vatMsg text, which parseInvoice sets to "" when absent.
            tv_msg.setText(invoiceEntity.getVatMsg());
        }
        TextView btn_finish = (TextView) window.findViewById(R.id.btn_dialog_del_yes);
        btn_finish.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4704, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                myDialog.cancel();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the tab, back and banner-close taps. Tab taps commit a fragment, restyle the
        // three tabs, refresh the labels and hint, and send a click tracking event.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4693, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        Drawable drawable = getResources().getDrawable(R.drawable.invoice_text_bg);
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        Drawable drawabled = getResources().getDrawable(R.drawable.invoice_text_bg_d);
        // The hint text stays unchanged when no message set was received.
        InvoiceMessage invoiceMessage = null;
        if (invoiceEntity != null && invoiceEntity.getInvoiceMessages() != null) {
            invoiceMessage = invoiceEntity.getInvoiceMessages();
        }
        switch (id) {

            // The paper tab always switches, also before the response arrives, in which case the
            // fragment receives a null entity.
            case R.id.common:
                commonInvoice();
                if (sdkVersion < 16) {
                    commomTxt.setBackgroundDrawable(drawable);// 设置背景
                } else {
                    commomTxt.setBackgroundDrawable(drawable);

                }
                commomTxt.setTextColor(getResources().getColor(R.color.font_E_colorized_bg_color_white));
                Drawable drawable1 = getResources().getDrawable(R.drawable.invoice_text_bg_d);
                if (sdkVersion < 16) {
                    addTaxTxt.setBackgroundDrawable(drawable1);// 设置背景
                    electronicInvoiceTv.setBackgroundDrawable(drawable1);

                } else {
                    addTaxTxt.setBackgroundDrawable(drawable1);
                    electronicInvoiceTv.setBackgroundDrawable(drawable1);

                }
                addTaxTxt.setTextColor(getResources().getColor(R.color.font_A_assistant_color_black));
                electronicInvoiceTv.setTextColor(getResources().getColor(R.color.font_A_assistant_color_black));
                renderInvoiceTabText(1);
                if (invoiceMessage != null) {
                    showInvoiceMessage(invoiceMessage.getNormal());
                }
                // A click tracking event is sent under a fixed event id.
                TrackUtil.saveJDClick("zgb_201609081|74");
                break;
            // 专用发票
            case R.id.addtax:
                // The VAT tab opens only when the response allowed VAT. Before the response, or
                // when it is disallowed, the explanation dialog appears and the current tab stays
                // selected.
                if (invoiceEntity != null && invoiceEntity.isCanUseVat()) {
                    addTaxInvoice();
                    if (sdkVersion < 16) {
                        addTaxTxt.setBackgroundDrawable(drawable);// 设置背景
                    } else {
                        addTaxTxt.setBackgroundDrawable(drawable);

                    }
                    addTaxTxt.setTextColor(getResources().getColor(R.color.font_E_colorized_bg_color_white));
                    if (sdkVersion < 16) {
                        commomTxt.setBackgroundDrawable(drawabled);// 设置背景
                        electronicInvoiceTv.setBackgroundDrawable(drawabled);// 设置背景
                    } else {
                        commomTxt.setBackgroundDrawable(drawabled);
                        electronicInvoiceTv.setBackgroundDrawable(drawabled);

                    }
                    commomTxt.setTextColor(getResources().getColor(R.color.font_A_assistant_color_black));
                    electronicInvoiceTv.setTextColor(getResources().getColor(R.color.font_A_assistant_color_black));
                    renderInvoiceTabText(2);
                    if (invoiceMessage != null) {
                        showInvoiceMessage(invoiceMessage.getVat());
                    }
                } else {
                    showCancelDialog();
                }
                // The tracking event is sent whether or not the VAT tab actually opened.
                TrackUtil.saveJDClick("zgb_201609081|73");
                break;
            case R.id.electronic_invoice_tv:
                // The electronic tab always switches, in the same way as the paper tab.
                electronicInvoice();
                if (sdkVersion < 16) {
                    electronicInvoiceTv.setBackgroundDrawable(drawable);// 设置背景
                } else {
                    electronicInvoiceTv.setBackgroundDrawable(drawable);

                }
                electronicInvoiceTv.setTextColor(getResources().getColor(R.color.font_E_colorized_bg_color_white));
                if (sdkVersion < 16) {
                    addTaxTxt.setBackgroundDrawable(drawabled);// 设置背景
                    commomTxt.setBackgroundDrawable(drawabled);// 设置背景

                } else {
                    addTaxTxt.setBackgroundDrawable(drawabled);
                    commomTxt.setBackgroundDrawable(drawabled);

                }
                addTaxTxt.setTextColor(getResources().getColor(R.color.font_A_assistant_color_black));
                commomTxt.setTextColor(getResources().getColor(R.color.font_A_assistant_color_black));
                renderInvoiceTabText(3);
                if (invoiceMessage != null) {
                    showInvoiceMessage(invoiceMessage.getElectric());
                }
                TrackUtil.saveJDClick("zgb_201609081|74");
                break;
            case R.id.ib_title_model_back:
                // The title-bar back arrow finishes directly, without the slide animation
                // backAction adds.
                finish();
                break;

            case R.id.invoice_top_close:
                // Only hides the banner for this visit. A later setValues would show it again.
                invoiceTopContainer.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Finishes the page and plays a slide-to-the-right exit instead of the default transition.
     */
    private void backAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4694, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4695, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The default back handling runs first, then backAction finishes the page again with the
        // slide transition.
        super.onBackPressed();
        backAction();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 4696, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // On each ACTION_DOWN, the soft keyboard is hidden when the focused view is an EditText
        // and the touch lands outside it. The event is then dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // A null focus never gets here, because isShouldHideInput returns false for
                    // null.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions skip the keyboard check: the window's view tree gets them first, and
        // onTouchEvent gets them only when no view consumed them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true when v is an EditText and the touch lies strictly outside its on-screen
     * rectangle. For example, a 200x60 field at window position (40, 300) spans x 40–240 and y
     * 300–360. A touch at (100, 330) returns false, and one at (100, 400) returns true. A touch
     * exactly on an edge counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 4697, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // A null focus or any view that is not an EditText never triggers hiding.
        return false;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4698, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A page-view tracking event is recorded on every resume, before the default handling
        // runs.
        TrackUtil.saveNewJDPV("OrderCreate_Invoice");
        super.onResume();
    }
}
