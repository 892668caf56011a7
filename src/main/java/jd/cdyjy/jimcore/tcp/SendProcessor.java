/*
 * Processes outgoing packets: only chat_message, jimi_message and client_heartbeat pass the
 * filter, and anything else is dropped. For chat and jimi messages the sender's session is marked
 * shown and the message and session tables are updated before the packet is echoed to the UI
 * through the core model. State -1 stores a new visible message, while state 2 records a failure
 * and restarts the core context for the sender. Heartbeats pass the filter but are never
 * forwarded.
 */
package jd.cdyjy.jimcore.tcp;

import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.tcp.UserInfo;
import jd.cdyjy.jimcore.core.tcp.core.AbstractCoreModel;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.bean.Msg;
import jd.cdyjy.jimcore.db.bean.MsgList;
import jd.cdyjy.jimcore.db.dao.DaoMsg;
import jd.cdyjy.jimcore.db.dao.DaoMsgList;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.ProtocolConvertBeanUtils;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpAsk;

public class SendProcessor {

    private static final String TAG = SendProcessor.class.getSimpleName();

    private final AbstractCoreModel mCoreModel;

    /**
     * Packets whose type is not one of these three get no table updates and are never echoed to
     * the UI.
     */
    public boolean filter(BaseMessage packet) {
        LogUtils.d(TAG, "filter: >>> , packet:" + packet);

        return packet.type.equals("chat_message") ||
                packet.type.equals("jimi_message") ||
                packet.type.equals("client_heartbeat");
    }

    public SendProcessor(AbstractCoreModel coreModel) {
        LogUtils.d(TAG, "SendProcessor: >>> ");
        mCoreModel = coreModel;
    }

    public void processPacket(BaseMessage packet) {
        LogUtils.d(TAG, "processPacket: >>> , packet:" + packet);
        if (filter(packet)) {
            if (preprocessPacket(packet))
                ((CoreModelTimline) mCoreModel).sendPacket2UI(packet);
        }
    }


    private boolean preprocessPacket(BaseMessage packet) {
        LogUtils.d(TAG, "preprocessPacket: >>> , packet:" + packet);

        LogUtils.d(TAG, "preprocessPacket: >>><<<  packet.from.pin: " + packet.from.pin);
        LogUtils.d(TAG, "preprocessPacket: >>><<<  MyInfo.mMy.pin: " + MyInfo.mMy.pin);

        if (packet.type.equals("chat_message") || packet.type.equals("jimi_message")) {
            LogUtils.d(TAG, "preprocessPacket: >>><<<  MESSAGE_CHAT or MESSAGE_JIMI");

            // Every outgoing chat or jimi message first marks its vender's session shown, reading
            // the vender from body.chatinfo after a cast to TcpUpAsk.
            DaoMsgList.updateIsShow(MyInfo.mMy.pin, ((TcpUpAsk) packet).body.chatinfo.venderId);

            // State -1 saves the converted message as visible and refreshes the session's content
            // from the same packet.
            if (-1 == packet.state) {
                LogUtils.d(TAG, "preprocessPacket: >>><<<  -1 == packet.state");
                Msg msg = ProtocolConvertBeanUtils.up_chat_message_2_Msg(packet);
                msg.isShow = 1;
                DaoMsg.saveMsg(MyInfo.mMy.pin, msg);
                MsgList msgList = ProtocolConvertBeanUtils.convertTcpUpPacket2MsgList((TcpUpAsk) packet);
                DaoMsgList.updateContent(MyInfo.mMy.pin, msgList);
            }

            // State 2 writes that state to both the message and its session, and zeroes
            // resendTime. It then restarts the core context with a UserInfo built from the sender
            // pin and the packet aid, and still returns true, so the UI receives the packet.
            if (2 == packet.state) {
                LogUtils.d(TAG, "preprocessPacket: >>><<<  BaseMessage.SS_FAILED == packet.state");
                DaoMsg.updateState(MyInfo.mMy.pin, packet.id, packet.state);
                DaoMsgList.updateState(MyInfo.mMy.pin, ((TcpUpAsk) packet).body.chatinfo.venderId, packet.state);

                packet.resendTime = 0;
                UserInfo userInfo = new UserInfo();
                userInfo.pin = packet.from.pin;
                userInfo.aid = ((TcpUpAsk) packet).aid;
                mCoreModel.getCoreContext().restart(userInfo);
                return true;
            }


        } else if (packet.type.equals("client_heartbeat")) {
            // Heartbeats are never echoed to the UI.
            return false;
        }
        return true;
    }


}
