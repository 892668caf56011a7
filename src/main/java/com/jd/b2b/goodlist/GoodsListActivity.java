/*
 * Shows a list of goods inside a scrolling page and wires up the controls around it. Intent extras
 * choose the title bar (search box or plain title), the origin type (`fromType`) and any starting
 * category. They are also handed whole to the `GoodsListFragment` that loads the items. That
 * fragment, and the cart-count request, report back through `addGoodsHandler`; those messages
 * redraw the keyword and brand chips, fill a brand or vendor header and update the cart badge. A
 * second handler applies the results of brand subscription requests. The sort and filter bar
 * exists in two copies, one inside the scroll content and one pinned on top, and scrolling moves
 * the active binding between them. Filter and search state lives in static fields shared by every
 * instance; the first binding of the sort bar resets it.
 */
package com.jd.b2b.goodlist;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jd.b2b.R;
import com.jd.b2b.activity.SearchActivity;
import com.jd.b2b.broadcast.ActFinishBroadCastReceiver;
import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.component.maidian.PVutils;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.component.util.AllScreenUtil;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.component.util.NoDoubleClickUtils;
import com.jd.b2b.component.util.ParabolicAnimation;
import com.jd.b2b.component.util.ScreenUtils;
import com.jd.b2b.component.variable.CommonVariables;
import com.jd.b2b.component.widget.FilterDialogFragment;
import com.jd.b2b.frame.AddCarNumberlistener;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.goodlist.bean.BrandVo;
import com.jd.b2b.goodlist.bean.CwVender;
import com.jd.b2b.goodlist.utils.GoodsListScrollView;
import com.jd.b2b.modle.CarNum;
import com.jd.b2b.modle.FilterBrandObj;
import com.jd.b2b.share.ShareInfo;
import com.jd.b2b.share.ShareUtil;
import com.jd.b2b.shoppingcart.ShoppingCartActivity;
import com.jd.b2b.webview.WebViewActivity;
import com.weltetia.common.MyApplication;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表界面
 */
