/*
 * Shows a contact-customer-service sheet with online chat, a hotline and, when a sales contact is
 * given, a manager phone row. onCreate copies the caller's extras into fields, then initView picks
 * the chat label and decides whether the manager row exists, and initData fills texts and
 * visibility from those fields. The order matters because both later steps read what onCreate
 * stored. onClick routes each row: chat goes to a pop web page, native IM or web chat, the hotline
 * and manager rows dial, and the blank area or cancel closes. Most taps also record a click event
 * whose id comes from skuId first, then orderId.
 */
package com.jd.b2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.component.util.DeviceUtils;
import com.jd.b2b.component.util.FeatureSwitch;
import com.jd.b2b.component.util.JIMUtil;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.login.LoginActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/**
 * 联系客服弹框
 */
public class CustomerServiceOptionActivity extends MyActivity implements View.OnClickListener {
    /**
     * Hot-patch hook read by PatchProxy.proxy. Every method here runs its own body only when the
     * proxy reports the call as not supported, that is, when no patch takes it over.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View blankArea;
    private View cancel;
    private View manageContainer;
    private View customerServiceTelContainer;
    private View customerServiceIMContainer;
    private TextView customerServiceTel;
    private TextView customerServiceIM;
    private TextView serviceTime;
    private TextView managerTelTv;

    /**
     * Order and SKU context from the caller. These can become null in onCreate, because
     * Bundle.getString returns null for an absent key, so the checks below test for null as well
     * as empty.
     */
    private String orderId = "";
    private String skuId = "";
    private String orderValue = "";
    private String orderTime = "";
    private String orderUrl = "";

    /**
     * Service hours text; null or empty hides the line in initData.
     */
    private String contactTitle = "";//接听时间
    /**
     * Keeps its empty default unless the caller passes a non-empty number, and the hotline row
     * dials only when this is non-empty.
     */
    private String contactTel = "";//客服电话号码
    /**
     * When non-empty, a hotline tap dials this number through toExtPhone instead of contactTel,
     * but only if contactTel is also non-empty.
     */
    private String contactTelNew = "";//新客服电话号码
    /**接口返回联系客服的弹窗url，若有值，直接跳转该url*/
    private String popContactUrl;

