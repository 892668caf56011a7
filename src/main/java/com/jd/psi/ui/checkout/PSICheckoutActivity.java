/*
 * Runs the cashier checkout screen, where the cart is shown, priced, paid for and submitted as a
 * sale. The cart map in totalIbGoodsNum is the shared state: `getTotalBill`, `setRefund` and the
 * adapter all read it, and each change to it ends in `updatePurchaseShoppingCart`, which redraws
 * the totals, the change, the confirm button and the scroll behaviour. Picking goods or a payment
 * type opens another screen, and its result comes back through `onActivityResult`. Submitting
 * checks the cash paid, posts the order and stores the reply in orderVo. After that the cart is
 * cleared, and the reply either opens a QR payment page or is printed over Bluetooth.
 */
package com.jd.psi.ui.checkout;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jd.b2b.component.base.H5ContainerHelper;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.UrlUtils;
import com.jd.b2b.component.variable.Constant;
import com.jd.b2b.component.util.DeviceUtils;
import com.jd.b2b.lib.common.NoDoubleClick;
import com.jd.b2b.lib.common.OnceClick;
import com.jd.b2b.lib.common.ViewUtils;
import com.jd.b2b.libbluetooth.LibBluetoothSDK;
import com.jd.b2b.libbluetooth.interfaces.IBluetoothPrintCallBack;
import com.jd.psi.R;
import com.jd.psi.adapter.CheckoutGoodsDetailAdapter;
import com.jd.psi.adapter.PaymentTypeAdapter;
import com.jd.psi.bean.JdPaymentType;
import com.jd.psi.bean.importgoods.GoodsNum;
import com.jd.psi.bean.importgoods.IbGoods;
import com.jd.psi.checkout.SubmitOrderVo;
import com.jd.psi.common.LocationDividerDecoration;
import com.jd.psi.http.PSIService;
import com.jd.psi.ui.base.PSIBaseActivity;
import com.jd.psi.ui.goods.PSIImportFromBarcodeActivity;
import com.jd.psi.ui.goods.PSIImportFromStockActivity;
import com.jd.psi.ui.goods.updategoods.UpdateGoodsHelper;
import com.jd.psi.ui.goods.updategoods.UpdateGoodsListener;
import com.jd.psi.utils.BigDecimalInputFilter;
import com.jd.psi.utils.HttpHelper;
import com.jd.psi.utils.NumberFormatUtil;
import com.jd.psi.utils.PSICheckoutUtils;
import com.jd.psi.utils.PsiDialogUtil;
import com.jd.psi.utils.ShoppingCart;
import com.jd.psi.wedgit.FlingBehavior;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.PreferenceUtil;
import com.kyleduo.switchbutton.SwitchButton;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import org.parceler.Parcels;

/**
 * Listens to app bar scrolling to fade the two goods-picking controls, and gets quantity, delete
 * and unbox-type callbacks from the goods list adapter.
 */
public class PSICheckoutActivity extends PSIBaseActivity implements AppBarLayout.OnOffsetChangedListener, CheckoutGoodsDetailAdapter.CheckoutChangeListener {

    /**
     * Holds the cart taken from `ShoppingCart` when the screen is built, mapping each goods item
     * to its count, chosen flag and line total. The adapter is built on this same map, so it is
     * refilled in place rather than replaced.
     */
    private LinkedHashMap<IbGoods, GoodsNum> totalIbGoodsNum = ShoppingCart.getTotalIbGoodsNum();

    /**
     * 收付款信息View
     */
    private TextView paymentTypeTv;//支付方式
    /**
     * Holds the cash the customer hands over. It has two text watchers: the one in `initViews`
     * moves the yuan label, and the one in `setListener` recomputes the change.
     */
    private EditText paymentEt;//付款金额
    private RelativeLayout customerPaymentLl;//付款金额
    private TextView refundTv;//找零金额

    private TextView goods_checkout_counter_payment_tv_hint;
    private TextView goods_checkout_counter_payment_tv_money;

    /**
     * 结算面板
     */
    private LinearLayout selectFromBarcodeLl;//扫码录入
    private LinearLayout selectFromStockLl;//库中选择
    private LinearLayout selectPayTypeLl;//收款方式

    private RecyclerView counterDetailRv;//商品清单
    private Button checkoutConfirmBtn;//结算按钮

    /**
     * 选中的支付方式
     */
    private Byte payWay = JdPaymentType.JDPAY;

    /**
     * Index into the `PaymentTypeAdapter` arrays. It is sent to the payment picker so that screen
     * can show the current choice.
     */
    private int paymentType = 1;

    //关于H5的结算方式
    private String payWayFromH5 = null;


