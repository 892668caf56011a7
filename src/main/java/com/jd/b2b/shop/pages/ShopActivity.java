/*
 * Shows one vendor's shop page. onCreate reads the vendor id from the launch intent and has
 * ShopActivityPersenter load the shop, and the presenter then calls back onLoadShopInfoSucess or
 * onLoadShopInfoError. On success the header is filled, titleList keeps the tabs whose ids are 1
 * to 4, and a ViewPager is built over that same list through ShopPagerAdapter. Page changes drive
 * click tracking, the pager background and the cart icon. The cart count is fetched through
 * CartNumListener and fetched again on each LoginEvent from EventBus, which is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.jd.b2b.shop.pages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.jd.b2b.R;
import com.jd.b2b.common.widget.filterdialog.FilterManager;
import com.jd.b2b.component.eventobject.LoginEvent;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.component.util.ParabolicAnimation;
import com.jd.b2b.frame.AddCarNumberlistener;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.me.live.liblive.utils.GlideRoundTransform;
import com.jd.b2b.modle.CarNum;
import com.jd.b2b.share.ShareUtil;
import com.jd.b2b.shop.entity.EntityTab;
import com.jd.b2b.shop.pages.webview.WebviewFragment;
import com.jd.b2b.shop.response.ResponseShopInfo;
import com.jd.b2b.shop.utils.ShopTrackUtil;
import com.jd.b2b.component.widget.PagerSlidingTabStrip;
import com.jd.b2b.webview.WebViewActivity;
import com.jd.newchannel.core.utils.ScreenUtils;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ShopActivity extends MyActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, IShopActivityView {
    /**
     * Robust redirect field: each method below runs its body only when PatchProxy.proxy does not
     * report the call as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private ShopPagerAdapter adapter;
    /**
     * The adapter is given this same list instance. It is cleared and refilled in place on each
     * successful load, so the adapter and onRefreshCartView always read the current tabs.
     */
    private ArrayList<EntityTab> titleList = new ArrayList<EntityTab>();
    private ImageView ib_title_model_back;
    private int padding;
    private ImageView img_logo, img_bg, img_shangjia, img_lianhecang;
    private TextView text_title;
    private ShopActivityPersenter persenter;
    /**
     * Set when a tab with id 1 (the web page tab) was kept. With it, the pager positions shift by
     * one for the background choice in onPageScrollStateChanged.
     */
    private boolean hasWebPage;
    private String venderId;
    /**
     * Set by CartNumListener after the first response carrying JSON. After that, onRefreshCartView
     * stops fetching the count on each page change, while login events and add-to-cart still
     * refetch it.
     */
    protected boolean isCartNumInitiated;
    private RelativeLayout layout_order_center_titlebar;

    /**
     * A null or empty vendor id starts nothing. Otherwise the FilterManager singleton is cleared
     * before the launch, and the id travels as the "venderId" extra that onCreate reads.
     */
    public static void gotoActivity(Context context, String venderId) {
        if (!PatchProxy.proxy(new Object[]{context, venderId}, null, changeQuickRedirect, true, 7626, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            if (!TextUtils.isEmpty(venderId)) {
                FilterManager.getInstance().clear();
                Intent intent = new Intent(context, ShopActivity.class);
                intent.putExtra("venderId", venderId);
                context.startActivity(intent);
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7627, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            // translucent status bar
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The layout must be set before initTitle and the later findViewById calls, or they
            // would return null.
            setContentView(R.layout.a_shop);
            initTitle();
            // Read before loadShop so that the request carries the id. The same field is later
            // passed to the adapter and to each tracking call.
            venderId = getIntent().getStringExtra("venderId");
            persenter = new ShopActivityPersenter(this);
            persenter.loadShop(this, venderId);
            setShowLoginButton(true);
            // Registration lets onEventMainThread receive LoginEvent. onDestroy unregisters it so
            // a finished activity is not kept as a subscriber.
            EventBus.getDefault().register(this);
        }
    }

    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7628, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            TrackUtil.saveNewJDPV("Shop_Main");
        }
    }

    private void initTitle() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7629, new Class[0], Void.TYPE).isSupported) {
            ib_title_model_back = (ImageView) findViewById(R.id.ib_title_model_back);
            ib_title_model_back.setOnClickListener(this);
        }
    }

    /**
     * Hides both badges first and then shows exactly one. venderType 0 shows img_shangjia, and any
     * other value shows img_lianhecang. Nothing is bound when data or its shopInfo is null.
     */
    private void initHeadView(ResponseShopInfo.ShopInfoData data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7630, new Class[]{ResponseShopInfo.ShopInfoData.class}, Void.TYPE).isSupported) {
            if (data != null && data.shopInfo != null) {
                img_logo = (ImageView) findViewById(R.id.img_logo);
                text_title = (TextView) findViewById(R.id.text_title);
                img_bg = (ImageView) findViewById(R.id.img_bg);
                img_lianhecang = (ImageView) findViewById(R.id.img_lianhecang);
                img_shangjia = (ImageView) findViewById(R.id.img_shangjia);
                img_lianhecang.setVisibility(View.GONE);
                img_shangjia.setVisibility(View.GONE);
                if (data.shopInfo.venderType == 0) {
                    img_shangjia.setVisibility(View.VISIBLE);
                } else {
                    img_lianhecang.setVisibility(View.VISIBLE);
                }
                // The logo gets rounded corners of radius 10 and shows icon_default_1 both while
                // loading and when loading fails.
                Glide.with(this).load(data.shopInfo.iconUrl).bitmapTransform(new BitmapTransformation[]{new GlideRoundTransform(this, 10)}).placeholder(R.drawable.icon_default_1)
                        .error(R.drawable.icon_default_1).into(img_logo);
                text_title.setText(data.shopInfo.shopName);
                // A tap on the shop name opens persenter.getUrl() in WebViewActivity; see onClick.
                // The share layout below gets the same listener.
                text_title.setOnClickListener(this);
                Glide.with(this).load(data.shopInfo.backgroundUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.shop_bg).into(img_bg);
                findViewById(R.id.layout_share).setOnClickListener(this);
            }
        }
    }

    /**
     * Runs only once titleList is filled. It binds the tab strip to a new adapter over titleList
     * and then syncs the cart icon for page 0.
     */
    private void initViewPager() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7631, new Class[0], Void.TYPE).isSupported) {
            tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
            pager = (ViewPager) findViewById(R.id.pager);
            if (!hasWebPage) {
                pager.setBackgroundColor(getResources().getColor(R.color.white));
            }
            tabs.setNum(titleList.size());
            adapter = new ShopPagerAdapter(getSupportFragmentManager(), titleList, venderId);
            pager.setAdapter(adapter);
            // Keeps every page alive when swiping. With 4 tabs the limit is 3, so no fragment is
            // torn down while the user moves between tabs.
            pager.setOffscreenPageLimit(titleList.size() - 1);
            pager.addOnPageChangeListener(this);
            pager.setClipToPadding(false);
            // A 10dp padding on the left, right and bottom, together with a 10dp page margin and
            // clipToPadding false, lets neighbouring pages show at the edges.
            padding = ScreenUtils.dip2px(10f);
            pager.setPadding(padding, 0, padding, padding);
            pager.setPageMargin(padding);
            tabs.setViewPager(pager);
            // The first page becomes current without an onPageSelected callback, so the cart icon
            // is set up here for position 0.
            onRefreshCartView(0);
        }
    }

    /**
     * When the first page is a WebviewFragment, back presses go to that fragment's onBackPress
     * instead of the default handling. With no pages, or with a non-web first page, the default
     * handling runs.
     */
    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7632, new Class[0], Void.TYPE).isSupported) {
            if (adapter != null && adapter.getCount() > 0) {
                //WebView
                if (adapter.getItem(0) instanceof WebviewFragment) {
                    ((WebviewFragment) adapter.getItem(0)).onBackPress();
                } else {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Called by the presenter on the main thread. It rebuilds titleList from data.tabs in server
     * order, keeping only ids 1 to 4.
     */
    public void onLoadShopInfoSucess(ResponseShopInfo.ShopInfoData data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7633, new Class[]{ResponseShopInfo.ShopInfoData.class}, Void.TYPE).isSupported) {
            if (data.shopInfo != null) {
                initHeadView(data);
                titleList.clear();
                // Example: tab ids [1, 2, 5, 3] give titleList [1, 2, 3] with hasWebPage true. Id
                // 5 is dropped because the adapter has no page for it.
                for (int i = 0; data.tabs != null && i < data.tabs.size(); i++) {
                    EntityTab tab = data.tabs.get(i);
                    if (tab.id == 1) {
                        titleList.add(tab);
                        hasWebPage = true;
                    }
                    if (tab.id == 2 || tab.id == 3 || tab.id == 4) {
                        titleList.add(tab);
                    }
                }
                // With no usable tabs the pager is never set up, so adapter stays null and back
                // presses fall through to the default handling.
                if (titleList.size() > 0) {
                    initViewPager();
                }
            }
        }
    }

    public void onLoadShopInfoError(String msg) {
        if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7634, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Falls back to a fixed failure text when the presenter passes an empty or null
            // message.
            ToastUtils.showToast(TextUtils.isEmpty(msg) ? "获取店铺数据失败" : msg);
        }
    }

    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7635, new Class[]{View.class}, Void.TYPE).isSupported) {
            switch (v.getId()) {
                case R.id.ib_title_model_back:
                    onBackPressed();
                    break;
                case R.id.text_title:
                    // getUrl returns "" until a shop response with shopInfo has arrived.
                    WebViewActivity.gotoActivity(this, persenter.getUrl(), 17);
                    TrackUtil.saveNewJDClick("Shop_ShopName", ShopTrackUtil.getJsonParam(venderId, null), "Shop_Main", "店铺页", null);
                    break;
                case R.id.layout_share:
                    ShareUtil.showShareDialog(this, persenter.getShareInfo(), null);
                    TrackUtil.saveNewJDClick("Shop_ShareShop", ShopTrackUtil.getJsonParam(venderId, null), "Shop_Main", "店铺页", null);
                    break;
            }
        }
    }

    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7636, new Class[0], Void.TYPE).isSupported) {
            EventBus.getDefault().unregister(this);
            super.onDestroy();
        }
    }

    public void onPageScrolled(int i, float v, int i2) {
    }

    /**
     * The cart icon is re-evaluated for the new page first. The click name then comes from the
     * position alone: 0 to 3 map to the home, all-products, hot and newest names, and positions 4
     * and above send an empty name.
     */
    public void onPageSelected(int position) {
        if (!PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 7637, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            onRefreshCartView(position);
            String trackpage = "";
            switch (position) {
                case 0:
                    trackpage = "Shop_HomeTab";
                    break;
                case 1:
                    trackpage = "Shop_AllProductsTab";
                    break;
                case 2:
                    trackpage = "Shop_ProductHotTab";
                    break;
                case 3:
                    trackpage = "Shop_NewsetTab";
                    break;
            }
            TrackUtil.saveNewJDClick(trackpage, ShopTrackUtil.getJsonParam(venderId, null), "Shop_Main", "店铺页", null);
        }
    }

    /**
     * Sets the pager background from the current item once the scroll state changes. With a web
     * tab, page 0 is transparent, page 1 white, and pages 2 and 3 are color_f2f2f2. Without one,
     * page 0 is white and pages 1 and 2 are color_f2f2f2.
     */
    public void onPageScrollStateChanged(int state) {
        if (!PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 7638, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (hasWebPage) {
                if (pager.getCurrentItem() == 0) {
                    pager.setBackgroundColor(getResources().getColor(R.color.transparent));
                } else if (pager.getCurrentItem() == 1) {
                    pager.setBackgroundColor(getResources().getColor(R.color.white));
                } else if (pager.getCurrentItem() == 2 || pager.getCurrentItem() == 3) {
                    pager.setBackgroundColor(getResources().getColor(R.color.color_f2f2f2));
                }
            } else {
                if (pager.getCurrentItem() == 0) {
                    pager.setBackgroundColor(getResources().getColor(R.color.white));
                } else if (pager.getCurrentItem() == 1 || pager.getCurrentItem() == 2) {
                    pager.setBackgroundColor(getResources().getColor(R.color.color_f2f2f2));
                }
            }
        }
    }

    /**
     * Runs the add-to-cart animation from addcarImgLoc toward the cart view and refetches the
     * count, but only while the cart view is visible. A hidden cart, such as on the web tab, gets
     * neither the animation nor the refetch.
     */
    public void onAddCartSucess(int[] addcarImgLoc) {
        if (!PatchProxy.proxy(new Object[]{addcarImgLoc}, this, changeQuickRedirect, false, 7639, new Class[]{int[].class}, Void.TYPE).isSupported) {
            View dropView = getCartView();
            if (dropView != null && dropView.getVisibility() == View.VISIBLE) {
                ParabolicAnimation.startAddCartAnim(this, dropView, addcarImgLoc);
                HttpUtil.getCarNum(new AddCarNumberlistener(new CartNumListener()), this);
            }
        }
    }

    /**
     * 控制购物车图标的显示与隐藏
     */
    public void onRefreshCartView(int position) {
        if (!PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 7640, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // The cart icon is hidden when the position has no tab, when it is the web tab (id 1),
            // or when the login helper is missing or lacks A2 or user info. Only a logged-in user
            // on a goods tab sees it.
            if (titleList == null || position >= titleList.size() || titleList.get(position).id == 1 || ClientUtils.getWJLoginHelper() == null
                    || !ClientUtils.getWJLoginHelper().isExistsA2() || !ClientUtils.getWJLoginHelper().isExistsUserInfo()) {
                showShoppingCartViewInvisible();
            } else {
                showShoppingCartView();
                // The count is fetched only until the first response arrives. Later page changes
                // just show the icon with the count already set.
                if (!isCartNumInitiated) {
                    HttpUtil.getCarNum(new AddCarNumberlistener(new CartNumListener()), this);
                }
            }
        }
    }

    /**
     * On login, visibility is recomputed for the current page if the pager exists, and the count
     * is always refetched, whatever the state of isCartNumInitiated.
     */
    public void onEventMainThread(LoginEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 7641, new Class[]{LoginEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event != null) {
            if (pager != null) {
                onRefreshCartView(pager.getCurrentItem());
            }
            HttpUtil.getCarNum(new AddCarNumberlistener(new CartNumListener()), this);
        }
    }

    /**
     * Parses the cart count response and pushes the number to the cart icon. onReady and onError
     * do nothing, so a failed request leaves the icon unchanged.
     */
    public class CartNumListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CartNumListener() {
        }

        public void onReady(HttpGroup.HttpSettingParams settingParams) {
        }

        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            if (!PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 7642, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                JSONObjectProxy jsonObject = httpResponse.getJSONObject();
                if (jsonObject != null) {
                    CarNum carNum = new CarNum(jsonObject);
                    if (carNum.getData() != null) {
                        String cartNum = carNum.getData().getCartNum();
                        // An empty count becomes "0", so for example a null cartNum shows 0
                        // instead of failing in parseInt.
                        cartNum = TextUtils.isEmpty(cartNum) ? "0" : cartNum;
                        final int num = Integer.parseInt(cartNum);
                        // The count is applied through post(...), which hands setShoppingCartNum
                        // to the activity's post helper instead of calling it directly from this
                        // callback.
                        post(() -> setShoppingCartNum(num));
                    }
                    // Set whenever the response has JSON, even when carNum.getData() is null.
                    isCartNumInitiated = true;
                }
            }
        }

        public void onError(HttpGroup.HttpError httpError) {
        }
    }
}
