package com.jd.lib.icssdk.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.lib.icssdk.R;
import com.jd.lib.icssdk.fragment.FragmentChatBottom;
import com.jd.lib.icssdk.utils.SpeechTtsUtil;
import com.jd.lib.icssdk.utils.voiceUtils.ToastUtil;
import com.jd.lib.icssdk.widget.ActionBarDrawable;
import java.util.HashMap;
import java.util.List;
import jd.cdyjy.jimcore.core.utils.JsonUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.bean.Msg;
import jd.cdyjy.jimcore.db.bean.MsgList;
import jd.cdyjy.jimcore.db.dao.DaoMsg;
import jd.cdyjy.jimcore.db.dao.DaoMsgList;
import jd.cdyjy.jimcore.ics.bridgejs.JSCallback;
import jd.cdyjy.jimcore.ics.bridgejs.ProtocolFactory;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.ChatMsgShow;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.ModelSdkBase;
import jd.cdyjy.jimcore.ics.msgcenter.MessageCenterConvertUtils;
import jd.cdyjy.jimcore.ics.utils.GsonFactory;
import jd.cdyjy.jimcore.monitor.MobTrack;
import jd.cdyjy.jimcore.tcp.CoreModelTimline;
import jd.cdyjy.jimcore.tcp.ServiceManager;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageDirection;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageReadStatus;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageSendStatus;
import jd.cdyjy.jimcore.tcp.protocol.EnumSessionType;
import jd.cdyjy.jimcore.tcp.protocol.MessageFactory;
import jd.cdyjy.jimcore.tcp.protocol.ProtocolConvertBeanUtils;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownGetChatInfo;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpAsk;

import okhttp3.Http;

/**
 * 聊天页面
 */
public class ActivityChatting extends BaseActivity implements View.OnClickListener {
    //
    private boolean mIsForeground;

    public String mVenderId;
    public String mEntry;
    public String mVenderAppId;
    public MyHandler mMyHandler;
    public String mSessionType;
    public String mGroupId;
    public String mOrderId;
    public String mPid;

    private TcpDownGetChatInfo mGetChatInfo; // 接收到的chat-info参数
    private HashMap<String, String> mOldChatInfo = new HashMap<String, String>();
    private HashMap<String, String> mNewChatInfo = new HashMap<String, String>();
    private HashMap<String, Boolean> mChatinfoIdSayHello = new HashMap<String, Boolean>();
    //
    private WebView mWebView;
    public JSCallback mJSCallback = null;
    boolean mIsInitData;


    int mLoadWebViewCount = 0;

    /**
     * init action bar绘制与主题
     */
    private void initActionBar() {
        LogUtils.d("ActivityChatting", "initActionBar: >>>");
        final ActionBarDrawable Drawable = new ActionBarDrawable(
                ActivityChatting.this);
        final View view = findViewById(R.id.actionBar);
        // The action bar drawable is drawn in a software layer rather than with hardware
        // acceleration.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackgroundDrawable(Drawable);
        LogUtils.d("ActivityChatting", "initActionBar: <<<");
    }

    @Override
    public void onStart() {
        super.onStart();

        LogUtils.i("ActivityChatting", ">>> onStart: currentTimeMillis is " + System.currentTimeMillis());
    }

    @Override
    public void onRestart() {
        super.onRestart();

        LogUtils.i("ActivityChatting", ">>> onRestart: currentTimeMillis is " + System.currentTimeMillis());
    }

    @Override
    public void onResume() {
        LogUtils.i("ActivityChatting", ">>> onResume");
        super.onResume();
        mIsForeground = true;
        SpeechTtsUtil.getInstance().setChatIsVisible(true);
        if (mIsInitData) {
            // 标记已读
            handleUnReadMsg(mVenderId);
        } else {
            // Until data is initialized, unread handling is skipped and message 20 is posted to
            // mMyHandler after 200 ms instead.
            mMyHandler.sendEmptyMessageDelayed(20, 200);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_INPUT_METHOD_CHANGED);

        LogUtils.i("ActivityChatting", "<<< onResume");
    }

    @Override
    public void onPause() {

        LogUtils.d("ActivityChatting", "onPause() ------>");

        super.onPause();
        // handleUnReadMsg runs on every pause regardless of mIsInitData, unlike onResume.
        mIsForeground = false;
        // 标记消息已读
        handleUnReadMsg(mVenderId);

        LogUtils.d("ActivityChatting", "onPause() <------");

    }

