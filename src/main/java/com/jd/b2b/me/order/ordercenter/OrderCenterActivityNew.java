/*
 * Shows a paged, pull-to-refresh list of orders, filtered by an order status that arrives in a
 * comma-separated "toParams" intent extra. onCreate parses that extra into page, page size and
 * status. init then builds the views, binds an empty adapter and sends the first request through
 * getHttp. Each request's getOrderListListener posts its result back: the reply either feeds
 * update, which replaces or appends to the backing list, or, on an empty first page, swaps the
 * list for an empty-state view. The refresh, load-more and reply paths share isLoading and
 * currrentPage, and a failed load-more rolls the page back.
 */
package com.jd.b2b.me.order.ordercenter;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.R;
import com.jd.b2b.broadcast.ActFinishBroadCastReceiver;
import com.jd.b2b.component.maidian.PVutils;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.component.variable.CommonVariables;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.me.order.ordercenter.adapter.OrderCenterListAdapter;
import com.jd.b2b.me.order.ordercenter.bean.ResponseOrderCenter;
import com.weltetia.common.utils.HttpGroup;
import com.markmao.pulltorefresh.widget.XListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderCenterActivityNew extends MyActivity implements View.OnClickListener, XListView.IXListViewListener {
    /**
     * Static hook passed to each PatchProxy.proxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 请求码
     */
    public static final int requestcode = 10;
    /**
     * 结果码
     */
    public static final int resultcode = 101;

    public static final int FAILURE = 0x02;
    public static final int JUMP = 0x04;
    public static final int LOADING = 0x05;


    /**
     * Keys parsed from the "toParams" extra; assigned only when the launching intent carries
     * extras.
     */
    private Map<String, String> toParamsMap;

    private RelativeLayout layout_order_center_titlebar;
    private XListView pullToRefreshListView;
    /**
     * Set by getHttp and cleared by the reply or error runnable; onRefresh and onLoadMore start
     * nothing while it is true.
     */
    private boolean isLoading = false;
    /**
     * True only during the getHttp call inside onLoadMore, which is when a new
     * getOrderListListener copies it.
     */
    private boolean isLoadMore = false;
    /**
     * One-based page sent with the next request; update and the empty-reply check compare it with
     * 1 to tell a first page from later ones.
     */
    private int currrentPage = 1;
    /**
     * Default page size, replaced by a pageSize or pagesize entry from toParams.
     */
    private int pagesize = 10;
    private String orderStatus = "1";//1全部，2待付款，3待收货

    private OrderCenterListAdapter listAdapter;

    /**
     * Null until the first non-empty reply; from then on it is the list handed to the adapter
     * through setData.
     */
    private ArrayList<ResponseOrderCenter.ParentOrderList> cetuorderList;
    //接收关闭页面的广播
    private ActFinishBroadCastReceiver receiver = null;

    private String pageIdStr;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, the body is skipped, super.onCreate
        // included; the other methods open with the same check.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6390, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_center);
        // Set here for the activity's lifetime and reset to false in onDestroy.
        CommonVariables.CLOSE_LAST_ACTIVITY = true;
        registerReceiver();
        if (getIntent() != null && getIntent().getExtras() != null) {
            // For example, "page=2,pagesize=20,orderStatus=3" gives page "2", pageSize "20" and
            // orderStatus "3".
            toParamsMap = getToParamsMap(getIntent().getExtras().getString("toParams"));
            String page = toParamsMap.get("page");
            String pageSize = toParamsMap.get("pageSize");
            // Overwrites the default even when the key is absent, leaving null, which falls to the
            // else branches for title and page-view code.
            orderStatus = toParamsMap.get("orderStatus");

            // page and pageSize must be decimal integers; anything else makes Integer.parseInt
            // throw NumberFormatException.
            if (!TextUtils.isEmpty(page)) {
                currrentPage = Integer.parseInt(page);
            }
            if (!TextUtils.isEmpty(pageSize)) {
                pagesize = Integer.parseInt(pageSize);
            }
        }
        // Runs after parsing because the title and the first request read orderStatus,
        // currrentPage and pagesize.
        init();
    }

    private void registerReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        receiver = new ActFinishBroadCastReceiver(this);
        IntentFilter filter = new IntentFilter();
        // Registers for "actPayCloseAction"; the receiver is unregistered in onDestroy.
        filter.addAction("actPayCloseAction");
        registerReceiver(receiver, filter);
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // initView must come first because initData sets the adapter on the list view that
        // initView looks up; the request goes last.
        initView();
        initData();
        getHttp();
    }

    @Override
    public void onResume() {
        String pV;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6393, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Each status picks its own page-view code. pageIdStr is assigned only for statuses 2 and
        // 3, so for the rest it keeps its earlier value, null on a fresh activity, and that is
        // what the adapter gets.
        if ("1".equals(orderStatus)) {
            pV = "0014";
            PVutils.savePV("0014");
        } else if ("2".equals(orderStatus)) {
            pV = "0011";
            PVutils.savePV("0011");
            TrackUtil.saveNewJDPV("OrderList_ToPay");
            pageIdStr = "OrderList_ToPay";
        } else if ("3".equals(orderStatus)) {
            pV = "0012";
            PVutils.savePV("0012");
            TrackUtil.saveNewJDPV("OrderList_ToReceive");
            pageIdStr = "OrderList_ToReceive";
        } else {
            pV = "0009";
            PVutils.savePV("0009");
        }
        TrackUtil.saveJDPV(pV);
        if (listAdapter != null) {
            listAdapter.setPageId(pageIdStr);
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6394, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        layout_order_center_titlebar = (RelativeLayout) findViewById(R.id.layout_titlebar_model);
        TextView tv_title_model_text = (TextView) layout_order_center_titlebar.findViewById(R.id.tv_title_model_text);
        // The title follows the same status values as the page-view codes, and any unknown or null
        // status shows the all-orders title.
        if ("1".equals(orderStatus)) {
            tv_title_model_text.setText("我的订单");
        } else if ("2".equals(orderStatus)) {
            tv_title_model_text.setText("待付款");
        } else if ("3".equals(orderStatus)) {
            tv_title_model_text.setText("待收货");
        } else {
            tv_title_model_text.setText("我的订单");
        }
        ImageView ib_title_model_back = (ImageView) layout_order_center_titlebar.findViewById(R.id.ib_title_model_back);
        ib_title_model_back.setOnClickListener(this);

        pullToRefreshListView = (XListView) findViewById(R.id.list_order_center);
        // Both gestures start enabled; the reply turns load-more off once the last page arrives.
        pullToRefreshListView.setPullRefreshEnable(true);
        pullToRefreshListView.setPullLoadEnable(true);
        pullToRefreshListView.setAutoLoadEnable(true);
        pullToRefreshListView.setXListViewListener(this);
    }

    private void getHttp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6395, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener is built in this call, so it captures isLoadMore as it stands at this
        // moment.
        isLoading = true;
        HttpUtil.OrderList(new getOrderListListener(), this, currrentPage, pagesize, orderStatus);
    }

    public class getOrderListListener implements HttpGroup.OnCommonListener {
        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Copied at construction, so an error can tell whether its request was a load-more even
         * after isLoadMore has been reset.
         */
        private final boolean loadMore = isLoadMore;

        public getOrderListListener() {
        }

        @Override
        public void onEnd(final HttpGroup.HttpResponse httpResponse) {
            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 6407, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // The reply is handled inside a Runnable handed to the activity's post.
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6409, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Clears the flag and stops both animations before parsing, so a reply that
                    // fails to parse still lets the user pull again.
                    OrderCenterActivityNew.this.isLoading = false;
                    onLoad();
                    try {
                        ResponseOrderCenter responseOrderCenter = GsonUtil.GsonToBean(httpResponse.getString(), ResponseOrderCenter.class);
                        // Load-more is disabled when the reply's page equals its pageCount: page 3
                        // of 3 turns it off, page 2 of 3 keeps it on.
                        if (responseOrderCenter.data.pageCount == responseOrderCenter.data.page) {
                            pullToRefreshListView.setPullLoadEnable(false);
                        } else {
                            pullToRefreshListView.setPullLoadEnable(true);
                        }
                        ResponseOrderCenter.OrderList orderList = responseOrderCenter.data.orderList;
                        String allorderTotalPrice = responseOrderCenter.data.orderTotalAmount;
                        if (orderList != null && orderList.parentOrderList != null && orderList.parentOrderList.size() > 0) {
                            update(orderList.parentOrderList);
                        } else {
                            // An empty later page leaves the rows already shown; only an empty
                            // first page swaps in the empty-state view.
                            if (currrentPage == 1) {
                                showNoData();
                            }

                        }
                    } catch (Exception e) {
                        // Any exception, such as a reply with null data, is printed and dropped,
                        // and currrentPage keeps the page that was requested.
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            });

        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
            if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 6408, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                return;
            }
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6410, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    OrderCenterActivityNew.this.isLoading = false;
                    // A failed load-more from page 2 to 3 sets currrentPage back to 2, so the next
                    // pull asks for page 3 again; a failed refresh leaves it at 1.
                    if (loadMore) {
                        currrentPage = currrentPage - 1;
                    }
                    onLoad();
                }
            });

        }
    }


    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6396, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // cetuorderList is normally still null here, so the adapter starts empty until update
        // calls setData.
        listAdapter = new OrderCenterListAdapter(this, cetuorderList);
        pullToRefreshListView.setAdapter(listAdapter);
    }


    public void update(ArrayList<ResponseOrderCenter.ParentOrderList> orderList) {
        if (PatchProxy.proxy(new Object[]{orderList}, this, changeQuickRedirect, false, 6397, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (orderList == null) {
            return;
        }
        // Page 1, or the first page loaded, takes over the reply's list as the backing list. Later
        // pages are appended to it.
        if (currrentPage == 1 || cetuorderList == null) {
            cetuorderList = orderList;
        } else {
            cetuorderList.addAll(orderList);
        }
        // The whole list is handed over again after every page, and the change notice makes the
        // list view redraw it.
        listAdapter.setData(cetuorderList);
        listAdapter.notifyDataSetChanged();
    }

    private void showNoData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the list and fills the shared empty-state layout with the order icon and texts.
        pullToRefreshListView.setVisibility(View.GONE);
        findViewById(R.id.nodata).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.image_item)).setImageResource(R.drawable.ic_empty_order);

        TextView textView = (TextView) findViewById(R.id.text);
        TextView textView1 = ((TextView) findViewById(R.id.text1));

        textView1.setText("快去首页买买买~");
        textView.setText(getResources().getString(R.string.ordernodata));

        TextView gotomain = (TextView) findViewById(R.id.gotomain);

        gotomain.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6406, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intent intent = new Intent();
                // Broadcasts index 0 on "com.b2b:setCurrentIndex" and then finishes this activity.
                intent.setAction("com.b2b:setCurrentIndex");
                intent.putExtra("index", 0);
                sendBroadcast(intent);
                finish();

            }
        });

    }


    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6399, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            // 标题栏左边返回按钮
            case R.id.ib_title_model_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 6400, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == resultcode && resultCode == requestcode) {
            // getHttp reuses currrentPage and orderStatus, so the reload asks again for the page
            // last requested.
            getHttp();
        }
    }

    //解析 "key=value,key=value" 形式的参数
    private Map<String, String> getToParamsMap(String toParams) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{toParams}, this, changeQuickRedirect, false, 6401, new Class[]{String.class}, Map.class);
        if (patchResult.isSupported) {
            return (Map) patchResult.result;
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        if (!TextUtils.isEmpty(toParams)) {
            // Pairs are split on commas, then each pair on "=".
            String[] pairs = toParams.split(",");
            for (int i = 0; i < pairs.length; i++) {
                String[] keyValue = pairs[i].split("=");
                // A pair with no "=" is skipped, "a=b=c" stores "b", and keys are trimmed while
                // values are not.
                if (keyValue != null && keyValue.length >= 2 && keyValue[0] != null) {
                    // A lowercase pagesize key is stored as pageSize, so onCreate has one key to
                    // look up.
                    if (keyValue[0].trim().equals("pagesize")) {
                        paramsMap.put("pageSize", keyValue[1]);
                    } else {
                        paramsMap.put(keyValue[0].trim(), keyValue[1]);
                    }
                }
            }
        }
        return paramsMap;
    }

    @Override
    public void onLoadMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isLoading) {
            // The page moves forward before sending; onError moves it back if this request fails.
            currrentPage = currrentPage + 1;
            // Raised only around getHttp so that just this request's listener records it as a
            // load-more.
            isLoadMore = true;
            getHttp();
            isLoadMore = false;
            // getHttp has already set this; it stays true until the reply or error runnable clears
            // it.
            isLoading = true;
        }
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6403, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The superclass refresh runs even while a request is in flight; only the reload below is
        // guarded.
        super.onRefresh();
        if (!isLoading) {
            // Back to page 1 so that update replaces the list instead of appending to it.
            currrentPage = 1;
            getHttp();
            isLoading = true;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Null only if registerReceiver never ran.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        CommonVariables.CLOSE_LAST_ACTIVITY = false;
        super.onDestroy();
    }

    //结束下拉刷新和上拉加载
    private void onLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops both indicators, because the same reply path serves a refresh and a load-more.
        pullToRefreshListView.stopRefresh();
        pullToRefreshListView.stopLoadMore();
    }

}
