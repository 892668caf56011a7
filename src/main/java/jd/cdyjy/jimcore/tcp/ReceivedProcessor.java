/*
 * Routes each received packet by its type string: it updates the local message and session tables
 * and decides whether the packet is forwarded to the UI through the core model cast to
 * CoreModelTimline. processPacket handles auth results, incoming chat messages, session-log lists
 * and chat info itself. It passes every other type to preprocessMessage, whose boolean result
 * gates the UI forward. Incoming chat messages are confirmed to the server and queued on the core
 * model only when their id is not already stored. Every non-null packet first clears the core
 * model's timeout entry for its id, and database writes are keyed by the current user's pin from
 * MyInfo.mMy.
 */
package jd.cdyjy.jimcore.tcp;

import android.text.TextUtils;

import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.tcp.MyAccountInfo;
import jd.cdyjy.jimcore.core.tcp.UserInfo;
import jd.cdyjy.jimcore.core.tcp.core.AbstractCoreModel;
import jd.cdyjy.jimcore.core.tcp.core.Packet;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.bean.MsgList;
import jd.cdyjy.jimcore.db.dao.DaoMsg;
import jd.cdyjy.jimcore.db.dao.DaoMsgList;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageSendStatus;
import jd.cdyjy.jimcore.tcp.protocol.EnumSessionType;
import jd.cdyjy.jimcore.tcp.protocol.MessageFactory;
import jd.cdyjy.jimcore.tcp.protocol.ProtocolConvertBeanUtils;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownAck;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownChatError;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownChatEvaluate;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownChatGuide;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownChatMessageResult;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownChatTransferNotice;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownFailure;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownGetChatInfo;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownJimiEvaluate;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownSmartSessionLog;
import jd.cdyjy.jimcore.tools.GlobalUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description 对消息的处理
 */
public class ReceivedProcessor {

    private static final String TAG = ReceivedProcessor.class.getSimpleName();


    /**
     * Core model shared by both paths: it receives queued chat messages, holds the timeout
     * entries, supplies the core context, and, cast to CoreModelTimline, delivers packets to the
     * UI. It is set once in the constructor.
     */
    private final AbstractCoreModel mCoreModel;

    public ReceivedProcessor(AbstractCoreModel coreModel) {
        LogUtils.d(TAG, "  ReceivedProcessor >>><<< ");
        mCoreModel = coreModel;
    }

    /**
     * Queues a new chat message on the core model under the given key; processPacket passes the
     * packet type (chat_message or jimi_message) as that key.
     */
    private void process_chat_message(String pinKey, Packet packet) {
        LogUtils.d(TAG, "process_chat_message: >>><<< , msg:" + packet);
        mCoreModel.putIncomeMsg(pinKey, packet);
    }

