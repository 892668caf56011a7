/*
 * Builds and drives the home feed. A module list is fetched, sorted and held in mHomeEntity, then
 * turned into HomeModulePV rows that a HomeAdapter shows in a two-column grid. Some modules start
 * their own requests (flash sale, best sellers, recommendations), and their results also arrive as
 * rows. Network callbacks parse responses and send Messages to mHandler, so all list and view
 * changes happen on the main looper. Pull-to-refresh either reloads the modules or plays the
 * header animation or bonus-rain page, and scrolling to the end pages in more recommendations. The
 * activity also manages the unread-message badge, popup dialogs, scan and search entry, click and
 * exposure tracking, and exit on a second back press.
 */
package com.jd.b2b.home.activity;

import android.animation.ArgbEvaluator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.jd.b2b.R;
import com.jd.b2b.activity.ProductDetailActivity;
import com.jd.b2b.activity.SearchActivity;
import com.jd.b2b.activity.TopNewsActivity;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.category.pages.CateGoryGuideActivity;
import com.jd.b2b.component.abtest.ABTestUtil;
import com.jd.b2b.component.base.ActivityCollector;
import com.jd.b2b.component.base.H5ContainerHelper;
import com.jd.b2b.component.businessmodel.JumpData;
import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.component.eventobject.EventForceUpgradeAwardsData;
import com.jd.b2b.component.eventobject.EventHome;
import com.jd.b2b.component.eventobject.EventShowMsgDialog;
import com.jd.b2b.component.exposure.ExposureHelper;
import com.jd.b2b.component.exposure.data.BaseExposureData;
import com.jd.b2b.component.exposure.data.SkuExposureData;
import com.jd.b2b.component.interfaces.OnElementClickListener;
import com.jd.b2b.component.maidian.MaiDianJsonUtils;
import com.jd.b2b.component.maidian.PVutils;
import com.jd.b2b.component.network.NetworkType;
import com.jd.b2b.component.service.CommonAPI;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.PvInterfaceParamBuilder;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.component.util.ApplicationCache;
import com.jd.b2b.component.util.BroadCastUtils;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.component.util.FeatureSwitch;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.component.util.UrlUtils;
import com.jd.b2b.component.util.eventbus.RxBus;
import com.jd.b2b.component.util.eventbus.RxBusV2;
import com.jd.b2b.component.widget.home.CustomRecyclerView;
import com.jd.b2b.component.widget.home.LoadMoreRecyclerView;
import com.jd.b2b.component.widget.itemdecoration.SpacingItemDecoration;
import com.jd.b2b.component.widget.pullrefresh.PtrClassicFrameLayout;
import com.jd.b2b.component.widget.pullrefresh.PtrDefaultHandler;
import com.jd.b2b.component.widget.pullrefresh.PtrFrameLayout;
import com.jd.b2b.component.widget.pullrefresh.PtrHandler;
import com.jd.b2b.component.widget.pullrefresh.PtrIndicator;
import com.jd.b2b.component.widget.pullrefresh.PtrUIHandler;
import com.jd.b2b.data.DataManager;
import com.jd.b2b.enventbus.EventBusShopDisable;
import com.jd.b2b.enventbus.EventBusShopDisableShow;
import com.jd.b2b.frame.AddCarNumberlistener;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.goodlist.GoodsListActivity;
import com.jd.b2b.home.adapter.HomeAdapter;
import com.jd.b2b.home.model.ElementDatas;
import com.jd.b2b.home.model.HomeEntity;
import com.jd.b2b.home.model.HomeModulePV;
import com.jd.b2b.home.model.LocalBestSaleEntity;
import com.jd.b2b.home.model.ModuleDatas;
import com.jd.b2b.home.model.RecommendData;
import com.jd.b2b.home.model.RecommendEntity;
import com.jd.b2b.home.model.SecKillEntity;
import com.jd.b2b.home.model.WareInfoList;
import com.jd.b2b.home.presenter.HomePresenter;
import com.jd.b2b.home.utils.comparator.HomeModuleSortComparator;
import com.jd.b2b.home.utils.render.HomeAnimationRender;
import com.jd.b2b.http.HttpService;
import com.jd.b2b.http.HttpServiceImpl;
import com.jd.b2b.me.auth.utils.PermissionInterceptor;
import com.jd.b2b.me.vip.UpgradeAwardsDialog;
import com.jd.b2b.me.vip.vo.MemberUpgradeAwardVo;
import com.jd.b2b.modle.CompanyInfo;
import com.jd.b2b.modle.JsonData;
import com.jd.b2b.modle.MeConfigEntity;
import com.jd.b2b.modle.SearchKeyWordBean;
import com.jd.b2b.webview.WebViewActivity;
import com.jd.lib.icssdk.JDIcsSdkWrapper;
import com.jd.newchannel.core.config.AppConfig;
import com.jd.newchannel.core.utils.ScreenUtils;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.Log;
import com.weltetia.common.utils.NetUtils;
import com.weltetia.common.utils.PreferenceUtil;
import com.weltetia.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import jd.wjlogin_sdk.common.listener.OnReqJumpTokenCallback;
import jd.wjlogin_sdk.model.FailResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页 Activity
 */
public class HomeActivity extends MyActivity implements HttpGroup.OnCommonListener {

    /**
     * Log tag used by the response listeners when parsing or a request fails.
     */
    private static final String TAG = HomeActivity.class.getName();

    /**
     * Passed to the scan route's navigation. onActivityResult checks it together with result code
     * 2000 before it shows the camera-problem dialog.
     */
    private static final int REQUEST_CODE = 100; //扫一扫请求关键字

    private RelativeLayout mTitleBarLayout;
    private RelativeLayout mSearchViewlayout;
    private ImageView mSearchIcon;
    private TextView mSearchTipsTextView;
    private ImageView mScrollToTopButton;
    private PtrClassicFrameLayout mPullScrollViewLayout;
    private CustomRecyclerView mContentRecyclerView;

    private SpacingItemDecoration mSpacingItemDecoration;

    /**
     * Set by the first back press and cleared by a Timer 2000 ms later. A second press while it is
     * true exits the app.
     */
    private boolean mIsExit = false;

    /**
     * The page number that loadRecommendProductsWithPagation sends next. Each recommendation
     * response overwrites it with the page the server reports.
     */
    private int mCurrentPage = 1;
    /**
     * Set when the server's page count falls below its page, or when the recommendation rows reach
     * MAX_DISPLAY_RECOMMEND_ITEM_COUNT. Cleared each time handleLoadModuleDatas rebuilds the list.
     */
    private boolean mHasNoMoreItem = false;

    /**
     * The last module response that was parsed and sorted. handleLoadModuleDatas and
     * isModuleExisting read it. While it is non-null, mModuleDatasListener ignores responses
     * served from cache.
     */
    private HomeEntity mHomeEntity;
    /**
     * Replaced with a new instance on every module load, so any reference kept from an earlier
     * load points to a detached adapter.
     */
    private HomeAdapter mHomeAdapter;
    /**
     * Created lazily by the first MESSAGE_KEY_ANIMATION. While it is null, a pull-to-refresh
     * always reloads the modules.
     */
    private HomeAnimationRender mHomeAnimationRender;
    private ArgbEvaluator mArgbEvluator;
    /**
     * True when module 1 is in the current response. It makes the title bar transparent and
     * overlaid, turns on the scroll color fade, and hides the title bar while the header is
     * pulled.
     */
    private boolean mIsTopBannerExisting; // status of top banner
    private RelativeLayout mScanView;
    /**
     * The target of the position-type-7 element from the animation response. When it is non-empty,
     * a pull that is due for the full animation opens this page instead.
     */
    private String bonusRainUrl;// 红包雨url
    private AlertDialog mAlertDialog;
    private TextView mMessageCount;
    /**
     * Set in onCreate, so only the first onResume after creation asks the server for a popup
     * message.
     */
    private boolean requestMsgDialog = false;
    /**
     * Message code on `handler` for the upgrade-award dialog. Code 0 on the same handler carries
     * the message dialog.
     */
    private static final int MEMBER_UPGRADE_AWARD_DIALOG = 2;
    /**
     * When true, and onResume is not asking for a message popup, onResume fetches upgrade-award
     * data. onResume sets it back to true at its end, and EventForceUpgradeAwardsData can
     * overwrite it.
     */
    private boolean requestUpgradeAwardsDialog = true;
    private ImageView mMessageIcon;
    /**
     * Created the first time module 14 is seen. Later module loads only refresh its unique id, so
     * one helper spans all reloads.
     */
    private ExposureHelper recommandExposureHelper;
    /**
     * Row index of the module 14 header in homeModulePVs, or -1 when that module is absent.
     * Recommendation positions are measured from it: a product at row 12 with the header at row 9
     * gets PosId 3.
     */
    private int recommandGoodsIndex = -1;
    /**
     * The row list handed to the adapter, one row per shown module. Exposure tracking indexes it
     * by adapter position and treats moduleId 100 as a recommended product.
     */
    private List<HomeModulePV> homeModulePVs;
    private GridLayoutManager homeLayoutManager;
    /**
     * False for the first recommendation page requested by handleLoadModuleDatas and true for
     * pages requested on scroll. It is passed to addElementDatas with each result.
     */
    private boolean isRecommendDataFromLoadMore;
    /**
     * Created at the end of onCreate. onResume uses it through requstMoreShop.
     */
    private HomePresenter homePresenter;
    private View layout_network_tip;
    private ImageView guideImage;

    // Handler key
    private final static int MESSAGE_KEY_MODULES = 1;
    /**
     * Values of Message.what for mHandler. Each response listener sets one, and the handler's
     * switch picks the matching branch.
     */
    private final static int MESSAGE_KEY_NEW_USER = 2;
    private final static int MESSAGE_KEY_SECKILL = 3;
    private final static int MESSAGE_KEY_LOCAL_BEST_SALE = 4;
    private final static int MESSAGE_KEY_RECOMMEND = 5;
    private final static int MESSAGE_KEY_KEYWORD = 6;
    private final static int MESSAGE_KEY_ANIMATION = 7;
    private final static int MESSAGE_KEY_SCROLL = 8;
    private final static int MESSAGE_KEY_LOADING = 9;

