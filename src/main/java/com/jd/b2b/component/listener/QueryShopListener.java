/*
 * Handles a shop-address list reply and routes the user by the number of shops returned and the
 * queryType given at construction. On code "0" it rebuilds the shared JdAuthConfig.addressInfoList
 * and stores the first address as location, then: with no shops it clears the bpin and, for types
 * 0 and 3, finishes the activity; with one shop it may select it, then runs a login check (type 0)
 * or shows a shop dialog (type 3); with more it shows a selection dialog for types 0, 1 and 3.
 * Code "98" skips via SkipToMyshopBiz. onEnd and onError both clear the UnEnableShopManager
 * request flag.
 */
package com.jd.b2b.component.listener;

import android.text.TextUtils;

import com.jd.b2b.component.businessmodel.AddressInfo;
import com.jd.b2b.component.businessmodel.LoginParamsInfo;
import com.jd.b2b.component.businessmodel.ShopAddressDataInfo;
import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.component.eventobject.EventEveryDayKill;
import com.jd.b2b.component.eventobject.EventForceUpgradeAwardsData;
import com.jd.b2b.component.eventobject.EventToMain;
import com.jd.b2b.component.request.UserAccountRequest;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.component.util.SkipToMyshopBiz;
import com.jd.b2b.component.util.UnEnableShopManager;
import com.jd.b2b.component.util.eventbus.RxBusV2;
import com.jd.b2b.component.view.ShopListDialog;
import com.jd.newchannel.core.config.AppConfig;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;

public class QueryShopListener implements HttpGroup.OnCommonListener {
    /**
     * 0, 1 and 3 are the only values with type-specific handling; any other value gets only the
     * shared-state updates.
     */
    private int queryType;
    private IMyActivity activity;
    private LoginParamsInfo loginParamsInfo;

    public QueryShopListener(int queryType, IMyActivity activity,LoginParamsInfo loginParamsInfo) {
        this.queryType = queryType;
        this.activity = activity;
        this.loginParamsInfo = loginParamsInfo;
    }


    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }


    @Override
    public void onEnd(HttpGroup.HttpResponse httpResponse) {
        // Cleared first, so the early returns below still leave the flag reset.
        UnEnableShopManager.getInstance().setRequest(false);
        ShopAddressDataInfo shopAddressDataInfo = GsonUtil.GsonToBean(httpResponse.getString(), ShopAddressDataInfo.class);
        // A null bean or code returns without any feedback.
        if (shopAddressDataInfo == null || shopAddressDataInfo.code == null) {
            return;
        }
        // Any code other than "0" or "98" is ignored.
        if (shopAddressDataInfo.code.equals("0")) {
            if (shopAddressDataInfo.data == null || shopAddressDataInfo.data.addressList == null) {
                ToastUtils.showToast("服务器返回店铺数据为空！");
                return;
            }
            EventBus.getDefault().post(new EventEveryDayKill());
            // Shops are enabled only when topTip is empty; for example topTip "x" disables them,
            // though the empty-list path below re-enables them for types 0 and 3.
            JdAuthConfig.setShopEnable(TextUtils.isEmpty(shopAddressDataInfo.data.topTip));
            int count = shopAddressDataInfo.data.totalCount;
            // Cleared before refilling, so a zero count leaves the shared list empty.
            JdAuthConfig.addressInfoList.clear();

            // The branches use the server's totalCount, not the size of addressList.
            if (count > 0) {
                JdAuthConfig.addressInfoList.addAll(shopAddressDataInfo.data.addressList);
                JdAuthConfig.setLocation(shopAddressDataInfo.data.addressList.get(0));
            }

            if (count <= 0) {
                if (queryType == 0) {
                    JdAuthConfig.clearBpin();
                    JdAuthConfig.setShopEnable(true);
                    SkipToMyshopBiz.isSkipBybPin(AppConfig.getCurActivity(),false);
                    activity.finish();
                }
                if (queryType == 3) {
                    JdAuthConfig.clearBpin();
                    JdAuthConfig.setShopEnable(true);
                    SkipToMyshopBiz.isSkipBybPin(AppConfig.getCurActivity(),false);

                    activity.finish();
                }
            } else if (count == 1) {
                AddressInfo addressInfo = shopAddressDataInfo.data.addressList.get(0);
                // The single shop becomes current only when the server marks it as selected.
                if (addressInfo.isSelectionStore) {
                    JdAuthConfig.setCurBpin(addressInfo.bpin);
                }
                if (queryType == 0) {
                    //弹框之前检查下登录逻辑。
                    UserAccountRequest.checkFirstLogin(activity, new CheckLoginListenr(activity, loginParamsInfo));
                }

                if (queryType == 3) {
                    // After 500 ms the dialog shows on whichever activity is current then, cast to
                    // IMyActivity.
                    AppConfig.postDelayOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ShopListDialog.showShopListDialogByButton((IMyActivity) AppConfig.getCurActivity(), JdAuthConfig.addressInfoList,shopAddressDataInfo.data);
                        }
                    }, 500L);

                }
            } else {
                //强制通知刷新优惠信息
                if (activity.getClass().getSimpleName().equals("LoginActivity")) {
                    // Sent only when the caller's simple class name is LoginActivity.
                    EventBus.getDefault().post(new EventForceUpgradeAwardsData(false));
                    RxBusV2.getInstance().post(new EventToMain());
                }
                // As with one shop, the first address becomes current only if it is marked
                // selected.
                AddressInfo info = shopAddressDataInfo.data.addressList.get(0);
                if (info.isSelectionStore) {
                    JdAuthConfig.setCurBpin(info.bpin);
                }
                if (queryType == 0) {
                    AppConfig.postDelayOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ShopListDialog.showShopListDialogWhenLogin((IMyActivity) AppConfig.getCurActivity(), JdAuthConfig.addressInfoList,loginParamsInfo,shopAddressDataInfo.data);
                        }
                    }, 500L);
                } else if (queryType == 1 || queryType == 3) {
                    AppConfig.postDelayOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ShopListDialog.showShopListDialogByButton((IMyActivity) AppConfig.getCurActivity(), JdAuthConfig.addressInfoList,shopAddressDataInfo.data);
                        }
                    }, 500L);
                }
            }
        } else {
            // For "98" the bpin skip always runs, but only type 0 also finishes the activity.
            if (shopAddressDataInfo.code.equals("98")) {
                SkipToMyshopBiz.isSkipBybPin(AppConfig.getCurActivity(),false);
                if (queryType == 0) {
                    activity.finish();
                }
            }
        }


    }

    @Override
    public void onError(HttpGroup.HttpError httpError) {
        // A network error only clears the flag: no toast, no finish.
        UnEnableShopManager.getInstance().setRequest(false);
    }


}
