/*
 * Root of an image upload response. It stores the top-level code and wraps the data object in
 * UploadPicResult$Data, which it builds even when data is missing, so getData is non-null whenever
 * the constructor received a non-null object. A null code reads back as 0.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONObjectProxy;

import java.io.Serializable;

public class UploadPicResult implements Serializable {
	private static final long serialVersionUID = -6026959729862145800L;
	private Integer code;

	private UploadPicResult$Data data;

	public UploadPicResult(JSONObjectProxy obj) {
		if (obj != null) {
			JSONObjectProxy	   resultObject=obj.getJSONObjectOrNull("data");
					setCode(obj.getIntOrNull("code"));
 			       UploadPicResult$Data value=new UploadPicResult$Data(this,resultObject);
			        setData(value);
			       }


	}
	
	public void setData(UploadPicResult$Data data){
		this.data = data;
	}

	public UploadPicResult$Data getData(){
		return this.data;
	}

	public void setCode(Integer code){
		this.code = code;
	}

	public Integer getCode(){
		return code == null?0:code;
	}
}
