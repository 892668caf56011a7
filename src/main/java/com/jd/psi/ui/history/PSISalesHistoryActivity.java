/*
 * Shows a paged list of sales orders from the sales-order history service, with pull-to-refresh,
 * scroll-to-bottom paging and keyword search. Every query path first resets or advances mPageIndex
 * and isLoading, then calls findSiteMainOrder. That method sends an OrderParam as JSON and posts
 * the parsed list back to the UI thread into handleResponse. There, isLoading decides whether rows
 * replace the list or are appended to it. Tapping a row opens the order detail screen for that
 * row's order id.
 */
package com.jd.psi.ui.history;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.lib.common.NoDoubleClick;
import com.jd.framework.json.JDJSON;
import com.jd.psi.R;
import com.jd.psi.adapter.SalesHistoryListAdapter;
import com.jd.psi.adapter.base.BaseRecyclerAdapter;
import com.jd.psi.bean.history.OrderVo;
import com.jd.psi.bean.params.OrderParam;
import com.jd.psi.common.AnimationItem;
import com.jd.psi.http.PSIService;
import com.jd.psi.ui.base.PSIBaseActivity;
import com.jd.psi.utils.AnimationUtil;
import com.jd.psi.utils.HttpHelper;
import com.weltetia.common.utils.HttpGroup;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 销售记录
 */
