/*
 * Front end for the background NotificationService: each public operation becomes an Intent
 * carrying an integer under "command.key" and, when needed, a payload under "command.param",
 * delivered with Context.startService. One shared instance is held in a volatile static.
 * getInstance builds it lazily from the application context, and clear drops it so the next call
 * rebuilds it. The message helpers assemble chat, jimi and session-log packets through
 * MessageFactory. Only sendPacket, sendSessionLogMsg and sendReadMsgNotifyPacket hand packets to
 * the service, as command 32 with the packet serialized into the bundle.
 */
package jd.cdyjy.jimcore.tcp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.tcp.UserInfo;
import jd.cdyjy.jimcore.core.tcp.core.Packet;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.ics.ConstICS;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.ChatMessageProtocolType;
import jd.cdyjy.jimcore.tcp.protocol.MessageFactory;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpSmartSessionLog;

public final class ServiceManager {
    public static final String TAG = ServiceManager.class.getSimpleName();
    /**
     * Volatile so that a reference written by create, the constructor or clear is seen by other
     * threads; getInstance and create synchronize on the class, while clear does not.
     */
    private static volatile ServiceManager instance;
    Context context;

    /**
     * Registers itself as the shared instance, so constructing one directly replaces whatever
     * create or getInstance had stored.
     */
    public ServiceManager(Context context) {
        this.context = context;
        instance = this;
    }

    public static synchronized ServiceManager create(Context context) {
        if (instance == null)
            instance = new ServiceManager(context);
        return instance;
    }

    public static void clear() {
        instance = null;
    }

    /**
     * After clear has emptied the slot, this rebuilds it from App.getAppContext(); the nested call
     * to the synchronized create reenters the same class lock.
     */
    public static synchronized ServiceManager getInstance() {
        return instance == null ? create(App.getAppContext()) : instance;
    }

    public String owner() {
        return MyInfo.mMy.pin;
    }

    public String aid() {
        return MyInfo.mMy.aid;
    }

    /**
     * Starts the service with only the command code; a SecurityException from startService is
     * swallowed, so the caller gets no signal that the command was not delivered.
     */
    public void sendCommand(int cmd) {
        LogUtils.d(TAG, " sendCommand() >>>>>>  thread-name:" + Thread.currentThread().getName() +
                ",thread id:" + Thread.currentThread().getId());
    	try {
    		Intent intent = new Intent(context, NotificationService.class);
    		intent.putExtra("command.key", cmd);
    		context.startService(intent);
    	}catch (SecurityException ex){
    	}
    }

    /**
     * Same as the single-argument form, but also copies every entry of param into the Intent
     * extras next to the command code.
     */
    public void sendCommand(int cmd, Bundle param) {
        LogUtils.d(TAG, " sendCommand() >>>>>>  thread-name:" + Thread.currentThread().getName() +
                ",thread id:" + Thread.currentThread().getId());
    	try {
    		Intent intent = new Intent(context, NotificationService.class);
    		intent.putExtra("command.key", cmd);
    		intent.putExtras(param);
    		context.startService(intent);
    	}catch (SecurityException ex){
    	}
    }


    /**
     * 停止并退出后台服务进程
     */
    public void stopServiceAndQuitIt() {
        LogUtils.d(TAG, " stopServiceAndQuitIt() >>>>>>  thread-name:" + Thread.currentThread().getName() +
                ",thread id:" + Thread.currentThread().getId());
        // Builds the Intent inline with command 64 and without the SecurityException guard used by
        // sendCommand, so that exception reaches the caller.
        Intent intent = new Intent(context, NotificationService.class);
        intent.putExtra("command.key", 64);
        context.startService(intent);
    }

    /**
     * A null packet is logged and skipped, and null is returned; otherwise the packet goes out as
     * command 32 and the same object is returned.
     */
    public Packet sendPacket(Packet p) {
        LogUtils.d(TAG, "sendPacket: >>><<< packet:" + p);
        if (p != null) {
            Bundle param = new Bundle();
            param.putSerializable("command.param", p);
            sendCommand(32, param);
        }
        return p;
    }

    /**
     * Returns true only when pin is non-empty, meaning command 8 was handed to the service; it
     * says nothing about whether the login itself succeeds, which happens asynchronously in the
     * service.
     */
    public boolean login(String pin, String password) {
        LogUtils.v(TAG, " login(), >>><<< pin:" + pin);
        boolean res = false;
        if (!TextUtils.isEmpty(pin)) {
            res = true;
            Bundle param = new Bundle();
            UserInfo user = new UserInfo();
            user.pin = pin;
            user.pwd = password;
            user.aid = password;
            param.putParcelable("command.param", user);
            LogUtils.v(TAG, " sendCommand >>><<< start");
            sendCommand(8, param);
            LogUtils.v(TAG, " sendCommand >>><<< end");
        }
        return res;
    }

