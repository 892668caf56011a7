/*
 * Shows one tab of a paged shop list, where the index argument picks which of three AuthRequest
 * queries fills it. Loading starts only after onCreateView has run init and the tab is visible. It
 * is then triggered again by pull-to-refresh, by scrolling to the bottom and by the switch-shop
 * broadcast. Every path runs through loadMoreShopList, which sets page and firstLoad. DataListener
 * then hands the response to parseAddress, which fills consigneeList, the list the adapter shows.
 * parseAddress posts a message to the handler, which stops the list's loading indicators and
 * updates the view. On tab 0, a reload also stores or clears the current bpin in JdAuthConfig.
 */
package com.jd.b2b.me.auth.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.businessmodel.AddressInfo;
import com.jd.b2b.component.businessmodel.ShopAddressDataInfo;
import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.component.util.BroadCastUtils;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.me.auth.activity.ShopAddOrEditActivity;
import com.jd.b2b.me.auth.adapter.ShopListAdapter;
import com.jd.b2b.me.auth.request.AuthRequest;
import com.jd.b2b.modle.ConsigneeEntity;
import com.jd.newchannel.core.config.AppConfig;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;
import com.markmao.pulltorefresh.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShopInfoFragment extends Fragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private static final int PAGE_SIZE = 10;
    private static final int SUCCESS = 1;
    private static final int FAILURE = 2;
    private static final int NODATA = 3;
    private static final int AUTH_PROCESS = 1;
    private static final int AUTH_SUCCESS = 3;

    /**
     * Set by init and cleared in onDestroyView, so that visibility changes before the view exists,
     * or after it is destroyed, do not start a request.
     */
    protected boolean isInit = false;
    private int index;
    private boolean getvalue = true;
    private long addressId;
    private static final String ARG_INDEX = "index";
    private static final String ARG_GET_VALUE = "getvalue";
    private static final String ARG_ADDRID = "addressId";
    private XListView listView;
    private ShopListAdapter shopListAdapter;
    private List<AddressInfo> consigneeList = new ArrayList<AddressInfo>();
    private AlertDialog myDialog;
    private boolean isCanAdd = false;
    private RelativeLayout layout_consingee_nodata;
    /**
     * Next page to request: reset to 1 on a reload and advanced in parseAddress only when a full
     * page arrives.
     */
    private int page;
    private boolean firstLoad = true;//是否是第一次加载页
    private String addrSwitchTips;//改变地址后的文案

    /**
     * On the switch-shop action, reloads the list from page 1. It is registered in onCreateView
     * and unregistered in onDestroyView.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.jd.b2b.SWITCH_SHOP_ITEM".equalsIgnoreCase(action)) {
                loadMoreShopList(true, false);
            }
        }
    };

    /**
     * index 0, 1 and any other value select the three different request methods in
     * loadMoreShopList; getvalue and addressId are passed to the adapter.
     */
    public static ShopInfoFragment newInstance(int index, boolean getvalue, long addressId) {
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        args.putBoolean(ARG_GET_VALUE, getvalue);
        args.putLong(ARG_ADDRID, addressId);
        ShopInfoFragment fragment = new ShopInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_info, container, false);
        listView = (XListView) view.findViewById(R.id.shop_list);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);//设置可以加载更多
        listView.setAutoLoadEnable(true);//滑到底部自动加载
        layout_consingee_nodata = (RelativeLayout) view.findViewById(R.id.layout_consingee_nodata);
        init();
        isCanLoadData();
        BroadCastUtils.registerSwitchShopBroadcast(getActivity(),mReceiver);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    /**
     * Handles both call orders. If the hint arrives before the view exists, this returns early,
     * and the call at the end of onCreateView starts the load instead. Each visible trigger posts
     * a page-1 reload after 500 ms.
     */
    private void isCanLoadData() {
        if (!isInit) {
            return;
        }

        if (getUserVisibleHint()) {
            AppConfig.postDelayOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadMoreShopList(true, true);
                }
            },500);
        }
    }

    public void reFresh() {
       isCanLoadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BroadCastUtils.unRegisterSwitchShopBroadcast(getActivity(),mReceiver);
        isInit = false;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Must run before isCanLoadData, since it creates the adapter over consigneeList and only then
     * sets isInit.
     */
    private void init() {
        index = getArguments().getInt(ARG_INDEX, 0);
        getvalue = getArguments().getBoolean(ARG_GET_VALUE, true);
        addressId = getArguments().getLong(ARG_ADDRID, 0);
        shopListAdapter = new ShopListAdapter((MyActivity) getActivity(), consigneeList, addressId, getvalue);
        listView.setAdapter(shopListAdapter);
        isInit = true;
        page = 1;
    }

    /**
     * Opens the add/edit screen for the given entry, passing the same getvalue flag this tab was
     * created with.
     */
    private void toEdit(ConsigneeEntity entity) {
        Intent intent = new Intent(getContext(), ShopAddOrEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ConsigneeEntity", entity);
        bundle.putBoolean("getvalue", getvalue);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void stopLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * reload sets firstLoad and resets page, and parseAddress later uses firstLoad to decide
     * whether to clear the list. The load flag is passed through unchanged and is true only for
     * the visibility-triggered load.
     */
    private void loadMoreShopList(boolean reload, boolean load) {
        this.firstLoad = reload;
        if (reload){
            page = 1;
        }
        if (index == 0){
            AuthRequest.getDataMyshopAuthSuccess(new DataListener(),(MyActivity)getActivity(),page,PAGE_SIZE,load);
        }else if (index == 1){
            AuthRequest.getDataMyshopAuthProcess(new DataListener(),(MyActivity)getActivity(),page,PAGE_SIZE,load);
        }else {
            AuthRequest.getDataMyshopAuthRefuse(new DataListener(),(MyActivity)getActivity(),page,PAGE_SIZE,load);
        }
    }

    @Override
    public void onRefresh() {
        loadMoreShopList(true, false);
    }

    @Override
    public void onLoadMore() {
        loadMoreShopList(false, false);
    }
    /**
     * Parses only when the response carries a JSON object, and turns request errors into a FAILURE
     * message.
     */
    public class DataListener implements HttpGroup.OnCommonListener{

        @Override
        public void onEnd(HttpGroup.HttpResponse response) {
            JSONObjectProxy joProxy = response.getJSONObject();
            if (joProxy != null) {
                parseAddress(joProxy);
            }
        }

        @Override
        public void onError(HttpGroup.HttpError error) {
            handler.obtainMessage(FAILURE).sendToTarget();
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams paramSetData) {

        }
    }
    /**
     * A missing body or a code other than "0" gives FAILURE. A missing data or address list only
     * shows a toast and stops the indicators, so the current list stays as it is.
     */
    private void parseAddress(JSONObject jo) {
       ShopAddressDataInfo vo = GsonUtil.GsonToBean(jo.toString(), ShopAddressDataInfo.class);
        if (vo == null) {
            handler.obtainMessage(FAILURE).sendToTarget();
        } else if (vo.code.equals("0")) {
            int totalCount;
            if (vo.data == null || vo.data.addressList == null) {
                ToastUtils.showToast("服务器返回店铺数据为空！");
                stopLoad();
                return;
            }
            totalCount = vo.data.totalCount;
            // With PAGE_SIZE 10, a reload whose reported count is 10 moves page to 2 and keeps
            // load-more on; a count of 7 leaves page alone and turns load-more off.
            if (totalCount == PAGE_SIZE) {//满足pagesize就翻页,否则就显示到没数据
                page++;
                listView.setPullLoadEnable(true);
            } else {
                listView.setPullLoadEnable(false);
            }
            // Clearing happens only after the response is known to be valid, so a failed reload
            // keeps the old rows on screen.
            if (firstLoad){//如果是第一页，清空数据
                consigneeList.clear();
            }
            if (totalCount > 0) {
                if (index == 0 && firstLoad){
                    // Tab 0 stores the bpin of the first shop of a reload. The list is non-empty here
                    // because totalCount > 0.
                    JdAuthConfig.setCurBpin(vo.data.addressList.get(0).bpin);
                }
                consigneeList.addAll(vo.data.addressList);
                handler.obtainMessage(SUCCESS).sendToTarget();
            } else if (consigneeList.size() == 0) {//第一页就是无地址
                handler.obtainMessage(NODATA).sendToTarget();
                if (index == 0){
                    JdAuthConfig.clearBpin();
                }
            }
        } else {
            handler.obtainMessage(FAILURE).sendToTarget();
        }
    }

    /**
     * Created with the default constructor, so it runs on the Looper of the thread that builds the
     * fragment. All of its branches stop the refresh and load-more indicators.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    stopLoad();
                    shopListAdapter.notifyDataSetChanged();
                    layout_consingee_nodata.setVisibility(View.GONE);
                    // A reload scrolls back to the top; appended pages keep the current scroll
                    // position.
                    if (firstLoad) {
                        listView.smoothScrollToPosition(0);
                    }

                    break;
                // Failure hides the empty view but does not notify the adapter, so the existing
                // rows stay.
                case FAILURE:
                    stopLoad();
                    layout_consingee_nodata.setVisibility(View.GONE);
                    break;
                case NODATA:
                    stopLoad();
                    shopListAdapter.notifyDataSetChanged();
                    layout_consingee_nodata.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Uses the default text unless an entry is given and addrSwitchTips is non-empty.
     */
    private void showExitLoginDialog(final ConsigneeEntity entity) {
        String content = "更改收货地址后,不在该配送区的商品将自动去除。";
        if (entity != null && !TextUtils.isEmpty(addrSwitchTips)){
            content = addrSwitchTips;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        myDialog = builder.create();
        myDialog.show();
        // The custom layout is set after show(), once the dialog has built its window, and the
        // buttons are then looked up in that layout.
        Window window = myDialog.getWindow();
        window.setContentView(R.layout.dialog_cancel_order);
        TextView tv_dialog_tip_text = (TextView) window.findViewById(R.id.tv_dialog_tip_text);

        tv_dialog_tip_text.setText(content);
        TextView btn_dialog_del_yes = (TextView) window.findViewById(R.id.btn_dialog_del_yes);
        btn_dialog_del_yes.setText("更改");
        btn_dialog_del_yes.setTextColor(getResources().getColor(R.color.font_B_highlight_color_red));
        // Confirming broadcasts "consigneeinfochange" with the entry and isAddressChanged set to
        // true, then finishes the host activity.
        btn_dialog_del_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myDialog.cancel();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("ConsigneeEntity", entity);
                bundle.putBoolean("isAddressChanged", true);
                intent.putExtras(bundle);
                intent.setAction("consigneeinfochange");
                getContext().sendBroadcast(intent);
                getActivity().finish();
            }
        });
        TextView btn_dialog_del_cancel = (TextView) window.findViewById(R.id.btn_dialog_del_cancel);
        btn_dialog_del_cancel.setText("不更改");
        btn_dialog_del_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myDialog.cancel();
            }
        });
    }
}