    /**
     * Entry point for each received packet; null is ignored. auth_result always goes to the UI.
     * Session logs and chat info go there only when the packet has the expected class. Chat
     * messages are queued rather than forwarded. Any other type is forwarded only if
     * preprocessMessage returns true.
     */
    public void processPacket(BaseMessage packet) {
        LogUtils.d(TAG, "processPacket: >>>, packet:" + packet);
        if (packet != null) {
            // Clearing the pending timeout happens before dispatch, so a reply counts as received
            // even when its branch below does nothing else.
            mCoreModel.removeTimeoutHandleMessage(packet.id);
            if ("auth_result".equals(packet.type)) {
                LogUtils.d(TAG, "processPacket  >>><<< : MESSAGE_DOWN_AUTH event :" + packet.type);
                ((CoreModelTimline) mCoreModel).sendPacket2UI(packet);
            } else if (packet.type.equals("chat_message") || packet.type.equals("jimi_message")) {
                LogUtils.d(TAG, "processPacket  >>><<< : chat_message or jimi_message event :" + packet.type);
                // Duplicate guard: a message whose id is already stored is neither confirmed again
                // nor requeued, so a redelivered message is dropped without any effect.
                if (!DaoMsg.isRepeatedMsg(packet.id)) {
                    // The confirmation built from the packet is sent before the message is queued
                    // on the core model.
                    ServiceManager.getInstance().sendPacket(MessageFactory.creatConfirmMsg(packet));
                    process_chat_message(packet.type, packet);
                }
            } else if (packet.type.equals("smart_session_log")) {

                LogUtils.d(TAG, "processPacket  >>><<< : MESSAGE_SMART_SESSION_LOG event :" + packet.type);
                if (packet instanceof TcpDownSmartSessionLog) {
                    TcpDownSmartSessionLog tcpDownSmartSessionLog = (TcpDownSmartSessionLog) packet;
                    // The raw JSON string kept on the packet is parsed again so each item's
                    // "message" field can be copied onto the parsed body item at the same index.
                    String jsonString = packet.packet;

                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        if (jsonObject != null) {
                            JSONArray jsonBody = jsonObject.getJSONArray("body");
                            if (jsonBody != null && jsonBody.length() > 0) {
                                for (int i = 0; i < jsonBody.length(); i++) {
                                    // Items are paired by index with the JSON array. If body is
                                    // shorter or null, the exception is caught by the outer
                                    // handler and the remaining items are not copied.
                                    TcpDownSmartSessionLog.Item item = tcpDownSmartSessionLog.body.get(i);
                                    JSONObject jsonItem = jsonBody.getJSONObject(i);
                                    if (jsonItem != null) {
                                        try {
                                            // A missing or non-string message field is caught per
                                            // item. That item keeps its current message and the
                                            // loop continues with the next item.
                                            item.message = jsonItem.getString("message");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        LogUtils.i(TAG, "processPacket  >>><<< : MESSAGE_SMART_SESSION_LOG item.message: " + item.message);
                                    }
                                }
                            }

                        }
                    } catch (Exception e) {
                        // Any parse failure is only logged, and the session rows below are still
                        // saved with whatever messages were copied before it.
                        e.printStackTrace();
                    }

                    // Each body item is converted into a session row for the current user, and
                    // items the converter maps to null are skipped.
                    if (tcpDownSmartSessionLog != null && tcpDownSmartSessionLog.body != null && tcpDownSmartSessionLog.body.size() > 0) {
                        for (TcpDownSmartSessionLog.Item item : tcpDownSmartSessionLog.body) {
                            MsgList msgList = ProtocolConvertBeanUtils.convertSessionLogItem2MsgList(item);
                            if (msgList != null) {
                                // Looks up the stored session for the same vender so the item's
                                // time can be compared with its latest message time.
                                MsgList msgList1 = DaoMsgList.findByVenderIdIgnoreShow2(MyInfo.mMy.pin, msgList.venderId);
                                // If the stored session is as new or newer, the row's time and
                                // preview are blanked before saving. For example, item.time 1000
                                // against a stored message_datetime of 1200 saves message_datetime
                                // 0 and empty content, while a stored 900 keeps the item's own
                                // values.
                                if (msgList1 != null && item.time <= msgList1.message_datetime) {
                                    msgList.message_datetime = 0;
                                    msgList.content = "";
                                }
                                DaoMsgList.save2(MyInfo.mMy.pin, msgList);
                            }
                        }
                    }
                    ((CoreModelTimline) mCoreModel).sendPacket2UI(packet);
                }
            } else if ("get_chat_info".equals(packet.type)) {


                LogUtils.d(TAG, "processPacket  >>><<< : MESSAGE_DOWN_GET_CHAT_INFO event :" + packet.type);
                if (packet instanceof TcpDownGetChatInfo) {
                    TcpDownGetChatInfo tcpDownGetChatInfo = (TcpDownGetChatInfo) packet;
                    // Only a non-empty sessionType changes the stored session for the vender found
                    // in body.cache.vender. A value equal to CHAT stores CHAT, and any other value
                    // stores JIMI. The packet is forwarded to the UI in every case.
                    if (tcpDownGetChatInfo != null && tcpDownGetChatInfo.body != null && !TextUtils.isEmpty(tcpDownGetChatInfo.body.sessionType)) {
                        if (tcpDownGetChatInfo.body.sessionType.equals(EnumSessionType.CHAT.value())) {
                            DaoMsgList.updateSessionType(MyInfo.mMy.pin, ((TcpDownGetChatInfo) packet).body.cache.vender.id, EnumSessionType.CHAT.value());
                        } else {
                            DaoMsgList.updateSessionType(MyInfo.mMy.pin, ((TcpDownGetChatInfo) packet).body.cache.vender.id, EnumSessionType.JIMI.value());
                        }
                    }
                    ((CoreModelTimline) mCoreModel).sendPacket2UI(packet);
                }
            } else if (preprocessMessage(packet)) {
                ((CoreModelTimline) mCoreModel).sendPacket2UI(packet);
            }
        }
    }

