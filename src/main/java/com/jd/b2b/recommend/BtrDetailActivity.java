/*
 * Shows one recommendation list, keyed by btrId, in a two-column grid. Manager-recommended goods
 * load first, page by page. Only when opened from the default entry, and once those pages run out,
 * a divider row is appended and system-recommended goods are fetched into the same adapter.
 * getBtrDetail sends each request, and its callback hops to the main thread and passes parsed data
 * to setAdapter, which builds or extends the adapter and chooses between another manager page,
 * doSystemRecommend or ending the list. curPage and the phase flags carry this state between
 * callbacks and are reset in onNewIntent, while a scroll listener drives exposure reporting and
 * the floating cart buttons.
 */
package com.jd.b2b.recommend;

import android.os.Looper;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.b2b.R;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.component.exposure.ExposureHelper;
import com.jd.b2b.component.exposure.data.BaseExposureData;
import com.jd.b2b.component.exposure.data.SkuExposureData;
import com.jd.b2b.component.maidian.MaiDianJsonUtils;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.component.util.DeviceUtils;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.component.util.ParabolicAnimation;
import com.jd.b2b.frame.AddCarNumberlistener;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.lib.ui.dialog.DialogUtil;
import com.jd.b2b.modle.AddCart;
import com.jd.b2b.modle.CarNum;
import com.jd.b2b.modle.WareInfo;
import com.jd.b2b.recommend.adapter.MultipleBtlDetailListAdapter;
import com.jd.b2b.recommend.vo.BtrDetailVo;
import com.jd.b2b.recommend.vo.MultipleItem;
import com.jd.newchannel.core.utils.ScreenUtils;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 接入经理推荐，合并了推荐清单和系统推荐,先调接口请求第一页的经理推荐，完成经理推荐页后，再加载系统推荐
 */
