package com.jd.lib.icssdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import com.google.gson.Gson;
import com.jd.lib.icssdk.R;
import com.jd.lib.icssdk.core.BinderProxyClient;
import com.jd.lib.icssdk.fragment.FragmentChatBottom;
import com.jd.lib.icssdk.utils.SpeechTtsUtil;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.tcp.UserInfo;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.bean.Msg;
import jd.cdyjy.jimcore.db.dao.DaoMsg;
import jd.cdyjy.jimcore.ics.IpcTransferObject;
import jd.cdyjy.jimcore.ics.bridgejs.JSCallback;
import jd.cdyjy.jimcore.ics.bridgejs.ProtocolFactory;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.ModelSdkBase;
import jd.cdyjy.jimcore.ics.utils.GsonFactory;
import jd.cdyjy.jimcore.ics.utils.NetUtil;
import jd.cdyjy.jimcore.ics.utils.SharedPreferencesUtil;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageReadStatus;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageSendStatus;
import jd.cdyjy.jimcore.tcp.protocol.ProtocolConvertBeanUtils;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownAnswer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Http;
import okhttp3.Response;
import okhttp3.request.GetRequest;

/**
 * ics聊天页面
 */


public class ActivityChatting extends BaseActivity implements View.OnClickListener {
    public MyHandler mMyHandler;
    public IpcTransferObject mIpcTransferObject;
    /**
     * Paging cursors: mLastUUidToLocal pages the local database, while mLastUUidToServer and
     * mLastTimestamp come from the newest message that is not an unsent one of our own.
     */
    long mLastTimestamp;
    String mLastUUidToLocal;
    String mLastUUidToServer;
    public FragmentChatBottom mFragmentChatBottom;
    boolean mIsInitData;
    /**
     * mOldChatInfo holds the entry fields from the IPC object. mNewChatInfo is rebuilt from it by
     * mergeMap and persisted on save.
     */
    private HashMap<String, String> mOldChatInfo = new HashMap<>();
    private HashMap<String, String> mNewChatInfo = new HashMap<>();
    public JSCallback mJSCallback = null;
    public String mFrom;
    public String mEntry;
    public String mContent;
    public String mGroupId;
    public String mVenderId;
    public String mOrderId;
    public String mPid;
    public String mVenderAppId;
    public String mSessionType;
    public String mVenderAvatar;
    public String mVenderName;
    public String mVenderLabel;
    boolean mIsFirstEntry = true;
    private boolean mIsOnNewIntentExecute = false;

    /**
     * The greeting embeds the user pin. A pid takes precedence over an order id, so at most one of
     * them is appended.
     */
    private void sayHello() {
        LogUtils.d("ActivityChatting", "sayHello");
        String hello = getString(R.string.say_hello, mUser.pin);
        if (!TextUtils.isEmpty(mPid)) {
            hello = hello + " " + getString(R.string.say_hello_pid, mPid);
        } else if (!TextUtils.isEmpty(mOrderId)) {
            hello = hello + " " + getString(R.string.say_hello_orderid, mOrderId);
        }
        sendHelloNotSaveAndShow(hello, mSessionType);
    }

