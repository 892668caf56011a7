package com.jd.lib.icssdk.ui.activity;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import java.util.ArrayList;
import java.util.HashMap;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.utils.JsonUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.bean.Msg;
import jd.cdyjy.jimcore.db.bean.Template;
import jd.cdyjy.jimcore.db.dao.DaoMsg;
import jd.cdyjy.jimcore.db.dao.DaoMsgList;
import jd.cdyjy.jimcore.db.dao.DaoTemplate;
import jd.cdyjy.jimcore.ics.bridgejs.JSCallback;
import jd.cdyjy.jimcore.ics.bridgejs.ProtocolFactory;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.ChatMsgShow;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.ModelSdkBase;
import jd.cdyjy.jimcore.ics.utils.ActivityManagerUtil;
import jd.cdyjy.jimcore.ics.utils.GsonFactory;
import jd.cdyjy.jimcore.monitor.MobTrack;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageDirection;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageReadStatus;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageSendStatus;
import jd.cdyjy.jimcore.tcp.protocol.EnumSessionType;
import jd.cdyjy.jimcore.tcp.protocol.ProtocolConvertBeanUtils;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownAck;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownAnswer;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownAuth;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownChatEvaluate;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownChatGuide;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownChatInviteEvaluate;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownChatMessageResult;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownChatTransferNotice;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownFailure;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownGetChatInfo;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownJimiEvaluate;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownSystemInfo;

import okhttp3.Http;
import okhttp3.request.GetRequest;

/**
 * Chat screen that turns packets from the service into JSON models for the web page and keeps
 * stored message and list states in step.
 */
public class ActivityChatting extends BaseActivity implements View.OnClickListener {

    public String mVenderId;
    public String mVenderAppId;
    public String mGroupId;
    /**
     * Messages are marked read only while this is true.
     */
    private boolean mIsForeground;
    /**
     * Id of the latest chat-info request; get_chat_info replies with any other id are ignored.
     */
    private String mChatInfoUuid;


    public MyHandler mMyHandler;

    /**
     * Chat info merged from JIMI messages and dispatch results; the previous vender's group, pid
     * and order are removed when the vender changes.
     */
    private HashMap<String, String> mNewChatInfo = new HashMap<>();

    public String mPid;
    public String mOrderId;

    /**
     * Keyed by chat-info request id. True selects the longer init_get_chat_info call when the
     * reply carries the matching code.
     */
    private HashMap<String, Boolean> mChatinfoIdSayHello = new HashMap<>();

    public String mSessionType;
    boolean mIsInitData;

    public JSCallback mJSCallback = null;

    private boolean mIsFailHttpGetChatInfo = false;

    /**
     * Together with non-empty vender, app and session type, this decides whether auth success
     * sends content at once.
     */
    boolean mIsOnPageFinished = false;

