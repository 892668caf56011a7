/*
 * Maps the downstream reply to authentication. BaseMessage supplies the header, and Body carries a
 * string result code plus settings whose keys begin with jss: a host, a timeout, an access key, a
 * secret key and two bucket names, one for files and one for images.
 */
package jd.cdyjy.jimcore.tcp.protocol.down;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

public class TcpDownAuth extends BaseMessage {

	private static final long serialVersionUID = 1L;

	private static final String TAG = TcpDownAuth.class.getSimpleName();

	@Expose
	@SerializedName("body")
	public Body body;

	/**
	 * Includes body through its own toString, so both keys stay masked in this line too.
	 */
	@Override
	public String toString() {
		return "TcpDownAuth [body=" + body + ", id=" + id + ", aid=" + aid + ", from=" + from + ", to=" + to + ", type="
				+ type + ", version=" + ver + "]";
	}

	public static class Body implements Serializable {

		private static final long serialVersionUID = 1L;

		@Expose
		@SerializedName("code")
		public String code;

		@Expose
		@SerializedName("jssHost")
		public String jssHost;

		/**
		 * jssTimeout is kept as a string, so any numeric use must parse it and handle null or
		 * non-numeric text.
		 */
		@Expose
		@SerializedName("jssTimeout")
		public String jssTimeout;

		@Expose
		@SerializedName("jssSecretKey")
		public String jssSecretKey;

		@Expose
		@SerializedName("jssAccessKey")
		public String jssAccessKey;

		@Expose
		@SerializedName("jssFileBucketName")
		public String jssFileBucketName;

		@Expose
		@SerializedName("jssImgBucketName")
		public String jssImgBucketName;

		/**
		 * Prints every field, with jssSecretKey and jssAccessKey masked. Anything that logs this
		 * object does not write those values out. The host is labelled jssHostName here.
		 */
		@Override
		public String toString() {
			return "Body [code=" + code + ", jssHostName=" + jssHost + ", jssTimeout=" + jssTimeout + ", jssSecretKey="
					+ (jssSecretKey == null ? null : "***") + ", jssAccessKey=" + (jssAccessKey == null ? null : "***")
					+ ", jssFileBucketName=" + jssFileBucketName
					+ ", jssImgBucketName=" + jssImgBucketName + "]";
		}
	}
}