    /**
     * 消息预处理,返回true，才发送消息给UI
     */
    private boolean preprocessMessage(Packet packet) {
        LogUtils.d(TAG, "preprocessMessage: >>>");
        // Forwarding is the default. Only a heartbeat, a server_msg, a typed transfer notice with
        // a code other than 142, or a null packet turns it off, so unknown types reach the UI
        // unchanged.
        boolean sendToUI = true;
        if (packet != null) {

            if ("ack".equals(packet.type)) {

                LogUtils.d(TAG, "preprocessMessage  >>><<< : MESSAGE_DOWN_ACK event :" + packet.type);
                // Acks whose body type is chat_message or jimi_message mark both the ack packet
                // and the stored message with the ack's id as succeeded. Other body types and an
                // ack without a body change no state.
                if (packet instanceof TcpDownAck) {
                    TcpDownAck tcpDownAck = (TcpDownAck) packet;
                    if (tcpDownAck.body != null) {
                        mCoreModel.removeTimeoutHandleMessage(packet.id);
                        if ("jimi_message".equals(tcpDownAck.body.type) || "chat_message".equals(tcpDownAck.body.type)) {
                            tcpDownAck.state = EnumMessageSendStatus.MSG_SUCCESS.value();
                            DaoMsg.updateState(MyInfo.mMy.pin, packet.id, EnumMessageSendStatus.MSG_SUCCESS.value());
                        }
                    }
                }

            } else if ("chat_message_result".equals(packet.type)) {
                LogUtils.d(TAG, "preprocessMessage  >>><<< : MESSAGE_DOWN_CHAT_MESSAGE_RESULT event :" + packet.type);
                mCoreModel.removeTimeoutHandleMessage(packet.id);
                if (packet instanceof TcpDownChatMessageResult) {
                    TcpDownChatMessageResult tcpDownChatMessageResult = (TcpDownChatMessageResult) packet;
                    // A mid of -1 skips the sync. Otherwise the server mid is written onto the
                    // stored message for this packet id, and a database error is only logged so
                    // the state updates below still run.
                    if (tcpDownChatMessageResult.mid != -1) {
                        //同步下服务器上的mid
                        try {
                            DaoMsg.updateMid(MyInfo.mMy.pin, packet.id, ((BaseMessage) packet).mid);
                        } catch (Exception e) {
                            LogUtils.e("onHandlePacket--->", "synchronize  mid exception---" + e.toString());
                        }


                    }
                    // Code 191 marks both the message and its vender session as failed; every
                    // other code marks both as succeeded, and a result without a body the message.
                    if (tcpDownChatMessageResult.body != null && tcpDownChatMessageResult.body.code == 191) {
                        DaoMsg.updateState(MyInfo.mMy.pin, tcpDownChatMessageResult.id, EnumMessageSendStatus.MSG_FAILED.value());
                        DaoMsgList.updateState(MyInfo.mMy.pin, tcpDownChatMessageResult.body.venderId, EnumMessageSendStatus.MSG_FAILED.value());
                    } else {
                        DaoMsg.updateState(MyInfo.mMy.pin, tcpDownChatMessageResult.id, EnumMessageSendStatus.MSG_SUCCESS.value());
                        if (tcpDownChatMessageResult.body != null) {
                            DaoMsgList.updateState(MyInfo.mMy.pin, tcpDownChatMessageResult.body.venderId, EnumMessageSendStatus.MSG_SUCCESS.value());
                        }
                    }

                    // Code 183 with data also changes a session type. A non-empty data.venderId
                    // marks that vender's session CHAT; otherwise a non-empty data.url marks the
                    // body's vender session JIMI; with neither set, nothing changes. This runs
                    // after the success update above, because 183 is not 191.
                    if (tcpDownChatMessageResult.body != null && tcpDownChatMessageResult.body.code == 183) {
                        if (tcpDownChatMessageResult.body != null && tcpDownChatMessageResult.body.data != null) {
                            if (!TextUtils.isEmpty(tcpDownChatMessageResult.body.data.venderId)) {
                                DaoMsgList.updateSessionType(MyInfo.mMy.pin, tcpDownChatMessageResult.body.data.venderId, EnumSessionType.CHAT.value());
                            } else if (!TextUtils.isEmpty(tcpDownChatMessageResult.body.data.url)) {
                                DaoMsgList.updateSessionType(MyInfo.mMy.pin, tcpDownChatMessageResult.body.venderId, EnumSessionType.JIMI.value());
                            }
                        }
                    }
                }
            } else if ("chat_guide".equals(packet.type)) {

                LogUtils.d(TAG, "preprocessMessage  >>><<< : MESSAGE_DOWN_CHAT_GUIDE event :" + packet.type);
                if (packet instanceof TcpDownChatGuide) {
                    // A typed chat guide reply clears its timeout and marks the stored message
                    // with the same id as succeeded.
                    mCoreModel.removeTimeoutHandleMessage(packet.id);
                    TcpDownChatGuide tcpDownChatGuide = (TcpDownChatGuide) packet;
                    DaoMsg.updateState(MyInfo.mMy.pin, tcpDownChatGuide.id, EnumMessageSendStatus.MSG_SUCCESS.value());
                }
            } else if ("client_heartbeat".equals(packet.type)) {
                LogUtils.d(TAG, "preprocessMessage  >>><<< : MESSAGE_UP_HEARTBEAT event :" + packet.type);
                // Heartbeat replies clear the timeout registered under a fixed id rather than the
                // packet id. They record the receive time in the shared static field and through
                // GlobalUtils, and are never shown in the UI.
                mCoreModel.removeTimeoutHandleMessage("C4A3E5E3-FBAD-4361-89E9-67E492921F74");
                AbstractCoreModel.RECV_HEARTBEAT_ACK_TIME = System.currentTimeMillis();
                GlobalUtils.rememberHeartbeatAck();
                sendToUI = false;
            } else if (packet.type.equals("chat_invite_evaluate")) {
                LogUtils.d(TAG, "preprocessMessage  >>><<< : MESSAGE_DOWN_CHAT_INVITE_EVALUATE event :" + packet.type);

                // Invite-to-evaluate packets are handed to the converter for handling and then
                // forwarded to the UI by default.
                ProtocolConvertBeanUtils.handleTcpDownChatInviteEvaluate((BaseMessage) packet);

            } else if (packet.type.equals("server_msg")) {
                LogUtils.d(TAG, "preprocessMessage  >>><<< : MESSAGE_DOWN_CHATERROR event :" + packet.type);

                TcpDownChatError tcpDownChatError = (TcpDownChatError) packet;
                if (tcpDownChatError != null && tcpDownChatError.body != null) {
                    LogUtils.i(TAG, "preprocessMessage, ChatError: " + tcpDownChatError);

                    // Only code 5 updates the stored send state to failed and forwards the packet
                    // to the UI directly. Every server_msg then returns false, so processPacket
                    // does not forward it a second time.
                    if (tcpDownChatError.body.code == 5) {
                        //更新为发送失败
                        try {
                            DaoMsg.updateState(MyInfo.mMy.pin, EnumMessageSendStatus.MSG_FAILED.value());
                        } catch (Exception e) {
                            LogUtils.e(TAG, "preprocessMessage  >>><<< tcpDownChatError DaoMsg.updateState error " + e.toString());
                        }

                        ((CoreModelTimline) mCoreModel).sendPacket2UI(packet);
                    }
                } else {
                    LogUtils.e(TAG, "preprocessMessage  >>><<< tcpDownChatError or tcpDownChatError.body is null");
                }
                sendToUI = false;
            } else if (packet.type.equals("failure")) {
                LogUtils.d(TAG, "preprocessMessage  >>><<< : MESSAGE_DOWN_FAILURE event :" + packet.type);

                TcpDownFailure tcpDownFailure = (TcpDownFailure) packet;
                if (tcpDownFailure.body != null) {
                    // Codes "110" and "111" restart the core context when a user is known, taken
                    // from MyInfo.mMy or else from the stored account. They then return early with
                    // forwarding still on.
                    if (!TextUtils.isEmpty(tcpDownFailure.body.code) && ("110".equals(tcpDownFailure.body.code) || "111".equals(tcpDownFailure.body.code))) {
                        UserInfo userInfo = MyInfo.mMy == null ? MyAccountInfo.get() : MyInfo.mMy;
                        if (userInfo != null) {
                            mCoreModel.getCoreContext().restart();
                        }
                        return sendToUI;
                    } else if (!TextUtils.isEmpty(tcpDownFailure.body.type) && (tcpDownFailure.body.type.equals("jimi_message") || tcpDownFailure.body.type.equals("chat_message"))) {
                        String id = tcpDownFailure.id;
                        DaoMsg.updateState(MyInfo.mMy.pin, id, EnumMessageSendStatus.MSG_FAILED.value());
                    }
                }
            } else if ("chat_transfer_notice".equals(packet.type)) {
                LogUtils.d(TAG, "preprocessMessage  >>><<< : MESSAGE_DOWN_CHAT_TRANSFER_NOTICE event :" + packet.type);

                if (packet instanceof TcpDownChatTransferNotice) {
                    TcpDownChatTransferNotice tcpDownChatTransferNotice = (TcpDownChatTransferNotice) packet;
                    // A typed transfer notice reaches the UI only when it has no body or its code
                    // is 142; for example, a notice with code 141 is held back.
                    sendToUI = (tcpDownChatTransferNotice.body == null || 142 == tcpDownChatTransferNotice.body.code);
                }
            } else if (packet.type.equals("chat_evaluate")) {

                LogUtils.d(TAG, "preprocessMessage  >>><<< : MESSAGE_DOWN_EVALUATE event :" + packet.type);

                if (packet instanceof TcpDownChatEvaluate) {
                    TcpDownChatEvaluate tcpDownChatEvaluate = (TcpDownChatEvaluate) packet;
                    // An evaluation result with a non-empty venderId and code "1", "161", "162" or
                    // "163" deletes that vender's stored chat_invite_evaluate messages. The packet
                    // is forwarded to the UI either way.
                    if (tcpDownChatEvaluate != null && tcpDownChatEvaluate.body != null && !TextUtils.isEmpty(tcpDownChatEvaluate.body.venderId)
                            && ("1".equals(tcpDownChatEvaluate.body.code) || "161".equals(tcpDownChatEvaluate.body.code)
                            || "162".equals(tcpDownChatEvaluate.body.code) || "163".equals(tcpDownChatEvaluate.body.code))) {
                        DaoMsg.deleteMsgByType(MyInfo.mMy.pin, tcpDownChatEvaluate.body.venderId, "chat_invite_evaluate");
                    }
                }
            } else if (packet.type.equals("jimi_evaluate")) {

                LogUtils.d(TAG, "preprocessMessage  >>><<< : MESSAGE_DOWN_JIMI_EVALUATE event :" + packet.type);

                if (packet instanceof TcpDownJimiEvaluate) {
                    TcpDownJimiEvaluate tcpDownJimiEvaluate = (TcpDownJimiEvaluate) packet;
                    // Jimi evaluation results follow the same code rule and also remove the
                    // vender's chat_invite_evaluate messages.
                    if (tcpDownJimiEvaluate != null && tcpDownJimiEvaluate.body != null && !TextUtils.isEmpty(tcpDownJimiEvaluate.body.venderId)
                            && ("1".equals(tcpDownJimiEvaluate.body.code) || "161".equals(tcpDownJimiEvaluate.body.code)
                            || "162".equals(tcpDownJimiEvaluate.body.code) || "163".equals(tcpDownJimiEvaluate.body.code))) {
                        DaoMsg.deleteMsgByType(MyInfo.mMy.pin, tcpDownJimiEvaluate.body.venderId, "chat_invite_evaluate");
                    }
                }
            }

        } else {
            // A null packet is never forwarded.
            sendToUI = false;
        }
        LogUtils.d(TAG, "preprocessMessage: <<<");
        return sendToUI;
    }


}
