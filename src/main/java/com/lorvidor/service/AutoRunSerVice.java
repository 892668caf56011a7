/*
 * Background service that keeps the push socket logged in and handles device-token and user bind
 * requests. Each start command reads the intent action and routes it: start or empty action
 * connects or refreshes the keep-alive alarm, "devicebind_action" fetches a device token over HTTP
 * and then logs in, bind and unbind send HTTP calls, and keep-alive re-arms the alarm and sends a
 * heartbeat. A failed socket login schedules a retry broadcast with AlarmManager, at most
 * maxRetries times between resets of retryCount. NetMgr carries all socket and HTTP traffic and is
 * released in onDestroy.
 */
package com.lorvidor.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lorvidor.api.JdPushApiManager;
import com.lorvidor.daemon.Daemon;
import com.lorvidor.entiy.LoginSocketDP;
import com.lorvidor.https.CA;
import com.lorvidor.https.PushCA;
import com.lorvidor.net.http.HttpRequest;
import com.lorvidor.net.http.onRequestListener;
import com.lorvidor.net.socket.NetMgr;
import com.lorvidor.net.socket.SocketRsp;
import com.lorvidor.utils.LogUtils;
import com.lorvidor.utils.PushPreferenceUtil;
import com.lorvidor.utils.StatisticsReport;
import com.lorvidor.utils.TrayUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 后台服务
 */
public class AutoRunSerVice extends Service {

    public static final String TAG = "AutoRunSerVice";

    /**
     * 网络管理
     */
    private NetMgr netMgr;

    /**
     * Both are created lazily on the first retry and reused. cancelRetryAlarm does nothing until
     * they exist.
     */
    private AlarmManager alarmManager;
    private PendingIntent retryIntent;

    /**
     * 发送保活包的间隔(秒)
     */
    private final long heartbeatInterval = 120;

