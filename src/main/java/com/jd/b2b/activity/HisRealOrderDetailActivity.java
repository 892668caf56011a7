/*
 * Shows one past physical order. onCreate reads orderId from the intent and binds the views, then
 * requests the cancel reasons and the order detail, in that order. The nested listeners parse each
 * reply: detail data reaches setValues, which fills address, totals, invoice, buttons and the item
 * and fee lists. Cancel reasons are kept in areas and hashMap, and showCancelDialog and
 * RadioOnClick use them to send a cancel request. The reorder button re-adds the non-gift items to
 * the cart, the pay button fetches a pay URL, and several fields are package-private so the
 * listener classes can write them.
 */
package com.jd.b2b.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.OrderDetailObj.CetusApiWareInfoList;
import com.jd.b2b.modle.OrderDetailObj.Data;
import com.jd.b2b.modle.OrderDetailObj.FeeList;
import com.jd.b2b.modle.OrderDetailObj.OrderInfo;
import com.jd.b2b.request.OrderRequest;
import com.jd.b2b.component.util.FormatUtil;
import com.jd.b2b.util.HttpUtil;
import com.jd.b2b.util.MaindianUtil;
import com.weltetia.common.utils.JDImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import com.jd.b2b.modle.OrderCancelType;
import com.weltetia.common.utils.HttpGroup.HttpError;
import com.weltetia.common.utils.HttpGroup.HttpResponse;
import com.weltetia.common.utils.HttpGroup.HttpSettingParams;
import com.weltetia.common.utils.HttpGroup.OnCommonListener;
import com.weltetia.common.utils.JSONObjectProxy;
import com.jd.b2b.modle.OrderDetailObj;
import com.jd.b2b.modle.OrderCancel;
import com.weltetia.common.utils.ToastUtils;
import org.json.JSONObject;
import com.jd.b2b.modle.Contact;
import android.content.DialogInterface;

/**
 * 实物历史订单详情
 */
