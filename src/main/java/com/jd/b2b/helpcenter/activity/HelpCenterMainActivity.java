/*
 * Shows the customer-service page: a rotating notice strip, a four-column grid of self-service
 * entries, a horizontal row of FAQ category tabs paired with a ViewPager of category pages, a
 * search entry and three contact buttons. onCreate builds the views and then asks
 * HelpCenterMainPresenter for data. That data comes back through onGetCustomerServiceSuccess,
 * which stores it and fills each section, hiding the sections that have no entries. The tab row
 * and the pager are kept in step through the shared curFaqCategoryPos, whether the user taps a tab
 * or swipes a page. The phone and account-manager buttons send a user who is not logged in to the
 * login route, and a LoginEvent received over EventBus reloads the data. Most methods first let
 * PatchProxy take over the call and return early when it does.
 */
package com.jd.b2b.helpcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.b2b.R;
import com.jd.b2b.component.base.CompatibleBaseActivity;
import com.jd.b2b.component.base.H5ContainerHelper;
import com.jd.b2b.component.eventobject.LoginEvent;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.PvInterfaceParamBuilder;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.component.util.DeviceUtils;
import com.jd.b2b.component.util.FeatureSwitch;
import com.jd.b2b.component.util.JIMUtil;
import com.jd.b2b.helpcenter.adapter.FaqCategoryPagerAdapter;
import com.jd.b2b.helpcenter.adapter.FaqCategoryTabAdapter;
import com.jd.b2b.helpcenter.adapter.SelfServiceAdapter;
import com.jd.b2b.helpcenter.contract.HelpCenterMainContract;
import com.jd.b2b.helpcenter.model.CustomerServiceInfo;
import com.jd.b2b.helpcenter.presenter.HelpCenterMainPresenter;
import com.jd.b2b.login.LoginActivity;
import com.jd.newchannel.core.widget.LoopTipView;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.StatisticsReportUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户服务页面
 */
@Route(path = "/app/helpCenter")
public class HelpCenterMainActivity extends CompatibleBaseActivity implements View.OnClickListener, HelpCenterMainContract.View {

    /**
     * Passed to each PatchProxy.proxy call made by this class's own methods, including the static
     * dealSelfServiceClick; the anonymous listeners declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in initViews only when the app bar's CoordinatorLayout params carry an
     * AppBarLayout.Behavior; it stays null otherwise.
     */
    AppBarLayout.Behavior ablBarBehavior;

    AppBarLayout appBarLayout;

    /**
     * Latest result from the presenter, possibly null. onClick reads the phone numbers from it, so
     * a contact button pressed before the first load does nothing beyond the login check and
     * tracking.
     */
    CustomerServiceInfo customerServiceInfo;

    /**
     * Created once in initData and reused for every reload triggered by a LoginEvent.
     */
    HelpCenterMainPresenter presenter;
    /**
     * 常见问题分类
     */
    List<CustomerServiceInfo.FaqCategorysBean> faqCategorys;

    /**
     * Index shared by the tab row and the pager. Tab taps, page swipes and setFaqCategorys all
     * read or write it, and it is kept across reloads, so a reload reopens the same category when
     * that category still exists.
     */
    int curFaqCategoryPos = 0;//当前选中常见问题分类

    /**
     * Horizontal manager of the tab row; scrollCategoryTabToPos reads its visible range to decide
     * whether to scroll.
     */
    LinearLayoutManager farTabLayoutManager;

    /**
     * 常见问题分类页面对应的适配器
     */
    FaqCategoryPagerAdapter faqCategoryPagerAdapter;

    //常见问题分类标签对应的适配器
    FaqCategoryTabAdapter faqCategoryTabAdapter;

    //公告部分
    private LinearLayout layout_notices;
    private LoopTipView ltv_notices;

    //自助服务
    private LinearLayout layout_help_center_selfservice;
    private RecyclerView recyclerview_selfservice;

    //搜索框
    private RelativeLayout layout_help_search;

