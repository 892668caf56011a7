/*
 * Runs the messaging core as an Android service on top of AbstractNotificationService, filling in
 * its login, logout, error and tracker hooks. Start commands arrive as intent extras and run
 * through the base class's executeTask; only a relogin command acts, by fetching a login token
 * over HTTP or by starting directly with the user. Tracker-host lookups send the AES-encrypted pin
 * over HTTP and store the reply in HostTracePools, either on demand with a 30-minute throttle or
 * from a delayed handler message that onCreate schedules. Relogin requests are debounced and
 * funneled through MyHandler, and login outcomes reach the UI as restart events on the event bus.
 */
package jd.cdyjy.jimcore.tcp;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.jd.mobiledd.sdk.utils.JDToolkit;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.http.HttpType;
import jd.cdyjy.jimcore.core.ipc_global.CoreState;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.tcp.MyAccountInfo;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.core.tcp.UserInfo;
import jd.cdyjy.jimcore.core.tcp.core.AbstractCoreModel;
import jd.cdyjy.jimcore.core.tcp.core.AbstractNotificationService;
import jd.cdyjy.jimcore.core.tcp.core.TGetLoginToken;
import jd.cdyjy.jimcore.core.tracker.HostTracePools;
import jd.cdyjy.jimcore.core.utils.AESUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.core.utils.TelephoneUtils;
import jd.cdyjy.jimcore.ics.ConstICS;
import jd.cdyjy.jimcore.ics.IcsEventBusEntity;
import jd.cdyjy.jimcore.ics.utils.CustomUtils;
import jd.cdyjy.jimcore.ics.utils.EventBusUtils;
import jd.cdyjy.jimcore.ics.utils.SharedPreferencesUtil;
import jd.cdyjy.jimcore.monitor.MobTrack;
import jd.cdyjy.jimcore.tcp.protocol.MessageType;
import jd.cdyjy.jimcore.tools.BinderProxyService;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;
import jd.cdyjy.jimcore.tools.CorePrefUtils;

import okhttp3.Http;
import okhttp3.callback.JsonCallBack;

public class NotificationService extends AbstractNotificationService {

    public static final String TAG = NotificationService.class.getSimpleName();
    public BinderProxyService mBinderProxyService;

    private MyHandler myHandler = null;
    /**
     * What codes handled by MyHandler; the tracker and login-token results instead go to the base
     * class through sendHandlerMessage.
     */
    public static final int NOTIFY_START_TACKER = 1;
    public static final int SEND_MSG_FAIL_RELOGIN = 2;

    @Override
    protected void onStartBefore(UserInfo mMy) {
        LogUtils.d(TAG, "onStartBefore() >>><<< " + ", userInfo:" + mMy);
        // Only a user with a non-empty pin is stored in MyInfo; its settings then load and, if
        // MyInfo.mMy still has a pin, mRuleATME is built by formatting that pin into
        // CoreCommonUtils.REGEX_CHAT_MSG_LABLE.
        if (mMy != null && !TextUtils.isEmpty(mMy.pin)) {
            MyInfo.mMy = mMy;
            MyInfo.loadMySetting();
            if (MyInfo.mMy != null && !TextUtils.isEmpty(MyInfo.mMy.pin)) {
                MyInfo.mRuleATME = String.format(CoreCommonUtils.REGEX_CHAT_MSG_LABLE, MyInfo.mMy.pin);
            }
        } else {
            LogUtils.d(TAG, "onStartBefore() >>><<< " + ", userInfo or userInfo.pin==null");
        }
    }

    @Override
    protected void forceLogout(Object obj) {
        LogUtils.i(TAG, "NotificationService->forceLogout");
        // Marks the service uninitialised and clears the stored account except its pin before the
        // service stops itself.
        mInitialized = false;
        MyAccountInfo.clearWithoutPin();
        stopAndQuitSelf();
    }

    @Override
    protected void doActionAuthenticatedInitialize(Object obj) {
        LogUtils.d(TAG, "doActionAuthenticatedInitialize() >>><<< , obj:" + obj);
        // Resets the core model's start timestamp before CoreState is switched to authenticated.
        mCoreMode.resetStartTimeStamp();
        CoreState.Authenticated();
    }

