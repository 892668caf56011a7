package com.jd.lib.icssdk.ui.activity;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.jd.lib.icssdk.ui.UIHelper;
import com.jd.lib.icssdk.utils.SpeechTtsUtil;
import com.jd.lib.icssdk.utils.album.Image;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.bean.Msg;
import jd.cdyjy.jimcore.db.dao.DaoMsg;
import jd.cdyjy.jimcore.ics.bridgejs.JSCallback;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.CacheMsgDataGet;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.FloatingLayerSwitch;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.LinkRedirect;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.MessageSendChat;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.MessageSendEva;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.ModelJsBase;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.NativeDownLoadMsg;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.PhotoBrowser;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.PrintLog;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.ProxyHttpRequest;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.ToolBarSwitch;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.TtsContent;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.TtsStopContent;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.ModelSdkBase;
import jd.cdyjy.jimcore.ics.utils.ActivityManagerUtil;
import jd.cdyjy.jimcore.ics.utils.GsonFactory;
import jd.cdyjy.jimcore.ics.utils.NetUtil;
import jd.cdyjy.jimcore.tcp.ServiceManager;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.Chatinfo;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageSendStatus;
import jd.cdyjy.jimcore.tcp.protocol.EnumSessionType;
import jd.cdyjy.jimcore.tcp.protocol.MessageFactory;
import jd.cdyjy.jimcore.tcp.protocol.ProtocolConvertBeanUtils;
import jd.cdyjy.jimcore.tcp.protocol.TcpChatMessageBody;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpAsk;