@Route(path = "/app/btrdetail")
public class BtrDetailActivity extends MyActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * initViews treats only this value as the default entry, so any other startFrom value, such as
     * SRART_FROM_HISTORY, leaves isFromDefault false and never triggers system recommendation.
     */
    public static final int SRART_FROM_DEFAULT = 0;
    public static final int SRART_FROM_HISTORY = 1;//来自历史列表的推荐不加载系统推荐
    /**
     * Passed to every PatchProxy.proxy call in this class; the nested listener classes declare
     * their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    RecyclerView btrRecyclerview;
    MultipleBtlDetailListAdapter btrListAdapter;
    String btrId;
    /**
     * Holds the page of the last successful load in the current phase; it is written in onEnd only
     * on success, so hasMoreData and the next onLoadMoreRequested both work from the last page
     * that actually arrived.
     */
    int curPage = 1;
    /**
     * headerLayout is inflated once and reused by initHeaderView; onNewIntent clears it so the
     * next adapter gets a fresh header.
     */
    View headerLayout, noDataLayout;
    private GridLayoutManager layoutManager;
    private boolean isFromDefault; //是否需要从默认入口加载系统推荐,如果为true，才加载系统推荐
    /**
     * Set when the first adapter build installs the load-more listener, so a later page-1 response
     * does not install it again.
     */
    private boolean isMore; //经理推荐是否还有更多数据
    /**
     * Sent as the phase flag with every request; once doSystemRecommend sets it, all further
     * load-more calls fetch system pages.
     */
    private boolean isSysRecommend; //是否开始加载系统推荐
    View addAllCartView; //一键加车按钮
    private boolean executeSysRecommend; //是否已经执行过系统推荐，执行过后，不再执行
    private boolean beginSysRecommend; //是否已开始系统推荐
    /**
     * Data index of the divider row; system goods are numbered relative to it, so the item right
     * after the divider gets position 1.
     */
    private int systemRecommendGoodsStartIndex = -1; //系统推荐商品的开始位置

    /**
     * Manager goods and system goods are reported through separate helpers, each paused and
     * resumed with the activity.
     */
    private ExposureHelper managerRecommendExposureHelper;
    private ExposureHelper systemRecommendExposureHelper;

    /**
     * Last cart count string from CartNumListener, forced to "0" when the server sends it empty.
     */
    private String cartNum;

    /**
     * When PatchProxy reports the call as supported, the method returns without running its own
     * body; every method here starts with this check. Otherwise btrId and the start source go into
     * the intent, to be read back in onCreate and initViews.
     */
    public static void launchActivity(Context context, String btrId, int from) {
        if (PatchProxy.proxy(new Object[]{context, btrId, new Integer(from)}, null, changeQuickRedirect, true, 7433, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, BtrDetailActivity.class);
        intent.putExtra("btrId", btrId);
        intent.putExtra("startFrom", from);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initViews must run before the first request, because setAdapter binds to the
        // RecyclerView and GridLayoutManager created there.
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7434, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.btr_activity_goods_list);
            setShowShoppingCartView(true);
            setViewMove(false);
            btrId = getIntent().getStringExtra("btrId");
            initViews();
            managerRecommendExposureHelper = new ExposureHelper("ManagerRecommend_ProductList_Expo", "ShoppingCart_RecommendList", "推荐清单页");
            systemRecommendExposureHelper = new ExposureHelper("SystemRecommend_ProductList_Expo", "ShoppingCart_RecommendList", "推荐清单页");
            // isSysRecommend is still false here, so this always requests manager page 1.
            getBtrDetail(1, isSysRecommend);
            btrRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (!PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 7454, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        // Exposure is reported on every scroll event, whatever the entry point.
                        if (btrListAdapter != null)
                            dealRecommandExposureMd();
                        // Only the default entry moves the floating cart and add-all buttons;
                        // other entries stop after exposure reporting.
                        if (!isFromDefault)
                            return;
                        int finalCurrentFirstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        layoutManager.findLastVisibleItemPosition();
                        // Counts rows from the first visible one through the row after the manager
                        // section, e.g. end position 9 and first visible 3 give 9 + 1 - 3 + 1 = 8;
                        // switchCartView parks the buttons once this reaches 10.
                        int totalItemCount = btrListAdapter.getManuralRecommendEndPos() + 1 - finalCurrentFirstVisibleItem + 1;
                        if (btrListAdapter != null && btrListAdapter.getCartView() != null) {
                            // While the top of the list is still at or before the end of the
                            // manager section, the toolbar cart and floating buttons stay in use;
                            // after scrolling past it, the toolbar cart is removed.
                            if (finalCurrentFirstVisibleItem <= btrListAdapter.getManuralRecommendEndPos() + 1) {
                                showShoppingCartView();
                                addAllCartView.setVisibility(View.VISIBLE);
                                switchCartView(totalItemCount);
                            } else {
                                removeShoppingCartView();
                            }
                        }
                        super.onScrolled(recyclerView, dx, dy);
                    }
                }
            });
        }
    }

    /**
     * Makes the floating buttons track the adapter's in-list cart and add-all views, using their
     * on-screen coordinates.
     */
    private void switchCartView(int totalItemCount) {
        if (PatchProxy.proxy(new Object[]{new Integer(totalItemCount)}, this, changeQuickRedirect, false, 7435, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int[] viewLocation = new int[2];
        btrListAdapter.getCartView().getLocationOnScreen(viewLocation);
        int[] addLocation = new int[2];
        btrListAdapter.getAddAllView().getLocationOnScreen(addLocation);
        Log.d("ddd", viewLocation[0] + " " + viewLocation[1] + "-------" + addLocation[0] + " " + addLocation[1]);
        // The in-list cart counts as visible when its top lies at least 119dp (65 + 54) above the
        // screen bottom and its y coordinate is not 0.
        boolean isVisble = viewLocation[1] <= B2bApp.height - ScreenUtils.dip2px(65 + 54) && viewLocation[1] != 0;
        // When the in-list copy is off-screen, or 10 or more rows were counted, both floating
        // buttons return to their fixed corner positions.
        if (!isVisble || totalItemCount >= 10) {
            resetCartviewLocation();
            resetAddAllViewLocation();
            return;
        }
        // Within 64dp (48 + 16) of the top, the in-list copies are shown and the floating add-all
        // is hidden. Further down, the in-list copies are hidden and the floating buttons are
        // placed exactly on their coordinates to stand in for them.
        if (viewLocation[1] < ScreenUtils.dip2px(48 + 16)) {
            showShoppingCartViewInvisible();
            btrListAdapter.getCartView().setVisibility(View.VISIBLE);
            addAllCartView.setVisibility(View.INVISIBLE);
            btrListAdapter.getAddAllView().setVisibility(View.VISIBLE);
        } else {
            btrListAdapter.getCartView().setVisibility(View.INVISIBLE);
            btrListAdapter.getAddAllView().setVisibility(View.INVISIBLE);
            changeCartviewLocation(viewLocation[0], viewLocation[1]);
            changeAddAllViewLocation(addLocation[0], addLocation[1]);
        }
    }


    /**
     * Uses absolute X/Y, so callers pass screen coordinates or the fixed corner position.
     */
    private void changeAddAllViewLocation(int x, int y) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 7436, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        addAllCartView.setX(x);
        addAllCartView.setY(y);
    }

    private void resetAddAllViewLocation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7437, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resting spot is 67dp (48 + 19) left of the right edge and 120dp above the bottom,
        // measured against B2bApp's screen size.
        changeAddAllViewLocation(B2bApp.width - ScreenUtils.dip2px(48 + 19), B2bApp.height - ScreenUtils.dip2px(120));
    }

    @Override
    public void onResume() {
        // The cart count is re-fetched on every resume, so a count changed elsewhere shows when
        // returning to this page.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7438, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            TrackUtil.saveNewJDPV("ShoppingCart_RecommendList");

            HttpUtil.getCarNum(new AddCarNumberlistener(new BtrDetailActivity.CartNumListener()), this);

            managerRecommendExposureHelper.onResume();
            systemRecommendExposureHelper.onResume();
        }
    }

    @Override
    public void onPause() {
        // Exposure helpers are paused before super.onPause so reporting stops while the page is
        // still in the foreground state.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7439, new Class[0], Void.TYPE).isSupported) {
            managerRecommendExposureHelper.onPause();
            systemRecommendExposureHelper.onPause();
            super.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7440, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
        }
    }


    /**
     * Reloads the screen for a new btrId in the same activity instance.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 7441, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        btrId = intent.getStringExtra("btrId");
        // Clearing the phase flags puts the next load back into the manager phase and lets system
        // recommendation run again.
        isSysRecommend = beginSysRecommend = executeSysRecommend = isMore = false;
        // With the adapter null, setAdapter takes its first-build branch and creates a new adapter
        // and header for the new list.
        btrListAdapter = null;
        headerLayout = null;
        btrRecyclerview.setAdapter(null);
        getBtrDetail(1, isSysRecommend);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7442, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TextView title = findViewById(R.id.tv_title_model_text);
        title.setText("推荐清单");
        TextView changeAccountView = findViewById(R.id.change_account);
        // Only the default entry shows the history-list link and enables loading system
        // recommendations.
        int from = getIntent().getIntExtra("startFrom", SRART_FROM_DEFAULT);
        if (from == SRART_FROM_DEFAULT) {
            isFromDefault = true; //默认显示加载系统推荐
            changeAccountView.setVisibility(View.VISIBLE);
            changeAccountView.setText("历史清单");
            changeAccountView.setTextSize(13);
            changeAccountView.setOnClickListener(this);
        }
        addAllCartView = findViewById(R.id.btn_add_cart);
        addAllCartView.setOnClickListener(this);
        findViewById(R.id.ib_title_model_back).setOnClickListener(this);
        noDataLayout = findViewById(R.id.no_network);
        btrRecyclerview = findViewById(R.id.btr_detail_recyclerview);
        // Two columns, so items reported by the lookup below with span 1 sit two per row.
        layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Positions are adapter positions, header included; every view type other than 3 spans
            // both columns.
            @Override
            public int getSpanSize(int position) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7455, new Class[]{Integer.TYPE}, Integer.TYPE);
                //系统推荐商品一行两个，其余占满一行
                return proxy.isSupported ? (int) proxy.result :
                        btrListAdapter.getItemViewType(position) == 3 ? 1 : 2;
            }
        });

    }

    /**
     * 设置header的内容
     */
    private View initHeaderView(BtrDetailVo data) {
        // Fills the shared header with title, description, a "from whom, how many goods" line and
        // a tap-to-call action; it is also called again on a page-1 refresh to update the existing
        // header's text.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7443, new Class[]{BtrDetailVo.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        if (headerLayout == null) {
            headerLayout = LayoutInflater.from(this).inflate(R.layout.btr_layout_detail_header, null);
        }
        final TextView btrTitle = headerLayout.findViewById(R.id.tv_btr_title);
        final TextView btrDesc = headerLayout.findViewById(R.id.tv_btr_desc);
        final TextView btrPhone = headerLayout.findViewById(R.id.tv_btr_phone_text);
        headerLayout.findViewById(R.id.tv_btr_header_fill);
        btrTitle.setText(data.getTitle());
        // A title of 14 or more characters drops to 22sp, e.g. 14 characters give 22 and 13 give
        // 24.
        if (!TextUtils.isEmpty(data.getTitle()) && data.getTitle().length() >= 14)
            btrTitle.setTextSize(22);
        else
            btrTitle.setTextSize(24);
        // INVISIBLE rather than GONE keeps the description's space in the header layout.
        if (TextUtils.isEmpty(data.getDesc())) {
            btrDesc.setVisibility(View.INVISIBLE);
        } else {
            btrDesc.setText(data.getDesc());
        }
        btrPhone.setText(String.format("来自%s的推荐 - 共%d商品", data.getManageName(), data.getTotalNum()));
        btrPhone.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7456, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // Dialing happens only when the data carries a phone number; the data captured
                    // is from the call that set this listener.
                    if (!TextUtils.isEmpty(data.getPhone()))
                        DeviceUtils.toPhone(BtrDetailActivity.this, data.getPhone());
                }
            }
        });
        return headerLayout;
    }

    @Override
    public void onClick(View v) {
        // Handles back, opening the history list, and the add-all button, which adds every good of
        // btrId in one server call.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7444, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.ib_title_model_back:
                onBackPressed();
                break;
            case R.id.change_account:
                Intent intent = new Intent(this, BtrHistoryListActivity.class);
                startActivity(intent);
                TrackUtil.saveNewJDClick("RecommendList_HistoryList", "", "ShoppingCart_RecommendList", "推荐清单页", null);
                break;
            case R.id.btn_add_cart:
                // Built without ware info, so a success refreshes no row and plays no animation,
                // and a failure with a message shows a dialog instead of a toast.
                HttpUtil.btrAddAllCart(new AddCartListener(), this, btrId);
                TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("ManagerRecommend_AddAll", "一键加车", "ShoppingCart_RecommendList", "推荐清单页").setEventParam(new MaiDianJsonUtils().put("BtrId", btrId).create()).addMapParam("btr_id", btrId));
                break;
            default:
                break;
        }
    }

    /**
     * Merges one response into the list and then settles the load-more state for the request that
     * produced it.
     */
    private void setAdapter(BtrDetailVo data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7445, new Class[]{BtrDetailVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unsuccessful data is not added, but still reaches the load-more handling below.
        if (data != null && data.isSuccess()) {
            // 3: 系统推荐商品, 1: 经理推荐商品
            data.setMultipleItemList(data.getWareInfoList(), beginSysRecommend ? 3 : 1);
            // First build: the header is added only when the page has items, then the adapter is
            // bound. With more pages, load-more is enabled; otherwise the manager phase is already
            // over and system recommendation starts.
            if (btrListAdapter == null) {
                btrListAdapter = new MultipleBtlDetailListAdapter(data.getMultipleItemList());
                if (data.getMultipleItemList().size() > 0)
                    btrListAdapter.addHeaderView(initHeaderView(data));
                btrListAdapter.setOnItemChildClickListener(this);
                btrListAdapter.bindToRecyclerView(btrRecyclerview);
                btrRecyclerview.setLayoutManager(layoutManager);
                if (hasMoreData(data)) {
                    btrListAdapter.setOnLoadMoreListener(this, btrRecyclerview);
                    isMore = true;
                } else {
                    doSystemRecommend();
                }
                return;
            }
            // Covers a page 1 arriving while an adapter exists, such as the first system page
            // after a single manager page; load-more is installed then if it was not before.
            if (curPage == 1 && hasMoreData(data) && !isMore) {
                btrListAdapter.setOnLoadMoreListener(this, btrRecyclerview);
            }
            // Manager page 1 replaces the data and refreshes the header; every other page,
            // including system page 1, is appended after the rows already shown.
            if (curPage == 1 && !beginSysRecommend) {
                initHeaderView(data);
                btrListAdapter.setNewData(data.getMultipleItemList());
            } else
                btrListAdapter.addData(data.getMultipleItemList());
        }
        // After a load-more request: more pages mean complete. An exhausted manager phase on the
        // default entry starts system recommendation, which itself ends loading on its second
        // call. Otherwise the list ends with no more data.
        if (btrListAdapter != null && btrListAdapter.isLoading())
            if (hasMoreData(data)) {
                btrListAdapter.loadMoreComplete();
            } else if (isFromDefault) {
                doSystemRecommend();
            } else {
                btrListAdapter.loadMoreEnd(true);
            }

    }

    /**
     * 是否还有下一页数据
     */
    private boolean hasMoreData(BtrDetailVo data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7446, new Class[]{BtrDetailVo.class}, Boolean.TYPE);
        // Assumes 10 items per page, e.g. totalNum 25 gives true at curPage 2 (25 > 20) and false
        // at curPage 3 (25 > 30); null data gives false.
        return proxy.isSupported ? (boolean) proxy.result : data != null && data.getTotalNum() > curPage * 10;
    }

    /**
     * 开始加载系统推荐
     */
    private void doSystemRecommend() {
        // Switches from the manager phase to the system phase once; a second call means system
        // pages are used up too.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7447, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isFromDefault) {
            if (executeSysRecommend) {//状态记录是否已经执行过系统推荐
                // System pages are exhausted, so loading is ended for good.
                btrListAdapter.loadMoreEnd(true);
            } else {//第一次执行系统推荐
                // With no manager goods at all, the toolbar cart and the floating add-all button
                // are hidden.
                if (btrListAdapter.getData().size() == 0) {
                    showShoppingCartViewInvisible();
                    setShowShoppingCartView(false);
                    addAllCartView.setVisibility(View.INVISIBLE);
                }
                // Records the last manager index, -1 when empty, so later positions can be split
                // into the two sections.
                btrListAdapter.setManuralRecommendEndPosition(btrListAdapter.getData().size() - 1);
                // Type 2 is the divider row between the two sections.
                MultipleItem multipleItem = new MultipleItem(2);
                btrListAdapter.addData(multipleItem);
                // E.g. 12 manager goods give end position 11, and the divider lands at index 12,
                // which becomes systemRecommendGoodsStartIndex.
                systemRecommendGoodsStartIndex = btrListAdapter.getData().size() - 1;
                beginSysRecommend = true;
                isSysRecommend = true;
                if (beginSysRecommend && !executeSysRecommend) {
                    executeSysRecommend = true;
                    // Requests system page 1; setAdapter will tag its items as type 3 because
                    // beginSysRecommend is now set.
                    getBtrDetail(1, isSysRecommend);
                }
            }
        }
    }

    /**
     * The page and phase flag go to the server; page is copied to curPage only when a successful
     * response arrives.
     */
    public void getBtrDetail(int page, boolean isSysRecommend) {
        if (PatchProxy.proxy(new Object[]{new Integer(page), new Byte(isSysRecommend ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7448, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HttpUtil.getBtrDetail(new HttpGroup.OnCommonListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(final HttpGroup.HttpError httpError) {
                // HttpGroup calls back on its worker thread; the list needs the main thread.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    // Re-posts itself to the main thread and returns, so the body below always
                    // runs on the main thread.
                    post(() -> onError(httpError));
                    return;
                }
                if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 7458, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With no adapter yet, as when the first page fails, nothing is shown; otherwise
                // load-more is marked failed so the user can retry.
                if (btrListAdapter != null) {
                    btrListAdapter.loadMoreFail();
                    showHttpErrorToastOnNonMainThread();
                }
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }

            @Override
            public void onEnd(final HttpGroup.HttpResponse httpResponse) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    post(() -> onEnd(httpResponse));
                    return;
                }
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 7457, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                JSONObjectProxy jsonObject = httpResponse.getJSONObject();
                BtrDetailVo data = null;
                // Success needs a JSON body, a "data" field that parses into BtrDetailVo, and
                // isSuccess; anything else counts as a failure.
                if (jsonObject != null && (data = GsonUtil.GsonToBean(jsonObject.getStringOrNull("data"), BtrDetailVo.class)) != null && data.isSuccess()) {
                    curPage = page;
                    setAdapter(data);
                } else {
                    // A failure outside a load-more request, such as a first page, is silent here.
                    if (btrListAdapter != null && btrListAdapter.isLoading()) {
                        btrListAdapter.loadMoreFail();
                        showHttpErrorToastOnNonMainThread();
                    }
                }
            }
        }, this, btrId, page, isSysRecommend);
    }

    /**
     * Flies a small image from the tapped button's window location to the toolbar cart, but only
     * while that cart is shown.
     */
    public void startCartAni(final int[] start_location) {
        if (PatchProxy.proxy(new Object[]{start_location}, this, changeQuickRedirect, false, 7449, new Class[]{int[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (!getIsShowShoppingCartView()) return;
        // 创建执行动画的商品对象
        ImageView goods = (ImageView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.round_buy_layout, null);
        ParabolicAnimation.startAnim(this, goods, getCartView(), start_location);
    }

    @Override
    public void onLoadMoreRequested() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7450, new Class[0], Void.TYPE).isSupported) {
            // Requests the page after the last successful one in the current phase, so a failed
            // page is requested again on the next load-more.
            getBtrDetail(curPage + 1, isSysRecommend);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (PatchProxy.proxy(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, 7451, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        WareInfo wareInfo = (WareInfo) adapter.getItem(position);
        ArrayList<String> skuList = new ArrayList<>();
        skuList.add(wareInfo.getSkuId());
        switch (view.getId()) {
            // Manager goods button: its window location is kept for the fly-to-cart animation, and
            // the position reported is 1-based.
            case R.id.im_add_to_shoppingcart:
                int[] start_location = new int[2];
                //用来存储按钮在窗口中的X、Y坐标
                view.getLocationInWindow(start_location);
                HttpUtil.AddCart(new AddCartListener(wareInfo, position, start_location), BtrDetailActivity.this, skuList, wareInfo.getMultBuyNum().intValue());
                String posId = String.valueOf(position + 1);
                TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("ManagerRecommend_AddCart", "客户经理推荐商品加车", "ShoppingCart_RecommendList", "推荐清单页").setEventParam(new MaiDianJsonUtils().put("PosId", posId).put("SkuId", wareInfo.getSkuId()).create()).setSkuId(wareInfo.getSkuId()).addMapPosId(posId));
                break;
            // System goods button: no animation is played.
            case R.id.add_to_shopping_cart:
                HttpUtil.AddCart(new AddCartListener(wareInfo, position, null), BtrDetailActivity.this, skuList, wareInfo.getMultBuyNum().intValue());
                String posId_cart;
                if (btrListAdapter.getManuralRecommendEndPos() >= 0) {
                    // Position is counted from the end of the manager section, e.g. end position
                    // 11 and tapped position 13 give 13 - 11 - 1 = 1.
                    posId_cart = String.valueOf(position - btrListAdapter.getManuralRecommendEndPos() - 1);
                } else {
                    posId_cart = String.valueOf(position);
                }
                TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("SystemRecommend_AddCart", "系统推荐商品加车", "ShoppingCart_RecommendList", "推荐清单页").setEventParam(new MaiDianJsonUtils().put("PosId", posId_cart).put("SkuId", wareInfo.getSkuId()).create()).setSkuId(wareInfo.getSkuId()).addMapPosId(posId_cart));
                break;
        }
    }

    /**
     * Handles add-to-cart replies for both a single good and add-all; only the single-good
     * constructor supplies ware info, position and animation start.
     */
    public class AddCartListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        WareInfo newWareInfo = null;
        int position = -1;
        int[] viewLoction;

        public AddCartListener() {
        }

        public AddCartListener(WareInfo wareInfo, int position, int[] viewLoction) {
            this.newWareInfo = wareInfo;
            this.position = position;
            this.viewLoction = viewLoction;
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 7459, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            JSONObjectProxy jsonObjectProxy = httpResponse.getJSONObject();
            if (jsonObjectProxy == null) {
                return;
            }
            AddCart addCart = null;
            addCart = new AddCart(jsonObjectProxy);
            // A reply without data is ignored, without any toast.
            if (addCart.getData() == null) {
                return;
            }
            if (addCart.getData().getSuccess()) {
                ToastUtils.showToast(TextUtils.isEmpty(addCart.getData().getMessage()) ? "商品已放入购物车" : addCart.getData().getMessage());
                // The good is marked added only once; position + 1 skips the header row when
                // refreshing it.
                if (newWareInfo != null) {
                    if (!newWareInfo.isAdded()) {
                        newWareInfo.setAdded(true);
                        if (btrListAdapter != null && position >= 0) {
                            btrListAdapter.notifyItemChanged(position + 1);
                        }
                    }
                    if (viewLoction != null)
                        startCartAni(viewLoction);
                }
                // Every success refreshes the cart count, which updates both badges through
                // CartNumListener.
                HttpUtil.getCarNum(new AddCarNumberlistener(new CartNumListener()), BtrDetailActivity.this);

            } else if (newWareInfo != null || TextUtils.isEmpty(addCart.getData().getMessage())) {
                ToastUtils.showToast(TextUtils.isEmpty(addCart.getData().getMessage()) ? "商品无法放入购物车哦" : addCart.getData().getMessage());
            } else {
                showCartFailedDialog(addCart.getData().getMessage());
            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {

            if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 7460, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                return;
            }
            // Network errors always show the same toast, for single goods and add-all alike.
            ToastUtils.showToast("商品无法放入购物车哦");
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        }
    }

    /**
     * Writes the server's cart count to the toolbar badge and, when the adapter has an in-list
     * cart view, to its badge too; errors leave both badges unchanged.
     */
    public class CartNumListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 7461, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            JSONObjectProxy jsonObjectProxy = httpResponse.getJSONObject();
            if (jsonObjectProxy == null) {
                return;
            }
            CarNum carNum = null;
            carNum = new CarNum(jsonObjectProxy);
            if (carNum.getData() == null)
                return;
            Message message = new Message();
            message.what = 129;
            cartNum = carNum.getData().getCartNum();
            if (TextUtils.isEmpty(cartNum))
                cartNum = "0";
            setShoppingCartNum(Integer.parseInt(cartNum));
            if (btrListAdapter != null && btrListAdapter.getCartView() != null) {
                setShoppingCartNum((TextView)btrListAdapter.getCartView().findViewById(R.id.tv_goods_nums), Integer.parseInt(cartNum));
            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        }
    }

    /**
     * Shows the server's message in a one-button dialog.
     */
    private void showCartFailedDialog(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 7452, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        DialogUtil.showOneBtnDialog(this, message, null);
    }

    /**
     * 推荐商品曝光打点(经理推荐和系统推荐)
     */
    private void dealRecommandExposureMd() {
        // Collects the fully visible goods and reports them to the manager or system exposure
        // helper, numbered separately for each section.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7453, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (btrListAdapter == null || btrListAdapter.getData().size() <= 0)
            return;
        // Adapter positions are turned into data indices by subtracting the header count, and a
        // negative start is clamped to 0 below.
        int lastposion = layoutManager.findFirstCompletelyVisibleItemPosition() - btrListAdapter.getHeaderLayoutCount();
        int endPos = layoutManager.findLastCompletelyVisibleItemPosition() - btrListAdapter.getHeaderLayoutCount();
        List<BaseExposureData> managerDatas = new ArrayList<>();
        List<BaseExposureData> systemDatas = new ArrayList<>();
        lastposion = lastposion < 0 ? 0 : lastposion;
        // With no data row fully visible, both lists stay empty and both helpers finish their open
        // exposures.
        if (endPos >= 0) {
            for (int i = lastposion; i <= endPos && i < btrListAdapter.getData().size(); i++) {
                MultipleItem item = btrListAdapter.getItem(i);
                // Manager goods are numbered from 1 by data index; the divider (type 2) is skipped
                // by both branches.
                if (item.getItemType() == 1) {
                    managerDatas.add(new SkuExposureData(i + 1, item));
                } else if (item.getItemType() == 3) {
                    if (i < systemRecommendGoodsStartIndex) continue;
                    // System goods are numbered from the divider, e.g. divider 12 and index 13
                    // give 1, matching the add-to-cart position.
                    systemDatas.add(new SkuExposureData(i - systemRecommendGoodsStartIndex, item));
                }
            }
        }
        if (managerDatas.size() > 0) {
            // The range runs from the first number collected, assuming the numbers are
            // consecutive, e.g. indices 4 to 7 give numbers 5 to 8.
            managerRecommendExposureHelper.onExposure(managerDatas.get(0).posId, managerDatas.get(0).posId + managerDatas.size() - 1, managerDatas);
        } else {
            managerRecommendExposureHelper.finishAllExposure();
        }

        if (systemDatas.size() > 0) {
            // Same range rule for system goods; when none are visible, their open exposures are
            // finished.
            systemRecommendExposureHelper.onExposure(systemDatas.get(0).posId, systemDatas.get(0).posId + systemDatas.size() - 1, systemDatas);
        } else {
            systemRecommendExposureHelper.finishAllExposure();
        }
    }
}
