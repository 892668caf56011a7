/*
 * Holds the data block of a protocol response: a protocol string and a success flag copied from a
 * JSON object. getSuccess turns a null flag into false, and getProtocol may return null.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONObjectProxy;

public class ProtocolConfig$Data {
	final ProtocolConfig outer;

	private String protocol;
	private Boolean success;

	public ProtocolConfig$Data(ProtocolConfig outer,JSONObjectProxy obj) {
		this.outer = outer;
		if (obj != null){
			setProtocol(obj.getStringOrNull("protocol"));
			setSuccess(obj.getBooleanOrNull("success"));
		}
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public Boolean getSuccess() {
		return success == null ? false : success;
	}

	public void setSuccess(Boolean success) {
		this.success = success;
	}

}