import okhttp3.Http;
import okhttp3.IReporter;
import okhttp3.PacketHttp;
import okhttp3.request.GetRequest;
import okhttp3.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityChatting extends BaseActivity implements View.OnClickListener {

    /* 会话类型 */
    public String mSessionType;
    /* 授信ID */
    public String mVenderId;
    /* 授信应用ID */
    public String mVenderAppId;
    /* 悬浮层开关状态 */
    private int mFloatStatus;
    // 本地拉取消息的位置
    long mLastTimestamp;
    String mLastUUidToLocal;
    String mLastUUidToServer;
    // 合并后的会话信息(chatinfo)
    private HashMap<String, String> mNewChatInfo = new HashMap<>();

    public JSCallback mJSCallback = null;

    @Override
    @SuppressWarnings("unchecked")
    public void onHandleJsMsg(ModelJsBase msg) {
        LogUtils.d("ActivityChatting", "onHandleJsMsg: >>> ,msg" + msg);
        if (checkDestroyed() || isDestroyed) {
            LogUtils.e("ActivityChatting", "onHandleJsMsg: <<< , Activity is destroy ");
            return;
        }

        if (msg == null) {
            LogUtils.w("ActivityChatting", "onHandleJsMsg: <<< , msg is null ");
        } else if ("getCacheMsgData".equals(msg.action)) {// 获取本地历史记录
            LogUtils.w("ActivityChatting", "ProtocolType.GET_CACHE_MSG: >>><<< ");
            if (msg instanceof CacheMsgDataGet) {
                CacheMsgDataGet model = (CacheMsgDataGet) msg;
                int current = model.data.page;
                int pageSize = model.data.count;
                String callback = model.callback;
                pullRefreshData(mLastUUidToLocal, mLastUUidToServer, mLastTimestamp, pageSize);
            }
        } else if ("sendMessage".equals(msg.action)) {
            LogUtils.w("ActivityChatting", "ProtocolType.SEND_MSG: >>><<< ");
            if (msg instanceof MessageSendChat) {
                MessageSendChat.Data model = ((MessageSendChat) msg).data;
                if (model != null && model.chatMsgBody != null) {
                    if (!ActivityManagerUtil.getInstance().currentActivity().equals(this)) {
                        LogUtils.d("ActivityChatting", "this is the top activity");
                        try {
                            String sentChatInfo = model.chatMsgBody.chatinfo;
                            JSONObject jsonObject = new JSONObject(sentChatInfo);
                            String vderid = jsonObject.getString("venderId");
                            if (!mVenderId.equals(vderid)) {
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        LogUtils.d("ActivityChatting", "this is not the top activity");
                    }


                    if (TextUtils.isEmpty(model.type)) {
                        if (EnumSessionType.CHAT.value().equals(mSessionType)) {
                            model.type = "chat_message";
                        } else if (EnumSessionType.JIMI.value().equals(mSessionType)) {
                            model.type = "jimi_message";
                        }
                    }

                    if ("chat_message".equals(model.type) || "jimi_message".equals(model.type)) {// 用户消息
                        HashMap<String, String> jsonMap = (HashMap<String, String>) ProtocolConvertBeanUtils.json2Map(ProtocolConvertBeanUtils.convertH5ChatinfoString2ChatinfoJson(model.chatMsgBody.chatinfo));

                        String chatinfoJsonNew = ProtocolConvertBeanUtils.map2Json((HashMap<String, String>) ProtocolConvertBeanUtils.mergeMap(mNewChatInfo, jsonMap));
                        Chatinfo chatInfo = (Chatinfo) GsonFactory.getInstance().formJson(chatinfoJsonNew, Chatinfo.class);
                        if ("jimi_message".equals(model.type) && model.chatMsgBody.trans != null && model.chatMsgBody.trans.code > 0) {// 多方转接成功（trans.code>0）
                            mNewChatInfo = (HashMap<String, String>) ProtocolConvertBeanUtils.mergeMap(mNewChatInfo, jsonMap);
                            try {
                                mNewChatInfo.remove("ct");
                            } catch (Exception e) {
                                LogUtils.d("ActivityChatting", e.toString());
                            }
                            try {
                                mNewChatInfo.remove("mt");
                            } catch (Exception e) {
                                LogUtils.d("ActivityChatting", e.toString());
                            }
                            try {
                                mNewChatInfo.remove("requestType");
                            } catch (Exception e) {
                                LogUtils.d("ActivityChatting", e.toString());
                            }

                            if (model.chatMsgBody.trans.transInfo != null && !TextUtils.isEmpty(model.chatMsgBody.trans.transInfo.appId)) {
                                mVenderAppId = model.chatMsgBody.trans.transInfo.appId;
                            }
                            mSessionType = EnumSessionType.CHAT.value();
                            model.type = "chat_message";
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                initTitleBarData();
                            } else {
                                runOnUiThread(new Runnable() {//在主线程中执行
                                    @Override
                                    public void run() {
                                        initTitleBarData();
                                    }
                                });
                            }

                            globalParam();

                            if (null != chatInfo && !TextUtils.isEmpty(chatInfo.venderId) && !chatInfo.venderId.equals(mVenderId)) {
                                mVenderId = chatInfo.venderId;
                                requestChatInfo();
                            }
                        }
                        if (null == chatInfo) {
                            String tempJson = ProtocolConvertBeanUtils.map2Json(mNewChatInfo);
                            chatInfo = (Chatinfo) GsonFactory.getInstance().formJson(tempJson, Chatinfo.class);
                        }
                        // 组织NewChatPacket数据
                        TcpChatMessageBody chatMessageBody = ProtocolConvertBeanUtils.tcpChatMessageBodyH52TcpChatMessageBody(model.chatMsgBody, chatInfo);

                        // 根据类型拼装不同类型的消息
                        BaseMessage msgData = null;
                        if ("chat_message".equals(model.type)) {
                            if (TextUtils.isEmpty(model.id)) {
                                msgData = MessageFactory.createTcpUpChatMsg(mUser, "chat_message", null, mVenderAppId, chatMessageBody);
                            } else {// 重发
                                msgData = MessageFactory.createTcpUpChatMsg(model.id, mUser, "chat_message", null, mVenderAppId, chatMessageBody);
                            }
                        } else if ("jimi_message".equals(model.type)) {
                            if (TextUtils.isEmpty(model.id)) {
                                msgData = MessageFactory.createTcpUpJimiMsg(mUser, "jimi_message", null, mVenderAppId, chatMessageBody);
                            } else {// 重发
                                msgData = MessageFactory.createTcpUpJimiMsg(model.id, mUser, "jimi_message", null, mVenderAppId, chatMessageBody);
                            }
                        }
                        msgData.state = EnumMessageSendStatus.MSG_SENDING.value();
                        msgData.local_chat_info = chatinfoJsonNew;

                        String chatMsgJson = ProtocolConvertBeanUtils.rebuildTcpUpPacket(msgData);
                        msgData.packet = chatMsgJson;
                        if (!TextUtils.isEmpty(model.id) && "image".equals(model.chatMsgBody.type)) {
                            LogUtils.d("ActivityChatting", "resend img");
                            recendImageMsg(msgData);
                        } else {
                            ServiceManager.getInstance().sendPacket(msgData);

                            if (TextUtils.isEmpty(model.id)) {// 发消息
                                BaseMessage dataInfo = (BaseMessage) GsonFactory.getInstance().formJson(chatMsgJson, TcpUpAsk.class);
                                dataInfo.state = EnumMessageSendStatus.MSG_SENDING.value();
                                dataInfo.packet = chatMsgJson;
                                dataInfo.local_chat_info = msgData.local_chat_info;
                                Msg msg11;
                                if ("chat_message".equals(model.type)) {
                                    msg11 = ProtocolConvertBeanUtils.up_chat_message_2_Msg(dataInfo);
                                } else {
                                    msg11 = ProtocolConvertBeanUtils.up_jimi_message_2_Msg(dataInfo);
                                }

                                msg11.isShow = 1;

                                //保存消息
                                DaoMsg.saveMsg(mUser.pin, msg11);
                                //调用JS，将消息发送到h5界面显示
                                ModelSdkBase model1 = ProtocolConvertBeanUtils.msg2MsgShow(msg11);

                                String dataJosn = GsonFactory.getInstance().toJson(model1);
                                String modifyJsonStr = ProtocolConvertBeanUtils.convertJsonModel2H5Json(dataJosn);
                                mJSCallback.callJs(modifyJsonStr);

                                //更新消息的原始协议包
                                DaoMsg.updateOriginalProtocol(mUser.pin, msg11.id, chatMsgJson);
                            }
                        }
                    } else if ("chat_evaluate".equals(model.type)) {
                        BaseMessage msgEvaluate = MessageFactory.createTcpUpChatEvaluate(MyInfo.mMy.pin, model.chatMsgBody.appId, "", model.chatMsgBody.venderId, String.valueOf(model.chatMsgBody.score), null, String.valueOf(model.chatMsgBody.evaqId), null, (TextUtils.isEmpty(model.chatMsgBody.proVer) ? "smart_android_4.0" : model.chatMsgBody.proVer));
                        ServiceManager.getInstance().sendPacket(msgEvaluate);
                    } else if ("jimi_evaluate".equals(model.type)) {
                        BaseMessage evaluate = MessageFactory.createTcpUpJimiEvaluate(MyInfo.mMy.pin, model.chatMsgBody.appId, model.chatMsgBody.venderId, MyInfo.mMy.pin, String.valueOf(model.chatMsgBody.score), model.chatMsgBody.sessionType, String.valueOf(model.chatMsgBody.evaqId), null, (TextUtils.isEmpty(model.chatMsgBody.proVer) ? "smart_android_4.0" : model.chatMsgBody.proVer));
                        ServiceManager.getInstance().sendPacket(evaluate);
                    }
                }
            } else if (msg instanceof MessageSendEva) {
                MessageSendEva.Data model = ((MessageSendEva) msg).data;
                if (model != null) {
                    if ("chat_evaluate".equals(model.type)) {
                        BaseMessage msgEvaluate = MessageFactory.createTcpUpChatEvaluate(MyInfo.mMy.pin, model.body.appId, model.body.groupId, model.body.venderId, model.body.score, model.body.evaluate, model.body.evaqId, model.body.pid, (TextUtils.isEmpty(model.body.proVer) ? "smart_android_4.0" : model.body.proVer));
                        if (NetUtil.isNetworkAvailable()) {
                            ServiceManager.getInstance().sendPacket(msgEvaluate);
                        }
                    } else if ("jimi_evaluate".equals(model.type)) {
                        BaseMessage evaluate = MessageFactory.createTcpUpJimiEvaluate(MyInfo.mMy.pin, model.body.appId, model.body.groupId, MyInfo.mMy.pin, model.body.score, model.body.sessionType, model.body.evaqId, model.body.pid, (TextUtils.isEmpty(model.body.proVer) ? "smart_android_4.0" : model.body.proVer));
                        if (NetUtil.isNetworkAvailable()) {
                            ServiceManager.getInstance().sendPacket(evaluate);
                        }
                    }
                }
            }
        } else if ("showToolbar".equals(msg.action)) {
            LogUtils.w("ActivityChatting", "ProtocolType.SHOW_TOOLBAR: >>><<< ");
            if (msg instanceof ToolBarSwitch) {
                final int isShow = ((ToolBarSwitch) msg).data;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        } else if ("setOpenFlag".equals(msg.action)) {
            LogUtils.w("ActivityChatting", "ProtocolType.FLOAT_LAYER_SWITCH: >>><<< ");
            if (msg instanceof FloatingLayerSwitch) {
                mFloatStatus = ((FloatingLayerSwitch) msg).data;
            }
        } else if ("showPhotoBrowser".equals(msg.action)) {
            LogUtils.w("ActivityChatting", "ProtocolType.SHOW_PHOTOBROWSER: >>><<< ");
            if (msg instanceof PhotoBrowser) {
                PhotoBrowser.Data data = ((PhotoBrowser) msg).data;
                if (data != null && data.imgs != null && !data.imgs.isEmpty()) {
                    ArrayList<PhotoBrowser.Data.Image> imgs = data.imgs;
                    ArrayList<Image> imgNew = new ArrayList<>();
                    Iterator<PhotoBrowser.Data.Image> iterable = imgs.iterator();
                    while (iterable.hasNext()) {
                        PhotoBrowser.Data.Image item = iterable.next();
                        Image image = new Image();
                        image.setThumbnailPath(item.thumb);
                        image.setImagePath(item.url);
                        imgNew.add(image);
                    }

                    Bundle bundle = new Bundle();
                    bundle.putInt("index", data.index);
                    bundle.putSerializable("images", imgNew);
                    UIHelper.showImagePriview(this, bundle);
                }
            }
        } else if ("httpRequest".equals(msg.action)) {
            LogUtils.w("ActivityChatting", "ProtocolType.HTTP_PROXY: >>><<< ");
            if (msg instanceof ProxyHttpRequest) {
                ProxyHttpRequest proxyHttpRequest = (ProxyHttpRequest) msg;
                final String callback = proxyHttpRequest.callback;
                String url = proxyHttpRequest.url;
                String method = proxyHttpRequest.method;
                final String h5Info = proxyHttpRequest.h5Info;
                Map<String, String> data = proxyHttpRequest.data;
                if (!TextUtils.isEmpty(url) && (null != data && !data.isEmpty())) {
                    if (TextUtils.isEmpty(data.get("venderId")) || mVenderId.equals(data.get("venderId"))) {
                        if (method.equals("get")) {
                            GetRequest getRequest = Http.get();
                            Iterator<Map.Entry<String, String>> iterator = data.entrySet().iterator();
                            while (iterator.hasNext()) {
                                Map.Entry<String, String> nextData = iterator.next();
                                getRequest.param(nextData.getKey(), nextData.getValue());
                            }
                            getRequest.url(url).build().call(new IReporter() {
                                @Override
                                public void start() {

                                }

                                @Override
                                public void success(PacketHttp packetHttp) {
                                    JSONObject jb = new JSONObject();
                                    try {
                                        jb.put("error", "response.application/json");
                                        jb.put("info", h5Info);
                                        mJSCallback.callJs(jb.toString());
                                    } catch (JSONException e) {
                                        LogUtils.d("ActivityChatting", e.toString());
                                    }
                                }

                                @Override
                                public void fail(Exception e) {
                                    JSONObject jb = new JSONObject();
                                    try {
                                        jb.put("error", "response.application/json");
                                        jb.put("info", h5Info);
                                        mJSCallback.callJs(jb.toString());
                                    } catch (JSONException ei) {
                                        LogUtils.d("ActivityChatting", ei.toString());
                                    }
                                }

                                @Override
                                public void end() {

                                }
                            });
                        } else if (method.equals("post")) {
                            PostRequest postRequest = Http.post();
                            Iterator<Map.Entry<String, String>> iterator = data.entrySet().iterator();
                            while (iterator.hasNext()) {
                                Map.Entry<String, String> nextData = iterator.next();
                                postRequest.param(nextData.getKey(), nextData.getValue());
                            }
                            postRequest.url(url).build().call(new IReporter() {
                                @Override
                                public void start() {

                                }

                                @Override
                                public void success(PacketHttp packetHttp) {
                                    JSONObject jb = new JSONObject();
                                    try {
                                        jb.put("error", "response.application/json");
                                        jb.put("info", h5Info);
                                        mJSCallback.callJs(jb.toString());
                                    } catch (JSONException e) {
                                        LogUtils.d("ActivityChatting", e.toString());
                                    }
                                }

                                @Override
                                public void fail(Exception e) {
                                    try {
                                        JSONObject jb = new JSONObject();
                                        jb.put("error", "response.application/json");
                                        jb.put("info", h5Info);
                                        mJSCallback.callJs(jb.toString());
                                    } catch (JSONException e1) {
                                        LogUtils.d("ActivityChatting", e1.toString());
                                    }
                                }

                                @Override
                                public void end() {

                                }
                            });
                        }
                    }
                }
            }
        } else if ("linkRedirect".equals(msg.action)) {
            LogUtils.w("ActivityChatting", "ProtocolType.HTTP_LINK_REDIRECT: >>><<< ");
            if (msg instanceof LinkRedirect) {
                LinkRedirect redirect = (LinkRedirect) msg;
                if (redirect.data != null && !TextUtils.isEmpty(redirect.data.link)) {
                    UIHelper.showJdAppActivityWeb(this, redirect.data.link);
                } else {
                    LogUtils.e("ActivityChatting", "ProtocolType.HTTP_LINK_REDIRECT: >>><<< url == null");
                }
            } else {
                LogUtils.e("ActivityChatting", "ProtocolType.HTTP_LINK_REDIRECT: msg instanceof LinkRedirect error!! >>><<< ");
            }
        } else if ("printLog".equals(msg.action)) {
            if (msg instanceof PrintLog) {
                PrintLog log = (PrintLog) msg;
                if (!TextUtils.isEmpty(log.data)) {
                    LogUtils.d("ActivityChatting", "log-h5：" + log.data);
                }
            }
        } else if ("nativeDownloadMessage".equals(msg.action)) {
            if (msg instanceof NativeDownLoadMsg) {
                NativeDownLoadMsg msgDataInfo = (NativeDownLoadMsg) msg;
                if (msgDataInfo.data != null) {
                    String msgId = msgDataInfo.data.msgId;
                    if (!TextUtils.isEmpty(msgId)) {
                        LogUtils.d("ActivityChatting", "resend id of template：" + msgId);
                        requestTemplate(msgId);
                    }
                }
            }
        } else if ("nativeReadChatContent".equals(msg.action)) {
            Log.d("ActivityChatting", "TTS_CONTENT：" + msg.toString());
            if (msg instanceof TtsContent) {
                TtsContent msgDataInfo = (TtsContent) msg;
                if (!TextUtils.isEmpty(msgDataInfo.data)) {
                    LogUtils.d("ActivityChatting", "TTS_CONTENT:" + msgDataInfo.data);
                    SpeechTtsUtil.getInstance().SpeechSynthesis(msgDataInfo.data);
                }
            }
        } else if ("nativeStopReadChatContent".equals(msg.action)) {
            Log.d("ActivityChatting", "TTS_STOP_CONTENT：" + msg.toString());

            if (msg instanceof TtsStopContent) {
                LogUtils.d("ActivityChatting", "TTS_STOP_CONTENT:");
                SpeechTtsUtil.getInstance().stopSpeaking();
            }
        }
    }


}