    @Override
    protected void doActionConnectOrAuthError(int what, Object obj) {
        LogUtils.d(TAG, "doActionConnectOrAuthError() >>><<< " + "what:" + what + " , obj:" + obj);
        CoreState.AuthenticatedFailed();
    }

    @Override
    protected void doActionLogout() {
        LogUtils.d(TAG, "doActionLogout >>><<< ");
    }

    @Override
    protected void checkAlive() {
        LogUtils.d(TAG, "checkAlive >>><<< ");
    }

    @Override
    protected void doActionAfter5SecondFirstLogin() {
        LogUtils.d(TAG, "doActionAfter5SecondFirstLogin >>><<< ");

    }

    @Override
    protected AbstractCoreModel createModel() {
        LogUtils.d(TAG, "createModel: >>><<< ");
        return new CoreModelTimline(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        LogUtils.d(TAG, "onStartCommand: >>><<<");
        if (intent != null) {
            // Intents without the command.key extra read -1 and dispatch nothing, and a null
            // intent is skipped as well.
            final int command = intent.getIntExtra("command.key", -1);
            if (command > -1)
                performCommand(intent, command);
        }
        // START_NOT_STICKY tells Android not to recreate the service if its process is killed
        // while no start intents are pending.
        return START_NOT_STICKY;
    }

    private void performCommand(final Intent intent, final int command) {
        LogUtils.d(TAG, "performCommand: >>><<<");
        // The switch runs inside the Runnable handed to the base class's executeTask; every
        // command except SERVICE_COMMAND_RELOGIN only logs.
        executeTask(new Runnable() {
            @Override
            public void run() {
                switch (command) {
                    case ConstICS.SERVICE_COMMAND_CHECK_USER_STATE:
                        LogUtils.d(TAG, "performCommand:SERVICE_COMMAND_CHECK_USER_STATE >>><<<");
                        break;
                    case ConstICS.SERVICE_COMMAND_SEND_PACKET:
                        LogUtils.d(TAG, "performCommand:SERVICE_COMMAND_SEND_PACKET >>><<<");
                        break;
                    case ConstICS.SERVICE_COMMAND_LOGIN:
                        LogUtils.d(TAG, "performCommand:SERVICE_COMMAND_LOGIN >>><<<");
                        break;

                    case ConstICS.SERVICE_COMMAND_RELOGIN:
                        LogUtils.d(TAG, "performCommand:SERVICE_COMMAND_RELOGIN >>><<<");
                        // A relogin that CustomUtils.filterRepeatEvent reports as a repeat within
                        // 60 000 ms returns from run without reading the user.
                        if (CustomUtils.filterRepeatEvent("SERVICE_COMMAND_RELOGIN", 60000)) {
                            LogUtils.e(TAG, "performCommand:SERVICE_COMMAND_RELOGIN " + "repeat event! drop it!!>>><<<");
                            return;
                        }
                        // The user travels as a Parcelable under command.param; a missing extra
                        // yields null, which is passed on as is.
                        UserInfo userInfo = intent.getParcelableExtra("command.param");
                        LogUtils.d(TAG, "performCommand: >>><<< " + "user:" + userInfo);
                        reLoginWithUserInfo(userInfo);
                        break;
                    case ConstICS.SERVICE_COMMAND_LOGOUT:
                        LogUtils.d(TAG, "performCommand:SERVICE_COMMAND_LOGOUT >>><<<");
                        break;
                    case ConstICS.SERVICE_COMMAND_CANCEL_LOGIN:
                        LogUtils.d(TAG, "performCommand:SERVICE_COMMAND_CANCEL_LOGIN >>><<<");
                        break;
                    case ConstICS.SERVICE_COMMAND_STOPSELF:
                        LogUtils.d(TAG, "performCommand:SERVICE_COMMAND_STOPSELF >>><<<");
                        break;
                    case ConstICS.SERVICE_COMMAND_SYS_ACTION_USER_PRESENT:
                        LogUtils.d(TAG, "performCommand:SERVICE_COMMAND_SYS_ACTION_USER_PRESENT >>><<<");
                        break;
                    case ConstICS.SERVICE_COMMAND_ALEARM_CHECK_ALIVE:
                        LogUtils.d(TAG, "performCommand:SERVICE_COMMAND_ALEARM_CHECK_ALIVE >>><<<");
                        break;
                }
            }
        });
    }

    @Override
    public void onCreate() {
        LogUtils.i(TAG, "NotificationService->onCreate() >>><<<" + " ");
        // App's context is set before super.onCreate so it is already present when the base
        // class's onCreate runs; if App.instance() is still null afterwards, setAppContext
        // installs the application context.
        if (App.instance() == null) {
            App.setContext(getApplicationContext());
        }
        super.onCreate();
        if (App.instance() == null) {
            App.setAppContext(getApplicationContext());
        }
        // The handler must exist before submitTracerRun below, which posts a delayed message to
        // it; mBinderProxyService backs asBinder and onDestroy.
        myHandler = new MyHandler(this);
        mBinderProxyService = new BinderProxyService(this);

        // 定时请求 tracker 地址
        submitTracerRun();
    }

    @Override
    public void onDestroy() {
        LogUtils.i(TAG, "NotificationService->onDestroy() >>><<<" + " ");
        // Pending tracker and relogin messages are dropped first so none fires after the service
        // is torn down.
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        mBinderProxyService.destory();
    }


    @Override
    public void onClientDied() {
        // 清理与服务相关的数据
        MyInfo.clearChattingSession();
    }

    @Override
    public Context context() {
        return this;
    }

    @Override
    public IBinder asBinder() {
        // Needs onCreate to have run, since mBinderProxyService is created there.
        return mBinderProxyService.binder();
    }


    protected void reLoginWithUserInfo(UserInfo userInfo) {
        // With login tokens enabled the user first goes through doActionRequestLoginToken, whose
        // result returns to the base class as message 1147; otherwise start(userInfo) runs at
        // once.
        if (TcpConstant.DO_ACTION_LOGIN_TOKEN) {
            doActionRequestLoginToken(userInfo);
        } else {
            start(userInfo);
        }
    }

    @Override
    public void scheduleLoginSuccess(Message msg) {
        // The base class's handling runs first; the UI then gets an IcsEventBusEntity whose intent
        // carries LOCAL_MSG_RESTART_VALUE under LOCAL_MSG_EVENTBUS_KEY, and posting errors are
        // only printed.
        super.scheduleLoginSuccess(msg);
        try {
            // 通知UI
            LogUtils.d(TAG, "scheduleLoginSuccess()  >>><<<" + " : notify UI user: " + msg);
            Intent msgIntent = new Intent();
            msgIntent.putExtra(MessageType.LOCAL_MSG_EVENTBUS_KEY,
                    MessageType.LOCAL_MSG_RESTART_VALUE);
            IcsEventBusEntity entity = new IcsEventBusEntity();
            entity.intent = msgIntent;
            EventBusUtils.postEvent(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void scheduleErrorState(Message msg) {
        // Posts the same restart event as scheduleLoginSuccess, so the UI cannot tell success from
        // error by this event alone.
        super.scheduleErrorState(msg);
        try {
            // 通知UI
            LogUtils.d(TAG, "scheduleErrorState()  >>><<<" + " : notify UI user: " + msg);
            Intent msgIntent = new Intent();
            msgIntent.putExtra(MessageType.LOCAL_MSG_EVENTBUS_KEY,
                    MessageType.LOCAL_MSG_RESTART_VALUE);
            IcsEventBusEntity entity = new IcsEventBusEntity();
            entity.intent = msgIntent;
            EventBusUtils.postEvent(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void restart(Object obj) {
        // Two 60 000 ms filters gate the relogin: a repeat of SEND_MSG_FAIL_RELOGIN returns
        // silently, and a repeat of SERVICE_RESTART is logged and dropped; only when neither
        // applies is the message queued to MyHandler, which calls reLogin on the looper it was
        // created on.
        if (CustomUtils.filterRepeatEvent("SEND_MSG_FAIL_RELOGIN", 60 * 1000L)) {
            return;
        }
        LogUtils.d(TAG, "restart() >>>>>> user:" + obj);
        if (!CustomUtils.filterRepeatEvent("SERVICE_RESTART", 60 * 1000L)) {
            Message msg = Message.obtain();
            msg.what = SEND_MSG_FAIL_RELOGIN;
            msg.obj = obj;
            myHandler.sendMessage(msg);
        } else {
            LogUtils.e(TAG, "restart() " + ">>><<< " + "过滤掉 restart(" + obj + ")" + "事件");
        }
        LogUtils.d(TAG, "restart() <<<<<<");
    }

    @Override
    public void removeReLoginMsg() {
        LogUtils.d(TAG, "removeReLoginMsg() " + ">>>>>> ");
        if (myHandler != null) {
            // The null check covers calls before onCreate has built the handler; removing queued
            // SEND_MSG_FAIL_RELOGIN messages cancels a relogin that restart queued but that has
            // not yet run.
            myHandler.removeMessages(SEND_MSG_FAIL_RELOGIN);
        }
        LogUtils.d(TAG, "removeReLoginMsg() " + "<<<<<< ");
    }

    private void reLogin(Object obj) {
        LogUtils.d(TAG, "reLogin() >>> user:" + obj);
        // msg.obj comes from restart and is cast without a check; a null user makes the whole
        // method do nothing.
        UserInfo user = (UserInfo) obj;
        if (user != null) {
            // Both the pending user and the net core's cached info are cleared before relogin() is
            // called; the UI then gets the same restart event as scheduleLoginSuccess.
            if (mPendingUser != null) {
                LogUtils.d(TAG, "reLogin() " + " >>><<< : mPendingUser = null ");
                mPendingUser = null;
            }
            if (mNetCoreMgr.getMyInfo() != null) {
                LogUtils.d(TAG, "reLogin() " + " >>><<< : gr.setMyInfo(null) ");
                mNetCoreMgr.setMyInfo(null);
            }
            relogin();
            try {
                // 通知UI
                LogUtils.d(TAG, "reLogin()  >>><<<" + " : notify UI user: " + user);
                Intent msgIntent = new Intent();
                msgIntent.putExtra(MessageType.LOCAL_MSG_EVENTBUS_KEY,
                        MessageType.LOCAL_MSG_RESTART_VALUE);
                IcsEventBusEntity entity = new IcsEventBusEntity();
                entity.intent = msgIntent;
                EventBusUtils.postEvent(entity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * <p> 返回是否发起了请求 </p>
     */
    @Override
    public boolean doActionRequestTracker(final UserInfo user) {
        // Returns true only when the HTTP request was sent; false when tracker requests are
        // disabled or the throttle window has not expired.
        boolean started = false;
        LogUtils.d(TAG, "CoreModelTimline: doActionRequestTracker() >>> ");
        if (!TcpConstant.DO_ACTION_REQUEST_TRACKER) {
            LogUtils.d(TAG, "CoreModelTimline: doActionRequestTracker() <<< " + ",!TcpConstant.DO_ACTION_REQUEST_TRACKER");
        } else if (CorePrefUtils.checkExpired("request_tracker", 30 * 60 * 1000)) {
            CoreState.LocationTrackNow();
            String encryptUid = null;
            // Any exception here, a null user included, is printed and leaves encryptUid null; the
            // request is still sent.
            try {
                encryptUid = AESUtils.encrypt(user.pin, JDToolkit.getSecurityKey());
            } catch (Exception e) {
                e.printStackTrace();
            }
            String url = HttpType.TRACKER_HOST;
             // clientVer joins the app version name, -xtl_4.0- and the stored softPackageVersion
             // or its built-in default; the locate tag lets cancelTaskForTrackerHost cancel the
             // call.
             Http.get().url(url)
                    .param("aesEncryptUid", encryptUid)
                    .param("clientVer", TelephoneUtils.getVersionName(this) + "-xtl_4.0-" + SharedPreferencesUtil.getString("softPackageVersion", "20171010"))
                    .param("clientType", "smart_android")
                    .build()
                    .tag("locate")
                    .call(new JsonCallBack<HashMap>() {

                        @Override
                        public void fail(Exception e) {
                            LogUtils.e(TAG, "doActionRequestTracker: >>><<< " + "fail:", e);

                            LogUtils.d(TAG, "doActionRequestTracker: >>><<< HostTracePools.TTrackerGet" + ".request was failure");

                            // Failure hands the user back to the base class as message 1150 and
                            // records an http track for this method.
                            Message msg = Message.obtain();
                            msg.obj = user;
                            msg.what = 1150;
                            NotificationService.this.sendHandlerMessage(msg);

                            MobTrack.putTrack(NotificationService.this, TAG + ".doActionRequestTracker", "http", 2, e.toString(), "tracker failure", 1);

                        }

                        @Override
                        public void success(HashMap map) {

                            LogUtils.d(TAG, "doActionRequestTracker: >>><<< " + " success: response:" + map);

                            Message msg = Message.obtain();
                            msg.obj = user;
                            LogUtils.d(TAG, "doActionRequestTracker: >>><<< HostTracePools.TTrackerGet" + ".request was success");

                            LogUtils.e("wy", "<-----saveTrackerInfo------");
                            // The reply map is stored in HostTracePools before message 1151 is
                            // sent, and only success records the request_tracker time that
                            // checkExpired reads.
                            HostTracePools.saveTrackerInfo(map);
                            LogUtils.e("wy", "-----saveTrackerInfo------>");

                            msg.what = 1151;
                            //timestamp when performed for now
                            CorePrefUtils.rememberTimeNow("request_tracker");

                            NotificationService.this.sendHandlerMessage(msg);
                        }
                    });

            started = true;
        } else {
            LogUtils.d(TAG, "doActionRequestTracker: <<< HostTracePools.TTrackerGet" + ". tracker time within thirty minutes");
        }
        return started;
    }

    @Override
    public boolean doActionRequestLoginToken(final UserInfo user) {
        LogUtils.d(TAG, "CoreModelTimline: doActionRequestLoginToken() >>> ");
        boolean started = false;

        // Returns false when login tokens are disabled or the user or its pin is missing;
        // otherwise it returns true as soon as the request is sent, before any reply.
        if (!TcpConstant.DO_ACTION_LOGIN_TOKEN) {
            LogUtils.d(TAG, "CoreModelTimline: doActionRequestLoginToken(), do not call login token <<< ");
        } else {
            if (user == null || TextUtils.isEmpty(user.pin)) {
                LogUtils.d(TAG, "CoreModelTimline: doActionRequestLoginToken() <<< " + "user == null or pin == null!!!");
                return false;
            }

            // The pin is lower-cased before sending, and the loginToken tag groups the call for
            // the HTTP client.
            Http.get().url("https://login.example/loginToken/get.do")
                    .param("apiVersion", "1")
                    .param("deviceNumber", TelephoneUtils.getDeviceId(this))
                    .param("pin", user.pin.toLowerCase())
                    .param("clientType", TcpConstant.CLIENT_TYPE)
                    .param("clientVersion",
                            TelephoneUtils.getVersionName(NotificationService.this) + "-xtl_4.0-" +
                                    SharedPreferencesUtil.getString("softPackageVersion", "20171010"))
                    .param("productId", "smart_android")
                    .param("appId", "YOUR_APP_ID")
                    .build()
                    .tag("loginToken")
                    .call(new JsonCallBack<TGetLoginToken.LoginTokenResult>() {

                        @Override
                        public void fail(Exception e) {
                            LogUtils.e(TAG, "doActionRequestLoginToken: >>><<< " + "fail:", e);
                            Message msg = Message.obtain();
                            // Failure and success both send message 1147 with the same user, so
                            // the receiver learns the outcome from the user's loginToken,
                            // loginTokenCode and loginTokenErr fields.
                            msg.what = 1147;
                            msg.obj = user;
                            NotificationService.this.sendHandlerMessage(msg);

                            MobTrack.putTrack(NotificationService.this, TAG + ".doActionRequestLoginToken", "http", 2, e.toString(), "loginToken failure", 1);
                        }

                        @Override
                        public void success(TGetLoginToken.LoginTokenResult response) {
                            LogUtils.d(TAG, " doActionRequestLoginToken: >>><<< " + " success: response:" + response);
                            // A null response leaves the user untouched; returnCode 1 stores the
                            // token, while any other code, say 3, stores 3 in loginTokenCode with
                            // the error description and leaves loginToken as it was.
                            if (response != null) {
                                //ReturnCode 为1 代表成功
                                if (1 == response.returnCode) {
                                    user.loginToken = response.loginToken;
                                } else {
                                    user.loginTokenCode = response.returnCode;
                                    user.loginTokenErr = response.errorDescription;
                                }
                            }

                            Message msg = Message.obtain();
                            msg.what = 1147;
                            msg.obj = user;
                            NotificationService.this.sendHandlerMessage(msg);
                        }
                    });

            started = true;
            LogUtils.d(TAG, "CoreModelTimline: doActionRequestLoginToken() <<< ");
        }
        return started;
    }

    /**
     * <p> 获取设置地址  </p>
     */
    public void doTracker() {
        LogUtils.d(TAG, "CoreModelTimline: doTracker() >>> ");

        // Removes any still-queued timed trigger so it cannot fire again after this run; nothing
        // here queues another one.
        myHandler.removeMessages(NOTIFY_START_TACKER);

        // Uses the stored account from MyAccountInfo rather than a passed user; with no account
        // nothing is requested.
        final UserInfo user = MyAccountInfo.get();
        if (user != null) {
            String encryptUid = null;
            try {
                encryptUid = AESUtils.encrypt(user.pin, JDToolkit.getSecurityKey());
            } catch (Exception e) {
                e.printStackTrace();
            }
            String url = HttpType.TRACKER_HOST;
            Http.get().url(url)
                    .param("aesEncryptUid", encryptUid)
                    .param("clientVer", TelephoneUtils.getVersionName(this) + "-xtl_4.0-" + SharedPreferencesUtil.getString("softPackageVersion", "20171010"))
                    .param("clientType", "smart_android")
                    .build()
                    .tag("locate")
                    .call(new JsonCallBack<HashMap>() {

                        @Override
                        public void fail(Exception e) {
                            LogUtils.e(TAG, "doTracker: >>><<< " + "fail:", e);
                            LogUtils.d(TAG, "doTracker: >>><<< HostTracePools.TTrackerGet" + ".request was failure");

                            MobTrack.putTrack(NotificationService.this, TAG + ".doTracker", "http", 2, e.toString(), "tracker exception 滞后埋点", 0);
                            MobTrack.putTrack(NotificationService.this, TAG + ".doTracker", "http", 2, e.toString(), "tracker exception now!");
                        }

                        @Override
                        public void success(HashMap map) {
                            LogUtils.d(TAG, "doTracker: >>><<< " + " success: response:" + map);

                            Message msg = Message.obtain();
                            msg.obj = user;
                            LogUtils.d(TAG, "doTracker: >>><<< HostTracePools.TTrackerGet" + ".request was success");

                            // Success only stores the reply in HostTracePools; unlike
                            // doActionRequestTracker, neither outcome sends a handler message or
                            // records the request_tracker time.
                            HostTracePools.saveTrackerInfo(map);
                        }
                    });

            LogUtils.d(TAG, "CoreModelTimline: doTracker() <<< ");
        }
    }

    /**
     * Schedules a single doTracker run through MyHandler 1 800 000 ms, that is 30 minutes, after
     * the call; onCreate calls it after building the handler.
     */
    @Override
    protected void submitTracerRun() {
        //这里要做触发一次发送
        myHandler.sendEmptyMessageDelayed(NOTIFY_START_TACKER, 30 * 60 * 1000);
    }

    protected void cancelTaskForTrackerHost() {
        // Both tracker requests use the locate tag, so this cancels whichever one is in flight.
        Http.cancle("locate");
    }

    /**
     * Handler that keeps its service in a field and routes NOTIFY_START_TACKER to doTracker and
     * SEND_MSG_FAIL_RELOGIN to reLogin.
     */
    public static class MyHandler extends Handler {

        NotificationService notificationService;

        MyHandler(NotificationService service) {
            WeakReference<NotificationService> weakReference = new WeakReference(service);
            notificationService = weakReference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtils.d(TAG, "handleMessage: msg.what: >>><<< " + ":" + msg.what);
            if (msg.what == NOTIFY_START_TACKER) {
                LogUtils.d(TAG, "NOTIFY_START_TACKER >>><<<");
                notificationService.doTracker();
            } else if (msg.what == SEND_MSG_FAIL_RELOGIN) {
                LogUtils.d(TAG, "SEND_MSG_FAIL_RELOGIN >>><<<");
                // Removing other queued relogin messages first collapses several queued requests
                // into this single reLogin.
                this.removeMessages(SEND_MSG_FAIL_RELOGIN);
                notificationService.reLogin(msg.obj);
            }
        }
    }


}
