/*
 * Holds a user's pin, nickname and image URL behind plain accessors and builds a debug string from
 * the three.
 */
package com.jd.b2b.modle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class UserInfoEntity implements Serializable{
	public static ChangeQuickRedirect changeQuickRedirect;

	private static final long serialVersionUID = 4108867015406349617L;
	private	String pin;
	private String nickname;
	private String yunSmaImageUrl;
    
	public void setPin(String pin){
		this.pin = pin;
	}
	
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getYunSmaImageUrl() {
		return yunSmaImageUrl;
	}
	public void setYunSmaImageUrl(String yunSmaImageUrl) {
		this.yunSmaImageUrl = yunSmaImageUrl;
	}
	
	public String getPin() {
		return pin;
	}
	
	@Override
	public String toString() {
		// Robust hotfix check: if a loaded patch handles this method, its string is returned and
		// the body is skipped; otherwise the three fields are concatenated, and any null field
		// appears as the text null.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7316, new Class[]{}, String.class);
		if (!result.isSupported) {
			return "UserInfoEntity [pin=" + pin + ", nickname=" + nickname
					+ ", yunSmaImageUrl=" + yunSmaImageUrl + "]";
		}
		return (String) result.result;
	}
}
