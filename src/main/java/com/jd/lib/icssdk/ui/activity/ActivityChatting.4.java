package com.jd.lib.icssdk.ui.activity;
import android.text.TextUtils;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.lib.icssdk.R;
import com.jd.lib.icssdk.utils.UploadImageUtils;
import com.jd.lib.icssdk.utils.voiceUtils.ToastUtil;
import java.util.ArrayList;
import java.util.HashMap;
import jd.cdyjy.jimcore.core.tcp.core.Packet;
import jd.cdyjy.jimcore.core.utils.JsonUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.bean.Msg;
import jd.cdyjy.jimcore.db.dao.DaoMsg;
import jd.cdyjy.jimcore.ics.bridgejs.JSCallback;
import jd.cdyjy.jimcore.ics.bridgejs.ProtocolFactory;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.ChatMsgShow;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.ModelSdkBase;
import jd.cdyjy.jimcore.ics.utils.GsonFactory;
import jd.cdyjy.jimcore.ics.utils.Notifier;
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

/**
 * Chat screen that sends greeting and image messages for one vendor session. The public fields
 * must be filled before any send, because every send path first checks mVenderId, mVenderAppId and
 * mSessionType.
 */
public class ActivityChatting extends BaseActivity implements View.OnClickListener {
    public String mEntry, mVenderId, mPid, mOrderId, mVenderAppId, mGroupId, mSessionType, mSessionFirst;
    public JSCallback mJSCallback = null;
    // 新的chatInfo数据
    private HashMap<String, String> mNewChatInfo = new HashMap<String, String>();
    // 当前会话的chat_info信息
    private TcpDownGetChatInfo mGetChatInfo;
    /**
     * 发送问候语（会保存消息和展示UI）
     *
     * @param helloMsg    问候语
     * @param sessionType 会话类型
     */
    public void sendHello(final String helloMsg, String sessionType) {
        // Sends a greeting with forced chat-info keys ct, mt, requestType and sessionFirst.
        // Outside JIMI sessions it also stores the message and pushes it to JS. Without vendor and
        // session data it only shows a toast.
        LogUtils.d("ActivityChatting", "sendHello: ------,content:" + helloMsg);
        // 问候语不为空的时候进入
        if (TextUtils.isEmpty(helloMsg)) {
            LogUtils.d("ActivityChatting", "sendHello: ------,content is null");
            return;
        }
        // Whitespace-only text such as "   " is rejected here, after the null/empty check above.
        if (helloMsg.trim().length() <= 0) {
            LogUtils.d("ActivityChatting", "sendHello: ------,content is  '' ");
            return;
        }

        LogUtils.d("ActivityChatting", "sendHello: ------,get_chat_info:" + mGetChatInfo);
       //有服务信息的情况下进入
        if (!TextUtils.isEmpty(mVenderId) && !TextUtils.isEmpty(mVenderAppId) && !TextUtils.isEmpty(mSessionType)) {
            BaseMessage baseMessage = null;
            TcpUpAsk ask = null;
            if (EnumSessionType.JIMI.value().equals(mSessionType)) {
                //聊天类型为机器人:创建base消息
                baseMessage = (BaseMessage) ServiceManager.getInstance()
                        .sendTextJimiMsg(mUser, helloMsg, mGroupId, mVenderId, mPid, mOrderId, mEntry, mVenderAppId);
            } else {
                //其他聊天类型:创建base消息
                baseMessage = (BaseMessage) ServiceManager.getInstance()
                        .sendTextMsg(mUser, helloMsg, mGroupId, mVenderId, mPid, mOrderId, mEntry, mVenderAppId);
            }
            //base消息不为空的时候进入:处理消息
            if (baseMessage != null && ("chat_message".equals(baseMessage.type) || "jimi_message".equals(baseMessage.type))) {
                //根据消息的发送者信息确定消息的方向
                int direction = baseMessage.from.pin.equals(mUser.pin) ? EnumMessageDirection.SEND
                        .value() : EnumMessageDirection.RECEIVER.value();
                LogUtils.d("ActivityChatting", "sendHello: >>><<<<,direction:" + direction);
                // The chat info is copied into a fresh map, so the fixed overrides below never
                // change mNewChatInfo itself.
                HashMap<String, String> map = new HashMap<String, String>();
                if (mNewChatInfo != null) {
                    map.putAll(mNewChatInfo);
                }
                try {
                    map.remove("ct");
                    map.put("ct", "3");
                } catch (Exception e) {
                    LogUtils.d("ActivityChatting", e.toString());
                }
                // mt固定值
                try {
                    map.remove("mt");
                    map.put("mt", "51");
                } catch (Exception e) {
                    LogUtils.d("ActivityChatting", e.toString());
                }
                // 固定为0
                try {
                    map.remove("requestType");
                    map.put("requestType", "0");
                } catch (Exception e) {
                    LogUtils.d("ActivityChatting", e.toString());
                }
                // sessionFirst falls back to "1" when mSessionFirst is null or empty; otherwise
                // the caller's value is kept.
                try {
                    map.remove("sessionFirst");
                    map.put("sessionFirst", TextUtils.isEmpty(mSessionFirst) ? "1" : mSessionFirst);
                } catch (Exception e) {
                    LogUtils.d("ActivityChatting", e.toString());
                }

                // 设置local_chat_info
                baseMessage.local_chat_info = ProtocolConvertBeanUtils.map2Json(map);
                // 重写packet
                baseMessage.packet = ProtocolConvertBeanUtils.rebuildTcpUpPacket(baseMessage);
                // 发送中
                baseMessage.state = EnumMessageSendStatus.MSG_SENDING.value();
                // 已读
                baseMessage.readed = EnumMessageReadStatus.READ.value();
                // The packet goes out before anything is written to the database, so a failure in
                // the save or JS steps below does not stop the send.
                ServiceManager.getInstance().sendPacket(baseMessage);

                //机器人会话不保存和展示
                if (!EnumSessionType.JIMI.value().equals(sessionType)) {

                    LogUtils.d("ActivityChatting", "sendHello: >>><<<<,msg:" + baseMessage);
                    // ask is parsed from the rebuilt packet, so it carries the merged chat info.
                    // state, readed and local_chat_info are then set on it explicitly rather than
                    // taken from the parse.
                    ask = (TcpUpAsk) GsonFactory.getInstance().formJson(baseMessage.packet, TcpUpAsk.class);
                    ask.packet = baseMessage.packet;
                    ask.state = EnumMessageSendStatus.MSG_SENDING.value();
                    ask.readed = EnumMessageReadStatus.READ.value();
                    ask.local_chat_info = baseMessage.local_chat_info;//需写入local_chat_info
                    LogUtils.d("ActivityChatting", "sendHello: >>><<<<,packet:" + ask);

                    //更新Msg状态和readed，保存到db
                    Msg dbMsg = ProtocolConvertBeanUtils.up_chat_message_2_Msg(ask);
                    dbMsg.state = EnumMessageSendStatus.MSG_SENDING.value();
                    dbMsg.readed = EnumMessageReadStatus.READ.value();
                    dbMsg.originalProtocol = ask.packet;
                    // The stored greeting row is written with isShow set to 0.
                    dbMsg.isShow = 0;
                    LogUtils.d("ActivityChatting", "sendHello: >>><<<<,dbMsg:" + dbMsg);
                    DaoMsg.saveMsg(mUser.pin, dbMsg);

                    //回调JS
                    TcpUpAsk up = (TcpUpAsk) baseMessage;
                    String packetStr = ProtocolConvertBeanUtils.rebuildTcpUpPacket(up);
                    // JS is told the message is sending with an UNREAD status and an empty second
                    // argument, even though the stored and sent copies are marked READ.
                    ChatMsgShow.Result.Info info = new ChatMsgShow.Result.Info(EnumMessageSendStatus
                            .MSG_SENDING.value(), "", direction, EnumMessageReadStatus.UNREAD.value(), up.body.url, up
                            .body.thumbnail, up.body.width, up.body.height);
                    LogUtils.d("ActivityChatting", "sendHello: >>><<<<,info:" + info);
                    ModelSdkBase response = ProtocolFactory.createChatMsgShow(packetStr, baseMessage.type, info);
                    String json2Js = JsonUtils.getInstance().toJson(response);
                    LogUtils.d("ActivityChatting", "sendHello: >>><<<<,jsonModel:" + json2Js);
                    // mJSCallback starts as null, so it must be assigned before a non-JIMI
                    // greeting reaches this line.
                    mJSCallback.callJs(json2Js);
                }
            }
        } else {
            // 无服务
            ToastUtil.showShortToast(getString(R.string.no_service_tips));
        }
    }

