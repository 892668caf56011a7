/*
 * Builds JSON payloads describing the local chat session list, one entry per vender, from database
 * rows and hands them as strings to the message-center handler thread. The list builders load
 * every MsgList row for a pin, insert the row for vender "1" in front, turn each row into an entry
 * through convertChatListItem, and wrap the entries under cmd "req_session_log".
 * convertChatListItemFromMsgAndMsgList builds a single "req_update_item" payload from a message
 * already in memory. Text previews go through getTextFromSmiley, which needs the static
 * mSmiley2Text map to be filled beforehand. When a vender has no name, a TCP vender-info request
 * is sent, and getVenderInfor fetches vender data over HTTP, writes it back to the database and
 * asks for that list item to be refreshed.
 */
package jd.cdyjy.jimcore.ics.msgcenter;

import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import java.util.ArrayList;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.R;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.tcp.UserInfo;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.bean.Msg;
import jd.cdyjy.jimcore.db.bean.MsgList;
import jd.cdyjy.jimcore.db.dao.DaoMsg;
import jd.cdyjy.jimcore.db.dao.DaoMsgList;
import jd.cdyjy.jimcore.ics.EntityVender;
import jd.cdyjy.jimcore.tcp.ServiceManager;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageSendStatus;
import jd.cdyjy.jimcore.tcp.protocol.MessageFactory;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownSmartSessionLog;