    //分类标签
    private RecyclerView recycleview_tabs;

    //分类标签内容
    private ViewPager help_pager;

    //底部三个按钮
    private RelativeLayout layout_help_call, layout_help_online, layout_help_manager;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // If PatchProxy reports the call as handled, the whole body is skipped; the same guard
        // opens most methods in this class.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4181, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center_main);
        findViewById(R.id.ib_title_model_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_model_text)).setText("客户服务");
        // Registered here and unregistered in onDestroy; while registered, onEventMainThread
        // receives LoginEvent posts.
        EventBus.getDefault().register(this);
        // Views are looked up before initData starts the load, because the success callback writes
        // into them.
        initViews();
        initData();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4182, new Class[0], Void.TYPE).isSupported)
            return;
        super.onResume();
        // Records a page view on every resume, not only on first creation.
        TrackUtils.saveNewJDPV(new PvInterfaceParamBuilder("CustomerService_Main", "客户服务"));//页面打点统计
        // Restarts the notice rotation that onPause stopped; both calls act only while the notice
        // block is visible.
        resumeLoopTipView();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4183, new Class[0], Void.TYPE).isSupported)
            return;
        // Unregistered before super.onDestroy, so no LoginEvent is delivered to the activity from
        // this point on.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4184, new Class[0], Void.TYPE).isSupported)
            return;
        super.onPause();
        stopLoopTipView();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4185, new Class[0], Void.TYPE).isSupported)
            return;
        layout_notices = (LinearLayout) findViewById(R.id.layout_notices);//公告
        ltv_notices = (LoopTipView) findViewById(R.id.ltv_activities_text);//公告容器
        layout_help_center_selfservice = (LinearLayout) findViewById(R.id.layout_help_center_selfservice);//自助服务部分
        recyclerview_selfservice = (RecyclerView) findViewById(R.id.recyclerview_selfservice);//自助服务
        layout_help_search = (RelativeLayout) findViewById(R.id.layout_help_search);//搜索部分
        recycleview_tabs = (RecyclerView) findViewById(R.id.recycleview_tabs);//分类标签合集
        help_pager = (ViewPager) findViewById(R.id.help_pager);//分类标签内容
        // A swipe to another category chooses its tab and brings it into view, as a tap on the tab does.
        help_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                curFaqCategoryPos = position;
                if (faqCategoryTabAdapter != null) {
                    scrollCategoryTabToPos(position);
                    faqCategoryTabAdapter.setSelectedPos(position);
                }
            }
        });
        layout_help_call = (RelativeLayout) findViewById(R.id.layout_help_call);//底部电话
        layout_help_online = (RelativeLayout) findViewById(R.id.layout_help_online);//底部在线客服
        layout_help_manager = (RelativeLayout) findViewById(R.id.layout_help_manager);//底部客户经理

        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        // The cast assumes the app bar sits directly in a CoordinatorLayout; any other parent
        // would throw ClassCastException here.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        if (params.getBehavior() != null) {
            if (params.getBehavior() instanceof AppBarLayout.Behavior) {
                ablBarBehavior = (AppBarLayout.Behavior) params.getBehavior();
            }
        }

        layout_help_call.setOnClickListener(this);
        layout_help_online.setOnClickListener(this);
        layout_help_manager.setOnClickListener(this);
        layout_help_search.setOnClickListener(this);

        // Self-service entries are laid out four per row.
        recyclerview_selfservice.setLayoutManager(new GridLayoutManager(this, 4));
        farTabLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recycleview_tabs.setLayoutManager(farTabLayoutManager);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4186, new Class[0], Void.TYPE).isSupported)
            return;
        presenter = new HelpCenterMainPresenter(this);
        // The page's sections are filled only when onGetCustomerServiceSuccess is called with the
        // result.
        presenter.loadCustomerServiceData();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4187, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        switch (v.getId()) {
            case R.id.ib_title_model_back://返回
                finish();
                break;
            case R.id.layout_help_call://电话客服
                // Both a stored A2 value and stored user info are required. If either is missing,
                // the user goes to the /login/main route instead of dialing, and the click is
                // tracked in both cases.
                if (!ClientUtils.getWJLoginHelper().isExistsA2() || !ClientUtils.getWJLoginHelper().isExistsUserInfo()) {
                    ARouter.getInstance().build("/login/main").navigation();
                } else {
                    // Dialing needs a loaded, non-empty telePhone; without one, a logged-in tap
                    // does nothing visible.
                    if (customerServiceInfo != null && customerServiceInfo.customservice != null && !TextUtils.isEmpty(customerServiceInfo.customservice.telePhone)) {
                        DeviceUtils.toExtPhone(this, customerServiceInfo.customservice.telePhone);
                    }
                }
                TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("CustomerService_TelService", "电话客服", "CustomerService_Main", "客户服务"));
                break;
            case R.id.layout_help_online://在线客服
                // With the native switch on, a logged-in user opens native chat directly, and
                // anyone else goes to LoginActivity with the toLoginCallBackOrderNativeJIM extra.
                // With the switch off, a web chat page opens through H5ContainerHelper's
                // login-callback helper.
                if (FeatureSwitch.JIM_NATIVE_SWITCH) {
                    if (ClientUtils.getWJLoginHelper().isExistsA2() && ClientUtils.getWJLoginHelper().isExistsUserInfo()) {
                        JIMUtil.toDefaultNativeIM(this);
                    } else {
                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.putExtra("toLoginCallBackOrderNativeJIM", "toLoginCallBackOrderNativeJIM");
                        startActivity(intent);
                        // The login screen slides in from the right as the current screen slides
                        // out to the left.
                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                    }
                } else {
                    H5ContainerHelper.getInstance().toLoginWithCallBackToM("http://chat.example/chat/index.action?venderId=1&appId=YOUR_APP_ID&customerAppId=YOUR_CUSTOMER_APP_ID&entry=YOUR_ENTRY",
                            getResources().getString(R.string.lianxikefu), true, false, 12);
                }
                TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("CustomerService_OnlineService", "在线客服", "CustomerService_Main", "客户服务"));
                break;
            case R.id.layout_help_manager://客户经理
                if (!ClientUtils.getWJLoginHelper().isExistsA2() || !ClientUtils.getWJLoginHelper().isExistsUserInfo()) {
                    ARouter.getInstance().build("/login/main").navigation();
                } else {
                    // Same login rule as the phone button, but it dials saleManMobile through
                    // toPhone, and only when that number is non-empty.
                    if (customerServiceInfo != null && customerServiceInfo.customservice != null && !TextUtils.isEmpty(customerServiceInfo.customservice.saleManMobile)) {
                        DeviceUtils.toPhone(this, customerServiceInfo.customservice.saleManMobile);
                    }
                }
                TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("CustomerService_CustomerManager", "客户经理", "CustomerService_Main", "客户服务"));
                break;
            case R.id.layout_help_search://搜索
                TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("CustomerService_Search", "搜索框", "CustomerService_Main", "客户服务"));
                // Tracked before the search screen opens; there is no login check here.
                startActivity(new Intent(this, FaqSearchActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public HttpGroup getActivityHttpGroupaAsynPool() {
        // Returns the PatchProxy result when the call is handled, otherwise the pool from the base
        // activity's getHttpGroupaAsynPool.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4188, new Class[0], HttpGroup.class);
        if (result.isSupported)
            return (HttpGroup) result.result;
        return getHttpGroupaAsynPool();
    }

    @Override
    public void onGetCustomerServiceSuccess(CustomerServiceInfo customerServiceInfo) {
        if (PatchProxy.proxy(new Object[]{customerServiceInfo}, this, changeQuickRedirect, false, 4189, new Class[]{CustomerServiceInfo.class}, Void.TYPE).isSupported)
            return;
        // Stored before the section setters run, because setNoticeData tests
        // customerServiceInfo.notices through this field rather than only through its argument.
        this.customerServiceInfo = customerServiceInfo;
        if (customerServiceInfo != null) {
            setNoticeData(customerServiceInfo.notices);//公告部分数据
            setSelfServices(customerServiceInfo.selfServices);//设置自助服务部分数据
            setFaqCategorys(customerServiceInfo.faqCategorys);//设置问题类型
        }
        // The manager button shows only when a non-empty saleManMobile exists. A null result hides
        // it and leaves the other sections as they were.
        if (customerServiceInfo == null || customerServiceInfo.customservice == null || TextUtils.isEmpty(customerServiceInfo.customservice.saleManMobile)) {
            layout_help_manager.setVisibility(View.GONE);
        } else {
            layout_help_manager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A failed load changes nothing, so the sections keep whatever an earlier successful load
     * filled in.
     */
    @Override
    public void onGetCustomerServiceFail(String msg) {
    }

    /**
     * 暂停公告轮播效果
     */
    public void stopLoopTipView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4190, new Class[0], Void.TYPE).isSupported)
            return;
        // The rotation is touched only while the notice block is shown, so a page whose notice
        // block is hidden never starts or stops the animation.
        if (layout_notices.getVisibility() == View.VISIBLE) {
            ltv_notices.stopAnim();
        }
    }

    /**
     * 继续公告轮播效果
     */
    public void resumeLoopTipView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4191, new Class[0], Void.TYPE).isSupported)
            return;
        if (layout_notices.getVisibility() == View.VISIBLE) {
            ltv_notices.resumeAnim();
        }
    }

    /**
     * 设置公告
     */
    private void setNoticeData(List<CustomerServiceInfo.NoticesBean> notices) {
        if (PatchProxy.proxy(new Object[]{notices}, this, changeQuickRedirect, false, 4192, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        // The check reads the stored field while the loop walks the argument; both are the same
        // list when called from onGetCustomerServiceSuccess. Null entries are dropped, so three
        // notices with one null yield two tips.
        if (customerServiceInfo.notices != null && customerServiceInfo.notices.size() > 0) {
            layout_notices.setVisibility(View.VISIBLE);
            List<LoopTipView.TipItem> list = new ArrayList<LoopTipView.TipItem>();
            for (int i = 0; i < notices.size(); i++) {
                CustomerServiceInfo.NoticesBean notice = notices.get(i);
                if (notice != null) {
                    LoopTipView.TipItem tipItem = new LoopTipView.TipItem(notice.title, notice.wapUrl, null);
                    list.add(tipItem);
                }
            }
            ltv_notices.setTipList(list);
            ltv_notices.setOnClickListener(new LoopTipView.OnTipViewClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(LoopTipView.TipItem tipItem) {
                    if (PatchProxy.proxy(new Object[]{tipItem}, this, changeQuickRedirect, false, 4198, new Class[]{LoopTipView.TipItem.class}, Void.TYPE).isSupported)
                        return;
                    // Tips whose URL is empty do nothing on tap and are not tracked.
                    if ((!TextUtils.isEmpty(tipItem.getToUrl()))) {
                        //公告跳转
                        TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("CustomerService_Announcement", "公告", "CustomerService_Main", "客户服务"));
                        H5ContainerHelper.getInstance().toMWithLogin(tipItem.getToUrl(), "", true, 0, false);
                    }

                }
            });
        } else {
            layout_notices.setVisibility(View.GONE);
        }
    }

    /**
     * 设置自助服务的内容
     */
    private void setSelfServices(final List<CustomerServiceInfo.SelfServicesBean> selfServices) {
        if (PatchProxy.proxy(new Object[]{selfServices}, this, changeQuickRedirect, false, 4193, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        // A null or empty list hides the block; otherwise a new adapter is built and bound on each
        // load, replacing the previous one.
        if (selfServices != null && selfServices.size() > 0) {
            layout_help_center_selfservice.setVisibility(View.VISIBLE);
            SelfServiceAdapter selfServiceAdapter = new SelfServiceAdapter(selfServices);
            selfServiceAdapter.bindToRecyclerView(recyclerview_selfservice);
            selfServiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (PatchProxy.proxy(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, 4199, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported)
                        return;
                    // Rejects positions outside the list captured by this listener, which is the
                    // list from the load that created it.
                    if (position < 0 || position >= selfServices.size())
                        return;
                    dealSelfServiceClick(selfServices.get(position));
                }
            });
        } else {
            layout_help_center_selfservice.setVisibility(View.GONE);
        }
    }

    /**
     * 设置页面的数据
     */
    private void setFaqCategorys(final List<CustomerServiceInfo.FaqCategorysBean> faqCategorys) {
        if (PatchProxy.proxy(new Object[]{faqCategorys}, this, changeQuickRedirect, false, 4194, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        // A null or empty list leaves the previous tabs, pages and faqCategorys in place.
        if (faqCategorys != null && faqCategorys.size() > 0) {
            this.faqCategorys = faqCategorys;
            faqCategoryTabAdapter = new FaqCategoryTabAdapter(faqCategorys);
            faqCategoryTabAdapter.bindToRecyclerView(recycleview_tabs);
            faqCategoryTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (PatchProxy.proxy(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, 4200, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported)
                        return;
                    // A tap sets the shared index, highlights the tab and scrolls it into view,
                    // then moves the pager to that page without animation.
                    curFaqCategoryPos = position;
                    if (faqCategoryTabAdapter != null) {
                        scrollCategoryTabToPos(curFaqCategoryPos);
                        faqCategoryTabAdapter.setSelectedPos(curFaqCategoryPos);
                    }
                    help_pager.setCurrentItem(curFaqCategoryPos, false);
                    // The tracked posId is position + 1, so a tap on the first tab reports "1",
                    // together with that category's name as the keyword.
                    if (position >= 0 && position < faqCategorys.size()) {
                        TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("CustomerService_QuestionCategory", "问题分类", "CustomerService_Main", "客户服务")
                                .addMapPosId("" + (position + 1)).addMapParam("keyword", faqCategorys.get(position).name));
                    }//问题分类点击打点
                }
            });
            // Clamps the remembered index when a reload brings fewer categories. For example, with
            // curFaqCategoryPos at 4 and only three categories, the pager opens at 0.
            if (curFaqCategoryPos >= faqCategorys.size()) {
                curFaqCategoryPos = 0;
            }
            // ViewPager keeps up to five pages alive on each side of the current one, so nearby
            // categories are not rebuilt while swiping.
            help_pager.setOffscreenPageLimit(5);
            faqCategoryPagerAdapter = new FaqCategoryPagerAdapter(getSupportFragmentManager(), faqCategorys);
            help_pager.setAdapter(faqCategoryPagerAdapter);
            // Set after the adapter is attached, so the pager opens at the remembered category.
            help_pager.setCurrentItem(curFaqCategoryPos);
        }
    }

    /**
     * 自助服务内容点击
     */
    public static void dealSelfServiceClick(final CustomerServiceInfo.SelfServicesBean curSelfServicesBean) {
        // Static and given null as the PatchProxy target, so it uses no activity state and takes
        // all its input from the bean.
        if (PatchProxy.proxy(new Object[]{curSelfServicesBean}, null, changeQuickRedirect, true, 4195, new Class[]{CustomerServiceInfo.SelfServicesBean.class}, Void.TYPE).isSupported)
            return;
        // A missing urlType ends the click before any tracking or navigation.
        if (curSelfServicesBean.urlType == null) {
            return;
        }
        // pageFun stays 0 except for the feedback entry, where 13 is passed on to
        // H5ContainerHelper. Price protection is only tracked and otherwise opens like any other
        // entry.
        int pageFun = 0;
        if ("feedback".equals(curSelfServicesBean.clientFun)) {
            pageFun = 13;
            TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("CustomerService_FeedBack", "意见反馈", "CustomerService_Main", "客户服务"));//点击意见反馈打点
        }
        if ("priceProtect".equals(curSelfServicesBean.clientFun)) {
            TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("CustomerService_PriceProtection", "价格保护", "CustomerService_Main", "客户服务"));//点击价格保护打点
        }
        // urlType "2" picks one of three routes. If needLogin is "5", the page opens through toM
        // with no login step. Otherwise, if needParam is true, it goes through toMWithLogin with
        // needParam; if not, through toMWithLogin with needParam false.
        if (curSelfServicesBean.urlType.equals("2")) {
            if (!TextUtils.isEmpty(curSelfServicesBean.needLogin) && "5".equals(curSelfServicesBean.needLogin)) {//不登陆跳M页面
                H5ContainerHelper.getInstance().toM(curSelfServicesBean.toUrl, curSelfServicesBean.title, curSelfServicesBean.needParam, curSelfServicesBean.isCanClose, pageFun);
            } else {
                if (curSelfServicesBean.needParam) {//需求登录的跳转
                    H5ContainerHelper.getInstance().toMWithLogin(curSelfServicesBean.toUrl, curSelfServicesBean.title, curSelfServicesBean.needParam, 1, curSelfServicesBean.isCanClose, pageFun);
                } else {
                    String toUrl = curSelfServicesBean.toUrl;
                    if (pageFun == 14 && !TextUtils.isEmpty(toUrl)) {
                        //拼接cv版本参数
                        toUrl += (toUrl.indexOf("?") > 0 ? "&" : ("?"));
                        toUrl += "cv=" + StatisticsReportUtil.spilitSubString(StatisticsReportUtil.getSoftwareVersionName(), 20);
                    }
                    H5ContainerHelper.getInstance().toMWithLogin(toUrl, curSelfServicesBean.title, false, 1, curSelfServicesBean.isCanClose, pageFun);
                }
            }
        } else {
            // Any urlType other than "2" opens toUrl through toMWithLogin with needParam false.
            H5ContainerHelper.getInstance().toMWithLogin(curSelfServicesBean.toUrl, curSelfServicesBean.title, false, 1, curSelfServicesBean.isCanClose, pageFun);
        }
    }

    /**
     * Runs on the main thread for each LoginEvent posted while the activity is registered. It
     * ignores null events and reloads all page data, so sections such as the manager button can
     * change after a login.
     */
    public void onEventMainThread(LoginEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4196, new Class[]{LoginEvent.class}, Void.TYPE).isSupported)
            return;
        if (event == null || presenter == null)
            return;
        presenter.loadCustomerServiceData();
    }

    /**
     * 滑动合集使分类标签可见
     */
    private void scrollCategoryTabToPos(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 4197, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // Reads the tab row's visible range. If either end is negative, as when no tab is laid out
        // yet, no scroll happens.
        int firstPos = farTabLayoutManager.findFirstVisibleItemPosition();
        int lastPos = farTabLayoutManager.findLastVisibleItemPosition();
        if (lastPos < 0 || firstPos < 0) {
            return;
        }
        // A target at or before the first visible tab scrolls one step further left, to show the
        // tab before it. For example, with tabs 3 to 7 visible, a target of 3 scrolls to 2, and a
        // firstPos of 0 or 1 scrolls to 0. A target at or after the last visible tab scrolls to
        // lastPos + 1, so a target of 7 scrolls to 8. Targets strictly inside the range, such as
        // 5, cause no scroll.
        if (position <= firstPos) {//在第一个可见项及之前
            recycleview_tabs.smoothScrollToPosition(firstPos >= 2 ? firstPos - 1 : 0);
        } else if (position >= lastPos) {//在最后一个可见项及之后
            recycleview_tabs.smoothScrollToPosition(lastPos + 1);
        }
    }
}