    /**
     * Loads up to pageSize cached messages for this pin and vender. Read messages go to the page
     * through actionCallback and unread ones through callJs, then the local and server paging
     * cursors are set. mJSCallback must be set before this runs. If pin or venderId is empty,
     * nothing is sent and mIsInitData is left unchanged.
     */
    private void initData(int pageSize) {
        if (!TextUtils.isEmpty(mUser.pin) && !TextUtils.isEmpty(mVenderId)) {
            ArrayList<Msg> msgs = DaoMsg.findMsgs(mUser.pin, mVenderId, pageSize);
            ArrayList<Msg> unreadMsgs = new ArrayList<>();
            ArrayList<Msg> readMsgs = new ArrayList<>();
            if (msgs != null && !msgs.isEmpty()) {
                for (Msg msg : msgs) {
                    if (msg.readed == EnumMessageReadStatus.READ.value()) {
                        readMsgs.add(msg);
                    } else {
                        unreadMsgs.add(msg);
                    }
                    // template messages without cached html need their template fetched
                    if ("template".equals(msg.body_type)
                            && !ProtocolConvertBeanUtils.hasComponentHtml(msg.originalProtocol)) {
                        requestTemplate(msg);
                    }
                }
                if (!readMsgs.isEmpty()) {
                    ModelSdkBase base = ProtocolFactory.createCacheMsgShow(readMsgs);
                    String json = GsonFactory.getInstance().toJson(base);
                    mJSCallback.actionCallback(json);
                }
                if (!unreadMsgs.isEmpty()) {
                    // Only the unread list is reversed before it goes to callJs, so unread
                    // messages reach the page in the opposite order from the read ones sent
                    // through actionCallback.
                    Collections.reverse(unreadMsgs);
                    ModelSdkBase base = ProtocolFactory.createChatMsgShow(unreadMsgs);
                    String json = GsonFactory.getInstance().toJson(base);
                    mJSCallback.callJs(json);
                }
                Msg lastMsg = DaoMsg.findLastMsgToLocal(mUser.pin, mVenderId, pageSize);
                if (lastMsg != null) {
                    mLastUUidToLocal = lastMsg.UUID;
                }
                // Reversing msgs in place happens after the read/unread split, so those two lists
                // keep the DAO order. If every message is our own and not yet MSG_SUCCESS,
                // mLastUUidToServer and mLastTimestamp keep their previous values.
                Collections.reverse(msgs);
                // newest message that is not an unsent one of our own
                for (Msg msg : msgs) {
                    if (msg.from_pin.equals(mUser.pin) && msg.state != EnumMessageSendStatus.MSG_SUCCESS.value()) {
                        continue;
                    }
                    mLastUUidToServer = msg.UUID;
                    mLastTimestamp = msg.timestamp;
                    break;
                }
            } else {
                // With no cached messages the page still receives a cache-show payload, built from
                // an empty list.
                ModelSdkBase base = ProtocolFactory.createCacheMsgShow(new ArrayList<Msg>());
                String json = GsonFactory.getInstance().toJson(base);
                mJSCallback.actionCallback(json);
                Msg lastMsg = DaoMsg.findLastMsgToLocal(mUser.pin, mVenderId, pageSize);
                if (lastMsg != null) {
                    mLastUUidToLocal = lastMsg.UUID;
                }
            }
            // This is set only on the branch where pin and venderId are both present.
            mIsInitData = true;
        } else {
            LogUtils.d("ActivityChatting", "initData -------- pin or venderId is null");
        }
    }

    /**
     * When the network is up, the three cursors and pageSize go to mMyHandler as a Bundle with
     * what 8. Offline, the next page is read from the local database instead.
     */
    private void pullRefreshData(String lastUUidToLocal, String lastUUidToServer, long lastTimestamp, int pageSize) {
        if (NetUtil.isNetworkAvailable()) {
            Bundle bundle = new Bundle();
            bundle.putString("lastUUidToServer", lastUUidToServer);
            bundle.putString("lastUUidToLocal", lastUUidToLocal);
            bundle.putLong("lastTimestamp", lastTimestamp);
            bundle.putInt("pageSize", pageSize);
            Message message = Message.obtain();
            message.obj = bundle;
            message.what = 8;
            mMyHandler.sendMessage(message);
        } else {
            ArrayList<Msg> msgs;
            // An empty local cursor starts from the newest page. Otherwise the stored time of that
            // UUID is the paging anchor. Both branches advance mLastUUidToLocal so the next pull
            // continues from there.
            if (TextUtils.isEmpty(lastUUidToLocal)) {
                msgs = DaoMsg.findMsgs(mUser.pin, mVenderId, pageSize);
                ModelSdkBase base = ProtocolFactory.createCacheMsgShow(msgs);
                String json = GsonFactory.getInstance().toJson(base);
                mJSCallback.actionCallback(json);
                Msg lastMsg = DaoMsg.findLastMsgToLocal(mUser.pin, mVenderId, pageSize);
                if (lastMsg != null) {
                    mLastUUidToLocal = lastMsg.UUID;
                }
            } else {
                long dateTime = DaoMsg.finddateTimeByUUID(mUser.pin, lastUUidToLocal);
                msgs = DaoMsg.findMsgs(mUser.pin, mVenderId, dateTime, pageSize);
                ModelSdkBase base = ProtocolFactory.createCacheMsgShow(msgs);
                String json = GsonFactory.getInstance().toJson(base);
                mJSCallback.actionCallback(json);
                Msg lastMsg = DaoMsg.findLastMsgToLocal(mUser.pin, mVenderId, dateTime, pageSize);
                if (lastMsg != null) {
                    mLastUUidToLocal = lastMsg.UUID;
                }
            }
            // A null result from the DAO still sends an empty cache-show payload, so every offline
            // pull answers the page.
            if (msgs != null) {
                for (Msg msg : msgs) {
                    if ("template".equals(msg.body_type)
                            && !ProtocolConvertBeanUtils.hasComponentHtml(msg.originalProtocol)) {
                        requestTemplate(msg);
                    }
                }
                ModelSdkBase base = ProtocolFactory.createCacheMsgShow(msgs);
                String json = GsonFactory.getInstance().toJson(base);
                mJSCallback.actionCallback(json);
            } else {
                ModelSdkBase base = ProtocolFactory.createCacheMsgShow(new ArrayList<Msg>());
                String json = GsonFactory.getInstance().toJson(base);
                mJSCallback.actionCallback(json);
            }
        }
    }