    /**
     * 发送问候语（不会保存和展示UI）
     *
     * @param helloMsg    问候语
     * @param sessionType 会话类型
     */
    public void sendHelloNotSaveAndShow(final String helloMsg, String sessionType) {
        // Same validation, chat-info overrides and send as sendHello, but it stops after
        // sendPacket: nothing is saved and JS is not called.
        LogUtils.d("ActivityChatting", "sendHelloNotSaveAndShow: ------,content:" + helloMsg);
        // 问候语不为空的时候进入
        if (TextUtils.isEmpty(helloMsg)) {
            LogUtils.d("ActivityChatting", "sendHelloNotSaveAndShow: ------,content is null");
            return;
        }
        if (helloMsg.trim().length() <= 0) {
            LogUtils.d("ActivityChatting", "sendHelloNotSaveAndShow: ------,content is  '' ");
            return;
        }
        LogUtils.d("ActivityChatting", "sendHelloNotSaveAndShow: ------,get_chat_info:" + mGetChatInfo);
        //有服务信息的情况下进入
        if (!TextUtils.isEmpty(mVenderId) && !TextUtils.isEmpty(mVenderAppId) && !TextUtils.isEmpty(mSessionType)) {
            BaseMessage baseMessage = null;
            if (EnumSessionType.JIMI.value().equals(mSessionType)) {
                //聊天类型为机器人:创建base消息
                baseMessage = (BaseMessage) ServiceManager.getInstance()
                        .sendTextJimiMsg(mUser, helloMsg, mGroupId, mVenderId, mPid, mOrderId, mEntry, mVenderAppId);
            } else {
                //其他聊天类型:创建base消息
                baseMessage = (BaseMessage) ServiceManager.getInstance()
                        .sendTextMsg(mUser, helloMsg, mGroupId, mVenderId, mPid, mOrderId, mEntry, mVenderAppId);
            }
            //base消息不为空的时候进入:处理消息
            if (baseMessage != null && ("chat_message".equals(baseMessage.type) || "jimi_message".equals(baseMessage.type))) {
                //根据消息的发送者信息确定消息的方向
                int direction = baseMessage.from.pin.equals(mUser.pin) ? EnumMessageDirection
                        .SEND.value() : EnumMessageDirection.RECEIVER.value();
                LogUtils.d("ActivityChatting", "sendHelloNotSaveAndShow: >>><<<<,direction:" + direction);
                HashMap<String, String> map = new HashMap<String, String>();
                if (mNewChatInfo != null) {
                    map.putAll(mNewChatInfo);
                }
                try {
                    map.remove("ct");
                    map.put("ct", "3");
                } catch (Exception e) {
                    LogUtils.d("ActivityChatting", e.toString());
                }
                // mt固定值
                try {
                    map.remove("mt");
                    map.put("mt", "51");
                } catch (Exception e) {
                    LogUtils.d("ActivityChatting", e.toString());
                }
                // 固定为0
                try {
                    map.remove("requestType");
                    map.put("requestType", "0");
                } catch (Exception e) {
                    LogUtils.d("ActivityChatting", e.toString());
                }
                try {
                    map.remove("sessionFirst");
                    map.put("sessionFirst", TextUtils.isEmpty(mSessionFirst) ? "1" : mSessionFirst);
                } catch (Exception e) {
                    LogUtils.d("ActivityChatting", e.toString());
                }

                // 设置local_chat_info
                baseMessage.local_chat_info = ProtocolConvertBeanUtils.map2Json(map);
                // 重写packet
                baseMessage.packet = ProtocolConvertBeanUtils.rebuildTcpUpPacket(baseMessage);
                // 发送中
                baseMessage.state = EnumMessageSendStatus.MSG_SENDING.value();
                // 已读
                baseMessage.readed = EnumMessageReadStatus.READ.value();
                ServiceManager.getInstance().sendPacket(baseMessage);
            }
        } else {
            // 无服务
            ToastUtil.showShortToast(getString(R.string.no_service_tips));
        }
    }