    /**
     * 提交结算返回的订单
     */
    private SubmitOrderVo orderVo;

    //结算面板开关
    private SwitchButton printReceiptSc;//打印销售凭证

    private ImageView selectFromBarcodeBar, selectFromStockBar;

    private AppBarLayout mAppBarLayout;

    private CheckoutGoodsDetailAdapter checkoutDetailAdapter;

    /**
     * Request codes passed to `startActivityForResult`; `onActivityResult` uses them to tell which
     * screen returned. `MODIFY_GOODS_REQUEST` is public so code outside this class can start an
     * edit with it.
     */
    private static final int IMPORT_FROM_BARCODE = 0;
    private static final int IMPORT_FROM_STOCK = 1;
    private static final int CHOOSE_PAYMENT_TYPE = 2;
    public static final int MODIFY_GOODS_REQUEST = 3;
    private FlingBehavior mAppBarLayoutBehavior;
    private TextView totalBillTv;
    private TextView goods_checkout_zhaoling;
    private View layout_zhaoling;
    private LinearLayout topCounterLL;
    private View selectGoodsContainer;


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // The height value is worked out from the offset, but the visibility and alpha below
        // depend only on abs, range and process.
        int height = 200;

        int abs = Math.abs(offset);
        int range = appBarLayout.getTotalScrollRange();
        // process is the fraction collapsed, from 0 when fully open to 1 when fully collapsed. For
        // example, with range 400 and offset -300, process is 0.75.
        float process = (float) abs / (float) range;

