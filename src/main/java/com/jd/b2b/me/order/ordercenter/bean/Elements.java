/*
 * Holds one element built from a JSON object. The constructor copies known keys into private
 * fields, using fallback keys for name and image, and everything is then reached through getters
 * and setters. Some fields are never read by the constructor and can only be filled by setters.
 * Several getters and the static number checks first call PatchProxy with changeQuickRedirect, and
 * they return its result in place of their own body when that result reports it is supported.
 * getTemplateType, getNeedLogin and getUrlType turn a null field into a default.
 */
package com.jd.b2b.me.order.ordercenter.bean;

import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * Elements
 */
public class Elements implements Serializable{
	/**
	 * Pins the version of the serialized form, so changing it makes earlier serialized instances
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = -4321773006957989859L;
	/**
	 * Static, so it is shared by all instances and left out of serialization; it is passed to
	 * every PatchProxy call in this class.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private String id;
	private String name;
	private String name1;
	private String name2;
	private String skuId;
	private String marketPrice;
	/**
	 * Starts as an empty string, but the constructor replaces it with whatever the jdPrice lookup
	 * returns, so it keeps the empty string only if construction ends before that call.
	 */
	private String jdPrice = "";
	private String imgUrl;
	private String toUrl;
	private String PIC2;
	private String PIC3;
	/**
	 * Stays 0 when the JSON has no start_time, because the constructor sets it only after a
	 * non-null lookup; end_time works the same way.
	 */
	private long start_time;
	private long end_time;
	private String area_province;
	private String is_preset;
	private String disabled;
	private String publics;
	private String parent_data;
	private String commodityType;
	private String poolName;
	private Integer maxChooseNum;
	private String toParam;
	private String toFunc;
	private String listtype;

	private String custom1;
	private String custom2;
	private String custom3;
	private String custom4;
	private String custom5;
	private Integer needLogin;
	private Integer urlType;
	private Integer templateType;
	private String URL2;
	private String bgColor; // 背景颜色

	/**
	 * A null e leaves every field at its default. An exception thrown part way is caught and
	 * printed instead of failing construction, so fields set before it stay filled and later ones
	 * keep their defaults.
	 */
	public Elements(JSONObjectProxy e) {
		if (e == null)
			return;
		try {
			this.setId(e.getStringOrNull("id"));
			this.setSkuId(e.getStringOrNull("skuId"));
			// Falls back to the title key when name is null or empty, so an empty name with title
			// A stores A; if title is missing too, that lookup's result is stored as it is.
			String name = e.getStringOrNull("name");
			if (name == null || name.equals("")) {
				name = e.getStringOrNull("title");
			}
			this.setName(name);
			this.setToUrl(e.getStringOrNull("toUrl"));
			// A non-empty imgUrl wins; otherwise picUrl is stored, even when it is empty or null
			// as well.
			String imgUrl = e.getStringOrNull("imgUrl");
			if (imgUrl != null && !imgUrl.equals("")) {
				this.setImgUrl(imgUrl);
			} else {
				this.setImgUrl(e.getStringOrNull("picUrl"));
			}
			// PIC2, like PIC3 below, is set only when non-empty, so an empty value leaves the
			// field null.
			String pic2 = e.getStringOrNull("PIC2");
			if (pic2 != null && !pic2.equals("")) {
				this.setPIC2(pic2);
			}
			String pic3 = e.getStringOrNull("PIC3");
			if (pic3 != null && !pic3.equals("")) {
				this.setPIC3(pic3);
			}
			// Stored raw; the default of 1 for a missing value is applied later in getUrlType.
			this.setUrlType(e.getIntOrNull("urlType"));
			this.setToFunc(e.getStringOrNull("toFunc"));
			this.setToParam(e.getStringOrNull("toParam"));
			this.setListtype(e.getStringOrNull("listtype"));

			this.setMaxChooseNum(e.getIntOrNull("maxChooseNum"));
			this.setJdPrice(e.getStringOrNull("jdPrice"));
			this.setNeedLogin(e.getIntOrNull("needLogin"));
			// The JSON key is public, which cannot be a Java field name, so the value goes into
			// publics.
			this.setPublics(e.getStringOrNull("public"));
			this.setParent_data(e.getStringOrNull("parent_data"));
			this.setDisabled(e.getStringOrNull("disabled"));
			this.setIs_preset(e.getStringOrNull("is_preset"));
			this.setArea_province(e.getStringOrNull("area_province"));
			// The boxed Long is unboxed only after the null check, because unboxing null would
			// throw NullPointerException.
			Long startTime = e.getLongOrNull("start_time");
			if (startTime != null) {
				this.setStart_time(startTime);
			}
			Long endTime = e.getLongOrNull("end_time");
			if (endTime != null) {
				this.setEnd_time(endTime);
			}
			this.setCustom1(e.getStringOrNull("custom1"));
			this.setCustom2(e.getStringOrNull("custom2"));
			this.setCustom3(e.getStringOrNull("custom3"));
			this.setCustom4(e.getStringOrNull("custom4"));
			this.setCustom5(e.getStringOrNull("custom5"));

		}catch (Exception e1){
			e1.printStackTrace();
		}


	}

	public String getCustom1() {
		return custom1;
	}

	public void setCustom1(String custom1) {
		this.custom1 = custom1;
	}

	public String getCustom2() {
		return custom2;
	}

	public void setCustom2(String custom2) {
		this.custom2 = custom2;
	}

	public String getCustom3() {
		return custom3;
	}

	public void setCustom3(String custom3) {
		this.custom3 = custom3;
	}

	public String getCustom4() {
		return custom4;
	}

	public void setCustom4(String custom4) {
		this.custom4 = custom4;
	}

	public String getCustom5() {
		return custom5;
	}

