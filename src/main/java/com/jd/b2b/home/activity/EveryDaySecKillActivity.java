/*
 * Shows daily flash-sale sessions as a strip of tabs above a ViewPager, with one
 * EveryDaySecKillFragment per session. onCreate registers with RxBus, creates the presenter, reads
 * the requested actId and wires the listeners, then asks the presenter for the session list.
 * Results come back through onRefresh, which rebuilds the tabs and pages and selects the session
 * matching actId, or through onError, which shows the empty view. An EventEveryDayKill event
 * fetches again, and onDestroy unregisters and cancels the presenter's countdown.
 */
package com.jd.b2b.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jd.b2b.R;
import com.jd.b2b.component.base.CompatibleBaseActivity;
import com.jd.b2b.component.eventobject.EventEveryDayKill;
import com.jd.b2b.component.util.eventbus.RxBus;
import com.jd.b2b.home.adapter.EveryDaySecKillViewPageAdapter;
import com.jd.b2b.home.contract.EveryDaySecKillContract;
import com.jd.b2b.home.fragment.EveryDaySecKillFragment;
import com.jd.b2b.home.model.EveryDayKillTabModel;
import com.jd.b2b.home.presenter.EveryDaySecKillPresenter;
import com.jd.b2b.share.ShareInfo;
import com.jd.b2b.share.ShareUtil;
import com.weltetia.common.frame.IMyActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path, so other screens can open it by route; initView reads
 * an optional actId string extra.
 */
@Route(path = "/app/dailyseckill")
public class EveryDaySecKillActivity extends CompatibleBaseActivity implements EveryDaySecKillContract.View<EveryDayKillTabModel> {

    /**
     * Robust patch hook: each method first passes its arguments to PatchProxy.proxy and returns
     * early when a patch reports the call as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 活动ID，默认-1
     */
    private int actId = -1;

