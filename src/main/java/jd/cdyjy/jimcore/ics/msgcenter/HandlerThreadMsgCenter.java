/*
 * Runs one background HandlerThread that receives IcsEventBusEntity events and turns socket
 * packets, send timeouts and local commands into database updates and message-center
 * notifications. init creates and starts the thread on first use, builds a handler on its looper
 * and registers the instance with EventBusUtils. sendDelay and postDelay call init when no handler
 * exists yet, then queue work on that looper. onEventBackgroundThread picks one field of the event
 * and dispatches: outgoing packets to onServiceSendPacket, incoming ones to
 * onServiceReceivedPacket, and timeout intents to onHandleSendMsgTimeout. Those handlers look up
 * the Msg by packet id and the MsgList by vendor id for the current user's pin, update stored
 * state, and notify the message center with a chat-list item or a JSON command. The static inst
 * and handler are shared by every caller.
 */
package jd.cdyjy.jimcore.ics.msgcenter;

import android.content.Intent;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.R;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.tcp.core.Packet;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.bean.Msg;
import jd.cdyjy.jimcore.db.bean.MsgList;
import jd.cdyjy.jimcore.db.dao.DaoMsg;
import jd.cdyjy.jimcore.db.dao.DaoMsgList;
import jd.cdyjy.jimcore.ics.IcsEventBusEntity;
import jd.cdyjy.jimcore.ics.utils.EventBusUtils;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageSendStatus;
import jd.cdyjy.jimcore.tcp.protocol.MessageType;
import jd.cdyjy.jimcore.tcp.protocol.ProtocolConvertBeanUtils;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownAck;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownAuth;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownChatGuide;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownChatMessageResult;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownChatVenderInfo;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownFailure;
import jd.cdyjy.jimcore.tcp.protocol.up.BaseUpMessage;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpAsk;

import org.json.JSONObject;

/**
 * @brief send messages from the socket to the message center in background thread
 */
public class HandlerThreadMsgCenter extends HandlerThread {


    // 消息处理中心
    private static HandlerThreadMsgCenter inst;

    /** Handler of the message center thread */
    private static HandlerMsgCenterEvent handler;

    /** Class name */
    public static final String TAG = HandlerThreadMsgCenter.class.getSimpleName();

    /**
     * The thread is named after TAG; it does nothing until start() is called, which init does.
     */
    public HandlerThreadMsgCenter() {
        super(TAG);
        LogUtils.d(TAG, "HandlerThreadMsgCenter: >>>");
    }

