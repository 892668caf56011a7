/*
 * Shows a paged, pull-to-refresh list of orders for one order status, loaded through
 * HttpUtil.OrderList. Each load sets isLoading, and the response callbacks are posted to handler,
 * where they clear the flag and stop the list's indicators. A success then either replaces the
 * list (page 1) or extends it, or it shows a no-data view. Becoming visible to the user registers
 * a receiver for time-filter broadcasts and reloads from page 1, and becoming hidden unregisters
 * it. startDate and endDate are static, so every instance shares one date range, and both
 * ClearTimeFilterListener and the receiver reset it.
 */
package com.jd.b2b.fragment;
import com.jd.b2b.modle.OrderListObj$CetusOrderList;
import com.jd.b2b.modle.OrderListObj$OrderList;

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
import com.jd.b2b.adapter.OrderCenterListAdapter;
import com.jd.b2b.cms.adapter.ProductHorizonAdapter;
import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.JumpData;
import com.jd.b2b.modle.OrderListObj;
import com.jd.b2b.util.HttpUtil;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.markmao.pulltorefresh.widget.XListView;
import com.markmao.pulltorefresh.widget.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderCenterTabFragment extends Fragment implements IXListViewListener {
    private MyActivity activity;
    private OrderCenterListAdapter listAdapter;
    /**
     * Stops onRefresh and onLoadMore from starting a second request; getHttp sets it and either
     * response task clears it.
     */
    boolean isLoading = false;
    /**
     * Page number sent to the server, counting from 1. On page 1 the list is replaced instead of
     * appended, and a failed load on a later page steps it back by one.
     */
    int currrentPage = 1;
    /**
     * Looked up only in showNoData, so it stays null until the first empty page-1 result; update
     * checks it for null before hiding it.
     */
    View layout_nodata;
    private ArrayList<OrderListObj$CetusOrderList> cetuorderList;
    private Map<String, String> toParamsMap;
    private int pagesize = 10;
    private String orderStatus = "1";
    TextView textView;
    TextView gotomain;
    LinearLayout order_totalLayout;
    TextView total_price;
    /**
     * Both null means no date filter is applied.
     */
    public static String startDate, endDate;
    private ProductHorizonAdapter adapter;
    private List<Elements> productElements;
    XListView pullToRefreshListView;
    ImageView imageView;
    private View rootView;
    /**
     * Bound to the Looper of the thread that creates the fragment; the response callbacks post
     * here so that view updates run on that thread.
     */
    Handler handler = new Handler();
    /**
     * When true, the next successful update scrolls the list to the first row and then resets the
     * flag.
     */
    boolean toTop = false;
    /**
     * Records whether setTimeBroadCase is currently registered, so registering and unregistering
     * are never repeated.
     */
    private boolean isRegisterReceiver = false;
    SetTimeBroadCase setTimeBroadCase;
    RelativeLayout timeTipsLayout;
    TextView timeTips;
    private ImageView closeImg;

    /**
     * Sets the host activity, the paging values from "toParams" and the order status.
     *
     * @param activity
     * @param bundle
     * @param jumpData
     */
    public void setData(MyActivity activity, Bundle bundle, JumpData jumpData) {
        this.activity = activity;
        if (bundle != null) {
            // getToParamsMap returns an empty map for a null or empty string, so the two lookups
            // below then yield null and the defaults stay.
            toParamsMap = getToParamsMap(bundle.getString("toParams"));
            String page = toParamsMap.get("page");
            String pageSize = toParamsMap.get("pageSize");
            if (!TextUtils.isEmpty(page)) {
                // Integer.parseInt throws NumberFormatException on a non-numeric value. For
                // example, toParams "page=2,pagesize=20" gives currrentPage 2 and pagesize 20.
                currrentPage = Integer.parseInt(page);
            }
            if (!TextUtils.isEmpty(pageSize)) {
                pagesize = Integer.parseInt(pageSize);
            }
        }
        if (jumpData != null) {
            // The message id becomes the status string sent to the server, so 3 becomes "3";
            // without jumpData the status stays "1".
            orderStatus = "" + jumpData.getMsgId();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ordercntertabfragement, null);
        findViews(rootView);
        // The adapter starts with cetuorderList as it stands before any response; update later
        // hands it the loaded list.
        initData();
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

    @Override
    public void onDestroy() {
        // Unregisters only while still registered, because unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        if (setTimeBroadCase != null && isRegisterReceiver && getActivity() != null) {
            isRegisterReceiver = false;
            getActivity().unregisterReceiver(setTimeBroadCase);
        }
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private void findViews(View rootView) {
        total_price = (TextView) rootView.findViewById(R.id.total_price);
        order_totalLayout = (LinearLayout) rootView.findViewById(R.id.order_totalLayout);

        pullToRefreshListView = (XListView) rootView.findViewById(R.id.pulllist);
        // Pull-up loading starts enabled; each response turns it off once the last page has been
        // reached.
        pullToRefreshListView.setPullLoadEnable(true);
        pullToRefreshListView.setAutoLoadEnable(true);
        pullToRefreshListView.setXListViewListener(this);

        timeTips = (TextView) rootView.findViewById(R.id.timeTips);
        timeTipsLayout = (RelativeLayout) rootView.findViewById(R.id.timeTipsLayout);
        timeTipsLayout.setVisibility(View.GONE);
        closeImg = (ImageView) rootView.findViewById(R.id.closeImg);
        // ClearTimeFilterListener clears the static dates and reloads page 1.
        closeImg.setOnClickListener(new ClearTimeFilterListener(this));


    }

    private void initData() {
        listAdapter = new OrderCenterListAdapter(getActivity(), cetuorderList);
        pullToRefreshListView.setAdapter(listAdapter);
    }


    /**
     * 向服务器获取当前页订单数据
     */
    final void getHttp() {
        isLoading = true;
        // Sends the current page, page size, status and the static date range; the result arrives
        // later through the listener's callbacks.
        HttpUtil.OrderList(new getOrderListListener(), (MyActivity) getActivity(), currrentPage, pagesize, orderStatus, startDate, endDate);
    }


    public class getOrderListListener implements HttpGroup.OnCommonListener {

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            // Moves the response handling off the delivering thread and onto handler's thread
            // before any view is touched.
            handler.post(new OnEndTask(httpResponse));
        }

        private class OnEndTask implements Runnable {
            HttpGroup.HttpResponse response;

            private OnEndTask(HttpGroup.HttpResponse response) {
                this.response = response;
            }

            @Override
            public void run() {
                // The guard is cleared and both indicators are stopped before parsing, so this
                // happens even when the body has no JSON object; in that case nothing else runs.
                isLoading = false;
                onLoad();
                JSONObjectProxy jsonObjectProxy = null;
                if ((jsonObjectProxy = response.getJSONObject()) != null) {
                    OrderListObj orderList = new OrderListObj(jsonObjectProxy);
                    if (orderList.getData() != null) {
                        // Pull-up loading turns off when the returned page equals the page count,
                        // for example page 3 of 3; otherwise it stays on.
                        if (orderList.getData().getPageCount().intValue() == orderList.getData().getPage().intValue()) {
                            pullToRefreshListView.setPullLoadEnable(false);
                        } else {
                            pullToRefreshListView.setPullLoadEnable(true);
                        }
                        OrderListObj$OrderList order = orderList.getData().getOrderList();
                        String totalPrice = orderList.getData().getOrderTotalAmount();
                        // The total bar is shown only for a non-null, non-empty amount string.
                        if (totalPrice != null && !totalPrice.equals("")) {
                            order_totalLayout.setVisibility(View.VISIBLE);
                            total_price.setText(totalPrice);
                        } else {
                            order_totalLayout.setVisibility(View.GONE);
                        }
                        // A non-empty order list goes to update and returns; a missing or empty
                        // list, or missing data, falls through to the no-data check.
                        if (order != null && order.getCetusOrderList() != null && order.getCetusOrderList().size() > 0) {

                            update(order.getCetusOrderList());
                            return;

                        }
                    }
                    // An empty result on page 1 shows the no-data view; on a later page the list
                    // already shown is left as it is.
                    if (currrentPage == 1) {
                        showNoData();
                    }

                }

            }
        }

        @Override
        public void onError(HttpGroup.HttpError handlerError) {
            handler.post(new OnErrorTask());

        }

        private class OnErrorTask implements Runnable {

            @Override
            public void run() {
                isLoading = false;
                // Steps back the page that failed, so the next load-more asks for it again. For
                // example, a failed page 3 leaves currrentPage at 2 and the next onLoadMore
                // requests 3; page 1 stays 1.
                if (currrentPage > 1) {
                    currrentPage--;
                }
                // Cleared so that a later successful load does not jump the list to the top.
                toTop = false;
                onLoad();
            }
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }
    }


    @Override
    public void onRefresh() {
        if (!isLoading) {

            // A pull-down refresh restarts at page 1, so update replaces the list rather than
            // appending to it.
            currrentPage = 1;
            getHttp();
            isLoading = true;
        }
    }

    @Override
    public void onLoadMore() {
        if (!isLoading) {
            // Advances the page before the request is sent; OnErrorTask undoes this if the request
            // fails.
            currrentPage++;
            getHttp();
            isLoading = true;

        }

    }

    final void update(ArrayList<OrderListObj$CetusOrderList> cetusOrderList) {
        if (cetusOrderList != null) {
            // Page 1 swaps in the new list reference; later pages append to the list already held.
            if (currrentPage == 1) {
                this.cetuorderList = cetusOrderList;
            } else {
                this.cetuorderList.addAll(cetusOrderList);
            }
            // The date tip is shown only when both dates are set.
            if (startDate != null && endDate != null) {
                timeTipsLayout.setVisibility(View.VISIBLE);
                timeTips.setText("以下为" + startDate + "至" + endDate + "的全部订单");
            } else {
                timeTipsLayout.setVisibility(View.GONE);
            }
            if (layout_nodata != null) {
                layout_nodata.setVisibility(View.GONE);
            }
            pullToRefreshListView.setVisibility(View.VISIBLE);
            // The adapter gets the same list reference and is then told to redraw.
            listAdapter.setData(this.cetuorderList);
            listAdapter.notifyDataSetChanged();
            if (toTop) {
                pullToRefreshListView.smoothScrollToPosition(0);
                toTop = false;
            }


        }

    }

    /**
     * Ends both the pull-down and the pull-up indicator, whichever one started the request.
     */
    final void onLoad() {
        pullToRefreshListView.stopRefresh();
        pullToRefreshListView.stopLoadMore();
    }

    /**
     * Parses comma-separated key=value pairs. Keys are trimmed but values are not, and the key
     * pagesize is stored as pageSize, so "page=2, pagesize=20" gives {page=2, pageSize=20}. Pairs
     * without '=' are skipped, for "a=b=c" only b is kept, and a repeated key keeps its last
     * value.
     */
    private Map<String, String> getToParamsMap(String params) {
        Map<String, String> toParamsMap = new HashMap<String, String>();
        if (!TextUtils.isEmpty(params)) {
            String[] args = params.split(",");
            for (int i = 0; i < args.length; i++) {
                String[] arg = args[i].split("=");
                if (arg != null && arg.length >= 2) {
                    if (arg[0] != null) {
                        if (arg[0].trim().equals("pagesize")) {
                            toParamsMap.put("pageSize", arg[1]);
                        } else {
                            toParamsMap.put(arg[0].trim(), arg[1]);
                        }
                    }
                }
            }
        }
        return toParamsMap;
    }


    /**
     * Hides the list and shows the no-data image and message; its link gets a GoHomeListener, and
     * the date tip is hidden.
     */
    final void showNoData() {
        pullToRefreshListView.setVisibility(View.GONE);
        // Kept in the field so that update can hide it again once data arrives.
        layout_nodata = rootView.findViewById(R.id.layout_nodata);

        layout_nodata.setVisibility(View.VISIBLE);
        ImageView imageNodata = (ImageView) rootView.findViewById(R.id.imageNodata);
        imageNodata.setImageResource(R.drawable.nodata);
        TextView errorText = (TextView) rootView.findViewById(R.id.error_textview);
        errorText.setText(getResources().getString(R.string.no_order));
        TextView goHome = (TextView) rootView.findViewById(R.id.error_text_main);
        goHome.setOnClickListener(new GoHomeListener(this));
        timeTipsLayout.setVisibility(View.GONE);
    }

    /**
     * Showing the tab registers the time-filter receiver once and reloads page 1 scrolled to the
     * top; hiding it unregisters the receiver.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            if (!isRegisterReceiver) {
                setTimeBroadCase = new SetTimeBroadCase();
                IntentFilter i = new IntentFilter();
                i.addAction("android:b2b:ORDERCENTER_TIMEFILTER");
                getActivity().registerReceiver(setTimeBroadCase, i);
                isRegisterReceiver = true;
            }
            if (startDate == null || endDate == null) {
                // timeTipsLayout is null until findViews has run, hence this check.
                if (timeTipsLayout != null) {
                    timeTipsLayout.setVisibility(View.GONE);

                }
            }
            currrentPage = 1;
            toTop = true;
            getHttp();
        } else {
            if (setTimeBroadCase != null && isRegisterReceiver) {
                isRegisterReceiver = false;
                getActivity().unregisterReceiver(setTimeBroadCase);
            }
        }
    }

    public class SetTimeBroadCase extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With the extra "activityresuylt" set to true, the dates and the page stay as they
            // are and only a reload happens. When it is false or absent, start and end are taken
            // from the intent and may be null, and the page resets to 1 with a scroll to the top.
            boolean result = intent.getBooleanExtra("activityresuylt", false);
            if (!result) {
                startDate = intent.getStringExtra("start");
                endDate = intent.getStringExtra("end");
                currrentPage = 1;
                toTop = true;
                if (startDate != null && endDate != null) {
                    timeTipsLayout.setVisibility(View.VISIBLE);

                } else {
                    timeTipsLayout.setVisibility(View.GONE);
                }
            }
            // Reloads in both cases; when the result is true, the current page number is requested
            // again.
            getHttp();
        }
    }
}