@SuppressLint("ClickableViewAccessibility")
public class GoodsListActivity extends MyActivity implements View.OnClickListener,
        FilterDialogFragment.FilterBrandsFinishlistener {

    /**
     * 跳转相关参数
     */
    //跳转参数key
    public static final String FROMTYPE = "from_type";
    public static final String HTTP_TYPE = "http_type";
    /**
     * Read in `initView` with `TITLE_SEACHTYPEVAL` as the default, so a bundle without this key
     * gets the search-box title bar.
     */
    public static final String TITLE_TYPE = "title_type";
    public static final String SORT_TYPE = "sortType";
    /**
     * from_type参数值
     */
    public static final int FROMHIS_TYPRVAL = 1;//历史购买
    public static final int FROMFAV_TYPEVAL = 2;//我的收藏
    public static final int FROMSEARCH_TYPEVAL = 3;//关键字搜索的商品
    public static final int FROMMENU_TYPEVAL = 4;//品类跳转的商品
    /**
     * Origins 1, 2, 5 and 7 register the close broadcast receiver in `initData`. Only origin 3
     * shows the brand header and the sort bars, and re-queries brand subscription. In `onResume`,
     * origins not matched by a branch (0, 4, 5 and 7) fall into the purchase-list page branch.
     */
    public static final int FROMACTIV_TYPEVAL = 5;//活动详情
    public static final int FROMGift_TYPEVAL = 6;//赠品
    public static final int FROMBUYLIST_TYPEVAL = 7;//常购清单
    public static final int FROM_SCAN_NO_SALE_TYPEVAL = 8;//扫描加入的商品
    /**
     * title_type参数值
     */
    public static final int TITLE_SEACHTYPEVAL = 0;//带搜索框的标题
    /**
     * With this value `initView` shows the plain title bar, uses the second back button and reads
     * an optional "title" extra.
     */
    public static final int TITLE_DEFAULTYPEVAL = 1;//默认标题
    /**
     * http_type参数值
     */
    public static final int HTTP_DEFAULTYPEVAL = 0;//默认
    public static final int HTTP_BODYTYPEVAL = 1;//http请求参为JSONbody
    /**
     * Message codes for `addGoodsHandler`. That handler is passed to `GoodsListFragment` on
     * construction. They reuse the numbers 1 to 4, but `handler` has its own switch, so they never
     * clash with the subscribe codes below.
     */
    public static final int UPDATE_SEARCH_BRAND_AND_KEYWORD = 1;
    //品牌相关
    public static final int LOAD_BRAND_ENTRANCE_INFO_SUCCESS = 2;
    public static final int LOAD_BRAND_ENTRANCE_INFO_SUCCESS_NODATA = 3;
    public static final int LOAD_CWVENDER_INFO_SUCCESS = 4;
    /**
     * Extra forwarded unchanged from this activity's intent to `SearchActivity` when the user goes
     * back to editing the search.
     */
    public static final String KEY_PARAMS_SPECIAL = "specialParams";
    //关注品牌状态查询、关注、取消关注
    private static final int SUBSCRIBE_BRAND_OPERATE_QUERY = 1;
    private static final int SUBSCRIBE_BRAND_OPERATE_SUBSCRIBE = 2;
    private static final int SUBSCRIBE_BRAND_OPERATE_UNSUBSCRIBE = 3;
    /**
     * Every method here first passes its arguments to `PatchProxy.proxy` with this field. When the
     * result reports `isSupported`, the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filter state held in static fields, so it is shared by all instances in the process and
     * outlives any one activity. `resetSearchQueryCondition` clears it when the sort bar is first
     * bound.
     */
    public static List<Integer> selectedwholelist = new ArrayList<>();
    public static List<Integer> selectedlist = new ArrayList<>();
    public static String minprice;
    public static String maxprice;
    /**
     * Static flags from the filter selection. When the fragment asks for a cleared filter,
     * `isJDServiceInstockChecked` decides the `stockFlag` value written into `fitlerMap`.
     */
    public static boolean isClickConfirmBtn = false;
    public static boolean isJDServiceInstockChecked = false;
    public static boolean isJDServicePromotionChecked = false;
    /**
     * Current search keyword. `initView` sets it from a non-empty "catelogy" extra. It is cleared
     * when the user leaves for `SearchActivity` or deletes the keyword chip.
     */
    public static String searchKeyword = "";
    /**
     * The brand chosen for the search, set only when the fragment reports both a non-empty id and
     * a non-empty name. Both back buttons and brand-chip deletion reset it to "".
     */
    public static String searchBrandId = "";
    public static String searchBrandName = "";
    public TextView titleTextView = null;
    /**
     * 品牌入口
     */
    private View brandEntrance;
    private ImageView brandIcon;
    private TextView brandName;
    private TextView brandGuide;
    private TextView brandSubscribe;
    private View layout_tags;
    private TextView tv_shangxin;
    private TextView tv_quan;
    private TextView tv_cuxiao;
    /**
     * Filter parameters sent to the fragment together with `sortType` on every re-search. It is
     * null until the filter dialog finishes or the fragment asks for a cleared filter.
     */
    private Map<String, String> fitlerMap;
    /**
     * 我页面判断是否显示tab顶部的查询布局
     */
    private GoodsListScrollView mGoodsListScrollView;
    /**
     * Container of the pinned sort bar copy (`ll_query_top`). It is visible only while the brand
     * header is off screen or absent.
     */
    private RelativeLayout queryTopLayout;

    private TextView brandFansNumTv;

    /**
     * Origin of the page from the `FROMTYPE` extra. It stays 0 when the intent has no extras, and
     * it is still 0 while `initView` runs, because `initData` reads it afterwards.
     */
    public int fromType;
    private String title;
    /**
     * Subscription state from the last server reply: 1 draws the subscribed look and 0 allows
     * subscribing. It stays null until a reply arrives, and `onClick` then ignores presses on the
     * subscribe button.
     */
    private Integer currentSubscribeBrandStatus;
    /**
     * 查询相关
     */
    private View ll_query_mid;
    private View ll_query_top;
    private TextView tv_all;
    private TextView tv_sold_count;
    private TextView tv_price;
    private TextView tv_filter;
    public TextView search_tips;
    /**
     * Handed to `FilterDialogFragment`. Just before the dialog opens, it receives the fragment's
     * `promotionSearchFlag`.
     */
    public FilterBrandObj fitlerBrandObj;
    /**
     * 筛选过滤相关
     */
    private PopupWindow mFilterpopwindow;
    /**
     * Non-null only for the origins that register it in `initData`, which is why `onDestroy`
     * checks it before unregistering.
     */
    private ActFinishBroadCastReceiver receiver = null;
    /**
     * 滑动到顶部搜索框
     */
    private View layout_search_titlebar;
    private View layout_title_titlebar;
    private HorizontalScrollView searchTipsHorizontalScroll;
    private ImageView mSearchIcon;
    private TextView tvGoodsNums;
    private LinearLayout searchTipsContainer;
    /**
     * 全局缓存的当前操作的品牌
     */
    private BrandVo currentBrandVo;
    private CwVender cwVender;
    private ImageView ibTitleModelBack;
    private RelativeLayout rlShare;
    View main;
    /**
     * Sort code sent to the fragment: 1 overall, 5 sold count, 2 price with the up arrow, 3 price
     * with the down arrow.
     */
    private int sortType = 1;
    /**
     * True until the first tap on any sort-bar tab. While true, binding a sort bar resets the
     * shared filter state and highlights `tv_all`.
     */
    private boolean isFirstInit = true;
    /**
     * Id of the last tapped sort tab, not counting the filter tab. It stays -1 until a sort tab is
     * tapped.
     */
    private int mLastClickId = -1;
    private ShareInfo _shareInfo;
    private FragmentTransaction fragmentTransaction;
    private GoodsListFragment goodListFragment;
    /**
     * Applies brand subscription results that `subscribeBrand` posts, using the operation code as
     * `msg.what`.
     */
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3856, new Class[]{Message.class}, Void.TYPE)
                    .isSupported) {
                switch (msg.what) {
                    case SUBSCRIBE_BRAND_OPERATE_QUERY:
                    case SUBSCRIBE_BRAND_OPERATE_SUBSCRIBE:
                        // Status 1 draws the subscribed button, and a tap on it opens the brand
                        // page. Any other status, including null, draws the subscribe button and
                        // routes taps to this activity's `onClick`.
                        if (currentSubscribeBrandStatus != null && currentSubscribeBrandStatus == 1) {
                            brandSubscribe.setVisibility(View.VISIBLE);
                            brandSubscribe.setText("已关注");
                            brandSubscribe.setBackgroundResource(R.drawable.shape_brand_entrance_subscribed);
                            brandSubscribe.setTextColor(getResources().getColor(R.color.weaken_textcolor));
                            brandSubscribe.setOnClickListener(new View.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(View v) {
                                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3857, new Class[]{View.class},
                                            Void.TYPE).isSupported) {
                                        jumpToBrandPage();
                                    }
                                }
                            });
                        } else {
                            brandSubscribe.setVisibility(View.VISIBLE);
                            brandSubscribe.setText("关注");
                            brandSubscribe.setBackgroundResource(R.drawable.shape_brand_entrance_subscribe);
                            brandSubscribe.setTextColor(getResources().getColor(R.color.white));
                            // The activity's `onClick` reaches its `brand_subscribe` case here,
                            // which subscribes only when the status is 0.
                            brandSubscribe.setOnClickListener(GoodsListActivity.this);
                        }
                        // The reply may have changed `fansNum`, so the fans count is redrawn after
                        // every query or subscribe result.
                        setBrandFansNum(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }
    };
    /**
     * Receives messages from the fragment (chip changes, header data, add-to-cart animation) and
     * from `CartNumListener` (cart count, code 129).
     */
    private Handler addGoodsHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3858, new Class[]{Message.class}, Void.TYPE)
                    .isSupported) {
                super.handleMessage(msg);
                Bundle datas;

                switch (msg.what) {
                    // The fragment reports a brand or keyword change in a Bundle with the keys
                    // "searchBrandName", "searchBrandId" and "isclear".
                    case UPDATE_SEARCH_BRAND_AND_KEYWORD:
                        datas = msg.getData();
                        String searchBrandName = datas.getString("searchBrandName");
                        String searchBrandId = datas.getString("searchBrandId");

                        boolean clearBrandAndKeyword = datas.getBoolean("isclear", false);
                        // "isclear" replaces `fitlerMap` with the keyword only: empty brand and
                        // price bounds, and `stockFlag` taken from the static checkbox flag. For
                        // example, with `isJDServiceInstockChecked` true the map gets `stockFlag`
                        // "1".
                        if (clearBrandAndKeyword) {
                            fitlerMap = new HashMap<String, String>();
                            fitlerMap.put("keyWord", searchKeyword);
                            fitlerMap.put("brandIds", "");
                            fitlerMap.put("brandName", "");
                            if (isJDServiceInstockChecked) {
                                fitlerMap.put("stockFlag", "1");
                            } else {
                                fitlerMap.put("stockFlag", "0");
                            }
                            fitlerMap.put("priceMin", "");
                            fitlerMap.put("priceMax", "");
                        }
                        // The brand is stored only when both name and id are non-empty. Otherwise
                        // the chips are redrawn from the keyword alone, or from the category extra
                        // if there is no keyword.
                        if (searchBrandName != null && searchBrandName.length() > 0 &&
                                searchBrandId != null && searchBrandId.length() > 0) {
                            GoodsListActivity.searchBrandId = searchBrandId;
                            GoodsListActivity.searchBrandName = searchBrandName;
                            redrawSearchWords(searchBrandName, searchBrandId);
                        } else {
                            redrawSearchWords(null, null);
                        }
                        // Once chips are drawn, the placeholder hint and the search icon in the
                        // title bar are hidden.
                        mSearchIcon.setVisibility(View.GONE);
                        search_tips.setVisibility(View.GONE);
                        break;
                    case LOAD_BRAND_ENTRANCE_INFO_SUCCESS:
                        // The load reply can arrive after `finish()`. Skipping it then avoids
                        // updating views of a closing page.
                        if (isFinishing()) {
                            break;
                        }
                        datas = msg.getData();
                        if (datas != null) {
                            BrandVo brandVo = (BrandVo) datas.getSerializable("brandVo");
                            currentBrandVo = brandVo;
                            cwVender = null;
                            // Only the search origin shows the subscribe control, so only that
                            // origin asks for the subscription status.
                            if (fromType == FROMSEARCH_TYPEVAL) {
                                if (currentBrandVo != null && currentBrandVo.getBrandUid() != null) {
                                    subscribeBrand(currentBrandVo.getBrandUid(), SUBSCRIBE_BRAND_OPERATE_QUERY);
                                }
                            }
                            if (brandVo.getBrandLogo() != null && brandVo.getBrandLogo().length() > 0) {
                                Glide.with(MyApplication.getInstance()).load(brandVo.getBrandLogo()).into(brandIcon);
                            }
                            brandName.setText(brandVo.getBrandName());
                            brandGuide.setText(brandVo.getBrandDes());

                            brandGuide.setVisibility(View.VISIBLE);

                            // The tag row belongs to vendor headers, so a brand header always
                            // hides it.
                            layout_tags.setVisibility(View.GONE);
                            setBrandFansNum(View.VISIBLE);
                            if (fromType == FROMSEARCH_TYPEVAL) {
                                brandEntrance.setVisibility(View.VISIBLE);
                                // After the user has used the sort bar, a new header scrolls the
                                // page back to the top if more content lies below, so the header
                                // is seen.
                                if (mGoodsListScrollView != null && !isFirstInit
                                        && mGoodsListScrollView.canScrollVertically(1)) {
                                    mGoodsListScrollView.fullScroll(View.FOCUS_UP);
                                }
                                // When the page is at its top, the header pushes the sort bar
                                // down. The pinned copy is hidden and the controls are bound again
                                // to the copy inside the content.
                                if (mGoodsListScrollView != null
                                        && !mGoodsListScrollView.canScrollVertically(-1)
                                        && queryTopLayout != null) {
                                    queryTopLayout.setVisibility(View.GONE);
                                    initSearchQuery(ll_query_mid, isFirstInit);
                                }
                            } else {
                                brandEntrance.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case LOAD_BRAND_ENTRANCE_INFO_SUCCESS_NODATA:
                        if (brandEntrance != null) {
                            brandEntrance.setVisibility(View.GONE);
                        }
                        break;

                    // A vendor header replaces the brand header. The subscribe button, guide text
                    // and fans count are hidden, and the icon falls back to a default until Glide
                    // loads the vendor icon.
                    case LOAD_CWVENDER_INFO_SUCCESS:
                        if (isFinishing()) {
                            break;
                        }
                        datas = msg.getData();
                        if (datas != null) {
                            cwVender = (CwVender) datas.getSerializable("cwVender");
                            currentBrandVo = null;
                            brandIcon.setImageResource(R.drawable.icon_default_1);
                            if (!TextUtils.isEmpty(cwVender.iconUrl)) {
                                Glide.with(MyApplication.getInstance()).load(cwVender.iconUrl).placeholder(R.drawable.icon_default_1)
                                        .into(brandIcon);
                            }
                            brandName.setText(cwVender.shopName);
                            brandSubscribe.setVisibility(View.GONE);

                            brandGuide.setVisibility(View.GONE);

                            setBrandFansNum(View.GONE);
                            // The tag row is hidden first, and each true flag shows it again with
                            // its own tag. The row stays visible only if at least one flag is
                            // true. Example: `isCoupons` false, `isNew` true, `isPromotion` false
                            // shows the row with only the `tv_shangxin` tag.
                            layout_tags.setVisibility(View.GONE);
                            if (cwVender.isCoupons) {
                                layout_tags.setVisibility(View.VISIBLE);
                                tv_quan.setVisibility(View.VISIBLE);
                            } else {
                                tv_quan.setVisibility(View.GONE);
                            }
                            if (cwVender.isNew) {
                                layout_tags.setVisibility(View.VISIBLE);
                                tv_shangxin.setVisibility(View.VISIBLE);
                            } else {
                                tv_shangxin.setVisibility(View.GONE);
                            }
                            if (cwVender.isPromotion) {
                                layout_tags.setVisibility(View.VISIBLE);
                                tv_cuxiao.setVisibility(View.VISIBLE);
                            } else {
                                tv_cuxiao.setVisibility(View.GONE);
                            }
                            // Same rule as for brands: only the search origin shows the header,
                            // and the scroll and sort-bar adjustment is repeated here.
                            if (fromType == FROMSEARCH_TYPEVAL) {
                                brandEntrance.setVisibility(View.VISIBLE);
                                if (mGoodsListScrollView != null && !isFirstInit
                                        && mGoodsListScrollView.canScrollVertically(1)) {
                                    mGoodsListScrollView.fullScroll(View.FOCUS_UP);
                                }
                                if (mGoodsListScrollView != null
                                        && !mGoodsListScrollView.canScrollVertically(-1)
                                        && queryTopLayout != null) {
                                    queryTopLayout.setVisibility(View.GONE);
                                    initSearchQuery(ll_query_mid, isFirstInit);
                                }
                            } else {
                                brandEntrance.setVisibility(View.GONE);
                            }
                        }
                        break;
                    // Animates a round marker from the point given in "x_loc"/"y_loc" to the cart
                    // view. Nothing happens when the cart view is not shown.
                    case 122:
                        if (getIsShowShoppingCartView()) {
                            final ImageView propBmp = (ImageView) LayoutInflater.from(getApplicationContext()).inflate
                                    (R.layout.round_buy_layout, null);
                            int[] start_location = new int[2];
                            start_location[0] = msg.getData().getInt("x_loc");
                            start_location[1] = msg.getData().getInt("y_loc");
                            ParabolicAnimation.startAnim(GoodsListActivity.this, propBmp, getCartView(), start_location);
                        }
                        break;
                    // Cart count from `CartNumListener` in `arg1`. The subscribe button is also
                    // set here: visible under a brand header, hidden under a vendor header, and
                    // untouched when there is no header.
                    case 129:
                        if (currentBrandVo != null) {
                            brandSubscribe.setVisibility(View.VISIBLE);
                        } else if (cwVender != null) {
                            brandSubscribe.setVisibility(View.GONE);
                        }

                        setShoppingCartNum(msg.arg1);
                        break;
                }
            }
        }
    };

    /**
     * 重新绘制搜索的词
     */
    public void redrawSearchWords(String searchBrandName, String searchBrandId) {
        if (!PatchProxy.proxy(new Object[]{searchBrandName, searchBrandId}, this, changeQuickRedirect, false, 3836, new Class[]{String.class, String.class}, Void.TYPE)
                .isSupported) {
            View v = null;
            // Cleared first, so repeated redraws replace the chips rather than append to them.
            searchTipsContainer.removeAllViews();
            if (searchKeyword != null && searchKeyword.length() > 0) {
                if (searchBrandName != null && searchBrandName.length() > 0
                        && searchBrandId != null && searchBrandId.length() > 0) {
                    v = getSearchBrandItem(searchKeyword, false, true);
                    searchTipsContainer.addView(v);
                    v = getSearchBrandItem(searchBrandName, true, true);
                    String searchBrandIdAndNames = searchBrandId + ":" + searchBrandName;
                    // The "id:name" tag marks a brand chip. The chip click handler uses it to tell
                    // brand deletion from keyword deletion.
                    v.setTag(searchBrandIdAndNames);
                    searchTipsContainer.addView(v);
                } else {
                    v = getSearchBrandItem(searchKeyword, false, false);
                    searchTipsContainer.addView(v);
                }
            } else {
                if (searchBrandName != null && searchBrandName.length() > 0
                        && searchBrandId != null && searchBrandId.length() > 0) {
                    v = getSearchBrandItem(searchBrandName, false, false);
                    String searchBrandIdAndNames = searchBrandId + ":" + searchBrandName;
                    v.setTag(searchBrandIdAndNames);
                    searchTipsContainer.addView(v);
                } else {
                    Intent intent = getIntent();
                    if (intent != null) {
                        Bundle bundle = intent.getExtras();
                        if (bundle != null) {
                            String catelogy = bundle.getString("catelogy", "");
                            if (catelogy != null && catelogy.length() > 0) {
                                v = getSearchBrandItem(catelogy, false, false);
                                searchTipsContainer.addView(v);
                            }
                        }
                    }
                }
            }
            // Posted so the scroll runs after the new chips are laid out. This keeps the last chip
            // in view at the right edge.
            searchTipsHorizontalScroll.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3859, new Class[0], Void.TYPE).isSupported) {
                        searchTipsHorizontalScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3837, new Class[]{Bundle.class}, Void.TYPE)
                .isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_goodslist);
            init();
            setShowShoppingCartView(true);
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3838, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            String pageId = "";
            String specialJson = "";

            if (fromType == FROM_SCAN_NO_SALE_TYPEVAL) {
                pageId = "0069";
            } else if (fromType == FROMHIS_TYPRVAL) {
                //我的-采购清单-历史购买
                pageId = "0010";
                TrackUtil.saveNewJDPV("MyZGB_History");
            } else if (fromType == FROMFAV_TYPEVAL) {
                //我的-采购清单-收藏
                pageId = "0009";
                TrackUtil.saveNewJDPV("MyZGB_ProductFollow");
            } else if (fromType == FROMSEARCH_TYPEVAL) {
                ll_query_mid.setVisibility(View.VISIBLE);
                ll_query_top.setVisibility(View.VISIBLE);

                pageId = "0023";
                Intent intent = getIntent();
                if (intent != null) {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        String from_page = bundle.getString("from_page", "");
                        //商品列表
                        specialJson = "{\"Keyword\":" + org.json.JSONObject.quote(searchKeyword) + "}";
                        // A "from_page" value of "1" records the page view under a different page
                        // name than the default search result page.
                        if ("1".equals(from_page)) {
                            TrackUtil.saveNewJDPV("VIP_SearchResult", specialJson, null
                                    , "", "", "");
                        } else {
                            //首页-搜索列表页
                            TrackUtil.saveNewJDPV("Search_SearchResult", specialJson, null
                                    , "", "", "");
                        }
                    }
                }
            } else if (fromType == FROMGift_TYPEVAL) {
                //赠品使用私有的pageid
                pageId = "0032";
            } else {
                //我的-采购清单-常购清单
                pageId = "0003";
                TrackUtil.saveNewJDPV("MyZGB_PurchaseList");
            }
            PVutils.savePV(pageId);
            TrackUtil.saveJDPV(pageId);

            // The count comes back through `CartNumListener`, which posts message 129 to
            // `addGoodsHandler`.
            if (JdAuthConfig.isHasBpin()) {
                // 购物车数量
                HttpUtil.getCarNum(new AddCarNumberlistener(new CartNumListener()), this);
            }
            if (fromType == FROMSEARCH_TYPEVAL) {
                if (currentBrandVo != null && currentBrandVo.getBrandUid() != null) {
                    subscribeBrand(currentBrandVo.getBrandUid(), SUBSCRIBE_BRAND_OPERATE_QUERY);
                }
            }
        }
    }

    /**
     * Records a search page view with keyword, page number and result flag, only for the search
     * origin. Any exception while building or sending it is caught and ignored.
     */
    public void saveJDSeach(String page_num, String kwd_result_flag, String kwd) {
        if (!PatchProxy.proxy(new Object[]{page_num, kwd_result_flag, kwd}, this, changeQuickRedirect, false, 3839, new Class[]{String.class, String.class, String.class}, Void.TYPE)
                .isSupported) {
            try {
                if (fromType == FROMSEARCH_TYPEVAL) {
                    HashMap<String, String> hashmap = new HashMap<>();
                    hashmap.put("kwd", kwd);
                    hashmap.put("refer_kwd", "");
                    hashmap.put("page_num", page_num);
                    hashmap.put("refer_page_num", "");
                    hashmap.put("kwd_result_flag", kwd_result_flag);
                    TrackUtil.saveJDPV("0023", "", hashmap);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * `initView` runs before `initData`. So the "title" extra is already read when
     * `passConditionsToFragment` copies it into the fragment's arguments, while `fromType` is
     * still 0 during `initView`.
     */
    private void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3840, new Class[0], Void.TYPE).isSupported) {
            initView();
            initData();
            setShowLoginButton(true);
        }
    }

    private void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3841, new Class[0], Void.TYPE).isSupported) {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Without the extra, `fromType` keeps its default 0, which `onResume` treats as
                // the purchase-list page.
                fromType = bundle.getInt(FROMTYPE, 0);
            }
            if (fromType == FROMHIS_TYPRVAL || fromType == FROMFAV_TYPEVAL || fromType == FROMBUYLIST_TYPEVAL ||
                    fromType == FROMACTIV_TYPEVAL) {
                // The flag is set for these origins and cleared again in `onDestroy`.
                CommonVariables.CLOSE_LAST_ACTIVITY = true;
                registerReceiver();
            }
            passConditionsToFragment();
        }
    }

    /**
     * Looks up the header, sort-bar, chip and title-bar views. It sizes the title area for the
     * device and picks the title bar from `TITLE_TYPE`. It also seeds the first chip from
     * "catelogy" and installs the scroll listener that switches the sort bar between its two
     * copies.
     */
    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3842, new Class[0], Void.TYPE).isSupported) {
            brandEntrance = findViewById(R.id.brand_page);
            brandEntrance.setOnClickListener(this);
            brandIcon = (ImageView) findViewById(R.id.brand_icon);
            brandName = (TextView) findViewById(R.id.brand_name);
            brandGuide = (TextView) findViewById(R.id.brand_guide);
            brandSubscribe = (TextView) findViewById(R.id.brand_subscribe);
            brandFansNumTv = (TextView) findViewById(R.id.brand_fans_num);
            ll_query_mid = findViewById(R.id.ll_query_mid);
            ll_query_top = findViewById(R.id.ll_query_top);
            layout_tags = findViewById(R.id.layout_tags);
            tv_shangxin = (TextView) findViewById(R.id.tv_shangxin);
            tv_quan = (TextView) findViewById(R.id.tv_quan);
            tv_cuxiao = (TextView) findViewById(R.id.tv_cuxiao);

            // First binding: `isFirstInit` is true, so the shared static filter state is cleared
            // and `tv_all` is highlighted.
            initSearchQuery(ll_query_mid, isFirstInit);
            searchTipsHorizontalScroll = (HorizontalScrollView) findViewById(R.id.search_tips_horizontal_scroll);
            searchTipsHorizontalScroll.setVisibility(View.VISIBLE);
            searchTipsContainer = (LinearLayout) findViewById(R.id.search_tips_container);

            main = findViewById(R.id.main);
            layout_search_titlebar = findViewById(R.id.layout_titlebar_model);
            layout_title_titlebar = findViewById(R.id.layout_title_titlebar_list);
            ibTitleModelBack = (ImageView) findViewById(R.id.ib_title_model_back);
            RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.top_layout_list);

            RelativeLayout titleRL = (RelativeLayout) findViewById(R.id.layout_title_titlebar_list);
            // On all-screen devices the title bar takes a taller height from resources.
            if (titleRL != null && AllScreenUtil.isAllScreenDevice(this)) {
                titleRL.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.all_screen_title_bar_height);
            }

            search_tips = (TextView) findViewById(R.id.search_tips);
            mSearchIcon = (ImageView) findViewById(R.id.search_title_icon);
            search_tips.setVisibility(View.GONE);
            mSearchIcon.setVisibility(View.GONE);

            // From API 19 the top spacer is made exactly as tall as the status bar. On older
            // versions the title bar becomes 64dp minus the status bar height. Example: at density
            // 3, 64dp is 192px, and with a 72px status bar the title bar gets 120px.
            if (topLayout != null) {
                int height = ScreenUtils.getStatusHeight(this);
                if (Build.VERSION.SDK_INT >= 19) {
                    android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, height);
                    topLayout.setLayoutParams(lp);
                } else {
                    if (titleRL != null) {
                        titleRL.getLayoutParams().height = DensityUtil.dip2px(this, 64) - height;
                    }
                }
            }
            Intent intent = getIntent();
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String catelogy;
                    int type = bundle.getInt(TITLE_TYPE, TITLE_SEACHTYPEVAL);
                    if (type == TITLE_SEACHTYPEVAL) {
                        layout_search_titlebar.setVisibility(View.VISIBLE);
                        layout_title_titlebar.setVisibility(View.GONE);
                        // Each title type uses a different back button. Without extras,
                        // `ibTitleModelBack` keeps the search-bar button found earlier.
                        ibTitleModelBack = (ImageView) findViewById(R.id.ib_title_model_back);
                    } else if (type == TITLE_DEFAULTYPEVAL) {
                        layout_search_titlebar.setVisibility(View.GONE);
                        layout_title_titlebar.setVisibility(View.VISIBLE);
                        ibTitleModelBack = (ImageView) findViewById(R.id.ib_title_model_back1);
                        title = bundle.getString("title", "");
                        if (!TextUtils.isEmpty(title)) {
                            titleTextView = (TextView) findViewById(R.id.tv_title_model_text);
                            titleTextView.setText(title);
                        }
                    }
                    // A category becomes the keyword and the first chip. Without one, the
                    // placeholder hint and the search icon are shown instead.
                    catelogy = bundle.getString("catelogy", "");
                    if (!TextUtils.isEmpty(catelogy)) {
                        searchKeyword = catelogy;
                        View v = getSearchBrandItem(catelogy, false, false);
                        searchTipsContainer.addView(v);
                    } else {
                        search_tips.setVisibility(View.VISIBLE);
                        mSearchIcon.setVisibility(View.VISIBLE);
                    }
                }
            }

            tvGoodsNums = (TextView) findViewById(R.id.tv_goods_nums);

            findViewById(R.id.search_button).setOnClickListener(this);
            ibTitleModelBack.setOnClickListener(this);
            searchTipsContainer.setOnClickListener(this);

            mGoodsListScrollView = (GoodsListScrollView) findViewById(R.id.goods_list_scroll_view);
            mGoodsListScrollView.getChildAt(0);
            queryTopLayout = (RelativeLayout) findViewById(R.id.ll_query_top_layout);
            // Chooses the live sort bar. The header counts as on screen when it is not GONE and
            // either is INVISIBLE or the scroll offset is under 80dp; then the in-content copy is
            // used. Otherwise the pinned copy is shown. Example: visible header, y = 300px, 80dp =
            // 240px at density 3, so the pinned copy is bound. Each switch binds the controls
            // again, so the highlight follows.
            mGoodsListScrollView.setScrollViewListener(new GoodsListScrollView.ScrollViewListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onScrollChanged(GoodsListScrollView scrollView, int x, int y, int oldx, int oldy) {
                    if (!PatchProxy.proxy(new Object[]{scrollView, new Integer(x), new Integer(y), new Integer(oldx),
                            new Integer(oldy)}, this, changeQuickRedirect, false, 3860, new Class[]{GoodsListScrollView.class,
                            Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)
                            .isSupported) {
                        if (brandEntrance.getVisibility() != View.GONE && (brandEntrance.getVisibility() != View.VISIBLE ||
                                (y < (com.jd.newchannel.core.utils.ScreenUtils.dip2px(80))))) {
                            // 品牌入口存在且未滑出，隐藏顶部的查询布局
                            if (queryTopLayout.getVisibility() != View.GONE) {
                                queryTopLayout.setVisibility(View.GONE);
                                initSearchQuery(ll_query_mid, isFirstInit);
                            }
                        } else {
                            // 品牌入口不存在或已滑出，显示顶部的查询布局
                            if (queryTopLayout.getVisibility() != View.VISIBLE) {
                                queryTopLayout.setVisibility(View.VISIBLE);
                                initSearchQuery(ll_query_top, isFirstInit);
                            }
                        }
                    }
                }

                @Override
                public void onBottom() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3861, new Class[0],
                            Void.TYPE).isSupported) {
                        // Reaching the bottom of the scroll view asks the fragment for the next
                        // page.
                        goodListFragment.startLoadMore();
                    }
                }

            });
            mGoodsListScrollView.setOnTouchListener(new View.OnTouchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves touch handling to the scroll view itself.
                    return false;
                }
            });
            // The listener attached to the cart layout records a tracking click for the favourites
            // and buy-list origins. It reads `fromType` at click time, after `initData` has set
            // it.
            View shoppingCartView = getShoppingCartView();
            if (shoppingCartView != null) {
                View goCartPageLayout = shoppingCartView.findViewById(R.id.layout_shoppingcart);
                if (goCartPageLayout != null) {
                    goCartPageLayout.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3862, new Class[]{View.class},
                                    Void.TYPE).isSupported) {
                                if (fromType == GoodsListActivity.FROMFAV_TYPEVAL) {
                                    // 我的收藏 底部购物车ICON点击量
                                    TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("MyZGB_ProductFollow_BottomCartIcon", "底部购物车ICON",
                                            "MyZGB_ProductFollow", "我的收藏"));
                                } else if (fromType == GoodsListActivity.FROMBUYLIST_TYPEVAL) {
                                    // 常购清单 底部购物车ICON点击量
                                    TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("PurchaseList_BottomCartIcon", "底部购物车ICON",
                                            "MyZGB_PurchaseList", "常购清单页"));
                                }
                            }
                        }
                    });
                }
            }

        }
    }

    /**
     * Inflates one chip. `showBlankSpace` shows the spacer view. `showDelete` swaps the background
     * and appends " ×". Tapping the only chip reopens the search page for editing. When there are
     * several chips, tapping one deletes that keyword or brand and re-searches.
     */
    private View getSearchBrandItem(String name, boolean showBlankSpace, boolean showDelete) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{name, new Byte(showBlankSpace ? (byte) 1 : (byte) 0), new Byte(showDelete ? (byte) 1
                : (byte) 0)}, this, changeQuickRedirect, false, 3843, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        View v = LayoutInflater.from(this).inflate(R.layout.search_brand_item, null);
        TextView tv = (TextView) v.findViewById(R.id.search_brand_name);
        View viewBlankSpace = v.findViewById(R.id.blank_space);
        if (showBlankSpace) {
            viewBlankSpace.setVisibility(View.VISIBLE);
        } else {
            viewBlankSpace.setVisibility(View.GONE);
        }
        if (showDelete) {
            tv.setBackground(this.getResources().getDrawable(R.drawable.shape_search_tip_bg));
            tv.setText(name + " \u00d7");
        } else {
            tv.setBackgroundColor(getResources().getColor(R.color.all_bg));
            tv.setText(name);
        }
        v.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3863, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // A single chip means nothing can be removed, so the current keyword and brand
                    // name are joined with a space as "newKeyword" for the search page. Example:
                    // "milk" and "Acme" give "milk Acme".
                    if (searchTipsContainer.getChildCount() == 1) {
                        //点击单个搜索字符串，打开搜索页重新编辑搜索字符串
                        Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
                        intent.putExtra("from", "GoodsListActivity");
                        intent.putExtra(KEY_PARAMS_SPECIAL, getIntent().getStringExtra(KEY_PARAMS_SPECIAL));
                        StringBuilder newKeywordSb = new StringBuilder("");
                        if (searchKeyword != null && searchKeyword.length() > 0) {
                            newKeywordSb.append(searchKeyword);
                        }
                        if (searchBrandName != null && searchBrandName.length() > 0) {
                            if (newKeywordSb.length() > 0) {
                                newKeywordSb.append(" ");
                            }
                            newKeywordSb.append(searchBrandName);
                        }
                        if (newKeywordSb.length() > 0) {
                            intent.putExtra("newKeyword", newKeywordSb.toString());
                        }
                        // Keyword and brand name are cleared before leaving, so the next list
                        // starts without them. The brand id is not reset here.
                        searchKeyword = "";
                        searchBrandName = "";
                        // `FLAG_ACTIVITY_CLEAR_TOP` plus `finish()` return to `SearchActivity`
                        // instead of stacking a new list on top.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        GoodsListActivity.this.finish();
                    } else {
                        //搜索完毕（字符串超过一个，点击字符串进行删除）
                        //点击标记[品牌]的搜索字符串，执行删除品牌操作
                        Object tag = v.getTag();
                        // Only brand chips carry a tag, so a tag means the brand part of the
                        // search is being removed.
                        if (tag != null) {
                            //点击筛选品牌，打点
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("v21", searchBrandName);
                            TrackUtil.saveJDClick("zgb_201705101|82", map);
                            // The static brand fields are cleared here. The two declarations below
                            // shadow them for the rest of this block, so the split fills only the
                            // locals.
                            searchBrandName = "";
                            searchBrandId = "";
                            String searchBrandId = "";
                            String searchBrandName = "";
                            String[] brandIdAndName = tag.toString().split(":");
                            // The tag is used only when it splits into exactly two parts. Example:
                            // "12:Acme" gives id "12" and name "Acme", while "12:A:B" gives three
                            // parts and leaves both empty.
                            if (brandIdAndName.length == 2) {
                                searchBrandId = brandIdAndName[0];
                                searchBrandName = brandIdAndName[1];
                            }
                            goodListFragment.searchBrandWithKeyword(searchBrandId, searchBrandName, GoodsListFragment.SEARCH_BRAND_ID_DELETE);
                            // With the brand removed, only the keyword chip is drawn again.
                            redrawSearchWords(null, null);
                        } else {
                            //点击标记[关键字]的搜索字符串，执行删除关键字操作
                            searchKeyword = "";
                            goodListFragment.searchBrandWithKeyword(null, null, GoodsListFragment.SEARCH_KEYWORD_DELETE);
                            redrawSearchWords(searchBrandName, searchBrandId);
                        }
                    }
                }
            }
        });
        return v;
    }

    /**
     * Clears the static filter selections shared by all instances. It is called only when a sort
     * bar is bound while `isFirstInit` is true.
     */
    private void resetSearchQueryCondition() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3844, new Class[0], Void.TYPE).isSupported) {
            selectedwholelist.clear();
            selectedlist.clear();
            minprice = "";
            maxprice = "";
            isClickConfirmBtn = false;
            isJDServiceInstockChecked = false;
            isJDServicePromotionChecked = false;
        }
    }

    /**
     * Any tab tap ends the first-init state. Taps on the filter tab do not change `mLastClickId`,
     * so the highlight stays on the last sort tab.
     */
    private void hasClick(int viewId) {
        isFirstInit = false;
        if (viewId != R.id.tv_filter) {
            mLastClickId = viewId;
        }
    }

    /**
     * Points the four tab fields at the views inside the given copy and gives them one shared
     * listener. Since the fields are replaced on each call, colour and arrow updates reach only
     * the copy bound most recently.
     */
    private void initSearchQuery(View ll_query, boolean isFirstInit) {
        if (!PatchProxy.proxy(new Object[]{ll_query, new Byte(isFirstInit ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 3845, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            tv_all = (TextView) ll_query.findViewById(R.id.tv_all);
            tv_sold_count = (TextView) ll_query.findViewById(R.id.tv_sold_count);
            tv_price = (TextView) ll_query.findViewById(R.id.tv_price);
            tv_filter = (TextView) ll_query.findViewById(R.id.tv_filter);

            View.OnClickListener onClickListener = new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3864, new Class[]{View.class},
                            Void.TYPE).isSupported) {
                        hasClick(v.getId());
                        TextView view = (TextView) v;
                        switch (v.getId()) {
                            // This branch handles `tv_all`. Tapping the tab that is already active
                            // sends no request.
                            default:
                                if (sortType != 1) {
                                    sortType = 1;
                                    goodListFragment.searchWithNewParam(sortType, fitlerMap);
                                    setSearchQueryTextColor(view);
                                    TrackUtil.saveNewJDClick("SearchResult_SortByOverall",
                                            "", "Search_SearchResult", "搜索结果页", null);
                                }
                                break;
                            case R.id.tv_sold_count:
                                if (sortType != 5) {
                                    sortType = 5;
                                    goodListFragment.searchWithNewParam(sortType, fitlerMap);
                                    setSearchQueryTextColor(view);
                                    TrackUtil.saveNewJDClick("SearchResult_SortByAmount",
                                            "", "Search_SearchResult", "搜索结果页", null);
                                }
                                break;
                            case R.id.tv_price:
                                // Price toggles between 2 (up arrow) and 3 (down arrow), and
                                // coming from any other sort starts at 2. Example: overall (1),
                                // then price gives 2, then 3, then 2.
                                if (sortType == 2) {
                                    sortType = 3;
                                    view.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().
                                            getDrawable(R.drawable.search_arrow_down), null);
                                } else {
                                    sortType = 2;
                                    view.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().
                                            getDrawable(R.drawable.search_arrow_up), null);
                                }
                                goodListFragment.searchWithNewParam(sortType, fitlerMap);
                                setSearchQueryTextColor(view);
                                TrackUtil.saveNewJDClick("SearchResult_SortByPrice",
                                        "", "Search_SearchResult", "搜索结果页", null);
                                break;
                            case R.id.tv_filter:
                                // Taps in quick succession open the dialog only once. The dialog
                                // reports its selection through `onselectedfinish`.
                                if (!NoDoubleClickUtils.isDoubleClick()) {
                                    if (fitlerBrandObj != null) {
                                        fitlerBrandObj.promotionSearchFlag = goodListFragment.promotionSearchFlag;
                                    }
                                    FilterDialogFragment filer = new FilterDialogFragment(GoodsListActivity.this, findViewById(R.id.main),
                                            fitlerBrandObj, GoodsListActivity.this);
                                    android.app.FragmentTransaction fTransaction = getFragmentManager().beginTransaction();
                                    fTransaction.add(filer, "FilterDialogFragment");
                                    // Allows the dialog to be added even after the activity's
                                    // state has been saved.
                                    fTransaction.commitAllowingStateLoss();
                                    TrackUtil.saveNewJDClick("SearchResult_SearchFilter",
                                            "", "Search_SearchResult", "搜索结果页", null);
                                }
                                break;
                        }
                    }
                }
            };
            tv_all.setOnClickListener(onClickListener);
            tv_sold_count.setOnClickListener(onClickListener);
            tv_price.setOnClickListener(onClickListener);
            tv_filter.setOnClickListener(onClickListener);
            // The parameter, not the field, decides the branch. Once a tab was tapped, the new
            // copy gets the same highlight. If only the filter tab was ever tapped, `mLastClickId`
            // is still -1, `findViewById` finds no view, and the null argument makes `tv_all` the
            // highlighted tab.
            if (isFirstInit) {
                resetSearchQueryCondition();
                setSearchQueryTextColor(tv_all);
            } else {
                setSearchQueryTextColor((TextView) ll_query.findViewById(mLastClickId));
            }
        }
    }

    @Override
    public void onselectedfinish(Map<String, String> tempfitlerMap) {
        if (!PatchProxy.proxy(new Object[]{tempfitlerMap}, this, changeQuickRedirect, false, 3846, new Class[]{Map.class}, Void.TYPE)
                .isSupported) {
            if (goodListFragment != null) {
                this.fitlerMap = tempfitlerMap;
                goodListFragment.searchWithNewParam(sortType, tempfitlerMap);
            }
        }
    }

    /**
     * 设置选中项颜色和箭头方向
     */
    private void setSearchQueryTextColor(TextView view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3847, new Class[]{TextView.class}, Void.TYPE)
                .isSupported) {
            tv_all.setTextColor(getResources().getColor(R.color.search_query_font_unselected));
            tv_sold_count.setTextColor(getResources().getColor(R.color.search_query_font_unselected));
            tv_price.setTextColor(getResources().getColor(R.color.search_query_font_unselected));
            if (view == tv_price) {
                if (sortType == 3) {
                    tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable
                            .search_arrow_down), null);
                } else {
                    tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable
                            .search_arrow_up), null);
                }
            } else {
                tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable
                        .search_arrow_normal), null);
            }
            if (view == null) {
                tv_all.setTextColor(getResources().getColor(R.color.red));
            } else {
                view.setTextColor(getResources().getColor(R.color.red));
            }
        }
    }

    /**
     * The fragment receives this activity's extras plus "title", and `addGoodsHandler` as its way
     * back. Any exception is caught and ignored, and the fragment is then not committed.
     */
    private void passConditionsToFragment() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3848, new Class[0], Void.TYPE).isSupported) {
            try {
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                //             初始化fragment
                goodListFragment = new GoodsListFragment(addGoodsHandler, this);
                Bundle bundle = getIntent().getExtras();
                bundle.putString("title", title);
                goodListFragment.setArguments(bundle);
                // Skipped when the activity is already finishing.
                if (!isFinishing()) {
                    fragmentTransaction.replace(R.id.layout_goodslist, goodListFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3849, new Class[0], Void.TYPE).isSupported) {
            CommonVariables.CLOSE_LAST_ACTIVITY = false;
            if (receiver != null)
                unregisterReceiver(receiver);
            super.onDestroy();
        }
    }

    /**
     * Listens for the "actPayCloseAction" broadcast with an `ActFinishBroadCastReceiver` bound to
     * this activity.
     */
    private void registerReceiver() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3850, new Class[0], Void.TYPE).isSupported) {
            receiver = new ActFinishBroadCastReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("actPayCloseAction");
            this.registerReceiver(receiver, intentFilter);
        }
    }


    /**
     * Central click handler for the header, the subscribe button, both back buttons, the cart, the
     * share button and the search box.
     */
    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3851, new Class[]{View.class}, Void.TYPE).isSupported) {
            switch (v.getId()) {
                case R.id.brand_page:
                    jumpToBrandPage();
                    break;
                case R.id.brand_subscribe:
                    TrackUtil.saveJDClick("zgb_2017102519|34", (brandName != null ? brandName.getText().toString(
                            ) : ""), null, null);
                    // 未关注时进行品牌关注
                    if (currentSubscribeBrandStatus != null && currentSubscribeBrandStatus == 0) {
                        if (currentBrandVo != null && currentBrandVo.getBrandUid() != null) {
                            subscribeBrand(currentBrandVo.getBrandUid(), SUBSCRIBE_BRAND_OPERATE_SUBSCRIBE);
                        }
                    }
                    break;
                // Both back buttons clear the static brand state. The keyword stays as it is.
                case R.id.ib_title_model_back:
                    searchBrandName = "";
                    searchBrandId = "";
                    finish();
                    break;
                case R.id.ib_title_model_back1:
                    searchBrandName = "";
                    searchBrandId = "";
                    finish();
                    break;
                case R.id.layout_shoppingcart:
                case R.id.text_jiajiagou_goutwuche:
                    //购物车
                    Intent intent = new Intent(getApplicationContext(), ShoppingCartActivity.class);
                    intent.putExtra("needback", true);
                    startActivity(intent);
                    TrackUtil.saveJDClick("zgb_201607142|43");
                    break;
                case R.id.rl_share:
                    //分享功能
                    ShareUtil.showShareDialog(this, _shareInfo, null);
                    break;
                // Same hand-off as tapping a single chip: keyword and brand are joined into
                // "newKeyword", both static values are cleared, and the list closes.
                case R.id.search_button:
                    Intent searchIntent = new Intent(getApplicationContext(), SearchActivity.class);
                    searchIntent.putExtra("from", "GoodsListActivity");
                    searchIntent.putExtra(KEY_PARAMS_SPECIAL, getIntent().getStringExtra(KEY_PARAMS_SPECIAL));
                    StringBuilder newKeywordSb = new StringBuilder("");
                    if (searchKeyword != null && searchKeyword.length() > 0) {
                        newKeywordSb.append(searchKeyword);
                    }
                    if (searchBrandName != null && searchBrandName.length() > 0) {
                        if (newKeywordSb.length() > 0) {
                            newKeywordSb.append(" ");
                        }
                        newKeywordSb.append(searchBrandName);
                    }
                    if (newKeywordSb.length() > 0) {
                        searchIntent.putExtra("newKeyword", newKeywordSb.toString());
                    }
                    searchKeyword = "";
                    searchBrandName = "";
                    searchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(searchIntent);
                    GoodsListActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A brand header wins over a vendor header. With A2, user info and bpin all present, the brand
     * URL opens through `toMWithLogin`; otherwise through `toM`. An empty brand URL opens nothing,
     * though the click is still tracked. A vendor opens its `shopPagePath` in a web view.
     */
    private void jumpToBrandPage() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3852, new Class[0], Void.TYPE).isSupported) {
            if (currentBrandVo != null) {
                TrackUtil.saveJDClick("zgb_2017102519|33", (brandName != null ? brandName.getText().toString() : ""), "0023", "",
                        "0090", null);
                if (currentBrandVo != null && currentBrandVo.getJumpUrl() != null && currentBrandVo.getJumpUrl().length() > 0) {
                    if (ClientUtils.getWJLoginHelper().isExistsA2() && ClientUtils.getWJLoginHelper().isExistsUserInfo() &&
                            JdAuthConfig.isHasBpin()) {
                        toMWithLogin(currentBrandVo.getJumpUrl(), currentBrandVo.getBrandName(), true, 1, false);
                    } else {
                        toM(currentBrandVo.getJumpUrl(), currentBrandVo.getBrandName(), false, false, 0);
                    }
                }
            } else if (cwVender != null) {
                WebViewActivity.gotoActivity(GoodsListActivity.this, cwVender.shopPagePath, "");
            }
        }
    }

    /**
     * 品牌关注
     */
    private void subscribeBrand(Long brandUid, final Integer operate) {
        if (!PatchProxy.proxy(new Object[]{brandUid, operate}, this, changeQuickRedirect, false, 3853, new Class[]{Long.class, Integer.class}, Void.TYPE)
                .isSupported) {
            if (ClientUtils.getWJLoginHelper().isExistsA2() && ClientUtils.getWJLoginHelper().isExistsUserInfo() &&
                    JdAuthConfig.isHasBpin()) {
                Map<String, Object> params = new HashMap<>();
                params.put("brandUid", brandUid);
                params.put("operate", operate);
                HttpUtil.subscribeBrand(new HttpGroup.OnCommonListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onEnd(HttpGroup.HttpResponse response) {
                        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3865, new Class[]{HttpGroup.HttpResponse.class},
                                Void.TYPE).isSupported) {
                            JSONObjectProxy structure = response.getJSONObject();
                            // Replies without a "data" object or a "status" value leave the stored
                            // status and the button as they are.
                            JSONObjectProxy data = structure.getJSONObjectOrNull("data");
                            if (data != null) {
                                Integer subscribeBrandStatus = data.getIntOrNull("status");
                                if (subscribeBrandStatus != null) {
                                    currentSubscribeBrandStatus = subscribeBrandStatus;
                                    // 关注成功后本地更新粉丝数
                                    if (operate == SUBSCRIBE_BRAND_OPERATE_SUBSCRIBE && subscribeBrandStatus == 1) {
                                        ToastUtils.showToast("关注成功");
                                        if (currentBrandVo != null && currentBrandVo.getFansNum() != null) {
                                            currentBrandVo.setFansNum(currentBrandVo.getFansNum() + 1L);
                                        }
                                    } else if (currentBrandVo != null) {
                                        currentBrandVo.setFansNum(data.getLongOrNull("fansNum"));
                                    }
                                    handler.sendEmptyMessage(operate);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(HttpGroup.HttpError error) {
                    }

                    @Override
                    public void onReady(HttpGroup.HttpSettingParams settings) {
                    }
                }, this, params);
            }
        }
    }

    /**
     * Stores the share info. The share button is shown and wired to `onClick` only when title,
     * summary, URL and both WeChat texts are all non-empty.
     */
    public void showShare(ShareInfo shareinfo) {
        if (!PatchProxy.proxy(new Object[]{shareinfo}, this, changeQuickRedirect, false, 3854, new Class[]{ShareInfo.class}, Void
                .TYPE).isSupported) {
            rlShare = (RelativeLayout) findViewById(R.id.rl_share);
            _shareInfo = shareinfo;
            if (TextUtils.isEmpty(shareinfo.getTitle()) || TextUtils.isEmpty(shareinfo.getSummary()) || TextUtils
                    .isEmpty(shareinfo.getUrl()) || TextUtils.isEmpty(shareinfo.getWxMomentsContent()) || TextUtils
                    .isEmpty(shareinfo.getWxcontent())) {
                rlShare.setVisibility(View.GONE);
            } else {
                rlShare.setVisibility(View.VISIBLE);
                rlShare.setOnClickListener(this);
            }
        }
    }

    /**
     * Hides the fans count when asked to, or when there is no brand or no count. The name's bottom
     * margin is 5dp without the count and 3.5dp with it, so the header text stays aligned.
     */
    private void setBrandFansNum(int visibleFlag) {
        if (!PatchProxy.proxy(new Object[]{new Integer(visibleFlag)}, this, changeQuickRedirect, false, 3855, new Class[]{Integer.TYPE}, Void
                .TYPE).isSupported) {
            ViewGroup.MarginLayoutParams lpBrandName = (ViewGroup.MarginLayoutParams) brandName.getLayoutParams();
            if (visibleFlag == View.GONE || currentBrandVo == null || currentBrandVo.getFansNum() == null) {
                brandFansNumTv.setVisibility(View.GONE);
                lpBrandName.bottomMargin = com.jd.newchannel.core.utils.ScreenUtils.dip2px(5.0f);
            } else {
                brandFansNumTv.setVisibility(View.VISIBLE);
                brandFansNumTv.setText(currentBrandVo.getFansNumStr());
                lpBrandName.bottomMargin = com.jd.newchannel.core.utils.ScreenUtils.dip2px(3.5f);
            }
        }
    }

    /**
     * Reads the cart count from the reply, uses 0 when the value is empty, and posts it to
     * `addGoodsHandler` as message 129 in `arg1`. Replies without data send nothing.
     */
    public class CartNumListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onEnd(HttpGroup.HttpResponse response) {
            if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3866, new Class[]{HttpGroup.HttpResponse.class},
                    Void.TYPE).isSupported) {
                JSONObjectProxy resultObject = response.getJSONObject();
                if (resultObject != null) {
                    CarNum carNumObj = new CarNum(resultObject);
                    if (carNumObj.getData() != null) {
                        Message message = new Message();
                        message.what = 129;
                        String cartNum = carNumObj.getData().getCartNum();
                        message.arg1 = Integer.parseInt(TextUtils.isEmpty(cartNum) ? "0" : cartNum);
                        addGoodsHandler.sendMessage(message);
                    }
                }
            }
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
        }
    }

}