        if ((height - abs) < 0) {
            height = 0;
        } else {
            height = height - abs;
        }
        // The title-bar picker appears only in the second half of the collapse, and its alpha
        // ramps from 0 to 1 over that half. With process 0.75, abs 300 is not below 200, so the
        // alpha is (0.75-0.5)*2 = 0.5.
        if (abs < (range / 2)) {
            topCounterLL.setVisibility(View.GONE);
        } else {
            topCounterLL.setVisibility(View.VISIBLE);
            topCounterLL.setAlpha((process - 0.5f) * 2);
        }
        // The in-page picker fades as the bar collapses, the reverse of the title-bar picker, so
        // about one of the two is visible at a time.
        selectGoodsContainer.setAlpha(1 - process);
    }

    /**
     * Callback that `updateGoodsTotalPrice` notifies with an edited goods item before the totals
     * are recomputed. It is set from outside through `setEditGoods`.
     */
    public interface EditGoods {
        void modifyGoods(IbGoods ibGoods);
    }

    private EditGoods editGoods;

    public void setEditGoods(EditGoods editGoods) {
        this.editGoods = editGoods;
    }

    /**
     * Searches the two parallel arrays in `PaymentTypeAdapter`: the index where the code matches
     * in paymentWay gives the name in paymentType. Returns null when no code matches.
     */
    private String getPaymentTypeByCode(Byte code) {
        Byte[] paymentWay = PaymentTypeAdapter.paymentWay;
        for (int i = 0; i < paymentWay.length; i++) {
            if (paymentWay[i].equals(code)) {
                return PaymentTypeAdapter.paymentType[i];
            }
        }
        return null;
    }

    @Override
    public int getRootViewResId() {
        return R.layout.activity_psi_checkout;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.psi_title_soled);
    }

    @Override
    public void initViews() {

        // Inflates a second copy of the barcode and stock picker and places it at the right of the
        // title bar, vertically centred. `onOffsetChanged` then fades it in as the app bar
        // collapses.
        topCounterLL = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_psi_top_counter_select_goods, null);
        RelativeLayout titleContentView = (RelativeLayout) findViewById(R.id.title_content_layout);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        titleContentView.addView(topCounterLL, params);
        selectFromBarcodeBar = (ImageView) topCounterLL.findViewById(R.id.btn_from_barcode);
        selectFromStockBar = (ImageView) topCounterLL.findViewById(R.id.btn_from_stock);
        // The receiving button in the shared picker layout is hidden on this screen.
        topCounterLL.findViewById(R.id.btn_from_shouhuo).setVisibility(View.GONE);
        counterDetailRv = (RecyclerView) findViewById(R.id.goods_checkout_counter_detail_rv);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.abl_bar);

        // The cast needs the app bar's layout behaviour to be a `FlingBehavior`.
        // `refreshNestedScrollingEnabled` uses it to turn dragging on and off.
        mAppBarLayoutBehavior = (FlingBehavior) ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).getBehavior();

        selectGoodsContainer = findViewById(R.id.goods_checkout_counter_select_goods_ll);

        goods_checkout_zhaoling = (TextView) findViewById(R.id.goods_checkout_zhaoling);
        layout_zhaoling = findViewById(R.id.layout_zhaoling);


        /**
         * 结算面板
         */
        selectFromBarcodeLl = (LinearLayout) findViewById(R.id.goods_checkout_counter_select_from_barcode_ll);
        selectFromStockLl = (LinearLayout) findViewById(R.id.goods_checkout_counter_select_from_stock_ll);
        selectPayTypeLl = (LinearLayout) findViewById(R.id.goods_checkout_counter_select_pay_type_ll);

        /**
         * 收付款信息视图
         */
        paymentTypeTv = (TextView) findViewById(R.id.goods_checkout_counter_payment_type_tv);
        customerPaymentLl = (RelativeLayout) findViewById(R.id.goods_checkout_counter_customer_payment_ll);
        paymentEt = (EditText) findViewById(R.id.goods_checkout_counter_payment_tv);
        goods_checkout_counter_payment_tv_hint = (TextView) findViewById(R.id.goods_checkout_counter_payment_tv_hint);
        goods_checkout_counter_payment_tv_money = (TextView) findViewById(R.id.goods_checkout_counter_payment_tv_money);


        /**
         *换行处理
         */
        int characterWidth = ViewUtils.getCharacterWidth(goods_checkout_counter_payment_tv_hint.getText().toString(), DeviceUtils.Dp2Px(PSICheckoutActivity.this, 14));
        // Sets the money label's right margin to the width of the hint text at 14dp, so the label
        // sits just left of the hint.
        ViewUtils.setMargins(goods_checkout_counter_payment_tv_money, 0, 0, characterWidth, 0);


        printReceiptSc = (SwitchButton) findViewById(R.id.goods_checkout_counter_print_receipt_sc);
        refundTv = (TextView) findViewById(R.id.goods_checkout_counter_refund_tv);
        totalBillTv = (TextView) findViewById(R.id.goods_checkout_counter_total_bill_tv);
        checkoutConfirmBtn = (Button) findViewById(R.id.goods_checkout_counter_confirm_btn);
        // Must run after every view above is found, including the change views, because
        // `setPaymentType` calls `setRefund` and `getTotalBill` on them.
        setPaymentType(payWay);

        paymentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whichever text is visible, the hint when empty or the typed amount otherwise,
                // sets the money label's right margin. The extra 10 pixels add a gap here that the
                // first placement in `initViews` does not have.
                if (TextUtils.isEmpty(s)) {
                    goods_checkout_counter_payment_tv_hint.setVisibility(View.VISIBLE);

                    int characterWidth = ViewUtils.getCharacterWidth(goods_checkout_counter_payment_tv_hint.getText().toString(), DeviceUtils.Dp2Px(PSICheckoutActivity.this, 14));
                    ViewUtils.setMargins(goods_checkout_counter_payment_tv_money, 0, 0, characterWidth + 10, 0);
                } else {
                    goods_checkout_counter_payment_tv_hint.setVisibility(View.GONE);

                    int characterWidth = ViewUtils.getCharacterWidth(paymentEt.getText().toString(), DeviceUtils.Dp2Px(PSICheckoutActivity.this, 14));
                    ViewUtils.setMargins(goods_checkout_counter_payment_tv_money, 0, 0, characterWidth + 10, 0);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void initData() {
        // 初始化结算清单
        initCheckoutDetail();
        // 更新购物车（主要是总付款金额、找零金额等）
        updatePurchaseShoppingCart();
    }

    /**
     * 初始化结算清单
     */
    private void initCheckoutDetail() {
        // The adapter is given the shared cart map and this activity as its change listener. That
        // is why `notifyGoodsNumChange`, `itemLongClick` and `onItemChangeUnboxType` are called
        // from list rows.
        checkoutDetailAdapter = new CheckoutGoodsDetailAdapter(this, totalIbGoodsNum, this);
        counterDetailRv.setLayoutManager(new LinearLayoutManager(this));
        counterDetailRv.addItemDecoration(new LocationDividerDecoration(this));
        counterDetailRv.setAdapter(checkoutDetailAdapter);
    }

    private NoDoubleClick listener = new NoDoubleClick() {
        @Override
        public void onNoDoubleClick(View v) {
            // The page controls and their title-bar copies share this handler, so both places open
            // the same screens with the same request codes.
            if (v == selectFromBarcodeLl || v == selectFromBarcodeBar) {
                // The scanned code results are persisted before leaving for an import screen.
                // `updateTotalIbGoodsNum` reloads them with `antiPersistedCodeResult` when the
                // screen returns.
                ShoppingCart.persistedCodeResult();
                Intent intent = new Intent(PSICheckoutActivity.this, PSIImportFromBarcodeActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, IMPORT_FROM_BARCODE);
            } else if (v == selectFromStockLl || v == selectFromStockBar) {
                ShoppingCart.persistedCodeResult();
                Intent intent = new Intent(PSICheckoutActivity.this, PSIImportFromStockActivity.class);
                startActivityForResult(intent, IMPORT_FROM_STOCK);
            } else if (v == selectPayTypeLl) {
                Intent intent = new Intent(PSICheckoutActivity.this, PSIChoosePaymentTypeActivity.class);
                // The current index is passed along; the picker's reply is read back under the
                // same "paymentType" key.
                intent.putExtra("paymentType", paymentType);
                startActivityForResult(intent, CHOOSE_PAYMENT_TYPE);
            }
        }
    };

    @Override
    public void setListener() {
        selectFromBarcodeLl.setOnClickListener(listener);
        selectFromStockLl.setOnClickListener(listener);
        selectPayTypeLl.setOnClickListener(listener);
        checkoutConfirmBtn.setOnClickListener(onceClickListener);
        mAppBarLayout.addOnOffsetChangedListener(this);

        selectFromBarcodeBar.setOnClickListener(listener);
        selectFromStockBar.setOnClickListener(listener);


        // Recomputes the change on every edit. An empty field counts as zero paid, and non-empty
        // text is parsed as a `BigDecimal`, whose input `setPaymentType` limits with
        // `BigDecimalInputFilter` in cash mode.
        paymentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    refundTv.setVisibility(View.VISIBLE);
                    setRefund(new BigDecimal(s.toString()), getTotalBill());
                } else {
                    setRefund(new BigDecimal(0), getTotalBill());
                    refundTv.setVisibility(View.GONE);
                }
            }
        });
    }

    private OnceClick onceClickListener = new OnceClick() {
        @Override
        public void onOnceClick(View v) {
            // `checkoutPaymentCrash` guards the submit, so a cash sale never goes out with too
            // little paid. Other payment types always pass.
            if (v == checkoutConfirmBtn) {
                // 提交结算
                if (checkoutPaymentCrash()) {
                    performSubmitOrder();
                }
            }
        }
    };

    private void performSubmitOrder() {
        // Any chosen item priced at zero needs an extra confirmation. Both paths send the same
        // five values, read when the order is sent.
        if (hasGoodsWithZeroAmount()) {
            PsiDialogUtil.showDialog(this, "提示", "出单列表中存在金额为0的商品，确认出单?",
                    "出单", "取消", new PsiDialogUtil.PositiveButtonClickListener() {
                        @Override
                        public void setPositiveButton(DialogInterface dialog, int id) {
                            //出单
                            dialog.dismiss();
                            submitOrder(payWay, getTotalBill(), getPaymentCrash(), getZlAmount(), printReceiptSc.isChecked());
                        }
                    }, new PsiDialogUtil.NegativeButtonClickListener() {
                        @Override
                        public void setNegativeButton(DialogInterface dialog, int id) {
                            //取消
                            dialog.dismiss();
                        }
                    });
        } else {
            submitOrder(payWay, getTotalBill(), getPaymentCrash(), getZlAmount(), printReceiptSc.isChecked());
        }
    }

    @Override
    public void backAction() {
        exitAlert();
    }

    private void exitAlert() {

        // The button is enabled only while the cart has entries (see
        // `updatePurchaseShoppingCart`), so leaving asks for confirmation only when goods would be
        // lost.
        if (checkoutConfirmBtn.isEnabled()) {
            PsiDialogUtil.showDialog(this, "提示", "是否要放弃收银？",
                    "确定", "取消", new PsiDialogUtil.PositiveButtonClickListener() {
                        @Override
                        public void setPositiveButton(DialogInterface dialog, int id) {
                            //确定
                            PSICheckoutActivity.super.backAction();
                        }
                    }, new PsiDialogUtil.NegativeButtonClickListener() {
                        @Override
                        public void setNegativeButton(DialogInterface dialog, int id) {
                            //取消
                            dialog.dismiss();
                        }
                    });
        } else {
            super.backAction();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 901 is checked before requestCode and is handled the same way for any
        // request. It stores the returned payWay extra for the receipt and prints if the print
        // switch is on.
        if (901 == resultCode) {
            if (data != null) {
                payWayFromH5 = data.getStringExtra("payWay");
            }
            if (printReceiptSc.isChecked()) {
                excusePrint();
            }
        } else if (resultCode == RESULT_OK && data != null) {
            // The barcode and stock screens change `ShoppingCart` themselves, so both only need
            // the cart reloaded here.
            if (requestCode == IMPORT_FROM_BARCODE) {
                // 从条码或者搜索页面选中结果后刷新结算列表
                updateTotalIbGoodsNum();
            } else if (requestCode == IMPORT_FROM_STOCK) {
                // 从库存列表选中结规格后刷新结算列表
                updateTotalIbGoodsNum();
            } else if (requestCode == CHOOSE_PAYMENT_TYPE) {
                // 选择支付方式
                paymentType = data.getIntExtra("paymentType", 1);
                // The returned index selects the payment code. With no extra, the default index 1
                // is used.
                payWay = PaymentTypeAdapter.paymentWay[paymentType];
                setPaymentType(payWay);
            } else if (requestCode == MODIFY_GOODS_REQUEST) {
                IbGoods currentModifyGoods = (IbGoods) Parcels.unwrap(data.getParcelableExtra("currentModifyGoods"));
                updateGoodsTotalPrice(currentModifyGoods);
            }
        } else {
            // Covers every other outcome, such as a cancelled screen or `RESULT_OK` without data.
            // The cart is still reloaded because the other screen may have changed `ShoppingCart`
            // before returning.
            updateTotalIbGoodsNum();
        }
    }


    /**
     * Passes the edited item to the registered `EditGoods` callback, if there is one, then
     * recomputes totals from the cart map.
     */
    public void updateGoodsTotalPrice(IbGoods ibGoods) {
        if (editGoods != null) {
            editGoods.modifyGoods(ibGoods);
        }
        updatePurchaseShoppingCart();
    }

    private boolean checkoutPaymentCrash() {
        boolean result = true;
        // 现金结算
        if (payWay.equals(JdPaymentType.CASH)) {
            String payment = paymentEt.getText().toString();
            if (payment.isEmpty()) {
                toast("请填写客户付款金额");
                result = false;
            } else {
                BigDecimal paymentCrash = new BigDecimal(payment);
                // Checks only cash payments. For example, with a total of 30, an entry of 20 fails
                // with a toast, while 30 passes because `compareTo` returns 0 for equal values.
                if (paymentCrash.compareTo(getTotalBill()) < 0) {
                    toast("客户付款少于应收款");
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * 更新已选购的"商品-数量"字典表
     * (主要是清单表中的数量改变引起的)
     */
    private void updateTotalIbGoodsNum() {
        // Restores the persisted code results first, then copies the cart into the existing map so
        // the adapter, which holds that map, redraws the new contents.
        ShoppingCart.antiPersistedCodeResult();
        totalIbGoodsNum.clear();
        totalIbGoodsNum.putAll(ShoppingCart.getTotalIbGoodsNum());
        checkoutDetailAdapter.notifyDataSetChanged();
        // 更新购物车（主要是总付款金额、找零金额等）
        updatePurchaseShoppingCart();
    }

    /**
     * 设置结算方式视图[现金视图]
     * (非现金不需要输入付款金额)
     */
    private void setPaymentType(Byte payWay) {
        // Only cash shows the payment field, focuses it and sets the decimal filter. For cash, any
        // amount already typed is reused, so switching back to cash keeps the earlier change
        // figure.
        if (payWay.equals(JdPaymentType.CASH)) {
            customerPaymentLl.setVisibility(View.VISIBLE);
            paymentEt.requestFocus();
            paymentEt.setFilters(new InputFilter[]{new BigDecimalInputFilter()});

            String text = paymentEt.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                refundTv.setVisibility(View.VISIBLE);
                setRefund(new BigDecimal(text), getTotalBill());
            } else {
                refundTv.setVisibility(View.GONE);
                setRefund(new BigDecimal(0), getTotalBill());
            }
        } else {
            customerPaymentLl.setVisibility(View.GONE);
            refundTv.setVisibility(View.GONE);
            setRefund(new BigDecimal(0), getTotalBill());
        }
        // Runs for every payment type, so the label always follows payWay.
        paymentTypeTv.setText(getPaymentTypeByCode(payWay));
    }

    /**
     * 获取结算总金额
     * (即是勾选列表合计金额)
     */
    private BigDecimal getTotalBill() {
        BigDecimal total = new BigDecimal(0);
        for (Map.Entry<IbGoods, GoodsNum> entry : totalIbGoodsNum.entrySet()) {
            IbGoods key = entry.getKey();
            GoodsNum value = entry.getValue();
            // Only entries whose chosen flag is set count toward the total. Unchosen items stay in
            // the list but add nothing.
            if (value.getChoosed()) {
                int goodsNum = totalIbGoodsNum.get(key).getGoodsNum();

                //计算单个Item的总价
                if (value.getTotalPrice() == null) {
                    // Fills the line total lazily as unit price times count, with a null price
                    // counted as zero. For example, 2.50 times 3 is stored as 7.50. A stored total
                    // is reused as is afterwards, so code that changes the price or count sets it
                    // again itself, as `onItemChangeUnboxType` and the cancel branch of
                    // `deleteSpecifyGoods` do.
                    value.setTotalPrice((key.getGoodsPrice() == null ? BigDecimal.ZERO : key.getGoodsPrice()).multiply(new BigDecimal(goodsNum)));
                }

                total = total.add(value.getTotalPrice());
            }
        }
        return total;
    }


    /**
     * Prices are compared by value with compareTo, so a zero price of any scale matches here,
     * like the check in onItemChangeUnboxType.
     */
    private boolean hasGoodsWithZeroAmount() {
        for (Map.Entry<IbGoods, GoodsNum> entry : totalIbGoodsNum.entrySet()) {
            IbGoods key = entry.getKey();
            GoodsNum value = entry.getValue();
            if (value.getChoosed()) {
                // A null price is not counted here, though `getTotalBill` treats a null price as
                // zero, so only prices actually set to zero trigger the confirmation.
                if (key.getGoodsPrice() != null && BigDecimal.ZERO.compareTo(key.getGoodsPrice()) == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取付款金额（付款方式是现金需要设置具体金额）
     */
    private BigDecimal getPaymentCrash() {
        BigDecimal paymentCrash;
        // For cash, an empty field counts as zero paid. Every other payment type is taken as
        // paying exactly the total, which makes its change zero.
        if (payWay.equals(JdPaymentType.CASH)) {
            String payment = paymentEt.getText().toString();
            if (payment.isEmpty()) {
                paymentCrash = new BigDecimal(0);
            } else {
                paymentCrash = new BigDecimal(payment);
            }
        } else {
            paymentCrash = getTotalBill();
        }

        return paymentCrash;
    }

    /**
     * 计算找零金额
     */
    private BigDecimal getZlAmount() {
        BigDecimal zlAmount;
        if (payWay.equals(JdPaymentType.CASH)) {
            // Change is the amount paid minus the total, floored at zero. For example, 50 paid on
            // 37.5 gives 12.5, while 30 paid on 37.5 gives 0.
            zlAmount = getPaymentCrash().subtract(getTotalBill());
            if (zlAmount.compareTo(new BigDecimal(0)) <= 0) {
                zlAmount = new BigDecimal(0);
            }
        } else {
            zlAmount = new BigDecimal(0);
        }
        return zlAmount;
    }

    private void setRefund(BigDecimal payment, BigDecimal totalBill) {
        String refundText;
        // The change text uses the `BigDecimal` difference as is, so its scale follows the inputs:
        // "50" against 37.5 shows ¥12.5. Underpayment shows the fixed text ¥0.00.
        if (payment.compareTo(totalBill) > 0) {
            refundText = "找零：" + "¥" + (payment.subtract(totalBill));
            // Both branches hide refundTv, so the visible change figure is
            // `goods_checkout_zhaoling`.
            refundTv.setVisibility(View.GONE);
            goods_checkout_zhaoling.setText("¥" + payment.subtract(totalBill));
        } else {
            refundText = "找零：" + "¥" + 0;
            refundTv.setVisibility(View.GONE);
            goods_checkout_zhaoling.setText("¥" + "0.00");
        }
        refundTv.setText(refundText);

        // The change row is shown for cash and hidden for other payment types.
        if (payWay == JdPaymentType.CASH) {
            layout_zhaoling.setVisibility(View.VISIBLE);
        } else {
            layout_zhaoling.setVisibility(View.GONE);
        }
    }

    /**
     * 接口提交结算订单
     */
    private void submitOrder(Byte payWay, BigDecimal totalBill, BigDecimal paid, BigDecimal change, Boolean ifPrint) {
        // Clears any payment name left from an earlier order, so a receipt for this order uses
        // only a name that a later 901 result supplies.
        payWayFromH5 = null;
        PSIService.submitOrder(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse response) {
                //将返回数据解析
                orderVo = HttpHelper.parseDataWithDefaultKey(response, new TypeToken<SubmitOrderVo>() {
                }.getType());
                // A null parse result is reported as empty data, and the cart is kept so the sale
                // can be sent again.
                if (orderVo != null) {
                    //支付
                    post(PSICheckoutActivity.this::clearCheckoutCounter);

                    // A QR payment type of 1 with a non-empty URL opens the in-app web page with a
                    // returnUrl parameter added. In that case the receipt is not printed here.
                    // Otherwise the print switch decides between printing and a completion toast.
                    if (orderVo.getqCodePayType() != null && orderVo.getqCodePayType() == 1 && orderVo.getqCodeUrl() != null && orderVo.getqCodeUrl().length() > 0) {
                        /*跳转H5页面打开app内置H5页面*/
                        H5ContainerHelper.getInstance().toMWithLogin(UrlUtils.addHtmlparameter(orderVo.getqCodeUrl(), "returnUrl", Constant.returnurl), "扫码支付", false, 1, false);
                    } else {
                        // Printing reads the stored orderVo rather than the cart, so the posted
                        // cart clearing does not affect the receipt.
                        if (ifPrint) {
                            post(PSICheckoutActivity.this::excusePrint);
                        } else {
                            toast("销售完成");
                        }
                    }
                } else {
                    toast("数据为空");
                }

            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                toast("出单失败，请重试");
            }
        }, this, totalIbGoodsNum, payWay, totalBill, paid, change, ifPrint);
    }

    /**
     * 蓝牙打印销售凭证
     */
    private void excusePrint() {
        // The Bluetooth library supplies a connected socket through the callback. The receipt is
        // built from orderVo, the payment name from a web result, and the shop type saved in
        // preferences.
        LibBluetoothSDK.exectPrint(new IBluetoothPrintCallBack() {
            @Override
            public Activity getActivity() {
                return PSICheckoutActivity.this;
            }

            @Override
            public void printBlueText(final BluetoothSocket bluetoothSocket) {
                try {
                    String shopType = PreferenceUtil.getString("shopType");
                    // Any failure while printing is only logged; the user sees no message.
                    PSICheckoutUtils.printSaleReceipt(bluetoothSocket, orderVo, payWayFromH5, shopType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }


    /**
     * 数量变化通知
     */
    @Override
    public void notifyGoodsNumChange(int totalIndex) {
        //删除产品
        if (ShoppingCart.findGoodsNumByTotalIndex(totalIndex).getGoodsNum() == 0) {
            // A count of zero opens the delete confirmation. Totals are recomputed at once, and
            // again after the dialog closes; cancelling restores a count of one.
            deleteSpecifyGoods(totalIndex);
        }

        updatePurchaseShoppingCart();
    }

    /**
     * 长按删除通知
     */

    @Override
    public void itemLongClick(int totalIndex) {
        // A long press always asks before removing the item, just like a count dropping to zero.
        deleteSpecifyGoods(totalIndex);
    }


    @Override
    public void onItemChangeUnboxType(int totalIndex) {
        // `ShoppingCart` switches the unboxing mode for the row and returns the affected goods
        // item, whose price is checked below.
        IbGoods ibGoods = ShoppingCart.changeItemUnboxType(totalIndex);
        ShoppingCart.getTotalIbGoodsNum();
        checkoutDetailAdapter.notifyDataSetChanged();

        updatePurchaseShoppingCart();

        // If the switched unit has a zero price, a price dialog opens. On success the new price is
        // copied in and the line total rebuilt: for example, price 4 times count 3 is 12.
        if (ibGoods.getGoodsPrice().compareTo(BigDecimal.ZERO) == 0) {
            new UpdateGoodsHelper(this).showUpdatePriceDialog(ibGoods, new UpdateGoodsListener() {
                @Override
                public void onUpdateSuccess(IbGoods goods) {
                    ibGoods.setGoodsPrice(goods.getGoodsPrice());

                    GoodsNum goodsNum = ShoppingCart.getTotalIbGoodsNum().get(ibGoods);
                    // The line total is set directly because `getTotalBill` only fills totals that
                    // are still null.
                    goodsNum.setTotalPrice(ibGoods.getGoodsPrice().multiply(new BigDecimal(goodsNum.getGoodsNum())));

                    ShoppingCart.getTotalIbGoodsNum();
                    checkoutDetailAdapter.notifyDataSetChanged();
                    updatePurchaseShoppingCart();
                }

                @Override
                public void onUpdateFail(IbGoods goods) {

                }
            });
        }
    }


    /**
     * 更新购物车信息
     */
    private void updatePurchaseShoppingCart() {
        BigDecimal totalBill = getTotalBill();
        // The button and total colour depend on the entry count, chosen or not. The amount itself
        // is only the sum of chosen lines.
        if (totalIbGoodsNum.size() > 0) {
            totalBillTv.setTextColor(getResources().getColor(R.color.psi_normal_text));
            String total_str = "¥" + NumberFormatUtil.formatMoney(totalBill);
            totalBillTv.setText(total_str);
            checkoutConfirmBtn.setEnabled(true);
        } else {
            totalBillTv.setTextColor(getResources().getColor(R.color.gray_text_color));
            totalBillTv.setText("¥0.00");
            checkoutConfirmBtn.setEnabled(false);
        }
        // 设置顶部支付金额相关的信息
        setRefund(getPaymentCrash(), totalBill);
        // Called last, after the cart size is known, because it locks or frees app bar dragging
        // based on whether the cart is empty.
        refreshNestedScrollingEnabled();
    }

    /**
     * 删除选中的某个商品
     */
    private void deleteSpecifyGoods(final int totalIndex) {
        PsiDialogUtil.showDialog(this, "提示", "是否删除此商品？",
                "确认", "取消", new PsiDialogUtil.PositiveButtonClickListener() {
                    @Override
                    public void setPositiveButton(DialogInterface dialog, int id) {
                        // Removal goes through `ShoppingCart` by its total index. The adapter and
                        // totals are then refreshed from the shared map.
                        ShoppingCart.removeOriginIbGoodsByTotalIndex(totalIndex);
                        checkoutDetailAdapter.notifyDataSetChanged();
                        // 更新购物车（主要是总付款金额、找零金额等）
                        updatePurchaseShoppingCart();
                    }
                }, new PsiDialogUtil.NegativeButtonClickListener() {
                    @Override
                    public void setNegativeButton(DialogInterface dialog, int id) {
                        GoodsNum goodsNum = ShoppingCart.findGoodsNumByTotalIndex(totalIndex);
                        IbGoods ibGoods = ShoppingCart.findIbGoodsByTotalIndex(totalIndex);
                        // When the dialog came from a count dropping to zero, cancelling puts back
                        // one unit with the unit price as the line total, so the row does not stay
                        // at zero.
                        if (goodsNum.getGoodsNum() == 0) {
                            goodsNum.setGoodsNum(1);
                            goodsNum.setTotalPrice(ibGoods.getGoodsPrice());
                        }
                        dialog.dismiss();
                        checkoutDetailAdapter.notifyDataSetChanged();
                        // 更新购物车（主要是总付款金额、找零金额等）
                        updatePurchaseShoppingCart();
                    }
                });

    }


    @Override
    public void onDestroy() {
        // On leaving the screen, the cart map is emptied, and an empty scan result map is
        // installed and persisted, so the next checkout starts empty.
        totalIbGoodsNum.clear();
        ShoppingCart.setCodeResultMap(new LinkedHashMap<>());
        ShoppingCart.persistedCodeResult();
        super.onDestroy();
    }

    /**
     * 出单成功后的相关清理工作
     */
    private void clearCheckoutCounter() {
        // 清空已选购商品列表
        totalIbGoodsNum.clear();
        // 清空清单
        checkoutDetailAdapter.notifyDataSetChanged();
        // 清空扫描数据
        ShoppingCart.getCodeResultMap().clear();
        // A new empty map is installed and persisted after the old one is cleared, so the screens
        // that reload from the persisted results also see nothing.
        ShoppingCart.setCodeResultMap(new LinkedHashMap<>());
        ShoppingCart.persistedCodeResult();
        // paymentEt
        paymentEt.setText("");

        // Clearing the payment field fires both text watchers, resetting the hint and the change
        // before the totals are redrawn as empty.
        updatePurchaseShoppingCart();
    }

    private void refreshNestedScrollingEnabled() {
        // With an empty cart, app bar dragging and the list's nested scrolling are both turned
        // off, and the bar is forced fully open so the pickers stay in reach.
        if (totalIbGoodsNum.size() == 0) {
            mAppBarLayoutBehavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return false;
                }
            });
            counterDetailRv.setNestedScrollingEnabled(false);
            mAppBarLayout.setExpanded(true);
        } else {
            // A null drag callback returns the app bar to its default dragging.
            mAppBarLayoutBehavior.setDragCallback(null);
            counterDetailRv.setNestedScrollingEnabled(true);
        }
    }


    /**
     * 蓝牙状态监听
     */

    class BluetoothStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //当蓝牙状态改变的时候
            //获取反馈的状态
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            // A state extra that is missing reads as -1, and like any other state besides the two
            // transitions, it shows nothing.
            switch (state) {
                //蓝牙正在打开
                case BluetoothAdapter.STATE_TURNING_ON:
                    toast("蓝牙已开启");
                    break;
                //蓝牙正在关闭
                case BluetoothAdapter.STATE_TURNING_OFF:
                    toast("蓝牙已关闭");

                    break;
            }
        }
    }


    @Override
    public void onResume() {
        // The page view is recorded before the base class resumes.
        TrackUtil.saveNewJDPV("Invoicing_Cash");
        super.onResume();
    }
}
