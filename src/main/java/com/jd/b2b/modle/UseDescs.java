/*
 * Carries a title and an array of notice strings; Gson fills useCountDesc from the JSON key named
 * in its annotation rather than from the field name.
 */
package com.jd.b2b.modle;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class UseDescs implements Serializable {
	public static ChangeQuickRedirect changeQuickRedirect;

	private static final long serialVersionUID = 1L;
	
	/**
	 * The Java field can be renamed without affecting Gson binding, but changing this key string
	 * changes which JSON value is read.
	 */
	@SerializedName("notices")
	private String[] useCountDesc;

	private String title;

	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setUseCountDesc(String[] useCountDesc) {
		this.useCountDesc = useCountDesc;
	}
	
	public String[] getUseCountDesc() {
		return useCountDesc;
	}
}
