/*
 * Common envelope for TCP protocol messages: it adds routing (from/to), timing, group, message id,
 * language, version and length to the inherited Packet fields id, aid and type. The constructors
 * set the sender to the android customer app and differ only in how the recipient app is chosen.
 * copyBaseField moves the same header from one message to another. Fields marked @Expose with
 * @SerializedName give the JSON names for Gson, and Java serialization carries the object when it
 * is put into a Bundle.
 */
package jd.cdyjy.jimcore.tcp.protocol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jd.cdyjy.jimcore.core.tcp.core.Packet;

public class BaseMessage extends Packet implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	public BaseMessage() {
	}
	
	/**
	 * The recipient app is fixed to "jd.waiter" and to.clientType stays null; len is stored as
	 * given, not computed from any content.
	 */
	public BaseMessage(String id, String aid, String fromPin, String toPin, String type, String ver, int len, String datetime, long timestamp,
					   long mid, String gid, String lang) {
		super();
		this.id = id;
		this.aid = aid;
		this.from = new From();
		this.from.pin = fromPin;
		this.from.app = "xtl.customer";
		this.from.clientType = "android";

		this.to = new To();
		this.to.pin = toPin;
		this.to.app = "jd.waiter";

		this.type = type;
		this.ver = ver;
		this.len = len;
		this.datetime = datetime;
		this.timestamp = timestamp;
		this.mid = mid;
		this.gid = gid;
		this.lang = lang;
	}
	
	/**
	 * Same as the previous constructor except that the recipient app comes from toApp.
	 */
	public BaseMessage(String id, String aid, String fromPin, String toPin, String type, String ver, int len, String datetime, long timestamp,
					   long mid, String gid, String lang, String toApp) {
		super();
		this.id = id;
		this.aid = aid;
		this.from = new From();
		this.from.pin = fromPin;
		this.from.app = "xtl.customer";
		this.from.clientType = "android";

		this.to = new To();
		this.to.pin = toPin;
		this.to.app = toApp;

		this.type = type;
		this.ver = ver;
		this.len = len;
		this.datetime = datetime;
		this.timestamp = timestamp;
		this.mid = mid;
		this.gid = gid;
		this.lang = lang;
	}
	
	public static class To implements Serializable{
		@Expose
		@SerializedName("app")
		public String app;
		@Expose
		@SerializedName("pin")
		public String pin;
		@Expose
		@SerializedName("clientType")
		public String clientType;
		
		@Override
		public String toString() {
			return "To{" + "app='" + app + '\'' + ", pin='" + pin + '\'' + ", clientType='" + clientType + '\'' + '}';
		}
	}
	
	public static class From implements Serializable{
		@Expose
		@SerializedName("app")
		public String app;
		@Expose
		@SerializedName("pin")
		public String pin;
		@Expose
		@SerializedName("clientType")
		public String clientType;
		
		@Override
		public String toString() {
			return "From{" + "app='" + app + '\'' + ", pin='" + pin + '\'' + ", clientType='" + clientType + '\'' + '}';
		}
	}
	
	@Expose
	@SerializedName("to")
	public To to;
	@Expose
	@SerializedName("from")
	public From from;
	@Expose
	@SerializedName("datetime")
	public String datetime;
	@Expose
	@SerializedName("timestamp")
	public long timestamp;
	@Expose
	@SerializedName("gid")
	public String gid;
	
	@Expose
	@SerializedName("mid")
	public long mid;
	@Expose
	@SerializedName("lang")
	public String lang;
	
	/**
	 * Being transient, it is left out of Java serialization, and Gson skips transient fields by
	 * default, so it is lost when the message crosses a Bundle.
	 */
	public transient String packet;
	@Expose
	@SerializedName("ver")
	public String ver;
	@Expose
	@SerializedName("len")
	public int len;
	
	public String local_chat_info;

	/**
	 * Leaves out packet and local_chat_info, and prints timestamp in quotes although it is a long.
	 */
	@Override
	public String toString() {
		return "BaseMessage{" +
				"id='" + id + '\'' +
				", aid='" + aid + '\'' +
				", from=" + from +
				", to=" + to +
				", type='" + type + '\'' +
				", ver='" + ver + '\'' +
				", len=" + len +
				", datetime='" + datetime + '\'' +
				", timestamp='" + timestamp + '\'' +
				", mid=" + mid +
				", gid='" + gid + '\'' +
				", lang='" + lang + '\'' +
				'}';
	}

	/**
	 * Works only on its two arguments and ignores this. from and to are shared by reference, so
	 * later edits to one message's addresses show up in the other; packet and local_chat_info are
	 * not copied.
	 */
	public void copyBaseField(BaseMessage baseXmppMsg, BaseMessage otherSendMsg) {
		baseXmppMsg.id = otherSendMsg.id;
		baseXmppMsg.aid = otherSendMsg.aid;
		baseXmppMsg.from = otherSendMsg.from;
		baseXmppMsg.to = otherSendMsg.to;
		baseXmppMsg.type = otherSendMsg.type;
		baseXmppMsg.ver = otherSendMsg.ver;
		baseXmppMsg.len = otherSendMsg.len;
		baseXmppMsg.datetime = otherSendMsg.datetime;
		baseXmppMsg.timestamp = otherSendMsg.timestamp;
		baseXmppMsg.mid = otherSendMsg.mid;
		baseXmppMsg.gid = otherSendMsg.gid;
		baseXmppMsg.lang = otherSendMsg.lang;
	}
}
