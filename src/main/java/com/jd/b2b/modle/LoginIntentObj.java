/*
 * Serializable holder for one class-name string, stored by setClass and returned by getActivity.
 */
package com.jd.b2b.modle;

import java.io.Serializable;

public class LoginIntentObj implements Serializable {
	private static final long serialVersionUID = 5119655270486703201L;
	private String mClassName;
	public LoginIntentObj(){
		
	}
	public void setClass(String name){
		mClassName = name;
	}
	public String getActivity(){
		return mClassName;
	}

}