public class PSISalesHistoryActivity extends PSIBaseActivity implements BaseRecyclerAdapter.OnItemClickListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private RecyclerView mRecyclerView;

    private LinearLayoutManager linearLayoutManager;// 设置管理器

    protected SalesHistoryListAdapter mAdapter;

    /**
     * One-based page number sent with each request; set back to 1 for every fresh query and
     * incremented just before the next page is fetched.
     */
    protected int mPageIndex = 1;

    /**
     * True while a next-page request is pending and also after a null response; handleResponse
     * appends when it is set, and the scroll listener requests no further page while it stays set.
     */
    protected boolean isLoading;

    /**
     * Layout animation replayed each time a first page replaces the list contents.
     */
    private AnimationItem animationItem;

    @Override
    public int getRootViewResId() {
        return R.layout.activity_psi_sales_history;
    }

    @Override
    public String getActivityTitle() {
        return "销售明细";
    }

    @Override
    public void initViews() {
        // The empty-state tip stays hidden until the first response decides whether it is needed.
        setNoDataTip(View.GONE);
        // 获取SwipeRefreshLayout实例
        mSwipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.srl_activity_sales_history_list);
        mRecyclerView = (RecyclerView) this.findViewById(R.id.activity_sales_history_list_recv);
        // 设置布局管理器
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // 设置Adapter
        mAdapter = new SalesHistoryListAdapter(this);
        mAdapter.setOnItemClickListener(this);

        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red));
        animationItem = new AnimationItem("Fall down", R.anim.layout_animation_fall_down);
    }

    @Override
    public void initData() {
        isLoading = false;
        mPageIndex = 1;
        mAdapter.clear();
        // First load is unfiltered, because both goods name and goods number are empty; it asks
        // for page 1 with 20 rows, sorted "desc".
        findSiteMainOrder("", "", mPageIndex, 20, "desc", 1);
    }

    @Override
    public void setListener() {
        mDoSearchTv.setOnClickListener(listener);
        mSearchEt.addTextChangedListener(watcher);
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoading = false;
                mPageIndex = 1;
                mAdapter.clear();
                // Refresh keeps the current search: non-empty text goes through getData's digit
                // test, otherwise the unfiltered query runs.
                if (!TextUtils.isEmpty(mSearchEt.getText().toString().trim())) {
                    getData();
                } else {
                    findSiteMainOrder("", "", mPageIndex, 20, "desc", 1);
                }

            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mAdapter != null) {
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();// 获取最后一个可见Item的position
                    // While a pull-to-refresh is running, the end-of-list check below is skipped,
                    // so no next page is requested during a refresh.
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mAdapter.notifyItemRemoved(mAdapter.getItemCount());
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Converts the last visible index into a count; with 20 rows loaded and
                        // index 19 visible, 20 equals getItemCount, so page 2 is fetched once
                        // scrolling stops.
                        int visibleItemCount = lastVisibleItem + 1;
                        if (visibleItemCount == mAdapter.getItemCount()) {
                            // The isLoading guard stops repeated idle events at the bottom from
                            // sending duplicate requests for the same page.
                            if (!isLoading) {
                                mPageIndex++;
                                isLoading = true;
                                if (!TextUtils.isEmpty(mSearchEt.getText().toString().trim())) {
                                    getData();
                                } else {
                                    findSiteMainOrder("", "", mPageIndex, 20, "desc", 1);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action starts a fresh search from page 1; returning true
                // consumes the action, and any other action returns false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isLoading = false;
                    mPageIndex = 1;
                    mAdapter.clear();
                    getData();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(PSISalesHistoryActivity.this, PSISalesHistoryOrderDetailActivity.class);
        // The position indexes the adapter's current data list, whose items are treated as
        // OrderVo.
        intent.putExtra("orderId", ((OrderVo) mAdapter.getData().get(position)).getOrderId());
        startActivity(intent);
    }

    private void getData() {
        // The pattern allows zero or more digits, so text made only of digits is sent as a goods
        // number and anything else as a goods name; "6901234" goes to goodsNo, while "milk" or
        // "A12" go to goodsName.
        Pattern pattern = Pattern.compile("[0-9]*");
        if (pattern.matcher(mSearchEt.getText().toString().trim()).matches()) {
            findSiteMainOrder("", mSearchEt.getText().toString().trim(), mPageIndex, 20, "desc", 1);
        } else {
            findSiteMainOrder(mSearchEt.getText().toString().trim(), "", mPageIndex, 20, "desc", 1);
        }
    }

    public void findSiteMainOrder(String goodsName, String goodsNo, int pageIndex, int pageSize, String sortTax, int sortType) {
        // The parameter object comes from the overridable initOrderParams, and the method then
        // fills in the paging, sort and filter fields.
        OrderParam orderParam = initOrderParams();
        orderParam.setGoodsNo(goodsNo);
        orderParam.setOperate("101");
        orderParam.setGoodsName(goodsName);
        orderParam.setPageIndex(pageIndex);
        orderParam.setPageSize(pageSize);
        orderParam.setSortTax(sortTax);
        orderParam.setSortType(sortType);
        String bodyJson = JDJSON.toJSONString(orderParam);
        HttpGroup.OnCommonListener listener = new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                try {
                    // Parsing runs in the HTTP callback; only the UI update is posted to the main
                    // thread, and a parse exception shows the error toast instead of calling
                    // handleResponse.
                    final List<OrderVo> result = HttpHelper.parseDataWithDefaultKey(httpResponse, new TypeToken<List<OrderVo>>() {
                    }.getType());
                    post(new Runnable() {
                        @Override
                        public void run() {
                            handleResponse(result);
                        }
                    });
                } catch (Exception e) {
                    showHttpErrorToastOnNonMainThread();
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                showHttpErrorToastOnNonMainThread();
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }
        };

        PSIService.getSaleOrderHistory(listener, this, bodyJson);
    }

    public OrderParam initOrderParams() {
        return new OrderParam();
    }

    /**
     * Hides the keyboard and stops the refresh spinner, then takes one of three paths. A non-null
     * list with isLoading false replaces the rows, or shows the empty state if the list is empty.
     * A non-null list with isLoading true is appended and clears the flag. A null list shows the
     * empty state and sets isLoading, which blocks scroll paging until a reset path clears it.
     */
    private void handleResponse(List<OrderVo> result) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    getWindow().getDecorView().getWindowToken(), 0);
        }
        mSwipeRefreshLayout.setRefreshing(false);
        if (result != null) {
            if (!isLoading) {
                if (result.size() > 0) {
                    setNoDataTip(View.GONE);
                    mAdapter.setData(result);
                    AnimationUtil.runLayoutAnimation(mRecyclerView, animationItem);
                } else {
                    handleNoResult();
                }
            } else {
                mAdapter.addData(result);
                isLoading = false;
            }
        } else {
            handleNoResult();
            isLoading = true;
        }
    }

    private void handleNoResult() {
        // The tip is shown only for an empty first page; an empty later page leaves the rows
        // already loaded and hides the tip. Its text depends on whether a search term is present.
        if (mPageIndex == 1) {
            if (!TextUtils.isEmpty(mSearchEt.getText().toString().trim())) {
                noDataTip.setText("没有找到相关信息，换个词试试~");
            } else {
                noDataTip.setText("暂无销售信息");
            }
            setNoDataTip(View.VISIBLE);
        } else {
            setNoDataTip(View.GONE);
        }
    }

    /**
     * Search button handler, built on NoDoubleClick; JSONObject.quote turns the raw keyword into a
     * valid JSON string for the tracking payload before the search restarts from page 1.
     */
    private NoDoubleClick listener = new NoDoubleClick() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mDoSearchTv) {
                /*上报点*/
                TrackUtil.saveNewJDPV("Invoicing_Sale_SearchResult", "{\"Keyword\":" + org.json.JSONObject.quote(mSearchEt.getText().toString()) + "}", null, "", "", "");
                isLoading = false;
                mPageIndex = 1;
                mAdapter.clear();
                getData();
            }
        }
    };
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only clearing the field triggers a query, which reloads the unfiltered list; edits
            // that leave text in the field do not fetch anything.
            if (editable.length() == 0) {
                isLoading = false;
                mPageIndex = 1;
                mAdapter.clear();
                findSiteMainOrder("", "", mPageIndex, 20, "desc", 1);
            }
        }
    };

    @Override
    public void onResume() {
        // The page-view event is recorded before the base class's resume handling.
        TrackUtil.saveNewJDPV("Invoicing_Sale_SaleList");
        super.onResume();
    }
}
