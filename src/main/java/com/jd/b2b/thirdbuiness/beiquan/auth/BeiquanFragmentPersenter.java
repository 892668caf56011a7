/*
 * Sends the two store-authorization requests to the "one.authStore" function and routes their
 * replies to a BeiquanFragmentView. loadBarcode asks for the store's authorization info with
 * operate "3". authStore sends operate "1" through authStoreGoto, but only once responseAuth holds
 * a parsed reply. Both requests copy the same five EntityBarInfo fields as JSON params and queue
 * on the activity's async pool. Each request gets its own listener, and both listeners write the
 * shared responseAuth field.
 */
package com.jd.b2b.thirdbuiness.beiquan.auth;

import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.thirdbuiness.beiquan.auth.response.ResponseAuthStroe;
import com.jd.b2b.thirdbuiness.beiquan.entity.EntityBarInfo;
import com.lorvidor.utils.LogUtils;
import com.weltetia.common.utils.HttpGroup;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BeiquanFragmentPersenter {

    private BeiquanFragmentView viewInterface;
    /**
     * Holds the last parsed reply from either request; it is null until one arrives, and authStore
     * checks it as a gate.
     */
    public ResponseAuthStroe responseAuth;
    public String TAG = "BeiquanFragmentPersenter";

    public BeiquanFragmentPersenter(BeiquanFragmentView viewInterface) {
        this.viewInterface = viewInterface;
    }

    public void loadBarcode(MyActivity myActivity, EntityBarInfo barInfo) {
        // Without scan data no request is sent, so responseAuth stays null and later taps are
        // ignored.
        if (barInfo == null) {
            viewInterface.onLoadAuthInfoError("获取数据失败");
            return;
        }
        HttpGroup.HttpSetting hs = new HttpGroup.HttpSetting();
        hs.setFunctionId("one.authStore");
        hs.setListener(new storeAuthInfoCommonListener());
        hs.setEffect(1);
        hs.setForeverCache(false);
        hs.setNetError(true);
        Map map = new HashMap<>();
        map.put("operate", "3");
        map.put("storeId", barInfo.storeId);
        map.put("storeName", barInfo.storeName);
        map.put("channel", barInfo.channel);
        map.put("channelName", barInfo.channelName);
        map.put("callbackUrl", barInfo.callbackUrl);
        Set keySet = map.keySet();
        Iterator it = keySet.iterator();
        // Copies every entry into the request body; values are cast to String, and HashMap gives
        // no fixed key order.
        while (it.hasNext()) {
            String s = (String) it.next();
            hs.putJsonParam(s, (String) map.get(s));
        }
        HttpGroup.HttpGroupSetting group = new HttpGroup.HttpGroupSetting();
        group.setType(1000);
        // The request runs asynchronously; its result comes back through
        // storeAuthInfoCommonListener.
        myActivity.getHttpGroupaAsynPool().add(hs);
    }

    private class storeAuthInfoCommonListener implements HttpGroup.OnCommonListener {
        @Override
        public void onReady(HttpGroup.HttpSettingParams params) {
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse response) {
            try {
                LogUtils.logDebug(TAG, "onEnd");
                LogUtils.logDebug(TAG, response.getBackString());
                // Any exception while parsing or reading data, such as a missing data object,
                // falls to the catch and is reported as a load error.
                responseAuth = GsonUtil.GsonToBean(response.getString(), ResponseAuthStroe.class);
                if (responseAuth.isSucess()) {
                    viewInterface.onLoadAuthInfoSucess(responseAuth.data.storeAuthInfo);
                } else {
                    // A non-success reply is reported through onAuthStroeError, and responseAuth
                    // stays set, so the approve button still sends a request afterwards.
                    viewInterface.onAuthStroeError(responseAuth.getMessage());
                }

            } catch (Exception e) {
                e.printStackTrace();
                viewInterface.onLoadAuthInfoError("获取店铺信息失败");
            }
        }

        @Override
        public void onError(HttpGroup.HttpError error) {
            viewInterface.onLoadAuthInfoError("获取店铺信息失败");
        }
    }

    private class storeAuthCommonListener implements HttpGroup.OnCommonListener {
        @Override
        public void onReady(HttpGroup.HttpSettingParams params) {
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse response) {
            try {
                LogUtils.logDebug(TAG, "onEnd");
                LogUtils.logDebug(TAG, response.getBackString());
                // Overwrites the reply from the info request; the approval gate only checks for
                // non-null, so this does not change later taps.
                responseAuth = GsonUtil.GsonToBean(response.getString(), ResponseAuthStroe.class);
                if (responseAuth.isSucess()) {
                    viewInterface.onAuthStroeSucess(responseAuth.getMessage());
                } else {
                    viewInterface.onAuthStroeError(responseAuth.getMessage());
                }

            } catch (Exception e) {
                e.printStackTrace();
                viewInterface.onAuthStroeError("获取数据失败");
            }
        }

        @Override
        public void onError(HttpGroup.HttpError error) {
            viewInterface.onLoadAuthInfoError("获取数据失败");
        }
    }

    public void authStore(MyActivity myActivity, EntityBarInfo barInfo) {
        // barInfo cannot be null past this check, because a null barInfo stops loadBarcode before
        // any reply can set responseAuth.
        if (responseAuth == null) {
            return;
        }
        authStoreGoto(myActivity, barInfo, "1");
    }

    /**
     * 授权动作
     *
     * @param myActivity
     * @param barInfo
     * @param operate    1:通过
     */
    private void authStoreGoto(MyActivity myActivity, EntityBarInfo barInfo, String operate) {
        // Builds the same request as loadBarcode except for the operate value and the listener,
        // which reports through the approval callbacks.
        HttpGroup.HttpSetting hs = new HttpGroup.HttpSetting();
        hs.setFunctionId("one.authStore");
        hs.setListener(new storeAuthCommonListener());
        hs.setEffect(1);
        hs.setForeverCache(false);
        hs.setNetError(true);
        Map map = new HashMap<>();
        map.put("operate", operate);
        map.put("storeId", barInfo.storeId);
        map.put("storeName", barInfo.storeName);
        map.put("channel", barInfo.channel);
        map.put("channelName", barInfo.channelName);
        map.put("callbackUrl", barInfo.callbackUrl);
        Set keySet = map.keySet();
        Iterator it = keySet.iterator();
        while (it.hasNext()) {
            String s = (String) it.next();
            hs.putJsonParam(s, (String) map.get(s));
        }
        HttpGroup.HttpGroupSetting group = new HttpGroup.HttpGroupSetting();
        group.setType(1000);
        myActivity.getHttpGroupaAsynPool().add(hs);
    }
}
