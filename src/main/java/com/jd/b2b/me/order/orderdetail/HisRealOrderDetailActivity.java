/*
 * Shows one order, picked by the "orderId" intent extra, and offers only the actions the server
 * allows for it. On create it binds every view, then starts two requests at once: one for the list
 * of cancel reasons and one for the order detail. Datalinstener parses the detail on the network
 * callback and stores it in shared fields (orderInfomation, isPOPOrder, companyPayResult,
 * jdzsLists). It then posts setValues to the main thread, and setValues fills every section and
 * decides which buttons appear. Taps start further requests (cancel, confirm receipt, pay URL, add
 * to cart, split, electronic invoice), and each reply goes to one inner OnCommonListener class.
 * Confirming receipt and the end of a presale countdown both send fresh order data back through
 * setValues, so that method rebuilds its dynamic lists and must stay safe to run again.
 */
package com.jd.b2b.me.order.orderdetail;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.b2b.R;
import com.jd.b2b.activity.AppraiseActivity;
import com.jd.b2b.activity.CustomerServiceOptionActivity;
import com.jd.b2b.activity.LogisticsOrderDetail;
import com.jd.b2b.activity.PDFViewActivity;
import com.jd.b2b.activity.ProductDetailActivity;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.component.OrderCountdownTextView;
import com.jd.b2b.component.base.H5ContainerHelper;
import com.jd.b2b.component.maidian.MaiDianJsonUtils;
import com.jd.b2b.component.maidian.PVutils;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.ButtonUtil;
import com.jd.b2b.component.util.DateUtils;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.util.DeviceUtils;
import com.jd.b2b.component.util.DialogUtil;
import com.jd.b2b.component.util.FeatureSwitch;
import com.jd.b2b.component.util.FormatUtil;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.component.util.MaindianUtil;
import com.jd.b2b.component.widget.CustomTextViewNoEnterFirst;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.goodsaptitude.GoodsAptitudeListActivity;
import com.jd.b2b.me.order.OrderRequestHelper;
import com.jd.b2b.me.order.ordercenter.OrderCenterTabActivity;
import com.jd.b2b.modle.CompanyPayResult;
import com.jd.b2b.modle.OrderCancel;
import com.jd.b2b.modle.OrderCancelType;
import com.jd.b2b.modle.OrderDetailObj;
import com.jd.b2b.modle.PreSaleInfo;
import com.jd.b2b.productsource.ProductSourceListActivity;
import com.jd.b2b.request.OrderRequest;
import com.jd.b2b.vo.ElectricInvoiceFileVO;
import com.jd.b2b.vo.ResultVO;
import com.jd.b2b.vo.SplitOrderResultVO;
import com.jd.b2b.webview.WebViewActivity;
import com.weltetia.common.utils.HttpGroup.HttpError;
import com.weltetia.common.utils.HttpGroup.HttpResponse;
import com.weltetia.common.utils.HttpGroup.HttpSettingParams;
import com.weltetia.common.utils.HttpGroup.OnCommonListener;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * ARouter opens this screen at "/app/orderdetail". Implementing OnClickListener lets one switch in
 * onClick serve every view registered with setOnClickListener(this); other views get their own
 * anonymous listeners.
 */
@Route(path = "/app/orderdetail")
public class HisRealOrderDetailActivity extends MyActivity implements OnClickListener {

    /**
     * Shared by every guarded method: each passes it to PatchProxy.proxy on entry and returns at
     * once, skipping its own body, when the result reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 网络请求数据结构体实体类
    private OrderDetailObj.OrderInfo orderInfomation;
    // 布局显示
    private LayoutInflater layoutInflater;
    // 订单编号
    private TextView dingdannum;
    private TextView bankAccount; //银行账号
    private TextView registeredAddress;//注册地址
    private TextView registeredPhone;//注册电话
    private TextView depositBank;//开户银行
    private TextView vatNo;//纳税人识别码
    private TextView orderCopyTv;
    private LinearLayout layout_invoice_vat_detail;
    // 订单操作按钮
    private Button btn_his_real_order_angle, btn_his_real_order_cancel, btn_his_real_order_topay, btn_his_real_order_okrecept;
    private Button btn_his_real_order_aftersale, btn_his_real_order_award;
    private Button btn_his_real_order_appraise;
    // 跟踪名称
    private TextView tv_his_real_order_genzong_name;
    private TextView tv_his_real_order_genzong_time;
    private TextView clientTextview;
    // 配送地址
    private TextView tv_his_real_order_detail_send_address;
    // 发票类型
    private TextView tv_his_real_order_detail_invoice_type;
    // 发票类型
    private TextView tv_his_real_order_detail_invoice_type1;
    // 发票抬头
    private TextView tv_his_real_order_detail_invoice_header;
    // 发票内容
    private TextView tv_his_real_order_detail_invoice_content;
    // 发票的状态（v型企业增值税）
    private TextView tv_invoice_vat_apply_state;
    // 总金额
    private TextView tv_his_real_order_detail_all_money;
    // 下单时间
    private TextView tv_his_real_order_detail_time;
    // 预约拨打电话
    private TextView tv_his_real_order_detail_phone;
    // 下单者
    private TextView tv_his_real_order_detail_user;
    // 手机号
    private TextView tv_his_real_order_detail_phone_user;
    // 商品列表
    private LinearLayout shangpinlist;
    // 增值项列表
    private LinearLayout addfee;
    // 支付方式
    private TextView zhifu_text;
    // 付款详情页链接
    private TextView zhifu_text_paybill;
    // 支付方式
    private String paytype = "";
    /**
     * Replaced in onCreate by the intent extra, so it is null rather than "" when the extra is
     * absent. It keys every request and tracking call made here and is the text put on the
     * clipboard.
     */
    private String orderId = "";
    private String phoneurl = "";
    private int total = -1, add = 0;
    //   返回
    private ImageView ib_title_model_back;
    // 展开/收起控件
    private View showMore, line, showLess;
    private TextView showMoreNum;
    private View showMoreLine;


    /**
     * Row that holds the action buttons. setValues hides it first, then shows it again when any
     * action is allowed or the order state calls for it.
     */
    private View cancel_lay, genzonglay, kefu_lay;
    /**
     * Holds the most recent cancel-reason dialog built by showCancelDialog.
     */
    private AlertDialog myDialog;
    /**
     * Reason texts for the cancel dialog, in the order the server lists them. Starts as an empty
     * array, so a dialog opened before CanceTypelinstener answers shows no choices.
     */
    private String[] areas = new String[]{};
    /**
     * Maps each reason text to its server id; RadioOnClick looks up the chosen text here. Because
     * the text is the key, two reasons with the same text both resolve to the id that was put
     * last.
     */
    private HashMap<String, String> hashMap = new HashMap<String, String>();
    /**
     * Seller phone number copied from the detail response in setValues. It stays "" until then,
     * and the contact button dials it only for POP orders.
     */
    private String contactTel = "";
    /**
     * "Ship what is in stock" button. After a confirmation dialog it asks the server to split the
     * order; shown only when the split flag is 1.
     */
    private Button xianfaBtn;

    private LinearLayout layout_invoice;
    private LinearLayout layout_invoicezengzhizengzhi;
    private LinearLayout hisRealOrderEleInvoiceLl;

    /**
     * The order's full ware list, kept for the buy-again action in onClick. addView may display
     * only part of it.
     */
    private ArrayList<OrderDetailObj.CetusApiWareInfoList> cetusApiWareInfoarrayList;
    /**
     * Product traceability entries from the last detail response. Read by the traceability row's
     * click branch and by the post that decides whether the row is shown.
     */
    private ArrayList<OrderDetailObj.JdzsList> jdzsLists;
    private View his_order_detail_company_pay_info;
    private TextView company_pay_company_name;
    private TextView company_pay_account;
    private TextView company_pay_bank_name;
    private TextView company_pay_bank_card;
    private TextView company_pay_identification_code;
    private TextView company_pay_identification_code_tip;
    private TextView company_pay_real_order_page_tip;
    private View company_pay_real_order_page_tip_icon;
    private View layoutChecklist;
    private TextView checkListTv;
    private RelativeLayout goods_aptitude_layout;//商品资质
    private RelativeLayout pre_sell_layout;//预售详情，对应订单类型是预售订单
    private LinearLayout pre_sell_show_state;
    private ImageView pre_sell_state_image;
    private TextView tv_pre_sell_state;
    private TextView tv_pre_sell_countdown;
    private OrderCountdownTextView orderCountdownTextView;
    /**
     * Replaced only when a detail response carries a value, so an older value survives a response
     * without one. initCompanyPayData shows it only for pay type 5.
     */
    private CompanyPayResult companyPayResult;
    /**
     * Set to true whenever a response reports contact type 2; no code in this class sets it back
     * to false. It switches the contact label and the contact button's behaviour.
     */
    private boolean isPOPOrder = false;//是否是POP订单

    /**
     * With more wares than this, addView first shows only this many and offers a "more" link for
     * the rest.
     */
    private static final int SHOW_MORE_BASE_NUM = 3;//显示更多基础数值

    private TextView pay_money;//应付金额

    private View receipt_date_layout;
    private TextView tv_receipt_date;//收货日期
    /**
     * The one presale countdown in use; steps 1 and 3 both store their timer here. Cancelled
     * before any replacement and in onDestroy, so at most one can tick and none fires after the
     * screen is gone.
     */
    private CountDownTimer countDownTimer = null;//付款倒计时
    /**
     * Captured in initView, before setValues can replace it with the grey disabled background, so
     * a later run can restore the pay button's look.
     */
    private Drawable topayBackground;//付款按钮默认背景
    private LinearLayout product_source_layout;//商品溯源

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the redirect reports the call as handled, the whole body is skipped, including
        // super.onCreate and the layout.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6535, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_his_real_order_detail);