    /**
     * Synchronized so that concurrent first callers cannot create two threads or two handlers. The
     * first block runs only when no instance exists. The second block runs only when an instance
     * exists but the static handler is null; it then replaces inst with a fresh thread.
     */
    public static synchronized void init() {
        LogUtils.d(TAG, "init: >>>");
        if (inst == null) {
            // HandlerThread
            inst = new HandlerThreadMsgCenter();
            // start() must come before getLooper(): HandlerThread.getLooper returns null for a
            // thread that is not alive, and the handler needs a real looper.
            inst.start();
            handler = new HandlerMsgCenterEvent(inst.getLooper());
            try
            {
                // Unregistering an already registered instance first keeps the instance from being
                // registered twice; a failure here is only printed.
                if (EventBusUtils.isRegister(inst))
                {
                    EventBusUtils.unRegister(inst);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            try
            {
                // If registration throws, it is retried once, and an exception from that retry
                // propagates out of init.
                EventBusUtils.register(inst);
            } catch (Exception e)
            {
                e.printStackTrace();
                EventBusUtils.register(inst);
            }
        }

        if (inst.handler == null) {
            inst = new HandlerThreadMsgCenter();
            inst.start();
            handler = new HandlerMsgCenterEvent(inst.getLooper());
            try
            {
                if (EventBusUtils.isRegister(inst))
                {
                    EventBusUtils.unRegister(inst);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            try
            {
                EventBusUtils.register(inst);
            } catch (Exception e)
            {
                e.printStackTrace();
                EventBusUtils.register(inst);
            }
        }

        LogUtils.d(TAG, "init: <<<");
    }

    public static void send(Message msg) {
    }

    /**
     * Creates the thread on demand, then delivers msg to the center handler on this thread after
     * delayTime milliseconds; for example, sendDelay(msg, 3000) is handled about three seconds
     * later, off the caller's thread.
     */
    public static void sendDelay(Message msg, int delayTime) {
        LogUtils.d(TAG, "sendDelay: >>>");
        if (handler == null) {
            init();
        }
        handler.sendMessageDelayed(msg, delayTime);
        LogUtils.d(TAG, "sendDelay: <<<");
    }

    public static void post(Runnable msg) {
    }

    // delay to handle handler post
    public static void postDelay(Runnable msg, int delayTime) {
        // Like sendDelay, but the runnable itself runs on the center thread after delayTime
        // milliseconds.
        LogUtils.d(TAG, "postDelay: >>>");
        if (handler == null) {
            init();
        }
        handler.postDelayed(msg, delayTime);
        LogUtils.d(TAG, "postDelay: <<<");
    }

    public static void remove(int what) {
        LogUtils.d(TAG, "remove: >>>");
        LogUtils.d(TAG, "remove: <<<");
    }

    public static void clear() {
        LogUtils.d(TAG, "clear: >>>");
        LogUtils.d(TAG, "clear: <<<");
    }



    /**
     * Only logs the event and two class loaders, each in its own try, so a failure in the first
     * (for example a null object, whose getClass throws) does not stop the second.
     */
    public void onEvent(IcsEventBusEntity object) {
        LogUtils.d(TAG, "onEvent: >>>, object:" + object);
        try {
            LogUtils.i(TAG, "onEvent: >>>, object.getClass().getClassLoader():" + object.getClass().getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            LogUtils.i(TAG, "onEvent: >>>, HandlerThreadMsgCenter.getClassLoader():" + HandlerThreadMsgCenter.class.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * @brief
     *
     * @param event
     */
    public void onEventBackgroundThread(IcsEventBusEntity event) {
        // Subscriber registered through EventBusUtils in init; a null event is ignored.
        LogUtils.d(TAG, "onEventBackgroundThread: >>>, event:" + event);
        if (event == null) {
            return;
        }

        // Only one field is used, in the order intent, modelJsBase, packet, cmd: an event carrying
        // both a packet and a cmd is handled as the packet, and cmd is read only when the other
        // three are null. A chosen object that is not a Packet, Intent or String is not
        // dispatched.
        Object object = null;
        if (event.intent != null) {
            object = event.intent;
        } else if (event.modelJsBase != null) {
            object = event.modelJsBase;
        } else if (event.packet != null) {
            object = event.packet;
        } else if (!TextUtils.isEmpty(event.cmd)) {
            object = event.cmd;
        }

        // according to the type of object  get packet
        if (object instanceof Packet) {// event instanceof Packet
            LogUtils.d(TAG, "HandlerThreadMsgCenter:onEvent  >>><<< : object: " + object);


            // BaseUpMessage packets are outgoing sends; every other Packet is treated as a packet
            // received from the socket. Both branches cast to BaseMessage.
            if (object instanceof BaseUpMessage) {
                onServiceSendPacket((BaseMessage) object);
            } else {
                onServiceReceivedPacket((BaseMessage) object);
            }
        } else if (object instanceof Intent) {// event is intent of handle time out
            Intent intent = (Intent) object;

            // Only intents whose LOCAL_MSG_EVENTBUS_KEY extra equals LOCAL_MSG_TIMEOUT_VALUE are
            // handled; the timed-out packet travels as a Serializable extra under LOCAL_MSG_KEY
            // and is logged as an error when absent.
            String intentAction = intent.getStringExtra(MessageType.LOCAL_MSG_EVENTBUS_KEY);
            if (!TextUtils.isEmpty(intentAction)) {
                if (MessageType.LOCAL_MSG_TIMEOUT_VALUE.equals(intentAction)) {
                    Object host = intent.getSerializableExtra(MessageType.LOCAL_MSG_KEY);
                    Packet packet;
                    if (host != null) {
                        packet = (Packet) host;
                        onHandleSendMsgTimeout(packet);
                    } else {
                        LogUtils.e(TAG, "HandlerThreadMsgCenter:onEvent  >>><<< : packet == null!! ");
                    }
                }
            }

        } else if (object instanceof String) {
            // The only string command handled; it makes MessageCenterConvertUtils rebuild the
            // local chat list.
            if ("TIMEOUT_SMART_SESSION_LOG".equals(object)) {
                MessageCenterConvertUtils.handleLocalChatList();
            }
        }

        LogUtils.d(TAG, "onEvent: <<<");
    }


    /**
     * Only TcpUpAsk packets change anything; other outgoing types are just logged.
     */
    public void onServiceSendPacket(BaseMessage packet) {
        LogUtils.d(TAG, "onServiceSendPacket() >>> packet:" + packet);
        if (packet == null || this == null) {
            LogUtils.d(TAG, "onServiceSendPacket() ,packet is null <<<");
            return;
        }

        if (packet instanceof TcpUpAsk) {
            if (((TcpUpAsk) packet).body != null) {
                LogUtils.d(TAG, "onServiceSendPacket() >>><<<, msg content:" + ((TcpUpAsk) packet).body.content);
            } else {
                LogUtils.d(TAG, "onServiceSendPacket() >>><<<, body:" );
            }
            LogUtils.d(TAG, "onServiceSendPacket() >>><<<, packet.id:" + packet.id);

            // The stored message is read before the state check so the same record can drive the
            // notification at the end.
            Msg msg = DaoMsg.findMsgByUUID(packet.id);
            // The packet already carries MSG_FAILED inside this branch, so the value written by
            // updateState is MSG_FAILED whichever inner branch runs. A MsgList built from the
            // packet is then saved for the current pin.
            if(packet.state == EnumMessageSendStatus.MSG_FAILED.value()){
                if(msg != null){
                    if(msg.state != EnumMessageSendStatus.MSG_SUCCESS.value()){
                        LogUtils.d(TAG,"onServiceSendPacket() >>><<<, EnumMessageSendStatus.MSG_FAILED: ");
                        packet.state = EnumMessageSendStatus.MSG_FAILED.value();
                    }else{
                        LogUtils.d(TAG,"onServiceSendPacket() >>><<<, EnumMessageSendStatus.MSG_SUCCESS: ");
                    }
                }else{
                    LogUtils.d(TAG,"onServiceSendPacket() >>><<<, EnumMessageSendStatus.MSG_FAILED: ");
                    packet.state = EnumMessageSendStatus.MSG_FAILED.value();
                }
                DaoMsg.updateState(MyInfo.mMy.pin,packet.id,packet.state);

                // 更新 MsgList 信息
                MsgList msgList = ProtocolConvertBeanUtils.convertTcpUpPacket2MsgList((TcpUpAsk) packet);
                LogUtils.d(TAG, "onHandleSendMsgTimeout: >>><<<<,msgList:" + msgList);
                DaoMsgList.save(MyInfo.mMy.pin, msgList);
            }else{
                LogUtils.d(TAG,"onServiceSendPacket() <<<, packet.state != EnumMessageSendStatus.MSG_FAILED");
            }

            // The notification runs for every state, not only failure, and needs both the stored
            // Msg and the vendor's MsgList; if either is missing the method returns without
            // notifying.
            if (msg == null) {
                LogUtils.e(TAG,"onServiceSendPacket()  <<<  msg is null!!");
                return;
            }
            MsgList msgList = DaoMsgList.findByVenderId(MyInfo.mMy.pin,msg.body_chatinfo_venderId);
            if(msgList == null){
                LogUtils.e(TAG,"onServiceSendPacket()  <<<  msgList is null!!");
                return;
            }
            MessageCenterConvertUtils.notifyMessageCenter(MessageCenterConvertUtils.convertChatListItemFromMsgAndMsgList(msg, msgList));
        }

        LogUtils.d(TAG, "onServiceSendPacket() <<<");
    }


    /**
     * Decides the send outcome from the database: a stored message already in MSG_SUCCESS keeps
     * the packet's state, while a missing or unsuccessful one forces MSG_FAILED. That state is
     * written to DaoMsg, a MsgList converted from the packet is saved, and the message center is
     * told to refresh the item.
     */
    public void onHandleSendMsgTimeout(Packet packet) {
        LogUtils.d(TAG, "onHandleSendMsgTimeout() >>>, packet:" + packet);

        if (packet instanceof TcpUpAsk) {
            if (((TcpUpAsk) packet).body != null) {
                LogUtils.d(TAG, "onHandleSendMsgTimeout() >>><<<" + ((TcpUpAsk) packet).body.content);
            } else {
                LogUtils.d(TAG, "onHandleSendMsgTimeout() >>><<<body is null");
            }
            // 更新msg 信息
            Msg msg = DaoMsg.findMsgByUUID(packet.id);
            // Example: a stored msg in MSG_SUCCESS leaves packet.state as it arrived in the
            // timeout intent; a stored msg in any other state, or no stored msg, sets MSG_FAILED
            // before the update below.
            if (msg != null) {
                if (msg.state != EnumMessageSendStatus.MSG_SUCCESS.value()) {
                    LogUtils.d(TAG, "onHandleSendMsgTimeout() >>><<<, EnumMessageSendStatus.MSG_FAILED: ");
                    packet.state = EnumMessageSendStatus.MSG_FAILED.value();
                } else {
                    LogUtils.d(TAG, "onHandleSendMsgTimeout() >>><<<, EnumMessageSendStatus.MSG_SUCCESS: ");
                }
            } else {
                LogUtils.d(TAG, "onHandleSendMsgTimeout() >>><<<, EnumMessageSendStatus.MSG_FAILED: ");
                packet.state = EnumMessageSendStatus.MSG_FAILED.value();
            }

            // 更新 DB 中的数据
            DaoMsg.updateState(MyInfo.mMy.pin, packet.id,
                    packet.state);

            // 更新 MsgList 信息
            MsgList msgList = ProtocolConvertBeanUtils.convertTcpUpPacket2MsgList((TcpUpAsk) packet);
            // When the packet cannot be converted, neither the MsgList save nor the notification
            // happens, but the Msg state above has already been written.
            if (msgList == null) {
                LogUtils.e(TAG, "onHandleSendMsgTimeout()  <<<  msgList is null!!");
                return;
            }
            LogUtils.d(TAG, "onHandleSendMsgTimeout: >>><<<<,msgList:" + msgList);
            DaoMsgList.save(MyInfo.mMy.pin, msgList);

            //通知sdk 重新设置ui
            MessageCenterConvertUtils.notifyMessageCenter(MessageCenterConvertUtils.convertChatListItemFromMsgAndMsgList(msg, msgList));
        }

        LogUtils.d(TAG, "onHandleSendMsgTimeout() >>>");
    }

    /**
     * @brief handle packet from socket
     *
     * @param packet
     */
    public void onServiceReceivedPacket(final BaseMessage packet) {
        // Branches on the packet's type string; types not listed below are only logged. Most
        // branches refresh the UI by pairing the stored Msg (found by packet id) with the vendor's
        // MsgList.
        LogUtils.d(TAG, "onServiceReceivedPacket(final BaseMessage packet) >>>");

        // A null packet returns before any type check.
        if (packet != null) {
            LogUtils.d(TAG, ">>> received packet is " + packet.toString());
        } else {
            return;
        }

        // -----------------handle auth result-----------------------------
        if (packet.type.equals("auth_result")) {
            // On auth_result the returned aid is kept in MyInfo.mMy, the message center receives
            // cmd REQ_AUTH_STATUS with data "1", and the smart-session log is requested. Each put
            // has its own try, so one failing key does not drop the other.
            LogUtils.d(TAG, "onServiceReceivedPacket() >>><<< , MESSAGE_DOWN_AUTH:" + packet.type);
            TcpDownAuth authPacket = null;
            if (packet instanceof TcpDownAuth) {
                authPacket = (TcpDownAuth) packet;
                if (authPacket != null) {
                    MyInfo.mMy.aid = authPacket.aid;
                    LogUtils.d(TAG, "onServiceReceivedPacket() >>><<< , MESSAGE_DOWN_AUTH : authed");
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("cmd", MessageCenterCmdType.REQ_AUTH_STATUS);
                    } catch (Exception e) {
                        LogUtils.e(TAG, "onServiceReceivedPacket() >>><<<:", e);
                    }
                    try {
                        jsonObject.put("data", "1");
                    } catch (Exception e) {
                        LogUtils.e(TAG, "onServiceReceivedPacket() >>><<<:", e);
                    }
                    MessageCenterConvertUtils.notifyMessageCenter(jsonObject);
                    // 鉴权成功后，发送智能客服的日志
                    MessageCenterReq.requestSmartSessionLog();
                }
            }

            //-----------------handle send msg---------------------------
        } else if (packet.type.equals("jimi_message")
                || packet.type.equals("chat_message")
                ) {
            // A message packet only refreshes the UI from records already stored; nothing is
            // written here.
            LogUtils.d(TAG, "onServiceReceivedPacket()  >>><<<  message type is MESSAGE_JIMI");
            // 找到数据库中对应的 msg 记录

            Msg msg = DaoMsg.findMsgByUUID(packet.id);
            if (msg == null) {
                LogUtils.e(TAG, "onServiceReceivedPacket()  >>><<<  message is null!!");
                return;
            }

            //找到相应的 msglist 数据
            MsgList msgList = DaoMsgList.findByVenderId(MyInfo.mMy.pin, msg.body_chatinfo_venderId);
            if (msgList == null) {
                LogUtils.e(TAG, "onServiceReceivedPacket()  >>><<<  msgList is null!!");
                return;
            }

            //通知sdk 重新设置ui
            MessageCenterConvertUtils.notifyMessageCenter(MessageCenterConvertUtils.convertChatListItemFromMsgAndMsgList(msg, msgList));

          // 智能客服 离线信息
        } else if (packet.type.equals("smart_session_log")) {
            // Offline smart-session log entries are passed to MessageCenterConvertUtils to update
            // the local list.
            LogUtils.d(TAG, "onServiceReceivedPacket() >>><<< message type is MESSAGE_SMART_SESSION_LOG");

            remove(2);

            // 更新本地列表
            MessageCenterConvertUtils.handleSmartSessionLog(packet);


        } else if (packet.type.equals("chat_message_result")) {
            // Same refresh as for messages, taken only when the packet really is a
            // TcpDownChatMessageResult.
            LogUtils.d(TAG, "onServiceReceivedPacket() >>><<< message type is MESSAGE_DOWN_CHAT_MESSAGE_RESULT");

            if (packet instanceof TcpDownChatMessageResult) {
                //找到库中的 msg 记录
                Msg msg = DaoMsg.findMsgByUUID(packet.id);
                if (msg == null) {
                    LogUtils.d(TAG, "onServiceReceivedPacket() <<<, msg does not exist");
                    return;
                }
                //找到库中对应的 MsgList 数据
                MsgList msgList = DaoMsgList.findByVenderId(MyInfo.mMy.pin, msg.body_chatinfo_venderId);
                if (msgList == null) {
                    LogUtils.d(TAG, "onServiceReceivedPacket() <<<, msgList does not exist");
                    return;
                }

                //通知sdk 重新设置ui
                MessageCenterConvertUtils.notifyMessageCenter(MessageCenterConvertUtils.convertChatListItemFromMsgAndMsgList(msg, msgList));
            }

        } else if (packet.type.equals("chat_guide")) {
            // For chat_guide the vendor's MsgList is marked MSG_SUCCESS before it is read back, so
            // the notified item already shows the new state.
            LogUtils.d(TAG, "onServiceReceivedPacket() >>><<< message type is MESSAGE_DOWN_CHAT_MESSAGE_RESULT");

            if (packet instanceof TcpDownChatGuide) {
                //找到库中的 msg 记录
                Msg msg = DaoMsg.findMsgByUUID(packet.id);
                if (msg == null) {
                    LogUtils.d(TAG, "onServiceReceivedPacket() <<<, msg does not exist");
                    return;
                }

                //找到病更新库中对应的 MsgList 数据
                DaoMsgList.updateState(MyInfo.mMy.pin, msg.body_chatinfo_venderId, EnumMessageSendStatus.MSG_SUCCESS.value());
                MsgList msgList = DaoMsgList.findByVenderId(MyInfo.mMy.pin, msg.body_chatinfo_venderId);
                if (msgList == null) {
                    LogUtils.d(TAG, "onServiceReceivedPacket() <<<, msgList does not exist");
                    return;
                }

                //通知sdk 重新设置ui
                MessageCenterConvertUtils.notifyMessageCenter(MessageCenterConvertUtils.convertChatListItemFromMsgAndMsgList(msg, msgList));

            }

        } else if (packet.type.equals("ack")) {

            // Only acks whose body type is jimi_message or chat_message trigger a refresh; other
            // acks are ignored.
            LogUtils.d(TAG, "onServiceReceivedPacket() >>><<< message type is MESSAGE_DOWN_ACK");
            if (packet instanceof TcpDownAck) {
                TcpDownAck ackPacket = (TcpDownAck) packet;
                if (ackPacket.body != null
                        && ("jimi_message".equals(ackPacket.body.type) || "chat_message".equals(ackPacket.body.type))) {

                    // 找到数据库中对应的 msg 记录
                    Msg msg = DaoMsg.findMsgByUUID(packet.id);

                    if (msg == null) {
                        LogUtils.e(TAG, "onServiceReceivedPacket()  >>><<<  message is null!!");
                        return;
                    }

                    //找到相应的 msglist 数据
                    MsgList msgList = DaoMsgList.findByVenderId(MyInfo.mMy.pin, msg.body_chatinfo_venderId);
                    if (msgList == null) {
                        LogUtils.e(TAG, "onServiceReceivedPacket()  >>><<<  msgList is null!!");
                        return;
                    }

                    //通知sdk 重新设置ui
                    MessageCenterConvertUtils.notifyMessageCenter(MessageCenterConvertUtils.convertChatListItemFromMsgAndMsgList(msg, msgList));
                }
            }

        } else if (packet.type.equals("failure")) {
            // Two independent steps: failure code 110 or 111 reports auth status "0", and a
            // failure whose body type is a chat or jimi message marks the vendor's MsgList
            // MSG_FAILED and refreshes the item.
            LogUtils.d(TAG, " onServiceReceivedPacket(),MESSAGE_DOWN_FAILURE >>><<<");
            if (packet instanceof TcpDownFailure) {
                TcpDownFailure failure = (TcpDownFailure) packet;

                if (failure != null && failure.body != null) {
                    if (!TextUtils.isEmpty(failure.body.code)) {
                        String code = failure.body.code;

                        LogUtils.d(TAG, " onServiceReceivedPacket(),MESSAGE_DOWN_FAILURE >>><<< code:" + code);
                        if ("110".equals(code) // 鉴权失败
                                || "111".equals(code)) { // 账号不存在

                            // Same command shape as the auth_result branch, with data "0" instead
                            // of "1".
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("cmd", MessageCenterCmdType.REQ_AUTH_STATUS);
                            } catch (Exception e) {
                                LogUtils.e(TAG, "onServiceReceivedPacket() >>><<<:", e);
                            }
                            try {
                                jsonObject.put("data", "0");
                            } catch (Exception e) {
                                LogUtils.e(TAG, "onServiceReceivedPacket() >>><<<:", e);
                            }
                            MessageCenterConvertUtils.notifyMessageCenter(jsonObject);

                        }
                    }

                    // The MsgList state update below happens before the second lookup, so the
                    // refreshed item carries MSG_FAILED.
                    if (!TextUtils.isEmpty(failure.body.type) && (failure.body.type.equals("jimi_message") || failure.body.type.equals("chat_message"))) {
                        //找到库中的 msg 记录
                        Msg msg = DaoMsg.findMsgByUUID(failure.id);
                        if (msg == null) {
                            LogUtils.e(TAG, "onServiceReceivedPacket() ,failure.body.type not null >>><<<  message is null!!");
                            return;
                        }
                        //找到病更新库中对应的 MsgList 数据
                        DaoMsgList.updateState(MyInfo.mMy.pin, msg.body_chatinfo_venderId, EnumMessageSendStatus.MSG_FAILED.value());


                        //找到库中的 msg 记录
                        Msg msg1 = DaoMsg.findMsgByUUID(packet.id);

                        if (msg1 == null) {
                            LogUtils.e(TAG, "onServiceReceivedPacket()  >>><<<  message is null!!");
                            return;
                        }

                        //找到相应的 msglist 数据
                        MsgList msgList = DaoMsgList.findByVenderId(MyInfo.mMy.pin, msg1.body_chatinfo_venderId);
                        if (msgList == null) {
                            LogUtils.e(TAG, "onServiceReceivedPacket()  >>><<<  msgList is null!!");
                            return;
                        }

                        //通知sdk 重新设置ui
                        MessageCenterConvertUtils.notifyMessageCenter(MessageCenterConvertUtils.convertChatListItemFromMsgAndMsgList(msg1, msgList));

                    }
                }
            }
        } else if (packet.type.equals("chat_vender_info")) {
            // Stores the vendor's name, avatar and type label locally and asks the message center
            // to refresh that vendor's item.
            LogUtils.d(TAG, "onServiceReceivedPacket(),MESSAGE_DOWN_CHAT_VENDER_INFO ------ ");
            if (packet instanceof TcpDownChatVenderInfo) {
                TcpDownChatVenderInfo venderInfoPacket = (TcpDownChatVenderInfo) packet;
                if (venderInfoPacket.body != null) {
                    String venderType = "";
                    // Maps the numeric type to a label: 1 and 7 give the shop string, 2 brand, 3
                    // official, and 0 or any other value an empty label; for example type 7 stores
                    // the same label as type 1.
                    switch (venderInfoPacket.body.type) {
                        case 1:
                            venderType = App.getAppContext().getString(R.string.shop);
                            break;
                        case 2:
                            venderType = App.getAppContext().getString(R.string.brand);
                            break;
                        case 3:
                            venderType = App.getAppContext().getString(R.string.official);
                            break;
                        case 7:
                            venderType = App.getAppContext().getString(R.string.shop);
                            break;
                        case 0:
                        default:
                            break;
                    }

                    // Nothing is stored unless both venderName and venderId are non-empty, since
                    // the id selects the MsgList row and the item to refresh.
                    if (!TextUtils.isEmpty(venderInfoPacket.body.venderName) && !TextUtils.isEmpty(venderInfoPacket.body.venderId)) {
                        DaoMsgList.updateVenderInfo(MyInfo.mMy.pin,
                                venderInfoPacket.body.venderId, venderInfoPacket.body.venderName, venderInfoPacket.body.avatar, venderType);
                        // 更新到 messageCenter
                        MessageCenterReq.updateChatListItem(venderInfoPacket.body.venderId);
                    }

                }
            }
        }

        LogUtils.d(TAG, "onServiceReceivedPacket(final BaseMessage packet) <<<");
    }
}
