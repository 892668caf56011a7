/*
 * Root of a parsed protocol response. It stores the top-level code, reported as 0 when null. Given
 * a non-null object, it always builds a ProtocolConfig$Data, even if data is missing.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONObjectProxy;

public class ProtocolConfig {
	Integer code;

	ProtocolConfig$Data data = null;

	public ProtocolConfig(JSONObjectProxy obj) {
		if (obj != null) {
			JSONObjectProxy	dataObject=obj.getJSONObjectOrNull("data");
			setCode(obj.getIntOrNull("code"));
			data=new ProtocolConfig$Data(this, dataObject);
		}
	}

	public Integer getCode() {
		return code == null ? 0 : code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public ProtocolConfig$Data getData() {
		return data;
	}

	public void setData(ProtocolConfig$Data data) {
		this.data = data;
	}
	
}
