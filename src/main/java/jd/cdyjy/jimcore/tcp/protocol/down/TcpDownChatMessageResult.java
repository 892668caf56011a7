/*
 * Maps the downstream reply to a sent chat message. Body pairs a message id mid with an int result
 * code and text, and it may carry a nested data object that is read into DataShuntAndIdentify. The
 * five-argument constructor fills the header from the caller's ids, fixed literals and the server
 * clock, and copy lets one instance take over another's header and body.
 */
package jd.cdyjy.jimcore.tcp.protocol.down;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jd.cdyjy.jimcore.ics.utils.DateUtils;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

/**
 * 聊天消息回复
 */
public class TcpDownChatMessageResult extends BaseMessage {

	private static final long serialVersionUID = 1L;
	@SuppressWarnings("unused")
	private static final String TAG = TcpDownChatMessageResult.class.getSimpleName();
	@Expose
	@SerializedName("body")
	public Body body;

	public TcpDownChatMessageResult() {
		super();
	}

	/**
	 * Calls DateUtils.getServerTime() and getServerTimeLong() while constructing, so both time
	 * values reflect the moment the object is built; extraValue goes to BaseMessage unchanged.
	 */
	public TcpDownChatMessageResult(String id, String aid, String from, String to, long extraValue) {

		super(id, aid, from, to, "chat_message_result", "4.1", 0, DateUtils.getServerTime(),
				DateUtils.getServerTimeLong(), extraValue, null, "zh_CN");
	}

	/**
	 * Assigns the fields one by one, so body becomes the same object as other's body, not a copy,
	 * and a change made through either message shows in both. A null other throws
	 * NullPointerException.
	 */
	public void copy(TcpDownChatMessageResult other) {
		this.id = other.id;
		this.type = other.type;
		this.aid = other.aid;
		this.from = other.from;
		this.to = other.to;
		this.type = other.type;
		this.ver = other.ver;
		this.datetime = other.datetime;
		this.timestamp = other.timestamp;
		this.body = other.body;
	}

	@Override
	public String toString() {
		return "TcpDownChatMessageResult [body=" + body + ", version=" + ver + ", msg_id=" + id + ", type=" + type
				+ ", from=" + from + ", to=" + to + ", " + ", aid=" + aid + ", datetime=" + datetime + ", timestamp="
				+ timestamp + ", data=" + body + "]";
	}

	public static class Body implements Serializable {

		private static final long serialVersionUID = 1L;
		@Expose
		@SerializedName("mid")
		public String mid;

		@Expose
		@SerializedName("code")
		public int code;

		@Expose
		@SerializedName("msg")
		public String msg;

		/** 序列化自动分流和自动识别 **/
		@Expose
		@SerializedName("data")
		public DataShuntAndIdentify data;

		@Expose
		@SerializedName("venderId")
		public String venderId;

		/** 自动分流和自动识别时数据 **/
		public static class DataShuntAndIdentify implements Serializable {

			@Expose
			@SerializedName("message")
			public String message;

			@Expose
			@SerializedName("appId")
			public String appId;

			@Expose
			@SerializedName("venderId")
			public String venderId;

			@Expose
			@SerializedName("supplierCode")
			public String supplierCode;

			@Expose
			@SerializedName("groupId")
			public String groupId;

			@Expose
			@SerializedName("url")
			public String url;

			@Expose
			@SerializedName("venderName")
			public String venderName;

			@Expose
			@SerializedName("pid")
			public String pid;

			@Expose
			@SerializedName("orderId")
			public String orderId;

			/**
			 * Leaves out message, pid and orderId.
			 */
			@Override
			public String toString() {
				return "DataShuntAndIdentify [appId=" + appId + ", venderId=" + venderId + ", supplierCode="
						+ supplierCode + ", groupId=" + groupId + ", url=" + url + ", venderName=" + venderName + "]";
			}
		}

		@Override
		public String toString() {
			// Prints data through DataShuntAndIdentify.toString, or null when the reply had no
			// data object.
			return "Body{" + "code=" + code + ", msg='" + msg + '\'' + ", data=" + data + ", mid='" + mid + '\''
					+ ", venderId='" + venderId + '\'' + '}';
		}
	}
}
