/*
 * Provides a base screen class for the SDK's activities. onCreate registers the activity with an
 * event bus and an activity stack, installs a root layout with toolbar and content slots, and
 * registers connectivity and screen-state receivers; onDestroy undoes all of this and clears both
 * handlers. Bus events arrive in onEventBackgroundThread off the main thread and are routed to
 * empty hooks that subclasses override. UI work such as the loading dialog, network changes and
 * input-method changes is marshalled through myHandler on the main looper by message code. A
 * static helper downloads a static resource package, checks it against an MD5, unzips it and
 * records its version in shared preferences, with a separate download path for whitelisted users.
 */
package com.jd.lib.icssdk.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.lib.icssdk.R;
import com.jd.lib.icssdk.fragment.FragmentLoading;
import com.jd.lib.icssdk.utils.DialogFactory;
import com.jd.lib.icssdk.utils.FileUtils;
import com.jd.lib.icssdk.utils.JdImSdkWrapper;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.tcp.MyAccountInfo;
import jd.cdyjy.jimcore.core.tcp.UserInfo;
import jd.cdyjy.jimcore.core.tcp.core.Packet;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.http.HttpTaskExecutor;
import jd.cdyjy.jimcore.http.HttpTaskRunner;
import jd.cdyjy.jimcore.http.entities.IepStaticPackage;
import jd.cdyjy.jimcore.http.protocol.TBoStaticPackage;
import jd.cdyjy.jimcore.ics.IcsEventBusEntity;
import jd.cdyjy.jimcore.ics.IpcTransferObject;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.ModelJsBase;
import jd.cdyjy.jimcore.ics.utils.ActivityManagerUtil;
import jd.cdyjy.jimcore.ics.utils.EventBusUtils;
import jd.cdyjy.jimcore.ics.utils.MD5Utils;
import jd.cdyjy.jimcore.ics.utils.NetUtil;
import jd.cdyjy.jimcore.ics.utils.SharedPreferencesUtil;
import jd.cdyjy.jimcore.monitor.MobTrack;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.MessageType;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownChatError;
import jd.cdyjy.jimcore.tcp.protocol.up.BaseUpMessage;

import okhttp3.Http;
import okhttp3.callback.FileCallBack;