    private TextView confirmBtn;
    private ImageView backView;
    /**
     * Tab strip whose children line up by index with the fragments list and the ViewPager pages,
     * which initTab depends on.
     */
    private LinearLayout mParentView;
    private HorizontalScrollView scrollView;
    private ViewPager mViewPage;
    private TextView tvTitle;
    private EveryDaySecKillViewPageAdapter viewPageAdapter;
    /**
     * Rebuilt from scratch on each onRefresh call.
     */
    private ArrayList<Fragment> fragments;
    private EveryDaySecKillPresenter presenter;
    /**
     * Made visible by showEmptyView and hidden again when onRefresh receives a non-empty session
     * list.
     */
    protected LinearLayout noDataLayout;
    protected ImageView iconNoData;
    protected TextView tvNoDataTip1, tvNoDataTip2;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4267, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Paired with RxBus.unregister in onDestroy; events arrive at onEventMainThread.
        RxBus.register(this);
        setContentView(R.layout.activity_every_day_seckill);
        // The presenter must exist before initDate calls it and before the share button reads its
        // share info.
        presenter = new EveryDaySecKillPresenter(this);
        // initView runs first: initEvent attaches listeners to views found there, and actId must
        // be parsed before onRefresh compares sessions against it.
        initView();
        //监听
        initEvent();
        initDate();
    }

    private void initDate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4268, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The result arrives later at onRefresh or onError.
        presenter.getSecKillTabDate();
    }

    // init tab Style
    private void initTab(int selectedIndex) {
        // The tab at selectedIndex gets 17sp white text and every other tab gets 16sp text in
        // tab_no_select; an index outside the child range leaves all tabs unselected. Each child
        // must contain time and state views, as the tabs inflated in onRefresh do.
        if (PatchProxy.proxy(new Object[]{selectedIndex}, this, changeQuickRedirect, false, 4269, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        for (int j = 0; j < mParentView.getChildCount(); j++) {
            View sonView = mParentView.getChildAt(j);
            TextView time = (TextView) sonView.findViewById(R.id.time);
            TextView state = (TextView) sonView.findViewById(R.id.state);
            if (selectedIndex == j) {
                time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                time.setTextColor(ContextCompat.getColor(this, R.color.white));
                time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                state.setTextColor(ContextCompat.getColor(this, R.color.white));
            } else {
                time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                time.setTextColor(ContextCompat.getColor(this, R.color.tab_no_select));
                time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                state.setTextColor(ContextCompat.getColor(this, R.color.tab_no_select));
            }
        }
    }

    private void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4270, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The share dialog opens only when the presenter has share info, so the button does
        // nothing before data has loaded. The source is tagged before the dialog is shown.
        confirmBtn.setOnClickListener((view) -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4277, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            ShareInfo shareInfo = presenter.getShareInfo();
            if (shareInfo != null) {
                ShareUtil.setFrom("Daily_Seckill");
                ShareUtil.showShareDialog(this, shareInfo, null);
            }
        });

        backView.setOnClickListener((view) -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4278, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            finish();
        });

        // Keeps the tab highlight in step with swipes; tab clicks also call initTab directly.
        mViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Patch hook used by this listener's own PatchProxy check.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 4281, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                initTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4271, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // actId is read as a string, first from the extras bundle and then through getStringExtra.
        // A value such as "12" becomes 12; a non-numeric one is caught and actId keeps its earlier
        // value, -1 by default.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        try {
            if (bundle != null && !TextUtils.isEmpty(bundle.getString("actId"))) {
                actId = Integer.parseInt(bundle.getString("actId"));
            } else if (!TextUtils.isEmpty(intent.getStringExtra("actId"))) {
                actId = Integer.parseInt(intent.getStringExtra("actId"));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        tvTitle = findViewById(R.id.tv_title_model_text);
        // The title bar's change_account button is reused as the Share button.
        confirmBtn = findViewById(R.id.change_account);
        confirmBtn.setText("分享");
        confirmBtn.setVisibility(View.VISIBLE);
        backView = findViewById(R.id.ib_title_model_back);
        mParentView = findViewById(R.id.parent);
        mViewPage = findViewById(R.id.view_pager);
        noDataLayout = findViewById(R.id.no_data_layout);
        // The tip views are looked up inside noDataLayout, not across the whole layout.
        iconNoData = noDataLayout.findViewById(R.id.icon_no_data);
        tvNoDataTip1 = noDataLayout.findViewById(R.id.tv_nodata_tip1);
        tvNoDataTip2 = noDataLayout.findViewById(R.id.tv_nodata_tip2);
        scrollView = findViewById(R.id.scroll_view);
    }

    //----------------------View Method---------------------
    @Override
    public void onShowLoading() {
    }

    /**
     * Neither loading callback shows an indicator.
     */
    @Override
    public void onHideLoading() {
    }

    /**
     * A null model is ignored and the screen is left as it is. If the session list is null or
     * empty, the title is set and the strip is cleared, but the pager and empty view are left
     * unchanged.
     */
    @Override
    public void onRefresh(EveryDayKillTabModel obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4272, new Class[]{EveryDayKillTabModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (obj == null) {
            return;
        }
        tvTitle.setText(obj.getData().getTitle());
        fragments = new ArrayList<>();
        // Clears the old tabs so a repeat refresh, for example one triggered by an RxBus event,
        // does not add duplicates.
        mParentView.removeAllViews();
        viewPageAdapter = new EveryDaySecKillViewPageAdapter(getSupportFragmentManager());
        if (obj.getData().getActInfoList() != null && obj.getData().getActInfoList().size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            confirmBtn.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            List<EveryDayKillTabModel.DataBean.ActInfoListBean> actInfoList = obj.getData().getActInfoList();

            if (actInfoList != null && actInfoList.size() > 0) {
                // The share strategy id comes from the first session's type.
                ShareUtil.setStrategyId(actInfoList.get(0).getType());
            }

            double childWidth = 0;
            // offset becomes the index of the session whose id equals actId and stays 0 if none
            // matches; if several match, the last one wins.
            int offset = 0;
            int scrollOffset = 0;
            Display display = null;
            for (int i = 0; i < actInfoList.size(); i++) {
                EveryDayKillTabModel.DataBean.ActInfoListBean actInfoListBean = actInfoList.get(i);
                if (actInfoListBean.getActId() == actId) {
                    offset = i;
                }
                EveryDaySecKillFragment fragment = EveryDaySecKillFragment.newInstance(actInfoListBean.getActId());
                View v = LayoutInflater.from(this).inflate(R.layout.layout_every_day_kill_tab, null);

                display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                /**
                 * widthpx 等分
                 * 不超过4个item 宽度等分， 超过4个item显示4.5个item宽度
                 */
                if (actInfoList.size() <= 1) {
                    // A single session needs no tab strip, so the strip is hidden and the width is
                    // set to 0.
                    scrollView.setVisibility(View.GONE);
                    childWidth = 0;
                } else if (actInfoList.size() <= 4) {
                    // With up to four sessions the screen width is split evenly, for example 1080
                    // px across 3 tabs gives 360 px each.
                    childWidth = display.getWidth() / actInfoList.size();
                } else {
                    // With more than four sessions, 4.5 tabs fit across the screen, so 1080 px
                    // gives 240 px tabs and the half tab shows the strip can scroll.
                    double itemWidth = (double) display.getWidth() / 4.5;
                    childWidth = itemWidth;
                }
                // The pixel offset of the selected tab, for example offset 5 × 240 = 1200 px,
                // brings that tab to the strip's left edge.
                scrollOffset = (int) (offset * childWidth);
                v.setLayoutParams(new ViewGroup.LayoutParams((int) childWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView time = (TextView) v.findViewById(R.id.time);
                //设置字体
                time.setTypeface(Typeface.createFromAsset(getAssets(), "impact.ttf"));
                time.setText(actInfoListBean.getShowTime());
                TextView state = (TextView) v.findViewById(R.id.state);
                state.setText(actInfoListBean.getTitle());
                // A per-iteration copy of i, so that each click lambda captures its own index.
                final int position = i;
                v.setOnClickListener((view) -> {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4279, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Smooth-scrolls to the page and restyles the tabs at once, without waiting
                    // for onPageSelected.
                    mViewPage.setCurrentItem(position, true);
                    initTab(position);
                }
                );
                mParentView.addView(v);
                fragments.add(fragment);
                // Ends equal to the session count, so the pager keeps every session fragment alive
                // instead of recreating them on swipe.
                mViewPage.setOffscreenPageLimit(fragments.size());
            }

            // The adapter gets its list before it is attached, then the pager moves to the
            // matching session.
            viewPageAdapter.setEveryDaySecKillAdapter(fragments);
            mViewPage.setAdapter(viewPageAdapter);
            mViewPage.setCurrentItem(offset);
            final int scrollX = scrollOffset;
            // The scroll is queued with post instead of run here, because the tabs just added have
            // not yet been measured and the strip cannot scroll beyond its current width.
            post(() -> {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4280, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        scrollView.smoothScrollTo(scrollX, 0);
                    }
            );
            // Called directly because setCurrentItem on an index that is already current, such as
            // 0 on a new adapter, does not fire onPageSelected.
            initTab(offset);
        }
    }

    @Override
    public void onError() {
        // Patch hook; without a patch, any load failure shows the empty view.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4273, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showEmptyView();
    }

    /**
     * Shows the no-data icon and both tip lines and hides the share button; the tabs and pager are
     * left as they are.
     */
    private void showEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4274, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        noDataLayout.setVisibility(View.VISIBLE);
        iconNoData.setImageResource(R.drawable.every_day_kill_empty);
        tvNoDataTip1.setText("暂无秒杀商品");
        tvNoDataTip2.setText("看看其他板块吧");
        confirmBtn.setVisibility(View.GONE);
    }

    /**
     * Empty because the activity creates its own presenter in onCreate.
     */
    @Override
    public void setPresenter(EveryDaySecKillContract.Present present) {

    }

    @Override
    public IMyActivity getMyActivity() {
        // The activity itself serves as the IMyActivity handed to the presenter side.
        return this;
    }

    /**
     * An EventEveryDayKill triggers a fresh fetch, and onRefresh then rebuilds every tab and page.
     */
    public void onEventMainThread(EventEveryDayKill obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4275, new Class[]{EventEveryDayKill.class}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter != null) {
            presenter.getSecKillTabDate();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4276, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        RxBus.unregister(this);
        if (presenter != null) {
            presenter.cancelCountDownTime();
        }
    }
}