    /**
     * Preference keys. When UPDATE_NEWSICON is true, onResume clears it and marks message
     * UPDATE_MSGID of type UPDATE_MSGTYPE as read instead of querying the unread count.
     */
    private static final String UPDATE_NEWSICON = "UPDATE_NEWSICON";
    private static final String UPDATE_MSGID = "UPDATE_MSGID";
    private static final String UPDATE_MSGTYPE = "UPDATE_MSGTYPE";

    /**
     * Upper limit on recommendation rows. Once the adapter reports this many, load-more is turned
     * off for the current list.
     */
    private static final int MAX_DISPLAY_RECOMMEND_ITEM_COUNT = 200;

    /**
     * Values of ElementDatas.getSkipType that handleElementClick acts on. 0 and 1 open a web page,
     * 2 switches to the category tab, 3 opens the news list and 4 opens the goods list.
     */
    private static final int URLTYPE_DEFAULT = 0;
    private static final int URLTYPE_URL = 1;
    private static final int URLTYPE_CATEGORY = 2;
    private static final int URLTYPE_SKU = 3;
    private static final int URLTYPE_FUNC = 4;

    /**
     * Popup dispatcher, kept apart from mHandler. Code 0 carries a JumpData for the message dialog
     * and MEMBER_UPGRADE_AWARD_DIALOG carries a MemberUpgradeAwardVo. Both listeners post here, so
     * the dialogs are shown on this handler's looper and not on the network callback thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    JumpData msgData = (JumpData) msg.obj;
                    showMsgDialog(msgData);
                    break;
                case MEMBER_UPGRADE_AWARD_DIALOG:
                    MemberUpgradeAwardVo vo = (MemberUpgradeAwardVo) msg.obj;
                    showUpgradeAwardsDialog(vo);
                    break;
            }
        }
    };

    /**
     * Main UI dispatcher. Response listeners parse on their callback thread and send the parsed
     * object here, so adapter and view changes happen on the looper this handler was created on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_KEY_MODULES:
                    handleLoadModuleDatas();
                    break;
                case MESSAGE_KEY_SECKILL:
                    // A null entity (nothing parsed) changes nothing. An entity with no wares
                    // removes the module 6 row so an empty flash-sale block is not shown. The
                    // adapter is notified in both remaining cases.
                    SecKillEntity secKillEntity = (SecKillEntity) msg.obj;
                    if (secKillEntity != null) {
                        if (secKillEntity.getData() != null && secKillEntity.getData().getWareInfoList() != null && secKillEntity.getData().getWareInfoList().size() > 0) {
                            mHomeAdapter.setSecKillDatas(secKillEntity.getData());
                        } else {
                            // 隐藏秒杀
                            removeHomeModulePVs(6);
                        }
                        mHomeAdapter.notifyDataSetChanged();
                    }
                    break;
                case MESSAGE_KEY_LOCAL_BEST_SALE:
                    // Same rule as the flash-sale branch, applied to the best-seller module 10.
                    LocalBestSaleEntity localBestSaleEntity = (LocalBestSaleEntity) msg.obj;
                    if (localBestSaleEntity != null) {
                        if (localBestSaleEntity.getData() != null && localBestSaleEntity.getData().getWareInfoList() != null && localBestSaleEntity.getData().getWareInfoList().size() > 0) {
                            mHomeAdapter.setLocalBestSaleDatas(localBestSaleEntity.getData());
                        } else {
                            // 隐藏热销排行榜
                            removeHomeModulePVs(10);
                        }
                        mHomeAdapter.notifyDataSetChanged();
                    }
                    break;
                case MESSAGE_KEY_RECOMMEND:
                    // Called before any null checks, so the load-more footer stops even when the
                    // response held no usable data.
                    mContentRecyclerView.loadMoreComplete();
                    RecommendEntity recommendEntity = (RecommendEntity) msg.obj;
                    if (recommendEntity != null) {
                        RecommendData recommendDatas = recommendEntity.getData();
                        if (recommendDatas != null) {
                            // The page is kept before it is overwritten, so tracking records the
                            // page number that was held when the response arrived. mCurrentPage
                            // then takes the page the server reports, and the next load-more sends
                            // that value.
                            int page = mCurrentPage;// 当前页
                            mCurrentPage = recommendDatas.getPage();
                            // Example: pageCount 5 and page 6 mark the end and show the no-more
                            // footer. Items in that same response are still added below.
                            if (recommendDatas.getPageCount() < recommendDatas.getPage()) {
                                mHasNoMoreItem = true;
                                mContentRecyclerView.noMore();
                            }
                            List<WareInfoList> wareInfoList = recommendDatas.getWareInfoList();
                            if (wareInfoList != null) {
                                Map<String, String> param = new HashMap<>();
                                param.put("page", page + "");
                                param.put("skulist", recommendDatas.getWareInfoSkuidList());
                                TrackUtil.saveJDClick("zgb_2017102519|27", param);

                                // Each product is wrapped as a row with moduleId 100. The span
                                // lookup set up in handleLoadModuleDatas gives that view type one
                                // span, so products sit two to a row.
                                List<HomeModulePV> datas = new ArrayList<>();
                                for (WareInfoList item : wareInfoList) {
                                    HomeModulePV<WareInfoList> element = new HomeModulePV<>();
                                    element.setModuleId(100);
                                    element.setElementData(item);
                                    datas.add(element);
                                }

                                mHomeAdapter.addElementDatas(datas, isRecommendDataFromLoadMore);
                                mHomeAdapter.notifyDataSetChanged();

                                // 推荐商品数量达到上限，显示"已显示全部内容"
                                if (mHomeAdapter.getRecommendItemCount() >= MAX_DISPLAY_RECOMMEND_ITEM_COUNT) {
                                    mHasNoMoreItem = true;
                                    mContentRecyclerView.noMore();
                                }
                            }
                        }
                    }
                    break;
                case MESSAGE_KEY_KEYWORD:
                    // Reads the keyword that mSearchKeywordsDataListener stored in DataManager
                    // just before it sent this message.
                    SearchKeyWordBean bean = DataManager.getInstance().getSearchKeyword();
                    if (bean != null) {
                        mSearchTipsTextView.setHint(bean.getKeyword());
                    }
                    break;
                case MESSAGE_KEY_SCROLL:
                    // obj is the boxed rawY that mOnScrollChangeListener sent.
                    handleOnScrollMessage((Integer) msg.obj);
                    break;
                case MESSAGE_KEY_ANIMATION:
                    // Uses only the first module of the animation response. Its position-type-7
                    // element supplies both the bonus-rain target and the pull-header image.
                    if (msg.obj instanceof HomeEntity) {
                        HomeEntity homeEntity = (HomeEntity) msg.obj;
                        if (homeEntity.getData() != null && homeEntity.getData().getModuleDatas() != null) {
                            List<ModuleDatas> modules = homeEntity.getData().getModuleDatas();
                            if (modules.size() != 0) {
                                if (mHomeAnimationRender == null) {
                                    mHomeAnimationRender = new HomeAnimationRender(HomeActivity.this);
                                }
                                mHomeAnimationRender.setModuleData(modules.get(0));
                                ElementDatas elementDatas = mHomeAnimationRender.getElementByPositionType(7);
                                if (elementDatas != null && !TextUtils.isEmpty(elementDatas.getToUrl())) {
                                    bonusRainUrl = elementDatas.getToUrl();
                                }
                                if (elementDatas != null && !TextUtils.isEmpty(elementDatas.getImgUrl())) {
                                    // The header image is made visible before the destroyed check.
                                    // Returning early skips the image load and the ratio update.
                                    mPullScrollViewLayout.getHeader().getHeaderImage().setVisibility(View.VISIBLE);
                                    // isDestroyed exists only from API 17, so older devices skip
                                    // the check and always load the image.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                        if (isDestroyed()) {
                                            return;
                                        }
                                    }
                                    mHomeAnimationRender.loadImage(HomeActivity.this, mPullScrollViewLayout.getHeader().getHeaderImage(), elementDatas.getImgUrl());
                                    mPullScrollViewLayout.setIsHomeHeader(true);
                                } else {
                                    mPullScrollViewLayout.setIsHomeHeader(false);
                                }
                                // The header may now hold an image of a different height, so the
                                // pull distance that triggers a refresh is recomputed.
                                setRatioOfHeaderHeightToRefresh();
                            }
                        }
                    }

                    break;
            }
        }
    };

    /**
     * Routes every home click. moduleType 0 is a tap on an element, 1 is a module's "more" link, 2
     * is a secondary button, and 3 is a reload request. elementType repeats the module id. Most
     * branches navigate through handleElementClick or gotoGoodDetail and then record both an older
     * and a newer click event.
     */
    private OnElementClickListener<Object> mOnElementDataClickListener = new OnElementClickListener<Object>() {
        @Override
        public void onClick(Object object, int elementType, int moduleType, int position) {
            // The position reported in tracking is 1-based: adapter position 0 becomes "1".
            String put = String.valueOf(position + 1);
            if (moduleType == 0) {
                switch (elementType) {
                    case 1: // 顶部 Banner
                        ElementDatas banner = (ElementDatas) object;
                        handleElementClick(banner, "");
                        TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|57", "", "", position + 1 + ";" + banner.getTitle(), "0067", "", null);
                        TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("Home_Top", "Home_Main").setPageNameDesc("首页").setEventParam(getJsonParam(put, banner.getStrategyNo(), null, null, null)).addMapPosId(put).addMapParam("strategy_id", banner.getStrategyNo()));
                        break;
                    case 2: // 快捷入口
                        ElementDatas entry = (ElementDatas) object;
                        handleElementClick(entry, "");
                        TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|58", "", "", position + 1 + ";" + entry.getTitle(), "0067", "", null);
                        TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("Home_Shortcut", "Home_Main").setPageNameDesc("首页").setEventParam(getJsonParam(put, entry.getStrategyNo(), null, null, null)).addMapPosId(put).addMapParam("strategy_id", entry.getStrategyNo()));
                        break;
                    case 3: // 头条
                        ElementDatas marquee = (ElementDatas) object;
                        handleElementClick(marquee, "");
                        TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|59", "", "", marquee.getTitle(), "0067", "", null);
                        TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("Home_Headline", "Home_Main").setPageNameDesc("首页").setEventParam(getJsonParam(put, marquee.getStrategyNo(), null, null, null)).addMapPosId(put).addMapParam("strategy_id", marquee.getStrategyNo()));
                        break;
                    case 4: // 节庆活动
                        ElementDatas theme = (ElementDatas) object;
                        handleElementClick(theme, "");
                        TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|60", "", "", theme.getTitle(), "0067", "", null);
                        TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("Home_Festival", "Home_Main").setPageNameDesc("首页").setEventParam(getJsonParam(put, theme.getStrategyNo(), "", null, null)).addMapPosId(put).addMapParam("strategy_id", theme.getStrategyNo()));
                        break;
                    case 5: // 新手专享
                        ElementDatas newUser = (ElementDatas) object;
                        // The suffix is appended to toParams inside handleElementClick, so the
                        // new-user list is opened with the extra fetch mode.
                        handleElementClick(newUser, ",fetchMode=more");
                        TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|61", "", "", "0067", "0052", null);
                        TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("Home_NewExclusive", "Home_Main").setPageNameDesc("首页").setEventParam(getJsonParam(put, newUser.getStrategyNo(), null, null, null)).addMapPosId(put).addMapParam("strategy_id", newUser.getStrategyNo()));
                        break;
                    case 6: // 秒杀
                        WareInfoList secKill = (WareInfoList) object;
                        gotoGoodDetail(secKill);
                        TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|62", secKill.getSkuId(), "", position + 1 + "", "0067", "0005", null);
                        ClickInterfaceParamBuilder secondKillParam = new ClickInterfaceParamBuilder("Home_Buying", "Home_Main")
                                .setEventParam(getJsonParam(put, "", secKill.getSkuId(), null, null)).addMapParam("click_id", "1")
                                .addMapPosId(put).setSkuId(secKill.getSkuId());
                        // strategy_id is 1 when the ware has a non-empty rob type string at index
                        // 0, and 2 otherwise.
                        if (!TextUtils.isEmpty(secKill.getRobTypeString(0))) {
                            secondKillParam.addMapParam("strategy_id", "1");
                        } else {
                            secondKillParam.addMapParam("strategy_id", "2");
                        }
                        TrackUtils.saveNewJDClick(secondKillParam);
                        break;
                    case 7: // 中央话题
                        ElementDatas focus = (ElementDatas) object;
                        handleElementClick(focus, "");
                        TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|64", "", "", position + 1 + ";" + focus.getTitle(), "0067", "", null);
                        TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("Home_CentralTopic", "Home_Main").setPageNameDesc("首页").setEventParam(getJsonParam(put, focus.getStrategyNo(), null, null, null)).addMapPosId(put).addMapParam("strategy_id", focus.getStrategyNo()));
                        break;
                    case 8: // 中部楼层
                        ElementDatas focus2 = (ElementDatas) object;
                        handleElementClick(focus2, "");
                        TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|65", "", "", position + 1 + ";" + focus2.getTitle(), "0067", "", null);
                        TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("Home_Middle", "Home_Main").setPageNameDesc("首页").setEventParam(getJsonParam(put, focus2.getStrategyNo(), null, null, null)).addMapPosId(put).addMapParam("strategy_id", focus2.getStrategyNo()).addMapParam("brand_id", focus2.getBrandId() + "").addMapParam("brand_name", focus2.getTitle()));
                        break;
                    case 9: // 分类销售
                        ElementDatas cat = (ElementDatas) object;
                        handleElementClick(cat, "");
                        TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|66", "", "", position + 1 + ";" + cat.getTitle(), "0067", "", null);
                        TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("Home_CategorySale", "Home_Main").setPageNameDesc("首页").setEventParam(getJsonParam(put, cat.getStrategyNo(), null, null, null)).addMapPosId(put).addMapParam("strategy_id", cat.getStrategyNo()));
                        break;
                    case 10: // 热销
                        WareInfoList bestSale = (WareInfoList) object;
                        gotoGoodDetail(bestSale);
                        TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|68", bestSale.getSkuId(), "", position + 1 + "", "0067", "0005", null);
                        TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("Home_HotSale", "Home_Main").setPageNameDesc("首页").setEventParam(getJsonParam(put, "", bestSale.getSkuId(), null, null)).addMapPosId(put).setSkuId(bestSale.getSkuId()));
                        break;
                    case 11: // 厂商爆款
                        ElementDatas brand1 = (ElementDatas) object;
                        handleElementClick(brand1, "");
                        TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|70", "", "", position + 1 + ";" + brand1.getTitle(), "0067", "", null);
                        TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("Home_Brand", "Home_Main").setPageNameDesc("首页").setEventParam(getJsonParam(put, brand1.getStrategyNo(), null, brand1.getBrandId() + "", brand1.getTitle())).addMapPosId(put).addMapParam("strategy_id", brand1.getStrategyNo()).addMapParam("brand_id", brand1.getBrandId() + "").addMapParam("brand_name", brand1.getTitle())
                                .addMapParam("special_id", "0")
                                .addMapParam("click_id", "1"));
                        break;
                    case 13: // 底部楼层
                        ElementDatas bottom = (ElementDatas) object;
                        handleElementClick(bottom, "");
                        TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|67", "", "", position + 1 + ";" + bottom.getTitle(), "0067", "", null);
                        TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("Home_Bottom", "Home_Main").setPageNameDesc("首页").setEventParam(getJsonParam(put, bottom.getStrategyNo(), null, null, null)).addMapPosId(put).addMapParam("strategy_id", bottom.getStrategyNo()).addMapParam("brand_id", bottom.getBrandId() + "").addMapParam("brand_name", bottom.getTitle()));
                        break;
                    case 14: // 为您推荐
                        // Position measured from the recommendation header: row 15 with the header
                        // at row 9 gives "6".
                        String recommandPosId = String.valueOf(position - recommandGoodsIndex);
                        WareInfoList recommand = (WareInfoList) object;
                        gotoGoodDetail(recommand);
                        TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|71", recommand.getSkuId(), "", "0067", "0005", null);
                        TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("Home_RecommendedFloor", "为您推荐楼层", "Home_Main", "首页").setEventParam(getJsonParam(recommandPosId, "", recommand.getSkuId(), null, null)).setSkuId(recommand.getSkuId()).addMapParam("strategy_id", "").addMapPosId(recommandPosId));
                        break;
                    case 15: // 专场
                        ElementDatas special = (ElementDatas) object;
                        handleElementClick(special, "");
                        TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("Home_BrandEnter", "Home_Main").setPageNameDesc("首页").setEventParam(getJsonParam(put, special.getStrategyNo(), null, null, null)).addMapPosId(put).addMapParam("strategy_id", special.getStrategyNo()));
                        break;
                }
            } else if (moduleType == 1) {
                switch (elementType) {
                    case 6:// 秒杀更多
                        ModuleDatas moduleSecKill = (ModuleDatas) object;
                        // positionType 1 opens the module's view-more URL with the login option.
                        // Any other value goes to the daily flash-sale route.
                        if (moduleSecKill.getPositionType() == 1) {
                            H5ContainerHelper.getInstance().toMWithLogin(moduleSecKill.getViewMoreUrl(), "", true, 0, false);
                        } else {
                            ARouter.getInstance().build("/app/dailyseckill").navigation();
                        }
                        // click_id is "2" for position 1 and "3" for any other position.
                        ClickInterfaceParamBuilder secondKillMoreParam = new ClickInterfaceParamBuilder("Home_Buying", "Home_Main").addMapParam("click_id", (position == 1) ? "2" : "3");
                        // A module named "每日秒杀" is tagged as strategy 1. Any other name is tagged
                        // as strategy 2 and also records a separate Home_BuyingMore click.
                        if (!TextUtils.isEmpty(moduleSecKill.getModuleName()) && moduleSecKill.getModuleName().equals("每日秒杀")) {
                            secondKillMoreParam.addMapParam("strategy_id", "1");
                        } else {
                            secondKillMoreParam.addMapParam("strategy_id", "2");
                            TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("Home_BuyingMore", "Home_Main"));
                        }
                        TrackUtils.saveNewJDClick(secondKillMoreParam);
                        TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|63", "", "", "0067", "", null);
                        break;
                    case 10:// 热销排行榜-更多
                        ModuleDatas bestSaleModel = (ModuleDatas) object;
                        H5ContainerHelper.getInstance().toMWithLogin(bestSaleModel.getViewMoreUrl(), "", true, 0, false);
                        break;
                }
            } else if (moduleType == 2) {
                switch (elementType) {
                    case 11: // 厂商推荐
                        ElementDatas brand2 = (ElementDatas) object;
                        handleElementClick(brand2, "");
                        TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|69", "", "", position + 1 + ";" + brand2.getTitle(), "0067", "", null);
                        TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("Home_Brand", "Home_Main").setPageNameDesc("首页").setEventParam(getJsonParam(put, brand2.getStrategyNo(), null, brand2.getBrandId() + "", brand2.getTitle())).addMapPosId(put).addMapParam("strategy_id", brand2.getStrategyNo()).addMapParam("brand_id", brand2.getBrandId() + "").addMapParam("brand_name", brand2.getTitle())
                                .addMapParam("special_id", "1")
                                .addMapParam("click_id", "1"));
                        break;
                    case 14: // 为您推荐-看相似
                        WareInfoList recommand = (WareInfoList) object;
                        // Unlike getJsonParam, this event carries only PosId and SkuId. PosId uses
                        // the same offset from the recommendation header as the main
                        // recommendation click.
                        String eventParam = new MaiDianJsonUtils().put("PosId",position - recommandGoodsIndex + "").put("SkuId",recommand.getSkuId()).create();
                        TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("Home_ClickViewSimilarButton", "（为您推荐楼层）点击某个商品的看相似按钮", "Home_Main", "首页").setEventParam(eventParam).setSkuId(recommand.getSkuId()).addMapPosId((position - recommandGoodsIndex) + ""));
                        break;
                }
            } else if (moduleType == 3) {
                switch (elementType) {
                    case 6:// 重新加载首页模块
                        // Same reload call as a pull-to-refresh. The response goes through
                        // mModuleDatasListener and rebuilds the whole list.
                        getHttpService().getModuleData(HomeActivity.this, mModuleDatasListener, true);
                        break;
                }
            }
        }
    };

    /**
     * Runs on mHandler after mModuleDatasListener stores a sorted mHomeEntity. It sets the title
     * bar style and position, builds a fresh row list and starts the flash-sale, best-seller and
     * recommendation requests that fill rows later. It then attaches a new adapter, layout
     * manager, spacing and listeners, and re-enables load-more.
     */
    private void handleLoadModuleDatas() {
        //UI Data
        mIsTopBannerExisting = isModuleExisting(1);
        // With a top banner the bar is transparent so the banner shows through, and
        // updateColorForTitleViews fades it to red on scroll. Without one it stays solid red.
        int colorResId = mIsTopBannerExisting ? R.color.transparent : R.color.red;
        mTitleBarLayout.setBackgroundColor(getResources().getColor(colorResId));
        // Must follow the mIsTopBannerExisting update, because the list is anchored below the bar
        // only when no banner exists.
        setTitleBarPostion();

        // A new list each time, so recommendation rows from the previous load are dropped along
        // with the old adapter.
        homeModulePVs = new ArrayList<>();
        if (mHomeEntity != null && mHomeEntity.getData() != null) {
            List<ModuleDatas> moduleDatas = mHomeEntity.getData().getModuleDatas();
            // Walks modules in the order the comparator set in mModuleDatasListener, so row order
            // follows that sort.
            for (ModuleDatas moduleDatas1 : moduleDatas) {
                //模块 3 不单独显示，挂到模块 2 上
                if (moduleDatas1.getModuleId() != 3) {
                    HomeModulePV element = new HomeModulePV<>();
                    element.setModuleId(moduleDatas1.getModuleId());
                    element.setElementData(moduleDatas1);
                    homeModulePVs.add(element);
                    if (moduleDatas1.getModuleId() == 2) {
                        for (ModuleDatas moduleDatas2 : moduleDatas) {
                            if (moduleDatas2.getModuleId() == 3) {
                                element.setElementData2(moduleDatas2);
                                break;
                            }
                        }
                    }
                    if (moduleDatas1.getModuleId() == 6) { //秒杀
                        // The first element's toFunc and toParams define the request. Its result
                        // comes back as MESSAGE_KEY_SECKILL and can still remove this row.
                        if (moduleDatas1.getElementDatas() != null && moduleDatas1.getElementDatas().size() > 0) {
                            ElementDatas secKill = moduleDatas1.getElementDatas().get(0);
                            getHttpService().getSecondKillData(this, mSecKillDataListener, secKill.getToFunc(), UrlUtils.getToParamsMap(secKill.getToParams()));
                        }
                    } else if (moduleDatas1.getModuleId() == 10) { //热销
                        if (moduleDatas1.getElementDatas() != null && moduleDatas1.getElementDatas().size() > 0) {
                            ElementDatas bestSale = moduleDatas1.getElementDatas().get(0);
                            getHttpService().getLocalBestSaleData(this, mLocalBestSaleDataListener, bestSale.getToFunc(), UrlUtils.getToParamsMap(bestSale.getToParams()));
                        }
                    } else if (moduleDatas1.getModuleId() == 14) { //推荐
                        if (moduleDatas1.getElementDatas() != null && moduleDatas1.getElementDatas().size() > 0) {
                            ElementDatas recommand = moduleDatas1.getElementDatas().get(0);
                            // Marks the coming response as the first page, not a load-more page.
                            isRecommendDataFromLoadMore = false;
                            getHttpService().getRecommendProductData(this, mRecommendDataListener, recommand.getToFunc(), UrlUtils.getToParamsMap(recommand.getToParams()));
                            mContentRecyclerView.setLoadMoreEnabled(true);
                        }
                        // The module 14 row was just added, so its index is size - 1. This is set
                        // even when the module has no elements and no request was made.
                        recommandGoodsIndex = homeModulePVs.size() - 1;
                        if (recommandExposureHelper == null) {
                            recommandExposureHelper = new ExposureHelper("Home_RecommendedFloor_Expo", "Home_Main", "首页");
                        } else {
                            recommandExposureHelper.refreshUniqueId();
                        }
                    }
                }
            }
        }

        mHomeAdapter = new HomeAdapter(this, homeModulePVs);
        homeLayoutManager = new GridLayoutManager(this, 2);
        // Two spans per row. Recommendation products (view type 100) take one span each and every
        // module row takes both.
        homeLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 推荐商品每行两个，其它模块占满一行
                return (mHomeAdapter.getItemViewType(position) == 100) ? 1 : 2;
            }
        });
        mContentRecyclerView.setAdapter(mHomeAdapter);
        mContentRecyclerView.setLayoutManager(homeLayoutManager);

        // The old decoration is removed first. Otherwise each reload would stack another
        // decoration and add to the spacing.
        if (mSpacingItemDecoration != null) {
            mContentRecyclerView.removeItemDecoration(mSpacingItemDecoration);
        }
        // Given the span count and the number of module rows known at this point, before any
        // recommendation rows arrive.
        mSpacingItemDecoration = new SpacingItemDecoration(2, homeModulePVs.size());
        mContentRecyclerView.addItemDecoration(mSpacingItemDecoration);

        mContentRecyclerView.setOnScrollChangeListener(mOnScrollChangeListener);
        mContentRecyclerView.setOnLoadListener(new LoadMoreRecyclerView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // With no network, a toast is shown and no request is made, so the footer is not
                // cleared by a response.
                if (!NetUtils.isNetworkAvailable()) {
                    ToastUtils.showToast("您的网络在开小差哦");
                    return;
                }
                loadRecommendProductsWithPagation();
            }
        });

        mHomeAdapter.setElementClickListener(mOnElementDataClickListener);
        mHasNoMoreItem = false;
    }

    /**
     * Removes the first row with the given module id, then recomputes recommandGoodsIndex because
     * later rows shift up by one. The break right after remove keeps the for-each from going on
     * over a changed list, which would throw ConcurrentModificationException.
     */
    private void removeHomeModulePVs(int id) {
        if (homeModulePVs == null) {
            return;
        }
        for (HomeModulePV item : homeModulePVs) {
            if (id == item.getModuleId()) {
                homeModulePVs.remove(item);
                recommandGoodsIndex = getRecommandGoodsIndex();
                break;
            }
        }
    }

    /**
     * Linear scan for the first module 14 row. Returns -1 when the list is null or holds no such
     * row.
     */
    private int getRecommandGoodsIndex() {
        int index = -1;
        if (homeModulePVs == null) {
            return index;
        }
        for (int i = 0; i < homeModulePVs.size(); i++) {
            int modoleId = homeModulePVs.get(i).getModuleId();
            if (14 == modoleId) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Turns an element's skip type into navigation. Category elements switch tabs through a
     * broadcast and leave the chosen levels in DataManager. URL and default types open a web page,
     * using login mode 1 when needLogin is 3 and 0 otherwise. An empty URL does nothing.
     * Function-type elements with an empty toFunc stop here.
     */
    public void handleElementClick(ElementDatas element, String from) {
        if (element == null) {
            return;
        }

        int toUrlType = element.getSkipType();
        if (toUrlType == URLTYPE_CATEGORY) {// 切换到分类页
            Intent intent = new Intent();
            intent.setAction("com.b2b:setCurrentIndex");
            intent.putExtra("index", 1);
            // Index 1 selects the second tab of whatever receiver listens for this action. The
            // category levels are stored right after, for that page to read.
            sendBroadcast(intent);
            DataManager.getInstance().setCategoryLever(element.getCategoryLever1(), element.getCategoryLever2());
            return;
        } else if (toUrlType == URLTYPE_URL || toUrlType == URLTYPE_DEFAULT) {// 打开 H5 页面
            if (!TextUtils.isEmpty(element.getToUrl())) {
                if (element.getNeedLogin() == 3) {
                    H5ContainerHelper.getInstance().toMWithLogin(element.getToUrl(), "", true, 1, false);
                } else {
                    H5ContainerHelper.getInstance().toMWithLogin(element.getToUrl(), "", true, 0, false);
                }
            }
            return;
        } else if (toUrlType == URLTYPE_FUNC) { // 函数调起模式
            if(element.getToFunc() == null || "".equals(element.getToFunc())) {
                return;
            }
        }

        // Only function and news types get an intent. Any other skip type leaves it null and
        // nothing opens.
        Intent intent = null;
        int templateType = 0;//templateType 0:商品列表，2:资讯

        if (toUrlType == URLTYPE_FUNC) {//函数调起模式
            intent = new Intent(this, GoodsListActivity.class);
            templateType = 0;

        } else if (toUrlType == URLTYPE_SKU) {//资讯
            intent = new Intent(this, TopNewsActivity.class);
            templateType = 2;
        }
        if (intent != null) {
            Bundle bundle = new Bundle();
            bundle.putString("toFunc", element.getToFunc());
            // `from` is appended as is: toParams "a=1" with ",fetchMode=more" becomes
            // "a=1,fetchMode=more".
            bundle.putString("toParams", element.getToParams() + from);
            bundle.putBoolean("needback", true);
            bundle.putInt("templateType", templateType);
            bundle.putString("title", element.getTitle());
            bundle.putInt("type", 1); // 列表类型

            // For "one.purchaseList", a non-empty A/B entry URL opens a web page and returns
            // without starting the list. An empty one falls back to the list with from_type 7.
            // Every other function uses from_type 5.
            if (!TextUtils.isEmpty(element.getToFunc()) && element.getToFunc().equals("one.purchaseList")){
                String url = ABTestUtil.getNewEntryUrl("/my/commonuselist");
                if (!TextUtils.isEmpty(url)) {
                    H5ContainerHelper.getInstance().toMWithLogin(url, "", true, 1, false);
                    return;
                }else {
                    bundle.putInt("from_type", 7); // 常购清单
                }
            } else {
                bundle.putInt("from_type", 5);
            }
            // title_type 0 applies when toFunc ends with "one.firstReduce", such as
            // "one.firstReduce" itself.
            if (element.getToFunc() != null && element.getToFunc().endsWith("one.firstReduce")) {
                bundle.putInt("title_type", 0);
            } else {
                bundle.putInt("title_type", 1);
            }
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Opens the product detail page with only the SKU id in the extras. A null ware does nothing.
     */
    public void gotoGoodDetail(WareInfoList element) {
        if (element == null) {
            return;
        }

        Intent intent = new Intent(this, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("skuId", element.getSkuId());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. Views must exist before initDatas starts requests whose callbacks
        // update them, and homePresenter must exist before the first onResume calls
        // requstMoreShop.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_new_layout1);
        registerRxBusV2();
        initViews();
        initDatas();
        permissionInterceptor.setOnPermissionListener(new PermissionInterceptor.PermissionListener() {
            @Override
            public void onPermissionGranted(String s) {
                ToastUtils.showToast("授权成功");
            }

            @Override
            public void onPermissionDenied(String s) {
                ToastUtils.showToast("授权拒绝");
            }

            @Override
            public void onPermissionFailure() {
                ToastUtils.showToast("授权失败");
            }

            @Override
            public void onRecheckPermission() {
                ToastUtils.showToast("重新授权");
            }

            @Override
            public void onMarshmallowPermision() {
                ToastUtils.showToast("Marshmallow权限");
            }
        });
        // Asks the first onResume to query the popup message box once.
        requestMsgDialog = true;
        RxBus.register(this);
        // When the shop id is not enabled, the activity moves on to the "me" page and posts
        // EventBusShopDisableShow 300 ms later. This is the same sequence as
        // onEventMainThread(EventBusShopDisable).
        if (!JdAuthConfig.shopIdEnable()) {
            gotoMeActivity();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new EventBusShopDisableShow());
                }
            }, 300);
        }
        homePresenter = new HomePresenter(this);
    }

    /**
     * An abTest EventHome re-runs the guide check. Errors from the stream are ignored. The
     * disposable is stored under this activity, so onDestroy's unSubscribe(this) disposes it.
     */
    private void registerRxBusV2() {
        Disposable disposable = RxBusV2.getInstance().doSubscribe(EventHome.class, new Consumer<EventHome>() {
            @Override
            public void accept(EventHome eventHome) throws Exception {
                if (EventHome.EventType.abTest == eventHome.getEventType()) {
                    showGuideView();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        RxBusV2.getInstance().addSubscription(this, disposable);
    }

    /**
     * Handles a shop-disabled event on the main thread: moves to the "me" page and posts the show
     * event after 300 ms.
     */
    public void onEventMainThread(EventBusShopDisable event) {
        gotoMeActivity();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EventBusShopDisableShow());
            }
        }, 300);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != this.mPullScrollViewLayout) {
            // Resets the pull header's UI state each time the page returns to the foreground.
            this.mPullScrollViewLayout.forceRestUI();
        }
        // A stored message id of 0 means no message to mark, so nothing is sent in that case, and
        // the unread count is not queried either.
        if (PreferenceUtil.getBoolean(UPDATE_NEWSICON)) {
            PreferenceUtil.saveBoolean(UPDATE_NEWSICON, false);
            int msgid = PreferenceUtil.getInt(UPDATE_MSGID);
            String msgtype = PreferenceUtil.getString(UPDATE_MSGTYPE);
            if (msgid != 0) {
                CommonAPI.readMsg(this, msgid, msgtype);
            }
        } else {
            CommonAPI.queryUnReadMsgesCount(this, new DataListener());
        }
        // Only one popup path runs per resume. The message box is asked for on the first resume
        // unless a push event set skipDialogFromPushMsg. Otherwise award data is fetched if the
        // flag allows. The flag is then re-armed for the next resume.
        if (requestMsgDialog && !skipDialogFromPushMsg) {
            requestMsgDialog = false;
            CommonAPI.queryBombBoxMsg(this, new MsgBoxListener());
        } else if (requestUpgradeAwardsDialog) {
            getUpgradeAwardsData();
        }
        requestUpgradeAwardsDialog = true;

        TrackUtils.saveNewJDPV(new PvInterfaceParamBuilder("Home_Main"));

        // Resetting the last-open time means a scan tap within 1 s of resuming is delayed by
        // doScanBtn. Clearing isScanStarting lets a new scan start after returning from the scan
        // page.
        lastclicktime_scanbtn = System.currentTimeMillis();
        isScanStarting = false;
        getHttpService().getSearchKeyword(this, mSearchKeywordsDataListener);

        requstMoreShop();
        if (recommandExposureHelper != null) {
            recommandExposureHelper.onResume();
        }

        showGuideView();
    }

    /**
     * Opens the category guide only when the cached A/B value is 1 and this activity is on top.
     * That keeps an abTest event received while another page is showing from opening it.
     */
    private void showGuideView() {
        Integer result = (Integer) ApplicationCache.getInstance().get("APPLICATION_CACHE_ABTEST_TO");
        if(result!=null && result == 1 && ActivityCollector.getInstance().getTopActivity() instanceof HomeActivity){
            CateGoryGuideActivity.gotoCateGoryGuideActivity(this);
        }
    }

    /**
     * Returns the SDK's unread count only when the native switch is on. Any exception while
     * reading it counts as 0.
     */
    public int getJDUnReadMessageCount() {
        try {
            if (FeatureSwitch.JIM_NATIVE_SWITCH) {
                return JDIcsSdkWrapper.getUnReadMsgCount(ClientUtils.getWJLoginHelper().getPin());
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    /**
     * Does nothing for null data or a finishing or destroyed activity. Any earlier fragment with
     * the same tag is removed in the same transaction as the new one is added, so at most one
     * message dialog is attached. commitAllowingStateLoss lets this run after state has been saved
     * without throwing.
     */
    public void showMsgDialog(JumpData msgData) {
        if (msgData == null || isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) {
                return;
            }
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment dialog = fm.findFragmentByTag("MsgDialogFragment");
        if (dialog != null) {
            ft.remove(dialog);
        }
        dialog = (Fragment) ARouter.getInstance().build("/msgcenter/msgdialog").withSerializable("msg", msgData).navigation();
        ft.add(dialog, "MsgDialogFragment");
        ft.commitAllowingStateLoss();
    }

    /**
     * Needs the login helper, user info, A2 and a bpin. If any is missing, no request is made and
     * no award dialog can appear.
     */
    public void getUpgradeAwardsData() {
        if (B2bApp.helper == null || B2bApp.helper.isExistsUserInfo() == false || B2bApp.helper.isExistsA2() == false || !JdAuthConfig.isHasBpin()) {
            return;
        }
        HttpUtil.getMemberUpgradeAwards(new MemberUpgradeAwardsListener(), this);
    }

    /**
     * Same one-dialog-per-tag replacement as showMsgDialog. Nothing is shown unless the vo marks
     * an upgrade award.
     */
    public void showUpgradeAwardsDialog(MemberUpgradeAwardVo vo) {
        if (getThisActivity() == null || isFinishing() || vo == null || vo.isIsUpgradeAward() == false) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment dialog = fm.findFragmentByTag("UpgradeAwardsDialog");
        if (dialog != null) {
            ft.remove(dialog);
        }
        dialog = UpgradeAwardsDialog.newInstance(vo);
        ft.add(dialog, "UpgradeAwardsDialog");
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onEnd(HttpGroup.HttpResponse response) {
        HttpUtil.getIsHaveUnreadMessage(new DataListener(), this);
    }

    @Override
    public void onError(HttpGroup.HttpError error) {
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the exposure helper's onResume in onResume, so exposure time is not counted
        // while the page is hidden.
        if (mHomeAnimationRender != null) {
            mHomeAnimationRender.onPause();
        }
        if (recommandExposureHelper != null) {
            recommandExposureHelper.onPause();
        }
    }

    @Override
    public void onRefresh() {
        // The ratio is recomputed before autoRefresh so the trigger distance matches the header's
        // current height.
        setRatioOfHeaderHeightToRefresh();
        mPullScrollViewLayout.autoRefresh();
    }

    public void requstMoreShop() {
        // Fetches settings. isMoreStore toggles the shop-switch button. A company with a non-empty
        // name sets the current bpin and anything else clears it. Any parse exception is swallowed
        // and leaves the state unchanged.
        homePresenter.getMySettingsConfig(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                try {
                    JSONObjectProxy json = httpResponse.getJSONObject();
                    JsonData jsonData = new JsonData();
                    MeConfigEntity meConfigEntity = (MeConfigEntity) GsonUtil.gsonToBean(jsonData.getJsonData(json).toString(),
                            new TypeToken<MeConfigEntity>() {
                            }.getType());
                    if (meConfigEntity != null) {
                        showOrHiddenSwitchButton(meConfigEntity.isMoreStore);
                        CompanyInfo companyInfo = meConfigEntity.getCompanyInfo();
                        if (companyInfo != null && !TextUtils.isEmpty(companyInfo.name)) {
                            JdAuthConfig.setCurBpin(companyInfo.bpin);
                        } else {
                            JdAuthConfig.clearBpin();
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {

            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }
        }, false);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Fields are looked up first because initPullRefreshViews and setListeners use them.
        mTitleBarLayout = (RelativeLayout) findViewById(R.id.layout_titlebar);
        mScanView = (RelativeLayout) findViewById(R.id.scan_button_view);
        mSearchViewlayout = (RelativeLayout) findViewById(R.id.search_button);
        mSearchIcon = (ImageView) findViewById(R.id.search_title_icon);
        mSearchTipsTextView = (TextView) findViewById(R.id.search_tips);
        mScrollToTopButton = (ImageView) findViewById(R.id.scroll_to_top_button);
        mPullScrollViewLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_scrollview);
        mContentRecyclerView = (CustomRecyclerView) findViewById(R.id.content_recycler_view);
        initPullRefreshViews();
        setListeners();

        //消息中心
        RelativeLayout messCenterButton = (RelativeLayout) findViewById(R.id.new_msg_layout);
        mMessageIcon = (ImageView) findViewById(R.id.newicon);
        mMessageCount = (TextView) findViewById(R.id.message_count);

        if (messCenterButton != null) {
            messCenterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Layouts with a count text view record the newer click events. Layouts
                    // without one record only the older event.
                    if (mMessageCount != null) {
                        TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|56", "", "", "0067", "0022", null);
                        TrackUtil.saveNewJDClick("Home_MessageCenter", "", "Home_Main", "首页", null);
                    } else {
                        TrackUtil.saveJDClick("zgb_201609081|16", "", "", null);
                    }
                    ARouter.getInstance().build("/msgcenter/main").navigation();
                }
            });
        }
        initNotch();

        layout_network_tip = findViewById(R.id.layout_network_tip);
        guideImage = (ImageView) findViewById(R.id.image_guide);
    }

    /**
     * On notched screens the title bar grows by half the cached notch height and is padded down by
     * the same amount. A notch of 80 px gives dip2px(64) + 40 px of height and 40 px of top
     * padding. Without a cached height, 0 is used.
     */
    private void initNotch() {
        Boolean hasNotch = (Boolean) ApplicationCache.getInstance().get("hasNotch");
        Integer height = (Integer) ApplicationCache.getInstance().get("notchHeight");
        if(height==null){
            height = 0;
        }
        if (hasNotch != null && hasNotch) {
            mTitleBarLayout.getLayoutParams().height = ScreenUtils.dip2px(64) + height/2;
            mTitleBarLayout.setPadding(0,height/2,0,0);
        }
    }

    /**
     * Sets the toolbar buttons, opens a web page passed as "webUrl" at launch, and initialises the
     * A/B entry. It then starts the location (only when "isupdate" is set), cart count, config,
     * module and animation requests. Module results reach handleLoadModuleDatas through
     * mModuleDatasListener, and animation results reach the MESSAGE_KEY_ANIMATION branch.
     */
    private void initDatas() {
        setShowLoginButton(true);
        setShowSwitchButton(true);
        setShowBuyListIcon(false);

        if (getIntent() != null) {
            String webUrl = getIntent().getStringExtra("webUrl");
            if (!TextUtils.isEmpty(webUrl)) {
                toMWithLogin(webUrl, "", true, 0, false);
            }
        }

        ABTestUtil.initEntry(this);
        ABTestUtil.indexForword(this);

        if (PreferenceUtil.getBoolean("isupdate")) {
            getHttpService().getGisLocation(this);
        }
        HttpUtil.getCarNum(new AddCarNumberlistener(null), this);
        getHttpService().getSystemConfig(this);
        getHttpService().getModuleData(this, mModuleDatasListener, false);
        getHttpService().getHomeAnimationData(this, mHomeAnimationDatasListener);
        PVutils.sendPost(0, false);
    }

    /**
     * 初始下拉刷新控件
     */
    private void initPullRefreshViews() {
        // Wires the pull header. Refresh is allowed only when the list is scrolled to its top, and
        // the handler chooses between a reload and the animation paths.
        mPullScrollViewLayout.setLastUpdateTimeRelateObject(this);

        mPullScrollViewLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mContentRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // If an animation is already playing, the header closes at once. If the render
                // says a full animation is due, the bonus-rain page opens when a URL exists, and
                // the full-screen animation plays otherwise. In every other case, including a null
                // render, the modules are reloaded.
                if (mHomeAnimationRender != null) {
                    if (mHomeAnimationRender.isDisplaying()) {
                        mPullScrollViewLayout.refreshComplete();
                    } else {
                        if (mHomeAnimationRender.shouldShowFullAnimation()) {
                            if (!TextUtils.isEmpty(bonusRainUrl)) {
                                showBonusRain();
                            } else {
                                showFullScreenAnimation();
                            }
                        } else {
                            getHttpService().getModuleData(HomeActivity.this, mModuleDatasListener, true);
                        }
                    }
                } else {
                    getHttpService().getModuleData(HomeActivity.this, mModuleDatasListener, true);
                }
                TrackUtil.saveNewJDClick("Home_PullDown", "", "Home_Main", "首页", null);
            }
        });

        mPullScrollViewLayout.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
                // After the header resets, the title bar is shown again and the trigger ratio is
                // recomputed for the current header height.
                mTitleBarLayout.setVisibility(View.VISIBLE);
                setRatioOfHeaderHeightToRefresh();
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                // With a top banner the title bar is hidden while pulling so the header image is
                // not covered.
                mTitleBarLayout.setVisibility(mIsTopBannerExisting ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                // Puts back the resting bar color for the current banner state once a refresh
                // ends.
                int colorResId = (mIsTopBannerExisting ? R.color.transparent : R.color.red);
                int color = getResources().getColor(colorResId);
                mTitleBarLayout.setBackgroundColor(color);
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
                if (mHomeAnimationRender != null) {
                    // The render gets the live offset only while the finger is down. On release it
                    // gets 0.
                    if (isUnderTouch) {
                        mHomeAnimationRender.setPullOffset(ptrIndicator.getCurrentPosY());
                    } else {
                        mHomeAnimationRender.setPullOffset(0);
                    }
                }
            }
        });

        mPullScrollViewLayout.setResistance(1.7f);
        // This starting ratio holds until setRatioOfHeaderHeightToRefresh replaces it after a
        // measure or an animation load.
        mPullScrollViewLayout.setRatioOfHeaderHeightToRefresh(0.2f);
        mPullScrollViewLayout.setDurationToClose(200);
        mPullScrollViewLayout.setDurationToCloseHeader(1000);
        mPullScrollViewLayout.setPullToRefresh(false);
        mPullScrollViewLayout.disableWhenHorizontalMove(true);

        mPullScrollViewLayout.setKeepHeaderWhenRefresh(true);
    }

    /**
     * Makes a 200 px pull trigger refresh whatever the header height. An 800 px header gives 200 /
     * 800 = 0.25. An unmeasured header (height 0) falls back to 1.0, the full header height.
     */
    private void setRatioOfHeaderHeightToRefresh() {
        int height = mPullScrollViewLayout.getHeader().getMeasuredHeight();
        // 下拉 200 像素触发刷新
        float ratio = (height != 0 ? 200 / (height * 1.0f) : 1.0f);
        mPullScrollViewLayout.setRatioOfHeaderHeightToRefresh(ratio);
    }

    private void setListeners() {
        mSearchViewlayout.setOnClickListener(mOnClickListener);
        mScanView.setOnClickListener(mOnClickListener);
        mSearchIcon.setOnClickListener(mOnClickListener);
        mScrollToTopButton.setOnClickListener(mOnClickListener);
        // Both receivers registered here are unregistered in onDestroy.
        registerLoginBroadcast();
        BroadCastUtils.registerSwitchShopBroadcast(this, mSwitchReceiver);
    }

    /**
     * When the scan page was last opened. onResume also sets it, so the 1 s spacing counts from
     * resume too.
     */
    private long lastclicktime_scanbtn;
    /**
     * True from a scan tap until the scan page has been opened. It blocks taps in that window.
     * After an immediate open it stays set until onResume clears it.
     */
    boolean isScanStarting;

    /**
     * Keeps scan-page launches at least 1 s apart. A tap 400 ms after the last open is delayed by
     * 600 ms. Taps while a launch is pending return before tracking, so only accepted taps are
     * recorded.
     */
    private void doScanBtn() {
        long timen = System.currentTimeMillis() - lastclicktime_scanbtn;
        if (isScanStarting) {
            return;
        }
        // 距上次打开不足 1 秒时延迟打开扫码页
        if (timen < 1000) {
            isScanStarting = true;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lastclicktime_scanbtn = System.currentTimeMillis();
                    ARouter.getInstance().build("/app/scancode").navigation(getThisActivity(),REQUEST_CODE);
                    isScanStarting = false;
                }
            }, 1000 - timen);
        } else {
            isScanStarting = true;
            lastclicktime_scanbtn = System.currentTimeMillis();
            ARouter.getInstance().build("/app/scancode").navigation(getThisActivity(),REQUEST_CODE);
        }

        TrackUtil.saveJDClick("zgb_201705101|54");
        TrackUtil.saveNewJDClick("Home_Scan", "", "Home_Main", "首页", null);
    }

    /**
     * Does nothing but mark the end when no more pages exist. Otherwise it sends only the stored
     * page with a null toFunc, and the result arrives as MESSAGE_KEY_RECOMMEND with
     * isRecommendDataFromLoadMore set.
     */
    private synchronized void loadRecommendProductsWithPagation() {
        if (mHasNoMoreItem) {
            mContentRecyclerView.noMore();
            return;
        }
        isRecommendDataFromLoadMore = true;
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mCurrentPage));
        getHttpService().getRecommendProductData(this, mRecommendDataListener, null, params);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.scan_button_view:
                    doScanBtn();
                    break;
                case R.id.search_button:
                    SearchKeyWordBean bean = DataManager.getInstance().getSearchKeyword();
                    Intent intent = new Intent(HomeActivity.this, SearchActivity.class);
                    // The keyword shown as the search hint is passed on, so the search page opens
                    // with it. An empty keyword is not passed.
                    if (bean != null && !TextUtils.isEmpty(bean.getKeyword())) {
                        intent.putExtra("keyword", bean.getKeyword());
                    }
                    // CLEAR_TOP reuses an existing search page in the task and drops the pages
                    // above it, instead of stacking another one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|55", "", "", "0067", "0002", null);
                    TrackUtil.saveNewJDClick("Home_Search", "", "Home_Main", "首页", null);
                    break;
                case R.id.scroll_to_top_button:
                    mContentRecyclerView.scrollToPosition(0);
                    TrackUtil.saveNewJDClick("Home_ReturntoTop", "", "Home_Main", "首页", null);
                    break;
            }
        }
    };

    private CustomRecyclerView.OnScrollChangeListener mOnScrollChangeListener = new CustomRecyclerView.OnScrollChangeListener() {
        @Override
        public void onScroll(float dy, int rawY) {
            // The color fade runs right away. The rawY work (back-to-top button, exposure) is
            // queued on mHandler.
            updateColorForTitleViews(dy);
            Message message = mHandler.obtainMessage();
            message.what = MESSAGE_KEY_SCROLL;
            message.obj = rawY;
            mHandler.sendMessage(message);
        }


        @Override
        public void onScrollToTop() {
        }

        @Override
        public void onScrollToBottom() {
        }
    };

    private HttpGroup.OnCommonListener mModuleDatasListener = new HttpGroup.OnCommonListener() {
        @Override
        public void onEnd(HttpGroup.HttpResponse paramHttpResponse) {
            try {
                // Going offline only shows a toast. The response is still handled, so cached
                // content can fill an empty page.
                if (!NetUtils.isNetworkAvailable()) {
                    ToastUtils.showToast("您的网络在开小差哦");
                }
                // A cached response is used only while the page has no data yet. Once a HomeEntity
                // is held, a later cache hit is dropped so it cannot overwrite fresher content,
                // and the pull header is still closed.
                if (paramHttpResponse.isFromCache() && mHomeEntity != null) {
                    post(mPullScrollViewLayout::refreshComplete);
                    return;
                }
                HomeEntity homeEntity = GsonUtil.GsonToBean(paramHttpResponse.getString(), HomeEntity.class);
                if (homeEntity != null && homeEntity.getData() != null) {
                    Message message = mHandler.obtainMessage();
                    HomeModuleSortComparator homeModuleSortComparator = new HomeModuleSortComparator();
                    // Sorted before it is stored, so handleLoadModuleDatas and isModuleExisting
                    // see the final module order.
                    Collections.sort(homeEntity.getData().getModuleDatas(), homeModuleSortComparator);
                    mHomeEntity = homeEntity;
                    mHandler.sendEmptyMessage(MESSAGE_KEY_MODULES);
                }
            } catch (Exception localException) {
                Log.i(TAG, "Load home module failure with error " + localException.getMessage());
            }
            // Runs after a parse failure or success; the cache skip above closes it itself. This
            // keeps the pull header from staying open.
            post(mPullScrollViewLayout::refreshComplete);
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams paramHttpSettingParams) {
        }

        @Override
        public void onError(HttpGroup.HttpError paramHttpError) {
            Log.i(TAG, "Request error!");
            ToastUtils.showToast("系统繁忙，请稍后再试");
            post(mPullScrollViewLayout::refreshComplete);
        }
    };

    /**
     * Sends the parsed entity even when it is null. The handler's null check then leaves the
     * flash-sale row unchanged.
     */
    private HttpGroup.OnCommonListener mSecKillDataListener = new HttpGroup.OnCommonListener() {
        @Override
        public void onEnd(HttpGroup.HttpResponse paramHttpResponse) {
            try {
                SecKillEntity secKillEntity = GsonUtil.GsonToBean(paramHttpResponse.getString(), SecKillEntity.class);
                Message msg = mHandler.obtainMessage();
                msg.what = MESSAGE_KEY_SECKILL;
                msg.obj = secKillEntity;
                mHandler.sendMessage(msg);
            } catch (Exception localException) {
                Log.i(TAG, "Request error!" + localException.getMessage());
            }
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams paramHttpSettingParams) {

        }

        @Override
        public void onError(HttpGroup.HttpError paramHttpError) {
            Log.i(TAG, "Request error!");
        }
    };

    /**
     * Same flow as the flash-sale listener, for the best-seller module, through
     * MESSAGE_KEY_LOCAL_BEST_SALE.
     */
    private HttpGroup.OnCommonListener mLocalBestSaleDataListener = new HttpGroup.OnCommonListener() {
        @Override
        public void onEnd(HttpGroup.HttpResponse paramHttpResponse) {
            try {
                LocalBestSaleEntity localBestSaleEntity = GsonUtil.GsonToBean(paramHttpResponse.getString(), LocalBestSaleEntity.class);
                Message msg = mHandler.obtainMessage();
                msg.what = MESSAGE_KEY_LOCAL_BEST_SALE;
                msg.obj = localBestSaleEntity;
                mHandler.sendMessage(msg);
            } catch (Exception localException) {
                Log.i(TAG, "Request error!" + localException.getMessage());
            }
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams paramHttpSettingParams) {
        }

        @Override
        public void onError(HttpGroup.HttpError paramHttpError) {
            Log.i(TAG, "Request error!");
        }
    };

    /**
     * Passes the parsed page to MESSAGE_KEY_RECOMMEND. Paging state and the footer are updated
     * only there, on the main looper.
     */
    private HttpGroup.OnCommonListener mRecommendDataListener = new HttpGroup.OnCommonListener() {
        @Override
        public void onEnd(HttpGroup.HttpResponse paramHttpResponse) {
            try {
                RecommendEntity recommendEntity = GsonUtil.GsonToBean(paramHttpResponse.getString(), RecommendEntity.class);
                Message msg = mHandler.obtainMessage();
                msg.what = MESSAGE_KEY_RECOMMEND;
                msg.obj = recommendEntity;
                mHandler.sendMessage(msg);
            } catch (Exception localException) {
                Log.i(TAG, "Request error!" + localException.getMessage());
            }
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams paramHttpSettingParams) {
        }

        @Override
        public void onError(HttpGroup.HttpError paramHttpError) {
            Log.i(TAG, "Request error!");
        }
    };

    private HttpGroup.OnCommonListener mSearchKeywordsDataListener = new HttpGroup.OnCommonListener() {
        @Override
        public void onEnd(HttpGroup.HttpResponse paramHttpResponse) {
            try {
                JSONObjectProxy json = paramHttpResponse.getJSONObject();
                if (json != null) {
                    // The "data" object may be null and is passed to SearchKeyWordBean as is. The
                    // hint is updated only when that bean's keyword is non-null.
                    JSONObjectProxy data = json.getJSONObjectOrNull("data");
                    DataManager.getInstance().setSearchKeyword(new SearchKeyWordBean(data));
                    mHandler.obtainMessage(MESSAGE_KEY_KEYWORD).sendToTarget();

                }
            } catch (Exception localException) {
                Log.e(TAG, localException.getMessage());
            }
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams paramHttpSettingParams) {
        }

        @Override
        public void onError(HttpGroup.HttpError paramHttpError) {

        }
    };

    /**
     * Parses the same entity type as the module list but sends it to the animation branch. The
     * pull header is closed after success, after failure and on error.
     */
    private HttpGroup.OnCommonListener mHomeAnimationDatasListener = new HttpGroup.OnCommonListener() {
        @Override
        public void onEnd(HttpGroup.HttpResponse paramHttpResponse) {
            try {
                HomeEntity homeEntity = GsonUtil.GsonToBean(paramHttpResponse.getString(), HomeEntity.class);
                if (homeEntity != null && homeEntity.getData() != null) {
                    Message msg = mHandler.obtainMessage();
                    msg.obj = homeEntity;
                    msg.what = MESSAGE_KEY_ANIMATION;
                    mHandler.sendMessage(msg);
                }
            } catch (Exception localException) {
                Log.i(TAG, "Load home module failure with error " + localException.getMessage());
            }
            post(mPullScrollViewLayout::refreshComplete);
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams paramHttpSettingParams) {
        }

        @Override
        public void onError(HttpGroup.HttpError paramHttpError) {
            Log.i(TAG, "Request error!");
            post(mPullScrollViewLayout::refreshComplete);
        }
    };

    /**
     * Registered for the local login action. A login reloads the modules with the same flag as a
     * pull-to-refresh.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context paramContext, Intent paramIntent) {
            getHttpService().getModuleData(HomeActivity.this, mModuleDatasListener, true);
        }
    };

    private BroadcastReceiver mSwitchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context paramContext, Intent paramIntent) {
            // Compared case-insensitively. A shop switch refreshes the cart count and the
            // unread-message state.
            if ("com.jd.b2b.SWITCH_SHOP_ITEM".equalsIgnoreCase(paramIntent.getAction())) {
                HttpUtil.getCarNum(new AddCarNumberlistener(null), HomeActivity.this);
                HttpUtil.getIsHaveUnreadMessage(new DataListener(), HomeActivity.this);
            }
        }
    };

    /**
     * Shows the back-to-top button once the scroll passes three screen heights. With B2bApp.height
     * at 1920 that means beyond 5760. Each scroll also re-evaluates recommendation exposure.
     */
    private void handleOnScrollMessage(int scrollHeight) {
        if (scrollHeight > 3 * B2bApp.height) {
            mScrollToTopButton.setVisibility(View.VISIBLE);
        } else {
            mScrollToTopButton.setVisibility(View.GONE);
        }
        dealRecommandExposureMd();
    }

    /**
     * Reports which recommended products are fully visible, numbered from the module 14 header.
     * With the header at row 9 and rows 8 to 14 fully visible, rows 10 to 14 that hold products
     * give from 1 and to 5. If no product is visible, all open exposures are finished.
     */
    private void dealRecommandExposureMd() {
        //为您推荐楼层 Expo
        if (recommandGoodsIndex <= 0) {
            return;
        }
        if (homeModulePVs == null) {
            return;
        }
        if (recommandExposureHelper == null) {
            return;
        }
        if (homeLayoutManager == null) {
            return;
        }
        int first = homeLayoutManager.findFirstCompletelyVisibleItemPosition();
        int last = homeLayoutManager.findLastCompletelyVisibleItemPosition();
        if (first > 0 && last > recommandGoodsIndex && last >= first) {
            List<BaseExposureData> skuList = new ArrayList<>();
            int from = 0;
            int to = 0;
            for (int i = first; i <= last; i++) {
                if (i >= homeModulePVs.size()) {
                    continue;
                }
                HomeModulePV homeModulePV = homeModulePVs.get(i);
                if (homeModulePV.getModuleId() != 100) {
                    continue;
                }
                // Products always come after the header, so their offset is at least 1. A from of
                // 0 can therefore serve as "not set yet".
                if (from == 0) {
                    from = i - recommandGoodsIndex;
                }
                to = i - recommandGoodsIndex;
                skuList.add(new SkuExposureData(i - recommandGoodsIndex, (WareInfoList) homeModulePV.getElementData()));
            }
            if (from > 0) {
                recommandExposureHelper.onExposure(from, to, skuList);
            } else {
                recommandExposureHelper.finishAllExposure();
            }
        } else {
            recommandExposureHelper.finishAllExposure();
        }
    }

    private HttpService getHttpService() {
        // Every request in this activity goes through the same shared service instance.
        return HttpServiceImpl.getInstance();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫码页返回相机异常
        if (resultCode == 2000 && requestCode == REQUEST_CODE) {
            showCancelDialog();
        }
    }

    /**
     * The dialog is shown before its window content is replaced, and the custom views are looked
     * up in that window. The OK button only cancels it, and back or outside taps also close it.
     */
    private void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        mAlertDialog = builder.create();
        mAlertDialog.show();

        Window window = mAlertDialog.getWindow();
        window.setContentView(R.layout.dialog_cancel);
        TextView tv_dialog_tip_text = (TextView) window.findViewById(R.id.tv_dialog_tip_text);
        TextView tv_dialog_tip_text1 = (TextView) window.findViewById(R.id.tv_dialog_tip_text1);
        tv_dialog_tip_text.setText("你的相机好像有问题哦~");
        tv_dialog_tip_text1.setText("\"设置>应用程序\"中开启一下吧");
        TextView mBtnOk = (TextView) window.findViewById(R.id.btn_dialog_del_yes);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.cancel();
            }
        });
    }

    /**
     * Check module existing
     *
     * @param moduleId module id
     * @return whether a module with this id exists
     */
    private boolean isModuleExisting(int moduleId) {
        // False when no entity is held or its module list is null or empty. Otherwise true when
        // any module has the given id.
        boolean isExisting = false;
        if (mHomeEntity != null && mHomeEntity.getData() != null) {
            List<ModuleDatas> modules = mHomeEntity.getData().getModuleDatas();
            if (modules == null || modules.size() <= 0) {
                return isExisting;
            }
            for (ModuleDatas item : modules) {
                if (item.getModuleId() == moduleId) {
                    isExisting = true;
                    break;
                }
            }
        }
        return isExisting;
    }

    /**
     * Without a banner the list is anchored below the title bar. With one, the anchor is 0, which
     * RelativeLayout treats as no anchor, so the list starts at the top behind the transparent
     * bar.
     */
    private void setTitleBarPostion() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPullScrollViewLayout.getLayoutParams();
        int resId = mIsTopBannerExisting ? 0 : R.id.layout_titlebar;
        layoutParams.addRule(RelativeLayout.BELOW, resId);
        mPullScrollViewLayout.setLayoutParams(layoutParams);
    }

    /**
     * Does nothing while the render is not available, and then the header is not closed here.
     */
    private void showFullScreenAnimation() {
        if (mHomeAnimationRender == null || !mHomeAnimationRender.isAvaliable()) {
            return;
        }
        mHomeAnimationRender.showFullScreenAnimationView();
        mPullScrollViewLayout.refreshComplete();
    }

    /**
     * show bonus rain
     */
    private void showBonusRain() {
        // Logged-in users get a signed jump URL through toCreateUrl. Others open the bonus-rain
        // URL directly.
        if (B2bApp.helper != null && B2bApp.helper.isExistsUserInfo() && B2bApp.helper.isExistsA2()) {
            toCreateUrl(bonusRainUrl);
        } else {
            toH5Container(bonusRainUrl);
        }
    }

    /**
     * jump h5container
     *
     * @param url page url
     */
    private void toH5Container(String url) {
        // Opens the given URL in the web view page with an empty title and closes the pull header.
        Intent intent = new Intent(HomeActivity.this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isAdd", true);
        intent.putExtra("title", "");
        startActivity(intent);
        mPullScrollViewLayout.refreshComplete();
    }

    /**
     * create sign jump url
     *
     * @param toUrl target url
     */
    private void toCreateUrl(final String toUrl) {
        // Asks the login helper for a jump token for {"action":"to","to":toUrl}. On success it
        // opens url, a token query parameter and the URL-encoded target. Failure and error
        // callbacks show the error toast and close the header through post, which hands that close
        // to the view's thread. If the JSON cannot be built, nothing opens.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "to");
            jsonObject.put("to", toUrl);
            B2bApp.helper.reqJumpToken(jsonObject.toString(), new OnReqJumpTokenCallback() {
                @Override
                public void onSuccess(String url, String token) {
                    try {
                        String jumpUrl = url + "?wjmpkey=" + token + "&to=" + URLEncoder.encode(toUrl, "utf-8");
                        toH5Container(jumpUrl);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        mPullScrollViewLayout.refreshComplete();
                    }
                }

                @Override
                public void onFail(FailResult failResult) {
                    showHttpErrorToastOnNonMainThread();
                    post(mPullScrollViewLayout::refreshComplete);
                }

                @Override
                public void onError(String s) {
                    showHttpErrorToastOnNonMainThread();
                    post(mPullScrollViewLayout::refreshComplete);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return true;
    }

    /**
     * 连续按两次退出程序
     */
    public void exitBy2Click() {
        // A second back press within 2000 ms finishes open recommendation exposures and exits the
        // app. The reset runs on the Timer's thread, not the main thread.
        if (!mIsExit) {
            mIsExit = true;
            ToastUtils.showToast(this, "再按一次退出程序");
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    mIsExit = false;
                }
            }, 2000);
        } else {
            if (recommandExposureHelper != null) {
                recommandExposureHelper.finishAllExposure();
            }
            B2bApp.getInstance().exitApp();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.unregister(this);
        RxBusV2.getInstance().unSubscribe(this);
        unRegisterLoginBroadcast();
        BroadCastUtils.unRegisterSwitchShopBroadcast(this, mSwitchReceiver);
    }


    private void registerLoginBroadcast() {
        IntentFilter filter = new IntentFilter("com.jd.b2b.LOGIN_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
    }


    private void unRegisterLoginBroadcast() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    @Override
    public boolean onHttpError() {
        // On an HTTP error the title bar is forced visible with the highlight red, even where a
        // top banner would normally keep it transparent.
        if (mTitleBarLayout != null) {
            mTitleBarLayout.setVisibility(View.VISIBLE);
            mTitleBarLayout.setBackgroundColor(getResources().getColor(R.color.font_B_highlight_color_red));
        }
        return super.onHttpError();
    }

    /**
     * Used only with a top banner. Ratios under 0.1 snap to 0 so small scrolls keep the bar
     * transparent. 0.5 gives the color halfway between transparent and red.
     */
    private void updateColorForTitleViews(float ratio) {
        if (!mIsTopBannerExisting) {
            return;
        }

        if (ratio < 0.1) {
            ratio = 0;
        }

        if (mArgbEvluator == null) {
            mArgbEvluator = new ArgbEvaluator();
        }

        int currentColor = (Integer) mArgbEvluator.evaluate(ratio, getResources().getColor(R.color.transparent), getResources().getColor(R.color.red));
        mTitleBarLayout.setBackgroundColor(currentColor);
    }

    public void onEventMainThread(EventForceUpgradeAwardsData eventForceUpgradeAwardsData) {
        if (eventForceUpgradeAwardsData != null) {
            // The event can turn the award check on or off. Data is fetched only when the flag
            // ends up true and the current activity's simple class name is HomeActivity.
            this.requestUpgradeAwardsDialog = eventForceUpgradeAwardsData.requestUpgradeAwardsDialog;
        }
        if (requestUpgradeAwardsDialog && AppConfig.getCurActivity() != null && AppConfig.getCurActivity().getClass().getSimpleName().equals("HomeActivity")) {
            getUpgradeAwardsData();
        }
    }

    public void onEventMainThread(EventShowMsgDialog eventShowMsgDialog) {
        // Tells the next onResume to skip asking for a popup message.
        skipDialogFromPushMsg = true;
    }

    /**
     * Builds the click event JSON. JSONObject.put with a null value removes the key, so null
     * arguments are left out while "" is kept as an empty string.
     */
    private String getJsonParam(String posId, String strategyId, String skuId, String brandId, String brandName) {
        JSONObject args = new JSONObject();
        try {
            args.put("PosId", posId);
            args.put("StrategyId", strategyId);
            args.put("SkuId", skuId);
            args.put("BrandId", brandId);
            args.put("BrandName", brandName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return args.toString();
    }

    // -------------------------------------
    public class DataListener implements HttpGroup.OnCommonListener {

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            JSONObjectProxy json = httpResponse.getJSONObject();//从HttpResponse得到json数据
            if (json != null) {
                JSONObjectProxy data = json.getJSONObjectOrNull("data");//获得"data"节点下的json对象
                if (data != null) {
                    final int count = (data.getIntOrNull("readNum") != null ? data.getIntOrNull("readNum") : 0) + getJDUnReadMessageCount();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (count > 0) {
                                if (mMessageCount != null) {
                                    String strcount = count + "";
                                    String tocountstr = (count > 99 ? "+" : "");
                                    mMessageCount.setVisibility(View.VISIBLE);
                                    mMessageCount.setText(strcount + tocountstr);
                                } else {
                                    if (mMessageIcon != null) {
                                        mMessageIcon.setImageResource(R.drawable.new_message);
                                    }
                                }
                            } else {
                                if (mMessageCount != null) {
                                    mMessageCount.setVisibility(View.GONE);
                                } else {
                                    if (mMessageIcon != null) {
                                        mMessageIcon.setImageResource(R.drawable.no_message);
                                    }
                                }
                            }
                        }
                    });
                }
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
     * A message dialog is sent only when isOpenMsgbox is 1, success is true and msgInfo exists. In
     * any other case, including an error, EventForceUpgradeAwardsData(true) is posted so the award
     * check runs instead. The message popup therefore takes precedence over the award popup.
     */
    private class MsgBoxListener implements HttpGroup.OnCommonListener {

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            JSONObjectProxy json = httpResponse.getJSONObject();
            boolean hasBombBox = false;
            if (json != null) {
                JSONObjectProxy data = json.getJSONObjectOrNull("data");
                boolean success = false;
                if (data != null) {
                    success = data.getBooleanOrNull("success") == null ? false : data.getBooleanOrNull("success");
                    int isOpenMsgbox = (data.getIntOrNull("isOpenMsgbox") == null ? 0 : data.getIntOrNull("isOpenMsgbox"));
                    JSONObjectProxy msgInfo = data.getJSONObjectOrNull("msgInfo");
                    if (isOpenMsgbox == 1 && success && msgInfo != null) {
                        hasBombBox = true;
                        JumpData msgData = new JumpData(msgInfo);
                        handler.obtainMessage(0, msgData).sendToTarget();
                    }
                }
            }
            if (!hasBombBox) {
                EventBus.getDefault().post(new EventForceUpgradeAwardsData(true));
            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
            EventBus.getDefault().post(new EventForceUpgradeAwardsData(true));
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }
    }

    /**
     * Sends the award dialog only for a successful response whose parsed award is marked as an
     * upgrade award. Anything else ends silently.
     */
    private class MemberUpgradeAwardsListener implements HttpGroup.OnCommonListener {

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            JSONObjectProxy json = httpResponse.getJSONObject();
            if (json != null) {
                JSONObjectProxy data = json.getJSONObjectOrNull("data");
                if (data != null) {
                    boolean success = data.getBooleanOrNull("success") == null ? false : data.getBooleanOrNull("success");
                    if (!success) {
                        return;
                    }
                    MemberUpgradeAwardVo vo = MemberUpgradeAwardVo.parse(data.getStringOrNull("upgradeAward"));
                    if (vo == null || !vo.isIsUpgradeAward()) {
                        return;
                    }
                    handler.obtainMessage(MEMBER_UPGRADE_AWARD_DIALOG, vo).sendToTarget();
                }
            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {

        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }
    }

    @Override
    public boolean needRegisterNetworkChangeObserver() {
        // Turns on the network-change callbacks that follow.
        return true;
    }

    @Override
    public void onNetConnected(NetworkType networkType) {
        super.onNetConnected(networkType);
        if (layout_network_tip != null) {
        }
    }

    @Override
    public void onNetDisconnected() {
        super.onNetDisconnected();
        if (layout_network_tip != null) {
        }
    }
}
