/*
 * Abstract base for responses on the push socket. It defines the command ids, JSON keys and result
 * codes used across the package, and the public fields a response carries. Subclasses fill those
 * fields from a server packet in parseBody, while NetMgr creates CommonSocketRsp instances with
 * only resultCode set for local failures.
 */
package com.lorvidor.net.socket;

import com.lorvidor.entiy.MessageJumpData;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SocketRsp {
	// control commands
	public static final int CMD_BASE = 10000;

	public static final int CMD_ALIVE_ACK = 10001;
	public static final int CMD_KEEP_ALIVE = 10002;// 心跳

	public static final int CMD_NOTIFY = 11000;
	public static final int CMD_NOTIFY_ACK = 11001;
	public static final int CMD_MSG_NOTIFY = 12003;// 消息

	public static final String KEY_CMD = "cmd";
	public static final String KEY_SEQ = "seq";
	public static final String KEY_RESULT = "result";
	public static final String KEY_TIME = "time";

	public static final String KEY_TOKEN = "token";
	public static final String KEY_PIN = "pin";
	public static final String KEY_DEVICE_TOKEN = "devicetoken";
	public static final String KEY_VERSION = "version";
	public static final String KEY_PLATFORM = "plateform";
	public static final String KEY_CLIENT_VERSION = "clientversion";

	public static final String KEY_DEVICE_TOKEN_ALT = "devicetoken";
	public static final String KEY_SIGN = "sign";

	public static final String KEY_MSG_ID = "msgid";
	public static final String KEY_MSG_TYPE = "msgtype";
	public static final String KEY_IS_LOGIN = "isLogin";

	/**
	 * 200 marks success; the negative codes below are set on the client by NetMgr for
	 * disconnection, send failure and timeout.
	 */
	public static int RESULT_OK = 200;//请求成功
	/** socket 断开连接 */
	public static int RESULT_DISCONNECTED = -101;
	/** socket 异常发送数据 */
	public static int RESULT_SEND_EXCEPTION = -100;
	/** socket 请求超时 */
	public static int RESULT_TIMEOUT = -99;

	public static int RESULT_ERROR = -98;

	public int resultCode;
	public int subCode;
	public long seqNo;
	public String msgId;
	public int msgType;

	public MessageJumpData jumpData;
	public String extra;

	public int flag;

	/**
	 * Called by SocketUtils.getSocketRsp2 with the whole packet JSON, right after the response is
	 * constructed.
	 */
	public abstract void parseBody(JSONObject jObj) throws JSONException;
}
