/*
 * Shows a paged, pull-to-refresh list of receiving records (IbMainInfoVo) for one goods source,
 * and lets the user open a record, print it or hand its waybill code back to the host activity.
 * refreshData resets paging and bumps a generation counter, and findIbMainList then sends the
 * query with the current search text and time filter. Its callback parses the response, stores the
 * page in ibMainInfoVoList and posts a message; the handler filters that page through processData
 * and either replaces or appends the adapter's data. Scrolling to the last row asks for the next
 * page, while a pull gesture, a TimeFilterEvent from EventBus, a local receive broadcast or a 601
 * result from the detail screen all restart at page one. The generation counter turns every late
 * callback from a superseded request into a no-op, and each method first asks PatchProxy whether a
 * Robust patch replaces it, returning early if so.
 */
package com.jd.psi.ui.history;

import android.app.Activity;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.libbluetooth.LibBluetoothPrintUtils;
import com.jd.b2b.libbluetooth.LibBluetoothSDK;
import com.jd.b2b.libbluetooth.bean.BluetoothSaleReceipt;
import com.jd.b2b.libbluetooth.interfaces.IBluetoothPrintCallBack;
import com.jd.psi.R;
import com.jd.psi.adapter.ShopkeeperOrderQueryRecylerViewAdapter;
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
import com.jd.psi.utils.ShopkeeperOrderDetailUtils;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PSIJdb2bPurchaseHistoryListFragment extends Fragment implements ShopkeeperOrderQueryRecylerViewAdapter.OnItemButtonClickListener, BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Consulted by the PatchProxy check at the top of each method; when a patch claims a method,
     * the call is dispatched to the patch and that method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private ShopkeeperOrderQueryRecylerViewAdapter mAdapter;
    protected LinearLayout noDataLl;
    protected TextView noDataTip;
    private TextView mReportDataTv;
    private LinearLayoutManager linearLayoutManager;
    /**
     * searchText is read from the fragment arguments on each refresh and sent as keyword, goods
     * name and goods number at once; mTimeType is sent as the time type until a TimeFilterEvent
     * replaces it.
     */
    private String searchText, mTimeType = "5";
    private String mStartTime, mEndTime;
    /**
     * Selects both the request source and the response shape: source 2 is parsed as a
     * ReceiveFinishVo with summary totals and advances the page locally, any other value is parsed
     * as a plain list.
     */
    private byte goodsSource = 2;
    /**
     * One-based page number of the last request; reset to 1 by refreshData and overwritten by the
     * server's pageIndex when the response carries one.
     */
    private int mPageIndex = 1;
    /**
     * Adapter position of the last clicked row, recorded by onItemClick and onReceivedGood.
     */
    private int position = -1;
    /**
     * Copied from the broadcast's isReceiveSubmit extra; the broadcast refresh runs whether it is
     * true or false.
     */
    private boolean isRefreshItem = false;
    /**
     * True while a next-page request is in flight; it blocks further scroll-triggered loads and
     * makes the handler append rather than replace.
     */
    boolean isLoading = false;
    /**
     * Incremented by every refreshData; each request captures the value it started with, and
     * responses or failures carrying an older value are ignored.
     */
    private int mRequestGeneration;
    /**
     * Last parsed page, written by the network callback and read later by the handler, so the
     * message itself carries only the generation, not the data.
     */
    private List<IbMainInfoVo> ibMainInfoVoList;
    private AnimationItem animationItem;
    private static final int HANDLER_MESSAGE_LOAD_DATA_SUCCESS = 1;
    /**
     * Created without an explicit Looper, so it runs on the looper of the thread that builds the
     * fragment; all view updates from the network callback are routed through it.
     */
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 9249, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 9249, new Class[]{Message.class}, Void.TYPE);
                return;
            }
            switch (msg.what) {
                case HANDLER_MESSAGE_LOAD_DATA_SUCCESS:
                    // arg1 holds the generation captured when the request started; if a refresh
                    // happened since, the stale page is dropped here without touching the views.
                    if (msg.arg1 != mRequestGeneration) {
                        break;
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (ibMainInfoVoList != null) {
                        // A first-page load (isLoading false) replaces the adapter contents and
                        // replays the fall-down layout animation; a scroll load appends instead.
                        if (!isLoading) {
                            // Emptiness is judged on the raw list before processData, so a page
                            // whose records are all filtered out still hides the no-data tip and
                            // sets an empty list.
                            if (ibMainInfoVoList.size() > 0) {
                                setNoDataTip(View.GONE);
                                mAdapter.setData(processData(ibMainInfoVoList));
                                AnimationUtil.runLayoutAnimation(mRecyclerView, animationItem);
                            } else {
                                handleNoResult();
                            }
                        } else {
                            // Appending clears isLoading only after the rows are added, so the
                            // scroll listener cannot fire another page request in between.
                            mAdapter.addData(processData(ibMainInfoVoList));
                            isLoading = false;
                        }
                    } else {
                        // With no list, only the loading flag is released so a later scroll can
                        // retry.
                        isLoading = false;
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Stores the goods source under "zgbtype"; regainArguments reads it back before every request,
     * so it decides the query and parsing path for the fragment's whole life.
     */
    public static Fragment createFragment(byte goodsSource) {
        if (PatchProxy.isSupport(new Object[]{goodsSource}, null, changeQuickRedirect, true, 9227, new Class[]{byte.class}, Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{goodsSource}, null, changeQuickRedirect, true, 9227, new Class[]{byte.class}, Fragment.class);
        }
        PSIJdb2bPurchaseHistoryListFragment fragment = new PSIJdb2bPurchaseHistoryListFragment();
        Bundle bundle = new Bundle();
        bundle.putByte("zgbtype", goodsSource);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * On page 1 an empty result shows the empty-state text; on later pages it only hides the tip,
     * leaving the rows already loaded in place.
     */
    private void handleNoResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9228, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9228, new Class[0], Void.TYPE);
            return;
        }
        if (mPageIndex == 1) {
            noDataTip.setText("暂无收货信息");
            setNoDataTip(View.VISIBLE);
        } else {
            setNoDataTip(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 9229, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 9229, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        View view = inflater.inflate(R.layout.fragment_psi_jdb2b_purchase_history_list, container, false);
        // initViews must run first because setListener and loadDate use the swipe layout, recycler
        // view and adapter it creates.
        initViews(view);
        setListener();
        loadDate();
        return view;
    }

    private void loadDate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9230, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9230, new Class[0], Void.TYPE);
            return;
        }
        // The receiver is registered before the first request so a receive broadcast arriving
        // during the initial load still triggers a refresh.
        registerLoginBroadcast();
        regainArguments();
        refreshData(true);
    }

    public void setNoDataTip(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 9231, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 9231, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Guarded because the view may not have been found or created yet.
        if (noDataLl != null) {
            noDataLl.setVisibility(visibility);
        }
    }

    public void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 9232, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 9232, new Class[]{View.class}, Void.TYPE);
            return;
        }
        noDataLl = (LinearLayout) view.findViewById(R.id.psi_no_data_ll);
        noDataTip = (TextView) view.findViewById(R.id.psi_no_data_tv);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_activity_shopkeeper_order_query);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.activity_shopkeeper_order_query_recv);
        mReportDataTv = (TextView) view.findViewById(R.id.report_data_tv);
        // The layout manager is kept in a field because the scroll listener asks it for the last
        // visible position to decide when to page.
        linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ShopkeeperOrderQueryRecylerViewAdapter(getContext(), this);
        mAdapter.setOnItemButtonClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.price_text_color));
        // Reused by the handler each time a first page is shown, to run the fall-down layout
        // animation.
        animationItem = new AnimationItem("Fall down", R.anim.layout_animation_fall_down);

    }
    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9233, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9233, new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // isRegistered guards against a second registration, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9234, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9234, new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        // Unregistered on stop, so time-filter changes made while the fragment is stopped are not
        // applied until the next refresh.
        EventBus.getDefault().unregister(this);
    }
    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name; a filter
     * change discards paging and reloads page 1 with the new range.
     */
    public void onEventMainThread(TimeFilterEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 9235, new Class[]{TimeFilterEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 9235, new Class[]{TimeFilterEvent.class}, Void.TYPE);
            return;
        }
        if (event == null) {
            return;
        }
        // The time type is sent as a string, so the event's value is converted once here and kept
        // until the next event.
        mTimeType = String.valueOf(event.getTimeType());
        mStartTime = event.getStartDate();
        mEndTime = event.getEndDate();
        refreshData(true);

    }


    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9236, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9236, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Pairs with registerLoginBroadcast from loadDate, removing the local receiver.
        unRegisterLoginBroadcast();
    }

    /**
     * Restarts the list from page 1. showLoadingMask is passed through to PSIService so a pull
     * gesture can rely on the swipe spinner instead of a loading mask.
     */
    public void refreshData(boolean showLoadingMask) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showLoadingMask ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9237, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showLoadingMask ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9237, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (mReportDataTv != null) {
            // The summary line is hidden until the new response supplies fresh totals through
            // updateReportData.
            mReportDataTv.setVisibility(View.GONE);
        }
        regainArguments();
        isLoading = false;
        // Bumping the generation first makes any request still in flight, including a pending
        // next-page load, ignore its own result; isLoading is cleared for the same reason.
        mRequestGeneration++;
        mPageIndex = 1;
        // Clearing before the request means the list stays empty while page 1 loads, and stays
        // empty if it fails.
        mAdapter.clear();
        // searchText fills all three filter slots; findIbMainList maps them to keyword, goods name
        // and goods number.
        findIbMainList(searchText, searchText, searchText, mPageIndex, showLoadingMask);
    }

    /**
     * Re-read on every refresh, so changes to the argument bundle take effect at the next request;
     * a missing "searchText" leaves searchText null.
     */
    public void regainArguments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9238, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9238, new Class[0], Void.TYPE);
            return;
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            searchText = bundle.getString("searchText");
            if (bundle.containsKey("zgbtype")) {
                // Only overwrites goodsSource when the key exists; otherwise the field keeps its
                // current value, initially 2.
                goodsSource = bundle.getByte("zgbtype", (byte) 2);
            }
        }
    }

    public void setListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9239, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9239, new Class[0], Void.TYPE);
            return;
        }
        // Starts with no spinner; findIbMainList's callbacks turn it off again after each response
        // or failure.
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRefresh() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9252, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9252, new Class[0], Void.TYPE);
                } else {
                    // Passing false skips the loading mask because the swipe spinner already shows
                    // progress.
                    refreshData(false);
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 9253, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 9253, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                if (mAdapter == null) {
                    return;
                }
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // While a pull-to-refresh is running no next page is requested; the adapter is
                // only notified of a removal at the position one past its last item.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mAdapter.notifyItemRemoved(mAdapter.getItemCount());
                } else {
                    // Loads more only when scrolling has stopped, the last row is visible and no
                    // load is pending; with 20 rows and last visible index 19, 19 + 1 equals 20,
                    // so the next page is fetched.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItemPosition + 1) == mAdapter.getItemCount() && !isLoading) {
                        isLoading = true;
                        // Only source 2 advances the page here; for other sources the next request
                        // reuses mPageIndex as last set by the server's pageIndex field.
                        if (goodsSource == 2) {
                            mPageIndex++;
                        }
                        // Unlike refreshData, the generation is not bumped, so this response is
                        // accepted and appended by the handler.
                        findIbMainList(searchText, searchText, searchText, mPageIndex, true);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 9254, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 9254, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    @Override
    public void onShowLogistics(View view, int position) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 9240, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 9240, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Opens the logistics detail screen with no record data on the intent; the clicked
        // position is not used.
        Intent intent = new Intent(getContext(), PSIShopkeeperOrderLogisticsDetailActivity.class);
        startActivity(intent);
    }

    /**
     * Print callback for LibBluetoothSDK bound to a single record; the SDK asks it for a host
     * activity and later hands it a connected socket to write the receipt to.
     */
    class PrintBluetooth implements IBluetoothPrintCallBack {
        public static ChangeQuickRedirect changeQuickRedirect;
        private IbMainInfoVo ibMainInfoVo;

        public PrintBluetooth(IbMainInfoVo ibMainInfoVo) {
            this.ibMainInfoVo = ibMainInfoVo;
        }

        @Override
        public Activity getActivity() {
            // Returns the outer fragment's host activity, which is null once the fragment is
            // detached.
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9259, new Class[0], Activity.class) ? (Activity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9259, new Class[0], Activity.class) : PSIJdb2bPurchaseHistoryListFragment.this.getActivity();
        }

        @Override
        public void printBlueText(BluetoothSocket socket) {
            if (PatchProxy.isSupport(new Object[]{socket}, this, changeQuickRedirect, false, 9260, new Class[]{BluetoothSocket.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{socket}, this, changeQuickRedirect, false, 9260, new Class[]{BluetoothSocket.class}, Void.TYPE);
                return;
            }
            // Converts the record into the library's receipt bean before writing, so printing
            // needs no further data from the list.
            BluetoothSaleReceipt bluetoothSaleReceipt = ShopkeeperOrderDetailUtils.changeIbMainInfoVoToBlueDetail(ibMainInfoVo);
            try {
                LibBluetoothPrintUtils.printShopkeeperOrder(socket, bluetoothSaleReceipt);
            } catch (Exception e) {
                // Print failures are only written to the stack trace; the user sees no message
                // from this method.
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onReceivedGood(View view, int position) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 9241, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 9241, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Recorded before branching so the clicked row is known whichever path is taken.
        this.position = position;
        IbMainInfoVo ibMainInfoVo = mAdapter.getData().get(position);
        if (ibMainInfoVo.hasReveiveALL) {
            // 已全部收货：通过蓝牙打印收货单
            LibBluetoothSDK.exectPrint(new PrintBluetooth(ibMainInfoVo));
        } else {
            // The host activity's own launching intent is reused as the result intent, with the
            // waybill code added, before the activity finishes with RESULT_OK.
            Intent intent = getActivity().getIntent();
            intent.putExtra("waybillCode", mAdapter.getData().get(position).getWaybillCode());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 9242, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 9242, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code onItemClick uses for the detail screen; only a 601 result from
        // it triggers a reload of page 1.
        if (requestCode == 101 && resultCode == 601) {
            refreshData(true);
        }
    }

    // 当收货单完成接收时，刷新该页面
    private void registerLoginBroadcast() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9243, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9243, new Class[0], Void.TYPE);
            return;
        }
        // LocalBroadcastManager only delivers broadcasts sent within the same app process, so only
        // in-app senders of this action reach mReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jd.b2b.psi.PSI_RECEIVED_JDB2B_GOODS");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, filter);
    }

    /**
     * Kept as a field so the same instance can be passed to unregisterReceiver in onDestroy.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 9250, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, 9250, new Class[]{Context.class, Intent.class}, Void.TYPE);
                return;
            }
            if (intent == null) {
                return;
            }
            // The extra is read before the action check, so any intent reaching this receiver
            // updates isRefreshItem.
            isRefreshItem = intent.getBooleanExtra("isReceiveSubmit", false);
            if ("com.jd.b2b.psi.PSI_RECEIVED_JDB2B_GOODS".equals(intent.getAction())) {
                // The reload is delayed by 200 ms through the handler rather than run inside
                // onReceive.
                handler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9251, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9251, new Class[0], Void.TYPE);
                        } else {
                            refreshData(true);
                        }
                    }
                }, 200);

            }

        }
    };


    private void unRegisterLoginBroadcast() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9244, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9244, new Class[0], Void.TYPE);
        } else {
            // Removes the receiver registered in loadDate, using the same context lookup.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 9245, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 9245, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Recorded so the row is known when the detail screen returns through onActivityResult.
        this.position = position;
        Intent intent = new Intent(getContext(), PSIShopkeeperOrderDetailActivity.class);
        intent.putExtra("goodsSource", goodsSource);
        // Records without an ibNo fall back to their waybill code under the same "ibNo" key, so
        // the detail screen always receives one identifier.
        if (mAdapter.getData().get(position).getIbNo() != null) {
            intent.putExtra("ibNo", mAdapter.getData().get(position).getIbNo());
        } else {
            intent.putExtra("ibNo", mAdapter.getData().get(position).getWaybillCode());
        }
        // The whole record is passed as Serializable, so IbMainInfoVo must implement Serializable
        // or this cast throws.
        intent.putExtra("ibMainInfoVo", (Serializable) mAdapter.getData().get(position));
        // Request code 101 is what onActivityResult checks to decide whether to reload.
        startActivityForResult(intent, 101);
    }


    /**
     * Builds an IbMainParam and posts it as JSON through PSIService; despite the parameter names,
     * startDate is sent as goods name and endDate as goods number, while the date range comes from
     * mStartTime and mEndTime.
     */
    private void findIbMainList(String ibNo, String startDate, String endDate, final int pageIndex, boolean showLoadingMask) {
        if (PatchProxy.isSupport(new Object[]{ibNo, startDate, endDate, new Integer(pageIndex), new Byte(showLoadingMask ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9246, new Class[]{String.class, String.class, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ibNo, startDate, endDate, new Integer(pageIndex), new Byte(showLoadingMask ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9246, new Class[]{String.class, String.class, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        IbMainParam param = new IbMainParam();
        param.setSiteNo(CommonBase.getSiteNo());
        param.setSources(goodsSource);
        param.setGoodsName(startDate);
        param.setGoodsNo(endDate);
        param.setPageIndex(pageIndex);
        param.setKeyWord(ibNo);
        param.setTimeType(mTimeType);
        param.setStartDate(mStartTime);
        param.setEndDate(mEndTime);
        // Snapshot of the generation at send time; every callback below compares against it so
        // results of a superseded request change nothing.
        final int requestGeneration = mRequestGeneration;
        PSIService.findIbMainList(new HttpGroup.OnCommonListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                if (PatchProxy.isSupport(new Object[]{httpResponse}, this, changeQuickRedirect, false, 9255, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{httpResponse}, this, changeQuickRedirect, false, 9255, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE);
                    return;
                }
                // A stale response returns before touching the keyboard, the page index or the
                // shared list.
                if (requestGeneration != mRequestGeneration) {
                    return;
                }
                try {
                    // Hides the soft keyboard once results arrive; getContext or getActivity
                    // returning null after detachment throws here and is handled by the catch
                    // below.
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                    }
                    JSONObjectProxy res = httpResponse.getJSONObject().getJSONObjectOrNull("data");
                    // The server's page number wins over the local counter when present, which is
                    // how sources other than 2 advance their paging.
                    if (res.getIntOrNull("pageIndex") != null) {
                        mPageIndex = res.optInt("pageIndex");
                    }
                    // Source 2 returns a wrapper with totals and the list, and the totals are
                    // posted to the handler so the summary line is updated on its thread.
                    if (goodsSource == 2) {
                        ReceiveFinishVo resp = (ReceiveFinishVo) HttpHelper.parseDataWithDefaultKey(httpResponse, new TypeToken<ReceiveFinishVo>() {
                        }.getType());
                        if (resp != null) {
                            handler.post(() -> updateReportData(resp.getOrderNum(), resp.getSkuNum(), resp.getReceiveTotalMoney()));
                            ibMainInfoVoList = resp.getIbMainInfoVos();
                        } else {
                            ibMainInfoVoList = null;
                        }
                    } else {
                        // Other sources return the list directly, so no summary is shown for them.
                        ibMainInfoVoList = (List) HttpHelper.parseDataWithDefaultKey(httpResponse, new TypeToken<List<IbMainInfoVo>>() {
                        }.getType());
                    }
                    // Only a non-null list reaches the handler's success path; a null result stops
                    // the spinner and falls back to the page-dependent empty handling.
                    if (ibMainInfoVoList != null) {
                        handler.obtainMessage(HANDLER_MESSAGE_LOAD_DATA_SUCCESS, requestGeneration, 0).sendToTarget();
                    } else {
                        handler.post(() -> {
                            mSwipeRefreshLayout.setRefreshing(false);
                            handleNoResult();
                        });
                    }
                } catch (Exception e) {
                    // Parse and view errors are treated like network errors: the load state is
                    // rolled back and the request_error toast is shown.
                    handler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9257, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9257, new Class[0], Void.TYPE);
                                return;
                            }
                            onLoadFailed(requestGeneration);
                            ToastUtils.showToast(R.string.request_error);
                        }
                    });
                }
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                if (PatchProxy.isSupport(new Object[]{httpError}, this, changeQuickRedirect, false, 9256, new Class[]{HttpGroup.HttpError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{httpError}, this, changeQuickRedirect, false, 9256, new Class[]{HttpGroup.HttpError.class}, Void.TYPE);
                    return;
                }
                // Network errors show a toast, stop the refresh spinner and release isLoading so
                // the same page can be requested again.
                handler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9258, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9258, new Class[0], Void.TYPE);
                            return;
                        }
                        onLoadFailed(requestGeneration);
                        ToastUtils.showToast(R.string.request_error);
                    }
                });
            }
        }, (IMyActivity) getActivity(), GsonUtil.GsonString(param), showLoadingMask);
    }

    /**
     * Ignores failures from superseded requests, then stops the spinner; only an in-flight
     * next-page load is undone.
     */
    private void onLoadFailed(int requestGeneration) {
        if (requestGeneration != mRequestGeneration) {
            return;
        }
        mSwipeRefreshLayout.setRefreshing(false);
        if (isLoading) {
            isLoading = false;
            // Undoes the increment made in the scroll listener for source 2, so paging on page 2
            // that fails back at 3 returns to 2 and the next scroll asks for 3 again.
            if (goodsSource == 2) {
                mPageIndex--;
            }
        }
    }

    private void updateReportData(Integer ibCount, Integer skuCount, BigDecimal receiveMoney) {
        if (PatchProxy.isSupport(new Object[]{ibCount, skuCount, receiveMoney}, this, changeQuickRedirect, false, 9247, new Class[]{Integer.class, Integer.class, BigDecimal.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ibCount, skuCount, receiveMoney}, this, changeQuickRedirect, false, 9247, new Class[]{Integer.class, Integer.class, BigDecimal.class}, Void.TYPE);
            return;
        }
        // Any missing total hides the summary line instead of showing partial numbers.
        if (ibCount == null || skuCount == null || receiveMoney == null) {
            mReportDataTv.setVisibility(View.GONE);
        } else {
            mReportDataTv.setVisibility(View.VISIBLE);
            // Fills the psi_report_data template with the record count, SKU count and money
            // formatted by GoodsUtil.formatPrice.
            mReportDataTv.setText(this.getString(R.string.psi_report_data, ibCount, skuCount, GoodsUtil.formatPrice(receiveMoney)));
        }
    }

    /**
     * Returns a new list holding only records whose detail list is non-null, non-empty and free of
     * null entries; the input list is not changed.
     */
    private List<IbMainInfoVo> processData(List<IbMainInfoVo> data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 9248, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 9248, new Class[]{List.class}, List.class);
        }
        List<IbMainInfoVo> list = new ArrayList<>();
        IbMainInfoVo vo;
        int sum;
        for (int i = 0; i < data.size(); i++) {
            vo = data.get(i);
            if (vo.getIbDetailVoList() != null && vo.getIbDetailVoList().size() > 0) {
                sum = 0;
                // sum counts details up to the first null and stops there, so it equals the size
                // only when every entry is present; for [a, null, b] sum is 1, not 3, and the
                // record is dropped.
                for (int j = 0; j < data.get(i).getIbDetailVoList().size(); j++) {
                    if (data.get(i).getIbDetailVoList().get(j) != null) {
                        sum++;
                    } else {
                        break;
                    }
                }
                if (sum == data.get(i).getIbDetailVoList().size()) {
                    list.add(vo);
                }
            }
        }
        return list;
    }
}
