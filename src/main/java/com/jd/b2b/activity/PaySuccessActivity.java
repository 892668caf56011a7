/*
 * Shows the screen reached after an order is submitted and paid: it reads the order id, price, pay
 * type, a pay-type-to-name map and an optional company-pay JSON from the launching Intent, then
 * fills a styled price line and, for pay type 5, a panel of payee account details. onCreate calls
 * init, which runs initView, initData and getPaySuccessImageAd in that order; initData writes into
 * the views that initView looks up, and the ad callback later reads the company panel's visibility
 * to pick its own background and padding. The buttons either broadcast and finish, or open the
 * order detail screen. Every method first calls PatchProxy.proxy and runs its own body only when
 * that call reports the redirect as not supported.
 */
package com.jd.b2b.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.b2b.R;
import com.jd.b2b.component.base.BaseModel;
import com.jd.b2b.component.base.H5ContainerHelper;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.component.util.AdvInfoRequestUtil;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.component.util.ImageTools;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.me.order.orderdetail.HisRealOrderDetailActivity;
import com.jd.b2b.modle.CompanyPayResult;
import com.jd.b2b.modle.ImgAdModel;
import com.jd.newchannel.core.utils.ScreenUtils;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.NetUtils;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Type;
import java.util.HashMap;

public class PaySuccessActivity extends MyActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String orderid;
    private TextView tips;
    private String orderPrice;
    private TextView shouldpay;
    private RelativeLayout layout_pay_success_titlebar;
    /**
     * Null when the Intent carried no pay type or carried 0; otherwise it is the raw extra, and
     * its string form is the key into paymentIdNameMap.
     */
    private Integer payType;
    /**
     * Maps String.valueOf(payType) to a display name used as the prefix of the price line; it may
     * be null if the extra is absent.
     */
    private HashMap<String, String> paymentIdNameMap;

    private View pay_success_company_pay_info;
    private TextView company_pay_company_name;
    private TextView company_pay_account;
    private TextView company_pay_bank_name;
    private TextView company_pay_bank_card;
    private TextView company_pay_identification_code;
    private TextView company_pay_identification_code_tip;
    private View company_pay_real_order_page_tip_icon;
    private TextView company_pay_real_order_page_tip;
    private CompanyPayResult companyPayResult;
    private Button btn_go_order_detail;
    private Button btn_return_main;
    private LinearLayout layout_img_ad;
    private ImageView riv_img_ad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the Robust redirect reports supported, the whole body is skipped, including
        // super.onCreate and setContentView.
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 344, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_pay_success);
            init();
        }
    }

    private void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 345, new Class[0], Void.TYPE).isSupported) {
            // The order matters: initData writes into views that only initView has looked up, so
            // swapping these two calls would dereference null fields.
            initView();
            initData();
            getPaySuccessImageAd();
        }

    }

    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 346, new Class[0], Void.TYPE).isSupported) {
            layout_pay_success_titlebar = findViewById(R.id.layout_titlebar_model);
            TextView header_text = layout_pay_success_titlebar.findViewById(R.id.tv_title_model_text);
            shouldpay = findViewById(R.id.shouldpay);
            ImageView ib_header_back = layout_pay_success_titlebar.findViewById(R.id.ib_title_model_back);
            tips = findViewById(R.id.tips);
            SpannableString s = new SpannableString(getString(R.string.importent_tips));
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.company_pay_text_color_remind));
            // Colors only the first five characters of the tips string; a string shorter than five
            // gets no color span, which avoids an out-of-range setSpan.
            if (s.length() >= 5) {
                s.setSpan(foregroundColorSpan, 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            tips.setText(s);
            // LinkMovementMethod makes any clickable spans in the tips text respond to taps.
            tips.setMovementMethod(LinkMovementMethod.getInstance());
            header_text.setText("订单提交成功");
            ib_header_back.setOnClickListener(this);

            btn_go_order_detail = findViewById(R.id.btn_go_order_detail);
            btn_return_main = findViewById(R.id.btn_return_main);

            btn_return_main.setOnClickListener(this);
            btn_go_order_detail.setOnClickListener(this);

            pay_success_company_pay_info = findViewById(R.id.pay_success_company_pay_info);
            company_pay_company_name = findViewById(R.id.company_pay_company_name);
            company_pay_account = findViewById(R.id.company_pay_account);
            company_pay_bank_name = findViewById(R.id.company_pay_bank_name);
            company_pay_bank_card = findViewById(R.id.company_pay_bank_card);
            company_pay_identification_code = findViewById(R.id.company_pay_identification_code);
            company_pay_identification_code_tip = findViewById(R.id.company_pay_identification_code_tip);
            // The identification-code tip and the real-order-page tip start hidden; initData shows
            // the code tip only when the company result has a non-empty pay message.
            company_pay_identification_code_tip.setVisibility(View.GONE);
            company_pay_real_order_page_tip_icon = findViewById(R.id.company_pay_real_order_page_tip_icon);
            company_pay_real_order_page_tip_icon.setVisibility(View.GONE);
            company_pay_real_order_page_tip = findViewById(R.id.company_pay_real_order_page_tip);
            company_pay_real_order_page_tip.setVisibility(View.GONE);

            layout_img_ad = findViewById(R.id.layout_img_ad);
            riv_img_ad = findViewById(R.id.riv_img_ad);

        }

    }

    private void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 347, new Class[0], Void.TYPE).isSupported) {
            // With no Intent or no extras, every field keeps its default (orderPrice stays null),
            // and the company panel's visibility is left as the layout defines it.
            if (getIntent() != null && getIntent().getExtras() != null) {
                orderid = getIntent().getExtras().getString("orderId", "");
                orderPrice = getIntent().getExtras().getString("orderPrice", "");
                // getIntExtra defaults to 0 when the extra is absent, and the next check turns
                // that 0 into null, so 0 and absent are handled the same way.
                payType = getIntent().getIntExtra("payType", 0);
                paymentIdNameMap = (HashMap<String, String>) getIntent().getSerializableExtra("paymentIdNameMap");
                if (payType == 0) {
                    payType = null;
                }

                String result = getIntent().getExtras().getString("companyPayResult", "");
                // The company panel is shown only for pay type 5 with a non-empty companyPayResult
                // string that parses to a non-null object; every other case hides it.
                if (payType != null && payType == 5 && result != null && result.length() > 0) {
                    companyPayResult = GsonUtil.gsonToBean(result, new TypeToken<CompanyPayResult>() {
                    }.getType());
                    if (companyPayResult != null) {
                        pay_success_company_pay_info.setVisibility(View.VISIBLE);
                        // Each field is written only when its value is non-empty, so missing
                        // values leave the layout's default text in place.
                        if (companyPayResult.getAccountName() != null && companyPayResult.getAccountName().length() > 0) {
                            company_pay_company_name.setText(companyPayResult.getAccountName());
                        }

                        if (companyPayResult.getAccount() != null && companyPayResult.getAccount().length() > 0) {
                            // Both the account and the bank serial number go through
                            // formatBankSerialNO, which adds a space after every four characters.
                            company_pay_account.setText(formatBankSerialNO(companyPayResult.getAccount()));
                        }

                        if (companyPayResult.getBankName() != null && companyPayResult.getBankName().length() > 0) {
                            company_pay_bank_name.setText(companyPayResult.getBankName());
                        }

                        if (companyPayResult.getBankSerialNO() != null && companyPayResult.getBankSerialNO().length() > 0) {
                            company_pay_bank_card.setText(formatBankSerialNO(companyPayResult.getBankSerialNO()));
                        }

                        if (companyPayResult.getPayNO() != null && companyPayResult.getPayNO().length() > 0) {
                            company_pay_identification_code.setText(companyPayResult.getPayNO());
                        }

                        if (companyPayResult.getPayMsg() != null && companyPayResult.getPayMsg().length() > 0) {
                            company_pay_identification_code_tip.setVisibility(View.VISIBLE);
                            company_pay_identification_code_tip.setText(companyPayResult.getPayMsg());
                        }

                        if (companyPayResult.getPayNotice() != null && companyPayResult.getPayNotice().length() > 0) {
                            String str = companyPayResult.getPayNotice();
                            // Only an ASCII ':' is searched for; when one is found, the text up to
                            // and including it is colored and replaces the tips text set in
                            // initView. For example, "Note: pay within 3 days" colors "Note:" (0
                            // to 5). Without a colon, the tips text is left unchanged.
                            int index = str.indexOf(':');
                            if (index > -1) {
                                SpannableString spannableString = new SpannableString(str);
                                ForegroundColorSpan fp = new ForegroundColorSpan(getResources().getColor(R.color.company_pay_text_color_remind));
                                spannableString.setSpan(fp, 0, index + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                tips.setText(spannableString);
                                tips.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                        }
                    } else {
                        pay_success_company_pay_info.setVisibility(View.GONE);
                    }
                } else {
                    pay_success_company_pay_info.setVisibility(View.GONE);
                }
            }
            // This also runs when orderPrice is null (no extras), since "".equals(null) is false;
            // in that case paymentIdNameMap is null too, so the line is shown but empty.
            if (!"".equals(orderPrice)) {
                try {
                    shouldpay.setVisibility(View.VISIBLE);
                    // When payType is null, the key becomes the string "null", which matches only
                    // if the map has that literal key.
                    String key = String.valueOf(payType);
                    String paymentInfo = "";
                    // If no name is found for the key, paymentInfo stays empty: shouldpay is
                    // visible with empty text, and indexOf returns -1, so no spans are set.
                    if (paymentIdNameMap != null && paymentIdNameMap.get(key) != null && paymentIdNameMap.get(key).length() > 0) {
                        paymentInfo = paymentIdNameMap.get(key) + ": " + "\u00a5" + orderPrice;
                    }

                    SpannableString sb = new SpannableString(paymentInfo);
                    // Example: name "Card" and price "99.00" give "Card: ¥99.00" (length 12); the
                    // yen sign is at 6, so 0 to 6 is gray, 6 to 7 is shrunk to 70%, and 6 to 12 is
                    // red.
                    int index = paymentInfo.indexOf("¥");
                    if (index >= 0) {
                        ForegroundColorSpan fp = new ForegroundColorSpan(getResources().getColor(R.color.font_D_weak_info_color_gray));
                        sb.setSpan(fp, 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // The yen sign is always followed by orderPrice here, so the length is
                        // always greater than index whenever index >= 0.
                        if (paymentInfo.length() > index) {
                            sb.setSpan(new RelativeSizeSpan(0.7f), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ForegroundColorSpan fp2 = new ForegroundColorSpan(getResources().getColor(R.color.font_B_highlight_color_red));
                            sb.setSpan(fp2, index, paymentInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    shouldpay.setText(sb);

                } catch (Resources.NotFoundException e) {

                }

            }
        }
    }

    /**
     * Inserts a space after every full group of four characters, so "6222021234" becomes "6222
     * 0212 34" and "12345678" becomes "1234 5678 " with a trailing space. A null argument would
     * fail in the StringBuffer constructor, but callers pass only non-empty strings.
     */
    private String formatBankSerialNO(String bankSerial) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bankSerial}, this, changeQuickRedirect, false, 348, new Class[]{String.class}, String.class);
        String result;
        if (!proxyResult.isSupported) {
            StringBuffer str = new StringBuffer(bankSerial);
            result = str.toString().replaceAll("(.{4})", "$1 ");
            result = new StringBuilder(result).toString();
        } else {
            // When a redirect handles the call, its result is returned as-is in place of the
            // formatted value.
            result = (String) proxyResult.result;
        }

        return result;
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 349, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            // Records a page view with the order id on every resume, so returning to this screen
            // logs it again.
            TrackUtil.saveJDPV("0036", "", new HashMap<String, String>(), orderid);
        }

    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 350, new Class[]{View.class}, Void.TYPE).isSupported) {
            switch (v.getId()) {
                case R.id.ib_title_model_back:
                    Intent it = new Intent();
                    // Sends the close broadcast before finishing, so that any registered receivers
                    // can close their own pay screens too.
                    it.setAction("actPayCloseAction");
                    sendBroadcast(it);
                    backAction();
                    break;
                case R.id.btn_return_main:
                    Intent i = new Intent();
                    // Asks listeners for this action to switch to index 0, then finishes this
                    // screen.
                    i.setAction("com.b2b:setCurrentIndex");
                    i.putExtra("index", 0);
                    sendBroadcast(i);
                    finish();
                    break;
                case R.id.btn_go_order_detail:
                    // Opens the order detail only while the network is available, passing the same
                    // orderid read from the Intent; otherwise it shows a toast and stays on this
                    // screen.
                    if (NetUtils.isNetworkAvailable()) {
                        final Intent intent = new Intent(getApplicationContext(), HisRealOrderDetailActivity.class);
                        intent.putExtra("orderId", orderid);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtils.showToast("网络出错，请检查网络配置！");
                    }
                    break;
            }
        }
    }

    private void backAction() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 351, new Class[0], Void.TYPE).isSupported) {
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 352, new Class[0], Void.TYPE).isSupported) {
            super.onBackPressed();
        }

    }

    /**
     * 请求支付成功图片广告
     */
    private void getPaySuccessImageAd() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 353, new Class[0], Void.TYPE).isSupported) {
            AdvInfoRequestUtil.queryAdvInfo(new HttpGroup.OnCommonListener() {
                @Override
                public void onEnd(HttpGroup.HttpResponse arg0) {
                    // The response is ignored once the activity is finishing, so views are not
                    // touched after finish has been called.
                    if (!PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 354, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported && !isFinishing()) {
                        Type type = new TypeToken<BaseModel<ImgAdModel>>() {
                        }.getType();
                        Gson gson = new Gson();
                        BaseModel<ImgAdModel> baseModel = gson.fromJson(arg0.getString(), type);
                        // The ad is shown only when the parsed model, its data, its imgCarousel
                        // and a non-empty imgURL are all present.
                        if (baseModel != null && baseModel.data != null && baseModel.data.imgCarousel != null && !TextUtils.isEmpty(baseModel.data.imgCarousel.imgURL)) {
                            layout_img_ad.setVisibility(View.VISIBLE);
                            // The company panel's visibility was already set by initData, which
                            // runs before this request is made, so the check sees the final state:
                            // a gray background with 15dp padding next to the panel, or a white
                            // background with 5dp top and 20dp bottom padding without it.
                            if (pay_success_company_pay_info.getVisibility() == View.VISIBLE) {
                                layout_img_ad.setBackgroundColor(0xfff3f3f4);
                                layout_img_ad.setPadding(0, ScreenUtils.dip2px(15), 0, ScreenUtils.dip2px(15));
                            } else {
                                layout_img_ad.setBackgroundColor(0xffffffff);
                                layout_img_ad.setPadding(0, ScreenUtils.dip2px(5), 0, ScreenUtils.dip2px(20));
                            }
                            ImageTools.loadImgOrGifUrl(PaySuccessActivity.this, baseModel.data.imgCarousel.imgURL, riv_img_ad, ScreenUtils.dip2px(5));
                            // jumpURL is captured as final for the click listener; it is not
                            // checked for emptiness before being tracked and opened.
                            final String jumpURL = baseModel.data.imgCarousel.jumpURL;
                            riv_img_ad.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 355, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        // Logs the ad click with the jump URL before handing that
                                        // URL to the H5 container.
                                        TrackUtils.saveNewJDClick(
                                                new ClickInterfaceParamBuilder("OrderPay_ClickAD", "OrderPay_Success")
                                                        .setEventNameDesc("点击广告")
                                                        .setPageNameDesc("订单支付成功页")
                                                        .addMapParam("jump_url", jumpURL)
                                        );
                                        H5ContainerHelper.getInstance().toMWithLogin(jumpURL, "", true, 0, false);
                                    }
                                }
                            });
                        } else {
                            // Hides only the image view and leaves layout_img_ad's visibility as
                            // the layout defines it.
                            riv_img_ad.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onError(HttpGroup.HttpError error) {

                }

                @Override
                public void onReady(HttpGroup.HttpSettingParams arg0) {
                }
            }, PaySuccessActivity.this, 2);
        }

    }
}
