/*
 * Shows a site's goods as a searchable, sortable list that loads ten rows at a time from
 * PSIService and lets the user open, delete or list and unlist each row in an online shop. Every
 * query goes through querySiteGoodsPage, which combines the search text, the sort type and order
 * picked from five column headers, and the category and online-status filter received over
 * EventBus. getData resets paging and reloads page one, while the scroll listener asks for further
 * pages. Results are posted back to handlerHttpResponse, which replaces or appends rows depending
 * on isLoading. mIndex records the last row the user tapped or long-pressed, so that later
 * detail-page results, deletions and online-status callbacks update that same row.
 */
package com.jd.psi.ui.inventory;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.reflect.TypeToken;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.lib.common.NoDoubleClick;
import com.jd.framework.json.JDJSON;
import com.jd.psi.R;
import com.jd.psi.adapter.GoodInfoQueryRecylerViewAdapter;
import com.jd.psi.adapter.base.BaseRecyclerAdapter;
import com.jd.psi.bean.common.PSIData;
import com.jd.psi.bean.common.PSIOnlineDetail;
import com.jd.psi.bean.common.PSIOutput;
import com.jd.psi.bean.importgoods.SiteGoods;
import com.jd.psi.bean.importgoods.SiteGoodsPageData;
import com.jd.psi.bean.params.SiteGoodsParam;
import com.jd.psi.common.AnimationItem;
import com.jd.psi.common.LocationDividerDecoration;
import com.jd.psi.http.PSIService;
import com.jd.psi.ui.base.PSIBaseActivity;
import com.jd.psi.ui.goods.PSIImportFromBarcodeActivity;
import com.jd.psi.ui.goods.PSIProductDetailActivity;
import com.jd.psi.ui.inventory.filter.PSIFilterFragment;
import com.jd.psi.ui.inventory.filter.entity.EventFilterPress;
import com.jd.psi.utils.AnimationUtil;
import com.jd.psi.utils.HttpHelper;
import com.jd.psi.utils.PSIGoodsOnlineUtil;
import com.jd.psi.utils.PSISiteInfoUtil;
import com.jd.psi.view.PSICommonDialog;
import com.weltetia.common.utils.HttpGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.List;

import org.parceler.Parcels;

/**
 * Acts as the click listener for the filter button and as the adapter's item click and long-click
 * listener, so onClick, onItemClick and onItemLongClick all receive events from views set up in
 * initViews.
 */
public class PSIInventoryActivity extends PSIBaseActivity implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener, BaseRecyclerAdapter.OnItemLongClickListener {

    /**
     * Passed to PatchProxy.proxy at the top of most methods here; when the returned result reports
     * isSupported, the method returns at once (or returns the proxy's result) and the body below
     * is not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private GoodInfoQueryRecylerViewAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView salesQty_tv, stockQty_tv, infoIntegrity_tv, salesAmount_tv, time_tv;
    private RadioGroup salesQty_rg, stockQty_rg, infoIntegrity_rg, salesAmount_rg, time_rg;
    private RadioButton salesQty_up_rb, salesQty_down_rb, stockQty_up_rb, stockQty_down_rb, infoIntegrity_up_rb, infoIntegrity_down_rb, salesAmount_up_rb, salesAmount_down_rb, time_up_rb, time_down_rb;
   private Button addStock;
    /**
     * The order string ("asc" or "desc") and sort type (1 to 5, one per header) are sent with
     * every page request, so later pages keep the order of the first page.
     */
    private String current_order;
    private int current_sortType;

    private final static int UPDATE_GOODS = 1;
    /**
     * Holds the last filter received from the filter dialog and is null until the first event. Its
     * onlineStatus goes into each query, and it is handed back to PSIFilterFragment.showDialog.
     */
    private EventFilterPress eventFilterPress;
    /**
     * One direction flag per header. Header clicks reset the other four to false, so at most one
     * of them is true at a time.
     */
    private boolean isSalesQtyUp, isStockQtyUp, isInfoIntegrityUp, isSalesAmountUp, isTimeUp;
    /**
     * True while a next-page request is pending. handlerHttpResponse appends rows when it is true
     * and replaces them when it is false, and the scroll listener will not start another page
     * while it is true.
     */
    private boolean isLoading;
    /**
     * Request code for the detail page. onActivityResult matches it before patching the tapped
     * row.
     */
    private final int REFRESH_GOODS_STOCK = 0;