    /**
     * 发送图片消息
     *
     * @param localOriginalPicturePath 原图本地缓存路径
     * @param localThumbnailPath       缩略图本地缓存路径
     * @param localThumbnailWidth      缩略图宽度
     * @param localThumbnailHeight     缩略图高度
     */
    public Packet sendImageMessage(final String localOriginalPicturePath, final String localThumbnailPath, final int
            localThumbnailWidth, final int localThumbnailHeight) {
        // Builds an image message but does not send it; the caller gets the packet. It returns
        // null when vendor or session data is missing, or when the factory call returns null.
        LogUtils.d("ActivityChatting", "sendImageMessage: ------>");
        LogUtils.d("ActivityChatting", "sendImageMessage: ------,localOriginalPicturePath:" + localOriginalPicturePath);
        LogUtils.d("ActivityChatting", "sendImageMessage: ------,localThumbnailPath:" + localThumbnailPath);
        TcpUpAsk ask = null;
        if (!TextUtils.isEmpty(mVenderId) && !TextUtils.isEmpty(mVenderAppId) && !TextUtils.isEmpty(mSessionType)) {
            if (EnumSessionType.JIMI.value().equals(mSessionType)) {
                //创建image_message
                ask = (TcpUpAsk) ServiceManager.getInstance()
                        .sendImageMsg2Jimi(mUser, mGroupId, mVenderId, mPid, mOrderId, mEntry, mVenderAppId,
                                localOriginalPicturePath, localThumbnailPath, localThumbnailWidth, localThumbnailHeight);
            } else {
                //创建image_message
                ask = (TcpUpAsk) ServiceManager.getInstance()
                        .sendImageMsg2Chat(mUser, mGroupId, mVenderId, mPid, mOrderId, mEntry, mVenderAppId,
                                localOriginalPicturePath, localThumbnailPath, localThumbnailWidth, localThumbnailHeight);
            }
            //base消息不为空的时候进入:处理消息
            if (ask != null) {
                // 发送中
                ask.state = EnumMessageSendStatus.MSG_SENDING.value();
                // 已读
                ask.readed = EnumMessageReadStatus.READ.value();
                if ("chat_message".equals(ask.type) || "jimi_message".equals(ask.type)) {
                    //根据消息的发送者信息确定消息的方向
                    int direction = ask.from.pin.equals(mUser.pin) ? EnumMessageDirection.SEND.value() :
                            EnumMessageDirection.RECEIVER.value();
                    LogUtils.d("ActivityChatting", "sendImageMessage: >>><<<<,direction:" + direction);
                }
                // 设置本地缓存的原图和缩略图路径等
                ask.localUrl = localOriginalPicturePath;
                ask.localThumbnail = localThumbnailPath;
                ask.localThumbnailWidth = localThumbnailWidth;
                ask.localThumbnailHeight = localThumbnailHeight;
                // Unlike the greeting paths, mNewChatInfo is used as it stands, with no ct, mt,
                // requestType or sessionFirst overrides.
                ask.local_chat_info = ProtocolConvertBeanUtils.map2Json(mNewChatInfo);
                // 重写packet
                ask.packet = ProtocolConvertBeanUtils.rebuildTcpUpPacket(ask);
                // 发送中
                ask.state = EnumMessageSendStatus.MSG_SENDING.value();
                // 已读
                ask.readed = EnumMessageReadStatus.READ.value();
            }
        } else {
            // 无服务
            ToastUtil.showShortToast(getString(R.string.no_service_tips));
        }
        return ask;
    }