    @Override
    public void onStop() {
        LogUtils.d("ActivityChatting", "onStop() ------>");
        super.onStop();
        // TTS chat visibility is cleared here rather than in onPause, so it stays true while the
        // activity is paused but still visible. Any ongoing speech is stopped.
        SpeechTtsUtil.getInstance().setChatIsVisible(false);
        SpeechTtsUtil.getInstance().stopSpeaking();

        LogUtils.d("ActivityChatting", "onStop() <------");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d("ActivityChatting", "------ onDestroy() ------>");
        mLoadWebViewCount = 0;
        try {
            dismissLoading();
            // Failures while clearing these maps are only logged, so the handler cleanup and
            // request cancels below still run.
            mOldChatInfo.clear();
            mNewChatInfo.clear();
            mChatinfoIdSayHello.clear();
        } catch (Exception e) {
            LogUtils.e("ActivityChatting", "------ : onDestroy ------", e);
        }

        // Passing null removes every pending callback and message, including the delayed message
        // 20 posted from onResume, so none of them runs after destroy.
        mMyHandler.removeCallbacksAndMessages(null);
        // 取消Http请求
        Http.cancle("api.do");
        Http.cancle("getTemplate.action");
        Http.cancle("sqsdk.do");

        if (mWebView != null) {
            ViewParent parent = null;
            parent = mWebView.getParent();
            if (parent != null) {
                // The WebView is detached from its parent before destroy(), as Android requires
                // for WebView.destroy. Each step has its own try so one failure does not skip the
                // rest.
                try {
                    ((ViewGroup) parent).removeView(mWebView);
                } catch (Exception e) {
                    ThrowableExtension.b(e);
                }
            }
            try {
                mWebView.removeAllViews();
            } catch (Exception e) {
                LogUtils.i("ActivityChatting", "", e);
            }
            try {
                mWebView.destroy();
            } catch (Exception e) {
                LogUtils.i("ActivityChatting", "", e);
            }
        }

        LogUtils.d("ActivityChatting", "<------ onDestroy() ------");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titleBack) {
            super.onBackPressed();
        } else if (v.getId() == R.id.shopRight) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d("ActivityChatting", " onActivityResult(), resultCode=" + resultCode + " ------requestCode = " + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        // getFragments may return null
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Only FragmentChatBottom receives the forwarded result; other fragments and null entries
        // are logged and skipped.
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    if (fragment instanceof FragmentChatBottom) {
                        ((FragmentChatBottom) fragment).onActivityResult(requestCode, resultCode, data);
                    } else {
                        LogUtils.e("ActivityChatting", "ActivityChatting: onActivityResult() >>><<< fragment :" + fragment);
                        LogUtils.e("ActivityChatting", "ActivityChatting: onActivityResult() >>><<< fragment not instanceof FragmentChatBottom !!");
                    }
                } else {
                    LogUtils.e("ActivityChatting", "ActivityChatting: onActivityResult() >>><<< fragment == null !!");
                }
            }
        } else {
            LogUtils.e("ActivityChatting", "ActivityChatting: onActivityResult() >>><<< fragments == null !!");
        }

    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 保存草稿
     */
    public void saveDraft(String content) {
        LogUtils.d("ActivityChatting", "saveDraft: ------,content:" + content);
        // Null, empty or whitespace-only drafts are ignored. Unlike sendText, no user or vender
        // check is made before building the message.
        if (TextUtils.isEmpty(content)) {
            LogUtils.d("ActivityChatting", "saveDraft: ------,content is null");
        } else if (content.trim().length() <= 0) {
            LogUtils.d("ActivityChatting", "saveDraft: ------,content is  '' ");
        } else {

            BaseMessage msg = null;
            // The JIMI session type selects the jimi builder; every other value, including null,
            // uses the plain text builder.
            if (EnumSessionType.JIMI.value().equals(mSessionType)) {
                msg = (BaseMessage) ServiceManager.getInstance().sendTextJimiMsg(
                        mUser, content, mGroupId, mVenderId, mPid,
                        mOrderId, mEntry, mVenderAppId);

            } else {
                msg = (BaseMessage) ServiceManager.getInstance().sendTextMsg(mUser,
                        content, mGroupId, mVenderId, mPid, mOrderId,
                        mEntry, mVenderAppId);

            }
            if (msg != null) {
                // Only chat_message and jimi_message results are stored; any other type or a null
                // result is dropped without notice.
                if ("chat_message".equals(msg.type) || "jimi_message".equals(msg.type)) {
                    // Direction is SEND when the sender's pin equals the current user's pin, and
                    // RECEIVER otherwise.
                    int direction = msg.from.pin.equals(mUser.pin) ? EnumMessageDirection.SEND
                            .value() : EnumMessageDirection.RECEIVER
                            .value();
                    LogUtils.d("ActivityChatting", "saveDraft: >>><<<<,direction:" + direction);

                    // 增加本地chatinfo
                    msg.local_chat_info = ProtocolConvertBeanUtils.map2Json(mNewChatInfo);
                    msg.packet = ProtocolConvertBeanUtils.rebuildTcpUpPacket(msg);

                    // 存进sqlite
                    if ("chat_message".equals(msg.type)) {
                        LogUtils.d("ActivityChatting", "saveDraft: >>><<<<,msg:" + msg);

                        // packet
                        TcpUpAsk packet = (TcpUpAsk) GsonFactory.getInstance().formJson(
                                msg.packet, TcpUpAsk.class);
                        // A draft is stored with state MSG_DRAFT and marked READ. It goes through
                        // the same parse-and-convert steps sendText uses and is saved as a message
                        // row and a conversation row.
                        packet.state = EnumMessageSendStatus.MSG_DRAFT.value();
                        packet.packet = msg.packet;
                        packet.readed = EnumMessageReadStatus.READ.value();
                        // 增加本地chatinfo
                        packet.local_chat_info = msg.local_chat_info;
                        LogUtils.d("ActivityChatting", "saveDraft: >>><<<<,packet:" + packet);

                        // 单条记录
                        Msg dbMsg = ProtocolConvertBeanUtils.up_chat_message_2_Msg(packet);
                        dbMsg.state = EnumMessageSendStatus.MSG_DRAFT.value();
                        dbMsg.readed = EnumMessageReadStatus.READ.value();
                        dbMsg.originalProtocol = packet.packet;
                        dbMsg.isShow = 1;
                        LogUtils.d("ActivityChatting", "saveDraft: >>><<<<,dbMsg:" + dbMsg);
                        DaoMsg.saveMsg(mUser.pin, dbMsg);

                        // 会话记录
                        MsgList msgList = ProtocolConvertBeanUtils
                                .convertTcpUpPacket2MsgList(packet);
                        LogUtils.d("ActivityChatting", "saveDraft: >>><<<<,msgList:" + msgList);
                        DaoMsgList.save(mUser.pin, msgList);
                    }

                    if ("jimi_message".equals(msg.type)) {
                        LogUtils.d("ActivityChatting", "saveDraft: >>><<<<,msg:" + msg);
                        // packet
                        TcpUpAsk packet = (TcpUpAsk) GsonFactory.getInstance().formJson(
                                msg.packet, TcpUpAsk.class);
                        packet.state = EnumMessageSendStatus.MSG_DRAFT.value();
                        packet.packet = msg.packet;
                        packet.readed = EnumMessageReadStatus.READ.value();
                        // 增加本地chatinfo
                        packet.local_chat_info = msg.local_chat_info;
                        LogUtils.d("ActivityChatting", "saveDraft: >>><<<<,packet:" + packet);

                        // 单条记录
                        Msg dbMsg = ProtocolConvertBeanUtils.up_jimi_message_2_Msg(packet);
                        LogUtils.d("ActivityChatting", "saveDraft: >>><<<<,dbMsg:" + msg);
                        dbMsg.state = EnumMessageSendStatus.MSG_DRAFT.value();
                        dbMsg.readed = EnumMessageReadStatus.READ.value();
                        dbMsg.originalProtocol = packet.packet;
                        dbMsg.isShow = 1;
                        DaoMsg.saveMsg(mUser.pin, dbMsg);

                        // 会话记录
                        MsgList msgList = ProtocolConvertBeanUtils
                                .convertTcpUpPacket2MsgList(packet);
                        LogUtils.d("ActivityChatting", "saveDraft: >>><<<<,msgList:" + msgList);
                        DaoMsgList.save(mUser.pin, msgList);
                    }
                }
            }
        }
    }

    /**
     * 发送文本消息
     *
     * @param content 文本内容
     */
    public void sendText(String content) {

        LogUtils.d("ActivityChatting", "sendText: ------,content:" + content);
        if (TextUtils.isEmpty(content)) {
            LogUtils.d("ActivityChatting", "sendText: ------,content is null");
        } else if (content.trim().length() <= 0) {
            LogUtils.d("ActivityChatting", "sendText: ------,content is  '' ");
        } else {

            // Without a user pin nothing can be sent or stored, so the event is tracked and the
            // screen closes.
            if (mUser == null || TextUtils.isEmpty(mUser.pin)) {
                MobTrack.putTrack(getApplicationContext(), "ActivityChatting"
                                + ".sendText", "", 2,
                        "mUser == null or mUser.pin == null",
                        "intent");
                finish();
                return;
            }

            // The debug commands below are matched against the raw text, before filtering and
            // before the vender checks. Each one returns without sending or storing anything.
            LogUtils.d("ActivityChatting", "sendText: ------,get_chat_info:" + mGetChatInfo);

            // 测试发送DB文件
            if ("*#cpdb#*".equals(content)) {
                ToastUtil.showShortToast("Copy DB to sdcard");
                DbHelper.getInstance().copyDBToSDcrad();
                return;
            }
            if ("*#chat_vender_info#*".equals(content)) {// 测试使用
                MessageCenterConvertUtils.chat_vender_info(mVenderAppId,
                        mVenderId, mEntry);
                return;
            }
            if ("*#versioncode#*".equals(content)) {
                ToastUtil.showShortToast("7");
                return;
            }

            String contentWords = content;

            // 过滤<scripttag
            if (contentWords.contains("</script>")
                    || contentWords.contains("<script")) {

                // Script tags are rewritten to the text of two smiley string resources before
                // sending, and matching is exact and case-sensitive. The type-attribute rewrite
                // only runs when a tag was found, so "text/javascript" alone passes unchanged.
                // With a tag present, "<script type=text/javascript>" has both "<script" and
                // "text/javascript" replaced.
                contentWords = contentWords.replace("</script>",
                        getString(R.string.smiley_13)).replace("<script",
                        getString(R.string.smiley_15));

                if (contentWords.contains("javascript")
                        || contentWords.contains("JavaScript")) {
                    contentWords = contentWords.replace("text/javascript",
                            "#E-s57").replace("text/JavaScript", "#E-s68");
                }
            }

            LogUtils.d("ActivityChatting", "sendText: ------,after filter content:" + contentWords);

            // Vender id, app id and session type must all be non-empty to send. Otherwise only a
            // toast is shown and the text is dropped.
            if (TextUtils.isEmpty(mVenderId)
                    || TextUtils.isEmpty(mVenderAppId)
                    || TextUtils.isEmpty(mSessionType)) {// 参数审查
                ToastUtil.showShortToast(getString(R.string.no_service_tips));
                return;
            }

            BaseMessage msg = null;
            if (EnumSessionType.JIMI.value().equals(mSessionType)) {
                msg = (BaseMessage) ServiceManager.getInstance().sendTextJimiMsg(
                        mUser, contentWords, mGroupId, mVenderId, mPid,
                        mOrderId, mEntry, mVenderAppId);
            } else {
                msg = (BaseMessage) ServiceManager.getInstance().sendTextMsg(mUser,
                        contentWords, mGroupId, mVenderId, mPid, mOrderId,
                        mEntry, mVenderAppId);
            }

            if (msg != null
                    && ("chat_message".equals(msg.type) || "jimi_message".equals(msg.type))) {

                int direction = msg.from.pin.equals(mUser.pin) ? EnumMessageDirection.SEND
                        .value() : EnumMessageDirection.RECEIVER
                        .value();
                LogUtils.d("ActivityChatting", "sendText: >>><<<<,direction:" + direction);

                // 增加本地chatinfo
                msg.local_chat_info = ProtocolConvertBeanUtils.map2Json(mNewChatInfo);
                // local_chat_info is attached before the packet JSON is rebuilt, and the stored
                // copies below are parsed from that JSON. The user's own message is marked READ
                // with state SENDING.
                msg.packet = ProtocolConvertBeanUtils.rebuildTcpUpPacket(msg);
                msg.state = EnumMessageSendStatus.MSG_SENDING.value();
                msg.readed = EnumMessageReadStatus.READ.value();

                // 测试网络超时埋点
                if ("*#monitor#*".equals(contentWords)) {
                    ((TcpUpAsk) msg).body.content = contentWords
                            + ", time: " + System.currentTimeMillis();
                    // The *#monitor#* text is compared after filtering. It gets a timestamp
                    // appended, is reported as a timeout track and a connect failure, and is never
                    // handed to sendPacket. It is still stored below and shown through the JS
                    // callback.
                    MobTrack.putTrack("ActivityChatting" + ".sendText.",
                            "测试埋点", 2,
                            MessageFactory.toJson(msg),
                            "发送消息超时埋点", msg.id,
                            msg.aid, 0);
                    CoreModelTimline.uploadConnectFailed(null);
                } else {
                    ServiceManager.getInstance().sendPacket(msg);
                }

                // 存入sqlite
                if ("chat_message".equals(msg.type)) {
                    // Both the single message row and the conversation row are saved under the
                    // current user's pin. jimi_message follows the same steps with its own
                    // converter.
                    LogUtils.d("ActivityChatting", "sendText: >>><<<<,msg:" + msg);
                    // packet
                    TcpUpAsk packet = (TcpUpAsk) GsonFactory.getInstance().formJson(
                            msg.packet, TcpUpAsk.class);
                    // The stored row is parsed from msg.packet rather than taken from msg, and the
                    // raw JSON is kept as originalProtocol. State and readed are set on both the
                    // packet and the Msg row.
                    packet.packet = msg.packet;
                    packet.state = EnumMessageSendStatus.MSG_SENDING.value();
                    packet.readed = EnumMessageReadStatus.READ.value();
                    // 增加本地chatinfo
                    packet.local_chat_info = msg.local_chat_info;
                    LogUtils.d("ActivityChatting", "sendText: >>><<<<,packet:" + packet);

                    // 单条记录
                    Msg dbMsg = ProtocolConvertBeanUtils.up_chat_message_2_Msg(packet);
                    dbMsg.state = EnumMessageSendStatus.MSG_SENDING.value();
                    dbMsg.readed = EnumMessageReadStatus.READ.value();
                    dbMsg.originalProtocol = packet.packet;
                    dbMsg.isShow = 1;
                    LogUtils.d("ActivityChatting", "sendText: >>><<<<,dbMsg:" + dbMsg);
                    DaoMsg.saveMsg(mUser.pin, dbMsg);
                    // 会话记录
                    MsgList msgList = ProtocolConvertBeanUtils
                            .convertTcpUpPacket2MsgList(packet);
                    LogUtils.d("ActivityChatting", "sendText: >>><<<<,msgList:" + msgList);
                    DaoMsgList.save(mUser.pin, msgList);
                }

                if ("jimi_message".equals(msg.type)) {
                    LogUtils.d("ActivityChatting", "sendText: >>><<<<,msg:" + msg);
                    // packet
                    TcpUpAsk packet = (TcpUpAsk) GsonFactory.getInstance().formJson(
                            msg.packet, TcpUpAsk.class);
                    packet.packet = msg.packet;
                    packet.state = EnumMessageSendStatus.MSG_SENDING.value();
                    packet.readed = EnumMessageReadStatus.READ.value();
                    // 增加本地chatinfo
                    packet.local_chat_info = msg.local_chat_info;
                    LogUtils.d("ActivityChatting", "sendText: >>><<<<,packet:" + packet);

                    // 单条记录
                    Msg dbMsg = ProtocolConvertBeanUtils.up_jimi_message_2_Msg(packet);
                    LogUtils.d("ActivityChatting", "sendText: >>><<<<,dbMsg:" + msg);
                    dbMsg.state = EnumMessageSendStatus.MSG_SENDING.value();
                    dbMsg.readed = EnumMessageReadStatus.READ.value();
                    dbMsg.originalProtocol = packet.packet;
                    dbMsg.isShow = 1;
                    DaoMsg.saveMsg(mUser.pin, dbMsg);
                    // 会话记录
                    MsgList msgList = ProtocolConvertBeanUtils
                            .convertTcpUpPacket2MsgList(packet);
                    LogUtils.d("ActivityChatting", "sendText: >>><<<<,msgList:" + msgList);
                    DaoMsgList.save(mUser.pin, msgList);
                }

                // Both send paths are treated as returning TcpUpAsk. Any other BaseMessage
                // subclass would throw ClassCastException here and in the parse casts above. The
                // JSON is rebuilt again from the in-memory message for the JS side.
                TcpUpAsk packet = (TcpUpAsk) msg;
                String msgJsonDown = ProtocolConvertBeanUtils
                        .rebuildTcpUpPacket(packet);

                // 构造回调类型
                ChatMsgShow.Result.Info info = new ChatMsgShow.Result.Info(
                        EnumMessageSendStatus.MSG_SENDING.value(), "",
                        direction, EnumMessageReadStatus.UNREAD
                        .value(), packet.body.url,
                        packet.body.thumbnail, packet.body.width,
                        packet.body.height);
                // The JS side gets status SENDING and read status UNREAD, while the stored copies
                // are marked READ.
                LogUtils.d("ActivityChatting", "sendText: >>><<<<,info:" + info);
                ModelSdkBase chatMsgShow = ProtocolFactory.createChatMsgShow(
                         msgJsonDown, msg.type,
                        info);
                String jsonModel = JsonUtils.getInstance().toJson(chatMsgShow);
                LogUtils.d("ActivityChatting", "sendText: >>><<<<,jsonModel:" + jsonModel);
                // mJSCallback starts as null; it must be set before a send reaches this line, or
                // callJs throws a NullPointerException.
                mJSCallback.callJs(jsonModel);
            }
        }
    }

}