    /**
     * Carries the same UserInfo payload as login but under ConstICS.SERVICE_COMMAND_RELOGIN, with
     * the Intent built inline rather than through sendCommand.
     */
    public boolean reLogin(String pin, String password) {
        LogUtils.v(TAG, " reLogin(), >>><<< pin:" + pin);
        LogUtils.d(TAG, " reLogin(), >>><<< pin:" + pin + ", >>>>>>  thread-name:" + Thread.currentThread().getName() +
                ",thread id:" + Thread.currentThread().getId());
        boolean res = false;
        if (!TextUtils.isEmpty(pin)) {
            res = true;
            Bundle param = new Bundle();
            UserInfo user = new UserInfo();
            user.pin = pin;
            user.pwd = password;
            user.aid = password;
            param.putParcelable("command.param", user);
        	try {
        		Intent intent = new Intent(context, NotificationService.class);
        		intent.putExtra("command.key", ConstICS.SERVICE_COMMAND_RELOGIN);
        		intent.putExtras(param);
        		context.startService(intent);
        	}catch (SecurityException ex){
        	}
        }
        return res;
    }


    /**
     * Returns true exactly when pin is non-empty.
     */
    public boolean checkUserState(String pin) {
        boolean res = false;
        if (!TextUtils.isEmpty(pin)) {
            res = true;
            Bundle param = new Bundle();
            UserInfo user = new UserInfo();
            user.pin = pin;
            param.putParcelable("command.param", user);
        }
        return res;
    }

    public void cancelLogin() {
        sendCommand(16);
    }

    public void logout() {
        sendCommand(4);
    }

    /***************************** TCP发消息封装 ********************************/

    public Packet sendTextMsg(UserInfo toUser, String content, String category1, String category2, String category3,
                              String aid, String msgUUID, String shopId) {
        // Fills the chat fields a plain text message does not use with blanks: an empty group id,
        // mid 0, no origin or language, and empty vendor, su and threshold values.
        return sendMessageChat(toUser, "", 0, ChatMessageProtocolType.TEXT, content, "", "", category1, category2,
                category3, aid, msgUUID, shopId, "", "", "");
    }

    /**
     * Builds a "chat_message" packet with zero width and height and returns it unsent; delivery
     * needs a separate sendPacket call.
     */
    public Packet sendMessageChat(UserInfo toUser, String gid, int mid, String protocol, String content,
                                  String origin, String lang, String category1, String category2, String category3, String aid, String msgUUID,
                                  String shopId, String venderId, String suId, String threshold) {
        Packet p = MessageFactory.createTcpUpAsk(toUser, "chat_message", gid, mid, protocol, content,
                origin, lang, 0, 0, category1, category2, category3, aid, msgUUID, shopId, venderId, suId, threshold);
        return p;
    }

    public Packet sendImageMsg2Jimi(UserInfo toUser, String content, String moduleId,
                                    String folderId, String domain, String bucket, String key,
                                  String url, String lang, int width, int height) {
        // Compared with sendMessageChat, the url takes the origin position and width and height
        // are real. The content and the storage fields moduleId through key fill the positions
        // that text messages use for the three categories, aid, msgUUID and shopId.
        Packet p = MessageFactory.createTcpUpAsk(toUser, "jimi_message", "", 0, ChatMessageProtocolType.IMAGE, "",
                url, lang,width, height,content,  moduleId,folderId,domain,bucket,key,"", "", "");
        return p;
    }

    public Packet sendImageMsg2Chat(UserInfo toUser, String content, String moduleId,
                                    String folderId, String domain, String bucket, String key,
                                    String url, String lang, int width, int height) {
        // Same argument layout as sendImageMsg2Jimi, with the message type "chat_message" instead.
        Packet p = MessageFactory.createTcpUpAsk(toUser, "chat_message", "", 0, ChatMessageProtocolType.IMAGE, "",
                url, lang,width, height,content,  moduleId,folderId,domain,bucket,key,"", "", "");
        return p;
    }

    public Packet sendTextJimiMsg(UserInfo toUser, String content,
                                  String category1, String category2, String category3, String aid, String msgUUID, String jimiSource) {
        // jimiSource takes the position that sendMessageChat uses for shopId.
        Packet p = MessageFactory.createTcpUpAsk(toUser, "jimi_message", "", 0, ChatMessageProtocolType.TEXT, content,
                "", "",0, 0, category1, category2, category3,aid, msgUUID,jimiSource,"","","");

        return p;
    }

    /**
     * 会话轨迹日志
     */
    public BaseMessage sendSessionLogMsg(UserInfo user, String content) {
        // The factory result is cast, so a different returned type fails with ClassCastException;
        // the send goes through getInstance(), the shared instance, which need not be this object.
        TcpUpSmartSessionLog message = (TcpUpSmartSessionLog) MessageFactory.creat_tcp_up_smart_session_log(user, null, content);
        getInstance().sendPacket(message);
        return message;
    }

    public void sendServerSystemTimeGet(){
    }

    public void sendReadMsgNotifyPacket(String receiverPin, String action, String gid, ArrayList<Integer> mids) {
        // sendPacket skips the service call whenever the created packet is null.
        Packet packet = createReadMsgNotifyPacket(receiverPin, action, gid, mids);
        sendPacket(packet);
    }

    public Packet createReadMsgNotifyPacket(String receiverPin, String action, String gid, ArrayList<Integer> mids) {
        return null;
    }


    public Packet sendFileDownLoad(String type, int mid) {
        return null;
    }

}
