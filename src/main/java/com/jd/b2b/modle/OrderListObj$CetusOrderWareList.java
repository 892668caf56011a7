/*
 * Holds one line item of an order, filled from a JSON object in the constructor, which also builds
 * the unit price object with the shared outer OrderListObj reference. Numeric getters turn null
 * into 0 and getIsGift turns null into false. The name, product id, image path, price text and
 * price object are returned as stored.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONObjectProxy;

public class OrderListObj$CetusOrderWareList {
	final OrderListObj outer;


	/**
	 * 商品名称
	 */
	private String name;
	/**
	 * 商品数量
	 */
	private Integer num;
	/**
	 * 产品id
	 */
	private String productId;

	/**
	 * 商品实际单价
	 */
	private OrderListObj$SingleShouldPrice singleShouldPrice;
	/**
	 * 商品完整图片地址
	 */
	private String imgPath;
	private Integer zdSku;
	private Integer jdSKu;
	/**
	 * 商品类型
	 */
	private Integer wareType;

	private String singlePriceStr;
	/**
	 * true 赠品
	 */
	private Boolean isGift;

	/**
	 * Only a stored true marks a gift; null and false both read as false.
	 */
	public Boolean getIsGift() {
		return isGift == null ? false : isGift;
	}

	public void setIsGift(Boolean isGift) {
		this.isGift = isGift;
	}
	
	public OrderListObj$CetusOrderWareList(OrderListObj outer,JSONObjectProxy obj) {
		this.outer = outer;
	 if (obj != null){
		 	setName(obj.getStringOrNull("name"));
			setNum(obj.getIntOrNull("num"));
			setProductId(obj.getStringOrNull("productId"));
	    JSONObjectProxy singleShouldPriceObject=obj.getJSONObjectOrNull("singleShouldPrice");
			// The price object is always created, even when singleShouldPrice is missing, and it
			// is assigned directly rather than through the setter. With a null proxy it reports
			// cent 0 and currency null.
			singleShouldPrice = new OrderListObj$SingleShouldPrice(outer,singleShouldPriceObject);
			setImgPath(obj.getStringOrNull("imgPath"));
			setZdSku(obj.getIntOrNull("zdSku"));
			setJdSKu(obj.getIntOrNull("jdSKu"));
			setWareType(obj.getIntOrNull("wareType"));
			setSinglePriceStr(obj.getStringOrNull("singlePriceStr"));
			setIsGift(obj.getBooleanOrNull("isGift"));		 
		}
	}
	
	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return this.name;
	}

	public void setNum(Integer num){
		this.num = num;
	}

	/**
	 * Returns a primitive int and unboxes only after the null check, so a null count gives 0.
	 */
	public int getNum(){
		return this.num == null?0:this.num;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setJdSKu(Integer jdSKu){
		this.jdSKu = jdSKu;
	}

	public void setWareType(Integer wareType){
		this.wareType = wareType;
	}

	public void setSingleShouldPrice(OrderListObj$SingleShouldPrice singleShouldPrice){
		this.singleShouldPrice = singleShouldPrice;
	}

	public OrderListObj$SingleShouldPrice getSingleShouldPrice(){
		return this.singleShouldPrice;
	}

	public void setImgPath(String imgPath){
		this.imgPath = imgPath;
	}

	public String getImgPath(){
		return this.imgPath;
	}

	public void setZdSku(Integer zdSku){
		this.zdSku = zdSku;
	}

	public Integer getZdSku(){
		return this.zdSku == null?0:this.zdSku;
	}

	/**
	 * This int overload sits beside the Integer one. Passing it a null Integer unboxes and throws
	 * NullPointerException, so null can only be stored through the Integer version.
	 */
	public void setJdSKu(int jdSKu){
		this.jdSKu = jdSKu;
	}

	public Integer getJdSKu(){
		return this.jdSKu == null?0:this.jdSKu;
	}

	public void setWareType(int wareType){
		this.wareType = wareType;
	}

	public Integer getWareType(){
		return this.wareType == null?0:this.wareType;
	}

	public String getSinglePriceStr() {
		return singlePriceStr;
	}

	public void setSinglePriceStr(String singlePriceStr) {
		this.singlePriceStr = singlePriceStr;
	}

}
