/*
 * Shows a paged list of receiving records for goods source 3, filtered by search text and a time
 * range, with a summary line of order count, SKU count and total money. refreshData resets paging
 * and calls findIbMainList. Its network callback parses a ReceiveFinishVo, posts the summary,
 * stores the page in ibMainInfoVoList and sends handler a message tagged with the request
 * generation. The handler then replaces or appends adapter data. mRequestGeneration discards stale
 * responses, while isLoading and mPageIndex coordinate scroll-triggered next-page loads and roll
 * them back on failure. TimeFilterEvent arrives through EventBus only between onStart and onStop.
 */
package com.jd.psi.ui.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.psi.R;
import com.jd.psi.adapter.PurechaseHistoryListRecylerViewAdapter;
import com.jd.psi.adapter.base.BaseRecyclerAdapter;
import com.jd.psi.bean.history.IbMainInfoVo;
import com.jd.psi.bean.history.ReceiveFinishVo;
import com.jd.psi.common.AnimationItem;
import com.jd.psi.common.CommonBase;
import com.jd.psi.http.PSIService;
import com.jd.psi.http.input.IbMainParam;
import com.jd.psi.utils.AnimationUtil;
import com.jd.psi.utils.GoodsUtil;
import com.jd.psi.utils.HttpHelper;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PSINonJdb2bPurchaseHistoryListFragment extends Fragment implements BaseRecyclerAdapter.OnItemClickListener {
    private static final int HANDLER_MESSAGE_LOAD_DATA_SUCCESS = 0x01;

    private LinearLayoutManager linearLayoutManager;
    private PurechaseHistoryListRecylerViewAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * One-based page number. Page 1 replaces the list, and later pages are appended.
     */
    private int mPageIndex = 1;
    private AnimationItem animationItem;
    /**
     * True only while a scroll-triggered next-page request is in flight. The handler uses it to
     * choose append over replace, and onLoadFailed uses it to decide whether to roll back the
     * page.
     */
    boolean isLoading;
    /**
     * Incremented by every refresh. Responses carrying an older value are dropped in onEnd,
     * onLoadFailed and handleMessage, so a slow earlier request can't overwrite newer results.
     */
    private volatile int mRequestGeneration;
    protected LinearLayout noDataLl;
    protected TextView noDataTip;
    /**
     * Written in the network callback and read later when the handler processes the success
     * message.
     */
    private List<IbMainInfoVo> ibMainInfoVoList;
    private String searchText;
    /**
     * Sent as the sources request parameter and passed on to the detail screen.
     */
    private byte goodsSource = 3;
    /**
     * Time filter sent with every request. It is replaced from TimeFilterEvent, and the start and
     * end dates stay null until such an event arrives.
     */
    private String mTimeType = "5";
    private String mStartTime;
    private String mEndTime;
    private TextView mReportDataTv;

    public static Fragment createFragment() {
        return new PSINonJdb2bPurchaseHistoryListFragment();
    }

    /**
     * The empty view is shown only for page 1, with a different text when a search is active. On
     * later pages it is hidden so the rows already loaded stay visible.
     */
    private void handleNoResult(){
        if (mPageIndex == 1) {
            if (!TextUtils.isEmpty(searchText)) {
                noDataTip.setText("没有找到相关信息，换个词试试~");
            } else {
                noDataTip.setText("暂无收货信息");
            }
            setNoDataTip(View.VISIBLE);
        }else{
            setNoDataTip(View.GONE);
        }
    }

    /**
     * Only the first call loads, using the cache. After that isLoadFirst is true and later calls
     * do nothing.
     */
    public void lazyLoaddate(){
        //防止初始化进入加载两次
        if(!isLoadFirst){
            regainArguments();
            refreshData(true);
        }
        isLoadFirst = true;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_psi_non_jdb2b_purchase_history_list, container, false);
        initViews(view);
        setListener();
        return view;
    }

    /**
     * Keeps the previous searchText when there are no arguments.
     */
    public void regainArguments(){
        Bundle arguments = getArguments();
        if (arguments != null) {
            searchText = arguments.getString("searchText");
        }
    }

    /**
     * 在eventBus中注册fragment
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 在eventBus中取消注册fragment
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread by EventBus because of the onEventMainThread name. A new time
     * filter restarts from page 1, with the cache allowed.
     */
    public void onEventMainThread(TimeFilterEvent timeFilterEvent) {
        if (timeFilterEvent == null) {
            return;
        }
        mTimeType = String.valueOf(timeFilterEvent.getTimeType());
        mStartTime = timeFilterEvent.getStartDate();
        mEndTime = timeFilterEvent.getEndDate();
        refreshData(true);
    }
    private boolean isLoadFirst = false;

    public void setNoDataTip(int visible) {
        if (noDataLl != null) {
            noDataLl.setVisibility(visible);
        }
    }

    public void initViews(View view) {
        //设置没数据状况显示
        noDataLl = (LinearLayout) view.findViewById(R.id.psi_no_data_ll);
        noDataTip = (TextView) view.findViewById(R.id.psi_no_data_tv);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_activity_purchase_history);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.activity_purchase_history_list_recv);
        mReportDataTv = (TextView) view.findViewById(R.id.report_data_tv);
        linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new PurechaseHistoryListRecylerViewAdapter(getContext());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(this.getResources().getColor(R.color.red));
        // Played only when a first page replaces the list.
        animationItem = new AnimationItem("Fall down", R.anim.layout_animation_fall_down);
    }

    public void setListener() {
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh passes false, so this request doesn't use the cache.
                refreshData(false);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mAdapter != null) {
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    //刷新时隐藏加载更多&&防止加载中显示加载更多
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        // While a pull refresh is running, no next page is requested. The adapter
                        // is instead notified of a removal at its end position.
                        mAdapter.notifyItemRemoved(mAdapter.getItemCount());
                    } else {
                        // Example: with 5 items and the last visible index at 4, 4 + 1 == 5, so
                        // stopping the scroll there requests the next page. isLoading blocks
                        // further requests until the handler or onLoadFailed clears it.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == mAdapter.getItemCount()) {
                            if (isLoading) return;
                            isLoading = true;
                            mPageIndex = mPageIndex + 1;
                            // searchText is sent as both keyword and goods number, with page size
                            // 5, descending order, sort type 1 and the cache allowed.
                            findIbMainList(searchText, searchText, mPageIndex, 5, "desc", 1, true);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


    }

    //下拉刷新
    public void refreshData(boolean isHasCache) {
        // The summary is hidden until a new response arrives. Bumping the generation invalidates
        // every in-flight request, including a pending next page. Clearing isLoading makes the
        // response take the replace branch.
        mReportDataTv.setVisibility(View.GONE);
        regainArguments();
        isLoading = false;
        mRequestGeneration++;
        mPageIndex = 1;
        mAdapter.clear();
        findIbMainList(searchText, searchText, mPageIndex, 5, "desc", 1, isHasCache);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Falls back to the waybill code when the record has no ibNo. The whole record is passed
        // as a Serializable extra.
        Intent intent = new Intent(getContext(), PSIShopkeeperOrderDetailActivity.class);
        if (((IbMainInfoVo) mAdapter.getData().get(position)).getIbNo() != null) {
            intent.putExtra("ibNo", ((IbMainInfoVo) mAdapter.getData().get(position)).getIbNo());
        } else {
            intent.putExtra("ibNo", ((IbMainInfoVo) mAdapter.getData().get(position)).getWaybillCode());
        }
        intent.putExtra("ibMainInfoVo", (Serializable) mAdapter.getData().get(position));
        intent.putExtra("goodsSource", goodsSource);
        startActivity(intent);
    }

    private void findIbMainList(String keyWord, String goodsNo, int pageIndex, int pageSize, String order,
                                int sortType, boolean isHasCache) {
        IbMainParam param = new IbMainParam();
        param.setSiteNo(CommonBase.getSiteNo());
        param.setSources(goodsSource);
        // keyWord is set as the goods name and, further down, as the keyword too.
        param.setGoodsName(keyWord);        //非京东采购
        param.setGoodsNo(goodsNo);
        param.setPageSize(pageSize);
        param.setPageIndex(pageIndex);
        param.setOrder(order);
        param.setSortType(sortType);
        param.setKeyWord(keyWord);
        param.setTimeType(mTimeType);
        param.setStartDate(mStartTime);
        param.setEndDate(mEndTime);
        // Captured so the callbacks can tell whether a refresh happened while this request was
        // running.
        final int requestGeneration = mRequestGeneration;

        PSIService.findIbMainList(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse response) {
                if (requestGeneration != mRequestGeneration) {
                    return;
                }
                try {
                    // Any exception in this block, whether from view access or from parsing, is
                    // handled as a failed load on the handler's thread.
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                    }
                    ReceiveFinishVo receiveFinishVo = (ReceiveFinishVo) HttpHelper.parseDataWithDefaultKey(response,
                            new TypeToken<ReceiveFinishVo>() {
                            }.getType());
                    // A null parse result leaves the summary unchanged and takes the no-result
                    // path below.
                    if (null != receiveFinishVo) {
                        // UI work is posted to handler, so it runs on the looper of the thread
                        // that created the fragment.
                        handler.post(() -> updateReportData(receiveFinishVo.getOrderNum(), receiveFinishVo.getSkuNum(), receiveFinishVo.getReceiveTotalMoney()));
                        ibMainInfoVoList = receiveFinishVo.getIbMainInfoVos();
                    } else {
                        ibMainInfoVoList = null;
                    }
                    if (ibMainInfoVoList != null) {
                        // The generation travels in arg1 so the handler can drop the message if a
                        // refresh happened after it was sent.
                        handler.obtainMessage(HANDLER_MESSAGE_LOAD_DATA_SUCCESS, requestGeneration, 0).sendToTarget();
                    } else {
                        handler.post(() -> {
                            // Stops the spinner and shows the empty view only when this was page
                            // 1.
                            mSwipeRefreshLayout.setRefreshing(false);
                            handleNoResult();
                        });
                    }
                } catch (Exception exception) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onLoadFailed(requestGeneration);
                            ToastUtils.showToast(R.string.request_error);
                        }
                    });
                }
            }

            @Override
            public void onError(HttpGroup.HttpError error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLoadFailed(requestGeneration);
                        ToastUtils.showToast(R.string.request_error);
                    }
                });
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }
        }, (IMyActivity) getActivity(), GsonUtil.GsonString(param), isHasCache);
    }

    /**
     * Ignored for outdated requests. When a next-page load fails, the page number is rolled back
     * so the next scroll retries the same page. Example: a failed page 3 request sets mPageIndex
     * back to 2, and the next scroll asks for 3 again.
     */
    private void onLoadFailed(int requestGeneration) {
        if (requestGeneration != mRequestGeneration) {
            return;
        }
        mSwipeRefreshLayout.setRefreshing(false);
        if (isLoading) {
            isLoading = false;
            mPageIndex = mPageIndex - 1;
        }
    }

    /**
     * The summary is shown only when all three values are present, with the money formatted by
     * GoodsUtil.formatPrice. Otherwise it is hidden.
     */
    private void updateReportData(Integer orderNum, Integer skuNum, BigDecimal totalMoney) {
        if (null != orderNum && null != skuNum && null != totalMoney) {
            mReportDataTv.setVisibility(View.VISIBLE);
            mReportDataTv.setText(getString(R.string.psi_report_data, orderNum, skuNum, GoodsUtil.formatPrice(totalMoney)));
        } else {
            mReportDataTv.setVisibility(View.GONE);
        }
    }

    /**
     * 过滤收货不完整数据，未收货的不显示
     */
    private List<IbMainInfoVo> processData(List<IbMainInfoVo> ibMainInfoVos) {
        List<IbMainInfoVo> newIbMainInfoVosList = new ArrayList<>();
        for (int position = 0; position < ibMainInfoVos.size(); position++) {
            if (ibMainInfoVos.get(position).getIbDetailVoList() != null && ibMainInfoVos.get(position).getIbDetailVoList().size() > 0) {
                int i = 0;
                for (int j = 0; j < ibMainInfoVos.get(position).getIbDetailVoList().size(); j++) {
                    if (ibMainInfoVos.get(position).getIbDetailVoList().get(j) == null) {
                        break;
                    }
                    i++;
                }
                if (i == ibMainInfoVos.get(position).getIbDetailVoList().size()) {
                    newIbMainInfoVosList.add(ibMainInfoVos.get(position));
                }
            }
        }
        return newIbMainInfoVosList;
    }

    /**
     * 处理消息机制
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_MESSAGE_LOAD_DATA_SUCCESS:
                    // Drops results from requests that were made before the latest refresh.
                    if (msg.arg1 != mRequestGeneration) {
                        break;
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (ibMainInfoVoList != null) {
                        // A scroll load appends the filtered page and clears isLoading. Otherwise
                        // a non-empty page replaces the list and plays the layout animation, and
                        // an empty page shows the no-result state.
                        if (isLoading) {
                            mAdapter.addData(processData(ibMainInfoVoList));
                            isLoading = false;
                        } else if (ibMainInfoVoList.size() > 0) {
                            setNoDataTip(View.GONE);
                            mAdapter.setData(processData(ibMainInfoVoList));
                            AnimationUtil.runLayoutAnimation(mRecyclerView, animationItem);
                        } else {
                            handleNoResult();
                        }
                    } else {
                        // If the field was cleared before this message ran, isLoading is reset
                        // so scroll loads can continue.
                        isLoading = false;
                    }
                    break;
            }
        }
    };
}