	public void setCustom5(String custom5) {
		this.custom5 = custom5;
	}

	public String getListtype() {
		return listtype;
	}

	public void setListtype(String listtype) {
		this.listtype = listtype;
	}

	public String getToFunc() {
		return toFunc;
	}

	public void setToFunc(String toFunc) {
		this.toFunc = toFunc;
	}

	public String getToParam() {
		return toParam;
	}

	public void setToParam(String toParam) {
		this.toParam = toParam;
	}

	public Integer getMaxChooseNum() {
		return maxChooseNum;
	}

	public void setMaxChooseNum(Integer maxChooseNum) {
		this.maxChooseNum = maxChooseNum;
	}

	public String getPoolName() {
		return poolName;
	}

	public void setPoolName(String poolName) {
		this.poolName = poolName;
	}

	public String getCommodityType() {
		return commodityType;
	}

	public void setCommodityType(String commodityType) {
		this.commodityType = commodityType;
	}

	public String getPublics() {
		return publics;
	}

	public void setPublics(String publics) {
		this.publics = publics;
	}

	public String getParent_data() {
		return parent_data;
	}

	public void setParent_data(String parent_data) {
		this.parent_data = parent_data;
	}

	public String getDisabled() {
		return disabled;
	}

	public void setDisabled(String disabled) {
		this.disabled = disabled;
	}

	public String getIs_preset() {
		return is_preset;
	}

	public void setIs_preset(String is_preset) {
		this.is_preset = is_preset;
	}

	public String getArea_province() {
		return area_province;
	}

	public void setArea_province(String area_province) {
		this.area_province = area_province;
	}

	public long getStart_time() {
		return start_time;
	}

	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}

	public long getEnd_time() {
		return end_time;
	}

	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}


	public String getName1() {
		return name1;
	}

	public void setName1(String name1) {
		this.name1 = name1;
	}

	public String getName2() {
		return name2;
	}

	public void setName2(String name2) {
		this.name2 = name2;
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public String getPIC2() {
		return PIC2;
	}

	public void setPIC2(String pIC2) {
		PIC2 = pIC2;
	}

	public String getURL2() {
		return URL2;
	}

	public void setURL2(String uRL2) {
		URL2 = uRL2;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setToUrl(String toUrl) {
		this.toUrl = toUrl;
	}

	public String getToUrl() {
		return toUrl;
	}

	public void setTemplateType(Integer templateType) {
		this.templateType = templateType;
	}

	/**
	 * A null templateType reads as 0. The constructor never sets templateType, so a newly built
	 * instance returns 0 unless setTemplateType was called or the patch result is supported.
	 */
	public int getTemplateType() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6475, new Class[0], Integer.TYPE);
		if(result.isSupported) {
			return ((Integer)result.result).intValue();
		} else {
			return this.templateType == null?0:this.templateType.intValue();
		}
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMarketPrice() {
		return this.marketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getJdPrice() {
		return this.jdPrice;
	}

	public void setJdPrice(String jdPrice) {
		this.jdPrice = jdPrice;
	}

	/**
	 * True only when the whole string parses as an int. For example, "42" gives true, while "4.2"
	 * and "99999999999" (beyond int range) give false. Null also gives false, because parseInt
	 * throws NumberFormatException for it.
	 */
	public static boolean isInteger(String param) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{param}, (Object)null, changeQuickRedirect, true, 6476, new Class[]{String.class}, Boolean.TYPE);
		if(patchResult.isSupported) {
			return ((Boolean)patchResult.result).booleanValue();
		} else {
			try {
				Integer.parseInt(param);
				return true;
			} catch (NumberFormatException e) {
				return false;
			}
		}
	}

	/**
	 * Accepts either form: "7" passes through isInteger and "7.5" through isDouble. "1e3" fails
	 * both checks, because isDouble also requires a dot.
	 */
	public static boolean isNumber(String param) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{param}, (Object)null, changeQuickRedirect, true, 6477, new Class[]{String.class}, Boolean.TYPE);
		if(patchResult.isSupported) {
			return ((Boolean)patchResult.result).booleanValue();
		} else {
			return !isInteger(param) && !isDouble(param)?false:true;
		}
	}

	/**
	 * Needs both a successful parseDouble and a dot, so "2.0" gives true while "2" gives false
	 * even though it parses; whole numbers are left to isInteger.
	 */
	public static boolean isDouble(String param) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{param}, (Object)null, changeQuickRedirect, true, 6478, new Class[]{String.class}, Boolean.TYPE);
		if(patchResult.isSupported) {
			return ((Boolean)patchResult.result).booleanValue();
		} else {
			boolean result = false;

			try {
				Double.parseDouble(param);
				result = param.contains(".");
			} catch (NumberFormatException e) {
				result = false;
			}

			return result;
		}
	}

	/**
	 * A null needLogin reads as 0 unless the patch result is supported.
	 */
	public Integer getNeedLogin() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6479, new Class[0], Integer.class);
		return patchResult.isSupported?(Integer)patchResult.result:Integer.valueOf(this.needLogin == null?0:this.needLogin.intValue());
	}

	public void setNeedLogin(Integer needLogin) {
		this.needLogin = needLogin;
	}

	/**
	 * A null urlType reads as 1, not 0 as in getNeedLogin, unless the patch result is supported.
	 */
	public Integer getUrlType() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6480, new Class[0], Integer.class);
		return patchResult.isSupported?(Integer)patchResult.result:Integer.valueOf(this.urlType == null?1:this.urlType.intValue());
	}

	public void setUrlType(Integer urlType) {
		this.urlType = urlType;
	}

	public String getSkuId() {
		return this.skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public String getPIC3() {
		return PIC3;
	}

	public void setPIC3(String pIC3) {
		PIC3 = pIC3;
	}
}
