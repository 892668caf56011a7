package jd.cdyjy.jimcore.ics.msgcenter;

import org.json.JSONObject;

import java.util.ArrayList;

import jd.cdyjy.jimcore.core.ipc_global.CoreState;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.db.bean.Msg;
import jd.cdyjy.jimcore.db.bean.MsgList;
import jd.cdyjy.jimcore.db.dao.DaoMsg;
import jd.cdyjy.jimcore.db.dao.DaoMsgList;
import jd.cdyjy.jimcore.ics.utils.ActivityManagerUtil;
import jd.cdyjy.jimcore.tcp.ServiceManager;

/**
 * Requests of the host's message center to the chat: the session log, one session's update,
 * the sign-in state, deleting sessions and the foreground switch.
 */
public class MessageCenterReq {

    /** Asks the server for the recent sessions; the answer (smart_session_log) fills the list. */
    public static void requestSmartSessionLog() {
        if (MyInfo.mMy != null && MyInfo.mMy.pin != null) {
            ServiceManager.getInstance().sendSessionLogMsg(MyInfo.mMy, "");
        }
    }

    public static void updateChatListItem(String venderId) {
        MsgList msgList = DaoMsgList.findByVenderId(MyInfo.mMy.pin, venderId);
        ArrayList<Msg> last = DaoMsg.findMsgs(MyInfo.mMy.pin, venderId, 1);
        if (msgList == null || last.isEmpty()) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("cmd", MessageCenterCmdType.REQ_UPDATE_ITEM);
            json.put("data", MessageCenterConvertUtils.convertChatListItemFromMsgAndMsgList(last.get(0), msgList));
            MessageCenterConvertUtils.notifyMessageCenter(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void requestAuthStatus() {
        try {
            JSONObject json = new JSONObject();
            json.put("cmd", MessageCenterCmdType.REQ_AUTH_STATUS);
            json.put("data", CoreState.currentState() == CoreState.AUTHENTICATED);
            MessageCenterConvertUtils.notifyMessageCenter(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reqDeleteItem(String venderId) {
        DaoMsgList.deleteChatList(MyInfo.mMy.pin, venderId);
    }

    public static void reqClearAllChat() {
        for (MsgList msgList : DaoMsgList.findAll(MyInfo.mMy.pin)) {
            DaoMsgList.deleteChatList(MyInfo.mMy.pin, msgList.venderId);
        }
    }

    public static void setForeground(boolean foreground) {
        ActivityManagerUtil.getInstance().setForeground(foreground);
    }
}
