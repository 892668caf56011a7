/*
 * Runs the screen for adding a shop address, editing one, or viewing one read-only, chosen by the
 * "AddressType" extra. initData fills the form from an AddressInfo, or from a ConsigneeEntity
 * converted by toAddressInfo, and decides which parts are locked or hidden. Typing in the
 * detail-address field fetches throttled keyword suggestions into a sliding list, whose position
 * follows the soft keyboard. Saving runs local checks and a phone verification code, then submits
 * through CityRequest; the Datalinstener reply reaches handlerAddress, which closes the page or
 * broadcasts the saved id. A scanned code fills the salesman fields, and in read-only mode with
 * status 7 it drives a separate account-manager change request instead of a save.
 */
package com.jd.b2b.me.auth.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jd.b2b.R;
import com.jd.b2b.activity.ConsigneeAreaActivity;
import com.jd.b2b.activity.ScanCodeActivity;
import com.jd.b2b.component.businessmodel.AddressInfo;
import com.jd.b2b.component.businessmodel.ServerConfig;
import com.jd.b2b.component.common.CommonBaseAdapter;
import com.jd.b2b.component.common.ViewHolder;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.component.util.SCanUtils;
import com.jd.b2b.component.variable.CommonVariables;
import com.jd.b2b.component.widget.CountDownButton;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.me.auth.bean.AddressAssociateListBean;
import com.jd.b2b.me.auth.bean.AssociateAddrBean;
import com.jd.b2b.me.auth.bean.ResponseChangeAccountManager;
import com.jd.b2b.me.auth.request.AuthRequest;
import com.jd.b2b.me.auth.view.AuthInfoDialog;
import com.jd.b2b.request.CityRequest;
import com.jd.newchannel.core.dialog.AlertDialogFragment;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.NetUtils;
import com.weltetia.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reached through the router path /app/shopaddoredit; the activity is itself the detail-address
 * field's TextWatcher and editor-action listener, and the click listener for most buttons,
 * including the countdown button.
 */
@Route(path = "/app/shopaddoredit")
public class ShopAddOrEditActivity extends MyActivity implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener {
    private TextView msgTxt;
    private ImageView img;
    private TextView tv_consignee_title;
    /* 地址文本框 */
    private EditText et_shop_edit_id;
    private EditText et_consigness_edit_name;
    private EditText et_consigness_edit_phone;
    private EditText et_consigness_edit_detail_address;
    private CheckBox agreeBox;
    private LinearLayout msgLayout;
    private LinearLayout agreeLayout;
    private TextView tv_consigness_edit_area;
    TextView tv_consigness_recommand_area;
    ImageView iv_consignee_recommand_arrow;
    ImageView scan_close;
    private TextView tip_text;
    private View shop_address_id_layout;
    /* 添加或编辑 */
    private Button btn_save_consignee;
    private ImageView ib_consignee_edit_back;
    /* 地址相关 */
    private RelativeLayout layout_consignee_area;
    private View shopContentLayout;
    private View associatedListLayout;
    private View associatedHiddenLayout;
    private ListView keywordsListView;
    private TextView selAddrConfirm;
    private TextView selAddrCancel;
    private TextView areaChangeTips;

    private TextView agreement;
    private EditText mEnterCodeEditText;
    private CountDownButton mObtainCodeButton;
    private Button mConfirmCodeButton;
    private TextView mPhoneNumErrorTipsView;
    private View mConfirmCodeLayout;
    private ImageView clearInput;
    /**
     * Region ids and names from the area picker; they start at -1 or null and are written only in
     * onActivityResult, which copies them straight into addressInfo.
     */
    private int province_id = -1;
    private int city_id = -1;
    private int area_id = -1;
    private int town_id = -1;
    private String proName;
    private String cityName;
    private String areaName;
    private String townName;
    /* 添加地址或者修改地址的标识符 1.修改 0.添加 */
    private int addressType = 0;
    /**
     * The address the form works on: region picks, the save request and the suggestion query all
     * read or write it, and parseAddress replaces it with a freshly parsed object.
     */
    private AddressInfo addressInfo;
    private static final int SUCCESS = 0x01;
    private static final int FAILURE = 0x02;
    /**
     * When true, setValues greys and locks the text fields, the save click only checks the region,
     * and an edit is submitted with type 18 instead of 14.
     */
    private boolean editfourAddress = false;//是否编辑过四级地址的标记
    private String addressId;
    private boolean changeAddress = false;
    private boolean defaultFirst = false;
    /**
     * Set from the "getvalue" extra, which defaults to true when extras exist but lack the key;
     * with no extras at all it stays false.
     */
    private boolean getValue = false;//标识返回时，是否给上一页传值
    /**
     * When this is 1 and the "isF" extra is false, initData shows the no-permission view instead
     * of loading an address.
     */
    private int from = 0;
    private CommonBaseAdapter adapter;
    /**
     * Rows behind the suggestion adapter; it is cleared before each typed search and whenever the
     * list closes, and filled only by getAssociatedAddr.
     */
    private List<AddressAssociateListBean> dataList = new ArrayList<>();
    private static final long SEARCH_INTERVAL = 300;//查询关键词间隔
    /**
     * Time of the previous search attempt, updated even when the attempt is skipped. With
     * SEARCH_INTERVAL 300 and attempts at 1000, 1200 and 1400 ms, only the first searches, because
     * each later gap is 200 ms.
     */
    private long lastSearchMills;
    private long curSearchMills;
    private String name, salesmanErp, salesmanErpSource;
    /**
     * Set just before a suggestion writes into the detail field, so the resulting text change does
     * not start a new search; onTextChanged clears it again.
     */
    private boolean listItemClicked;
    /**
     * Bottom of the visible window while the soft keyboard is up, used by adjustViewPos to size
     * the suggestion list.
     */
    private int rectBottom;
    /**
     * Top of the region row, measured after the first layout; scrollView scrolls the content by
     * this amount so the row reaches the top.
     */
    private int scrollHeight;
    /**
     * Becomes true the first time the detail-address field gains focus and is not reset anywhere
     * in this class, so searches only start after that focus.
     */
    private boolean hasDetailAddrFocus;
    /**
     * Phone number sent with the save request; setValues loads it from the address and checkInput
     * overwrites it with the typed number.
     */
    private String orignalPhonenum;
    /**
     * Written when verification succeeds, when the server answers with resultCode "500", and when
     * the phone text changes or the mode is chosen.
     */
    private boolean isPhoneNumValid = false;
    /**
     * Message codes for the verification handler; VALIDATE_SEND and VALIDATE_RECEIVE travel in
     * msg.obj or msg.arg1 to tell which request answered.
     */
    private static final int VALIDATE_CODE_SUCCESS = 100;
    private static final int VALIDATE_CODE_FAILURE = 101;
    private static final int VALIDATE_CODE_SERVER_ERROR = 102;
    private static final int VALIDATE_SEND = 103;
    private static final int VALIDATE_RECEIVE = 104;
    private boolean commitUpdate;//是否有更新提交

    /**
     * 页面进行了保存和更新提交操作后，返回的数据
     */
    private Handler handlerAddress = new Handler() {
        // Only SUCCESS is acted on; a FAILURE message from parseNewAddress falls through to the
        // default branch and nothing happens.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    if (editfourAddress) {
                        ToastUtils.showToast("修改成功");
                    } else {
                        ToastUtils.showToast("保存成功");
                    }
                    if (getValue == false) {
                        finish();
                    } else {
                        // Listeners registered for action "consigneeinfochange" receive the
                        // saved address as a ConsigneeEntity under "ConsigneeEntity"; a new one
                        // has id 0.
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        com.jd.b2b.modle.ConsigneeEntity saved = new com.jd.b2b.modle.ConsigneeEntity();
                        // An empty id, as for a new address, becomes 0; otherwise the string id is
                        // parsed, so "123" is sent as 123.
                        saved.setId(TextUtils.isEmpty(addressInfo.getId()) ? 0 : Long.parseLong(addressInfo.getId()));
                        bundle.putSerializable("ConsigneeEntity", saved);
                        intent.putExtras(bundle);
                        intent.setAction("consigneeinfochange");
                        sendBroadcast(intent);

                        // Marks that a submit went through, so backAction later closes the page
                        // without asking; the activity itself stays open here.
                        commitUpdate = true;
                        MyShopActivity.startSelfActivity(ShopAddOrEditActivity.this, 1, false);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_add_or_edit);
        init();

