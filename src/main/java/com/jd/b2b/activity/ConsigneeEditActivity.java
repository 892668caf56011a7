/*
 * Drives a screen for creating or editing a shipping address. It fills the form from a passed
 * ConsigneeEntity or from a server lookup, takes the region from ConsigneeAreaActivity and a
 * recommending salesman from a scanned code, and submits through CityRequest.saveNewAddress. A new
 * address, or an edited one whose masked phone number is changed, must first pass code
 * verification: obtainVerificationCode and confirmVerificationCode route their outcome through
 * parseResponse to handler, which sets isPhoneNumValid, and checkInput refuses to submit until
 * that flag is true. Verification, scan and save results reach the two Handlers, so the view
 * changes that follow them run in handleMessage. Most methods open with a PatchProxy.proxy check
 * and run their own body only when that check reports no replacement.
 */
package com.jd.b2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.component.widget.CountDownButton;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.ConsigneeEntity;
import com.jd.b2b.request.CityRequest;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.NetUtils;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity itself is the click listener for every view wired in initView and
 * initVerificationCodeViews, and onClick routes the clicks by view id.
 */
public class ConsigneeEditActivity extends MyActivity implements View.OnClickListener {

    /**
     * Handed to each PatchProxy.proxy call in this class, together with the method's own index and
     * argument types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * What codes for handlerAddress: parseNewAddress posts SUCCESS when the server accepts the
     * save and FAILURE when the reply has a non-"0" code, has no data or fails to parse.
     */
    private static final int SUCCESS = 1;

    private static final int FAILURE = 2;

    /**
     * Serves both as the request code for the scan screen and as its "from" extra;
     * onActivityResult matches returning results against it.
     */
    public static final int SCAN_CODE = 222;

    /**
     * Requests a code and then counts down. It gets reset(true) after a failed send, reset(false)
     * after a successful verification, and cancel() in onDestroy.
     */
    private CountDownButton mObtainCodeButton;

    private Button mConfirmCodeButton;

    private Button btn_save_consignee;

    /**
     * Its watcher enables the confirm button only while both this field and the phone field hold
     * non-blank text.
     */
    private EditText mEnterCodeEditText;

    /**
     * Shows the server's message on VALIDATE_CODE_FAILURE. It is hidden after any success and
     * whenever the code views are hidden.
     */
    private TextView mPhoneNumErrorTipsView;

    /**
     * what codes on handler for verification outcomes; parseResponse picks
     * VALIDATE_CODE_SERVER_ERROR when the server's resultCode is "500".
     */
    private static final int VALIDATE_CODE_SUCCESS = 100;

    private static final int VALIDATE_CODE_FAILURE = 101;

    private static final int VALIDATE_CODE_SERVER_ERROR = 102;

    private TextView tv_consignee_title;

    /**
     * Stage tags that parseResponse attaches, as msg.obj on success and msg.arg1 on failure, so
     * handler knows whether a code was being sent or checked.
     */
    private static final int VALIDATE_SEND = 103;

    private static final int VALIDATE_RECEIVE = 104;

    private View mConfirmCodeLayout;

    private EditText et_consigness_edit_name;

    private EditText et_consigness_edit_phone;

    private EditText et_consigness_edit_detail_address;

    private RelativeLayout layout_consignee_area;

    private ImageView ib_consignee_edit_back;

    /**
     * Mobile number sent with the save and written into the broadcast entity. setValues loads it
     * from the entity, and checkInput overwrites it with the trimmed field text.
     */
    private String orignalPhonenum;

    private LinearLayout msgLayout;

    private TextView msgTxt;

    private ImageView img;

    private TextView tip_text;

    private TextView tv_consigness_edit_area;

    /**
     * Shows the recommending salesman's name; clicking it opens the scan screen.
     */
    TextView tv_consigness_recommand_area;

    /**
     * The arrow is shown while no salesman is set and is swapped for scan_close once a name is
     * set.
     */
    ImageView iv_consignee_recommand_arrow;

    /**
     * Clears the scanned salesman through deletScanResult.
     */
    ImageView scan_close;

    /**
     * Salesman display name from the entity or from a scan; when it is empty, setScanResult shows
     * the arrow instead of the name.
     */
    private String name;

    /**
     * Sent with the save; filled from the entity in setValues or from the scan reply's "erp"
     * field.
     */
    private String salesmanErp;

    /**
     * Sent with the save; filled from the entity or from the scan reply's "origin" field.
     */
    private String salesmanErpSource;

    /**
     * Working copy of the address. Region picks write into it, saveOrUpdateAction reads its ids
     * and names, and a successful save may replace it before it is broadcast.
     */
    private ConsigneeEntity consigneeEntity;

    /**
     * The region ids and names stay -1 or null until ConsigneeAreaActivity returns a selection in
     * onActivityResult.
     */
    private int province_id = -1;

    private String proName;

    private int city_id = -1;

    private String cityName;

    private int area_id = -1;

    private String areaName;

    private int town_id = -1;

    private String townName;

    /**
     * Only carries the entity's id across the entity replacement in handlerAddress.
     */
    private long addressId; // 消息收货地址id

    private int addressid = 0;

    /**
     * Read from the "NewAddress" extra. It selects the title, the button text, whether
     * verification is required, the tracking page and the save operation.
     */
    private boolean isNewAddress = false;

