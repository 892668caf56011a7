/*
 * Shows a full-screen dialog that loads a paged list of goods for one promotion, lets the adapter
 * track which items are picked, and submits that selection. Launch arguments from newInstance are
 * parsed in initData into a request map that holds the promotion id, the tapped sku id and the
 * current page. Each page request answers through GoodsListListener, which parses the response
 * into beanSku and posts a SUCCESS, FAIL or ERROR code to the handler; the handler appends rows
 * and turns load-more on or off. The confirm button sends the adapter's selection, and
 * AddCartListener closes the dialog only when the server reports success.
 */
package com.jd.b2b.goodlist.promotiongoodslist.addpricebuy.selectgoods;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.jd.b2b.R;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.goodlist.promotiongoodslist.addpricebuy.selectgoods.bean.BeanHuanSkuInfo;
import com.jd.b2b.goodlist.promotiongoodslist.addpricebuy.selectgoods.bean.BeanSelectItem;
import com.jd.b2b.goodlist.promotiongoodslist.addpricebuy.selectgoods.bean.BeanSku;
import com.jd.b2b.modle.AddCart;
import com.jd.b2b.modle.WareInfo;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;
import com.weltetia.common.utils.dialog.FragmentProDialog;
import com.markmao.pulltorefresh.widget.XListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 换购商品列表
 */
