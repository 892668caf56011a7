/*
 * Handles the reply to a login check and then runs post-login work driven by the LoginParamsInfo
 * given at construction. Whether the request ends or fails, doSucess runs on params.dataObj; onEnd
 * first parses the reply and triggers first-login handling when it says so. doSucess branches on
 * the "authenticate" field: any value but "1", a missing one included, runs the full setup (state
 * reset, routing by params.type, saving location ids, push binding, follow-up chat), while "1"
 * only finishes the activity. For type 5 outside WebViewActivity, toCreateUrl loads a jump URL in
 * a hidden WebView whose Client finishes the current activity when the page ends or errors.
 */
package com.jd.b2b.component.listener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jd.b2b.component.base.H5ContainerHelper;
import com.jd.b2b.component.businessmodel.BeanCheckLogin;
import com.jd.b2b.component.businessmodel.LoginParamsInfo;
import com.jd.b2b.component.eventobject.EventConnection;
import com.jd.b2b.component.eventobject.EventReload;
import com.jd.b2b.component.eventobject.EventToMain;
import com.jd.b2b.component.service.CommonAPI;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.component.util.FeatureSwitch;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.component.util.JDMaUtil;
import com.jd.b2b.component.util.JIMUtil;
import com.jd.b2b.component.util.RefreshUtil;
import com.jd.b2b.component.util.eventbus.RxBusV2;
import com.jd.libpush.LibPushSDK;
import com.jd.newchannel.core.config.AppConfig;
import com.lorvidor.utils.TrayUtils;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.PreferenceUtil;

import de.greenrobot.event.EventBus;

