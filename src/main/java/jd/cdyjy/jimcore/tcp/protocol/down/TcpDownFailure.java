/*
 * Maps a downstream failure message whose Body holds a string code, a text msg and a type. It also
 * names known code values for authentication and login-token failures as string constants.
 */
package jd.cdyjy.jimcore.tcp.protocol.down;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

public class TcpDownFailure extends BaseMessage {
	private static final long serialVersionUID = 1L;
	
	/**
	 * The codes are strings, so compare them to body.code with equals, not with ==.
	 */
	public static final String AUTH_FAILURE = "110"; //认证失败
	public static final String AUTH_OVERDUE = "111"; //认证过期
	
	public static final String LOGIN_TOKEN_INVALID      = "90"; //无效token
	public static final String LOGIN_TOKEN_TIMEOUT      = "91"; //token超时过期
	public static final String LOGIN_TOKEN_CHECK_SERVER_ERROR = "92"; //校验服务异常
	
	private static final String TAG = TcpDownFailure.class.getSimpleName();
	@Expose
	@SerializedName("body")
	public Body body;
	/**
	 * Prints only the body, not the BaseMessage header fields.
	 */
	@Override
	public String toString() {
		return "TcpDownFailure [body=" + body + "]";
	}

	public static class Body implements Serializable{
		
		private static final long serialVersionUID = 1L;
		
		@Expose
		@SerializedName("code")
		public String code;
		
		@Expose
		@SerializedName("msg")
		public String msg;
		
		@Expose
		@SerializedName("type")
		public String type;

		@Override
		public String toString() {
			return "Body [["
					+ " code=" + code + ", msg=" + msg + ", type ="+ type+"]";
		}	
	}
}
