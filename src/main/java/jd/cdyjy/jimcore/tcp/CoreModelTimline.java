/*
 * Configures the TCP core for the ICS client and answers the per-packet questions the abstract
 * core model asks: which packets may be resent, sent before authentication, timed out or marked
 * failed. Incoming chat packets are parsed in castToLocalObject and queued through putIncomeMsg.
 * processIncomeMsg drains that queue and pauses at an image message whose thumbnail is still
 * pending; doWaitForAction starts the download, and notifyActionWasEnd resumes draining through
 * mUtilsIncomePacket.notifyStart. Authentication registers a packet collector, sends the auth
 * packet and blocks for the reply, and doActionCheckAuthResult then copies the server's aid and
 * pin into the caller's UserInfo. The static MyInfo.mMy supplies the current user's pin for
 * database calls, heartbeats and notifications, and results reach the UI as EventBus entities.
 */
package jd.cdyjy.jimcore.tcp;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.R;
import jd.cdyjy.jimcore.core.ipc_global.CoreState;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.tcp.MyAccountInfo;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.core.tcp.UserInfo;
import jd.cdyjy.jimcore.core.tcp.core.AbstractCoreModel;
import jd.cdyjy.jimcore.core.tcp.core.ICoreContext;
import jd.cdyjy.jimcore.core.tcp.core.IPacketFilter;
import jd.cdyjy.jimcore.core.tcp.core.Packet;
import jd.cdyjy.jimcore.core.tcp.core.PacketCollector;
import jd.cdyjy.jimcore.core.tracker.HostTracePools;
import jd.cdyjy.jimcore.core.tracker.TbTracker;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.core.utils.NetworkConstantEvn;
import jd.cdyjy.jimcore.core.utils.NetworkUtils;
import jd.cdyjy.jimcore.core.utils.TelephoneUtils;
import jd.cdyjy.jimcore.db.bean.MonitorEntity;
import jd.cdyjy.jimcore.db.bean.Msg;
import jd.cdyjy.jimcore.db.bean.MsgList;
import jd.cdyjy.jimcore.db.dao.DaoMsg;
import jd.cdyjy.jimcore.db.dao.DaoMsgList;
import jd.cdyjy.jimcore.db.dao.MonitorDao;
import jd.cdyjy.jimcore.ics.AppSetting;
import jd.cdyjy.jimcore.ics.ConstICS;
import jd.cdyjy.jimcore.ics.IcsEventBusEntity;
import jd.cdyjy.jimcore.ics.utils.ActivityManagerUtil;
import jd.cdyjy.jimcore.ics.utils.DateUtils;
import jd.cdyjy.jimcore.ics.utils.EventBusUtils;
import jd.cdyjy.jimcore.ics.utils.GsonFactory;
import jd.cdyjy.jimcore.ics.utils.Notifier;
import jd.cdyjy.jimcore.ics.utils.SharedPreferencesUtil;
import jd.cdyjy.jimcore.monitor.MobTrack;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageDownloadStatus;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageReadStatus;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageSendStatus;
import jd.cdyjy.jimcore.tcp.protocol.MessageFactory;
import jd.cdyjy.jimcore.tcp.protocol.MessageType;
import jd.cdyjy.jimcore.tcp.protocol.ProtocolConvertBeanUtils;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownAnswer;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownAuth;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownChatGuide;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownFailure;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpAsk;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpAuth;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpHeartbeat;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

/**
 * 配置业务方的 CoreModel
 */
public class CoreModelTimline extends AbstractCoreModel {
    /**
     * Used as the log tag and as the prefix of every MobTrack key written by this class, so
     * renaming the class changes those keys.
     */
    public static final String TAG = CoreModelTimline.class.getSimpleName();

    /**
     * 收包处理事件处理器
     * 根据业务方完成不同的功能
     */
    ReceivedProcessor mReceivedProcessor;

    /**
     * 发包处理事件处理器
     * 根据业务方完成不同的功能
     */
    SendProcessor mSendProcessor;

    /**
     * The constructor runs init, so the shared static settings in TcpConstant and
     * NetworkConstantEvn are overwritten each time an instance is created, not only the first
     * time.
     */
    public CoreModelTimline(ICoreContext coreContext) {
        super(coreContext);
        LogUtils.d(TAG, "CoreModelTimline: CoreModelTimline() >>><<< ");
        init();
    }

    public void init() {
        LogUtils.d(TAG, "CoreModelTimline: init() >>><<< ");

        // These are process-wide static fields, so every reader of TcpConstant sees these values
        // once a CoreModelTimline has been constructed; port 443 and the client type string are
        // fixed here rather than read from configuration.
        TcpConstant.HTTP_DEFAULT = "";
        TcpConstant.PORT_DEFAULT = 443;
        TcpConstant.CLIENT_TYPE = "smart_android";
        TcpConstant.CORE_MODE = 6;
        TcpConstant.DO_ACTION_REQUEST_TRACKER = true;
        TcpConstant.DO_ACTION_LOGIN_TOKEN = false;

        // These are inherited fields of AbstractCoreModel set per instance; they must be set in
        // init because the base constructor has already run by the time init is called.
        CHARSET = "utf-8";
        BUFFER_SIZE = 4096;
        PACKET_BEGIN = 0;
        PACKET_END = 10;

        /**
         * ICS业务方
         */
        mReceivedProcessor = new ReceivedProcessor(this);
        mSendProcessor = new SendProcessor(this);

        // Both timeouts derive from the 120000 ms heartbeat: the received-packet timeout is 3 ×
        // 120000 = 360000 ms and the socket read timeout is 2 × 120000 = 240000 ms, so changing
        // the heartbeat interval scales both.
        NetworkConstantEvn.HEARTBEAT_INTERVAL_SEND = 120000;
        NetworkConstantEvn.RECEIVED_PACKET_TIMEOUT = NetworkConstantEvn.HEARTBEAT_INTERVAL_SEND * 3;
        NetworkConstantEvn.TCP_SOCKET_SO_TIMEOUT = NetworkConstantEvn.HEARTBEAT_INTERVAL_SEND * 2;

        TcpConstant.DO_ACTION_REQUEST_TRACKER = true;
    }

