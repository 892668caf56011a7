/*
 * Shows the order confirmation screen and takes the order from preview to payment. onCreate reads
 * the order extras, builds the views, registers payreceiver and asks OrderRequest for a preview
 * with code 60. parseRealOrder copies the reply into realTradeEntity and plain fields, and the
 * SUCCESS case of handler renders them through setValues. Address, invoice and coupon choices
 * refresh the preview through commitData(60, ...), while the bean and pay-way choices only change
 * fields. Submitting sends code 70, after a payment-password dialog when the preview asks for one;
 * parseResultOrder reports to handlerOrder, whose SUCCESS case fetches a pay URL for Payget.goPay,
 * and error codes in the reply pick password, freight, seckill or sold-out dialogs.
 */
package com.jd.b2b.me.order.orderwrite;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.adapter.FreightAdapter;
import com.jd.b2b.adapter.SeckillDialogAdapter;
import com.jd.b2b.adapter.SoldOutSkuAdapter;
import com.jd.b2b.broadcast.ActFinishBroadCastReceiver;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.ActionsBean;
import com.jd.b2b.modle.CartInfoItem;
import com.jd.b2b.modle.Coupon;
import com.jd.b2b.modle.Coupon.AvailableCoupons;
import com.jd.b2b.modle.FeeInfo;
import com.jd.b2b.modle.InvoiceEntity;
import com.jd.b2b.modle.LastOrderInfo;
import com.jd.b2b.modle.Payment;
import com.jd.b2b.modle.RealOrderFreight;
import com.jd.b2b.modle.RealTradeEntity;
import com.jd.b2b.modle.SafeMessage;
import com.jd.b2b.modle.SeckillInfoObj;
import com.jd.b2b.modle.Shipment;
import com.jd.b2b.modle.TradeEntity;
import com.jd.b2b.modle.UseDescs;
import com.jd.b2b.modle.VirtualMoneyEntity;
import com.jd.b2b.request.OrderRequest;
import com.jd.b2b.component.util.DeviceUtils;
import com.jd.b2b.util.ListHeightUtils;
import com.jd.b2b.util.NoDoubleClickUtils;
import com.jd.b2b.component.view.ObservableScrollView;
import com.jd.b2b.component.view.ScrollViewListener;
import com.jd.b2b.view.SelectPayWayView;
import com.weltetia.common.utils.HttpGroup.OnCommonListener;
import com.weltetia.common.utils.HttpGroup.HttpSettingParams;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.HttpGroup.HttpError;
import com.weltetia.common.utils.NetUtils;
import com.weltetia.common.utils.HttpGroup.HttpResponse;
import com.weltetia.common.utils.ToastUtils;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jd.b2b.activity.ConsigneeActivity;
import com.jd.b2b.component.businessmodel.AddressInfo;
import com.jd.b2b.activity.GoodDetailActivity;
import com.jd.b2b.activity.Payget;
import com.jd.b2b.activity.ForgetPasswordActivity;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.invoice.InvoicePageActivity;
import com.jd.b2b.login.SetPasswordActivity;
import com.jd.b2b.me.order.ordercenter.OrderCenterActivityNew;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
@Route(path = "/jiesuan/jiesuan")
public class RealOrderDetailActivity extends MyActivity implements
		OnClickListener, ScrollViewListener {
	/**
	 * Message codes for both handlers. handler acts only on SUCCESS, FAILURE, ERRORMSG and PAYWAY,
	 * which covers the preview and pay-URL results. handlerOrder acts on SUCCESS, FAILURE and the
	 * dialog codes from VIRTUAL_PWD_ERROR up, which covers submit results. NODATA, SHOWDIALOG and
	 * NOTCANCLEDIALOG match no case in either switch, so they fall through without effect.
	 */
	private static final int SUCCESS = 1;
	private static final int FAILURE = 2;
	private static final int ERRORMSG = 3;
	private static final int NODATA = 4;
	private static final int SHOWDIALOG = 5;
	private static final int NOTCANCLEDIALOG = 6;
	// 虚拟密码错误
	private static final int VIRTUAL_PWD_ERROR = 7;
	private static final int VIRTUAL_ERROR_SHOWDIALOG = 8;
	private static final int FREIGHT_TIPS_SHOWDIALOG = 9;
	private static final int SECKILLINF_TIPS_SHOWDIALOG = 10;
	private static final String ITEM_TYPE_NORMAL = "1";
	private static final String ITEM_TYPE_COUPON = "2";
	private static final String ITEM_TYPE_JBEAN = "3";
	private static final String ITEM_TYPE_JBEAN_CANNOTUSE = "4";
	/**
	 * Compact address bar. onScrollChanged shows it once the page scrolls past the height of the
	 * consignee block and hides it again above that height.
	 */
	private LinearLayout address_info;

	private LayoutInflater layoutInflater;
	TextView vitual_text_tips;
	TextView vitual_pwd_eeror_tips;
	TextView tv_virtual_money_msg;
	RelativeLayout longding_data;
	private EditText et_virtual_pwd;
	VirtualMoneyEntity moneyEntity;
	private LinearLayout fee_content, new_fee_content;
	private ImageView more_good_arrow;
	private TextView bottomAddressTxt;
	private View fee_content_divider, new_fee_content_divider;
	private TextView paywayTxt;
	private LinearLayout good_layout;
	private Button btn_real_order_detail_submit_trade;
	private RelativeLayout layout_consignee;
	private TextView tv_real_order_detail_connection_name;
	private TextView tv_real_order_detail_connection_phonenum;
	private TextView tv_real_order_detail_connection_address;
	private RelativeLayout layout_invoice;
	private RelativeLayout layout_payment;
	private TextView tv_real_order_detail_invoice_type;
	private TextView tv_real_order_detail_invoice_content;

	private TextView tv_real_order_detail_area_gift;
	private TextView tv_real_order_detail_area;
	private RelativeLayout tv_real_order_detail_area_lay;
	private TextView tv_real_order_detail_product_num;
	private TextView tv_real_order_detail_total_fee;
	private TextView yunfeemsg_tips;
	private TextView good_numTxt;
	/**
	 * Registered in initData for "actPayCloseAction" and handed to Payget.goPay with the order id.
	 * uregPayRecr unregisters it in onDestroy.
	 */
	private ActFinishBroadCastReceiver payreceiver = null;
	/**
	 * Both ids are overwritten from the preview reply's params on every parse, and become null
	 * when params leaves them out. paymentTypeId also changes when SelectPayWayView sends a PAYWAY
	 * message. Both are sent back with each commitData call.
	 */
	private String shipmentTypeId = "";
	String paymentTypeId="";

	/**
	 * Zero means no delivery address. The submit click stops with a toast while it is zero. Each
	 * preview reply replaces it from params, and ConsigneeReceiver replaces it with the id of the
	 * newly chosen consignee.
	 */
	long addressId = 0;
	/**
	 * Written only by onActivityResult on result 200 and read only there, on result 600. Requests
	 * use invoiceEntitySelected instead.
	 */
	private InvoiceEntity invoiceEntity;
	RealTradeEntity realTradeEntity;
	// 商品总数
	int good_num = 0;
	// 商品种数
	int totalTypeNum = 0;
	String checkGiftMsg = "";
	private String shouldPay = "";
	/**
	 * switchJBeanOn and isUseBeanOverall move together. Drawing a showType "3" fee row copies the
	 * server's isUseBean into both, and the switch tap flips both. commitData sends
	 * isUseBeanOverall, so a re-render replaces whatever the user last toggled with the server's
	 * value.
	 */
	boolean switchJBeanOn = false;
	/**
	 * Coupon ids sent with every commitData. Only a RESULTCODE_COUPON result fills this list,
	 * replacing its contents. couponIdsServer is separate: it holds the coupons listed in the
	 * reply's params and is cleared and refilled on each parse that carries params.
	 */
	private ArrayList<String> couponIds = new ArrayList<String>();
	boolean isUseBeanOverall = false;
	int useBeanCount = 0;
	ArrayList<AvailableCoupons> couponIdsServer = new ArrayList<AvailableCoupons>();
	private ConsigneeReceiver consigneeReceiver;
	/**
	 * Tracks whether consigneeReceiver is currently registered. gotosetAddress registers it on
	 * each tap, and the receiver unregisters itself on its first broadcast, so uregStoreRecr needs
	 * this flag to avoid unregistering a receiver that is not registered.
	 */
	private boolean consigneeRegistered = false;
	/**
	 * Order type from the preview reply, 1 when absent. It is passed to InvoicePageActivity so the
	 * invoice page knows the order kind.
	 */
	private int ordertype = 1;
	private ObservableScrollView scrollView;
	private RelativeLayout layout_real_order_detail_titlebar;
	// 是否需要支付密码
	private boolean isNeedPassword = false;
	// 用户是否已设置过支付密码
	private boolean isActive = false;
	/**
	 * Hint and body text for the password dialogs. The dialog methods do nothing while it is null,
	 * so a reply that requires a password but carries no safeMessage makes the submit tap do
	 * nothing.
	 */
	private SafeMessage safemessage;
	public static final int RESULTCODE_COUPON = 700;
	/**
	 * Scroll threshold in pixels, measured from layout_consignee in initView. onScrollChanged
	 * replaces a measured zero with 100.
	 */
	private int distance;
	/**
	 * PAYWAY has the same value as VIRTUAL_PWD_ERROR. The two never meet because PAYWAY is sent to
	 * handler and VIRTUAL_PWD_ERROR to handlerOrder, so the handler a message is sent to decides
	 * its meaning.
	 */
	public static final int PAYWAY = 7;
	private String couponDescUrl;
	/**
	 * Freight notice from the reply's "yunfeeMsg". setValues shows it under the fees when it is
	 * non-empty and hides the view otherwise.
	 */
	private String yunfeeMsgTips;

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Extras must be read before init, because init ends with createOrder, which sends
		// cartNum, payPageMain, skuType, activityType and num in the first request.
		readOrderExtras();
		setContentView(R.layout.activity_real_order_detail);
		init();
	}

	/** What the order is made of: the cart's count and sku type, or the one sku of a presale buy. */
	private int cartNum;
	private String skuType;
	private String activityType;
	private String payPageMain;
	/**
	 * Stays -1 when the "num" extra is absent. The value is forwarded unchanged to every
	 * OrderRequest call, which receives the -1 itself.
	 */
	private int num = -1;

	/** The order's delivery address as a shop address, null before the order is loaded. */
	public AddressInfo getAddressInfo() {
		LastOrderInfo info = realTradeEntity == null ? null : realTradeEntity.getLastOrderInfo();
		if (info == null) {
			return null;
		}
		AddressInfo addressInfo = new AddressInfo();
		// The id is the numeric address id as text, so a reply without an id gives "0". The county
		// comes from the countryName slot and the full address from where, which parseRealOrder
		// fills with the same fullAddress value.
		addressInfo.setId(String.valueOf(info.getAddressId()));
		addressInfo.setName(info.getName());
		addressInfo.setMobile(info.getMobile());
		addressInfo.setProvinceId(info.getIdProvince());
		addressInfo.setProvinceName(info.getProvinceName());
		addressInfo.setCityId(info.getIdCity());
		addressInfo.setCityName(info.getCityName());
		addressInfo.setCountyName(info.getCountryName());
		addressInfo.setTownId(info.getIdTown());
		addressInfo.setTownName(info.getTownName());
		addressInfo.setFullAddress(info.getWhere());
		return addressInfo;
	}

	private void readOrderExtras() {
		Intent intent = getIntent();
		cartNum = intent.getIntExtra("cartNum", 0);
		// String.valueOf turns a present extra that holds null into the text "null". Only a
		// missing extra leaves skuType null, and the same holds for activityType.
		skuType = intent.hasExtra("skuType") ? String.valueOf(intent.getSerializableExtra("skuType")) : null;
		activityType = intent.hasExtra("activityType") ? String.valueOf(intent.getSerializableExtra("activityType")) : null;
		payPageMain = intent.getStringExtra("skuId");
		num = intent.getIntExtra("num", -1);
	}

	private void init() {
		// The order matters. Views must exist before the preview reply renders into them, and
		// initData registers payreceiver. createOrder goes last because its reply can arrive at
		// any time after the request is sent.
		initView();
		initData();

		createOrder();
	}

	public static void s(){
		
	}
	private void initView() {
		address_info = (LinearLayout) findViewById(R.id.address_info);
		layoutInflater = LayoutInflater.from(getApplicationContext());
		layout_real_order_detail_titlebar = (RelativeLayout) findViewById(R.id.layout_real_order_detail_titlebar);
		TextView TitleTxt = (TextView) layout_real_order_detail_titlebar
				.findViewById(R.id.progressbar_title);
		ImageButton ibtn_back = (ImageButton) layout_real_order_detail_titlebar
				.findViewById(R.id.back);
		TitleTxt.setText("填写订单");
		ibtn_back.setOnClickListener(this);

		scrollView = (ObservableScrollView) findViewById(R.id.orderDetailScrollView);
		scrollView.setScrollViewListener(this);
		tv_real_order_detail_total_fee = (TextView) findViewById(R.id.tv_real_order_detail_total_fee);
		good_numTxt = (TextView) findViewById(R.id.good_numTxt);

		good_numTxt.setOnClickListener(this);
		more_good_arrow = (ImageView) findViewById(R.id.more_good_arrow);
		more_good_arrow.setOnClickListener(this);
		paywayTxt = (TextView) findViewById(R.id.paywayTxt);
		good_layout = (LinearLayout) findViewById(R.id.good_layout);
		good_layout.setOnClickListener(this);

		btn_real_order_detail_submit_trade = (Button) findViewById(R.id.btn_real_order_detail_submit_trade);
		btn_real_order_detail_submit_trade.setOnClickListener(this);
		layout_consignee = (RelativeLayout) findViewById(R.id.layout_consignee);
		tv_real_order_detail_connection_name = (TextView) findViewById(R.id.tv_real_order_detail_connection_name);
		tv_real_order_detail_connection_phonenum = (TextView) findViewById(R.id.tv_real_order_detail_connection_phonenum);
		tv_real_order_detail_connection_address = (TextView) findViewById(R.id.tv_real_order_detail_connection_address);
		bottomAddressTxt = (TextView) findViewById(R.id.bottomAddressTxt);
		layout_consignee.setOnClickListener(this);
		layout_invoice = (RelativeLayout) findViewById(R.id.layout_invoice);
		layout_payment = (RelativeLayout) findViewById(R.id.layout_payment);
		layout_payment.setOnClickListener(this);
		tv_real_order_detail_invoice_type = (TextView) findViewById(R.id.tv_real_order_detail_invoice_type);
		tv_real_order_detail_invoice_content = (TextView) findViewById(R.id.tv_real_order_detail_invoice_content);
		layout_invoice.setOnClickListener(this);
		tv_real_order_detail_area_gift = (TextView) findViewById(R.id.tv_real_order_detail_area_gift);
		tv_real_order_detail_area = (TextView) findViewById(R.id.tv_real_order_detail_area);
		tv_real_order_detail_area_lay = (RelativeLayout) findViewById(R.id.tv_real_order_detail_area_lay);
		tv_real_order_detail_area.setOnClickListener(this);
		tv_real_order_detail_area_gift.setOnClickListener(this);
		tv_real_order_detail_area_lay.setOnClickListener(this);

		fee_content = (LinearLayout) findViewById(R.id.fee_content);
		new_fee_content = (LinearLayout) findViewById(R.id.new_fee_content);
		tv_real_order_detail_product_num = (TextView) findViewById(R.id.tv_real_order_detail_product_num);
		yunfeemsg_tips = (TextView) findViewById(R.id.yunfeemsg_tips);
		fee_content_divider = findViewById(R.id.fee_content_divider);
		new_fee_content_divider = findViewById(R.id.new_fee_content_divider);
		// measure(0, 0) uses unspecified specs, so the block's natural height is known before the
		// first layout pass. That height becomes the scroll distance after which address_info
		// appears.
		layout_consignee.measure(0, 0);
		distance = layout_consignee.getMeasuredHeight();

	}

	private void initData() {
		// Only payreceiver is registered here. consigneeReceiver is created now, but
		// gotosetAddress registers it when an address change starts.
		payreceiver = new ActFinishBroadCastReceiver(this);
		consigneeReceiver = new ConsigneeReceiver();
		regiPayRecr();

	}

	private void createOrder() {
		// Preview request with code 60 and an empty item list. The reply goes through
		// Datalinstener to parseRealOrder and then to handler. It is sent on create, on result 600
		// while invoiceEntity is null, and on result 900 after a password was set.
		OrderRequest.createRealOrder(new Datalinstener(), this, 60, cartNum,
				new ArrayList<CartInfoItem>(), true, payPageMain, skuType, activityType, num);
	}

	final void getPayUrl(String orderId) {
		// Called from handlerOrder's SUCCESS case once parseResultOrder has stored the new order.
		// The reply goes to PayUrllinstener.
		OrderRequest.getPayUrl(orderId, new PayUrllinstener(), this);
	}

	void toOrderCenter() {

		Intent intent = new Intent(this, OrderCenterActivityNew.class);
		Bundle bundle = new Bundle();
		bundle.putString("toFunc", "one.order");
		bundle.putString("toParams", "operate=71,page=1,pageSize=20,orderStatus=2");
		intent.putExtras(bundle);
		startActivity(intent);

	}

	final void parseRealOrder(JSONObject jsonObject) {
		try {

			// A reply without "code" makes getString throw, and the catch reports FAILURE. Only a
			// code of "0" with a non-null "data" counts as success; any other code also posts
			// FAILURE to handler.
			String code = jsonObject.getString("code");
			JSONObject data = jsonObject.isNull("data") ? null : jsonObject
					.getJSONObject("data");
			if ("0".equals(code) && data != null) {
				// A new entity per reply, so items, payments, shipments and fees from a previous
				// preview are dropped. Plain fields such as good_num, shouldPay and the password
				// flags are only overwritten when orderInfo is present.
				realTradeEntity = new RealTradeEntity();
				JSONObject orderInfo = data.isNull("orderInfo") ? null : data
						.getJSONObject("orderInfo");
				// Without orderInfo the entity stays empty, but SUCCESS is still posted. setValues
				// then renders an empty order, while fields keep the values from the last preview.
				if (orderInfo != null) {
					// 商品总数
					good_num = orderInfo.isNull("totalNum") ? 0 : orderInfo
							.getInt("totalNum");
					// 商品种数
					totalTypeNum = orderInfo.isNull("totalTypeNum") ? 0
							: orderInfo.getInt("totalTypeNum");
					// 应付款
					shouldPay = orderInfo.isNull("shouldPay") ? ""
							: orderInfo.getString("shouldPay");
					checkGiftMsg = orderInfo.isNull("checkGiftMsg") ? ""
							: orderInfo.getString("checkGiftMsg");
					ordertype = orderInfo.isNull("orderType") ? 1 : orderInfo
							.getInt("orderType");
					JSONObject address = orderInfo.isNull("address") ? null
							: orderInfo.getJSONObject("address");
					if (address != null) {
						long id = address.isNull("id") ? 0 : address
								.getLong("id");
						String name = address.isNull("name") ? ""
								: address.getString("name");
						int provinceId = address.isNull("provinceId") ? 0
								: address.getInt("provinceId");
						String provinceName = address.isNull("provinceName") ? ""
								: address.getString("provinceName");
						int cityId = address.isNull("cityId") ? 0 : address
								.getInt("cityId");
						String cityName = address.isNull("cityName") ? ""
								: address.getString("cityName");
						String countyName = address.isNull("countyName") ? ""
								: address.getString("countyName");
						String townName = address.isNull("townName") ? ""
								: address.getString("townName");
						int townId = address.isNull("townId") ? 0 : address
								.getInt("townId");
						String fullAddress = address.isNull("fullAddress") ? ""
								: address.getString("fullAddress");
						if (!address.isNull("addressDetail")) {
							address.getString("addressDetail");
						}
						String mobile = address.isNull("mobile") ? ""
								: address.getString("mobile");
						String phone = address.isNull("phone") ? ""
								: address.getString("phone");
						// cityId fills both idCity and idArea, and fullAddress fills both
						// fullAddress and where. setReceiverMsg and getAddressInfo both read
						// where, so the two always show the same text.
						LastOrderInfo lastOrderInfo = new LastOrderInfo();
						lastOrderInfo.setName(name);
						lastOrderInfo.setMobile(mobile);
						lastOrderInfo.setProvinceName(provinceName);
						lastOrderInfo.setCityName(cityName);
						lastOrderInfo.setTownName(townName);
						lastOrderInfo.setIdTown(townId);
						lastOrderInfo.setFullAddress(fullAddress);
						lastOrderInfo.setIdProvince(provinceId);
						lastOrderInfo.setIdCity(cityId);
						lastOrderInfo.setPhone(phone);
						lastOrderInfo.setIdArea(cityId);
						lastOrderInfo.setCountryName(countyName);
						lastOrderInfo.setWhere(fullAddress);
						lastOrderInfo.setAddressId(id);
						realTradeEntity.setLastOrderInfo(lastOrderInfo);
					}
					JSONArray skus = orderInfo.isNull("skus") ? null
							: orderInfo.getJSONArray("skus");
					if (skus != null) {
						int skusLen = skus.length();
						// An empty skus array stores no item list, so the entity keeps whatever
						// list it started with. setProductlist and goodDetail check for null
						// before use.
						if (skusLen > 0) {
							ArrayList<CartInfoItem> cartInfoItems = new ArrayList<CartInfoItem>();
							for (int i = 0; i < skusLen; i++) {
								JSONObject skuJson = skus.getJSONObject(i);
								if (skuJson != null) {

									// A missing skuId becomes 0 and is stored as the text "0".
									// isGift is kept as text and turned into a boolean later by
									// setProductlist.
									long skuId = skuJson.isNull("skuId") ? 0
											: skuJson.getLong("skuId");
									int number = skuJson.isNull("num") ? 0
											: skuJson.getInt("num");
									String imageUrl = skuJson.isNull("imageUrl") ? null
											: skuJson.getString("imageUrl");
									String price = skuJson.isNull("jdPrice") ? null
											: skuJson.getString("jdPrice");
									String shopName = skuJson.isNull("name") ? null
											: skuJson.getString("name");
									String isGift = skuJson.isNull("isGift") ? "false"
											: skuJson.getString("isGift");
									Boolean isSuit = skuJson.isNull("isSuit") ? false
											: skuJson.getBoolean("isSuit");
									CartInfoItem cartInfoItem = new CartInfoItem();
									cartInfoItem.setSkuId(skuId+"");
									cartInfoItem.setNum(number);
									cartInfoItem.setImage(imageUrl);
									cartInfoItem.setPrice(price);
									cartInfoItem.setName(shopName);
									cartInfoItem.setIsGift(isGift);
									cartInfoItem.setSuit(isSuit);
									cartInfoItem.setIsHuan(skuJson.optBoolean("isHuan"));
									cartInfoItems.add(cartInfoItem);
								}
							}
							realTradeEntity.setCartInfoItems(cartInfoItems);
						}
					}
					// 订单支付方式
					JSONArray payments = orderInfo.isNull("paymentTypes") ? null
							: orderInfo.getJSONArray("paymentTypes");
					// Pay options read by SelectPayWayView, which receives realTradeEntity. A
					// missing id becomes an empty string, while a missing name stays null.
					if (payments != null) {
						if (payments.length() > 0) {
							List<Payment> paymentTypes = new ArrayList<Payment>();
							for (int i = 0; i < payments.length(); i++) {
								JSONObject payJson = payments.getJSONObject(i);
								String id = payJson.isNull("id") ? ""
										: payJson.getString("id");
								String name = payJson.isNull("name") ? null
										: payJson.getString("name");
								Payment payment = new Payment();
								payment.setId(id);
								payment.setName(name);
								paymentTypes.add(payment);
							}
							realTradeEntity.setPayments(paymentTypes);
						}
					}
					// 订单配送方式
					JSONArray shipments = orderInfo.isNull("shipmentTypes") ? null
							: orderInfo.getJSONArray("shipmentTypes");
					if (shipments != null) {
						if (shipments.length() > 0) {
							List<Shipment> shipmentTypes = new ArrayList<Shipment>();
							for (int i = 0; i < shipments.length(); i++) {
								JSONObject shipJson = shipments
										.getJSONObject(i);
								long id = shipJson.isNull("id") ? 0 : shipJson
										.getLong("id");
								String name = shipJson.isNull("name") ? null
										: shipJson.getString("name");
								Shipment shipment = new Shipment();
								shipment.setId(id);
								shipment.setName(name);
								shipmentTypes.add(shipment);
							}
							realTradeEntity.setShipments(shipmentTypes);
						}
					}
					// The "virtualMoney" entries become the fee rows drawn by setFeecontent. Each
					// entry carries its showType, tip texts, bean switch state, bean count options
					// and rule blocks.
					JSONArray feeInfos = orderInfo.isNull("virtualMoney") ? null
							: orderInfo.getJSONArray("virtualMoney");
					if (feeInfos != null) {
						if (feeInfos.length() > 0) {
							List<FeeInfo> feeInfoList = new ArrayList<FeeInfo>();
							for (int i = 0; i < feeInfos.length(); i++) {
								JSONObject feeJson = feeInfos.getJSONObject(i);
								String value = feeJson.isNull("value") ? null
										: feeJson.getString("value");
								String label = feeJson.isNull("label") ? null
										: feeJson.getString("label");
								String operator = feeJson.isNull("operator") ? ""
										: feeJson.getString("operator");
								String leftTips = feeJson.isNull("leftTips") ? ""
										: feeJson.getString("leftTips");
								String showType = feeJson.isNull("showType") ? ""
										: feeJson.getString("showType");
								String background = feeJson
										.isNull("background") ? "" : feeJson
										.getString("background");
								boolean isUseBean = feeJson.isNull("isUseBean") ? false
										: feeJson.getBoolean("isUseBean");
								JSONArray beanOptions = feeJson
										.isNull("beanOptions") ? null : feeJson
										.getJSONArray("beanOptions");
								// Stays null when the options are missing or empty. setFeecontent
								// then hides the count view, and showJbeanSelect shows an error
								// toast instead of a picker.
								String[] beans = null;
								if (beanOptions != null
										&& beanOptions.length() > 0) {
									beans = new String[beanOptions.length()];
									for (int k = 0; k < beanOptions.length(); k++) {
										String bean = beanOptions.getString(k);
										beans[k] = bean;
									}
								}
								String canUseCount = feeJson
										.isNull("canUseCount") ? "" : feeJson
										.getString("canUseCount");
								JSONArray useDescsArray = feeJson
										.isNull("useDescs") ? null : feeJson
										.getJSONArray("useDescs");
								ArrayList<UseDescs> useDescs = new ArrayList<UseDescs>();
								if (useDescsArray != null
										&& useDescsArray.length() > 0) {
									for (int j = 0; j < useDescsArray.length(); j++) {
										JSONObject desc = useDescsArray
												.getJSONObject(j);
										if (desc != null) {
											UseDescs useDesc = new UseDescs();
											String title = desc
													.isNull("title") ? "" : desc
													.getString("title");
											// A rule block without "notices" leaves useCountDesc
											// unset. showJbeanDialog checks it for null and then
											// shows only the title.
											JSONArray useCountDescArray = desc
													.isNull("notices") ? null
													: desc.getJSONArray("notices");
											if (useCountDescArray != null) {
												String[] notices = null;
												notices = new String[useCountDescArray
														.length()];
												for (int a = 0; a < useCountDescArray
														.length(); a++) {
													String notice = useCountDescArray
															.getString(a);
													notices[a] = notice;
												}
												useDesc.setUseCountDesc(notices);
											}
											useDesc.setTitle(title);
											useDescs.add(useDesc);
										}

									}
								}
								// This local shadows the field of the same name and applies only
								// to this fee entry. The field that decides the submit path is
								// read from orderInfo further down.
								boolean isNeedPassword = feeJson
										.isNull("isNeedPassword") ? false
										: feeJson
												.getBoolean("isNeedPassword");
								String tips = feeJson.isNull("tips") ? ""
										: feeJson.getString("tips");
								boolean canUse = feeJson.isNull("canUse") ? false
										: feeJson.getBoolean("canUse");
								FeeInfo feeInfo = new FeeInfo();
								feeInfo.setLabel(label);
								feeInfo.setOperator(operator);
								feeInfo.setValue(value);
								feeInfo.setLeftTips(leftTips);
								feeInfo.setShowType(showType);
								feeInfo.setBackground(background);
								feeInfo.setIsUseBean(isUseBean);
								feeInfo.setBeanOptions(beans);
								feeInfo.setUseDescs(useDescs);
								feeInfo.setIsNeedPassword(isNeedPassword);
								feeInfo.setCanUseCount(canUseCount);
								feeInfo.setTips(tips);
								feeInfo.setCanUse(canUse);
								feeInfoList.add(feeInfo);
							}
							realTradeEntity.setFeeInfos(feeInfoList);
						}
					}
					// Extra fee lines drawn by setNewFeecontent. They carry only label, value,
					// showType, background and operator.
					JSONArray newFeeMsgs = orderInfo.isNull("newFeeMsgs") ? null
							: orderInfo.getJSONArray("newFeeMsgs");
					if (newFeeMsgs != null) {
						if (newFeeMsgs.length() > 0) {
							List<FeeInfo> newFeeInfoList = new ArrayList<FeeInfo>();
							for (int i = 0; i < newFeeMsgs.length(); i++) {
								JSONObject feeJson = newFeeMsgs
										.getJSONObject(i);
								String value = feeJson.isNull("value") ? null
										: feeJson.getString("value");
								String label = feeJson.isNull("label") ? null
										: feeJson.getString("label");
								String showType = feeJson.isNull("showType") ? ""
										: feeJson.getString("showType");
								String background = feeJson
										.isNull("background") ? "" : feeJson
										.getString("background");
								String operator = feeJson.isNull("operator") ? ""
										: feeJson.getString("operator");
								FeeInfo feeInfo = new FeeInfo();
								feeInfo.setLabel(label);
								feeInfo.setValue(value);
								feeInfo.setShowType(showType);
								feeInfo.setBackground(background);
								feeInfo.setOperator(operator);
								newFeeInfoList.add(feeInfo);
							}
							realTradeEntity.setNewFeeInfos(newFeeInfoList);
						}
					}
					JSONObject invoice = orderInfo.isNull("invoice") ? null
							: orderInfo.getJSONObject("invoice");
					if (invoice != null) {
						// Invoice type name shown in the invoice row. setFeecontent writes it
						// there only when invoiceEntitySelected is set and at least one fee entry
						// exists.
						invoicwname = invoice.isNull("selectedInvoiceTypeName") ? ""
								: invoice.getString("selectedInvoiceTypeName");
					}
					JSONObject params = orderInfo.isNull("params") ? null
							: orderInfo.getJSONObject("params");
					if (params != null) {

						// params echoes the server's current choices: last-order flag, shipment
						// and payment ids, address, and bean use and count. They replace the local
						// fields here, so the next commitData sends them back unless the user
						// changes them first.
						isLastOrder = params.isNull("isLastOrder") ? false
								: params.getBoolean("isLastOrder");
						shipmentTypeId = params.isNull("shipmentTypeId") ? null
								: params.getString("shipmentTypeId");
						paymentTypeId = params.isNull("paymentTypeId") ? null
								: params.getString("paymentTypeId");
						addressId = params.isNull("addressId") ? 0 : params
								.getLong("addressId");
						isUseBeanOverall = params.isNull("isUseBean") ? false
								: params.getBoolean("isUseBean");
						useBeanCount = params.isNull("useBeanCount") ? 0
								: params.getInt("useBeanCount");
						JSONObject invoiceobj = params.isNull("invoice") ? null
								: params.getJSONObject("invoice");
						if (invoiceobj != null) {
							// The selection is replaced only when params carries an invoice;
							// otherwise the previous one stays. Its selectedInvoiceType decides
							// the request: "2" goes to createOrderWithInvoice, any other value to
							// createOrderWithCommonInvoice.
							invoiceEntitySelected = new InvoiceEntity();
							invoiceEntitySelected.setContentsTypeName(invoiceobj.isNull("selectedInvoiceTypeName") ? null :invoiceobj.getString("selectedInvoiceTypeName"));
							// 发票类型
							String INVOICETYPE = invoiceobj.isNull("selectedInvoiceType") ? null
									: invoiceobj.getString("selectedInvoiceType");
							invoiceEntitySelected.setInvoiceType(INVOICETYPE);
							JSONObject nonVatInvoice = invoiceobj
									.isNull("selectedInvoiceAddress") ? null
									: invoiceobj
											.getJSONObject("selectedInvoiceAddress");
							if (nonVatInvoice != null) {
								invoiceEntitySelected
										.setPostVatAddressId(nonVatInvoice
												.isNull("id") ? 0 : nonVatInvoice.getLong("id"));
							}
							JSONObject vatInvoice = invoiceobj
									.isNull("selectedVatInvoice") ? null
									: invoiceobj
											.getJSONObject("selectedVatInvoice");
							if (vatInvoice != null) {
								invoiceEntitySelected.setVatQuasId(vatInvoice
										.isNull("id") ? 0 : vatInvoice.getLong("id"));
							}
							JSONObject normalInvoice = invoiceobj.isNull(
									"selectedNormalInvoice") ? null : invoiceobj
									.getJSONObject("selectedNormalInvoice");
							if (normalInvoice != null & invoiceEntitySelected != null) {
								invoiceEntitySelected
										.setSelectedTitle(normalInvoice
												.isNull("selectedTitle") ? null
														: normalInvoice
																.getString("selectedTitle"));
								invoiceEntitySelected.setSelectedTypeId(normalInvoice
										.isNull("selectedTypeId") ? 0
										: normalInvoice.getInt("selectedTypeId"));
								invoiceEntitySelected.setSelectedContentId(normalInvoice
										.isNull("selectedContentId") ? 0
										: normalInvoice
												.getInt("selectedContentId"));
								invoiceEntitySelected.setInvoiceTitle(normalInvoice
										.isNull("selectedContent") ? null
										: normalInvoice
												.getString("selectedContent"));
							}
						}
						JSONArray couponIdsJSON = params.isNull("coupons") ? null
								: params.getJSONArray("coupons");
						// Cleared before refilling, so repeated previews do not pile up coupons. A
						// reply without params leaves the old list in place.
						couponIdsServer.clear();
						if (couponIdsJSON != null && couponIdsJSON.length() > 0) {
							for (int i = 0; i < couponIdsJSON.length(); i++) {
								JSONObject jsonOBJ = couponIdsJSON
										.getJSONObject(i);
								if (jsonOBJ != null) {
									JSONObjectProxy object = new JSONObjectProxy(
											jsonOBJ);
									Coupon coupon = new Coupon();
									// AvailableCoupons is an inner class of Coupon, so each entry
									// needs a Coupon instance to be built from.
									AvailableCoupons availableCoupons = coupon.new AvailableCoupons(
											object);
									couponIdsServer.add(availableCoupons);
								}
							}
						}
					}
					// These flags decide what commiteOrder does. isNeedPassword false submits
					// directly. True with isActive opens the password input, and true without
					// isActive opens the set-password prompt.
					isNeedPassword = orderInfo.isNull("isNeedPassword") ? false
							: orderInfo.getBoolean("isNeedPassword");
					isActive = orderInfo.isNull("isActive") ? false : orderInfo
							.getBoolean("isActive");
					setPasswordUrl = orderInfo.isNull("setPasswordUrl") ? ""
							: orderInfo.getString("setPasswordUrl");
					forgetPasswordUrl = orderInfo.isNull("forgetPasswordUrl") ? ""
							: orderInfo.getString("forgetPasswordUrl");
					couponDescUrl = orderInfo.isNull("couponDescUrl") ? ""
							: orderInfo.getString("couponDescUrl");
					yunfeeMsgTips = orderInfo.isNull("yunfeeMsg") ? ""
							: orderInfo.getString("yunfeeMsg");
					JSONObject safeMessages = orderInfo.isNull("safeMessage") ? null
							: orderInfo.getJSONObject("safeMessage");
					// A reply without safeMessage keeps the previous SafeMessage, which is null
					// after the first load.
					if (safeMessages != null) {
						String title = safeMessages.isNull("title") ? ""
								: safeMessages.getString("title");
						String content = safeMessages.isNull("content") ? ""
								: safeMessages.getString("content");
						String tips = safeMessages.isNull("tips") ? ""
								: safeMessages.getString("tips");
						safemessage = new SafeMessage();
						safemessage.setTitle(title);
						safemessage.setContent(content);
						safemessage.setTips(tips);
					}
				}
				// parseRealOrder runs in a request callback. Posting to handler moves rendering
				// onto the thread that created the activity, where setValues may touch views.
				handler.obtainMessage(SUCCESS).sendToTarget();
			} else {
				handler.obtainMessage(FAILURE).sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.obtainMessage(FAILURE).sendToTarget();
		}
	}

	/**
	 * Links from the preview reply, passed to ForgetPasswordActivity and SetPasswordActivity by
	 * the password dialogs.
	 */
	String forgetPasswordUrl, setPasswordUrl;

	private void commiteOrder(boolean isMiniMode, boolean isxlmmMode) {
		// With a password required, this only opens a dialog. The dialog's OK button later calls
		// commitData(70, true), which sends false for both mode flags. For example,
		// freightDialogClick's commiteOrder(true, false) submits in mini mode only when no
		// password is needed.
		if (isNeedPassword) {
			// 是否已经设置支付密码
			if (isActive) {
				// 如果已经设置,显示密码框
				showJbeanInputPassWord(safemessage, false);
			} else {
				// 如果没有设置支付密码,显示设置框
				showJbeanSetPassWord(safemessage);
			}
		} else {
			// Mini mode takes precedence when both flags are true. With neither flag set, code 70
			// goes out through the plain two-argument overload.
			if (isMiniMode) {
				commitData(70, true, isMiniMode);
			} else if (isxlmmMode) {
				commitData(70, true, false, isxlmmMode);
			} else
				commitData(70, true);
		}
	}

	private void getRealOrderByInvoice(int mtd,
			List<CartInfoItem> cartInfoItems, InvoiceEntity invoiceEntity,
			String paymentTypeId, String shipmentTypeId,
			ArrayList<String> couponIds, boolean isUseBeanOverall,
			int useBeanCount, String password, boolean isNeedPassword,
			boolean isMiniMode, boolean isxlmmMode) {
		// The 0 and most of the trailing null and false arguments are fixed. addressId and
		// isLastOrder come from fields that parseRealOrder refreshes. The listener depends on mtd,
		// so the reply goes to the submit path or the preview path.
		OrderRequest.createOrderWithInvoice(mtd, cartNum, cartInfoItems, invoiceEntity,
				paymentTypeId, shipmentTypeId, 0, addressId, isLastOrder,
				couponIds, isUseBeanOverall, useBeanCount, password,
				isNeedPassword, isMiniMode, isxlmmMode, false, null, null, null, null, false, true,
				payPageMain, num, skuType, activityType, null, null, getListener(mtd), this);
	}

	private void getRealOrderByCommonInvoice(int mtd,
			List<CartInfoItem> cartInfoItems, InvoiceEntity invoiceEntity,
			String paymentTypeId, String shipmentTypeId,
			ArrayList<String> couponIds, boolean isUseBeanOverall,
			int useBeanCount, String password, boolean isNeedPassword,
			boolean isMiniMode, boolean isxlmmMode) {
		OrderRequest.createOrderWithCommonInvoice(mtd, cartNum, cartInfoItems,
				invoiceEntity, paymentTypeId, shipmentTypeId, 0, addressId,
				isLastOrder, couponIds, isUseBeanOverall, useBeanCount,
				password, isNeedPassword, isMiniMode, isxlmmMode, false, null, null, null, null, false, true,
				payPageMain, num, skuType, activityType, null, null, getListener(mtd), this);
	}

	private OnCommonListener getListener(int mtd) {
		// Code 70 replies go to CommitOrderlinstener, then parseResultOrder and handlerOrder. Any
		// other code, such as 60, goes to Datalinstener, then parseRealOrder and handler, so a
		// preview refresh re-renders the page.
		return (mtd == 70 ? new CommitOrderlinstener() : new Datalinstener());
	}

	final void setValues() {
		// The pay-way label is refreshed even when realTradeEntity is null. The rest runs only
		// after a successful parse has created the entity.
		setPayment();
		if (realTradeEntity != null) {
			if (fee_content_divider != null) {
				fee_content_divider.setVisibility(View.VISIBLE);
			}
			if (new_fee_content_divider != null) {
				new_fee_content_divider.setVisibility(View.VISIBLE);
			}
			setReceiverMsg();
			setProductlist();
			setFeecontent();
			setNewFeecontent();
			if (yunfeemsg_tips != null) {
				if (!TextUtils.isEmpty(yunfeeMsgTips)) {
					yunfeemsg_tips.setText(yunfeeMsgTips);
					yunfeemsg_tips.setVisibility(View.VISIBLE);
				} else {
					yunfeemsg_tips.setVisibility(View.GONE);
				}
			}
		}
	}

	private void setNewFeecontent() {
		if (new_fee_content != null) {
			new_fee_content.removeAllViews();
			if (realTradeEntity != null
					&& realTradeEntity.getNewfeeInfos() != null) {
				if (realTradeEntity.getNewfeeInfos().size() > 0) {
					for (int i = 0; i < realTradeEntity.getNewfeeInfos()
							.size(); i++) {
						FeeInfo feeInfo = realTradeEntity.getNewfeeInfos()
								.get(i);
						// The row shows label as title and operator followed by value as content.
						// For example, operator "-" with value "5.00" gives "-5.00". An empty
						// operator leaves only the value.
						String value = feeInfo.getLabel();
						String value2 = feeInfo.getValue();
						String operator = feeInfo.getOperator();
						int color = this.getResources().getColor(R.color.main);
						String background = feeInfo.getBackground();
						if ("1".equals(background)) {
							color = this.getResources().getColor(R.color.main);
						} else if ("2".equals(background)) {
							color = this.getResources().getColor(
									R.color.shape_red);
						} else if ("3".equals(background)) {
							color = this.getResources().getColor(
									R.color.shape_red_press);
						}
						View view = layoutInflater.inflate(
								R.layout.item_real_order_detail_tv_fee, null);
						TextView title = (TextView) view
								.findViewById(R.id.textview_real_order_fee_title);
						TextView content = (TextView) view
								.findViewById(R.id.textview_real_order_defee_content);
						title.setText(value);
						StringBuilder sb = new StringBuilder("");
						if (!TextUtils.isEmpty(operator)) {
							sb.append(operator);
						}
						sb.append(value2);
						content.setText(sb.toString());
						new_fee_content.addView(view);
					}
				}

			}
		}
	}

	/**
	 * Rebuilds the fee list from scratch. showType "1" is a plain amount row, "2" a row that opens
	 * GoodDetailActivity, "3" the bean row with its switch and count, and "4" a coupon row with a
	 * rules icon. Any other showType, and null entries, draw nothing. background "2" and "3" pick
	 * red tones for the tip; anything else uses the main color.
	 */
	private void setFeecontent() {
		if (fee_content != null) {
			fee_content.removeAllViews();
			if (realTradeEntity != null
					&& realTradeEntity.getFeeInfos() != null) {
				if (realTradeEntity.getFeeInfos().size() > 0) {
					for (int i = 0; i < realTradeEntity.getFeeInfos().size(); i++) {

						FeeInfo feeInfo = realTradeEntity.getFeeInfos().get(i);
						if (feeInfo == null) {
							continue;
						}
						String showType = feeInfo.getShowType();
						String label = feeInfo.getLabel();
						String tips = feeInfo.getTips();
						String lefttip = feeInfo.getLeftTips();
						String value = feeInfo.getValue();
						String background = feeInfo.getBackground();
						int color = this.getResources().getColor(R.color.main);

						if ("1".equals(background)) {
							color = this.getResources().getColor(R.color.main);
						} else if ("2".equals(background)) {
							color = this.getResources().getColor(
									R.color.shape_red);
						} else if ("3".equals(background)) {
							color = this.getResources().getColor(
									R.color.shape_red_press);
						}
						// isUseBean and beanOptions are final so the click listeners below can
						// capture them, and feeInfo is read from the captured loop variable in
						// those listeners.
						final boolean isUseBean = feeInfo.getIsUseBean();
						boolean canUse = feeInfo.getCanUse();
						final String[] beanOptions = feeInfo.getBeanOptions();
						final String operator = feeInfo.getOperator();
						if ("1".equals(showType)) {
							View view = layoutInflater.inflate(
									R.layout.item_real_order_detail_fee_alone,
									null);
							TextView title = (TextView) view
									.findViewById(R.id.textview_real_order_fee_title);
							TextView content = (TextView) view
									.findViewById(R.id.textview_real_order_defee_content);
							TextView tipsTxt = (TextView) view
									.findViewById(R.id.textview_real_order_fee_tips);
							TextView tipsTxt1 = (TextView) view
									.findViewById(R.id.textview_real_order_fee_tips1);
							title.setText(label);
							if (!TextUtils.isEmpty(tips)) {
								tipsTxt1.setVisibility(View.VISIBLE);
								tipsTxt1.setText(tips);
							} else {
								tipsTxt1.setVisibility(View.GONE);
							}

							if (!TextUtils.isEmpty(lefttip)) {
								tipsTxt.setVisibility(View.VISIBLE);
								tipsTxt.setText(lefttip);
								tipsTxt.setBackgroundColor(color);
							} else {
								tipsTxt.setVisibility(View.GONE);
							}

							if (!TextUtils.isEmpty(value)) {
								content.setVisibility(View.VISIBLE);
								content.setText("¥" + value);
							} else {
								content.setVisibility(View.GONE);
							}
							fee_content.addView(view);
						} else if ("3".equals(showType)) {
							View view = layoutInflater.inflate(
									R.layout.item_real_order_detail_fee_bean,
									null);
							TextView title = (TextView) view
									.findViewById(R.id.textview_real_order_fee_title);
							TextView tipsTxt = (TextView) view
									.findViewById(R.id.textview_real_order_fee_tips);
							ImageView tipsImg = (ImageView) view
									.findViewById(R.id.imageview_real_order_fee_bean_tips_img);
							ImageView isUseBeanImg = (ImageView) view
									.findViewById(R.id.imageview_real_order_fee_bean_switch);
							RelativeLayout useBeanlayout = (RelativeLayout) view
									.findViewById(R.id.rl_real_order_fee_bean_close_dudction);
							TextView useBeanCount = (TextView) view
									.findViewById(R.id.tv_real_order_detail_frequency);
							TextView beanOptionValue = (TextView) view
									.findViewById(R.id.tv_real_order_detail_dudction_num);
							RelativeLayout beanOption = (RelativeLayout) view
									.findViewById(R.id.rl_real_order_fee_bean_open_dudction);
							RelativeLayout rl_real_order_defee_content_layout = (RelativeLayout) view
									.findViewById(R.id.rl_real_order_defee_content_layout);
							title.setText(label);
							if (!TextUtils.isEmpty(lefttip)) {
								tipsTxt.setVisibility(View.VISIBLE);
								tipsTxt.setText(lefttip);
								tipsTxt.setBackgroundColor(color);
							} else {
								tipsTxt.setVisibility(View.GONE);
							}
							if (canUse == true) {
								isUseBeanImg.setVisibility(View.VISIBLE);
							} else {
								isUseBeanImg.setVisibility(View.GONE);
								useBeanlayout
										.setVisibility(View.GONE);
							}
							// The switch image follows canUse, but the count row is hidden here
							// either way and then depends only on isUseBean. For example, canUse
							// false with isUseBean true hides the switch yet shows the count row.
							useBeanlayout.setVisibility(View.GONE);
							if (isUseBean) {
								switchJBeanOn = true;
								isUseBeanOverall=true;
								isUseBeanImg.setImageResource(R.drawable.appdetail_btn_open);
								useBeanlayout
										.setVisibility(View.VISIBLE);
							} else {
								switchJBeanOn = false;
								isUseBeanOverall=false;
								isUseBeanImg.setImageResource(R.drawable.appdetail_btn_close);
								useBeanlayout
										.setVisibility(View.GONE);
							}

							// The count shown is the useBeanCount field from params, not anything
							// in this fee entry. The options only decide whether the count is
							// visible.
							if (beanOptions != null && beanOptions.length > 0) {
								useBeanCount.setVisibility(View.VISIBLE);
								useBeanCount.setText(this.useBeanCount
										+ " ");
							} else {
								useBeanCount.setVisibility(View.GONE);
							}
							// Final copies, because the anonymous listeners below cannot capture
							// the non-final locals.
							final TextView useBeanCountDetail = useBeanCount;
							final RelativeLayout useBeanLayout = useBeanlayout;
							beanOption
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											// The picker writes straight into the useBeanCount
											// field and this count view. No request is sent; the
											// new count goes out with the next commitData.
											if (NetUtils.isNetworkAvailable()) {
												showJbeanSelect(
														useBeanCountDetail,
														beanOptions);
												TrackUtil.saveJDClick("zgb_201609081|94");
											} else {
												ToastUtils.showToast("网络出错，请检查网络配置！");
											}

										}
									});
							tipsImg.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									if (NetUtils.isNetworkAvailable()) {
										showJbeanDialog(feeInfo.getUseDescs());
										TrackUtil.saveJDClick("zgb_201609081|95");
									} else {
										ToastUtils.showToast("网络出错，请检查网络配置！");
									}

								}
							});
							isUseBeanImg
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											if (NetUtils.isNetworkAvailable()) {
												// The tap changes only local state and the row's
												// views. The choice reaches the server with the next
												// commitData, and a re-render before that resets it
												// to the server's value.
												if (switchJBeanOn == true) {
													switchJBeanOn = false;
													isUseBeanOverall=false;
													isUseBeanImg
															.setImageResource(R.drawable.appdetail_btn_close);
													useBeanLayout
															.setVisibility(View.GONE);
													TrackUtil.saveJDClick("zgb_201609081|96");
												} else {
													switchJBeanOn = true;
													isUseBeanOverall=true;
													isUseBeanImg
															.setImageResource(R.drawable.appdetail_btn_open);
													useBeanLayout
															.setVisibility(View.VISIBLE);
													TrackUtil.saveJDClick("zgb_201608161|12");
												}
											} else {
												ToastUtils.showToast("网络出错，请检查网络配置！");
											}

										}
									});
							// The value is shown in the deduction row, without the currency sign
							// that showType "1" rows add.
							if (!TextUtils.isEmpty(value)) {
								beanOptionValue.setText(value);
								rl_real_order_defee_content_layout
										.setVisibility(View.VISIBLE);
							} else {
								rl_real_order_defee_content_layout
										.setVisibility(View.GONE);
							}
							fee_content.addView(view);
						} else if ("4".equals(showType)) {
							View view = layoutInflater.inflate(
									R.layout.item_real_order_detail_fee_couponjbyz,
									null);
							TextView title = (TextView) view
									.findViewById(R.id.textview_real_order_fee_title);
							TextView tipsTxt = (TextView) view
									.findViewById(R.id.textview_real_order_fee_tips);
							ImageView tipsImg = (ImageView) view
									.findViewById(R.id.imageview_real_order_fee_bean_tips_img);
							tipsImg.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									if (NetUtils.isNetworkAvailable()) {
										showJbeanDialog(feeInfo.getUseDescs());
										TrackUtil.saveJDClick("zgb_201609081|95");
									} else {
										ToastUtils.showToast("网络出错，请检查网络配置！");
									}

								}
							});
							if (!TextUtils.isEmpty(tips)) {
								tipsTxt.setVisibility(View.VISIBLE);
								tipsTxt.setText(tips);
								tipsTxt.setBackgroundColor(color);
							} else {
								tipsTxt.setVisibility(View.GONE);
							}
							title.setText(label);
							fee_content.addView(view);

						} else if ("2".equals(showType)) {
							View view = layoutInflater
									.inflate(
											R.layout.item_real_order_detail_fee_manjian,
											null);
							TextView title = (TextView) view
									.findViewById(R.id.rl_real_order_defee_manjian_left_title);
							TextView tipsTxt = (TextView) view
									.findViewById(R.id.rl_real_order_defee_manjian_left_tv_tips);
							TextView content = (TextView) view
									.findViewById(R.id.textview_real_order_defee_content);
							// Content joins operator, currency sign and value. For example,
							// operator "-" with value "10" shows "-¥10", while a null operator
							// would print as the text "null".
							if (!TextUtils.isEmpty(value)) {
								content.setText(operator + "¥" + value);
								content.setVisibility(View.VISIBLE);
							} else {
								content.setVisibility(View.GONE);
							}
							title.setText(label);
							tipsTxt.setText(lefttip);
							tipsTxt.setBackgroundColor(color);
							fee_content.addView(view);
							// Tapping a type "2" row opens GoodDetailActivity with the current
							// item list, like the product area does, but without the count summary
							// that goodDetail adds.
							view.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									if (NetUtils.isNetworkAvailable()) {
										Intent intent = new Intent(
												 RealOrderDetailActivity.this,
												GoodDetailActivity.class);
										Bundle bundle = new Bundle();
										bundle.putSerializable(
												"cartInfoItems", realTradeEntity.getCartInfoItems());
										intent.putExtras(bundle);
										startActivity(intent);
										overridePendingTransition(
												R.anim.push_left_in,
												R.anim.push_left_out);
										TrackUtil.saveJDClick("zgb_201607142|52", "",
												"", null);
									} else {
										ToastUtils.showToast("网络出错，请检查网络配置！");
									}
								}
							});
						}

					}
					// The label has five characters before the currency sign, so span 5..6 covers
					// only the sign and draws it at 65% size. In "应付款: ¥12.50" only the ¥ shrinks.
					// This line and the invoice text run only when at least one fee entry exists.
					String price = "应付款: ¥" + shouldPay;
					SpannableString styledText = new SpannableString(price);
					styledText.setSpan(new RelativeSizeSpan(0.65f), 5, 6,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					tv_real_order_detail_total_fee.setText(styledText);
					if (invoiceEntitySelected != null) {
						if (tv_real_order_detail_invoice_content != null) {
							if (!TextUtils.isEmpty(invoicwname)) {
								tv_real_order_detail_invoice_content
										.setVisibility(View.VISIBLE);
								tv_real_order_detail_invoice_content
										.setText(invoicwname);
							} else {
								tv_real_order_detail_invoice_content
										.setVisibility(View.GONE);
							}
						}
					}
				}
			}
		}
	}

	private void setProductlist() {
		if (tv_real_order_detail_area_gift != null) {
			if (TextUtils.isEmpty(checkGiftMsg)) {
				tv_real_order_detail_area_gift.setText("");
			} else {
				tv_real_order_detail_area_gift.setText(checkGiftMsg);
			}
		}
		if (tv_real_order_detail_product_num != null) {
			// The summary needs both counts non-zero. For example, 2 kinds and 5 pieces gives
			// "共2种商品5件", while a zero in either count clears the text.
			if (totalTypeNum != 0 && good_num != 0) {
				tv_real_order_detail_product_num.setText("共" + totalTypeNum
						+ "种商品" + good_num + "件");
			} else {
				tv_real_order_detail_product_num.setText("");
			}
		}
		List<CartInfoItem> cartInfoItems = realTradeEntity.getCartInfoItems();
		if (good_layout != null) {
			good_layout.removeAllViews();
		}
		if (cartInfoItems != null) {
			int len = cartInfoItems.size();
			int length = 0;
			// At most three thumbnails are drawn. Five items show the first three, and a null item
			// among those three is skipped without moving on to a fourth.
			if (len > 3) {
				length = 3;
			} else {
				length = len;
			}
			for (int i = 0; i < length; i++) {
				View view = layoutInflater.inflate(
						R.layout.item_real_order_detail_image, null);
				ImageView goodImg = (ImageView) view
						.findViewById(R.id.iv_real_order_detail_img);
				TextView giftTxt = (TextView) view
						.findViewById(R.id.goodGiftTxt);

				CartInfoItem cartInfoItem = cartInfoItems.get(i);
				if (cartInfoItem != null) {
					if (giftTxt != null) {
						boolean isGiftBo = false;
						String isGift = cartInfoItem.getIsGift();
						// Boolean.parseBoolean is true only for "true" in any letter case, so "1"
						// or "yes" does not mark a gift.
						try {
							if (isGift != null) {
								isGiftBo = Boolean.parseBoolean(isGift);
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						if (isGiftBo) {
							giftTxt.setVisibility(View.VISIBLE);
						} else {
							giftTxt.setVisibility(View.GONE);
						}
					}
					JDImageUtils.setViewImage(this, goodImg,
							cartInfoItem.getImage(), 0, 0, true);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					// The margin is in raw pixels, so the gap between thumbnails changes with
					// screen density.
					lp.rightMargin = 10;
					good_layout.addView(view, lp);
				}

			}
		}

	}

	private void setReceiverMsg() {
		// 收货人信息
		try {
			if (realTradeEntity.getLastOrderInfo() != null) {
				String name = realTradeEntity.getLastOrderInfo().getName();
				if (TextUtils.isEmpty(name)) {
					name = "";
				}
				tv_real_order_detail_connection_name.setText("收货人: " + name);
				// With getIsShopSelect() equal to 1 the phone field is shown, otherwise the mobile
				// field. parseRealOrder fills both from the address JSON.
				if (realTradeEntity.getLastOrderInfo().getIsShopSelect() == 1) {
					String mobile = realTradeEntity.getLastOrderInfo()
							.getPhone();
					if (TextUtils.isEmpty(mobile)) {
						mobile = "";
					}
					tv_real_order_detail_connection_phonenum.setText(mobile);
				} else {
					String phone = realTradeEntity.getLastOrderInfo()
							.getMobile();
					if (TextUtils.isEmpty(phone)) {
						phone = "";
					}
					tv_real_order_detail_connection_phonenum.setText(phone);
				}
				// 收货地址
				String where = realTradeEntity.getLastOrderInfo().getWhere();
				if (TextUtils.isEmpty(where)) {
					where = "";
				}
				bottomAddressTxt.setText(where);
				tv_real_order_detail_connection_address.setText("收货地址: "
						+ where);
				// The button reflects the address id held in LastOrderInfo. A zero id swaps in the
				// inactive background and removes the click listener; a non-zero id restores both.
				// The click handler separately checks the addressId field from params.
				if (realTradeEntity.getLastOrderInfo().getAddressId() == 0) {
					Drawable drawable = getResources().getDrawable(
							R.drawable.realtrade_btnact_bg);
					int sdk = Build.VERSION.SDK_INT;

					btn_real_order_detail_submit_trade
							.setBackgroundDrawable(drawable);
					btn_real_order_detail_submit_trade.setOnClickListener(null);
				} else {
					Drawable drawable = getResources().getDrawable(
							R.drawable.realtrade_btn_bg);
					int sdk = Build.VERSION.SDK_INT;
					btn_real_order_detail_submit_trade
							.setBackgroundDrawable(drawable);
					btn_real_order_detail_submit_trade.setOnClickListener(this);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Only ids "4" and "1" have labels, and any other id leaves the previous text unchanged.
	 * PAYWAY messages change paymentTypeId without calling this, so the label is refreshed on the
	 * next setValues.
	 */
	private void setPayment() {
		// 支付方式
		if (("4").equals(paymentTypeId)) {
			paywayTxt.setText("在线支付");
		} else if (("1").equals(paymentTypeId)) {
			paywayTxt.setText("货到付款");
		}
	}

	final void parseResultOrder(JSONObject jsonObject) {
		try {
			JSONObject data = jsonObject.isNull("data") ? null : jsonObject
					.getJSONObject("data");
			if (data != null) {
				boolean isSuccess = data.isNull("success") ? false : data
						.getBoolean("success");
				if (!isSuccess) {
					// A missing errorCode becomes "0", which falls through to the generic FAILURE
					// branch with the reply's message. "6" and "2" mark the password as wrong
					// inside the open dialog, and "7", "8" and "5" show an error dialog. "1567"
					// and "1568" show the freight and seckill dialogs only when their info object
					// is present.
					String errorCode = data.isNull("errorCode") ? "0" : data
							.getString("errorCode");
					String imageDomain = data.isNull("imageDomain") ? ""
							: data.getString("imageDomain");
					String message = data.isNull("message") ? "" : data
							.getString("message");
					JSONArray errorSkus = data.isNull("errorSkus") ? null
							: data.getJSONArray("errorSkus");
					JSONObject freightInfoJSON = data.isNull("freightInfo") ? null
							: data.getJSONObject("freightInfo");
					JSONObject seckillInfoJSON = data.isNull("seckillInfo") ? null
							: data.getJSONObject("seckillInfo");
					// 存在下架商品
					if (errorSkus != null) {
						int soldOutLen = errorSkus.length();
						// An empty errorSkus array shows nothing, but the method still returns,
						// because only the sold-out branch stops before the order object is read.
						if (soldOutLen > 0) {
							ArrayList<CartInfoItem> sdArrayList = new ArrayList<CartInfoItem>();
							for (int i = 0; i < soldOutLen; i++) {
								JSONObject skuJSON = errorSkus.getJSONObject(i);
								if (skuJSON != null) {
									CartInfoItem errorSku = new CartInfoItem(
											skuJSON, imageDomain);
									sdArrayList.add(errorSku);
								}
							}
							final ArrayList<CartInfoItem> sdArrayListf = sdArrayList;
							final String messagef = message;
							// The dialog is posted because this runs in a request callback, and
							// dialogs must be built on the UI thread.
							post(new Runnable() {

								@Override
								public void run() {
									showSoldOutDialog(messagef, sdArrayListf);

								}
							});
						}
						return;
					} else {
						// 出现密码错误弹框
						if ("6".equals(errorCode) || "2".equals(errorCode)) {
							Message msg = new Message();
							msg.obj = message;
							msg.what = VIRTUAL_PWD_ERROR;
							handlerOrder.sendMessage(msg);
						} else if ("7".equals(errorCode)
								|| "8".equals(errorCode) || "5".equals(errorCode)) {
							Message msg = new Message();
							msg.obj = message;
							msg.what = VIRTUAL_ERROR_SHOWDIALOG;
							handlerOrder.sendMessage(msg);
						} else if ("1567".equals(errorCode)) {
							if (freightInfoJSON != null) {
								RealOrderFreight models = new RealOrderFreight(
										new JSONObjectProxy(freightInfoJSON));
								Message msg = new Message();
								msg.obj = models;
								msg.what = FREIGHT_TIPS_SHOWDIALOG;
								handlerOrder.sendMessage(msg);
							}
						}else if ("1568".equals(errorCode)) {
							if (seckillInfoJSON != null) {
								SeckillInfoObj models = new SeckillInfoObj(
										new JSONObjectProxy(seckillInfoJSON),imageDomain);
								Message msg = new Message();
								msg.obj = models;
								msg.what = SECKILLINF_TIPS_SHOWDIALOG;
								handlerOrder.sendMessage(msg);
							}
						} else {
							Message msg = new Message();
							msg.obj = message;
							msg.what = FAILURE;
							handlerOrder.sendMessage(msg);

						}
					}
				}
				// tradeEntity is replaced before the order is read, and handlerOrder's SUCCESS
				// case then takes its order id for getPayUrl. The id is read as a long and turned
				// into text, so a non-numeric id throws and is reported as FAILURE.
				tradeEntity = new TradeEntity();
				JSONObject orderJson = data.isNull("order") ? null : data
						.getJSONObject("order");
				if (orderJson != null) {
					// 订单id
					String orderId = orderJson.isNull("orderId") ? ""
							: orderJson.getLong("orderId") + "";
					TrackUtil.saveJDClick("zgb_201607142|50", "", "", null, orderId);
					// 应付款
					String orderPrice = orderJson.isNull("shouldPay") ? ""
							: orderJson.getString("shouldPay");
					ToastUtils.showToast("订单已提交");
					tradeEntity.setOrderId(orderId);
					tradeEntity.setOrderPrice(orderPrice);
					// SUCCESS is posted only when an "order" object came back. A reply with
					// neither errors nor an order posts nothing at all.
					handlerOrder.obtainMessage(SUCCESS).sendToTarget();
				}
			}
		} catch (Exception e) {
			// A thrown parse error reaches handlerOrder with no message object, so the FAILURE
			// case shows its default text.
			handlerOrder.obtainMessage(FAILURE).sendToTarget();
		}
	}

	/**
	 * Receives preview results, both the first load and every code 60 refresh. Every outcome goes
	 * to handler, so failures there only raise a network or busy toast.
	 */
	class Datalinstener implements OnCommonListener {
		@Override
		public void onError(HttpError error) {
			handler.obtainMessage(FAILURE).sendToTarget();
		}

		@Override
		public void onReady(HttpSettingParams request) {
		}

		@Override
		public void onEnd(HttpResponse response) {

			// A reply without a JSON body counts as a failure, the same as a transport error.
			JSONObject jsonObject = response.getJSONObject();
			if (jsonObject == null) {
				handler.obtainMessage(FAILURE).sendToTarget();
			} else {
				parseRealOrder(jsonObject);
			}
		}


	}

	/**
	 * Listener for code 70 submits; all results go to handlerOrder. onError posts FAILURE or
	 * ERRORMSG depending on NetUtils.isNetworkAvailable().
	 */
	class CommitOrderlinstener implements OnCommonListener {
		@Override
		public void onError(HttpError error) {
			if (!NetUtils.isNetworkAvailable()) {
				handlerOrder.obtainMessage(FAILURE).sendToTarget();
			} else {
				handlerOrder.obtainMessage(ERRORMSG).sendToTarget();
			}

		}

		@Override
		public void onReady(HttpSettingParams request) {
		}

		@Override
		public void onEnd(HttpResponse response) {
			JSONObject jsonObject = response.getJSONObject();
			if (jsonObject == null) {
				handlerOrder.obtainMessage(FAILURE).sendToTarget();
			} else {
				parseResultOrder(jsonObject);
			}
		}


	}

	/**
	 * Runs after a successful submit. The order id comes from the tradeEntity set in
	 * parseResultOrder, and payreceiver is passed to Payget.goPay. A reply without "payUrl" throws
	 * inside the try and is reported as FAILURE on handler. Request errors go to handler, not handlerOrder.
	 */
	class PayUrllinstener implements OnCommonListener {
		@Override
		public void onError(HttpError error) {
			handler.obtainMessage(FAILURE).sendToTarget();
		}

		@Override
		public void onReady(HttpSettingParams request) {
		}

		@Override
		public void onEnd(HttpResponse response) {

			JSONObject jsonObject = response.getJSONObject();
			if (jsonObject == null) {
				handler.obtainMessage(FAILURE).sendToTarget();
			} else {
				String payUrl = null;
				try {
					payUrl = jsonObject.getString("payUrl");
					Payget.goPay(RealOrderDetailActivity.this,
							tradeEntity.getOrderId(), payUrl, payreceiver);
				} catch (Exception e) {
					e.printStackTrace();
					handler.obtainMessage(FAILURE).sendToTarget();
				}

			}
		}


	}

	// 收货人信息变化后重新获取订单
	class ConsigneeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The receiver unregisters itself first because gotosetAddress registers it again on
			// every tap. Each registration therefore serves one "consigneeinfochange" broadcast
			// before the preview is fetched again with code 60 for the address it names.
			uregStoreRecr();
			addressId = ((com.jd.b2b.modle.ConsigneeEntity) intent.getSerializableExtra("ConsigneeEntity")).getId();
			commitData(60, true);
		}
	}

	// 发票选择后重新获取订单
	class InvoiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// This receiver is registered on the first tap of layout_invoice. A null "invoice"
			// extra keeps the current selection but still fetches again with code 60.
			InvoiceEntity entity = (InvoiceEntity) intent
					.getSerializableExtra("invoice");
			if (entity != null) {
				invoiceEntitySelected = entity;
			}
			commitData(60, true);
		}
	}

	/**
	 * Unregisters invoiceReceiver, which is registered once, on the first onClick. It is
	 * called from onDestroy.
	 */
	private void uregActFinishRecr() {
		if (invoiceReceiver != null) {
			unregisterReceiver(invoiceReceiver);
		}
	}

	private void regiStoreRecr() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("consigneeinfochange");
		// The same receiver object is registered on each call, and the flag records that an
		// unregister is now due.
		registerReceiver(consigneeReceiver, intentFilter);
		consigneeRegistered = true;
	}

	final void uregStoreRecr() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered. The flag check skips that case after the receiver has already unregistered
		// itself.
		if (consigneeReceiver != null && consigneeRegistered) {
			unregisterReceiver(consigneeReceiver);
			consigneeRegistered = false;
		}
	}

	/**
	 * Registered once from initData and unregistered once from onDestroy, so the two calls pair up
	 * over the activity's life.
	 */
	private void regiPayRecr() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("actPayCloseAction");
		this.registerReceiver(payreceiver, intentFilter);
	}

	private void uregPayRecr() {
		this.unregisterReceiver(payreceiver);
	}

	@Override
	public void onDestroy() {
		// All three receivers are released here. The invoice and consignee receivers are guarded
		// by a null check or a flag; payreceiver has no guard because initData always registers
		// it.
		super.onDestroy();
		uregActFinishRecr();
		uregPayRecr();
		uregStoreRecr();
	}

	/**
	 * Created with the no-argument constructor during construction, so it runs on the thread that
	 * built the activity. Request callbacks post here instead of touching views directly.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				setValues();
				break;
			case FAILURE:
				if (!NetUtils.isNetworkAvailable()) {
					ToastUtils.showToast("网络出错，请检查网络配置！");
				} else {
					ToastUtils.showToast("掌柜，服务器繁忙，请稍后重试！");
				}
				break;
			case ERRORMSG:
				ToastUtils.showToast("掌柜，实在对不起，服务器开小差了。");
				break;
			// SelectPayWayView receives this handler in selPayWay and reports the chosen Payment
			// here. Only the id is stored; a null payload is ignored.
			case PAYWAY:
				if (msg.obj != null) {
					paymentTypeId = ((Payment) msg.obj).getId();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	String invoicwname;
	InvoiceEntity invoiceEntitySelected;
	InvoiceReceiver invoiceReceiver;

	private void backAction() {
		// overridePendingTransition right after finish sets the exit animation of this activity.
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes the activity already; backAction afterwards applies the
		// slide-right exit animation.
		backAction();
	}

	/**
	 * Dispatches on resultCode, not requestCode. 200 stores an invoice in invoiceEntity, which is
	 * separate from the invoiceEntitySelected used for requests. 600 reloads only while
	 * invoiceEntity is still null. 900 reloads after a payment password was set. RESULTCODE_COUPON replaces
	 * couponIds and fetches again with code 60.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && resultCode == 200) {
			invoiceEntity = (InvoiceEntity) data
					.getSerializableExtra("Invoice");
		} else if (data != null && resultCode == 600) {
			if (invoiceEntity == null) {
				createOrder();
			}
		} else if (resultCode == 900) {
			ToastUtils.showToast("支付密码设置成功");
			createOrder();
		} else if (data != null && resultCode == RESULTCODE_COUPON) {
			couponIds.clear();
			// Expects a non-null "ids" String array with RESULTCODE_COUPON. An empty array clears all
			// coupons.
			String[] couponIdsResult = data.getStringArrayExtra("ids");
			for (int i = 0; i < couponIdsResult.length; i++) {
				couponIds.add(couponIdsResult[i]);
			}
			commitData(60, true);
		}
	}

	/**
	 * All three overloads read the order state from fields: paymentTypeId, shipmentTypeId,
	 * couponIds, isUseBeanOverall, useBeanCount and password. Those fields must be current before
	 * calling. Nothing is sent while realTradeEntity is null. Nothing is sent while
	 * invoiceEntitySelected is null either, because reading its type throws; that is reported as
	 * FAILURE on handlerOrder.
	 */
	final void commitData(int mtd, boolean isNeedPassword) {
		if (realTradeEntity != null) {
			ArrayList<CartInfoItem> cartInfoItems = realTradeEntity
					.getCartInfoItems();
			try {
				// Type "2" uses createOrderWithInvoice. Any other type, including null, uses
				// createOrderWithCommonInvoice. For example, a preview whose params carry
				// selectedInvoiceType "2" sends the next request through the first branch.
				if (("2").equals(invoiceEntitySelected.getInvoiceType())) {
					getRealOrderByInvoice(mtd, cartInfoItems,
							invoiceEntitySelected, paymentTypeId,
							shipmentTypeId, couponIds, isUseBeanOverall,
							useBeanCount, password, isNeedPassword,false,false);
				} else {
					getRealOrderByCommonInvoice(mtd, cartInfoItems,
							invoiceEntitySelected, paymentTypeId,
							shipmentTypeId, couponIds, isUseBeanOverall,
							useBeanCount, password, isNeedPassword,false,false);
				}

			} catch (Exception e) {
				handlerOrder.obtainMessage(FAILURE).sendToTarget();
			}

		}
	}

	private void commitData(int mtd, boolean isNeedPassword, boolean isMiniMode) {
		if (realTradeEntity != null) {
			ArrayList<CartInfoItem> cartInfoItems = realTradeEntity
					.getCartInfoItems();
			try {
				// Same routing as the two-flag overload. Only the isMiniMode flag passed to the
				// request differs.
				if (("2").equals(invoiceEntitySelected.getInvoiceType())) {
					getRealOrderByInvoice(mtd, cartInfoItems,
							invoiceEntitySelected, paymentTypeId,
							shipmentTypeId, couponIds, isUseBeanOverall,
							useBeanCount, password, isNeedPassword,isMiniMode,false);
				} else {
					getRealOrderByCommonInvoice(mtd, cartInfoItems,
							invoiceEntitySelected, paymentTypeId,
							shipmentTypeId, couponIds, isUseBeanOverall,
							useBeanCount, password, isNeedPassword,isMiniMode,false);
				}

			} catch (Exception e) {
				handlerOrder.obtainMessage(FAILURE).sendToTarget();
			}

		}
	}

	private void commitData(int mtd, boolean isNeedPassword, boolean isMiniMode, boolean isxlmmMode) {
		if (realTradeEntity != null) {
			ArrayList<CartInfoItem> cartInfoItems = realTradeEntity
					.getCartInfoItems();
			try {
				if (("2").equals(invoiceEntitySelected.getInvoiceType())) {
					getRealOrderByInvoice(mtd, cartInfoItems,
							invoiceEntitySelected, paymentTypeId,
							shipmentTypeId, couponIds, isUseBeanOverall,
							useBeanCount, password, isNeedPassword,isMiniMode,isxlmmMode);
				} else {
					getRealOrderByCommonInvoice(mtd, cartInfoItems,
							invoiceEntitySelected, paymentTypeId,
							shipmentTypeId, couponIds, isUseBeanOverall,
							useBeanCount, password, isNeedPassword,isMiniMode,isxlmmMode);
				}

			} catch (Exception e) {
				handlerOrder.obtainMessage(FAILURE).sendToTarget();
			}

		}
	}

	private PopupWindow selectPayWay;

	private void selPayWay() {
		// The view gets handler and realTradeEntity, so it can list the parsed pay options and
		// report a choice back as a PAYWAY message.
		SelectPayWayView selectPayWayView = new SelectPayWayView(this, handler,realTradeEntity);

		selectPayWay = new PopupWindow(selectPayWayView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		// A translucent black background. Together with outside-touch and focus, a tap outside the
		// popup closes it.
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#a0000000"));
		selectPayWay.setBackgroundDrawable(dw);
		selectPayWay.setOutsideTouchable(true);
		selectPayWay.setFocusable(true);
		selectPayWayView.setwin(selectPayWay);
		selectPayWay.showAtLocation(
				(View) findViewById(R.id.rl_real_order_detail_root),
				Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.good_numTxt:
			goodDetail();
			break;
		case R.id.good_layout:
			goodDetail();
			break;
		case R.id.more_good_arrow:
			goodDetail();
			break;
		case R.id.layout_consignee:
			gotosetAddress();
			break;
		case R.id.layout_payment:
			selPayWay();
			TrackUtil.saveJDClick("zgb_201609081|72");
			break;
		case R.id.layout_invoice:
			if (NetUtils.isNetworkAvailable()) {
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction("INVOICEBROADCAST");
				// The invoice receiver is created and registered only on the first tap and stays
				// registered until onDestroy. Each "INVOICEBROADCAST" it receives refreshes the
				// preview with code 60.
				if (invoiceReceiver == null) {
					invoiceReceiver = new InvoiceReceiver();
					this.registerReceiver(invoiceReceiver, intentFilter);
				}

				Intent i = new Intent(RealOrderDetailActivity.this,
						InvoicePageActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("invoice", invoiceEntitySelected);
				bundle.putInt("ordertype", ordertype);
				i.putExtras(bundle);
				// 200 is a request code here, while onActivityResult dispatches on the result
				// code. The invoice choice itself arrives through the broadcast.
				startActivityForResult(i, 200);
				TrackUtil.saveJDClick("zgb_201607142|55", "", "", null);
				overridePendingTransition(R.anim.boom_out, R.anim.boom_in);
			} else {
				ToastUtils.showToast("网络出错，请检查网络配置！");
			}
			break;
		case R.id.btn_real_order_detail_submit_trade:
			if (!NoDoubleClickUtils.isDoubleClick()) {
				hideSoftInput();
				// Double taps are filtered before the address check, and the soft keyboard is
				// hidden before any toast or dialog appears.
				if (addressId == 0) {
					ToastUtils.showToast("掌柜，收货人还没有写捏");
					return;
				}
				commiteOrder(false, false);
			}
			break;
		case R.id.back:
			backAction();
			break;
		case R.id.tv_real_order_detail_area:
		case R.id.tv_real_order_detail_area_gift:
		case R.id.tv_real_order_detail_area_lay:
			goodDetail();
			break;
		}
	}

	private void gotosetAddress() {
		// 跳转到设置地址
		if (NetUtils.isNetworkAvailable()) {
			// The receiver is registered before ConsigneeActivity starts, so a
			// "consigneeinfochange" broadcast sent while that page is open reaches this activity.
			regiStoreRecr();
			Intent intent = new Intent(
					RealOrderDetailActivity.this,ConsigneeActivity.class);
			Bundle bundle = new Bundle();
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.boom_out, R.anim.boom_in);
			TrackUtil.saveJDClick("zgb_201607142|54", "", "", null);
		} else {
			ToastUtils.showToast("网络出错，请检查网络配置！");
		}
	}

	private void goodDetail() {
		if (NetUtils.isNetworkAvailable()) {
			Intent intent = new Intent(RealOrderDetailActivity.this,
					GoodDetailActivity.class);

			Bundle bundle = new Bundle();
			ArrayList<CartInfoItem> mCartInfoItemNew = new ArrayList<CartInfoItem>();
			if (realTradeEntity != null) {
				if (realTradeEntity.getCartInfoItems() != null) {
					mCartInfoItemNew = realTradeEntity.getCartInfoItems();
				}
			}

			String msg = "";

			// Same summary format as setProductlist, with an empty text when either count is zero.
			if (good_num != 0 && totalTypeNum != 0) {
				msg = "共" + totalTypeNum + "种商品" + good_num + "件";
			} else {
				msg = "";
			}

			bundle.putSerializable("cartInfoItems", mCartInfoItemNew);
			bundle.putSerializable("msg", msg);
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.boom_out, R.anim.boom_in);
			TrackUtil.saveJDClick("zgb_201607142|53", "", "", null);
		} else {
			ToastUtils.showToast("网络出错，请检查网络配置！");
		}

	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		// A zero measurement, for example when the consignee block has no content yet, falls back
		// to 100 px. With distance 180, a scroll to y 200 shows the address bar and a scroll back
		// to 150 hides it.
		if (distance == 0) {
			distance = 100;
		}
		if (y > distance) {
			address_info.setVisibility(View.VISIBLE);
		} else {
			address_info.setVisibility(View.GONE);
		}
	}

	// 记录缓存下架商品
	private ArrayList<CartInfoItem> getSoldOutList(ArrayList<String> ids,
			final ArrayList<String> tips) {
		// Builds the items whose sku id is in ids, each with the tip at the same index in tips, so
		// tips needs at least as many entries as ids. For example, ids ["11","11"] and tips
		// ["a","b"] give item 11 once, with tip "a".
		ArrayList<CartInfoItem> soldOutListTemp = new ArrayList<CartInfoItem>();
		if (soldOutListTemp != null) {
			soldOutListTemp.clear();
		}
		if (realTradeEntity != null) {
			if (realTradeEntity.getCartInfoItems() != null) {
				for (int i = 0; i < realTradeEntity.getCartInfoItems().size(); i++) {
					CartInfoItem cartInfoItem = realTradeEntity
							.getCartInfoItems().get(i);
					if (cartInfoItem != null) {
						for (int j = 0; j < ids.size(); j++) {
							String idStr = ids.get(j);
							if (!TextUtils.isEmpty(idStr)
									&& idStr.equals(cartInfoItem.getSkuId())) {
								if (!isContainsSku(soldOutListTemp, idStr)) {
									// setLimitTips changes the item object held in
									// realTradeEntity, not a copy, so the tip is also visible
									// through the entity.
									cartInfoItem.setLimitTips(tips.get(j));
									soldOutListTemp.add(cartInfoItem);
								}
							}
						}
					}
				}
			}
		}
		return soldOutListTemp;
	}

	/**
	 * Linear scan by sku id. An empty or null skuId matches nothing, so it returns false.
	 */
	private boolean isContainsSku(ArrayList<CartInfoItem> soldOutListTemp, String skuId) {
		boolean isContains = false;
		if (soldOutListTemp != null) {
			for (int i = 0; i < soldOutListTemp.size(); i++) {
				CartInfoItem cartInfoItem = soldOutListTemp.get(i);
				if (cartInfoItem != null) {
					if (!TextUtils.isEmpty(skuId)
							&& skuId.equals(cartInfoItem.getSkuId())) {
						return true;
					}
				}
			}
		}
		return isContains;
	}

	final void showSoldOutDialog(String desc, final ArrayList<CartInfoItem> cartInfoItems) {
		AlertDialog.Builder builder = new Builder(this);
		builder.setCancelable(false);
		final Dialog registeAlert = builder.create();
		if (!isFinishing()) {
			registeAlert.show();
			registeAlert.setCanceledOnTouchOutside(true);
			Window window = registeAlert.getWindow();
			window.setContentView(R.layout.dialog_manjian_tips);
			LinearLayout manjianContent = (LinearLayout) window.findViewById(R.id.manjian_content);

			TextView btn_dialog_cancel = (TextView) window.findViewById(R.id.btn_dialog_cancel);
			ListView listview_manjian = (ListView) window.findViewById(R.id.listview_manjian);
			listview_manjian.setAdapter(new SoldOutSkuAdapter(this, cartInfoItems));
			// Two or more items size the list area at twice the measured list height, with fixed
			// pixel margins. A single item uses its own height with 10 dp margins.
			if (cartInfoItems.size() >= 2) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ListHeightUtils.setListViewHeightBasedOnChildren(getApplicationContext(), listview_manjian) * 2);
				lp.bottomMargin = 40;
				lp.topMargin = 30;
				manjianContent.setLayoutParams(lp);
			} else {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ListHeightUtils.setListViewHeightBasedOnChildren(getApplicationContext(), listview_manjian));
				lp.bottomMargin = DeviceUtils.Dp2Px(getApplicationContext(), 10);
				lp.topMargin = DeviceUtils.Dp2Px(getApplicationContext(), 10);
				manjianContent.setLayoutParams(lp);
			}

			TextView title = (TextView) window.findViewById(R.id.title);
			title.setText(desc);
			TextView btn_dialog_ok = (TextView) window.findViewById(R.id.btn_dialog_ok);
			btn_dialog_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					registeAlert.dismiss();
				}
			});
			// Cancel also closes the activity, so the user goes back instead of submitting without
			// the sold-out items; OK only closes the dialog.
			btn_dialog_cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					registeAlert.dismiss();
					RealOrderDetailActivity.this.finish();
				}

			});
		}
	}

	/**
	 * Shows the bean rules as one block per UseDescs, with its notices as lines. A null or empty
	 * list passes an error text to ToastUtils.showToast instead of opening the dialog.
	 */
	final void showJbeanDialog(ArrayList<UseDescs> desc) {
		if (desc == null || desc.size() == 0) {
			ToastUtils.showToast("提示语出错");
			return;
		}
		AlertDialog.Builder builder = new Builder(this);
		builder.setCancelable(true);
		final Dialog registeAlert = builder.create();
		if (!isFinishing()) {
			registeAlert.show();
			Window window = registeAlert.getWindow();
			window.setContentView(R.layout.openplatform_vatinvoice);
			TextView btn_dialog_ok = (TextView) window
					.findViewById(R.id.btn_dialog_ok);
			TextView title = (TextView) window.findViewById(R.id.title);
			title.setText("京豆使用规则");
			registeAlert.setCanceledOnTouchOutside(true);
			LinearLayout jbeanAndCjyzcontent = (LinearLayout) window
					.findViewById(R.id.jbeanAndCjyzcontent);
			// Each UseDescs becomes one block with its title. Each notice string adds one line
			// inside that block, and null entries are skipped.
			for (int i = 0; i < desc.size(); i++) {
				UseDescs useDesc = desc.get(i);
				if (useDesc != null) {
					View view = layoutInflater.inflate(
							R.layout.popwindow_item_real_order_detail_jbeanandcjyz,
							null);
					final TextView titleTV = (TextView) view
							.findViewById(R.id.titleTV);
					titleTV.setText(useDesc.getTitle());
					LinearLayout cjyzcontent = (LinearLayout) view
							.findViewById(R.id.cjyzcontent);
					if (useDesc.getUseCountDesc() != null
							&& useDesc.getUseCountDesc().length > 0) {
						for (int j = 0; j < useDesc.getUseCountDesc().length; j++) {
							View viewitem = layoutInflater
									.inflate(
											R.layout.popwindow_item_real_order_detail_jbean_cjyz,
											null);
							TextView cjyutm = (TextView) viewitem
									.findViewById(R.id.cjyutm);
							cjyutm.setText(useDesc.getUseCountDesc()[j]);
							cjyzcontent.addView(viewitem);
						}
					}
					jbeanAndCjyzcontent.addView(view);
				}
			}
			window.findViewById(R.id.message);
			btn_dialog_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					registeAlert.dismiss();
				}

			});
		}
	}

	/**
	 * Index of the highlighted radio button. Button ids are set to their indices, so a checked id
	 * can be used directly with getChildAt and beanOptions.
	 */
	int checkedIdGlobal=0;
	final void showJbeanSelect(final TextView useBeanCountDetail,
			final String[] beanOptions) {
		if (beanOptions == null) {
			ToastUtils.showToast("提示语出错");
			return;
		}
		AlertDialog.Builder builder = new Builder(this);
		builder.setCancelable(true);
		final Dialog registeAlert = builder.create();
		if (!isFinishing()) {
			registeAlert.show();
			registeAlert.setCanceledOnTouchOutside(true);
			Window window = registeAlert.getWindow();
			window.setContentView(R.layout.openplatform_vatinvoice_radiogroup);
			final RadioGroup radioGroup = (RadioGroup) window
					.findViewById(R.id.myRadioGroup);
			TextView btn_dialog_ok = (TextView) window
					.findViewById(R.id.btn_dialog_ok);
			TextView btn_dialog_cancel = (TextView) window
					.findViewById(R.id.btn_dialog_cancel);
			TextView title = (TextView) window.findViewById(R.id.title);
			title.setText("使用京豆数");
			final float scale = this.getResources().getDisplayMetrics().density;
			radioGroup.removeAllViews();
			for (int i = 0; i < beanOptions.length; i++) {
				RadioButton rb = (RadioButton) layoutInflater.inflate(
						R.layout.button_real_order_detail_jbean_radio, null);
				// Using the index as the view id lets the OK handler turn
				// getCheckedRadioButtonId() straight into an index into beanOptions.
				rb.setId(i);
				rb.setTextColor(getApplicationContext().getResources().getColor(R.color.cancle_desc));
				rb.setText(beanOptions[i]);

				// The option equal to the current useBeanCount starts checked. A non-numeric
				// option throws NumberFormatException, which is caught, so that button is simply
				// added unchecked.
				try {
					if (!TextUtils.isEmpty(beanOptions[i])
							&& Integer.valueOf(beanOptions[i]) == useBeanCount) {
						rb.setChecked(true);
						checkedIdGlobal=i;
					} else {
						rb.setChecked(false);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				radioGroup.addView(rb);
			}
			// Changing the selection resets the previously highlighted button to the plain color
			// and colors the new one red, then remembers the new index.
			radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (radioGroup!=null) {
						RadioButton childAt = (RadioButton) radioGroup.getChildAt(checkedIdGlobal);
						if (childAt!=null) {
							childAt.setTextColor(getApplicationContext().getResources().getColor(R.color.cancle_desc));
						}
						RadioButton childAt2 = (RadioButton) radioGroup.getChildAt(checkedId);
						if (childAt2!=null) {
							childAt2.setTextColor(getApplicationContext().getResources().getColor(R.color.shape_red));
						}
					}
					checkedIdGlobal=checkedId;
				}
			});
			btn_dialog_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// With nothing checked, getCheckedRadioButtonId returns -1 and the dialog just
					// closes. Otherwise the chosen option updates the row's text and the
					// useBeanCount field.
					int radioButtonId = radioGroup.getCheckedRadioButtonId();
					if (radioButtonId < 0) {
						registeAlert.dismiss();
						return;
					}
					useBeanCountDetail
							.setText(beanOptions[radioButtonId] + " ");
					// Only the field changes; no request is sent here, and the new count goes out
					// with the next commitData.
					useBeanCount = Integer
							.valueOf(beanOptions[radioButtonId]);
					registeAlert.dismiss();
				}

			});
			btn_dialog_cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					registeAlert.dismiss();
				}

			});
		}

	}

	/**
	 * The open password dialog. While it is showing, showJbeanInputPassWord does nothing, so
	 * repeated taps do not stack dialogs. Cancel and the forget-password link clear it.
	 */
	Dialog myDialogJbeanInputPassWord;
	/**
	 * Last entered payment password. commitData sends it with every request, including code 60
	 * refreshes after it was entered.
	 */
	String password;

	final void showVirtualErrodialog(String tips) {
		AlertDialog.Builder builder = new Builder(this);
		builder.setCancelable(true);
		final Dialog registeAlert = builder.create();
		if (!isFinishing()) {
			registeAlert.show();
			Window window = registeAlert.getWindow();
			window.setContentView(R.layout.order_err_dialog);
			TextView btn_dialog_ok = (TextView) window.findViewById(R.id.btn_dialog_ok);
			TextView message = (TextView) window.findViewById(R.id.message);
			// An empty tip keeps whatever message text the layout provides.
			if (!TextUtils.isEmpty(tips)) {
				message.setText(tips);
			}
			btn_dialog_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					registeAlert.dismiss();
				}
			});

		}

	}
	private void showJbeanInputPassWord(SafeMessage safemessage,boolean isMiniMode) {
		if (safemessage != null) {
			// Only one input dialog at a time; a call while it is showing does nothing.
			if (myDialogJbeanInputPassWord != null
					&& myDialogJbeanInputPassWord.isShowing()) {

			} else {
				myDialogJbeanInputPassWord = new Dialog(this);
				myDialogJbeanInputPassWord.setCancelable(false);
				if (!isFinishing()) {
					myDialogJbeanInputPassWord.show();
					Window window = myDialogJbeanInputPassWord.getWindow();
					window.setContentView(R.layout.jbean_inputpassword);
					window.setBackgroundDrawableResource(android.R.color.transparent);
					TextView titleTV = (TextView) window
							.findViewById(R.id.title);
					// The error and hint views and the loading layout are kept in fields, because
					// handlerOrder's VIRTUAL_PWD_ERROR case writes the server's message into them.
					// That case relies on this dialog having been built.
					vitual_text_tips = (TextView) window
							.findViewById(R.id.vitual_text_tips);
					vitual_pwd_eeror_tips = (TextView) window
							.findViewById(R.id.vitual_pwd_eeror_tips);
					longding_data = (RelativeLayout) window
							.findViewById(R.id.longding_data);
					titleTV.setText("安全验证");
					final EditText et_virtual_pwd = (EditText) window
							.findViewById(R.id.et_virtual_pwd);
					et_virtual_pwd.setHint(safemessage.getTips());
					TextView forgetpasswordTxt = (TextView) window
							.findViewById(R.id.forgetpasswordTxt);
					vitual_pwd_eeror_tips.setVisibility(View.GONE);
					vitual_text_tips.setVisibility(View.VISIBLE);
					forgetpasswordTxt.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent i = new Intent(
									RealOrderDetailActivity.this,
									ForgetPasswordActivity.class);
							i.putExtra("forgetPasswordUrl", forgetPasswordUrl);
							RealOrderDetailActivity.this.startActivity(i);
							// Forgetting the password leaves the order page entirely: the activity
							// finishes after opening ForgetPasswordActivity with the reply's link.
							finish();
							myDialogJbeanInputPassWord.dismiss();
							myDialogJbeanInputPassWord = null;
						}
					});
					TextView btn_dialog_ok = (TextView) window
							.findViewById(R.id.btn_dialog_ok);
					btn_dialog_ok.setTextColor(getResources().getColor(
							R.color.cancle_desc));
					btn_dialog_ok.setEnabled(false);
					et_virtual_pwd.addTextChangedListener(new TextWatcher() {
						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
							// OK is enabled at six or more characters. Five characters keep it
							// grey and disabled, and typing after an error swaps the error text
							// back to the hint.
							if (et_virtual_pwd.getText().length() >= 6) {
								btn_dialog_ok.setTextColor(getResources()
										.getColor(R.color.shape_red));
								btn_dialog_ok.setEnabled(true);
								vitual_pwd_eeror_tips.setVisibility(View.GONE);
								vitual_text_tips.setVisibility(View.VISIBLE);
							} else if (et_virtual_pwd.getText().length() < 6) {
								btn_dialog_ok.setTextColor(getResources()
										.getColor(R.color.cancle_desc));
								btn_dialog_ok.setEnabled(false);
							}
						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {
						}

						@Override
						public void afterTextChanged(Editable s) {
						}

					});
					btn_dialog_ok.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							String tips = et_virtual_pwd.getText().toString();
							// The dialog stays open after OK, so a wrong-password reply can show
							// its message inside it. The entered text is kept in the password
							// field for this and later requests.
							password = tips;
							commitData(70, true);
						}
					});
					TextView btn_dialog_cancel = (TextView) window
							.findViewById(R.id.btn_dialog_cancel);
					btn_dialog_cancel.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							myDialogJbeanInputPassWord.dismiss();
							myDialogJbeanInputPassWord=null;
						}
					});

				}
			}
		}
	}

	private void showJbeanSetPassWord(SafeMessage tips) {
		if (tips != null) {
			AlertDialog.Builder builder = new Builder(this);
			builder.setCancelable(false);
			final Dialog registeAlert = builder.create();
			if (!isFinishing()) {
				registeAlert.show();
				Window window = registeAlert.getWindow();
				window.setContentView(R.layout.jbean_setpassword);

				TextView virtual_content = (TextView) window
						.findViewById(R.id.vitual_text_tips);
				// The body text comes from the SafeMessage content. Its tips field is used only by
				// the input dialog's hint.
				virtual_content.setText(tips.getContent());
				TextView btn_dialog_ok = (TextView) window
						.findViewById(R.id.btn_dialog_ok);
				btn_dialog_ok.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						registeAlert.dismiss();
						Intent i = new Intent(
								RealOrderDetailActivity.this,
								SetPasswordActivity.class);
						// 设置支付密码url
						i.putExtra("setPasswordUrl",setPasswordUrl);
						// SetPasswordActivity is started with the reply's setPasswordUrl through
						// startActivity, not startActivityForResult.
						RealOrderDetailActivity.this.startActivity(i);
					}
				});
				TextView btn_dialog_cancel = (TextView) window
						.findViewById(R.id.btn_dialog_cancel);
				btn_dialog_cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						registeAlert.dismiss();
					}

				});
			}

		}
	}

	// 订单提交后
	TradeEntity tradeEntity;
	/**
	 * Read from the preview's params and passed back in every create-order request.
	 */
	private boolean isLastOrder;
	

	/**
	 * Receives only submit results from parseResultOrder, CommitOrderlinstener and commitData's
	 * catch blocks. SUCCESS continues to the pay URL.
	 */
	private Handler handlerOrder = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				
				getPayUrl(tradeEntity.getOrderId());
				break;
			case FAILURE:
				String errorMessage = (String) msg.obj;
				// obtainMessage(FAILURE) carries no object, so the cast yields null and the
				// default text is shown. The server text "null" is treated the same way.
				if ("null".equals(errorMessage) || TextUtils.isEmpty(errorMessage)) {
					errorMessage = "请求异常，请稍后再试！";
				}
				ToastUtils.showToast(errorMessage);
				break;
			case VIRTUAL_PWD_ERROR:
				String pwdError = (String) msg.obj;
				// The error replaces the hint inside the open password dialog. The dialog stays up
				// so the password can be entered again.
				vitual_pwd_eeror_tips.setText(pwdError);
				vitual_pwd_eeror_tips.setTextColor(Color.RED);
				vitual_pwd_eeror_tips.setVisibility(View.VISIBLE);
				vitual_text_tips.setVisibility(View.GONE);
				longding_data.setVisibility(View.VISIBLE);
				break;
			case VIRTUAL_ERROR_SHOWDIALOG:
				String pwdErrorMsg = (String) msg.obj;
				showVirtualErrodialog(pwdErrorMsg);
				break;
			case FREIGHT_TIPS_SHOWDIALOG:
				RealOrderFreight models = (RealOrderFreight)msg.obj;
				showFreightDialog(models);
				break;
			case SECKILLINF_TIPS_SHOWDIALOG:
				SeckillInfoObj models1 = (SeckillInfoObj)msg.obj;
				showSeckillinfTipsShowDialog(models1);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	final void showSeckillinfTipsShowDialog(final SeckillInfoObj models1) {
		// Returns without a dialog when the seckill info or its model list is missing or empty.
		if (models1 == null || models1.getModel() == null
				|| models1.getModel().size() == 0) {
			return;
		}
		AlertDialog.Builder builder = new Builder(this);
		builder.setCancelable(false);
		final Dialog registeAlert = builder.create();
		if (!isFinishing()) {
			registeAlert.show();
			registeAlert.setCanceledOnTouchOutside(true);
			Window window = registeAlert.getWindow();
			window.setContentView(R.layout.dialog_freight_manjian_tips);
			LinearLayout manjianContent = (LinearLayout) window.findViewById(R.id.manjian_content);
			ListView listview_manjian = (ListView) window.findViewById(R.id.listview_manjian);
			final View view_line = window.findViewById(R.id.view_line);
			SeckillDialogAdapter freightAdapter = new SeckillDialogAdapter(this, models1.getModel());
			listview_manjian.setAdapter(freightAdapter);
			if (models1.getModel().size() >= 2) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,ListHeightUtils.setListViewHeightBasedOnChildren(getApplicationContext(), listview_manjian) * 2);
				lp.bottomMargin = 40;
				lp.topMargin = 30;
				manjianContent.setLayoutParams(lp);
			} else {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ListHeightUtils.setListViewHeightBasedOnChildren(getApplicationContext(), listview_manjian));
				lp.bottomMargin = DeviceUtils.Dp2Px(getApplicationContext(), 10);
				lp.topMargin = DeviceUtils.Dp2Px(getApplicationContext(), 10);
				manjianContent.setLayoutParams(lp);
			}
			TextView title = (TextView) window.findViewById(R.id.title);
			title.setText(models1.getContent());
			TextView btn_dialog_ok = (TextView) window.findViewById(R.id.btn_dialog_ok);
			btn_dialog_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// OK runs the second action and cancel runs the first, both with the reply's
					// buy type as the mode. Cancel also finishes the activity. Both handlers index
					// actions 0 and 1, so they expect two actions.
					freightDialogClick(models1.getActions().get(1),models1.getBuyType());
					registeAlert.dismiss();
				}
			});
			TextView tv_dialog_cancel = (TextView) window.findViewById(R.id.btn_dialog_cancel);
			tv_dialog_cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					freightDialogClick(models1.getActions().get(0),models1.getBuyType());
					registeAlert.dismiss();
					RealOrderDetailActivity.this.finish();
				}

			});
			// Button titles and the separator line come from the actions only when there are
			// exactly two; otherwise the layout's own button state stays.
			if (models1.getActions() != null && models1.getActions().size() == 2) {
				view_line.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(models1.getActions().get(1).getTitle())) {
					btn_dialog_ok.setText(models1.getActions().get(1).getTitle());
					btn_dialog_ok.setVisibility(View.VISIBLE);
				}
				if (!TextUtils.isEmpty(models1.getActions().get(0).getTitle())) {
					tv_dialog_cancel.setText(models1.getActions().get(0).getTitle());
					tv_dialog_cancel.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	final void showFreightDialog(final RealOrderFreight models1) {
		if (models1 == null || models1.getModel() == null
				|| models1.getModel().size() == 0) {
			return;
		}
		AlertDialog.Builder builder = new Builder(this);
		builder.setCancelable(false);
		final Dialog registeAlert = builder.create();
		if (!isFinishing()) {
			registeAlert.show();
			registeAlert.setCanceledOnTouchOutside(true);
			Window window = registeAlert.getWindow();
			window.setContentView(R.layout.dialog_manjian_tips_real_order);
			LinearLayout manjianContent = (LinearLayout) window.findViewById(R.id.freight_content);
			ListView listview_manjian = (ListView) window.findViewById(R.id.listview_freight);
			FreightAdapter freightAdapter = new FreightAdapter(this, models1.getModel());
			listview_manjian.setAdapter(freightAdapter);
			if (models1.getModel().size() >= 2) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,ListHeightUtils.setListViewHeightBasedOnChildren(getApplicationContext(), listview_manjian) * 2);
				lp.bottomMargin = 40;
				lp.topMargin = 30;
				manjianContent.setLayoutParams(lp);
			} else {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ListHeightUtils.setListViewHeightBasedOnChildren(getApplicationContext(), listview_manjian));
				lp.bottomMargin = DeviceUtils.Dp2Px(getApplicationContext(), 10);
				lp.topMargin = DeviceUtils.Dp2Px(getApplicationContext(), 10);
				manjianContent.setLayoutParams(lp);
			}
			TextView title = (TextView) window.findViewById(R.id.title);
			title.setText(models1.getTitle());
			TextView content = (TextView) window.findViewById(R.id.content);
			content.setText(models1.getContent());
			TextView btn_dialog_ok = (TextView) window.findViewById(R.id.btn_dialog_ok);
			btn_dialog_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// In the freight dialog OK passes mode 1 and cancel passes mode 2. In
					// freightDialogClick that means a mini-mode submit for OK and an xlmm-mode
					// submit for cancel, unless the action's type decides otherwise.
					freightDialogClick(models1.getActions().get(1),1);
					registeAlert.dismiss();
				}
			});
			TextView tv_dialog_cancel = (TextView) window.findViewById(R.id.btn_dialog_cancel);
			if (models1.getActions() != null && models1.getActions().size() == 2) {
				if (!TextUtils.isEmpty(models1.getActions().get(1).getTitle())) {
					btn_dialog_ok.setText(models1.getActions().get(1).getTitle());
				}
				if (!TextUtils.isEmpty(models1.getActions().get(0).getTitle())) {
					tv_dialog_cancel.setText(models1.getActions().get(0).getTitle());
				}
			}
			tv_dialog_cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Unlike the seckill dialog, cancel here does not finish the activity; the
					// action decides what happens next.
					freightDialogClick(models1.getActions().get(0),2);
					registeAlert.dismiss();
				}
			});
		}
	}

	final void freightDialogClick(ActionsBean actionsBean,int mode) {
		// A DISMISS action does nothing. An INTENT action with intent "CART" finishes the
		// activity, and with "FUNC_ORDER_SUBMIT" it submits again. Any other type falls back to
		// the mode, as does a null action or one with an empty type.
		if (actionsBean != null && !TextUtils.isEmpty(actionsBean.getType())) {
			if ("DISMISS".equals(actionsBean.getType())) {
				
			} else if ("INTENT".equals(actionsBean.getType())) {
				if ("CART".equals(actionsBean.getIntent())) {
					finish();
				}else if ("FUNC_ORDER_SUBMIT".equals(actionsBean.getIntent())&&mode==2) {
					commiteOrder(false, true);
				}else if ("FUNC_ORDER_SUBMIT".equals(actionsBean.getIntent())) {
					commiteOrder(true, false);
				}
			} else {
				// Mode 0 does nothing, mode 1 resubmits in mini mode, mode 2 in xlmm mode, and any
				// other mode does nothing.
				if (mode==0) {
					
				}else if (mode==1) {
					commiteOrder(true, false);
				}else if (mode==2) {
					commiteOrder(false, true);
				}
			}
		}else {
			// The same mode table applies when the action is null or has no type. For example,
			// freight OK with a null action and mode 1 calls commiteOrder(true, false).
			if (mode==0) {
				
			}else if (mode==1) {
				commiteOrder(true, false);
			}else if (mode==2) {
				commiteOrder(false, true);
			}
		}
	}
}
