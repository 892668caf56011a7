/*
 * Receives command intents on a background worker, turns the string extra "action" into an
 * IpcTransferObject, and sends it on to chat, chat list, message-center, settings or logout
 * handling. Callers start it through the two static starters. Each intent then goes
 * onHandleIntent, processExtraData, handleIntent (unpack nested JSON, drop repeated req_chat, call
 * handleAction, log a rate-limited PV track). handleAction fills in entry, venderId, from and pin,
 * stores the object in the AppSetting singleton and branches on from, while login matches the
 * requested pin against the process-wide MyInfo.mMy. Two SharedPreferences timestamps keep the
 * dedup and PV windows across intents and restarts.
 */
package com.jd.lib.icssdk;

import android.app.IntentService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.lib.icssdk.core.BinderProxyClient;
import com.jd.lib.icssdk.core.MessageReceiverService;
import com.jd.lib.icssdk.ui.UIHelper;
import com.jd.lib.icssdk.utils.JdImSdkWrapper;

import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.tcp.MyAccountInfo;
import jd.cdyjy.jimcore.core.tcp.UserInfo;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.ics.AppSetting;
import jd.cdyjy.jimcore.ics.IpcTransferObject;
import jd.cdyjy.jimcore.ics.msgcenter.MessageCenterConvertUtils;
import jd.cdyjy.jimcore.ics.msgcenter.MessageCenterReq;
import jd.cdyjy.jimcore.ics.utils.GsonFactory;
import jd.cdyjy.jimcore.ics.utils.SharedPreferencesUtil;
import jd.cdyjy.jimcore.monitor.MobTrack;
import jd.cdyjy.jimcore.tcp.ServiceManager;

import org.json.JSONObject;

/**
 * As an IntentService, queued intents are handled one at a time on a single worker thread, and the
 * service stops itself once the queue is empty.
 */
public class ServiceShadow extends IntentService {
    private static final String TAG = ServiceShadow.class.getSimpleName();

    public ServiceShadow() {
        super("ServiceShadow");
        LogUtils.i(TAG, "ServiceShadow() >>>");
    }

    /**
     * Finds the service by action string, limited by setPackage to one fixed package. The bundle
     * must hold the JSON text under "action", or handleIntent only tracks an empty parameter and
     * returns.
     */
    public static void startActionFoo(Context context, Bundle bundle) {
        LogUtils.i(TAG, "startActionFoo() >>>");
        Intent intent = new Intent();
        intent.setAction("com.jd.lib.icssdk.ServiceShadow.action.cmd");
        intent.setPackage("com.weltetia.app.mall");
        intent.putExtras(bundle);
        context.startService(intent);
    }

