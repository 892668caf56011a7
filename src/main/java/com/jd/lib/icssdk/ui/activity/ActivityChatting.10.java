package com.jd.lib.icssdk.ui.activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.icssdk.AppIcs;
import com.jd.lib.icssdk.R;
import com.jd.lib.icssdk.core.BinderProxyClient;
import com.jd.lib.icssdk.fragment.FragmentChatBottom;

import java.lang.ref.WeakReference;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.utils.JsonUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.bean.Msg;
import jd.cdyjy.jimcore.db.dao.DaoMsg;
import jd.cdyjy.jimcore.ics.bridgejs.JSCallback;
import jd.cdyjy.jimcore.ics.bridgejs.ProtocolFactory;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.ModelSdkBase;
import jd.cdyjy.jimcore.ics.utils.GsonFactory;
import jd.cdyjy.jimcore.monitor.MobTrack;

/**
 * Chat screen activity. Its message handler reacts to timed and asynchronous
 * events, such as connection state changes, chat info timeouts, smiley setup,
 * unread messages and login.
 */
public class ActivityChatting extends BaseActivity implements View.OnClickListener {

    public JSCallback mJSCallback = null;
    public MyHandler mMyHandler;
    public FragmentChatBottom mFragmentChatBottom;

    public String mVenderId;
    public String mVenderAppId;
    public String mSessionType;
    boolean mIsInitData;
    String mLastUUidToLocal; // 记录上次加载的最后一条msg的uuid

    boolean mIsOnPageFinished = false;
    private boolean mIsGetChatInfoByAuth;
    private boolean mIsOnNewIntentExecute = false;


    /**
     * Dispatches on msg.what. Every branch acts on mActivityChatting, which is read once in the
     * constructor.
     */
    public static class MyHandler extends Handler {

        ActivityChatting mActivityChatting;

