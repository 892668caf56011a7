/*
 * Shows one brand's member page: a header with logo and description, a row of reward cards with a
 * progress line above them, a tabbed list of goods, and a bottom bar with back, follow and cart
 * buttons. Data comes either as a serialized bean in the launch intent or from
 * BrandDetailPresenter, and both routes end in refreshBrandMemberHome, which stores it in data and
 * rebuilds the header, the reward cards and the tabs in that order. Follow status goes from
 * subscribeBrand's network callback through mHandler into btnFollow's tag, and later clicks read
 * that tag. Each method with a non-empty body first asks PatchProxy for a replacement and runs its
 * own body only when the result is not supported.
 */
package com.jd.b2b.memberincentives.branddetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jd.b2b.R;
import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.component.util.DeviceUtils;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.component.view.CircleImageView;
import com.jd.b2b.component.widget.pullrefresh.PtrClassicFrameLayout;
import com.jd.b2b.component.widget.pullrefresh.PtrDefaultHandler;
import com.jd.b2b.component.widget.pullrefresh.PtrFrameLayout;
import com.jd.b2b.frame.AddCarNumberlistener;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.lib.ui.dialog.DialogUtil;
import com.jd.b2b.memberincentives.model.BrandMemberHomeModel;
import com.jd.b2b.memberincentives.model.BrandTabSkusModel;
import com.jd.b2b.modle.CarNum;
import com.jd.b2b.webview.WebViewActivity;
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

//品牌会员详情
public class BrandDetailActivity extends MyActivity implements View.OnClickListener, BrandDetailContract.View{

    //数据layout
    private AppBarLayout appBarLayout;
    /**
     * Title bar from the included layout; its text view receives the brand name in refreshTopView
     * and its back button is routed through onClick.
     */
    private View titleBar;
    /**
     * Overlay toolbar made visible only after the app bar has collapsed by more than
     * titleBarHeight; the offset listener set up in onCreate toggles it.
     */
    private View titleToolbar;
    private TextView tvTitle;
    private ImageView iconBack;
    private CircleImageView brandIcon;
    private TextView brandDesc1;
    private TextView brandDesc2;
    /**
     * Clicking it opens jumperUrl in a web view; refreshTopView hides it when the brand has no URL
     * and no shown code makes it visible again.
     */
    private ImageView purchaseRanking;//采购排行
    /**
     * Horizontal scroller wrapping giftItemLayout; handleGiftItemScroll moves it so a chosen
     * reward card comes into view, and createGiftItemLayout hides it when there is exactly one
     * reward.
     */
    private HorizontalScrollView scrollView;
    /**
     * Container of the progress line; shown and hidden together with scrollView by
     * createGiftItemLayout.
     */
    private RelativeLayout giftLineLayout;
    /**
     * Holds the clickable points of the progress line that refreshGiftLineLayout inflates, one per
     * reward.
     */
    private LinearLayout giftLineView;
    /**
     * Holds the reward cards; createGiftItemLayout clears it before adding a card for each reward
     * detail.
     */
    private LinearLayout giftItemLayout;
    /**
     * Card width (240dp) and right margin (5dp) in pixels; their sum is the horizontal step from
     * one card to the next, which handleGiftItemScroll multiplies by a card index.
     */
    private int giftItemWidth;
    private int giftItemMarginRight;

    /**
     * Holds 64dp in pixels; the app bar offset listener compares the negative offset with its
     * negative to decide when the toolbar overlay appears.
     */
    private int titleBarHeight;//toolbar高度
    /**
     * Pull-to-refresh wrapper; a pull calls refresh, and refreshBrandMemberHome calls
     * refreshComplete to stop the indicator.
     */
    private PtrClassicFrameLayout pullScrollview;
    /**
     * Static redirect handle passed into every PatchProxy.proxy call in this class; when the proxy
     * reports the call as not supported, the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily in refresh, so it stays null when the screen was opened with a ready bean and
     * the user never pulls to refresh.
     */
    private BrandDetailContract.Presenter presenter;
    private ViewPager viewPager;
    private BasePagerAdapter adapter;
    /**
     * Parallel lists: the fragment and title at the same index form one page and its tab; initTabs
     * rebuilds both on every data refresh.
     */
    private List<Fragment> fragmentList;
    private List<String> titleList;

    /**
     * Request values read from the launch intent; all four go unchanged to the presenter, and
     * brandUid also goes to subscribeBrand and to each goods fragment.
     */
    private String brandUid;
    /**
     * Set inside the initTabs loop for each tag in turn, so afterwards they hold the last tag's
     * values; tagName is also overwritten with the selected tab's text, and outside that loop
     * neither field is read here.
     */
    private String tagId;
    private String tagName;
    private String rewardId;
    private String userGroupId;
    private String showType;
    /**
     * Last brand-home bean received; refreshTopView, createGiftItemLayout and initTabs dereference
     * it without a null check, so they may run only after it has been set.
     */
    private BrandMemberHomeModel.DataBean data;
    /**
     * Purchase-ranking link copied from the bean in refreshTopView and read again when the ranking
     * icon is clicked.
     */
    private String jumperUrl;
    //bottomlayout
    private RelativeLayout layout_shoppingcart;
    /**
     * Cart count badge updated by setShoppingCartNum after each onResume request.
     */
    private TextView tvGoodsNums;
    /**
     * Purchase count and amount texts; createGiftItemLayout fills them with defaults when the bean
     * has no values.
     */
    private TextView purchaseNumTv;
    private TextView purchaseAmountTv;
    /**
     * Follow toggle; its tag holds the last status integer returned by the server (0 shows the
     * not-followed icon, any other value the followed icon) and stays null until the first answer
     * arrives.
     */
    private ImageView btnFollow;

    /**
     * Latest app bar offset: 0 when the header is fully expanded and negative as it collapses;
     * pull-to-refresh is allowed only at 0, so a pull does not compete with the collapsing header.
     */
    private int mVerticalOffset;
    /**
     * Set to true by createGiftItemLayout when any reward task is complete; no shown code sets it
     * back to false, so once true every later refreshBrandMemberHome call shows the gift dialog
     * again.
     */
    private boolean isShowGiftDialog;
    /**
     * Coupon and bean counts handed to GiftDialogFragment; createGiftItemLayout resets both to 0
     * and then overwrites them for each successful task, so they hold the counts of the last
     * successful reward rather than a sum, e.g. successes with 10 and then 30 beans leave 30.
     */
    int totalCouponNum = 0;
    int totalBeansNum = 0;

