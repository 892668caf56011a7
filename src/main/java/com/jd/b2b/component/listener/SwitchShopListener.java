/*
 * Completes a shop switch when the server replies with code 0: it makes the given bpin current,
 * notifies listeners, marks data for refresh, clears the stored pin, siteNo and permission data,
 * optionally re-runs the login check through CheckLoginListenr, and stores the given address as
 * location. A non-zero code does nothing; a network error only posts
 * EventForceUpgradeAwardsData(true), the same event success ends with.
 */
package com.jd.b2b.component.listener;

import com.jd.b2b.component.businessmodel.AddressInfo;
import com.jd.b2b.component.businessmodel.LoginParamsInfo;
import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.component.eventobject.EentRefreshShoppingcart;
import com.jd.b2b.component.eventobject.EventForceUpgradeAwardsData;
import com.jd.b2b.component.request.UserAccountRequest;
import com.jd.b2b.component.util.BroadCastUtils;
import com.jd.b2b.component.util.PermissionHelper;
import com.jd.b2b.component.util.RefreshUtil;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.PreferenceUtil;

import de.greenrobot.event.EventBus;

public class SwitchShopListener implements HttpGroup.OnCommonListener {
    private IMyActivity activity;
    /**
     * When true, a successful switch also runs the first-login check with loginParamsInfo.
     */
    private boolean needCheck;
    private String bpin;
    private LoginParamsInfo loginParamsInfo;
    private AddressInfo addressInfo;

    public SwitchShopListener(IMyActivity activity,String bpin, boolean needCheck, LoginParamsInfo loginParamsInfo, AddressInfo addressInfo) {
        this.activity = activity;
        this.needCheck = needCheck;
        this.bpin = bpin;
        this.loginParamsInfo = loginParamsInfo;
        this.addressInfo = addressInfo;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
    }

    @Override
    public void onEnd(HttpGroup.HttpResponse httpResponse) {
        // Any non-zero code leaves the current bpin and stored data untouched.
        if (httpResponse.getCode() == 0) {
            // Stored first, so the broadcast and refresh calls below run after the new bpin is
            // set.
            JdAuthConfig.setCurBpin(bpin);
            BroadCastUtils.sendSwitchShop();
            RefreshUtil.switchAddressSetRefresh();
            EentRefreshShoppingcart.RefreshShoppingcart();
            //切换店铺成功后，清理登录账号
            PreferenceUtil.saveString("pin","");
            PreferenceUtil.saveString("siteNo", "");
            //清空权限更新;
            PermissionHelper.getInstance().clearPermissionData();

            // The login check starts before the location is updated, and both come after the
            // stored pin is cleared.
            if (needCheck){
                UserAccountRequest.checkFirstLogin(activity, new CheckLoginListenr(activity, loginParamsInfo));
            }
            JdAuthConfig.setLocation(addressInfo);
            EventBus.getDefault().post(new EventForceUpgradeAwardsData(true));


        }
    }
    @Override
    public void onError(HttpGroup.HttpError httpError) {
        // A failed switch still forces the awards data refresh.
        EventBus.getDefault().post(new EventForceUpgradeAwardsData(true));
    }
}