    /**
     * 业务方决定是否接收重发包
     * true 接收该重发包
     * false 不接收该重发包
     *
     * @param packet 是否为重发包
     * @return true or false
     */
    @Override
    public boolean acceptResendPacket(Packet packet) {
        // Returns true only for a non-null packet with a non-empty id whose type is neither auth
        // nor client_heartbeat; for example, a chat_message with an id is accepted, while a
        // heartbeat or a packet with an empty id is refused.
        LogUtils.d(TAG, "acceptResendPacket: >>><<< packet:" + packet);
        boolean accept = false;
        if (packet != null && !TextUtils.isEmpty(packet.id)
                && !packet.type.equals("auth")
                && !packet.type.equals("client_heartbeat")) {
            accept = true;
        }
        return accept;
    }

    @Override
    public boolean checkBeforeSendPacketAuthority(Packet packet) {
        LogUtils.d(TAG, "checkBeforeSendPacketAuthority: >>><<< packet:" + packet);
        // Auth packets pass even before isAuth becomes true, because otherwise the handshake
        // itself could never go out; every other type is held back until the core reports it is
        // authenticated.
        return (packet.type.equals("auth") || mCoreContext.isAuth());
    }

    @Override
    public boolean acceptTimeoutPacket(Packet packet) {
        LogUtils.d(TAG, "acceptTimeoutPacket: >>><<< packet:" + packet);
        // Only the two chat types and heartbeats are put under timeout tracking; any other type
        // returns false.
        return (packet.type.equals("chat_message")
                || packet.type.equals("jimi_message")
                || packet.type.equals("client_heartbeat"));
    }

    @Override
    public boolean acceptProcessSendFailedPacket(Packet packet) {
        LogUtils.d(TAG, "acceptProcessSendFailedPacket: >>><<< packet:" + packet);
        boolean accept = false;
        // Without a logged-in pin the message table, which is keyed by pin, cannot be updated, so
        // false is returned for every type, including chat messages and heartbeats.
        if (MyInfo.mMy == null || TextUtils.isEmpty(MyInfo.mMy.pin)) {
            LogUtils.e(TAG, "acceptProcessSendFailedPacket: >>><<< mypin is null:");
        } else {
            // Chat packets are marked failed in the database and reported to the UI as timed out;
            // heartbeats are accepted with no database work; any other type returns false.
            if (packet.type.equals("chat_message") || packet.type.equals("jimi_message")) {
                DaoMsg.updateState(MyInfo.mMy.pin, packet.id, EnumMessageSendStatus.MSG_FAILED.value());
                sendTimeoutPacket2UI(packet);
                accept = true;
            } else if (packet.type.equals("client_heartbeat")) {
                accept = true;
            }
        }
        return accept;
    }

