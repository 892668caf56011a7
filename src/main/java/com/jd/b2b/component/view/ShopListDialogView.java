/*
 * Shows a centred dialog listing stores, lets the user tick one row, and hands the ticked entry to
 * a caller-supplied listener when confirm is pressed. showListChoice builds the fragment through
 * newInstanceWithList, which stores the cancel flag, list and title in the arguments bundle, and
 * then attaches it with showDialog. onCreateView reads those values back, wires the XListView,
 * adapter and buttons, and calls initTopTip, which sets the header and button state from the
 * AddressDataInfo. Pull-to-refresh and load-more call CommonAPI.getShopData with a page counter,
 * and DataListListener merges each response into shopInfoList, which the adapter displays. A
 * static field tracks the instance being shown so that a second call while it is visible does
 * nothing; dismiss and onDestroy clear that field.
 */
package com.jd.b2b.component.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.component.businessmodel.AddressDataInfo;
import com.jd.b2b.component.businessmodel.AddressInfo;
import com.jd.b2b.component.businessmodel.ShopAddressDataInfo;
import com.jd.b2b.component.common.CommonBaseAdapter;
import com.jd.b2b.component.common.ViewHolder;
import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.component.eventobject.EventEveryDayKill;
import com.jd.b2b.component.service.CommonAPI;
import com.jd.b2b.component.util.DeviceUtils;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.component.util.ShopListUtil;
import com.jd.b2b.component.util.SkipToMyshopBiz;
import com.jd.b2b.component.util.UnEnableShopManager;
import com.jd.b2b.framework.R;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.ToastUtils;
import com.markmao.pulltorefresh.widget.XListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示组织列表、展示门店列表
 */
public class ShopListDialogView extends DialogFragment implements XListView.IXListViewListener {

    /**
     * When this is set and PatchProxy reports a call as supported, each method in this class
     * returns early, or returns the proxied result, instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These are the layouts for the dialog body and for each row, used by onCreateView and the
     * adapter.
     */
    private static int listLayoutResId = R.layout.dialog_list_layout;
    private static int listItemLayoutResId = R.layout.dialog_list_item;
    private CommonBaseAdapter adapter;
    /**
     * These are the rows shown by the adapter; each entry's isSelectionStore flag is the selection
     * state. onCreateView replaces this list with the one from the arguments. A first-page
     * response clears it, and later pages append to it.
     */
    private List<AddressInfo> shopInfoList = new ArrayList<>();

    /**
     * The header is inflated every time in onCreateView but added to the list only when
     * data.topTip is non-empty; initTopTip reads views from it in every case.
     */
    private View viewHeader;

    /**
     * Receives the entry whose isSelectionStore is true when confirm is pressed; it is called at
     * most once per dialog because confirm clears listListener right after calling it.
     */
    public interface OnDialogListClickListener {
        void onListClick(AddressInfo orgInfo);
    }

    /**
     * Called only after the close icon dismisses the dialog; confirm and back-key cancellation do
     * not call it.
     */
    public interface OnCloseListener {
        void onClose();
    }

    private OnDialogListClickListener listListener;
    private OnCloseListener closeListener;
    private View rootView;

    private XListView listview;
    private TextView confirm;

    /**
     * This is the instance currently shown, shared by all callers. showListChoice reads it to
     * avoid stacking a second dialog, and dismiss and onDestroy set it back to null.
     */
    private static ShopListDialogView dialog;

    private boolean canCancel;
    /**
     * This is the next page number to request. onCreateView sets it to 2, onRefresh resets it to
     * 1, and DataListListener increments it after a full page of 10 rows.
     */
    private int page;

    /**
     * These are the argument keys written by newInstanceWithList and read back in onCreateView.
     */
    private static final String TITLE = "title";
    private static final String LIST = "list";
    private static final String CAN_CANCEL = "can_cancel";

    /**
     * Holds extra options from the caller: topTip decides whether the header is shown and the
     * close icon hidden, and isConfirmEnable sets the starting state of confirm. It is assigned
     * directly on the field rather than through the arguments bundle, so it is null if the system
     * recreates the fragment.
     */
    private AddressDataInfo data;