    /**
     * Taken from the entity's hasChanged flag. When true, setValues locks name, phone, detail and
     * recommender, and saveOrUpdateAction sends operation 18.
     */
    private boolean editfourAddress = false;

    /**
     * A value of 1 makes initData fetch the address from the server instead of reading an entity
     * extra.
     */
    private int from = 0;

    /**
     * Set once a region is picked; a successful save then broadcasts a fresh entity holding only
     * the id and the form fields.
     */
    private boolean changeAddress = false; // 是否修改省市区

    private boolean defaultFirst = false; // 是否默认第一条收货地址

    /**
     * When false, a successful save just closes the screen; when true, it broadcasts the entity
     * first. initData defaults it to true if the extra is missing.
     */
    private boolean getValue = false;

    // 手机号是否已验证
    private boolean isPhoneNumValid = false;

    /**
     * The layout must be set before init, since initView looks up every view with findViewById.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 115, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_consignee_edit);
            init();
        }
    }

    @Override
    public void onResume() {
        // Records a page view with a different page code for new and edited addresses;
        // isNewAddress is already set by initData during onCreate.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 116, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            if (isNewAddress) {
                TrackUtil.saveJDPV("0047");
            } else {
                TrackUtil.saveJDPV("0048");
            }
        }
    }

    private void init() {
        // initView has to run first, because initData writes into the views it looks up.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 117, new Class[0], Void.TYPE).isSupported) {
            initView();
            initData();
        }
    }

    private void initData() {
        Bundle bundle;
        // With no extras nothing is read, so isNewAddress stays false and every field keeps its
        // initial value.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 118, new Class[0], Void.TYPE).isSupported && (bundle = getIntent().getExtras()) != null) {
            getValue = bundle.getBoolean("getvalue", true);
            isNewAddress = bundle.getBoolean("NewAddress");
            from = bundle.getInt("from", 0);
            // A new address starts unverified, and the phone watcher is attached now so that
            // typing enables the code button.
            if (isNewAddress) {
                tv_consignee_title.setText("收货地址");
                btn_save_consignee.setText("提交审核");
                isPhoneNumValid = false;
                et_consigness_edit_phone.addTextChangedListener(mPhoneNumChangeListener);
            } else {
                // An existing number counts as verified. In this path the phone watcher is
                // attached in setValues, after the stored number has been filled in.
                isPhoneNumValid = true;
                tv_consignee_title.setText("编辑地址");
                btn_save_consignee.setText("提交修改");
            }
            // The code views are shown only for a new address.
            setHiddenVerificationCodeViews(!isNewAddress);
            // The address is fetched with the passed parameters plus operate "11", and
            // parseAddress then fills the form asynchronously.
            if (from == 1) {
                HashMap<String, String> parmr = (HashMap<String, String>) bundle.getSerializable("parmr");
                parmr.put("operate", "11");
                getAddress(parmr);
            } else {
                consigneeEntity = (ConsigneeEntity) bundle.getSerializable("ConsigneeEntity");
                if (consigneeEntity != null) {
                    editfourAddress = consigneeEntity.getHasChanged();
                    setValues();
                } else {
                    // Without an entity, an empty one is created so that the region picker and the
                    // save have an object to write to.
                    consigneeEntity = new ConsigneeEntity();
                }
            }
        }
    }

    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 119, new Class[0], Void.TYPE).isSupported) {
            msgLayout = (LinearLayout) findViewById(R.id.msglayout);
            msgTxt = (TextView) findViewById(R.id.msg);
            img = (ImageView) findViewById(R.id.img);
            ib_consignee_edit_back = (ImageView) findViewById(R.id.ib_title_model_back);
            btn_save_consignee = (Button) findViewById(R.id.btn_save_consignee);
            tv_consignee_title = (TextView) findViewById(R.id.tv_title_model_text);
            et_consigness_edit_name = (EditText) findViewById(R.id.et_consigness_edit_name);
            et_consigness_edit_phone = (EditText) findViewById(R.id.et_consigness_edit_phone);
            tip_text = (TextView) findViewById(R.id.tip_text);
            et_consigness_edit_detail_address = (EditText) findViewById(R.id.et_consigness_edit_detail_address);
            layout_consignee_area = (RelativeLayout) findViewById(R.id.layout_consignee_area);
            tv_consigness_edit_area = (TextView) findViewById(R.id.tv_consigness_edit_area);
            tv_consigness_recommand_area = (TextView) findViewById(R.id.tv_consigness_recommand_area);
            iv_consignee_recommand_arrow = (ImageView) findViewById(R.id.iv_consignee_recommand_arrow);
            scan_close = (ImageView) findViewById(R.id.scan_close);
            // scan_close and the other click targets all route to onClick below.
            scan_close.setOnClickListener(this);
            // Also makes this activity the listener for the obtain and confirm buttons, which
            // onClick handles by id.
            initVerificationCodeViews();
            tv_consigness_recommand_area.setOnClickListener(this);
            layout_consignee_area.setOnClickListener(this);
            ib_consignee_edit_back.setOnClickListener(this);
            btn_save_consignee.setOnClickListener(this);
        }
    }

    private void initVerificationCodeViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 120, new Class[0], Void.TYPE).isSupported) {
            mObtainCodeButton = (CountDownButton) findViewById(R.id.btn_get_verification_code);
            mEnterCodeEditText = (EditText) findViewById(R.id.et_enter_verification_code);
            mConfirmCodeButton = (Button) findViewById(R.id.btn_confirm_verification_code);
            mPhoneNumErrorTipsView = (TextView) findViewById(R.id.phone_num_error_tips);
            mConfirmCodeLayout = findViewById(R.id.confirm_verification_layout);
            mObtainCodeButton.setCountDownButtonClickListener(this);
            mConfirmCodeButton.setOnClickListener(this);
            mEnterCodeEditText.addTextChangedListener(new TextWatcher() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 140, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                        // Both the code and the phone must be non-blank after trimming; for
                        // example, "  " in either field keeps confirm disabled.
                        if (!TextUtils.isEmpty(s.toString().trim()) && !TextUtils.isEmpty(et_consigness_edit_phone.getText().toString().trim())) {
                            mConfirmCodeButton.setEnabled(true);
                        } else {
                            mConfirmCodeButton.setEnabled(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Phone watcher. It keeps the obtain button's state in step with the field and drops
     * verification when the user edits a number containing "*".
     */
    private TextWatcher mPhoneNumChangeListener = new TextWatcher() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 141, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                Editable text = et_consigness_edit_phone.getText();
                if (text != null) {
                    // A blank number disables the obtain button, so no code is requested for an
                    // empty phone.
                    if (TextUtils.isEmpty(text.toString().trim())) {
                        mObtainCodeButton.setEnabled(false);
                    } else {
                        mObtainCodeButton.setEnabled(true);
                    }
                    //若存在"*"则清空号码并重新显示验证码输入
                    if (text.toString().contains("*")) {
                        // Editing a number that contains "*" forces a fresh verification before
                        // checkInput lets the form submit.
                        isPhoneNumValid = false;
                        // setText("") calls this watcher again. The field is then empty, so the
                        // nested call disables the obtain button, finds no "*", and returns.
                        et_consigness_edit_phone.setText("");
                        setHiddenVerificationCodeViews(false);
                        return;
                    }
                }
            }

        }
    };

    /**
     * Created on the thread that builds the activity. Verification and scan callbacks post here,
     * so their view updates run in handleMessage.
     */
    private Handler handler = new Handler() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 142, new Class[]{Message.class}, Void.TYPE).isSupported) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case VALIDATE_CODE_SUCCESS:
                        try {
                            // msg.obj is the stage Integer boxed by parseResponse; String.valueOf
                            // followed by parseInt turns it back into 103 or 104, and any
                            // non-numeric obj lands in the catch.
                            switch (Integer.parseInt(String.valueOf(msg.obj))) {
                                case VALIDATE_SEND:
                                    ToastUtils.showToast("验证码已发送");
                                    break;
                                case VALIDATE_RECEIVE:
                                    // A confirmed code marks the phone verified and locks the
                                    // phone and code fields, so the verified number cannot be
                                    // edited afterwards.
                                    isPhoneNumValid = true;
                                    disableVerificationCodeViews();
                                    ToastUtils.showToast("手机号验证成功");
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The error tips are hidden after a success at either stage.
                        mPhoneNumErrorTipsView.setVisibility(View.GONE);
                        break;
                    case VALIDATE_CODE_FAILURE:
                        // Only a failed send stops the countdown; a failed confirmation leaves the
                        // countdown running.
                        if (msg.arg1 == VALIDATE_SEND) {
                            //当处于发送验证码失败时，停止计时
                            mObtainCodeButton.reset(true);
                        }
                        mPhoneNumErrorTipsView.setVisibility(View.VISIBLE);
                        mPhoneNumErrorTipsView.setText(String.valueOf(msg.obj));
                        break;
                    case VALIDATE_CODE_SERVER_ERROR:
                        // A "500" resultCode marks the phone as verified, shows the message and
                        // hides the code views, so the form can be submitted without a code.
                        isPhoneNumValid = true;
                        ToastUtils.showToast(String.valueOf(msg.obj));
                        setHiddenVerificationCodeViews(true);
                        break;
                    // Codes 3 and 4 come from ScanDatalinstener: 3 shows the scanned salesman, 4
                    // clears the display.
                    case 3:
                        setScanResult(true);
                        break;
                    case 4:
                        setScanResult(false);
                        break;
                }
            }
        }
    };

    /**
     * Handles the result of saveOrUpdateAction as posted by parseNewAddress.
     */
    private Handler handlerAddress = new Handler() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 139, new Class[]{Message.class}, Void.TYPE).isSupported) {
                switch (msg.what) {
                    case SUCCESS:
                        // editfourAddress chooses between the modified toast and the saved toast.
                        if (editfourAddress) {
                            ToastUtils.showToast("修改成功");
                        } else {
                            ToastUtils.showToast("保存成功");
                        }
                        if (!getValue) {
                            finish();
                        } else {
                            // A changed region replaces the entity with a new one that holds only
                            // the address's id, so the broadcast carries just that id and the fields
                            // set below.
                            if (changeAddress) {
                                addressId = consigneeEntity.getId();
                                consigneeEntity = new ConsigneeEntity();
                                consigneeEntity.setId(addressId);
                            }
                            // These overwrite the entity's values with the form's current values;
                            // orignalPhonenum was set by checkInput just before the save.
                            consigneeEntity.setDefaultFirst(defaultFirst);
                            consigneeEntity.setName(et_consigness_edit_name.getText().toString());
                            consigneeEntity.setAddressDetail(et_consigness_edit_detail_address.getText().toString());
                            consigneeEntity.setMobile(orignalPhonenum);
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ConsigneeEntity", consigneeEntity);
                            intent.putExtras(bundle);
                            // Receivers of the "consigneeinfochange" action get the updated entity
                            // under the "ConsigneeEntity" key.
                            intent.setAction("consigneeinfochange");
                            sendBroadcast(intent);
                            // Closes the address list screen through its static instance, when one
                            // is set, before this screen finishes.
                            if (ConsigneeActivity.instance != null) {
                                ConsigneeActivity.instance.finish();
                            }
                            backAction();
                        }
                        break;
                }
            }
        }
    };

    private void setHiddenVerificationCodeViews(boolean hidden) {
        // hidden=true hides the obtain button, code field, confirm button, their layout and the
        // error tips. hidden=false shows the first four and leaves the tips as they were.
        if (!PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 121, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            int visibility = hidden ? View.GONE : View.VISIBLE;  //hidden参数与visibility参数互为相反值
            mObtainCodeButton.setVisibility(visibility);
            mEnterCodeEditText.setVisibility(visibility);
            mConfirmCodeButton.setVisibility(visibility);
            mConfirmCodeLayout.setVisibility(visibility);
            if (hidden) {
                mPhoneNumErrorTipsView.setVisibility(visibility);
            }
        }
    }

    private void disableVerificationCodeViews() {
        // reset(false) on the countdown button, plus the disabled confirm button and the
        // unfocusable code and phone fields, freeze the verified state.
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 122, new Class[0], Void.TYPE).isSupported) {
            mObtainCodeButton.reset(false);
            mConfirmCodeButton.setEnabled(false);
            mEnterCodeEditText.setFocusable(false);
            mEnterCodeEditText.setFocusableInTouchMode(false);
            et_consigness_edit_phone.setFocusable(false);
            et_consigness_edit_phone.setFocusableInTouchMode(false);
        }
    }

    private void setValues() {
        // Renders the current consigneeEntity into the form. It is called from initData and from
        // parseAddress once the entity is set.
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 123, new Class[0], Void.TYPE).isSupported) {
            msgLayout.setVisibility(View.VISIBLE);
            // Status 2 or -1 shows the red banner and a visible save button. Status 1 shows the
            // orange banner and hides the save button. Status 3 shows the green banner with the
            // edit title. Any other status leaves the banner's contents unchanged, though it is
            // still made visible.
            switch (consigneeEntity.getStatus()) {
                case 2:
                case -1:
                    btn_save_consignee.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.ic_address_notpass);
                    msgTxt.setText(consigneeEntity.getShowStatusStr());
                    msgLayout.setBackgroundColor(getResources().getColor(R.color.address_red_bg));
                    msgTxt.setTextColor(getResources().getColor(R.color.font_B_highlight_color_red));
                    tv_consignee_title.setText("收货地址");
                    break;
                case 1:
                    btn_save_consignee.setVisibility(View.GONE);
                    img.setImageResource(R.drawable.ic_address_passing);
                    msgTxt.setText(consigneeEntity.getShowStatusStr());
                    msgLayout.setBackgroundColor(getResources().getColor(R.color.address_orerage_bg));
                    msgTxt.setTextColor(getResources().getColor(R.color.address_orerage_txt));
                    tv_consignee_title.setText("收货地址");
                    break;
                case 3:
                    btn_save_consignee.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.ic_address_passed);
                    msgTxt.setText(consigneeEntity.getShowStatusStr());
                    msgLayout.setBackgroundColor(getResources().getColor(R.color.address_green_bg));
                    msgTxt.setTextColor(getResources().getColor(R.color.address_green_txt));
                    tv_consignee_title.setText("编辑地址");
                    break;
            }
            // An empty tips value keeps whatever tip_text already shows.
            if (!TextUtils.isEmpty(consigneeEntity.getTips())) {
                tip_text.setText(consigneeEntity.getTips());
            }
            et_consigness_edit_name.setText(consigneeEntity.getName() == null ? "" : consigneeEntity.getName());
            et_consigness_edit_detail_address.setText(consigneeEntity.getAddressDetail() == null ? "" : consigneeEntity.getAddressDetail());
            // A null mobile becomes "", so checkInput never meets a null orignalPhonenum on this
            // path.
            orignalPhonenum = consigneeEntity.getMobile() == null ? "" : consigneeEntity.getMobile();
            et_consigness_edit_phone.setText(orignalPhonenum);
            // The watcher is attached after the stored number is set. Loading a masked number with
            // "*" therefore does not clear it; only a later user edit does.
            et_consigness_edit_phone.addTextChangedListener(mPhoneNumChangeListener);
            // The area text is the full address minus the detail part. For example, where
            // "ProvCityCountyRoad 5" and detail "Road 5" gives "ProvCityCounty".
            tv_consigness_edit_area.setText(consigneeEntity.getWhere().replace(consigneeEntity.getAddressDetail(), ""));
            // A changed address keeps its region selectable but greys out and locks name, phone,
            // detail and recommender.
            if (editfourAddress) {
                et_consigness_edit_name.setEnabled(false);
                et_consigness_edit_name.setFocusable(false);
                et_consigness_edit_phone.setEnabled(false);
                et_consigness_edit_phone.setFocusable(false);
                et_consigness_edit_detail_address.setEnabled(false);
                et_consigness_edit_detail_address.setFocusable(false);
                tv_consigness_recommand_area.setClickable(false);
                scan_close.setClickable(false);
                et_consigness_edit_name.setTextColor(getResources().getColor(R.color.button_consignee_gray));
                et_consigness_edit_phone.setTextColor(getResources().getColor(R.color.button_consignee_gray));
                et_consigness_edit_detail_address.setTextColor(getResources().getColor(R.color.button_consignee_gray));
                tv_consigness_recommand_area.setTextColor(getResources().getColor(R.color.button_consignee_gray));
            }
            // An entity that cannot be updated hides the save button and also locks the region and
            // recommender, leaving the form read-only.
            if (!consigneeEntity.getIsCanUpdate()) {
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
            // Empty salesman values are stored as "", so the save always passes non-null strings
            // from this path.
            if (!TextUtils.isEmpty(consigneeEntity.getSalesmanName())) {
                name = consigneeEntity.getSalesmanName();
            } else {
                name = "";
            }

            if (!TextUtils.isEmpty(consigneeEntity.getSalesmanErp())) {
                salesmanErp = consigneeEntity.getSalesmanErp();
            } else {
                salesmanErp = "";
            }

            if (!TextUtils.isEmpty(consigneeEntity.getSalesmanErpSource())) {
                salesmanErpSource = consigneeEntity.getSalesmanErpSource();
            } else {
                salesmanErpSource = "";
            }
            // Shows the salesman name if the entity had one, otherwise the arrow.
            setScanResult(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 124, new Class[]{View.class}, Void.TYPE).isSupported) {
            switch (v.getId()) {
                case R.id.btn_save_consignee:
                    // checkInput shows its own toast on failure, so nothing else happens in that
                    // case.
                    if (checkInput()) {
                        hideSoftInput();
                        saveOrUpdateAction();
                    }
                    break;
                case R.id.ib_title_model_back:
                    backAction();
                    break;
                case R.id.layout_consignee_area:
                    // The region picker opens only with a network connection, and its result
                    // returns under request code 0.
                    if (NetUtils.isNetworkAvailable()) {
                        startActivityForResult(new Intent(getApplicationContext(), ConsigneeAreaActivity.class), 0);
                    } else {
                        ToastUtils.showToast("网络出错，请检查网络配置！");
                    }
                    break;
                case R.id.tv_consigness_recommand_area:
                    // 扫码
                    Intent intent = new Intent(this, ScanCodeActivity.class);
                    // The scan screen's result returns under SCAN_CODE and is resolved in
                    // onActivityResult.
                    intent.putExtra("from", SCAN_CODE);
                    startActivityForResult(intent, SCAN_CODE);
                    break;
                case R.id.scan_close:
                    deletScanResult();
                    break;
                case R.id.btn_get_verification_code:
                    // The phone number is read untrimmed at click time.
                    obtainVerificationCode(et_consigness_edit_phone.getText().toString());
                    break;
                case R.id.btn_confirm_verification_code:
                    // Checks the typed code against the number currently in the phone field.
                    confirmVerificationCode(et_consigness_edit_phone.getText().toString(), mEnterCodeEditText.getText().toString());
                    break;
            }
        }
    }

    private void deletScanResult() {
        // Clears the salesman data so that the next save sends no recommender.
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 125, new Class[0], Void.TYPE).isSupported) {
            name = "";
            salesmanErp = "";
            salesmanErpSource = null;
            setScanResult(false);
        }
    }

    private void getAddress(HashMap<String, String> parmMap) {
        if (!PatchProxy.proxy(new Object[]{parmMap}, this, changeQuickRedirect, false, 126, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            // DataAddresslinstener passes the reply to parseAddress.
            CityRequest.getAddressIdjson(new DataAddresslinstener(), this, parmMap);
        }
    }

    private void parseAddress(JSONObject json) {
        // Builds a new ConsigneeEntity from the reply's data.address and renders it. Nothing
        // changes unless code is "0" and both data and address are present.
        if (!PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 127, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            JSONObject addressJson = null;
            try {
                String code = json.getString("code");
                JSONObject data = json.isNull("data") ? null : json.getJSONObject("data");
                if ("0".equals(code)) {
                    if (data != null) {
                        addressJson = data.getJSONObject("address");
                        if (addressJson != null) {
                            // Missing numeric fields become -1, missing strings "", and missing
                            // booleans false.
                            int id = addressJson.isNull("id") ? -1 : addressJson.getInt("id"); // 收货地址id
                            int province_id = addressJson.isNull("provinceId") ? -1 : addressJson.getInt("provinceId"); // 收货地址省ID
                            int city_id = addressJson.isNull("cityId") ? -1 : addressJson.getInt("cityId"); // 收货地址市ID
                            int area_id = addressJson.isNull("countyId") ? -1 : addressJson.getInt("countyId"); // 收货地址区县id
                            int town_id = addressJson.isNull("townId") ? -1 : addressJson.getInt("townId"); // 收货地址乡镇id
                            int status = addressJson.isNull("status") ? -1 : addressJson.getInt("status");
                            String mobilephone = addressJson.isNull("mobile") ? "" : addressJson.getString("mobile");
                            // These locals shadow the fields of the same names, so the fields get
                            // their values only later, when setValues reads them from the entity.
                            String name = addressJson.isNull("name") ? "" : addressJson.getString("name");
                            String city = addressJson.isNull("cityName") ? "" : addressJson.getString("cityName"); // 收货地址市
                            String province = addressJson.isNull("provinceName") ? "" : addressJson.getString("provinceName"); // 收货地址省
                            String country = addressJson.isNull("countyName") ? "" : addressJson.getString("countyName"); // 收货地址区县
                            String statusStr = addressJson.isNull("statusStr") ? "" : addressJson.getString("statusStr"); // 收货地址状态
                            String addressDetail = addressJson.isNull("addressDetail") ? "" : addressJson.getString("addressDetail"); // 详细地址
                            String fullAddress = addressJson.isNull("fullAddress") ? "" : addressJson.getString("fullAddress"); // 全地址
                            String tips = addressJson.isNull("tips") ? "" : addressJson.getString("tips"); // 温馨提示
                            String showStatusStr = addressJson.isNull("showStatusStr") ? "" : addressJson.getString("showStatusStr");
                            String salesmanErp = addressJson.isNull("salesmanErp") ? "" : addressJson.getString("salesmanErp");
                            String salesmanName = addressJson.isNull("salesmanName") ? "" : addressJson.getString("salesmanName");
                            boolean addressDefault = !addressJson.isNull("addressDefault") && addressJson.getBoolean("addressDefault");
                            boolean isCanUpdate = !addressJson.isNull("isCanUpdate") && addressJson.getBoolean("isCanUpdate");
                            String salesmanErpSource = addressJson.isNull("salesmanErpSource") ? "" : addressJson.getString("salesmanErpSource");
                            boolean hasChanged = (!addressJson.isNull("hasChanged")) && addressJson.getBoolean("hasChanged");
                            // Set before setValues, because setValues uses it to decide which
                            // inputs to lock.
                            editfourAddress = hasChanged;
                            ConsigneeEntity ca = new ConsigneeEntity();
                            ca.setCityName(city);
                            ca.setProvinceName(province);
                            ca.setMobile(mobilephone);
                            ca.setAddressDetail(addressDetail);
                            ca.setWhere(fullAddress);
                            ca.setIdProvince(province_id);
                            ca.setIdCity(city_id);
                            ca.setIdArea(area_id);
                            ca.setIdTown(town_id);
                            ca.setName(name);
                            ca.setTips(tips);
                            ca.setShowStatusStr(showStatusStr);
                            ca.setStatusStr(statusStr);
                            ca.setId(id);
                            ca.setStatus(status);
                            ca.setCountryName(country);
                            ca.setDefaultFirst(addressDefault);
                            ca.setIsCanUpdate(isCanUpdate);
                            ca.setSalesmanErp(salesmanErp);
                            ca.setSalesmanName(salesmanName);
                            ca.setSalesmanErpSource(salesmanErpSource);
                            ca.setHasChanged(hasChanged);
                            // The new entity replaces the one from initData before the form is
                            // rendered.
                            consigneeEntity = ca;
                            setValues();
                        }
                    }
                }
            } catch (Exception e) {
                // On a parse error the form stays as it was and the failure is only printed.
                e.printStackTrace();
            }
        }
    }

    private boolean checkInput() {
        // When PatchProxy reports a replacement, its boolean result is returned and no validation
        // runs here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 128, new Class[0], Boolean.TYPE);
        if (!result.isSupported) {
            // isOk is never set, so every early return below reports failure after showing a
            // toast.
            boolean isOk = false;
            String name = et_consigness_edit_name.getText().toString();
            // The checks run in a fixed order: name, phone, verification, area, detail. Only the
            // first problem is reported.
            if (name == null || "".equals(name)) {
                ToastUtils.showToast("收货人姓名不能为空");
                return isOk;
            }
            String phone = et_consigness_edit_phone.getText().toString().trim();
            if (phone == null || "".equals(phone)) {
                ToastUtils.showToast("手机号码不能为空");
                return isOk;
            }
            // New addresses stay unverified until the code is confirmed or the server answers
            // "500"; edits start verified unless the masked number was changed.
            if (!isPhoneNumValid) {
                ToastUtils.showToast("用户请您验证联系方式后，再进行提交");
                return isOk;
            }
            if (orignalPhonenum == null) {
                orignalPhonenum = "";
            }
            // The trimmed phone replaces the stored number here, before the area and detail
            // checks.
            orignalPhonenum = phone;
            // The area text comes from setValues or from a region pick; for a new address it stays
            // empty until a region is picked.
            String location = tv_consigness_edit_area.getText().toString();
            if (location == null || "".equals(location)) {
                ToastUtils.showToast("请选择所在地区");
                return isOk;
            }
            String detail = et_consigness_edit_detail_address.getText().toString();
            if (detail == null || "".equals(detail)) {
                ToastUtils.showToast("请填写详细地址");
                return isOk;
            }
            return true;
        } else {
            return ((Boolean) result.result).booleanValue();
        }
    }

    private void saveOrUpdateAction() {
        // Trims the name and detail, rebuilds the entity's full address string and sends the save;
        // the reply goes through Datalinstener to parseNewAddress.
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 129, new Class[0], Void.TYPE).isSupported) {
            String name = et_consigness_edit_name.getText().toString().trim();
            String detailAddress = et_consigness_edit_detail_address.getText().toString().trim();
            // A null town contributes "". For example, "P"+"C"+"D"+""+"Road 5" gives "PCDRoad 5".
            String where = consigneeEntity.getProvinceName() + consigneeEntity.getCityName() + consigneeEntity.getCountryName() + (consigneeEntity.getTownName() == null ? "" : consigneeEntity.getTownName()) + detailAddress;
            consigneeEntity.setWhere(where);
            // The operation code sent is 12 for a new address, 18 when editfourAddress is true and
            // 14 otherwise; all other arguments are the same.
            if (isNewAddress) {
                CityRequest.saveNewAddress(new Datalinstener(), this, JdAuthConfig.getCurBpin(), consigneeEntity.getBossName(), 12, consigneeEntity.getId(), orignalPhonenum, consigneeEntity.getIdProvince(), consigneeEntity.getIdCity(), consigneeEntity.getIdArea(), consigneeEntity.getIdTown(), name, detailAddress, "", "", true, salesmanErp, salesmanErpSource, null);
            } else {
                if (editfourAddress) {
                    CityRequest.saveNewAddress(new Datalinstener(), this, JdAuthConfig.getCurBpin(), consigneeEntity.getBossName(), 18, consigneeEntity.getId(), orignalPhonenum, consigneeEntity.getIdProvince(), consigneeEntity.getIdCity(), consigneeEntity.getIdArea(), consigneeEntity.getIdTown(), name, detailAddress, "", "", true, salesmanErp, salesmanErpSource, null);
                } else {
                    CityRequest.saveNewAddress(new Datalinstener(), this, JdAuthConfig.getCurBpin(), consigneeEntity.getBossName(), 14, consigneeEntity.getId(), orignalPhonenum, consigneeEntity.getIdProvince(), consigneeEntity.getIdCity(), consigneeEntity.getIdArea(), consigneeEntity.getIdTown(), name, detailAddress, "", "", true, salesmanErp, salesmanErpSource, null);
                }
            }
        }
    }

    private void addNewAddress() {
    }

    private void parseNewAddress(JSONObject json) {
        // Any non-empty message from the server is toasted whether or not the save succeeded.
        if (!PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 130, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            boolean success = false;
            try {
                String code = json.getString("code");
                JSONObject data = json.isNull("data") ? null : json.getJSONObject("data");
                if ("0".equals(code) && data != null) {
                    String message = data.isNull("message") ? "" : data.getString("message");
                    if (!"".equals(message)) {
                        ToastUtils.showToast(message);
                    }
                    // A missing success key makes getBoolean throw, and the catch then posts
                    // FAILURE.
                    success = data.getBoolean("success");
                    if (success) {
                        handlerAddress.obtainMessage(SUCCESS).sendToTarget();
                    }
                } else {
                    // A non-"0" code or a null data object leads here.
                    handlerAddress.obtainMessage(FAILURE).sendToTarget();
                }
            } catch (Exception e) {
                handlerAddress.obtainMessage(FAILURE).sendToTarget();
            }
        }
    }

    private void backAction() {
        // The keyboard is hidden before the activity finishes.
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 131, new Class[0], Void.TYPE).isSupported) {
            hideSoftInput();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 132, new Class[0], Void.TYPE).isSupported) {
            super.onBackPressed();
            backAction();
        }
    }

    /**
     * Hands the address lookup reply to parseAddress; a reply without JSON is ignored.
     */
    public class DataAddresslinstener implements HttpGroup.OnCommonListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReady(HttpGroup.HttpSettingParams params) {
        }

        @Override
        public void onError(HttpGroup.HttpError error) {
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse response) {
            if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 145, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                JSONObjectProxy json = response.getJSONObject();
                if (json != null) {
                    parseAddress(json);
                }
            }
        }
    }

    /**
     * Hands the save reply to parseNewAddress; a reply without JSON is ignored.
     */
    public class Datalinstener implements HttpGroup.OnCommonListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReady(HttpGroup.HttpSettingParams params) {
        }

        @Override
        public void onError(HttpGroup.HttpError error) {
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse response) {
            if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 146, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                JSONObjectProxy json = response.getJSONObject();
                if (json != null) {
                    parseNewAddress(json);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 133, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            // Stops the countdown so that it does not keep running after the activity is
            // destroyed.
            if (mObtainCodeButton != null) mObtainCodeButton.cancel();
        }
    }

    private void setScanResult(boolean isSuccess) {
        // true shows the name in name, if it has one; false, or an empty name, restores the arrow
        // and clears the text.
        if (!PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 134, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            if (isSuccess) {
                //将推荐信息显示到收货人信息中
                if (!TextUtils.isEmpty(name)) {
                    // The views are checked for null before use in each branch.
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
    }

    //处理省市区选择和扫码的返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the region picker and SCAN_CODE is the scanner; results without data
        // are ignored.
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 135, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 0 && data != null) {
                // The picker is expected to return extras; a null town name becomes "".
                proName = data.getExtras().getString("provinceName");
                cityName = data.getExtras().getString("cityName");
                areaName = data.getExtras().getString("areaName");
                townName = data.getExtras().getString("townName") == null ? "" : data.getExtras().getString("townName");
                province_id = data.getExtras().getInt("Province_id");
                city_id = data.getExtras().getInt("City_id");
                area_id = data.getExtras().getInt("Area_id");
                town_id = data.getExtras().getInt("Town_id");
                // Marks the region as changed so that a successful save broadcasts a fresh entity.
                changeAddress = true;
                consigneeEntity.setProvinceName(proName);
                consigneeEntity.setCityName(cityName);
                consigneeEntity.setCountryName(areaName);
                consigneeEntity.setTownName(townName);
                consigneeEntity.setIdProvince(province_id);
                consigneeEntity.setIdCity(city_id);
                consigneeEntity.setIdArea(area_id);
                consigneeEntity.setIdTown(town_id);
                // The displayed area joins the four names with no separator. For example,
                // "P","C","D","" gives "PCD".
                tv_consigness_edit_area.setText(proName + cityName + areaName + townName);
            } else if (data != null && requestCode == SCAN_CODE) {
                final String result = data.getStringExtra("result");
                // The scanned text is resolved on the server, and ScanDatalinstener posts 3 or 4
                // to handler.
                HttpUtil.getScanPopularizerResult(new ScanDatalinstener(), result, this);
            }
        }
    }

    /***
     * 获取验证码
     */
    private void obtainVerificationCode(String phone) {
        if (!PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 136, new Class[]{String.class}, Void.TYPE).isSupported) {
            // operate "1" requests a code for phone, and the callback tags the outcome
            // VALIDATE_SEND.
            Map<String, String> parmr = new HashMap<>();
            parmr.put("mobile", phone);
            parmr.put("operate", "1");
            HttpUtil.validateCode(new HttpGroup.OnCommonListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onReady(HttpGroup.HttpSettingParams params) {
                }

                @Override
                public void onError(HttpGroup.HttpError error) {
                }

                @Override
                public void onEnd(HttpGroup.HttpResponse response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 143, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                        parseResponse(response, VALIDATE_SEND);
                    }
                }
            }, this, parmr);
        }
    }

    /***
     * 校验验证码
     */
    private void confirmVerificationCode(String phone, String validateCode) {
        if (!PatchProxy.proxy(new Object[]{phone, validateCode}, this, changeQuickRedirect, false, 137, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            // operate "2" submits the typed code with the phone, and the callback tags the outcome
            // VALIDATE_RECEIVE.
            Map<String, String> parmr = new HashMap<>();
            parmr.put("mobile", phone);
            parmr.put("validatecode", validateCode);
            parmr.put("operate", "2");
            HttpUtil.validateCode(new HttpGroup.OnCommonListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onReady(HttpGroup.HttpSettingParams params) {
                }

                @Override
                public void onError(HttpGroup.HttpError error) {
                }

                @Override
                public void onEnd(HttpGroup.HttpResponse response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 144, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                        parseResponse(response, VALIDATE_RECEIVE);
                    }
                }
            }, this, parmr);
        }
    }

    /***
     * 解析返回结果
     */
    private void parseResponse(HttpGroup.HttpResponse response, int state) {
        if (!PatchProxy.proxy(new Object[]{response, new Integer(state)}, this, changeQuickRedirect, false, 138, new Class[]{HttpGroup.HttpResponse.class, Integer.TYPE}, Void.TYPE).isSupported) {
            Message msg;
            // Turns a validation reply into a handler message. Missing JSON, missing data or a
            // null success flag posts nothing.
            JSONObjectProxy json = response.getJSONObject();

            if (json != null) {
                JSONObjectProxy data = json.getJSONObjectOrNull("data");

                if (data != null) {
                    Boolean success = data.getBooleanOrNull("success");

                    if (success != null) {
                        // A success of Boolean.TRUE posts VALIDATE_CODE_SUCCESS with the stage in
                        // obj.
                        if (success == Boolean.TRUE) {
                            // 返回验证码验证码正确
                            msg = handler.obtainMessage();
                            msg.what = VALIDATE_CODE_SUCCESS;
                            msg.obj = state;
                            handler.sendMessage(msg);
                        } else {
                            String resultCode = data.getStringOrNull("resultCode");
                            String message = data.getStringOrNull("message");

                            // A failure without a message posts nothing, so the countdown and the
                            // tips stay as they are.
                            if (!TextUtils.isEmpty(message)) {
                                msg = handler.obtainMessage();
                                // For example, resultCode "500" with message "busy" posts
                                // VALIDATE_CODE_SERVER_ERROR with obj "busy" and arg1 set to the
                                // stage.
                                msg.what = "500".equals(resultCode) ? VALIDATE_CODE_SERVER_ERROR : VALIDATE_CODE_FAILURE;
                                msg.obj = message;
                                msg.arg1 = state;
                                handler.sendMessage(msg);

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Resolves a scanned code to salesman data and reports to handler with 3 (found) or 4
     * (anything else).
     */
    public class ScanDatalinstener implements HttpGroup.OnCommonListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReady(HttpGroup.HttpSettingParams params) {
        }

        @Override
        public void onError(HttpGroup.HttpError error) {
            if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 148, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                // A network error clears the salesman display through message 4.
                handler.obtainMessage(4).sendToTarget();
            }
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse response) {
            if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 147, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                JSONObjectProxy json = response.getJSONObject();
                if (json != null) {
                    JSONObjectProxy data = json.getJSONObjectOrNull("data");
                    if (data != null) {
                        // A success flag that is missing or false counts as a failure.
                        boolean success = Boolean.TRUE.equals(data.getBooleanOrNull("success"));
                        if (success) {
                            // The fields are written here and read when handler processes message
                            // 3.
                            salesmanErp = data.getStringOrNull("erp");
                            salesmanErpSource = data.getStringOrNull("origin");
                            name = data.getStringOrNull("name");
                            handler.obtainMessage(3).sendToTarget();
                        } else {
                            handler.obtainMessage(4).sendToTarget();
                        }
                    } else {
                        handler.obtainMessage(4).sendToTarget();
                    }
                } else {
                    handler.obtainMessage(4).sendToTarget();
                }
            }
        }
    }
}