        // getStringExtra returns null for a missing extra; setValues then hides the copy link,
        // because TextUtils.isEmpty treats null as empty.
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("orderId");
        }
        // Needs the content view set just above, because initView looks up views in that layout.
        init();
    }

    // 参数初始化
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6536, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Views must be bound first: every request started next writes its answer into these
        // fields.
        initView();
        initData();
        // Both requests are asynchronous and their answers may come in either order. A cancel tap
        // before the reasons arrive opens an empty list.
        getOrderCancelType();
        getOrderDetail(orderId);
    }

    @Override
    public String getJDPVId() {
        // Hands the order id to MyActivity as this page's tracking id.
        return orderId;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6537, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Controls for the ware list: "more" with its count label and divider, and "less". addView
        // switches their visibility.
        showMore = findViewById(R.id.shangpinlist_show_more);
        showMoreNum = (TextView) findViewById(R.id.shangpinlist_show_more_num);
        showMoreLine = findViewById(R.id.shangpinlist_show_more_line);
        showLess = findViewById(R.id.shangpinlist_show_less);

        layoutInflater = LayoutInflater.from(this);
        dingdannum = (TextView) findViewById(R.id.dingdannum);

        ib_title_model_back = (ImageView) findViewById(R.id.ib_title_model_back);

        tv_his_real_order_genzong_name = (TextView) findViewById(R.id.tv_his_real_order_genzong_name);
        tv_his_real_order_detail_send_address = (TextView) findViewById(R.id.tv_his_real_order_detail_send_address);
        btn_his_real_order_appraise = (Button) findViewById(R.id.btn_his_real_order_appraise);
        tv_his_real_order_detail_all_money = (TextView) findViewById(R.id.tv_his_real_order_detail_all_money);
        tv_his_real_order_detail_time = (TextView) findViewById(R.id.tv_his_real_order_detail_time);
        tv_his_real_order_detail_phone = (TextView) findViewById(R.id.tv_his_real_order_detail_phone);
        tv_his_real_order_genzong_time = (TextView) findViewById(R.id.tv_his_real_order_genzong_time);

        btn_his_real_order_cancel = (Button) findViewById(R.id.btn_his_real_order_cancel);
        btn_his_real_order_okrecept = (Button) findViewById(R.id.btn_his_real_order_okrecept);
        btn_his_real_order_angle = (Button) findViewById(R.id.btn_his_real_order_angle);
        btn_his_real_order_topay = (Button) findViewById(R.id.btn_his_real_order_topay);
        // Read before any setValues call can swap in order_button_graybg; the presale branch
        // restores this drawable when paying becomes possible again.
        topayBackground = btn_his_real_order_topay.getBackground();
        btn_his_real_order_aftersale = (Button) findViewById(R.id.btn_his_real_order_aftersale);
        btn_his_real_order_award = (Button) findViewById(R.id.btn_his_real_order_award);

        addfee = (LinearLayout) findViewById(R.id.addfee);

        tv_his_real_order_detail_user = (TextView) findViewById(R.id.tv_his_real_order_detail_user);
        tv_his_real_order_detail_phone_user = (TextView) findViewById(R.id.tv_his_real_order_detail_phone_user);
        zhifu_text = (TextView) findViewById(R.id.zhifu_text);

        cancel_lay = (View) findViewById(R.id.cancel_lay);

        ((TextView) findViewById(R.id.tv_title_model_text)).setText("订单详情");

        shangpinlist = (LinearLayout) findViewById(R.id.shangpinlist);

        // These views all go to onClick, which picks the action by view id.
        btn_his_real_order_cancel.setOnClickListener(this);
        btn_his_real_order_okrecept.setOnClickListener(this);
        tv_his_real_order_genzong_name.setOnClickListener(this);
        btn_his_real_order_angle.setOnClickListener(this);
        btn_his_real_order_topay.setOnClickListener(this);
        btn_his_real_order_aftersale.setOnClickListener(this);

        tv_his_real_order_detail_invoice_type = (TextView) findViewById(R.id.tv_his_real_order_detail_invoice_type);
        tv_his_real_order_detail_invoice_header = (TextView) findViewById(R.id.tv_his_real_order_detail_invoice_header);
        tv_his_real_order_detail_invoice_content = (TextView) findViewById(R.id.tv_his_real_order_detail_invoice_content);

        // 增值税发票view
        tv_his_real_order_detail_invoice_type1 = (TextView) findViewById(R.id.tv_his_real_order_detail_invoice_type1);
        tv_invoice_vat_apply_state = (TextView) findViewById(R.id.tv_invoice_vat_apply_state);
        layout_invoice_vat_detail = (LinearLayout) findViewById(R.id.layout_invoice_vat_detail);
        vatNo = (TextView) findViewById(R.id.vatNo);//纳税人识别码
        registeredPhone = (TextView) findViewById(R.id.registeredPhone);//注册电话
        depositBank = (TextView) findViewById(R.id.depositBank);//开户银行
        bankAccount = (TextView) findViewById(R.id.bankAccount);//银行账号
        registeredAddress = (TextView) findViewById(R.id.registeredAddress);//注册地址
        layout_invoice = (LinearLayout) findViewById(R.id.layout_invoice);
        layout_invoicezengzhizengzhi = (LinearLayout) findViewById(R.id.layout_invoicezengzhizengzhi);

        genzonglay = (View) findViewById(R.id.genzonglay);
        genzonglay.setOnClickListener(this);
        kefu_lay = (View) findViewById(R.id.kefu_lay);
        clientTextview = (TextView) findViewById(R.id.productdetail_kefu_lay_title);
        zhifu_text_paybill = (TextView) findViewById(R.id.zhifu_text_paybill);
        zhifu_text_paybill.setOnClickListener(this);
        // Back arrow in the title bar. It finishes directly, without the slide transition that
        // backAction adds for the system back key.
        ib_title_model_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6553, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
        // Contact button. For a POP order with FeatureSwitch.POP_DD_SWITCH off it dials the
        // seller; every other case opens CustomerServiceOptionActivity with whatever order context
        // has loaded.
        kefu_lay.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6557, new Class[]{View.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            //此处判断下，是否是POP商家，如果是则直接调用联系电话
                                            if (isPOPOrder && !FeatureSwitch.POP_DD_SWITCH) {
                                                // contactTel is filled by setValues. While it is
                                                // empty the tap does nothing: no call and no
                                                // fallback to the service screen.
                                                if (contactTel != null && contactTel.length() > 0) {
                                                    TrackUtil.saveJDclickWithOrderId("zgb_201705101|21", "0015", orderId);
                                                    DeviceUtils.toPhone(HisRealOrderDetailActivity.this, contactTel);
                                                }
                                            } else {
                                                // Non-POP orders, or POP orders while the switch is
                                                // on, use the customer service options screen.
                                                TrackUtil.saveJDclickWithOrderId("zgb_201705101|19", "0015", orderId);
                                                Intent intent = new Intent();
                                                intent.setClass(HisRealOrderDetailActivity.this, CustomerServiceOptionActivity.class);
                                                // Extras come from the loaded order only. Before the
                                                // first detail response just orderId and contactTel
                                                // are sent.
                                                if (orderInfomation != null) {
                                                    if (orderInfomation.getActualPayStr() != null && orderInfomation.getActualPayStr().length() > 0) {
                                                        intent.putExtra("orderValue", orderInfomation.getActualPayStr()); // 订单总价
                                                    }
                                                    // Submit time is sent as a decimal string of the raw
                                                    // number, and only when it is above zero.
                                                    if (orderInfomation.getSubmitTime() != null && orderInfomation.getSubmitTime() > 0) {
                                                        intent.putExtra("orderTime", "" + orderInfomation.getSubmitTime());// 下单时间
                                                    }
                                                    if (orderInfomation.getWareList() != null && orderInfomation.getWareList().size() > 0) {
                                                        // The first ware's image stands for the whole order
                                                        // on the service screen.
                                                        String wareUrl = orderInfomation.getWareList().get(0).getImgUrl();
                                                        if (wareUrl != null && wareUrl.length() > 0) {
                                                            intent.putExtra("orderUrl", wareUrl); //商品图片地址
                                                        }
                                                    }
                                                    if (orderInfomation.getContactTitle() != null && orderInfomation.getContactTitle().length() > 0) {
                                                        intent.putExtra("contactTitle", orderInfomation.getContactTitle());
                                                    }
                                                    // POP-only extras are added only when their values
                                                    // are non-empty.
                                                    if (isPOPOrder && !TextUtils.isEmpty(orderInfomation.getPopContactUrl())) {
                                                        intent.putExtra("popContactUrl", orderInfomation.getPopContactUrl());
                                                    }
                                                    if (isPOPOrder && !TextUtils.isEmpty(orderInfomation.getContactTelNew())) {
                                                        intent.putExtra("contactTelNew", orderInfomation.getContactTelNew());
                                                    }
                                                    // Unlike the extras above, the sales manager name
                                                    // and number are put without an empty check.
                                                    intent.putExtra("saleManText", orderInfomation.getSaleManText());//销售经理名字
                                                    intent.putExtra("saleManMobile", orderInfomation.getSaleManMobile());//销售经理号码
                                                }
                                                // Always sent, even before the detail has loaded.
                                                intent.putExtra("orderId", orderId); // 订单编号
                                                intent.putExtra("contactTel", contactTel); // 联系电话
                                                startActivity(intent);
                                            }
                                        }
                                    }
        );

        xianfaBtn = (Button) findViewById(R.id.btn_his_real_order_xianfa);
        // Splitting is irreversible from this screen, so the tap first asks for confirmation; only
        // the positive button sends the request.
        xianfaBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 6558, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                DialogUtil.showDialog(HisRealOrderDetailActivity.this,
                        "注意",
                        "【有货先发】操作会把该订单拆分成多个子订单配送，请确定",
                        "确定", "取消", new DialogUtil.PositiveButtonClickListener() {
                            @Override
                            public void setPositiveButton(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 6559, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                                    return;
                                }

                                // The split result arrives in SplitOrderlinstener. On success it
                                // opens the order center and closes this screen.
                                HttpUtil.splitOrder(new SplitOrderlinstener(), HisRealOrderDetailActivity.this, orderId);
                                dialog.dismiss();
                            }
                        }, new DialogUtil.NegativeButtonClickListener() {
                            @Override
                            public void setNegativeButton(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 6560, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                                    return;
                                }

                                dialog.dismiss();
                            }
                        });
            }
        });
        // 电子发票下载
        hisRealOrderEleInvoiceLl = (LinearLayout) findViewById(R.id.his_real_order_detail_invoice_electronic_ll);
        // Copy link next to the order number; setValues attaches its click listener once orderId
        // is known.
        orderCopyTv = (TextView) findViewById(R.id.dingdan_copy_tv);
        his_order_detail_company_pay_info = findViewById(R.id.his_order_detail_company_pay_info);
        company_pay_company_name = (TextView) findViewById(R.id.company_pay_company_name);
        company_pay_account = (TextView) findViewById(R.id.company_pay_account);
        company_pay_bank_name = (TextView) findViewById(R.id.company_pay_bank_name);
        company_pay_bank_card = (TextView) findViewById(R.id.company_pay_bank_card);
        company_pay_identification_code = (TextView) findViewById(R.id.company_pay_identification_code);
        company_pay_identification_code_tip = (TextView) findViewById(R.id.company_pay_identification_code_tip);

        // Initial state of the company transfer block: the identification-code tip hidden, the
        // page tip and its icon shown. initCompanyPayData only fills texts and never changes these
        // three.
        company_pay_identification_code_tip.setVisibility(View.GONE);
        company_pay_real_order_page_tip_icon = findViewById(R.id.company_pay_real_order_page_tip_icon);
        company_pay_real_order_page_tip_icon.setVisibility(View.VISIBLE);
        company_pay_real_order_page_tip = (TextView) findViewById(R.id.company_pay_real_order_page_tip);
        company_pay_real_order_page_tip.setVisibility(View.VISIBLE);

        // Row with the receipt-type text; Datalinstener shows it only when the order has a
        // non-empty value.
        layoutChecklist = findViewById(R.id.layout_checklist);
        checkListTv = (TextView) findViewById(R.id.checklist_tv);
        goods_aptitude_layout = (RelativeLayout) findViewById(R.id.goods_aptitude_layout);
        // Opens the goods qualification list; setValues shows this row only when the order allows
        // it.
        goods_aptitude_layout.setOnClickListener(this);
        line = findViewById(R.id.goods_aptitude_linelayout);

        // Presale section: progress steps, state text, the inline countdown view and the text
        // countdown. setValues shows it for activity type "2".
        pre_sell_layout = (RelativeLayout) findViewById(R.id.pre_sell_layout);
        pre_sell_state_image = (ImageView) findViewById(R.id.pre_sell_state_image);
        tv_pre_sell_state = (TextView) findViewById(R.id.tv_pre_sell_state);
        tv_pre_sell_countdown = (TextView) findViewById(R.id.tv_pre_sell_countdown);
        pre_sell_show_state = (LinearLayout) findViewById(R.id.pre_sell_show_state);
        orderCountdownTextView = (OrderCountdownTextView) findViewById(R.id.order_count_down);
        pay_money = (TextView) findViewById(R.id.pay_money);

        receipt_date_layout = findViewById(R.id.receipt_date_layout);
        tv_receipt_date = (TextView) findViewById(R.id.tv_receipt_date);

        product_source_layout = (LinearLayout) findViewById(R.id.product_source_layout);
        // Traceability row; the Datalinstener post shows it when the order carries traceability
        // entries.
        product_source_layout.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6538, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onResume();
        // Page-view events are recorded on every resume, not once per creation, so returning from
        // a child screen counts again.
        TrackUtil.saveJDPV("0015", "", new HashMap<String, String>(), orderId);
        PVutils.savePV("OrderList_Detail");
        // orderId is concatenated without quotes, so an id of 12345 gives {"Orderid":12345}.
        TrackUtil.saveNewJDPV("OrderList_Detail", "{\"Orderid\":" + orderId + "}", null, orderId, "", "");
    }

    @Override
    public void onDestroy() {
        // Stops the presale countdown so its onFinish cannot start a detail request after the
        // activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    // 数据初始化
    private void initData() {
    }

    // 获取取消类型
    private void getOrderCancelType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6539, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // CanceTypelinstener fills areas and hashMap, the data showCancelDialog and RadioOnClick
        // rely on.
        HttpUtil.getCancelType(new CanceTypelinstener(), this);
    }

    // 获取订单详情
    private void getOrderDetail(String id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 6540, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The answer goes to Datalinstener, which stores the order and posts setValues. Presale
        // timers reuse the same call to refresh.
        HttpUtil.getRealOrderDetail(new Datalinstener(), this, id);
    }

    private void getElectronicIoviceFile(String pOrderId) {
        if (PatchProxy.proxy(new Object[]{pOrderId}, this, changeQuickRedirect, false, 6541, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The answer goes to GetElectronicIoviceFileListener, which opens the PDF viewer or shows
        // a toast.
        HttpUtil.getElectronicIoviceFile(new GetElectronicIoviceFileListener(), this, pOrderId, 36, null);
    }

    // 给控件赋值
    private void setValues(OrderDetailObj.Data data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 6542, new Class[]{OrderDetailObj.Data.class}, Void.TYPE).isSupported) {
            return;
        }

        // Reads from the response passed in, not from orderInfomation. The two differ only where a
        // branch below uses the field.
        OrderDetailObj.OrderInfo orderInfo = data.getOrderInfo();
        // With no order info or no consignee, the method changes nothing on screen; every update
        // sits inside this block.
        if (orderInfo != null && orderInfo.getCetusOrderConsigneeVo() != null) {
            zhifu_text.setText(orderInfo.getPayTypeStr());
            // The bill link keeps its URL in the view tag. onClick reads it back, and it is shown
            // only when there is a URL to read.
            if (!TextUtils.isEmpty(orderInfo.getPayTypeUrl())) {
                zhifu_text_paybill.setVisibility(View.VISIBLE);
                zhifu_text_paybill.setTag(orderInfo.getPayTypeUrl());
            } else {
                zhifu_text_paybill.setVisibility(View.GONE);
            }
            // Shows the prefix plus the id, for example "订单号:12345".
            dingdannum.setText("订单号:" + orderId);
            if (TextUtils.isEmpty(orderId)) {
                orderCopyTv.setVisibility(View.GONE);
            } else {
                orderCopyTv.setVisibility(View.VISIBLE);
                // The listener is attached again on each run. The newest one replaces the old, so
                // copying always uses the current orderId.
                orderCopyTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6561, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // A null label is accepted by ClipData; only the order id text matters
                        // here.
                        mClipboardManager.setPrimaryClip(ClipData.newPlainText(null, orderId));
                        ToastUtils.showToast("复制成功");
                    }
                });
            }

            // Shows the newest tracking message and its time. If there is no track, the texts keep
            // their old values and the row is hidden further down.
            if (orderInfo.getOrderTrack() != null) {
                tv_his_real_order_genzong_name.setText(orderInfo.getOrderTrack().getContent());
                tv_his_real_order_genzong_time.setText(FormatUtil.getFormatedDateTimeNoS(orderInfo.getOrderTrack().getMsgTime()));
            }

            // Depends on isPOPOrder, which Datalinstener or OrderOkRecept sets before posting this
            // method.
            clientTextview.setText(isPOPOrder ? "联系卖家" : "联系客服");

            tv_his_real_order_detail_send_address.setText(orderInfo.getCetusOrderConsigneeVo().getAddressDetail());
            tv_his_real_order_detail_all_money.setText(orderInfo.getActualPayStr() + "");
            tv_his_real_order_detail_time.setText(FormatUtil.getFormatedDateTimeNoS(orderInfo.getSubmitTime()));
            tv_his_real_order_detail_phone.setText("");
            // contactTel feeds the contact button. phoneurl is stored as well.
            contactTel = data.getOrderInfo().getContactTel();
            phoneurl = data.getOrderInfo().getContactUrl();
            if (data.getOrderInfo().getCetusOrderConsigneeVo() != null) {
                String userName = data.getOrderInfo().getCetusOrderConsigneeVo().getName();
                String phone = data.getOrderInfo().getCetusOrderConsigneeVo().getMobile();
                // Empty name or phone leaves the earlier text in place instead of clearing it.
                if (!TextUtils.isEmpty(userName)) {
                    tv_his_real_order_detail_user.setText(userName);
                }
                if (!TextUtils.isEmpty(phone)) {
                    tv_his_real_order_detail_phone_user.setText(phone);
                }
            }

            // The tracking row opens the logistics screen, so it is hidden when there is no track
            // to show.
            if (data.getOrderInfo().getOrderTrack() == null) {
                genzonglay.setVisibility(View.GONE);
            } else {
                genzonglay.setVisibility(View.VISIBLE);
            }
            // Invoice type picks the layout. Types 1 and 3 use the plain invoice rows; type 2 uses
            // the VAT block with its company details. Any other type leaves both layouts as they
            // were.
            if (data.getOrderInfo().getCetusOrderInvoice() != null) {
                if (data.getOrderInfo().getCetusOrderInvoice().getIdInvoiceType() == 1) {// 判断普通发票
                    layout_invoice.setVisibility(View.VISIBLE);
                    layout_invoicezengzhizengzhi.setVisibility(View.GONE);
                    tv_his_real_order_detail_invoice_type.setText(data.getOrderInfo().getCetusOrderInvoice().getIdInvoiceTypeName());
                    tv_his_real_order_detail_invoice_header.setText(data.getOrderInfo().getCetusOrderInvoice().getInvoiceTitle());
                    tv_his_real_order_detail_invoice_content.setText(data.getOrderInfo().getCetusOrderInvoice().getIdInvoiceContentName());
                    // Type 1 never offers the electronic invoice download.
                    hisRealOrderEleInvoiceLl.setVisibility(View.GONE);
                } else if (data.getOrderInfo().getCetusOrderInvoice().getIdInvoiceType() == 2) {// 判断增值税发票
                    layout_invoice.setVisibility(View.GONE);
                    layout_invoicezengzhizengzhi.setVisibility(View.VISIBLE);

                    OrderDetailObj.CetusOrderInvoice invoice = data.getOrderInfo().getCetusOrderInvoice();

                    // 有开票方式时一并显示
                    if (TextUtils.isEmpty(invoice.getBillingTypeName())) {
                        // A type name "A" with billing type name "B" shows as "A(B)"; with no
                        // billing type name only "A" is shown.
                        tv_his_real_order_detail_invoice_type1.setText(invoice.getIdInvoiceTypeName());
                    } else {
                        tv_his_real_order_detail_invoice_type1.setText(invoice.getIdInvoiceTypeName() + "(" + invoice.getBillingTypeName() + ")");
                    }
                    // The application state text appears only for billing type 2.
                    if (invoice.getBillingType() == 2) {
                        tv_invoice_vat_apply_state.setVisibility(View.VISIBLE);
                        tv_invoice_vat_apply_state.setText(invoice.getApplyStateName());
                    } else {
                        tv_invoice_vat_apply_state.setVisibility(View.GONE);
                    }


                    layout_invoice_vat_detail.setVisibility(View.VISIBLE);
                    vatNo.setText(data.getOrderInfo().getCetusOrderInvoice().getVatNo());//纳税人识别码
                    registeredPhone.setText(data.getOrderInfo().getCetusOrderInvoice().getRegisteredPhone());//注册电话
                    depositBank.setText(data.getOrderInfo().getCetusOrderInvoice().getDepositBank());//开户银行
                    bankAccount.setText(data.getOrderInfo().getCetusOrderInvoice().getBankAccount());//银行账号
                    registeredAddress.setText(data.getOrderInfo().getCetusOrderInvoice().getRegisteredAddress());//注册地址
                } else if (data.getOrderInfo().getCetusOrderInvoice().getIdInvoiceType() == 3) {
                    layout_invoice.setVisibility(View.VISIBLE);
                    layout_invoicezengzhizengzhi.setVisibility(View.GONE);
                    tv_his_real_order_detail_invoice_type.setText(data.getOrderInfo().getCetusOrderInvoice().getIdInvoiceTypeName());
                    tv_his_real_order_detail_invoice_header.setText(data.getOrderInfo().getCetusOrderInvoice().getInvoiceTitle());
                    tv_his_real_order_detail_invoice_content.setText(data.getOrderInfo().getCetusOrderInvoice().getIdInvoiceContentName());
                    if (orderInfo.getOrderState() == 18) {
                        hisRealOrderEleInvoiceLl.setVisibility(View.VISIBLE);
                        hisRealOrderEleInvoiceLl.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The download request is sent only when the redirect does not
                                // handle the tap and orderId is non-empty.
                                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6562, new Class[]{View.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(orderId)) {
                                    getElectronicIoviceFile(orderId);
                                }
                            }
                        });
                    } else {
                        hisRealOrderEleInvoiceLl.setVisibility(View.GONE);
                        // The listener is removed as well as the view hidden, so a run with
                        // another state cannot leave an old download action behind.
                        hisRealOrderEleInvoiceLl.setOnClickListener(null);
                    }
                }
            }
            paytype = orderInfo.getPayTypeStr();
            // All action buttons start hidden on each run; the flags below show again only those
            // the server allows. This stops a button from an earlier run from lingering.
            cancel_lay.setVisibility(View.GONE);
            btn_his_real_order_cancel.setVisibility(View.GONE);
            btn_his_real_order_okrecept.setVisibility(View.GONE);
            btn_his_real_order_aftersale.setVisibility(View.GONE);
            // Each allowed action shows its button and the row that holds it.
            if (orderInfo.getIsCanCancel()) {// 取消订单标志
                cancel_lay.setVisibility(View.VISIBLE);
                btn_his_real_order_cancel.setVisibility(View.VISIBLE);
            }
            if (orderInfo.isConfirmReceipt()) {// 确认收货
                cancel_lay.setVisibility(View.VISIBLE);
                btn_his_real_order_okrecept.setVisibility(View.VISIBLE);
            }
            if (orderInfo.getCanAfterSale()) {// 申请售后
                cancel_lay.setVisibility(View.VISIBLE);
                btn_his_real_order_aftersale.setVisibility(View.VISIBLE);
            }

            // State 1 (awaiting payment): the row is shown even when paying is not allowed, and
            // buy-again is hidden.
            if (orderInfo.getOrderState() == 1) {// 待付款
                cancel_lay.setVisibility(View.VISIBLE);
                if (orderInfo.isCanPay()) {// 付款标志
                    btn_his_real_order_topay.setVisibility(View.VISIBLE);
                } else {
                    btn_his_real_order_topay.setVisibility(View.GONE);
                }
                btn_his_real_order_angle.setVisibility(View.GONE);

            } else if (orderInfo.getOrderState() == 18 || orderInfo.getOrderState() == -100) {
                // States 18 and -100 (-100 is the cancelled state, per the presale branch below)
                // offer buy-again unless the presale jump type is 3. This check reads the
                // orderInfomation field rather than the method argument.
                cancel_lay.setVisibility(View.VISIBLE);
                btn_his_real_order_topay.setVisibility(View.GONE);
                if (orderInfomation.presaleInfo != null && orderInfomation.presaleInfo.jumpType == 3) {
                    btn_his_real_order_angle.setVisibility(View.GONE);
                } else {
                    btn_his_real_order_angle.setVisibility(View.VISIBLE);
                }
            } else if (orderInfo.getOrderState() == 0) {
                // State 0 shows the action row without pay or buy-again buttons.
                btn_his_real_order_topay.setVisibility(View.GONE);
                btn_his_real_order_angle.setVisibility(View.GONE);
                cancel_lay.setVisibility(View.VISIBLE);
            } else {
                // For any other state the row stays as the flags above left it.
                btn_his_real_order_topay.setVisibility(View.GONE);
                btn_his_real_order_angle.setVisibility(View.GONE);
            }
            // The award button appears only when the order has a URL for it.
            if (TextUtils.isEmpty(orderInfo.getXzURL())) {
                btn_his_real_order_award.setVisibility(View.GONE);
            } else {
                btn_his_real_order_award.setVisibility(View.VISIBLE);
                btn_his_real_order_award.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6563, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // The URL opens only when ButtonUtil.isFastClick() returns true.
                        if (ButtonUtil.isFastClick()) {
                            H5ContainerHelper.getInstance().toMWithLogin(orderInfo.getXzURL(), "", false, 0, false);
                        }
                    }
                });
            }
            // Status 1 offers a clickable delivery review. Status 2 shows a grey "已评价" label and
            // sets no listener here. Any other status hides the button.
            if (orderInfo.getEvaluateStatus() == 1) {
                btn_his_real_order_appraise.setText("配送评价");
                btn_his_real_order_appraise.setVisibility(View.VISIBLE);

                btn_his_real_order_appraise.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6564, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|14", "", orderId, "0015", "0064",null);

                        Intent intent = new Intent(HisRealOrderDetailActivity.this, AppraiseActivity.class);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                    }
                });

            } else if (orderInfo.getEvaluateStatus() == 2) {
                btn_his_real_order_appraise.setText("已评价");
                btn_his_real_order_appraise.setTextColor(getResources().getColor(R.color.white));
                btn_his_real_order_appraise.setBackgroundResource(R.drawable.order_button_graybg);
                btn_his_real_order_appraise.setVisibility(View.VISIBLE);
            } else {
                btn_his_real_order_appraise.setVisibility(View.GONE);
            }

            // Flag 0 hides the split button; flag 1 shows it with its row. A null flag or any
            // other value leaves its visibility unchanged.
            if (orderInfo.getOrderSplitFlag() != null) {
                if (orderInfo.getOrderSplitFlag() == 0) {
                    xianfaBtn.setVisibility(View.GONE);
                } else if (orderInfo.getOrderSplitFlag() == 1) {
                    cancel_lay.setVisibility(View.VISIBLE);
                    xianfaBtn.setVisibility(View.VISIBLE);
                }
            }

            // The same list is rendered and kept in a field for buy-again.
            ArrayList<OrderDetailObj.CetusApiWareInfoList> arrayList = orderInfo.getWareList();
            cetusApiWareInfoarrayList = orderInfo.getWareList();
            // false means the collapsed view: at most SHOW_MORE_BASE_NUM wares until the user
            // expands it.
            addView(arrayList, false);
            // Fee rows. For presale type 2 this also overwrites the total and the payable title.
            addViewtext(orderInfo.getFeeArrayList(), orderInfo);

            // Runs after the fields set by Datalinstener, because it reads orderInfomation and
            // companyPayResult rather than this method's argument.
            initCompanyPayData();

            // Only ever shows the qualification row; a later run where the flag is false does not
            // hide it again.
            if (orderInfo.isCanQualify()) {
                goods_aptitude_layout.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            }

            // Likewise only shows the receipt date row when a date is present.
            if (!TextUtils.isEmpty(orderInfo.getReceiptDate())) {
                receipt_date_layout.setVisibility(View.VISIBLE);
                tv_receipt_date.setText(orderInfo.getReceiptDate());
            }


            // Activity type "2" marks a presale order. Everything below adjusts the pay button,
            // draws the progress steps and sets up the countdown for that flow.
            if (orderInfo.activityType != null && orderInfo.activityType.equals("2")) {// 预售
                pre_sell_layout.setVisibility(View.VISIBLE);
                if (orderInfo.presaleInfo != null) {
                    //中部状态展示描述
                    tv_pre_sell_state.setText(orderInfo.presaleInfo.orderStateStr);
                    // payTypeShow 1 enables paying, 2 hides the button, and any other value shows
                    // it greyed and not clickable. This overrides the visibility chosen by the
                    // order-state branch above.
                    if (orderInfo.presaleInfo.payTypeShow == 1) {
                        cancel_lay.setVisibility(View.VISIBLE);
                        btn_his_real_order_topay.setVisibility(View.VISIBLE);
                        btn_his_real_order_topay.setEnabled(true);
                        // Restores the drawable captured in initView, since an earlier run may
                        // have applied the grey background.
                        btn_his_real_order_topay.setBackgroundDrawable(topayBackground);
                    } else if (orderInfo.presaleInfo.payTypeShow == 2) {
                        btn_his_real_order_topay.setVisibility(View.GONE);
                    } else {
                        //置灰按钮不可点击
                        cancel_lay.setVisibility(View.VISIBLE);
                        btn_his_real_order_topay.setVisibility(View.VISIBLE);
                        btn_his_real_order_topay.setEnabled(false);
                        btn_his_real_order_topay.setBackgroundResource(R.drawable.order_button_graybg);
                    }

                    // The server supplies the pay button's label for every presale state.
                    btn_his_real_order_topay.setText(orderInfo.presaleInfo.payTypeStr);
                    //进度box展示，无数据时隐藏
                    if (orderInfo.presaleInfo.preShowTag != null && orderInfo.presaleInfo.preShowTag.size() > 0) {
                        // Cleared first, because timers and receipt confirmation can run setValues
                        // again and the steps would otherwise be added twice.
                        pre_sell_show_state.removeAllViews();
                        for (int i = 0; i < orderInfo.presaleInfo.preShowTag.size(); i++) {
                            View view = LayoutInflater.from(this).inflate(R.layout.layout_order_pre_sale_show_state, null);
                            View view_left_line = view.findViewById(R.id.left_line);
                            ImageView image_state = (ImageView) view.findViewById(R.id.image_state);
                            View view_right_line = view.findViewById(R.id.right_line);
                            TextView tv_state = (TextView) view.findViewById(R.id.tv_state);
                            // A weight of 1 on each step view splits the row evenly; three tags
                            // get a third each.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                            view.setLayoutParams(layoutParams);
                            //第一个item隐藏左侧线条
                            if (i == 0) {
                                // The first step has no left connector and the last has no right
                                // one. With a single tag only the left is hidden, because the
                                // else-if is skipped when i is 0.
                                view_left_line.setVisibility(View.GONE);
                            } else if (i == orderInfo.presaleInfo.preShowTag.size() - 1) {//最后一个item隐藏右侧线条
                                view_right_line.setVisibility(View.GONE);
                            }
                            tv_state.setText(orderInfo.presaleInfo.preShowTag.get(i).tag);
                            //根据显示不同状态显示样式
                            switch (orderInfo.presaleInfo.preShowTag.get(i).status) {
                                // Status "1" draws the step as paid, with an orange connector to
                                // its right. Statuses "2" and "3" use grey styling. Other values
                                // keep the layout's defaults.
                                case "1":
                                    image_state.setBackgroundResource(R.drawable.pre_sell_paid);
                                    view_right_line.setBackgroundResource(R.drawable.shape_line_orange_dash);
                                    tv_state.setTextColor(ContextCompat.getColor(this, R.color.font_count_down));
                                    break;

                                case "2":
                                    image_state.setBackgroundResource(R.drawable.pre_sell_paying);
                                    view_right_line.setBackgroundResource(R.drawable.shape_line_gray_dash);
                                    tv_state.setTextColor(ContextCompat.getColor(this, R.color.font_presell_gray));
                                    break;

                                case "3":
                                    image_state.setBackgroundResource(R.drawable.pre_sell_unpaid);
                                    view_right_line.setBackgroundResource(R.drawable.shape_line_gray_dash);
                                    tv_state.setTextColor(ContextCompat.getColor(this, R.color.font_presell_gray));
                                    break;
                                default:
                                    break;
                            }
                            //将链接线条根据前一个item状态显示颜色
                            if (i - 1 >= 0) {
                                // A step's left connector takes its colour from the previous
                                // step's status. The line between two steps then matches on both
                                // halves: orange after a status "1" step, grey after "2" or "3".
                                switch (orderInfo.presaleInfo.preShowTag.get(i - 1).status) {
                                    case "1":
                                        view_left_line.setBackgroundResource(R.drawable.shape_line_orange_dash);
                                        break;

                                    case "2":
                                        view_left_line.setBackgroundResource(R.drawable.shape_line_gray_dash);
                                        break;

                                    case "3":
                                        view_left_line.setBackgroundResource(R.drawable.shape_line_gray_dash);
                                        break;
                                    default:
                                        break;
                                }
                            }
                            pre_sell_show_state.addView(view);
                        }
                    } else {
                        pre_sell_show_state.setVisibility(View.GONE);
                    }
                    tv_pre_sell_state.setText(orderInfo.presaleInfo.orderStateStr);
                    // -1 means no current presale step. That case falls to the else branch below,
                    // which only handles cancelled orders.
                    if (orderInfo.presaleInfo.currentStep != -1) {
                        switch (orderInfo.presaleInfo.currentStep) {
                            //待付定金和待付尾款显示倒计时
                            case 1:
                                tv_pre_sell_countdown.setVisibility(View.GONE);
                                orderCountdownTextView.setVisibility(View.VISIBLE);
                                long countDownTime = 0L;
                                // Server time is preferred over the device clock when the response
                                // carries it. For example, an expiry of 1,000,000 ms and a server
                                // time of 940,000 ms give 60,000 ms, which is 60 one-second ticks.
                                if (data.getCurrentTime() > 0) {
                                    countDownTime = orderInfo.presaleInfo.payExpireTime - data.getCurrentTime();
                                } else {
                                    countDownTime = orderInfo.presaleInfo.payExpireTime - System.currentTimeMillis();
                                }
                                // A deadline already passed hides the countdown; no timer and no
                                // refresh are started.
                                if (countDownTime > 0) {
                                    orderCountdownTextView.setVisibility(View.VISIBLE);
                                    if (countDownTimer != null) {
                                        // A timer from an earlier run is cancelled before this one
                                        // replaces it, so two countdowns never tick at once.
                                        countDownTimer.cancel();
                                    }
                                    countDownTimer = new CountDownTimer(countDownTime, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            if (PatchProxy.proxy(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false, 6565, new Class[]{long.class}, Void.TYPE).isSupported) {
                                                return;
                                            }

                                            // Each tick shows the remaining milliseconds in the
                                            // format FormatUtil.getNewFormatedTime gives.
                                            orderCountdownTextView.setTime(FormatUtil.getNewFormatedTime(millisUntilFinished));
                                        }

                                        @Override
                                        public void onFinish() {
                                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6566, new Class[0], Void.TYPE).isSupported) {
                                                // At zero the detail is fetched again. The new
                                                // response re-runs setValues, which shows the next
                                                // presale state.
                                                HttpUtil.getRealOrderDetail(new Datalinstener(), HisRealOrderDetailActivity.this, orderId);
                                            }
                                        }

                                    };
                                    countDownTimer.start();
                                } else {
                                    orderCountdownTextView.setVisibility(View.GONE);
                                }
                                break;
                            case 2:
                                // Step 2 shows the balance payment window as a start–end range,
                                // each formatted "MM月dd日 HH:mm".
                                tv_pre_sell_countdown.setVisibility(View.VISIBLE);
                                orderCountdownTextView.setVisibility(View.GONE);
                                tv_pre_sell_countdown.setText("(" + DateUtils.parseDate(new Date(orderInfo.presaleInfo.balanceBeginTime), "MM月dd日 HH:mm") + "-" + DateUtils.parseDate(new Date(orderInfo.presaleInfo.balanceEndTime), "MM月dd日 HH:mm") + ")");
                                break;
                            case 3:
                                tv_pre_sell_countdown.setVisibility(View.VISIBLE);
                                orderCountdownTextView.setVisibility(View.GONE);
                                //显示到期时间
                                long payTimeExpiryDate = 0L;
                                if (data.getCurrentTime() > 0) {
                                    payTimeExpiryDate = orderInfo.presaleInfo.balanceEndTime - data.getCurrentTime();
                                } else {
                                    payTimeExpiryDate = orderInfo.presaleInfo.balanceEndTime - System.currentTimeMillis();
                                }
                                if (payTimeExpiryDate > 0) {
                                    tv_pre_sell_countdown.setVisibility(View.VISIBLE);
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                    countDownTimer = new CountDownTimer(payTimeExpiryDate, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            if (PatchProxy.proxy(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false, 6567, new Class[]{long.class}, Void.TYPE).isSupported) {
                                                return;
                                            }

                                            // Uses getNewFormatedTime2, not the format step 1
                                            // uses.
                                            tv_pre_sell_countdown.setText(FormatUtil.getNewFormatedTime2(millisUntilFinished));
                                        }

                                        @Override
                                        public void onFinish() {
                                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6568, new Class[0], Void.TYPE).isSupported) {
                                                // As in step 1, reaching zero fetches the order
                                                // again so the screen moves to the next state.
                                                HttpUtil.getRealOrderDetail(new Datalinstener(), HisRealOrderDetailActivity.this, orderId);
                                            }
                                        }
                                    };
                                    countDownTimer.start();
                                } else {
                                    tv_pre_sell_countdown.setVisibility(View.GONE);
                                }
                                break;
                            case 4:
                                // Step 4 shows the expected shipment date after "预计".
                                tv_pre_sell_countdown.setVisibility(View.VISIBLE);
                                orderCountdownTextView.setVisibility(View.GONE);
                                tv_pre_sell_countdown.setText("预计" + DateUtils.parseDate(new Date(orderInfo.presaleInfo.shipmentDate), "MM月dd日 HH:mm"));
                        }
                    }  else {
                        //已取消时隐藏状态图标和倒计时
                        if (orderInfo.getOrderState() == -100) {
                            // A cancelled presale order shows no state icon and no countdown. The
                            // text view holds the cancel time, formatted "yyyy-MM-dd HH:mm", when
                            // one is present.
                            pre_sell_state_image.setVisibility(View.GONE);
                            orderCountdownTextView.setVisibility(View.GONE);
                            //判断有无取消时间，存在显示取消时间，不存在时不显示
                            if (orderInfo.getCancelOrderTime() > 0) {
                                tv_pre_sell_countdown.setVisibility(View.VISIBLE);
                                tv_pre_sell_countdown.setText(DateUtils.parseDate(new Date(orderInfo.getCancelOrderTime()), "yyyy-MM-dd HH:mm"));
                            } else {
                                tv_pre_sell_countdown.setVisibility(View.GONE);
                            }
                        }

                    }
                }
            }

        }

    }

    /**
     * Reads the fields, not a response. It depends on Datalinstener having stored orderInfomation
     * and companyPayResult before posting setValues.
     */
    private void initCompanyPayData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6543, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The block is shown only for pay type 5 with a stored companyPayResult. Each text is set
        // only when non-empty, so missing values keep the layout's defaults.
        if (orderInfomation != null && orderInfomation.getPayType() != null && orderInfomation.getPayType() == 5 && companyPayResult != null) {
            his_order_detail_company_pay_info.setVisibility(View.VISIBLE);
            if (companyPayResult.getAccountName() != null && companyPayResult.getAccountName().length() > 0) {
                company_pay_company_name.setText(companyPayResult.getAccountName());
            }
            if (companyPayResult.getAccount() != null && companyPayResult.getAccount().length() > 0) {
                // The account and card number are grouped in fours for easier reading.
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
            if (companyPayResult.getPayNotice() != null && companyPayResult.getPayNotice().length() > 0) {
                company_pay_real_order_page_tip.setText(companyPayResult.getPayNotice());
            }
        } else {
            his_order_detail_company_pay_info.setVisibility(View.GONE);
        }
    }

    /**
     * 格式化银行帐号，每4位后插入空格
     */
    private String formatBankSerialNO(String str) {
        // Also used for the account number. The input must not be null, because the StringBuffer
        // constructor needs a value.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 6544, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        str = new StringBuffer(str).toString();
        // Every full group of four characters gets a space after it. "1234567890" becomes "1234
        // 5678 90", and "12345678" becomes "1234 5678 " with a trailing space.
        str = str.replaceAll("(.{4})", "$1 ");
        return new StringBuilder(str).toString();
    }

    // 添加append 数据
    private void addViewtext(ArrayList<OrderDetailObj.FeeList> appData, OrderDetailObj.OrderInfo orderInfo) {
        if (PatchProxy.proxy(new Object[]{appData, orderInfo}, this, changeQuickRedirect, false, 6545, new Class[]{ArrayList.class, OrderDetailObj.OrderInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        // Cleared so repeated runs of setValues replace the fee rows instead of appending to them.
        addfee.removeAllViews();
        if (appData != null) {
            int count = appData.size();
            for (int i = 0; i < count; i++) {

                OrderDetailObj.FeeList mFeeList = appData.get(i);
                // A null fee entry adds no row, but the presale check below still runs for
                // position 0.
                if (mFeeList != null) {
                    View view = LayoutInflater.from(this).inflate(R.layout.orderdetailitem, null);
                    // 添加类型
                    TextView type = (TextView) view.findViewById(R.id.tv_his_real_order_detail_invoice_content2);
                    // 添加金额
                    TextView money = (TextView) view.findViewById(R.id.tv_his_real_order_detail_shanpin_money);
                    type.setText(mFeeList.getKey());
                    money.setText(mFeeList.getValue());
                    addfee.addView(view);
                }

                // The presale card goes right after the first fee row. It needs at least one fee
                // entry, so a null or empty fee list never shows the card.
                if (orderInfo != null && i == 0) {
                    if (orderInfo.presaleInfo != null && orderInfo.presaleInfo.presaleType == 2) {
                        //第一个添加 预售数据
                        PreSaleInfo preSaleInfo = orderInfo.presaleInfo;
                        //定金
                        View view_presell = LayoutInflater.from(this).inflate(R.layout.orderdetailitem_2, null);
                        View bottom_dash = view_presell.findViewById(R.id.bottom_dash);
                        View top_dash = view_presell.findViewById(R.id.top_dash);
                        ImageView deposit_image = (ImageView) view_presell.findViewById(R.id.deposit_image);
                        TextView deposit_money = (TextView) view_presell.findViewById(R.id.deposit_money);
                        TextView deposit_money_status = (TextView) view_presell.findViewById(R.id.deposit_money_status);
                        //尾款
                        ImageView balance_image = (ImageView) view_presell.findViewById(R.id.balance_image);
                        TextView balance_money = (TextView) view_presell.findViewById(R.id.balance_money);
                        TextView balance_money_status = (TextView) view_presell.findViewById(R.id.balance_money_status);
                        //设置默认数值
                        pay_money.setText(preSaleInfo.payTittleStr);
                        tv_his_real_order_detail_all_money.setText(preSaleInfo.payPriceStr);
                        deposit_money.setText(preSaleInfo.bargainPriceStr);
                        balance_money.setText(preSaleInfo.balancePriceStr);
                        //根据定金和尾款阶段设置状态
                        if (preSaleInfo.bargainStep == 1) {
                            // Deposit step 1 means unpaid. Any other value shows it as paid and
                            // turns the connector below it orange.
                            deposit_money_status.setText("未支付");
                            deposit_image.setBackgroundResource(R.drawable.pre_sell_unpaid);
                            bottom_dash.setBackgroundResource(R.drawable.shape_line_vertical_dash);
                        } else {
                            deposit_money_status.setText("已支付");
                            deposit_image.setBackgroundResource(R.drawable.pre_sell_paying);
                            bottom_dash.setBackgroundResource(R.drawable.shape_line_vertical_orange_dash);
                        }
                        // Balance step 1 shows unpaid and step 2 paid, with an orange connector
                        // above. Any other value shows "未开始" (not started).
                        if (preSaleInfo.balanceStep == 1) {
                            balance_money_status.setText("未支付");
                            balance_image.setBackgroundResource(R.drawable.pre_sell_unpaid);
                        } else if (preSaleInfo.balanceStep == 2) {
                            balance_image.setBackgroundResource(R.drawable.pre_sell_paying);
                            balance_money_status.setText("已支付");
                            top_dash.setBackgroundResource(R.drawable.shape_line_vertical_orange_dash);
                        } else {
                            balance_image.setBackgroundResource(R.drawable.pre_sell_unpaid);
                            balance_money_status.setText("未开始");
                        }
                        addfee.addView(view_presell);
                    }
                }

            }
        }

    }

    // 添加商品数据
    private void addView(final ArrayList<OrderDetailObj.CetusApiWareInfoList> appData, boolean isfull) {
        // isfull is false for the collapsed list of at most SHOW_MORE_BASE_NUM rows and true for
        // every ware. The show more and show less links call back into this method to switch.
        if (PatchProxy.proxy(new Object[]{appData, new Byte(isfull ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6546, new Class[]{ArrayList.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        // Rebuilt from scratch on every call, so toggling between collapsed and full never stacks
        // rows.
        shangpinlist.removeAllViews();
        if (appData != null) {
            int count = appData.size();
            // For example, 5 wares collapsed give count 3; expanded, count stays 5.
            if (count > SHOW_MORE_BASE_NUM && !isfull) {
                count = SHOW_MORE_BASE_NUM;
            }
            for (int i = 0; i < count; i++) {
                // 商品数据
                final OrderDetailObj.CetusApiWareInfoList mCetusApiWareInfoList = appData.get(i);
                // 添加布局
                View view = LayoutInflater.from(this).inflate(R.layout.item_order_detail, null);
                // 添加商品名称
                CustomTextViewNoEnterFirst name = (CustomTextViewNoEnterFirst) view.findViewById(R.id.tv_good_name);
                //添加鲜tag
                TextView fresh_tag = (TextView) view.findViewById(R.id.tag_fresh);

                // 添加单价
                TextView money = (TextView) view.findViewById(R.id.tv_good_price);
                // 添加数量
                TextView num = (TextView) view.findViewById(R.id.tv_good_num);
                //虚线
                View v_Line = (View) view.findViewById(R.id.my_share_line_1);
                // The dashed divider is hidden under the last row drawn, which is the third when
                // collapsed.
                if (i == count - 1) {
                    v_Line.setVisibility(View.GONE);
                } else {
                    v_Line.setVisibility(View.VISIBLE);
                }


                // 添加商品图片
                ImageView icon = (ImageView) view.findViewById(R.id.iv_good_icon);
                TextView gift = (TextView) view.findViewById(R.id.iv_gift);
                // Gift beats exchange: a ware flagged both ways shows only the "赠" badge.
                if (mCetusApiWareInfoList.getIsGift()) {
                    gift.setVisibility(View.VISIBLE);
                    gift.setText("赠");
                } else if (mCetusApiWareInfoList.getHuan()) {
                    gift.setVisibility(View.VISIBLE);
                    gift.setText("换");
                } else {
                    gift.setVisibility(View.GONE);
                }
                name.setText(mCetusApiWareInfoList.getSkuName());
                // 添加是否是鲜商品

                if (1 == mCetusApiWareInfoList.getGoodsType()) {
                    // Goods type 1 shows the fresh tag in front of the name.
                    fresh_tag.setVisibility(View.VISIBLE);
                } else {
                    fresh_tag.setVisibility(View.GONE);
                }
                if (fresh_tag.getVisibility() == View.VISIBLE) {
                    // The new row is not laid out yet, so it is measured with unspecified specs
                    // (0) to get the tag's width now.
                    fresh_tag.measure(0, 0);
                    // The name's first line is indented by the tag's width plus 5 dp, so the text
                    // starts after the tag; wrapped lines start at the left edge.
                    name.setFirstMarginLeft(fresh_tag.getMeasuredWidth() + DensityUtil.dip2px(B2bApp.mInstance.getApplicationContext(), 5));
                    name.setHeight(name.getTextHeight());
                } else {
                    // Without a tag the indent is 1 px. The height is set from the text height in
                    // both branches.
                    name.setFirstMarginLeft(1);
                    name.setHeight(name.getTextHeight());
                }

                JDImageUtils.setViewImage(this, icon, mCetusApiWareInfoList.getImgUrl(), 0, 0,
                        true);

                // 添加单价
                money.setText(mCetusApiWareInfoList.getSinglePriceStr());
                // 添加数量

                num.setText(mCetusApiWareInfoList.getNum() + "");

                shangpinlist.addView(view);
                // Tapping a ware records the sku and opens its product detail page.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6554, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        MaindianUtil.saveMaidian("orderdetail", mCetusApiWareInfoList.getSkuId());
                        Intent intent = new Intent(HisRealOrderDetailActivity.this, ProductDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("skuId", mCetusApiWareInfoList.getSkuId()); // 商品ID
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
            // Fewer rows drawn than wares means the list is collapsed. With 5 wares the label
            // reads "更多2件" and a tap re-renders all of them.
            if (count < appData.size()) {
                showLess.setVisibility(View.GONE);
                showMore.setVisibility(View.VISIBLE);
                showMoreLine.setVisibility(View.VISIBLE);
                showMoreNum.setText("更多" + (appData.size() - count) + "件");
                showMore.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6555, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        addView(appData, true);
                    }
                });
            } else {
                showMore.setVisibility(View.GONE);
                showMoreLine.setVisibility(View.GONE);
                showLess.setVisibility(View.GONE);
                // Reached only when every ware is drawn. The "less" link appears only when there
                // are more than three; with exactly three, both links stay hidden.
                if (count == appData.size() && count > SHOW_MORE_BASE_NUM) {
                    showMoreLine.setVisibility(View.VISIBLE);
                    showLess.setVisibility(View.VISIBLE);
                    showLess.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6556, new Class[]{View.class}, Void.TYPE).isSupported) {
                                addView(appData, false);
                            }
                        }
                    });
                }
            }
        }
    }


    // 点击监听
    @Override
    public void onClick(View arg0) {
        if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 6547, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Handles the views registered with setOnClickListener(this) in initView.
        switch (arg0.getId()) {

            case R.id.btn_his_real_order_cancel:// 取消
                showCancelDialog();
                break;

            case R.id.btn_his_real_order_angle:// 再次购买

                // 预售尾款时再次购买逻辑判断
                if (orderInfomation.presaleInfo != null && orderInfomation.presaleInfo.jumpType == 1) {
                    // With presale jump type 1, buy-again opens the first ware's product page
                    // instead of adding to the cart.
                    Bundle bundle = new Bundle();
                    bundle.putString("skuId", cetusApiWareInfoarrayList.get(0).getSkuId() + ""); // 商品ID
                    ARouter.getInstance().build("/app/productdetail")
                            .with(bundle)
                            .navigation();
                } else {
                    if (cetusApiWareInfoarrayList != null && cetusApiWareInfoarrayList.size() > 0) {
                        ArrayList<String> skuIds = new ArrayList<String>();
                        ArrayList<String> numList = new ArrayList<String>();
                        // Skus and quantities are collected into parallel lists, so index i of
                        // skuIds pairs with index i of numList.
                        for (int i = 0; i < cetusApiWareInfoarrayList.size(); i++) {
                            //如果是赠品，不加购加车，否则会显示加购失败
                            if (!cetusApiWareInfoarrayList.get(i).getIsGift()) {
                                // The quantity defaults to 1 when the ware's number cannot be
                                // parsed: "3" gives 3, while null or "abc" gives 1.
                                int num = 1;
                                try {
                                    num = Integer.parseInt(cetusApiWareInfoarrayList.get(i).getNum());
                                } catch (Exception e) {

                                }
                                skuIds.add(cetusApiWareInfoarrayList.get(i).getSkuId());
                                numList.add(num + "");
                                MaindianUtil.saveMaidian("orderdetail", cetusApiWareInfoarrayList.get(i).getSkuId() + "");
                                MaindianUtil.getProductMaidian();
                                MaindianUtil.productSaveMaidian("orderdetail", cetusApiWareInfoarrayList.get(i).getSkuId()); // 商品ID
                            }
                        }
                        // Sent even when every ware was a gift, so the lists may be empty.
                        // addCartListener then switches to the cart.
                        HttpUtil.AddCart(new addCartListener(), this, skuIds, numList);
                    }
                }

                break;

            case R.id.btn_his_real_order_topay:// 未支付 点击之后，打开M站去支付
                // PayUrllinstener opens the payment page once the server returns a URL.
                OrderRequest.getPayUrl(orderId, new PayUrllinstener(), this);
                break;
            case R.id.btn_his_real_order_aftersale: {
                // This local map hides the field of the same name, so the cancel-reason map is
                // untouched.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("request_par", orderId);
                TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|46", "", "", "0015", "0070", hashMap);
                // 申请售后
                toMWithLogin(orderInfomation.getAfterSaleUrl(), "在线售后", false, 1, true, 0);
                break;
            }
            case R.id.btn_his_real_order_okrecept:// 确认收货
                // OrderOkRecept receives refreshed order data and redraws the screen with it.
                OrderRequestHelper.OrderOkReceptRequest(orderId, new OrderOkRecept(), this);
                break;

            case R.id.zhifu_text_paybill:

                try {
                    // The tag holds the pay-type URL set in setValues. A missing tag throws inside
                    // the try and is only logged.
                    TextView tv = (TextView) arg0;
                    WebViewActivity.gotoActivity(this, arg0.getTag().toString(), tv.getText().toString());


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_his_real_order_genzong_name:// 跟踪
                // The tracking text and its surrounding row both open the same logistics screen.
                Intent intent = new Intent(this, LogisticsOrderDetail.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                break;
            case R.id.genzonglay:// 跟踪
                Intent intent1 = new Intent(this, LogisticsOrderDetail.class);
                intent1.putExtra("orderId", orderId);
                startActivity(intent1);
                break;
            case R.id.goods_aptitude_layout: {
                Intent intent2 = new Intent();
                intent2.putExtra("orderId", orderId);
                GoodsAptitudeListActivity.openActivity(this, intent2);
                break;
            }

            case R.id.product_source_layout: {
                TrackUtil.saveNewJDClick("OrderList_ProductTrace", new MaiDianJsonUtils().put("OrderId", orderId).create(), "OrderList_Detail", "订单详情页", null);
                // With exactly one traceability entry that has a URL, that page opens directly. An
                // entry without a URL does nothing. A null list, an empty list or several entries
                // go to the list screen.
                if (jdzsLists != null && jdzsLists.size() == 1) {
                    OrderDetailObj.JdzsList jdzsList = jdzsLists.get(0);
                    if (jdzsList != null && !TextUtils.isEmpty(jdzsList.getSyUrl())) {
                        H5ContainerHelper.getInstance().toMWithLogin(jdzsList.getSyUrl(), "", true, 1, false);
                    }
                } else {
                    ProductSourceListActivity.launch(jdzsLists);
                }
                break;
            }

        }
    }

    // 关闭页面并播放返回动画
    private void backAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6548, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Adds a slide from left to right after finishing.
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    // 后退监听
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6549, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The default handling runs first, then backAction adds the slide transition.
        super.onBackPressed();
        backAction();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 6550, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only delegates to the base class; this screen handles no activity results of its own.
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 去购物车
    public void toshopping() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6552, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Asks, by broadcast, for the current index to become 3, which the method's own label
        // calls the cart. addCartListener calls it on success and on error.
        Intent intentSetting = new Intent();
        intentSetting.setAction("com.b2b:setCurrentIndex");
        intentSetting.putExtra("index", 3);
        sendBroadcast(intentSetting);
    }

    // 选择取消原因后提交取消订单
    class RadioOnClick implements android.content.DialogInterface.OnClickListener {
        /**
         * Set from the tapped position on each click, so the value given to the constructor is
         * replaced before it is used.
         */
        private int index;

        public RadioOnClick() {
        }

        public RadioOnClick(int index) {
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
            if (PatchProxy.proxy(new Object[]{dialog, whichButton}, this, changeQuickRedirect, false, 6579, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                return;
            }

            // whichButton is the position tapped in the single-choice list, and it indexes areas,
            // the same array the dialog shows.
            setIndex(whichButton);
            String key = areas[index];
            // The cancel request goes out only for a reason text that has an id. In every case the
            // dialog closes, so one tap both chooses and submits.
            if (hashMap.containsKey(key)) {
                String value = hashMap.get(key);
                HttpUtil.getOrderCancel(new OrderCancelstener(), HisRealOrderDetailActivity.this,
                        orderId, value);
            }
            dialog.dismiss();
        }
    }

    /**
     * Handles the electronic invoice lookup. A valid URL opens PDFViewActivity with the URL and
     * the order id; any other result ends in a toast.
     */
    public class GetElectronicIoviceFileListener implements OnCommonListener {

        @Override
        public void onReady(HttpSettingParams httpSettingParams) {
        }

        @Override
        public void onEnd(HttpResponse httpResponse) {
            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 6572, new Class[]{HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }

            JSONObjectProxy jsonObject = httpResponse.getJSONObject();
            if (jsonObject != null) {
                // GsonUtil fills the generic ResultVO from the proxy's JSON text; the TypeToken
                // keeps the ElectricInvoiceFileVO type for the data field.
                ResultVO<ElectricInvoiceFileVO> resultVO = GsonUtil.gsonToBean(jsonObject.toString(),
                        new TypeToken<ResultVO<ElectricInvoiceFileVO>>() {
                        }.getType());
                if (resultVO != null) {
                    ElectricInvoiceFileVO electricInvoiceVO = resultVO.getData();
                    if (electricInvoiceVO != null) {
                        if (electricInvoiceVO.isSuccess()) {
                            String url = electricInvoiceVO.getElectricInvoice();
                            // A reply marked successful but without a URL counts as a data error.
                            if (TextUtils.isEmpty(url)) {
                                ToastUtils.showToast(R.string.data_error);
                            } else {
                                Intent intent = new Intent(HisRealOrderDetailActivity.this, PDFViewActivity.class);
                                intent.putExtra("electricInvoiceUrl", url);
                                intent.putExtra("orderId", orderId);
                                startActivity(intent);
                            }
                        } else {
                            // A failed lookup shows the server's message, or a default "no
                            // matching electronic invoice" text when the message is empty.
                            ToastUtils.showToast(TextUtils.isEmpty(electricInvoiceVO.getMessage()) ? "未找到相应电子发票!" : electricInvoiceVO.getMessage());
                        }
                    } else {
                        ToastUtils.showToast(R.string.data_error);
                    }
                } else {
                    ToastUtils.showToast(R.string.data_error);
                }
            } else {
                ToastUtils.showToast(R.string.data_error);
            }
        }

        @Override
        public void onError(HttpError httpError) {
            if (!PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 6573, new Class[]{HttpError.class}, Void.TYPE).isSupported) {
                ToastUtils.showToast(R.string.data_error);
            }
        }
    }

    /**
     * Handles the cancel request sent by RadioOnClick. On success it sets the result code and
     * updates the buttons on the main thread.
     */
    public class OrderCancelstener implements OnCommonListener {

        @Override
        public void onReady(HttpSettingParams httpSettingParams) {

        }

        @Override
        public void onEnd(HttpResponse httpResponse) {
            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 6574, new Class[]{HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }

            OrderCancel.Data data;
            JSONObjectProxy jsonObjectProxy = httpResponse.getJSONObject();
            if (jsonObjectProxy != null) {
                OrderCancel mOrderCancel = new OrderCancel(jsonObjectProxy);
                data = mOrderCancel.getData();

                if (data != null) {
                    if (data.getCancelOrder()) {
                        // Copied to a local so the Runnable below can capture it.
                        OrderCancel.Data finalData = data;
                        // Result code 10 tells whoever started this screen that the order was
                        // cancelled.
                        HisRealOrderDetailActivity.this.setResult(10);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6575, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }

                                TrackUtil.saveJDClick("zgb_2017102519|66");
                                if (TextUtils.isEmpty(finalData.getMessage())) {
                                    ToastUtils.showToast("掌柜的，订单已取消，要记得回来哟!");
                                } else {
                                    ToastUtils.showToast(finalData.getMessage());
                                }


                                // Only the buttons change after a cancel; the rest of the page is
                                // not reloaded.
                                btn_his_real_order_cancel.setVisibility(View.GONE);
                                btn_his_real_order_angle.setVisibility(View.VISIBLE);
                                btn_his_real_order_topay.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        // A failure toasts the server's message only when there is one and the
                        // success flag is false. Otherwise the failure is silent.
                        if (!TextUtils.isEmpty(data.getMessage()) && (!data.getSuccess())) {
                            ToastUtils.showToast(data.getMessage());
                        }
                    }
                }
            }
        }

        @Override
        public void onError(HttpError httpError) {
        }

    }

    /**
     * Handles the confirm-receipt reply, which is parsed as a full order detail. Success replaces
     * orderInfomation and redraws through setValues; companyPayResult, jdzsLists and the checklist
     * row keep their earlier values.
     */
    public class OrderOkRecept implements OnCommonListener {

        @Override
        public void onReady(HttpSettingParams httpSettingParams) {
        }

        @Override
        public void onEnd(HttpResponse httpResponse) {
            if (!PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 6576, new Class[]{HttpResponse.class}, Void.TYPE).isSupported) {
                final OrderDetailObj.Data data;
                JSONObjectProxy jsonObjectProxy = httpResponse.getJSONObject();
                if (jsonObjectProxy != null) {
                    OrderDetailObj mOrderDetailObj = new OrderDetailObj(jsonObjectProxy);
                    data = mOrderDetailObj.getData();
                    // The success toast is shown before the redraw is posted.
                    if (null != data && data.isSucess) {
                        ToastUtils.showToast("确认收货成功");
                        if (data.getOrderInfo() != null) {
                            orderInfomation = data.getOrderInfo();
                            // Like Datalinstener, it sets the POP flag before posting setValues,
                            // which reads it for the contact label.
                            if (orderInfomation.getContactType() == 2) {
                                isPOPOrder = true;
                            }
                        }

                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6577, new Class[0], Void.TYPE).isSupported) {
                                    setValues(data);
                                }
                            }
                        });
                    } else {
                        ToastUtils.showToast("确认收货失败，请稍后再试！");
                    }
                } else {
                    ToastUtils.showToast("确认收货失败，请稍后再试！");
                }
            }
        }

        @Override
        public void onError(HttpError httpError) {
        }

    }

    /**
     * Turns the pay URL reply into a page: only code "0" with a non-empty payUrl in data opens the
     * payment page.
     */
    public class PayUrllinstener implements OnCommonListener {
        @Override
        public void onReady(HttpSettingParams httpSettingParams) {
        }

        @Override
        public void onEnd(HttpResponse httpResponse) {
            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 6578, new Class[]{HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }

            JSONObjectProxy jsonObjectProxy = httpResponse.getJSONObject();
            if (null != jsonObjectProxy) {
                try {
                    // A missing or mistyped field throws inside the try and is only logged, so the
                    // tap ends with nothing shown.
                    String code = jsonObjectProxy.getString("code");
                    JSONObject data = null;
                    if (!jsonObjectProxy.isNull("data")) {
                        data = jsonObjectProxy.getJSONObject("data");
                    }
                    if ("0".equals(code) && null != data) {
                        String payUrl = "";
                        if (!data.isNull("payUrl")) {
                            payUrl = data.getString("payUrl");
                        }
                        if (!"".equals(payUrl)) {
                            // 跳转到支付页面
                            toMPay(payUrl, "京东支付", false, 2, false);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onError(HttpError httpError) {
        }

    }

    /**
     * Handles every order detail request, including those started by presale timers. It stores the
     * response in the fields first and then posts the view work, because setValues and
     * initCompanyPayData read those fields.
     */
    public class Datalinstener implements OnCommonListener {

        @Override
        public void onReady(HttpSettingParams httpSettingParams) {
        }

        @Override
        public void onEnd(HttpResponse httpResponse) {
            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 6570, new Class[]{HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }

            final OrderDetailObj.Data data;
            JSONObjectProxy jsonObjectProxy = httpResponse.getJSONObject();
            if (jsonObjectProxy != null) {
                OrderDetailObj mOrderDetailObj = new OrderDetailObj(jsonObjectProxy);

                data = mOrderDetailObj.getData();
                if (null != data) {
                    // A server message is toasted on failure, but the data below is still stored
                    // and drawn.
                    if (!data.isSucess && !TextUtils.isEmpty(data.message)) {
                        ToastUtils.showToast(data.message);
                    }
                    if (data.getOrderInfo() != null) {
                        // Stored here on the network thread, before either post below, so both
                        // posted runs see this order.
                        orderInfomation = data.getOrderInfo();
                        if (orderInfomation.getContactType() == 2) {
                            isPOPOrder = true;
                        }

                        jdzsLists = data.getOrderInfo().getJdzs();
                        // The views are set on the main thread (this runs on a network thread).
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(orderInfomation.getReceiptTypeStr())) {
                                    layoutChecklist.setVisibility(View.VISIBLE);
                                    checkListTv.setText(orderInfomation.getReceiptTypeStr());
                                } else {
                                    layoutChecklist.setVisibility(View.GONE);
                                }
                                // Only shows the traceability row; an empty list leaves it as it
                                // was.
                                if (jdzsLists != null && jdzsLists.size() > 0) {
                                    product_source_layout.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                    // A response without company pay data keeps the earlier companyPayResult.
                    if (data.getCompanyPayResult() != null) {
                        companyPayResult = data.getCompanyPayResult();
                    }
                    // Posted after the checklist Runnable, so it runs after it on the main thread.
                    // It is posted even when the order info is null; setValues then changes
                    // nothing.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6571, new Class[0], Void.TYPE).isSupported) {
                                setValues(data);
                            }
                        }
                    });
                }
            }

        }

        @Override
        public void onError(HttpError httpError) {
        }

    }

    /**
     * Handles the add-to-cart reply from buy-again. It toasts any server message and then always
     * asks for the cart, on success and on error alike.
     */
    public class addCartListener implements OnCommonListener {

        @Override
        public void onReady(HttpSettingParams httpSettingParams) {
        }

        @Override
        public void onEnd(final HttpResponse httpResponse) {
            if (!PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 6581, new Class[]{HttpResponse.class}, Void.TYPE).isSupported) {
                try {
                    // If data is missing, optString on the null object throws; the catch logs it
                    // and the switch to the cart still happens.
                    JSONObject jsonObject = httpResponse.getJSONObject().optJSONObject("data");
                    String message = jsonObject.optString("message");
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.showToast(message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                toshopping();
            }
        }

        @Override
        public void onError(HttpError httpError) {
            if (!PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 6582, new Class[]{HttpError.class}, Void.TYPE).isSupported) {
                // The error path posts the switch to the main thread, while the success path
                // broadcasts straight from the callback.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6583, new Class[0], Void.TYPE).isSupported) {
                            toshopping();
                        }
                    }
                });
            }
        }

    }

    /**
     * Handles the split reply. Only code "0" (any letter case) with a split status is acted on.
     * Status 1 toasts, opens the order center and closes this screen; any other status only toasts
     * the message.
     */
    public class SplitOrderlinstener implements OnCommonListener {

        @Override
        public void onReady(HttpSettingParams httpSettingParams) {
        }

        @Override
        public void onEnd(HttpResponse httpResponse) {
            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 6580, new Class[]{HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            JSONObjectProxy jsonObjectProxy = httpResponse.getJSONObject();
            if (jsonObjectProxy != null) {

                Gson gson = new Gson();
                // The TypeToken keeps the generic ResultVO<SplitOrderResultVO> type, so plain Gson
                // fills data as SplitOrderResultVO.
                Type type = new TypeToken<ResultVO<SplitOrderResultVO>>() {
                }.getType();
                ResultVO<SplitOrderResultVO> resultVO = gson.fromJson(jsonObjectProxy.toString(), type);
                if (resultVO != null) {
                    String code = resultVO.getCode();
                    if ("0".equalsIgnoreCase(code)) {
                        SplitOrderResultVO splitOrderResultVO = resultVO.getData();
                        if (splitOrderResultVO != null) {
                            if (splitOrderResultVO.getOrderSplitStatus() != null) {
                                if (splitOrderResultVO.getOrderSplitStatus() == 1) {
                                    if (!TextUtils.isEmpty(splitOrderResultVO.getMessage())) {
                                        ToastUtils.showToast(splitOrderResultVO.getMessage());
                                    }

                                    // This screen finishes after opening the order center, which
                                    // can list the orders the split produced.
                                    Intent intent = new Intent(HisRealOrderDetailActivity.this, OrderCenterTabActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    if (!TextUtils.isEmpty(splitOrderResultVO.getMessage())) {
                                        ToastUtils.showToast(splitOrderResultVO.getMessage());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onError(HttpError httpError) {
        }

    }

    /**
     * Fills the cancel dialog's data. Reason texts go into areas in order, and each text is mapped
     * to its id.
     */
    public class CanceTypelinstener implements OnCommonListener {

        @Override
        public void onReady(HttpSettingParams httpSettingParams) {
        }

        @Override
        public void onEnd(HttpResponse httpResponse) {
            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 6569, new Class[]{HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }

            JSONObjectProxy jsonObjectProxy = httpResponse.getJSONObject();
            if (jsonObjectProxy != null) {
                OrderCancelType mOrderCancelType = new OrderCancelType(jsonObjectProxy);
                OrderCancelType.Data data = mOrderCancelType.getData();
                if (null != data) {
                    // An empty reason list leaves areas and hashMap as they were.
                    if (data.getArrayListren().size() > 0) {
                        areas = new String[data.getArrayListren().size()];
                        for (int i = 0; i < data.getArrayListren().size(); i++) {
                            OrderCancelType.Reason reason = data.getArrayListren().get(i);
                            areas[i] = reason.getReason();
                            // A repeated reason text appears twice in the dialog, but both entries
                            // resolve to the id put last.
                            hashMap.put(reason.getReason(), reason.getId());
                        }
                    }
                }
            }
        }

        @Override
        public void onError(HttpError httpError) {
        }

    }

    /**
     * Builds a new dialog on each tap from the current areas, so reasons that arrived after an
     * earlier tap show up.
     */
    private void showCancelDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6551, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Item 0 is pre-checked only for display. Nothing is sent until a tap reaches
        // RadioOnClick, which submits that choice straight away.
        myDialog = new AlertDialog.Builder(this)
                .setTitle("取消订单")
                .setSingleChoiceItems(areas, 0, new RadioOnClick(0)).create();
        myDialog.show();
    }
}