    /**
     * Built when the activity is constructed, so it is bound to that thread's looper and lets
     * subscribeBrand's network callback update btnFollow there; msg.obj carries the Integer status
     * and msg.what tells a silent query (0) from a user-requested change (1).
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6875, new Class[]{Message.class}, Void.TYPE).isSupported) {
                // subscribeBrand posts only after checking that status is non-null, which keeps
                // this unboxing cast valid.
                int status = (int) msg.obj;
                // The tag written here is what onClick reads later to choose between following and
                // unfollowing, so it must be set before any toast or icon change matters.
                btnFollow.setTag(status);
                if (status == 0) {
                    btnFollow.setBackgroundResource(R.drawable.collect_not);
                } else {
                    btnFollow.setBackgroundResource(R.drawable.collect_ok);
                }
                // A what of 0 (the status query made on load and on refresh) changes only the
                // icon; a what of 1 also shows a toast whose text follows the new status.
                switch (msg.what) {
                    case 0: {
                        break;
                    }
                    //关注或取消
                    case 1: {
                        if (status == 0) {
                            ToastUtils.showToast("取消关注成功");
                        } else {
                            ToastUtils.showToast("关注成功");
                        }
                        break;
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are found and listeners attached before the intent is read, because
        // refreshBrandMemberHome and presenter callbacks write straight into these fields and
        // would find them null otherwise.
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6857, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_brand_detail_layout);
            titleBar = findViewById(R.id.layout_titlebar_model);
            titleToolbar = findViewById(R.id.layout_titlebar_toolbar);
            // The toolbar height in pixels; compared below with the app bar's negative offset.
            titleBarHeight = DeviceUtils.Dp2Px(this, 64);
            tvTitle = (TextView) titleBar.findViewById(R.id.tv_title_model_text);
            ((ImageView) titleBar.findViewById(R.id.ib_title_model_back)).setOnClickListener(this);
            //布局控件
            brandIcon = (CircleImageView) findViewById(R.id.brand_icon);
            brandDesc1 = (TextView) findViewById(R.id.brand_desc1);
            // Fake bold makes the first description line bold through its paint without a bold
            // typeface.
            brandDesc1.getPaint().setFakeBoldText(true);
            brandDesc2 = (TextView) findViewById(R.id.brand_desc2);
            purchaseRanking = (ImageView) findViewById(R.id.purchase_ranking);
            purchaseRanking.setOnClickListener(this);

            appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
            // Tracks collapse: with titleBarHeight at 192 px, an offset of -100 keeps the overlay
            // toolbar gone while -250 shows it; the offset is also saved for the pull-to-refresh
            // check.
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    if (!PatchProxy.proxy(new Object[]{appBarLayout, verticalOffset}, this, changeQuickRedirect, false, 6886, new Class[]{AppBarLayout.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        mVerticalOffset = verticalOffset;
                        if (verticalOffset >= -titleBarHeight) {//toolbar全部在不可视区域
                            titleToolbar.setVisibility(View.GONE);
                        } else {
                            titleToolbar.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            scrollView = (HorizontalScrollView) findViewById(R.id.scroll_view);
            giftLineLayout = (RelativeLayout) findViewById(R.id.gift_line_layout);
            giftLineView = (LinearLayout) findViewById(R.id.gift_line_view);
            giftItemLayout = (LinearLayout) findViewById(R.id.gift_item_layout);
            giftItemWidth = DeviceUtils.Dp2Px(this, 240);
            giftItemMarginRight = DeviceUtils.Dp2Px(this, 5);
            pullScrollview = (PtrClassicFrameLayout) findViewById(R.id.pull_scrollview);
            // Refresh timestamps are keyed to this activity, and horizontal drags, such as swiping
            // cards or pages, do not start a refresh.
            pullScrollview.setLastUpdateTimeRelateObject(this);
            pullScrollview.disableWhenHorizontalMove(true);
            pullScrollview.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ptrFrameLayout, content, header}, this, changeQuickRedirect, false, 6896, new Class[]{PtrFrameLayout.class, View.class, View.class}, Boolean.TYPE);
                    // A pull may start only when the header is fully expanded (offset 0) and the
                    // default content check also allows it; a supported patch result replaces both
                    // checks.
                    return proxyResult.isSupported ? (boolean) proxyResult.result : mVerticalOffset == 0 && PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    if (!PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 6897, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
                        // Reloads the brand home and follow status; the indicator stops when the
                        // presenter answers through refreshBrandMemberHome.
                        refresh();
                    }
                }
            });
            //bottomlayout
            iconBack = (ImageView) findViewById(R.id.icon_back);
            iconBack.setOnClickListener(this);
            btnFollow = (ImageView) findViewById(R.id.btn_follow);
            btnFollow.setOnClickListener(this);
            layout_shoppingcart = (RelativeLayout) findViewById(R.id.layout_shoppingcart);
            layout_shoppingcart.setOnClickListener(this);
            tvGoodsNums = (TextView) findViewById(R.id.tv_goods_nums);
            purchaseNumTv = (TextView) findViewById(R.id.tv_purchase_num);
            purchaseAmountTv = (TextView) findViewById(R.id.tv_purchase_amount);

            // Connects the tab strip to the pager before any adapter exists; initData supplies the
            // adapter once data is available.
            initView();

            // Without an intent nothing is loaded: no bean, no presenter request and no follow
            // status query.
            Intent intent = getIntent();
            if (intent == null) {
                return;
            }
            // A bean passed by the caller is rendered straight away without a home request, but
            // the follow status is still queried with operate 1 so the icon gets a tag.
            data = (BrandMemberHomeModel.DataBean) intent.getSerializableExtra("data");
            brandUid = intent.getStringExtra("brandUid");
            rewardId = intent.getStringExtra("rewardId");//奖品id
            userGroupId = intent.getStringExtra("userGroupId");//用户分组
            showType = intent.getStringExtra("showType");
            if (data != null) {
                refreshBrandMemberHome(data);
                subscribeBrand(1);
            } else {
                // No bean in the intent: fetch it through the presenter using the intent values,
                // which may be null.
                refresh();
            }
        }
    }

    /**
     * Creates the presenter on first use and asks it for the brand home with the four intent
     * values; the result comes back through refreshBrandMemberHome. The follow status is
     * re-queried too, so every pull-to-refresh also refreshes the follow icon.
     */
    private void refresh() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6858, new Class[0], Void.TYPE).isSupported) {
            if (presenter == null) {
                presenter = new BrandDetailPresenter(this);
            }
            presenter.getBrandMemberHome(brandUid, rewardId, userGroupId, showType);
            subscribeBrand(1);
        }
    }

    /**
     * Expects data to be set; when supplierBrand is null the header is left exactly as it was.
     */
    private void refreshTopView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6859, new Class[0], Void.TYPE).isSupported && data.supplierBrand != null) {
            ImageLoader.loadImage(brandIcon, data.supplierBrand.brandLogo);
            if (!TextUtils.isEmpty(data.supplierBrand.brandName))
                tvTitle.setText(data.supplierBrand.brandName);
            if (!TextUtils.isEmpty(data.supplierBrand.brandDesc)) {
                // The description may hold two lines joined by "@@": "A@@B" fills line one with A
                // and line two with B, "A@@B@@C" drops C, and "A@@" splits to just ["A"] because
                // Java drops trailing empty strings, so line two keeps its old text.
                if (data.supplierBrand.brandDesc.contains("@@")) {
                    String[] strs = data.supplierBrand.brandDesc.split("@@");
                    if (strs != null) {
                        if (strs.length > 0) {
                            brandDesc1.setText(strs[0]);
                            brandDesc1.setVisibility(View.VISIBLE);
                        }
                        if (strs.length > 1) {
                            brandDesc2.setText(strs[1]);
                            brandDesc2.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Without the separator the whole text goes to the first line and the second
                    // line is not touched.
                    brandDesc1.setText(data.supplierBrand.brandDesc);
                    brandDesc1.setVisibility(View.VISIBLE);
                }
            }
            // Stored for the ranking click; an empty or null URL hides the ranking icon so it
            // cannot be clicked to no effect.
            jumperUrl = data.supplierBrand.jumperUrl;
            if (TextUtils.isEmpty(jumperUrl))
                purchaseRanking.setVisibility(View.GONE);
        }
    }

    /**
     * Expects data to be set; with no supplierBrand or no details nothing is changed at all, not
     * even the purchase texts. Otherwise it fills the purchase summary, builds one card per
     * detail, and then draws the progress line and scrolls to the first unfinished reward.
     */
    private void createGiftItemLayout() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6860, new Class[0], Void.TYPE).isSupported && data.supplierBrand != null && data.supplierBrand.details != null && data.supplierBrand.details.size() != 0) {
            // A missing purchase count shows "0" and a missing amount "¥ 0.00"; a present amount
            // is shown as given after "¥ " with no reformatting.
            purchaseNumTv.setText(TextUtils.isEmpty(data.supplierBrand.purchaseNum) ? "0" : data.supplierBrand.purchaseNum);
            purchaseAmountTv.setText(TextUtils.isEmpty(data.supplierBrand.purchaseAmount) ? "¥ 0.00" : "¥ " + data.supplierBrand.purchaseAmount);
            // This early return comes before the totals are reset, so with one detail
            // totalBeansNum and totalCouponNum keep whatever earlier refreshes left.
            if (data.supplierBrand.details.size() == 1) {//只有一个详情时不显示gift item及line布局
                giftLineLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                return;
            }
            // Old cards are removed first so that each refresh replaces the row instead of
            // appending to it.
            giftItemLayout.removeAllViews();
            totalCouponNum = 0;
            totalBeansNum = 0;
            giftLineLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            int giftItemHeight = DeviceUtils.Dp2Px(this, 96);
            // Counts details whose task succeeded; it fixes how far the progress line is filled
            // and which card index the scroller moves to.
            int preCount = 0;
            for (int i = 0; i < data.supplierBrand.details.size(); i++) {
                BrandMemberHomeModel.DataBean.SupplierBrandBean.DetailsBean detailsBean = data.supplierBrand.details.get(i);
                // A null detail or prize ends the method mid-loop: cards before it stay, and the
                // progress line and scroll step are skipped for this refresh.
                if (detailsBean == null || detailsBean.rewardPrize == null) {
                    return;
                }
                // Only sets the flag to true; a detail that is not complete never clears it.
                if (detailsBean.taskComplete)
                    isShowGiftDialog = detailsBean.taskComplete;
                // Example: details [success, success, pending] give preCount 2, and the totals end
                // with the second detail's counts.
                if (detailsBean.taskSuccess) {
                    preCount++;
                    totalBeansNum = detailsBean.rewardPrize.beansNum == null ? 0 : detailsBean.rewardPrize.beansNum;
                    totalCouponNum = detailsBean.rewardPrize.couponNum == null ? 0 : detailsBean.rewardPrize.couponNum;
                }
                // Fixed 240dp x 96dp cards with a 5dp gap, matching the step that
                // handleGiftItemScroll uses.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(giftItemWidth, giftItemHeight);
                View giftItemView = LayoutInflater.from(this).inflate(R.layout.gift_item_layout, null);
                params.setMargins(0, 0, giftItemMarginRight, 0);
                Button name = (Button) giftItemView.findViewById(R.id.name);
                TextView groupName = (TextView) giftItemView.findViewById(R.id.group_name);
                // Labels are numbered from 1, so the detail at index 0 reads "奖励1".
                name.setText("奖励" + (i + 1));
                groupName.setText(detailsBean.groupName);
                TextView couponNum = (TextView) giftItemView.findViewById(R.id.coupon_num);
                TextView beansNum = (TextView) giftItemView.findViewById(R.id.beans_num);
                TextView prizeNum = (TextView) giftItemView.findViewById(R.id.prize_num);
                ImageView couponIcon = (ImageView) giftItemView.findViewById(R.id.coupon_icon);
                ImageView beansIcon = (ImageView) giftItemView.findViewById(R.id.beans_icon);
                ImageView prizeIcon = (ImageView) giftItemView.findViewById(R.id.prize_icon);
                // Each badge is made visible only when its count is a positive number; a null or
                // zero count leaves it as the inflated layout has it.
                if (detailsBean.rewardPrize.prizeNum != null && detailsBean.rewardPrize.prizeNum > 0) {
                    prizeIcon.setVisibility(View.VISIBLE);
                    prizeNum.setVisibility(View.VISIBLE);
                    prizeNum.setText("大礼包");
                }
                if (detailsBean.rewardPrize.beansNum != null && detailsBean.rewardPrize.beansNum > 0) {
                    beansIcon.setVisibility(View.VISIBLE);
                    beansNum.setVisibility(View.VISIBLE);
                    beansNum.setText("X" + detailsBean.rewardPrize.beansNum);
                }
                if (detailsBean.rewardPrize.couponNum != null && detailsBean.rewardPrize.couponNum > 0) {
                    couponIcon.setVisibility(View.VISIBLE);
                    couponNum.setVisibility(View.VISIBLE);
                    couponNum.setText("X" + detailsBean.rewardPrize.couponNum);
                }
                giftItemLayout.addView(giftItemView, params);
            }
            // Drawn after all cards exist, so the scroll target is in place; scrolling to preCount
            // moves the row to the first reward not yet reached, e.g. index 2 for the example
            // above.
            refreshGiftLineLayout(data.supplierBrand.details.size(), preCount);
            handleGiftItemScroll(preCount);
        }
    }

    /**
     * Draws the progress line for 2 to 5 rewards: leftLineView's width marks progress,
     * rightLineView fills the rest, and one clickable point per reward is added to giftLineView,
     * with filled icons for the first preCount points and "_down" icons for the others. A
     * detailSize outside 2..5 leaves both lines hidden and adds no points.
     */
    private void refreshGiftLineLayout(int detailSize, int preCount) {
        if (!PatchProxy.proxy(new Object[]{detailSize, preCount}, this, changeQuickRedirect, false, 6861, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            final int screenWith = DeviceUtils.screenWidth;
            final int leftMargin = DeviceUtils.Dp2Px(this, 20);
            final int rightMargin = DeviceUtils.Dp2Px(this, 30);
            // Length of the whole line. Example with dp2px giving 3 px per dp on a 1080-px screen:
            // leftMargin 60, rightMargin 90, so righteWith = 1080 - 180 - 60 = 840.
            final int righteWith = screenWith - rightMargin * 2 - leftMargin;//总长减去左右margin，即最右边线段的距离（5个点的时候）
            // Space left for the gaps between points after both margins and 90dp of point widths:
            // 1080 - 180 - 270 = 630 in the example above.
            final int mtddleWith = screenWith - rightMargin * 2 - dp2px(90);//5个点的时候分割的每段线段的长度
            View leftLineView = null;
            View rightLineView = null;
            ImageView middlePoint = null;
            RelativeLayout.LayoutParams giftLineLeftParams = null;
            RelativeLayout.LayoutParams giftLineRightParms = null;

            leftLineView = findViewById(R.id.gift_line_left);
            rightLineView = findViewById(R.id.gift_line_right);
            middlePoint = (ImageView) findViewById(R.id.gift_line_point);
            // Clearing the points and hiding both lines first lets a refresh with a different
            // count or progress start from a blank line.
            giftLineView.removeAllViews();
            leftLineView.setVisibility(View.GONE);
            rightLineView.setVisibility(View.GONE);
            middlePoint.setVisibility(View.VISIBLE);

            // The outer switch on the number of rewards sets the spacing between points; each
            // inner switch on preCount sets the two line widths and which icons are filled.
            switch (detailSize) {
                // With two rewards the second point sits a full mtddleWith to the right of the
                // first.
                case 2: {
                    switch (preCount) {
                        // No progress: the grey right line spans the full length and both icons
                        // use the "_down" variant.
                        case 0: {
                            giftLineRightParms = (RelativeLayout.LayoutParams) rightLineView.getLayoutParams();
                            giftLineRightParms.width = righteWith;
                            rightLineView.setLayoutParams(giftLineRightParms);
                            rightLineView.setVisibility(View.VISIBLE);
                            for (int i = 1; i <= 2; i++) {
                                // finaalI is the zero-based card index, copied into a final local
                                // so the anonymous click listener can capture it and scroll to
                                // that card.
                                final int finaalI = i - 1;
                                View view = LayoutInflater.from(this).inflate(R.layout.brand_detail_gift_line_item, null);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                ImageView icon = (ImageView) view.findViewById(R.id.icon);
                                TextView desc = (TextView) view.findViewById(R.id.desc);
                                desc.setText("奖励" + i);
                                if (i == 1) {
                                    icon.setImageResource(R.drawable.gift01_down);
                                    params.setMargins(leftMargin, 0, 0, 0);
                                } else {
                                    icon.setImageResource(R.drawable.gift05_down);
                                    params.setMargins(mtddleWith, 0, 0, 0);
                                }
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6898, new Class[]{View.class}, Void.TYPE).isSupported) {
                                            handleGiftItemScroll(finaalI);
                                        }
                                    }
                                });
                                giftLineView.addView(view, params);
                            }
                            break;
                        }
                        // One of two reached: left = 2 x 60 + 630 / 2 = 435 px and right = 840 -
                        // 435 = 405 px in the example, so the widths always add up to righteWith.
                        case 1: {
                            giftLineLeftParams = (RelativeLayout.LayoutParams) leftLineView.getLayoutParams();
                            giftLineLeftParams.width = leftMargin * 2 + mtddleWith / 2;
                            leftLineView.setLayoutParams(giftLineLeftParams);
                            giftLineRightParms = (RelativeLayout.LayoutParams) rightLineView.getLayoutParams();
                            giftLineRightParms.width = righteWith - giftLineLeftParams.width;
                            rightLineView.setLayoutParams(giftLineRightParms);
                            leftLineView.setVisibility(View.VISIBLE);
                            rightLineView.setVisibility(View.VISIBLE);
                            for (int i = 1; i <= 2; i++) {
                                final int finaalI = i - 1;
                                View view = LayoutInflater.from(this).inflate(R.layout.brand_detail_gift_line_item, null);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                ImageView icon = (ImageView) view.findViewById(R.id.icon);
                                TextView desc = (TextView) view.findViewById(R.id.desc);
                                desc.setText("奖励" + i);
                                if (i == 1) {
                                    icon.setImageResource(R.drawable.gift01);
                                    params.setMargins(leftMargin, 0, 0, 0);
                                } else {
                                    icon.setImageResource(R.drawable.gift05_down);
                                    params.setMargins(mtddleWith, 0, 0, 0);
                                }
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6899, new Class[]{View.class}, Void.TYPE).isSupported) {
                                            handleGiftItemScroll(finaalI);
                                        }
                                    }
                                });
                                giftLineView.addView(view, params);
                            }
                            break;
                        }
                        // All rewards reached: the left line takes the full length, the middle
                        // point is hidden, and every icon is the filled variant.
                        case 2: {
                            giftLineLeftParams = (RelativeLayout.LayoutParams) leftLineView.getLayoutParams();
                            giftLineLeftParams.width = righteWith;
                            leftLineView.setLayoutParams(giftLineLeftParams);
                            leftLineView.setVisibility(View.VISIBLE);
                            middlePoint.setVisibility(View.GONE);
                            for (int i = 1; i <= 2; i++) {
                                final int finaalI = i - 1;
                                View view = LayoutInflater.from(this).inflate(R.layout.brand_detail_gift_line_item, null);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                ImageView icon = (ImageView) view.findViewById(R.id.icon);
                                TextView desc = (TextView) view.findViewById(R.id.desc);
                                desc.setText("奖励" + i);
                                if (i == 1) {
                                    icon.setImageResource(R.drawable.gift01);
                                    params.setMargins(leftMargin, 0, 0, 0);
                                } else {
                                    icon.setImageResource(R.drawable.gift05);
                                    params.setMargins(mtddleWith, 0, 0, 0);
                                }
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6900, new Class[]{View.class}, Void.TYPE).isSupported) {
                                            handleGiftItemScroll(finaalI);
                                        }
                                    }
                                });
                                giftLineView.addView(view, params);
                            }
                            break;
                        }
                    }
                    break;
                }
                // With three rewards the gaps are (mtddleWith - 30dp) / 2, i.e. (630 - 90) / 2 =
                // 270 px in the example.
                case 3: {
                    final int thereLineTwoLeftWith = dp2px(55);
                    final int thereLineThreeLeftWith = dp2px(25);
                    switch (preCount) {
                        // No progress: full-length right line and "_down" icons for all three
                        // points.
                        case 0: {
                            giftLineRightParms = (RelativeLayout.LayoutParams) rightLineView.getLayoutParams();
                            giftLineRightParms.width = righteWith;
                            rightLineView.setLayoutParams(giftLineRightParms);
                            rightLineView.setVisibility(View.VISIBLE);
                            for (int i = 1; i <= 3; i++) {
                                final int finaalI = i - 1;
                                View view = LayoutInflater.from(this).inflate(R.layout.brand_detail_gift_line_item, null);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                ImageView icon = (ImageView) view.findViewById(R.id.icon);
                                TextView desc = (TextView) view.findViewById(R.id.desc);
                                desc.setText("奖励" + i);
                                if (i == 1) {
                                    icon.setImageResource(R.drawable.gift01_down);
                                    params.setMargins(leftMargin, 0, 0, 0);
                                } else if (i == 2) {
                                    icon.setImageResource(R.drawable.gift03_down);
                                    params.setMargins((mtddleWith - dp2px(30)) / 2, 0, 0, 0);
                                } else {
                                    icon.setImageResource(R.drawable.gift05_down);
                                    params.setMargins((mtddleWith - dp2px(30)) / 2, 0, 0, 0);
                                }
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6901, new Class[]{View.class}, Void.TYPE).isSupported) {
                                            handleGiftItemScroll(finaalI);
                                        }
                                    }
                                });
                                giftLineView.addView(view, params);
                            }
                            break;
                        }
                        // Example: left = 60 + 75 + 540 / 4 = 270 px and right = 840 - 270 = 570
                        // px.
                        case 1: {
                            giftLineLeftParams = (RelativeLayout.LayoutParams) leftLineView.getLayoutParams();
                            giftLineLeftParams.width = leftMargin + thereLineThreeLeftWith + (mtddleWith - dp2px(30)) / 4;
                            leftLineView.setLayoutParams(giftLineLeftParams);
                            giftLineRightParms = (RelativeLayout.LayoutParams) rightLineView.getLayoutParams();
                            giftLineRightParms.width = righteWith - giftLineLeftParams.width;
                            rightLineView.setLayoutParams(giftLineRightParms);
                            leftLineView.setVisibility(View.VISIBLE);
                            rightLineView.setVisibility(View.VISIBLE);
                            for (int i = 1; i <= 3; i++) {
                                final int finaalI = i - 1;
                                View view = LayoutInflater.from(this).inflate(R.layout.brand_detail_gift_line_item, null);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                ImageView icon = (ImageView) view.findViewById(R.id.icon);
                                TextView desc = (TextView) view.findViewById(R.id.desc);
                                desc.setText("奖励" + i);
                                if (i == 1) {
                                    icon.setImageResource(R.drawable.gift01);
                                    params.setMargins(leftMargin, 0, 0, 0);
                                } else if (i == 2) {
                                    icon.setImageResource(R.drawable.gift03_down);
                                    params.setMargins((mtddleWith - dp2px(30)) / 2, 0, 0, 0);
                                } else {
                                    icon.setImageResource(R.drawable.gift05_down);
                                    params.setMargins((mtddleWith - dp2px(30)) / 2, 0, 0, 0);
                                }
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6902, new Class[]{View.class}, Void.TYPE).isSupported) {
                                            handleGiftItemScroll(finaalI);
                                        }
                                    }
                                });
                                giftLineView.addView(view, params);
                            }
                            break;
                        }
                        // Example: left = 60 + 165 + 540 x 3 / 4 = 630 px and right = 210 px; the
                        // first two icons are filled.
                        case 2: {
                            giftLineLeftParams = (RelativeLayout.LayoutParams) leftLineView.getLayoutParams();
                            giftLineLeftParams.width = leftMargin + thereLineTwoLeftWith + (mtddleWith - dp2px(30)) * 3 / 4;
                            leftLineView.setLayoutParams(giftLineLeftParams);
                            giftLineRightParms = (RelativeLayout.LayoutParams) rightLineView.getLayoutParams();
                            giftLineRightParms.width = righteWith - giftLineLeftParams.width;
                            rightLineView.setLayoutParams(giftLineRightParms);
                            leftLineView.setVisibility(View.VISIBLE);
                            rightLineView.setVisibility(View.VISIBLE);
                            for (int i = 1; i <= 3; i++) {
                                final int finaalI = i - 1;
                                View view = LayoutInflater.from(this).inflate(R.layout.brand_detail_gift_line_item, null);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                ImageView icon = (ImageView) view.findViewById(R.id.icon);
                                TextView desc = (TextView) view.findViewById(R.id.desc);
                                desc.setText("奖励" + i);
                                if (i == 1) {
                                    icon.setImageResource(R.drawable.gift01);
                                    params.setMargins(leftMargin, 0, 0, 0);
                                } else if (i == 2) {
                                    icon.setImageResource(R.drawable.gift03);
                                    params.setMargins((mtddleWith - dp2px(30)) / 2, 0, 0, 0);
                                } else {
                                    icon.setImageResource(R.drawable.gift05_down);
                                    params.setMargins((mtddleWith - dp2px(30)) / 2, 0, 0, 0);
                                }
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6903, new Class[]{View.class}, Void.TYPE).isSupported) {
                                            handleGiftItemScroll(finaalI);
                                        }
                                    }
                                });
                                giftLineView.addView(view, params);
                            }
                            break;
                        }
                        // Three of three reached: full-length left line, middle point hidden, all
                        // icons filled.
                        case 3: {
                            giftLineLeftParams = (RelativeLayout.LayoutParams) leftLineView.getLayoutParams();
                            giftLineLeftParams.width = righteWith;
                            leftLineView.setLayoutParams(giftLineLeftParams);
                            leftLineView.setVisibility(View.VISIBLE);
                            middlePoint.setVisibility(View.GONE);
                            for (int i = 1; i <= 3; i++) {
                                final int finaalI = i - 1;
                                View view = LayoutInflater.from(this).inflate(R.layout.brand_detail_gift_line_item, null);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                ImageView icon = (ImageView) view.findViewById(R.id.icon);
                                TextView desc = (TextView) view.findViewById(R.id.desc);
                                desc.setText("奖励" + i);
                                if (i == 1) {
                                    icon.setImageResource(R.drawable.gift01);
                                    params.setMargins(leftMargin, 0, 0, 0);
                                } else if (i == 2) {
                                    icon.setImageResource(R.drawable.gift03);
                                    params.setMargins((mtddleWith - dp2px(30)) / 2, 0, 0, 0);
                                } else {
                                    icon.setImageResource(R.drawable.gift05);
                                    params.setMargins((mtddleWith - dp2px(30)) / 2, 0, 0, 0);
                                }
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6876, new Class[]{View.class}, Void.TYPE).isSupported) {
                                            handleGiftItemScroll(finaalI);
                                        }
                                    }
                                });
                                giftLineView.addView(view, params);
                            }
                            break;
                        }
                    }
                    break;
                }
                // With four rewards the gaps are (mtddleWith - 65dp) / 3, i.e. (630 - 195) / 3 =
                // 145 px in the example.
                case 4: {
                    final int fourLineTwoLeftWith = dp2px(50);
                    final int fourLineThreeLeftWith = dp2px(25);
                    final int fourLineFourLeftWith = dp2px(60);
                    switch (preCount) {
                        // No progress: right line across the whole length and "_down" icons for
                        // all four points.
                        case 0: {
                            giftLineRightParms = (RelativeLayout.LayoutParams) rightLineView.getLayoutParams();
                            giftLineRightParms.width = righteWith;
                            rightLineView.setLayoutParams(giftLineRightParms);
                            rightLineView.setVisibility(View.VISIBLE);
                            for (int i = 1; i <= 4; i++) {
                                final int finaalI = i - 1;
                                View view = LayoutInflater.from(this).inflate(R.layout.brand_detail_gift_line_item, null);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                ImageView icon = (ImageView) view.findViewById(R.id.icon);
                                TextView desc = (TextView) view.findViewById(R.id.desc);
                                desc.setText("奖励" + i);
                                if (i == 1) {
                                    icon.setImageResource(R.drawable.gift01_down);
                                    params.setMargins(leftMargin, 0, 0, 0);
                                } else if (i == 2) {
                                    icon.setImageResource(R.drawable.gift03_down);
                                    params.setMargins((mtddleWith - dp2px(65)) / 3, 0, 0, 0);
                                } else if (i == 3) {
                                    icon.setImageResource(R.drawable.gift04_down);
                                    params.setMargins((mtddleWith - dp2px(65)) / 3, 0, 0, 0);
                                } else {
                                    icon.setImageResource(R.drawable.gift05_down);
                                    params.setMargins((mtddleWith - dp2px(65)) / 3, 0, 0, 0);
                                }
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6877, new Class[]{View.class}, Void.TYPE).isSupported) {
                                            handleGiftItemScroll(finaalI);
                                        }
                                    }
                                });
                                giftLineView.addView(view, params);
                            }
                            break;
                        }
                        case 1: {
                            giftLineLeftParams = (RelativeLayout.LayoutParams) leftLineView.getLayoutParams();
                            // Example: left = 120 + (630 - 150) / 6 = 200 px and right = 640 px.
                            giftLineLeftParams.width = leftMargin * 2 + (mtddleWith - fourLineTwoLeftWith) / 6;
                            leftLineView.setLayoutParams(giftLineLeftParams);
                            giftLineRightParms = (RelativeLayout.LayoutParams) rightLineView.getLayoutParams();
                            giftLineRightParms.width = righteWith - giftLineLeftParams.width;
                            rightLineView.setLayoutParams(giftLineRightParms);
                            leftLineView.setVisibility(View.VISIBLE);
                            rightLineView.setVisibility(View.VISIBLE);
                            for (int i = 1; i <= 4; i++) {
                                final int finaalI = i - 1;
                                View view = LayoutInflater.from(this).inflate(R.layout.brand_detail_gift_line_item, null);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                ImageView icon = (ImageView) view.findViewById(R.id.icon);
                                TextView desc = (TextView) view.findViewById(R.id.desc);
                                desc.setText("奖励" + i);
                                if (i == 1) {
                                    icon.setImageResource(R.drawable.gift01);
                                    params.setMargins(leftMargin, 0, 0, 0);
                                } else if (i == 2) {
                                    icon.setImageResource(R.drawable.gift03_down);
                                    params.setMargins((mtddleWith - dp2px(65)) / 3, 0, 0, 0);
                                } else if (i == 3) {
                                    icon.setImageResource(R.drawable.gift04_down);
                                    params.setMargins((mtddleWith - dp2px(65)) / 3, 0, 0, 0);
                                } else {
                                    icon.setImageResource(R.drawable.gift05_down);
                                    params.setMargins((mtddleWith - dp2px(65)) / 3, 0, 0, 0);
                                }
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6878, new Class[]{View.class}, Void.TYPE).isSupported) {
                                            handleGiftItemScroll(finaalI);
                                        }
                                    }
                                });
                                giftLineView.addView(view, params);
                            }
                            break;
                        }
                        case 2: {
                            giftLineLeftParams = (RelativeLayout.LayoutParams) leftLineView.getLayoutParams();
                            // Example: left = 120 + 75 + 480 x 3 / 6 = 435 px and right = 405 px.
                            giftLineLeftParams.width = leftMargin * 2 + fourLineThreeLeftWith + (mtddleWith - fourLineTwoLeftWith) * 3 / 6;
                            leftLineView.setLayoutParams(giftLineLeftParams);
                            giftLineRightParms = (RelativeLayout.LayoutParams) rightLineView.getLayoutParams();
                            giftLineRightParms.width = righteWith - giftLineLeftParams.width;
                            rightLineView.setLayoutParams(giftLineRightParms);
                            leftLineView.setVisibility(View.VISIBLE);
                            rightLineView.setVisibility(View.VISIBLE);
                            for (int i = 1; i <= 4; i++) {
                                final int finaalI = i - 1;
                                View view = LayoutInflater.from(this).inflate(R.layout.brand_detail_gift_line_item, null);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                ImageView icon = (ImageView) view.findViewById(R.id.icon);
                                TextView desc = (TextView) view.findViewById(R.id.desc);
                                desc.setText("奖励" + i);
                                if (i == 1) {
                                    icon.setImageResource(R.drawable.gift01);
                                    params.setMargins(leftMargin, 0, 0, 0);
                                } else if (i == 2) {
                                    icon.setImageResource(R.drawable.gift03);
                                    params.setMargins((mtddleWith - dp2px(65)) / 3, 0, 0, 0);
                                } else if (i == 3) {
                                    icon.setImageResource(R.drawable.gift04_down);
                                    params.setMargins((mtddleWith - dp2px(65)) / 3, 0, 0, 0);
                                } else {
                                    icon.setImageResource(R.drawable.gift05_down);
                                    params.setMargins((mtddleWith - dp2px(65)) / 3, 0, 0, 0);
                                }
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6879, new Class[]{View.class}, Void.TYPE).isSupported) {
                                            handleGiftItemScroll(finaalI);
                                        }
                                    }
                                });
                                giftLineView.addView(view, params);
                            }
                            break;
                        }
                        case 3: {
                            giftLineLeftParams = (RelativeLayout.LayoutParams) leftLineView.getLayoutParams();
                            // Example: left = 120 + 180 + 480 x 5 / 6 = 700 px and right = 140 px.
                            giftLineLeftParams.width = leftMargin * 2 + fourLineFourLeftWith + (mtddleWith - fourLineTwoLeftWith) * 5 / 6;
                            leftLineView.setLayoutParams(giftLineLeftParams);
                            giftLineRightParms = (RelativeLayout.LayoutParams) rightLineView.getLayoutParams();
                            giftLineRightParms.width = righteWith - giftLineLeftParams.width;
                            rightLineView.setLayoutParams(giftLineRightParms);
                            leftLineView.setVisibility(View.VISIBLE);
                            rightLineView.setVisibility(View.VISIBLE);
                            for (int i = 1; i <= 4; i++) {
                                final int finaalI = i - 1;
                                View view = LayoutInflater.from(this).inflate(R.layout.brand_detail_gift_line_item, null);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                ImageView icon = (ImageView) view.findViewById(R.id.icon);
                                TextView desc = (TextView) view.findViewById(R.id.desc);
                                desc.setText("奖励" + i);
                                if (i == 1) {
                                    icon.setImageResource(R.drawable.gift01);
                                    params.setMargins(leftMargin, 0, 0, 0);
                                } else if (i == 2) {
                                    icon.setImageResource(R.drawable.gift03);
                                    params.setMargins((mtddleWith - dp2px(65)) / 3, 0, 0, 0);
                                } else if (i == 3) {
                                    icon.setImageResource(R.drawable.gift04);
                                    params.setMargins((mtddleWith - dp2px(65)) / 3, 0, 0, 0);
                                } else {
                                    icon.setImageResource(R.drawable.gift05_down);
                                    params.setMargins((mtddleWith - dp2px(65)) / 3, 0, 0, 0);
                                }
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6880, new Class[]{View.class}, Void.TYPE).isSupported) {
                                            handleGiftItemScroll(finaalI);
                                        }
                                    }
                                });
                                giftLineView.addView(view, params);
                            }
                            break;
                        }
                        // Four of four reached: full-length left line, middle point hidden, all
                        // icons filled.
                        case 4: {
                            giftLineLeftParams = (RelativeLayout.LayoutParams) leftLineView.getLayoutParams();
                            giftLineLeftParams.width = righteWith;
                            leftLineView.setLayoutParams(giftLineLeftParams);
                            leftLineView.setVisibility(View.VISIBLE);
                            middlePoint.setVisibility(View.GONE);
                            for (int i = 1; i <= 4; i++) {
                                final int finaalI = i - 1;
                                View view = LayoutInflater.from(this).inflate(R.layout.brand_detail_gift_line_item, null);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                ImageView icon = (ImageView) view.findViewById(R.id.icon);
                                TextView desc = (TextView) view.findViewById(R.id.desc);
                                desc.setText("奖励" + i);
                                if (i == 1) {
                                    icon.setImageResource(R.drawable.gift01);
                                    params.setMargins(leftMargin, 0, 0, 0);
                                } else if (i == 2) {
                                    icon.setImageResource(R.drawable.gift03);
                                    params.setMargins((mtddleWith - dp2px(65)) / 3, 0, 0, 0);
                                } else if (i == 3) {
                                    icon.setImageResource(R.drawable.gift04);
                                    params.setMargins((mtddleWith - dp2px(65)) / 3, 0, 0, 0);
                                } else {
                                    icon.setImageResource(R.drawable.gift05);
                                    params.setMargins((mtddleWith - dp2px(65)) / 3, 0, 0, 0);
                                }
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6881, new Class[]{View.class}, Void.TYPE).isSupported) {
                                            handleGiftItemScroll(finaalI);
                                        }
                                    }
                                });
                                giftLineView.addView(view, params);
                            }
                            break;
                        }
                    }
                    break;
                }
                // With five rewards the gaps are (mtddleWith - 90dp) / 4, i.e. (630 - 270) / 4 =
                // 90 px in the example.
                case 5: {
                    final int fiveLineTwoLeftWith = dp2px(75);
                    final int fiveLineThreeLeftWith = dp2px(25);
                    final int fiveLineFourLeftWith = dp2px(55);
                    final int fiveLineFiveLeftWith = dp2px(90);
                    switch (preCount) {
                        // No progress: right line across the whole length and "_down" icons for
                        // all five points.
                        case 0: {
                            giftLineRightParms = (RelativeLayout.LayoutParams) rightLineView.getLayoutParams();
                            giftLineRightParms.width = righteWith;
                            rightLineView.setLayoutParams(giftLineRightParms);
                            rightLineView.setVisibility(View.VISIBLE);
                            for (int i = 1; i <= 5; i++) {
                                final int finaalI = i - 1;
                                View view = LayoutInflater.from(this).inflate(R.layout.brand_detail_gift_line_item, null);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                ImageView icon = (ImageView) view.findViewById(R.id.icon);
                                TextView desc = (TextView) view.findViewById(R.id.desc);
                                desc.setText("奖励" + i);
                                if (i == 1) {
                                    icon.setImageResource(R.drawable.gift01_down);
                                    params.setMargins(leftMargin, 0, 0, 0);
                                } else if (i == 2) {
                                    icon.setImageResource(R.drawable.gift02_down);
                                    params.setMargins((mtddleWith - dp2px(90)) / 4, 0, 0, 0);
                                } else if (i == 3) {
                                    icon.setImageResource(R.drawable.gift03_down);
                                    params.setMargins((mtddleWith - dp2px(90)) / 4, 0, 0, 0);
                                } else if (i == 4) {
                                    icon.setImageResource(R.drawable.gift04_down);
                                    params.setMargins((mtddleWith - dp2px(90)) / 4, 0, 0, 0);
                                } else {
                                    icon.setImageResource(R.drawable.gift05_down);
                                    params.setMargins((mtddleWith - dp2px(90)) / 4, 0, 0, 0);
                                }
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6882, new Class[]{View.class}, Void.TYPE).isSupported) {
                                            handleGiftItemScroll(finaalI);
                                        }
                                    }
                                });
                                giftLineView.addView(view, params);
                            }
                            break;
                        }
                        case 1: {
                            giftLineLeftParams = (RelativeLayout.LayoutParams) leftLineView.getLayoutParams();
                            // Integer division truncates: left = 120 + (630 - 225) / 8 = 120 + 50
                            // = 170 px and right = 670 px.
                            giftLineLeftParams.width = leftMargin * 2 + (mtddleWith - fiveLineTwoLeftWith) / 8;
                            leftLineView.setLayoutParams(giftLineLeftParams);
                            giftLineRightParms = (RelativeLayout.LayoutParams) rightLineView.getLayoutParams();
                            giftLineRightParms.width = righteWith - giftLineLeftParams.width;
                            rightLineView.setLayoutParams(giftLineRightParms);
                            leftLineView.setVisibility(View.VISIBLE);
                            rightLineView.setVisibility(View.VISIBLE);
                            for (int i = 1; i <= 5; i++) {
                                final int finaalI = i - 1;
                                View view = LayoutInflater.from(this).inflate(R.layout.brand_detail_gift_line_item, null);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                ImageView icon = (ImageView) view.findViewById(R.id.icon);
                                TextView desc = (TextView) view.findViewById(R.id.desc);
                                desc.setText("奖励" + i);
                                if (i == 1) {
                                    icon.setImageResource(R.drawable.gift01);
                                    params.setMargins(leftMargin, 0, 0, 0);
                                } else if (i == 2) {
                                    icon.setImageResource(R.drawable.gift02_down);
                                    params.setMargins((mtddleWith - dp2px(90)) / 4, 0, 0, 0);
                                } else if (i == 3) {
                                    icon.setImageResource(R.drawable.gift03_down);
                                    params.setMargins((mtddleWith - dp2px(90)) / 4, 0, 0, 0);
                                } else if (i == 4) {
                                    icon.setImageResource(R.drawable.gift04_down);
                                    params.setMargins((mtddleWith - dp2px(90)) / 4, 0, 0, 0);
                                } else {
                                    icon.setImageResource(R.drawable.gift05_down);
                                    params.setMargins((mtddleWith - dp2px(90)) / 4, 0, 0, 0);
                                }
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6883, new Class[]{View.class}, Void.TYPE).isSupported) {
                                            handleGiftItemScroll(finaalI);
                                        }
                                    }
                                });
                                giftLineView.addView(view, params);
                            }
                            break;
                        }
                        case 2: {
                            giftLineLeftParams = (RelativeLayout.LayoutParams) leftLineView.getLayoutParams();
                            // Example: left = 120 + 75 + 405 x 3 / 8 = 120 + 75 + 151 = 346 px and
                            // right = 494 px.
                            giftLineLeftParams.width = leftMargin * 2 + fiveLineThreeLeftWith + (mtddleWith - fiveLineTwoLeftWith) * 3 / 8;
                            leftLineView.setLayoutParams(giftLineLeftParams);
                            giftLineRightParms = (RelativeLayout.LayoutParams) rightLineView.getLayoutParams();
                            giftLineRightParms.width = righteWith - giftLineLeftParams.width;
                            rightLineView.setLayoutParams(giftLineRightParms);
                            leftLineView.setVisibility(View.VISIBLE);
                            rightLineView.setVisibility(View.VISIBLE);
                            for (int i = 1; i <= 5; i++) {
                                final int finaalI = i - 1;
                                View view = LayoutInflater.from(this).inflate(R.layout.brand_detail_gift_line_item, null);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                ImageView icon = (ImageView) view.findViewById(R.id.icon);
                                TextView desc = (TextView) view.findViewById(R.id.desc);
                                desc.setText("奖励" + i);
                                if (i == 1) {
                                    icon.setImageResource(R.drawable.gift01);
                                    params.setMargins(leftMargin, 0, 0, 0);
                                } else if (i == 2) {
                                    icon.setImageResource(R.drawable.gift02);
                                    params.setMargins((mtddleWith - dp2px(90)) / 4, 0, 0, 0);
                                } else if (i == 3) {
                                    icon.setImageResource(R.drawable.gift03_down);
                                    params.setMargins((mtddleWith - dp2px(90)) / 4, 0, 0, 0);
                                } else if (i == 4) {
                                    icon.setImageResource(R.drawable.gift04_down);
                                    params.setMargins((mtddleWith - dp2px(90)) / 4, 0, 0, 0);
                                } else {
                                    icon.setImageResource(R.drawable.gift05_down);
                                    params.setMargins((mtddleWith - dp2px(90)) / 4, 0, 0, 0);
                                }
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6884, new Class[]{View.class}, Void.TYPE).isSupported) {
                                            handleGiftItemScroll(finaalI);
                                        }
                                    }
                                });
                                giftLineView.addView(view, params);
                            }
                            break;
                        }
                        case 3: {
                            giftLineLeftParams = (RelativeLayout.LayoutParams) leftLineView.getLayoutParams();
                            // This width subtracts dp2px(80) rather than fiveLineTwoLeftWith: left
                            // = 120 + 165 + 390 x 5 / 8 = 528 px and right = 312 px in the
                            // example.
                            giftLineLeftParams.width = leftMargin * 2 + fiveLineFourLeftWith + (mtddleWith - dp2px(80)) * 5 / 8;
                            leftLineView.setLayoutParams(giftLineLeftParams);
                            giftLineRightParms = (RelativeLayout.LayoutParams) rightLineView.getLayoutParams();
                            giftLineRightParms.width = righteWith - giftLineLeftParams.width;
                            rightLineView.setLayoutParams(giftLineRightParms);
                            leftLineView.setVisibility(View.VISIBLE);
                            rightLineView.setVisibility(View.VISIBLE);
                            for (int i = 1; i <= 5; i++) {
                                final int finaalI = i - 1;
                                View view = LayoutInflater.from(this).inflate(R.layout.brand_detail_gift_line_item, null);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                ImageView icon = (ImageView) view.findViewById(R.id.icon);
                                TextView desc = (TextView) view.findViewById(R.id.desc);
                                desc.setText("奖励" + i);
                                if (i == 1) {
                                    icon.setImageResource(R.drawable.gift01);
                                    params.setMargins(leftMargin, 0, 0, 0);
                                } else if (i == 2) {
                                    icon.setImageResource(R.drawable.gift02);
                                    params.setMargins((mtddleWith - dp2px(90)) / 4, 0, 0, 0);
                                } else if (i == 3) {
                                    icon.setImageResource(R.drawable.gift03);
                                    params.setMargins((mtddleWith - dp2px(90)) / 4, 0, 0, 0);
                                } else if (i == 4) {
                                    icon.setImageResource(R.drawable.gift04_down);
                                    params.setMargins((mtddleWith - dp2px(90)) / 4, 0, 0, 0);
                                } else {
                                    icon.setImageResource(R.drawable.gift05_down);
                                    params.setMargins((mtddleWith - dp2px(90)) / 4, 0, 0, 0);
                                }
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6885, new Class[]{View.class}, Void.TYPE).isSupported) {
                                            handleGiftItemScroll(finaalI);
                                        }
                                    }
                                });
                                giftLineView.addView(view, params);
                            }
                            break;
                        }
                        case 4: {
                            giftLineLeftParams = (RelativeLayout.LayoutParams) leftLineView.getLayoutParams();
                            // Example: left = 120 + 270 + 390 x 7 / 8 = 731 px and right = 109 px.
                            giftLineLeftParams.width = leftMargin * 2 + fiveLineFiveLeftWith + (mtddleWith - dp2px(80)) * 7 / 8;
                            leftLineView.setLayoutParams(giftLineLeftParams);
                            giftLineRightParms = (RelativeLayout.LayoutParams) rightLineView.getLayoutParams();
                            giftLineRightParms.width = righteWith - giftLineLeftParams.width;
                            rightLineView.setLayoutParams(giftLineRightParms);
                            leftLineView.setVisibility(View.VISIBLE);
                            rightLineView.setVisibility(View.VISIBLE);
                            for (int i = 1; i <= 5; i++) {
                                final int finaalI = i - 1;
                                View view = LayoutInflater.from(this).inflate(R.layout.brand_detail_gift_line_item, null);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                ImageView icon = (ImageView) view.findViewById(R.id.icon);
                                TextView desc = (TextView) view.findViewById(R.id.desc);
                                desc.setText("奖励" + i);
                                if (i == 1) {
                                    icon.setImageResource(R.drawable.gift01);
                                    params.setMargins(leftMargin, 0, 0, 0);
                                } else if (i == 2) {
                                    icon.setImageResource(R.drawable.gift02);
                                    params.setMargins((mtddleWith - dp2px(90)) / 4, 0, 0, 0);
                                } else if (i == 3) {
                                    icon.setImageResource(R.drawable.gift03);
                                    params.setMargins((mtddleWith - dp2px(90)) / 4, 0, 0, 0);
                                } else if (i == 4) {
                                    icon.setImageResource(R.drawable.gift04);
                                    params.setMargins((mtddleWith - dp2px(90)) / 4, 0, 0, 0);
                                } else {
                                    icon.setImageResource(R.drawable.gift05_down);
                                    params.setMargins((mtddleWith - dp2px(90)) / 4, 0, 0, 0);
                                }
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6887, new Class[]{View.class}, Void.TYPE).isSupported) {
                                            handleGiftItemScroll(finaalI);
                                        }
                                    }
                                });
                                giftLineView.addView(view, params);
                            }
                            break;
                        }
                        // Five of five reached: full-length left line, middle point hidden, all
                        // icons filled.
                        case 5: {
                            giftLineLeftParams = (RelativeLayout.LayoutParams) leftLineView.getLayoutParams();
                            giftLineLeftParams.width = righteWith;
                            leftLineView.setLayoutParams(giftLineLeftParams);
                            leftLineView.setVisibility(View.VISIBLE);
                            middlePoint.setVisibility(View.GONE);
                            for (int i = 1; i <= 5; i++) {
                                final int finaalI = i - 1;
                                View view = LayoutInflater.from(this).inflate(R.layout.brand_detail_gift_line_item, null);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                ImageView icon = (ImageView) view.findViewById(R.id.icon);
                                TextView desc = (TextView) view.findViewById(R.id.desc);
                                desc.setText("奖励" + i);
                                if (i == 1) {
                                    icon.setImageResource(R.drawable.gift01);
                                    params.setMargins(leftMargin, 0, 0, 0);
                                } else if (i == 2) {
                                    icon.setImageResource(R.drawable.gift02);
                                    params.setMargins((mtddleWith - dp2px(90)) / 4, 0, 0, 0);
                                } else if (i == 3) {
                                    icon.setImageResource(R.drawable.gift03);
                                    params.setMargins((mtddleWith - dp2px(90)) / 4, 0, 0, 0);
                                } else if (i == 4) {
                                    icon.setImageResource(R.drawable.gift04);
                                    params.setMargins((mtddleWith - dp2px(90)) / 4, 0, 0, 0);
                                } else {
                                    icon.setImageResource(R.drawable.gift05);
                                    params.setMargins((mtddleWith - dp2px(90)) / 4, 0, 0, 0);
                                }
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6888, new Class[]{View.class}, Void.TYPE).isSupported) {
                                            handleGiftItemScroll(finaalI);
                                        }
                                    }
                                });
                                giftLineView.addView(view, params);
                            }
                            break;
                        }
                    }
                    break;
                }
                // Counts outside 2..5 keep the cleared state set above: no points and both lines
                // hidden, with the middle point visible.
                default:
                    break;
            }
        }
    }


    /**
     * Converts dp to pixels through DeviceUtils.Dp2Px unless a patch supplies the result.
     */
    private int dp2px(int dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dp}, this, changeQuickRedirect, false, 6862, new Class[]{Integer.TYPE}, Integer.TYPE);
        return result.isSupported ? (int) result.result : DeviceUtils.Dp2Px(this, dp);

    }

    /**
     * Connects the tab strip to the pager and records the selected tab's text; it runs once from
     * onCreate, before any pages exist.
     */
    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6863, new Class[0], Void.TYPE).isSupported) {
            final TabLayout tabGoods = (TabLayout) findViewById(R.id.tab_layout_goods);
            viewPager = (ViewPager) findViewById(R.id.view_pager_goods);
            tabGoods.setupWithViewPager(viewPager);
            tabGoods.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabGoods.addOnTabSelectedListener(
                    new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            if (!PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 6889, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                                // The selected tab's title overwrites tagName, replacing the value
                                // initTabs left there.
                                tagName = tab.getText().toString();
                            }
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {
                        }
                    });
        }
    }

    /**
     * Rebuilds the pages on every data refresh: new fragment and title lists, then a new adapter.
     * Keeping up to 15 pages alive on each side of the current one lets tabs be switched without
     * their fragments being destroyed and rebuilt.
     */
    private void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6864, new Class[0], Void.TYPE).isSupported) {
            initTabs();
            adapter = new BasePagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
            viewPager.setAdapter(adapter);
            viewPager.setOffscreenPageLimit(15);
            // Selecting a page makes its fragment reload through onRefresh; each initData call
            // adds one more such listener.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (!PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 6890, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        onRefresh();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

        }
    }

    /**
     * Reloads only the visible page by calling loadDate(true) on its fragment; it does nothing
     * until initTabs has filled both lists. The cast holds because initTabs puts only
     * BrandGoodsListFragment pages in the list.
     */
    @Override
    public void onRefresh() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6865, new Class[0], Void.TYPE).isSupported) {
            if (titleList != null && titleList.size() > 0
                    && fragmentList != null && fragmentList.size() > 0) {
                int position = viewPager.getCurrentItem();
                BrandGoodsListFragment fragment = (BrandGoodsListFragment) fragmentList.get(position);
                fragment.loadDate(true);
            }
        }
    }

    /**
     * Builds the page list: an "全部" page with an empty tag id first, then one page per tag in bean
     * order, e.g. two tags give three pages. Concatenating with "" turns a null brandUid into the
     * string "null".
     */
    private void initTabs() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6866, new Class[0], Void.TYPE).isSupported) {
            fragmentList = new ArrayList<>();
            titleList = new ArrayList<>();
            fragmentList.add(BrandGoodsListFragment.newInstance("" + brandUid, rewardId, "", "全部"));
            titleList.add("全部");
            // A null or empty tag list leaves just the "全部" page.
            if (data.tagList != null && data.tagList.size() > 0) {
                for (int i = 0; i < data.tagList.size(); i++) {
                    tagId = data.tagList.get(i).tagId;
                    tagName = data.tagList.get(i).tagName;
                    fragmentList.add(BrandGoodsListFragment.newInstance("" + brandUid, rewardId, tagId, tagName));
                    titleList.add(tagName);
                }
            }
        }
    }

    /**
     * Dispatches clicks by view id: both back buttons, the ranking icon, the follow toggle and the
     * cart entry.
     */
    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6867, new Class[]{View.class}, Void.TYPE).isSupported) {
            int id = v.getId();
            if (R.id.icon_back == id || R.id.ib_title_model_back == id) {
                onBackPressed();
            } else if (R.id.purchase_ranking == id) {
                // The link is checked again here because the icon may have been clicked before
                // refreshTopView ran.
                if (!TextUtils.isEmpty(jumperUrl))
                    WebViewActivity.gotoActivity(BrandDetailActivity.this, jumperUrl, "");
            } else if (R.id.btn_follow == id) {
                // A null tag means no status has arrived yet, so the click is ignored instead of
                // sending a request based on an unknown state.
                if (v.getTag() == null) {
                    return;
                }
                // A status of 1 asks for confirmation first; the confirm button reads the tag
                // again when pressed, and with tag 1 it sends operate 3.
                if ((int) v.getTag() == 1) {
                    DialogUtil.showTwoBtnDialog(this, "取消关注将无法接收品牌动态，确认取消关注？", "取消关注", "我再想想", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6891, new Class[]{View.class}, Void.TYPE).isSupported) {
                                subscribeBrand((int) btnFollow.getTag() == 0 ? 2 : 3);
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                } else {
                    // Any other known status changes without a dialog: tag 0 sends operate 2 and
                    // any other non-1 value sends operate 3.
                    subscribeBrand((int) btnFollow.getTag() == 0 ? 2 : 3);
                }
            } else if (R.id.layout_shoppingcart == id) {
                // The cart screen is opened by route path through ARouter, with no extras.
                ARouter.getInstance().build("/shoppingcart/shoppingcart").navigation();
            }

        }
    }

    /**
     * Sends brandUid and an operate code to the subscribe endpoint: 1 for the status query made on
     * load and on refresh, 2 or 3 from the follow button. The reply's status is passed to
     * mHandler, which updates the icon and tag; errors are ignored.
     */
    private void subscribeBrand(int operate) {
        if (!PatchProxy.proxy(new Object[]{operate}, this, changeQuickRedirect, false, 6868, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            //未登录或缺少账号信息时不执行
            if (!ClientUtils.getWJLoginHelper().isExistsA2() || !ClientUtils.getWJLoginHelper().isExistsUserInfo() || !JdAuthConfig.isHasBpin()) {
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("brandUid", brandUid);
            params.put("operate", operate);
            HttpUtil.subscribeBrand(new HttpGroup.OnCommonListener() {
                @Override
                public void onEnd(HttpGroup.HttpResponse httpResponse) {
                    if (!PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 6892, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                        // A reply without a data object or without a status leaves the icon and
                        // its tag unchanged.
                        JSONObjectProxy objectProxy = httpResponse.getJSONObject().getJSONObjectOrNull("data");
                        if (objectProxy != null) {
                            Integer status = objectProxy.getIntOrNull("status");
                            if (status != null) {
                                // operate 1 maps to message 0 (no toast); both button operations
                                // map to message 1, which toasts.
                                if (operate == 1) {
                                    mHandler.obtainMessage(0, status).sendToTarget();
                                } else {
                                    mHandler.obtainMessage(1, status).sendToTarget();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(HttpGroup.HttpError httpError) {

                }

                @Override
                public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

                }
            }, this, params);
        }
    }

    /**
     * Scrolls the reward row so card index sits at its left edge, half a second later, giving
     * freshly added cards time to be laid out; smoothScrollTo clamps to the current content width,
     * so an immediate scroll could stop short.
     */
    private void handleGiftItemScroll(final int index) {
        if (!PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 6869, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && scrollView != null) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6893, new Class[0], Void.TYPE).isSupported) {
                        // Example with 720-px cards and a 15-px gap: index 2 scrolls to 2 x 735 =
                        // 1470 px.
                        scrollView.smoothScrollTo(index * (giftItemWidth + giftItemMarginRight), 0);
                    }
                }
            }, 500);
        }
    }

    /**
     * Shows GiftDialogFragment with the current bean and coupon totals, replacing any earlier
     * dialog with the same tag in one transaction.
     */
    private void showGiftDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6870, new Class[0], Void.TYPE).isSupported) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment prev = fragmentManager.findFragmentByTag("GiftDialogFragment");
            if (prev != null) {
                // Removing the previous instance keeps repeated refreshes from stacking several
                // dialogs.
                ft.remove(prev);
            }
            ft.add(GiftDialogFragment.newInstance(totalBeansNum, totalCouponNum), "GiftDialogFragment");
            // Allowing state loss lets the commit go through even after the activity has saved its
            // state, at the cost of this change not being restored.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Presenter callback and intent entry point. A non-null bean is stored, then header, reward
     * cards and tabs are rebuilt in that order; the cards step must come before the dialog check
     * because it sets isShowGiftDialog and the totals. The pull indicator is stopped even when the
     * bean is null.
     */
    @Override
    public void refreshBrandMemberHome(BrandMemberHomeModel.DataBean data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 6871, new Class[]{BrandMemberHomeModel.DataBean.class}, Void.TYPE).isSupported) {
            if (data != null) {
                this.data = data;
                refreshTopView();
                createGiftItemLayout();
                initData();
            }
            if (pullScrollview != null)
                pullScrollview.refreshComplete();
            if (isShowGiftDialog) showGiftDialog();
        }
    }

    /**
     * The goods-tab results of the shared view contract are not used by this screen, so the body
     * is empty.
     */
    @Override
    public void refreshBrandTabSkus(BrandTabSkusModel.DataBean data, BrandTabSkusModel.DataBean.MemberLevelVOBean memberLevelVO) {

    }

    /**
     * Returns this screen as a MyActivity for the presenter, unless a patch supplies the result.
     */
    @Override
    public MyActivity getMyActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6872, new Class[0], MyActivity.class);
        return result.isSupported ? (MyActivity) result.result : (MyActivity) getThisActivity();
    }

    /**
     * Requests the cart count on every resume so the badge reflects items added on other screens.
     */
    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6873, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            HttpUtil.getCarNum(new AddCarNumberlistener(new HttpGroup.OnCommonListener() {
                @Override
                public void onEnd(HttpGroup.HttpResponse httpResponse) {
                    if (!PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 6894, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                        JSONObjectProxy jsonObjectProxy = httpResponse.getJSONObject();
                        // Any missing level of the reply (body, data or count text) leaves the
                        // badge as it was.
                        if (jsonObjectProxy != null) {
                            CarNum carNum = new CarNum(jsonObjectProxy);
                            if (carNum.getData() != null) {
                                final String cartNum = carNum.getData().getCartNum();
                                if (!TextUtils.isEmpty(cartNum)) {
                                    // The badge is set through the activity's handler rather than
                                    // inside the network callback.
                                    BrandDetailActivity.this.getHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6895, new Class[0], Void.TYPE).isSupported) {
                                                setShoppingCartNum(Integer.parseInt(cartNum));
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(HttpGroup.HttpError httpError) {

                }

                @Override
                public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

                }
            }), this);
        }
    }

    /**
     * Shows the cart count badge: zero or negative hides it, 1 to 99 is shown as is, and anything
     * larger, e.g. 150, reads "99+".
     */
    @Override
    public void setShoppingCartNum(int number) {
        if (!PatchProxy.proxy(new Object[]{number}, this, changeQuickRedirect, false, 6874, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && tvGoodsNums != null) {
            if (number <= 0) {
                tvGoodsNums.setVisibility(View.GONE);
            } else {
                tvGoodsNums.setVisibility(View.VISIBLE);
                String strNum = number + "";
                if (number > 99)
                    strNum = "99+";
                tvGoodsNums.setText(strNum);
            }
        }
    }
}
