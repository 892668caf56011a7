/*
 * Holds the data block of an image upload response, copying the image domain, parameter string,
 * message, success flag and file path from a JSON object in its constructor. Because it is
 * Serializable, serializing it also writes its outer UploadPicResult reference, which is
 * Serializable as well.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONObjectProxy;

import java.io.Serializable;

public class UploadPicResult$Data implements Serializable {
	private static final long serialVersionUID = 8085636047185986813L;
	
	final UploadPicResult outer;

	private String imageDomain;
	private String paraMap;
	private String showmsg;
	/**
	 * Primitive boolean, so it is false both by default and when obj is null.
	 */
	private boolean success;
	private String filePath;

	public UploadPicResult$Data(UploadPicResult uploadPicResult,	JSONObjectProxy obj) {
		this.outer = uploadPicResult;
		if (obj != null) {
			setImageDomain(obj.getStringOrNull("imageDomain"));
			setParaMap(obj.getStringOrNull("paraMap"));
			setShowmsg(obj.getStringOrNull("showmsg"));
			// a missing "success" counts as false
			Boolean successValue = obj.getBooleanOrNull("success");
			setSuccess(successValue != null && successValue);
			setFilePath(obj.getStringOrNull("filePath"));
		}
	}

	public void setImageDomain(String imageDomain){
		this.imageDomain = imageDomain;
	}

	public String getImageDomain(){
		return this.imageDomain;
	}

	public void setParaMap(String paraMap){
		this.paraMap = paraMap;
	}

	public String getParaMap(){
		return this.paraMap;
	}

	public void setShowmsg(String showmsg){
		this.showmsg = showmsg;
	}

	public String getShowmsg(){
		return this.showmsg;
	}

	public void setSuccess(boolean success){
		this.success = success;
	}

	public boolean getSuccess(){
		return this.success;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFilePath() {
		return filePath;
	}
	
}
