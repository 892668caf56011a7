/*
 * Shows one tab of orders in a pull-to-refresh list, requesting them page by page with a page
 * number, page size, order status, operate code and the date range and filter type read from
 * OrderCenterTabActivity. The host fills the paging and status through setData and setOperate; a
 * fetch then runs from onCreateView if the tab is already visible, or from setUserVisibleHint each
 * time it becomes visible, and each fetch registers a broadcast receiver for filter changes.
 * Responses are posted back through a Handler, where page 1 replaces the order list, later pages
 * append to it, and an empty page 1 swaps the list for a no-data panel. The receiver is
 * unregistered when the tab is hidden or the fragment detaches.
 */
package com.jd.b2b.me.order.ordercenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.abtest.ABTestUtil;
import com.jd.b2b.component.base.H5ContainerHelper;
import com.jd.b2b.component.businessmodel.CommonEntryModel;
import com.jd.b2b.component.businessmodel.JumpData;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.component.util.GlideUtil;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.goodlist.GoodsListActivity;
import com.jd.b2b.me.order.ordercenter.adapter.OrderCenterListAdapter;
import com.jd.b2b.me.order.ordercenter.adapter.ProductHorizonAdapter;
import com.jd.b2b.me.order.ordercenter.bean.Elements;
import com.jd.b2b.me.order.ordercenter.bean.ResponseOrderCenter;
import com.jd.newchannel.core.utils.ScreenUtils;
import com.weltetia.common.utils.HttpGroup;
import com.markmao.pulltorefresh.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderCenterTabFragment extends Fragment implements XListView.IXListViewListener {

    private XListView pullToRefreshListView;
    //标记是否处于加载状态
    private boolean isLoading = false;
    private OrderCenterListAdapter listAdapter;
    //当前分页标记
    private int currrentPage = 1;
    /**
     * Page size sent with every request; setData can replace it from the pageSize entry of
     * toParams.
     */
    private int pagesize = 10;
    RelativeLayout layout_nodata;

    /**
     * Status sent with every request; setData replaces it with the jump data's message id as a
     * string.
     */
    private String orderStatus = "1";

    private MyActivity activity;
    TextView total_price;
    private LinearLayout order_totalLayout;
    ImageView imageView;
    TextView textView;
    TextView gotomain;

    private Handler handler = new Handler();
    private ProductHorizonAdapter adapter;
    private List<Elements> productElements;
    private Map<String, String> toParamsMap;
    /**
     * Orders collected across pages and handed to the adapter; null until the first non-empty
     * response.
     */
    private ArrayList<ResponseOrderCenter.ParentOrderList> cetuorderList;
    private String filterTypeDesc = "全部订单";
    /**
     * Operate code sent with every request unless setOperate replaces it.
     */
    private String operate = "83";
    /**
     * When true, the next non-empty update scrolls the list to the top and clears the flag; a
     * failed request also clears it.
     */
    private boolean toTop = false;
    /**
     * Lets unregisterReceiver act only after fetchData has registered the receiver.
     */
    private boolean isRegisterReceiver;

    TextView timeTips;
    private RelativeLayout timeTipsLayout;
    private ImageView closeImg;

    private ImageView commonUseListEntry;
    /**
     * H5 link from the entry resource; when empty, a click opens the native goods list instead.
     */
    private String toUrl;
    private List<CommonEntryModel.EntryListBean> entryList;
    /**
     * The header copy placed in the no-data panel, kept so a repeated showNoData can remove it
     * before adding a new one.
     */
    private View noDataHeadView;

    public OrderCenterTabFragment() {
    }

    /**
     * Example: toParams "page=2,pagesize=20" gives currrentPage 2 and pagesize 20, though
     * fetchData later resets the page to 1. A non-numeric value makes Integer.parseInt throw
     * NumberFormatException.
     */
    public void setData(MyActivity activity, Bundle bundle, JumpData jumpData) {
        //填充参数
        this.productElements = productElements;
        this.activity = activity;
        //这个fragment需要数据参数：
        if (bundle != null) {
            String toParams = bundle.getString("toParams");
            toParamsMap = getToParamsMap(toParams);
            String page = toParamsMap.get("page");
            String pageSize = toParamsMap.get("pageSize");
            if (!TextUtils.isEmpty(page)) {
                currrentPage = Integer.parseInt(page);
            }
            if (!TextUtils.isEmpty(pageSize)) {
                pagesize = Integer.parseInt(pageSize);
            }
        }

        if (jumpData != null) {
            orderStatus = jumpData.getMsgId() + "";
        }
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Set in onAttach(Context); getHttp does nothing until then.
     */
    private boolean isAttach;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.ordercenter_fragment, null);
        findViews(rootView);
        initData();
        // Fetches here only when the tab is already visible and no fetch has run yet; otherwise
        // setUserVisibleHint starts it.
        if (getUserVisibleHint() && !hasFetchData) {
            fetchData();
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * 获取入口资源
     */
    private void initEntryView() {
        // Cleared first so a missing entry resource falls back to the native page rather than an
        // older link.
        toUrl = "";
        CommonEntryModel.EntryListBean entryListBean = ABTestUtil.getEntryBean("/my/commonuselist");
        if (null != entryListBean) {
            GlideUtil.loadImage(commonUseListEntry, entryListBean.imgUrl, R.drawable.icon_common_use_entry_default);
            toUrl = entryListBean.toUrl;
        }
        commonUseListEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toUrl is read at click time, so a later initEntryView call also changes where an
                // earlier header's click leads.
                if (!TextUtils.isEmpty(toUrl)) {
                    //跳转h5
                    H5ContainerHelper.getInstance().toMWithLogin(toUrl, "", true, 1, false);
                } else {
                    //默认跳转
                    Intent intent = new Intent(getActivity(), GoodsListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("toFunc", "one.purchaseList");
                    // Uses the same comma and equals format that getToParamsMap parses.
                    bundle.putString("toParams", "operate=301,page=1,pageSize=10");
                    bundle.putBoolean("needback", true);
                    bundle.putInt("templateType", 0);
                    bundle.putString("title", "常购清单");
                    bundle.putInt("type", 1);
                    bundle.putInt("from_type", 7);
                    bundle.putInt("title_type", 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("MyOrder_PurchaseList_Advertisement", "常购清单广告入口", "OrderList_Total", "我的订单主页"));
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private void findViews(View v) {

        total_price = (TextView) v.findViewById(R.id.total_price);
        order_totalLayout = (LinearLayout) v.findViewById(R.id.order_total);



        pullToRefreshListView = (XListView) v.findViewById(R.id.list_order_center);
        // Turns on pull-to-load and auto-load and routes the list's callbacks to onRefresh and
        // onLoadMore.
        pullToRefreshListView.setPullLoadEnable(true);
        pullToRefreshListView.setAutoLoadEnable(true);
        pullToRefreshListView.setXListViewListener(this);
        timeTips = (TextView) v.findViewById(R.id.time_tips);
        timeTipsLayout = (RelativeLayout) v.findViewById(R.id.time_tips_layout);
        // Stays hidden until resetFilterTips finds both a start and an end date.
        timeTipsLayout.setVisibility(View.GONE);
        closeImg = (ImageView) v.findViewById(R.id.close);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                timeTipsLayout.setVisibility(View.GONE);

                //筛选条件全部还原
                OrderCenterTabActivity.start = null;
                OrderCenterTabActivity.end = null;
                OrderCenterTabActivity.filterType = "0";
                currrentPage = 1;
                toTop = true;
                getHttp();
            }
        });


        // 常购清单入口
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.ordercenter_head_view, null);
        pullToRefreshListView.addHeaderView(headView);
        commonUseListEntry = (ImageView) headView.findViewById(R.id.common_use_list_entry);
        // Height keeps a 375:70 ratio with the screen width, e.g. 1080 px wide gives 1080 * 70 /
        // 375 = 201 px after integer division.
        commonUseListEntry.getLayoutParams().height = ScreenUtils.getScreenWidth() * 70 / 375;
        initEntryView();
    }

    private void initData() {
        // cetuorderList may still be null here; update later passes the filled list through
        // setData.
        listAdapter = new OrderCenterListAdapter(getActivity(), cetuorderList);
        pullToRefreshListView.setAdapter(listAdapter);
    }




    /**
     * isLoading becomes true here and is cleared in whichever listener callback runs.
     */
    private void getHttp() {
        if (!isAttach || getActivity() == null) {
            return;
        }
        isLoading = true;
        HttpUtil.OrderList(new getOrderListListener(), (MyActivity) getActivity(), currrentPage, pagesize,
                orderStatus, OrderCenterTabActivity.start, OrderCenterTabActivity.end, operate, OrderCenterTabActivity.filterType);
    }

    /**
     * Both callbacks post their work through the Handler, which is bound to the looper of the
     * thread that built the fragment, so the views are touched there.
     */
    public class getOrderListListener implements HttpGroup.OnCommonListener {

        @Override
        public void onEnd(final HttpGroup.HttpResponse httpResponse) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    isLoading = false;
                    // Stops the refresh and load-more indicators before parsing, so they stop even
                    // if parsing throws.
                    onLoad();
                    try {
                        ResponseOrderCenter orderCenter = GsonUtil.GsonToBean(httpResponse.getString(), ResponseOrderCenter.class);

                        //查询出来的记录已全部加载完毕，不允许加载更多
                        if (orderCenter.data.pageCount == orderCenter.data.page) {
                            pullToRefreshListView.setPullLoadEnable(false);
                        } else {
                            //否则，允许加载更多
                            pullToRefreshListView.setPullLoadEnable(true);
                        }
                        ResponseOrderCenter.OrderList orderList = orderCenter.data.orderList;
                        String totalPrice = orderCenter.data.orderTotalAmount;
                        // The total amount row shows only when the response carries a non-empty
                        // amount.
                        if (!TextUtils.isEmpty(totalPrice)) {

                            order_totalLayout.setVisibility(View.VISIBLE);

                            total_price.setText(totalPrice);
                        } else {

                            order_totalLayout.setVisibility(View.GONE);

                        }
                        if (orderList != null && orderList.parentOrderList != null && orderList.parentOrderList.size() > 0) {
                            update(orderList.parentOrderList);
                        } else {
                            // An empty later page leaves the current list as it is; only an empty
                            // first page shows the no-data panel.
                            if (currrentPage == 1) {
                                showNoData();
                            }
                        }

                    } catch (Exception e) {
                        // Any failure while parsing or binding, including missing data, is printed
                        // and otherwise ignored.
                        e.printStackTrace();
                    }
                }
            });

        }

        @Override
        public void onError(HttpGroup.HttpError error) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    isLoading = false;
                    // Page 1 is never lowered, so a failed refresh still asks for page 1 next
                    // time.
                    if (currrentPage > 1) {
                        currrentPage--;
                    }
                    toTop = false;
                    onLoad();
                }
            });
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams params) {

        }
    }

    /**
     * Ignored while a request runs; restarts from page 1 but keeps the scroll position, as toTop
     * is not set.
     */
    @Override
    public void onRefresh() {
        if (isLoading) {
            return;
        }
        currrentPage = 1;

        getHttp();

        isLoading = true;
    }

    /**
     * The page number is raised before the request; onError lowers it again if the request fails.
     */
    @Override
    public void onLoadMore() {
        if (isLoading) {
            return;
        }
        //避免重复加载的情况下，标记页码
        //页码+1
        currrentPage++;

        //加载更多请求数据
        getHttp();

        //改变加载状态
        isLoading = true;
    }

    /**
     * Page 1 takes over the response's list object, and later pages addAll into that same object.
     * The no-data panel, if it was shown, is hidden and the list shown again.
     */
    private void update(ArrayList<ResponseOrderCenter.ParentOrderList> orderList) {
        if (orderList != null) {
            //设置适配器集合内容
            if (currrentPage == 1) {
                cetuorderList = orderList;
            } else {
                if (cetuorderList != null) {
                    cetuorderList.addAll(orderList);
                } else {
                    cetuorderList = orderList;
                }
            }
            if (layout_nodata != null) {
                layout_nodata.setVisibility(View.GONE);
            }
            pullToRefreshListView.setVisibility(View.VISIBLE);
            listAdapter.setData(cetuorderList);
            listAdapter.notifyDataSetChanged();

            if (toTop) {
                pullToRefreshListView.smoothScrollToPosition(0);

                toTop = false;
            }

        }
    }

    /**
     * Example: a start S, an end E and filter type "2" give "以下为S至E的活动订单"; any type other than "1"
     * or "2" reads as all orders.
     */
    private void resetFilterTips() {
        if (OrderCenterTabActivity.start == null || OrderCenterTabActivity.end == null) {
            timeTipsLayout.setVisibility(View.GONE);
        } else {
            timeTipsLayout.setVisibility(View.VISIBLE);

            if ("1".equals(OrderCenterTabActivity.filterType)) {
                filterTypeDesc = "普通订单";
            } else if ("2".equals(OrderCenterTabActivity.filterType)) {
                filterTypeDesc = "活动订单";
            } else {
                filterTypeDesc = "全部订单";
            }
            timeTips.setText("以下为" + OrderCenterTabActivity.start + "至" + OrderCenterTabActivity.end + "的" + filterTypeDesc);
        }
    }

    private void onLoad() {
        pullToRefreshListView.stopRefresh();
        pullToRefreshListView.stopLoadMore();
    }

    /**
     * Splits on commas, then on "=", skipping parts with fewer than two pieces; keys are trimmed,
     * values are not, and text after a second "=" is dropped. Example: "page=1, pagesize=20,x"
     * gives page=1 and pageSize=20.
     */
    private Map<String, String> getToParamsMap(String toParams) {
        Map<String, String> toParamsMap = new HashMap<String, String>();

        if (!TextUtils.isEmpty(toParams)) {
            String[] paramsArr = toParams.split(",");
            for (int i = 0; i < paramsArr.length; i++) {
                String[] param = paramsArr[i].split("=");
                if (param != null && param.length >= 2 && param[0] != null) {
                    // The lower-case key is renamed so setData finds it under pageSize.
                    if (param[0].trim().equals("pagesize")) {
                        toParamsMap.put("pageSize", param[1]);
                    } else {
                        toParamsMap.put(param[0].trim(), param[1]);
                    }
                }
            }
        }
        return toParamsMap;
    }

    /**
     * Hides the list and shows the panel with a fresh copy of the entry header, removing the
     * previous copy first so only one remains, and rebinding commonUseListEntry to it.
     */
    private void showNoData() {

        pullToRefreshListView.setVisibility(View.GONE);
        layout_nodata = (RelativeLayout) rootView.findViewById(R.id.nodata);
        layout_nodata.setVisibility(View.VISIBLE);

        //常购清单
        if (noDataHeadView != null) {
            layout_nodata.removeView(noDataHeadView);
        }
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.ordercenter_head_view, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Adds a 5 dp top gap above the header inside the panel.
        layoutParams.setMargins(0, ScreenUtils.dip2px(5.0F), 0, 0);
        layout_nodata.addView(headView, layoutParams);
        noDataHeadView = headView;
        commonUseListEntry = (ImageView) headView.findViewById(R.id.common_use_list_entry);
        commonUseListEntry.getLayoutParams().height = ScreenUtils.getScreenWidth() * 70 / 375;
        initEntryView();

        ImageView imageView = (ImageView) rootView.findViewById(R.id.image_item);
        imageView.setImageResource(R.drawable.ic_empty_order);
        TextView textView = (TextView) rootView.findViewById(R.id.text);
        // Reads the text from resources only while the fragment is added, with a literal fallback
        // otherwise.
        if (isAdded()) {
            textView.setText(getResources().getString(R.string.ordernodata));
        } else {
            textView.setText("您的订单空空如也");
        }
        TextView gotomain = (TextView) rootView.findViewById(R.id.gotomain);
        gotomain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接回到首页
                Intent intent = new Intent();
                // Broadcasts index 0 to move the app to its first page, then closes this activity.
                intent.setAction("com.b2b:setCurrentIndex");
                intent.putExtra("index", 0);
                getActivity().sendBroadcast(intent);
                getActivity().finish();
            }
        });

        resetFilterTips();
    }

    /**
     * Fetches each time the tab becomes visible with an activity present, and unregisters the
     * filter receiver when it is hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getActivity() != null) {
                fetchData();
            }
        } else {
            unregisterReceiver();
        }
    }

    /**
     * Each call creates and registers a new receiver, refreshes the date tip, and reloads page 1
     * scrolled to the top.
     */
    private void fetchData() {
        hasFetchData = true;

        //注册广播
        setTimeBroadCase = new SetTimeBroadCase();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android:b2b:ORDERCENTER_TIMEFILTER");
        getActivity().registerReceiver(setTimeBroadCase, filter);
        isRegisterReceiver = true;
        //筛选条件，选择的日期
        resetFilterTips();
        currrentPage = 1;
        toTop = true;
        getHttp();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isAttach = true;
    }

    SetTimeBroadCase setTimeBroadCase;
    private boolean hasFetchData = false;

    /**
     * A true "activityresuylt" extra leaves the tip text unchanged, but page 1 is reloaded and
     * scrolled to the top in every case.
     */
    public class SetTimeBroadCase extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            boolean cancel = intent.getBooleanExtra("activityresuylt", false);
            if (!cancel) {
                resetFilterTips();
            }

            //筛选条件改变，请求数据复位
            currrentPage = 1;
            toTop = true;
            getHttp();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaching also drops the filter receiver, so later filter broadcasts no longer reach
        // this tab.
        unregisterReceiver();
    }

    private void unregisterReceiver() {
        if (setTimeBroadCase != null && isRegisterReceiver && getActivity() != null) {
            // The flag is cleared before unregistering, so a second call does nothing.
            isRegisterReceiver = false;
            getActivity().unregisterReceiver(setTimeBroadCase);
        }
    }
}
