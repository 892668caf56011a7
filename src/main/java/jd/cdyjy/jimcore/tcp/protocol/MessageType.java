/*
 * Defines the string codes carried in each socket message's type field, plus two tables that map
 * those codes to message classes: one for client-to-server (up) and one for server-to-client
 * (down) traffic. The static initializer fills the tables once, when the class is first used.
 * MessageFactory's parsers look a decoded type up in one table to choose the class for a second
 * parse. Several codes share a string across directions, so the choice of table, not the string,
 * decides the class.
 */
package jd.cdyjy.jimcore.tcp.protocol;

import java.util.HashMap;

import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownAck;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownAnswer;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownAuth;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownChatError;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownChatEvaluate;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownChatGuide;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownChatInviteEvaluate;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownChatMessageResult;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownChatTransferNotice;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownChatVenderInfo;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownCheckAid;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownFailure;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownGetChatInfo;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownHeartbeat;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownJimiEvaluate;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownSmartSessionLog;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownSystemInfo;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpAsk;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpAuth;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpChatEvaluate;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpChatVenderInfo;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpCheckAid;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpHeartbeat;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpJimiEvaluate;

/**
 * Up and down constants reuse the same strings. For example, MESSAGE_CHAT and MESSAGE_DOWN_ANSWER
 * are both "chat_message", and MESSAGE_UP_HEARTBEAT and MESSAGE_DOWN_HEARTBEAT are both
 * "client_heartbeat". Comparing a type against one of them matches either direction.
 */
public class MessageType {
    //=======================up=======================
    //业务消息 eg:聊天消息
    public static final String MESSAGE_CHAT = "chat_message";
    //上传登录验证
    public static final String MESSAGE_UP_AUTH = "auth";
    //上传心跳
    public static final String MESSAGE_UP_HEARTBEAT = "client_heartbeat";
    //上报登出
    public static final String MESSAGE_UP_OFFINE = "out";
    //消息已经收到
    public static final String MESSAGE_UP_CONFIRM = "msg_receive_ack";
    //消息已读
    public static final String MESSAGE_UP_READ_VENDER_MSG = "read_vender_msg";
    //消息全部已读
    public static final String MESSAGE_UP_READ_ALL_ACK = "read_all_msg";
    //检测AID
    public static final String MESSAGE_UP_CHECK_AID = "check_aid";
    //上传满意度评价
    public static final String MESSAGE_UP_EVALUATE = "chat_evaluate";
    //上传jimi机器人调查问卷
    public static final String MESSAGE_UP_JIMI_EVALUATE = "jimi_evaluate";
    //请求聊的记录
    public static final String MESSAGE_UP_GET_CHAT_INFO = "get_chat_info";
    //上传供应商信息
    public static final String MESSAGE_UP_CHAT_VENDER_INFO = "chat_vender_info";
    //=======================down=======================
    //业务消息下行
    public static final String MESSAGE_DOWN_ANSWER = "chat_message";
    //鉴权返回
    public static final String MESSAGE_DOWN_AUTH = "auth_result";
    //心跳返回
    public static final String MESSAGE_DOWN_HEARTBEAT = "client_heartbeat";
    //下行错误消息
    public static final String MESSAGE_DOWN_CHATERROR = "server_msg";
    //AID 检测返回
    public static final String MESSAGE_DOWN_CHECK_AID = "check_aid";
    //下行回执
    public static final String MESSAGE_DOWN_ACK = "ack";
    //返回满意度评价
    public static final String MESSAGE_DOWN_EVALUATE = "chat_evaluate";
    //返回聊天记录
    public static final String MESSAGE_DOWN_GET_CHAT_INFO = "get_chat_info";
    //转接消息
    public static final String MESSAGE_DOWN_CHAT_TRANSFER_NOTICE = "chat_transfer_notice";
    //系统消息
    public static final String MESSAGE_DOWN_SYSTEM_INFO = "sys_msg";
    //用户邀请满意度评价
    public static final String MESSAGE_DOWN_CHAT_INVITE_EVALUATE = "chat_invite_evaluate";
    //下行消息服务端回执
    public static final String MESSAGE_DOWN_CHAT_MESSAGE_RESULT = "chat_message_result";
    //聊天语导
    public static final String MESSAGE_DOWN_CHAT_GUIDE = "chat_guide";
    //下行错误消息
    public static final String MESSAGE_DOWN_FAILURE = "failure";
    //jimi机器人
    public static final String MESSAGE_JIMI = "jimi_message";
    //智能日志
    public static final String MESSAGE_SMART_SESSION_LOG = "smart_session_log";
    //下发供应商信息
    public static final String MESSAGE_DOWN_CHAT_VENDER_INFO = "chat_vender_info";
    //下发jimi机器人调查问卷返回
    public static final String MESSAGE_DOWN_JIMI_EVALUATE = "jimi_evaluate";

