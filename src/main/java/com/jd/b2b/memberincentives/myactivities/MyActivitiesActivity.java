/*
 * Shows the member's joined purchase activities as a pull-to-refresh, paged list with a header for
 * store summary and a recommendation carousel. onCreate builds the views and then calls refresh,
 * which creates the presenter and asks it for the store summary and the first purchase page.
 * Results come back through refreshMemberBrandInfo and refreshMemberBrandPurchase. The page,
 * pageCount and isLoadMore fields decide whether a result replaces or extends dataList, the list
 * the adapter also holds. onLoadMore asks for later pages until pageCount is passed.
 */
package com.jd.b2b.memberincentives.myactivities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jd.b2b.R;
import com.jd.b2b.component.util.DeviceUtils;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.component.view.CircleImageView;
import com.jd.b2b.component.widget.autoscrollviewpager.AutoScrollViewPager;
import com.jd.b2b.component.widget.home.LoadMoreRecyclerView;
import com.jd.b2b.component.widget.pullrefresh.PtrClassicFrameLayout;
import com.jd.b2b.component.widget.pullrefresh.PtrDefaultHandler;
import com.jd.b2b.component.widget.pullrefresh.PtrFrameLayout;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.me.vip.MemberCenterActivity;
import com.jd.b2b.memberincentives.history.MyHistoryActivitiesActivity;
import com.jd.b2b.memberincentives.model.MemberBrandInfoModel;
import com.jd.b2b.memberincentives.model.MemberBrandPurchaseModel;
import com.jd.newchannel.core.utils.ScreenUtils;
import com.jd.newchannel.core.utils.SpanUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 我参与的活动
 */
@Route(path = "/app/myactivities")
public class MyActivitiesActivity extends MyActivity implements View.OnClickListener ,LoadMoreRecyclerView.OnLoadListener, MyActivitiesContract.View{

    /**
     * Read by every PatchProxy.proxy call below; when a call reports isSupported, the method
     * returns early, or returns the proxied result, instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View titleBar;
    private PtrClassicFrameLayout pullScrollview;
    private LoadMoreRecyclerView recyclerView;
    /**
     * The same list instance is handed to MyActivitiesAdapter, so refreshMemberBrandPurchase edits
     * it in place and then calls notifyDataSetChanged instead of passing a new list.
     */
    private List<MemberBrandPurchaseModel.DataBean.MemberBrandPurchasesBean> dataList;
    private MyActivitiesAdapter adapter;
    /**
     * Holds the next page to request, not the last one shown: refresh sets it to 1 and each
     * non-null purchase response adds one.
     */
    private int page = 1;// 当前页数
    /**
     * Taken from the latest purchase response; onLoadMore compares it with page to decide whether
     * another request is made.
     */
    private int pageCount = 1; //总页数

    private CircleImageView shopIcon;

    private TextView shopName;

    private View historyBtn;

    private TextView totalGoodsNum;

    private TextView totalGoodsAmount;
    private LinearLayout recommendLayout;
    private LinearLayout joinLayout;
    private TextView noDataView;

    private AutoScrollViewPager viewPager;