        // The decor view is measured on every layout pass, because the soft keyboard only shows up
        // as a smaller visible frame.
        final View rootview = getWindow().getDecorView();

        // 给根布局添加一个GlobalLayout事件，用于判断软键盘是否弹出
        rootview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                rootview.getWindowVisibleDisplayFrame(rect);
                // 获取rootview的可视高度
                if (rootview.getRootView().getHeight() - rect.bottom <= 100) {
                    scrollView(false);
                } else {
                    rectBottom = rect.bottom;
                    adjustViewPos();
                }
            }
        });

        // Posted so getTop is read after the first layout; read earlier it would still be 0.
        layout_consignee_area.post(new Runnable() {
            @Override
            public void run() {
                scrollHeight = layout_consignee_area.getTop();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking codes differ for adding and for the other modes, including read-only.
        if (addressType == 0) {
            TrackUtil.saveJDPV("0047");//0047：添加店铺页面
            TrackUtil.saveNewJDPV("Setting_AddShop");
        } else {
            TrackUtil.saveJDPV("0048");//0048：编辑店铺页面
            TrackUtil.saveNewJDPV("Setting_EditShop");
        }
    }

    private void init() {
        // 控件初始化
        initView();
        // 数据初始化
        initData();
    }

    /**
     * Reads the launch extras into mode flags and view state; with no extras nothing is set up and
     * addressInfo stays null.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            from = bundle.getInt("from", 0);
            getValue = bundle.getBoolean("getvalue", true);
            // addressType 0 adds a shop, 1 edits one, and anything else, 2 in practice, shows
            // read-only details; the address list's row (a ConsigneeEntity) comes to be edited.
            addressType = bundle.getInt("AddressType", bundle.containsKey("ConsigneeEntity") ? 1 : 0);
            boolean isFirst = bundle.getBoolean("isF");
            String sonMessage = bundle.getString("sonMessage");
            // A caller with from == 1 and no "isF" flag gets the no-permission view and never
            // loads an address.
            if (!isFirst && from == 1) {
                findViewById(R.id.no_right_view).setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(sonMessage)) {
                    ((TextView) findViewById(R.id.tv_nodata_tip)).setText(sonMessage.replace("\\n", "\n"));
                }
                tv_consignee_title.setText("编辑地址");
            } else {
                // Defaults to "0" when the extra is missing.
                addressId = bundle.getString("addressid", "0");
                if (addressType == 0) {
                    msgLayout.setVisibility(View.GONE);
                    img.setImageResource(R.drawable.ic_address_notpass);
                    msgTxt.setText("店铺尚未认证，认证后方可查看商品价格和下单购买");
                    tv_consignee_title.setText("新增店铺");
                    btn_save_consignee.setText("提交审核");
                    isPhoneNumValid = false;
                    // In add mode the phone watcher is attached here, so typing a number enables
                    // the get-code button.
                    et_consigness_edit_phone.addTextChangedListener(mPhoneNumChangeListener);
                } else if (1 == addressType) {
                    isPhoneNumValid = true;
                    tv_consignee_title.setText("编辑地址");
                    btn_save_consignee.setText("提交修改");
                }else {
                    tv_consignee_title.setText("店铺详情");
                }
                // A parcelled AddressInfo wins; the ConsigneeEntity is converted only when no
                // AddressInfo was sent.
                addressInfo = bundle.getParcelable("AddressInfo");
                if (addressInfo == null && bundle.containsKey("ConsigneeEntity")) {
                    addressInfo = toAddressInfo((com.jd.b2b.modle.ConsigneeEntity) bundle.getSerializable("ConsigneeEntity"));
                }
                if (addressInfo != null) {
                    editfourAddress = addressInfo.isHasChanged();
                    setValues();
                } else {
                    // An empty object lets the region picker and save code write into addressInfo
                    // without null checks.
                    addressInfo = new AddressInfo();
                }
                // Verification views are hidden for read-only mode and for addresses whose region
                // was already changed, since no phone change is possible there.
                setHiddenVerificationCodeViews(addressType == 2 || editfourAddress);
                areaChangeTips.setVisibility(editfourAddress && addressType == 1 ? View.VISIBLE : View.GONE);
                if (editfourAddress && addressType == 1) {
                    btn_save_consignee.setVisibility(View.VISIBLE);//此时为提交修改
                }
            }

        }
    }

    /** The address list's row as the form reads an address. */
    private static AddressInfo toAddressInfo(com.jd.b2b.modle.ConsigneeEntity entity) {
        // Copies field by field; the entity's area id and country name fill the county slots, and
        // no bpin is set, so setValues shows an empty shop id for such rows.
        AddressInfo a = new AddressInfo();
        a.setId(String.valueOf(entity.getId()));
        a.setName(entity.getName());
        a.setMobile(entity.getMobile());
        a.setProvinceId(entity.getIdProvince());
        a.setProvinceName(entity.getProvinceName());
        a.setCityId(entity.getIdCity());
        a.setCityName(entity.getCityName());
        a.setCountyId(entity.getIdArea());
        a.setCountyName(entity.getCountryName());
        a.setTownId(entity.getIdTown());
        a.setTownName(entity.getTownName());
        a.setAddressDetail(entity.getAddressDetail());
        a.setStatus(entity.getStatus());
        a.setTips(entity.getTips());
        a.setHasChanged(entity.getHasChanged());
        a.setSalesmanErp(entity.getSalesmanErp());
        a.setSalesmanName(entity.getSalesmanName());
        a.setSalesmanErpSource(entity.getSalesmanErpSource());
        return a;
    }

    /**
     * Binds views and listeners; it runs before initData, which relies on every view field set
     * here.
     */
    private void initView() {
        msgLayout = (LinearLayout) findViewById(R.id.msglayout);
        agreeLayout = (LinearLayout) findViewById(R.id.agree_layout);
        msgTxt = (TextView) findViewById(R.id.msg);
        img = (ImageView) findViewById(R.id.img);
        /* 添加或编辑地址页 */
        ib_consignee_edit_back = (ImageView) findViewById(R.id.ib_title_model_back);
        btn_save_consignee = (Button) findViewById(R.id.btn_save_consignee);
        tv_consignee_title = (TextView) findViewById(R.id.tv_title_model_text);
        et_consigness_edit_name = (EditText) findViewById(R.id.et_consigness_edit_name);
        et_shop_edit_id = (EditText) findViewById(R.id.et_shop_edit_id);
        et_consigness_edit_phone = (EditText) findViewById(R.id.et_consigness_edit_phone);
        shop_address_id_layout = (View) findViewById(R.id.shop_address_id_layout);
        // The shop id row stays hidden until setValues shows it for modes other than adding.
        shop_address_id_layout.setVisibility(View.GONE);
        tip_text = (TextView) findViewById(R.id.tip_text);
        et_consigness_edit_detail_address = (EditText) findViewById(R.id.et_consigness_edit_detail_address);
        et_consigness_edit_detail_address.addTextChangedListener(this);
        et_consigness_edit_detail_address.setOnEditorActionListener(this);
        // Tapping the already-focused field repeats the search for its current text, which reopens
        // the suggestions.
        et_consigness_edit_detail_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchKeyWords(et_consigness_edit_detail_address.getText().toString().trim());
            }
        });
        // Focus starts searching: it unlocks searchKeyWords by setting hasDetailAddrFocus before
        // searching the current text.
        et_consigness_edit_detail_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hasDetailAddrFocus = true;
                    searchKeyWords(et_consigness_edit_detail_address.getText().toString().trim());
                }
            }
        });
        layout_consignee_area = (RelativeLayout) findViewById(R.id.layout_consignee_area);
        tv_consigness_edit_area = (TextView) findViewById(R.id.tv_consigness_edit_area);
        tv_consigness_recommand_area = (TextView) findViewById(R.id.tv_consigness_recommand_area);
        iv_consignee_recommand_arrow = (ImageView) findViewById(R.id.iv_consignee_recommand_arrow);
        scan_close = (ImageView) findViewById(R.id.scan_close);
        scan_close.setOnClickListener(this);
        areaChangeTips = (TextView) findViewById(R.id.area_change_tips);
        agreement = (TextView) findViewById(R.id.agreement);
        agreement.setOnClickListener(this);
        agreeBox = (CheckBox) findViewById(R.id.agree);
        agreeBox.setOnCheckedChangeListener(checkListen);
        // Must run before initData, which calls setHiddenVerificationCodeViews on these views.
        initVerificationCodeViews();
        tv_consigness_recommand_area.setOnClickListener(this);
        layout_consignee_area.setOnClickListener(this);
        ib_consignee_edit_back.setOnClickListener(this);
        btn_save_consignee.setOnClickListener(this);
        clearInput = (ImageView) findViewById(R.id.clear_input);
        clearInput.setOnClickListener(this);
        keywordsListView = (ListView) findViewById(R.id.keyword_list);
        shopContentLayout = (View) findViewById(R.id.shop_content_layout);
        associatedHiddenLayout = (View) findViewById(R.id.associated_hidden_layout);
        associatedListLayout = (View) findViewById(R.id.associated_list_layout);
        associatedListLayout.setVisibility(View.GONE);

        selAddrCancel = (TextView) findViewById(R.id.sel_addr_cancel);
        selAddrConfirm = (TextView) findViewById(R.id.sel_addr_confirm);
        selAddrCancel.setOnClickListener(this);
        selAddrConfirm.setOnClickListener(this);

        // The list view must be bound first, because initAdapter sets the adapter on it.
        initAdapter();
    }

    /**
     * 初始化验证码相关组件
     */
    private void initVerificationCodeViews() {
        mObtainCodeButton = (CountDownButton) findViewById(R.id.btn_get_verification_code);
        mEnterCodeEditText = (EditText) findViewById(R.id.et_enter_verification_code);
        mConfirmCodeButton = (Button) findViewById(R.id.btn_confirm_verification_code);
        mPhoneNumErrorTipsView = (TextView) findViewById(R.id.phone_num_error_tips);
        mConfirmCodeLayout = findViewById(R.id.confirm_verification_layout);

        // The countdown button reports clicks to this activity's onClick, under the get-code id.
        mObtainCodeButton.setCountDownButtonClickListener(this);
        mConfirmCodeButton.setOnClickListener(this);

        mEnterCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The confirm button is enabled only while both the code and the phone field hold
                // non-blank text.
                if (TextUtils.isEmpty(s.toString().trim())
                        || TextUtils.isEmpty(et_consigness_edit_phone.getText().toString().trim()))
                    mConfirmCodeButton.setEnabled(false);
                else
                    mConfirmCodeButton.setEnabled(true);
            }
        });

    }

    /**
     * 设置验证码相关组件的显隐状态
     *
     * @param isHidden 是否隐藏
     */
    private void setHiddenVerificationCodeViews(boolean isHidden) {
        // One visibility value drives every verification view, except the confirm button, which is
        // always set GONE here.
        int visibility = isHidden ? View.GONE : View.VISIBLE;
        mObtainCodeButton.setVisibility(visibility);
        mEnterCodeEditText.setVisibility(visibility);
        mConfirmCodeButton.setVisibility(View.GONE);
        mConfirmCodeLayout.setVisibility(visibility);
        // The error tip is only hidden here, never shown; it is made visible only by a failed
        // verification.
        if (isHidden) mPhoneNumErrorTipsView.setVisibility(visibility);
        // The agreement row follows the verification views only when adding; every other mode
        // hides it.
        if (addressType == 0) {
            agreeLayout.setVisibility(visibility);
        } else {
            agreeLayout.setVisibility(View.GONE);
        }
        clearInput.setVisibility(visibility);
    }

    /**
     * 停用验证码相关组件
     */
    private void disableVerificationCodeViews() {
        // After a successful verification the countdown stops and both the code field and the
        // phone field stop taking focus, so the verified number cannot be edited.
        mObtainCodeButton.reset(false);
        mConfirmCodeButton.setEnabled(false);
        mEnterCodeEditText.setFocusable(false);
        mEnterCodeEditText.setFocusableInTouchMode(false);
        et_consigness_edit_phone.setFocusable(false);
        et_consigness_edit_phone.setFocusableInTouchMode(false);
    }

    /**
     * 设置地址的值
     */
    private void setValues() {
        // Fills the form from addressInfo and applies the mode's locks; the status banner shows
        // only in read-only mode.
        msgLayout.setVisibility(addressType == 2 ? View.VISIBLE : View.GONE);
        // Status 2, 5 and -1 show the not-passed icon on red, 3 and 4 the passed icon on green,
        // and each of these keeps the save button visible.
        switch (addressInfo.getStatus()) {
            case 2:
                btn_save_consignee.setVisibility(View.VISIBLE);
                img.setImageResource(R.drawable.ic_address_notpass);
                msgLayout.setBackgroundColor(getResources().getColor(R.color.address_red_bg));
                msgTxt.setTextColor(getResources().getColor(R.color.font_B_highlight_color_red));
                break;
            case 3:
                btn_save_consignee.setVisibility(View.VISIBLE);
                img.setImageResource(R.drawable.ic_address_passed);
                msgLayout.setBackgroundColor(getResources().getColor(R.color.address_green_bg));
                msgTxt.setTextColor(getResources().getColor(R.color.address_green_txt));
                break;
            case 4:
                btn_save_consignee.setVisibility(View.VISIBLE);
                img.setImageResource(R.drawable.ic_address_passed);
                msgLayout.setBackgroundColor(getResources().getColor(R.color.address_green_bg));
                msgTxt.setTextColor(getResources().getColor(R.color.address_green_txt));
                break;
            case 5:
                btn_save_consignee.setVisibility(View.VISIBLE);
                img.setImageResource(R.drawable.ic_address_notpass);
                msgLayout.setBackgroundColor(getResources().getColor(R.color.address_red_bg));
                msgTxt.setTextColor(getResources().getColor(R.color.font_B_highlight_color_red));
                break;
            case -1:
                btn_save_consignee.setVisibility(View.VISIBLE);
                img.setImageResource(R.drawable.ic_address_notpass);
                msgLayout.setBackgroundColor(getResources().getColor(R.color.address_red_bg));
                msgTxt.setTextColor(getResources().getColor(R.color.font_B_highlight_color_red));
                break;
            // Any other status hides the save button and shows the passing icon on orange.
            default:
                btn_save_consignee.setVisibility(View.GONE);
                img.setImageResource(R.drawable.ic_address_passing);
                msgLayout.setBackgroundColor(getResources().getColor(R.color.address_orerage_bg));
                msgTxt.setTextColor(getResources().getColor(R.color.address_orerage_txt));
                break;
        }
        msgTxt.setText(addressInfo.getTips());
        if (!TextUtils.isEmpty(addressInfo.getTips()))
            tip_text.setText(addressInfo.getTips());
        et_consigness_edit_name.setText(addressInfo.getName() == null ? "" : addressInfo.getName());
        et_shop_edit_id.setText(TextUtils.isEmpty(addressInfo.getBpin())?"":addressInfo.getBpin());
        et_consigness_edit_detail_address.setText(addressInfo.getAddressDetail() == null ? ""
                : addressInfo.getAddressDetail());
        // The clear icon appears only when the loaded detail address is non-empty.
        clearInput.setVisibility(TextUtils.isEmpty(et_consigness_edit_detail_address.getText().toString()) ? View.INVISIBLE : View.VISIBLE);

        // A null mobile becomes an empty string, and this becomes the number submitted unless
        // checkInput replaces it.
        orignalPhonenum = addressInfo.getMobile() == null ? "" : addressInfo.getMobile();
        et_consigness_edit_phone.setText(orignalPhonenum);
        // Attached after setText, so loading the stored number does not run the asterisk check.
        et_consigness_edit_phone.addTextChangedListener(mPhoneNumChangeListener);
        String area = "";
        // Names are joined directly and any "null" text is removed, so province "A", city "B" and
        // a null county give "ABnull", shown as "AB".
        if (TextUtils.isEmpty(addressInfo.getTownName())) {
            area = addressInfo.getProvinceName() + addressInfo.getCityName()
                    + addressInfo.getCountyName();
        } else {
            area = addressInfo.getProvinceName() + addressInfo.getCityName()
                    + addressInfo.getCountyName() + addressInfo.getTownName();
        }
        if (!TextUtils.isEmpty(area))
            tv_consigness_edit_area.setText(area.replaceAll("null", ""));


        // Region-changed addresses lock every text field and the scan entry, keeping only the
        // region row usable.
        if (editfourAddress) {
            et_shop_edit_id.setEnabled(false);
            et_shop_edit_id.setFocusable(false);
            et_consigness_edit_name.setEnabled(false);
            et_consigness_edit_name.setFocusable(false);
            et_consigness_edit_phone.setEnabled(false);
            et_consigness_edit_phone.setFocusable(false);
            et_consigness_edit_detail_address.setEnabled(false);
            et_consigness_edit_detail_address.setFocusable(false);
            tv_consigness_recommand_area.setClickable(false);
            scan_close.setClickable(false);
            et_consigness_edit_name.setTextColor(getResources().getColor(R.color.button_consignee_gray));
            et_shop_edit_id.setTextColor(getResources().getColor(R.color.button_consignee_gray));
            et_consigness_edit_phone.setTextColor(getResources().getColor(R.color.button_consignee_gray));
            et_consigness_edit_detail_address.setTextColor(getResources().getColor(R.color.button_consignee_gray));
            tv_consigness_recommand_area.setTextColor(getResources().getColor(R.color.button_consignee_gray));
        }

        // Read-only mode also blocks the region row and hides save; initchangeAccountManagerView
        // may reopen the scan entry afterwards.
        if (addressType == 2) {
            btn_save_consignee.setVisibility(View.GONE);
            et_consigness_edit_name.setEnabled(false);
            et_consigness_edit_name.setFocusable(false);
            et_consigness_edit_phone.setEnabled(false);
            et_consigness_edit_phone.setFocusable(false);
            et_consigness_edit_detail_address.setEnabled(false);
            et_consigness_edit_detail_address.setFocusable(false);
            tv_consigness_edit_area.setClickable(false);
            layout_consignee_area.setClickable(false);
            tv_consigness_recommand_area.setClickable(false);
            scan_close.setClickable(false);
        }

        // Salesman values fall back to empty strings so later sends and setScanResult never see
        // null here.
        if (!TextUtils.isEmpty(addressInfo.getSalesmanName())) {
            name = addressInfo.getSalesmanName();
        } else {
            name = "";
        }

        if (!TextUtils.isEmpty(addressInfo.getSalesmanErp())) {
            salesmanErp = addressInfo.getSalesmanErp();
        } else {
            salesmanErp = "";
        }

        if (!TextUtils.isEmpty(addressInfo.getSalesmanErpSource())) {
            salesmanErpSource = addressInfo.getSalesmanErpSource();
        } else {
            salesmanErpSource = "";
        }

        // The shop id row is shown but never editable outside add mode, and only edit mode greys
        // its text.
        if (addressType == 0) {
            shop_address_id_layout.setVisibility(View.GONE);
        } else {
            shop_address_id_layout.setVisibility(View.VISIBLE);
            et_shop_edit_id.setEnabled(false);
            et_shop_edit_id.setFocusable(false);
            if (addressType == 1){
                et_shop_edit_id.setTextColor(getResources().getColor(R.color.button_consignee_gray));
            }
        }

        // Shows the stored salesman name, if any, in the scan field.
        setScanResult(true);

        // Must run last: for account-manager changes it makes the scan entry clickable again after
        // the read-only block above turned it off.
        initchangeAccountManagerView();
    }

    /**
     * In the account-manager case every field is greyed except the scan entry, which turns dark
     * and clickable as the only thing the user can change.
     */
    private void initchangeAccountManagerView(){
        if(canChangeAccountManager()){
            et_consigness_edit_name.setTextColor(getResources().getColor(R.color.button_consignee_gray));
            et_shop_edit_id.setTextColor(getResources().getColor(R.color.button_consignee_gray));
            et_consigness_edit_phone.setTextColor(getResources().getColor(R.color.button_consignee_gray));
            tv_consigness_edit_area.setTextColor(getResources().getColor(R.color.button_consignee_gray));
            et_consigness_edit_detail_address.setTextColor(getResources().getColor(R.color.button_consignee_gray));
            tv_consigness_recommand_area.setTextColor(getResources().getColor(R.color.black_515151));
            tv_consigness_recommand_area.setClickable(true);
        }
    }

    /**
     * Used both as the request code and as the "from" extra for the scanner; onActivityResult
     * matches it.
     */
    public static final int SCAN_CODE = 222;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_title_model_back:// 返回
                backAction();
                break;
            case R.id.btn_save_consignee:// 保存
                // An account-manager change sends its own request and consumes the click, so no
                // address save follows.
                if(changeAccountManager()){
                    return;
                }
                // With a changed region the fields are locked, so only the region text is checked;
                // otherwise checkInput checks every field and the code.
                if (editfourAddress) {
                    String edit_area = tv_consigness_edit_area.getText().toString();
                    if (edit_area == null || "".equals(edit_area)) {
                        ToastUtils.showToast("所在地区不能为空");
                        return;
                    }
                } else {
                    boolean b = checkInput();
                    if (b == false) {
                        return;
                    }
                }
                // 保存
                hideSoftInput();
                // Reached only after the checks pass, and after hiding the keyboard.
                saveOrUpdateAction();
                break;
            case R.id.layout_consignee_area:// 所在地区
                // The area picker is opened only with a network; its result returns under request
                // code 0.
                if (NetUtils.isNetworkAvailable()) {
                    Intent intent = new Intent(getApplicationContext(), ConsigneeAreaActivity.class);
                    startActivityForResult(intent, 0);
                } else {
                    ToastUtils.showToast("网络出错，请检查网络配置！");
                }
                break;
            case R.id.tv_consigness_recommand_area:
                Intent intent = new Intent(this, ScanCodeActivity.class);
                intent.putExtra("from", SCAN_CODE);
                startActivityForResult(intent, SCAN_CODE);
                break;
            case R.id.scan_close:
                deletScanResult();
                break;
            // Clearing the text also fires onTextChanged, which empties the list and searches "",
            // and getAssociatedAddr then hides the list.
            case R.id.clear_input:
                clearInput.setVisibility(View.INVISIBLE);
                et_consigness_edit_detail_address.setText("");
                scrollView(false);
                break;
            case R.id.sel_addr_cancel:
            // Cancel and confirm both just close the list, since a choice is applied when its row
            // is tapped.
            case R.id.sel_addr_confirm:
                scrollView(false);
                break;
            case R.id.agreement:
                // The agreement URL is fetched first when it is still empty; Configlinstener then
                // opens it.
                if (TextUtils.isEmpty(CommonVariables.PROTOCOL_Url_JD_ZGB)) {
                    //如果接口地址没有请求成功过，调用接口取得地址再显示
                    HttpUtil.getConfig(new Configlinstener(), ShopAddOrEditActivity.this);
                } else {//如果接口地址请求成功过了，则直接访问
                    toM(CommonVariables.PROTOCOL_Url_JD_ZGB, "京东掌柜宝用户服务协议", false, false, 0);
                }
                break;
            // Asks the server to send a code to the typed number; the reply goes through
            // parseResponse with VALIDATE_SEND.
            case R.id.btn_get_verification_code://获取验证码
                obtainVerificationCode(et_consigness_edit_phone.getText().toString());
                break;
            case R.id.btn_confirm_verification_code://校验验证码
                // Checks the typed code against the typed number; the reply goes through
                // parseResponse with VALIDATE_RECEIVE.
                confirmVerificationCode(et_consigness_edit_phone.getText().toString(), mEnterCodeEditText.getText().toString());
                break;
            default:
                break;
        }
    }

    private boolean canChangeAccountManager(){
        // True only for a loaded address with status 7 shown in read-only mode.
        return addressInfo!=null && addressInfo.status == 7 && addressType ==2;
    }

    private boolean changeAccountManager(){
        if(canChangeAccountManager()){

            // Sends the store id, area id and the scanned salesman id; it returns true at once,
            // before any reply.
            HttpUtil.changeAccountManager(ShopAddOrEditActivity.this,addressInfo.storeId + "",addressInfo.appAreaId,salesmanErp,new HttpGroup.OnCommonListener() {
                @Override
                public void onEnd(HttpGroup.HttpResponse httpResponse) {
                    try{
                        // Any non-empty message in the reply is shown and closes the page; an
                        // empty message, a parse exception or a network error shows the failure
                        // toast.
                        ResponseChangeAccountManager bean = GsonUtil.GsonToBean(httpResponse.getString(), ResponseChangeAccountManager.class);
                        String msg = bean.getMessage();
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showToast(msg);
                            finish();
                            return;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    ToastUtils.showToast("客户经理变更失败");
                }

                @Override
                public void onError(HttpGroup.HttpError httpError) {
                    ToastUtils.showToast("客户经理变更失败");
                }

                @Override
                public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A typed change clears the old rows right away and then asks for new ones, subject to the
        // focus and interval checks in searchKeyWords.
        if (!listItemClicked) {
            String keywords = s.toString().trim();
            dataList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            searchKeyWords(keywords);
        } else {
            // The change came from a tapped suggestion, so the flag is used up and no search runs.
            listItemClicked = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear icon follows the field: hidden when empty, shown otherwise.
        clearInput.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Queries suggestions for the keywords within the chosen region; the rows are appended to
     * dataList and the list slides in only when at least one row arrived.
     */
    private void getAssociatedAddr(final String keywords) {
        if (TextUtils.isEmpty(keywords)) {
            switchView(false);
            return;
        }

        // Province, city and county names must all be set, so nothing is suggested before a region
        // is picked.
        if (TextUtils.isEmpty(addressInfo.getProvinceName()) || TextUtils.isEmpty(addressInfo.getCityName())
                || TextUtils.isEmpty(addressInfo.getCountyName())) {
            switchView(false);
            return;
        }
        HttpGroup.OnCommonListener onCommonListener = new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                try {
                    AssociateAddrBean bean = GsonUtil.GsonToBean(httpResponse.getString(), AssociateAddrBean.class);
                    // Only code "0" with a non-null list adds rows; any other reply, a network
                    // error or an exception leaves the list as it is.
                    if (bean != null && bean.getCode().equals("0")) {
                        if (bean.getData() != null && bean.getData().getAddressAssociateList() != null) {
                            dataList.addAll(bean.getData().getAddressAssociateList());
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            if (dataList.size() > 0) {
                                scrollView(true);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {

            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }
        };

        AuthRequest.associateAddrRequest(onCommonListener,
                this, keywords, addressInfo.getProvinceName(), addressInfo.getCityName(), addressInfo.getCountyName());
    }

    /**
     * Wraps the first match of key in a colour tag; target "ABCD" with key "BC" becomes "A", a red
     * "BC", then "D". A target without the key is returned unchanged.
     */
    private CharSequence searchAndMatch(String target, String key) {
        if (target != null && target.contains(key)) {
            int startIndex = target.indexOf(key);
            int keyLen = key.length();
            String preTarget = target.substring(0, startIndex);
            String curTarget = target.substring(startIndex, startIndex + keyLen);
            String postTarget = target.substring(startIndex + keyLen, target.length());
            return Html.fromHtml(preTarget + "<font color=#ff5745>" + curTarget + "</font>" + postTarget);
        }

        return target;
    }

    private void initAdapter() {
        adapter = new CommonBaseAdapter<AddressAssociateListBean>(ShopAddOrEditActivity.this, dataList, R.layout.associate_addr_list_item) {
            @Override
            public void convert(ViewHolder holder, final AddressAssociateListBean item, int position) {
                // Each row highlights the current field text inside the title and shows the
                // address beneath it.
                holder.setText(R.id.location_title, searchAndMatch(item.getTitle(),
                        ShopAddOrEditActivity.this.et_consigness_edit_detail_address.getText().toString().trim()))
                        .setText(R.id.location_addr, item.getAddress())
                        .setOnClickListener(R.id.list_item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Must be set before setText, because setText fires onTextChanged
                                // at once.
                                listItemClicked = true;
                                // The address comes first and the title after it with no
                                // separator, so address "X Road" and title "No.5" give "X
                                // RoadNo.5"; a null address adds nothing.
                                String addr = (TextUtils.isEmpty(item.getAddress()) ? "" : item.getAddress()) + item.getTitle();
                                et_consigness_edit_detail_address.setText(addr);
                                // Moves the cursor to the end of the inserted text.
                                et_consigness_edit_detail_address.setSelection(et_consigness_edit_detail_address.getText().toString().length());
                                scrollView(false);
                            }
                        });
            }
        };

        keywordsListView.setAdapter(adapter);
    }

    private void searchKeyWords(String keywords) {
        // No search happens before the field has had focus once.
        if (!hasDetailAddrFocus) return;
        curSearchMills = System.currentTimeMillis();
        // Only attempts more than 300 ms after the previous attempt search, and every attempt
        // resets the timer, so steady fast typing defers searching until a pause.
        if (curSearchMills - lastSearchMills > SEARCH_INTERVAL) {
            getAssociatedAddr(keywords);
        }
        lastSearchMills = curSearchMills;
    }

    private void adjustViewPos() {
        if (this.associatedListLayout.getVisibility() == View.VISIBLE) {
            // The list fills the visible window minus 168 dp; at density 3 with frame bottom 1100
            // this is 1100 - 504 = 596 px. A result of 0 or less keeps the old height.
            int height = rectBottom - DensityUtil.dip2px(this, 168);
            if (height > 0) {
                ViewGroup.LayoutParams params = this.associatedListLayout.getLayoutParams();
                params.height = height;
                this.associatedListLayout.setLayoutParams(params);
            }
        }
    }

    private void scrollView(boolean isShow) {
        // 是否已经滑动
        boolean hasScrolled = Math.abs(shopContentLayout.getScrollY()) < 100 ? false : true;
        if (isShow) {
            if (!hasScrolled) {
                scrollToYPos(shopContentLayout, 0, scrollHeight);
            }
            // Showing the list slides the content up to the region row, hides the placeholder and
            // jumps the list to its first row.
            associatedListLayout.setVisibility(View.VISIBLE);
            this.associatedHiddenLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            this.keywordsListView.smoothScrollToPosition(0);
        } else {
            if (hasScrolled) {
                scrollToYPos(shopContentLayout, scrollHeight, 0);
            }
            associatedListLayout.setVisibility(View.GONE);
            this.associatedHiddenLayout.setVisibility(View.VISIBLE);
            // Hiding the list slides the content back down and drops all rows.
            dataList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike scrollView, this only swaps the list and placeholder; it neither scrolls the content
     * nor clears the rows.
     */
    private void switchView(boolean isShow) {
        if (isShow) {
            associatedListLayout.setVisibility(View.VISIBLE);
            this.associatedHiddenLayout.setVisibility(View.GONE);
        } else {
            associatedListLayout.setVisibility(View.GONE);
            this.associatedHiddenLayout.setVisibility(View.VISIBLE);
        }
    }

    private void scrollToYPos(final View view, int starty, int endy) {
        // Animates the view's vertical scroll from starty to endy over 250 ms, setting the
        // position on each frame.
        ValueAnimator animator = ValueAnimator.ofInt(starty, endy);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private static String getRandomString(int length) {
        // Builds the string by drawing length characters uniformly from lowercase letters and
        // digits; a length of 0 gives an empty string.
        String str = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(str.length());
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves the editor action to the platform's default handling.
        return false;
    }

    /**
     * 清除扫码结果
     */
    private void deletScanResult() {
        // Drops the scanned salesman; the source becomes null rather than empty, and that null is
        // what the next save sends.
        name = "";
        salesmanErp = "";
        salesmanErpSource = null;
        setScanResult(false);
    }

    /**
     * 获取地址信息
     *
     * @param params
     */
    private void getAddress(HashMap<String, String> params) {
        // Fetches an address by the given parameters; the reply flows through DataAddresslinstener
        // into parseAddress.
        CityRequest.getAddressIdjson(new DataAddresslinstener(), this, params);
    }


    /**
     * 解析地址信息
     *
     * @param json
     */
    private void parseAddress(JSONObject json) {
        // Reads the first address in the reply into a new AddressInfo and redraws the form; any
        // exception is printed and leaves the form as it was.
        try {

            String code = json.getString("code");
            JSONObject data = json.isNull("data") ? null : json
                    .getJSONObject("data");
            if ("0".equals(code) && data != null) {
                // The address array is taken from "addressList" and, when that is missing, from
                // "setDefaultAddress"."addressVOList".
                JSONArray addressList = data.isNull("addressList") ? null
                        : data.getJSONArray("addressList");

                if (addressList == null) {
                    JSONObject setDefaultAddress = data.isNull("setDefaultAddress") ? null : data.getJSONObject("setDefaultAddress");
                    if (setDefaultAddress != null)
                        addressList = setDefaultAddress.isNull("addressVOList") ? null : setDefaultAddress.getJSONArray("addressVOList");
                }

                // When neither array exists, addressList is null here and the exception is caught
                // below, so nothing changes.
                JSONObject jAddress = addressList.getJSONObject(0);
                if (jAddress != null) {
                    int address_id = -1;
                    String address_id_s = "";
                    int provinceId = -1;
                    int cityId = -1;
                    int countyId = -1;
                    int townId = -1;
                    int status = -1;
                    String mobile = "";
                    String name = "";
                    String cityName = "";
                    String provinceName = "";
                    String countyName = "";
                    String statusStr = "";
                    String addressDetail = "";
                    String fullAddress = "";
                    String tips = "";
                    String showStatusStr = "";
                    String salesmanErp = "";
                    String salesmanName = "";
                    String originStr = "";
                    String bpin = "";
                    boolean isDefault = false;
                    boolean isCanUpdate = false;
                    boolean hasChanged = false;
                    // Each missing or null field falls back to -1 for numbers, "" for text and
                    // false for flags.
                    address_id = jAddress.isNull("id") ? -1
                            : jAddress.getInt("id");
                    provinceId = jAddress.isNull("provinceId") ? -1
                            : jAddress.getInt("provinceId");
                    cityId = jAddress.isNull("cityId") ? -1 : jAddress
                            .getInt("cityId");
                    countyId = jAddress.isNull("countyId") ? -1 : jAddress
                            .getInt("countyId");
                    townId = jAddress.isNull("townId") ? -1 : jAddress
                            .getInt("townId");
                    status = jAddress.isNull("status") ? -1 : jAddress
                            .getInt("status");

                    mobile = jAddress.isNull("mobile") ? "" : jAddress
                            .getString("mobile");
                    name = jAddress.isNull("name") ? "" : jAddress
                            .getString("name");
                    cityName = jAddress.isNull("cityName") ? "" : jAddress
                            .getString("cityName");
                    provinceName = jAddress.isNull("provinceName") ? ""
                            : jAddress.getString("provinceName");
                    countyName = jAddress.isNull("countyName") ? ""
                            : jAddress.getString("countyName");
                    statusStr = jAddress.isNull("statusStr") ? "" : jAddress
                            .getString("statusStr");
                    addressDetail = jAddress.isNull("addressDetail") ? ""
                            : jAddress.getString("addressDetail");
                    fullAddress = jAddress.isNull("fullAddress") ? "" : jAddress
                            .getString("fullAddress");
                    tips = jAddress.isNull("tips") ? "" : jAddress
                            .getString("tips");
                    showStatusStr = jAddress.isNull("showStatusStr") ? ""
                            : jAddress.getString("showStatusStr");
                    salesmanErp = jAddress.isNull("salesmanErp") ? "" : jAddress.getString("salesmanErp");
                    salesmanName = jAddress.isNull("salesmanName") ? "" : jAddress.getString("salesmanName");
                    bpin = jAddress.isNull("bpin") ? "" : jAddress.getString("bpin");
                    isDefault = jAddress.isNull("addressDefault") ? false : jAddress.getBoolean("addressDefault");
                    isCanUpdate = jAddress.isNull("isCanUpdate") ? false
                            : jAddress.getBoolean("isCanUpdate");
                    originStr = jAddress.isNull("salesmanErpSource") ? "" : jAddress.getString("salesmanErpSource");
                    hasChanged = jAddress.isNull("hasChanged") ? false : jAddress.getBoolean("hasChanged");
                    editfourAddress = hasChanged;//是否编辑过四级地址的标记
                    address_id_s = address_id + "";
                    AddressInfo a = new AddressInfo();
                    a.setCityName(cityName);
                    a.setProvinceName(provinceName);
                    a.setMobile(mobile);
                    a.setAddressDetail(addressDetail);
                    a.setFullAddress(fullAddress);
                    a.setProvinceId(provinceId);
                    a.setCityId(cityId);
                    a.setCountyId(countyId);
                    a.setTownId(townId);
                    a.setName(name);
                    a.setTips(tips);
                    a.setShowStatusStr(showStatusStr);
                    a.setStatusStr(statusStr);
                    a.setId(address_id_s);
                    a.setStatus(status);
                    a.setCountyName(countyName);
                    a.setAddressDefault(isDefault);
                    a.setCanUpdate(isCanUpdate);
                    a.setSalesmanErp(salesmanErp);
                    a.setSalesmanName(salesmanName);
                    a.setSalesmanErpSource(originStr);
                    a.setHasChanged(hasChanged);
                    a.setBpin(bpin);
                    // The parsed address replaces the old one before setValues and the view
                    // toggles read from it.
                    addressInfo = a;
                    editfourAddress = addressInfo.isHasChanged();
                    setValues();
                    setHiddenVerificationCodeViews(addressType == 2 || editfourAddress);
                    areaChangeTips.setVisibility(editfourAddress && addressType == 1 ? View.VISIBLE : View.GONE);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the server config list, keeps the two agreement URLs in shared static fields, then
     * opens the agreement page.
     */
    public class Configlinstener implements HttpGroup.OnCommonListener {
        @Override
        public void onEnd(final HttpGroup.HttpResponse httpResponse) {
            JSONObjectProxy json = httpResponse.getJSONObject();
            if (json == null)
                return;

            ServerConfig bean = new ServerConfig(json);
            if (bean.getData() != null && bean.getData().getServerConfigslist() != null) {
                ArrayList<ServerConfig.ServerConfigs> ls = bean.getData().getServerConfigslist();
                // Entries named "registerAgreementUrl" and "zgburl" set the two URLs; any other
                // name is ignored, and a later duplicate overwrites an earlier one.
                for (int i = 0; i < ls.size(); i++) {
                    if ("registerAgreementUrl".equals(ls.get(i).getName())) {
                        CommonVariables.PROTOCOL_Url_JD = ls.get(i).getValue();
                    } else if ("zgburl".equals(ls.get(i).getName())) {
                        CommonVariables.PROTOCOL_Url_JD_ZGB = ls.get(i).getValue();
                    }
                }
            }

            // Posted to the activity's handler so the page opens on its thread; it opens whatever
            // the field now holds, even if no entry matched.
            ShopAddOrEditActivity.this.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    toM(CommonVariables.PROTOCOL_Url_JD_ZGB, "京东掌柜宝用户服务协议", false, false, 0);
                }
            });
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        }
    }

    /**
     * Hands the address reply to parseAddress; a null body or an error does nothing.
     */
    public class DataAddresslinstener implements HttpGroup.OnCommonListener {
        @Override
        public void onEnd(final HttpGroup.HttpResponse httpResponse) {
            JSONObjectProxy json = httpResponse.getJSONObject();
            if (json == null)
                return;

            parseAddress(json);
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        }
    }

    /**
     * 验证校验
     *
     * @return
     */
    private boolean checkEmpty() {
        // Returns true only when every field is empty and the agreement box is unchecked, so back
        // can close without asking.
        String name = et_consigness_edit_name.getText().toString();
        String phone = et_consigness_edit_phone.getText().toString().trim();
        String address = et_consigness_edit_detail_address.getText().toString();
        String area = tv_consigness_edit_area.getText().toString();
        String area_r = tv_consigness_recommand_area.getText().toString();
        boolean istrue = agreeBox.isChecked();

        // The scanned salesman name counts as input, just as the typed fields do.
        if (!TextUtils.isEmpty(name) || !TextUtils.isEmpty(phone)
                || !TextUtils.isEmpty(address) || !TextUtils.isEmpty(area) || !TextUtils.isEmpty(area_r) || istrue) {
            return false;
        }
        return true;
    }

    /**
     * 输入验证
     *
     * @return
     */
    private boolean checkInput() {
        // 收件人
        String to = et_consigness_edit_name.getText().toString();
        // Checks run in form order and stop at the first failure, each with its own toast.
        if (to == null || "".equals(to)) {
            ToastUtils.showToast("收货人姓名不能为空");
            return false;
        } else if (!isValidConsignee(to)) {
            ToastUtils.showToast("输入内容有非法字符");
            return false;
        }
        // 联系电话
        String mobile = et_consigness_edit_phone.getText().toString().trim();
        if (mobile == null || "".equals(mobile)) {
            ToastUtils.showToast("手机号码不能为空");
            return false;
        }
        // 验证码不能为空
        if (TextUtils.isEmpty(mEnterCodeEditText.getText().toString().trim())) {
            ToastUtils.showToast("验证码不能为空");
            return false;
        }
        if (orignalPhonenum == null) {
            orignalPhonenum = "";
        }
        // The typed number replaces the stored one before the later checks, so it is kept even if
        // a later check fails.
        orignalPhonenum = mobile;
        String edit_area = tv_consigness_edit_area.getText().toString();
        if (edit_area == null || "".equals(edit_area)) {
            ToastUtils.showToast("请选择所在地区");
            return false;
        }
        String detailAddress = et_consigness_edit_detail_address.getText().toString();
        if (detailAddress == null || "".equals(detailAddress)) {
            ToastUtils.showToast("请填写详细地址");
            return false;
        }

        // The agreement box only matters when adding.
        if (!agreeBox.isChecked() && addressType == 0) {
            ToastUtils.showToast("请勾选京东掌柜宝用户服务协议");
            return false;
        }
        return true;
    }

    private boolean isValidConsignee(String consignee) {
        if (TextUtils.isEmpty(consignee))
            return false;
        // Accepts only ASCII letters, digits and CJK characters U+4E00 to U+9FA5, so "abc12"
        // passes and "ab c" fails on its space.
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9\\u4E00-\\u9FA5]+$");
        Matcher matcher = pattern.matcher(consignee);
        return matcher.matches();
    }

    /**
     * 保存地址或更新
     */
    private void saveOrUpdateAction() {
        // Builds both save requests from the form; the reply goes to Datalinstener.
        String validateCode = mEnterCodeEditText.getText().toString().trim();
        String consigneeName = et_consigness_edit_name.getText().toString().trim();
        String detailAddressWithTown = et_consigness_edit_detail_address.getText().toString().trim();
        addressInfo.salesmanErp = salesmanErp;
        // The stored detail joins the region names and the typed text, with a null town left out:
        // "A", "B", "C" and "No.5" give "ABCNo.5". The request itself sends only the typed text.
        String addressDetail =
                (addressInfo.getProvinceName() + addressInfo.getCityName()
                        + addressInfo.getCountyName()
                        + (addressInfo.getTownName() == null ? "" : addressInfo.getTownName())
                        + detailAddressWithTown);
        addressInfo.setAddressDetail(addressDetail);
        long addressID = TextUtils.isEmpty(addressInfo.getId()) ? 0 : Long
                .parseLong(addressInfo.getId());
        // Adding always sends type 18, and consigneeName is passed twice.
        if (addressType == 0) {
            //添加地址
            CityRequest.saveNewAddress(new Datalinstener(), this, addressInfo.bpin, consigneeName, 18,
                    addressID, orignalPhonenum, addressInfo.getProvinceId(),
                    addressInfo.getCityId(), addressInfo.getCountyId(), addressInfo.getTownId(),
                    consigneeName, detailAddressWithTown, "", "", true, addressInfo.salesmanErp, salesmanErpSource, validateCode);

        } else if (addressType == 1) {
            // Editing sends type 14, or 18 when the region was already changed; read-only mode
            // sends nothing.
            int type = 14;
            if (editfourAddress) {
                type = 18;
            }

            CityRequest.saveEditAddress(new Datalinstener(), this, addressInfo.bpin,
                    consigneeName, type, addressID, orignalPhonenum,
                    addressInfo.getProvinceId(), addressInfo.getCityId(),
                    addressInfo.getCountyId(), addressInfo.getTownId(), consigneeName,
                    detailAddressWithTown, "", "", true, addressInfo.salesmanErp, salesmanErpSource, validateCode);

        }
    }

    /**
     * 地址数据提交
     */
    public class Datalinstener implements HttpGroup.OnCommonListener {
        /**
         * Hands the save reply to parseNewAddress; a null body or a network error does nothing.
         */
        @Override
        public void onEnd(final HttpGroup.HttpResponse httpResponse) {
            JSONObjectProxy json = httpResponse.getJSONObject();
            if (json == null)
                return;

            parseNewAddress(json);
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {

        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        }
    }

    private void parseNewAddress(JSONObject json) {
        try {

            // A server message is shown whenever present; "success" then picks between the SUCCESS
            // message and the resultCode handling.
            String code = json.getString("code");
            JSONObject data = json.isNull("data") ? null : json
                    .getJSONObject("data");
            if ("0".equals(code) && data != null) {
                String message = data.isNull("message") ? "" : data.getString("message");
                if (!"".equals(message)) {
                    ToastUtils.showToast(message);
                }

                // A missing "success" key throws, and the catch posts FAILURE.
                if (data.getBoolean("success")) {
                    handlerAddress.obtainMessage(SUCCESS)
                            .sendToTarget();
                } else {
                    String resultCode = data.optString("resultCode");
                    if (!TextUtils.isEmpty(resultCode)) {
                        // For resultCode "E0050" the region text is cleared and the clear button
                        // clicked, which empties the detail address and closes the suggestions.
                        if ("E0050".equals(resultCode)) {
                            tv_consigness_edit_area.setText("");
                            clearInput.performClick();
                        }
                    }
                }

            } else {
                // A non-"0" code or a missing data object posts FAILURE.
                handlerAddress.obtainMessage(FAILURE)
                        .sendToTarget();
            }
        } catch (Exception e) {
            handlerAddress.obtainMessage(FAILURE)
                    .sendToTarget();
        }
    }

    /**
     * 返回操作
     */
    private void backAction() {
        // Only add mode may ask before leaving; the other modes always close at once.
        if (addressType == 0) {
            if (checkEmpty()) {
                hideSoftInput();
                finish();
            } else {
                // Once a submit succeeded with getValue set, back closes the page without the
                // exit dialog.
                if(commitUpdate){//提交更新
                    hideSoftInput();
                    finish();
                    return;
                }
                AuthInfoDialog.showExitDialog(ShopAddOrEditActivity.this,new AlertDialogFragment.OnDialogButtonClickListener(){
                    @Override
                    public void onButtonClick(int which) {
                        // Only the dialog's button 1 closes the page.
                        if (which == 1) {
                            hideSoftInput();
                            finish();
                        }
                    }
                },"退出将无法保存编辑内容，是否确定要退出");


            }
        } else {
            hideSoftInput();
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        // The hardware back key follows the same rules as the title's back arrow.
        backAction();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep running after the screen is gone.
        if (mObtainCodeButton != null) mObtainCodeButton.cancel();
    }

    private CompoundButton.OnCheckedChangeListener checkListen = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        }
    };

    /**
     * With isShow true and a name, the name replaces the arrow with a close icon; any other case
     * clears the text and restores the arrow.
     */
    private void setScanResult(boolean isShow) {
        if (isShow) {
            if (!TextUtils.isEmpty(name)) {
                if (iv_consignee_recommand_arrow != null && scan_close != null && tv_consigness_recommand_area != null) {
                    iv_consignee_recommand_arrow.setVisibility(View.GONE);
                    scan_close.setVisibility(View.VISIBLE);
                    tv_consigness_recommand_area.setText(name);
                }
            } else {
                if (iv_consignee_recommand_arrow != null && scan_close != null && tv_consigness_recommand_area != null) {
                    iv_consignee_recommand_arrow.setVisibility(View.VISIBLE);
                    scan_close.setVisibility(View.GONE);
                    tv_consigness_recommand_area.setText("");
                }
            }
        } else {
            if (iv_consignee_recommand_arrow != null && scan_close != null && tv_consigness_recommand_area != null) {
                iv_consignee_recommand_arrow.setVisibility(View.VISIBLE);
                scan_close.setVisibility(View.GONE);
                tv_consigness_recommand_area.setText("");
            }
        }
    }

    /**
     * Receives scan and verification results from the network callbacks; being built with the
     * activity, it runs them on the activity's main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A successful scan shows the save button, relabelled for a change submit, when an
                // account-manager change is possible, then shows the name.
                case 3:
                    if (canChangeAccountManager()) {
                        btn_save_consignee.setVisibility(View.VISIBLE);
                        btn_save_consignee.setText("提交修改");
                    }
                    setScanResult(true);
                    break;
                case 4:
                    setScanResult(false);
                    break;
                case VALIDATE_CODE_SUCCESS:
                    try {
                        // obj carries VALIDATE_SEND or VALIDATE_RECEIVE; sending only reports that
                        // a code went out, while a matching code also locks the phone field.
                        int type = Integer.parseInt(String.valueOf(msg.obj));
                        if (type == VALIDATE_SEND) {
                            ToastUtils.showToast("验证码已发送");
                        } else if (type == VALIDATE_RECEIVE) {
                            isPhoneNumValid = true;
                            disableVerificationCodeViews();
                            ToastUtils.showToast("手机号验证成功");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mPhoneNumErrorTipsView.setVisibility(View.GONE);
                    break;
                case VALIDATE_CODE_SERVER_ERROR:
                    // A resultCode of "500" marks the phone as valid and shows the server message
                    // instead of the error tip.
                    isPhoneNumValid = true;
                    ToastUtils.showToast(String.valueOf(msg.obj));
                    break;
                case VALIDATE_CODE_FAILURE:
                    // A failed send lets the countdown button be pressed again; in both cases the
                    // server message goes into the error tip.
                    if (msg.arg1 == VALIDATE_SEND) mObtainCodeButton.reset(true);
                    mPhoneNumErrorTipsView.setVisibility(View.VISIBLE);
                    mPhoneNumErrorTipsView.setText(String.valueOf(msg.obj));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request code 0 is the area picker; a null town becomes "" so the joined label has no
        // "null" in it.
        if (requestCode == 0 && intent != null) {
            proName = intent.getExtras().getString("provinceName");
            cityName = intent.getExtras().getString("cityName");
            areaName = intent.getExtras().getString("areaName");
            townName = intent.getExtras().getString("townName") == null ? "" : intent.getExtras().getString("townName");
            province_id = intent.getExtras().getInt("Province_id");
            city_id = intent.getExtras().getInt("City_id");
            area_id = intent.getExtras().getInt("Area_id");
            town_id = intent.getExtras().getInt("Town_id");

            // The picked region goes into addressInfo at once, which the suggestion query and save
            // then use.
            changeAddress = true;
            addressInfo.setProvinceName(proName);
            addressInfo.setCityName(cityName);
            addressInfo.setCountyName(areaName);
            addressInfo.setTownName(townName);
            addressInfo.setProvinceId(province_id);
            addressInfo.setCityId(city_id);
            addressInfo.setCountyId(area_id);
            addressInfo.setTownId(town_id);
            tv_consigness_edit_area.setText(proName + cityName + areaName + townName);
        } else if (requestCode == SCAN_CODE) {
            // SCanUtils decides whether the scan result counts; only then is the scanned text sent
            // to the server for lookup.
            if (SCanUtils.onSCanUtilsActivityResult(resultCode, requestCode, this)) {
                if (intent != null) {
                    String result = intent.getStringExtra("result");
                    HttpUtil.getScanPopularizerResult(new ScanDatalinstener(), result, this);
                }
            }
        }
    }

    /**
     * 扫码 二维码数据
     */
    public class ScanDatalinstener implements HttpGroup.OnCommonListener {
        /**
         * Any failed lookup, whether a null body, missing data, a false flag or a network error,
         * posts message 4, which clears the salesman display.
         */
        @Override
        public void onEnd(final HttpGroup.HttpResponse httpResponse) {
            JSONObjectProxy json = httpResponse.getJSONObject();
            if (json == null) {
                handler.obtainMessage(4).sendToTarget();
                return;
            }

            JSONObjectProxy jsonData = json.getJSONObjectOrNull("data");
            if (jsonData != null) {
                // Boolean.TRUE.equals treats a missing "success" as false.
                boolean success = Boolean.TRUE.equals(jsonData.getBooleanOrNull("success"));
                if (success) {
                    // These fields are set from the callback before message 3 is posted, so the
                    // handler shows the new name.
                    salesmanErp = jsonData.getStringOrNull("erp");
                    salesmanErpSource = jsonData.getStringOrNull("origin");
                    name = jsonData.getStringOrNull("name");
                    handler.obtainMessage(3).sendToTarget();
                } else {
                    handler.obtainMessage(4).sendToTarget();
                }
            } else {
                handler.obtainMessage(4).sendToTarget();
            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
            handler.obtainMessage(4).sendToTarget();
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        }
    }

    /**
     * 获取验证码
     *
     * @param phoneNum
     */
    private void obtainVerificationCode(String phoneNum) {
        Map<String, String> param = new HashMap<>();
        param.put("mobile", phoneNum);
        // Operate "1" asks for a code to be sent and "2" checks one; both go through
        // HttpUtil.validateCode.
        param.put("operate", "1");

        HttpGroup.OnCommonListener onCommonListener = new HttpGroup.OnCommonListener() {

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                parseResponse(httpResponse, VALIDATE_SEND);
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
            }
        };

        HttpUtil.validateCode(onCommonListener, this, param);
    }

    /**
     * 校验验证码
     *
     * @param phoneNum
     */
    private void confirmVerificationCode(String phoneNum, String validateCode) {
        Map<String, String> param = new HashMap<>();
        param.put("mobile", phoneNum);
        param.put("validatecode", validateCode);
        param.put("operate", "2");

        HttpGroup.OnCommonListener onCommonListener = new HttpGroup.OnCommonListener() {

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                parseResponse(httpResponse, VALIDATE_RECEIVE);
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
            }
        };

        HttpUtil.validateCode(onCommonListener, this, param);
    }

    /**
     * Turns a verification reply into a handler message; a missing body, data, success flag or
     * failure message ends quietly with no message.
     */
    private void parseResponse(HttpGroup.HttpResponse httpResponse, int type) {
        JSONObjectProxy json = httpResponse.getJSONObject();
        if (json == null) return;

        JSONObjectProxy jsonData = json.getJSONObjectOrNull("data");
        if (jsonData == null) return;
        Boolean isSuccess = jsonData.getBooleanOrNull("success");
        if (isSuccess == null) return;
        if (isSuccess == Boolean.TRUE) {
            Message message = handler.obtainMessage();
            message.what = VALIDATE_CODE_SUCCESS;
            message.obj = type;
            handler.sendMessage(message);
        } else {
            String resultCode = jsonData.getStringOrNull("resultCode");
            String errMsg = jsonData.getStringOrNull("message");
            if (TextUtils.isEmpty(errMsg)) return;
            Message message = handler.obtainMessage();
            // Only resultCode "500" maps to the server-error case; every other failure code
            // becomes a plain failure tagged with the request type in arg1.
            message.what = "500".equals(resultCode) ? VALIDATE_CODE_SERVER_ERROR : VALIDATE_CODE_FAILURE;
            message.obj = errMsg;
            message.arg1 = type;
            handler.sendMessage(message);
        }
    }

    /**
     * Watches the phone field: blank text disables the get-code button and any other text enables
     * it.
     */
    private TextWatcher mPhoneNumChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            Editable editable = et_consigness_edit_phone.getText();
            if (editable == null) return;
            if (TextUtils.isEmpty(editable.toString().trim()))
                mObtainCodeButton.setEnabled(false);
            else//当手机号输入完毕后，即可点击。
                mObtainCodeButton.setEnabled(true);
            // Text containing "*" wipes the field, marks the phone unverified and shows the
            // verification views, so a new number has to be typed and verified.
            if (editable.toString().contains("*")) {
                isPhoneNumValid = false;
                et_consigness_edit_phone.setText("");
                setHiddenVerificationCodeViews(false);
            }

        }
    };

}