    /**
     * Page numbers start at 1. getData resets this to 1 and the scroll listener increments it
     * before each next-page request.
     */
    private int mPageIndex = 1;
    /**
     * Stays null until a filter event sets it, and is copied into every query param.
     */
    private String categoryId;
    /**
     * Chooses the siteType string that querySiteGoodsPage sends: true gives "201" and false gives
     * "208". Only a filter event changes it.
     */
    private boolean isAllorBuhuo = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9361, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Registers the activity so onEventMainThread receives EventFilterPress posts. onDestroy
        // unregisters it, and the two calls must stay paired or the bus keeps delivering to a
        // finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        //注销订阅
        EventBus.getDefault().unregister(this);
    }

    /**
     * Header rows that act as sort buttons; each is wired to the shared NoDoubleClick listener in
     * setListener.
     */
    private LinearLayout salesQty_ll, stockQty_ll, infoIntegrity_ll, salesAmount_ll, time_ll;

    //筛选回调
    public void onEventMainThread(EventFilterPress e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 9363, new Class[]{EventFilterPress.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null event is ignored. Otherwise the filter, category and list choice are stored
        // before getData, so the reload from page one already uses them.
        if (e != null) {
            eventFilterPress = e;
            categoryId = e.cid;
            isAllorBuhuo = e.isAllorBuhuo;
            getData();
        }
    }

    @Override
    public int getRootViewResId() {
        return R.layout.activity_psi_inventory;
    }

    @Override
    public String getActivityTitle() {
        // Returns the patched title when the proxy supports it, and the inventory title string
        // otherwise.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9364, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : getString(R.string.psi_title_inventory);
    }

    /**
     * Opens the filter dialog through onClick.
     */
    private TextView btn_select;

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9365, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        btn_select = (TextView) findViewById(R.id.btn_select);
        btn_select.setOnClickListener(this);
        // The add-goods button is only looked up here; its click handler is attached in
        // setListener, which dereferences this and the header views and so must run after
        // initViews.
        addStock=(Button)findViewById(R.id.btn_add_goods);

        salesQty_ll = (LinearLayout) findViewById(R.id.salesQty_activity_goods_query_ll);
        stockQty_ll = (LinearLayout) findViewById(R.id.stockQty_activity_goods_query_ll);
        infoIntegrity_ll = (LinearLayout) findViewById(R.id.infoIntegrity_activity_goods_query_ll);
        salesAmount_ll = (LinearLayout) findViewById(R.id.salesAmount_activity_goods_query_ll);
        time_ll = (LinearLayout) findViewById(R.id.time_activity_goods_query_ll);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.goods_stock_query_spl);
        // Sets the colour of the pull-to-refresh spinner; the spinner is stopped in
        // handlerHttpResponse.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red);
        mRecyclerView = (RecyclerView) findViewById(R.id.goods_stock_query_detail_rv);

        salesQty_tv = (TextView) findViewById(R.id.salesQty_activity_goods_query_tv);
        salesQty_rg = (RadioGroup) findViewById(R.id.salesQty_activity_goods_query_rg);
        salesQty_up_rb = (RadioButton) findViewById(R.id.arrow_up_salesQty_activity_goods_query_rb);
        salesQty_down_rb = (RadioButton) findViewById(R.id.arrow_down_salesQty_activity_goods_query_rb);
        stockQty_tv = (TextView) findViewById(R.id.stockQty_activity_goods_query_tv);
        stockQty_rg = (RadioGroup) findViewById(R.id.stockQty_activity_goods_query_rg);
        stockQty_up_rb = (RadioButton) findViewById(R.id.arrow_up_stockQty_activity_goods_query_rb);
        stockQty_down_rb = (RadioButton) findViewById(R.id.arrow_down_stockQty_activity_goods_query_rb);
        infoIntegrity_tv = (TextView) findViewById(R.id.infoIntegrity_activity_goods_query_tv);
        infoIntegrity_rg = (RadioGroup) findViewById(R.id.infoIntegrity_activity_goods_query_rg);
        infoIntegrity_up_rb = (RadioButton) findViewById(R.id.arrow_up_infoIntegrity_activity_goods_query_rb);
        infoIntegrity_down_rb = (RadioButton) findViewById(R.id.arrow_down_infoIntegrity_activity_goods_query_rb);
        salesAmount_tv = (TextView) findViewById(R.id.salesAmount_activity_goods_query_tv);
        salesAmount_rg = (RadioGroup) findViewById(R.id.salesAmount_activity_goods_query_rg);
        salesAmount_up_rb = (RadioButton) findViewById(R.id.arrow_up_salesAmount_activity_goods_query_rb);
        salesAmount_down_rb = (RadioButton) findViewById(R.id.arrow_down_salesAmount_activity_goods_query_rb);
        time_tv = (TextView) findViewById(R.id.time_activity_goods_query_tv);
        time_rg = (RadioGroup) findViewById(R.id.time_activity_goods_query_rg);
        time_up_rb = (RadioButton) findViewById(R.id.arrow_up_time_activity_goods_query_rb);
        time_down_rb = (RadioButton) findViewById(R.id.arrow_down_time_activity_goods_query_rb);

        // 设置LayoutManager为LinearLayoutManager
        mLinearLayoutManager = new LinearLayoutManager(this);
        //创建Adapter
        mAdapter = new GoodInfoQueryRecylerViewAdapter(this);
        //设置LayoutManager
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        //设置Adapter
        mRecyclerView.setAdapter(mAdapter);

        // The adapter forwards taps and long presses to onItemClick and onItemLongClick.
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        // The scroll listener shares mLinearLayoutManager with the RecyclerView, so its
        // last-visible position reflects the list actually on screen.
        mRecyclerView.addOnScrollListener(new RecyclerViewScrollListener(mLinearLayoutManager));
        // 添加间隔线
        mRecyclerView.addItemDecoration(new LocationDividerDecoration(this));

        // Used by handlerHttpResponse to animate the list each time a first page replaces the
        // rows.
        animationItem = new AnimationItem("Fall down", R.anim.layout_animation_fall_down);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9366, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sets the sort state before getData so the very first request already sends sortType 1
        // with "asc".
        setInitalStatus();
        getData();
    }

    private void setInitalStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9367, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The active header gets the highlight colour and the other four get the plain colour, the
        // same pattern the header click branches use.
        salesQty_tv.setTextColor(Color.parseColor("#ff3700"));
        stockQty_tv.setTextColor(Color.parseColor("#232323"));
        infoIntegrity_tv.setTextColor(Color.parseColor("#232323"));
        salesAmount_tv.setTextColor(Color.parseColor("#232323"));
        time_tv.setTextColor(Color.parseColor("#232323"));

        // Checks only the sales-quantity up arrow and clears the other groups, so the arrows match
        // the isSalesQtyUp = true state set below.
        salesQty_up_rb.setChecked(true);
        stockQty_rg.clearCheck();
        infoIntegrity_rg.clearCheck();
        salesAmount_rg.clearCheck();
        time_rg.clearCheck();

        // Because isSalesQtyUp starts true, the first tap on the sales-quantity header flips the
        // order to "desc" rather than repeating "asc".
        current_sortType = 1;
        current_order = "asc";
        isSalesQtyUp = true;
        isStockQtyUp = false;
        isInfoIntegrityUp = false;
        isSalesAmountUp = false;
        isTimeUp = false;
    }

    @Override
    public void setListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9368, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // mDoSearchTv and mSearchEt are not declared in this class and are used as inherited
        // fields. The search button, add button and five headers all share the NoDoubleClick
        // listener.
        mDoSearchTv.setOnClickListener(listener);
        addStock.setOnClickListener(listener);
        // The watcher reloads only when the box becomes empty; typing alone sends no query.
        mSearchEt.addTextChangedListener(watcher);
        salesQty_ll.setOnClickListener(listener);
        stockQty_ll.setOnClickListener(listener);
        infoIntegrity_ll.setOnClickListener(listener);
        salesAmount_ll.setOnClickListener(listener);
        time_ll.setOnClickListener(listener);

        // Starts with the spinner off. A pull calls getData, which reloads from page one and
        // clears the current rows.
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9393, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                getData();
            }
        });
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, Integer.valueOf(actionId), event}, this, changeQuickRedirect, false, 9397, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // Returning true consumes the keyboard's search action after the reload; any other
                // action returns false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 修改回车键功能
                    getData();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Position of the last row tapped or long-pressed, -1 until then. updateGoodsItem, the delete
     * success handler and the online-status callbacks all act on this row, and reloading the list
     * does not reset it.
     */
    private int mIndex = -1;


    @Override
    public void onItemClick(View view, int position) {
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(position)}, this, changeQuickRedirect, false, 9369, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The position is stored before the bounds check, so mIndex changes even when no detail
        // page is opened.
        mIndex = position;
        // Opens the detail page only when the adapter has data covering the position, passing the
        // row's goodsNo and a flag saying it came from inventory.
        if (mAdapter.getData() != null && mAdapter.getData().size() > position) {
            Intent toGoodsDetail = new Intent(this, PSIProductDetailActivity.class);
            toGoodsDetail.putExtra("goodsNo", mAdapter.getData().get(position).getGoodsNo());
            toGoodsDetail.putExtra("isFromInventory", true);//从库存详情页进入
            // The result returns to onActivityResult under REFRESH_GOODS_STOCK, where the row at
            // mIndex is patched in place.
            startActivityForResult(toGoodsDetail, REFRESH_GOODS_STOCK);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(position)}, this, changeQuickRedirect, false, 9370, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mIndex = position;
        // Stores the row position and then opens the action dialog for that row's data object.
        showControlDialog(mAdapter.getData().get(position));
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9371, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the filter button reaches this handler; the other buttons go through the
        // NoDoubleClick listener.
        if (v.getId() == R.id.btn_select) {
            // Passes the current filter, which is null before any filter event.
            PSIFilterFragment.showDialog(PSIInventoryActivity.this, eventFilterPress);//弹出条件筛选弹窗
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 9372, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The add-goods button also starts its activity with request code 0, which equals
        // REFRESH_GOODS_STOCK, so an OK result from either screen takes this path.
        if (requestCode == REFRESH_GOODS_STOCK) {
            if (resultCode == RESULT_OK) {
                // Any exception from unwrapping the extra or patching the row is printed and
                // swallowed, so a bad result leaves the list unchanged instead of crashing.
                try {
                    updateGoodsItem(data);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }

    private AnimationItem animationItem;

    /**
     * * 新增商品完成后，返回页面局部刷新冲库存
     */
    private void updateGoodsItem(Intent data) throws Exception {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 9373, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unwraps the SiteGoods from the "SiteGoods" extra and copies seven fields onto the
        // existing row object at mIndex, then redraws without a new request. For example, if the
        // row at position 3 is edited to stock 5, position 3 shows 5 while its other fields stay
        // as loaded.
        SiteGoods siteGoods = Parcels.unwrap(data.getParcelableExtra("SiteGoods"));
        SiteGoodsPageData pageData = mAdapter.getItem(mIndex);
        pageData.setPictureUrl(siteGoods.getPictureUrl());
        pageData.setGoodsName(siteGoods.getGoodsName());
        pageData.setPurchasePrice(siteGoods.purchasePrice);
        pageData.setStockQty(siteGoods.getStockQty());
        pageData.setRetailPrice(siteGoods.getRetailPrice());
        pageData.setSaleQty(siteGoods.saleQty);
        pageData.setSaleAmount(siteGoods.saleAmount);
        mAdapter.notifyDataSetChanged();

    }


    /**
     * 进入页面搜索商品
     */
    private void getData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing isLoading makes the coming response replace the rows, not append them. Clearing
        // the adapter first removes old rows straight away, even if the request later fails.
        isLoading = false;
        mPageIndex = 1;
        mAdapter.clear();
        // The page size of 10 matches the threshold the scroll listener checks before loading
        // more. The search text is trimmed, so a box holding only spaces searches with an empty
        // key.
        querySiteGoodsPage(mSearchEt.getText().toString().trim(), mPageIndex, 10, current_order, current_sortType);
    }


    private void querySiteGoodsPage(String key, int pageIndex, int pageSize, String order, int sortType) {
        if (PatchProxy.proxy(new Object[]{key, Integer.valueOf(pageIndex), Integer.valueOf(pageSize), order, Integer.valueOf(sortType)}, this, changeQuickRedirect, false, 9375, new Class[]{String.class, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // siteType comes only from isAllorBuhuo, so a search and a filter change both keep the
        // list choice last received from the filter dialog.
        String siteType = !isAllorBuhuo ? "208" : "201";
        SiteGoodsParam param = new SiteGoodsParam(siteType, pageIndex, pageSize, order, sortType, key);
        // categoryId may be null, and status is filled only once a filter event has arrived.
        param.categoryId = categoryId;
        if (eventFilterPress != null) {
            param.status = eventFilterPress.onlineStatus;
        }
        // The whole param object is sent as a single JSON string together with the callback and
        // this activity.
        String paramStr = JDJSON.toJSONString(param);
        PSIService.getSiteGoodsData(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 9400, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Parses the list under the default data key. The list update is posted
                    // because this callback's error path uses the non-main-thread toast, and
                    // adapter and view changes belong on the main thread.
                    final List<SiteGoodsPageData> siteGoodsPageDataList = HttpHelper.parseDataWithDefaultKey(httpResponse, new TypeToken<List<SiteGoodsPageData>>() {
                    }.getType());
                    post(new Runnable() {
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9402, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            handlerHttpResponse(siteGoodsPageDataList);
                        }
                    });
                } catch (Exception e) {
                    // A parse failure only shows the error toast; the rows and paging state are
                    // left as they were.
                    showHttpErrorToastOnNonMainThread();
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 9401, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                    return;
                }
                showHttpErrorToastOnNonMainThread();
            }
        }, this, paramStr);
    }

    /**
     * 页面搜索商品回调
     */
    private void handlerHttpResponse(List<SiteGoodsPageData> siteGoodsPageDataList) {
        if (PatchProxy.proxy(new Object[]{siteGoodsPageDataList}, this, changeQuickRedirect, false, 9376, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hides the soft keyboard whenever a result arrives, so it closes after a search submitted
        // from the keyboard.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        // Stops the spinner whichever branch below runs, including appended pages.
        mSwipeRefreshLayout.setRefreshing(false);
        // A null list shows the no-result tip for page one and sets isLoading to true, so the
        // scroll listener starts no further pages until getData clears the flag.
        if (siteGoodsPageDataList == null) {
            handleNoResult();
            isLoading = true;
        } else if (!isLoading) {
            if (siteGoodsPageDataList.size() > 0) {
                setNoDataTip(View.GONE);
                mAdapter.setData(siteGoodsPageDataList);
                //加载动画
                AnimationUtil.runLayoutAnimation(mRecyclerView, animationItem);
            } else {
                handleNoResult();
            }
        } else {
            // Loading means a next page: the rows are appended and the flag is cleared so the next
            // scroll to the end can request another page. For example, 10 rows plus a page of 10
            // gives 20, and page 3 then follows.
            mAdapter.addData(siteGoodsPageDataList);
            isLoading = false;
        }
    }

    /**
     * 没有搜出来商品操作
     */
    private void handleNoResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9377, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The tip appears only for page one; on later pages it stays hidden so the rows already
        // loaded remain visible. Its text depends on the search box: with a keyword it suggests
        // another word, and when empty it invites adding the first goods.
        if (mPageIndex == 1) {
            if (!TextUtils.isEmpty(mSearchEt.getText().toString().trim())) {
                noDataTip.setText("没有找到相关信息，换个词试试~");
            } else {
                noDataTip.setText("点击下方“新增商品”加入第一件商品吧！");
            }
            setNoDataTip(View.VISIBLE);
        } else {
            setNoDataTip(View.GONE);
        }
    }

    /**
     * 长按删除商品
     */
    private void deleteSiteGoods(SiteGoods localDbSiteGoods) {
        if (PatchProxy.proxy(new Object[]{localDbSiteGoods}, this, changeQuickRedirect, false, 9378, new Class[]{SiteGoods.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends siteType "202" with the goods' site number and goods number, through the same
        // service call used for listing.
        SiteGoodsParam param = new SiteGoodsParam("202", localDbSiteGoods.getSiteNo(), localDbSiteGoods.getGoodsNo());
        String paramStr = JDJSON.toJSONString(param);
        PSIService.getSiteGoodsData(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }

            //删除完成
            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 9403, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // This response is read as a raw PSIOutput, not under the default data key,
                    // because the result code, success flag and message are needed.
                    String responseStr = httpResponse.getString();
                    final PSIOutput psiOutput = HttpHelper.parseOriginalData(responseStr, new TypeToken<PSIOutput>() {
                    }.getType());
                    if (psiOutput != null && psiOutput.getData() != null) {
                        final PSIData data = psiOutput.getData();
                        if (data != null) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9405, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Any non-empty server message is toasted, whether the delete
                                    // succeeded or not.
                                    if (data.getMessage() != null && data.getMessage().length() > 0) {
                                        toast(data.getMessage());
                                    }
                                    // The row is removed only when resultCode is "1" and success
                                    // is true; removal uses mIndex, the row that was long-pressed.
                                    if ("1".equals(data.getResultCode()) && data.getSuccess() != null && data.getSuccess()) {
                                        //删除成功，移除该条目
                                        mAdapter.remove(mIndex);
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    showHttpErrorToastOnNonMainThread();
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 9404, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                    return;
                }
                showHttpErrorToastOnNonMainThread();
            }
        }, this, paramStr);
    }

    private void siteGoodsOnline(String goodsNo, Integer status) {
        if (PatchProxy.proxy(new Object[]{goodsNo, status}, this, changeQuickRedirect, false, 9379, new Class[]{String.class, Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates the status change to PSIGoodsOnlineUtil. Both callbacks write into the row at
        // mIndex only when it is within the adapter's range, so a reloaded shorter list is not
        // indexed past its end.
        PSIGoodsOnlineUtil.siteGoodsOnline(this, goodsNo, status, new PSIGoodsOnlineUtil.RefreshListener() {
            @Override
            public void onRefresh(Integer status) {
                if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 9406, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On success the row gets the new status, which showControlDialog later reads to
                // choose the listing or unlisting label.
                if (mAdapter != null && mIndex >= 0 && mIndex < mAdapter.getItemCount()) {
                    mAdapter.getItem(mIndex).setStatus(status);
                }
            }

            @Override
            public void onFailure(PSIOnlineDetail detail) {
                if (PatchProxy.proxy(new Object[]{detail}, this, changeQuickRedirect, false, 9407, new Class[]{PSIOnlineDetail.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mAdapter != null && mIndex >= 0 && mIndex < mAdapter.getItemCount()) {
                    // On failure the row takes the audit status and forbid flag from the detail,
                    // which changes what the next long-press dialog offers.
                    mAdapter.getItem(mIndex).setAuditStatus(detail.getAuditStatus());
                    mAdapter.getItem(mIndex).setIsForbidSaleWords(detail.getIsForbidSaleWords());
                }
            }
        });
    }


    /**
     * 申请上架
     */
    private void applyGoodsOnline(String goodsNo) {
        if (PatchProxy.proxy(new Object[]{goodsNo}, this, changeQuickRedirect, false, 9380, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Requests approval to list the goods; a refresh copies the returned audit status and
        // forbid flag onto the row at mIndex within the same range check.
        PSIGoodsOnlineUtil.applyGoodsOnline(this, goodsNo, new PSIGoodsOnlineUtil.RefreshApplyOnlineListener() {
            @Override
            public void onRefresh(PSIOnlineDetail detail) {
                if (PatchProxy.proxy(new Object[]{detail}, this, changeQuickRedirect, false, 9408, new Class[]{PSIOnlineDetail.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mAdapter != null && mIndex >= 0 && mIndex < mAdapter.getItemCount()) {
                    mAdapter.getItem(mIndex).setAuditStatus(detail.getAuditStatus());
                    mAdapter.getItem(mIndex).setIsForbidSaleWords(detail.getIsForbidSaleWords());
                }

            }
        });
    }


    private void smoothMoveToPosition(int position) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 9381, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.e("TAG", "smoothMoveToPosition");
        int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
// 然后区分情况
        if (position <= firstVisibleItem) {
// 当要置顶的项在当前显示的第一个项的前面时
            mRecyclerView.smoothScrollToPosition(position);
            return;
        } else if (position <= lastVisibleItem) {
// 当要置顶的项已经在屏幕上显示时
            int top = mRecyclerView.getChildAt(position - firstVisibleItem).getTop();//所以这里的top的值是正的
            mRecyclerView.smoothScrollBy(0, top);
        } else {
// 当要置顶的项在当前显示的最后一项的后面时
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Records the inventory page view before the base class resumes.
        TrackUtil.saveNewJDPV("Invoicing_Inventory");
        super.onResume();
    }

    /**
     * 长按弹出框
     */
    private void showControlDialog(final SiteGoodsPageData siteGoodsPageData) {
        if (PatchProxy.proxy(new Object[]{siteGoodsPageData}, this, changeQuickRedirect, false, 9383, new Class[]{SiteGoodsPageData.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is shown before its buttons are configured. If the online shop is open and
        // either the forbid flag or the audit status is null, the method returns early, which also
        // leaves the delete button below without a click handler.
        final Dialog myDialog = new Dialog(this, R.style.Dialog);
        myDialog.setContentView(R.layout.psi_inventory_item_longclick_layout);
        myDialog.setCancelable(true);
        myDialog.show();
        //去电子店铺
        TextView btnOnline = (TextView) myDialog.findViewById(R.id.btn_online);
        View divider = (View) myDialog.findViewById(R.id.divider);
        // With the online shop closed, the online button and its divider are hidden, so only
        // delete stays available.
        if (!PSISiteInfoUtil.isOpenOnlineShop()) {//未开启电子店铺
            btnOnline.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {//已开启电子店铺
            if (siteGoodsPageData.getIsForbidSaleWords() == null || siteGoodsPageData.getAuditStatus() == null) {
                return;
            }
            btnOnline.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            // The forbid flag is checked first: 1 gives a label-only button, and 0 gives a toggle
            // labelled by status. Any other value falls through to the audit status: 1 and 3 are
            // label-only, 2 is a toggle like 0, and anything else starts the apply-to-list flow.
            // For example, forbid 0 with status 1 shows the unlisting label, and a tap sends
            // status 2.
            if (siteGoodsPageData.getIsForbidSaleWords().intValue() == 1) {//线上禁售
                btnOnline.setText("线上禁售");
            } else if (siteGoodsPageData.getIsForbidSaleWords().intValue() == 0) {//非线上禁售
                //根据status就决定弹出框文本内容
                if (siteGoodsPageData.getStatus() != null && siteGoodsPageData.getStatus() == 1) {
                    btnOnline.setText("下架线上店铺");
                } else {
                    btnOnline.setText("上架线上店铺");
                }
                // The toggle dismisses the dialog, runs the checks and sends the opposite status
                // through siteGoodsOnline(Dialog, SiteGoodsPageData).
                btnOnline.setOnClickListener(v -> siteGoodsOnline(myDialog, siteGoodsPageData));
            } else if (siteGoodsPageData.getAuditStatus().intValue() == 1) {//审核中
                btnOnline.setText("审核中");
            } else if (siteGoodsPageData.getAuditStatus().intValue() == 2) {
                //根据status就决定弹出框文本内容
                if (siteGoodsPageData.getStatus() != null && siteGoodsPageData.getStatus() == 1) {
                    btnOnline.setText("下架线上店铺");
                } else {
                    btnOnline.setText("上架线上店铺");
                }
                btnOnline.setOnClickListener(v -> siteGoodsOnline(myDialog, siteGoodsPageData));
            } else if (siteGoodsPageData.getAuditStatus().intValue() == 3) {
                btnOnline.setText("线上禁售");
            } else {
                btnOnline.setText("上架线上店铺");
                // Only this path passes the apply title to checkDate, and that title is the one
                // that can open the apply dialogs.
                btnOnline.setOnClickListener(v -> {
                    myDialog.dismiss();
                    checkDate(siteGoodsPageData, "申请上架失败");
                });
            }
        }
        //控制删除功能
        TextView btnDel = (TextView) myDialog.findViewById(R.id.btn_del);
        // Delete closes the action dialog and asks for confirmation; "yes" builds a SiteGoods from
        // the row and calls deleteSiteGoods, and "no" does nothing.
        btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9409, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                myDialog.dismiss();
                PSICommonDialog.showDialog(getThisActivity(), "提示", "商品删除后相关统计数据会被清除，请确认是否删除？", "是", "否", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9410, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The builder copies the row's identity, display, price and stock fields
                        // into a SiteGoods, which deleteSiteGoods reads for its site and goods
                        // numbers.
                        SiteGoods localDbSiteGoods = new SiteGoods.Builder().
                                goodsNo(siteGoodsPageData.getGoodsNo()).
                                barcode(siteGoodsPageData.getBarcode()).
                                pictureUrl(siteGoodsPageData.getPictureUrl()).
                                goodsName(siteGoodsPageData.getGoodsName()).
                                color(siteGoodsPageData.getColor()).
                                retailPrice(siteGoodsPageData.getRetailPrice()).
                                wholesalePrice(siteGoodsPageData.getWholesalePrice()).
                                brand(siteGoodsPageData.getBrand()).
                                stockQty(siteGoodsPageData.getStockQty()).build();
                        deleteSiteGoods(localDbSiteGoods);

                    }
                }, new View.OnClickListener() {
                    // The cancel handler is deliberately empty; the dialog only has to close.
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        });

    }

    private void siteGoodsOnline(Dialog myDialog, SiteGoodsPageData siteGoodsPageData) {
        if (PatchProxy.proxy(new Object[]{myDialog, siteGoodsPageData}, this, changeQuickRedirect, false, 9384, new Class[]{Dialog.class, SiteGoodsPageData.class}, Void.TYPE).isSupported) {
            return;
        }
        // checkDate returns nothing and only opens dialogs, so the status request below is sent
        // whatever it showed. With this title it can show only failure dialogs, never the apply
        // dialog.
        myDialog.dismiss();
        checkDate(siteGoodsPageData, "上架失败");
        // Status 1 sends 2; null or any other status sends 1.
        if (siteGoodsPageData.getStatus() != null && siteGoodsPageData.getStatus() == 1) {
            siteGoodsOnline(siteGoodsPageData.getGoodsNo(), 2);
        } else {
            siteGoodsOnline(siteGoodsPageData.getGoodsNo(), 1);
        }
    }

    //执行申请上架
    private void applyGoodsOnline(SiteGoodsPageData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 9385, new Class[]{SiteGoodsPageData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unwraps the row into its goodsNo for the string overload, which performs the request.
        applyGoodsOnline(data.getGoodsNo());
    }

    private void checkDate(SiteGoodsPageData data, String title) {
        if (PatchProxy.proxy(new Object[]{data, title}, this, changeQuickRedirect, false, 9386, new Class[]{SiteGoodsPageData.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null stock or retail price counts as failing its check. Both present and above 0: only
        // the apply title goes on to showApplyOnlineDialogV1. Stock above 0 with a zero price
        // gives the price message, price above 0 with stock 0 or less gives the stock message, and
        // otherwise both are named. For example, stock 3 with price 0 shows the price message.
        if (data.getStockQty() != null && data.getStockQty() > 0) {
            // compareTo against zero tests the value alone, so a price such as 0.00 still counts
            // as zero.
            if (data.getRetailPrice() != null && data.getRetailPrice().compareTo(new BigDecimal("0")) > 0) {
                if (title.equals("申请上架失败")) {
                    showApplyOnlineDialogV1(data);
                }
            } else {
                showOnlineFailedDialog(title, "商品零售价格为0，请设置。", data.getGoodsNo());
            }
        } else {
            if (data.getRetailPrice() != null && data.getRetailPrice().compareTo(new BigDecimal("0")) > 0) {
                showOnlineFailedDialog(title, "商品库存≤0，请设置。", data.getGoodsNo());
            } else {
                showOnlineFailedDialog(title, "商品零售价格为0且库存≤0，请设置。", data.getGoodsNo());
            }
        }
    }

    private void showOnlineFailedDialog(String title, String msg, String goodsNo) {
        if (PatchProxy.proxy(new Object[]{title, msg, goodsNo}, this, changeQuickRedirect, false, 9387, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The left button has a null listener and only closes the dialog. The right button opens
        // the detail page under REFRESH_GOODS_STOCK, so edits made there come back through
        // onActivityResult to the row at mIndex, the row that was long-pressed.
        PSICommonDialog.showDialog(this, title, msg, "取消", "设置", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9394, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intent toGoodsDetail = new Intent(PSIInventoryActivity.this, PSIProductDetailActivity.class);
                toGoodsDetail.putExtra("goodsNo", goodsNo);
                toGoodsDetail.putExtra("isFromInventory", true);//从库存详情页进入
                startActivityForResult(toGoodsDetail, REFRESH_GOODS_STOCK);
            }
        });
    }

    private void showApplyOnlineDialogV1(SiteGoodsPageData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 9388, new Class[]{SiteGoodsPageData.class}, Void.TYPE).isSupported) {
            return;
        }
        // The left button carries the handler that continues to the confirmation dialog, and the
        // right button has a null listener and only closes it.
        PSICommonDialog.showDialog(PSIInventoryActivity.this, "", "根据法律法规，该商品属于线上禁售品，不可上架", "申请上架", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9395, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                showApplyOnlineDialogV2(data);
            }
        }, null);
    }

    private void showApplyOnlineDialogV2(SiteGoodsPageData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 9389, new Class[]{SiteGoodsPageData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Here the handler sits on the right button; choosing it sends the apply request for the
        // row's goodsNo.
        PSICommonDialog.showDialog(PSIInventoryActivity.this, "", "该商品即将进行人工审核，是否继续", "否", "是", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9396, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                applyGoodsOnline(data);
            }
        });
    }

    //滚动监听，主要作用是加载更多
    private class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {

        /**
         * The layout manager given at construction, used to find the last visible row after
         * scrolling stops.
         */
        private LinearLayoutManager linearLayoutManager;

        public RecyclerViewScrollListener(LinearLayoutManager linearLayoutManager) {
            this.linearLayoutManager = linearLayoutManager;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (PatchProxy.proxy(new Object[]{recyclerView, Integer.valueOf(newState)}, this, changeQuickRedirect, false, 9411, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onScrollStateChanged(recyclerView, newState);
            if (mAdapter == null) {
                return;
            }
            // More rows are requested only when scrolling has stopped, at least one full page of
            // 10 is loaded, the last visible row is the adapter's last row, and no page is
            // pending. For example, with 10 rows and the last visible position 9, 9 + 1 equals 10,
            // so page 2 is requested.
            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();//当前屏幕看见的子item的最后一个的position
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mAdapter.getItemCount() >= 10) {//滑动停止且已有一页数据
                if (lastVisibleItemPosition + 1 == mAdapter.getItemCount() && !isLoading) {//已滑到最后一项
                    // The page number is advanced and isLoading is set before the request, so the
                    // response is appended and a second idle event cannot request the same page
                    // twice.
                    mPageIndex++;
                    isLoading = true;
                    querySiteGoodsPage(mSearchEt.getText().toString().trim(), mPageIndex, 10, current_order, current_sortType);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, Integer.valueOf(dx), Integer.valueOf(dy)}, this, changeQuickRedirect, false, 9412, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Adds no behaviour beyond the base class.
            super.onScrolled(recyclerView, dx, dy);
        }
    }

    /**
     * Shared by the search button, the add button and the five headers. Every branch except add
     * falls through to getData, so a header tap or a search reloads the list from page one.
     */
    private NoDoubleClick listener = new NoDoubleClick() {

        @Override
        public void onNoDoubleClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9398, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (v == mDoSearchTv) {//搜索
                // JSONObject.quote escapes the keyword into a JSON string literal, so quotes or
                // backslashes in the search text keep the tracking payload valid JSON.
                TrackUtil.saveNewJDPV("Invoicing_Inventory_SearchResult", "{\"Keyword\":" + org.json.JSONObject.quote(mSearchEt.getText().toString()) + "}", null, "", "", "");

            }else if (v==addStock){
                //新增商品
                Intent intent2 = new Intent(PSIInventoryActivity.this, PSIImportFromBarcodeActivity.class);
                // Opens the barcode import screen with type 4 under request code 0 and returns, so
                // no reload happens here.
                intent2.putExtra("type", 4);
                startActivityForResult(intent2, 0);
                return;

            } else if (v == salesQty_ll) {
                // Each header branch highlights its own label, clears the other radio groups, sets
                // its sort type, flips its own direction and clears the other flags. For example,
                // tapping stock while sales is active gives sortType 2 with "asc", and a second
                // tap gives "desc".
                salesQty_tv.setTextColor(Color.parseColor("#ff3700"));
                stockQty_tv.setTextColor(Color.parseColor("#232323"));
                infoIntegrity_tv.setTextColor(Color.parseColor("#232323"));
                salesAmount_tv.setTextColor(Color.parseColor("#232323"));
                time_tv.setTextColor(Color.parseColor("#232323"));

                stockQty_rg.clearCheck();
                infoIntegrity_rg.clearCheck();
                salesAmount_rg.clearCheck();
                time_rg.clearCheck();

                current_sortType = 1;
                if (isSalesQtyUp) {
                    salesQty_up_rb.setChecked(false);
                    salesQty_down_rb.setChecked(true);
                    isSalesQtyUp = false;
                    current_order = "desc";
                } else {
                    salesQty_up_rb.setChecked(true);
                    salesQty_down_rb.setChecked(false);
                    isSalesQtyUp = true;
                    current_order = "asc";
                }

                isStockQtyUp = false;
                isInfoIntegrityUp = false;
                isSalesAmountUp = false;
                isTimeUp = false;
            } else if (v == stockQty_ll) {
                salesQty_tv.setTextColor(Color.parseColor("#232323"));
                stockQty_tv.setTextColor(Color.parseColor("#ff3700"));
                infoIntegrity_tv.setTextColor(Color.parseColor("#232323"));
                salesAmount_tv.setTextColor(Color.parseColor("#232323"));
                time_tv.setTextColor(Color.parseColor("#232323"));

                salesQty_rg.clearCheck();
                infoIntegrity_rg.clearCheck();
                salesAmount_rg.clearCheck();
                time_rg.clearCheck();

                // Stock quantity is sort type 2; its up flag was false, so the first tap gives
                // ascending.
                current_sortType = 2;
                if (isStockQtyUp) {
                    stockQty_up_rb.setChecked(false);
                    stockQty_down_rb.setChecked(true);
                    isStockQtyUp = false;
                    current_order = "desc";
                } else {
                    stockQty_up_rb.setChecked(true);
                    stockQty_down_rb.setChecked(false);
                    isStockQtyUp = true;
                    current_order = "asc";
                }

                isSalesQtyUp = false;
                isInfoIntegrityUp = false;
                isSalesAmountUp = false;
                isTimeUp = false;
            } else if (v == infoIntegrity_ll) {
                salesQty_tv.setTextColor(Color.parseColor("#232323"));
                stockQty_tv.setTextColor(Color.parseColor("#232323"));
                infoIntegrity_tv.setTextColor(Color.parseColor("#ff3700"));
                salesAmount_tv.setTextColor(Color.parseColor("#232323"));
                time_tv.setTextColor(Color.parseColor("#232323"));

                salesQty_rg.clearCheck();
                stockQty_rg.clearCheck();
                salesAmount_rg.clearCheck();
                time_rg.clearCheck();

                // Info integrity is sort type 3 and follows the same ascending-first toggle.
                current_sortType = 3;
                if (isInfoIntegrityUp) {
                    infoIntegrity_up_rb.setChecked(false);
                    infoIntegrity_down_rb.setChecked(true);
                    isInfoIntegrityUp = false;
                    current_order = "desc";
                } else {
                    infoIntegrity_up_rb.setChecked(true);
                    infoIntegrity_down_rb.setChecked(false);
                    isInfoIntegrityUp = true;
                    current_order = "asc";
                }

                isSalesQtyUp = false;
                isStockQtyUp = false;
                isSalesAmountUp = false;
                isTimeUp = false;
            } else if (v == salesAmount_ll) {
                salesQty_tv.setTextColor(Color.parseColor("#232323"));
                stockQty_tv.setTextColor(Color.parseColor("#232323"));
                infoIntegrity_tv.setTextColor(Color.parseColor("#232323"));
                salesAmount_tv.setTextColor(Color.parseColor("#ff3700"));
                time_tv.setTextColor(Color.parseColor("#232323"));

                salesQty_rg.clearCheck();
                stockQty_rg.clearCheck();
                infoIntegrity_rg.clearCheck();
                time_rg.clearCheck();

                // Sales amount is sort type 4; the other four flags are cleared afterwards so
                // returning to any of them starts ascending again.
                current_sortType = 4;
                if (isSalesAmountUp) {
                    salesAmount_up_rb.setChecked(false);
                    salesAmount_down_rb.setChecked(true);
                    isSalesAmountUp = false;
                    current_order = "desc";
                } else {
                    salesAmount_up_rb.setChecked(true);
                    salesAmount_down_rb.setChecked(false);
                    isSalesAmountUp = true;
                    current_order = "asc";
                }

                isSalesQtyUp = false;
                isStockQtyUp = false;
                isInfoIntegrityUp = false;
                isTimeUp = false;
            } else if (v == time_ll) {
                salesQty_tv.setTextColor(Color.parseColor("#232323"));
                stockQty_tv.setTextColor(Color.parseColor("#232323"));
                infoIntegrity_tv.setTextColor(Color.parseColor("#232323"));
                salesAmount_tv.setTextColor(Color.parseColor("#232323"));
                time_tv.setTextColor(Color.parseColor("#ff3700"));

                salesQty_rg.clearCheck();
                stockQty_rg.clearCheck();
                infoIntegrity_rg.clearCheck();
                salesAmount_rg.clearCheck();

                // Time is sort type 5 and toggles the same way as the other headers.
                current_sortType = 5;
                if (isTimeUp) {
                    time_up_rb.setChecked(false);
                    time_down_rb.setChecked(true);
                    isTimeUp = false;
                    current_order = "desc";
                } else {
                    time_up_rb.setChecked(true);
                    time_down_rb.setChecked(false);
                    isTimeUp = true;
                    current_order = "asc";
                }

                isSalesQtyUp = false;
                isStockQtyUp = false;
                isInfoIntegrityUp = false;
                isSalesAmountUp = false;
            }

            // Reloads page one with the sort state and search text as now set.
            getData();
        }
    };

    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override

        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 9399, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only an emptied box triggers a reload, which brings back the unfiltered list; a
            // keyword is searched only through the search action or button.
            if (s.length() == 0) {
                getData();
            }
        }
    };
}