/**
 * activity 基类
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Uses the fully qualified base class name, so every log line here carries this tag, including
     * lines from subclasses and from the static download helper.
     */
    public static final String TAG = BaseActivity.class.getName();

    /**
     * Subclasses assign this; onDestroy cancels it so a pending toast does not stay on screen
     * after the activity is gone.
     */
    protected Toast mToast;

    /**
     * Holds the kick-out dialog built in hanTcpDownChatError so its OK listener can dismiss it;
     * each chat error overwrites it.
     */
    Dialog mDialog;

    /**
     * Application context captured in every onCreate. The static download callbacks read string
     * resources through it, so downLoadStaticPackage relies on at least one BaseActivity having
     * been created first.
     */
    static Context mContext;

    /**
     * The six codes are read only by myHandler.handleMessage, which compares them against
     * msg.what, so each value must stay distinct.
     */
    public static final int HANDLER_MSG_SHOW_LOADING = 256;

    public static final int HANDLER_MSG_DISMISS_LOADING = 257;

    public static final int HANDLER_MSG_NET_ON = 4097;

    public static final int HANDLER_MSG_NET_OFF = 4098;

    public static final int HANDLER_MSG_SHOW_NETWORK_TIPS = 8193;

    public static final int HANDLER_MSG_INPUT_METHOD_CHANGED = 8194;

    /**
     * Static handler built with the no-argument constructor, so it is bound to the looper of the
     * thread that first loads this class. It only runs msg.obj when that is a Runnable and ignores
     * every other message. Because it is static, any activity's onDestroy clears messages queued
     * by all activities.
     */
    public static Handler UIHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            if (msg.obj != null && msg.obj instanceof Runnable) {
                Runnable r = (Runnable) msg.obj;
                r.run();
            }
        }
    };

    /**
     * Bound to the main looper, so messages sent from the event-bus background thread or from
     * broadcast receivers are handled on the UI thread. onDestroy removes everything still queued.
     */
    public Handler myHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(final Message msg) {
            LogUtils.d(TAG, "BaseActivity.handleMessage(): msg.what: " + msg.what + " ------");
            // At most one loading fragment exists at a time: while mLoadingFragment is non-null,
            // further show requests are ignored. Shows are not counted, so one dismiss closes the
            // dialog however many shows came before it.
            if (HANDLER_MSG_SHOW_LOADING == msg.what) {
                try {
                    if (BaseActivity.this != null && !BaseActivity.this.isFinishing()) {
                        if (mLoadingFragment == null) {
                            LogUtils.d(TAG, "mLoadingFragment == null ");
                            mLoadingFragment = FragmentLoading.newInstance();
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            // DialogFragment.show commits the transaction; an exception from the
                            // commit, for example after state has been saved, is caught and logged
                            // below, and mLoadingFragment keeps the new instance.
                            mLoadingFragment.show(ft, FragmentLoading.class.getName());
                        } else {
                            LogUtils.d(TAG, "mLoadingFragment != null ");
                        }
                    } else {
                        LogUtils.d(
                                TAG,
                                "BaseActivity.showLoading()"
                                        + ".runOnUiThread(),"
                                        + " BaseActivity.this == null || BaseActivity.this.isFinishing() = true ------");
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "BaseActivity.showLoading().runOnUiThread()"
                            + ".Exception{} ------", e);
                }
            } else if (HANDLER_MSG_DISMISS_LOADING == msg.what) {
                // dismissAllowingStateLoss lets the dismiss go through even after
                // onSaveInstanceState. Clearing the field lets the next show create a fresh
                // fragment.
                try {
                    if (BaseActivity.this != null && !BaseActivity.this.isFinishing()) {
                        if (mLoadingFragment != null) {
                            LogUtils.d(TAG, "dismiss mLoadingFragment != null ");
                            mLoadingFragment.dismissAllowingStateLoss();
                            mLoadingFragment = null;
                        } else {
                            LogUtils.d(TAG, "dismiss mLoadingFragment == null ");
                        }
                        // Runs the draft-keyboard hook after every dismiss request on a live
                        // activity, even when no loading fragment was showing.
                        showKeyBoardByDraft();
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "BaseActivity.dismissLoading()"
                            + ".runOnUiThread()," + " Exception: ------", e);
                }
            } else if (HANDLER_MSG_NET_OFF == msg.what || HANDLER_MSG_NET_ON == msg.what) {
                LogUtils.d(TAG, "BaseActivity.handleMessage(): >>><<< , HANDLER_MSG_NET_OFF|HANDLER_MSG_NET_ON ");
                // Both network codes reach one hook; an override tells them apart by msg.what.
                netChangeMsg(msg);
            } else if (HANDLER_MSG_SHOW_NETWORK_TIPS == msg.what) {
                LogUtils.d(TAG, "BaseActivity.handleMessage(): >>><<< , HANDLER_MSG_SHOW_NETWORK_TIPS ");
                showNetworkTips(msg);
            } else if (HANDLER_MSG_INPUT_METHOD_CHANGED == msg.what) {
                LogUtils.d(TAG, "BaseActivity.handleMessage(): >>><<< , HANDLER_MSG_INPUT_METHOD_CHANGED ");
                inputMethodChanged();
            }
        }
    };

    /**
     * Hook for connectivity changes, always called on the main thread by myHandler. The base does
     * nothing.
     */
    protected void netChangeMsg(Message msg) {

    }

    /**
     * Written and read only on the main thread, through myHandler and setShowLoadingText's
     * runOnUiThread. Null means no loading dialog is showing.
     */
    FragmentLoading mLoadingFragment;

    /**
     * Called from ConnectivityReceiver.onReceive. It only queues the UI notification, then asks
     * MobTrack to upload its tracking data now that the network is back.
     */
    public void onNetOn() {
        LogUtils.d(TAG, "onNetOn() >>>");
        myHandler.sendEmptyMessage(HANDLER_MSG_NET_ON);
        MobTrack.uploadTrack();
        LogUtils.d(TAG, "onNetOn() <<<");
    }

    /**
     * Queues the offline notification for the main thread; unlike onNetOn it triggers no upload.
     */
    public void onNetOff() {
        LogUtils.d(TAG, "onNetOff() >>>");
        myHandler.sendEmptyMessage(HANDLER_MSG_NET_OFF);
        LogUtils.d(TAG, "onNetOff() <<<");
    }

    /**
     * Registered in onCreate for CONNECTIVITY_ACTION. The device counts as online only when the
     * active NetworkInfo is non-null and NetUtil.isNetworkAvailable() agrees; any other case,
     * including a null active network, calls onNetOff. Because this broadcast is sticky,
     * registration usually delivers the current state right away.
     */
    protected class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Broadcasts that arrive while the activity is finishing or destroyed are dropped, so
            // no handler messages are queued for it.
            if (checkDestroyed()) {
                return;
            }
            if (null != intent && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                LogUtils.e(TAG, "intent.getAction() = " + intent.getAction());
                if (((ConnectivityManager) context.getApplicationContext().getSystemService(Context
                        .CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null && NetUtil.isNetworkAvailable()) {
                    onNetOn();
                } else {
                    onNetOff();
                }
            }
        }
    }

    /**
     * Starts as an empty UserInfo. onStart only copies aid into it when a subclass has already set
     * a pin that matches the logged-in account.
     */
    public UserInfo mUser = new UserInfo();

    /**
     * Both receiver instances live as long as the activity, so onDestroy can unregister the exact
     * objects that onCreate registered.
     */
    private ConnectivityReceiver mConnectivityReceiver = new ConnectivityReceiver();

    private ScreenStatusReceiver mScreenStatusReceiver = new ScreenStatusReceiver();

    /**
     * Set at the start of onDestroy. This field shares its name with Activity.isDestroyed();
     * checkDestroyed calls the method, not this field.
     */
    public boolean isDestroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured before anything else so the static mContext is ready before any later step can
        // fail.
        mContext = getApplicationContext();
        // Only logs this activity's class loader and its parent; it changes no state, and any
        // exception is swallowed.
        try {
            ClassLoader loader = getClassLoader();
            if (loader != null) {
                LogUtils.e(TAG, ">>><<< loader:" + loader.toString());
                loader = loader.getParent();
                if (loader != null) {
                    LogUtils.e(TAG, ">>><<< loader:" + loader.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 注册EventBus接收器
        EventBusUtils.register(this);
        // 添加入Activity栈中
        ActivityManagerUtil.getInstance().addActivity(this);

        // 使用自定义标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 创建标题栏和容器
        setContentView(R.layout.jd_ics_sdk_base_activity_root);

        // If registration fails partway, the receivers that did register stay registered until
        // onDestroy. The unregister calls there sit in a try, so a receiver that was never
        // registered does not crash teardown.
        try {
            // connect receiver
            IntentFilter networkFilter = new IntentFilter();
            networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mConnectivityReceiver, networkFilter);

            // screen status receiver
            IntentFilter screenFilter = new IntentFilter();
            screenFilter.addAction(Intent.ACTION_SCREEN_ON);
            screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(mScreenStatusReceiver, screenFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the layout and attaches it to the container (attachToRoot is true). Calling it
     * twice stacks both layouts in the container.
     */
    protected void setContainer(int contentView) {
        ViewGroup mContentContainer = (ViewGroup) findViewById(R.id.container);
        LayoutInflater.from(this).inflate(contentView, mContentContainer, true);
    }

    /**
     * Same as setContainer but targets the toolbar slot; the root layout replaces the window
     * title, which is disabled in onCreate.
     */
    protected void setToolbar(int toolbarView) {
        ViewGroup ToolBarContainer = (ViewGroup) findViewById(R.id.toolBar);
        LayoutInflater.from(this).inflate(toolbarView, ToolBarContainer, true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.d(TAG, "start() : >>> ");
        // Prefers the live account from MyAccountInfo and falls back to the static MyInfo.mMy when
        // that returns null.
        UserInfo userInfo = MyAccountInfo.get();
        if (userInfo == null) {
            LogUtils.d(TAG, "start() : >>><<< MyInfo.mMy:" + MyInfo.mMy);
            userInfo = MyInfo.mMy;
        }

        // Example: mUser.pin "abc" with empty aid and an account with pin "abc" and aid "x1" sets
        // mUser.aid to "x1". A differing or empty pin, or an aid that is already set, leaves mUser
        // unchanged. The pin comparison is case-sensitive.
        if (userInfo != null && mUser != null && !TextUtils.isEmpty(userInfo.pin) && userInfo.pin
                .equals(mUser.pin)) {
            if (TextUtils.isEmpty(mUser.aid) && !TextUtils.isEmpty(userInfo.aid)) {
                mUser.aid = userInfo.aid;
                LogUtils.i(TAG, "onStart >>><<< UserInfo:" + userInfo);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Any exception from restoring saved view state is logged and swallowed, so the screen
        // opens without its restored state instead of crashing. The first catch is already covered
        // by the second.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Must run after super has saved state. It calls noteStateNotSaved on the support fragment
        // manager so later fragment transactions, such as the loading dialog, are not rejected as
        // happening after state was saved.
        invokeFragmentManagerNoteStateNotSaved();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The foreground flag is set here and cleared in onPause. When one activity replaces
        // another, the old one pauses before the new one resumes, so the flag ends up true.
        // hanTcpDownChatError reads it.
        ActivityManagerUtil.getInstance().setForeground(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityManagerUtil.getInstance().setForeground(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Set first so any receiver callback or check that runs during teardown already sees the
        // activity as destroyed.
        isDestroyed = true;
        if (null != mToast) {
            mToast.cancel();
        }
        // 从Activity栈中移除
        ActivityManagerUtil.getInstance().finishActivity(this);
        // 反注册EventBus消息接收器
        EventBusUtils.unRegister(this);
        // Both unregister calls share one try, so if the first throws, the screen receiver stays
        // registered.
        try {
            unregisterReceiver(mConnectivityReceiver);

            unregisterReceiver(mScreenStatusReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 释放资源
        myHandler.removeCallbacksAndMessages(null);
        UIHandler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        try {
            // If super throws IllegalStateException, for example when the fragment back stack
            // cannot be popped after state was saved, the activity just finishes instead of
            // crashing.
            super.onBackPressed();
        } catch (IllegalStateException e) {
            finish();
        }
    }

    /**
     * 接收EventBus传来的消息包（收到的数据包）
     */
    public void onServiceReceivedPacket(BaseMessage packet) {
    }

    /**
     * Hook for outgoing packets. onEventBackgroundThread calls it on the bus background thread, so
     * overrides must post any UI work themselves.
     */
    public void onServiceSendPacket(BaseUpMessage packet) {

    }

    /**
     * on event bus
     *
     * @param event the event
     */
    public void onEvent(final IcsEventBusEntity event) {
        // The base implementation only logs. Overrides run on whatever thread the bus uses for
        // onEvent, and the background-thread variant below receives the event as well.
        LogUtils.i(TAG, "BaseActivity:onEvent  >>>>>> : object: " + event);
    }

    /**
     * On event background thread.
     *
     * @param event the event
     */
    public void onEventBackgroundThread(final IcsEventBusEntity event) {
        LogUtils.i(TAG, "BaseActivity:onEventBackgroundThread  >>>>>> : object: " + event);
        // The else branch re-tests event against null, which the first branch has already ruled
        // out.
        if (event == null) {
            LogUtils.i(TAG, "BaseActivity:onEventBackgroundThread, null === object  <<<<<< ");
        } else if (event != null) {
            // Only one payload is used, chosen in this order: intent, modelJsBase, packet, then
            // cmd. For example, an event with both intent and packet goes only down the Intent
            // path. No branch below handles a String, so an event that carries only cmd gets no
            // further handling here.
            Object mObject = null;
            if (event.intent != null) {
                mObject = event.intent;
            } else if (event.modelJsBase != null) {
                mObject = event.modelJsBase;
            } else if (event.packet != null) {
                mObject = event.packet;
            } else if (!TextUtils.isEmpty(event.cmd)) {
                mObject = event.cmd;
            }

            // Every hook reached from here runs on the bus background thread. Only the Intent
            // cases that touch the UI hop to the main thread through myHandler.
            if (mObject instanceof ModelJsBase) {
                LogUtils.i(TAG, "BaseActivity:onEventBackgroundThread, >>><<< ModelJsBase");
                onHandleJsMsg((ModelJsBase) mObject);
            } else if (mObject instanceof Packet) {
                LogUtils.i(TAG, "BaseActivity:onEventBackgroundThread, >>><<< Packet");
                // Each Packet that is not a BaseUpMessage is cast to BaseMessage, so any other
                // Packet subtype sent on the bus would fail this cast.
                if (mObject instanceof BaseUpMessage) {
                    LogUtils.i(TAG, "BaseActivity:onEventBackgroundThread, >>><<< BaseUpMessage");
                    onServiceSendPacket((BaseUpMessage) mObject);
                } else {
                    LogUtils.i(TAG, "BaseActivity:onEventBackgroundThread, >>><<< BaseMessage");
                    onServiceReceivedPacket((BaseMessage) mObject);
                    // 此消息单独处理
                    if (mObject instanceof TcpDownChatError) {
                        LogUtils.i(TAG, "BaseActivity:onEventBackgroundThread, >>><<< TcpDownChatError");
                        hanTcpDownChatError((TcpDownChatError) mObject);
                    }
                }
            } else if (mObject instanceof Intent) {
                LogUtils.i(TAG, "BaseActivity:onEventBackgroundThread, >>><<< Intent");
                Intent intent = (Intent) mObject;
                // LOCAL_MSG_EVENTBUS_KEY selects the action. An unrecognised non-empty value is
                // silently ignored, and a missing or empty value is logged as an error.
                String resultValue = intent.getStringExtra(MessageType.LOCAL_MSG_EVENTBUS_KEY);
                if (!TextUtils.isEmpty(resultValue)) {
                    if (MessageType.LOCAL_MSG_TIMEOUT_VALUE.equals(resultValue)) {
                        LogUtils.i(TAG,
                                "BaseActivity:onEventBackgroundThread, >>><<< LOCAL_MSG_TIMEOUT_VALUE");
                        // The timed-out packet travels as a Serializable extra under LOCAL_MSG_KEY
                        // and is handed to the hook still on the background thread.
                        Packet packet = (Packet) intent
                                .getSerializableExtra(MessageType.LOCAL_MSG_KEY);
                        if (packet != null) {
                            onHandleSendMsgTimeout(packet);
                        } else {
                            LogUtils.e(
                                    TAG,
                                    "BaseActivity:onEventBackgroundThread "
                                            + " >>><<< , LOCAL_MSG_TIMEOUT_VALUE : "
                                            + "packet == null!! ");
                        }
                    } else if (MessageType.LOCAL_MSG_RESTART_VALUE.equals(resultValue)) {
                        LogUtils.i(TAG, "BaseActivity:onEventBackgroundThread, >>><<< "
                                + "LOCAL_MSG_RESTART_VALUE");
                        // Restart and input-changed notices affect the UI, so they are sent to
                        // myHandler and handled on the main thread.
                        myHandler.sendEmptyMessage(HANDLER_MSG_SHOW_NETWORK_TIPS);
                    } else if (MessageType.LOCAL_MSG_INPUT_CHANGED.equals(resultValue)) {
                        LogUtils.i(TAG, "BaseActivity:onEventBackgroundThread, >>><<< "
                                + "LOCAL_MSG_INPUT_CHANGED");
                        myHandler.sendEmptyMessage(HANDLER_MSG_INPUT_METHOD_CHANGED);
                    }
                } else {
                    LogUtils.e(TAG, "BaseActivity:onEventBackgroundThread, >>><<< LOCAL_MSG_EVENTBUS_KEY == null");
                }
            }
        }

    }

    /**
     * Hook for input-method changes, called on the main thread by myHandler; the base does
     * nothing.
     */
    protected void inputMethodChanged() {

    }

    /**
     * Hook for the network-tips notice sent when the local restart value arrives; it runs on the
     * main thread.
     */
    protected void showNetworkTips(Message msg) {

    }

    /**
     * Registered in onCreate for screen on and off. Only the activity currently at the top of
     * ActivityManagerUtil's stack reacts, and it only logs the change.
     */
    protected class ScreenStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (checkDestroyed()) {
                return;
            }

            // When no activity is tracked as current, nothing is done.
            if (ActivityManagerUtil.getInstance().currentActivity() == null) {
                return;
            }

            // Every live BaseActivity gets the broadcast; this equality test keeps the work to the
            // current one.
            if (BaseActivity.this.equals(ActivityManagerUtil.getInstance().currentActivity())) {
                if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    LogUtils.e(TAG, "onReceive(Context context, Intent intent) >>> screen on");
                } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    LogUtils.e(TAG, "onReceive(Context context, Intent intent) >>> screen off");

                }

            }
        }

    }

    /**
     * Receives the packet taken from the timeout intent, called on the bus background thread; the
     * base does nothing.
     */
    public void onHandleSendMsgTimeout(Packet pakcet) {

    }

    /**
     * Receives bus events that carry a ModelJsBase, on the background thread; the base does
     * nothing.
     */
    public void onHandleJsMsg(ModelJsBase jsBase) {

    }

    /**
     * Can be called from any thread, because it only queues HANDLER_MSG_SHOW_LOADING for
     * myHandler; the fragment is created later on the main thread.
     */
    public void showLoading() {
        LogUtils.d(TAG, "BaseActivity.showLoading() ------>");
        Message message = myHandler.obtainMessage();
        myHandler.sendEmptyMessage(HANDLER_MSG_SHOW_LOADING);
        LogUtils.d(TAG, "BaseActivity.showLoading() <------");
    }

    /**
     * Queued on the same handler as showLoading, so a show followed by a dismiss from one thread
     * is handled in that order and ends with the dialog closed.
     */
    public void dismissLoading() {
        LogUtils.d(TAG, "BaseActivity.dismissLoading() ------>");
        Message message = myHandler.obtainMessage();
        myHandler.sendEmptyMessage(HANDLER_MSG_DISMISS_LOADING);
        LogUtils.d(TAG, "BaseActivity.dismissLoading() <------");
    }

    /**
     * activity 是否已销毁
     *
     * @return true 表示已销毁或正在结束
     */
    public boolean checkDestroyed() {
        // On API 17 and up this asks the framework whether the activity is destroyed. On older
        // versions it falls back to isFinishing, which is already true as soon as finish() is
        // called, before destruction.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 ?
                isDestroyed() : isFinishing();
    }

    /**
     * Invokes Android Support V4 FragmentManager.noteStateNotSaved
     */
    private Object fragmentMgr;

    /**
     * Cached with fragmentMgr after the first successful lookup, so later onSaveInstanceState
     * calls skip the reflection walk and go straight to invoke.
     */
    private Method noteStateNotSavedMethod;

    private void invokeFragmentManagerNoteStateNotSaved() {
        // 仅在 SDK 3.0 及以上执行
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        try {
            // The fast path needs both cached values; if a lookup failed earlier, the whole lookup
            // runs again on every call.
            if (noteStateNotSavedMethod != null && fragmentMgr != null) {
                // Fast path, we have the methods and class fields previously
                // acquired.
                noteStateNotSavedMethod.invoke(fragmentMgr);
                return;
            }
            // The walk starts at the superclass of the runtime class and stops at the first class
            // whose simple name is FragmentActivity. Example: MyChatActivity goes to BaseActivity
            // (no match), then FragmentActivity (match).
            Class<?> cls = getClass();
            do {
                cls = cls.getSuperclass();
            } while (!"FragmentActivity".equals(cls.getSimpleName()));
            // mFragments must be declared directly on FragmentActivity, since prepareField does
            // not search superclasses. The object it holds becomes fragmentMgr.
            Field fragmentMgrField = prepareField(cls, "mFragments");
            if (fragmentMgrField != null) {
                fragmentMgr = fragmentMgrField.get(this);
                // Searched from fragmentMgr's runtime class upward with no parameter types. If it
                // is not found, nothing is cached for the method, and the next call repeats the
                // lookup.
                noteStateNotSavedMethod = getDeclaredMethod(fragmentMgr, "noteStateNotSaved");
                if (noteStateNotSavedMethod != null) {
                    noteStateNotSavedMethod.invoke(fragmentMgr);
                }
            }
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (InvocationTargetException ex) {
            ex.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks only at fields declared on cls itself and makes the one it finds accessible. A null
     * class, or a field that is missing there, ends in NoSuchFieldException, which the caller
     * catches.
     */
    private Field prepareField(Class<?> cls, String field) throws NoSuchFieldException {
        if (cls == null) {
            throw new NoSuchFieldException();
        }
        try {
            Field ret = cls.getDeclaredField(field);
            ret.setAccessible(true);
            return ret;
        } finally {
            cls.getSuperclass();
        }
    }

    /**
     * 沿继承链向上查找声明的方法，找不到时返回 null
     */
    private Method getDeclaredMethod(Object object, String methodName, Class<?>... parameterTypes) {
        // Tries each class from the object's runtime class up to, but not including, Object. Any
        // exception from getDeclaredMethod moves the search to the superclass. It returns null
        // when nothing matches.
        Class<?> cls = object.getClass();
        while (cls != Object.class) {
            try {
                return cls.getDeclaredMethod(methodName, parameterTypes);
            } catch (Exception e) {
                cls = cls.getSuperclass();
            }
        }
        return null;
    }

    /**
     * Accepts null and logs any IOException. The finally blocks call it on streams that may
     * already have been closed on the success path; closing these stream types a second time does
     * nothing.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs a TBoStaticPackage request on HttpTaskExecutor. On success it first checks the
     * whitelist: if the current user's pin is listed and the whitelist file is complete, that
     * version is downloaded and the method returns. Otherwise the regular file is used, but only
     * when its version differs from the stored softPackageVersion. Both paths download the same
     * zip name into the static package folder, verify the MD5, extract it, record the version and
     * delete the zip.
     */
    public static void downLoadStaticPackage(final Context context) {
        TBoStaticPackage tbsp = new TBoStaticPackage(IepStaticPackage.class);
        tbsp.setOnEventListener(new HttpTaskRunner.OnEventListener<IepStaticPackage>() {

            @Override
            public final void onSuccess(final IepStaticPackage response) {
                LogUtils.d(TAG, "downLoadStaticPackage: >>><<< success: response:" + response);
                IepStaticPackage.WhiteList wl = response.whiteList;
                if (wl != null) {
                    String pins = wl.pins;
                    if (!TextUtils.isEmpty(pins)) {
                        // Entries are lowercased but not trimmed, and are compared with
                        // MyInfo.mMy.pin exactly. Example: pins "Abc, def" gives "abc" and " def";
                        // user pin "abc" matches, but "Abc" or "def" match nothing.
                        String[] arrays = pins.split(",");
                        for (String array : arrays) {
                            String pin = array.toLowerCase();
                            // Fills the shared static MyInfo.mMy from MyAccountInfo when it is
                            // null, a side effect that outlasts this call.
                            if (MyInfo.mMy == null) {
                                LogUtils.d(TAG, "downLoadStaticPackage: >>><<< :myinfo" +
                                        ".my is null");
                                MyInfo.mMy = MyAccountInfo.get();
                            }
                            // On a match: a complete whitelist file starts its download and
                            // returns. A whitelist file with an empty md5 or version breaks out to
                            // the regular path. A null whitelist file returns with nothing
                            // downloaded.
                            if (MyInfo.mMy != null && pin.equals(MyInfo.mMy.pin)) {
                                final IepStaticPackage.WhiteStaticFile whiteFile = response.whiteList
                                        .file;
                                if (whiteFile != null) {
                                    if (!TextUtils.isEmpty(whiteFile.whtieMd5) && !TextUtils
                                            .isEmpty(whiteFile.whiteVer)) {
                                        // The whitelist version string is substituted into the
                                        // fixed package URL template; the regular path uses the
                                        // same template with its own version.
                                        String downloadName = String.format(
                                                "https://static.360buyimg.com/smart-sdk/build/%s/package/smart-static-package.zip",
                                                whiteFile.whiteVer);

                                        LogUtils.d(TAG,
                                                "downLoadStaticPackage()--->whiteList: downloadName:"
                                                        + downloadName);
                                        // The result of mkdirs is not checked. The download
                                        // callback writes the zip into this folder under the fixed
                                        // name smart-static-package.zip.
                                        final File folder = FileUtils.getStaticPackageDir();
                                        if (!folder.exists()) {
                                            folder.mkdirs();
                                        }

                                        //请求
                                        Http.download().url(downloadName).build().tag("downLoadWhiteStaticPackage").call(new FileCallBack(folder.toString(), "smart-static-package.zip") {
                                            // Progress updates are ignored.
                                            @Override
                                            public void progress(int progress) {

                                            }

                                            @Override
                                            public void success(File file) {
                                                LogUtils.d(TAG, "downLoadStaticPackage--->whiteList: >>><<< success: " +
                                                        "file:" + file.getAbsolutePath());
                                                LogUtils.d(TAG, "downLoadStaticPackage--->whiteList: >>><<< request: md5:" + whiteFile.whtieMd5);
                                                // 检测md5并解压缩
                                                String newmd5 = MD5Utils.checkMd5(whiteFile.whtieMd5, file);
                                                LogUtils.d(TAG, "downLoadStaticPackage--->whiteList: >>><<< newmd5:" + newmd5);
                                                if (whiteFile.whtieMd5.equals(newmd5)) {
                                                    LogUtils.d(TAG, "downLoadStaticPackage--->whiteList: >>><<< file md5 Ok!!");
                                                    FileInputStream fis = null;
                                                    ZipInputStream zin = null;
                                                    try {
                                                        fis= new FileInputStream(file);
                                                        zin = new ZipInputStream(fis);
                                                        ZipEntry zentry = null;
                                                        // Entries are handled one at a time from the stream,
                                                        // in archive order.
                                                        while ((zentry = zin.getNextEntry()) != null) {
                                                            // 跳过会解压到目标目录之外的条目
                                                            if (!new File(folder, zentry.getName()).getCanonicalPath()
                                                                    .startsWith(folder.getCanonicalPath() + File.separator)) {
                                                                // Example: with folder /d/pkg, entry "../x" resolves
                                                                // to /d/x and is skipped. The separator suffix also
                                                                // keeps a sibling such as /d/pkg2/x from passing the
                                                                // prefix test.
                                                                continue;
                                                            }
                                                            // Creates parent folders for nested entries.
                                                            // Example: "css/a/b.css" creates folder/css/a. A
                                                            // slash at index 0 does not count, so "/x" creates
                                                            // nothing here.
                                                            if(zentry.getName().lastIndexOf("/")>0){
                                                                File mFolder = new File(folder, zentry.getName().substring(0, zentry
                                                                        .getName().lastIndexOf("/")));
                                                                if (!mFolder.exists()) {
                                                                    mFolder.mkdirs();
                                                                }
                                                            }
                                                            // A directory entry such as "img/" has already had
                                                            // its folder created above, so it needs no file.
                                                            if (zentry.isDirectory()) {
                                                                continue;
                                                            }
                                                            File zip = new File(folder, zentry.getName());
                                                            // An existing file is replaced, and the stored
                                                            // version is cleared first, so an extraction that
                                                            // stops partway leaves no version recorded and the
                                                            // next regular run downloads again.
                                                            if(zip.exists()){
                                                                SharedPreferencesUtil.remove("softPackageVersion");
                                                                zip.delete();
                                                            }
                                                            zip.createNewFile();
                                                            // The file has just been created empty, so append
                                                            // mode writes from the start.
                                                            FileOutputStream fos = new FileOutputStream(zip,true);
                                                            BufferedOutputStream dest = new BufferedOutputStream(fos);
                                                            int count;
                                                            // zin.read returns bytes of the current entry only
                                                            // and returns -1 at the end of that entry, so this
                                                            // loop copies exactly one entry.
                                                            byte data[] = new byte[4096];
                                                            try {
                                                                while ((count = zin.read(data)) != -1) {
                                                                    dest.write(data, 0, count);
                                                                }
                                                                zin.closeEntry();
                                                                dest.flush();
                                                            } finally {
                                                                // Closing the buffered stream also closes fos, even
                                                                // when a read or write throws.
                                                                dest.close();
                                                            }
                                                        }
                                                        zin.close();
                                                        fis.close();
                                                        LogUtils.e(TAG, "downLoadStaticPackage--->whiteList: " +
                                                                ">>><<<" + mContext.getString(R.string.static_package_decompress_success));
                                                        // The version is recorded only after every entry has
                                                        // been written without an exception.
                                                        SharedPreferencesUtil.putString("softPackageVersion", whiteFile.whiteVer);
                                                    }catch (IOException e) {
                                                        // Any failure clears the stored version and is
                                                        // tracked. The two catches differ only in the label
                                                        // passed to MobTrack.
                                                        SharedPreferencesUtil.remove("softPackageVersion");
                                                        LogUtils.e(TAG, "downLoadStaticPackage--->whiteList: >>><<<" + mContext.getString(R.string
                                                                .static_package_decompress_failure), e);
                                                        MobTrack.putTrack(context, TAG + "downLoadStaticPackage--->whiteList", "http", 2, e
                                                                .toString(), mContext.getString(R.string.static_package_decompress_failure1), 0);
                                                    } catch (Exception e) {
                                                        SharedPreferencesUtil.remove("softPackageVersion");
                                                        LogUtils.e(TAG, "downLoadStaticPackage--->whiteList: >>><<<" + mContext.getString(R.string
                                                                .static_package_decompress_failure), e);
                                                        MobTrack.putTrack(context, TAG + "downLoadStaticPackage", "http", 2, e.toString(), mContext.getString(R.string
                                                                .static_package_decompress_failure1), 0);
                                                    } finally {
                                                        closeQuietly(zin);
                                                        closeQuietly(fis);
                                                    }
                                                } else {
                                                    // On an MD5 mismatch nothing is extracted and the
                                                    // stored version is left unchanged; the mismatch is
                                                    // tracked.
                                                    LogUtils.d(TAG, "downLoadStaticPackage--->whiteList: >>><<< file md5 fail");
                                                    MobTrack.putTrack(context, TAG + "downLoadStaticPackage--->whiteList", "http", 2, mContext.getString(R.string.static_package_md5_failure),
                                                            mContext.getString(R.string.static_package_decompress_failure1), 0);
                                                }

                                                //删除下载的文件
                                                if (file != null && file.exists()) {
                                                    // The downloaded zip is deleted after both a
                                                    // matching and a mismatching MD5, so the folder
                                                    // keeps only extracted files.
                                                    if (file.delete()) {
                                                        LogUtils.d(TAG, "downLoadStaticPackage--->whiteList: >>><<< delete ok :" +
                                                                file.getAbsolutePath());
                                                    } else {
                                                        LogUtils.d(TAG, "downLoadStaticPackage--->whiteList: >>><<< delete fail :" +
                                                                file.getAbsolutePath());
                                                    }
                                                }

                                            }

                                            @Override
                                            public void fail(Exception e) {
                                                // A failed download is tracked and changes no stored
                                                // version.
                                                LogUtils.e(TAG, "downLoadStaticPackage--->whiteList: >>><<< fail: ", e);
                                                MobTrack.putTrack(context, TAG + "downLoadStaticPackage--->whiteList", "http", 2, e.toString(), "", 0);
                                            }
                                        });
                                        // The download is asynchronous, so this return happens
                                        // before it finishes, and it keeps the regular package
                                        // from also being fetched.
                                        return;
                                    }
                                    // Reached when the whitelist file lacks md5 or version; the
                                    // loop ends and the regular file below is used.
                                    break;
                                }
                                // Reached when the matched whitelist has no file at all: no
                                // package is downloaded for this user.
                                return;
                            }
                        }
                    }
                }
                // Reached when no pin matched, the whitelist or pins were empty, or the whitelist
                // file was incomplete. A null response.file ends the callback silently.
                final IepStaticPackage.StaticFile staticFile = response.file;
                if (staticFile != null) {
                    if (!TextUtils.isEmpty(staticFile.md5) && !TextUtils.isEmpty(staticFile
                            .ver)) {
                        String softPackageVersion = SharedPreferencesUtil.getString("softPackageVersion", "");
                        LogUtils.d(TAG, "downLoadStaticPackage-----version:" + softPackageVersion);
                        // Example: stored "1.2" and server "1.2" skips the download; server "1.3"
                        // or an empty stored value downloads. Whitelisted downloads bypass this
                        // check.
                        if (!TextUtils.isEmpty(softPackageVersion) && softPackageVersion.equals(staticFile.ver)) {
                            LogUtils.e(TAG, "downLoadStaticPackage:" + mContext.getString(R.string.static_package_ver_same));
                        } else {

                            String downloadName = String.format(
                                    "https://static.360buyimg.com/smart-sdk/build/%s/package/smart-static-package.zip",
                                    staticFile.ver);

                            LogUtils.d(TAG,
                                    "downLoadStaticPackage(): downloadName:" + downloadName);
                            // Same folder and zip name as the whitelist path, so the two downloads
                            // overwrite the same file.
                            final File folder = FileUtils.getStaticPackageDir();
                            if (!folder.exists()) {
                                folder.mkdirs();
                            }

                            //请求
                            Http.download().url(downloadName).build().tag("downLoadStaticPackage").call(new FileCallBack(folder.toString(), "smart-static-package.zip") {
                                @Override
                                public void progress(int progress) {

                                }

                                @Override
                                public void success(File file) {
                                    LogUtils.d(TAG, "downLoadStaticPackage: >>><<< success: file:" + file.getAbsolutePath());
                                    LogUtils.d(TAG, "downLoadStaticPackage: >>><<< request: md5:" + staticFile.md5);
                                    // 检测md5并解压缩
                                    String newmd5 = MD5Utils.checkMd5(staticFile.md5, file);
                                    LogUtils.d(TAG, "downLoadStaticPackage: >>><<< newmd5:" + newmd5);
                                    if (staticFile.md5.equals(newmd5)) {
                                        LogUtils.d(TAG, "downLoadStaticPackage: >>><<< file md5 Ok!!");
                                        FileInputStream fis = null;
                                        ZipInputStream zin = null;
                                        try {
                                            fis= new FileInputStream(file);
                                            zin = new ZipInputStream(fis);
                                            ZipEntry zentry = null;
                                            while ((zentry = zin.getNextEntry()) != null) {
                                                // 跳过会解压到目标目录之外的条目
                                                if (!new File(folder, zentry.getName()).getCanonicalPath()
                                                        .startsWith(folder.getCanonicalPath() + File.separator)) {
                                                    // Same outside-folder rule as the whitelist
                                                    // extraction.
                                                    continue;
                                                }
                                                if(zentry.getName().lastIndexOf("/")>0){
                                                    File mFolder = new File(folder, zentry.getName().substring(0, zentry.getName().lastIndexOf("/")));
                                                    if (!mFolder.exists()) {
                                                        mFolder.mkdirs();
                                                    }
                                                }
                                                if (zentry.isDirectory()) {
                                                    continue;
                                                }
                                                File zip = new File(folder, zentry.getName());
                                                // Clearing the stored version before overwriting
                                                // forces a fresh download next time if extraction
                                                // does not finish.
                                                if(zip.exists()){
                                                    SharedPreferencesUtil.remove("softPackageVersion");
                                                    zip.delete();
                                                }
                                                zip.createNewFile();
                                                FileOutputStream fos = new FileOutputStream(zip,true);
                                                BufferedOutputStream dest = new BufferedOutputStream(fos);
                                                int count;
                                                byte data[] = new byte[4096];
                                                try {
                                                    while ((count = zin.read(data)) != -1) {
                                                        dest.write(data, 0, count);
                                                    }
                                                    zin.closeEntry();
                                                    dest.flush();
                                                } finally {
                                                    dest.close();
                                                }
                                            }
                                            zin.close();
                                            fis.close();
                                            LogUtils.e(TAG, "downLoadStaticPackage: >>><<<" + mContext.getString(R.string.static_package_decompress_success));
                                            // Recorded only after all entries are written; the
                                            // next call then skips a download while the server
                                            // keeps reporting this version.
                                            SharedPreferencesUtil.putString("softPackageVersion", staticFile.ver);
                                        }catch (IOException e) {
                                            // Clears the stored version so the next call downloads
                                            // again.
                                            SharedPreferencesUtil.remove("softPackageVersion");
                                            LogUtils.e(TAG, "downLoadStaticPackage: >>><<< " + mContext.getString(R.string.static_package_decompress_failure), e);
                                            MobTrack.putTrack(context, TAG + "downLoadStaticPackage", "http", 2, e.toString(), mContext.getString(R.string.static_package_decompress_failure1), 0);
                                        } catch (Exception e) {
                                            SharedPreferencesUtil.remove("softPackageVersion");
                                            LogUtils.e(TAG, "downLoadStaticPackage: >>><<< " + mContext.getString(R.string.static_package_decompress_failure), e);
                                            MobTrack.putTrack(context, TAG + "downLoadStaticPackage", "http", 2, e.toString(), mContext.getString(R.string.static_package_decompress_failure1), 0);
                                        } finally {
                                            closeQuietly(zin);
                                            closeQuietly(fis);
                                        }
                                    } else {
                                        // A mismatch leaves the previous stored version and files
                                        // in place.
                                        LogUtils.d(TAG, "downLoadStaticPackage: >>><<< file md5 fail");
                                        MobTrack.putTrack(context, TAG + "downLoadStaticPackage", "http", 2, mContext.getString(R.string.static_package_md5_failure),
                                                mContext.getString(R.string.static_package_decompress_failure1), 0);
                                    }

                                    //删除下载的文件
                                    if (file != null && file.exists()) {
                                        // The zip is removed after both outcomes; a failed delete
                                        // is only logged.
                                        if (file.delete()) {
                                            LogUtils.d(TAG, "downLoadStaticPackage: >>><<< delete ok :" +
                                                    file.getAbsolutePath());
                                        } else {
                                            LogUtils.d(TAG, "downLoadStaticPackage: >>><<< delete fail :" +
                                                    file.getAbsolutePath());
                                        }
                                    }

                                }

                                @Override
                                public void fail(Exception e) {
                                    LogUtils.e(TAG, "downLoadStaticPackage: >>><<< fail: ", e);
                                    // Download errors are tracked with an empty detail field.
                                    MobTrack.putTrack(context, TAG + "downLoadStaticPackage", "http", 2, e.toString(), "", 0);
                                }
                            });
                        }
                    } else {
                        // An empty md5 or version is tracked, and nothing is downloaded.
                        LogUtils.d(TAG, "downLoadStaticPackage: md5 or ver is null");
                        MobTrack.putTrack(context, TAG + "downLoadStaticPackage", "http", 2, "md5 or ver is null", "", 0);
                    }
                }
            }

            @Override
            public final void onSuccess(final IepStaticPackage responseContent, final int
                    responseCode, final String url, final String statusCode) {
                // This overload only logs; the package handling lives in the single-argument
                // onSuccess.
                LogUtils.d(TAG, "downLoadStaticPackage: >>><<< success: responseContent:" + responseContent);
                LogUtils.d(TAG, "downLoadStaticPackage: >>><<< success: responseCode:" + responseCode);
            }

            @Override
            public final void onException(final Exception exception) {
                // Request-level failures are tracked; no download is attempted.
                LogUtils.i(TAG, "downLoadStaticPackage: >>><<< onException:", exception);

                MobTrack.putTrack(context, TAG + "downLoadStaticPackage", "http", 2,
                        exception.toString(), "", 0);
            }

            @Override
            public final void onResult(final int resultCode, final String resultData, final
            String rt) {
                LogUtils.d(TAG, "downLoadStaticPackage: >>><<< onResult: responseCode:" + resultCode);
                LogUtils.d(TAG, "downLoadStaticPackage: >>><<< onResult: responseContent:" + resultData);
                // Reports the result data and rt to tracking; no download is attempted.
                MobTrack.putTrack(context, TAG + "downLoadStaticPackage", "http", 2, resultData, rt, 0);
            }
        });
        // The request is queued on the shared executor, and all work above happens in its
        // callbacks.
        HttpTaskExecutor.getInstance().execute(tbsp);
    }

    protected Bundle setBundle(IpcTransferObject transferObject) {
        LogUtils.d(TAG, "setBundle: >>> ");
        // Always returns a non-null Bundle. It is empty when transferObject is null; otherwise it
        // holds the object under the key "mIpcTransferObject".
        Bundle bundle = new Bundle();
        if (transferObject != null) {
            bundle.putParcelable("mIpcTransferObject", transferObject);
        }
        return bundle;
    }

    /**
     * Hook run on the main thread after each dismiss request; the base does nothing.
     */
    protected void showKeyBoardByDraft() {

    }

    private void hanTcpDownChatError(final TcpDownChatError msg) {
        // Runs on the bus background thread. In the foreground the dialog is shown on the current
        // top activity, which may differ from this one; in the background every activity is
        // finished at once.
        if (ActivityManagerUtil.getInstance().isForeground()) {
            final Activity activity = ActivityManagerUtil.getInstance().currentActivity();
            if (null != activity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // msg.body is read without a null check, so the packet must carry a body.
                        // An empty message text falls back to the default kicked-out string.
                        String tip = !TextUtils.isEmpty(msg.body.msgtext) ? msg.body.msgtext :
                                BaseActivity.this.getString(R.string.you_punted_by_another);
                        // 点击 OK 后关闭对话框并结束所有 activity
                        mDialog = DialogFactory.createDialogWithStyle1(activity, tip, activity
                                .getString(R.string.jd_dd_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    mDialog.dismiss();
                                    ActivityManagerUtil.getInstance().finishAllActivity();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // The dialog has no other dismiss path here, so the screens stay open
                        // until the user presses OK.
                        mDialog.show();
                    }
                });
            }
        } else {
            // In the background there is no one to show a dialog to, so all tracked activities are
            // closed at once.
            ActivityManagerUtil.getInstance().finishAllActivity();
        }
        // Runs right away in both branches, before the user has pressed OK on the dialog.
        JdImSdkWrapper.quitForKickOut();
    }

    protected void setShowLoadingText(final String text) {
        // The text is applied on the UI thread. Empty text is ignored. If the show message has not
        // been handled yet, mLoadingFragment is null and the text is dropped; it is also dropped
        // when getTextView returns null.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(text)) {
                    if (mLoadingFragment != null) {
                        TextView textView = mLoadingFragment.getTextView();
                        if (textView != null) {
                            textView.setText(text);
                        }
                    }
                }
            }
        });
    }
}