        MyHandler(ActivityChatting activityChatting) {
            WeakReference<ActivityChatting> reference = new WeakReference<ActivityChatting>(activityChatting);
            this.mActivityChatting = reference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // mJSCallback starts null and must be set before message 1 or 8 is handled, because
            // both call into it.
            if (msg.what == 1) {
                LogUtils.d("ActivityChatting", "msg.what == MSG_SMILEY_INIT >>><<<");
                ModelSdkBase jSonSmileyMap = ProtocolFactory.createIconMapBuild("buildIconMap", AppIcs.mSmileyMap);
                String message = JsonUtils.getInstance().toJson(jSonSmileyMap);
                mActivityChatting.mJSCallback.callJs(message);

            } else if (msg.what == 2) {
                LogUtils.d("ActivityChatting", "msg.what == MSG_STOP_AUTH_PROGRESSBAR >>><<<");

            } else if (msg.what == 3) {
                LogUtils.d("ActivityChatting", "msg.what == MSG_REQUEST_AUTH_STATUS >>><<<");
                // Queued copies of this message are dropped first, so a burst of status requests
                // runs once.
                removeMessages(3);
                int coreState = BinderProxyClient.proxyUpdateCoreState();
                if (6 == coreState) {
                    if (mActivityChatting.connectStatusVisible()) {
                        mActivityChatting.hideTvReload();
                        mActivityChatting.setConnectStatusBackGround(R.color.jd_ics_sdk_BBE9C0);
                        mActivityChatting.setConnectStatusTips(mActivityChatting.getString(R.string.conneted));
                        mActivityChatting.showIv();
                        mActivityChatting.setIvResource(R.drawable.jd_ics_sdk_ok);
                        mActivityChatting.hideConnectLoading();
                    }
                    LogUtils.d("ActivityChatting", "msg.what == MSG_REQUEST_AUTH_STATUS ," +
                            "mActivityChatting.mIsOnPageFinished:>>><<<" + mActivityChatting.mIsOnPageFinished);
                    LogUtils.d("ActivityChatting", "msg.what == MSG_REQUEST_AUTH_STATUS ," +
                            "mActivityChatting.mIsGetChatInfoByAuth:>>><<<" + mActivityChatting.mIsGetChatInfoByAuth);
                    // Chat info is requested only after the page has finished loading. Before that
                    // this branch only logs, so another message 3 must arrive to trigger the
                    // request.
                    if (mActivityChatting.mIsOnPageFinished) {
                        if (!mActivityChatting.mIsGetChatInfoByAuth) {
                            // The flag is set before the call so that the first connected state
                            // after page load is the only one that makes this request.
                            mActivityChatting.mIsGetChatInfoByAuth = true;
                            mActivityChatting.requestChatInfo();
                        } else {
                            // Once chat info has been requested, a later connected state only
                            // schedules message 17 to hide the status bar after 1000 ms; it
                            // requests chat info again only when mIsOnNewIntentExecute is set.
                            sendEmptyMessageDelayed(17, 1000);
                            if (mActivityChatting.mIsOnNewIntentExecute) {
                                mActivityChatting.requestChatInfo();
                            }
                        }
                    } else {
                        LogUtils.d("ActivityChatting", "msg.what == MSG_REQUEST_AUTH_STATUS ," +
                                "mActivityChatting.mIsOnPageFinished:>>><<<" + mActivityChatting.mIsOnPageFinished);
                    }
                } else {
                    LogUtils.d("ActivityChatting", "handleMessage: >>><<<  MSG_REQUEST_AUTH_STATUS ");
                    /**如果是连接中 or 连接成功 则不处理，等待后续状态*/
                    LogUtils.i("ActivityChatting", "handleMessage: >>><<<  MSG_REQUEST_AUTH_STATUS, coreState: " + coreState);
                    // States 1 and 2 are left alone to wait for the next state. Any state outside
                    // 1 to 6 also changes nothing here.
                    if (1 != coreState
                            && 2 != coreState) {
                        if (3 == coreState
                                || 4 == coreState
                                || 5 == coreState) {
                            mActivityChatting.showIv();
                            mActivityChatting.setIvResource(R.drawable.jd_ics_sdk_warning);
                            mActivityChatting.hideConnectLoading();
                            //断网 显示.
                            LogUtils.e("ActivityChatting", "showConnectStatus()  CoreState.CONN_FAIL || CoreState.DISCONNECT || CoreState.AUTH_FAIL:" + coreState);
                            mActivityChatting.showConnectStatus();
                            if (3 == coreState
                                    || 4 == coreState) {
                                mActivityChatting.setConnectStatusTips(mActivityChatting.getString(R.string.server_error));
                            } else if (5 == coreState) {
                                mActivityChatting.setConnectStatusTips(mActivityChatting.getString(R.string.auth_error));
                            }
                            mActivityChatting.showTvReload(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mActivityChatting.showConnectLoading();
                                    mActivityChatting.hideTvReload();
                                    // Message 18 is scheduled 15 seconds after reLogin as the
                                    // reload timeout; it then restores the reload button and the
                                    // warning icon.
                                    AppIcs.mCoreServiceApi.reLogin();
                                    //15秒超时.
                                    sendEmptyMessageDelayed(18, 15 * 1000);
                                }
                            });
                        }
                    }
                }
            } else if (msg.what == 16) {
                LogUtils.d("ActivityChatting", "msg.what == MSG_GET_CHATINFO_TIMEOUT >>><<<");
                removeMessages(16);
                mActivityChatting.dismissLoading();
                mActivityChatting.reloadChatInfo();

                // With pin p1, aid a1 and state 3 this builds "{pin:p1,aid:a1,CoreState:3}". If
                // reading mUser throws, the pin and aid part is skipped, giving
                // "{pin:CoreState:3}".
                StringBuilder sb = new StringBuilder();
                int CoreState = BinderProxyClient.proxyUpdateCoreState();
                sb.append("{pin:");
                try {
                    sb.append(mActivityChatting.mUser.pin)
                            .append(",aid:").append(mActivityChatting.mUser.aid).append(",");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sb.append("CoreState:").append(CoreState).append("}");
                if (msg.obj != null) {
                    String json = jd.cdyjy.jimcore.tcp.protocol.MessageFactory.toJson(msg.obj);
                    // An empty JSON for msg.obj falls back to the fixed timeout text, the same as
                    // a null obj.
                    if (!TextUtils.isEmpty(json)) {
                        MobTrack.putTrack(App.getAppContext(), ActivityChatting.class.getSimpleName() + ".MSG_GET_CHATINFO_TIMEOUT" + ".", "TCP", 2, sb.toString() + "###" + json, "get_chat_info timeout 10s");
                    } else {
                        MobTrack.putTrack(App.getAppContext(), ActivityChatting.class.getSimpleName() + ".MSG_GET_CHATINFO_TIMEOUT" + ".", "TCP", 2, sb.toString() + "###" + "get_chat_info timeout 10s", "get_chat_info timeout 10s");
                    }
                } else {
                    MobTrack.putTrack(App.getAppContext(), ActivityChatting.class.getSimpleName() + ".MSG_GET_CHATINFO_TIMEOUT" + ".", "TCP", 2, sb.toString() + "###" + "get_chat_info timeout 10s", "get_chat_info timeout 10s");
                }
            } else if (7 == msg.what) {
                LogUtils.d("ActivityChatting", "msg.what == MSG_SEND_TIMEOUT_WHAT >>><<<");
            } else if (msg.what == 9) {
                LogUtils.d("ActivityChatting", "msg.what == MSG_INIT_DATA >>><<<");
                removeMessages(9);
                mActivityChatting.initSmileyMap();
                mActivityChatting.initData(20);
            } else if (msg.what == 4) {
                LogUtils.d("ActivityChatting", "msg.what == MSG_STOP_LOADING >>><<<");
            } else if (msg.what == 17) {
                LogUtils.d("ActivityChatting", "msg.what == MSG_HIDE_CONNETSTATUS_WHAT >>><<<");
                // The bar is reset to the warning colour and icon so that the next time it is
                // shown it starts in the warning style.
                mActivityChatting.hideConnectStatus();
                mActivityChatting.setConnectStatusBackGround(R.color.jd_ics_sdk_FDF6C3);
                mActivityChatting.setIvResource(R.drawable.jd_ics_sdk_warning);
            } else if (msg.what == 18) {
                /**
                 * 重新登录超时.
                 */
                LogUtils.d("ActivityChatting", "msg.what == MSG_RELOAD_TIMEOUT_WHAT >>><<<");
                mActivityChatting.showTvReload();
                mActivityChatting.showIv();
                mActivityChatting.setIvResource(R.drawable.jd_ics_sdk_warning);
                mActivityChatting.hideConnectLoading();
                int coreState = BinderProxyClient.proxyUpdateCoreState();
                LogUtils.i("ActivityChatting", "handleMessage: >>><<<  MSG_RELOAD_TIMEOUT_WHAT, coreState: " + coreState);
                // States 1 and 2 keep whatever tip text is already shown.
                if (3 == coreState
                        || 4 == coreState) {
                    mActivityChatting.setConnectStatusTips(mActivityChatting.getString(R.string.server_error));
                } else if (5 == coreState) {
                    mActivityChatting.setConnectStatusTips(mActivityChatting.getString(R.string.auth_error));
                } else if (coreState != 2
                        && coreState != 1) {
                    mActivityChatting.setConnectStatusTips(mActivityChatting.getString(R.string.connet_error));
                }
            } else if (msg.what == 6) {
                LogUtils.d("ActivityChatting", "msg.what == MSG_GET_FORM >>><<<");
            } else if (msg.what == 5) {
                LogUtils.d("ActivityChatting", "msg.what == MSG_COUNT_GET_UNREDAD >>><<<");
            } else if (19 == msg.what) {
                // This polls every 100 ms until the page has finished and aid, mVenderId,
                // mVenderAppId and mSessionType are all non-empty. TextUtils.isEmpty treats null
                // as empty, and the handler sets no retry limit.
                LogUtils.d("ActivityChatting", "msg.what == MSG_SAY_HELLO_WHAT >>><<<");
                mActivityChatting.mMyHandler.removeMessages(19);
                if (mActivityChatting.mIsOnPageFinished) {
                    if (!TextUtils.isEmpty(mActivityChatting.mUser.aid) && !TextUtils.isEmpty(mActivityChatting.mVenderId)
                            && !TextUtils.isEmpty(mActivityChatting.mVenderAppId) && !TextUtils.isEmpty(mActivityChatting.mSessionType)) {
                        mActivityChatting.sendContent();
                    } else {
                        mActivityChatting.mMyHandler.sendEmptyMessageDelayed(19, 100);
                    }
                } else {
                    mActivityChatting.mMyHandler.sendEmptyMessageDelayed(19, 100);
                }
            } else if (msg.what == 8) {
                LogUtils.d("ActivityChatting", "msg.what == MSG_SMART_QUERY_WHAT >>><<<");
                removeMessages(8);
                // msg.obj must be a Bundle or null; a null bundle only logs.
                Bundle b = (Bundle) msg.obj;
                String lastUUidToLocal;
                String lastUUidToServer;
                if (b != null) {
                    lastUUidToLocal = b.getString("lastUUidToLocal");
                    lastUUidToServer = b.getString("lastUUidToServer");
                    long lastDatetime = b.getLong("lastTimestamp");
                    int size = b.getInt("pageSize");
                    // 如果tcp没有就绪 直接本地去取数据.
                    int coreState = BinderProxyClient.proxyUpdateCoreState();
                    // State 6 asks the server for the page. Any other state reads the same page
                    // from the local database so the view still fills without TCP.
                    if (6 == coreState) {
                        mActivityChatting.requestSmartQuery(lastUUidToLocal, lastUUidToServer, lastDatetime, size);
                    } else if (TextUtils.isEmpty(lastUUidToLocal)) {
                        ModelSdkBase jSonTest = ProtocolFactory.createCacheMsgShow(
                                DaoMsg.findMsgs(mActivityChatting.mUser.pin, mActivityChatting.mVenderId, size)
                        );
                        String jsonNew = GsonFactory.getInstance().toJson(jSonTest);
                        mActivityChatting.mJSCallback.actionCallback(jsonNew);

                        Msg msgLast = DaoMsg.findLastMsgToLocal(mActivityChatting.mUser.pin, mActivityChatting.mVenderId, size);
                        // The anchor moves only when a message is found, so an empty page keeps
                        // the previous mLastUUidToLocal.
                        if (msgLast != null) {
                            mActivityChatting.mLastUUidToLocal = msgLast.UUID;
                        }
                    } else {
                        // Otherwise the page is anchored at the stored datetime of that UUID.
                        long dateTime = DaoMsg.finddateTimeByUUID(mActivityChatting.mUser.pin, lastUUidToLocal);
                        ModelSdkBase jSonTest = ProtocolFactory.createCacheMsgShow(
                                DaoMsg.findMsgs(mActivityChatting.mUser.pin, mActivityChatting.mVenderId
                                        , dateTime, size));
                        String jsonNew = GsonFactory.getInstance().toJson(jSonTest);
                        mActivityChatting.mJSCallback.actionCallback(jsonNew);


                        Msg msgLast = DaoMsg.findLastMsgToLocal(mActivityChatting.mUser.pin, mActivityChatting.mVenderId, dateTime, size);
                        if (msgLast != null) {
                            mActivityChatting.mLastUUidToLocal = msgLast.UUID;
                        }
                    }
                } else {
                    LogUtils.d("ActivityChatting", "msg.what == MSG_SMART_QUERY_WHAT >>><<<bunlde is null");
                }

            } else if (33 == msg.what) {
                LogUtils.d("ActivityChatting", "msg.what == HANDLER_MSG_LOGIN >>><<<");
                removeMessages(33);
                mActivityChatting.reLogin();
            } else if (20 == msg.what) {
                LogUtils.d("ActivityChatting", "msg.what == MSG_HANDLE_UNREAD_WHAT >>><<<");
                removeMessages(20);
                // Unread messages are handled only after initial data has loaded; until then this
                // retries every 200 ms.
                if (mActivityChatting.mIsInitData) {
                    mActivityChatting.handleUnReadMsg(mActivityChatting.mVenderId);
                } else {
                    mActivityChatting.mMyHandler.sendEmptyMessageDelayed(20, 200);
                }
            } else if (21 == msg.what) {
                LogUtils.d("ActivityChatting", "msg.what == MSG_HANDLE_SHOWKEYBOARD >>><<<");
                removeMessages(21);
                mActivityChatting.mFragmentChatBottom.hideImm(mActivityChatting.getApplicationContext(), null);
                mActivityChatting.mFragmentChatBottom.initDraftMsg();
            }
        }
    }

}