import jd.wjlogin_sdk.common.listener.OnReqJumpTokenCallback;
import jd.wjlogin_sdk.model.FailResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckLoginListenr implements HttpGroup.OnCommonListener{
    /**
     * Finished on the authenticated path and on token failure; its class simple name also selects
     * branches in doSucess.
     */
    private IMyActivity activity;
    /**
     * dataObj is the payload doSucess reads; type, weburl and the IM fields pick which follow-up
     * runs.
     */
    private LoginParamsInfo params;

    public CheckLoginListenr(IMyActivity activity,LoginParamsInfo params){
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onEnd(HttpGroup.HttpResponse httpResponse){
        // A parse failure is only printed; the finally block still runs doSucess, so post-login
        // work never depends on this bean.
        try {
            BeanCheckLogin beanCheckLogin = GsonUtil.GsonToBean(httpResponse.getString(), BeanCheckLogin.class);
            if (beanCheckLogin.isFirst()) {
                RefreshUtil.sendFirstLogin();
            }

        }catch (Exception e){
            e.printStackTrace();
        }finally{
            try {
                doSucess(params.dataObj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }

    @Override
    public void onError(HttpGroup.HttpError httpError) {
        // A failed check still runs post-login work on the original payload, so a network error
        // does not block login.
        try {
            doSucess(params.dataObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @SuppressLint("NewApi")
    private void doSucess(JSONObject jdata) throws  Exception {

        // A missing or null field becomes "-1", so it takes the not-authenticated branch; for
        // example "0" runs the full setup, "1" only finishes.
        String authenticate = jdata.isNull("authenticate")?"-1":jdata.getString("authenticate");

        if (!"1".equals(authenticate)) {
            // 当前用户未认证
            TrackUtil.saveJDclickWithTargetPageId("zgb_2017102519|2","","","0008","", JDMaUtil.getJDClickCustomParams("2"));
            // Fires the protocol-config request; ProtocolConfigListener stores the returned
            // protocol.
            CommonAPI.protocolConfig(new ProtocolConfigListener(), activity);
            ClientUtils.setLoginInfoState(false);
            RefreshUtil.setRefresh();
            if (params.type == 3) {
                // EventConnection is posted from a fresh background thread rather than from the
                // thread running this callback.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new EventConnection());
                    }
                }).start();
            }
            if (params.type == 4) {
                H5ContainerHelper.getInstance().toMWithLogin(params.weburl, "", false, 0, false);
            }
            // Compared by simple class name, so renaming WebViewActivity changes whether type 5
            // builds the jump URL.
            if (params.type == 5 && !activity.getClass().getSimpleName().equals("WebViewActivity")) {
                toCreateUrl(params.weburl);
            }

            try {
                // Every field is read before any save, so a malformed value throws before the
                // first save and nothing is stored; the empty catch hides the error.
                boolean verified = !jdata.isNull("isVerified") && jdata.getBoolean("isVerified");
                if (verified) {
                    // Missing ids default to 0, for example no "tid" saves tid as 0.
                    int pid = jdata.isNull("pid") ? 0 : jdata.getInt("pid");
                    int ctid = jdata.isNull("ctid") ? 0 : jdata.getInt("ctid");
                    int cid = jdata.isNull("cid") ? 0 : jdata.getInt("cid");
                    int tid = jdata.isNull("tid") ? 0 : jdata.getInt("tid");
                    long aid = jdata.isNull("addressId") ? 0 : jdata.getLong("addressId");
                    PreferenceUtil.saveInt("cid", cid);
                    PreferenceUtil.saveInt("ctid", ctid);
                    PreferenceUtil.saveInt("pid", pid);
                    PreferenceUtil.saveInt("tid", tid);
                    PreferenceUtil.saveLong("aid", aid);
                    PreferenceUtil.saveBoolean("isupdate", false);

                }
            } catch (Exception e) {
            }
            // Only a LoginActivity caller moves on to the main screen, and never for type 5.
            if (params.type != 5 && activity.getClass().getSimpleName().equals("LoginActivity")) {
                RxBusV2.getInstance().post(new EventToMain());
            }


            //绑定通信频道给推送
            if ((ClientUtils.getWJLoginHelper() != null)) {
                // The token is saved under "wskey_action" before the broadcast is sent, so a
                // receiver of "com.jd.receive.wskey" can read it from storage.
                String token = ClientUtils.getWJLoginHelper().getA2();
                String pin = ClientUtils.getWJLoginHelper().getPin();
                LibPushSDK.bindClientId(AppConfig.getContext(),pin);
                Intent intent = new Intent();
                TrayUtils.saveString("wskey_action",token);
                intent.setAction("com.jd.receive.wskey");
                AppConfig.getCurActivity().sendBroadcast(intent);
            }

            // At most one follow-up runs: a non-empty chat URL wins, and both native IM options
            // also need FeatureSwitch.JIM_NATIVE_SWITCH.
            if (params.isLoginWithCallBackToM
                    && params.imUrl != null
                    && params.imUrl.length() > 0) {//登录后跳转聊天H5
                H5ContainerHelper.getInstance().toMWithLogin(params.imUrl, params.imTitle, params.imIsAdd, 1, false, params.from);
            } else if (FeatureSwitch.JIM_NATIVE_SWITCH && params.isLoginCallBackSkuNativeJIM) {//登录后商品调用本地IM功能
                JIMUtil.toSkuNativeIM(AppConfig.getContext(),
                        params.skuId,
                        params.skuName,
                        params.skuPrice,
                        params.skuImagePath);
            } else if (FeatureSwitch.JIM_NATIVE_SWITCH && params.isLoginCallBackOrderNativeJIM) {//登录后订单调用本地IM功能
                JIMUtil.toOrderNativeIM(AppConfig.getCurActivity(),params.orderId,params.orderValue,params.orderTime,params.orderUrl);
            }

        } else {
            // 当前用户已认证
            activity.finish();

        }
    }

    /**
     * Requests a jump token for web, then loads jumpUrl + "?wjmpkey=" + token + "&to=" + encoded web. For
     * jumpUrl "u", token "t" and web "w" this gives "u?wjmpkey=t&to=w". Any token failure finishes
     * the activity. The local params shadows the LoginParamsInfo field.
     */
    private void toCreateUrl(String web) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("action", "to");
        params.put("to", web);
        ClientUtils.getWJLoginHelper().reqJumpToken(params.toString(), new OnReqJumpTokenCallback() {
            @Override
            public void onSuccess(final String jumpUrl, String jumptoken) {

                final String url = jumpUrl + "?wjmpkey=" + jumptoken + "&to=" + Uri.encode(web);
                WebView wv = new WebView(AppConfig.getCurActivity());
                wv.loadUrl(url);
                wv.setWebViewClient(new Client(AppConfig.getCurActivity()));

            }

            @Override
            public void onFail(FailResult failResult) {
                activity.finish();
            }

            @Override
            public void onError(String errmessage) {
                activity.finish();
            }
        });
    }

    /**
     * Finishes the Activity it was given, not necessarily the caller's activity, once a load fails
     * or the page finishes.
     */
    class Client extends WebViewClient{
        private Activity activity;
        public Client(Activity activity) {
            this.activity = activity;
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Defers to the default, which returns false, so redirects of the jump URL keep
            // loading inside this WebView.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // An error finishes the activity without posting EventReload.
            activity.finish();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // EventReload is posted before the activity finishes, and the WebView is destroyed
            // only after both.
            EventBus.getDefault().post(new EventReload());
            activity.finish();
            view.destroy();
        }

    }
}