@SuppressLint("ValidFragment")
public class F_APBSelectGoodsList extends DialogFragment implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * Message codes that GoodsListListener posts to the handler: SUCCESS is 1, FAIL is 2 and ERROR
     * is 3.
     */
    private static final int SUCCESS = 1;
    private static final int FAIL = SUCCESS + 1;
    private static final int ERROR = FAIL + 1;

    public static ChangeQuickRedirect changeQuickRedirect;

    private View rootView;
    private TextView text_yihuangou;
    private XListView list_goods;
    private Adapter_APBSelectGoodsList wareInfoListAdapter;
    private List<WareInfo> wareInfoList;
    private ArrayList<BeanHuanSkuInfo> huanSkuList;

    /**
     * Last parsed response; the handler reads it after onEnd posts a message, so each response
     * replaces the previous one.
     */
    private BeanSku beanSku;//二级页面数据的对象
    /**
     * Starts at 1 and is replaced by the server's maxChooseNum on every response, then passed to
     * the adapter as the selection limit.
     */
    private int maxChooseNum = 1;
    private String toFunc = "one.promotionHuanSku";
    private String toParams = "";
    private String promotionId = "";
    private String manAmount;
    /**
     * Current page number, kept as a string because it travels in the string request map;
     * onLoadMore and onError move it up and down.
     */
    private String page = "1";


    private boolean money_is_full = false;
    private Map<String, String> toParamsMap;

    private boolean loadMoreFlag = false;
    /**
     * Total page count from the latest response; onLoadMore compares page against it before asking
     * for more.
     */
    private int pageCount = 1;


    public static F_APBSelectGoodsList newInstance(String toParams, String firstSkuId, boolean money_is_full, String manAmount) {
        // The boolean is passed to PatchProxy boxed as a Byte of 1 or 0, while the signature array
        // still lists boolean.class.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{toParams, firstSkuId, new Byte(money_is_full ? (byte) 1 : (byte) 0), manAmount}, null, changeQuickRedirect, true, 4026, new Class[]{String.class, String.class, boolean.class, String.class}, F_APBSelectGoodsList.class);
        if (result.isSupported) {
            return (F_APBSelectGoodsList) result.result;
        }
        // All launch values travel in the arguments Bundle; initData reads the same four keys
        // back.
        F_APBSelectGoodsList f = new F_APBSelectGoodsList();
        Bundle bundle = new Bundle();
        bundle.putString("toParams", toParams);//二级页面参数
        bundle.putString("manAmount", manAmount);//换购满xxx
        bundle.putString("firstSkuId", firstSkuId);//一级页面点击的SkuId
        bundle.putBoolean("money_is_full", money_is_full);//满足换购优惠条件
        f.setArguments(bundle);
        return f;
    }

    @SuppressLint("SetTextI18n")
    private void showNoData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4027, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An empty first page, or a first page that fails to parse, hides the whole list rather
        // than showing an empty-list view.
        list_goods.setVisibility(View.GONE);
    }

    private void stopLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4028, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Ends both the refresh and the load-more indicators, so one call covers every response
        // type.
        list_goods.stopRefresh();
        list_goods.stopLoadMore();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4029, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog fills the screen; this runs again on every resume.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4030, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Window setup must run before the layout is inflated and the first request is sent.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setWindowAnimations(R.style.AnimBottom);
        // The backdrop is a translucent black drawable; onStart sets the system dim to 0 so the
        // two do not stack.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#b0000000")));
        rootView = inflater.inflate(R.layout.f_apbselectgoodslist, container);
        // Order matters: initData builds the lists and flags the adapter needs, initView finds
        // list_goods, initXlistView attaches the adapter, and only then does sendhttp request page
        // 1.
        initData();
        initView();
        initXlistView();
        sendhttp();
        return rootView;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4031, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0f;
        window.setAttributes(lp);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4032, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.huanSkuList = new ArrayList<BeanHuanSkuInfo>();
        this.wareInfoList = new ArrayList<WareInfo>();
        this.toParamsMap = new HashMap<String, String>();
        Bundle bundle = getArguments();
        this.money_is_full = bundle.getBoolean("money_is_full");
        String firstSkuId = bundle.getString("firstSkuId");
        this.manAmount = bundle.getString("manAmount");
        this.toParams = bundle.getString("toParams");
        // For example, a toParams of "id=12,page=1" yields a map with id=12 and page=1, after
        // which promotionId becomes "12" and is also stored under the key promotionId.
        this.toParamsMap = getToParamsMap(toParams);
        if (toParamsMap.containsKey("id")) {
            promotionId = toParamsMap.get("id");
            toParamsMap.put("promotionId", promotionId);
        }
        toParamsMap.put("firstSkuId", firstSkuId);//一级页面点击的SkuId
        // May be null when toParams has no page entry; sendhttp overwrites it with "1" before any
        // request is made.
        page = toParamsMap.get("page");
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4033, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        rootView.findViewById(R.id.image_close).setOnClickListener(this);
        rootView.findViewById(R.id.layout_top).setOnClickListener(this);
        rootView.findViewById(R.id.btn_ok).setOnClickListener(this);
        this.text_yihuangou = (TextView) rootView.findViewById(R.id.text_yihuangou);
        this.list_goods = (XListView) rootView.findViewById(R.id.list_goods);
    }

    private void initXlistView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4034, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only loading more at the bottom is used; pull-to-refresh is off and onRefresh does
        // nothing.
        this.list_goods.setPullRefreshEnable(false);
        this.list_goods.setPullLoadEnable(true);
        this.list_goods.setAutoLoadEnable(true);
        // The adapter receives the same list objects that the handler later appends to, so
        // notifyDataSetChanged is enough to show new rows.
        this.wareInfoListAdapter = new Adapter_APBSelectGoodsList(this, wareInfoList, huanSkuList, money_is_full,manAmount);
        this.list_goods.setAdapter(wareInfoListAdapter);
        this.list_goods.setXListViewListener(this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4035, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Advances the page first and then checks it, for example pageCount 3: page "2" becomes
        // "3" and is requested, while page "3" becomes "4" and only turns load-more off.
        page = ("" + (Integer.valueOf(page) + 1));
        if (Integer.valueOf(page) > pageCount) {
            this.list_goods.setPullLoadEnable(false);
        } else {
            toParamsMap.put("page", page);
            getGoodsData(toFunc, toParamsMap);
        }
    }

    private void sendhttp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4036, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Always starts from page 1, which is the only page where onEnd resets the selection count
        // and label.
        this.page = "1";
        toParamsMap.put("page", page);
        getGoodsData(toFunc, toParamsMap);
    }

    private void getGoodsData(String functionId, Map<String, String> toParams) {
        if (PatchProxy.proxy(new Object[]{functionId, toParams}, this, changeQuickRedirect, false, 4037, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The progress dialog opened here is closed in onEnd or onError of GoodsListListener.
        FragmentProDialog.showDilog(getFragmentManager());
        HttpUtil.getGoodsList(new GoodsListListener(), (MyActivity) getActivity(), functionId, toParams);
    }

    public class GoodsListListener implements HttpGroup.OnCommonListener {

        @Override
        public void onEnd(HttpGroup.HttpResponse response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4044, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            FragmentProDialog.dismissDialog();
            try {
                // Parsing runs inside try, so malformed JSON falls to the catch and becomes FAIL
                // on page 1 or ERROR on later pages.
                beanSku = new GsonBuilder().create().fromJson(response.getString(), BeanSku.class);

                if (beanSku != null && beanSku.data != null) {
                    loadMoreFlag = true;
                    pageCount = beanSku.data.pageCount;
                    maxChooseNum = beanSku.data.maxChooseNum;
                    wareInfoListAdapter.setMaxChooseNum(maxChooseNum);
                    wareInfoListAdapter.setHuanPromotionTip(beanSku.data.huanPromotionTip);
                    // The selection count and the "已换购" label are taken from the server only on
                    // the first page; later pages keep the adapter's running count.
                    if ("1".equals(page)) {
                        wareInfoListAdapter.setSelectNum(beanSku.data.getSelectLength());
                        updateSelectOrNot(beanSku.data.getSelectLength());
                    }
                    beanSku.data.initChecked();
                    // An empty list on page 1 means there is nothing to show (FAIL), while an
                    // empty later page is treated as SUCCESS so loading just stops.
                    if (beanSku.data.huanSkuList != null && beanSku.data.huanSkuList.size() > 0) {
                        handler.obtainMessage(SUCCESS).sendToTarget();
                    } else if ("1".equals(page)) {
                        handler.obtainMessage(FAIL).sendToTarget();
                    } else {
                        handler.obtainMessage(SUCCESS).sendToTarget();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                handler.obtainMessage("1".equals(page) ? FAIL : ERROR).sendToTarget();
            }
        }

        @Override
        public void onError(HttpGroup.HttpError error) {
            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4045, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                return;
            }
            FragmentProDialog.dismissDialog();
            // Steps the page back after a failed later page so the next load-more asks for the
            // same page again, for example "3" fails, becomes "2", and the next scroll requests
            // "3".
            if (page != null && !"1".equals(page)) {
                page = ("" + (Integer.valueOf(page) - 1));
            }
            handler.obtainMessage(ERROR).sendToTarget();
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }
    }

    /**
     * The network callbacks hand their results to this Handler, which runs on the looper of the
     * thread that built the fragment, so the list and adapter are changed there rather than inside
     * the callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4041, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    stopLoad();
                    // Both lists must be present; huanSkuList and wareInfoList are appended
                    // together so the adapter's two lists stay the same length per page.
                    if (beanSku != null && beanSku.data != null && beanSku.data.huanSkuList != null && beanSku.data.wareInfoList != null) {
                        huanSkuList.addAll(beanSku.data.huanSkuList);
                        wareInfoList.addAll(beanSku.data.wareInfoList);
                        wareInfoListAdapter.notifyDataSetChanged();
                        // When the page just loaded equals pageCount, load-more is turned off;
                        // when more pages remain it is turned back on, which also restores it
                        // after a turn-off.
                        if (beanSku.data.pageCount == beanSku.data.page) {
                            list_goods.setPullLoadEnable(false);
                        } else if (beanSku.data.pageCount > beanSku.data.page) {
                            list_goods.setPullLoadEnable(true);
                        }
                    }
                    break;
                case FAIL:
                    stopLoad();
                    // The FAIL message can arrive after the dialog is closed, so the view is only
                    // touched while the fragment is still added.
                    if (isAdded()) {
                        showNoData();
                    }
                    break;
                case ERROR:
                    stopLoad();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4038, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tapping the close icon or the top area outside the panel both dismiss without sending
        // anything.
        if (v.getId() == R.id.image_close || v.getId() == R.id.layout_top) {
            dismiss();
        } else if (v.getId() == R.id.btn_ok) {//确定
            ArrayList<BeanSelectItem> listSkus = wareInfoListAdapter.getListSkuSelect();
            // With nothing newly picked there is no request; the toast shows only if the adapter
            // still reports some item as picked, and the dialog closes either way.
            if (listSkus == null || listSkus.size() == 0) {
                if (wareInfoListAdapter.hasSelectSku()) {
                    ToastUtils.showToast("换购商品已加入购物车");
                }
                dismiss();
            } else {
                FragmentProDialog.showDilog(getFragmentManager());
                // Sends the picked items with the promotion id parsed in initData; the last
                // argument is a fixed 0.
                APBSelectUtils.getCartList(new AddCartListener(), (MyActivity) getActivity(), promotionId, listSkus, 0);
            }
        }
    }

    public class AddCartListener implements HttpGroup.OnCommonListener {

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 4042, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            FragmentProDialog.dismissDialog();
            JSONObjectProxy jsonObjectProxy = httpResponse.getJSONObject();
            if (jsonObjectProxy != null) {
                AddCart addCart = new AddCart(jsonObjectProxy);
                // Only a response whose data reports success closes the dialog; any other response
                // just removes the progress dialog and leaves the list open for another try.
                if (addCart.getData() != null && addCart.getData().getSuccess()) {
                    if (wareInfoListAdapter.hasSelectSku()) {
                        ToastUtils.showToast("换购商品已加入购物车");
                    }
                    dismiss();
                }
            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
            if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 4043, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                return;
            }
            FragmentProDialog.dismissDialog();
            // A network error keeps the dialog open so the user can confirm again.
            ToastUtils.showToast("修改换购商品失败");
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }
    }

    /**
     * 更新已换购展示样式
     */
    public void updateSelectOrNot(int selectNum) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectNum)}, this, changeQuickRedirect, false, 4039, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // For example, maxChooseNum 0 shows "已换购" alone; maxChooseNum 3 with money_is_full and
        // selectNum 2 shows "已换购 2/3"; without money_is_full it shows "已换购 0/0" whatever selectNum
        // is.
        if (maxChooseNum <= 0) {
            text_yihuangou.setText("已换购");
        } else if (money_is_full) {
            text_yihuangou.setText("已换购 " + selectNum + "/" + maxChooseNum);
        } else {
            text_yihuangou.setText("已换购 0/0");
        }
    }

    /**
     * 将toParams分解为Map
     */
    private Map<String, String> getToParamsMap(String params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 4040, new Class[]{String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, String> toParamsMap = new HashMap<String, String>();
        // An empty or null string gives an empty map, and initData then adds only firstSkuId.
        if (!TextUtils.isEmpty(params)) {
            // Pairs are split on commas and then on "=": keys are trimmed but values are not,
            // entries without "=" are dropped, and text after a second "=" is lost, so "a=b=c"
            // stores a=b.
            String[] kvGroups = params.split(",");
            for (int i = 0; i < kvGroups.length; i++) {
                String[] kv = kvGroups[i].split("=");
                if (kv != null && kv.length >= 2) {
                    // The key "pagesize" is renamed to "pageSize"; every other key is kept as
                    // written, so " page=3" is stored under page with value "3".
                    if ("pagesize".equals(kv[0].trim())) {
                        toParamsMap.put("pageSize", kv[1]);
                    } else {
                        toParamsMap.put(kv[0].trim(), kv[1]);
                    }
                }
            }
        }
        return toParamsMap;
    }
}