    //上行类型与消息实体对应表
    public static HashMap<String, Class<? extends BaseMessage>> msgUpTypeClsMap = new HashMap<String, Class<? extends BaseMessage>>();
    //下行类型与消息实体对应表
    public static HashMap<String, Class<? extends BaseMessage>> msgDownTypeClsMap = new HashMap<String, Class<? extends BaseMessage>>();

    //=======================static=======================
    static {
        // There are eight up entries. Up codes with no entry here, such as "out",
        // "msg_receive_ack", "read_vender_msg", "read_all_msg" and "get_chat_info", make
        // toSocketUpMessage return null.
        msgUpTypeClsMap.put(MESSAGE_CHAT, TcpUpAsk.class);
        msgUpTypeClsMap.put(MESSAGE_UP_AUTH, TcpUpAuth.class);
        msgUpTypeClsMap.put(MESSAGE_UP_HEARTBEAT, TcpUpHeartbeat.class);
        msgUpTypeClsMap.put(MESSAGE_UP_CHECK_AID, TcpUpCheckAid.class);
        msgUpTypeClsMap.put(MESSAGE_UP_EVALUATE, TcpUpChatEvaluate.class);
        msgUpTypeClsMap.put(MESSAGE_UP_JIMI_EVALUATE, TcpUpJimiEvaluate.class);
        // "jimi_message" reuses TcpUpAsk, so robot and ordinary chat messages parse to the same
        // class and differ only by their type value.
        msgUpTypeClsMap.put(MESSAGE_JIMI, TcpUpAsk.class);
        msgUpTypeClsMap.put(MESSAGE_UP_CHAT_VENDER_INFO, TcpUpChatVenderInfo.class);

        // There are eighteen down entries. A HashMap put on an existing key overwrites the earlier
        // value, so keys must stay distinct within this table, even though several repeat keys of
        // the up table.
        msgDownTypeClsMap.put(MESSAGE_DOWN_ANSWER, TcpDownAnswer.class);
        msgDownTypeClsMap.put(MESSAGE_DOWN_AUTH, TcpDownAuth.class);
        msgDownTypeClsMap.put(MESSAGE_DOWN_CHATERROR, TcpDownChatError.class);
        // "client_heartbeat" maps to TcpDownHeartbeat here, while the same string maps to
        // TcpUpHeartbeat in the up table.
        msgDownTypeClsMap.put(MESSAGE_DOWN_HEARTBEAT, TcpDownHeartbeat.class);
        msgDownTypeClsMap.put(MESSAGE_DOWN_CHAT_TRANSFER_NOTICE, TcpDownChatTransferNotice.class);
        msgDownTypeClsMap.put(MESSAGE_DOWN_CHECK_AID, TcpDownCheckAid.class);
        msgDownTypeClsMap.put(MESSAGE_DOWN_CHAT_INVITE_EVALUATE, TcpDownChatInviteEvaluate.class);
        msgDownTypeClsMap.put(MESSAGE_DOWN_ACK, TcpDownAck.class);
        msgDownTypeClsMap.put(MESSAGE_DOWN_EVALUATE, TcpDownChatEvaluate.class);
        msgDownTypeClsMap.put(MESSAGE_DOWN_JIMI_EVALUATE, TcpDownJimiEvaluate.class);
        msgDownTypeClsMap.put(MESSAGE_DOWN_CHAT_MESSAGE_RESULT, TcpDownChatMessageResult.class);
        msgDownTypeClsMap.put(MESSAGE_DOWN_CHAT_GUIDE, TcpDownChatGuide.class);
        // "failure" and "server_msg" both carry error meanings, but they are separate codes and
        // parse to separate classes.
        msgDownTypeClsMap.put(MESSAGE_DOWN_FAILURE, TcpDownFailure.class);
        msgDownTypeClsMap.put(MESSAGE_DOWN_SYSTEM_INFO, TcpDownSystemInfo.class);
        msgDownTypeClsMap.put(MESSAGE_DOWN_GET_CHAT_INFO, TcpDownGetChatInfo.class);
        // "jimi_message" shares TcpDownAnswer with "chat_message", mirroring the up table.
        msgDownTypeClsMap.put(MESSAGE_JIMI, TcpDownAnswer.class);
        msgDownTypeClsMap.put(MESSAGE_SMART_SESSION_LOG, TcpDownSmartSessionLog.class);
        msgDownTypeClsMap.put(MESSAGE_DOWN_CHAT_VENDER_INFO, TcpDownChatVenderInfo.class);
    }

    //=======================static=======================
    //=======================local=======================
    public static String LOCAL_MSG_TIMEOUT_VALUE = "timeout_msg";//消息超时
    /**
     * These local strings, and LOCAL_MSG_TIMEOUT_VALUE above, appear in neither table, so
     * MessageFactory's type lookups find no class for them.
     */
    public static String LOCAL_MSG_EVENTBUS_KEY = "event_msg";//eventbus 消息
    public static String LOCAL_MSG_KEY = "tcp_packet"; //服务端返回包
    public static String LOCAL_MSG_RESTART_VALUE = "restart_server";//服务重启
    public static String LOCAL_MSG_INPUT_CHANGED = "input_change";//输入框改变
    //=======================local=======================
}