import okhttp3.Http;
import okhttp3.callback.JsonCallBack;
import okhttp3.request.GetRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageCenterConvertUtils {
    private static final String TAG = MessageCenterConvertUtils.class.getSimpleName();

    /**
     * 查询本地数据库LocalChatList
     */
    public static void handleLocalChatList() {
        LogUtils.d(TAG, "handleLocalChatList()  >>> ");

        // The row for vender "1" may be null. It is still inserted at index 0, and the loop below
        // logs and skips null entries, so a missing head row does not break the list.
        MsgList msgListHead = DaoMsgList.findByVenderId(MyInfo.mMy.pin, "1");

        // Reads the current user from MyInfo.mMy, so MyInfo.mMy must be set before this is called.
        String current_pin = MyInfo.mMy.pin;
        ArrayList<MsgList> list = DaoMsgList.findAll(current_pin);
        // When findAll returns null, nothing is sent to the message center. An empty list still
        // produces a payload, holding only the head row when that row exists.
        if (list != null) {
            //add vender "1" at the head of the list
            list.add(0, msgListHead);

            JSONObject json = new JSONObject();
            try {
                json.put("cmd", "req_session_log");
            } catch (Exception e) {
                LogUtils.e(TAG, "handleLocalChatList() >>><<<:", e);
            }

            JSONArray dataArray = new JSONArray();
            JSONObject data;

            // Entries keep list order: vender "1" first, then the rows in the order findAll
            // returned them. Each entry is rebuilt from the database by venderId and not from the
            // row object itself.
            for (int i = 0; i < list.size(); i++) {
                MsgList msgList = list.get(i);
                if (msgList != null) {
                    data = convertChatListItem(msgList.venderId);
                    dataArray.put(data);
                } else {
                    LogUtils.e(TAG, "handleLocalChatList() >>><<<: msgList is null!!");
                }
            }

            try {
                json.put("data", dataArray);
            } catch (Exception e) {
                LogUtils.e(TAG, "handleLocalChatList() >>><<<:", e);
            }

            // The finished object has the shape {"cmd":"req_session_log","data":[...]} and is
            // serialized to a string inside notifyMessageCenter.
            notifyMessageCenter(json);
        }

    }

    /**
     * 查询本地数据库LocalChatList
     */
    public static void handleLocalChatList(String pin) {
        // Same flow as the no-argument overload, except that the given pin is used for every
        // lookup, including the per-entry conversion, so MyInfo.mMy is not read here.
        LogUtils.d(TAG, "handleLocalChatList()  >>> ");

        MsgList msgListHead = DaoMsgList.findByVenderId(pin, "1");

        String current_pin = pin;
        ArrayList<MsgList> list = DaoMsgList.findAll(current_pin);
        if (list != null) {
            //add vender "1" at the head of the list
            list.add(0, msgListHead);

            JSONObject json = new JSONObject();
            try {
                json.put("cmd", "req_session_log");
            } catch (Exception e) {
                LogUtils.e(TAG, "handleLocalChatList() >>><<<:", e);
            }

            JSONArray dataArray = new JSONArray();
            JSONObject data;

            for (int i = 0; i < list.size(); i++) {
                MsgList msgList = list.get(i);
                if (msgList != null) {
                    data = convertChatListItem(pin, msgList.venderId);
                    dataArray.put(data);
                } else {
                    LogUtils.e(TAG, "handleLocalChatList() >>><<<: msgList is null!!");
                }
            }

            try {
                json.put("data", dataArray);
            } catch (Exception e) {
                LogUtils.e(TAG, "handleLocalChatList() >>><<<:", e);
            }

            notifyMessageCenter(json);
        }

    }

    /**
     * venderid
     */
    private static JSONObject convertChatListItem(String venderId) {
        // Delegates with the current user's pin, so MyInfo.mMy must be non-null.
        return convertChatListItem(MyInfo.mMy.pin, venderId);
    }

    /**
     * Looks the row up again by venderId and returns null if it is missing. Otherwise it fills
     * lastMsgId, venderId, venderType (taken from label), venderName, lastMsg, unread,
     * lastMsgDate, venderAvatar and sendStatus. Each put has its own try block, so one failing
     * field is logged and the rest are still written.
     */
    private static JSONObject convertChatListItem(String pin, String venderId) {
        LogUtils.e(TAG, "convertChatListItem()  >>> venderId:" + venderId);

        MsgList msgList = DaoMsgList.findByVenderId(pin, venderId);

        if (msgList == null) {
            LogUtils.e(TAG, "convertChatListItem()  <<<, msgList is null!!");
            return null;
        }

        LogUtils.w(TAG, ">>><<< msgList:" + msgList);

        JSONObject json = new JSONObject();
        try {
            json.put("lastMsgId", msgList.message_id);
        } catch (Exception e) {
            LogUtils.e(TAG, ">>><<<:", e);
        }

        try {
            json.put("venderId", msgList.venderId);
        } catch (Exception e) {
            LogUtils.e(TAG, ">>><<<:", e);
        }

        try {
            json.put("venderType", msgList.label);
        } catch (Exception e) {
            LogUtils.e(TAG, ">>><<<:", e);
        }

        try {
            json.put("venderName", msgList.venderName);
        } catch (Exception e) {
            LogUtils.e(TAG, ">>><<<:", e);
        }

        // The newest stored Msg for this vender takes priority over the summary columns on MsgList
        // when choosing lastMsg, lastMsgDate and sendStatus.
        Msg msg = DaoMsg.findLastMsg(pin, msgList.venderId);
        LogUtils.w(TAG, ">>><<< msg:" + msg);
        if (msg != null) {
            // Non-text body types map to fixed localized placeholders. A body_type that matches
            // none of the branches leaves lastMsg out of the entry entirely.
            if ("html".equals(msg.body_type)) {
                try {
                    json.put("lastMsg", App.getAppContext().getString(R.string.msg_rich));
                } catch (Exception e) {
                    LogUtils.e(TAG, ">>><<<:", e);
                }
            } else if ("template".equals(msg.body_type)) {
                try {
                    json.put("lastMsg", App.getAppContext().getString(R.string.msg_template));
                } catch (Exception e) {
                    LogUtils.e(TAG, ">>><<<:", e);
                }
            } else if ("image".equals(msg.body_type)) {
                try {
                    json.put("lastMsg", App.getAppContext().getString(R.string.msg_img));
                } catch (Exception e) {
                    LogUtils.e(TAG, ">>><<<:", e);
                }
            } else if ("file".equals(msg.body_type)) {
                try {
                    json.put("lastMsg", App.getAppContext().getString(R.string.msg_file));
                } catch (Exception e) {
                    LogUtils.e(TAG, ">>><<<:", e);
                }
            } else if ("voice".equals(msg.body_type)) {
                try {
                    json.put("lastMsg", App.getAppContext().getString(R.string.msg_voice));
                } catch (Exception e) {
                    LogUtils.e(TAG, ">>><<<:", e);
                }
            } else if ("eva".equals(msg.body_type)) {
                try {
                    json.put("lastMsg", App.getAppContext().getString(R.string.msg_eva));
                } catch (Exception e) {
                    LogUtils.e(TAG, "updateChatListItem() >>><<<:", e);
                }
            } else if ("text".equals(msg.body_type)) {
                try {
                    // A draft gets the localized draft label put in front of its smiley-converted
                    // text. Any other state shows the converted text alone.
                    if (msg.state == EnumMessageSendStatus.MSG_DRAFT.value()) {
                        json.put("lastMsg", App.getAppContext().getString(R.string.msg_draft) + getTextFromSmiley(msg.body_content));
                    } else {
                        json.put("lastMsg", getTextFromSmiley(msg.body_content));
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, ">>><<<:", e);
                }
            }
        } else {
            // No stored message was found, so the preview is chosen from the body type and content
            // cached on the MsgList row, using the same placeholder mapping.
            if ("html".equals(msgList.message_body_type)) {
                try {
                    json.put("lastMsg", App.getAppContext().getString(R.string.msg_rich));
                } catch (Exception e) {
                    LogUtils.e(TAG, ">>><<<:", e);
                }
            } else if ("template".equals(msgList.message_body_type)) {
                try {
                    json.put("lastMsg", App.getAppContext().getString(R.string.msg_template));
                } catch (Exception e) {
                    LogUtils.e(TAG, ">>><<<:", e);
                }
            } else if ("image".equals(msgList.message_body_type)) {
                try {
                    json.put("lastMsg", App.getAppContext().getString(R.string.msg_img));
                } catch (Exception e) {
                    LogUtils.e(TAG, ">>><<<:", e);
                }
            } else if ("file".equals(msgList.message_body_type)) {
                try {
                    json.put("lastMsg", App.getAppContext().getString(R.string.msg_file));
                } catch (Exception e) {
                    LogUtils.e(TAG, ">>><<<:", e);
                }
            } else if ("voice".equals(msgList.message_body_type)) {
                try {
                    json.put("lastMsg", App.getAppContext().getString(R.string.msg_voice));
                } catch (Exception e) {
                    LogUtils.e(TAG, ">>><<<:", e);
                }
            } else if ("eva".equals(msgList.message_body_type)) {
                try {
                    json.put("lastMsg", App.getAppContext().getString(R.string.msg_eva));
                } catch (Exception e) {
                    LogUtils.e(TAG, "updateChatListItem() >>><<<:", e);
                }
            } else if ("text".equals(msgList.message_body_type)) {
                if (msg != null) {
                    try {
                        if (msg.state == EnumMessageSendStatus.MSG_DRAFT.value()) {
                            json.put("lastMsg", App.getAppContext().getString(R.string.msg_draft) + getTextFromSmiley(msg.body_content));
                        } else {
                            json.put("lastMsg", getTextFromSmiley(msg.body_content));
                        }
                    } catch (Exception e) {
                        LogUtils.e(TAG, ">>><<<:", e);
                    }
                } else {
                    // Uses the row's cached content and state. Empty or null content yields an
                    // explicit empty lastMsg rather than leaving the key out.
                    if (!TextUtils.isEmpty(msgList.content)) {
                        try {
                            if (msgList.state == EnumMessageSendStatus.MSG_DRAFT.value()) {
                                json.put("lastMsg", App.getAppContext().getString(R.string.msg_draft) + getTextFromSmiley(msgList.content));
                            } else {
                                json.put("lastMsg", getTextFromSmiley(msgList.content));

                            }
                        } catch (Exception e) {
                            LogUtils.e(TAG, ">>><<<:", e);
                        }
                    } else {
                        try {
                            json.put("lastMsg", "");
                        } catch (Exception e) {
                            LogUtils.e(TAG, ">>><<<:", e);
                        }
                    }
                }
            }
        }

        // The unread count is always looked up for this pin and vender, whichever branch supplied
        // the preview.
        int unRead_count = DaoMsg.getUnReadMsgCount(pin, msgList.venderId);
        try {
            json.put("unread", unRead_count);
        } catch (Exception e) {
            LogUtils.e(TAG, ">>><<<:", e);
        }

        // The message timestamp is used only when it is positive. For example, a Msg with
        // timestamp 0 falls back to msgList.message_datetime.
        if (msg != null && 0 < msg.timestamp) {
            try {
                json.put("lastMsgDate", msg.timestamp);
            } catch (Exception e) {
                LogUtils.e(TAG, ">>><<<:", e);
            }
        } else {
            try {
                json.put("lastMsgDate", msgList.message_datetime);
            } catch (Exception e) {
                LogUtils.e(TAG, ">>><<<:", e);
            }
        }

        try {
            json.put("venderAvatar", msgList.avatar);
        } catch (Exception e) {
            LogUtils.e(TAG, ">>><<<:", e);
        }

        // sendStatus holds the message's numeric state when a message exists. Otherwise it holds
        // the string "1", so readers of this field may get either a number or a string.
        if (msg != null) {
            try {
                json.put("sendStatus", msg.state);
            } catch (Exception e) {
                LogUtils.e(TAG, " >>><<<:", e);
            }
        } else {
            try {
                json.put("sendStatus", "1");
            } catch (Exception e) {
                LogUtils.e(TAG, " >>><<<:", e);
            }
        }

        // A missing vender name triggers an asynchronous TCP request. The entry returned here
        // still carries the empty name. chat_vender_info reads MyInfo.mMy, which is why that is
        // checked first.
        if (TextUtils.isEmpty(msgList.venderName) && MyInfo.mMy != null) {
            chat_vender_info(msgList.appId, msgList.venderId, "");
        }

        return json;
    }

    /**
     * Builds one {"cmd":"req_update_item","data":{...}} payload from a message in memory; msg and
     * msgList must both be non-null. It differs from convertChatListItem in a few ways: lastMsgId
     * is msg.UUID, lastMsgDate is always msg.timestamp, and sendStatus is always msg.state, with
     * no fallback to the list row.
     */
    public static JSONObject convertChatListItemFromMsgAndMsgList(Msg msg, MsgList msgList) {

        JSONObject json = new JSONObject();
        JSONObject data;
        try {
            json.put("cmd", "req_update_item");
        } catch (Exception e) {
            LogUtils.e(TAG, ">>><<<:", e);
        }

        data = new JSONObject();

        try {
            data.put("lastMsgId", msg.UUID);
        } catch (Exception e) {
            LogUtils.e(TAG, ">>><<<:", e);
        }

        try {
            data.put("venderId", msgList.venderId);
        } catch (Exception e) {
            LogUtils.e(TAG, ">>><<<:", e);
        }

        try {
            data.put("venderType", msgList.label);
        } catch (Exception e) {
            LogUtils.e(TAG, ">>><<<:", e);
        }

        try {
            data.put("venderName", msgList.venderName);
        } catch (Exception e) {
            LogUtils.e(TAG, ">>><<<:", e);
        }

        // Same body-type mapping as in convertChatListItem. An unmatched type leaves lastMsg
        // unset.
        if ("html".equals(msg.body_type)) {
            try {
                data.put("lastMsg", App.getAppContext().getString(R.string.msg_rich));
            } catch (Exception e) {
                LogUtils.e(TAG, ">>><<<:", e);
            }
        } else if ("template".equals(msg.body_type)) {
            try {
                data.put("lastMsg", App.getAppContext().getString(R.string.msg_template));
            } catch (Exception e) {
                LogUtils.e(TAG, ">>><<<:", e);
            }
        } else if ("image".equals(msg.body_type)) {
            try {
                data.put("lastMsg", App.getAppContext().getString(R.string.msg_img));
            } catch (Exception e) {
                LogUtils.e(TAG, ">>><<<:", e);
            }
        } else if ("file".equals(msg.body_type)) {
            try {
                data.put("lastMsg", App.getAppContext().getString(R.string.msg_file));
            } catch (Exception e) {
                LogUtils.e(TAG, ">>><<<:", e);
            }
        } else if ("voice".equals(msg.body_type)) {
            try {
                data.put("lastMsg", App.getAppContext().getString(R.string.msg_voice));
            } catch (Exception e) {
                LogUtils.e(TAG, ">>><<<:", e);
            }
        } else if ("eva".equals(msg.body_type)) {
            try {
                data.put("lastMsg", App.getAppContext().getString(R.string.msg_eva));
            } catch (Exception e) {
                LogUtils.e(TAG, "updateChatListItem() >>><<<:", e);
            }
        } else if ("text".equals(msg.body_type)) {
            try {
                if (msg.state == EnumMessageSendStatus.MSG_DRAFT.value()) {
                    data.put("lastMsg", App.getAppContext().getString(R.string.msg_draft) + getTextFromSmiley(msg.body_content));
                } else {
                    data.put("lastMsg", getTextFromSmiley(msg.body_content));
                }
            } catch (Exception e) {
                LogUtils.e(TAG, ">>><<<:", e);
            }
        }

        // Unread is counted for the current user and the message's own chat-info venderId, not
        // msgList.venderId, so the two are expected to refer to the same vender.
        int unRead_count = DaoMsg.getUnReadMsgCount(MyInfo.mMy.pin, msg.body_chatinfo_venderId);
        try {
            data.put("unread", unRead_count);
        } catch (Exception e) {
            LogUtils.e(TAG, ">>><<<:", e);
        }

        try {
            data.put("lastMsgDate", msg.timestamp);
        } catch (Exception e) {
            LogUtils.e(TAG, ">>><<<:", e);
        }

        try {
            data.put("venderAvatar", msgList.avatar);
        } catch (Exception e) {
            LogUtils.e(TAG, ">>><<<:", e);
        }

        try {
            data.put("sendStatus", msg.state);
        } catch (Exception e) {
            LogUtils.e(TAG, " >>><<<:", e);
        }

        try {
            json.put("data", data);
        } catch (Exception e) {
            LogUtils.e(TAG, ">>><<<:", e);
        }

        // As in convertChatListItem, an empty vender name sends a vender-info request, and the
        // payload is returned with the name still empty.
        if (TextUtils.isEmpty(msgList.venderName) && MyInfo.mMy != null) {
            chat_vender_info(msgList.appId, msgList.venderId, "");
        }

        return json;
    }

    public static void handleSmartSessionLog(BaseMessage message) {
        LogUtils.d(TAG, "handleSmartSessionLog() >>>");

        // The cast throws ClassCastException for any other message type. A null message passes the
        // cast and returns at the check below.
        TcpDownSmartSessionLog smartSessionLog = (TcpDownSmartSessionLog) message;
        // An empty body returns without notifying. Otherwise the list is rebuilt entirely from the
        // local database, and the body is only checked for emptiness.
        if (smartSessionLog == null || smartSessionLog.body == null || smartSessionLog.body.isEmpty()) {
            return;
        }

        LogUtils.d(TAG, "handleSmartSessionLog()  >>><<< : MESSAGE_SMART_SESSION_LOG event " + message);

        // From here on the steps match handleLocalChatList(): the vender "1" row goes first, null
        // rows are skipped, and the result is sent as "req_session_log".
        MsgList msgListHead = DaoMsgList.findByVenderId(MyInfo.mMy.pin, "1");

        ArrayList<MsgList> list = DaoMsgList.findAll(MyInfo.mMy.pin);
        if (list != null) {
            //add vender "1" at the head of the list
            list.add(0, msgListHead);

            JSONObject json = new JSONObject();
            try {
                json.put("cmd", "req_session_log");
            } catch (Exception e) {
                LogUtils.e(TAG, "handleSmartSessionLog() >>><<<:", e);
            }

            JSONArray dataArray = new JSONArray();
            JSONObject data;

            for (int i = 0; i < list.size(); i++) {
                MsgList msgList = list.get(i);
                if (msgList != null) {
                    data = convertChatListItem(msgList.venderId);
                    dataArray.put(data);
                } else {
                    LogUtils.e(TAG, "handleLocalChatList() >>><<<: msgList is null!!");
                }
            }

            try {
                json.put("data", dataArray);
            } catch (Exception e) {
                LogUtils.e(TAG, "handleSmartSessionLog() >>><<<:", e);
            }

            notifyMessageCenter(json);
        }
    }

    /**
     * A null json is logged and dropped. Otherwise the payload goes out as a pooled Message with
     * what = 1 and the JSON text as obj.
     */
    public static void notifyMessageCenter(JSONObject json) {
        LogUtils.i(TAG, "notifyMessageCenter() >>> json:" + json);

        if (json == null) {
            LogUtils.i(TAG, "notifyMessageCenter(), json is null!! <<<");
            return;
        }
        // Message.obtain takes a recycled instance from the platform pool, so every field the
        // receiver reads has to be set here.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = json.toString();

        HandlerThreadMsgCenter.send(msg);
        LogUtils.i(TAG, "notifyMessageCenter() <<<");
    }

    /**
     * Sends a ready-made command string with the same what = 1 as the JSON overload, so the
     * receiver sees both kinds the same way. Null or empty strings are ignored.
     */
    public static void notifyMessageCenter(String cmd) {
        if (TextUtils.isEmpty(cmd)) {
            LogUtils.i(TAG, "notifyMessageCenter(), jsonObj is null!! <<<");
            return;
        }
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = cmd;

        HandlerThreadMsgCenter.send(msg);
        LogUtils.i(TAG, "notifyMessageCenter() <<<");
    }

    /**
     * Sends what = 2 with no payload, which the handler thread tells apart from the what = 1
     * command messages.
     */
    public static void timeoutSmartSessionLog() {
        Message msg = Message.obtain();
        msg.what = 2;

        HandlerThreadMsgCenter.send(msg);
    }

    /**
     * Sends an HTTP GET with the app id, the user's pin and aid (as _token_), ptype
     * "vender.getVender" and the vender id. The request is tagged "getVenderInfo". The result
     * arrives through the callback and nothing is returned here.
     */
    public static void getVenderInfor(final String appId, final String venderId, UserInfo my) {
        GetRequest getRequest = Http.get()
                .url("https://service.example/request.do")
                .param("appId", appId)
                .param("_pin_", my.pin)
                .param("_token_", my.aid)
                .param("ptype", "vender.getVender")
                .param("venderId", venderId);
        getRequest.build().tag("getVenderInfo").call(new JsonCallBack<EntityVender>() {

            @Override
            public void success(EntityVender result) {
                LogUtils.d(TAG, ">>><<< success: entityVender:" + result);

                //update venderName logo label in DB.
                EntityVender entityVender = result;

                // The reply is accepted only when shopName is non-empty, yet the values stored
                // below are venderName, logo and label.
                if (entityVender == null || TextUtils.isEmpty(entityVender.shopName)) {
                    return;
                }

                // update venderName in DB.
                DaoMsgList.updateVenderInfo(MyInfo.mMy.pin, venderId, entityVender.venderName, entityVender.logo, entityVender.label);

                // update to UI.
                MessageCenterReq.updateChatListItem(venderId);
            }

            @Override
            public void fail(Exception e) {
                LogUtils.e(TAG, ": >>><<< fail:", e);
            }
        });
    }

    /**
     * Sends a TCP request for the vender's info.
     */
    public static void chat_vender_info(String appId, String venderId, String venderName) {
        // Takes the aid and pin of the current user, so MyInfo.mMy must be set. The reply is
        // handled elsewhere, asynchronously.
        BaseMessage message = MessageFactory.createTcpUpChatVenderInfo(MyInfo.mMy.aid, MyInfo.mMy.pin, appId, venderId, venderName);
        ServiceManager.getInstance().sendPacket(message);
    }

    /**
     * Maps smiley tokens to replacement text. This code never fills the map, so it must be
     * assigned before getTextFromSmiley sees content of five or more characters.
     */
    public static ArrayMap<String, String> mSmiley2Text;

    public static String getTextFromSmiley(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        // Null, empty, or shorter than five characters is returned unchanged with no lookup. For
        // example, "abcd" comes back as it is.
        if (content.length() < 5) {
            return content;
        }

        // Every occurrence of each key is replaced, in the map's iteration order. Text inserted
        // for one key can therefore be matched by a key checked later.
        for (String smiley : mSmiley2Text.keySet()) {
            if (content.contains(smiley)) {
                content = content.replace(smiley, mSmiley2Text.get(smiley));
            }
        }

        return content;
    }
}
