/*
 * Turns one JSON object into a flat, serializable record of strings and numbers for a single
 * content element. The constructor copies keys into fields, with fallbacks for a few of them: name
 * falls back to title and imgUrl to picUrl. Getters for templateType, needLogin and urlType give a
 * default when the field is unset. Fields the constructor never reads (bgColor, commodityType,
 * marketPrice, poolName, name1, name2, URL2, templateType) keep their defaults until a setter is
 * called. The static isInteger, isDouble and isNumber helpers work on any string and touch no
 * instance state.
 */
package com.jd.b2b.cms.modul;

import com.weltetia.common.utils.JSONObjectProxy;

import java.io.Serializable;

/**
 * 模块数据
 * 
 */
public class Elements implements Serializable {
	
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after the class changes, as
	 * long as the fields stay compatible.
	 */
	private static final long serialVersionUID = -4321773006957989859L;
	
	private String disabled;
	private String is_preset;
	private String area_province;
	private String parent_data;
	
	private String bgColor;
	private String commodityType;
	private String id;
	private String name;
	private String skuId;
	/**
	 * The empty-string default survives only if the constructor returns early on null input or
	 * throws before jdPrice is read. Otherwise the value read, possibly null, replaces it.
	 */
	private String jdPrice="";
	private String marketPrice;
	private String imgUrl;
	private String PIC2;
	private String PIC3;
	private String URL2;
	private String toUrl;
	private Integer templateType;
	private Integer needLogin;
	private Integer urlType;
	private String listtype;
	private Integer maxChooseNum;

	private String toFunc,toParam;
	private String title;
	private String toParams;
	private String filePath;
	
	private String poolName;
	private String name1;
	private String name2;
	/**
	 * These are primitives, so they start at 0, and the constructor leaves them at 0 when the JSON
	 * value is absent.
	 */
	private long start_time;
	private long end_time;
	
	private String custom1;
	private String custom2;
	private String custom3;
	private String custom4;
	private String custom5;
	
	private String publics;
	
	/**
	 * A null element leaves every field at its default. Any exception ends the copying at that
	 * step, and the fields set before it are kept.
	 */
	public Elements(JSONObjectProxy element){
		try {
			if(element == null)
				return;
			
			setId(element.getStringOrNull("id"));
			setSkuId(element.getStringOrNull("skuId"));
			
			// An empty or null name falls back to title. For example, {"name":"","title":"Sale"}
			// gives name "Sale", and if title is missing too, name ends up null.
			String name = element.getStringOrNull("name");
			if(null == name || name.equals("")){
				name = element.getStringOrNull("title");
			}
			setName(name);
			
			setToUrl(element.getStringOrNull("toUrl"));
			
			// An empty or null imgUrl falls back to picUrl. The stored value stays null or "" when
			// picUrl is also missing.
			String imgUrl = element.getStringOrNull("imgUrl");
			if(null == imgUrl || imgUrl.equals(""))
				imgUrl = element.getStringOrNull("picUrl");
			setImgUrl(imgUrl);
			
			// The imgUrl local is reused here only after its value has been stored. PIC2 and PIC3
			// are assigned only when non-empty, so an empty value leaves them null.
			imgUrl = element.getStringOrNull("PIC2");
			if(!(null == imgUrl || imgUrl.equals("")))
				setPIC2(imgUrl);
			
			imgUrl = element.getStringOrNull("PIC3");
			if(!(null == imgUrl || imgUrl.equals("")))
				setPIC3(imgUrl);
			

			setUrlType(element.getIntOrNull("urlType"));

			setToFunc(element.getStringOrNull("toFunc"));
			setToParam(element.getStringOrNull("toParam"));
			// These three fields have getters but no setters, so they are assigned directly.
			title = element.getStringOrNull("title");
			toParams = element.getStringOrNull("toParams");
			filePath = element.getStringOrNull("filePath");
			setListtype(element.getStringOrNull("listtype"));
			setMaxChooseNum(element.getIntOrNull("maxChooseNum"));
			
			setJdPrice(element.getStringOrNull("jdPrice"));
			setNeedLogin(element.getIntOrNull("needLogin"));
			
			// The JSON key "public" is a Java reserved word and can't be a field name, so its
			// value goes into publics.
			setPublics(element.getStringOrNull("public"));

			setParent_data(element.getStringOrNull("parent_data"));	
			setDisabled(element.getStringOrNull("disabled"));
			setIs_preset(element.getStringOrNull("is_preset"));
			setArea_province(element.getStringOrNull("area_province"));
			// The value is read as a boxed Long so that a missing key can be told apart from 0 and
			// skipped.
			Long startTime = element.getLongOrNull("start_time");
			if(null != startTime)
				setStart_time(startTime);
			Long endTime = element.getLongOrNull("end_time");
			if(null != endTime)
				setEnd_time(endTime);
			
			setCustom1(element.getStringOrNull("custom1"));
			setCustom2(element.getStringOrNull("custom2"));
			setCustom3(element.getStringOrNull("custom3"));
			setCustom4(element.getStringOrNull("custom4"));
			setCustom5(element.getStringOrNull("custom5"));
			
		} catch (Exception e) {
			// The failure is only printed. The caller still gets a partly filled object.
			e.printStackTrace();
		}
	}
	
	public String getTitle() {
		return title;
	}

	public String getToParams() {
		return toParams;
	}

	public String getFilePath() {
		return filePath;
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
	 * Returns 0 when unset. The constructor never sets templateType, so this gives 0 unless
	 * setTemplateType was called.
	 */
	public int getTemplateType() {
		return (null == templateType)?0:templateType.intValue();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getJdPrice() {
		return jdPrice;
	}

	public void setJdPrice(String jdPrice) {
		this.jdPrice = jdPrice;
	}
	
	/**
	 * True only for strings that Integer.parseInt accepts. Out-of-range input such as "3000000000"
	 * returns false.
	 */
	public static boolean isInteger(String value) { 
		try { 
			Integer.parseInt(value); 
		} catch (NumberFormatException e) { 
			return false; 
		} 
		return true; 
	}
	
	/**
	 * Combines both checks: "12" and "1.5" give true, but "1e3" gives false, because it parses as
	 * a double without containing '.' and isn't an integer.
	 */
	public static boolean isNumber(String value) { 
		if(isInteger( value )||isDouble(value)){
			return true;
		}
		return false;
	}
	//是否是浮点数//和上方法结合，防止浮点数被误判为整形
	public static boolean isDouble(String value) { 
		try { 
			Double.parseDouble(value); 
			if(value.contains("."))
				return true; 
		} catch (NumberFormatException e) { 
			return false; 
		} 
		return false; 
	}

	/**
	 * A missing needLogin reads as 0.
	 */
	public Integer getNeedLogin() {
		return (null == needLogin)?0:needLogin.intValue();
	}

	public void setNeedLogin(Integer needLogin) {
		this.needLogin = needLogin;
	}

	/**
	 * A missing urlType reads as 1, not 0.
	 */
	public Integer getUrlType() {
		return (null== urlType)?1:urlType.intValue();
	}

	public void setUrlType(Integer urlType) {
		this.urlType = urlType;
	}

	public String getSkuId() {
		return skuId;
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
