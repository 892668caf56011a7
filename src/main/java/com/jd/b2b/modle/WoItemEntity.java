/*
 * Extends the sub-item record with a nested grid of child items, so an item can hold rows of
 * further items of its own type. It also adds a debug string covering both levels.
 */
package com.jd.b2b.modle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WoItemEntity extends WoSubItemEntity implements Serializable {
	public static ChangeQuickRedirect changeQuickRedirect;

	private static final long serialVersionUID = 2161370179652435170L;
	
	/**
	 * Starts as an empty list, so getSubIndex returns non-null until setSubIndex stores null.
	 */
	private List<List<WoItemEntity>> subIndex = new ArrayList<List<WoItemEntity>>();

	/**
	 * Accepts only an ArrayList but stores the reference itself, so later changes by the caller
	 * are visible here.
	 */
	public void setSubIndex(ArrayList<List<WoItemEntity>> subIndex) {
		this.subIndex = subIndex;
	}
	
	public List<List<WoItemEntity>> getSubIndex() {
		return subIndex;
	}
	@Override
	public String toString() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7353, new Class[]{}, String.class);
		if (!result.isSupported) {
			// Children print through the list's own toString, which calls this method again for
			// each nested item; the string also embeds super.toString(), which may itself come
			// from a patch.
			return "WoItemEntity [subIndex=" + subIndex + ", getElementId()="
					+ getElementId() + ", getModuleId()=" + getModuleId()
					+ ", getTitle()=" + getTitle() + ", getImgUrl()="
					+ getImgUrl() + ", getToFunc()=" + getToFunc()
					+ ", getToParams()=" + getToParams() + ", getToUrl()="
					+ getToUrl() + ", isDisplay()=" + isDisplay()
					+ ", getClientFun()=" + getClientFun() + ", getUrlType()="
					+ getUrlType() + ", getNeedLogin()=" + getNeedLogin()
					+ ", getShowImg()=" + getShowImg() + ", getShowText()="
					+ getShowText() + ", isNeedParam()=" + isNeedParam()
					+ ", getShowBottomText()=" + getShowBottomText()
					+ ", getShowTopText()=" + getShowTopText()
					+ ", toString()=" + super.toString() + ", getClass()="
					+ getClass() + ", hashCode()=" + hashCode() + "]";
		}
		return (String) result.result;
	}
}
