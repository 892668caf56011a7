/*
 * Holds one display element of a module: title, images and corner texts, the target it opens
 * (function key, URL, client method and parameters), login and auth flags, tracking tags and
 * salesperson details. Every field has a plain getter and setter. toString first checks for a
 * Robust patch and otherwise prints the navigation and display fields.
 */
package com.jd.b2b.modle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class WoSubItemEntity implements Serializable {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Serialized instances carry this fixed id, so removing or retyping a field can make earlier
	 * serialized data unreadable, while added fields read back as defaults.
	 */
	private static final long serialVersionUID = -2102725927743645306L;
	
	private int elementId;// 元素ID

	private int moduleId;// 模块ID

	private String title;// 标题

	private String imgUrl;// 图片URL

	private String toFunc;// 目标功能KEY

	private boolean display;// 是否显示

	private String toParams;// 客户端调用URL参数

	private String toUrl;// 调用URL
	
	private String clientFun;// 调用客户端方法的参数字符串
	
	private String urlType;// URL处理类型
	
	/**
	 * needLogin is a String while display and needParam are booleans, so an unset login flag is
	 * null, whereas unset boolean flags read as false.
	 */
	private String needLogin;//是否需要登录
	
	private boolean needParam;//是否需要额外参数
	
	/**
	 * Plain int with no value checks here; it is 0 when unset.
	 */
	private int authStatus; //认证状态
	
	private String authImgUrl; //认证按钮图片

	private String showImg;// 显示图片URL

	private String showText;// 显示文字
	
	private String showTopText; //title对应的顶部角标描述
	
	private String showBottomText; //title对应的底部角标描述
	
	/**
	 * Its accessors are setCanClose and getIsCanClose.
	 */
	private boolean isCanClose; //顶部角标是否可关闭

	/**
	 * Stored as given; neither tag appears in toString.
	 */
	private String clstagIos;
	private String clstagH5;

	private String memberUpStatus;//会员升级状态

	/**
	 * One-line accessors for the member upgrade status, kept as a raw string.
	 */
	public String getMemberUpStatus(){ return memberUpStatus;}

	public void setMemberUpStatus(String memberUpStatus){ this.memberUpStatus = memberUpStatus;}
	
	//业务员信息
    private String saleManMobile;
    private String saleManText;
    
    /**
     * Salesperson phone and text are independent strings with no format check.
     */
    public String getSaleManMobile() {
		return saleManMobile;
	}

	public void setSaleManMobile(String saleManMobile) {
		this.saleManMobile = saleManMobile;
	}

	public String getSaleManText() {
		return saleManText;
	}

	public void setSaleManText(String saleManText) {
		this.saleManText = saleManText;
	}

	public int getElementId() {
		return elementId;
	}

	public void setElementId(int elementId) {
		this.elementId = elementId;
	}

	public int getModuleId() {
		return moduleId;
	}

	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getToFunc() {
		return toFunc;
	}

	public void setToFunc(String toFunc) {
		this.toFunc = toFunc;
	}

	public String getToParams() {
		return toParams;
	}

	public void setToParams(String toParams) {
		this.toParams = toParams;
	}

	public String getToUrl() {
		return toUrl;
	}

	public void setToUrl(String toUrl) {
		this.toUrl = toUrl;
	}

	public boolean isDisplay() {
		return display;
	}

	public void setDisplay(boolean display) {
		this.display = display;
	}

	public String getClientFun() {
		return clientFun;
	}

	public void setClientFun(String clientFun) {
		this.clientFun = clientFun;
	}
	
	public String getUrlType() {
		return urlType;
	}
	
	public void setUrlType(String urlType) {
		this.urlType = urlType;
	}
	
	public String getNeedLogin() {
		return needLogin;
	}
	
	public void setNeedLogin(String needLogin) {
		this.needLogin = needLogin;
	}

	/**
	 * showImg and showText are separate from imgUrl and title; setting one pair does not change
	 * the other.
	 */
	public String getShowImg() {
		return showImg;
	}

	public void setShowImg(String showImg) {
		this.showImg = showImg;
	}

	public String getShowText() {
		return showText;
	}

	public void setShowText(String showText) {
		this.showText = showText;
	}
	
	public boolean isNeedParam() {
		return needParam;
	}
	
	public void setNeedParam(boolean needParam) {
		this.needParam = needParam;
	}
	
	public void setShowBottomText(String showBottomText) {
		this.showBottomText = showBottomText;
	}

    public String getShowBottomText() {
		return showBottomText;
	}
    
    public void setShowTopText(String showTopText) {
		this.showTopText = showTopText;
	}
    
    public String getShowTopText() {
		return showTopText;
	}
	
	public void setCanClose(boolean isCanClose) {
		this.isCanClose = isCanClose;
	}
	
	public boolean getIsCanClose() {
		return isCanClose;
	}
	
	public int getAuthStatus() {
		return authStatus;
	}
	
	public void setAuthStatus(int authStatus) {
		this.authStatus = authStatus;
	}
	
	public String getAuthImgUrl() {
		return authImgUrl;
	}
	
	public void setAuthImgUrl(String authImgUrl) {
		this.authImgUrl = authImgUrl;
	}

	public String getClstagIos() {
		return clstagIos;
	}

	public void setClstagIos(String clstagIos) {
		this.clstagIos = clstagIos;
	}

	public String getClstagH5() {
		return clstagH5;
	}

	public void setClstagH5(String clstagH5) {
		this.clstagH5 = clstagH5;
	}
    

	@Override
	public String toString() {
		// When no patch handles the call, builds the string from sixteen fields: the two ids,
		// title, image URL, navigation targets, login flag, display image and text, the two
		// booleans and the corner texts. The auth, close, tracking, member and salesperson fields
		// are not included, so a field must be added here to appear in the output.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7354, new Class[]{}, String.class);
		if (!result.isSupported) {
			return "WoSubItemEntity [elementId=" + elementId + ", moduleId="
					+ moduleId + ", title=" + title + ", imgUrl=" + imgUrl
					+ ", toFunc=" + toFunc + ", toParams=" + toParams
					+ ", toUrl=" + toUrl + ", needLogin=" + needLogin + ", clientFun=" + clientFun + ", urlType=" + urlType 
					+ ", showImg="+ showImg + ", showText=" + showText + ", display=" + display + ",needParam=" + needParam 
					+ ",showBottomText=" + showBottomText + ",showTopText=" + showTopText +"]";
		}
		return (String) result.result;
	}
}