    /**
     * 重试次数
     */
    private final long maxRetries = 3;
    /**
     * Reset to 0 in onCreate and at the top of every start command, so each start command allows
     * up to maxRetries new retry alarms.
     */
    public int retryCount = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;

    }
    @Override
    public void onCreate() {
        super.onCreate();

        retryCount = 0;
        //网络管理
        netMgr = new NetMgr(this);

        //保活
        Daemon.start(this, AutoRunSerVice.class, (int) heartbeatInterval);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Called on every start command, ahead of the certificate setup and action routing below.
        JdPushApiManager.init(this);
//https证书
        if (PushCA.getInstance() == null) {
            // The PushCA instance is built only while PushCA.getInstance() returns null, so later
            // start commands reuse the first one.
            String[] hosts = {"m.storefront.example", "retailer.example", "m.retailer.example", "storefront.example"};
            CA mCA = new CA(hosts, "cacert.pem");
            mCA.enabled = true;
            new PushCA(mCA, this);
        }

        LogUtils.logDebug(TAG, "onStartCommand ");
        if (intent != null) {
            LogUtils.logDebug(TAG, "onStartCommand " + intent.getAction());
        }

        retryCount = 0;

        if (netMgr != null) {

            if (intent != null) {

                // A null or empty action is treated like the explicit start action.
                if ("start_service_action".equals(intent.getAction())
                        || TextUtils.isEmpty(intent.getAction())) {
                    connectOrRestart();
                } else if ("devicebind_action".equals(intent.getAction())) {
                    // 请求设备绑定
                    requestDeviceToken();
                } else if ("binging_user_action".equals(intent.getAction()) ||
                        "unbinging_user_action".equals(intent.getAction())
                ) {
                    //绑定/解绑用户
                    handleUserAction(intent.getAction());
                } else if ("com.jd.push.ACTION_KEEP_ALIVE".equals(intent.getAction())) {
                    // 重新启动alarm，发送心跳请求
                    if (netMgr != null) {
                        netMgr.setAliveAlarm();
                        netMgr.sendKeepAlive2();
                    }
                }
            } else {
                LogUtils.logDebug(TAG, "null == intent");
                connectOrRestart();
            }
        }
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }
    /**
     * Created when the service is constructed, on the thread that builds it. The message content
     * is ignored: every message broadcasts the stored device token with action
     * "com.jd.send_devicetoken", limited by setPackage to this app.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Intent intentReceiver = new Intent();
            intentReceiver.putExtra("devicetoken", PushPreferenceUtil.getString("devicetoken"));
            intentReceiver.setAction("com.jd.send_devicetoken");
            intentReceiver.setPackage(getPackageName());
            sendBroadcast(intentReceiver);
        }
    };
    /**
     * (已连接)设置心跳，(未连接)则去重新连接
     */
    private void connectOrRestart() {

        //服务重启后发送devicetoken，给需要接收devicetoken的程序
        handler.obtainMessage(0).sendToTarget();

        // When connected, only the keep-alive alarm is re-armed; otherwise a full login is sent.
        if (netMgr != null) {
            if (netMgr.isSocketConnected()) {
                netMgr.setAliveAlarm();
            } else {
                loginSocket();
            }
        }
    }
    /**
     * 请求绑定获取devicetoken
     */
    private void requestDeviceToken() {
        try {
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.setFunctionId("one.devicetoken");
            httpRequest.setBody("");
            sendRequest(httpRequest, new onRequestListener() {

                @Override
                public void onError() {

                }

                @Override
                public void onResponse(String response) {

                    try {

                        if (!TextUtils.isEmpty(response)) {
                            LogUtils.logDebug("AutoRunService", "设备绑定: " + response);

                            JSONObject jsonObject = new JSONObject(response);
                            // isNull is true both for a missing key and for a JSON null, so either
                            // case skips token handling without throwing.
                            JSONObject data = jsonObject.isNull("data") ? null
                                    : jsonObject.getJSONObject("data");
                            if (data != null) {

                                String devicetoken = data.isNull("devicetoken") ? ""
                                        : data.getString("devicetoken");

                                // Only a non-empty token is stored, followed by a login and a
                                // token broadcast. The store happens first because the handler
                                // reads "devicetoken" from PushPreferenceUtil.
                                if (!TextUtils.isEmpty(devicetoken)) {

                                    // 获取参数成功之后, 登录socket
                                    PushPreferenceUtil.putString("devicetoken", devicetoken);
                                    loginSocket();
                                    //服务重启后发送devicetoken，给需要接收devicetoken的程序
                                    handler.obtainMessage(0).sendToTarget();
                                }

                            }
                        } else {
                            LogUtils.logDebug("AutoRunService", "数据问题");
                        }

                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
    /**
     * 登录, 如果已经登录, 是否要需要重新登录
     */
    private void loginSocket() {

        // 取消重试
        cancelRetryAlarm();
        // A pending retry alarm is cancelled just above, so an earlier failure's retry does not
        // start a second login while this one is in progress.
        LoginSocketDP loginSocketDP = new LoginSocketDP(System.currentTimeMillis(),
                10000, System.currentTimeMillis());
        loginSocketDP.setListener(new NetMgr.OnSocketResponse() {

            @Override
            public void onSocketResponse2(SocketRsp rsp) {
                if (rsp != null) {
                    LogUtils.logDebug(TAG, "rsp: " + rsp.subCode +
                            " rsp.code: " + rsp.resultCode);

                    // RESULT_OK re-arms keep-alive; any other result code goes through
                    // retryConnectSocket. A null response is ignored.
                    if (rsp.resultCode == SocketRsp.RESULT_OK) {
                        // 重新启动alarm
                        if (netMgr != null) {
                            netMgr.setAliveAlarm();
                        }
                    } else {
                        LogUtils.logDebug(TAG, "retryConnectSocket第" + retryCount + "次");
                        retryConnectSocket();
                    }
                }
            }
        });

        loginSocketDP.setDeviceToken(StatisticsReport.getDeviceToken(this));
        loginSocketDP.setPlatform(StatisticsReport.getPlatform(this));
        loginSocketDP.setClientVersion(StatisticsReport.getClientVersion(this));
        loginSocketDP.setVersion("1.0");

        // Recreated if missing, so a login can still be sent when netMgr is null.
        if (netMgr == null) {
            netMgr = new NetMgr(this);
        }

        netMgr.sendSocketDP2(loginSocketDP);
    }
    /**
     * 处理用户绑定/解绑
     */
    private void handleUserAction(String action) {
        if (!TextUtils.isEmpty(action)) {
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.setBody("");

            if ("binging_user_action".equals(action)) {
                //用户绑定
                httpRequest.setFunctionId("one.binging");
                sendRequest(httpRequest, new onRequestListener() {
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onResponse(String response) {

                        if (!TextUtils.isEmpty(response)) {
                            LogUtils.logDebug("AutoReceiver", response);
                        }
                    }
                });
            } else if ("unbinging_user_action".equals(action)) {
                httpRequest.setFunctionId("one.unbinging");

                // The stored wsKey is read and then cleared before the request is sent, so the
                // store is empty even if unbinding fails. The old value is passed explicitly,
                // because sendRequest would read the now-empty store.
                String wsKey = TrayUtils.getString("wskey_action", "");
                TrayUtils.putString("wskey_action", "");

                sendRequestWithWsKey(httpRequest, new onRequestListener() {
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onResponse(String response) {

                        if (!TextUtils.isEmpty(response)) {
                            LogUtils.logDebug(TAG, response);
                        }
                        LogUtils.logDebug(TAG, "解绑之后wsKey empty: "
                                + TextUtils.isEmpty(TrayUtils.getString("wskey_action", "")));

                    }
                }, wsKey);
            }
        }
    }
    // 重试connetSocket()
    public void retryConnectSocket() {
        // With maxRetries 3, calls that find retryCount at 0, 1 and 2 each set an alarm; the call
        // that finds 3 cancels any pending alarm instead.
        if (retryCount < maxRetries) {
            retryCount++;

            if (alarmManager == null) {
                alarmManager = (AlarmManager) getSystemService(Service.ALARM_SERVICE);
            }

            if (retryIntent == null) {
                Intent pIntent = new Intent("com.jd.push_retry_connet_socket");
                // FLAG_CANCEL_CURRENT replaces any existing PendingIntent for this broadcast. The
                // broadcast reaches AutoReceiver's retry branch, which starts this service again.
                retryIntent = PendingIntent.getBroadcast(this, 0, pIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT);
            }
            // 启动定时器
            long triggerTime = 1000 * heartbeatInterval;
            // Wall-clock alarm that wakes the device, fired 120000 ms from now. set() replaces any
            // earlier alarm for the same PendingIntent.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
                    + triggerTime, retryIntent);

            LogUtils.logDebug(TAG, "retryConnectSocket.triggerTime = " + triggerTime
                    + " ms");

        } else {
            cancelRetryAlarm();
        }
    }
    // 取消retry
    public void cancelRetryAlarm() {
        LogUtils.logDebug(TAG, "cancleRetryAlarm()--");
        // Both are null until the first retry, so the call is then a no-op apart from the log
        // line.
        if (alarmManager != null && retryIntent != null) {
            alarmManager.cancel(retryIntent);
        }
    }
    @Override
    public void onDestroy() {
        LogUtils.logDebug("AutoRunService", "AutoRunService ondestroy...");
        // Releases NetMgr before the base onDestroy runs.
        stopNetMgr();
        super.onDestroy();
    }

    private void stopNetMgr() {
        if (netMgr != null) {
            netMgr.release();
        }
    }
    /**
     * 发起HTTP请求
     *
     */
    public void sendRequest(HttpRequest httpRequest, onRequestListener listener) {
        // When netMgr or the request is null, nothing is sent and the listener is never called.
        if (netMgr != null && httpRequest != null) {
            String wsKey = TrayUtils.getString("wskey_action", "");
            LogUtils.logDebug("AutoReceiver", "wsKey2 empty: "
                    + TextUtils.isEmpty(wsKey));
            // TextUtils.isEmpty is also true for null, so the "wsKey" param is always a non-null
            // string.
            if (TextUtils.isEmpty(wsKey)) {
                wsKey = "";
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("wsKey", wsKey);

            httpRequest.setParams(params);

            netMgr.sendHttpRequest(httpRequest, listener);
        }
    }
    /**
     * Same as sendRequest, except the wsKey comes from the caller instead of TrayUtils, so it
     * survives the store being cleared before the call.
     */
    public void sendRequestWithWsKey(HttpRequest httpRequest, onRequestListener listener, String wsKey) {
        if (netMgr != null && httpRequest != null) {

            LogUtils.logDebug(TAG, "解绑wsKey empty: "
                    + TextUtils.isEmpty(wsKey));
            if (TextUtils.isEmpty(wsKey)) {
                wsKey = "";
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("wsKey", wsKey);

            httpRequest.setParams(params);

            netMgr.sendHttpRequest(httpRequest, listener);
        }
    }
}
