/*
 * A card view for one sub-order. It inflates its layout, binds its child views once, and is filled
 * by setCetusOrderList, which sets the header, the tracking row and the product thumbnails, then
 * calls initOrderBtn to pick the action buttons and wires the click handlers. The handlers read
 * the order passed to setCetusOrderList, and some start network requests. Their inner listener
 * classes handle the replies: adding to the cart sends a broadcast, a pay URL opens payment, and a
 * confirmed receipt updates the same order object and renders the card again. The view's Context
 * must be a MyActivity, because many paths cast it.
 */
package com.jd.b2b.me.order.ordercenter.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jd.b2b.R;
import com.jd.b2b.activity.AppraiseActivity;
import com.jd.b2b.activity.LogisticsOrderDetail;
import com.jd.b2b.component.base.H5ContainerHelper;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.component.util.ButtonUtil;
import com.jd.b2b.component.util.FormatUtil;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.component.util.MaindianUtil;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.me.order.OrderRequestHelper;
import com.jd.b2b.me.order.ordercenter.bean.CetusOrderList;
import com.jd.b2b.me.order.ordercenter.bean.CetusOrderWareList;
import com.jd.b2b.me.order.orderdetail.HisRealOrderDetailActivity;
import com.jd.b2b.modle.OrderDetailObj;
import com.jd.b2b.request.OrderRequest;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class ViewOrderCenter extends RelativeLayout {
    HorizontalScrollView imagelist;
    TextView order_state, total_price,
            genzong_text, genzong_time;

    RelativeLayout genzong_lay;
    TextView tv_order_id;
    LinearLayout order_layout;
    Button btn_his_real_order_price_protect;
    Button btn_his_real_order_cancel,
            btn_his_real_order_okrecept,
            btn_his_real_order_appraise,
            btn_his_real_order_angle,
            btn_his_real_order_topay,
            btn_his_real_order_vis,
            btn_his_real_order_award;
    View lyaout_order_title;
    TextView text_total_price;
    View my_share_line_1, my_share_line_3, my_share_line_2;
    /**
     * The order last passed to setCetusOrderList; it is stored even when null, before the null
     * check returns.
     */
    private CetusOrderList cetuorder;
    /**
     * Page id sent with the price-protection click event; when empty, "OrderList_Total" is sent
     * instead.
     */
    private String pageId;

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * Each constructor inflates the layout into this view before init runs, because init looks up
     * children by id and finds nothing until the layout is inflated.
     */
    public ViewOrderCenter(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(getViewLayout(), this);
        init();
    }

    public ViewOrderCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(getViewLayout(), this);
        init();
    }

    public ViewOrderCenter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(getViewLayout(), this);
        init();
    }

    /**
     * Layout id used by every constructor; it is public and non-final, so a subclass can supply
     * another layout with the same child ids.
     */
    public int getViewLayout() {
        return R.layout.view_order_center;
    }

    /**
     * Binds each child view once. Note that total_price is bound to tv_order_center_store_name and
     * shows the amount, while text_total_price is bound to total_price and shows the label. Ends
     * by calling the initView hook.
     */
    private void init() {
        lyaout_order_title = findViewById(R.id.lyaout_order_title);
        my_share_line_1 = findViewById(R.id.my_share_line_1);
        tv_order_id = (TextView) findViewById(R.id.tv_order_id);
        order_state = (TextView) findViewById(R.id.order_state);
        total_price = (TextView) findViewById(R.id.tv_order_center_store_name);
        text_total_price = (TextView) findViewById(R.id.total_price);
        order_layout = (LinearLayout) findViewById(R.id.order_layout);
        genzong_text = (TextView) findViewById(R.id.genzong_text);
        genzong_time = (TextView) findViewById(R.id.genzong_time);
        genzong_lay = (RelativeLayout) findViewById(R.id.genzong_lay);
        btn_his_real_order_price_protect = (Button) findViewById(R.id.btn_his_real_order_price_protect);
        btn_his_real_order_cancel = (Button) findViewById(R.id.btn_his_real_order_cancel);
        btn_his_real_order_okrecept = (Button) findViewById(R.id.btn_his_real_order_okrecept);
        btn_his_real_order_appraise = (Button) findViewById(R.id.btn_his_real_order_appraise);
        btn_his_real_order_angle = (Button) findViewById(R.id.btn_his_real_order_angle);
        btn_his_real_order_topay = (Button) findViewById(R.id.btn_his_real_order_topay);
        btn_his_real_order_vis = (Button) findViewById(R.id.btn_his_real_order_vis);
        btn_his_real_order_award = (Button) findViewById(R.id.btn_his_real_order_award);
        imagelist = (HorizontalScrollView) findViewById(R.id.imagelist);
        my_share_line_3 = findViewById(R.id.my_share_line_3);

        my_share_line_2 = findViewById(R.id.my_share_line_2);

        initView();
    }


    /**
     * Empty hook that init calls after every view is bound, so an override can use the fields.
     */
    public void initView() {

    }

    /**
     * Renders one order and rebinds every handler. The handlers capture this parameter rather than
     * the field. A null order returns early, so the views and handlers from the previous call stay
     * in place. The method can be called again on the same view, for example by OrderOkRecept
     * after a receipt is confirmed, so every section resets its own state.
     */
    public void setCetusOrderList(final CetusOrderList cetuorder) {
        this.cetuorder = cetuorder;
        if (cetuorder == null) {
            return;
        }
        tv_order_id.setText("子订单：" + cetuorder.orderId);
        order_state.setText(cetuorder.orderStateStr);
        // Every state except 18 and -100 shows in the highlight red; those two states use the
        // assistant black.
        if (cetuorder.orderState!=18&&cetuorder.orderState!=-100){
            order_state.setTextColor(getContext().getResources().getColor(R.color.font_B_highlight_color_red));
        }else {
            order_state.setTextColor(getContext().getResources().getColor(R.color.font_A_assistant_color_black));
        }
        // A non-null tracking entry shows the tracking row and its divider. A null creationTime is
        // formatted as 0. The divider's visibility is set again below by the thumbnail check,
        // which decides its final state.
        if (cetuorder.orderTrack != null) {
            showOrDimssView(my_share_line_2, View.VISIBLE);
            genzong_lay.setVisibility(View.VISIBLE);
            genzong_text.setText(cetuorder.orderTrack.content);
            genzong_time.setText(FormatUtil.getFormatedDateTimeNoS(cetuorder.orderTrack.creationTime == null ? 0 : cetuorder.orderTrack.creationTime));
        } else {
            showOrDimssView(my_share_line_2, View.GONE);
            genzong_lay.setVisibility(View.GONE);
        }

        btn_his_real_order_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        genzong_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the order id to the logistics screen as a string, by joining it with an
                // empty string.
                getContext().startActivity(new Intent(getContext(), LogisticsOrderDetail.class).putExtra("orderId", "" + cetuorder.orderId));
            }
        });

        // Clears earlier thumbnails, so a second call on the same view does not stack a second
        // row.
        order_layout.removeAllViews();
        final ArrayList<CetusOrderWareList> cetusOrderWares = cetuorder.orderWareList;
        // A null or empty ware list hides the thumbnail strip and both dividers. This overrides
        // the divider shown for the tracking row above.
        if (cetusOrderWares == null || cetusOrderWares.size() == 0) {
            imagelist.setVisibility(View.GONE);
            showOrDimssView(my_share_line_2, View.GONE);
            showOrDimssView(my_share_line_3, View.GONE);
        } else {
            imagelist.setVisibility(View.VISIBLE);
            showOrDimssView(my_share_line_2, View.VISIBLE);
            showOrDimssView(my_share_line_3, View.VISIBLE);
            for (int i = 0; i < cetusOrderWares.size(); i++) {
                // Null entries are skipped, but the margin check below still uses the list index.
                // For wares [null, A, B], both A and B get the 20-pixel left margin.
                if (cetusOrderWares.get(i) != null) {
                    View v = LayoutInflater.from(getContext()).inflate(R.layout.order_item_childe, null);
                    ImageView iv = (ImageView) v.findViewById(R.id.order_img);
                    TextView iv_gift_icon = (TextView) v.findViewById(R.id.iv_gift_icon);

                    // The gift flag wins over isHuan: a ware with both set shows only the gift
                    // label. A ware with neither set hides the badge.
                    if (cetusOrderWares.get(i).isGift) {
                        iv_gift_icon.setVisibility(View.VISIBLE);
                        iv_gift_icon.setText("赠");
                    } else if (cetusOrderWares.get(i).isHuan) {
                        iv_gift_icon.setVisibility(View.VISIBLE);
                        iv_gift_icon.setText("换");
                    } else {
                        iv_gift_icon.setVisibility(View.GONE);
                    }
                    // Activity type "2" shows the pre-sale tag on every thumbnail of the order;
                    // any other value, including null, hides it.
                    if (!TextUtils.isEmpty(cetuorder.activityType) && cetuorder.activityType.equals("2")) {
                        v.findViewById(R.id.tv_pre_sale).setVisibility(View.VISIBLE);
                    }else {
                        v.findViewById(R.id.tv_pre_sale).setVisibility(View.GONE);
                    }
                    JDImageUtils.setViewImage((MyActivity) getContext(), iv, cetusOrderWares.get(i).imgPath, 0, 0, true);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Only the first thumbnail sits flush. The others get a 20-pixel left margin,
                    // so three wares get margins 0, 20 and 20.
                    if (i != 0) {
                        params.leftMargin = 20;
                    }
                    order_layout.addView(v, params);
                }


            }
        }

        // Button visibility is decided before the price-protection button, which initOrderBtn does
        // not touch.
        initOrderBtn();

        // The price-protection button shows only when the flag is true and a URL exists. Its text
        // is replaced only when priceProtectStr is non-empty; otherwise the layout's default text
        // stays.
        if (cetuorder.canPriceProtect == true && !TextUtils.isEmpty(cetuorder.priceProtectUrl)) {
            if (!TextUtils.isEmpty(cetuorder.priceProtectStr)) {
                btn_his_real_order_price_protect.setText(cetuorder.priceProtectStr);
            }
            btn_his_real_order_price_protect.setVisibility(View.VISIBLE);
            btn_his_real_order_price_protect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("OrderList_OrderPriceProtection ",
                            TextUtils.isEmpty(pageId) ? "OrderList_Total" : pageId).setOrdId(cetuorder.orderId));
                    H5ContainerHelper.getInstance().toMWithLogin(cetuorder.priceProtectUrl,"",true,0,false);
                }
            });
        } else {
            btn_his_real_order_price_protect.setVisibility(View.GONE);
        }

        btn_his_real_order_okrecept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets this same order object; on success it updates the object in
                // place and renders it again.
                OrderRequestHelper.OrderOkReceptRequest(cetuorder.orderId, new OrderOkRecept(cetuorder), (MyActivity) getContext());
            }
        });

        btn_his_real_order_appraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AppraiseActivity.class);
                MyActivity AppraiseActivityactivity = ((MyActivity) getContext());

                TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|13","",cetuorder.orderId,"0014","0064",null);

                intent.putExtra("orderId", cetuorder.orderId);
                AppraiseActivityactivity.startActivity(intent);
            }
        });


        btn_his_real_order_topay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyActivity HisWjFromActivityactivity = ((MyActivity) getContext());
                OrderRequest.getPayUrl(cetuorder.orderId, new PayUrllinstener(), HisWjFromActivityactivity);
            }
        });
        btn_his_real_order_angle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a pre-sale order with presale info, jumpType 1 opens the product-detail
                // route and 2 adds the items to the cart. Any other jumpType does nothing on tap,
                // and initOrderBtn hides the button for 3. Every other order adds to the cart.
                if ("2".equals(cetuorder.activityType) && cetuorder.presaleInfo != null) {
                    if (cetuorder.presaleInfo.jumpType == 1) {
                        Bundle bundle = new Bundle();
                        // The skuId comes from the first ware only. If that ware is missing, the
                        // route is opened with an empty bundle.
                        if (cetuorder.orderWareList != null && cetuorder.orderWareList.size() > 0 && cetuorder.orderWareList.get(0) != null) {
                            bundle.putString("skuId", "" + cetuorder.orderWareList.get(0).skuId);
                        }
                        ARouter.getInstance()
                                .build("/app/productdetail")
                                .with(bundle)
                                .navigation();
                    } else if (cetuorder.presaleInfo.jumpType == 2) {
                        buyAngle();
                    }

                } else {
                    buyAngle();
                }

            }

            // Builds two parallel lists, with product ids and quantities at matching indexes, from
            // the ware list captured when the card was rendered. It then calls HttpUtil.AddCart,
            // whose reply goes to addCartListener.
            private void buyAngle() {
                MyActivity HisWjFromActivityactivity = ((MyActivity) getContext());
                ArrayList<String> productIds = new ArrayList<String>();
                ArrayList<String> nums = new ArrayList<String>();
                for (int i = 0; cetusOrderWares != null && i < cetusOrderWares.size(); i++) {
                    if (cetusOrderWares.get(i) == null) continue;
                    // Gifts are left out of the cart request but still recorded by the tracking
                    // calls below. A quantity of 0 is sent as 1. Wares [A num 2, gift B, C num 0]
                    // give ids [A, C] and nums ["2", "1"].
                    if (!cetusOrderWares.get(i).isGift) {
                        productIds.add(cetusOrderWares.get(i).productId);
                        int num = cetusOrderWares.get(i).num;
                        if (num == 0) num = 1;
                        nums.add("" + num);
                    }

                    MaindianUtil.saveMaidian("orderdetail", "" + cetusOrderWares.get(i).productId);
                    MaindianUtil.productSaveMaidian(MaindianUtil.getProductMaidian(), cetusOrderWares.get(i).productId);

                }
                HttpUtil.AddCart(new addCartListener(), HisWjFromActivityactivity, productIds, nums);
            }
        });
        // Taps on the thumbnail strip and taps elsewhere on the card open the same detail screen
        // with the same request code. The host activity's onActivityResult receives the result.
        order_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), HisRealOrderDetailActivity.class);
                MyActivity FastFillActivityactivity = ((MyActivity) getContext());
                intent.putExtra("orderId", cetuorder.orderId);
                FastFillActivityactivity.startActivityForResult(intent, 0x65);
            }
        });
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), HisRealOrderDetailActivity.class);
                MyActivity FastFillActivityactivity = ((MyActivity) getContext());
                intent.putExtra("orderId", cetuorder.orderId);
                FastFillActivityactivity.startActivityForResult(intent, 0x65);
            }
        });

        btn_his_real_order_award.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The award page opens only when ButtonUtil.isFastClick() returns true.
                if (ButtonUtil.isFastClick()) {

                    H5ContainerHelper.getInstance().toMWithLogin(cetuorder.xzURL,"", false, 0, false);
                }
            }
        });

    }

    /**
     * Hides the title block and its divider. It returns early only when the title view is missing;
     * my_share_line_1 is not null-checked.
     */
    public void dismissOrderCenter() {
        if (lyaout_order_title == null) return;
        lyaout_order_title.setVisibility(View.GONE);
        my_share_line_1.setVisibility(View.GONE);
    }

    /**
     * Null-tolerant setVisibility for the dividers. State is one of the View visibility constants.
     */
    private void showOrDimssView(View view, int State) {
        if (view == null) {
            return;
        }
        view.setVisibility(State);
    }

    /**
     * Chooses the action buttons from the current order. Every call first hides the state-driven
     * buttons and restores the pay button's enabled state, background and red text, because an
     * earlier render may have greyed it out. The rules that follow can only show buttons again,
     * except for the pre-sale block, which can change the pay button either way. Requires
     * cetuorder to be non-null; setCetusOrderList checks this before calling.
     */
    private void initOrderBtn() {

        btn_his_real_order_okrecept.setVisibility(View.GONE);
        btn_his_real_order_cancel.setVisibility(View.GONE);
        btn_his_real_order_topay.setVisibility(View.GONE);
        btn_his_real_order_angle.setVisibility(View.GONE);
        btn_his_real_order_vis.setVisibility(View.GONE);
        btn_his_real_order_appraise.setVisibility(View.GONE);
        btn_his_real_order_topay.setEnabled(true);
        btn_his_real_order_topay.setBackgroundResource(R.drawable.order_button_agale);
        btn_his_real_order_topay.setTextColor(getContext().getResources().getColor(R.color.font_B_highlight_color_red));

        // State 1 shows the pay button only when isCanPay is set. States 18 and -100 show the
        // rebuy button. Appraise and confirm-receipt depend on their own flags, whatever the
        // state.
        if (cetuorder.orderState == 1) {
            if (cetuorder.isCanPay) {
                btn_his_real_order_topay.setVisibility(View.VISIBLE);
            } else {
                btn_his_real_order_topay.setVisibility(View.GONE);
            }

        } else if (cetuorder.orderState == 18||cetuorder.orderState==-100) {
            btn_his_real_order_angle.setVisibility(View.VISIBLE);
        }
        if (cetuorder.evaluateStatus == 1) {
            btn_his_real_order_appraise.setVisibility(View.VISIBLE);
        }
        if (cetuorder.isConfirmReceipt) {
            btn_his_real_order_okrecept.setVisibility(View.VISIBLE);
        }

        // The award button is not in the reset list above, so both branches set it explicitly:
        // visible when xzURL is non-empty, hidden otherwise.
        if (!TextUtils.isEmpty(cetuorder.xzURL) && btn_his_real_order_award != null) {
            btn_his_real_order_award.setVisibility(View.VISIBLE);
        } else if (btn_his_real_order_award != null) {
            btn_his_real_order_award.setVisibility(View.GONE);
        }
        // A pre-sale order with jumpType 3 hides the rebuy button, even in state 18 or -100.
        if (!TextUtils.isEmpty(cetuorder.activityType) && cetuorder.activityType.equals("2") && cetuorder.presaleInfo != null) {
            if (cetuorder.presaleInfo.jumpType == 3) {
                btn_his_real_order_angle.setVisibility(View.GONE);
            }
        }
        // For a pre-sale order with presale info, this block decides the pay button last and can
        // override the state-1 result. payTypeShow 1 shows it, 2 hides it, and any other value
        // shows it disabled with a grey background and white text. The price label and amount also
        // come from presale info here, and from shouldPayStr otherwise.
        if (!TextUtils.isEmpty(cetuorder.activityType) && cetuorder.activityType.equals("2") && cetuorder.presaleInfo != null) {
            btn_his_real_order_topay.setText(cetuorder.presaleInfo.payTypeStr);
            if (cetuorder.presaleInfo.payTypeShow == 1) {
                btn_his_real_order_topay.setVisibility(View.VISIBLE);
            } else if (cetuorder.presaleInfo.payTypeShow == 2) {
                btn_his_real_order_topay.setVisibility(View.GONE);
            } else {
                btn_his_real_order_topay.setVisibility(View.VISIBLE);
                btn_his_real_order_topay.setEnabled(false);
                btn_his_real_order_topay.setBackgroundResource(R.drawable.order_button_graybg);
                btn_his_real_order_topay.setTextColor(getContext().getResources().getColor(R.color.white));
            }
            text_total_price.setText(cetuorder.presaleInfo.payTittleStr);
            total_price.setText(cetuorder.presaleInfo.payPriceStr);
        } else {
            btn_his_real_order_topay.setText("去支付");
            text_total_price.setText("实付款");
            total_price.setText(cetuorder.shouldPayStr);
        }


    }

    /**
     * Handles the reply to the add-to-cart request. Success and error both post toshopping through
     * the activity, so the user is switched over either way; the response body is not used.
     */
    public class addCartListener implements HttpGroup.OnCommonListener {

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            JSONObjectProxy jsonObjectProxy = httpResponse.getJSONObject();
            if (jsonObjectProxy != null) {
            }
            ((MyActivity) getContext()).post(new Runnable() {
                @Override
                public void run() {
                    toshopping();
                }
            });

        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
            ((MyActivity) getContext()).post(new Runnable() {
                @Override
                public void run() {
                    toshopping();
                }
            });
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }


    }

    /**
     * Sends the "com.b2b:setCurrentIndex" broadcast with index 3 from the host activity; whatever
     * handles the switch receives it.
     */
    public void toshopping() {
        MyActivity HisWjFromActivityactivity = ((MyActivity) getContext());
        Intent intent = new Intent();
        intent.setAction("com.b2b:setCurrentIndex");
        intent.putExtra("index", 3);
        HisWjFromActivityactivity.sendBroadcast(intent);
    }

    /**
     * Handles the pay-URL reply. Payment opens only when code is "0", data is present and payUrl
     * is non-empty. A missing payUrl becomes "" and is ignored, and errors or parse exceptions do
     * nothing the user can see.
     */
    public class PayUrllinstener implements HttpGroup.OnCommonListener {
        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            JSONObjectProxy jsonObjectProxy = httpResponse.getJSONObject();
            if (jsonObjectProxy == null) {
                return;
            }

            try {
                String code = jsonObjectProxy.getString("code");
                JSONObject data = jsonObjectProxy.isNull("data") ? null : jsonObjectProxy.getJSONObject("data");
                if ("0".equals(code) && data != null) {
                    String payUrl = data.isNull("payUrl") ? "" : data.getString("payUrl");
                    if (!"".equals(payUrl)) {
                        ((MyActivity) getContext()).toMPay(payUrl, "京东支付", false, 2, false);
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
    }

    /**
     * Handles the confirm-receipt reply. It holds the order shown on the card, so it can update
     * that object and render it again.
     */
    public class OrderOkRecept implements HttpGroup.OnCommonListener {

        private CetusOrderList cetusOrderList;

        public OrderOkRecept(CetusOrderList cetusOrderList) {
            this.cetusOrderList = cetusOrderList;
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            try {
                OrderDetailObj OrderCQ = new OrderDetailObj(httpResponse.getJSONObject());
                OrderDetailObj.Data data = OrderCQ.getData();
                // Success needs a non-null data object with isSucess true. The state, state text,
                // evaluation status and confirm flag are copied from the returned order info, then
                // the card is rendered again so the buttons match the new state. Any exception
                // while parsing or copying ends in the failure toast.
                if (data != null && data.isSucess == true) {
                    ToastUtils.showToast("确认收货成功");
                    cetusOrderList.orderState = data.getOrderInfo().getOrderState();
                    cetusOrderList.orderStateStr = data.getOrderInfo().getOrderStateStr();
                    cetusOrderList.evaluateStatus = data.getOrderInfo().getEvaluateStatus();
                    cetusOrderList.isConfirmReceipt = data.getOrderInfo().isConfirmReceipt();
                    setCetusOrderList(cetusOrderList);
                } else {
                    ToastUtils.showToast("确认收货失败，请稍后再试！");
                }

            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("确认收货失败，请稍后再试！");
            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
            ToastUtils.showToast("确认收货失败，请稍后再试！");
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }
    }

}