public class HisRealOrderDetailActivity extends MyActivity implements
        View.OnClickListener {

    /**
     * Package-private, like the three buttons below, so the listener classes can set its text or
     * visibility directly.
     */
    TextView tv_his_real_order_detail_phone;
    private TextView dingdannum;
    private TextView tv_his_real_order_genzong_name, tv_his_real_order_genzong_time, zhifu_text;
    /**
     * After a successful cancel, the cancel listener hides the cancel and pay buttons and shows
     * the reorder button (angle).
     */
    Button btn_his_real_order_cancel, btn_his_real_order_angle, btn_his_real_order_topay;
    private TextView tv_his_real_order_detail_send_address, tv_his_real_order_detail_all_money, tv_his_real_order_detail_time, tv_his_real_order_detail_phone_user
            , tv_his_real_order_detail_user;
    private Button btn_his_real_order_appraise;
    private ImageButton ib_title_model_back;
    private LinearLayout shangpinlist, addfee;
    private LayoutInflater layoutInflater;
    /**
     * 发票信息
     */
    private TextView tv_his_real_order_detail_invoice_type;
    private TextView tv_his_real_order_detail_invoice_type1;
    private TextView tv_his_real_order_detail_invoice_header;
    private TextView tv_his_real_order_detail_invoice_content;
    private LinearLayout layout_invoice;
    private LinearLayout layout_invoicezengzhizengzhi;
    private AlertDialog myDialog;
    private TextView vatNo, registeredPhone, depositBank, bankAccount, registeredAddress, shanpinnum;
    private View genzonglay;
    private View cancel_lay, kefu_lay, my_share_line_2;


    private String paytype = "";
    private int total = -1, add = 0;
    /**
     * Cancel reason texts in the order the server sent them; it starts empty and is replaced by
     * CanceTypelinstener. showCancelDialog uses it as the choices, so opening the dialog before
     * the reasons arrive shows no rows.
     */
    String[] areas = {};
    /**
     * Maps each reason text to its reason id. init creates it before the reason request starts, so
     * the reason listener finds it non-null.
     */
    HashMap<String, String> hashMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_his_order_detail2);

        // With no intent orderId keeps "0"; with an intent lacking the extra, getStringExtra
        // returns null and orderId becomes null.
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("orderId");
        }
        // Must follow setContentView, because initView looks its views up in that layout.
        init();
    }


    @Override
    public String getJDPVId() {
        // Reports the current orderId, which may still be "0" or null as set in onCreate.
        return orderId;
    }

    /**
     * Sent with the detail, cancel and pay-URL requests and passed to the appraise and logistics
     * screens; Java field order does not affect its use in onCreate.
     */
    String orderId = "0";

    private void init() {
        // Created first because the reason listener started by getOrderCancelType writes into it.
        hashMap = new HashMap<String, String>();

        initView();
        // The two requests are started back to back, and this code does not wait between them, so
        // the detail can be shown before the reasons are loaded.
        getOrderCancelType();
        getOrderDetail(orderId);


    }

    private View numlay;

    /**
     * Binds every view from the layout and wires clicks. The cancel, reorder and pay buttons and
     * both tracking views go to this class's onClick. The phone view and kefu_lay open phoneurl
     * instead.
     */
    private void initView() {
        layoutInflater = LayoutInflater.from(this);
        dingdannum = (TextView) this.findViewById(R.id.dingdannum);
        ib_title_model_back = (ImageButton) this
                .findViewById(R.id.ib_title_model_back);
        tv_his_real_order_genzong_name = (TextView) findViewById(R.id.tv_his_real_order_genzong_name);
        tv_his_real_order_detail_send_address = (TextView) findViewById(R.id.tv_his_real_order_detail_send_address);
        btn_his_real_order_appraise = (Button) findViewById(R.id.btn_his_real_order_appraise);
        tv_his_real_order_detail_all_money = (TextView) findViewById(R.id.tv_his_real_order_detail_all_money);
        tv_his_real_order_detail_time = (TextView) findViewById(R.id.tv_his_real_order_detail_time);
        tv_his_real_order_detail_phone = (TextView) findViewById(R.id.tv_his_real_order_detail_phone);
        tv_his_real_order_genzong_time = (TextView) findViewById(R.id.tv_his_real_order_genzong_time);
        btn_his_real_order_cancel = (Button) findViewById(R.id.btn_his_real_order_cancel);
        btn_his_real_order_angle = (Button) findViewById(R.id.btn_his_real_order_angle);
        btn_his_real_order_topay = (Button) findViewById(R.id.btn_his_real_order_topay);
        addfee = (LinearLayout) findViewById(R.id.addfee);
        tv_his_real_order_detail_user = (TextView) findViewById(R.id.tv_his_real_order_detail_user);
        tv_his_real_order_detail_phone_user = (TextView) findViewById(R.id.tv_his_real_order_detail_phone_user);
        zhifu_text = (TextView) findViewById(R.id.zhifu_text);
        my_share_line_2 = findViewById(R.id.my_share_line_2);
        cancel_lay = findViewById(R.id.cancel_lay);
        ((TextView) findViewById(R.id.headerText)).setText("订单详情");
        shangpinlist = (LinearLayout) findViewById(R.id.shangpinlist);
        btn_his_real_order_cancel.setOnClickListener(this);
        tv_his_real_order_genzong_name.setOnClickListener(this);
        btn_his_real_order_angle.setOnClickListener(this);
        btn_his_real_order_topay.setOnClickListener(this);
        /**
         * 发票信息
         */
        tv_his_real_order_detail_invoice_type = (TextView) findViewById(R.id.tv_his_real_order_detail_invoice_type);
        tv_his_real_order_detail_invoice_header = (TextView) findViewById(R.id.tv_his_real_order_detail_invoice_header);
        tv_his_real_order_detail_invoice_content = (TextView) findViewById(R.id.tv_his_real_order_detail_invoice_content);
        tv_his_real_order_detail_invoice_type1 = (TextView) findViewById(R.id.tv_his_real_order_detail_invoice_type1);
        vatNo = (TextView) findViewById(R.id.vatNo);
        registeredPhone = (TextView) findViewById(R.id.registeredPhone);
        depositBank = (TextView) findViewById(R.id.depositBank);
        bankAccount = (TextView) findViewById(R.id.bankAccount);
        shanpinnum = (TextView) findViewById(R.id.shanpinnum);
        numlay = findViewById(R.id.numlay);
        registeredAddress = (TextView) findViewById(R.id.registeredAddress);
        layout_invoice = (LinearLayout) findViewById(R.id.layout_invoice);
        layout_invoicezengzhizengzhi = (LinearLayout) findViewById(R.id.layout_invoicezengzhizengzhi);
        genzonglay = findViewById(R.id.genzonglay);
        genzonglay.setOnClickListener(this);
        kefu_lay = findViewById(R.id.kefu_lay);
        tv_his_real_order_detail_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // phoneurl is read at click time, so a tap before the detail arrives passes the
                // initial empty string.
                toM(phoneurl, "联系客服", true, false, 0);
            }
        });
        ib_title_model_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        kefu_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toM(phoneurl, "联系客服", true, false, 0);
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Sends a page record on each resume, not only the first, with the current orderId.
        saveJDPV("0015", "", new HashMap<String, String>(), orderId);
    }

    private void initData() {

    }

    private void getOrderCancelType() {
        // CanceTypelinstener fills areas and hashMap from the reply.
        HttpUtil.getCancelType(new CanceTypelinstener(this), this);

    }

    private void getOrderDetail(String id) {
        // Datalinstener passes the parsed data to setValues.
        HttpUtil.getRealOrderDetail(new Datalinstener(this), this, id);

    }

    /**
     * Holds the full ware list so reorder can use every item even when addView shows only three
     * rows.
     */
    private ArrayList<OrderDetailObj.CetusApiWareInfoList> cetusApiWareInfoarrayList;

    /**
     * Fills the whole screen from one detail reply and returns early, changing nothing, when
     * orderInfo or its consignee is missing. Button visibility is set in two passes.
     * getIsCanCancel first sets the cancel button and cancel_lay; then the order state can show
     * cancel_lay again and chooses pay or reorder. For example, state 1 with isCanCancel false
     * hides the cancel button but still shows cancel_lay and the pay button.
     */
    final void setValues(OrderDetailObj.Data data) {
        OrderDetailObj.OrderInfo orderInfo = data.getOrderInfo();
        if (orderInfo == null
                || orderInfo.getCetusOrderConsigneeVo() == null) {
            return;
        }
        zhifu_text.setText(orderInfo.getPayTypeStr());
        dingdannum.setText("订单号:" + orderId);
        if (orderInfo.getOrderTrack() != null) {
            tv_his_real_order_genzong_name.setText(orderInfo.getOrderTrack().getContent());
            tv_his_real_order_genzong_time.setText(FormatUtil.getFormatedDateTimeNoS(orderInfo.getOrderTrack().getMsgTime()));
        }
        tv_his_real_order_detail_send_address.setText(orderInfo.getCetusOrderConsigneeVo().getAddressDetail());
        tv_his_real_order_detail_all_money.setText(orderInfo.getActualPayStr() + "");
        tv_his_real_order_detail_time.setText(FormatUtil.getFormatedDateTimeNoS(orderInfo.getSubmitTime()));
        // PhoneListener writes to this same view, so the later of the two writes wins.
        tv_his_real_order_detail_phone.setText(data.getOrderInfo().getContactTel());//连系客服

        // Read later by the phone and kefu_lay click handlers.
        phoneurl = data.getOrderInfo().getContactUrl();

        if (data.getOrderInfo().getCetusOrderConsigneeVo() != null) {
            String name = data.getOrderInfo().getCetusOrderConsigneeVo().getName();//用户名
            String mobile = data.getOrderInfo().getCetusOrderConsigneeVo().getMobile();//手机
            // An empty or null name or mobile leaves the view's previous text in place.
            if (!TextUtils.isEmpty(name)) {
                tv_his_real_order_detail_user.setText(name);
            }

            if (!TextUtils.isEmpty(mobile)) {
                tv_his_real_order_detail_phone_user.setText(mobile);
            }
        }

        // The tracking row, whose click opens LogisticsOrderDetail, is shown only when a track
        // entry exists.
        if (data.getOrderInfo().getOrderTrack() == null) {
            genzonglay.setVisibility(View.GONE);
        } else {
            genzonglay.setVisibility(View.VISIBLE);
        }


        // Type 1 fills the first invoice block and hides the other; type 2 fills the block with
        // tax number and bank fields. Any other type, or no invoice at all, leaves both blocks as
        // they were.
        if (data.getOrderInfo().getCetusOrderInvoice() != null) {
            if (data.getOrderInfo().getCetusOrderInvoice()
                    .getIdInvoiceType() == 1) {
                layout_invoice.setVisibility(View.VISIBLE);
                layout_invoicezengzhizengzhi.setVisibility(View.GONE);
                tv_his_real_order_detail_invoice_type.setText(data.getOrderInfo().getCetusOrderInvoice().getIdInvoiceTypeName());//发票类型
                tv_his_real_order_detail_invoice_header.setText(data.getOrderInfo().getCetusOrderInvoice().getInvoiceTitle());//发票抬头
                tv_his_real_order_detail_invoice_content.setText(data.getOrderInfo().getCetusOrderInvoice().getIdInvoiceContentName());//发票内容


            } else if (data.getOrderInfo().getCetusOrderInvoice()
                    .getIdInvoiceType() == 2) {
                layout_invoice.setVisibility(View.GONE);
                layout_invoicezengzhizengzhi.setVisibility(View.VISIBLE);
                tv_his_real_order_detail_invoice_type1.setText(data.getOrderInfo().getCetusOrderInvoice().getIdInvoiceTypeName());//发票类型
                vatNo.setText(data.getOrderInfo().getCetusOrderInvoice().getVatNo());
                registeredPhone.setText(data.getOrderInfo().getCetusOrderInvoice().getRegisteredPhone());
                depositBank.setText(data.getOrderInfo().getCetusOrderInvoice().getDepositBank());
                bankAccount.setText(data.getOrderInfo().getCetusOrderInvoice().getBankAccount());
                registeredAddress.setText(data.getOrderInfo().getCetusOrderInvoice().getRegisteredAddress());
            }
        }

        paytype = orderInfo.getPayTypeStr();

        //是否可以显示取消按钮
        if (orderInfo.getIsCanCancel()) {

            btn_his_real_order_cancel.setVisibility(View.VISIBLE);
            cancel_lay.setVisibility(View.VISIBLE);

        } else {

            cancel_lay.setVisibility(View.GONE);
            btn_his_real_order_cancel.setVisibility(View.GONE);
        }

        // Second pass: states 1, 18, -100 and 0 each force cancel_lay visible even if the first
        // pass hid it. Any other state keeps the first pass's cancel_lay and hides both pay and
        // reorder.
        if (orderInfo.getOrderState() == 1) {
            cancel_lay.setVisibility(View.VISIBLE);
            btn_his_real_order_topay.setVisibility(View.VISIBLE);
            btn_his_real_order_angle.setVisibility(View.GONE);

        } else if (orderInfo.getOrderState() == 18 || orderInfo.getOrderState() == -100) {
            cancel_lay.setVisibility(View.VISIBLE);
            btn_his_real_order_topay.setVisibility(View.GONE);
            btn_his_real_order_angle.setVisibility(View.VISIBLE);
        } else if (orderInfo.getOrderState() == 0) {
            btn_his_real_order_topay.setVisibility(View.GONE);
            btn_his_real_order_angle.setVisibility(View.GONE);
            cancel_lay.setVisibility(View.VISIBLE);
        } else {
            btn_his_real_order_topay.setVisibility(View.GONE);
            btn_his_real_order_angle.setVisibility(View.GONE);
        }

        // 0 [无需评价] 1[点击评价] 2[已评价]
        if (orderInfo.getEvaluateStatus() == 1) {
            btn_his_real_order_appraise.setText("配送评价");
            btn_his_real_order_appraise.setVisibility(View.VISIBLE);
            // A click listener is attached only for status 1; the status-2 branch changes the look
            // but attaches none here.
            btn_his_real_order_appraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HisRealOrderDetailActivity.this, AppraiseActivity.class);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                }
            });
        } else if (orderInfo.getEvaluateStatus() == 2) {
            btn_his_real_order_appraise.setText("已评价");
            btn_his_real_order_appraise.setTextColor(this.getResources().getColor(R.color.h_gray2));
            btn_his_real_order_appraise.setBackgroundResource(R.drawable.gift05_down);
            btn_his_real_order_appraise.setVisibility(View.VISIBLE);
        } else {
            btn_his_real_order_appraise.setVisibility(View.GONE);
        }


        ArrayList<OrderDetailObj.CetusApiWareInfoList> arrayList = orderInfo.getWareList();
        cetusApiWareInfoarrayList = orderInfo.getWareList();
        // Shown collapsed at first (at most three rows); the full list stays in
        // cetusApiWareInfoarrayList.
        addView(arrayList, false);

        addViewtext(orderInfo.getFeeArrayList());

    }

    /**
     * Rebuilds the fee rows. It clears addfee first, so repeated calls do not stack rows, then
     * inflates one key/value row per non-null entry. A null list leaves the container empty.
     */
    private void addViewtext(ArrayList<OrderDetailObj.FeeList> feeList) {

        addfee.removeAllViews();
        if (feeList != null) {
            int count = feeList.size();

            for (int i = 0; i < count; i++) {
                OrderDetailObj.FeeList fee = feeList.get(i);
                if (fee != null) {

                    View view = LayoutInflater.from(this).inflate(R.layout.fee_item_layout, null);
                    TextView key = (TextView) view.findViewById(R.id.key);
                    TextView value = (TextView) view.findViewById(R.id.value);
                    key.setText(fee.getKey());
                    value.setText(fee.getValue());
                    addfee.addView(view);

                }


            }
        }
    }

    /**
     * Rebuilds the item rows. With isMin false the list is capped at three and a "more N items"
     * row is shown; clicking it calls addView again with isMin true, which lists everything and
     * hides that row. For example, with 5 items the first call shows 3 and the text counts 2 more,
     * and the second shows all 5.
     */
    final void addView(final ArrayList<OrderDetailObj.CetusApiWareInfoList> arrayList, boolean isMin) {

        // Cleared first so the expanded call replaces the collapsed rows instead of appending to
        // them.
        shangpinlist.removeAllViews();

        if (arrayList != null) {
            int count = arrayList.size();
            if (count > 3 && isMin == false) {
                count = 3;
            }

            for (int i = 0; i < count; i++) {
                final OrderDetailObj.CetusApiWareInfoList cetusApiWareInfoList = arrayList.get(i);

                View view = LayoutInflater.from(this).inflate(R.layout.base_shangpinlist_item, null);
                TextView name = (TextView) view.findViewById(R.id.name);
                TextView price = (TextView) view.findViewById(R.id.price);
                TextView num = (TextView) view.findViewById(R.id.num);
                View xian = view.findViewById(R.id.xian1);
                // The divider is hidden only under the last row actually shown, which is row 3
                // when the list is capped.
                if (i == count - 1) {
                    xian.setVisibility(View.GONE);
                } else {
                    xian.setVisibility(View.VISIBLE);
                }


                ImageView imageView = (ImageView) view.findViewById(R.id.img);
                TextView zs = (TextView) view.findViewById(R.id.zs);
                //是否赠品:true:赠品 false:非赠品
                if (cetusApiWareInfoList.getIsGift()) {
                    zs.setVisibility(View.VISIBLE);
                } else {
                    zs.setVisibility(View.GONE);
                }


                JDImageUtils.setViewImage(HisRealOrderDetailActivity.this, imageView, cetusApiWareInfoList.getImgUrl(), 0, 0, true);
                name.setText(cetusApiWareInfoList.getSkuName());
                price.setText(cetusApiWareInfoList.getSinglePriceStr());
                num.setText(cetusApiWareInfoList.getNum() + "");
                shangpinlist.addView(view);
                // Each row records a tracking event for its sku and then opens the product page
                // with that skuId.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MaindianUtil.saveMaidian("orderdetail", cetusApiWareInfoList.getSkuId());
                        Intent i1 = new Intent(HisRealOrderDetailActivity.this, ProductDetailActivity.class);
                        Bundle b = new Bundle();
                        b.putString("skuId", cetusApiWareInfoList.getSkuId());
                        i1.putExtras(b);
                        startActivity(i1);
                    }
                });


            }

            // count differs from the size only when the three-row cap was applied.
            if (count != arrayList.size()) {

                numlay.setVisibility(View.VISIBLE);
                my_share_line_2.setVisibility(View.VISIBLE);
                shanpinnum.setText("更多" + (arrayList.size() - count) + "件");
                numlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addView(arrayList, true);
                    }
                });

            } else {
                numlay.setVisibility(View.GONE);
                my_share_line_2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {


            case R.id.btn_his_real_order_cancel:

                showCancelDialog();

                break;
            case R.id.btn_his_real_order_angle://再来一单

                // Reorder collects each non-gift item's sku and quantity into two parallel lists,
                // where list1[i] and list2[i] describe the same item; gifts are skipped. A
                // quantity that fails to parse, such as "" or "2.5", falls back to 1.
                if (cetusApiWareInfoarrayList != null && cetusApiWareInfoarrayList.size() > 0) {
                    ArrayList<String> list1 = new ArrayList<String>();
                    ArrayList<String> list2 = new ArrayList<String>();

                    for (int i = 0; i < cetusApiWareInfoarrayList.size(); i++) {
                        if (!cetusApiWareInfoarrayList.get(i).getIsGift()) {
                            int num = 1;
                            try {
                                num = Integer.parseInt(cetusApiWareInfoarrayList.get(i).getNum());
                            } catch (Exception e) {

                            }
                            list1.add(cetusApiWareInfoarrayList.get(i).getSkuId());
                            list2.add(num + "");
                            MaindianUtil.saveMaidian("orderdetail", cetusApiWareInfoarrayList.get(i).getSkuId() + "");
                            MaindianUtil.getProductMaidian();
                            MaindianUtil.productSaveMaidian("orderdetail", cetusApiWareInfoarrayList.get(i).getSkuId());

                        }
                    }
                    // Sent whenever the ware list is non-empty, even if every item was a gift and
                    // both lists are empty.
                    HttpUtil.AddCart(new addCartListener(this), this, list1, list2);
                }
                break;

            case R.id.btn_his_real_order_topay://支付

                // PayUrllinstener opens the returned URL only for code "0" and a non-empty payUrl.
                OrderRequest.getPayUrl(orderId, new PayUrllinstener(this), this);

                break;

            // The tracking row and its title text both open the logistics screen for this order.
            case R.id.genzonglay:
                intent = new Intent(this, LogisticsOrderDetail.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                break;
            case R.id.tv_his_real_order_genzong_name:
                intent = new Intent(this, LogisticsOrderDetail.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                break;
        }

    }

    /**
     * Opens no screen itself. It broadcasts the action com.b2b:setCurrentIndex with index 3 for
     * some receiver to act on, and this activity stays open.
     */
    public void toshopping() {


        Intent intent = new Intent();
        intent.setAction("com.b2b:setCurrentIndex");
        intent.putExtra("index", 3);
        this.sendBroadcast(intent);

    }

    String phoneurl = "";

    private void backAction() {
        finish();
        overridePendingTransition(R.anim.act_out_anim, R.anim.act_out_anim2);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the inherited back handling, to finish and apply the exit animation pair.
        backAction();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows areas as a single-choice list with row 0 pre-checked. A tap on any row, row 0
     * included, fires RadioOnClick at once, which sends the cancel and dismisses the dialog, so
     * there is no separate confirm step.
     */
    private void showCancelDialog() {

        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setTitle("取消订单")
                .setSingleChoiceItems(areas,
                        0, new RadioOnClick(this, 0))
                .create().show();

    }

    /**
     * Copies reason texts into areas in server order and maps each text to its id in hashMap. An
     * empty reason list keeps the previous areas, and a repeated text keeps the later id.
     */
    static class CanceTypelinstener implements OnCommonListener {
        final HisRealOrderDetailActivity activity;
        public CanceTypelinstener(HisRealOrderDetailActivity activity){
            this.activity = activity;
        }
        @Override
        public void onEnd(HttpResponse httpResponse) {
            JSONObjectProxy jsonObject = httpResponse.getJSONObject();
            if (jsonObject != null) {
                final OrderCancelType.Data data = new OrderCancelType(jsonObject).getData();
                if (data != null) {
                    if (data.getArrayListren().size() > 0) {
                        activity.areas = new String[data.getArrayListren().size()];
                        for (int i = 0; i < data.getArrayListren().size(); i++) {
                            OrderCancelType.Reason reason = data.getArrayListren().get(i);
                            activity.areas[i] = reason.getReason();
                            activity.hashMap.put(reason.getReason(), reason.getId());
                        }
                    }
                }
            }
        }

        @Override
        public void onError(HttpError httpError) {

        }

        @Override
        public void onReady(HttpSettingParams httpSettingParams) {

        }
    }

    /**
     * Parses the detail and defers setValues through activity.post; a null body or null data
     * leaves the screen as it is.
     */
    static class Datalinstener implements OnCommonListener {
        final HisRealOrderDetailActivity activity;
        public Datalinstener(HisRealOrderDetailActivity activity){
            this.activity = activity;
        }

        @Override
        public void onEnd(HttpResponse httpResponse) {
            JSONObjectProxy jsonObject = httpResponse.getJSONObject();
            if (jsonObject != null) {
                final OrderDetailObj.Data data = new OrderDetailObj(jsonObject).getData();
                if (data != null) {
                    activity.post(new Runnable() {
                        @Override
                        public void run() {
                            activity.setValues(data);
                        }
                    });
                }
            }
        }
        @Override
        public void onError(HttpError httpError) {

        }

        @Override
        public void onReady(HttpSettingParams httpSettingParams) {

        }
    }

    /**
     * After a confirmed cancel it sets result 10 and, inside a posted Runnable, shows the server
     * message or a fixed text. It then hides the cancel and pay buttons and shows reorder, leaving
     * cancel_lay unchanged. When the order is not cancelled, a toast is shown directly from the
     * callback and no view changes.
     */
    static class OrderCancelstener implements OnCommonListener {
        final  HisRealOrderDetailActivity activity;
        public OrderCancelstener(HisRealOrderDetailActivity activity){
            this.activity = activity;
        }

        @Override
        public void onEnd(HttpResponse httpResponse) {
            JSONObjectProxy jsonObject = httpResponse.getJSONObject();
            if (jsonObject != null) {
                final OrderCancel.Data data = new OrderCancel(jsonObject).getData();
                if (data != null) {

                    if (data.getCancelOrder()) {
                        // Set before the posted view update, so a caller that started this screen
                        // for a result receives 10 when it finishes.
                        activity.setResult(10);
                        activity.post(new Runnable() {
                            @Override
                            public void run() {
                                if (TextUtils.isEmpty(data.getMessage())) {
                                    ToastUtils.showToast("掌柜的，订单已取消，要记得回来哟!");
                                } else {
                                    ToastUtils.showToast(data.getMessage());
                                }
                                activity.btn_his_real_order_cancel.setVisibility(View.GONE);
                                activity.btn_his_real_order_angle.setVisibility(View.VISIBLE);
                                activity.btn_his_real_order_topay.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        // On failure, the fixed failure text appears only when the message is empty
                        // and getSuccess() is false. A non-empty failure message is shown as is.
                        if (TextUtils.isEmpty(data.getMessage())) {
                            if (!data.getSuccess()) {
                                ToastUtils.showToast("掌柜的，订单取消失败啦，您再试试!");
                            }
                        } else {
                            ToastUtils.showToast(data.getMessage());
                        }
                    }


                }

            }
        }

        @Override
        public void onError(HttpError httpError) {

        }

        @Override
        public void onReady(HttpSettingParams httpSettingParams) {

        }
    }

    /**
     * Opens the pay URL only when code equals "0", data is present and payUrl is not missing, null
     * or empty. Anything thrown while reading is caught and printed.
     */
    static class PayUrllinstener implements OnCommonListener {
        final HisRealOrderDetailActivity activity;
        public PayUrllinstener(HisRealOrderDetailActivity activity){
            this.activity = activity;
        }

        @Override
        public void onEnd(HttpResponse httpResponse) {
            JSONObjectProxy jsonObject = httpResponse.getJSONObject();
            try {
                if (jsonObject != null) {

                    String code = jsonObject.getString("code");
                    JSONObject msg = jsonObject.isNull("data") ? null : jsonObject.getJSONObject("data");
                    if ("0".equals(code) && msg != null) {
                        // isNull covers both a missing key and a JSON null, and either becomes "".
                        String payUrl = msg.isNull("payUrl") ? "" : msg.getString("payUrl");
                        if (!"".equals(payUrl)) {
                            activity.toMPay(payUrl, "京东支付", false, 2, false);
                        }
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        @Override
        public void onError(HttpError httpError) {

        }

        @Override
        public void onReady(HttpSettingParams httpSettingParams) {

        }
    }

    /**
     * Writes the contact phone into the same TextView that setValues fills, via a posted Runnable,
     * once the reply has data.
     */
    static class PhoneListener implements OnCommonListener {
        final  HisRealOrderDetailActivity activity;
        public PhoneListener(HisRealOrderDetailActivity activity){
            this.activity = activity;
        }
        @Override
        public void onEnd(HttpResponse httpResponse) {
            JSONObjectProxy jsonObject = httpResponse.getJSONObject();
            if (jsonObject != null) {
                final Contact contact = new Contact(jsonObject);
                if (contact.getData() != null) {

                    activity.post(new Runnable() {
                        @Override
                        public void run() {
                            activity.tv_his_real_order_detail_phone.setText(contact.getData().getContactTel());
                        }
                    });
                }

            }
        }

        @Override
        public void onError(HttpError httpError) {

        }

        @Override
        public void onReady(HttpSettingParams httpSettingParams) {
        }
    }

    /**
     * Stores the tapped row, reads its text from areas and, when hashMap holds that text, sends a
     * cancel request with the matching id. The dialog is dismissed in both cases, and the index
     * given to the constructor is replaced by the first click.
     */
    static class RadioOnClick implements DialogInterface.OnClickListener {
        final HisRealOrderDetailActivity activity;


        private int index;    //记录用户选择的答案
        public RadioOnClick(HisRealOrderDetailActivity activity){
            this.activity = activity;
        }

        public RadioOnClick(HisRealOrderDetailActivity activity, int index) {
            this.activity = activity;
            this.index = index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
            setIndex(whichButton);
            String type = activity.areas[index];
            if (activity.hashMap.containsKey(type)) {
                HttpUtil.getOrderCancel(new OrderCancelstener(activity), activity, activity.orderId, activity.hashMap.get(type));
            }

            //让弹出框消失
            dialog.dismiss();
        }
    }

    /**
     * Calls toshopping after either outcome, directly from onEnd and through activity.post from
     * onError; the response body is not inspected.
     */
    static class addCartListener implements OnCommonListener {
        final  HisRealOrderDetailActivity activity;
        public addCartListener(HisRealOrderDetailActivity activity){
            this.activity = activity;
        }
        @Override
        public void onEnd(HttpResponse httpResponse) {

            httpResponse.getJSONObject();
            activity.toshopping();
        }

        @Override
        public void onError(HttpError httpError) {

            activity.post(new Runnable() {
                @Override
                public void run() {
                    activity.toshopping();
                }
            });

        }

        @Override
        public void onReady(HttpSettingParams httpSettingParams) {
        }
    }
}