    @Override
    public void onTimeoutEvent(Packet timeoutMsg) {
        LogUtils.d(TAG, "onTimeoutEvent: >>><<< timeoutMsg:" + timeoutMsg);
        // The restart uses the identity taken from the timed-out packet's sender, not from
        // MyInfo.mMy.
        UserInfo uInfo = new UserInfo();

        // A heartbeat timeout restarts the core at once; any exception, such as a
        // NullPointerException when hbMsg.from is null, is printed and dropped, so no restart
        // happens in that case.
        if (timeoutMsg instanceof TcpUpHeartbeat) {
            LogUtils.d(TAG, "onTimeoutEvent: >>><<< hb->MESSAGE_HEARTBEAT timeout restart the core service");
            TcpUpHeartbeat hbMsg = (TcpUpHeartbeat) timeoutMsg;
            try {
                uInfo.pin = hbMsg.from.pin;
                uInfo.aid = hbMsg.aid;
                mCoreContext.restart(uInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (timeoutMsg instanceof TcpUpAsk) {
            boolean notify = false;
            TcpUpAsk chatMsg = (TcpUpAsk) timeoutMsg;
            uInfo.pin = chatMsg.from.pin;
            uInfo.aid = chatMsg.aid;

            // resendTime counts the timeouts seen on this packet object; starting from 0, the
            // first timeout makes it 1 and the packet is resent at once if the network is up, and
            // the second makes it 2, which queues it and restarts the connection.
            timeoutMsg.resendTime++;

            LogUtils.d(TAG, "onTimeoutEvent: >>><<< timeoutMsg.aid:" + timeoutMsg.aid);
            if (MyInfo.mMy != null && !TextUtils.isEmpty(MyInfo.mMy.aid)) {
                LogUtils.d(TAG, "onTimeoutEvent: >>><<< MyInfo.mMy.aid:" + MyInfo.mMy.aid);
            } else {
                LogUtils.d(TAG, "onTimeoutEvent: >>><<< MyInfo.mMy.aid: null");
            }
            if (timeoutMsg.resendTime >= 2) {
                // The packet is queued with addResendPacket before the restart, so the resend
                // queue already holds it when the new connection comes up, and the sender is then
                // told the message failed.
                addResendPacket(timeoutMsg);
                mCoreContext.restart(uInfo);
                notify = true;
            } else {
                if (NetworkUtils.isNetworkAvailable(App.getAppContext())) {
                    mCoreContext.sendPacket(timeoutMsg);
                } else {
                    // With no network, an immediate resend cannot succeed, so the packet is queued
                    // for later and reported as failed now.
                    addResendPacket(timeoutMsg);
                    notify = true;
                }
            }
            LogUtils.d(TAG, "onTimeoutEvent: >>><<< : msgid=" + timeoutMsg.id
                    + " # resendTime=" + timeoutMsg.resendTime
                    + " # type=" + timeoutMsg.type
                    + " # state=" + timeoutMsg.state
                    + " # notify=" + notify);

            if (notify) {
                // The two identical updateState calls both write MSG_FAILED for the same pin and
                // id; the UI is told only for the two chat types.
                timeoutMsg.state = 2;
                if ("chat_message".equals(timeoutMsg.type) || "jimi_message".equals(timeoutMsg.type)) {
                    DaoMsg.updateState(MyInfo.mMy.pin, timeoutMsg.id, EnumMessageSendStatus.MSG_FAILED.value());
                    DaoMsg.updateState(MyInfo.mMy.pin, timeoutMsg.id, EnumMessageSendStatus.MSG_FAILED.value());
                    sendTimeoutPacket2UI(timeoutMsg); //发送消息
                }
            }
        }
    }

    /**
     * 判断是否要等待action的结束
     *
     * @param obj Msg, BaseMessage
     * @return
     */
    @Override
    public boolean checkWaitForAction(Object obj) {
        LogUtils.d(TAG, "checkWaitForAction: >>><<< obj:" + obj);
        // Returns true only for an image message whose download has not finished, which makes the
        // core call doWaitForAction; the cast throws ClassCastException for an argument that is
        // not a Packet.
        boolean waiteForAction = false;
        Packet packet = (Packet) obj;
        if (CoreCommonUtils.isImgMsg(packet) && !CoreCommonUtils.isImgMsgDownloadFinished(packet)) {        // 处理图片下载
            waiteForAction = true;
        }
        return waiteForAction;
    }

    /**
     * 如果在checkWaitForAction()函数中，返回true之后，则该动作则不会一直被执行
     * 执行等待Action，比如拉起下载图片
     * 并在正式完成后调用<pre>notifyActionWasEnd</pre>函数，标示Action结束
     */
    @Override
    public void doWaitForAction(Object obj) {
        LogUtils.d(TAG, "doWaitForAction: >>><<< obj:" + obj);
        // Every path ends in notifyActionWasEnd, either from a download callback or directly for
        // non-image packets, so the incoming queue is always restarted.
        final Packet msg = (Packet) obj;
        if (CoreCommonUtils.isImgMsg(msg)) {  // 处理图片下载
            downloadThumbnail(msg, new SimpleTarget() {
                @Override
                public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                    LogUtils.e(TAG, "SimpleTarget(): >>><<< onResourceReady ");
                    // downloadOnly delivers the downloaded File, hence the cast; a null resource
                    // leaves both state fields at DOWNLOADING, the value set in downloadThumbnail,
                    // while notifyActionWasEnd is still called.
                    if (resource != null) {
                        if (msg instanceof TcpDownAnswer) {
                            ((TcpDownAnswer) msg).state = EnumMessageDownloadStatus.COMPLETE.value();
                            ((TcpDownAnswer) msg).waitForActionState = EnumMessageDownloadStatus.COMPLETE.value();
                            ((TcpDownAnswer) msg).localThumbnail = ((File) resource).getAbsolutePath();
                            LogUtils.e(TAG, "SimpleTarget(): >>><<< onResourceReady packet.localThumbnail:" + ((TcpDownAnswer) msg).localThumbnail);
                        } else if (msg instanceof TcpUpAsk) {
                            ((TcpUpAsk) msg).state = EnumMessageDownloadStatus.COMPLETE.value();
                            ((TcpUpAsk) msg).waitForActionState = EnumMessageDownloadStatus.COMPLETE.value();
                            ((TcpUpAsk) msg).localThumbnail = ((File) resource).getAbsolutePath();
                            LogUtils.e(TAG, "SimpleTarget(): >>><<< onResourceReady packet.localThumbnail:" + ((TcpUpAsk) msg).localThumbnail);
                        }
                    }
                    notifyActionWasEnd(msg);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    // Failure sets both fields to ERROR, so isWaitForActionEnd reports the action
                    // as ended even though there is no local thumbnail.
                    super.onLoadFailed(e, errorDrawable);
                    LogUtils.e(TAG, "SimpleTarget(): >>><<< onLoadFailed ", e);
                    if (msg instanceof TcpUpAsk) {
                        ((TcpUpAsk) msg).state = EnumMessageDownloadStatus.ERROR.value();
                        ((TcpUpAsk) msg).waitForActionState = EnumMessageDownloadStatus.ERROR.value();
                    } else if (msg instanceof TcpDownAnswer) {
                        ((TcpDownAnswer) msg).state = EnumMessageDownloadStatus.ERROR.value();
                        ((TcpDownAnswer) msg).waitForActionState = EnumMessageDownloadStatus.ERROR.value();
                    }
                    notifyActionWasEnd(msg);
                }
            });

        } else {
            notifyActionWasEnd(msg);
        }

    }

    /**
     * A shared handler on the main looper; posting through it makes each Glide request start on
     * the main thread, whatever thread calls downloadThumbnail.
     */
    static Handler sGlideHandler = new Handler(Looper.getMainLooper());

    /**
     * Marks the packet DOWNLOADING before the request is posted, so isWaitForActionEnd returns
     * false until a callback sets COMPLETE or ERROR; a null packet or a type other than
     * TcpDownAnswer or TcpUpAsk starts no download, and simpleTarget is then never called.
     */
    public static void downloadThumbnail(final Packet msg, final SimpleTarget simpleTarget) {
        LogUtils.d(TAG, "downloadThumbnail(): >>> ");
        if (msg != null) {
            if (msg instanceof TcpDownAnswer) {
                final TcpDownAnswer waitActionMsg = (TcpDownAnswer) msg;
                waitActionMsg.waitForActionState = EnumMessageDownloadStatus.DOWNLOADING.value();
                waitActionMsg.state = EnumMessageDownloadStatus.DOWNLOADING.value();
                LogUtils.d(TAG, "downloadThumbnail(): >>><<< downloadThumbnail#url:" + waitActionMsg.body.url);
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(App.getAppContext())
                                .load(waitActionMsg.body.url)
                                .downloadOnly(simpleTarget);
                    }
                };
                sGlideHandler.post(runnable);
            } else if (msg instanceof TcpUpAsk) {
                final TcpUpAsk waitActionMsg = (TcpUpAsk) msg;
                waitActionMsg.waitForActionState = EnumMessageDownloadStatus.DOWNLOADING.value();
                waitActionMsg.state = EnumMessageDownloadStatus.DOWNLOADING.value();
                LogUtils.d(TAG, "downloadThumbnail(): >>><<< downloadThumbnail#url:" + waitActionMsg.body.url);
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(App.getAppContext())
                                .load(waitActionMsg.body.url)
                                .downloadOnly(simpleTarget);
                    }
                };
                sGlideHandler.post(runnable);
            }
        }
        LogUtils.d(TAG, "downloadThumbnail(): <<< ");
    }


    /**
     * 通知doWaitForAction中处理的Action行为已经结束
     * 重点在于设置waitForActionState的状态（EnumMessageDownloadStatus）
     * 无论成功还是失败，都必须标示出来，以免一直占用资源
     */
    private void notifyActionWasEnd(Packet msg) {
        // For the two handled types, the image view size is computed only when the download
        // completed; the unconditional "fail" log lines run on every call, whatever the outcome.
        LogUtils.d(TAG, "notifyActionWasEnd: >>> ");
        if (msg != null) {
            if (msg instanceof TcpDownAnswer) {
                TcpDownAnswer waitActionmsg = (TcpDownAnswer) msg;
                LogUtils.d(TAG, "notifyActionWasEnd: >>> image message->notifyActionWasEnd.url->" + waitActionmsg.localThumbnail);
                LogUtils.d(TAG, "notifyActionWasEnd: >>><<< download image msg url:" + waitActionmsg.body.url);
                LogUtils.d(TAG, "notifyActionWasEnd: >>><<< download image msg thumbnail:" + waitActionmsg.body.thumbnail);
                LogUtils.d(TAG, "notifyActionWasEnd: >>><<< download image msg fail !!!");

                if (waitActionmsg.waitForActionState == EnumMessageDownloadStatus.COMPLETE.value()) {
                    CoreCommonUtils.computerImageViewSize(waitActionmsg);
                } else {
                    LogUtils.d(TAG, "notifyActionWasEnd: >>><<< download image msg fail !!!");
                }
            } else if (msg instanceof TcpUpAsk) {
                TcpUpAsk waitActionmsg = (TcpUpAsk) msg;
                LogUtils.d(TAG, "notifyActionWasEnd: >>> image message->notifyActionWasEnd.url->" + waitActionmsg.localThumbnail);
                LogUtils.d(TAG, "notifyActionWasEnd: >>><<< download image msg url:" + waitActionmsg.body.url);
                LogUtils.d(TAG, "notifyActionWasEnd: >>><<< download image msg thumbnail:" + waitActionmsg.body.thumbnail);
                LogUtils.d(TAG, "notifyActionWasEnd: >>><<< download image msg fail !!!");

                if (waitActionmsg.waitForActionState == EnumMessageDownloadStatus.COMPLETE.value()) {
                    CoreCommonUtils.computerImageViewSize(waitActionmsg);
                } else {
                    LogUtils.d(TAG, "notifyActionWasEnd: >>><<< download image msg fail !!!");
                }
            }
        }
        // Runs for every call, even a null msg or another type, so the incoming-message processing
        // is resumed whether the download succeeded or not.
        mUtilsIncomePacket.notifyStart();
    }

    /**
     * 判断当前Action是否已经动作结束
     * 需要根据doWaitForAction的行为为，判断返回是否结束
     *
     * @param obj
     * @return true 已经动作结束，否则，还需要继续等待
     */
    @Override
    public boolean isWaitForActionEnd(Object obj) {
        LogUtils.d(TAG, "isWaitForActionEnd: >>><<< obj:" + obj);
        // True only when waitForActionState is COMPLETE or ERROR on a TcpDownAnswer or TcpUpAsk;
        // DOWNLOADING, any other value, any other type and null all return false.
        if (null != obj) {
            if (obj instanceof TcpDownAnswer) {
                TcpDownAnswer msg = (TcpDownAnswer) obj;
                if ((EnumMessageDownloadStatus.COMPLETE.value() == msg.waitForActionState)
                        || (EnumMessageDownloadStatus.ERROR.value() == msg.waitForActionState)) {
                    return true;
                }
            } else if (obj instanceof TcpUpAsk) {
                TcpUpAsk msg = (TcpUpAsk) obj;
                if ((EnumMessageDownloadStatus.COMPLETE.value() == msg.waitForActionState)
                        || (EnumMessageDownloadStatus.ERROR.value() == msg.waitForActionState)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 判断消息类型
     * 1: 聊天消息, 2: 其他
     */
    @Override
    public int incomeMsgType(String type) {
        LogUtils.d(TAG, "incomeMsgType: >>><<< type:" + type);
        // chat_message and jimi_message map to 1 and everything else to 2; for example,
        // "auth_result" gives 2. A null type throws NullPointerException.
        int ret = 2;
        if (type.equals("chat_message")
                || type.equals("jimi_message")) {
            ret = 1;
        }
        return ret;
    }

    /**
     * 保存入口数据，根据类型，只想不同的数据处理方法
     */
    @Override
    public void putIncomeMsg(String type, Object packet) {
        LogUtils.d(TAG, "putIncomeMsg: >>><<< packet:" + packet);
        // Only type 1 reaches the message queue; type 2 packets are logged here and not stored,
        // and processIncomeGlobalMsg has an empty body.
        int ret = incomeMsgType(type);
        if (1 == ret) {
            LogUtils.d(TAG, "putIncomeMsg: >>><<< TYPE_MSG:" + ret);
            mUtilsIncomePacket.putMsg(type, packet);
        } else {
            LogUtils.d(TAG, "putIncomeMsg: >>><<< TYPE_GLOBAL:" + ret);
        }
    }


    /**
     * 根据消息队列中取出数据处理
     */
    @Override
    public void processIncomeMsg(Queue<Object> msgCollector, List<Object> waitActionMsgCollector) {
        LogUtils.d(TAG, "processIncomeMsg: >>><<< waitActionMsgCollector:" + waitActionMsgCollector);
        // Polls until the queue is empty; objects that are not TcpDownAnswer are removed and
        // dropped without any processing.
        Object object = null;
        while ((object = msgCollector.poll()) != null) {
            if (object instanceof TcpDownAnswer) {
                TcpDownAnswer entity = (TcpDownAnswer) object;
                LogUtils.d(TAG, "processIncomeMsg.process.entity=" + entity.toString());

                // 等待中的消息放入等待队列，并停止处理后续消息
                if (entity.waitForAction && EnumMessageDownloadStatus.COMPLETE.value() != entity.waitForActionState) {
                    waitActionMsgCollector.add(entity);
                    break;
                }

                Msg cmsg = null;
                if ("jimi_message".equals(entity.type)) {
                    cmsg = ProtocolConvertBeanUtils.down_jimi_message_2_Msg(entity);

                } else if ("chat_message".equals(entity.type)) {
                    cmsg = ProtocolConvertBeanUtils.down_chat_message_2_Msg(entity);
                }
                // Every received message is saved as unread; template bodies are stored as
                // MSG_SENDING and all other bodies as MSG_SUCCESS.
                cmsg.readed = EnumMessageReadStatus.UNREAD.value();

                if ("template".equals(cmsg.body_type)) {
                    cmsg.state = EnumMessageSendStatus.MSG_SENDING.value(); // 开启发送状态
                } else {
                    cmsg.state = EnumMessageSendStatus.MSG_SUCCESS.value();
                }
                cmsg.isShow = 1;

                //保存接收到的消息
                DaoMsg.saveMsg(MyInfo.mMy.pin, cmsg);

                // The session row is replaced only by a newer packet: with a stored
                // message_datetime of 1000, a packet timestamped 1200 updates the session, while
                // one timestamped 900 leaves it unchanged, though the message itself was already
                // saved and is still posted to the UI.
                MsgList msgList = ProtocolConvertBeanUtils.convertTcpDownPacket2MsgList(entity);

                if (null != msgList) {

                    //根据venderId 到数据库中查找会话,忽略isshow字段
                    MsgList dbMsgList = DaoMsgList.findByVenderIdIgnoreShow2(MyInfo.mMy.pin, entity.body.chatinfo.venderId);

                    if (dbMsgList != null) {
                        long chatMsgTime = entity.timestamp;            //消息包中的时间
                        if (chatMsgTime > dbMsgList.message_datetime) { //使用这个消息包替代原来的会话

                            String content = GsonFactory.getInstance().toJson(entity);
                            dbMsgList.message_datetime = chatMsgTime;
                            dbMsgList.content = content;
                            dbMsgList.state = EnumMessageSendStatus.MSG_SUCCESS.value();

                            // The session is marked visible before its content is written, so a
                            // hidden session reappears with the new content.
                            DaoMsgList.updateIsShow(MyInfo.mMy.pin, entity.body.chatinfo.venderId);

                            DaoMsgList.updateContent(MyInfo.mMy.pin, dbMsgList);

                        } else {
                            //忽略这条消息,就是丢掉这个消息
                        }
                    } else {
                        // No session exists for this venderId yet, so the converted list entry is
                        // saved as a new session.
                        DaoMsgList.save(MyInfo.mMy.pin, msgList);
                    }
                    // Only while the app is in the background: the session is made visible, and a
                    // notification is raised unless the sender's pin equals the current user's
                    // pin.
                    if (!ActivityManagerUtil.getInstance().isForeground()) {
                        DaoMsgList.updateIsShow(MyInfo.mMy.pin, entity.body.chatinfo.venderId);

                        if (!entity.from.pin.equals(MyInfo.mMy.pin)) {
                            // 发送通知
                            onHandleNotification(entity);
                        }
                    }

                } else {

                    LogUtils.e(TAG, "ReceivedProcessor:processPacket: >>><<< chat_jimi or chat_message oonvert msglist is null !!");
                }

                // Every TcpDownAnswer processed past the wait check is posted to the UI, including
                // those whose session update was skipped.
                sendPacket2UI((Packet) object);
            }
        }
    }

    /**
     * 单独处理通知类型
     */
    @Override
    public void processIncomeGlobalMsg(Map<String, Object> globalMessages) {
        LogUtils.d(TAG, "processIncomeGlobalMsg: >>><<< globalMessages:" + globalMessages);

    }

    /**
     * 将客户端的数据转换成一个具体的对象
     */
    @Override
    public BaseMessage castToLocalObject(String recv) {
        // Keeps the raw string on the parsed message; for TcpDownAnswer and TcpDownChatGuide, the
        // chatinfo is re-extracted from the raw JSON into local_chat_info, and for jimi_message
        // the body data is replaced with the raw JSON taken from the same string.
        LogUtils.w(TAG, "castToLocalObject: >>><<< recv:" + recv);
        BaseMessage msg = MessageFactory.toSocketMessage(recv);
        LogUtils.w(TAG, "castToLocalObject: >>><<< msg:" + msg);
        if (msg != null) {
            msg.packet = recv;
            if (msg instanceof TcpDownAnswer || msg instanceof TcpDownChatGuide) { //对于消息类型的业务，必须对JimiData中的ChatInfo结构
                msg.local_chat_info = ProtocolConvertBeanUtils.convertPacketChatinfo2Json(recv);

                if ("jimi_message".equals(msg.type) && ((TcpDownAnswer) msg).body != null) {
                    ((TcpDownAnswer) msg).body.data = ProtocolConvertBeanUtils.convertPacketJimiData2Json(recv);
                }

                LogUtils.e(TAG, "castToLocalObject: >>><<< local_chatinfo:" + recv);
            }
        }
        return msg;
    }

    @Override
    public String castToSocketStream(Object packet) {
        LogUtils.d(TAG, "castToSocketStream: >>><<< msg:" + packet);
        // The default serialization comes from MessageFactory; a TcpUpAsk is rebuilt, and the
        // rebuilt string replaces it only when non-empty, otherwise the default JSON is sent.
        String sendData = MessageFactory.toJson(packet);

        if (packet instanceof TcpUpAsk) {
            String newPacket = ProtocolConvertBeanUtils.rebuildTcpUpPacket(packet);
            if (!TextUtils.isEmpty(newPacket)) {
                sendData = newPacket;
            }
            LogUtils.e(TAG, "castToSocketStream: >>><<< ,local_chatinfo new packet:" + newPacket);
        }
        return sendData;
    }

    /**
     * 根据<pre>uInfo<pre/>生成对应心跳包
     *
     * @param uInfo 用户信息, 这个信息中，目前包括两个字段
     *              aid/pin
     * @return 对应的心跳包数据对象
     */
    @Override
    public BaseMessage createHeartbeatObject(UserInfo uInfo) {
        LogUtils.d(TAG, "createHeartbeatObject: >>><<< uInfo:" + uInfo);
        BaseMessage hbMsg = null;

        // With no user there is no heartbeat: null is returned and the missing-user event is
        // tracked.
        if (uInfo != null) {
            hbMsg = MessageFactory.createTcpUpHeartbeat(uInfo.pin, uInfo.aid);
        } else {
            hbMsg = null;

            MobTrack.putTrack(App.getAppContext(),
                    TAG + ".createHeartbeatObject().",
                    "",
                    2,
                    "MyInfo.mMy == null", "MyInfo.mMy == null");
        }

        return hbMsg;
    }


    @Override
    public Object getHeartbeatObject() {
        LogUtils.i(TAG, "getHeartbeatObject: >>>");
        // Both branches rebuild the heartbeat from MyInfo.mMy, so each call carries the current
        // pin and aid, and null is returned whenever MyInfo.mMy is null.
        if (mHeartbeatObject == null) {
            LogUtils.i(TAG, "getHeartbeatObject: >>><<< : create heartbeat object MyInfo.mMy:" + MyInfo.mMy);
            mHeartbeatObject = createHeartbeatObject(MyInfo.mMy);
        } else {
            LogUtils.i(TAG, "getHeartbeatObject: >>><<< : use old heartbeat object MyInfo.mMy:" + MyInfo.mMy);
            mHeartbeatObject = createHeartbeatObject(MyInfo.mMy);
        }
        return mHeartbeatObject;
    }

    /**
     * 处理发包的接口
     */
    @Override
    public void processSendPacket(Object msg) {
        LogUtils.d(TAG, "CoreModelTimline: processSendPacket() >>>, msg:" + msg);
        // The argument must be a BaseMessage; any other object throws ClassCastException before
        // the send processor is reached.
        BaseMessage socketMessage = (BaseMessage) msg;    //相应包
        mSendProcessor.processPacket(socketMessage);
    }

    /**
     * 处理收包的接口
     */
    @Override
    public void processReceivedPacket(Object msg) {
        LogUtils.d(TAG, "CoreModelTimline: processReceivedPacket() >>>, msg:" + msg);
        BaseMessage socketMessage = (BaseMessage) msg;    //相应包
        // Received packets are handed to the ReceivedProcessor created in init; the cast has the
        // same requirement as on the send side.
        mReceivedProcessor.processPacket(socketMessage);
    }

    @Override
    public boolean doActionCheckAuthResult(UserInfo uInfo, Object obj) {
        LogUtils.d(TAG, "CoreModelTimline: doActionCheckAuthResult() >>>");

        // On TcpDownAuth, the response's aid and the pin it was addressed to are written into the
        // caller's uInfo, the server time is synchronized and the core state becomes
        // authenticated; on TcpDownFailure the state becomes failed; any other object, including
        // null, returns false with no state change.
        boolean authStatus = false;
        if (obj instanceof TcpDownAuth) {
            TcpDownAuth resp = (TcpDownAuth) obj;
            uInfo.aid = resp.aid;
            uInfo.pin = resp.to.pin;
            DateUtils.synchrosizedServerTime(resp.timestamp);
            authStatus = true;
            CoreState.Authenticated();
        } else if (obj instanceof TcpDownFailure) {
            TcpDownFailure resp = (TcpDownFailure) obj;
            authStatus = false;
            CoreState.AuthenticatedFailed();
            MobTrack.putTrack(App.getAppContext(),
                    TAG + ".AuthTask.run.auth",
                    "tcp",
                    2,
                    resp.toString(), "");
        }

        try {
            LogUtils.d(TAG, "doActionCheckAuthResult()  >>><<< : notify UI user: ");
            // The restart event is posted to the UI whatever the outcome, including the false path
            // for an unrecognized reply.
            Intent intent = new Intent();
            intent.putExtra(MessageType.LOCAL_MSG_EVENTBUS_KEY, MessageType.LOCAL_MSG_RESTART_VALUE);

            IcsEventBusEntity entity = new IcsEventBusEntity();
            entity.intent = intent;

            EventBusUtils.postEvent(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "CoreModelTimline: doActionCheckAuthResult() <<<");

        return authStatus;
    }


    /**
     * 用户发送认证动作
     *
     * @param myInfo
     * @return
     * @throws InterruptedException
     */
    @Override
    public Object doActionAuth(UserInfo myInfo, int timeout) throws InterruptedException {
        LogUtils.d(TAG, "CoreModelTimline: doActionAuth() >>> :" + myInfo);

        // The sequence is: build the auth message, register the collector, set MyInfo.mMy, send,
        // wait up to timeout, cancel the collector; the result is the reply packet, or null on
        // timeout or when no collector could be created.
        if (myInfo == null) {
            LogUtils.e(TAG, "doActionAuth  userInfo is null");
            return null;
        }

        TcpUpAuth myAuthMsg;
        // With an aid and a token, the token is cached under pin + "LOGIN_TOKEN" and used; with an
        // aid but no token, the cached token is used, defaulting to an empty string; with no aid,
        // a login message is built from pin and token and that token is cached.
        if (!TextUtils.isEmpty(myInfo.aid)) {

            if (myInfo != null && !TextUtils.isEmpty(myInfo.loginToken)) {

                SharedPreferencesUtil.putString(myInfo.pin + "LOGIN_TOKEN", myInfo.loginToken);

                myAuthMsg = (TcpUpAuth) MessageFactory.createTcpUpAuthMsg(myInfo.aid, myInfo.pin, myInfo.loginToken);

            } else {
                String loginToken = SharedPreferencesUtil.getString(myInfo.pin + "LOGIN_TOKEN", "");
                myAuthMsg = (TcpUpAuth) MessageFactory.createTcpUpAuthMsg(myInfo.aid, myInfo.pin, loginToken);//有缓存 场景
            }

        } else { //aid 为空时, 会从这里认证,即登录
            String networkClass = NetworkUtils.getNetworkClass(App.getAppContext());
            if (networkClass.equals("ACCESS_TYPE_WIFI")
                    || networkClass.equals("ACCESS_TYPE_2G")
                    || networkClass.equals("ACCESS_TYPE_3G")
                    || !networkClass.equals("ACCESS_TYPE_3G")) {

            }
            SharedPreferencesUtil.putString(myInfo.pin + "LOGIN_TOKEN", myInfo.loginToken);
            myAuthMsg = (TcpUpAuth) MessageFactory.createTcpUpAuthMsg(myInfo.pin, myInfo.loginToken);
        }

        BaseMessage receivedPacket = null;

        // The collector is created before the auth packet is sent, so a fast reply cannot arrive
        // before anyone is listening; only auth_result, or a failure whose body type is auth, is
        // accepted, and a cast error is tracked and treated as no match.
        PacketCollector authCollector = mCoreContext.createPacketCollector(new IPacketFilter() {
            @Override
            public boolean accept(Object packet) {
                LogUtils.d(TAG, "doActionAuth: accept, >>><<<:" + packet);
                if (packet != null) {
                    try {
                        BaseMessage msg = (BaseMessage) packet;
                        if ("auth_result".equals(msg.type)
                                || ("failure".equals(msg.type) && "auth".equals(((TcpDownFailure) msg).body.type))) {
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MobTrack.putTrack(App.getAppContext(), TAG + ".doActionAuth.accept", "", 2, e.toString(), "Auth返回异常");
                    }
                }
                return false;
            }
        });

        if (authCollector != null) {
            // MyInfo.mMy is set before the packet goes out and stays set even when the reply is a
            // failure or never arrives.
            MyInfo.mMy = myInfo;
            mCoreContext.sendPacket(myAuthMsg);

            try {
                receivedPacket = (BaseMessage) authCollector.nextResult(timeout);
            } catch (InterruptedException e) {
                MobTrack.putTrack(App.getAppContext(), TAG + ".doActionAuth.", "", 2, e.toString(), "Auth");
                // On interruption the collector is cancelled before the exception is rethrown, so
                // it does not keep collecting packets.
                authCollector.cancel();
                throw e;
            }

            authCollector.cancel();
            // nextResult returning null means no matching reply arrived within timeout; that is
            // tracked, and null is returned to the caller.
            if (receivedPacket == null) {
                MobTrack.putTrack(App.getAppContext(), TAG + ".doActionAuth.", "", 2, "Auth超时:" + timeout, "Auth");
            }
            LogUtils.d(TAG, "CoreModelTimline: doActionAuth() <<<");
            return receivedPacket;
        }

        return null;
    }


    /**
     * Wraps the packet in an EventBus entity for the UI; posting errors are printed and not
     * rethrown.
     */
    public void sendPacket2UI(Packet packet) {
        IcsEventBusEntity entity = new IcsEventBusEntity();
        entity.packet = packet;
        try {
            LogUtils.d(TAG, "sendPacket2UI  >>><<< : packet: " + packet);
            EventBusUtils.postEvent(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts a timeout event carrying the packet, then checks monitoring: when a monitor record
     * with a msgID exists and the stored message is now MSG_SUCCESS, the record is deleted; when
     * no such record exists, the timeout is tracked with the current core state; errors, such as
     * no stored message for that id, are printed and dropped.
     */
    public void sendTimeoutPacket2UI(Packet packet) {

        try {
            Intent intent = new Intent();
            LogUtils.d(TAG, "sendTimeoutPacket2UI  >>><<< : packet: " + packet);
            intent.putExtra(MessageType.LOCAL_MSG_EVENTBUS_KEY, MessageType.LOCAL_MSG_TIMEOUT_VALUE);
            intent.putExtra(MessageType.LOCAL_MSG_KEY, packet);

            IcsEventBusEntity entity = new IcsEventBusEntity();
            entity.intent = intent;

            EventBusUtils.postEvent(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringBuilder sb = new StringBuilder();

        int currentState = CoreState.currentState();
        sb.append("{CoreState:").append(currentState).append("}");


        try {
            MonitorEntity monitorEntity = MonitorDao.getInst(App.getAppContext()).findByUUID(packet.id);
            if (monitorEntity != null && monitorEntity.data != null && !TextUtils.isEmpty(monitorEntity.data.msgID)) {

                Msg msg = DaoMsg.findMsgByUUID(packet.id);
                if (EnumMessageSendStatus.MSG_SUCCESS.value() == msg.state) {
                    MonitorDao.getInst(App.getAppContext()).deleteMonitorEntityItem(monitorEntity.mId); //删除监控
                }
            }
            else {
                MobTrack.putTrack(TAG + ".sendTimeoutPacket2UI.",
                        "",
                        2,
                        MessageFactory.toJson(packet),
                        sb.toString() + "###发送消息超时埋点", packet.id, packet.aid, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 处理新消息通知
     */
    protected void onHandleNotification(BaseMessage msg) {
        // Shows nothing unless the incoming-message flag is 1 and the unread count is above 0; the
        // detail flag 1 gives a per-message notification, any other value gives a summary with the
        // unread count.
        LogUtils.d(TAG, "onHandleNotification() >>>>>> , msg:" + msg);

        int isNewFlag = AppSetting.getInst().getShowIncomingMsgFlag();

        if (isNewFlag == 1) { // 是否接受新会话
            LogUtils.d(TAG, "onHandleNotification() >>><<< isDisNew == 1");
            int isDisMore = AppSetting.getInst().getShowMsgDetailFlag();

            int unReadNum = DaoMsg.getUnReadMsgCount(MyInfo.mMy.pin);

            if (isDisMore == 1) { // 是否显示详情
                LogUtils.d(TAG, "onHandleNotification() >>><<< isDisMore == 1");
                if (unReadNum > 0) {  //有未读消息
                    LogUtils.d(TAG, "onHandleNotification() >>><<< unReadNum > 0");
                    TcpDownAnswer tcpDownAnswer = (TcpDownAnswer) msg;

                    MsgList msgList = DaoMsgList.findByVenderIdIgnoreShow(MyInfo.mMy.pin, ((TcpDownAnswer) msg).body.chatinfo.venderId);

                    // 显示详情未读消息
                    String detailsMessage = tcpDownAnswer.body.content;   // 消息内容

                    // text, and any body type not listed, keep the raw content; each listed type
                    // is replaced by its localized placeholder string.
                    if ("text".equals(tcpDownAnswer.body.type)) {
                    } else if ("image".equals(tcpDownAnswer.body.type)) {
                        detailsMessage = getCoreContext().getContext().getString(R.string.msg_img);
                    } else if ("voice".equals(tcpDownAnswer.body.type)) {
                        detailsMessage = getCoreContext().getContext().getString(R.string.msg_voice);
                    } else if ("eva".equals(tcpDownAnswer.body.type)) {
                        detailsMessage = getCoreContext().getContext().getString(R.string.msg_eva);
                    } else if ("link".equals(tcpDownAnswer.body.type)) {
                        detailsMessage = getCoreContext().getContext().getString(R.string.msg_link);
                    } else if ("file".equals(tcpDownAnswer.body.type)) {
                        detailsMessage = getCoreContext().getContext().getString(R.string.msg_file);
                    } else if ("template".equals(tcpDownAnswer.body.type)) {
                        detailsMessage = getCoreContext().getContext().getString(R.string.msg_template);
                    } else if ("html".equals(tcpDownAnswer.body.type)) {
                        detailsMessage = getCoreContext().getContext().getString(R.string.msg_rich);
                    }

                    // An empty venderId is stored as "1", any other value as given.
                    if (TextUtils.isEmpty(tcpDownAnswer.body.chatinfo.venderId)) {
                        ConstICS.TEMP_VENDERID = "1";
                    } else {
                        ConstICS.TEMP_VENDERID = tcpDownAnswer.body.chatinfo.venderId;
                    }

                    // 发送通知
                    Notifier.EntityNotification notify = new Notifier.EntityNotification();

                    // The title comes from the session's venderName when present and from the
                    // default title otherwise, including when no session row is found, in which
                    // case no avatar URL is set.
                    if (msgList != null) {
                        if (!TextUtils.isEmpty(msgList.venderName)) {
                            notify.title = msgList.venderName;
                        } else {
                            notify.title = getCoreContext().getContext().getString(R.string.default_title);
                        }
                        notify.message = detailsMessage;
                        notify.url = msgList.avatar;
                        notify.count = 1;
                        notify.time = DateUtils.getDateEN(msg.timestamp);

                        sendNotification(notify);
                    } else {
                        notify.title = getCoreContext().getContext().getString(R.string.default_title);
                        notify.message = detailsMessage;
                        notify.url = "";
                        notify.count = 1;
                        notify.time = DateUtils.getDateEN(msg.timestamp);

                        sendNotification(notify);
                    }
                }

            } else { // 不显示详情未读消息，显示接受到消息条数
                // Summary mode shows the unread count in the message text and sets count to 0.
                if (unReadNum > 0) {
                    // 发送通知
                    Notifier.EntityNotification notify = new Notifier.EntityNotification();
                    notify.title = getCoreContext().getContext().getString(R.string.default_title);
                    notify.message = getCoreContext().getContext().getString(R.string.receive_msg, String.valueOf(unReadNum));
                    notify.url = "";
                    notify.count = 0;
                    notify.time = DateUtils.getDateEN(msg.timestamp);
                    sendNotification(notify);
                }
            }
        } else { //没有打开，不开启通知
            LogUtils.e(TAG, "onHandleNotification() <<<<<< isDisNew != 1");
        }

    }

    /**
     * Handles only what == 1; the notification is shown with MyInfo.mMy's pin, falling back to
     * MyAccountInfo, and is dropped when neither supplies a pin.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (msg.obj != null) {
                        Notifier.EntityNotification entity = (Notifier.EntityNotification) msg.obj;

                        if (entity != null) {
                            if (MyInfo.mMy != null) {
                                Notifier.getInst().notify(entity.title, entity.message, entity.time, MyInfo.mMy.pin);
                            } else {
                                UserInfo uInfo = MyAccountInfo.get();
                                if (uInfo != null && !TextUtils.isEmpty(uInfo.pin)) {
                                    Notifier.getInst().notify(entity.title, entity.message, entity.time, uInfo.pin);
                                }
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Notifications are routed through mHandler so Notifier is always called on the main thread,
     * whatever thread processed the message.
     */
    private void sendNotification(Notifier.EntityNotification notification) {
        LogUtils.d(TAG, "sendNotification() >>>>>>, notification:" + notification);

        Message msg = mHandler.obtainMessage();
        msg.what = 1;
        msg.obj = notification;
        mHandler.sendMessage(msg);

    }


    /**
     * 网络环境问题上传，记录
     *
     * @param msg
     */
    public static void uploadConnectFailed(final Message msg) {
        // Nothing is sent when there are no tracked hosts; otherwise a new thread resolves each
        // host to an IP, which needs network lookups, and uploads the operator name and host list,
        // adding msg.what when a message is given.
        LogUtils.d(TAG, "uploadConnectFailed >>>");
        final ArrayList<TbTracker> tcpAPNs = HostTracePools.getTrackerTcpAPNs();
        if (tcpAPNs != null && tcpAPNs.size() > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    StringBuilder sb = new StringBuilder();
                    sb.append("运营商：" + TelephoneUtils.getNetworkOperatorName() + "\n");

                    for (TbTracker item : tcpAPNs) {
                        if (item != null) {
                            String ip = TelephoneUtils.getInetAddress(item.host);

                            sb.append(" host：" + item.host + " ip：" + ip + "\n");
                        }
                    }
                    if (msg != null) {
                        MobTrack.putTrack(App.getAppContext(), TAG + ".uploadConnectFailed.", "", 2,
                                sb.toString(), "scheduleErrorState:" + msg.what);
                    } else {
                        MobTrack.putTrack(App.getAppContext(), TAG + ".uploadConnectFailed.", "", 2,
                                sb.toString(), "scheduleErrorState");
                    }


                }
            }).start();
        }
    }

    /**
     * 连接异常，埋点上报
     *
     * @param ex 连接异常对象
     */
    public static void uploadConnectException(final InetSocketAddress remoteNetSocketAddress, final Exception ex) {
        // Only runs when both the address and the exception are present; the lookup and upload
        // happen on a new thread, and any error there is printed and dropped.
        LogUtils.d(TAG, "uploadConnectException >>>");
        if (remoteNetSocketAddress != null && ex != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String operatorName = "运营商：" + TelephoneUtils.getNetworkOperatorName() + "\n";
                        String ip = TelephoneUtils.getInetAddress(remoteNetSocketAddress.getAddress().getHostAddress());

                        String hostname = " host：" + remoteNetSocketAddress.getAddress().getHostName() + ", " + "ip：" + ip + "\n";

                        MobTrack.putTrack(App.getAppContext(), TAG + ".uploadConnectException.", "", 2,
                                operatorName + hostname, ex.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }
}