    /**
     * The three requestTemplate overloads send the same GET, built from componentCode and version
     * plus a fixed source, to the same endpoint. The response body is closed without being read,
     * and failures are only logged.
     */
    private void requestTemplate(final TcpDownAnswer answer) {
        LogUtils.d("ActivityChatting", "requestTemplate");
        if (answer == null) {
            LogUtils.d("ActivityChatting", "requestTemplate---> baseMessage is null");
        } else {
            GetRequest request = Http.get();
            request.param("componentCode", answer.body.tid);
            request.param("version", answer.body.tversion);
            request.param("source", "jimitwo_service_smart_sdk");
            request.tag("getTemplate.action");
            request.url("https://cdn.example/proxy/jimiTemplate/template/getTemplate.action").build()
                    .call(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            LogUtils.e("ActivityChatting", "requestTemplate(answer): onFailure", e);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            LogUtils.d("ActivityChatting", "requestTemplate(answer): onResponse " + answer.body.tid);
                            // Closing the OkHttp response releases its connection even though the
                            // body is unused.
                            response.close();
                        }
                    });
        }
    }

    private void requestTemplate(final Msg msg) {
        LogUtils.d("ActivityChatting", "requestTemplate");
        if (msg == null) {
            LogUtils.d("ActivityChatting", "requestTemplate---> msg is null");
        } else {
            GetRequest request = Http.get();
            request.param("componentCode", msg.body_tid);
            request.param("version", msg.body_tversion);
            request.param("source", "jimitwo_service_smart_sdk");
            request.tag("getTemplate.action");
            request.url("https://cdn.example/proxy/jimiTemplate/template/getTemplate.action").build()
                    .call(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            LogUtils.e("ActivityChatting", "requestTemplate(msg): onFailure", e);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            LogUtils.d("ActivityChatting", "requestTemplate(msg): onResponse " + msg.UUID);
                            response.close();
                        }
                    });
        }
    }

    /**
     * Resolves the message by UUID first. An empty id or an unknown UUID only logs.
     */
    private void requestTemplate(String msgId) {
        LogUtils.d("ActivityChatting", "requestTemplate");
        if (TextUtils.isEmpty(msgId)) {
            LogUtils.d("ActivityChatting", "requestTemplate---> msgId is null");
        } else {
            final Msg msg = DaoMsg.findMsgByUUID(msgId);
            if (msg == null) {
                LogUtils.d("ActivityChatting", "requestTemplate---> msg is null");
            } else {
                GetRequest request = Http.get();
                request.param("componentCode", msg.body_tid);
                request.param("version", msg.body_tversion);
                request.param("source", "jimitwo_service_smart_sdk");
                request.tag("getTemplate.action");
                request.url("https://cdn.example/proxy/jimiTemplate/template/getTemplate.action").build()
                        .call(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtils.e("ActivityChatting", "requestTemplate(msgId): onFailure", e);
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                LogUtils.d("ActivityChatting", "requestTemplate(msgId): onResponse " + msg.UUID);
                                response.close();
                            }
                        });
            }
        }
    }

    /**
     * uuid and timestamp are added only when a server cursor exists (non-empty UUID, timestamp >
     * 0), so the first query carries only identity and pageSize. lastUUidToLocal and pageSize are
     * final only so the callback can log them.
     */
    private void requestSmartQuery(final String lastUUidToLocal, String lastUUidToServer, long lastTimestamp,
            final int pageSize) {
        LogUtils.d("ActivityChatting",
                "requestSmartQuery: >>> lastUUidToLocal:" + lastUUidToLocal + ", lastUUidToServer:" + lastUUidToServer
                + ",lastTimestamp:" + lastTimestamp + ", pageSize:" + pageSize);
        GetRequest request = Http.get();
        request.param("customer", mUser.pin);
        request.param("venderId", mVenderId);
        request.param("pageSize", pageSize);
        if (!TextUtils.isEmpty(lastUUidToServer)) {
            request.param("uuid", lastUUidToServer);
        }
        if (lastTimestamp > 0L) {
            request.param("timestamp", lastTimestamp);
        }
        request.param("pin", mUser.pin);
        request.param("appId", "YOUR_APP_ID");
        request.param("aid", mUser.aid);
        request.param("clientType", "android");
        request.tag("sqsdk.do");
        request.url("https://log.example/log/sqsdk.do").build().call(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("ActivityChatting", "requestSmartQuery: onFailure", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtils.d("ActivityChatting",
                        "requestSmartQuery: onResponse lastUUidToLocal:" + lastUUidToLocal + ", pageSize:" + pageSize);
                response.close();
            }
        });
    }

    /**
     * In every state the connect bar is shown with the warning icon. States 1 and 2 stop there,
     * with no tip and no reload button. State 5 shows auth_error and states 3 and 4 show
     * server_error. Any other value shows connet_error. Every reload button calls handleAction.
     */
    private void reloadChatInfo() {
        LogUtils.d("ActivityChatting", "reloadChatInfo");
        if (!isDestroyed) {
            dismissLoading();
            LogUtils.d("ActivityChatting", "------reloadChatInfo showConnectStatus()");
            showConnectStatus();
            showIv();
            setIvResource(R.drawable.jd_ics_sdk_warning);
            hideConnectLoading();
            int coreState = BinderProxyClient.proxyUpdateCoreState();
            LogUtils.d("ActivityChatting", "reloadChatInfo>>>coreState\uff1a" + coreState);
            if (coreState != 1 && coreState != 2) {
                if (coreState != 3 && coreState != 4 && coreState != 5) {
                    LogUtils.d("ActivityChatting", "reloadChatInfo>>>" + R.string.connet_error);
                    setConnectStatusTips(getString(R.string.connet_error));
                    showTvReload(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleAction();
                        }
                    });
                } else {
                    if (coreState == 5) {
                        setConnectStatusTips(getString(R.string.auth_error));
                    } else if (coreState == 3 || coreState == 4) {
                        setConnectStatusTips(getString(R.string.server_error));
                    }
                    showTvReload(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleAction();
                        }
                    });
                }
            }
        }
    }

    /**
     * Same state handling as reloadChatInfo(). needSayHello is honoured only by the connet_error
     * reload button; the auth and server error buttons never resend the greeting.
     */
    private void reloadChatInfo(final boolean needSayHello) {
        LogUtils.d("ActivityChatting", "reloadChatInfo---->sayHello\uff1a" + needSayHello);
        if (!isDestroyed) {
            dismissLoading();
            LogUtils.d("ActivityChatting", "reloadChatInfo---->showConnectStatus");
            showConnectStatus();
            showIv();
            setIvResource(R.drawable.jd_ics_sdk_warning);
            hideConnectLoading();
            int coreState = BinderProxyClient.proxyUpdateCoreState();
            LogUtils.d("ActivityChatting", "reloadChatInfo>>>coreState\uff1a" + coreState);
            if (coreState != 1 && coreState != 2) {
                if (coreState != 3 && coreState != 4 && coreState != 5) {
                    LogUtils.d("ActivityChatting", "reloadChatInfo>>>" + R.string.connet_error);
                    setConnectStatusTips(getString(R.string.connet_error));
                    showTvReload(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleAction();
                            if (needSayHello) {
                                sayHello();
                            }
                        }
                    });
                } else {
                    if (coreState == 5) {
                        setConnectStatusTips(getString(R.string.auth_error));
                    } else if (coreState == 3 || coreState == 4) {
                        setConnectStatusTips(getString(R.string.server_error));
                    }
                    showTvReload(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleAction();
                        }
                    });
                }
            }
        }
    }

    /**
     * The IPC object is restored first, and it overwrites mUser.pin. The saved mUser then fills
     * pin and aid only where they are still empty.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtils.d("ActivityChatting", "onRestoreInstanceState() <<<");
        if (savedInstanceState != null) {
            LogUtils.d("ActivityChatting", "onRestoreInstanceState() >>><<< null != savedInstanceState");
            setIpcTransferObject(savedInstanceState);


            if (savedInstanceState != null) {
                UserInfo user = savedInstanceState.getParcelable("mUser");
                if (user != null && TextUtils.isEmpty(mUser.pin)) {
                    mUser.pin = user.pin;
                }
                if (user != null && TextUtils.isEmpty(mUser.aid)) {
                    mUser.aid = user.aid;
                }
            }
        }
        LogUtils.d("ActivityChatting", "onRestoreInstanceState() <<<");
    }

    /**
     * The IPC object is written both to the bundle and, as JSON, to SharedPreferences under
     * "ipc_obj". Empty chat-info maps skip their write, so an older stored value stays in place.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.d("ActivityChatting", "onSaveInstanceState() >>> ");
        if (null != mIpcTransferObject) {
            LogUtils.d("ActivityChatting", "onSaveInstanceState() >>><<< null != mIpcTransferObject");

            outState.putParcelable("mIpcTransferObject", mIpcTransferObject);
            Gson gson = GsonFactory.getInstance();
            String ipcObjectStr = gson.toJson(mIpcTransferObject, IpcTransferObject.class);
            if (!TextUtils.isEmpty(ipcObjectStr)) {
                SharedPreferencesUtil.putString("ipc_obj", ipcObjectStr);
            }
        }

        if (null != mNewChatInfo && mNewChatInfo.size() > 0) {
            String newChatInfoJson = ProtocolConvertBeanUtils.map2Json(mNewChatInfo);

            if (!TextUtils.isEmpty(newChatInfoJson)) {
                SharedPreferencesUtil.putString("newChatInfoJson", newChatInfoJson);
            }
        }
        if (null != mOldChatInfo && mOldChatInfo.size() > 0) {
            String oldChatInfoJson = ProtocolConvertBeanUtils.map2Json(mOldChatInfo);
            if (!TextUtils.isEmpty(oldChatInfoJson)) {
                SharedPreferencesUtil.putString("oldChatInfo", oldChatInfoJson);
            }
        }


        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        if (mUser != null && !TextUtils.isEmpty(mUser.pin)
                && !TextUtils.isEmpty(mUser.aid)) {
            outState.putParcelable("mUser", mUser);
        }

        LogUtils.d("ActivityChatting", "onSaveInstanceState() <<< ");
    }

    /**
     * Copies the parcelled IPC object into the activity fields and rebuilds the chat-info maps.
     * Any exception is logged and swallowed, so the fields may be only partly assigned.
     * mOldChatInfo is never cleared, so each call overwrites the same keys. HashMap accepts the
     * null values that unset fields produce.
     */
    private void setIpcTransferObject(Bundle savedInstanceState) {
        try {

            if (savedInstanceState != null) {
                mIpcTransferObject = savedInstanceState.getParcelable("mIpcTransferObject");
                if (null != mIpcTransferObject) {
                    mUser.pin = mIpcTransferObject.pin;
                    mFrom = mIpcTransferObject.from;
                    IpcTransferObject.UnifiedEntry bean = mIpcTransferObject.body;
                    if (null != bean) {
                        mContent = bean.content;
                        mEntry = bean.entry;
                        mGroupId = bean.groupId;
                        mVenderId = bean.venderId;
                        mOrderId = bean.orderId;
                        mPid = bean.pid;
                        mVenderAppId = bean.appId;
                        mSessionType = bean.sessionType;
                        mVenderAvatar = bean.avatar;
                        mVenderName = bean.venderName;
                        mVenderLabel = bean.venderLabel;

                        mOldChatInfo.put("entry", mEntry);
                        mOldChatInfo.put("groupId", mGroupId);
                        mOldChatInfo.put("venderId", mVenderId);
                        mOldChatInfo.put("orderId", mOrderId);
                        mOldChatInfo.put("pid", mPid);

                    }
                } else {
                    // Without an IPC object, mOldChatInfo is filled from whatever the fields
                    // already hold, for example values from an earlier intent.
                    mOldChatInfo.put("entry", mEntry);
                    mOldChatInfo.put("groupId", mGroupId);
                    mOldChatInfo.put("venderId", mVenderId);
                    mOldChatInfo.put("orderId", mOrderId);
                    mOldChatInfo.put("pid", mPid);
                }

                // proVer and appId are added on both branches, whether or not an IPC object was
                // found.
                mOldChatInfo.put("proVer", "smart_android_4.0");
                mOldChatInfo.put("appId", mVenderAppId);

                // mNewChatInfo is replaced by the merge result. The cast assumes mergeMap returns
                // a HashMap, and a ClassCastException would land in the catch below.
                mNewChatInfo = (HashMap<String, String>) ProtocolConvertBeanUtils.mergeMap(mOldChatInfo, mNewChatInfo);
            } else {
                LogUtils.d("ActivityChatting", "setIpcTransferObject():  bundle is null");
            }
        } catch (Exception e) {
            LogUtils.e("ActivityChatting", "setIpcTransferObject(): ", e);
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        LogUtils.i("ActivityChatting", ">>> onCreate: currentTimeMillis is " + System.currentTimeMillis());
        LogUtils.e("ActivityChatting", "-------------------------------onCreate01-------------------------------");
        // mIsFirstEntry is reset before super.onCreate, so anything the base class triggers
        // already sees the first-entry state.
        mIsFirstEntry = true;
        super.onCreate(savedInstanceState);   //将保存的数据传递过去
        // initView runs before handleInit, which loads the web view URL and starts the connection
        // handling.
        initView();
        handleInit();
    }


    @Override protected void onNewIntent(Intent intent) {
        LogUtils.i("ActivityChatting", ">>> onNewIntent: currentTimeMillis is " + System.currentTimeMillis());
        super.onNewIntent(intent);
        // These resets let a reused instance behave like a fresh entry; clearing mIsInitData
        // allows the cached messages to be loaded again.
        mIsFirstEntry = true;
        mIsInitData = false;
        mIsOnNewIntentExecute = true;
        setIntent(intent);//必须调用此方法，否则getIntent()将返回启动本Activity的那个Intent
        handleInit();
    }

    private void initView() {
        getWindow().getDecorView().setBackgroundResource(R.color.ics_sdk_msg_bg);
        setToolbar(R.layout.jd_ics_sdk_activity_chatting_toolbar);
        setContainer(R.layout.jd_ics_sdk_activity_chat);

        initActionBar();
        initTitleBarView();
        // This must run before initTts, whose callbacks dereference mFragmentChatBottom.
        mFragmentChatBottom = (FragmentChatBottom) getSupportFragmentManager().findFragmentById(R.id.bottomBar);
        initTts();
        initWebView();
        /*connect view*/
        initConnectView();
    }

    private void handleInit() {
        // The handler is created once and reused across onNewIntent calls.
        if (mMyHandler == null) {
            mMyHandler = new MyHandler(this);
        }
        Intent intent = getIntent();
        if (intent != null) {
            try {
                // The launch extras under "bundle" are parsed by the same routine as a saved
                // state, so both use the "mIpcTransferObject" key.
                Bundle bundle = intent.getBundleExtra("bundle");
                setIpcTransferObject(bundle);


            } catch (Exception e) {
                LogUtils.e("ActivityChatting", "onCreate(): ", e);
            }
        }

        // MyInfo.mMy is filled only when still null, so an existing global user is never replaced
        // here.
        if (null == MyInfo.mMy && null != mUser) {
            MyInfo.mMy = mUser;
        }


        loadWebViewUrl();
        handleAction();
    }

    private void initTts() {
        // The callback is set on the singleton, so it replaces any earlier one and keeps a
        // reference to this activity.
        SpeechTtsUtil.getInstance().setTtsCallBack(new SpeechTtsUtil.TtsCallBack() {
            @Override public void onStart() {
                LogUtils.d("ActivityChatting", "");
                mFragmentChatBottom.refreshLlSpeechwave();
            }

            @Override public void onFinish() {
                mFragmentChatBottom.LlSpeechwaveStatus();
            }
        });
    }
}