    /**
     * 门店管理弹框
     *
     * @param canCancel       是否可以取消 Android自由返回键
     * @param list            组织列表
     * @param title           界面title
     * @param listListener    列表点击
     * @param closeListener   关闭
     * @param fragmentManager fm
     */
    public static void showListChoice(boolean canCancel, ArrayList<AddressInfo> list,
                                      String title,
                                      OnDialogListClickListener listListener,
                                      OnCloseListener closeListener,
                                      FragmentManager fragmentManager, AddressDataInfo data) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy call; if the call is handled
        // there, nothing below runs.
        if (PatchProxy.proxy(new Object[]{new Byte(canCancel ? (byte) 1 : (byte) 0), list, title, listListener, closeListener,
                fragmentManager, data}, null, changeQuickRedirect, true,
                2599, new Class[]{boolean.class, ArrayList.class, String.class,
                        OnDialogListClickListener.class, OnCloseListener.class,
                        FragmentManager.class, AddressDataInfo.class}, void.class).isSupported) {
            return;
        }
        // A null or empty list shows a toast and opens no dialog, so neither listener is ever
        // called in that case.
        if (list == null || list.isEmpty()) {
            ToastUtils.showToast("获取店铺列表失败！");
            return;
        }
        // A new dialog is built only when there is no tracked instance, its Dialog has not been
        // created, or it is not showing; otherwise the whole call, including its listeners and
        // data, is ignored.
        if (null == dialog || null == dialog.getDialog()
                || !dialog.getDialog().isShowing()) {
            dialog = newInstanceWithList(canCancel, list, title);
            // data is set on the field before the fragment is added, so onCreateView, which runs
            // later, can read it.
            dialog.data = data;
            dialog.setOnDialogListClickListener(listListener);
            dialog.setOnCloseListener(closeListener);
            showDialog(fragmentManager, dialog);
        }
    }

    /**
     * 店铺列表建立
     */
    private static ShopListDialogView newInstanceWithList(boolean canCancel, ArrayList<AddressInfo> list, String title) {
        ShopListDialogView pvView;
        // If PatchProxy returns a result, that object is used in place of a new instance.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(canCancel ? (byte) 1 : (byte) 0), list, title}, null,
                changeQuickRedirect, true,
                2600, new Class[]{boolean.class, ArrayList.class, String.class},
                ShopListDialogView.class);
        if (proxyResult.isSupported) {
            return (ShopListDialogView) proxyResult.result;
        } else {
            // The values go into the arguments bundle so onCreateView can read them and they
            // survive recreation; putParcelableArrayList requires AddressInfo to be Parcelable.
            pvView = new ShopListDialogView();
            Bundle bundle = new Bundle();
            bundle.putBoolean(CAN_CANCEL, canCancel);
            bundle.putParcelableArrayList(LIST, list);
            bundle.putString(TITLE, title);
            pvView.setArguments(bundle);
            return pvView;
        }
    }

    /**
     * 展示列表
     *
     * @param manager fragment
     * @param dialog  列表
     */
    private static void showDialog(FragmentManager manager, ShopListDialogView dialog) {
        if (PatchProxy.proxy(new Object[]{manager, dialog}, null, changeQuickRedirect, true,
                2601,
                new Class[]{FragmentManager.class, ShopListDialogView.class}, void.class).isSupported)
            return;

        // The dialog is added with no container or tag because a DialogFragment shows its own
        // window. commitAllowingStateLoss lets this succeed even after the host has saved its
        // state, but the transaction may then be lost on restore.
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(dialog, null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * This is the fixed dialog size in dp, converted to pixels in onActivityCreated.
     */
    private static final int DIALOG_WIDTH_DP = 315;
    private static final int DIALOG_HEIGHT_DP = 380;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                2602,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Removes the title bar and applies the dialog style; setStyle has to run before the
        // dialog is created, which is why it is called here.
        setStyle(STYLE_NO_TITLE, R.style.dialog_Fragment_style);
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2603,
                new Class[]{}, void.class).isSupported) {
            return;
        }
        super.dismiss();
        // Clears the shared instance so the next showListChoice call builds a fresh dialog.
        dialog = null;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2604, new Class[]{},
                void.class).isSupported) {
            return;
        }
        super.onDestroy();
        // Also cleared here because dismissAllowingStateLoss and system teardown do not go through
        // dismiss().
        dialog = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                2605,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // By this point the dialog window exists. It is centred with a 0.3 dim and sized 315×380
        // dp, which is 945×1140 px at a density of 3.
        WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.dimAmount = (float) 0.3;
        // fit the screen
        wlp.width = DeviceUtils.Dp2Px(getActivity(), DIALOG_WIDTH_DP);
        wlp.height = DeviceUtils.Dp2Px(getActivity(), DIALOG_HEIGHT_DP);
        getDialog().getWindow().setAttributes(wlp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 2606,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // This is reset to 2 on every view creation, so a load-more before any refresh asks for
        // page 2.
        page = 2;
        rootView = inflater.inflate(listLayoutResId, container, false);
        ImageView close = (ImageView) rootView.findViewById(R.id.list_dialog_close);
        listview = (XListView) rootView.findViewById(R.id.dialog_choice_list);
        // The header is inflated with a null parent because it becomes a list header rather than a
        // child of container.
        viewHeader = inflater.inflate(R.layout.dialog_shop_list_header, null);
        if (data != null) {
            if (!TextUtils.isEmpty(data.topTip)) {
                listview.addHeaderView(viewHeader);
            }
        }
        // This fragment receives onRefresh and onLoadMore; pull-refresh, pull-load and auto-load
        // are all turned on.
        listview.setXListViewListener(this);
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(true);
        listview.setAutoLoadEnable(true);
        close.setOnClickListener(new View.OnClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2613,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // The dialog is dismissed before closeListener is notified; listListener is not
                // called on this path.
                dismissAllowingStateLoss();
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
        final TextView title = (TextView) rootView.findViewById(R.id.list_dialog_title);
        confirm = (TextView) rootView.findViewById(R.id.list_dialog_confirm);
        // An empty or missing title hides the title view instead of leaving a blank line.
        final String titleStr = getArguments().getString(TITLE);
        title.setText(titleStr);
        if (TextUtils.isEmpty(titleStr)) {
            title.setVisibility(View.GONE);
        }
        // Whether the back key and outside taps cancel the dialog follows the flag passed to
        // showListChoice.
        setCancelable(getArguments().getBoolean(CAN_CANCEL));
        // The adapter is built on this same list object, so the clear and addAll calls in
        // DataListListener change what is displayed once notifyDataSetChanged runs.
        shopInfoList = getArguments().getParcelableArrayList(LIST);
        adapter = new CommonBaseAdapter<AddressInfo>(getContext(), shopInfoList, listItemLayoutResId) {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void convert(com.jd.b2b.component.common.ViewHolder holder,
                                final AddressInfo item, int position) {
                if (PatchProxy.proxy(new Object[]{holder, item, position}, this, changeQuickRedirect, false, 2614,
                        new Class[]{com.jd.b2b.component.common.ViewHolder.class, AddressInfo.class, int.class}, void.class).isSupported) {
                    return;
                }
                // The badge shows only when ShopListUtil accepts the business type and a name is
                // present; otherwise it is hidden so the row does not keep a badge from an earlier
                // item.
                if (ShopListUtil.isShowShopFlag(item.storeBusinessType) && !TextUtils.isEmpty(item.storeBussinessName)) {
                    // 商家售卖情况
                    holder.setText(R.id.shop_flag, item.storeBussinessName);
                    holder.setVisible(R.id.shop_flag, true);
                } else {
                    holder.setVisible(R.id.shop_flag, false);
                }
                holder.setText(R.id.list_item_title, item.storeName)
                        .setText(R.id.list_item_addr, item.fullAddress)
                        .setCheckBoxStatus(R.id.list_item_checkbox, item.isSelectionStore);
                holder.setOnClickListener(R.id.list_item, new View.OnClickListener() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2615,
                                new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        // Enforces a single selection: every flag is cleared before the tapped
                        // item is set, so tapping row 3 after row 1 leaves only row 3 true.
                        // confirm is then enabled even if data.isConfirmEnable was false.
                        for (int i = 0; i < shopInfoList.size(); i++) {
                            shopInfoList.get(i).isSelectionStore = false;
                        }
                        item.isSelectionStore = true;
                        adapter.notifyDataSetChanged();
                        confirm.setClickable(true);
                        confirm.setBackgroundResource(R.drawable.shop_list_dialog_confirm_btn_bg);
                    }
                });
            }
        };
        listview.setAdapter(adapter);
        confirm.setOnClickListener(new View.OnClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2616,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }

                // The shared request flag is reset on every confirm tap, before the code checks
                // whether a row is selected.
                UnEnableShopManager.getInstance().setRequest(false);
                if (listListener != null) {
                    // isEmptyChecked returns true when nothing is selected, so this branch runs
                    // when a row is ticked; with no listener, the tap does nothing more.
                    if (!isEmptyChecked(shopInfoList)) {
                        /*shopInfoList 中能被确定的一定是当前用户选中的单元*/
                        for (AddressInfo orgInfo : shopInfoList) {
                            if (orgInfo.isSelectionStore) {
                                listListener.onListClick(orgInfo);
                                // Cleared so that a second confirm tap before the dismissal
                                // finishes cannot deliver the selection again.
                                listListener = null;
                                break;
                            }
                        }

                        // 选择门店完毕，发布通知
                        EventBus.getDefault().post(new EventEveryDayKill());
                        dismissAllowingStateLoss();
                    } else {
                        ToastUtils.showToast("请先选择一家店铺，再点击确定");
                    }
                }
            }
        });
        // This runs after confirm is assigned, because initTopTip changes its clickable state and
        // background.
        initTopTip();
        return rootView;
    }


    /**
     * 根据顶部提示设置头部、关闭按钮与确认按钮的状态
     */
    private void initTopTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2607,
                new Class[0], void.class).isSupported) {
            return;
        }
        // Views are read from both the root and the header; the header views exist even when the
        // header was not added to the list.
        ImageView close = (ImageView) rootView.findViewById(R.id.list_dialog_close);
        View layoutDes = viewHeader.findViewById(R.id.layout_des);
        TextView shopFlag = (TextView) viewHeader.findViewById(R.id.shop_flag);
        // With no data, only the description block is hidden; the close icon and confirm keep
        // their inflated state.
        if (data == null) {
            layoutDes.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(data.topTip)) {
                layoutDes.setVisibility(View.VISIBLE);
                close.setVisibility(View.GONE);
                shopFlag.setText(data.topTip);
            } else {
                layoutDes.setVisibility(View.GONE);
                close.setVisibility(View.VISIBLE);
            }
            // isConfirmEnable sets the starting state: clickable with the normal background, or
            // unclickable and gray until a row tap turns it on.
            if (data.isConfirmEnable) {
                confirm.setClickable(true);
                confirm.setBackgroundResource(R.drawable.shop_list_dialog_confirm_btn_bg);
            } else {
                confirm.setClickable(false);
                confirm.setBackgroundResource(R.drawable.shop_list_dialog_confirm_btn_bg_gray);
            }
        }
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2608, new Class[]{},
                void.class).isSupported) {
            return;
        }
        // A refresh starts again from page 1, so the next response clears shopInfoList before
        // adding rows. Load-more is turned back on in case a short page had turned it off.
        page = 1;
        listview.setPullLoadEnable(true);
        loadMoreDataList(true);
    }

    @Override
    public void onLoadMore() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2609, new Class[]{},
                void.class).isSupported) {
            return;
        }
        // Requests the current page without changing it; page advances only when a full response
        // arrives.
        loadMoreDataList(false);
    }

    private void loadMoreDataList(boolean isNewPage) {
        if (PatchProxy.proxy(new Object[]{isNewPage ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false,
                2610, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Requests page number page with 10 rows for the user from JdAuthConfig.getCurBpin().
        // isNewPage is passed through, and the result arrives in a new DataListListener.
        CommonAPI.getShopData(new DataListListener(), (IMyActivity) getActivity(), JdAuthConfig.getCurBpin(), page, 10, isNewPage);
    }


    /**
     * Ends both the refresh and the load-more indicators; every response path calls this,
     * including errors.
     */
    public void stopLoad() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2611, new Class[]{},
                void.class).isSupported) {
            return;
        }
        listview.stopRefresh();
        listview.stopLoadMore();
    }

    private void setOnDialogListClickListener(OnDialogListClickListener listListener) {
        this.listListener = listListener;
    }

    private void setOnCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * 判断是否存在选中对象
     */
    public boolean isEmptyChecked(List<AddressInfo> list) {
        // Returns true when no entry has isSelectionStore set and false as soon as one does; an
        // empty list gives true.
        boolean result;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 2612, new Class[]{List.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        /*遍历list 找出其中被勾选的对象*/
        boolean checked = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelectionStore) {
                checked = true;
                break;
            }
        }
        /*false 说明被选中的对象不存在*/
        result = checked ? false : true;
        return result;
    }

    /**
     * get data listener
     */
    private class DataListListener implements HttpGroup.OnCommonListener {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onEnd(HttpGroup.HttpResponse response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2617,
                    new Class[]{HttpGroup.HttpResponse.class}, void.class).isSupported) {
                return;
            }
            // The shared request flag is reset first, whatever the response code is.
            UnEnableShopManager.getInstance().setRequest(false);

            // The raw response body is parsed into ShopAddressDataInfo before its code is checked.
            ShopAddressDataInfo info = GsonUtil.GsonToBean(response.getString(), ShopAddressDataInfo.class);
            // Only codes "0" and "98" are handled; any other code leaves the list as it is and
            // only ends the pull state.
            if (info.code.equals("0")) {
                // A missing data or addressList shows a toast and stops the indicators, leaving
                // the displayed rows unchanged.
                if (info.data == null || info.data.addressList == null) {
                    ToastUtils.showToast("服务器返回店铺数据为空！");
                    stopLoad();
                } else {
                    int size = info.data.addressList.size();
                    // Page 1 means a refresh, so the old rows are dropped before the new ones are
                    // added.
                    if (page == 1) {
                        shopInfoList.clear();
                    }
                    // The number of rows returned is compared with the page size of 10. With
                    // 10 rows, page goes from 2 to 3 and load-more stays on. With 7,
                    // load-more is turned off and page stays unchanged.
                    if (size == 10) {
                        page++;
                    } else {
                        listview.setPullLoadEnable(false);
                    }
                    // An empty page after earlier pages only stops loading. The dialog closes
                    // itself only when no rows are left at all, as when a refresh returns 0 rows.
                    if (size > 0) {
                        shopInfoList.addAll(info.data.addressList);
                        stopLoad();
                        adapter.notifyDataSetChanged();
                    } else {
                        stopLoad();
                        if (shopInfoList.size() == 0) {
                            ToastUtils.showToast("店铺数据为空！");
                            dismissAllowingStateLoss();
                        }
                    }
                }
            } else if (info.code.equals("98")) {
                stopLoad();
                // Code 98 passes the host activity and false to SkipToMyshopBiz.isSkipBybPin.
                SkipToMyshopBiz.isSkipBybPin(getActivity(), false);
            } else {
                stopLoad();
            }
        }

        /**
         * No setup is done before the request is sent.
         */
        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
            if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 2618,
                    new Class[]{HttpGroup.HttpError.class}, void.class).isSupported) {
                return;
            }
            // On failure the request flag is reset and the pull state ends.
            UnEnableShopManager.getInstance().setRequest(false);
            stopLoad();
        }
    }

}
