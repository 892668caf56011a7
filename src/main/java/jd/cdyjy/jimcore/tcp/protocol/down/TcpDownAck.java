/*
 * Maps a downstream acknowledgement whose header fields come from BaseMessage and whose JSON body
 * is read into the nested Body of type, code and msg; toString joins both into one line for logs.
 */
package jd.cdyjy.jimcore.tcp.protocol.down;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

public class TcpDownAck extends BaseMessage {

	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName("body")
	public Body body;

	@Override
	public String toString() {
		return "TcpDownAck [body=" + body + ", id=" + id + ", aid=" + aid + ", from=" + from + ", to=" + to + ", type="
				+ type + ", version=" + ver + "]";
	}


	public static class Body implements Serializable {

		private static final long serialVersionUID = 1L;

		@Expose
		@SerializedName("type")
		public String type;

		/**
		 * An int, so an absent code reads as 0.
		 */
		@Expose
		@SerializedName("code")
		public int code;

		@Expose
		@SerializedName("msg")
		public String msg;

		@Override
		public String toString() {
			return "Body{" +
					"type='" + type + '\'' +
					", code=" + code +
					", msg='" + msg + '\'' +
					'}';
		}
	}
}
