/*
 * Shows one product's detail page. init() builds the header view and wires its listeners, then
 * iniHttp() requests the product detail and the related products for skuid. The detail response is
 * parsed in getProductDetailListener, stored in data and passed through handler to update(), which
 * fills every section and decides what the buy button shows and does. The header returned by
 * getRootView and a second info page are joined by FlipPageLayout, which calls isFlipToBottom to
 * learn whether the header scroll view has reached its end. A page reload can come from a
 * countdown ending, a SKU or address selection, or the static needRefresh flag that an EventBus
 * event sets and onResume consumes; every method first offers its call to PatchProxy and runs its
 * own body only when that call reports no redirect.
 */
package com.jd.b2b.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.R;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.common.basegoodsListfragment.goodlistutils.GoodListUtils;
import com.jd.b2b.common.widget.GoodListItemUtils;
import com.jd.b2b.component.base.H5ContainerHelper;
import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.component.eventobject.EventRefresh;
import com.jd.b2b.component.interfaces.OnAddressSelectItemListener;
import com.jd.b2b.component.interfaces.OnSelectItemListener;
import com.jd.b2b.component.maidian.MaiDianJsonUtils;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.ParamMapBuilder;
import com.jd.b2b.component.tracker.PvInterfaceParamBuilder;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.component.util.CopyPopWindow;
import com.jd.b2b.component.util.DateUtils;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.util.DeviceUtils;
import com.jd.b2b.component.util.FeatureSwitch;
import com.jd.b2b.component.util.FormatUtil;
import com.jd.b2b.component.util.GlideUtil;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.component.util.ImageTools;
import com.jd.b2b.component.util.JIMUtil;
import com.jd.b2b.component.util.MaindianUtil;
import com.jd.b2b.component.util.ParabolaAlgorithm;
import com.jd.b2b.component.util.ParabolicAnimation;
import com.jd.b2b.component.util.ScreenUtils;
import com.jd.b2b.component.util.SkipToMyshopBiz;
import com.jd.b2b.component.util.TextViewUtils;
import com.jd.b2b.component.view.FlowLayout;
import com.jd.b2b.component.view.ProductCountdownTextView;
import com.jd.b2b.component.widget.AddressWindow;
import com.jd.b2b.component.widget.CustomTextViewNoEnterFirstPro;
import com.jd.b2b.component.widget.FlipPageLayout;
import com.jd.b2b.component.widget.GiftsWindow;
import com.jd.b2b.component.widget.IFlipListener;
import com.jd.b2b.component.widget.IFlipPage;
import com.jd.b2b.component.widget.PreSellPanicBuyingDialog;
import com.jd.b2b.component.widget.PreSellRuleDialog;
import com.jd.b2b.component.widget.ProductDetailInfoPage1;
import com.jd.b2b.frame.AddCarNumberlistener;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.lib.common.NoDoubleClick;
import com.jd.b2b.lib.common.NoDoubleTouch;
import com.jd.b2b.lib.ui.dialog.DialogUtil;
import com.jd.b2b.login.LoginActivity;
import com.jd.b2b.me.coupon.activity.CouponsActivity;
import com.jd.b2b.me.coupon.entity.EventCoupon;
import com.jd.b2b.me.live.libvedio.utils.NetworkUtils;
import com.jd.b2b.modle.AddCart;
import com.jd.b2b.modle.CarNum;
import com.jd.b2b.modle.ProductFavObj;
import com.jd.b2b.modle.ProductObject;
import com.jd.b2b.modle.ProductPreSaleSkuInfo;
import com.jd.b2b.modle.ProductSkusNotic;
import com.jd.b2b.modle.QueryRelativeWares;
import com.jd.b2b.modle.SkuList;
import com.jd.b2b.modle.SuitsProductBean;
import com.jd.b2b.modle.productdetail.CouponEntity;
import com.jd.b2b.product.window.TaskCartWindow;
import com.weltetia.common.utils.DPIUtil;
import com.jd.b2b.share.ShareInfo;
import com.jd.b2b.share.ShareUtil;
import com.jd.b2b.shoppingcart.ShoppingCartActivity;
import com.jd.b2b.video.play.CommonPlayActivity;
import com.jd.b2b.video.play.VideoDataModel;
import com.jd.b2b.widget.countdown.CountdownView;
import com.weltetia.common.entity.Image;
import com.weltetia.common.ui.JDScrollView;
import com.weltetia.common.ui.ScrollViewListener;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.Log;
import com.weltetia.common.utils.NetUtils;
import com.weltetia.common.utils.PreferenceUtil;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/app/productdetail")
public class ProductDetailActivity extends MyActivity implements View.OnClickListener,
        OnAddressSelectItemListener, OnSelectItemListener, IFlipPage {
    /**
     * Hook passed to every PatchProxy.proxy call in this class. When the returned PatchProxyResult
     * reports isSupported, the method returns that result, or simply returns for void methods,
     * instead of running the body that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * SUCCESS and FAILURE hold the same values as the message codes that getProductDetailListener
     * sends to handler: 0 leads to parsing the ware infos and calling update(), -1 shows the data
     * error toast. The listener sends the literal numbers, so changing these constants alone has
     * no effect.
     */
    private final int SUCCESS = 0;
    private final int FAILURE = -1;
    private final int LOAD_VIP_FLAG_SUCCESS = 2;
    private String TAG = "ProdutDetailHeaderView";
    private JDScrollView scrview;
    private EditText et_num;
    private Button buy;
    /**
     * SKU this page shows. It starts empty, is set from the intent in onCreate and can be replaced
     * by OnSelectItem or setSkuId. Every request, tracking event and share call reads it, so it
     * must be set before iniHttp runs.
     */
    protected String skuid = "";
    /**
     * Parsed detail response. It stays null until the first successful response and is replaced on
     * each reload. Listeners that update() installs, such as the buy touch listener and the shop
     * row click, read it without a null check, because they exist only after update() has seen a
     * non-null data.
     */
    public ProductObject.Data data;
    private ImageView carImageView;
    private PullShowDetailHolder mPullShowDetailHolder;
    private ImageView top;
    private View mainView;
    private RelativeLayout container;
    private LinearLayout xianggui_lay;
    private TextView shop_first;
    private LinearLayout hd_lay;
    private LinearLayout huodong_lay;
    private LinearLayout all_product;
    private TextView flag_dinghuohui;
    private TextView productdetail_first;
    private TextView productdetail_sku_text;
    private LinearLayout product_detail_num;
    private CustomTextViewNoEnterFirstPro productdetailDetailTitle;
    private ImageView ib_title_model_back; //标题栏返回键
    private TextView product_detail_title; //标题栏标题
    private ImageView over_img;
    private TextView suit_title;
    private TextView suit_num_text;
    private TextView suits_money_text;
    private LinearLayout suit_images;
    private TextView productdetail_tiaoma;
    private TextView productdetail_promise_text;
    private TextView productdetail_address_text;
    private TextView productdetail_oldpricetext;
    private RelativeLayout jiage_lay;
    private RelativeLayout time_price_lay;
    private TextView time_price_txt;
    private TextView time_old_price_txt;
    private RelativeLayout car_lay;
    private TextView venderNoticeTextTv;//商家通知
    public final static String PARAM_KEY_FROM_TYPE = "fromType";
    public final static int FROM_MAIN_SCAN  = 1;
    private AddressWindow addressWindow;
    private CopyPopWindow copyPopWindow;
    private View csJD;
    private View csPOP;
    private TextView csType;
    private GiftsWindow giftsWindow;
    private FlipPageLayout mFlipLayout;
    private ProductDetailInfoPage1 mInfoPage;
    private RelativeLayout top_layout_titlebar;
    private TopImageHolder topImageHolder;
    private TaskCartWindow taskCartWindow;
    /**
     * X position of the finger on the buy button at ACTION_UP, in the button's own coordinates.
     * The buy touch listener records it just after starting the add-to-cart request, and
     * addCartListener reads it to place the start of the flying cart animation.
     */
    private float startXPos;
    /**
     * Raw screen position of the last ACTION_DOWN on one of the copyable texts. The touch
     * listeners in init() record it, and showPopWin centers the copy popup on it.
     */
    private int xCopyPos;
    private int yCopyPos;
    /**
     * Price-report link from the response, with &sourcePrice=<shown price> appended in update()
     * when the link is not empty. The productdetail_jubao click opens it through toMWithLogin.
     */
    private String priceReport = "";
    /**
     * Favorite state behind img_like and guanzhu_text. update() seeds it from data when the
     * response has a value. getProductFavListener flips it only when the server reports success,
     * and the next img_like click sends del when it is true and add when it is false.
     */
    private boolean isfav = false;
    private String guigename = "";
    private String contactTel = "";
    /**
     * Whether this SKU can be added to the cart, copied from wareInfo in update(). The buy touch
     * listener reads it: a logged-in user with this false and arrival notices enabled gets a
     * subscription request instead of an add to cart.
     */
    private boolean isaddcart = false;
    private int dannummax = B2bApp.catnum;
    private int maxnuma = -1;
    /**
     * Set true by the first scroll of the header and never cleared. From then on the flip listener
     * leaves the title bar colors alone, and only the scroll listener changes them.
     */
    private boolean isscroll = false;
    private String venderId = "";
    /**
     * Delivery addresses from the last response. iniHttp clears it before each request and
     * update() replaces it with the list from data.
     */
    private ArrayList<ProductObject.AddressListBean> addressList = new ArrayList<>();
    /**
     * Value of the fromType extra, 0 when the extra is absent. When it equals FROM_MAIN_SCAN, an
     * add to cart from the buy button records one extra click event for the scan result page.
     */
    private int fromType = 0;
    /**
     * Share content shown by the share dialog. setShareInfo fills it during update(), so a share
     * tap before the first successful load passes an unfilled ShareInfo.
     */
    private ShareInfo shareInfo = new ShareInfo();

    /**
     * Click listener for the cart icon in the bottom bar. It acts only when the clicked view's id
     * is addcarimage: it records the old and new click events with the SKU, then opens
     * ShoppingCartActivity unless isSkipBybPin returns true.
     */
    private NoDoubleClick noDoubleClick = new NoDoubleClick() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onNoDoubleClick(View view) {
            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 404, new Class[]{View.class}, Void.TYPE).isSupported && R.id.addcarimage == view.getId()) {
                TrackUtil.saveJDClick("zgb_201607142|45");
                ClickInterfaceParamBuilder clickParam = (new ClickInterfaceParamBuilder()).setEventId("ProductDetail_ShoppingCart").setPageId("ProductDetail_ProductMain");
                HashMap<String, String> eventMap = new HashMap<>();
                eventMap.put("SkuId", ProductDetailActivity.this.skuid);
                HashMap<String, String> paramMap = new HashMap<>();
                paramMap.put("SkuId", ProductDetailActivity.this.skuid);
                clickParam.setEventParam(ParamMapBuilder.buildJson(eventMap));
                clickParam.setMap(paramMap);
                TrackUtils.saveNewJDClick(clickParam);
                // The tracking above is recorded even when isSkipBybPin returns true and the cart
                // page is not opened.
                if (!SkipToMyshopBiz.isSkipBybPin(ProductDetailActivity.this, false)) {
                    Intent intent = new Intent(ProductDetailActivity.this, ShoppingCartActivity.class);
                    intent.putExtra("needback", true);
                    ProductDetailActivity.this.startActivity(intent);
                }
            }
        }
    };

    public ProductDetailActivity() {
    }

    /**
     * Starts this page for one SKU. The value goes under the skuId extra, which is the key
     * onCreate reads; a caller that uses another key leads to an empty or null skuid.
     */
    public static void gotoActivity(Context context, String skuId) {
        if (!PatchProxy.proxy(new Object[]{context, skuId}, null, changeQuickRedirect, true, 356, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            Intent intent = new Intent(context, ProductDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("skuId", skuId);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Turns a comma-separated list of key=value pairs into a map, with keys trimmed and values
     * kept as they are. Example: "skuId=100, pagesize=20" gives {skuId=100, pageSize=20}. Pairs
     * without a value, such as "a" or "a=", are skipped because split drops trailing empty
     * strings; for "a=b=c" only "b" is kept. A null or empty input gives an empty map.
     */
    private Map<String, String> getToParamsMap(String toParams) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{toParams}, this, changeQuickRedirect, false, 360, new Class[]{String.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        } else {
            Map<String, String> _result = new HashMap();
            if (!TextUtils.isEmpty(toParams)) {
                String[] params = toParams.split(",");

                for (int i = 0; i < params.length; ++i) {
                    String item = params[i];
                    String[] kv = item.split("=");
                    if (kv != null && kv.length >= 2) {
                        if (kv[0] != null) {
                            // The key pagesize is stored as pageSize; every other key is stored
                            // trimmed, so a later pair with the same key overwrites an earlier
                            // one.
                            if (kv[0].trim().equals("pagesize")) {
                                _result.put("pageSize", kv[1]);
                            } else {
                                _result.put(kv[0].trim(), kv[1]);
                            }
                        }
                    }
                }
            }

            return _result;
        }
    }

    private TextView addcart_num;
    private RelativeLayout layout_titlebar;
    private ImageView ivProductShare;
    private TextView tvProductShare;
    private RelativeLayout rlShare;
    private ImageView buyImg;
    private ImageView reduceImg;
    private ImageView img_like;

    /**
     * Finds and wires every view the page uses. It must run after setContentView and before
     * iniHttp, because update() and the HTTP callbacks write into the fields it assigns. Views
     * looked up through this.findViewById live in the activity layout; views looked up through
     * mainView live in the inflated header that getRootView hands to FlipPageLayout.
     */
    @SuppressLint("NewApi")
    public void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 361, new Class[0], Void.TYPE).isSupported) {
            // The header is inflated without a parent, so its layout params come from
            // FlipPageLayout once setFlipPage attaches it further down.
            this.mainView = ImageUtil.inflate(R.layout.produtdetail_headerview, (ViewGroup) null);
            this.layout_lingquan = (RelativeLayout) this.mainView.findViewById(R.id.layout_lingquan);
            this.layout_zuandou = (RelativeLayout) this.mainView.findViewById(R.id.layout_zuandou);
            this.layout_lingquan.setOnClickListener(this);
            this.layout_zuandou.setOnClickListener(this);
            this.layout_quan_items = (LinearLayout) this.mainView.findViewById(R.id.layout_quan_items);
            this.produt_lay = (LinearLayout) this.mainView.findViewById(R.id.produt_lay);
            this.toast_lay = (LinearLayout) this.findViewById(R.id.toast_lay);
            this.tishi_lay = (FlowLayout) this.mainView.findViewById(R.id.tishi_lay);
            this.huodong_lay = (LinearLayout) this.mainView.findViewById(R.id.huodong_lay);
            this.suit_title = (TextView) this.mainView.findViewById(R.id.suit_title);
            this.shop_first = (TextView) this.mainView.findViewById(R.id.shop_first);
            this.flag_dinghuohui = (TextView) this.mainView.findViewById(R.id.flag_dinghuohui);
            this.suit_num_text = (TextView) this.mainView.findViewById(R.id.suit_num_text);
            this.productdetail_sku_text = (TextView) this.mainView.findViewById(R.id.productdetail_sku_text);
            this.product_detail_num = (LinearLayout) this.mainView.findViewById(R.id.product_detail_num);
            this.productdetail_yftype_text = (TextView) this.mainView.findViewById(R.id.productdetail_yftype_text);
            this.yftype_lay = (LinearLayout) this.mainView.findViewById(R.id.yftype_lay);
            this.suit_images = (LinearLayout) this.mainView.findViewById(R.id.suit_images);
            this.suit_lay = (LinearLayout) this.mainView.findViewById(R.id.suit_lay);
            this.toast_text = (TextView) this.findViewById(R.id.toast_text);
            this.suits_money_text = (TextView) this.mainView.findViewById(R.id.suits_money_text);
            this.kefu_lay = this.findViewById(R.id.kefu_lay);
            this.suit_lay.setOnClickListener(this);
            this.suit_images.setOnClickListener(this);
            ((FrameLayout.LayoutParams) this.produt_lay.getLayoutParams()).setMargins(0, ScreenUtils.getStatusHeight(this), 0, 0);
            View topLayout = this.mainView.findViewById(R.id.top_layout);
            // The image area is as wide as the screen and about 0.587 of that in height. Example:
            // B2bApp.width 1080 gives 1080 × 0.5866666666666667 = 633.6, stored as 633 px.
            LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(B2bApp.width, (int) (B2bApp.width * 0.5866666666666667D));
            topLayout.setLayoutParams(layout2);
            this.scrview = (JDScrollView) this.mainView.findViewById(R.id.product_scrollview);
            this.carImageView = (ImageView) this.findViewById(R.id.addcarimage);
            this.img_like = (ImageView) this.findViewById(R.id.img_like);
            this.pop_lay = this.mainView.findViewById(R.id.pop_lay);
            this.pop_icon = (ImageView) this.mainView.findViewById(R.id.pop_icon);
            this.over_img = (ImageView) this.mainView.findViewById(R.id.over_img);
            this.pop_name_text = (TextView) this.mainView.findViewById(R.id.pop_name_text);
            this.productdetail_bz = (TextView) this.mainView.findViewById(R.id.productdetail_bz);
            this.pop_text = (TextView) this.mainView.findViewById(R.id.pop_text);
            this.time_price_txt = (TextView) this.mainView.findViewById(R.id.time_price_txt);
            this.time_old_price_txt = (TextView) this.mainView.findViewById(R.id.time_old_price_txt);
            this.productdetail_promise_text = (TextView) this.mainView.findViewById(R.id.productdetail_promise_text);
            this.productdetail_address_text = (TextView) this.mainView.findViewById(R.id.productdetail_address_text);
            this.venderNoticeTextTv = (TextView) this.mainView.findViewById(R.id.productdetail_vender_notice_text);
            this.productdetail_other = (TextView) this.mainView.findViewById(R.id.productdetail_other);
            this.my_share_line_29 = this.mainView.findViewById(R.id.my_share_line_29);
            this.buy = (Button) this.findViewById(R.id.goumai);
            this.guanzhu_text = (TextView) this.findViewById(R.id.guanzhu_text);
            this.productdetail_first = (TextView) this.mainView.findViewById(R.id.productdetail_first);
            this.productdetail_yunbao = (LinearLayout) this.mainView.findViewById(R.id.productdetail_layout7);
            this.jiage_lay = (RelativeLayout) this.mainView.findViewById(R.id.productdetail_layout6);
            this.addcart_num = (TextView) this.findViewById(R.id.addcart_num);
            this.kucun_text = (TextView) this.mainView.findViewById(R.id.productdetail_kucun_text);
            this.productdetailDetailTitle = (CustomTextViewNoEnterFirstPro) this.mainView.findViewById(R.id.productdetail_detailtitle);
            // The touch listeners on the copyable texts only store where the finger went down and
            // return false. The view still gets the event, so its long click can fire; the long
            // click listener then shows the copy popup at that stored point.
            this.productdetailDetailTitle.setOnTouchListener(new View.OnTouchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean isEvunt = false;
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 414, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return (boolean) proxyResult.result;
                    } else {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            ProductDetailActivity.this.xCopyPos = (int) event.getRawX();
                            ProductDetailActivity.this.yCopyPos = (int) event.getRawY();
                        }
                        return isEvunt;
                    }
                }
            });
            //记录按下位置，用于定位复制弹窗
            this.product_detail_num.setOnTouchListener(new View.OnTouchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean isEvunt = false;
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 415, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return (boolean) proxyResult.result;
                    } else {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            ProductDetailActivity.this.xCopyPos = (int) event.getRawX();
                            ProductDetailActivity.this.yCopyPos = (int) event.getRawY();
                        }

                        return isEvunt;
                    }
                }
            });
            // Returning true consumes the long press, so no ordinary click is delivered after the
            // popup opens.
            this.productdetailDetailTitle.setOnLongClickListener(new View.OnLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onLongClick(View view) {
                    boolean isEvunt = false;
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 416, new Class[]{View.class}, Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return (boolean) proxyResult.result;
                    } else {
                        ProductDetailActivity.this.showPopWin(ProductDetailActivity.this.productdetailDetailTitle);
                        isEvunt = true;
                        return isEvunt;
                    }
                }
            });
            // A long press anywhere on the SKU row copies the text of productdetail_sku_text,
            // which update() fills with skuid.
            this.product_detail_num.setOnLongClickListener(new View.OnLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onLongClick(View view) {
                    boolean isEvunt = false;
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 417, new Class[]{View.class}, Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return (boolean) proxyResult.result;
                    } else {
                        ProductDetailActivity.this.showPopWin(ProductDetailActivity.this.productdetail_sku_text);
                        isEvunt = true;
                        return isEvunt;
                    }
                }
            });
            // The ad-word text below the title also supports long-press copy. update() makes its
            // links clickable with LinkMovementMethod, so a short tap on a link still works.
            this.productdetail_detail_more = (TextView) this.mainView.findViewById(R.id.productdetail_detail_more);
            this.productdetail_detail_more.setOnTouchListener(new View.OnTouchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean isEvunt = false;
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 418, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return (boolean) proxyResult.result;
                    } else {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            ProductDetailActivity.this.xCopyPos = (int) event.getRawX();
                            ProductDetailActivity.this.yCopyPos = (int) event.getRawY();
                        }

                        return isEvunt;
                    }
                }
            });
            this.productdetail_detail_more.setOnLongClickListener(new View.OnLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onLongClick(View view) {
                    boolean isEvunt = false;
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 419, new Class[]{View.class}, Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return (boolean) proxyResult.result;
                    } else {
                        ProductDetailActivity.this.showPopWin(ProductDetailActivity.this.productdetail_detail_more);
                        isEvunt = true;
                        return isEvunt;
                    }
                }
            });
            this.productdetail_pricetext = (TextView) this.mainView.findViewById(R.id.productdetail_pricetext);
            this.productdetail_kucuntype_text = (TextView) this.mainView.findViewById(R.id.productdetail_kucuntype_text);
            this.productdetail_jianyi_text = (TextView) this.mainView.findViewById(R.id.productdetail_jianyi_text);
            this.productdetail_xianggui = (TextView) this.mainView.findViewById(R.id.productdetail_xianggui);
            this.productdetail_tiaoma = (TextView) this.mainView.findViewById(R.id.productdetail_tiaoma);
            this.h_lay = this.mainView.findViewById(R.id.h_lay);
            this.productdetail_layout_xianggou = (LinearLayout) this.mainView.findViewById(R.id.productdetail_layout_xianggou);
            this.xianggui_lay = (LinearLayout) this.mainView.findViewById(R.id.xianggui_lay);
            this.hd_lay = (LinearLayout) this.mainView.findViewById(R.id.hd_lay);
            this.countdownTextView = (ProductCountdownTextView) this.mainView.findViewById(R.id.time_conntdownview);
            this.timelefttime = (CountdownView) this.mainView.findViewById(R.id.timelefttime);
            this.productdetail_oldpricetext = (TextView) this.mainView.findViewById(R.id.productdetail_oldpricetext);
            this.kucun_lay = (RelativeLayout) this.mainView.findViewById(R.id.kucun_lay);
            this.time_price_lay = (RelativeLayout) this.mainView.findViewById(R.id.time_price_lay);
            this.pre_sale_front_money = (TextView) this.mainView.findViewById(R.id.front_money);
            this.pre_sale_tv_sold_num = (TextView) this.mainView.findViewById(R.id.tv_sold_num);
            this.productdetail_jubao = (TextView) this.mainView.findViewById(R.id.productdetail_jubao);
            this.productdetail_scrq_text = (TextView) this.mainView.findViewById(R.id.productdetail_scrq_text);
            this.car_lay = (RelativeLayout) this.findViewById(R.id.car_lay);
            this.productdetail_jubao.setVisibility(View.VISIBLE);
            this.product_detail_pre_sell = (LinearLayout) this.mainView.findViewById(R.id.product_detail_pre_sell);
            this.pre_sell_balance_lay = (LinearLayout) this.mainView.findViewById(R.id.pre_sell_balance_lay);
            this.pre_sell_balance_payment = (TextView) this.mainView.findViewById(R.id.pre_sell_balance_payment);
            this.pre_sell_balance_payment_time = (TextView) this.mainView.findViewById(R.id.pre_sell_balance_payment_time);
            this.pre_sell_delivery_time = (TextView) this.mainView.findViewById(R.id.pre_sell_delivery_time);
            this.pre_sell_flow = (TextView) this.mainView.findViewById(R.id.pre_sell_flow);
            this.pre_sale_name_lay = (RelativeLayout) this.mainView.findViewById(R.id.pre_sale_name_lay);
            this.pre_sale_name = (TextView) this.mainView.findViewById(R.id.pre_sale_name);
            this.pre_sell_rule = (ImageView) this.mainView.findViewById(R.id.pre_sell_rule);
            this.pre_sell_rule.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 420, new Class[]{View.class}, Void.TYPE).isSupported) {
                        PreSellRuleDialog ruleDialog = new PreSellRuleDialog(ProductDetailActivity.this);
                        ruleDialog.show();
                    }
                }
            });
            // Ticks every 1000 ms and writes the remaining time, formatted by FormatUtil, into
            // countdownTextView. update() starts timelefttime with the time left in the seckill or
            // presale window.
            this.timelefttime.setOnCountdownIntervalListener(1000L, new CountdownView.OnCountdownIntervalListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onInterval(CountdownView cv, long remainTime) {
                    if (!PatchProxy.proxy(new Object[]{cv, new Long(remainTime)}, this, changeQuickRedirect, false, 393, new Class[]{CountdownView.class, Long.TYPE}, Void.TYPE).isSupported) {
                        String time = FormatUtil.getNewFormatedTime(remainTime);
                        ProductDetailActivity.this.countdownTextView.settime(time);
                    }
                }
            });
            // When the countdown reaches zero the page reloads through iniHttp, so a seckill or
            // presale that starts or ends updates its price and buy button without any user
            // action.
            this.timelefttime.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onEnd(CountdownView cv) {
                    if (!PatchProxy.proxy(new Object[]{cv}, this, changeQuickRedirect, false, 394, new Class[]{CountdownView.class}, Void.TYPE).isSupported) {
                        ProductDetailActivity.this.iniHttp();
                    }
                }
            });
            this.my_share_line_21 = this.mainView.findViewById(R.id.my_share_line_21);
            this.my_share_line_22 = this.mainView.findViewById(R.id.my_share_line_22);
            this.my_share_line_26 = this.mainView.findViewById(R.id.my_share_line_26);
            // giftsWindow and addressWindow are built once here. initActivityPageView refills
            // giftsWindow with the gift and reward rows of each response, and addressWindow calls
            // OnAddressSelectItem on this activity.
            this.giftsWindow = new GiftsWindow(this);
            this.addressWindow = new AddressWindow(this, this);
            this.kefu_lay.setOnClickListener(this);
            this.carImageView.setOnClickListener(this.noDoubleClick);
            this.productdetail_jubao.setOnClickListener(this);
            this.img_like.setOnClickListener(this);
            // Created before any data arrives; show() with no images leaves the image pager
            // invisible until update() supplies the list.
            this.topImageHolder = new TopImageHolder(topLayout);
            this.topImageHolder.show();
            View pullDetailShowView = this.mainView.findViewById(R.id.product_pull_up_show_detail);
            this.mPullShowDetailHolder = new PullShowDetailHolder(pullDetailShowView);
            this.mPullShowDetailHolder.show(true);
            // Tapping the pull-up hint flips to the info page, the same as a drag, and closes any
            // open copy popup.
            pullDetailShowView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 395, new Class[]{View.class}, Void.TYPE).isSupported) {
                        ProductDetailActivity.this.mFlipLayout.snapToNext();
                        if (ProductDetailActivity.this.copyPopWindow != null && ProductDetailActivity.this.copyPopWindow.isShowing()) {
                            ProductDetailActivity.this.copyPopWindow.dismiss();
                        }

                    }
                }
            });
            // The info page is the second page. setFlipPage receives this activity as the first
            // page through IFlipPage, so FlipPageLayout calls getRootView and isFlipToBottom on
            // it.
            this.mInfoPage = new ProductDetailInfoPage1(this, ImageUtil.inflate(R.layout.product_detail_info_page1, (ViewGroup) null));
            this.mFlipLayout = (FlipPageLayout) this.findViewById(R.id.flipLayout);
            this.mFlipLayout.setFlipPage(this, this.mInfoPage);
            this.mFlipLayout.setFlipListener(new IFlipListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFlipCompleted(int page) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(page)}, this, changeQuickRedirect, false, 396, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        if (ProductDetailActivity.this.copyPopWindow != null && ProductDetailActivity.this.copyPopWindow.isShowing()) {
                            ProductDetailActivity.this.copyPopWindow.dismiss();
                        }

                        // Page 1 means the info page has come into view: a page view is tracked,
                        // the info page is started and the back-to-top button appears. Page -1
                        // means the header is back and the button hides. The title bar becomes
                        // solid on 1 and transparent on -1, but only while the header has never
                        // been scrolled.
                        if (page == 1) {
                            TrackUtil.saveJDClick("zgb_201609081|61", "", ProductDetailActivity.this.skuid, (Map) null);
                            String param = "{\"SkuId\":" + ProductDetailActivity.this.skuid + "}";
                            TrackUtils.saveNewJDPV((new PvInterfaceParamBuilder("ProductDetail_ProductDetail")).setSkuId(ProductDetailActivity.this.skuid).setPageParam(param));
                            ProductDetailActivity.this.mInfoPage.onStart();
                            ProductDetailActivity.this.top.setVisibility(View.VISIBLE);
                            if (!ProductDetailActivity.this.isscroll) {
                                ProductDetailActivity.this.top_layout_titlebar.setBackgroundColor(ProductDetailActivity.this.setRedColor(255));
                                ProductDetailActivity.this.product_detail_title.setTextColor(ProductDetailActivity.this.setColor(255, 255));
                                ProductDetailActivity.this.ib_title_model_back.setImageResource(R.drawable.ic_detail_back2);
                            }
                        } else if (page == -1) {
                            ProductDetailActivity.this.top.setVisibility(View.GONE);
                            if (!ProductDetailActivity.this.isscroll) {
                                ProductDetailActivity.this.top_layout_titlebar.setBackgroundColor(ProductDetailActivity.this.setRedColor(0));
                                ProductDetailActivity.this.product_detail_title.setTextColor(ProductDetailActivity.this.setColor(0, 255));
                                ProductDetailActivity.this.ib_title_model_back.setImageResource(R.drawable.ic_detail_back);
                            }
                        }

                    }
                }

                @Override
                public void onTouchMove() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 397, new Class[0], Void.TYPE).isSupported) {
                        if (ProductDetailActivity.this.copyPopWindow != null && ProductDetailActivity.this.copyPopWindow.isShowing()) {
                            ProductDetailActivity.this.copyPopWindow.dismiss();
                        }

                    }
                }
            });
            this.product_detail_title = (TextView) this.findViewById(R.id.product_detail_title);
            this.top_layout_titlebar = (RelativeLayout) this.findViewById(R.id.layout_titlebar_model);
            this.rlShare = (RelativeLayout) this.findViewById(R.id.rl_product_share);
            this.tvProductShare = (TextView) this.findViewById(R.id.tv_product_share);
            this.ivProductShare = (ImageView) this.findViewById(R.id.iv_product_share);
            this.ivProductShare.setBackgroundResource(R.drawable.common_forward_selected);
            this.tvProductShare.setTextColor(Color.rgb(129, 131, 142));
            this.rlShare.setVisibility(View.VISIBLE);
            this.rlShare.setOnClickListener(this);
            this.top_layout_titlebar.setBackgroundColor(this.setRedColor(0));
            this.product_detail_title.setTextColor(this.setColor(0, 255));
            this.ib_title_model_back = (ImageView) this.findViewById(R.id.product_detail_back);
            // Fades the title bar in as the header scrolls. The first scroll event also sets
            // isscroll, which stops the flip listener from changing the title bar afterwards.
            this.scrview.setScrollViewListener(new ScrollViewListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onScrollChanged(JDScrollView scrollView, int x, int y, int oldx, int oldy) {
                    if (!PatchProxy.proxy(new Object[]{scrollView, new Integer(x), new Integer(y), new Integer(oldx), new Integer(oldy)}, this, changeQuickRedirect, false, 398, new Class[]{JDScrollView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        ProductDetailActivity.this.isscroll = true;
                        if (ProductDetailActivity.this.copyPopWindow != null && ProductDetailActivity.this.copyPopWindow.isShowing()) {
                            ProductDetailActivity.this.copyPopWindow.dismiss();
                        }

                        // Alpha grows linearly from 0 to 255 over 250 dp minus 64 dp of scroll.
                        // Example at density 3: 750 − 192 = 558 px, so y = 279 gives 279 × 255 /
                        // 558 = 127, and any y above 558 gives more than 255, the solid branch.
                        int alpha = y * 255 / (DensityUtil.dip2px(ProductDetailActivity.this.getApplicationContext(), 250.0F) - DensityUtil.dip2px(ProductDetailActivity.this, 64.0F));
                        // A negative alpha, which comes from a negative scroll y, is treated as
                        // fully transparent; the solid branch also switches the back icon, share
                        // icon and share text to their light versions.
                        if (alpha < 0) {
                            ProductDetailActivity.this.top_layout_titlebar.setBackgroundColor(ProductDetailActivity.this.setRedColor(0));
                            ProductDetailActivity.this.product_detail_title.setTextColor(ProductDetailActivity.this.setColor(0, 255));
                            ProductDetailActivity.this.ib_title_model_back.setImageResource(R.drawable.ic_detail_back);
                            ProductDetailActivity.this.ivProductShare.setBackgroundResource(R.drawable.common_forward_selected);
                            ProductDetailActivity.this.tvProductShare.setTextColor(Color.rgb(129, 131, 142));
                        } else if (alpha >= 0 && alpha <= 255) {
                            ProductDetailActivity.this.top_layout_titlebar.setBackgroundColor(ProductDetailActivity.this.setRedColor(alpha));
                            ProductDetailActivity.this.product_detail_title.setTextColor(ProductDetailActivity.this.setColor(alpha, 255));
                            ProductDetailActivity.this.ib_title_model_back.setImageResource(R.drawable.ic_detail_back);
                            ProductDetailActivity.this.tvProductShare.setTextColor(Color.rgb(129, 131, 142));
                            ProductDetailActivity.this.ivProductShare.setBackgroundResource(R.drawable.common_forward_selected);
                        } else {
                            ProductDetailActivity.this.top_layout_titlebar.setBackgroundColor(ProductDetailActivity.this.setRedColor(255));
                            ProductDetailActivity.this.product_detail_title.setTextColor(ProductDetailActivity.this.setColor(255, 255));
                            ProductDetailActivity.this.ib_title_model_back.setImageResource(R.drawable.ic_detail_back2);
                            ProductDetailActivity.this.tvProductShare.setTextColor(Color.rgb(255, 255, 255));
                            ProductDetailActivity.this.ivProductShare.setBackgroundResource(R.drawable.common_forward_normal);
                        }

                    }
                }
            });
            // The onKeyDown back handling performs the same alpha reset on the title bar
            // background before finishing.
            this.ib_title_model_back.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 399, new Class[]{View.class}, Void.TYPE).isSupported) {
                        if (ProductDetailActivity.this.top_layout_titlebar != null) {
                            ProductDetailActivity.this.top_layout_titlebar.getBackground().setAlpha(255);
                        }

                        ProductDetailActivity.this.finish();
                    }
                }
            });
            this.container = (RelativeLayout) this.findViewById(R.id.product_lay);
            // Touches on the page container close an open copy popup. Returning false leaves the
            // touch unhandled by this listener.
            this.container.setOnTouchListener(new View.OnTouchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean isEvunt = false;
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 400, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return (boolean) proxyResult.result;
                    } else {
                        if (ProductDetailActivity.this.copyPopWindow != null && ProductDetailActivity.this.copyPopWindow.isShowing()) {
                            ProductDetailActivity.this.copyPopWindow.dismiss();
                        }

                        return isEvunt;
                    }
                }
            });
            // Small round view that addCartListener places at the buy button and sends along a
            // curve to the cart. It is added hidden here so the animation always has a view to
            // move.
            this.buyImg = (ImageView) LayoutInflater.from(this).inflate(R.layout.round_buy_layout, (ViewGroup) null);
            this.container.addView(this.buyImg);
            this.buyImg.setVisibility(View.GONE);
            this.top = (ImageView) this.findViewById(R.id.ic_top);
            // Returns to the header page and scrolls the header to the top.
            this.top.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 401, new Class[]{View.class}, Void.TYPE).isSupported) {
                        ProductDetailActivity.this.mFlipLayout.snapToPrev();
                        ProductDetailActivity.this.scrview.fullScroll(View.FOCUS_UP);
                        TrackUtil.saveJDClick("zgb_201609081|70", "", ProductDetailActivity.this.skuid, (Map) null);
                    }
                }
            });
            this.top.setVisibility(View.GONE);
            this.other_lay = (LinearLayout) this.findViewById(R.id.other_lay);
            this.productdetail_other_image = (ImageView) this.findViewById(R.id.productdetail_other_image);
            this.all_product = (LinearLayout) this.findViewById(R.id.all_product);
            // Expands or collapses the related products list. The choice is stored under
            // productset, 1 for collapsed and 0 for expanded, and addOtherView applies the stored
            // value on every detail page that loads related products afterwards.
            this.other_lay.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 402, new Class[]{View.class}, Void.TYPE).isSupported) {
                        int set = PreferenceUtil.getInt("productset");
                        if (set == 1) {
                            PreferenceUtil.saveInt("productset", 0);
                            ProductDetailActivity.this.all_product.setVisibility(View.VISIBLE);
                            ProductDetailActivity.this.productdetail_other_image.setBackgroundResource(R.drawable.detail_related_arrow_upward);
                            TrackUtil.saveJDClick("zgb_201705101|3");
                        } else {
                            PreferenceUtil.saveInt("productset", 1);
                            ProductDetailActivity.this.all_product.setVisibility(View.GONE);
                            ProductDetailActivity.this.productdetail_other_image.setBackgroundResource(R.drawable.detail_related_arrow_downward);
                            TrackUtil.saveJDClick("zgb_201705101|2");
                        }
                    }
                }
            });
            this.csJD = this.findViewById(R.id.kefu_jd);
            this.csType = (TextView) this.findViewById(R.id.cs_type);
            this.csPOP = this.findViewById(R.id.kefu_pop);
            this.productDetailSaleFlagTv = (TextView) this.mainView.findViewById(R.id.product_detail_sale_flag_tv);
            this.productDetailSaleAmountTv = (TextView) this.mainView.findViewById(R.id.product_detail_sale_amount_tv);
            this.productDetailSaleLl = (LinearLayout) this.mainView.findViewById(R.id.product_detail_sale_ll);
            this.product_source_video_layout = (LinearLayout) this.mainView.findViewById(R.id.product_source_video_layout);
            this.video_list_layout = (LinearLayout) this.product_source_video_layout.findViewById(R.id.video_list_layout);
            this.product_source_layout = (LinearLayout) this.mainView.findViewById(R.id.product_source_layout);
        }
    }

    /**
     * Shows the copy popup near the last touch point and arms it to copy the text of psTextView.
     * The popup is created on first use and kept until onDestroy or the back key clears it.
     */
    private void showPopWin(TextView psTextView) {
        if (!PatchProxy.proxy(new Object[]{psTextView}, this, changeQuickRedirect, false, 362, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            if (this.copyPopWindow == null) {
                this.copyPopWindow = new CopyPopWindow(this);
            }

            if (this.copyPopWindow != null && this.copyPopWindow.isShowing()) {
                this.copyPopWindow.dismiss();
            }

            if (this.copyPopWindow != null) {
                View contentView = this.copyPopWindow.getContentView();
                if (contentView != null) {
                    // A MeasureSpec of 0 is UNSPECIFIED with size 0, so the content reports its
                    // natural width and height before the popup is shown.
                    contentView.measure(0, 0);
                    int contentHeight = contentView.getMeasuredHeight();
                    int contentWidth = contentView.getMeasuredWidth();
                    // The popup is centered horizontally on the touch point and sits above it by
                    // its own height plus 15 dp. Example: touch at (540, 800), content 200 × 100
                    // px, 15 dp = 45 px at density 3, so it shows at x = 440, y = 655.
                    if (this.productdetailDetailTitle != null) {
                        // The title view only supplies the window token. x and y are screen
                        // coordinates from getRawX and getRawY.
                        this.copyPopWindow.showAtLocation(this.productdetailDetailTitle, Gravity.NO_GRAVITY, this.xCopyPos - contentWidth / 2, this.yCopyPos - contentHeight - DensityUtil.dip2px(this.getThisActivity(), 15.0F));
                    }
                }

                // The copy text and the copy listener are set only when the view holds text.
                CharSequence tv = psTextView.getText();
                if (!TextUtils.isEmpty(tv)) {
                    this.copyPopWindow.setCopyText(tv.toString());
                    this.copyPopWindow.setOnCopyListener(new CopyPopWindow.OnCopyListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onCopy(String s) {
                            if (!PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 403, new Class[]{String.class}, Void.TYPE).isSupported) {
                                // The clip has no label and holds the text handed over by the
                                // popup; a toast then tells the user the copy worked.
                                ClipboardManager cm = (ClipboardManager) ProductDetailActivity.this.getSystemService("clipboard");
                                ClipData mClipData = ClipData.newPlainText((String) null, s);
                                cm.setPrimaryClip(mClipData);
                                ToastUtils.showToast("内容已复制，快去粘贴吧~");
                            }
                        }
                    });
                }

            }
        }
    }

    /**
     * Returns a grey of level flagColor with alpha flagNum. With flagColor 255 it is white at the
     * given alpha, which the title text uses as the bar fades in.
     */
    public int setColor(int flagNum, int flagColor) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{flagNum, flagColor}, this, changeQuickRedirect, false, 363, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        return proxyResult.isSupported ? (int) proxyResult.result : Color.argb(flagNum, flagColor, flagColor, flagColor);
    }

    /**
     * Returns the fixed RGB 255, 87, 69 with alpha flagNum: 0 gives a fully transparent title bar
     * and 255 a solid one.
     */
    public int setRedColor(int flagNum) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{flagNum}, this, changeQuickRedirect, false, 364, new Class[]{Integer.TYPE}, Integer.TYPE);
        return proxyResult.isSupported ? (int) proxyResult.result : Color.argb(flagNum, 255, 87, 69);
    }

    /**
     * Order matters here: register for events, clear the shared refresh flag, set the layout, read
     * the SKU, record history, then init() and iniHttp(), which need the layout and the SKU.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 357, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            // Registered here and unregistered in onDestroy. The onEventMainThread methods receive
            // EventCoupon and EventRefresh on the main thread.
            EventBus.getDefault().register(this);
            // needRefresh is static and shared by every instance, so a flag set while another
            // detail page was open is dropped before this page loads its own data.
            needRefresh = false;
            setContentView(R.layout.activity_productdetail);
            if (this.getIntent() != null && this.getIntent().getExtras() != null) {
                this.skuid = this.getIntent().getExtras().getString("skuId");
                String toParams = this.getIntent().getExtras().getString("toParams");
                // When toParams is present its skuId wins over the skuId extra. If that string has
                // no skuId pair, skuid becomes null.
                if (toParams != null) {
                    Map<String, String> params = this.getToParamsMap(toParams);
                    this.skuid = params.get("skuId");
                }

                // Bundle.getInt returns 0 when the extra is missing, so the default fromType is 0.
                this.fromType = this.getIntent().getExtras().getInt(PARAM_KEY_FROM_TYPE);
            }

            MaindianUtil.productSaveMaidian(MaindianUtil.getProductMaidian(), this.skuid);
            // Keeps a most-recent-first history of at most 30 SKUs. The current SKU is removed,
            // then inserted at index 0. Example: 30 stored SKUs without this one grow to 31, and
            // removing index 30 drops the oldest; if the SKU was already stored, the size stays
            // the same.
            ArrayList<String> arrayList = PreferenceUtil.getSharedPreferenceArray("historyskuid");
            arrayList.remove(this.skuid);
            arrayList.add(0, this.skuid);
            if (arrayList.size() > 30) {
                arrayList.remove(30);
            }

            PreferenceUtil.saveSharedPreferenceArray("historyskuid", arrayList);
            this.init();
            this.iniHttp();
            this.setShowLoginButton(true);
            TrackUtils.saveNewJDClick((new ClickInterfaceParamBuilder("ProductDetail_AutoReport", "ProductDetail_ProductMain")).setEventParam((new MaiDianJsonUtils()).put("SkuId", this.skuid).create()).setSkuId(this.skuid));
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 358, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            Log.i("onRestoreInstanceState", "onRestoreInstanceState");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 372, new Class[]{MotionEvent.class}, Boolean.TYPE);
        return proxyResult.isSupported ? (boolean) proxyResult.result : super.onTouchEvent(event);
    }

    /**
     * Records the page view, fixes the status bar spacer, refreshes the cart badge and, if an
     * EventRefresh arrived while the page was in the background, reloads the product.
     */
    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 359, new Class[0], Void.TYPE).isSupported) {
            TrackUtils.saveNewJDPV((new PvInterfaceParamBuilder("ProductDetail_ProductMain")).setSkuId(this.skuid));
            super.onResume();
            this.layout_titlebar = (RelativeLayout) this.findViewById(R.id.top_layout_detail);
            // On API 19 and above, the spacer top_layout_detail is given exactly the status bar
            // height.
            if (this.layout_titlebar != null && Build.VERSION.SDK_INT >= 19) {
                int statusHeight = ScreenUtils.getStatusHeight(this);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusHeight);
                this.layout_titlebar.setLayoutParams(layoutParams);
            }

            // The cart count is requested only when isHasBpin is true; otherwise addcart_num keeps
            // its layout state.
            if (JdAuthConfig.isHasBpin()) {
                HttpUtil.getCarNum(new AddCarNumberlistener(new CartNumListener()), this);
            }

            // The flag is cleared before reloading. Because it is static, only the first detail
            // page to resume after the event reloads.
            if (needRefresh) {
                needRefresh = false;
                this.iniHttp();
            }

        }
    }

    /**
     * Clears addressList and starts both requests for the current skuid. Their callbacks arrive on
     * their own and in no fixed order: the detail goes through handler to update(), and the
     * related products go through post to addOtherView.
     */
    private void iniHttp() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 365, new Class[0], Void.TYPE).isSupported) {
            this.addressList.clear();
            HttpUtil.getProductDetail(new getProductDetailListener(), this, this.skuid);
            HttpUtil.getProductQueryRelativeWares(new getProductQueryRelativeWaresListener(), this, this.skuid);
        }
    }

    /**
     * Subscribes to an arrival notice for the current SKU and records the click.
     * getProductSkusNoticListener shows the server's message on success.
     */
    private void skusNotic() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 366, new Class[0], Void.TYPE).isSupported) {
            HttpUtil.getSkusNotic(new getProductSkusNoticListener(), this, this.skuid);
            TrackUtil.saveJDClick("zgb_201705101|6", "", this.skuid, (Map) null);
        }
    }

    /**
     * Handles clicks from every view that registered this activity as its listener. Any open copy
     * popup is closed first, whichever view was clicked.
     */
    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 367, new Class[]{View.class}, Void.TYPE).isSupported) {
            if (this.copyPopWindow != null && this.copyPopWindow.isShowing()) {
                this.copyPopWindow.dismiss();
            }

            switch (v.getId()) {
                default:
                    break;
                case R.id.layout_lingquan:
                    // The coupon page opens only when both the usable and the obtainable lists
                    // exist in the response.
                    if (this.data != null && this.data.usableCoupons != null && this.data.obtainableCoupons != null) {
                        TrackUtil.saveNewJDPV("ProductDetail_Coupon", "{\"SkuId\":" + this.skuid + "}", null, "", this.skuid, "");
                        CouponsActivity.gotoActivity(this, this.data.usableCoupons, this.data.obtainableCoupons);
                    }
                    break;
                case R.id.layout_zuandou:
                    // taskCartWindow exists only after initTaskCart has seen at least one task
                    // card, so before that the zuandou row does nothing.
                    if (this.taskCartWindow != null) {
                        this.taskCartWindow.showAtLocation((View) this.findViewById(R.id.product_lay), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        TrackUtil.saveNewJDClick("Taskcard_RecommendBit", "", "ProductDetail_Taskcard", "任务卡", null);
                    }
                    break;
                // Both suit views open SuitActivity with the same list and title. If data is null
                // the bundle stays empty and SuitActivity gets no list.
                case R.id.suit_lay:
                    TrackUtil.saveNewJDPV("ProductDetail_DiscountPackage", "{\"SkuId\":" + this.skuid + "}",
                            null, "", this.skuid, "");
                    Intent suitIntent = new Intent(this, SuitActivity.class);
                    Bundle suitBundle = new Bundle();
                    if (this.data != null) {
                        suitBundle.putSerializable("list", this.data.getSuitsProductBeanArrayList());
                        suitBundle.putString("title", this.data.getSuitsTitle());
                    }

                    suitIntent.putExtras(suitBundle);
                    this.startActivity(suitIntent);
                    break;
                case R.id.suit_images:
                    TrackUtil.saveNewJDPV("ProductDetail_DiscountPackage", "{\"SkuId\":" + this.skuid + "}",
                            null, "", this.skuid, "");
                    Intent intentsuits = new Intent(this, SuitActivity.class);
                    Bundle bundlesuits = new Bundle();
                    if (this.data != null) {
                        bundlesuits.putSerializable("list", this.data.getSuitsProductBeanArrayList());
                        bundlesuits.putString("title", this.data.getSuitsTitle());
                    }

                    intentsuits.putExtras(bundlesuits);
                    this.startActivity(intentsuits);
                    break;
                // Customer service entrance. After tracking, a contact type of 2 (isPOP) leads to
                // the phone or the option page, depending on POP_DD_SWITCH; any other type leads
                // to native IM or the web chat page, depending on JIM_NATIVE_SWITCH.
                case R.id.kefu_lay:
                    Map<String, String> shopMap0015 = new HashMap();
                    shopMap0015.put("action ", "1");
                    TrackUtil.saveJDClick("zgb_201607142|44", "", this.skuid, shopMap0015);
                    ClickInterfaceParamBuilder clickParam = (new ClickInterfaceParamBuilder()).setEventId("ProductDetail_OnlineService").setPageId("ProductDetail_ProductMain");
                    Map<String, String> map = new HashMap();
                    map.put("SkuId", this.skuid);
                    clickParam.setEventParam(ParamMapBuilder.buildJson(map));
                    TrackUtils.saveNewJDClick(clickParam);
                    if (this.data != null) {
                        if (this.isPOP(this.data.getContactType())) {
                            String contactTelNew = this.data.getContact().getContactTelNew();
                            // With POP_DD_SWITCH off the app dials directly, using the new contact
                            // number when the response has one and contactTel otherwise. With it
                            // on, CustomerServiceOptionActivity receives both numbers and the
                            // contact URL.
                            if (!FeatureSwitch.POP_DD_SWITCH) {
                                TrackUtil.saveJDclickWithSkuId("zgb_2017102519|68", "0005", this.skuid);
                                if (TextUtils.isEmpty(contactTelNew)) {
                                    DeviceUtils.toPhone(this, this.contactTel);
                                } else {
                                    DeviceUtils.toExtPhone(this, contactTelNew);
                                }
                            } else {
                                String contactTelOld = this.contactTel;
                                String popContactUrl = this.data.getContact().getPopContactUrl();
                                this.startPopClient(contactTelOld, contactTelNew, popContactUrl, this.skuid);
                            }
                        } else {
                            TrackUtil.saveJDclickWithSkuId("zgb_201705101|18", "0005", this.skuid);
                            if (FeatureSwitch.JIM_NATIVE_SWITCH) {
                                if (this.data != null) {
                                    ProductObject.WareInfo _wareInfo = this.data.getWareInfo();
                                    if (_wareInfo != null) {
                                        if (SkipToMyshopBiz.isSkipBybPin(this, false)) {
                                            return;
                                        }

                                        // Without both login items the user goes to LoginActivity
                                        // with the toLoginCallBackSkuNativeJIM marker and the SKU
                                        // fields, so the IM chat can follow after login. Fields
                                        // that are null or empty are left out of the intent.
                                        if (!ClientUtils.getWJLoginHelper().isExistsA2() || !ClientUtils.getWJLoginHelper().isExistsUserInfo()) {
                                            Intent intent = new Intent(this, LoginActivity.class);
                                            intent.putExtra("toLoginCallBackSkuNativeJIM", "toLoginCallBackSkuNativeJIM");
                                            if (_wareInfo.getSkuId() != null && _wareInfo.getSkuId().length() > 0) {
                                                intent.putExtra("skuId", _wareInfo.getSkuId());
                                            }

                                            if (_wareInfo.getName() != null && _wareInfo.getName().length() > 0) {
                                                intent.putExtra("skuName", _wareInfo.getName());
                                            }

                                            if (_wareInfo.getJdPrice() != null && _wareInfo.getJdPrice().length() > 0) {
                                                intent.putExtra("skuPrice", _wareInfo.getJdPrice());
                                            }

                                            if (_wareInfo.getImagePath() != null && _wareInfo.getImagePath().length() > 0) {
                                                intent.putExtra("skuImagePath", _wareInfo.getImagePath());
                                            }

                                            this.startActivity(intent);
                                            this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                                            return;
                                        }

                                        // A logged-in user goes straight to the native IM screen
                                        // with the SKU id, name, price and image path.
                                        JIMUtil.toSkuNativeIM(B2bApp.getInstance(), _wareInfo.getSkuId(), _wareInfo.getName(), _wareInfo.getJdPrice(), _wareInfo.getImagePath());
                                    }
                                }
                            } else {
                                // With the native IM switch off, the chat address is opened
                                // through toLoginWithCallBackToM.
                                this.toLoginWithCallBackToM("http://chat.shop.example/chat/index.action?venderId=1&appId=YOUR_APP_ID&customerAppId=YOUR_CUSTOMER_APP_ID&entry=YOUR_ENTRY_ID", this.getResources().getString(R.string.lianxikefu), true, false, 12);
                            }
                        }
                    }
                    break;
                // Toggles the favorite: del is sent when isfav is true, add otherwise. isfav
                // itself changes only in getProductFavListener, after the server answers. The
                // heart plays the grow and shrink animations together.
                case R.id.img_like:
                    if (!SkipToMyshopBiz.isSkipBybPin(this, false)) {
                        AnimationSet newAnim = new AnimationSet(true);
                        Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_bigger);
                        Animation scale = AnimationUtils.loadAnimation(this, R.anim.anim_smaller);
                        newAnim.addAnimation(anim);
                        newAnim.addAnimation(scale);
                        String[] skuids = new String[]{this.skuid};
                        if (this.isfav) {
                            HttpUtil.getProductFav(new getProductFavListener(), this, "del", skuids);
                            TrackUtil.saveJDClick("zgb_201607142|46", "0", this.skuid, (Map) null);
                            TrackUtils.saveNewJDClick((new ClickInterfaceParamBuilder("ProductDetail_ProductFollow", "ProductDetail_ProductMain")).setPageNameDesc("商品主页").setSkuId(this.skuid).addMapParam("State", "-1"));
                        } else {
                            HttpUtil.getProductFav(new getProductFavListener(), this, "add", skuids);
                            TrackUtil.saveJDClick("zgb_201607142|46", "1", this.skuid, (Map) null);
                            TrackUtils.saveNewJDClick((new ClickInterfaceParamBuilder("ProductDetail_ProductFollow", "ProductDetail_ProductMain")).setPageNameDesc("商品主页").setSkuId(this.skuid).addMapParam("State", "1"));
                        }

                        this.img_like.startAnimation(newAnim);
                    }
                    break;
                // Opens the share dialog with shareInfo as filled by the last update(), after
                // telling ShareUtil the source page and the SKU.
                case R.id.rl_product_share:
                    TrackUtil.saveNewJDClick("ProductDetail_ShareButton", "{\"SkuId\":" + this.skuid + "}", "ProductDetail_ProductMain", "商品主页", null);
                    ShareUtil.setFrom("ProductDetail_ProductMain");
                    ShareUtil.setSkuId(this.skuid);
                    ShareUtil.showShareDialog(this, this.shareInfo, null);
                    break;
                // Opens the price-report page built in update(). toMWithLogin receives
                // priceReport, which is empty when the response had no link.
                case R.id.productdetail_jubao:
                    if (!SkipToMyshopBiz.isSkipBybPin(this, false)) {
                        TrackUtil.saveJDclickWithTargetPageId("zgb_201609081|67", this.skuid, "", "0005", "0030", null);
                        TrackUtils.saveNewJDClick((new ClickInterfaceParamBuilder("ProductDetail_PriceReport", "价格举报", "ProductDetail_ProductMain", "商品主页")).setSkuId(this.skuid));
                        this.toMWithLogin(this.priceReport, "价格举报", true, 1, false);
                    }
            }

        }
    }

    /**
     * Starts CustomerServiceOptionActivity with the old and new contact numbers, the contact URL
     * and the SKU as extras.
     */
    private void startPopClient(String contactTel, String contactTelNew, String popContactUrl, String skuid) {
        if (!PatchProxy.proxy(new Object[]{contactTel, contactTelNew, popContactUrl, skuid}, this, changeQuickRedirect, false, 368, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            Intent intent = new Intent();
            intent.setClass(this, CustomerServiceOptionActivity.class);
            intent.putExtra("contactTel", contactTel);
            intent.putExtra("contactTelNew", contactTelNew);
            intent.putExtra("popContactUrl", popContactUrl);
            intent.putExtra("skuId", skuid);
            this.startActivity(intent);
        }
    }

    /**
     * Rebuilds the tip row from scratch. Entries that are null or have empty text are dropped
     * first, so ids count only the shown tips. Example: tips [A, null, "", B] show A with id 0 and
     * B with id 1.
     */
    private void showTishiList(ArrayList<ProductObject.TipList> tishiList) {
        if (!PatchProxy.proxy(new Object[]{tishiList}, this, changeQuickRedirect, false, 369, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            this.tishi_lay.removeAllViews();
            if (tishiList != null) {
                ArrayList<ProductObject.TipList> mList = new ArrayList();

                int item;
                for (item = 0; item < tishiList.size(); ++item) {
                    if (tishiList.get(item) != null && !TextUtils.isEmpty(tishiList.get(item).getText())) {
                        mList.add(tishiList.get(item));
                    }
                }

                for (item = 0; item < mList.size(); ++item) {
                    ViewGroup item_lay = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.product_icon, (ViewGroup) null);
                    TextView txt_1 = (TextView) item_lay.findViewById(R.id.txt_1);
                    ImageView img_1 = (ImageView) item_lay.findViewById(R.id.img_1);
                    if (mList.get(item) != null) {
                        txt_1.setText(mList.get(item).getText());
                        JDImageUtils.setViewImage(this, img_1, mList.get(item).getIcon());
                    }

                    item_lay.setPadding(0, 0, 15, 0);
                    item_lay.setId(item);
                    this.tishi_lay.addView(item_lay);
                }
            }

        }
    }

    class PullShowDetailHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        TextView mTextView;
        ImageView imageView;

        PullShowDetailHolder(View parent) {
            parent.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                }
            });
        }

        void show(boolean isIntroduction) {
        }
    }

    /**
     * Shows the task card row when the response has task cards. Only the first card's name and
     * reward text appear in the row, while the window gets the whole list. Expects data to be
     * non-null.
     */
    private void initTaskCart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 375, new Class[0], Void.TYPE).isSupported) {
            if (this.data.getTaskCard() != null && this.data.getTaskCard().size() != 0) {
                this.layout_zuandou.setVisibility(View.VISIBLE);
                ProductObject.TaskCartItem taskCartInfo = this.data.getTaskCard().get(0);
                String taskCartTitle = taskCartInfo.taskcardName;
                String taskCartDes = taskCartInfo.rewardDesc;
                TextView taskCartTitleTV = (TextView) mainView.findViewById(R.id.text_task_tips);
                taskCartTitleTV.setText(taskCartTitle);
                TextView taskCartDesTV = (TextView) mainView.findViewById(R.id.text_zuandou_display_award);
                taskCartDesTV.setText(taskCartDes);
                this.taskCartWindow = new TaskCartWindow(this);
                this.taskCartWindow.setData(this.data.getTaskCard());
            } else {
                this.layout_zuandou.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Rebuilds the promotion rows. Each type picks a builder: 1 a plain row, 2 a gift row, 3, 4,
     * 5, 6 and 9 a reward row tagged with its type, and 100 and 101 a text-only row. Other types
     * add nothing. An empty or null list hides the whole section and its divider.
     */
    private void initActivityPageView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 376, new Class[0], Void.TYPE).isSupported) {
            int limit = this.data.getActivityLimit();
            ArrayList<ProductObject.Activities> activities = this.data.getActivities();
            if (activities != null && activities.size() != 0) {
                this.huodong_lay.setVisibility(View.VISIBLE);
                this.my_share_line_21.setVisibility(View.VISIBLE);
                ArrayList<SkuList> skuslist = new ArrayList();
                this.hd_lay.removeAllViews();
                this.h_lay.setVisibility(View.VISIBLE);

                for (int j = 0; j < activities.size(); ++j) {
                    if (activities.get(j) != null) {
                        if (activities.get(j).getActivityType().intValue() == 1) {
                            this.initNormalView(activities, j, limit);
                        } else if (activities.get(j).getActivityType().intValue() == 2) {
                            this.initZengpinView(activities, skuslist, j, limit);
                        } else if (activities.get(j).getActivityType().intValue() == 3) {
                            this.initManzengView(activities, skuslist, j, limit, 3);
                        } else if (activities.get(j).getActivityType().intValue() == 4) {
                            this.initManzengView(activities, skuslist, j, limit, 4);
                        } else if (activities.get(j).getActivityType().intValue() == 5) {
                            this.initManzengView(activities, skuslist, j, limit, 5);
                        } else if (activities.get(j).getActivityType().intValue() == 6) {
                            this.initManzengView(activities, skuslist, j, limit, 6);
                        } else if (activities.get(j).getActivityType().intValue() == 9) {
                            this.initManzengView(activities, skuslist, j, limit, 9);
                        } else if (activities.get(j).getActivityType().intValue() == 100) {
                            this.initShowView(activities.get(j));
                        } else if (activities.get(j).getActivityType().intValue() == 101) {
                            this.initShowView(activities.get(j));
                        }

                        // The gift window gets the growing list again after each activity, so
                        // after the loop it holds all gift and reward entries of every activity.
                        this.giftsWindow.setData(skuslist);
                    }
                }
            } else {
                this.huodong_lay.setVisibility(View.GONE);
                this.my_share_line_21.setVisibility(View.GONE);
            }

        }
    }

    /**
     * A plain row with the activity's text. Rows after the first get 15 px of top and bottom
     * padding. When limit is above 0, only activities whose index is below limit are shown.
     * Example: limit 2 shows indexes 0 and 1 and drops 2; limit 0 or less shows all.
     */
    private void initNormalView(ArrayList<ProductObject.Activities> activities, int i, int limit) {
        if (!PatchProxy.proxy(new Object[]{activities, new Integer(i), new Integer(limit)}, this, changeQuickRedirect, false, 377, new Class[]{ArrayList.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            View hd_item = LayoutInflater.from(this).inflate(R.layout.productdetail_huodongitem, (ViewGroup) null);
            TextView txt_1 = (TextView) hd_item.findViewById(R.id.productdetail_nopeisongmoney_text);
            String item_txt1 = activities.get(i).getShowTxt();
            if (!TextUtils.isEmpty(item_txt1)) {
                txt_1.setText(item_txt1);
            }

            if (i != 0) {
                hd_item.setPadding(0, 15, 0, 15);
            }

            if (limit > 0) {
                if (limit > i) {
                    this.hd_lay.addView(hd_item);
                }
            } else {
                this.hd_lay.addView(hd_item);
            }

        }
    }

    /**
     * Text-only row showing showTip and the show text, with its icon hidden. It is added without
     * checking limit and has no click handler.
     */
    private void initShowView(ProductObject.Activities activities) {
        if (!PatchProxy.proxy(new Object[]{activities}, this, changeQuickRedirect, false, 378, new Class[]{ProductObject.Activities.class}, Void.TYPE).isSupported) {
            if (activities != null) {
                View hd_item = LayoutInflater.from(this).inflate(R.layout.productdetail_huodongitem1, (ViewGroup) null);
                TextView txt_1 = (TextView) hd_item.findViewById(R.id.productdetail_nopeisongmoney_text);
                TextView txt_11 = (TextView) hd_item.findViewById(R.id.productdetail_nopeisongmoney_text1);
                ImageView img = (ImageView) hd_item.findViewById(R.id.img_5);
                img.setVisibility(View.GONE);
                txt_1.setText(activities.showTip);
                txt_11.setText(activities.getShowTxt());
                this.hd_lay.addView(hd_item);
            }

        }
    }

    /**
     * Gift row. The gift SKUs join skuslist only when the first of them is non-null. A tap opens
     * giftsWindow, which shows every entry gathered so far for the page, not just this row's.
     */
    private void initZengpinView(ArrayList<ProductObject.Activities> activities, ArrayList<SkuList> skuslist, int i, int limit) {
        if (!PatchProxy.proxy(new Object[]{activities, skuslist, new Integer(i), new Integer(limit)}, this, changeQuickRedirect, false, 379, new Class[]{ArrayList.class, ArrayList.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            View hd_item = LayoutInflater.from(this).inflate(R.layout.productdetail_huodongitem1, (ViewGroup) null);
            TextView txt_1 = (TextView) hd_item.findViewById(R.id.productdetail_nopeisongmoney_text);
            TextView txt_11 = (TextView) hd_item.findViewById(R.id.productdetail_nopeisongmoney_text1);
            String txt1Content = "";
            if (activities.get(i).getObject() != null) {
                txt1Content = activities.get(i).getObject().getTitle();
                txt_1.setText(txt1Content);
                if (activities.get(i).getObject().getSkuLists() != null && activities.get(i).getObject().getSkuLists().size() > 0 && activities.get(i).getObject().getSkuLists().get(0) != null) {
                    skuslist.addAll(activities.get(i).getObject().getSkuLists());
                    String item_txt = activities.get(i).getObject().getItemTitle();
                    if (!TextUtils.isEmpty(item_txt)) {
                        txt_11.setText(item_txt);
                    }
                }
            }

            // The title is copied into a final local so the click listener can send it with the
            // tracking event.
            final String mtxt = txt1Content;
            hd_item.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 412, new Class[]{View.class}, Void.TYPE).isSupported) {
                        TrackUtil.saveJDClick("zgb_201609081|66", mtxt, ProductDetailActivity.this.skuid, (Map) null);
                        TrackUtils.saveNewJDClick((new ClickInterfaceParamBuilder("ProductDetail_PromotionGift", "点击促销赠品", "ProductDetail_ProductMain", "商品主页")).setSkuId(ProductDetailActivity.this.skuid));
                        ProductDetailActivity.this.giftsWindow.showAtLocation((View) ProductDetailActivity.this.findViewById(R.id.product_lay), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
            });
            if (i != 0) {
                hd_item.setPadding(0, 15, 0, 15);
            }

            if (limit > 0) {
                if (limit > i) {
                    this.hd_lay.addView(hd_item);
                }
            } else {
                this.hd_lay.addView(hd_item);
            }

        }
    }

    /**
     * Reward row. Instead of real SKUs, one SkuList entry is built from the activity's titles,
     * jump function, jump parameters and required amount, tagged with type so giftsWindow can tell
     * the promotion kinds apart.
     */
    private void initManzengView(ArrayList<ProductObject.Activities> activities, ArrayList<SkuList> skuslist, int i, int limit, int type) {
        if (!PatchProxy.proxy(new Object[]{activities, skuslist, new Integer(i), new Integer(limit), new Integer(type)}, this, changeQuickRedirect, false, 380, new Class[]{ArrayList.class, ArrayList.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            View hd_item = LayoutInflater.from(this).inflate(R.layout.productdetail_huodongitem1, (ViewGroup) null);
            TextView txt_1 = (TextView) hd_item.findViewById(R.id.productdetail_nopeisongmoney_text);
            TextView txt_11 = (TextView) hd_item.findViewById(R.id.productdetail_nopeisongmoney_text1);
            String txt1Content = "";
            if (activities.get(i).getObject() != null) {
                txt1Content = activities.get(i).getObject().getTitle();
                txt_1.setText(txt1Content);
                SkuList tmpskulist = new SkuList();
                tmpskulist.setType(type);
                String item_txt = activities.get(i).getObject().getItemTitle();
                tmpskulist.setTitle(activities.get(i).getObject().getTitle());
                tmpskulist.setSkuName(item_txt);
                txt_11.setText(item_txt);
                tmpskulist.setToFunc(activities.get(i).getObject().getToFunc());
                tmpskulist.setToParams(activities.get(i).getObject().getToParams());
                tmpskulist.setTopTitle(activities.get(i).getObject().getTopTitle());
                tmpskulist.setMustManPrice(activities.get(i).getObject().getMustManPrice());
                skuslist.add(tmpskulist);
            }

            final String mtxt = txt1Content;
            hd_item.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 413, new Class[]{View.class}, Void.TYPE).isSupported) {
                        TrackUtil.saveJDClick("zgb_201609081|66", mtxt, ProductDetailActivity.this.skuid, (Map) null);
                        ProductDetailActivity.this.giftsWindow.showAtLocation((View) ProductDetailActivity.this.findViewById(R.id.product_lay), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
            });
            if (i != 0) {
                hd_item.setPadding(0, 15, 0, 15);
            }

            if (limit > 0) {
                if (limit > i) {
                    this.hd_lay.addView(hd_item);
                }
            } else {
                this.hd_lay.addView(hd_item);
            }

        }
    }

    public void doDestroy() {
    }

    /**
     * Builds the related products section from the response, or hides it when the response, its
     * data, model or SKU list is null or the list is empty. The title falls back to a fixed text
     * when empty.
     */
    public void addOtherView(QueryRelativeWares querywares) {
        if (!PatchProxy.proxy(new Object[]{querywares}, this, changeQuickRedirect, false, 370, new Class[]{QueryRelativeWares.class}, Void.TYPE).isSupported) {
            if (querywares != null && querywares.getData() != null && querywares.getData().getModel() != null && querywares.getData().getModel().getSkuList() != null && querywares.getData().getModel().getSkuList().size() > 0) {
                String title = querywares.getData().getModel().getTitle();
                if (TextUtils.isEmpty(title)) {
                    title = "相关产品";
                }

                this.productdetail_other.setText(title);
                this.other_lay.setVisibility(View.VISIBLE);
                this.my_share_line_26.setVisibility(View.VISIBLE);
                this.all_product.setVisibility(View.VISIBLE);
                // The stored expand or collapse choice is read before the rows are built and
                // applied after them, so the section starts expanded and then takes the saved
                // state.
                int set = PreferenceUtil.getInt("productset");
                this.productdetail_other_image = (ImageView) this.findViewById(R.id.productdetail_other_image);
                this.all_product = (LinearLayout) this.findViewById(R.id.all_product);
                this.all_product.removeAllViews();

                for (int i = 0; i < querywares.getData().getModel().getSkuList().size(); ++i) {
                    final QueryRelativeWares.DataBean.ModelBean.SkuListBean skubean = querywares.getData().getModel().getSkuList().get(i);
                    final int pos_id = i;
                    View hd_item = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.item_product_item, (ViewGroup) null);
                    ImageView add_icon = (ImageView) hd_item.findViewById(R.id.add_icon);
                    LinearLayout bq_lay = (LinearLayout) hd_item.findViewById(R.id.bq_lay);
                    TextView price = (TextView) hd_item.findViewById(R.id.price);
                    int k;
                    // Repeated promotion names are removed before the tags are drawn, so each name
                    // appears once per product.
                    if (skubean.getPromotionInfoList() != null && !skubean.getPromotionInfoList().isEmpty()) {
                        List<QueryRelativeWares.DataBean.ModelBean.SkuListBean.PromotionInfoListBean> promotionList = this.removeDuplicatPromotion(skubean.getPromotionInfoList());

                        for (k = 0; k < promotionList.size(); ++k) {
                            QueryRelativeWares.DataBean.ModelBean.SkuListBean.PromotionInfoListBean promoitem = promotionList.get(k);
                            TextView tvtem = new TextView(this.getApplicationContext());
                            tvtem.setText(promoitem.getPromotionName());
                            tvtem.setBackgroundResource(R.drawable.list_cart_round_bg);
                            tvtem.setTextColor(this.getResources().getColor(R.color.white));
                            tvtem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
                            LinearLayout.LayoutParams bqLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            bqLayout.setMargins(0, 0, DensityUtil.dip2px(this.getApplicationContext(), 5.0F), 0);
                            bq_lay.addView(tvtem, bqLayout);
                        }
                    }

                    TextView tpt = (TextView) hd_item.findViewById(R.id.title);
                    tpt.setText(skubean.getName());
                    this.all_product.addView(hd_item);
                    // An empty price becomes the no-quote text, and every other price gets a ¥
                    // prefix. Example: "12.50" shows as ¥12.50, while the no-quote text stays as
                    // it is because it starts with 暂无.
                    String price_txt = skubean.getJdPrice();
                    if (TextUtils.isEmpty(price_txt)) {
                        price_txt = "暂无报价";
                    }

                    if (!price_txt.startsWith("暂无")) {
                        price_txt = "¥" + price_txt;
                    }

                    price.setText(price_txt);
                    // The add-to-cart icon is shown only to a logged-in user. Its look depends on
                    // whether the product can be added.
                    if (ClientUtils.getWJLoginHelper().isExistsA2() && ClientUtils.getWJLoginHelper().isExistsUserInfo()) {
                        add_icon.setVisibility(View.VISIBLE);
                        if (skubean.isAddCart()) {
                            add_icon.setBackgroundResource(R.drawable.common_counter_add_selected_normal);
                        } else {
                            add_icon.setBackgroundResource(R.drawable.common_counter_add_normal);
                        }
                    } else {
                        add_icon.setVisibility(View.GONE);
                    }

                    add_icon.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View view) {
                            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 405, new Class[]{View.class}, Void.TYPE).isSupported) {
                                TrackUtil.saveJDClick("zgb_201705101|5", "", skubean.getSku(), (Map) null);
                                // Adds the related product in its own minimum quantity,
                                // multBuyNum. When it cannot be added, the server's message or a
                                // default out-of-stock text is shown instead.
                                if (skubean.isAddCart()) {
                                    TrackUtils.saveNewJDClick((new ClickInterfaceParamBuilder("ProductDetail_RelateProductAddCart", "相关产品“加车”", "ProductDetail_ProductMain", "商品主页")).setSkuId(skubean.getSku()).setMap((new ParamMapBuilder()).addPosId("" + (pos_id + 1)).build()));
                                    ArrayList<String> skuids = new ArrayList();
                                    skuids.add(skubean.getSku());
                                    HttpUtil.AddCart(new addCartListener(), ProductDetailActivity.this, skuids, skubean.getMultBuyNum().intValue());
                                } else {
                                    String addCartMsg = skubean.getAddCartMsg();
                                    ToastUtils.showToast(TextUtils.isEmpty(addCartMsg) ? "商品库存不足" : addCartMsg);
                                }

                            }
                        }
                    });
                    // Tapping a related product opens a new detail page for it on top of this one.
                    // Tracking uses a 1-based position.
                    hd_item.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View view) {
                            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 406, new Class[]{View.class}, Void.TYPE).isSupported) {
                                TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|4", skubean.getSku(), "", "0005", "0005", null);
                                TrackUtils.saveNewJDClick((new ClickInterfaceParamBuilder("ProductDetail_RelatedRroducts", "相关商品点击", "ProductDetail_ProductMain", "商品主页")).setSkuId(skubean.getSku()).addMapPosId("" + (pos_id + 1)));
                                Intent intent = new Intent(ProductDetailActivity.this, ProductDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("skuId", "" + skubean.getSku());
                                intent.putExtras(bundle);
                                ProductDetailActivity.this.startActivity(intent);
                            }
                        }
                    });
                }

                if (set == 0) {
                    this.all_product.setVisibility(View.VISIBLE);
                    this.productdetail_other_image.setBackgroundResource(R.drawable.detail_related_arrow_upward);
                } else {
                    this.all_product.setVisibility(View.GONE);
                    this.productdetail_other_image.setBackgroundResource(R.drawable.detail_related_arrow_downward);
                }

            } else {
                this.other_lay.setVisibility(View.GONE);
                this.my_share_line_26.setVisibility(View.GONE);
                this.all_product.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Removes later entries whose promotion name equals an earlier one, keeping the first of each.
     * Entries with an empty name are never removed as duplicates. The list passed in is changed
     * and returned. Example: [A, B, A, C, B] becomes [A, B, C].
     */
    private List<QueryRelativeWares.DataBean.ModelBean.SkuListBean.PromotionInfoListBean> removeDuplicatPromotion(List<QueryRelativeWares.DataBean.ModelBean.SkuListBean.PromotionInfoListBean> listpromo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{listpromo}, this, changeQuickRedirect, false, 371, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            for (int k = 0; k < listpromo.size() - 1; ++k) {
                for (int l = listpromo.size() - 1; l > k; --l) {
                    if (!TextUtils.isEmpty(listpromo.get(l).getPromotionName()) && listpromo.get(l).getPromotionName().equals(listpromo.get(k).getPromotionName())) {
                        listpromo.remove(l);
                    }
                }
            }

            return listpromo;
        }
    }

    public void setSkuId(String skuid1) {
        this.skuid = skuid1;
    }

    /**
     * The header view is the first page that FlipPageLayout shows.
     */
    @Override
    public View getRootView() {
        return this.mainView;
    }

    @Override
    public boolean isFlipToTop() {
        return true;
    }

    /**
     * The header counts as scrolled to its end when the visible bottom reaches the content height.
     * Example: content 3000 px, view 1800 px: scrollY 1200 gives 3000 ≥ 3000 and returns true, and
     * 1199 returns false.
     */
    @Override
    public boolean isFlipToBottom() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 381, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        int scrollY = this.scrview.getScrollY();
        int scrollHeight = this.scrview.getHeight();
        int scrollViewMeasuredHeight = this.scrview.getChildAt(0).getMeasuredHeight();
        if (scrollY + scrollHeight >= scrollViewMeasuredHeight) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getJDPVId() {
        return this.skuid;
    }

    private TextView productdetail_xianggui;
    private LinearLayout yftype_lay;
    private TextView productdetail_yftype_text;
    private TextView productdetail_bz;
    private TextView productdetail_jianyi_text;
    private TextView productdetail_pricetext;
    private LinearLayout productdetail_layout_xianggou;
    private TextView productdetail_kucuntype_text;
    private View kefu_lay;
    private TextView toast_text;
    private LinearLayout toast_lay;
    private View my_share_line_21;
    private View my_share_line_22;
    private View my_share_line_26;
    private View my_share_line_29;
    private View pop_lay;
    private ImageView pop_icon;
    private TextView pop_name_text;
    private TextView pop_text;
    private TextView productdetail_detail_more;
    private TextView productdetail_other;
    private LinearLayout productdetail_yunbao;

    private ImageView productdetail_other_image;
    private LinearLayout other_lay;

    private TextView guanzhu_text;
    /**
     * 最小购买数量
     */
    private int minnum = 1;

    private TextView productdetail_scrq_text;

    private TextView pre_sale_front_money;
    private TextView pre_sale_tv_sold_num;

    private RelativeLayout kucun_lay;
    private TextView kucun_text;
    private ProductCountdownTextView countdownTextView;
    private CountdownView timelefttime;

    private TextView productdetail_jubao;

    private View h_lay;//活动布局上面的那条线

    //预售
    private LinearLayout product_detail_pre_sell;
    private LinearLayout pre_sell_balance_lay;
    private TextView pre_sell_balance_payment;
    private TextView pre_sell_balance_payment_time;
    private TextView pre_sell_delivery_time;
    private TextView pre_sell_flow;
    private RelativeLayout pre_sale_name_lay;
    private TextView pre_sale_name;
    private ImageView pre_sell_rule;

    private LinearLayout produt_lay;
    private FlowLayout tishi_lay;
    private LinearLayout suit_lay;
    private RelativeLayout layout_zuandou;
    private RelativeLayout layout_lingquan;
    private LinearLayout layout_quan_items;
    private TextView productDetailSaleFlagTv, productDetailSaleAmountTv;
    private LinearLayout productDetailSaleLl;
    private LinearLayout product_source_video_layout;
    private LinearLayout video_list_layout;
    private LinearLayout product_source_layout;

    public void parserWareInfos(ProductObject.WareInfos wareInfos) {
        if (!PatchProxy.proxy(new Object[]{wareInfos}, this, changeQuickRedirect, false, 382, new Class[]{ProductObject.WareInfos.class}, Void.TYPE).isSupported) {
            ArrayList<ProductObject.WareInfo> chooses = wareInfos.getWareInfolist();

            for (int j = 0; j < chooses.size(); ++j) {
                ProductObject.WareInfo info = chooses.get(j);
            }

        }
    }

    /**
     * A different SKU chosen elsewhere replaces skuid and reloads the detail and related products
     * for it.
     */
    @Override
    public void OnSelectItem(String skuid) {
        if (!PatchProxy.proxy(new Object[]{skuid}, this, changeQuickRedirect, false, 383, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.skuid = skuid;
            this.iniHttp();
        }
    }

    /**
     * Marks the coupon the user just claimed as fetched, so the coupon list shows its new state
     * the next time it opens. The first obtainable coupon with the same ruleId is updated and the
     * search stops; an event without a ruleId, or a page without data, changes nothing.
     */
    public void onEventMainThread(EventCoupon coupon) {
        if (!PatchProxy.proxy(new Object[]{coupon}, this, changeQuickRedirect, false, 384, new Class[]{EventCoupon.class}, Void.TYPE).isSupported) {
            if (coupon != null && !TextUtils.isEmpty(coupon.ruleId)) {
                for (int i = 0; this.data != null && this.data.obtainableCoupons != null && i < this.data.obtainableCoupons.size(); ++i) {
                    CouponEntity item = this.data.obtainableCoupons.get(i);
                    if (!TextUtils.isEmpty(item.ruleId) && coupon.ruleId.equals(item.ruleId)) {
                        item.fetchItem();
                        item.isShowUse = coupon.isShowUse;
                        item.jumpType = coupon.jumpType;
                        item.toUrl = coupon.toUrl;
                        return;
                    }
                }

            }
        }
    }

    /**
     * The popup is dismissed and dropped before unregistering, so no popup outlives the activity.
     */
    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 385, new Class[0], Void.TYPE).isSupported) {
            if (this.copyPopWindow != null) {
                this.copyPopWindow.dismiss();
                this.copyPopWindow = null;
            }

            EventBus.getDefault().unregister(this);
            super.onDestroy();
        }
    }

    /**
     * The back key goes through the same cleanup as the back button: the title bar background
     * alpha is set to 255, the copy popup is dismissed and dropped, and the page finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 386, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        } else {
            // The page finishes, and the key is still passed on to super.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (this.top_layout_titlebar != null) {
                    this.top_layout_titlebar.getBackground().setAlpha(255);
                }

                if (this.copyPopWindow != null) {
                    this.copyPopWindow.dismiss();
                    this.copyPopWindow = null;
                }

                this.finish();
            }

            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * A new delivery address changes the stock and delivery data, so the whole detail is requested
     * again.
     */
    @Override
    public void OnAddressSelectItem() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 387, new Class[0], Void.TYPE).isSupported) {
            this.iniHttp();
        }

    }

    /**
     * 归因统计商品数据
     */
    private void saveProductJDClick() {
        // Records one attribution click with the area and SKU details joined by |. It does nothing
        // when there is no data or no SKU id. Fields that are missing become empty, which keeps
        // the positions fixed.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 388, new Class[0], Void.TYPE).isSupported) {
            if (this.data != null) {
                String sku = "";
                String price = "";
                if (this.data.getWareInfo() != null) {
                    sku = this.data.getWareInfo().getSkuId();
                    price = this.data.getWareInfo().getJdPrice();
                }

                if (!TextUtils.isEmpty(sku)) {
                    String name = TextUtils.isEmpty(this.data.getShowDelivery()) ? "" : this.data.getShowDelivery();
                    String stockType = "";
                    String isStock = "";
                    if (this.data.stock != null) {
                        stockType = this.data.stock.stockType;
                        isStock = this.data.stock.isStock;
                    }

                    String provinceId = "";
                    String cityId = "";
                    String countyId = "";
                    String townId = "";
                    if (this.data.getAddress() != null) {
                        provinceId = TextUtils.isEmpty(this.data.getAddress().getProvinceId()) ? "" : this.data.getAddress().getProvinceId();
                        cityId = TextUtils.isEmpty(this.data.getAddress().getCityId()) ? "" : this.data.getAddress().getCityId();
                        countyId = TextUtils.isEmpty(this.data.getAddress().getCountyId()) ? "" : this.data.getAddress().getCountyId();
                        townId = TextUtils.isEmpty(this.data.getAddress().getTownId()) ? "" : this.data.getAddress().getTownId();
                    }

                    HashMap<String, String> addtionParams = new HashMap<>();
                    // Example: province 1, city 72, county 2819 and no town give area 1|72|2819|,
                    // and SKU 100 at 9.90 with stock fields 33 and 1 and an empty delivery name
                    // gives 100|9.90|1|33|.
                    addtionParams.put("area", provinceId + "|" + cityId + "|" + countyId + "|" + townId);
                    addtionParams.put("sku", sku + "|" + price + "|" + isStock + "|" + stockType + "|" + name);
                    TrackUtil.saveJDClick("zgb_2017102519|16", addtionParams);
                }

            }
        }
    }

    public void addItemToCartSucess() {
    }

    /**
     * Fills shareInfo from the response. An empty slogan is replaced by the default text, and the
     * same slogan serves as summary and as both WeChat texts. The product name becomes the title
     * and the first image becomes the icon when there are images. Expects data and its wareInfo to
     * be non-null, which update() checks before calling.
     */
    private void setShareInfo(String slogan, String shareUrl) {
        if (!PatchProxy.proxy(new Object[]{slogan, shareUrl}, this, changeQuickRedirect, false, 389, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            if (TextUtils.isEmpty(slogan)) {
                slogan = "小店进货通的这个商品真不错，特适合在咱小店卖，快来进货吧。";
            }

            if (TextUtils.isEmpty(shareUrl)) {
                shareUrl = "";
            }

            this.shareInfo.setTitle(this.data.getWareInfo().getName());
            this.shareInfo.setSummary(slogan);
            this.shareInfo.setWxcontent(slogan);
            this.shareInfo.setWxMomentsContent(slogan);
            this.shareInfo.setUrl(shareUrl);
            if (this.data.getImageList() != null && this.data.getImageList().size() > 0) {
                this.shareInfo.setIconUrl(this.data.getImageList().get(0).getPath());
            }

        }
    }

    /**
     * isPOP is true only for a non-null type of 2, isCw only for 3. Both are null-safe, so a
     * missing type counts as neither.
     */
    private boolean isPOP(Integer type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 390, new Class[]{Integer.class}, Boolean.TYPE);
        return proxyResult.isSupported ? (boolean) proxyResult.result : type != null && type == 2;
    }

    private boolean isCw(Integer type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 391, new Class[]{Integer.class}, Boolean.TYPE);
        return proxyResult.isSupported ? (boolean) proxyResult.result : type != null && type == 3;
    }


    /**
     * Shared by every instance of this page: EventRefresh sets it, and onCreate and onResume clear
     * it.
     */
    public static boolean needRefresh = false;

    /**
     * Only sets the flag; the reload happens in the next onResume of a detail page, which keeps
     * requests from starting while the page is in the background.
     */
    public void onEventMainThread(EventRefresh refresh) {
        ProductDetailActivity.needRefresh = true;
    }

    /**
     * Moves the result of the detail request to update(). It is created while the activity is
     * constructed, so its messages run on that thread's looper, where views may be changed.
     */
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 392, new Class[]{Message.class}, Void.TYPE).isSupported) {
                switch (msg.what) {
                    case 0:
                        // A page that is finishing skips update(), so a late response does not
                        // touch views being torn down.
                        if (!ProductDetailActivity.this.isFinishing()) {
                            ProductDetailActivity.this.data.getWareInfo();
                            ArrayList<ProductObject.WareInfos> data = ProductDetailActivity.this.data.getWareInfolist();

                            for (int i = 0; i < data.size(); ++i) {
                                ProductObject.WareInfos item = data.get(i);
                                ProductDetailActivity.this.parserWareInfos(item);
                            }

                            ProductDetailActivity.this.update();
                        }
                        break;
                    case -1:
                        ToastUtils.showToast(R.string.data_error);
                }

            }
        }
    };

    /**
     * Fills the whole header from data. It does nothing until data and its wareInfo exist.
     * Sections are filled in a fixed order, and later steps can override earlier ones: the
     * promotion branches and the order-fair tag change the title indent and the buy button set
     * earlier, and the order-fair tag clears the activities that initActivityPageView reads at the
     * end.
     */
    public void update() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 373, new Class[0], Void.TYPE).isSupported && this.data != null && this.data.getWareInfo() != null) {
            // A contact type of 2 shows the shop's service entry. Otherwise the standard entry
            // shows, labelled dedicated only when isVipCustomer is true; a null value counts as
            // false.
            if (this.isPOP(this.data.getContactType())) {
                this.csPOP.setVisibility(View.VISIBLE);
                this.csJD.setVisibility(View.GONE);
            } else {
                this.csPOP.setVisibility(View.GONE);
                this.csJD.setVisibility(View.VISIBLE);
                if (JdAuthConfig.isVipCustomer != null && JdAuthConfig.isVipCustomer) {
                    this.csType.setText(R.string.cs_type_dedicated);
                } else {
                    this.csType.setText(R.string.cs_type_common);
                }
            }

            if (this.data.getShareNode() != null) {
                this.setShareInfo(this.data.getShareNode().getSlogan(), this.data.getShareNode().getShareUrl());
            }

            this.productdetail_sku_text.setText(this.skuid);
            // The monthly sales row appears only when both the label and the quantity are present.
            // Example: quantity 120 and unit box show 120 box next to the label.
            if (!TextUtils.isEmpty(this.data.getWareInfo().getMonthSaleText()) && !TextUtils.isEmpty(this.data.getWareInfo().getMonthSaleQty())) {
                this.productDetailSaleFlagTv.setText(this.data.getWareInfo().getMonthSaleText());
                this.productDetailSaleAmountTv.setText(this.data.getWareInfo().getMonthSaleQty() + " " + this.data.getWareInfo().getSaleUnit());
                this.productDetailSaleLl.setVisibility(View.VISIBLE);
            } else {
                this.productDetailSaleLl.setVisibility(View.GONE);
            }

            // The shop row appears for a type of 2 or for isQianzhicang, and only when shop info
            // exists. Empty name, slogan or icon fields keep whatever the row showed before.
            // venderId is kept for the shop click tracking.
            if ((this.isPOP(this.data.getType()) || this.data.isQianzhicang()) && this.data.getShopInfo() != null) {
                this.my_share_line_29.setVisibility(View.VISIBLE);
                this.pop_lay.setVisibility(View.VISIBLE);
                String shopName = this.data.getShopInfo().getShopName();
                String shopSlogan = this.data.getShopInfo().getTitle();
                String shopIcon = this.data.getShopInfo().getIconUrl();
                this.venderId = this.data.getShopInfo().getVenderId();
                if (!TextUtils.isEmpty(shopName)) {
                    this.pop_name_text.setText(shopName);
                }

                if (!TextUtils.isEmpty(shopSlogan)) {
                    this.pop_text.setText(shopSlogan);
                }

                if (!TextUtils.isEmpty(shopIcon)) {
                    JDImageUtils.setViewImage(this, this.pop_icon, shopIcon, 0, 0, true);
                }

                // The shop page path is read when the row is tapped, from the data present at that
                // moment; an empty path does nothing.
                this.pop_lay.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 407, new Class[]{View.class}, Void.TYPE).isSupported) {
                            String shopPagePath = ProductDetailActivity.this.data.getShopInfo().getShopPagePath();
                            if (!TextUtils.isEmpty(shopPagePath)) {
                                ProductDetailActivity.this.toMWithLogin(shopPagePath, "", true, 0, false, 9);
                                HashMap<String, String> shopMap0005 = new HashMap<>();
                                shopMap0005.put("shopId", ProductDetailActivity.this.venderId);
                                TrackUtil.saveJDclickWithTargetPageId("zgb_201609081|85", ProductDetailActivity.this.skuid, "", "0005", "0031", shopMap0005);
                                ClickInterfaceParamBuilder clickInterfaceParamBuilder = (new ClickInterfaceParamBuilder("ProductDetail_ShopEntrance", "商家店铺入口", "ProductDetail_ProductMain", "商品主页")).setSkuId(ProductDetailActivity.this.skuid);
                                TrackUtils.saveNewJDClick(clickInterfaceParamBuilder);
                            }

                        }
                    }
                });
            } else {
                this.my_share_line_29.setVisibility(View.GONE);
                this.pop_lay.setVisibility(View.GONE);
            }

            ProductObject.FreightFee mFreightFee = this.data.getFreightFee();
            if (mFreightFee != null) {
                this.yftype_lay.setVisibility(View.VISIBLE);
                TextViewUtils.setTextAndColor(this.productdetail_yftype_text, mFreightFee.getArrayList(), 1);
            } else {
                this.yftype_lay.setVisibility(View.GONE);
            }

            ArrayList<ProductObject.ShowTexts> suits_money_arrayList = this.data.getSuitsMostSaveList();
            if (suits_money_arrayList != null) {
                TextViewUtils.setTextAndColor(this.suits_money_text, suits_money_arrayList, 1, 1);
            } else {
                this.suits_money_text.setText("");
            }

            this.addressList = this.data.getAddresslist();
            this.data.getWareInfo().setName(this.data.getWareInfo().getName());
            // The minimum purchase quantity, which the buy button sends as the add-to-cart count.
            this.minnum = this.data.getWareInfo().getMultBuyNum();
            this.shop_first.setVisibility(View.GONE);
            // The first-order discount tag shows only when the discount is active and its text is
            // not empty.
            if (this.data.getWareInfo().getFirstReduceInfo() != null && this.data.getWareInfo().getFirstReduceInfo().getIsFirstReduce()) {
                if (this.data.getWareInfo().getFirstReduceInfo().getMarkShowTexts() != null && !TextUtils.isEmpty(this.data.getWareInfo().getFirstReduceInfo().getMarkShowTexts().getText())) {
                    this.productdetail_first.setVisibility(View.VISIBLE);
                    this.productdetail_first.setText(this.data.getWareInfo().getFirstReduceInfo().getMarkShowTexts().getText());
                } else {
                    this.productdetail_first.setVisibility(View.GONE);
                }
            } else {
                this.productdetail_first.setVisibility(View.GONE);
            }

            // Production date, package size, barcode, market price and shelf life all show "-"
            // when the response leaves them empty.
            if (TextUtils.isEmpty(this.data.getWareInfo().getProductionDate())) {
                this.productdetail_scrq_text.setText("-");
            } else {
                this.productdetail_scrq_text.setText(this.data.getWareInfo().getProductionDate());
            }

            //质量承诺
            if (!TextUtils.isEmpty(this.data.getPromiseResult())) {
                this.productdetail_promise_text.setVisibility(View.VISIBLE);
                this.productdetail_promise_text.setText(this.data.getPromiseResult());
            } else {
                this.productdetail_promise_text.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(this.data.getWareInfo().venderNotice)) {
                this.venderNoticeTextTv.setVisibility(View.GONE);
            } else {
                this.venderNoticeTextTv.setVisibility(View.VISIBLE);
                this.venderNoticeTextTv.setText(this.data.getWareInfo().venderNotice);
            }

            this.showTishiList(this.data.getTipLists());
            this.data.getPackFee().getFeeTip();
            this.guigename = this.data.getWareInfo().getSelectDesc();
            // Builds the pager's image list with each path as both small and large image. A
            // non-null but empty list becomes one empty placeholder image, so the pager still
            // shows one page; a null list leaves it empty, and show() then hides the pager.
            ArrayList<Image> imagesList = new ArrayList();
            ArrayList<ProductObject.Images> bigger = this.data.getImageList();
            if (bigger != null) {
                for (int i = 0; i < this.data.getImageList().size(); ++i) {
                    imagesList.add(new Image(bigger.get(i).getPath(), bigger.get(i).getPath()));
                }

                if (imagesList.size() == 0) {
                    imagesList.add(new Image("", ""));
                }
            }

            this.topImageHolder.setImage(imagesList);
            this.topImageHolder.show();
            if (!TextUtils.isEmpty(this.data.getWareInfo().getPackageSize())) {
                this.xianggui_lay.setVisibility(View.VISIBLE);
                this.my_share_line_22.setVisibility(View.VISIBLE);
                this.productdetail_xianggui.setText(this.data.getWareInfo().getPackageSize());
            } else {
                this.xianggui_lay.setVisibility(View.VISIBLE);
                this.my_share_line_22.setVisibility(View.VISIBLE);
                this.productdetail_xianggui.setText("-");
            }

            if (!TextUtils.isEmpty(this.data.getWareInfo().getZgbUpcCode())) {
                this.productdetail_tiaoma.setText(this.data.getWareInfo().getZgbUpcCode());
            } else {
                this.productdetail_tiaoma.setText("-");
            }

            // Ad words are drawn with their colors by TextViewUtils. LinkMovementMethod makes any
            // link spans in them respond to taps.
            if (this.data.getAdWordarrayList() != null && this.data.getAdWordarrayList().size() > 0) {
                this.productdetail_detail_more.setVisibility(View.VISIBLE);
                TextViewUtils.setTextAndColor(this.productdetail_detail_more, this.data.getAdWordarrayList());
                this.productdetail_detail_more.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                this.productdetail_detail_more.setVisibility(View.GONE);
            }

            // A missing favorite flag keeps the current isfav, so a reload without it does not
            // clear a favorite set on this page.
            if (this.data.getIsFav() != null) {
                this.isfav = this.data.getIsFav();
            }

            if (this.isfav) {
                this.img_like.setImageResource(R.drawable.ic_like_press);
                this.guanzhu_text.setText("已收藏");
            } else {
                this.img_like.setImageResource(R.drawable.ic_like_normal);
                this.guanzhu_text.setText("收藏");
            }

            // An empty price becomes the no-quote text. That same string is later shown in the
            // countdown price and appended to the price-report link.
            String price = this.data.getWareInfo().getJdPrice();
            if (TextUtils.isEmpty(price)) {
                price = "暂无报价";
            }

            String marketPrice = this.data.getWareInfo().getMarketPrice();
            if (TextUtils.isEmpty(marketPrice)) {
                this.productdetail_jianyi_text.setText("-");
            } else {
                this.productdetail_jianyi_text.setText("" + marketPrice);
            }

            this.productdetail_pricetext.setText("" + price);
            String shelfLife = this.data.getWareInfo().getShelfLife();
            if (TextUtils.isEmpty(shelfLife)) {
                this.productdetail_bz.setText("-");
            } else {
                this.productdetail_bz.setText(shelfLife);
            }

            this.mInfoPage.setUrl(this.data.getDetailUrl());
            this.isaddcart = this.data.getWareInfo().getAddCart();
            // Sets the buy button for a logged-in user. An addable product shows add to cart, with
            // an original-price note during an unavailable seckill; otherwise it is clickable only
            // when isHasBpin is true. A product that cannot be added and has notices enabled shows
            // an arrival reminder, or a disabled button with the prompt when unavailable.
            // Logged-out users and other cases get a disabled add-to-cart button.
            if (ClientUtils.getWJLoginHelper().isExistsA2() && ClientUtils.getWJLoginHelper().isExistsUserInfo()) {
                if (this.isaddcart) {
                    if (this.data.getWareInfo().getSeckillPromotion() != null && this.data.getWareInfo().getSeckillPromotion().getPromotionType().intValue() == 7 && this.data.getWareInfo().getSeckillPromotion().getAvailable().intValue() == 0) {
                        this.toast_lay.setVisibility(View.GONE);
                        this.buy.setBackgroundColor(this.getResources().getColor(R.color.addbgcolor));
                        this.buy.setClickable(true);
                        this.buy.setText("加入购物车\n原价购买");
                    } else {
                        this.toast_lay.setVisibility(View.GONE);
                        this.buy.setText("加入购物车");
                        if (JdAuthConfig.isHasBpin()) {
                            this.buy.setBackgroundResource(R.drawable.product_button);
                            this.buy.setClickable(true);
                        } else {
                            this.buy.setClickable(false);
                        }
                    }
                } else if (this.data.getSkusNotic()) {
                    ProductObject.WareInfo p = this.data.getWareInfo();
                    // && binds tighter than ||, so this is status 2, or available 2, or available
                    // 3. Each of these disables the button and shows the prompt on a dark strip.
                    if (p.getStatus() != null && p.getStatus().intValue() == 2 || p.getAvailable() != null && p.getAvailable().intValue() == 2 || p.getAvailable() != null && p.getAvailable().intValue() == 3) {
                        this.buy.setBackgroundColor(this.getResources().getColor(R.color.product_button_bg));
                        this.buy.setClickable(false);
                        this.buy.setText("加入购物车");
                        this.toast_lay.setVisibility(View.VISIBLE);
                        this.toast_text.setText(this.data.getSkusNoticPrompt());
                        this.toast_text.setTextColor(Color.WHITE);
                        this.toast_lay.setBackgroundColor(-436250811);
                    } else {
                        this.buy.setBackgroundColor(Color.parseColor("#FFC412"));
                        this.buy.setClickable(true);
                        this.toast_lay.setVisibility(View.VISIBLE);
                        this.toast_text.setText(this.data.getSkusNoticPrompt());
                        this.toast_text.setTextColor(-15342);
                        this.toast_lay.setBackgroundColor(-436208414);
                        this.buy.setText("到货提醒");
                    }
                } else {
                    this.toast_lay.setVisibility(View.GONE);
                    this.buy.setBackgroundColor(this.getResources().getColor(R.color.product_button_bg));
                    this.buy.setClickable(false);
                    this.buy.setText("加入购物车");
                }
            } else {
                this.toast_lay.setVisibility(View.GONE);
                this.buy.setBackgroundColor(this.getResources().getColor(R.color.product_button_bg));
                this.buy.setClickable(false);
                this.buy.setText("加入购物车");
            }

            // Installed on every update(), replacing the previous listener. A logged-in user with
            // a product that cannot be added and notices enabled subscribes through skusNotic;
            // otherwise ACTION_UP opens the presale dialog or adds minnum items to the cart.
            this.buy.setOnTouchListener(new NoDoubleTouch() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onNoDoubleTouch(View v, MotionEvent event) {
                    boolean isEvent = false;
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 408, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return (boolean) proxyResult.result;
                    } else {
                        if (ClientUtils.getWJLoginHelper().isExistsA2() && ClientUtils.getWJLoginHelper().isExistsUserInfo()
                                && !ProductDetailActivity.this.isaddcart && ProductDetailActivity.this.data.getSkusNotic()) {
                            ProductDetailActivity.this.skusNotic();
                            return isEvent;
                        }

                        switch (event.getAction()) {
                            // Every action, including this one, ends at the default return of
                            // false.
                            case MotionEvent.ACTION_UP:

                                // A presale product, skuType 1 with activityType 2, opens
                                // PreSellPanicBuyingDialog instead of adding to the cart.
                                if (ProductDetailActivity.this.data.getWareInfo() != null && ProductDetailActivity.this.data.getWareInfo().skuType == 1 && ProductDetailActivity.this.data.getWareInfo().activityType == 2) {
                                    PreSellPanicBuyingDialog sellDialog = new PreSellPanicBuyingDialog(ProductDetailActivity.this, ProductDetailActivity.this.data.getWareInfo());
                                    sellDialog.show();
                                } else {
                                    try {
                                        ArrayList<String> skuids = new ArrayList();
                                        skuids.add(ProductDetailActivity.this.skuid);
                                        HttpUtil.AddCart(new addCartListener(), ProductDetailActivity.this, skuids, ProductDetailActivity.this.minnum);
                                        TrackUtil.saveJDClick("zgb_201607142|48", "", ProductDetailActivity.this.skuid, (Map) null);
                                        String param = "{\"SkuId\":" + ProductDetailActivity.this.skuid + "}";
                                        TrackUtils.saveNewJDClick((new ClickInterfaceParamBuilder("ProductDetail_AddCart", "加入购物车", "ProductDetail_ProductMain", "商品主页")).setSkuId(ProductDetailActivity.this.skuid).setEventParam(param));
                                        // Stored after the request is started; addCartListener
                                        // reads it from a posted task, so the value is in place
                                        // when the success animation runs.
                                        startXPos = event.getX();
                                        // 扫一扫结果页加车
                                        if (fromType == FROM_MAIN_SCAN) {
                                            TrackUtils.saveNewJDClick((new ClickInterfaceParamBuilder("ScanResult_AddCart","扫一扫结果页“加车”","ScanResult_Main", "扫一扫结果页"))
                                                    .setSkuId(skuid));
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            default:
                                return isEvent;
                        }
                    }
                }
            });
            // The stock and address row shows only when the response asks for it. Empty stock text
            // hides its label, empty tips hide the tip line, and a missing address shows an empty
            // address.
            if (this.data.getShowAddress()) {
                this.kucun_lay.setVisibility(View.VISIBLE);
                String stockTxt = this.data.getWareInfo().getStockType();
                if (TextUtils.isEmpty(stockTxt)) {
                    this.kucun_text.setVisibility(View.GONE);
                    this.kucun_text.setText("-");
                } else {
                    this.kucun_text.setVisibility(View.VISIBLE);
                    this.kucun_text.setText(stockTxt);
                }

                String stocktype = this.data.getWareInfo().getStockTips();
                if (TextUtils.isEmpty(stocktype)) {
                    this.productdetail_kucuntype_text.setVisibility(View.GONE);
                } else {
                    this.productdetail_kucuntype_text.setVisibility(View.VISIBLE);
                    this.productdetail_kucuntype_text.setText(stocktype);
                }

                ProductObject.Address addresses = this.data.getAddress();
                if (addresses != null) {
                    if (TextUtils.isEmpty(addresses.getFullAddress())) {
                        this.productdetail_address_text.setText("");
                    } else {
                        this.productdetail_address_text.setText(addresses.getFullAddress());
                    }
                } else {
                    this.productdetail_address_text.setText("");
                }
            } else {
                this.kucun_lay.setVisibility(View.GONE);
            }

            GoodListItemUtils.showPrice(this.data.getWareInfo().getPrice(), this.data.getWareInfo().getJdPrice(), this.productdetail_oldpricetext, false);
            String shopTypeLabelWord = this.data.getWareInfo().getShopTypeLabel();
            // A product with child SKUs prepares its suit data before the suit section below reads
            // it.
            if (this.data.getWareInfo() != null && this.data.getWareInfo().isHasChild()) {
                this.data.initZutao();
            }

            // Label tags are rebuilt from wareInfo. The presale branch further down can replace
            // them with its own labels and styling.
            this.productdetail_layout_xianggou.removeAllViews();
            if (this.data.getWareInfo().getLabelLists() != null && this.data.getWareInfo().getLabelLists().size() > 0) {
                for (int j = 0; j < this.data.getWareInfo().getLabelLists().size(); ++j) {
                    try {
                        if (this.data.getWareInfo().getLabelLists().get(j) != null && this.data.getWareInfo().getLabelLists().get(j).getText() != null) {
                            TextView tv_zyg = new TextView(this);
                            tv_zyg.setText(this.data.getWareInfo().getLabelLists().get(j).getText());
                            tv_zyg.setTextColor(this.getResources().getColor(R.color.zgb_red));
                            tv_zyg.setBackgroundResource(R.drawable.red_circle_bg);
                            tv_zyg.setTextSize(10.0F);
                            tv_zyg.setPadding(DPIUtil.dip2px(5.0F), 0, DPIUtil.dip2px(5.0F), DPIUtil.dip2px(1.0F));
                            LinearLayout.LayoutParams custom_zyg_layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DPIUtil.dip2px(15.0F));
                            custom_zyg_layout_params.rightMargin = DPIUtil.dip2px(5.0F);
                            tv_zyg.setLayoutParams(custom_zyg_layout_params);
                            this.productdetail_layout_xianggou.addView(tv_zyg);
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }

            //隐藏预售
            this.product_detail_pre_sell.setVisibility(View.GONE);
            // Exactly one of four layouts is chosen, in this order: seckill (promotion type 7),
            // shop label for type 2 or 3, presale (skuType 1 with activityType 2), then the plain
            // price row. Each sets the title's first-line indent to fit the tag drawn in front of
            // it.
            if (this.data.getWareInfo().getSeckillPromotion() != null && this.data.getWareInfo().getSeckillPromotion().getPromotionType().intValue() == 7) {
                this.data.initMiaosha();
                // With the seckill active (promotion available 1), the countdown price replaces
                // the normal price row. An unavailable product (available 0) also hides the
                // sold-out image.
                if (this.data.getWareInfo().getSeckillPromotion().getAvailable().intValue() == 1) {
                    if (this.data.getWareInfo().getAvailable().intValue() == 0) {
                        this.jiage_lay.setVisibility(View.GONE);
                        this.over_img.setVisibility(View.GONE);
                        this.time_price_lay.setVisibility(View.VISIBLE);
                        this.time_price_lay.setBackgroundResource(R.drawable.detail_countdown_bg);
                        this.time_price_txt.setText("" + price);
                        if (!TextUtils.isEmpty(this.data.getWareInfo().getPrice()) && this.data.getWareInfo().getShowOriginPrice()) {
                            this.time_old_price_txt.setVisibility(View.VISIBLE);
                            this.time_old_price_txt.setText("¥" + this.data.getWareInfo().getPrice());
                            // 16 is Paint.STRIKE_THRU_TEXT_FLAG and strikes through the original
                            // price, keeping the paint's other flags.
                            this.time_old_price_txt.getPaint().setFlags(this.time_old_price_txt.getPaint().getFlags() | 16);
                        } else {
                            this.time_old_price_txt.setVisibility(View.GONE);
                        }

                        // Time left is the end time minus the server's current time, floored at 0.
                        // Example: end 1 000 000 and current 940 000 give 60 000; a past end gives
                        // 0.
                        long remain = this.data.getWareInfo().getSeckillPromotion().getEndTime() - this.data.getCurrentTime();
                        if (remain < 0L) {
                            remain = 0L;
                        }

                        this.countdownTextView.settime("距离结束  ", FormatUtil.getNewFormatedTime(remain));
                        this.timelefttime.start(remain);
                        this.countdownTextView.setVisibility(View.VISIBLE);
                        this.shop_first.setVisibility(View.VISIBLE);
                        this.shop_first.setText("秒杀");
                        // The title's first line is indented by the tag's measured width plus 5
                        // dp, so the tag sits in front of the text. Example: a 90 px tag at
                        // density 3 gives 90 + 15 = 105 px.
                        this.shop_first.measure(0, 0);
                        int width = this.shop_first.getMeasuredWidth() + DensityUtil.dip2px(B2bApp.mInstance.getApplicationContext(), 5.0F);
                        this.productdetailDetailTitle.setFirstMarginLeft(width);
                        this.productdetailDetailTitle.setText(this.data.getWareInfo().getName());
                        this.productdetailDetailTitle.setHeight(this.productdetailDetailTitle.getTextHeight());
                        this.productdetailDetailTitle.invalidate();
                    } else {
                        this.jiage_lay.setVisibility(View.GONE);
                        this.time_price_lay.setVisibility(View.VISIBLE);
                        this.time_price_lay.setBackgroundResource(R.drawable.detail_countdown_bg);
                        this.time_price_txt.setText("" + price);
                        if (!TextUtils.isEmpty(this.data.getWareInfo().getPrice()) && this.data.getWareInfo().getShowOriginPrice()) {
                            this.time_old_price_txt.setVisibility(View.VISIBLE);
                            this.time_old_price_txt.setText("¥" + this.data.getWareInfo().getPrice());
                            this.time_old_price_txt.getPaint().setFlags(this.time_old_price_txt.getPaint().getFlags() | 16);
                        } else {
                            this.time_old_price_txt.setVisibility(View.GONE);
                        }

                        long remain = this.data.getWareInfo().getSeckillPromotion().getEndTime() - this.data.getCurrentTime();
                        this.countdownTextView.settime("距离结束  ", FormatUtil.getNewFormatedTime(remain));
                        this.timelefttime.start(remain);
                        this.countdownTextView.setVisibility(View.VISIBLE);
                        this.shop_first.setVisibility(View.VISIBLE);
                        this.shop_first.setText("秒杀");
                        this.shop_first.measure(0, 0);
                        int width = this.shop_first.getMeasuredWidth() + DensityUtil.dip2px(B2bApp.mInstance.getApplicationContext(), 5.0F);
                        this.productdetailDetailTitle.setFirstMarginLeft(width);
                        this.productdetailDetailTitle.setText(this.data.getWareInfo().getName());
                        this.productdetailDetailTitle.setHeight(this.productdetailDetailTitle.getTextHeight());
                        this.productdetailDetailTitle.invalidate();
                    }
                } else if (this.data.getWareInfo().getSeckillPromotion().getAvailable().intValue() == 0) {
                    // With the seckill promotion itself unavailable (available 0), the layout is
                    // the same as the active case, but the sold-out image is shown.
                    this.jiage_lay.setVisibility(View.GONE);
                    this.over_img.setVisibility(View.VISIBLE);
                    this.time_price_lay.setVisibility(View.VISIBLE);
                    this.time_price_lay.setBackgroundResource(R.drawable.detail_countdown_bg);
                    this.time_price_txt.setText("" + price);
                    if (!TextUtils.isEmpty(this.data.getWareInfo().getPrice()) && this.data.getWareInfo().getShowOriginPrice()) {
                        this.time_old_price_txt.setVisibility(View.VISIBLE);
                        this.time_old_price_txt.setText("¥" + this.data.getWareInfo().getPrice());
                        this.time_old_price_txt.getPaint().setFlags(this.time_old_price_txt.getPaint().getFlags() | 16);
                    } else {
                        this.time_old_price_txt.setVisibility(View.GONE);
                    }

                    long remain = this.data.getWareInfo().getSeckillPromotion().getEndTime() - this.data.getCurrentTime();
                    if (remain < 0L) {
                        remain = 0L;
                    }

                    this.countdownTextView.settime("距离结束  ", FormatUtil.getNewFormatedTime(remain));
                    this.timelefttime.start(remain);
                    this.countdownTextView.setVisibility(View.VISIBLE);
                    this.shop_first.setVisibility(View.VISIBLE);
                    this.shop_first.setText("秒杀");
                    this.shop_first.measure(0, 0);
                    int width = this.shop_first.getMeasuredWidth() + DensityUtil.dip2px(B2bApp.mInstance.getApplicationContext(), 5.0F);
                    this.productdetailDetailTitle.setFirstMarginLeft(width);
                    this.productdetailDetailTitle.setText(this.data.getWareInfo().getName());
                    this.productdetailDetailTitle.setHeight(this.productdetailDetailTitle.getTextHeight());
                    this.productdetailDetailTitle.invalidate();
                }
            } else if ((this.isPOP(this.data.getType()) || this.isCw(this.data.getType())) && this.data.getShopInfo() != null && !TextUtils.isEmpty(shopTypeLabelWord)) {
                this.jiage_lay.setVisibility(View.VISIBLE);
                this.time_price_lay.setVisibility(View.GONE);
                this.shop_first.setVisibility(View.GONE);
                this.shop_first.setVisibility(View.VISIBLE);
                this.shop_first.setBackgroundColor(Color.TRANSPARENT);
                // The single "#" is only a placeholder for the ImageSpan, over the range 0..1.
                SpannableStringBuilder builder = new SpannableStringBuilder("#");
                // Since the outer condition requires isPOP or isCw, one of the two branches below
                // always sets the drawable.
                int imgResId = -1;
                if (this.isPOP(this.data.getType())) {
                    imgResId = R.drawable.icon_business;
                } else if (this.isCw(this.data.getType())) {
                    imgResId = R.drawable.icon_lianhecang;
                }

                ImageSpan imgSpan = new ImageSpan(this, imgResId);
                builder.setSpan(imgSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.shop_first.setText(builder);
                this.shop_first.measure(0, 0);
                int width = this.shop_first.getMeasuredWidth() + DensityUtil.dip2px(B2bApp.mInstance.getApplicationContext(), 5.0F);
                this.productdetailDetailTitle.setFirstMarginLeft(width);
                String productName = this.data.getWareInfo().getName();
                this.productdetailDetailTitle.setText(productName);
            } else if (this.data.getWareInfo().preSaleSkuInfo != null && this.data.getWareInfo().skuType == 1 && this.data.getWareInfo().activityType == 2) {
                // Presale layout: a 预售 tag before the title, the countdown box and the presale
                // panel with the activity name.
                ProductPreSaleSkuInfo mPresaleInfo = this.data.getWareInfo().preSaleSkuInfo;
                this.shop_first.setVisibility(View.VISIBLE);
                this.shop_first.setText("预售");
                this.shop_first.measure(0, 0);
                int width = this.shop_first.getMeasuredWidth() + DensityUtil.dip2px(B2bApp.mInstance.getApplicationContext(), 5.0F);
                this.productdetailDetailTitle.setFirstMarginLeft(width);
                this.productdetailDetailTitle.setText(this.data.getWareInfo().getName());
                this.productdetailDetailTitle.setHeight(this.productdetailDetailTitle.getTextHeight());
                this.productdetailDetailTitle.invalidate();
                this.time_price_lay.setVisibility(View.VISIBLE);
                this.time_price_lay.setBackgroundResource(R.drawable.detail_countdown_bg);
                this.product_detail_pre_sell.setVisibility(View.VISIBLE);
                this.pre_sale_name_lay.setVisibility(View.VISIBLE);
                this.pre_sale_name.setText(mPresaleInfo.activityName);
                // The presale label list replaces the ware labels when it has entries; otherwise
                // the ware labels are drawn again in the presale style.
                this.productdetail_layout_xianggou.removeAllViews();
                if (mPresaleInfo.labelList != null && mPresaleInfo.labelList.size() > 0) {
                    for (int i = 0; i < mPresaleInfo.labelList.size(); ++i) {
                        try {
                            if (mPresaleInfo.labelList.get(i) != null && mPresaleInfo.labelList.get(i).getText() != null) {
                                TextView tv_zyg = new TextView(this);
                                tv_zyg.setText(mPresaleInfo.labelList.get(i).getText());
                                tv_zyg.setTextSize(10.0F);
                                tv_zyg.setTextColor(-43195);
                                tv_zyg.setPadding(com.jd.newchannel.core.utils.ScreenUtils.dip2px(6.0F), com.jd.newchannel.core.utils.ScreenUtils.dip2px(1.5F), com.jd.newchannel.core.utils.ScreenUtils.dip2px(6.0F), com.jd.newchannel.core.utils.ScreenUtils.dip2px(1.5F));
                                tv_zyg.setBackgroundResource(R.drawable.red_circle_bg);
                                LinearLayout.LayoutParams custom_zyg_layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                custom_zyg_layout_params.setMargins(com.jd.newchannel.core.utils.ScreenUtils.dip2px(5.0F), 0, 0, 0);
                                this.productdetail_layout_xianggou.addView(tv_zyg, custom_zyg_layout_params);
                            }
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                } else {
                    this.productdetail_layout_xianggou.removeAllViews();
                    if (this.data.getWareInfo().getLabelLists() != null && this.data.getWareInfo().getLabelLists().size() > 0) {
                        for (int i = 0; i < this.data.getWareInfo().getLabelLists().size(); ++i) {
                            try {
                                if (this.data.getWareInfo().getLabelLists().get(i) != null && this.data.getWareInfo().getLabelLists().get(i).getText() != null) {
                                    TextView tv_zyg = new TextView(this);
                                    tv_zyg.setText(this.data.getWareInfo().getLabelLists().get(i).getText());
                                    tv_zyg.setTextSize(10.0F);
                                    tv_zyg.setTextColor(-43195);
                                    tv_zyg.setPadding(com.jd.newchannel.core.utils.ScreenUtils.dip2px(6.0F), com.jd.newchannel.core.utils.ScreenUtils.dip2px(1.5F), com.jd.newchannel.core.utils.ScreenUtils.dip2px(6.0F), com.jd.newchannel.core.utils.ScreenUtils.dip2px(1.5F));
                                    tv_zyg.setBackgroundResource(R.drawable.red_circle_bg);
                                    LinearLayout.LayoutParams custom_zyg_layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    custom_zyg_layout_params.setMargins(com.jd.newchannel.core.utils.ScreenUtils.dip2px(5.0F), 0, 0, 0);
                                    this.productdetail_layout_xianggou.addView(tv_zyg, custom_zyg_layout_params);
                                }
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        }
                    }
                }

                //已抢
                if (mPresaleInfo.presaleCount > 0) {
                    // The sold count shows only when presaleCount is above 0; its text comes from
                    // the stock tips.
                    this.pre_sale_tv_sold_num.setVisibility(View.VISIBLE);
                    this.pre_sale_tv_sold_num.setText(this.data.getWareInfo().getStockTips());
                }

                // Payment type 2 is the deposit flow: the deposit replaces the price, and the
                // balance amount and its payment window are shown. Payment type 1 is a full
                // payment with the JD price. A logged-in user gets a clickable red button in both.
                if (mPresaleInfo.paymentType == 2) {
                    this.pre_sale_front_money.setVisibility(View.VISIBLE);
                    //金额过大时隐藏已抢数量
                    try {
                        // Hides the sold count when the deposit times the count reaches 1E08.
                        // Example: deposit "50" with 2 000 000 sold gives 1E08 and hides it. A
                        // deposit that does not parse is caught and leaves the count visible.
                        if (Double.valueOf(this.data.getWareInfo().deposit) * mPresaleInfo.presaleCount >= 1E08) {
                            this.pre_sale_tv_sold_num.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                    this.time_price_txt.setText(this.data.getWareInfo().deposit);
                    this.pre_sell_balance_lay.setVisibility(View.VISIBLE);
                    this.pre_sell_balance_payment.setText(this.data.getWareInfo().balancePayment);
                    // Shows the balance window as (start-end) with month, day, hour and minute,
                    // built from the two millisecond timestamps.
                    this.pre_sell_balance_payment_time.setText("(" + DateUtils.parseDate(new Date(mPresaleInfo.balanceBeginTime), "MM月dd日 HH:mm") + "-" + DateUtils.parseDate(new Date(mPresaleInfo.balanceEndTime), "MM月dd日 HH:mm") + ")");
                    this.pre_sell_flow.setText("1.付定金-2.付尾款-3.发货");
                    this.buy.setText("支付定金");
                    if (!ClientUtils.getWJLoginHelper().isExistsA2() || !ClientUtils.getWJLoginHelper().isExistsUserInfo()) {
                        this.buy.setBackgroundColor(this.getResources().getColor(R.color.product_button_bg));
                        this.buy.setClickable(false);
                    } else {
                        this.buy.setBackgroundColor(Color.parseColor("#ff5745"));
                        this.buy.setClickable(true);
                    }
                } else if (mPresaleInfo.paymentType == 1) {
                    this.pre_sale_front_money.setVisibility(View.GONE);
                    this.time_price_txt.setText(this.data.getWareInfo().getJdPrice());
                    this.pre_sell_balance_lay.setVisibility(View.GONE);
                    this.pre_sell_flow.setText("1.付全款-2.发货");
                    this.buy.setText("立即抢购");
                    if (!ClientUtils.getWJLoginHelper().isExistsA2() || !ClientUtils.getWJLoginHelper().isExistsUserInfo()) {
                        this.buy.setBackgroundColor(this.getResources().getColor(R.color.product_button_bg));
                        this.buy.setClickable(false);
                    } else {
                        this.buy.setBackgroundColor(Color.parseColor("#ff5745"));
                        this.buy.setClickable(true);
                    }
                }

                this.pre_sell_delivery_time.setText(mPresaleInfo.deliveryText);
                // Before the presale starts, the countdown runs to the start and the button is
                // disabled. During the sale it runs to the end. After the end the countdown hides
                // and the button is disabled. These settings override the payment-type text set
                // above.
                if (mPresaleInfo.beginTime >= this.data.getCurrentTime()) {
                    long remain = mPresaleInfo.beginTime - this.data.getCurrentTime();
                    this.countdownTextView.settime("距预售开始  ", FormatUtil.getNewFormatedTime(remain));
                    this.timelefttime.start(remain);
                    this.buy.setText("预售未开始");
                    this.buy.setBackgroundColor(ContextCompat.getColor(this, R.color.product_button_bg));
                    this.buy.setClickable(false);
                } else if (mPresaleInfo.beginTime < this.data.getCurrentTime() && mPresaleInfo.endTime >= this.data.getCurrentTime()) {
                    long remain = mPresaleInfo.endTime - this.data.getCurrentTime();
                    this.countdownTextView.settime("距预售结束  ", FormatUtil.getNewFormatedTime(remain));
                    this.timelefttime.start(remain);
                } else {
                    this.countdownTextView.setVisibility(View.GONE);
                    this.buy.setText("抢购结束");
                    this.buy.setClickable(false);
                    this.buy.setBackgroundColor(ContextCompat.getColor(this, R.color.product_button_bg));
                }

                // Availability 4 disables the button with the sold-out text, and availability 0
                // disables it without changing its text. Both checks come last, so they win over
                // the time-window state.
                if (this.data.getWareInfo().getAvailable() != null && this.data.getWareInfo().getAvailable().intValue() == 4) {
                    this.buy.setBackgroundColor(this.getResources().getColor(R.color.product_button_bg));
                    this.buy.setClickable(false);
                    this.buy.setText("已卖光");
                } else if (this.data.getWareInfo().getAvailable() != null && this.data.getWareInfo().getAvailable().intValue() == 0) {
                    this.buy.setBackgroundColor(this.getResources().getColor(R.color.product_button_bg));
                    this.buy.setClickable(false);
                }
            } else {
                // Plain layout: normal price row, no tag and no countdown; an indent of 1 leaves
                // the title essentially flush.
                this.time_price_lay.setVisibility(View.GONE);
                this.jiage_lay.setVisibility(View.VISIBLE);
                this.shop_first.setVisibility(View.GONE);
                this.productdetailDetailTitle.setFirstMarginLeft(1);
                this.productdetailDetailTitle.setText(this.data.getWareInfo().getName());
                this.productdetailDetailTitle.invalidate();
                this.countdownTextView.setVisibility(View.GONE);
            }

            // The order-fair tag clears the activities list, so initActivityPageView at the end
            // finds it empty and hides the promotion section. It also hides the price report entry
            // and sets the title indent to the 订货会 tag, or to the shop icon and the tag together
            // for labelled type 2 or 3 shops.
            if ("1".equals(this.data.getWareInfo().getZgbPromotionTag())) {
                this.data.getActivities().clear();
                this.shop_first.setText("订货会");
                this.shop_first.setVisibility(View.VISIBLE);
                this.shop_first.measure(0, 0);
                int marginLeft = this.shop_first.getMeasuredWidth() + com.jd.newchannel.core.utils.ScreenUtils.dip2px(5.0F);
                if ((this.isPOP(this.data.getType()) || this.isCw(this.data.getType())) && this.data.getShopInfo() != null && !TextUtils.isEmpty(shopTypeLabelWord)) {
                    this.jiage_lay.setVisibility(View.VISIBLE);
                    this.shop_first.setBackgroundColor(Color.TRANSPARENT);
                    SpannableStringBuilder builder = new SpannableStringBuilder("#");
                    int resId = -1;
                    if (this.isPOP(this.data.getType())) {
                        resId = R.drawable.icon_business;
                    } else if (this.isCw(this.data.getType())) {
                        resId = R.drawable.icon_lianhecang;
                    }

                    ImageSpan imgSpan = new ImageSpan(this, resId);
                    builder.setSpan(imgSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    this.shop_first.setText(builder);
                    this.shop_first.measure(0, 0);
                    int shopFirstWidth = this.shop_first.getMeasuredWidth() + DensityUtil.dip2px(B2bApp.mInstance.getApplicationContext(), 5.0F);
                    this.flag_dinghuohui.setText("订货会");
                    this.flag_dinghuohui.setVisibility(View.VISIBLE);
                    this.flag_dinghuohui.measure(0, 0);
                    // With both the shop icon and the order-fair tag, the indent is the sum of
                    // both widths, each with 5 dp added. Example at density 3: 60 + 15 and 90 + 15
                    // give 180 px.
                    marginLeft = shopFirstWidth + (this.flag_dinghuohui.getMeasuredWidth() + com.jd.newchannel.core.utils.ScreenUtils.dip2px(5.0F));
                    String lianhecangProductName = this.data.getWareInfo().getName();
                    this.productdetailDetailTitle.setText(lianhecangProductName);
                }

                this.productdetailDetailTitle.setFirstMarginLeft(marginLeft);
                this.productdetail_jubao.setVisibility(View.GONE);
            }

            this.initTaskCart();
            this.priceReport = this.data.getPriceReport();
            if (!TextUtils.isEmpty(this.priceReport)) {
                this.priceReport = this.priceReport + "&sourcePrice=" + price;
            }

            this.contactTel = this.data.getContact().getContactTel();
            // Shows at most the first three coupon descriptions as single-line tags cut off with
            // an ellipsis; the whole coupon row hides when there are none.
            if (this.data.couponDescriptions != null && this.data.couponDescriptions.size() > 0) {
                this.layout_lingquan.setVisibility(View.VISIBLE);
                this.layout_quan_items.removeAllViews();

                for (int i = 0; i < this.data.couponDescriptions.size() && i < 3; ++i) {
                    TextView item_txt = new TextView(this);
                    item_txt.setText((CharSequence) this.data.couponDescriptions.get(i));
                    item_txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
                    item_txt.setTextColor(ContextCompat.getColor(this.getBaseContext(), R.color.white));
                    item_txt.setSingleLine(true);
                    item_txt.setEllipsize(TextUtils.TruncateAt.END);
                    item_txt.setPadding(100, 20, 40, 20);
                    item_txt.setBackgroundResource(R.drawable.juchi_item);
                    LinearLayout.LayoutParams tv_select_layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    tv_select_layout_params.setMargins(DeviceUtils.Dp2Px(this.getBaseContext(), 5), 0, 0, 0);
                    this.layout_quan_items.addView(item_txt, tv_select_layout_params);
                }
            } else {
                this.layout_lingquan.setVisibility(View.GONE);
            }

            // Each suit becomes one horizontal row of product images. The count text uses the
            // number of suits, and the rows replace any built by an earlier update().
            if (this.data.getSuitsProductBeanArrayList() != null && this.data.getSuitsProductBeanArrayList().size() > 0) {
                this.suit_lay.setVisibility(View.VISIBLE);
                this.suit_num_text.setText("共" + this.data.getSuitsProductBeanArrayList().size() + "款");
                this.suit_title.setText(this.data.getSuitsTitle());
                this.suit_images.removeAllViews();

                for (int m = 0; m < this.data.getSuitsProductBeanArrayList().size(); ++m) {
                    LinearLayout.LayoutParams layoutparamslinearlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(this, 50.0F));
                    LinearLayout lin = new LinearLayout(this);
                    lin.setLayoutParams(layoutparams);
                    lin.setOrientation(LinearLayout.HORIZONTAL);
                    lin.setBackgroundColor(this.getResources().getColor(R.color.grid_divider));

                    for (int j = 0; j < this.data.getSuitsProductBeanArrayList().get(m).getSkulist().size(); ++j) {
                        SuitsProductBean.SkuList skulist = this.data.getSuitsProductBeanArrayList().get(m).getSkulist().get(j);
                        View suititem_layout = LayoutInflater.from(this).inflate(R.layout.productsuititem, (ViewGroup) null);
                        ImageView suititem_img = (ImageView) suititem_layout.findViewById(R.id.suititem_img);
                        ImageView suititem_img_add = (ImageView) suititem_layout.findViewById(R.id.add_icon);
                        ImageView suititem_img_multiplication = (ImageView) suititem_layout.findViewById(R.id.suititem_img_text);
                        TextView suititem_text = (TextView) suititem_layout.findViewById(R.id.suititem_text);
                        ImageView iv_goods_nostock = (ImageView) suititem_layout.findViewById(R.id.iv_goods_nostock);
                        GoodListUtils.showGoodlistViewTips(iv_goods_nostock, skulist.getAvailable(), skulist.getOnline());
                        JDImageUtils.setViewImage(this, suititem_img, skulist.getPicUrl(), 0, 0, true);
                        layoutparams.setMargins(DensityUtil.dip2px(this, 5.0F), DensityUtil.dip2px(this, 5.0F), 0, DensityUtil.dip2px(this, 5.0F));
                        // A multiplier mark ×N appears only for quantities of 2 or more. Example:
                        // skuNum 3 shows ×3, and 1 shows nothing.
                        if (skulist.getSkuNum().intValue() < 2) {
                            suititem_img_multiplication.setVisibility(View.GONE);
                            suititem_text.setVisibility(View.GONE);
                        } else {
                            suititem_img_multiplication.setVisibility(View.VISIBLE);
                            suititem_text.setVisibility(View.VISIBLE);
                            suititem_text.setText("×" + skulist.getSkuNum());
                        }

                        // Every item except the last in a row shows a plus sign, so a three-item
                        // suit reads A + B + C.
                        if (j == this.data.getSuitsProductBeanArrayList().get(m).getSkulist().size() - 1) {
                            suititem_img_add.setVisibility(View.GONE);
                        } else {
                            suititem_img_add.setVisibility(View.VISIBLE);
                        }

                        lin.addView(suititem_layout, layoutparams);
                    }

                    layoutparamslinearlayout.setMargins(0, DensityUtil.dip2px(this, 10.0F), DensityUtil.dip2px(this, 10.0F), DensityUtil.dip2px(this, 0.0F));
                    this.suit_images.addView(lin, layoutparamslinearlayout);
                }
            } else {
                this.suit_lay.setVisibility(View.GONE);
            }

            // Draws one icon per sale count. Example: 3 gives three icons, and 0 or less hides the
            // row.
            if (this.data.getWareInfo().getSales().intValue() <= 0) {
                this.productdetail_yunbao.setVisibility(View.GONE);
            } else {
                this.productdetail_yunbao.setVisibility(View.VISIBLE);
                this.productdetail_yunbao.removeAllViews();

                for (int i = 0; i < this.data.getWareInfo().getSales().intValue(); ++i) {
                    ImageView image_bao = new ImageView(this);
                    image_bao.setImageResource(R.drawable.icon_yuanbao);
                    this.productdetail_yunbao.addView(image_bao);
                }
            }


            // Promotions are built after the order-fair step may have cleared them, and the trace
            // section is built last.
            this.initActivityPageView();
            this.initProductSourceLayout();
        }
    }

    /**
     * Shows the traceability entry and up to three quality videos. Nothing happens unless jdzs is
     * "1". The trace link shows when syurl is not empty, while the video strip needs at least
     * three videos, and only the first three are drawn.
     */
    private void initProductSourceLayout() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 374, new Class[0], Void.TYPE).isSupported && this.data != null && "1".equals(this.data.getJdzs())) {
            if (!TextUtils.isEmpty(this.data.getSyurl())) {
                this.product_source_layout.setVisibility(View.VISIBLE);
                this.product_source_layout.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 409, new Class[]{View.class}, Void.TYPE).isSupported) {
                            TrackUtil.saveNewJDClick("ProductDetail_ProductTrace", (new MaiDianJsonUtils()).put("SkuId", ProductDetailActivity.this.skuid).create(), "ProductDetail_ProductMain", "商品主页", null);
                            H5ContainerHelper.getInstance().toMWithLogin(ProductDetailActivity.this.data.getSyurl(), "", true, 1, false);
                        }
                    }
                });
            }

            if (this.data.getVideos() == null || this.data.getVideos().size() < 3) {
                return;
            }

            this.product_source_video_layout.setVisibility(View.VISIBLE);
            this.video_list_layout.removeAllViews();
            // Three thumbnails share the screen width less 36 dp, each with a height of 130/226 of
            // its width. Example: 1080 px wide at density 3 gives 972, so each is 324 × 186.
            int totalWidth = ScreenUtils.getScreenWidth(this) - com.jd.newchannel.core.utils.ScreenUtils.dip2px(36.0F);
            int partWidth = totalWidth / 3;
            int partHeight = partWidth * 130 / 226;
            int rightMargin = com.jd.newchannel.core.utils.ScreenUtils.dip2px(8.0F);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(partWidth, partHeight);
            int i = 0;

            while (i < this.data.getVideos().size() && i <= 2) {
                final ProductObject.VideoItem videoItem = this.data.getVideos().get(i);
                if (videoItem != null) {
                    View itemView = LayoutInflater.from(this).inflate(R.layout.product_source_video_item_layout, (ViewGroup) null);
                    if (i < 2) {
                        linearParams.setMargins(0, 0, rightMargin, 0);
                    }

                    ImageView videoIcon = (ImageView) itemView.findViewById(R.id.video_icon);
                    GlideUtil.loadImage(videoIcon, videoItem.thumbnail, true, DensityUtil.dip2px(this.getThisActivity(), 3.0F));
                    final int pos = i;
                    itemView.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 410, new Class[]{View.class}, Void.TYPE).isSupported) {
                                TrackUtil.saveNewJDClick("ProductDetail_QualityTrace", (new MaiDianJsonUtils()).put("PosId", pos).put("SkuId", ProductDetailActivity.this.skuid).create(), "ProductDetail_ProductMain", "商品主页", null);
                                // For any network type other than -1 and 1, a dialog warning about
                                // mobile data asks first, and only Continue starts the player. For
                                // -1 and 1 the player starts directly with the intro, the video
                                // address and the live flag.
                                if (-1 != NetworkUtils.getNetworkType(ProductDetailActivity.this.getThisActivity()) && 1 != NetworkUtils.getNetworkType(ProductDetailActivity.this.getThisActivity())) {
                                    DialogUtil.showTwoBtnDialog(ProductDetailActivity.this.getThisActivity(), false, "", "继续", "取消", "您当前处于非WiFi网络环境，继续查看会产生流量，是否继续？", new View.OnClickListener() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onClick(View v) {
                                            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 411, new Class[]{View.class}, Void.TYPE).isSupported) {
                                                VideoDataModel data = new VideoDataModel();
                                                data.startUrl = videoItem.introduce;
                                                data.videoUrl = videoItem.address;
                                                data.isAlive = "1".equals(videoItem.isalive);
                                                CommonPlayActivity.launch(data);
                                            }
                                        }
                                    }, null);
                                } else {
                                    VideoDataModel data = new VideoDataModel();
                                    data.startUrl = videoItem.introduce;
                                    data.videoUrl = videoItem.address;
                                    data.isAlive = "1".equals(videoItem.isalive);
                                    CommonPlayActivity.launch(data);
                                }

                            }
                        }
                    });
                    this.video_list_layout.addView(itemView, linearParams);
                }

                ++i;
            }

            return;
        }
    }

    /**
     * Holds the header image pager and its position text. update() calls setImage and then show();
     * page changes update the text and mCurrenIndex, which a tap on an image passes to
     * ImageActivity.
     */
    private class TopImageHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        int mImageSize = 0;
        int mCurrenIndex = 0;
        ArrayList<Image> imageList;
        TextView textView;
        ViewPager mViewPager;

        TopImageHolder(View parent) {
            this.textView = (TextView) parent.findViewById(R.id.imagenum);
            this.mViewPager = (ViewPager) parent.findViewById(R.id.image_pager);
            // Keeps two pages on each side alive on Wi-Fi and one otherwise, which limits how many
            // images load ahead.
            if (NetUtils.isWifi()) {
                this.mViewPager.setOffscreenPageLimit(2);
            } else {
                this.mViewPager.setOffscreenPageLimit(1);
            }

        }

        public void setImage(ArrayList<Image> imageList) {
            this.imageList = imageList;
        }

        /**
         * A new adapter is built on each call, so the pages and the text restart at the first
         * image. An empty or null list hides the pager but keeps its space.
         */
        void show() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 423, new Class[0], Void.TYPE).isSupported) {
                if (this.imageList != null && (this.mImageSize = this.imageList.size()) > 0) {
                    this.mViewPager.setAdapter(new ProductDetailPagerAdapter(this.imageList, ProductDetailActivity.this.getApplicationContext()));
                    this.mViewPager.setOnPageChangeListener(new ImageViewpageChangeListener(this.imageList));
                    this.showImageIndex(this.imageList);
                    this.mViewPager.setVisibility(View.VISIBLE);
                } else {
                    this.mViewPager.setVisibility(View.INVISIBLE);
                }

            }
        }

        void showImageIndex(ArrayList<Image> imageList) {
            if (!PatchProxy.proxy(new Object[]{imageList}, this, changeQuickRedirect, false, 424, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                this.textView.setText("1/" + this.mImageSize);
            }
        }

        public void changePointView(int index) {
            if (!PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 425, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                // Shows a 1-based position. Example: index 2 of 5 images shows 3/5.
                this.textView.setText(index + 1 + "/" + this.mImageSize);
            }
        }

        /**
         * 商品图片
         */
        private void loadProductPicture(List<Image> imageList, final int position, View v) {
            // Loads one image's small URL into a page and makes a tap open ImageActivity. An
            // out-of-range position is ignored. The list is copied first, so ImageActivity gets a
            // separate ArrayList.
            if (!PatchProxy.proxy(new Object[]{imageList, new Integer(position), v}, this, changeQuickRedirect, false, 426, new Class[]{List.class, Integer.TYPE, View.class}, Void.TYPE).isSupported && imageList != null && position < imageList.size()) {
                final ArrayList<Image> imageListSAVE = new ArrayList();

                for (int i = 0; i < imageList.size(); ++i) {
                    imageListSAVE.add(imageList.get(i));
                }

                Image image = imageList.get(position);
                ImageView product_detailimage = (ImageView) v.findViewById(R.id.image_item);
                LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) product_detailimage.getLayoutParams();
                // The image width uses the same factor as the height of the top area in init(), so
                // the image matches that area's height.
                layout.width = (int) (B2bApp.width * 0.5866666666666667D);

                product_detailimage.setLayoutParams(layout);
                ProgressBar loading = (ProgressBar) v.findViewById(R.id.product_image_loading_pb);
                loading.setVisibility(View.GONE);
                String smallUrl = image.getSmall();
                JDImageUtils.setViewImage(ProductDetailActivity.this, product_detailimage, smallUrl, 0, 0, true);
                // ImageActivity opens at the pager's current index, which onPageSelected keeps,
                // not at this page's own position.
                product_detailimage.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 427, new Class[]{View.class}, Void.TYPE).isSupported) {
                            Intent intent = new Intent(ProductDetailActivity.this, ImageActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("dataList", imageListSAVE);
                            bundle.putSerializable("position", TopImageHolder.this.mCurrenIndex);
                            intent.putExtras(bundle);
                            ProductDetailActivity.this.startActivity(intent);
                        }
                    }
                });
            }

        }

        /**
         * Builds each page once and keeps it. viewArray is sized from the list passed to the
         * constructor, and getCount uses that size.
         */
        public class ProductDetailPagerAdapter extends PagerAdapter {
            public static ChangeQuickRedirect changeQuickRedirect;
            private List<Image> imageList;
            private Context mcontext;
            private View[] viewArray;

            public ProductDetailPagerAdapter(List<Image> imageList, Context context) {
                this.imageList = imageList;
                this.viewArray = new View[imageList.size()];
                this.mcontext = context;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return this.viewArray.length;
            }

            @Override
            public int getItemPosition(Object object) {
                // -2 is PagerAdapter.POSITION_NONE, so on notifyDataSetChanged the pager treats
                // every page as removed.
                return -2;
            }

            /**
             * Pages are not removed from the container here; they stay attached and cached in
             * viewArray, so instantiateItem returns the same view without adding it again.
             */
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }

            @Override
            public synchronized Object instantiateItem(ViewGroup container, int position) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 430, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
                if (proxyResult.isSupported) {
                    return proxyResult.result;
                } else {
                    // The first visit to a position inflates the page, fills it through
                    // loadProductPicture, caches it and adds it to the container.
                    View v = this.viewArray[position];
                    if (v == null) {
                        try {
                            v = LayoutInflater.from(this.mcontext).inflate(R.layout.product_detail_image_new_item_last, (ViewGroup) null);
                            if (this.imageList != null && this.imageList.size() > 0) {
                                TopImageHolder.this.loadProductPicture(this.imageList, position, v);
                            }

                            this.viewArray[position] = v;
                            container.addView(v);
                        } catch (Exception e) {
                            return v;
                        }
                    }

                    return v;
                }
            }
        }

        /**
         * Tracks a slide when the selected page changes and moves the position text and
         * mCurrenIndex to the new index.
         */
        class ImageViewpageChangeListener implements ViewPager.OnPageChangeListener {
            public static ChangeQuickRedirect changeQuickRedirect;

            public ImageViewpageChangeListener(List<Image> list) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                if (!PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 428, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    if (TopImageHolder.this.mCurrenIndex != position) {
                        TrackUtils.saveNewJDClick((new ClickInterfaceParamBuilder("ProductDetail_ProductSlide", "商品主图滑动", "ProductDetail_ProductMain", "商品主页")).setSkuId(ProductDetailActivity.this.skuid));
                    }

                    this.setCurIdentification(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            private void setCurIdentification(int index) {
                // Only indexes from 0 up to the image count minus 1 are accepted. Example: with 5
                // images, 0 to 4 update the text and 5 is ignored.
                if (!PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 429, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && index >= 0 && index <= TopImageHolder.this.mImageSize && TopImageHolder.this.mImageSize != index) {
                    TopImageHolder.this.changePointView(index);
                    TopImageHolder.this.mCurrenIndex = index;
                }

            }
        }
    }


    /**
     * Parses the detail response, stores it in data and sends message 0 so update() runs through
     * handler. A null JSON object, a finishing page, missing data or any exception while parsing
     * sends -1, which shows the data error toast.
     */
    public class getProductDetailListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public getProductDetailListener() {
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse response) {
            if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 435, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                try {
                    JSONObjectProxy obj = response.getJSONObject();
                    if (obj != null && !ProductDetailActivity.this.isFinishing()) {
                        ProductObject or = new ProductObject(obj);
                        ProductDetailActivity.this.data = or.getData();
                        if (ProductDetailActivity.this.data != null) {
                            // The attribution click is recorded before the update is queued, from
                            // the same freshly parsed data.
                            ProductDetailActivity.this.saveProductJDClick();
                            ProductDetailActivity.this.handler.sendEmptyMessage(0);
                            return;
                        }
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }

                ProductDetailActivity.this.handler.sendEmptyMessage(-1);
            }

        }

        @Override
        public void onError(HttpGroup.HttpError error) {
            if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 436, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                // A network error shows the same data error toast as a response that cannot be
                // parsed.
                ProductDetailActivity.this.handler.sendEmptyMessage(-1);
            }

        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams setting) {
        }
    }

    /**
     * Handles the answer to an add or del favorite request. Parsing happens in the callback, and
     * the UI change is posted.
     */
    public class getProductFavListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public getProductFavListener() {
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse response) {
            if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 437, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                JSONObjectProxy obj = response.getJSONObject();
                if (obj != null) {
                    final ProductFavObj pdo = new ProductFavObj(obj);
                    if (!ProductDetailActivity.this.isFinishing()) {
                        ProductDetailActivity.this.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 438, new Class[0], Void.TYPE).isSupported) {
                                    // isfav flips only on success. When the request fails, the
                                    // toast and icon repeat the current state, so a failed add
                                    // shows 取消收藏 and keeps the empty heart.
                                    if (pdo.getData() != null && pdo.getData().getSuccess()) {
                                        ProductDetailActivity.this.isfav = !ProductDetailActivity.this.isfav;
                                    }

                                    if (ProductDetailActivity.this.isfav) {
                                        ToastUtils.showToast("收藏成功");
                                        ProductDetailActivity.this.img_like.setImageResource(R.drawable.ic_like_press);
                                        ProductDetailActivity.this.guanzhu_text.setText("已收藏");
                                    } else {
                                        ToastUtils.showToast("取消收藏");
                                        ProductDetailActivity.this.img_like.setImageResource(R.drawable.ic_like_normal);
                                        ProductDetailActivity.this.guanzhu_text.setText("收藏");
                                    }

                                }
                            }
                        });
                    }

                }
            }
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams setting) {
        }

        @Override
        public void onError(HttpGroup.HttpError error) {
        }
    }

    /**
     * Shared by the main buy button and the related product icons. The whole response is handled
     * in a posted task; success starts the flying dot animation, shows a toast and refreshes the
     * cart badge.
     */
    public class addCartListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public addCartListener() {
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse response) {
            if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 431, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) ProductDetailActivity.this.post(() -> {
                JSONObjectProxy obj = response.getJSONObject();
                if (obj != null) {
                    AddCart cart = new AddCart(obj);
                    if (cart.getData() != null) {
                        if (cart.getData().getSuccess()) {
                            int[] firstLocation = new int[2];
                            ProductDetailActivity.this.buy.getLocationInWindow(firstLocation);
                            int[] cartLocation = new int[2];
                            ProductDetailActivity.this.carImageView.getLocationInWindow(cartLocation);
                            // The curve runs from (0, 0) through (50, 200) to an end x of
                            // width·2/3·1/3/2 + startXPos − half the cart icon width, all
                            // whole-number steps except startXPos. Example: width 1080, startXPos
                            // 100, icon 60 px wide: 120 + 100 − 30 = 190. The horizontal span
                            // passed along is |190 − 0| = 190.
                            float[][] lingPoint = new float[][]{{0.0F, 0.0F}, {50.0F, 200.0F}, {B2bApp.width * 2 / 3 * 1 / 3 / 2 + startXPos - ImageTools.getBitmap(R.drawable.ic_detail_car_norma).getWidth() / 2, 7.0F}};
                            ParabolicAnimation.setValue(ParabolaAlgorithm.calculate(lingPoint), (int) Math.abs(lingPoint[2][0] - lingPoint[0][0]));
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(ProductDetailActivity.this.getApplicationContext(), 10.0F), DensityUtil.dip2px(ProductDetailActivity.this.getApplicationContext(), 10.0F));
                            // Rules 12 and 11 are RelativeLayout.ALIGN_PARENT_BOTTOM and
                            // ALIGN_PARENT_RIGHT, so the dot starts in the bottom right of the
                            // container.
                            layoutParams.addRule(12);
                            layoutParams.addRule(11);
                            // The dot's right margin is a third of the width minus startXPos.
                            // Example: 1080 / 3 = 360, and startXPos 100 gives 260 px.
                            layoutParams.rightMargin = (int) (B2bApp.width / 3 * 1 - startXPos);
                            ProductDetailActivity.this.buyImg.setLayoutParams(layoutParams);
                            ProductDetailActivity.this.buyImg.setVisibility(View.VISIBLE);
                            ProductDetailActivity.this.buyImg.clearAnimation();
                            ParabolicAnimation.startAnimation(ProductDetailActivity.this.buyImg, ProductDetailActivity.this.car_lay);
                            ProductDetailActivity.this.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 433, new Class[0], Void.TYPE).isSupported) {
                                        ToastUtils.showToast("商品已放入购物车");
                                    }

                                }
                            });
                            HttpUtil.getCarNum(new AddCarNumberlistener(new CartNumListener()), ProductDetailActivity.this);
                            ProductDetailActivity.this.addItemToCartSucess();
                        } else if (!TextUtils.isEmpty(cart.getData().getMessage())) {
                            ToastUtils.showToast(cart.getData().getMessage());
                        } else {
                            ToastUtils.showToast("商品无法放入购物车哦");
                        }

                    } else {
                        ToastUtils.showToast("商品无法放入购物车哦");
                    }
                } else {
                    ToastUtils.showToast("商品无法放入购物车哦");
                }
            });
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams setting) {
        }

        @Override
        public void onError(HttpGroup.HttpError error) {
            if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 432, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                ProductDetailActivity.this.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 434, new Class[0], Void.TYPE).isSupported) {
                            ToastUtils.showToast("商品无法放入购物车哦");
                        }

                    }
                });
            }

        }
    }

    /**
     * Updates the cart badge. An empty count or "0" hides it, counts above 99 show as 99+, and a
     * count that does not parse as an integer hides it. Example: "150" shows 99+ and "7" shows 7.
     */
    public class CartNumListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CartNumListener() {
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse response) {
            if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 421, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                JSONObjectProxy results = response.getJSONObject();
                if (results != null) {
                    final CarNum carNum = new CarNum(results);
                    if (carNum.getData() != null) {
                        ProductDetailActivity.this.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 422, new Class[0], Void.TYPE).isSupported) {
                                    String num = carNum.getData().getCartNum();
                                    if (!TextUtils.isEmpty(num) && !"0".equals(num)) {
                                        ProductDetailActivity.this.addcart_num.setVisibility(View.VISIBLE);

                                        try {
                                            if (Integer.parseInt(num) > 99) {
                                                num = "99+";
                                            }

                                            ProductDetailActivity.this.addcart_num.setText(num);
                                        } catch (Exception e) {
                                            ProductDetailActivity.this.addcart_num.setVisibility(View.GONE);
                                        }
                                    } else {
                                        ProductDetailActivity.this.addcart_num.setVisibility(View.GONE);
                                    }

                                }
                            }
                        });
                    }
                }

            }
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams setting) {
        }

        @Override
        public void onError(HttpGroup.HttpError error) {
        }
    }

    /**
     * Hands the related products to addOtherView on a posted task, skipped once the page is
     * finishing. An error passes null, which hides the whole section.
     */
    public class getProductQueryRelativeWaresListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public getProductQueryRelativeWaresListener() {
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse response) {
            if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 439, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                JSONObjectProxy obj = response.getJSONObject();
                if (obj != null) {
                    final QueryRelativeWares querywares = new QueryRelativeWares(obj);
                    ProductDetailActivity.this.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 441, new Class[0], Void.TYPE).isSupported) {
                                if (ProductDetailActivity.this.isFinishing()) {
                                    return;
                                }

                                ProductDetailActivity.this.addOtherView(querywares);
                            }
                        }
                    });
                }
            }

        }

        @Override
        public void onError(HttpGroup.HttpError error) {
            if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 440, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                ProductDetailActivity.this.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 442, new Class[0], Void.TYPE).isSupported) {
                            if (ProductDetailActivity.this.isFinishing()) {
                                return;
                            }

                            ProductDetailActivity.this.addOtherView((QueryRelativeWares) null);
                        }
                    }
                });
            }

        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams setting) {
        }
    }

    /**
     * Shows the server's message with a success icon when the arrival notice subscription worked.
     * Failures and empty messages show nothing.
     */
    public class getProductSkusNoticListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public getProductSkusNoticListener() {
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse response) {
            if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 443, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                JSONObjectProxy jsonObjectOfResult = response.getJSONObject();
                if (jsonObjectOfResult != null && !ProductDetailActivity.this.isFinishing()) {
                    ProductSkusNotic professional = new ProductSkusNotic(jsonObjectOfResult);
                    ProductSkusNotic.Data data = professional.getData();

                    if (data != null && data.getSuccess() && !TextUtils.isEmpty(data.getShowmsg())) {
                        Bitmap bitmap = BitmapFactory.decodeResource(ProductDetailActivity.this.getResources(), R.drawable.succed);
                        ToastUtils.showToast(data.getShowmsg(), bitmap);
                    }

                }
            }
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams setting) {
        }

        @Override
        public void onError(HttpGroup.HttpError error) {
        }
    }
}