    /**
     * Dispatches a downstream packet by its type string. Most types are shown only when they
     * belong to the open vender, in which case a JSON model goes to the page through mJSCallback
     * and stored message states are updated.
     */
    @Override
    public void onServiceReceivedPacket(BaseMessage baseMsg) {
        LogUtils.d("ActivityChatting", "onServiceReceivedPacket() >>> , packet:" + baseMsg);
        LogUtils.d("ActivityChatting", "onServiceReceivedPacket() >>> , original packet:" + baseMsg.packet);
        if (baseMsg == null) {
            return;
        }
        try {
            if (baseMsg.type.equals("auth_result")) {// 认证返回
                LogUtils.d("ActivityChatting", "onServiceReceivedPacket() >>><<< , MESSAGE_DOWN_AUTH:" + baseMsg.type);
                if (baseMsg instanceof TcpDownAuth) {
                    TcpDownAuth tcpDownAuth = (TcpDownAuth) baseMsg;
                    if (tcpDownAuth != null) {
                        // The new aid is written into mUser and the same object is published as
                        // MyInfo.mMy before the global parameters are rebuilt.
                        mUser.aid = tcpDownAuth.aid;
                        MyInfo.mMy = mUser;
                        LogUtils.i("ActivityChatting", "MESSAGE_DOWN_AUTH----> aid :" + mUser.aid);
                        // This is the handler message 3 that failure codes 110 and 111 send at
                        // once; here it is delayed by 500 ms.
                        mMyHandler.sendEmptyMessageDelayed(3, 500L);
                        globalParam();
                        LogUtils.d("ActivityChatting", "onServiceReceivedPacket >>><<<mUser.aid:" + mUser.aid);
                        LogUtils.d("ActivityChatting", "onServiceReceivedPacket >>><<<mIsOnPageFinished:" + mIsOnPageFinished);
                        // Content is sent at once only when the page has finished loading and
                        // vender id, app id and session type are all non-empty. Otherwise handler
                        // message 19 is retried after 100 ms.
                        if (mIsOnPageFinished) {
                            if (!TextUtils.isEmpty(mVenderId) && !TextUtils.isEmpty(mVenderAppId) && !TextUtils.isEmpty(mSessionType)) {
                                LogUtils.d("ActivityChatting", "onServiceReceivedPacket >>><<<sendContent");
                                sendContent();
                            } else {
                                mMyHandler.sendEmptyMessageDelayed(19, 100L);
                            }
                        } else {
                            mMyHandler.sendEmptyMessageDelayed(19, 100L);
                        }
                    }
                }
            } else if (baseMsg.type.equals("get_chat_info")) {
                LogUtils.d("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_DOWN_GET_CHAT_INFO >>><<<");
                // Pending handler message 16 is cancelled as soon as any get_chat_info packet
                // arrives, even one dropped below for a stale id.
                mMyHandler.removeMessages(16);
                if (baseMsg instanceof TcpDownGetChatInfo) {
                    // Only the reply to the latest chat-info request is used. A reply whose id
                    // differs from mChatInfoUuid is dropped, so a late answer to an earlier
                    // request cannot overwrite state set by a newer one.
                    if (!((TcpDownGetChatInfo) baseMsg).id.equals(mChatInfoUuid)) {
                        return;
                    }
                    // A matching TCP reply clears the HTTP failure flag, whatever its body
                    // contains.
                    mIsFailHttpGetChatInfo = false;
                    if (((TcpDownGetChatInfo) baseMsg).body != null) {
                        // Only this body code leads to init_get_chat_info. Any other code, or a
                        // null body, reloads chat info with false instead.
                        if ("213001".equals(((TcpDownGetChatInfo) baseMsg).body.code)) {
                            boolean isAutoDispatch = false;
                            try {
                                // A missing key makes get() return null, and unboxing that into
                                // the boolean throws; the catch then leaves isAutoDispatch false,
                                // so an unrecorded request id takes the shorter init_get_chat_info
                                // call.
                                isAutoDispatch = mChatinfoIdSayHello.get(((TcpDownGetChatInfo) baseMsg).id);
                            } catch (Exception e) {
                                LogUtils.e("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_DOWN_GET_CHAT_INFO >>><<<" + e.toString());
                            }
                            if (isAutoDispatch) {
                                init_get_chat_info((TcpDownGetChatInfo) baseMsg, true, true, true);
                            } else {
                                init_get_chat_info((TcpDownGetChatInfo) baseMsg, true);
                            }
                        } else {
                            reloadChatInfo(false);
                            dismissLoading();
                        }
                    } else {
                        reloadChatInfo(false);
                        MobTrack.putTrack("ActivityChatting.onServiceReceivedPacket." + baseMsg.type, "tcp", 2, "body is null", "", 0);
                    }
                }
            } else if (baseMsg.type.equals("jimi_message")) {
                if (baseMsg instanceof TcpDownAnswer) {
                    LogUtils.d("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_JIMI >>><<<");
                    ((TcpDownAnswer) baseMsg).readed = EnumMessageReadStatus.READ.value();
                    ((TcpDownAnswer) baseMsg).state = EnumMessageSendStatus.MSG_SUCCESS.value();
                    TcpDownAnswer cdyNetMessageDownAnswer = (TcpDownAnswer) baseMsg;
                    if (cdyNetMessageDownAnswer.body == null
                            || cdyNetMessageDownAnswer.body.chatinfo == null
                            || TextUtils.isEmpty(cdyNetMessageDownAnswer.body.chatinfo.venderId)) {
                        return;
                    }
                    if (TextUtils.isEmpty(cdyNetMessageDownAnswer.body.type)) {
                        return;
                    }
                    // Messages for another vender are not rendered, not marked read and their
                    // state is not changed.
                    if (cdyNetMessageDownAnswer.body.chatinfo.venderId.equals(mVenderId)) {
                        HashMap<String, String> jimiChatinfo = ProtocolConvertBeanUtils.json2Map(cdyNetMessageDownAnswer.local_chat_info);
                        // Chat info carried by the message is merged into mNewChatInfo, and the
                        // merged map replaces the previous one.
                        mNewChatInfo = (HashMap<String, String>) ProtocolConvertBeanUtils.mergeMap(mNewChatInfo, jimiChatinfo);
                        // A message is marked read, both in the unread count and in storage by its
                        // id, only while the screen is in the foreground.
                        if (mIsForeground) {
                            handleUnReadMsg(mVenderId);
                            DaoMsg.update_readed(mUser.pin, cdyNetMessageDownAnswer.id, EnumMessageReadStatus.READ.value());
                        }
                        if ("template".equals(cdyNetMessageDownAnswer.body.type)) {
                            String tid = cdyNetMessageDownAnswer.body.tid;
                            String tverion = cdyNetMessageDownAnswer.body.tversion;
                            // With tid or tversion missing, the template message is not pushed to
                            // the page at all; it is only logged and tracked.
                            if (!TextUtils.isEmpty(tid) && !TextUtils.isEmpty(tverion)) {
                                Template templateBean = null;
                                templateBean = DaoTemplate.findTemplate(tid, tverion);
                                // A cached template counts only if its componentHtml is non-empty.
                                // A hit with empty HTML is fetched again, just like a miss.
                                if (templateBean == null || TextUtils.isEmpty(templateBean.componentHtml)) {
                                    // the template is not cached locally, fetch it from the server
                                    GetRequest getRequest = Http.get();
                                    getRequest.param("componentCode", tid);
                                    getRequest.param("version", tverion);
                                    getRequest.param("source", "jimitwo_service_smart_sdk");
                                    getRequest.tag("getTemplate.action");
                                    getRequest.url("https://templates.example/proxy/jimiTemplate/template/getTemplate.action")
                                            .build()
                                            .call(new com.jd.lib.icssdk.dataCallback<TemplateFactory.Template>() {

                                                @Override
                                                public void onError(Exception e) {
                                                    super.onError(e);
                                                    LogUtils.e("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_JIMI  request for template error>>><<<" + e.toString());
                                                    MobTrack.putTrack("ActivityChatting.onServiceReceivedPacket", "tcp", 2, "msg id: " + cdyNetMessageDownAnswer.id, "msg of template : request for template error. " + e, 0);
                                                    try {
                                                        // On a failed template fetch the message is shown
                                                        // without its component HTML, and its stored state
                                                        // is still set to MSG_SUCCESS. Only the template is
                                                        // missing; the message itself arrived.
                                                        ModelSdkBase plainModelSdkBase = ProtocolConvertBeanUtils.msg2MsgShow(ProtocolConvertBeanUtils.down_jimi_message_2_Msg(cdyNetMessageDownAnswer));
                                                        String jimiModelSdkBaseJson = ProtocolConvertBeanUtils.convertJsonModel2H5Json(JsonUtils.getInstance().toJson(plainModelSdkBase));
                                                        mJSCallback.callJs(jimiModelSdkBaseJson);
                                                        DaoMsg.updateState(mUser.pin, cdyNetMessageDownAnswer.id, EnumMessageSendStatus.MSG_SUCCESS.value());
                                                    } catch (Exception e2) {
                                                        LogUtils.e("ActivityChatting", "onServiceReceivedPacket >>>  convertJimiMessageToModelSdkBase exception:", e2);
                                                    }
                                                }

                                                @Override
                                                public void onNetworkError() {
                                                    super.onNetworkError();
                                                    LogUtils.e("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_JIMI 请求接口失败>>><<<");
                                                    MobTrack.putTrack("ActivityChatting.onServiceReceivedPacket", "tcp", 2, "msg id: " + cdyNetMessageDownAnswer.id, "msg of template : request for template error. onNetworkError", 0);
                                                    try {
                                                        ModelSdkBase plainModelSdkBase = ProtocolConvertBeanUtils.msg2MsgShow(ProtocolConvertBeanUtils.down_jimi_message_2_Msg(cdyNetMessageDownAnswer));
                                                        String jimiModelSdkBaseJson = ProtocolConvertBeanUtils.convertJsonModel2H5Json(JsonUtils.getInstance().toJson(plainModelSdkBase));
                                                        mJSCallback.callJs(jimiModelSdkBaseJson);
                                                        DaoMsg.updateState(mUser.pin, cdyNetMessageDownAnswer.id, EnumMessageSendStatus.MSG_SUCCESS.value());
                                                    } catch (Exception e) {
                                                        LogUtils.e("ActivityChatting", "onServiceReceivedPacket >>>  convertJimiMessageToModelSdkBase exception:", e);
                                                    }
                                                }

                                                @Override
                                                public void onResponse(String json) {
                                                    super.onResponse(json);
                                                    LogUtils.d("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_JIMI  received template json : " + json);
                                                    try {
                                                        TemplateFactory.Template template = GsonFactory.getInstance().formJson(json, TemplateFactory.Template.class);
                                                        boolean isError = false;
                                                        String errorInfo = "";
                                                        if (TextUtils.isEmpty(template.code)) {
                                                            errorInfo += "code is empty :" + json;
                                                            isError = true;
                                                        } else if (!"200".equals(template.code)) {
                                                            errorInfo += "code is not 200 : code=" + template.code + " ," + json;
                                                            isError = true;
                                                        }
                                                        if (TextUtils.isEmpty(template.source)) {
                                                            errorInfo += "source is empty :" + json;
                                                            isError = true;
                                                        } else if (!"jimitwo_service_smart_sdk".equals(template.source)) {
                                                            errorInfo += "source value is not jimitwo_service_smart_sdk : source=" + template.source + " ," + json;
                                                            isError = true;
                                                        }
                                                        if (TextUtils.isEmpty(template.data)) {
                                                            errorInfo += "data is empty :" + json;
                                                            isError = true;
                                                        }
                                                        if (TextUtils.isEmpty(template.version)) {
                                                            errorInfo += "version is empty :" + json;
                                                            isError = true;
                                                        } else {
                                                            // Version and id are compared after trim(), so
                                                            // surrounding whitespace on either side does not
                                                            // count as a mismatch.
                                                            if (!template.version.trim().equals(tverion.trim())) {
                                                                errorInfo += "version is not the same as the in message : version in repsponse:" + template.version + ", in msg" + tverion + " ," + json;
                                                                isError = true;
                                                            }


                                                        }
                                                        if (TextUtils.isEmpty(template.id)) {
                                                            errorInfo += "id is empty :" + json;
                                                            isError = true;
                                                        } else {
                                                            if (!template.id.trim().equals(tid.trim())) {
                                                                errorInfo += "id is not the same as the in message : id in repsponse :" + template.id + " , in msg" + tid + " ," + json;
                                                                isError = true;
                                                            }

                                                        }

                                                        // Every check above is run and all problems go into
                                                        // errorInfo, so one track entry lists every reason.
                                                        // Any problem leads to the plain rendering, never to
                                                        // a half-filled template.
                                                        if (isError) {
                                                            MobTrack.putTrack("ActivityChatting.onServiceReceivedPacket", "tcp", 2, "msg id: " + cdyNetMessageDownAnswer.id, "msg of template : " + errorInfo, 0);
                                                            try {
                                                                ModelSdkBase plainModelSdkBase = ProtocolConvertBeanUtils.msg2MsgShow(ProtocolConvertBeanUtils.down_jimi_message_2_Msg(cdyNetMessageDownAnswer));
                                                                String jimiModelSdkBaseJson = ProtocolConvertBeanUtils.convertJsonModel2H5Json(JsonUtils.getInstance().toJson(plainModelSdkBase));
                                                                mJSCallback.callJs(jimiModelSdkBaseJson);
                                                                DaoMsg.updateState(mUser.pin, cdyNetMessageDownAnswer.id, EnumMessageSendStatus.MSG_SUCCESS.value());
                                                            } catch (Exception e) {
                                                                LogUtils.e("ActivityChatting", "onServiceReceivedPacket >>>  convertJimiMessageToModelSdkBase exception:", e);
                                                            }

                                                        } else {
                                                            // 接口请求成功
                                                            String componentHtml = template.data;
                                                            // The fetched HTML goes into both the body field and
                                                            // the raw packet JSON. The packet is then parsed
                                                            // again so the converted model is built from a
                                                            // message that carries the HTML.
                                                            cdyNetMessageDownAnswer.body.componentHtml = componentHtml;
                                                            String packet = ProtocolConvertBeanUtils.addJimiBodyComponentHtml2PacketJson(cdyNetMessageDownAnswer.packet, componentHtml);
                                                            BaseMessage baseMessage = (BaseMessage) GsonFactory.getInstance().formJson(packet, TcpDownAnswer.class);
                                                            // The re-parsed message gets packet and
                                                            // local_chat_info set here by hand. The conversion
                                                            // therefore sees the HTML-bearing packet and the
                                                            // chat info of the packet that arrived.
                                                            baseMessage.packet = packet;
                                                            baseMessage.local_chat_info = baseMsg.local_chat_info;

                                                            ModelSdkBase modelSdkBase = ProtocolConvertBeanUtils.msg2MsgShow(ProtocolConvertBeanUtils.down_jimi_message_2_Msg(baseMessage));
                                                            String jimiModelSdkBaseJson = ProtocolConvertBeanUtils.convertJsonModel2H5Json(GsonFactory.getInstance().toJson(modelSdkBase));
                                                            mJSCallback.callJs(jimiModelSdkBaseJson);
                                                            DaoMsg.updateState(mUser.pin, cdyNetMessageDownAnswer.id, EnumMessageSendStatus.MSG_SUCCESS.value());
                                                            // The stored original protocol is replaced with the
                                                            // HTML-bearing packet. Later renders from the
                                                            // database, such as the failure path that uses
                                                            // originalProtocol, then show the template.
                                                            DaoMsg.updateOriginalProtocol(mUser.pin, cdyNetMessageDownAnswer.id, packet);
                                                        }
                                                    } catch (Exception e) {
                                                        MobTrack.putTrack("ActivityChatting.onServiceReceivedPacket", "tcp", 2, "msg id: " + cdyNetMessageDownAnswer.id, "msg of template : convert to model fail." + e, 0);
                                                        LogUtils.e("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_JIMI  convert response json exception>>><<<", e);

                                                        // show plain text
                                                        try {
                                                            ModelSdkBase plainModelSdkBase = ProtocolConvertBeanUtils.msg2MsgShow(ProtocolConvertBeanUtils.down_jimi_message_2_Msg(cdyNetMessageDownAnswer));
                                                            String jimiModelSdkBaseJson = ProtocolConvertBeanUtils.convertJsonModel2H5Json(JsonUtils.getInstance().toJson(plainModelSdkBase));
                                                            mJSCallback.callJs(jimiModelSdkBaseJson);
                                                            DaoMsg.updateState(mUser.pin, cdyNetMessageDownAnswer.id, EnumMessageSendStatus.MSG_SUCCESS.value());
                                                        } catch (Exception e2) {
                                                            LogUtils.e("ActivityChatting", "onServiceReceivedPacket >>>  convertJimiMessageToModelSdkBase exception:", e2);
                                                        }
                                                    }

                                                }
                                            });
                                } else {
                                    String componentHtml = templateBean.componentHtml;
                                    cdyNetMessageDownAnswer.body.componentHtml = componentHtml;
                                    String packet = ProtocolConvertBeanUtils.addJimiBodyComponentHtml2PacketJson(cdyNetMessageDownAnswer.packet, componentHtml);
                                    BaseMessage baseMessage = (BaseMessage) GsonFactory.getInstance().formJson(packet, TcpDownAnswer.class);
                                    baseMessage.packet = packet;
                                    baseMessage.local_chat_info = baseMsg.local_chat_info;

                                    ModelSdkBase modelSdkBase = ProtocolConvertBeanUtils.msg2MsgShow(ProtocolConvertBeanUtils.down_jimi_message_2_Msg(baseMessage));
                                    String jimiModelSdkBaseJson = ProtocolConvertBeanUtils.convertJsonModel2H5Json(GsonFactory.getInstance().toJson(modelSdkBase));
                                    mJSCallback.callJs(jimiModelSdkBaseJson);
                                    DaoMsg.updateState(mUser.pin, cdyNetMessageDownAnswer.id, EnumMessageSendStatus.MSG_SUCCESS.value());
                                    DaoMsg.updateOriginalProtocol(mUser.pin, cdyNetMessageDownAnswer.id, packet);
                                }
                            } else {
                                LogUtils.e("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_JIMI  tid or tverion is null>>><<<");
                                MobTrack.putTrack("ActivityChatting.onServiceReceivedPacket", "tcp", 2, "msg id: " + cdyNetMessageDownAnswer.id, "msg of template : tid or tverion is null", 0);
                            }
                        } else {
                            ModelSdkBase modelSdkBase = ProtocolConvertBeanUtils.msg2MsgShow(ProtocolConvertBeanUtils.down_jimi_message_2_Msg(cdyNetMessageDownAnswer));
                            String jimiModelSdkBaseJson = ProtocolConvertBeanUtils.convertJsonModel2H5Json(JsonUtils.getInstance().toJson(modelSdkBase));
                            mJSCallback.callJs(jimiModelSdkBaseJson);
                            DaoMsg.updateState(mUser.pin, cdyNetMessageDownAnswer.id, EnumMessageSendStatus.MSG_SUCCESS.value());
                        }
                    } else {
                        return;
                    }
                }
            } else if (baseMsg.type.equals("chat_message")) {
                if (baseMsg instanceof TcpDownAnswer) {
                    LogUtils.d("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_DOWN_ANSWER >>><<<");
                    try {
                        ((TcpDownAnswer) baseMsg).state = EnumMessageSendStatus.MSG_SUCCESS.value();
                        ((TcpDownAnswer) baseMsg).readed = EnumMessageReadStatus.READ.value();
                        // The message counts as unread unless it belongs to the open vender and
                        // the screen is in the foreground.
                        int readed = EnumMessageReadStatus.UNREAD.value();
                        TcpDownAnswer tcpDownAnswer = (TcpDownAnswer) baseMsg;
                        if (tcpDownAnswer.body == null
                                || tcpDownAnswer.body.chatinfo == null
                                || TextUtils.isEmpty(tcpDownAnswer.body.chatinfo.venderId)
                                || TextUtils.isEmpty(tcpDownAnswer.body.type)
                                ) {
                            LogUtils.e("ActivityChatting", "onServiceReceivedPacket(),MESSAGE_DOWN_ANSWER >>><<< : tcpDownAnswer.body.type or venderId or chatinfo is null ");
                            return;
                        } else if (TextUtils.isEmpty(tcpDownAnswer.body.content) && TextUtils.isEmpty(tcpDownAnswer.body.url)){
                            LogUtils.e("ActivityChatting", "onServiceReceivedPacket(),MESSAGE_DOWN_ANSWER >>><<< : tcpDownAnswer.body.url and tcpDownAnswer.body.content all null ");
                            return;
                        }
                        if (tcpDownAnswer.body.chatinfo.venderId.equals(mVenderId)) {
                            if (mIsForeground) {

                                readed = EnumMessageReadStatus.READ.value();
                                handleUnReadMsg(mVenderId);
                                DaoMsg.update_readed(mUser.pin, tcpDownAnswer.body.chatinfo.venderId, EnumMessageReadStatus.READ.value());
                            }
                        }
                        if (tcpDownAnswer.body.chatinfo.venderId.equals(mVenderId)) {
                            // A plain chat message for vender "1" while the session is in JIMI
                            // mode turns the session into a normal chat. The title bar and global
                            // parameters are then refreshed.
                            if (EnumSessionType.JIMI.value().equals(mSessionType) && "1".equals(mVenderId)) {

                                mSessionType = EnumSessionType.CHAT.value();
                                // initTitleBarData touches views, so it runs directly on the main
                                // looper and is posted with runOnUiThread from any other thread.
                                if (Looper.myLooper() == Looper.getMainLooper()) {
                                    initTitleBarData();
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            initTitleBarData();
                                        }
                                    });
                                }
                                globalParam();
                            }
                            EnumMessageDirection messageDirection;

                            // Direction comes from comparing the sender pin with the own pin.
                            // Messages sent by this account from elsewhere therefore show as sent.
                            if (baseMsg.from.pin.equals(mUser.pin)) {
                                messageDirection = EnumMessageDirection.SEND;
                            } else {
                                messageDirection = EnumMessageDirection.RECEIVER;
                            }
                            String modelJson = JsonUtils.getInstance().toJson(tcpDownAnswer);
                            ChatMsgShow.Result.Info resultInfo = new ChatMsgShow.Result.Info(EnumMessageSendStatus.MSG_SUCCESS.value(), "", messageDirection.value(), readed, tcpDownAnswer.body.url, tcpDownAnswer.body.thumbnail, tcpDownAnswer.body.width, tcpDownAnswer.body.height);
                            ModelSdkBase modelSdkBase = ProtocolFactory.createChatMsgShow(modelJson, tcpDownAnswer.body.type, resultInfo);
                            String jsonModel = JsonUtils.getInstance().toJson(modelSdkBase);
                            mJSCallback.callJs(jsonModel);
                            DaoMsg.updateState(mUser.pin, tcpDownAnswer.body.chatinfo.venderId, EnumMessageSendStatus.MSG_SUCCESS.value());
                        } else {
                            LogUtils.e("ActivityChatting", "onServiceReceivedPacket(),MESSAGE_DOWN_ANSWER >>><<< : tcpDownAnswer.body.chatinfo.venderId != mVenderId ");
                            return;
                        }
                    } catch (Throwable throwable) {
                        ThrowableExtension.b(throwable);
                    }
                }
            } else if (baseMsg.type.equals("chat_guide")) {
                LogUtils.d("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_DOWN_CHAT_GUIDE >>><<<");
                if (baseMsg instanceof TcpDownChatGuide) {
                    // The message list state is set to success for the open vender before the body
                    // is checked, so it changes even when the guide is rejected below.
                    DaoMsgList.updateState(mUser.pin, mVenderId, EnumMessageSendStatus.MSG_SUCCESS.value());
                    TcpDownChatGuide downChatGuide = (TcpDownChatGuide) baseMsg;
                    if (downChatGuide.body == null || TextUtils.isEmpty(downChatGuide.body.venderId)) {
                        LogUtils.e("ActivityChatting", "onServiceReceivedPacket(),MESSAGE_DOWN_CHAT_GUIDE >>><<< : body is null or venderId is empty");
                        MobTrack.putTrack("ActivityChatting.MESSAGE_DOWN_CHAT_GUIDE." + baseMsg.type, "tcp", 2, "body is null or venderId is empty", "", 0);
                        return;
                    }
                    if (mVenderId.equals(downChatGuide.body.venderId)) {
                        ArrayList<TcpDownChatGuide.Body.Data> list = downChatGuide.body.data;
                        // An empty or missing guide list pushes nothing to the page.
                        if (list != null && list.size() > 0) {
                            LogUtils.d("ActivityChatting", "onServiceReceivedPacket(),MESSAGE_DOWN_CHAT_GUIDE >>><<<");
                            ChatMsgShow.Result.Info resultInfo = new ChatMsgShow.Result.Info(EnumMessageSendStatus.MSG_SUCCESS.value(), "", 1, EnumMessageReadStatus.READ.value(), "", "", 0, 0);
                            ModelSdkBase modelSdkBase = ProtocolFactory.createChatMsgShow(baseMsg.packet, "", resultInfo);
                            String jsonModel = ProtocolConvertBeanUtils.convertModelSdkBase2Json(JsonUtils.getInstance().toJson(modelSdkBase), 1);
                            mJSCallback.callJs(jsonModel);
                        } else {
                            LogUtils.e("ActivityChatting", "onServiceReceivedPacket(),MESSAGE_DOWN_CHAT_GUIDE >>><<< : group is empty");
                        }
                    } else {
                        LogUtils.e("ActivityChatting", "onServiceReceivedPacket(),MESSAGE_DOWN_CHAT_GUIDE >>><<< : mVenderId is not equal to venderId ");
                    }
                } else {
                    LogUtils.e("ActivityChatting", "onServiceReceivedPacket(),MESSAGE_DOWN_CHAT_GUIDE >>><<< : TcpDownChatGuide ERROR!!");
                }
            } else if (baseMsg.type.equals("chat_message_result")) {// result of a sent chat message
                LogUtils.d("ActivityChatting", "onServiceReceivedPacket(),MESSAGE_DOWN_CHAT_MESSAGE_RESULT >>><<<");
                // Every result counts as sent unless the code is 191. A packet of this type that
                // is not a TcpDownChatMessageResult also falls through and is reported as a
                // success.
                boolean result = true;// default success
                if (baseMsg instanceof TcpDownChatMessageResult) {
                    TcpDownChatMessageResult tcpDownChatMessageResult = (TcpDownChatMessageResult) baseMsg;
                    if (tcpDownChatMessageResult.body == null) {
                        LogUtils.e("ActivityChatting", "onServiceReceivedPacket(),MESSAGE_DOWN_CHAT_MESSAGE_RESULT >>><<< : body is null ");
                        MobTrack.putTrack("ActivityChatting.MESSAGE_DOWN_CHAT_MESSAGE_RESULT." + baseMsg.type, "tcp", 2, "body is null ", "", 0);
                        return;
                    }
                    switch (tcpDownChatMessageResult.body.code) {
                        case 183:// the chat needs to be dispatched to another vender or to JIMI

                            if (tcpDownChatMessageResult.body.data != null) {
                                HashMap<String, String> chatinfo = new HashMap<>();
                                boolean isOtherVender = false;
                                if (!TextUtils.isEmpty(tcpDownChatMessageResult.body.data.venderId)) {
                                    mSessionType = EnumSessionType.CHAT.value();
                                    if (Looper.myLooper() == Looper.getMainLooper()) {
                                        initTitleBarData();
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                initTitleBarData();
                                            }
                                        });
                                    }
                                    globalParam();
                                    // This compares against the old vender id, so it must run
                                    // before mVenderId is overwritten below. When the vender
                                    // changes, groupId, pid and orderId of the previous vender are
                                    // dropped from mNewChatInfo. Only values sent in this result
                                    // are merged back.
                                    if (!mVenderId.equals(tcpDownChatMessageResult.body.data.venderId)) {// 不同商家
                                        LogUtils.d("ActivityChatting", "分流不同商家");
                                        mNewChatInfo.remove("groupId");
                                        mNewChatInfo.remove("pid");
                                        mNewChatInfo.remove("orderId");
                                        isOtherVender = true;
                                    } else {
                                        LogUtils.d("ActivityChatting", "分流同一商家");
                                    }

                                    if (!TextUtils.isEmpty(tcpDownChatMessageResult.body.data.groupId)) {
                                        mGroupId = tcpDownChatMessageResult.body.data.groupId;
                                        chatinfo.put("groupId", mGroupId);
                                    }
                                    if (!TextUtils.isEmpty(tcpDownChatMessageResult.body.data.appId)) {
                                        mVenderAppId = tcpDownChatMessageResult.body.data.appId;
                                        chatinfo.put("appId", mVenderAppId);
                                    }
                                    if (!TextUtils.isEmpty(tcpDownChatMessageResult.body.data.pid)) {
                                        mPid = tcpDownChatMessageResult.body.data.pid;
                                        chatinfo.put("pid", mPid);
                                    }
                                    if (!TextUtils.isEmpty(tcpDownChatMessageResult.body.data.orderId)) {
                                        mOrderId = tcpDownChatMessageResult.body.data.orderId;
                                        chatinfo.put("orderId", mOrderId);
                                    }
                                    mVenderId = tcpDownChatMessageResult.body.data.venderId;
                                    chatinfo.put("venderId", mVenderId);
                                    mNewChatInfo = (HashMap<String, String>) ProtocolConvertBeanUtils.mergeMap(mNewChatInfo, chatinfo);
                                    // Moving to another vender needs a fresh chat-info load.
                                    // Staying with the same vender only greets again.
                                    if (isOtherVender) {
                                        reloadChatInfo(true);
                                    } else {
                                        sayHello();
                                    }
                                } else if (!TextUtils.isEmpty(tcpDownChatMessageResult.body.data.url)) {

                                    LogUtils.d("ActivityChatting", "分流JIMI");
                                    mSessionType = EnumSessionType.JIMI.value();
                                    if (Looper.myLooper() == Looper.getMainLooper()) {
                                        initTitleBarData();
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                initTitleBarData();
                                            }
                                        });
                                    }
                                    globalParam();

                                    if (!TextUtils.isEmpty(tcpDownChatMessageResult.body.data.groupId)) {
                                        mGroupId = tcpDownChatMessageResult.body.data.groupId;
                                        chatinfo.put("groupId", mGroupId);
                                    }
                                    if (!TextUtils.isEmpty(tcpDownChatMessageResult.body.data.appId)) {
                                        mVenderAppId = tcpDownChatMessageResult.body.data.appId;
                                        chatinfo.put("appId", mVenderAppId);
                                    }
                                    if (!TextUtils.isEmpty(tcpDownChatMessageResult.body.data.pid)) {
                                        mPid = tcpDownChatMessageResult.body.data.pid;
                                        chatinfo.put("pid", mPid);
                                    }
                                    if (!TextUtils.isEmpty(tcpDownChatMessageResult.body.data.orderId)) {
                                        mOrderId = tcpDownChatMessageResult.body.data.orderId;
                                        chatinfo.put("orderId", mOrderId);
                                    }
                                    sayHello();
                                }
                            }
                            break;

                        case 191:
                            result = false;
                            break;

                        default:
                            break;
                    }
                }
                if (result) {
                    baseMsg.state = EnumMessageSendStatus.MSG_SUCCESS.value();
                } else {
                    baseMsg.state = EnumMessageSendStatus.MSG_FAILED.value();
                }

                ModelSdkBase modelSdkBase = ProtocolConvertBeanUtils.tcpDownChatResult2MsgShow(baseMsg);
                LogUtils.d("ActivityChatting", "onServiceReceivedPacket: MESSAGE_DOWN_CHAT_MESSAGE_RESULT >>><<<<,modelSdkBase:" + modelSdkBase);

                String json = GsonFactory.getInstance().toJson(modelSdkBase);
                // The result reaches the page only while this activity is the top activity.
                // Otherwise the update is logged and lost.
                if (ActivityManagerUtil.getInstance().currentActivity().equals((ActivityChatting.this))) {
                    String jsonEval = ProtocolConvertBeanUtils.convertModelSdkBase2Json(json, 1);
                    mJSCallback.callJs(jsonEval);
                    String jsonSend = ProtocolConvertBeanUtils.convertModelSdkBase2Json(json, 2);
                    mJSCallback.callJs(jsonSend);
                } else {
                    LogUtils.e("ActivityChatting", "onServiceReceivedPacket(),MESSAGE_DOWN_CHAT_MESSAGE_RESULT >>><<< : this is not the top activity ");
                }

            } else if (baseMsg.type.equals("chat_transfer_notice")) {//Transfer notice message , in this message fromvenderid = mVenderId
                LogUtils.d("ActivityChatting", "onServiceReceivedPacket(),MESSAGE_DOWN_CHAT_TRANSFER_NOTICE >>><<<");
                if (baseMsg instanceof TcpDownChatTransferNotice) {
                    TcpDownChatTransferNotice chatTransferNotice = (TcpDownChatTransferNotice) baseMsg;
                    if (chatTransferNotice.body == null || TextUtils.isEmpty(chatTransferNotice.body.fromVenderId) || TextUtils.isEmpty(chatTransferNotice.body.venderId)) {
                        LogUtils.e("ActivityChatting", "onServiceReceivedPacket(),MESSAGE_DOWN_CHAT_TRANSFER_NOTICE >>><<< : body is null or fromVenderId is null or venderId is null");
                        MobTrack.putTrack("ActivityChatting.MESSAGE_DOWN_CHAT_TRANSFER_NOTICE." + baseMsg.type, "tcp", 2, "body is null or fromVenderId is null or venderId is null ", "", 0);
                        return;
                    }
                    if (!TextUtils.isEmpty(mVenderId) && mVenderId.equals(chatTransferNotice.body.fromVenderId)) {

                        ModelSdkBase modelSdkBase = ProtocolFactory.createChatMsgShow(GsonFactory.getInstance().toJson(baseMsg), "chat_transfer_notice", null);
                        String jsonModel = GsonFactory.getInstance().toJson(modelSdkBase);
                        mJSCallback.callJs(jsonModel);
                        // The notice is pushed to the page while mVenderId still holds the old
                        // vender. The switch happens only when the target vender differs; pid and
                        // orderId are kept.
                        if (!mVenderId.equals(chatTransferNotice.body.venderId)) {
                            mVenderId = chatTransferNotice.body.venderId;

                            // Group and app ids are replaced only when the notice carries them;
                            // otherwise the previous vender's values stay.
                            if (!TextUtils.isEmpty(chatTransferNotice.body.groupId)) {
                                mGroupId = chatTransferNotice.body.groupId;
                            }

                            if (!TextUtils.isEmpty(chatTransferNotice.body.appId)) {
                                mVenderAppId = chatTransferNotice.body.appId;
                            }

                            // mIsInitData is cleared before requestChatInfo() so the new vender's
                            // chat info is loaded as a first load.
                            mIsInitData = false;
                            requestChatInfo();
                        }
                    } else {
                        LogUtils.e("ActivityChatting", "onServiceReceivedPacket(),MESSAGE_DOWN_CHAT_TRANSFER_NOTICE >>><<< : mVenderId is null or mVenderId is not equals fromVenderId");
                        MobTrack.putTrack("ActivityChatting.MESSAGE_DOWN_CHAT_TRANSFER_NOTICE." + baseMsg.type, "tcp", 2, "mVenderId is null or mVenderId is not equals fromVenderId ", "", 0);
                        return;
                    }
                }
            } else if (baseMsg.type.equals("chat_evaluate")) {
                LogUtils.v("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_DOWN_EVALUATE >>><<<");
                if (baseMsg instanceof TcpDownChatEvaluate) {
                    TcpDownChatEvaluate tcpDownChatEvaluate = (TcpDownChatEvaluate) baseMsg;
                    if (tcpDownChatEvaluate != null
                            && tcpDownChatEvaluate.body != null
                            && !TextUtils.isEmpty(tcpDownChatEvaluate.body.venderId)
                            && tcpDownChatEvaluate.body.venderId.equals(mVenderId)) {
                        // These codes also delete stored chat_invite_evaluate messages for the
                        // vender. The evaluation is pushed to the page whatever the code is.
                        if ("1".equals(tcpDownChatEvaluate.body.code)
                                || "161".equals(tcpDownChatEvaluate.body.code)
                                || "162".equals(tcpDownChatEvaluate.body.code)
                                || "163".equals(tcpDownChatEvaluate.body.code)) {
                            DaoMsg.deleteMsgByType(mUser.pin, mVenderId, "chat_invite_evaluate");
                        }
                        ModelSdkBase modelSdkBase = ProtocolFactory.createChatMsgShow(GsonFactory.getInstance().toJson(baseMsg)
                                , "chat_evaluate", null);
                        String jsonModel = GsonFactory.getInstance().toJson(modelSdkBase);
                        mJSCallback.callJs(jsonModel);
                    }
                }

            } else if (baseMsg.type.equals("jimi_evaluate")) {//JIMI的评价
                LogUtils.v("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_DOWN_JIMI_EVALUATE >>><<<");
                if (baseMsg instanceof TcpDownJimiEvaluate) {
                    TcpDownJimiEvaluate tcpDownJimiEvaluate = (TcpDownJimiEvaluate) baseMsg;
                    if (tcpDownJimiEvaluate != null
                            && tcpDownJimiEvaluate.body != null
                            && !TextUtils.isEmpty(tcpDownJimiEvaluate.body.venderId)
                            && tcpDownJimiEvaluate.body.venderId.equals(mVenderId)) {
                        // Same rule as chat_evaluate: the listed codes delete stored
                        // invite-evaluate messages, and the evaluation is always shown for the
                        // open vender.
                        if ("1".equals(tcpDownJimiEvaluate.body.code)
                                || "161".equals(tcpDownJimiEvaluate.body.code)
                                || "162".equals(tcpDownJimiEvaluate.body.code)
                                || "163".equals(tcpDownJimiEvaluate.body.code)) {
                            DaoMsg.deleteMsgByType(mUser.pin, mVenderId, "chat_invite_evaluate");
                        }
                        ModelSdkBase modelSdkBase = ProtocolFactory.createChatMsgShow(GsonFactory.getInstance().toJson(baseMsg), "jimi_evaluate", null);
                        String jsonModel = GsonFactory.getInstance().toJson(modelSdkBase);
                        mJSCallback.callJs(jsonModel);
                    }
                }
            } else if ("failure".equals(baseMsg.type)) {
                LogUtils.v("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_DOWN_FAILURE >>><<<");
                if (baseMsg instanceof TcpDownFailure) {

                    TcpDownFailure tcpDownFailure = (TcpDownFailure) baseMsg;
                    if (tcpDownFailure != null && tcpDownFailure.body != null) {
                        if (!TextUtils.isEmpty(tcpDownFailure.body.code)) {
                            String code = tcpDownFailure.body.code;
                            LogUtils.v("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_DOWN_FAILURE >>><<< code:" + code);
                            // Codes 110 and 111 send handler message 3 without delay; other codes
                            // only log.
                            if ("110".equals(code) || "111".equals(code)) {
                                LogUtils.d("ActivityChatting", "onServiceReceivedPacket: >>><<< MESSAGE_DOWN_FAILURE , MSG_REQUEST_AUTH_STATUS ");
                                mMyHandler.sendEmptyMessage(3);
                            }
                        }
                        if (!TextUtils.isEmpty(tcpDownFailure.body.type) && (tcpDownFailure.body.type.equals("jimi_message") || tcpDownFailure.body.type.equals("chat_message"))) {
                            // The failed state is saved by message id before the lookup, so it is
                            // recorded even when the message is not found and handling stops.
                            DaoMsg.updateState(mUser.pin, tcpDownFailure.id, EnumMessageSendStatus.MSG_FAILED.value());
                            Msg dbMsg = DaoMsg.findMsgByUUID(tcpDownFailure.id);
                            if (dbMsg == null) {
                                return;
                            }
                            // The list entry is updated for the vender stored with the message,
                            // which may not be the open vender.
                            DaoMsgList.updateState(mUser.pin, dbMsg.body_chatinfo_venderId, EnumMessageSendStatus.MSG_FAILED.value());
                            EnumMessageDirection messageDirection;
                            if (dbMsg.from_pin.equals(mUser.pin)) {
                                messageDirection = EnumMessageDirection.SEND;
                            } else {
                                messageDirection = EnumMessageDirection.RECEIVER;
                            }
                            // A failed message is rebuilt from its stored original protocol and
                            // shown as failed and unread, with media fields taken from storage.
                            ChatMsgShow.Result.Info resultInfo = new ChatMsgShow.Result.Info(EnumMessageSendStatus.MSG_FAILED.value(), "", messageDirection.value(), EnumMessageReadStatus.UNREAD.value(), dbMsg.body_url, dbMsg.body_thumbnail, dbMsg.body_width, dbMsg.body_height);
                            ModelSdkBase modelSdkBase = ProtocolFactory.createChatMsgShow(dbMsg.originalProtocol, dbMsg.type, resultInfo);
                            String jsonModel = JsonUtils.getInstance().toJson(modelSdkBase);
                            LogUtils.d("ActivityChatting", "failure of send msg: >>><<<<,jsonModel:" + jsonModel);
                            mJSCallback.callJs(jsonModel);
                        }
                    }
                }
            } else if ("sys_msg".equals(baseMsg.type)) {
                LogUtils.v("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_DOWN_SYSTEM_INFO >>><<<");
                if (baseMsg instanceof TcpDownSystemInfo) {
                    TcpDownSystemInfo tcpDownSystemInfo = (TcpDownSystemInfo) baseMsg;
                    if (tcpDownSystemInfo.body != null) {
                        // System info is shown only for the open vender; a null body is ignored.
                        if (mVenderId.equals(tcpDownSystemInfo.body.venderId)) {
                            ModelSdkBase modelSdkBase = ProtocolFactory.createChatMsgShow(JsonUtils.getInstance().toJson(tcpDownSystemInfo), "", null);
                            String jsonModel = JsonUtils.getInstance().toJson(modelSdkBase);
                            mJSCallback.callJs(jsonModel);
                        } else {
                            return;
                        }
                    }
                }
            } else if ("chat_invite_evaluate".equals(baseMsg.type)) {
                LogUtils.v("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_DOWN_CHAT_INVITE_EVALUATE >>><<<");
                if (baseMsg instanceof TcpDownChatInviteEvaluate) {
                    TcpDownChatInviteEvaluate tcpDownChatInviteEvaluate = (TcpDownChatInviteEvaluate) baseMsg;
                    if (tcpDownChatInviteEvaluate.body != null) {
                        // An invite to evaluate is ignored when no vender is open or it names
                        // another vender.
                        if (TextUtils.isEmpty(mVenderId) || !mVenderId.equals(tcpDownChatInviteEvaluate.body.venderId)) {
                            return;
                        }
                        ModelSdkBase modelSdkBase = ProtocolFactory.createChatMsgShow(GsonFactory.getInstance().toJson(tcpDownChatInviteEvaluate), ((TcpDownChatInviteEvaluate) baseMsg).type, null);
                        String jsonModel = GsonFactory.getInstance().toJson(modelSdkBase);
                        mJSCallback.callJs(jsonModel);
                    }
                }
            } else if ("ack".equals(baseMsg.type)) {
                LogUtils.v("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_DOWN_ACK >>><<<");
                TcpDownAck tcpDownAck = (TcpDownAck) baseMsg;

                if (tcpDownAck.body != null) {
                    // Only acks for JIMI messages redraw anything. The stored message is loaded by
                    // the ack id and pushed again, and the list state for the open vender becomes
                    // success.
                    if ("jimi_message".equals(tcpDownAck.body.type)) {
                        LogUtils.v("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_DOWN_ACK, MESSAGE_JIMI >>><<<");
                        DaoMsgList.updateState(mUser.pin, mVenderId, EnumMessageSendStatus.MSG_SUCCESS.value());
                        Msg dbMsg = DaoMsg.findMsgByUUID(tcpDownAck.id);
                        LogUtils.v("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_DOWN_ACK,  >>><<< msg:" + dbMsg);
                        ModelSdkBase modelSdkBase = ProtocolConvertBeanUtils.msg2MsgShow(dbMsg);
                        LogUtils.v("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_DOWN_ACK,  >>><<< modelSdkBase:" + modelSdkBase);
                        String modelSdkBaseJson = GsonFactory.getInstance().toJson(modelSdkBase);
                        LogUtils.v("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_DOWN_ACK,  >>><<< modelSdkBaseJson:" + modelSdkBaseJson);
                        mJSCallback.callJs(modelSdkBaseJson);
                    } else {
                        LogUtils.v("ActivityChatting", " onServiceReceivedPacket(),MESSAGE_DOWN_ACK,  >>><<< msg of other:" + tcpDownAck.body.type);
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.b(e);
            LogUtils.e("ActivityChatting", "onServiceReceivedPacket(): >>><<< exception: ", e);
        }
        LogUtils.d("ActivityChatting", "onServiceReceivedPacket() <<<");
    }

}