    /**
     * 重发图片消息
     *
     * @param msg TCP消息
     */
    public void recendImageMsg(BaseMessage msg) {
        // Re-uploads a failed image from its local file. Any error, including a cast failure or a
        // null body, is only logged, and nothing is retried.
        LogUtils.d("ActivityChatting", "recendImageMsg");
        try {
            UploadImageUtils uploadImageUtils = new UploadImageUtils((TcpUpAsk) msg, mJSCallback);
            String filePath = ((TcpUpAsk) msg).body.url.replace("file:///", "");
            LogUtils.d("ActivityChatting", "resend of img：" + filePath);
            uploadImageUtils.upload(filePath);
        } catch (Exception e) {
            LogUtils.e("ActivityChatting", "recendImageMsg");
        }
    }

    /**
     * 处理未读消息
     *
     * @param vendorId 要标记为已读的会话
     */
    private void handleUnReadMsg(String vendorId) {
        // Marks one vendor session as read. Steps run in order: tell the server, update the
        // database, then clear notifications. An exception at any step skips the steps after it.
        LogUtils.d("ActivityChatting", "handleUnReadMsg: >>> ,venderId" + vendorId);
        try {
            ArrayList<String> list = new ArrayList<>();
            // The read message lists exactly one vendor, the same one passed as the target.
            list.add(vendorId);
            BaseMessage msg = MessageFactory.creatUpReadVenderMsg(mUser, list, vendorId);
            ServiceManager.getInstance().sendPacket(msg);
            // 更新数据库，同一会话下面，msg未读状态改成已读
            DaoMsg.updateChatMsgUnreadStatetoReadState(mUser.pin, vendorId);
            // 清除通知
            Notifier.getInst().cancel();

        } catch (Exception e) {
            ThrowableExtension.b(e);
        }
    }
}