    /**
     * 是否加载更多
     */
    private boolean isLoadMore;
    /**
     * Created lazily in refresh; onLoadMore uses it without a null check, so it relies on onCreate
     * having already called refresh.
     */
    private MyActivitiesContract.Presenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6992, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myactivities_layout);

        titleBar = findViewById(R.id.layout_titlebar_model);

        TextView textView = (TextView) titleBar.findViewById(R.id.tv_title_model_text);
        ImageView back = (ImageView) titleBar.findViewById(R.id.ib_title_model_back);
        back.setOnClickListener(this);
        textView.setText("我参与的活动");

        pullScrollview = (PtrClassicFrameLayout) findViewById(R.id.pull_scrollview);
        pullScrollview.setLastUpdateTimeRelateObject(this);
        pullScrollview.disableWhenHorizontalMove(true);
        pullScrollview.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{frame, content, header}, this, changeQuickRedirect, false, 7001, new Class[]{PtrFrameLayout.class, View.class, View.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                return super.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 7002, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The spinner this starts is stopped by refreshComplete in
                // refreshMemberBrandPurchase, on both the null and non-null paths.
                MyActivitiesActivity.this.refresh();
            }
        });

        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Must exist before the adapter is built, because the adapter keeps this exact list rather
        // than a copy made here.
        dataList = new ArrayList<>();
        adapter = new MyActivitiesAdapter(this, dataList);
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_transparent_bg));
        recyclerView.addItemDecoration(dividerItemDecoration);
        // Inflated against the list for layout params but not attached (false), because
        // addHeaderView adds it below.
        View headView = LayoutInflater.from(this).inflate(R.layout.myactivities_head_view_layout, recyclerView, false);
        initHeadView(headView);
        recyclerView.addHeaderView(headView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (PatchProxy.proxy(new Object[]{recyclerView, newState}, this, changeQuickRedirect, false, 7003, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (PatchProxy.proxy(new Object[]{recyclerView, dx, dy}, this, changeQuickRedirect, false, 7004, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onScrolled(recyclerView, dx, dy);
                    // canScrollVertically(-1) is false only when the list is at its very top.
                    // There the title bar is hidden and the header's own back icon is shown
                    // instead; after any scroll away from the top it comes back.
                    if (!recyclerView.canScrollVertically(-1)) {
                        titleBar.setVisibility(View.GONE);
                    } else {
                        titleBar.setVisibility(View.VISIBLE);
                    }
                }


        });

        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setOnLoadListener(this);

        // The first load also creates the presenter, which onLoadMore needs.
        refresh();
    }

    /**
     * 下拉刷新
     */
    private void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6993, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if( presenter == null){
            presenter = new MyActivitiesPresenter(this);
        }
        // 初始化数值
        page = 1;
        recyclerView.resetViewStatus();
        // The two requests are independent; each answer arrives through its own refresh callback,
        // in whatever order.
        presenter.getMemberBrandInfo();
        presenter.getMemberBrandPurchase(page);
    }


    /**
     * 初始化head view
     */
    private void initHeadView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6994, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        ImageView backImage = view.findViewById(R.id.icon_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7005, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Gives the header back icon the same effect as the title bar back button in
                // onClick.
                MyActivitiesActivity.this.onBackPressed();
            }
        });
        shopIcon = view.findViewById(R.id.shop_icon);
        shopName = view.findViewById(R.id.shop_name);
        historyBtn = view.findViewById(R.id.btn_history);
        historyBtn.setOnClickListener(this);
        shopIcon.setOnClickListener(this);
        shopName.setOnClickListener(this);
        totalGoodsNum = view.findViewById(R.id.total_goods_num);
        totalGoodsAmount = view.findViewById(R.id.total_goods_amount);
        recommendLayout = view.findViewById(R.id.recommend_layout);
        joinLayout = view.findViewById(R.id.join_layout);
        TextView tvRecommend = view.findViewById(R.id.tv_recommend);
        TextView tvJoin = view.findViewById(R.id.tv_join);
        tvRecommend.getPaint().setFakeBoldText(true);
        tvJoin.getPaint().setFakeBoldText(true);
        noDataView = view.findViewById(R.id.no_data_view);
        viewPager = view.findViewById(R.id.ad_banner_viewpager);

        // 右边距为屏幕宽度减去两个页面宽度
        int viewPagerWidth = (ScreenUtils.dip2px(96) * 188 / 130);
        // The right margin leaves room for two pages side by side plus 14dp. Example at density 3
        // on a 1080px screen: dip2px(96)=288, 288*188/130 = 416 after integer division, and 1080 -
        // 2*416 - 42 = 206px.
        int right = DeviceUtils.screenWidth - 2 * viewPagerWidth - ScreenUtils.dip2px(14);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        params.setMargins(0, 0, right, 0);
    }

    /**
     * view点击事件
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6995, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // One listener serves the title back button, the shop icon and name (both open the member
        // centre), and the history button.
        if (R.id.ib_title_model_back == v.getId()) {
            onBackPressed();
        } else if( R.id.shop_icon == v.getId() || R.id.shop_name == v.getId()){
            startActivity(new Intent(this,MemberCenterActivity.class));
        } else if( R.id.btn_history == v.getId()){
            startActivity(new Intent(this, MyHistoryActivitiesActivity.class));
        }
    }

    /**
     * 品牌信息
     */
    @Override
    public void refreshMemberBrandInfo(MemberBrandInfoModel.DataBean.MemberBrandInfoBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 6996, new Class[]{MemberBrandInfoModel.DataBean.MemberBrandInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null summary changes nothing, so the header keeps the values from the last successful
        // load.
        if( data == null){
            return;
        }
        // An empty image URL skips loading, leaving whatever icon was already shown.
        if( !TextUtils.isEmpty(data.storeImage)) {
            ImageLoader.loadImage(shopIcon, data.storeImage);
        }
        shopName.setText(data.storeName);

        // Builds two lines: the count with its unit in white, then a smaller label in a pink tint.
        // totalGoodsAmount below uses the same layout with a currency prefix.
        totalGoodsNum.setText(new SpanUtils()
                .append(data.skuNum + "")
                .setFontSize(21, true)
                .setForegroundColor(0xFFFFFFFF)
                .append(" 件")
                .setFontSize(10, true)
                .setForegroundColor(0xFFFFFFFF)
                .append("\n")
                .append("活动累计")
                .setFontSize(10, true)
                .setForegroundColor(0xFFFEBAB0)
                .create());

        totalGoodsAmount.setText(new SpanUtils()
                .append("¥ ")
                .setFontSize(12, true)
                .setForegroundColor(0xFFFFFFFF)
                .append(data.skuAmount)
                .setFontSize(21, true)
                .setForegroundColor(0xFFFFFFFF)
                .append("\n")
                .append("活动累计")
                .setFontSize(10, true)
                .setForegroundColor(0xFFFEBAB0)
                .create());
    }

    /**
     * 品牌活动
     */
    @Override
    public void refreshMemberBrandPurchase(MemberBrandPurchaseModel.DataBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 6997, new Class[]{MemberBrandPurchaseModel.DataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null result only stops the load-more footer and the refresh spinner. page is not
        // advanced, so the next load-more asks for the same page again.
        if( data == null){
            if (isLoadMore) {
                isLoadMore = false;
                recyclerView.loadMoreComplete();
            }
            if (pullScrollview != null) {
                pullScrollview.refreshComplete();
            }
            return;
        }
        // page is still 1 only for the first response after refresh, because the increment below
        // happens after this check; later pages leave the carousel as it is.
        if( page == 1){
            // At least two recommendations are needed; with zero, one or a null list, the
            // recommend title and the pager are both hidden.
            if( data.memberBrandRecommend != null && data.memberBrandRecommend.size() > 1){
                refreshRecommendView(data.memberBrandRecommend);
                recommendLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
            } else {
                recommendLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
            }
        }

        // Example with pageCount 2: after refresh, page goes 1→2. A load-more asks for page 2, and
        // page becomes 3. The next load-more sees 2 >= 3 as false and calls noMore.
        page++;
        pageCount = data.pageCount;
        // A load-more result is appended to the current rows; any other result (refresh) clears
        // the list first so it replaces them.
        if (isLoadMore) {
            isLoadMore = false;
            recyclerView.loadMoreComplete();
        } else {
            dataList.clear();
        }
        if( data.memberBrandPurchases != null &&  data.memberBrandPurchases.size() > 0) {
            noDataView.setVisibility(View.GONE);
            dataList.addAll(data.memberBrandPurchases);
            adapter.notifyDataSetChanged();
        } else {
            // 刷新后显示无记录
            noDataView.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        }
        if (pullScrollview != null) {
            pullScrollview.refreshComplete();
        }
    }

    private void refreshRecommendView(List< MemberBrandPurchaseModel.DataBean.MemberBrandRecommendBean> list){
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 6998, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        List<MyActivitiesRecommendItem> itemList = new ArrayList<>();
        List< MemberBrandPurchaseModel.DataBean.MemberBrandRecommendBean> itemBeanList = new ArrayList<>();
        itemBeanList.addAll(list);
        MyActivitiesRecommendItem item = null;
        // Each carousel page holds two beans, so the list is doubled when it is odd or exactly
        // two. For [a,b,c] the doubled list [a,b,c,a,b,c] gives pages (a,b),(c,a),(b,c). Without
        // doubling, the last item of an odd list would never be added, because a page is only
        // stored at an odd index. For [a,b] doubling gives two identical pages (a,b),(a,b). Four
        // items give (a,b),(c,d).
        if( list.size() % 2 == 1 || list.size() == 2){
            // 数量为奇数或为2个时，再复制一份加入到itemBeanList中
            itemBeanList.addAll(list);
        }
        // An even index starts a new page item and the following odd index completes it and adds
        // it to itemList.
        for( int i = 0 ; i < itemBeanList.size() ; i++){
            if( i % 2 == 0){
                item = new MyActivitiesRecommendItem();
                item.item = new ArrayList<>();
            }
            ((List<MemberBrandPurchaseModel.DataBean.MemberBrandRecommendBean>) item.item).add(itemBeanList.get(i));
            if( i % 2 == 1) {
                itemList.add(item);
            }
        }
        BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(this, itemList, true);
        viewPager.setAdapter(bannerPagerAdapter);
        viewPager.startAutoScroll(4000);
        viewPager.setPageMargin(ScreenUtils.dip2px(2));
        viewPager.setOffscreenPageLimit(10);
        viewPager.setScrollFactgor(8);
    }

    @Override
    public MyActivity getMyActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6999, new Class[0], MyActivity.class);
        if (result.isSupported) {
            return (MyActivity) result.result;
        }
        // Gives the presenter this screen as a MyActivity via getThisActivity.
        return (MyActivity) getThisActivity();
    }

    @Override
    public void onLoadMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7000, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 上拉加载更多
        if (pageCount >= page) {
            // Marks the request as a load-more so its result is appended; page already points at
            // the next unfetched page.
            isLoadMore = true;
            presenter.getMemberBrandPurchase(page);
        } else {
            // Reached once page has passed pageCount, which means every page has been received.
            recyclerView.noMore();
        }
    }

    private static final int DEFAULT_INTERNAL_IM_MILLIS = 4000;
}