    /**
     * Web chat address, used for the chat row when there is no pop URL and the native IM switch is
     * off.
     */
    private String imUrl = "http://chat.example/chat/index.action?venderId=1&appId=chat.waiter&customerAppId=im.customer&entry=m_android";
    /**
     * saleManText is what the manager row displays and decides whether that row is visible.
     * saleManMobile is the number that row actually dials.
     */
    private String saleManText = "";
    private String saleManMobile = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras must be read before initView and initData run. popContactUrl decides the chat
        // label and whether the manager row is looked up, and the other fields feed the texts.
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 170,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_cs_options);
            Intent intent = getIntent();
            if (intent != null && intent.getExtras() != null) {
                // contactTel is replaced only by a non-empty extra, so a missing or blank value
                // keeps the empty default. Every other field takes the extra as it is, null
                // included.
                String tel = intent.getExtras().getString("contactTel");
                contactTelNew = intent.getExtras().getString("contactTelNew");
                if (tel != null && tel.length() > 0) {
                    contactTel = tel;
                }

                saleManText = intent.getExtras().getString("saleManText");
                saleManMobile = intent.getExtras().getString("saleManMobile");
                orderId = intent.getExtras().getString("orderId");
                orderValue = intent.getExtras().getString("orderValue");
                orderTime = intent.getExtras().getString("orderTime");
                orderUrl = intent.getExtras().getString("orderUrl");
                contactTitle = intent.getExtras().getString("contactTitle");
                popContactUrl=intent.getExtras().getString("popContactUrl");
                skuId = intent.getExtras().getString("skuId");
            }
            initView();
            initData();
        }
    }

    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 171, new Class[0], Void.TYPE).isSupported) {
            blankArea = findViewById(R.id.cs_blank_area);
            blankArea.setOnClickListener(this);
            cancel = findViewById(R.id.cs_options_cancel);
            cancel.setOnClickListener(this);
            customerServiceTel = (TextView)findViewById(R.id.cs_options_tel);
            customerServiceIM = (TextView)findViewById(R.id.cs_options_im);

            customerServiceTelContainer = findViewById(R.id.cs_options_tel_container);
            customerServiceIMContainer = findViewById(R.id.cs_options_im_container);
            customerServiceTelContainer.setOnClickListener(this);
            customerServiceIMContainer.setOnClickListener(this);

            serviceTime = (TextView)findViewById(R.id.cs_service_time);

            // With a pop contact URL, the chat row gets its own label, and manageContainer and
            // managerTelTv stay null, so the manager row never gets a click listener. Without one,
            // the label and VIP icon follow JdAuthConfig.isVipCustomer, where null counts as not
            // VIP.
            if(!TextUtils.isEmpty(popContactUrl)){
                customerServiceIM.setText(R.string.im_online_pop_cs);
            } else {
                if (JdAuthConfig.isVipCustomer != null && JdAuthConfig.isVipCustomer){
                    customerServiceIM.setText(R.string.im_online_vip_cs);
                    findViewById(R.id.image_vip_icon).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.image_vip_icon).setVisibility(View.GONE);
                    customerServiceIM.setText(R.string.im_online_cs);
                }
                manageContainer = findViewById(R.id.cs_manage_options_tel_container);
                manageContainer.setOnClickListener(this);
                managerTelTv = (TextView) findViewById(R.id.cs_manage_options_tel);
            }
        }
    }

    private void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 172, new Class[0], Void.TYPE).isSupported) {
            // Only a non-empty contactTel replaces the hotline text; otherwise the layout's own
            // text stays.
            if (contactTel != null && contactTel.length() > 0) {
                customerServiceTel.setText(contactTel);
            }
            if (contactTitle != null && contactTitle.length() > 0) {
                serviceTime.setText(contactTitle);
            } else {
                serviceTime.setVisibility(View.GONE);
            }
            // manageContainer is only looked up when there is no pop contact url
            if (!TextUtils.isEmpty(saleManText) && manageContainer != null) {
                manageContainer.setVisibility(View.VISIBLE);
                managerTelTv.setText(saleManText);
            } else if (manageContainer != null) {
                manageContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 173, new Class[]{View.class}, Void.TYPE).isSupported) {
            switch (v.getId()) {
                // Tapping outside the sheet and tapping cancel share one path: record a click,
                // then close.
                case R.id.cs_blank_area:
                case R.id.cs_options_cancel:
                    // The same event choice repeats in the chat and hotline cases. A non-empty
                    // skuId wins, else a non-empty orderId, else a plain click with no id. For
                    // example, an empty skuId with orderId set records the order-id variant.
                    if (!TextUtils.isEmpty(skuId)) {
                        TrackUtil.saveJDclickWithSkuId("zgb_2017102519|69", "0005", skuId);
                    } else if (orderId != null && orderId.length() > 0) {
                        TrackUtil.saveJDclickWithOrderId("zgb_201705101|22", "0015", orderId);
                    } else {
                        TrackUtil.saveJDclick("zgb_201705101|26", "0008");
                    }
                    TrackUtil.saveNewJDClick("CustomerService_Cancel", "", "Service_Main", "在线客服", null);
                    this.finish();
                    break;
                case R.id.cs_options_im_container:
                    if (imUrl != null && imUrl.length() > 0) {
                        if (!TextUtils.isEmpty(skuId)) {
                            TrackUtil.saveJDclickWithSkuId("zgb_2017102519|67", "0005", skuId);
                        } else if (orderId != null && orderId.length() > 0) {
                            TrackUtil.saveJDclickWithOrderId("zgb_201705101|20", "0015", orderId);
                        } else {
                            TrackUtil.saveJDclick("zgb_201705101|24", "0008");
                        }
                        //接口传递联系客服的pop弹窗Url要跳转
                        if (!TextUtils.isEmpty(popContactUrl)){
                            // The pop URL takes priority over both native IM and web chat.
                            toLoginWithCallBackToM(popContactUrl,getResources().getString(R.string.lianxikefu), true,
                                    false, 12);
                            break;
                        } else if (FeatureSwitch.JIM_NATIVE_SWITCH) {
                            // check is or no login
                            if (ClientUtils.getWJLoginHelper().isExistsA2()
                                    && ClientUtils.getWJLoginHelper().isExistsUserInfo()) {
                                // Reached only when the login helper holds both the A2 credential
                                // and user info. The order fields go to the native chat as they
                                // are, null included.
                                JIMUtil.toOrderNativeIM(this, orderId, orderValue, orderTime, orderUrl);
                            } else {
                                // Without a full login, LoginActivity starts with a marker extra
                                // and only the order fields that are non-empty; absent ones are
                                // simply not put.
                                Intent intent = new Intent(CustomerServiceOptionActivity.this, LoginActivity.class);
                                intent.putExtra("toLoginCallBackOrderNativeJIM",
                                        "toLoginCallBackOrderNativeJIM");
                                if (orderId != null && orderId.length() > 0) {
                                    intent.putExtra("orderId", orderId);
                                }
                                if (orderValue != null && orderValue.length() > 0) {
                                    intent.putExtra("orderValue", orderValue);
                                }
                                if (orderTime != null && orderTime.length() > 0) {
                                    intent.putExtra("orderTime", orderTime);
                                }
                                if (orderUrl != null && orderUrl.length() > 0) {
                                    intent.putExtra("orderUrl", orderUrl);
                                }
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                            }
                        } else {
                            // With the native switch off, the web chat address goes through the
                            // same login-aware opener as the pop URL.
                            toLoginWithCallBackToM(imUrl,getResources().getString(R.string.lianxikefu), true,
                                    false, 12);
                        }
                    }
                    // On the native and web chat paths, the event and finish run after the next
                    // screen is started, so the sheet closes behind it.
                    TrackUtil.saveNewJDClick("CustomerService_Dongdong", "", "Service_Main", "在线客服", null);
                    this.finish();
                    break;

                case R.id.cs_options_tel_container:
                    // Example: contactTel set and contactTelNew empty dials contactTel with
                    // toPhone. Both set dials contactTelNew with toExtPhone. An empty contactTel
                    // dials nothing, whatever contactTelNew holds.
                    if (contactTel != null && contactTel.length() > 0) {
                        if (!TextUtils.isEmpty(skuId)) {
                            TrackUtil.saveJDclickWithSkuId("zgb_2017102519|68", "0005", skuId);
                        } else if (orderId != null && orderId.length() > 0) {
                            TrackUtil.saveJDclickWithOrderId("zgb_201705101|21", "0015", orderId);
                        } else {
                            TrackUtil.saveJDclick("zgb_201705101|25", "0008");
                        }
                        if(TextUtils.isEmpty(contactTelNew)){
                            DeviceUtils.toPhone(this, contactTel);
                        } else{
                            DeviceUtils.toExtPhone(this, contactTelNew);
                        }
                    }
                    // This event and finish run even when contactTel is empty and nothing was
                    // dialed.
                    TrackUtil.saveNewJDClick("CustomerService_400Service", "", "Service_Main", "在线客服", null);
                    this.finish();
                    break;
                // Fires only when initView looked this row up, which happens only without a pop
                // URL.
                case R.id.cs_manage_options_tel_container:
                    // Dials saleManMobile, not the displayed saleManText. With orderId set,
                    // click_par joins both values; for example, orderId "A1" and mobile "M" give
                    // "A1;M". Otherwise click_par is the mobile alone.
                    if (!TextUtils.isEmpty(saleManMobile)) {
                        DeviceUtils.toPhone(this, saleManMobile);
                        if (!TextUtils.isEmpty(orderId)) {
                            HashMap<String, String> mAttends = new HashMap<String, String>();
                            mAttends.put("click_par", orderId + ";" + saleManMobile);
                            mAttends.put("ct_page", "0015");
                            TrackUtil.saveJDClick("zgb_2017102519|70", mAttends);
                        } else {
                            HashMap<String, String> mAttends = new HashMap<String, String>();
                            mAttends.put("click_par", saleManMobile);
                            mAttends.put("ct_page", "0008");
                            TrackUtil.saveJDClick("zgb_2017102519|71", mAttends);
                        }
                    }
                    // Unlike the other rows, this case does not call finish, so the sheet stays
                    // open after dialing.
                    TrackUtil.saveNewJDClick("CustomerService_ContactManager", "", "Service_Main", "在线客服", null);
                    break;
                default:
                    break;
            }
        }
    }
}