    /**
     * Same as startActionFoo, but names the service class directly through a ComponentName, so no
     * match on the action string is needed.
     */
    public static void startActionBaz(Context context, Bundle bundle) {
        LogUtils.i(TAG, "startActionBaz() >>>");
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName("com.weltetia.app.mall", "com.jd.lib.icssdk.ServiceShadow");
        intent.setComponent(componentName);
        intent.putExtras(bundle);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d(TAG, "---MessageReceiverService.startMsgService >>");
        // Runs on each creation of the service, before its first onHandleIntent. Because an
        // IntentService stops when its queue empties, a later startService creates it again and
        // repeats this call.
        MessageReceiverService.startMsgService(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtils.i(TAG, "onHandleIntent() >>>, intent:" + intent);
        if (intent != null) {
            // Database and service manager are created before parsing, so they are in place before
            // the login path calls ServiceManager.getInstance().
            DbHelper.create(getApplicationContext());
            ServiceManager.create(getApplicationContext());
            processExtraData(intent);
        }
        // Upload runs for every intent, including a null one, after all handling is done.
        MobTrack.uploadTrack();
    }

    /**
     * 从Intent中解析数据处理
     */
    private void processExtraData(Intent intent) {
        LogUtils.d(TAG, "------ processExtraData() ------>");
        try {
            if (intent == null) {
                MobTrack.putTrack(getApplicationContext(), TAG + ".processExtraData.", "", 2, getString(R.string.param_empty), "intent");
            } else {
                handleIntent(intent);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "processExtraData(): ", e);
        }

        LogUtils.d(TAG, "<------ processExtraData() ------");
    }


    private void handleIntent(Intent intent) {
        LogUtils.d(TAG, "handleIntent() ------>");
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // 获取传递的参数字符串
                String transferJsonObject = bundle.getString("action");
                LogUtils.e(TAG, "handleIntent(), >>><<< transferJsonObject: " + transferJsonObject);

                // json stays null when the text is not valid JSON, because the catch only tracks
                // it. Control then falls into the body step, where getString on null throws and is
                // caught, and the null check further down ends the method.
                JSONObject json = null;
                try {
                    if (TextUtils.isEmpty(transferJsonObject)) {
                        MobTrack.putTrack(getApplicationContext(), TAG + ".handleIntent.", "", 2, getString(R.string.param_empty), "transferJsonObject");
                        return;
                    }
                    json = new JSONObject(transferJsonObject);
                } catch (Exception e) {
                    LogUtils.e(TAG, "handleIntent: ", e);
                    MobTrack.putTrack(getApplicationContext(), TAG + ".handleIntent.", "", 2, e.toString(), getString(R.string.param_empty));
                }
                String body = null;
                try {
                    // body is expected as a JSON-encoded string nested in the outer object. A
                    // missing key throws, is logged and leaves body null, so the outer JSON goes
                    // on unchanged.
                    body = json.getString("body");
                } catch (Exception e) {
                    LogUtils.e(TAG, "handleIntent: ", e);
                }
                if (!TextUtils.isEmpty(body)) {
                    JSONObject bodyJson = null;
                    try {
                        bodyJson = new JSONObject(body);
                    } catch (Exception e) {
                        LogUtils.e(TAG, "handleIntent: ", e);
                    }
                    if (bodyJson != null) {
                        try {
                            // Replaces the string with the parsed object, so that Gson later maps
                            // body onto the nested UnifiedEntry type instead of meeting a plain
                            // string.
                            json.put("body", bodyJson);
                        } catch (Exception e) {
                            LogUtils.e(TAG, "handleIntent: ", e);
                        }
                        try {
                            String msgCenterParam = bodyJson.getString("msgCenterParam");
                            if (!TextUtils.isEmpty(msgCenterParam)) {
                                JSONObject msgParamJson = new JSONObject(msgCenterParam);
                                // msgCenterParam is nested one level deeper as a string and gets
                                // the same treatment. bodyJson is the same instance already put
                                // into json, so this change also shows up in json.
                                bodyJson.put("msgCenterParam", msgParamJson);
                            }
                        } catch (Exception e) {
                            LogUtils.e(TAG, "handleIntent: ", e);
                        }
                    }
                }

                // In practice only a null json ends here, since toString of an existing JSONObject
                // is at least "{}".
                if (json == null || TextUtils.isEmpty(json.toString())) {
                    MobTrack.putTrack(getApplicationContext(), TAG + ".handleIntent.", "", 2, getString(R.string.param_empty), "json");
                    return;
                }
                IpcTransferObject object = GsonFactory.getInstance().formJson(json.toString(), IpcTransferObject.class);
                if (object == null) {
                    MobTrack.putTrack(getApplicationContext(), TAG + ".handleIntent.", "", 2, getString(R.string.param_empty), "object");
                    return;
                }
                // A non-empty skillId overrides groupId. For example, skillId "42" with groupId
                // "7" leaves groupId "42".
                if (object.body != null && !TextUtils.isEmpty(object.body.skillId)) {
                    object.body.groupId = object.body.skillId;
                }

                // 针对要进入到聊天界面相关的cmd需要去重复处理
                boolean filterEvent = false;
                // Only req_chat goes through the duplicate filter; other commands pass straight
                // on. An exception while checking leaves filterEvent false, so the event is still
                // handled.
                if (object.body != null && object.body.msgCenterParam != null) {
                    try {
                        if ("req_chat".equals(object.body.msgCenterParam.cmd)) {
                            filterEvent = filterStartActivityChattingEvent();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (filterEvent) {
                    return;
                }

                // The PV track runs only after handleAction, so rejected or filtered intents are
                // never counted.
                handleAction(object);
                // 接入PV率日志
                startIcssdkPv(object, transferJsonObject);
            }
        }
        LogUtils.d(TAG, " <------ handleIntent() ");
    }

    /**
     * 二次处理意图
     */
    private void handleAction(IpcTransferObject object) {
        LogUtils.d(TAG, "handleAction() ------>, object:" + object);
        // The object is published into the AppSetting singleton before any field is filled in.
        // Because it is the same instance, the later edits to object and object.body are also
        // visible through AppSetting.
        AppSetting.getInst().ipcTransferObject = object;

        if (AppSetting.getInst().ipcTransferObject.body == null) {
            // From here on object.body is non-null, which the entry and venderId writes below
            // depend on.
            AppSetting.getInst().ipcTransferObject.body = new IpcTransferObject.UnifiedEntry();
        }

        // With an empty from, only the AppSetting store above happens; no pin handling, login or
        // screen follows.
        if (!TextUtils.isEmpty(object.from)) {
            if (object.from.equals("com.jd.start.dd.customer.service.mgr")) {
                // 客服入口将venderId置为1
                object.body.venderId = "1";
                // 入口为空将它置为客服
                if (TextUtils.isEmpty(object.body.entry)) {
                    object.body.entry = "sdk_jd";
                }
            } else if (object.from.equals("com.jd.start.dd.productask")) {
                // 入口为空将它置为商品
                if (TextUtils.isEmpty(object.body.entry)) {
                    object.body.entry = "sdk_item";
                }
            } else if (object.from.equals("com.jd.start.dd.m.productask")) {
                // 入口为空将它置为通用
                if (TextUtils.isEmpty(object.body.entry)) {
                    object.body.entry = "sdk_jd";
                }
            } else if (object.from.equals("com.jd.start.dd.shopask")) {
                // 入口为空将它置为店铺
                if (TextUtils.isEmpty(object.body.entry)) {
                    object.body.entry = "sdk_shop";
                }
            } else if (object.from.equals("com.jd.start.dd.orderask")) {
                // customer_type为0时，入口为空将它置为订单，并将venderId置为1
                if (object.customer_type == 0) {
                    if (TextUtils.isEmpty(object.body.entry)) {
                        object.body.entry = "sdk_order";
                    }
                    object.body.venderId = "1";
                } else {
                    // 入口为空将它置为POP订单
                    if (TextUtils.isEmpty(object.body.entry)) {
                        object.body.entry = "sdk_order_pop";
                    }
                }
            } else if (object.from.equals("com.jd.start.dd.privateorderask")) {
                // 私有订单不做额外处理
            }

            // The six source values become entryask only after their defaults are set, so all of
            // them take the entryask branch below. Example: productask with an empty entry gets
            // entry sdk_item, then from entryask, then login and the chat screen. privateorderask
            // gets only this rename.
            if (object.from.equals("com.jd.start.dd.customer.service.mgr")
                    || object.from.equals("com.jd.start.dd.productask")
                    || object.from.equals("com.jd.start.dd.m.productask")
                    || object.from.equals("com.jd.start.dd.shopask")
                    || object.from.equals("com.jd.start.dd.orderask")
                    || object.from.equals("com.jd.start.dd.privateorderask")) {
                object.from = "com.jd.start.dd.entryask";
            }

            // pin统一转为小写
            String pin = object.pin;
            if (!TextUtils.isEmpty(pin)) {
                // Lowercasing makes "AbC" and "abc" reach login as the same pin, so they match a
                // stored MyInfo.mMy.pin set from an earlier lowercased call.
                pin = object.pin.toLowerCase();
                object.pin = pin;
            } else {
                LogUtils.d(TAG, "handleAction: pin is null!!");
            }

            LogUtils.d(TAG, "handleAction: current pin:" + pin);
            if (MyInfo.mMy != null) {
                LogUtils.d(TAG, "handleAction: current global MyInfo.mMy pin:" + MyInfo.mMy.pin);
            } else {
                LogUtils.d(TAG, "handleAction: current global MyInfo.mMy is null !!");
                // pin may be null or empty here. login later ignores an empty pin, so this
                // placeholder user can stay without a login.
                MyInfo.mMy = new UserInfo();
                MyInfo.mMy.pin = pin;
                LogUtils.d(TAG, "handleAction: mMy pin is null!!");
            }


            // globalask carries a message-center command in body.msgCenterParam.cmd. A cmd
            // matching none of the tests below does nothing.
            if ("com.jd.start.dd.globalask".equals(object.from)) {
                LogUtils.d(TAG, "------ ACTION_BROADCAST_GLOBAL_ASK ------");

                // body was made non-null above, so in practice only msgCenterParam decides between
                // a command and the chat list.
                if (object.body != null && object.body.msgCenterParam != null) {
                    LogUtils.d(TAG, "------ ACTION_BROADCAST_GLOBAL_ASK ------cmd ：" + object.body.msgCenterParam.cmd);
                    try {
                        if ("req_chat".equals(object.body.msgCenterParam.cmd)) {
                            // login runs before the chat screen so that MyInfo.mMy matches the
                            // requested pin. venderId then comes from msgCenterParam and entry is
                            // forced to sdk_recent.
                            login(pin); // 登录
                            object.body.venderId = object.body.msgCenterParam.venderId;
                            object.body.entry = "sdk_recent";
                            UIHelper.showChatFromService(this, setBundle(object));
                        } else if ("req_session_log".equals(object.body.msgCenterParam.cmd)) {
                            try {
                                // A failure in the local chat list step is tracked with the pin
                                // but does not stop the login and session-log request that follow.
                                MessageCenterConvertUtils.handleLocalChatList(pin);
                            } catch (Exception e) {
                                LogUtils.d(TAG, "ACTION_BROADCAST_GLOBAL_ASK >>><<< handleLocalChatList:" + e.toString());
                                MobTrack.putTrack(getApplicationContext(), pin, TAG + ".ACTION_BROADCAST_GLOBAL_ASK.", "", 2, e.toString(), "handleLocalChatList");
                            }

                            login(pin);
                            MessageCenterReq.requestSmartSessionLog();
                        } else if ("req_update_item".equals(object.body.msgCenterParam.cmd)) {
                            object.body.venderId = object.body.msgCenterParam.venderId;
                            // Update and delete take their venderId from msgCenterParam and copy
                            // it into body before the request, so the stored object reflects the
                            // target.
                            MessageCenterReq.updateChatListItem(object.body.venderId);
                        } else if ("req_auth_status".equals(object.body.msgCenterParam.cmd)) {
                            MessageCenterReq.requestAuthStatus();
                        } else if ("req_delete_item".equals(object.body.msgCenterParam.cmd)) {
                            object.body.venderId = object.body.msgCenterParam.venderId;
                            MessageCenterReq.reqDeleteItem(object.body.venderId);
                        } else if ("req_delete_all".equals(object.body.msgCenterParam.cmd)) {
                            MessageCenterReq.reqClearAllChat();
                        } else if ("req_foreground_switch".equals(object.body.msgCenterParam.cmd)) {
                            // The foreground and background commands only pass a flag to
                            // MessageCenterReq.setForeground and need no login.
                            MessageCenterReq.setForeground(true);
                        } else if ("req_background_switch".equals(object.body.msgCenterParam.cmd)) {
                            MessageCenterReq.setForeground(false);
                        } else if ("req_setting".equals(object.body.msgCenterParam.cmd)) {
                            UIHelper.showSetting(this, null);
                        }
                    } catch (Exception e) {
                        LogUtils.e(TAG, "ACTION_BROADCAST_GLOBAL_ASK >>><<< handleCmd:" + e.toString());
                    }
                } else {
                    LogUtils.d(TAG, "------ ACTION_BROADCAST_GLOBAL_ASK ------cmd is null");
                    // Without msgCenterParam, globalask opens the chat list instead of a chat,
                    // with the same default entry that entryask uses.
                    if (TextUtils.isEmpty(object.body.entry)) {
                        object.body.entry = "jd_m_andriod_zgb";
                    }
                    // 会话列表界面
                    UIHelper.showChatListFromService(this, setBundle(object));
                }
            } else if ("com.jd.start.dd.entryask".equals(object.from)) { // 接入意图进入
                LogUtils.d(TAG, "------ ACTION_BROADCAST_ENTRY_ASK ------");
                try {
                    if (TextUtils.isEmpty(object.body.entry)) {
                        object.body.entry = "jd_m_andriod_zgb";
                    }

                    // The default entry is applied first, then login, then the chat screen. An
                    // exception from either call is only logged.
                    login(pin);
                    UIHelper.showChatFromService(this, setBundle(object));
                } catch (Exception e) {
                    LogUtils.e(TAG, e.toString());
                }
            } else if ("com.jd.start.jd.im.dd.logout".equals(object.from)) {
                // logout
                LogUtils.d(TAG, "------ ACTION_BROADCAST_START_LOGOUT ------");
                try {
                    // Logout ignores the pin. Even so, the pin was already lowercased above, and a
                    // null MyInfo.mMy was replaced by a new UserInfo before this branch.
                    JdImSdkWrapper.quit();
                } catch (Exception e) {
                    LogUtils.e(TAG, ": ------ ACTION_BROADCAST_START_LOGOUT ------ >>><<<:", e);
                }
            }
        }

        LogUtils.d(TAG, " <------ handleAction()");
    }

    /**
     * 设置显示页面所需要的参数
     */
    private Bundle setBundle(IpcTransferObject object) {
        LogUtils.d(TAG, "setBundle: >>> ");
        // The whole object travels as one Parcelable under mIpcTransferObject. A null object gives
        // an empty bundle.
        Bundle bundle = new Bundle();
        if (object != null) {
            bundle.putParcelable("mIpcTransferObject", object);
        }
        return bundle;
    }

    /**
     * 过滤重复事件
     *
     * @return true代表是重复事件，过滤；false代表需要处理的事件
     */
    private boolean filterStartActivityChattingEvent() {
        boolean filter = false;
        try {
            // A stored value of 0 (the default for a missing key) or below means no earlier entry:
            // the current time is stored and the event is handled.
            long lastTime = SharedPreferencesUtil.getLong("repeat-entry", 0);
            if (lastTime <= 0) {
                LogUtils.e(TAG, "filterStartActivityChattingEvent(): >>><<<: first entry event, handle it!!!");
                SharedPreferencesUtil.putLong("repeat-entry", System.currentTimeMillis());
            } else {
                long entryTime = System.currentTimeMillis();
                long betweenValue = Math.abs(entryTime - lastTime);
                // Example: stored 10,000 ms, now 12,500 ms, gap 2,500 < 3,000, so the event is
                // filtered and the stored time stays 10,000. The window is counted from the last
                // handled event, not the last attempt. Math.abs keeps a clock moved backwards from
                // giving a negative gap that would always filter.
                if (betweenValue < 3000) {
                    LogUtils.e(TAG, "filterStartActivityChattingEvent(): >>><<<: repeat event, ignore it!!!");
                    filter = true;
                } else {
                    LogUtils.e(TAG, "filterStartActivityChattingEvent(): >>><<<: entry event, handle it!!!");
                    SharedPreferencesUtil.putLong("repeat-entry", entryTime);
                }
            }
        } catch (Exception e) {
            // A failure to read or write preferences returns false, so the event is handled rather
            // than dropped.
            LogUtils.d(TAG, "filterStartActivityChattingEvent(): >>><<<:", e);
        }
        return filter;
    }

    /**
     * start埋点，接入PV率日志
     */
    private void startIcssdkPv(IpcTransferObject object, String transferJsonObject) {
        try {
            // Uses the same timestamp scheme as the dedup filter, under its own key and with a
            // 600,000 ms window. The first event, or one at least ten minutes after the last
            // tracked one, stores the time. It also tracks the raw transferJsonObject text
            // appended to the param string; events inside the window are only logged locally.
            long lastTime = SharedPreferencesUtil.getLong("icssdk-pv-entry", 0);
            if (lastTime <= 0) {
                LogUtils.e(TAG, "startIcssdkPv(): >>><<<: first entry event, handle it!!!");
                SharedPreferencesUtil.putLong("icssdk-pv-entry", System.currentTimeMillis());
                // object.pin is already lowercased here, because handleAction edited this same
                // instance.
                MobTrack.putTrack(getApplicationContext(), object.pin, TAG + ".handleIntent.", "", 2, getString(R.string.param) + transferJsonObject, "bundle");

            } else {
                long entryTime = System.currentTimeMillis();
                long betweenValue = Math.abs(entryTime - lastTime);
                if (betweenValue < 10 * 60 * 1000) {    // 10分钟内
                    LogUtils.e(TAG, "startIcssdkPv(): >>><<<: repeat event, ignore it!!!");
                } else {
                    LogUtils.e(TAG, "startIcssdkPv(): >>><<<: entry event, handle it!!!");
                    SharedPreferencesUtil.putLong("icssdk-pv-entry", entryTime);

                    MobTrack.putTrack(getApplicationContext(), object.pin, TAG + ".handleIntent.", "", 2, getString(R.string.param) + transferJsonObject, "bundle");
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "startIcssdkPv(): >>><<<:", e);
        }
    }

    /**
     * 切换用户 or aid更换
     */
    private void login(String pin) {
        // An empty pin does nothing, so any current session and MyInfo.mMy stay as they are.
        if (TextUtils.isEmpty(pin)) {
            LogUtils.d(TAG, "login---- pin is null");
        } else {
            LogUtils.d(TAG, "---MyInfo.mMy:" + MyInfo.mMy);

            // Three cases clear MyAccountInfo and start a fresh login with an empty aid: no
            // MyInfo.mMy, an mMy missing aid or pin, or an mMy holding a different pin. Only when
            // mMy already holds this pin and an aid is the session kept.
            if (MyInfo.mMy != null) {
                if (TextUtils.isEmpty(MyInfo.mMy.aid) || TextUtils.isEmpty(MyInfo.mMy.pin)) {   // 之前未登录过，当前需要触发登录操作
                    try {
                        // A failure while clearing is only printed, so the new login still goes
                        // ahead.
                        MyAccountInfo.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    MyInfo.mMy = new UserInfo();
                    MyInfo.mMy.pin = pin;

                    LogUtils.d(TAG, "handleAction: mMy is new: " + MyInfo.mMy.pin);
                    String aid = "";
                    ServiceManager.getInstance().login(pin, aid);
                } else {
                    if (pin.equals(MyInfo.mMy.pin)) {   // pin非空并且与内存一致
                        // 检查核心
                        int coreState = BinderProxyClient.proxyUpdateCoreState();
                        LogUtils.d(TAG, "ACTION_BROADCAST_GLOBAL_ASK >>><<< coreState:" + coreState);
                        if (coreState != 6) { // 核心状态不为6时重新登录
                            ServiceManager.getInstance().reLogin(MyInfo.mMy.pin, MyInfo.mMy.aid);
                        }
                    } else {    // pin非空但与内存不一致
                        try {
                            MyAccountInfo.clear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        MyInfo.mMy = new UserInfo();
                        MyInfo.mMy.pin = pin;

                        LogUtils.d(TAG, "handleAction: mMy is new: " + MyInfo.mMy.pin);
                        String aid = "";
                        ServiceManager.getInstance().login(pin, aid);
                    }
                }
            } else {
                LogUtils.d(TAG, "handleAction: mMy is new !!");
                try {
                    MyAccountInfo.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MyInfo.mMy = new UserInfo();
                MyInfo.mMy.pin = pin;
                String aid = "";
                ServiceManager.getInstance().login(pin, aid);
            }
        }
    }

}
