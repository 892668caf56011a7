/*
 * Models one shopping-cart line item and parses it from a cart JSON node. The JSON constructor
 * first fills the item's own fields through initMainSku, which reads either a nested mainSku
 * object or the node itself. It then attaches the order-level promotion, and finally reads gifts,
 * freight texts and total-price promotions, these last three inside one shared catch. Inner
 * classes hold small text and colour fragments read from promotion and label objects. Gift and
 * suit entries are themselves CartInfoItem instances, and suits are built recursively through the
 * same constructor.
 */
package com.jd.b2b.modle;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are filled either through the setters or by the parse paths below. On a bare instance
 * primitives start at zero, except available and online, which start at 1.
 */
public class CartInfoItem implements Serializable {
	public int activityType;
	public int skuType;
	/**
	 * Read through getSuit, which maps null to false; no parse path shown writes it, because the
	 * JSON isSuit flag is stored in isjsSuit instead.
	 */
	private Boolean isSuit;
	private int baseNum;
	private int minBuyNum;
	/**
	 * Parsing defaults this to Integer.MAX_VALUE when the key is missing, while a bare instance
	 * holds 0.
	 */
	private int limit24Num;
	/**
	 * Filled only by the mainSku path, and only when the labelList array has at least one entry;
	 * otherwise it stays null.
	 */
	private List<LabelList> labelList;
	private int goodsType;

	public int getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(int goodsType) {
		this.goodsType = goodsType;
	}

	/**
	 * Set only by the root-node path, stored as received with no formatting or default.
	 */
	public String getJdPrice() {
		return jdPrice;
	}

	/**
	 * Overload taking a String; setJdPrice(boolean) writes the separate isJdPrice flag instead.
	 */
	public void setJdPrice(String jdPrice) {
		this.jdPrice = jdPrice;
	}

	private String jdPrice;

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return this.type;
	}

	/**
	 * Both item parse paths fill this from the price object's cent value, formatted with two
	 * decimals.
	 */
	public String getShopingPrice() {
		return shopingPrice;
	}

	public void setShopingPrice(String shopingPrice) {
		this.shopingPrice = shopingPrice;
	}

	/**
	 * Filled from promoPrice in both item parse paths, so it stays null when that object is
	 * absent.
	 */
	public String getShopingPromotionPrice() {
		return shopingPromotionPrice;
	}

	public void setShopingPromotionPrice(String shopingPromotionPrice) {
		this.shopingPromotionPrice = shopingPromotionPrice;
	}

	private int type;

	private String shopingPrice;
	private String shopingPromotionPrice;
	/**
	 * 可购买标识
	 */
	private int available = 1;
	/**
	 * 上下架标识，为空时按 1 处理
	 */
	private Integer online = 1;

	public Integer getOnline() {
		return online == null ? 1 : online;
	}

	/**
	 * Accepts null, which getOnline reports as 1; both parse paths write the JSON online value
	 * with a default of 1.
	 */
	public void setOnline(Integer online) {
		this.online = online;
	}

	/**
	 * 包规
	 */
	@SerializedName("packageSize")
	private String carton;

	/**
	 * The mainSku path, the root path and gift parsing all fill this from the packageSize key,
	 * with a default of "".
	 */
	public String getCarton() {
		return carton;
	}

	public void setCarton(String carton) {
		this.carton = carton;
	}

	/**
	 * The field starts as false and no parse path writes it, so it changes only through
	 * setShowoffline.
	 */
	public boolean isShowoffline() {
		if (isShowoffline != null) {
			return isShowoffline;
		}
		return false;
	}

	public void setShowoffline(boolean isShowoffline) {
		this.isShowoffline = isShowoffline;
	}

	/**
	 * 是否显示下架
	 */
	private Boolean isShowoffline = false;

	/**
	 * 限购提示
	 */
	private String limitTips;

	/**
	 * Stays null until initFreightFee finds a non-empty freightText array.
	 */
	private ArrayList<ShowTexts> freightFee;

	/**
	 * Text and colour pair taken from mainSku.promotion.reduceLimitShowTexts; a null proxy leaves
	 * both fields null. As a non-static inner class, each instance is tied to an enclosing
	 * CartInfoItem, and serializing it also serializes that item.
	 */
	public class LimitShowTexts implements Serializable {
		private static final long serialVersionUID = -8494726737624244011L;
		private String text;
		private String color;

		public LimitShowTexts(final JSONObjectProxy jsonObject) {
			if (jsonObject != null) {
				this.setText(jsonObject.getStringOrNull("text"));
				this.setColor(jsonObject.getStringOrNull("color"));
			}
		}

		public String getText() {
			return text;
		}

		public void setText(final String text) {
			this.text = text;
		}

		public String getColor() {
			return color;
		}

		public void setColor(final String color) {
			this.color = color;
		}
	}

	/**
	 * Same pattern as LimitShowTexts, with a background colour added. FirstReduceInfo always
	 * creates one, even when markShowTexts is missing, and in that case all three fields stay
	 * null.
	 */
	public class MarkShowTexts implements Serializable {

		private static final long serialVersionUID = 1895676712395998390L;
		private String text;
		private String color;
		private String backColor;

		public MarkShowTexts(final JSONObjectProxy jsonObject) {
			if (jsonObject != null) {
				this.setText(jsonObject.getStringOrNull("text"));
				this.setColor(jsonObject.getStringOrNull("color"));
				this.setBackColor(jsonObject.getStringOrNull("backColor"));
			}
		}

		public String getText() {
			return text;
		}

		public void setText(final String text) {
			this.text = text;
		}

		public String getColor() {
			return color;
		}

		public void setColor(final String color) {
			this.color = color;
		}

		public String getBackColor() {
			return backColor;
		}

		public void setBackColor(final String backColor) {
			this.backColor = backColor;
		}
	}

	/**
	 * 首单减免
	 *
	 */
	public class FirstReduceInfo implements Serializable {
		private static final long serialVersionUID = 7252338626554205355L;

		private Boolean isFirstReduce;

		private Integer promotionId;

		private Integer minAmount;

		private Integer maxAmount;

		/**
		 * Reads the firstReduceInfo object under mainSku.promotion, where every value may come
		 * back null. markShowTexts is assigned only when the proxy itself is non-null.
		 */
		public FirstReduceInfo(JSONObjectProxy jsonObject) {
			if (jsonObject != null) {
				setIsFirstReduce(jsonObject.getBooleanOrNull("isFirstReduce"));
				setPromotionId(jsonObject.getIntOrNull("promotionId"));
				setMinAmount(jsonObject.getIntOrNull("minAmount"));
				setMaxAmount(jsonObject.getIntOrNull("maxAmount"));
				JSONObjectProxy markShowTexts = jsonObject.getJSONObjectOrNull("markShowTexts");
				this.markShowTexts = new MarkShowTexts(markShowTexts);
			}
		}

		/**
		 * This and the getters below turn a missing value into false or 0, so callers cannot tell
		 * an absent field from a real zero.
		 */
		public Boolean getIsFirstReduce() {
			return isFirstReduce != null ? isFirstReduce : false;
		}

		public void setIsFirstReduce(Boolean isFirstReduce) {
			this.isFirstReduce = isFirstReduce;
		}

		public Integer getPromotionId() {
			return promotionId != null ? promotionId : 0;
		}

		public void setPromotionId(Integer promotionId) {
			this.promotionId = promotionId;
		}

		public MarkShowTexts markShowTexts;

		public MarkShowTexts getMarkShowTexts() {
			return markShowTexts;
		}

		public void setMarkShowTexts(MarkShowTexts markShowTexts) {
			this.markShowTexts = markShowTexts;
		}

		public Integer getMinAmount() {
			return minAmount != null ? minAmount : 0;
		}

		public void setMinAmount(Integer minAmount) {
			this.minAmount = minAmount;
		}

		public Integer getMaxAmount() {
			return maxAmount != null ? maxAmount : 0;
		}

		public void setMaxAmount(Integer maxAmount) {
			this.maxAmount = maxAmount;
		}

	}

	public Boolean getSuit() {
		if (isSuit != null) {
			return isSuit;
		}
		return false;
	}

	public void setSuit(Boolean isSuit) {
		this.isSuit = isSuit;
	}

	/**
	 * Set only by the mainSku path, and only when mainSku.promotion has a firstReduceInfo object;
	 * otherwise null.
	 */
	private FirstReduceInfo firstReduceInfo;

	/**
	 * Set only by the mainSku path from reduceLimitShowTexts; null when that object or the
	 * promotion is missing.
	 */
	private LimitShowTexts limitShowTexts;

	public FirstReduceInfo getFirstReduceInfo() {
		return firstReduceInfo;
	}

	public void setFirstReduceInfo(FirstReduceInfo firstReduceInfo) {
		this.firstReduceInfo = firstReduceInfo;
	}

	public LimitShowTexts getLimitShowTexts() {
		return limitShowTexts;
	}

	public void setLimitShowTexts(LimitShowTexts limitShowTexts) {
		this.limitShowTexts = limitShowTexts;
	}

	private Boolean showOriginPrice;

	/**
	 * Both item parse paths write this from the outer node with a default of false, so null is
	 * seen only on a bare instance.
	 */
	public Boolean getShowOriginPrice() {
		if (showOriginPrice != null) {
			return showOriginPrice;
		}
		return false;
	}

	public void setShowOriginPrice(Boolean showOriginPrice) {
		this.showOriginPrice = showOriginPrice;
	}

	/**
	 * No parse path writes this flag; only setJdPrice(boolean) changes it.
	 */
	private boolean isJdPrice;

	public boolean isJdPrice() {
		return isJdPrice;
	}

	/**
	 * Unlike image, which always gets the prefix, this holds one of three values: an address
	 * starting with http as given, the prefix plus a relative path, or an empty string.
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setJdPrice(boolean jdPrice) {
		isJdPrice = jdPrice;
	}

	/**
	 * 赠品信息
	 */
	private List<CartInfoItem> giftCartInfoItems;
	/**
	 * Written only by the root-node path, with a default of "".
	 */
	private String suitName;
	/**
	 * The root-node path stores the JSON isSuit key here with a default of false. The getter
	 * returns the raw value, so a bare instance gives null.
	 */
	private Boolean isjsSuit;

	/**
	 * Null unless initGifts found a non-empty gifts array, or when gift parsing threw.
	 */
	public List<CartInfoItem> getGiftCartInfoItems() {
		return giftCartInfoItems;
	}

	public void setGiftCartInfoItems(List<CartInfoItem> giftList) {
		this.giftCartInfoItems = giftList;
	}

	public String getSuitName() {
		return suitName;
	}

	public void setSuitName(String suitName) {
		this.suitName = suitName;
	}

	public Boolean getIsjsSuit() {
		return isjsSuit;
	}

	public void setIsjsSuit(Boolean isjsSuit) {
		this.isjsSuit = isjsSuit;
	}

	private static final long serialVersionUID = -1233432558691891697L;

	/**
	 * No parse path sets id, so it stays 0 unless setId is called.
	 */
	private long id;

	public void setId(final long id) {
		this.id = id;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	/**
	 * Both item paths read index from the outer node, not from mainSku, with a default of "".
	 */
	private String index;

	public long getId() {
		return this.id;
	}

	public int getItemType() {
		return this.itemType;
	}

	/**
	 * Not written by any parse path shown, so it stays 0 unless set.
	 */
	private int itemType;

	public void setItemType(final int value) {
		this.itemType = value;
	}

	public String getName() {
		return this.name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(final String image) {
		this.image = image;
	}

	/**
	 * The source depends on the path. The mainSku path uses promoPrice, and the root path uses
	 * originPrice when present, otherwise price. Gifts use promoPrice, which gives "0.00" when it
	 * is absent.
	 */
	public String getPrice() {
		return this.price;
	}

	public void setPrice(final String price) {
		this.price = price;
	}

	/**
	 * Written only by the mainSku path, from the suitDiscount cent value.
	 */
	public String getSuitDiscount() {
		return suitDiscount;
	}

	public void setSuitDiscount(String suitDiscount) {
		this.suitDiscount = suitDiscount;
	}

	public int getNum() {
		return this.num;
	}

	public void setNum(final int value) {
		this.num = value;
	}

	/**
	 * Both item paths default this to 0 when checkType is missing.
	 */
	public int getCheckType() {
		return this.checkType;
	}

	public void setCheckType(final int value) {
		this.checkType = value;
	}

	public String getCategory() {
		return this.category;
	}

	public void setCategory(final String value) {
		this.category = value;
	}

	public void setCid2(final String value) {
		this.cid2 = value;
	}

	public String getSkuId() {
		return this.skuId;
	}

	public void setSkuId(final String skuId) {
		this.skuId = skuId;
	}

	/**
	 * Item paths take this from the outer node's promotion.promoId, and gifts take it from their
	 * own promotion. It is 0 when missing.
	 */
	public long getPromoId() {
		return promoId;
	}

	public void setPromoId(long promoId) {
		this.promoId = promoId;
	}

	public void setLimitTips(String limitTips) {
		this.limitTips = limitTips;
	}

	public String getLimitTips() {
		return limitTips;
	}

	private String isGift;

	public String getIsGift() {
		return isGift;
	}

	/**
	 * Boolean.parseBoolean returns true only for "true" in any letter case and false for null or
	 * any other text. For example, "TRUE" gives true and "1" gives false. No parse path sets
	 * isGift.
	 */
	public boolean isGift() {
		try {
			return Boolean.parseBoolean(isGift);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns the raw Boolean, so it may be null; no parse path writes it.
	 */
	public Boolean isHuan() {
		return isHuan;
	}

	public void setIsHuan(Boolean huan) {
		isHuan = huan;
	}

	public void setIsGift(String isGift) {
		this.isGift = isGift;
	}

	/**
	 * This and the following display flags change only through their setters; parsing never
	 * touches them.
	 */
	private boolean isNeedShowTitle = false;
	/**
	 * 是否需要显示促销商品的赠品
	 */
	private boolean isNeedShowGifts;

	private boolean isNeedShowAddPrice = false;

	public void setIsShowGiftsLayout(boolean isShowGiftsLayout) {
		this.isShowGiftsLayout = isShowGiftsLayout;
	}

	public boolean getIsShowGiftsLayout() {
		return isShowGiftsLayout;
	}

	private boolean isShowGiftsLayout;

	/**
	 * 套装优惠
	 */
	private String suitDiscount;

	public void setIsNeedShowGifts(boolean isNeedShowGifts) {
		this.isNeedShowGifts = isNeedShowGifts;
	}

	public boolean isNeedShowAddPrice() {
		return isNeedShowAddPrice;
	}

	public void setNeedShowAddPrice(boolean isNeedShowAddPrice) {
		this.isNeedShowAddPrice = isNeedShowAddPrice;
	}

	public boolean isNeedShowTitle() {
		return isNeedShowTitle;
	}

	public void setNeedShowTitle(boolean isNeedShowTitle) {
		this.isNeedShowTitle = isNeedShowTitle;
	}

	public boolean getisNeedShowGifts() {
		return isNeedShowGifts;
	}

	/**
	 * 商品名称
	 */
	private String name;
	/**
	 * 商品图片地址
	 */
	@SerializedName("imageUrl")
	private String image;

	private String imageUrl;

	@SerializedName("jdPrice")
	private String price;
	/**
	 * 数量
	 */
	private int num;
	/**
	 * Written only by the root-node path, with a default of false.
	 */
	private boolean isStock;
	/**
	 * Written only by the root-node path, with a default of 0.
	 */
	private long remainNum;
	/**
	 * 选中状态
	 */
	private int checkType;
	private String category;
	private String cid2;
	private String skuId;
	private long promoId;
	/**
	 * The mainSku path, the root path and gift parsing all default this to false.
	 */
	private boolean isCanBook;
	private Boolean isHuan;

	public void setIsStock(boolean isStock) {
		this.isStock = isStock;
	}

	public boolean getIsStock() {
		return isStock;
	}

	public void setRemainNum(long remainNum) {
		this.remainNum = remainNum;
	}

	public long getRemainNum() {
		return remainNum;
	}

	public void setAvailable(int available) {
		this.available = available;
	}

	public int getAvailable() {
		return available;
	}

	public void setCanBook(boolean isCanBook) {
		this.isCanBook = isCanBook;
	}

	public boolean getIsCanBook() {
		return isCanBook;
	}

	public void setLabelList(List<LabelList> labelList) {
		this.labelList = labelList;
	}

	public List<LabelList> getLabelList() {
		return labelList;
	}

	public void setBaseNum(int baseNum) {
		this.baseNum = baseNum;
	}

	public int getBaseNum() {
		return baseNum;
	}

	public void setMinBuyNum(int minBuyNum) {
		this.minBuyNum = minBuyNum;
	}

	public int getMinBuyNum() {
		return minBuyNum;
	}

	public void setLimit24Num(int limit24Num) {
		this.limit24Num = limit24Num;
	}

	public int getLimit24Num() {
		return limit24Num;
	}

	public void setPromotion(Promotion promotion) {
		this.promotion = promotion;
	}

	public Promotion getPromotion() {
		return promotion;
	}

	/**
	 * Item-level promotion. The mainSku path builds it from mainSku.promotion and the root path
	 * from the node's own promotion. A Promotion object is always created, and it receives null
	 * when the key is missing.
	 */
	private Promotion promotion;

	public void setGifsPromotion(Promotion gifsPromotion) {
		this.gifsPromotion = gifsPromotion;
	}

	public Promotion getGifsPromotion() {
		return gifsPromotion;
	}

	/**
	 * Order-level promotion written by initPromotion from the outer node's promotion key, so in
	 * the root path it reads the same JSON object as promotion.
	 */
	private Promotion gifsPromotion;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	private String title;

	public void setFreightFee(ArrayList<ShowTexts> freightFee) {
		this.freightFee = freightFee;
	}

	public ArrayList<ShowTexts> getFreightFee() {
		return freightFee;
	}

	public void setManPromotionsTip(String manPromotionsTip) {
		this.manPromotionsTip = manPromotionsTip;
	}

	public String getManPromotionsTip() {
		return manPromotionsTip;
	}

	/**
	 * Set to "" when manPromotionsTip is missing.
	 */
	private String manPromotionsTip;


	public void setManPromotionsList(List<ManPromotions> manPromotionsList) {
		this.manPromotionsList = manPromotionsList;
	}

	public List<ManPromotions> getManPromotionsList() {
		return manPromotionsList;
	}

	/**
	 * Non-null only after initManPromotinosTips runs, and the constructor skips that step when
	 * gift or freight parsing throws.
	 */
	private List<ManPromotions> manPromotionsList;

	public void setSuitsBeanList(List<CartInfoItem> suitsBeanList) {
		this.suitsBeanList = suitsBeanList;
	}

	public List<CartInfoItem> getSuitsBeanList() {
		return suitsBeanList;
	}

	/**
	 * Null unless the outer node carried a non-empty suits array.
	 */
	private List<CartInfoItem> suitsBeanList;

	private void initManPromotinosTips(final JSONObject jsonObject, final String imgUrlPrefix) throws JSONException {
		// The list is created before the array check, so a missing or empty totalZongJiaPromotions
		// leaves an empty list rather than null. A non-object element makes getJSONObject throw,
		// which stops the loop and reaches the constructor's catch.
		this.setManPromotionsTip(jsonObject.isNull("manPromotionsTip") ? "" : jsonObject.getString("manPromotionsTip"));
		JSONArray jsonArray = jsonObject.isNull("totalZongJiaPromotions") ? null : jsonObject.getJSONArray("totalZongJiaPromotions");
		manPromotionsList = new ArrayList<ManPromotions>();
		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject itemJsonObject = jsonArray.getJSONObject(i);
				if (itemJsonObject == null) {
					continue;
				}
				final ManPromotions manPromotions = new ManPromotions(new JSONObjectProxy(itemJsonObject));
				if (manPromotions != null) {
					this.manPromotionsList.add(manPromotions);
				}
			}
		}
	}

	/**
	 * Only a freightFee object whose freightText array has at least one element replaces the
	 * field; otherwise the field keeps its earlier value, which is null for a new item. Each
	 * element is handed to ShowTexts as a plain JSONObject.
	 */
	private void initFreightFee(final JSONObject jsonObject, final String imgUrlPrefix) throws Exception {
		JSONObject freightFeeJsonObject = jsonObject.isNull("freightFee") ? null : jsonObject.getJSONObject("freightFee");
		if (freightFeeJsonObject != null) {
			JSONObjectProxy freightFeeProxy = new JSONObjectProxy(freightFeeJsonObject);
			JSONArray freightTextJsonArray = freightFeeProxy.isNull("freightText") ? null : freightFeeProxy.getJSONArray("freightText");
			if (freightTextJsonArray != null && freightTextJsonArray.length() > 0) {
				freightFee = new ArrayList<>();
				for (int i = 0; i < freightTextJsonArray.length(); i++) {
					JSONObject freightTextJsonObject = freightTextJsonArray.getJSONObject(i);
					ShowTexts showTexts = new ShowTexts(freightTextJsonObject);
					if (freightFee != null) {
						freightFee.add(showTexts);
					}
				}
				setFreightFee(freightFee);
			}
		}
	}

	private void initGifts(final JSONObject jsonObject, final String imgUrlPrefix) throws Exception {
		// Builds a lightweight CartInfoItem for each gifts element straight from the JSON, without
		// the mainSku or root logic, so gifts get no image, Promotion object or labels. A missing
		// or empty array returns early and leaves giftCartInfoItems null.
		JSONArray giftArray = jsonObject.isNull("gifts") ? null : jsonObject.getJSONArray("gifts");
		if (giftArray == null) {
			return;
		}
		int giftArrayLength = giftArray.length();
		if (giftArrayLength <= 0) {// 没有赠品
			return;
		}
		List<CartInfoItem> giftList = new ArrayList<>();
		for (int i = 0; i < giftArrayLength; i++) {
			// A non-object element, or a value of the wrong type below, throws. The constructor
			// catches it, which drops every gift and skips freight and total-price parsing.
			JSONObject obj = giftArray.getJSONObject(i);
			CartInfoItem gift = new CartInfoItem();
			gift.setSkuId(obj.isNull("skuId") ? "" : obj.getString("skuId"));
			gift.setCarton(obj.isNull("packageSize") ? "" : obj.getString("packageSize"));
			gift.setNum(obj.isNull("num") ? 0 : obj.getInt("num"));
			gift.setName(obj.isNull("name") ? "" : obj.getString("name"));
			JSONObject giftPriceObj = obj.isNull("promoPrice") ? null : obj.getJSONObject("promoPrice");
			// promoPrice.cent is in cents: 1999 becomes "19.99", and a missing promoPrice gives
			// "0.00". A promoPrice object without cent makes getDouble throw.
			double price = 0.0;
			if (giftPriceObj != null) {
				price = giftPriceObj.getDouble("cent");
			}
			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			gift.setPrice(decimalFormat.format(price / (double) 100));
			gift.setAvailable(obj.isNull("available") ? 1 : obj.getInt("available"));
			gift.setIndex(obj.isNull("index") ? "" : obj.getString("index"));
			JSONObject giftPromotion = obj.isNull("promotion") ? null : obj.getJSONObject("promotion");
			if (giftPromotion != null) {
				gift.setPromoId(giftPromotion.isNull("promoId") ? 0 : giftPromotion.getLong("promoId"));// 赠品上面有活动
			}
			gift.setCanBook(obj.isNull("isCanBook") ? false : obj.getBoolean("isCanBook"));
			// baseNum and minBuyNum default to 1 and limit24Num to Integer.MAX_VALUE, matching the
			// item parse paths.
			gift.setBaseNum(obj.isNull("baseNum") ? 1 : obj.getInt("baseNum"));
			gift.setMinBuyNum(obj.isNull("minBuyNum") ? 1 : obj.getInt("minBuyNum"));
			gift.setLimit24Num(obj.isNull("limit24Num") ? Integer.MAX_VALUE : obj.getInt("limit24Num"));
			gift.setTitle(obj.isNull("title") ? "" : obj.getString("title"));
			// optInt returns 0 both when goodsType is missing and when it is not numeric.
			gift.setGoodsType(obj.optInt("goodsType", 0));
			giftList.add(gift);
		}
		this.setGiftCartInfoItems(giftList);
	}

	private void initPromotion(final JSONObject jsonObject, final String imgUrlPrefix) throws Exception {
		// Always replaces gifsPromotion and passes null when the key is missing. This step runs
		// outside the constructor's catch, so an exception here reaches the caller.
		Promotion orderPromotion = new Promotion(jsonObject.isNull("promotion") ? null : jsonObject.getJSONObject("promotion"));
		this.setGifsPromotion(orderPromotion);
	}

	/**
	 * 从mainSku对象初始化sku
	 *
	 * @param jsonObjectProxy
	 * @param objProxy
	 * @param imgUrlPrefix
	 */
	private void initSkuFormMainSkuNode(final JSONObjectProxy jsonObjectProxy, final JSONObjectProxy objProxy, final String imgUrlPrefix) {
		// Item fields come from objProxy, the mainSku object. limitTips, index, promoId,
		// showOriginPrice and suits are read from the enclosing node jsonObjectProxy.
		this.setSkuId(objProxy.getStringOrNull("skuId", ""));
		this.setCarton(objProxy.getStringOrNull("packageSize", ""));
		this.setNum(objProxy.getIntOrNull("num", 0));
		this.setName(objProxy.getStringOrNull("name", ""));
		// The prefix is added even when imgUrl is missing, so image then equals the prefix alone;
		// a null prefix yields the text "null" followed by the path.
		this.setImage(imgUrlPrefix + objProxy.getStringOrNull("imgUrl", ""));
		String image = objProxy.getStringOrNull("imageUrl", "");
		// An empty value stays empty. Text starting with http, which also covers https, is kept as
		// is. Anything else is treated as relative, so prefix P and value a.jpg give Pa.jpg.
		if (TextUtils.isEmpty(image)) {
			this.setImageUrl(image);
		} else {
			if (image.startsWith("http") || image.startsWith("https")) {
				this.setImageUrl(image);
			} else {
				this.setImageUrl(imgUrlPrefix + image);
			}
		}
		this.setCheckType(objProxy.getIntOrNull("checkType", 0));
		// Each money object carries an amount in cents and is formatted with two decimals: cent
		// 12345 gives "123.45", and an object lacking cent gives "0.00".
		JSONObjectProxy priceProxy = objProxy.getJSONObjectOrNull("suitDiscount");
		if (priceProxy != null) {
			double d = priceProxy.getDoubleOrNull("cent", 0.0);
			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			this.setSuitDiscount(decimalFormat.format(d / (double) 100));
		}
		priceProxy = objProxy.getJSONObjectOrNull("price");
		if (priceProxy != null) {
			double d = priceProxy.getDoubleOrNull("cent", 0.0);
			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			this.setShopingPrice(decimalFormat.format(d / (double) 100));
		}
		// 活动价格
		priceProxy = objProxy.getJSONObjectOrNull("promoPrice");
		// promoPrice fills both price and shopingPromotionPrice, so without it price stays null in
		// this path.
		if (priceProxy != null) {
			double d = priceProxy.getDoubleOrNull("cent", 0.0);
			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			this.setPrice(decimalFormat.format(d / (double) 100));
			this.setShopingPromotionPrice(decimalFormat.format(d / (double) 100));
		}
		String cartTips = jsonObjectProxy.getStringOrNull("limitTips", "");
		this.setLimitTips(cartTips);
		this.setAvailable(objProxy.getIntOrNull("available", 1));
		this.setIndex(jsonObjectProxy.getStringOrNull("index", ""));
		this.setOnline(objProxy.getIntOrNull("online", 1));
		// firstReduceInfo and reduceLimitShowTexts are read from mainSku.promotion inside their
		// own catch, so a failure here loses only these two fragments.
		JSONObjectProxy promotionProxy = objProxy.getJSONObjectOrNull("promotion");
		if (promotionProxy != null) {
			try {
				JSONObjectProxy firstReduceInfoProxy = promotionProxy.getJSONObjectOrNull("firstReduceInfo");
				if (firstReduceInfoProxy != null) {
					FirstReduceInfo firstReduceInfo = new FirstReduceInfo(firstReduceInfoProxy);
					this.setFirstReduceInfo(firstReduceInfo);
				}
				JSONObjectProxy reduceLimitShowTextsProxy = promotionProxy.getJSONObjectOrNull("reduceLimitShowTexts");
				if (reduceLimitShowTextsProxy != null) {
					LimitShowTexts reduceLimitShowTexts = new LimitShowTexts(reduceLimitShowTextsProxy);
					this.setLimitShowTexts(reduceLimitShowTexts);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		// promoId comes from the outer node's promotion, not from mainSku's, even though the
		// Promotion object below is built from mainSku's.
		promotionProxy = jsonObjectProxy.getJSONObjectOrNull("promotion");
		if (promotionProxy != null) {
			long promoId = promotionProxy.getLongOrNull("promoId", 0L);
			this.setPromoId(promoId);
		}
		this.setShowOriginPrice(jsonObjectProxy.getBooleanOrNull("showOriginPrice", false));
		this.setCanBook(objProxy.getBooleanOrNull("isCanBook", false));
		// Only non-empty arrays are stored. Null elements are skipped, and each element is wrapped
		// in a fresh JSONObjectProxy before LabelList reads it.
		JSONArrayPoxy labelListArray = objProxy.getJSONArrayOrNull("labelList");
		if (labelListArray != null) {
			int Length = labelListArray.length();
			if (Length > 0) {
				List<LabelList> list = new ArrayList<>();
				for (int i = 0; i < Length; i++) {
					JSONObjectProxy jsonObject = labelListArray.getJSONObjectOrNull(i);
					if (jsonObject != null) {
						LabelList labelList = new LabelList(new JSONObjectProxy(jsonObject));
						list.add(labelList);
					}
				}
				this.setLabelList(list);
			}
		}
		this.setBaseNum(objProxy.getIntOrNull("baseNum", 1));
		this.setMinBuyNum(objProxy.getIntOrNull("minBuyNum", 1));
		this.setLimit24Num(objProxy.getIntOrNull("limit24Num", Integer.MAX_VALUE));
		this.setPromotion(new Promotion(objProxy.getJSONObjectOrNull("promotion")));
		this.setTitle(objProxy.getStringOrNull("title", ""));
		// 套装包
		JSONArrayPoxy suitsArrayProxy = jsonObjectProxy.getJSONArrayOrNull("suits");
		if (suitsArrayProxy != null) {
			int suitsLength = suitsArrayProxy.length();
			if (suitsLength > 0) {
				List<CartInfoItem> list = new ArrayList<>();
				for (int i = 0; i < suitsLength; i++) {
					JSONObjectProxy suitObjProxy = suitsArrayProxy.getJSONObjectOrNull(i);
					if (suitObjProxy != null) {
						try {
							CartInfoItem cartInfoItem = new CartInfoItem(suitObjProxy, imgUrlPrefix);
							list.add(cartInfoItem);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
				this.setSuitsBeanList(list);
			}
		}
		// type is written only by this path, with a default of 0.
		this.setType(objProxy.getIntOrNull("type", 0));
		this.setGoodsType(objProxy.optInt("goodsType", 0));
	}

	/**
	 * rootNode 里面取sku
	 *
	 * @param jsonObjectProxy
	 * @param imgUrlPrefix
	 */
	private void initSkuFromRootNode(final JSONObjectProxy jsonObjectProxy, final String imgUrlPrefix) {
		// Reads everything from the node itself. Unlike the mainSku path it sets jdPrice, isStock,
		// remainNum, isjsSuit and suitName, and it never sets suitDiscount, labelList,
		// firstReduceInfo, limitShowTexts, type or suits.
		this.setSkuId(jsonObjectProxy.getStringOrNull("skuId", ""));
		this.setCarton(jsonObjectProxy.getStringOrNull("packageSize", ""));
		this.setNum(jsonObjectProxy.getIntOrNull("num", 0));
		this.setName(jsonObjectProxy.getStringOrNull("name", ""));
		this.setImage(imgUrlPrefix + jsonObjectProxy.getStringOrNull("imgUrl", ""));
		String image = jsonObjectProxy.getStringOrNull("imageUrl", "");
		if (TextUtils.isEmpty(image)) {
			this.setImageUrl(image);
		} else {
			if (image.startsWith("http") || image.startsWith("https")) {
				this.setImageUrl(image);
			} else {
				this.setImageUrl(imgUrlPrefix + image);
			}
		}
		this.setCheckType(jsonObjectProxy.getIntOrNull("checkType", 0));
		// price fills both price and shopingPrice, and the originPrice block below then overwrites
		// price. With price 1000 and originPrice 1200 cents, getPrice gives "12.00" while
		// getShopingPrice keeps "10.00".
		JSONObjectProxy priceProxy = jsonObjectProxy.getJSONObjectOrNull("price");
		if (priceProxy != null) {
			double d = priceProxy.getDoubleOrNull("cent", 0.0);
			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			this.setPrice(decimalFormat.format(d / (double) 100));
			this.setShopingPrice(decimalFormat.format(d / (double) 100));
		}
		// 活动价格
		priceProxy = jsonObjectProxy.getJSONObjectOrNull("promoPrice");
		// In this path promoPrice goes only to shopingPromotionPrice, never to price.
		if (priceProxy != null) {
			double d = priceProxy.getDoubleOrNull("cent", 0.0);
			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			this.setShopingPromotionPrice(decimalFormat.format(d / (double) 100));
		}
		// 原价
		priceProxy = jsonObjectProxy.getJSONObjectOrNull("originPrice");
		if (priceProxy != null) {
			double d = priceProxy.getDoubleOrNull("cent", 0.0);
			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			this.setPrice(decimalFormat.format(d / (double) 100));
		}
		this.setJdPrice(jsonObjectProxy.getStringOrNull("jdPrice"));
		this.setIsStock(jsonObjectProxy.getBooleanOrNull("isStock", false));
		this.setRemainNum(jsonObjectProxy.getLongOrNull("remainNum", 0L));
		this.setLimitTips(jsonObjectProxy.getStringOrNull("limitTips", ""));
		this.setAvailable(jsonObjectProxy.getIntOrNull("available", 1));
		this.setIndex(jsonObjectProxy.getStringOrNull("index", ""));
		JSONObjectProxy promotionProxy = jsonObjectProxy.getJSONObjectOrNull("promotion");
		if (promotionProxy != null) {
			long promoId = promotionProxy.getLongOrNull("promoId", 0L);
			this.setPromoId(promoId);
		}
		this.setCanBook(jsonObjectProxy.getBooleanOrNull("isCanBook", false));
		// The JSON isSuit key is stored in isjsSuit, so getSuit on a root-parsed item still
		// returns false.
		this.setIsjsSuit(jsonObjectProxy.getBooleanOrNull("isSuit", false));
		this.setShowOriginPrice(jsonObjectProxy.getBooleanOrNull("showOriginPrice", false));
		this.setSuitName(jsonObjectProxy.getStringOrNull("suitName", ""));
		this.setBaseNum(jsonObjectProxy.getIntOrNull("baseNum", 1));
		this.setMinBuyNum(jsonObjectProxy.getIntOrNull("minBuyNum", 1));
		this.setOnline(jsonObjectProxy.getIntOrNull("online", 1));
		this.setLimit24Num(jsonObjectProxy.getIntOrNull("limit24Num", Integer.MAX_VALUE));
		this.setPromotion(new Promotion(jsonObjectProxy.getJSONObjectOrNull("promotion")));
		this.setTitle(jsonObjectProxy.getStringOrNull("title", ""));
		this.setGoodsType(jsonObjectProxy.optInt("goodsType", 0));
	}

	/**
	 * Used for gifts, which initGifts fills through setters.
	 */
	public CartInfoItem() {

	}

	/**
	 * 购物车具体商品信息
	 *
	 * @param jsonObject
	 * @param imgUrlPrefix
	 */
	public CartInfoItem(final JSONObject jsonObject, final String imgUrlPrefix) throws Exception {
		/*---------- 初始化Sku ----------*/
		this.initMainSku(jsonObject, imgUrlPrefix);
		// initMainSku and initPromotion run outside the catch, so a failure in either aborts
		// construction.
		this.initPromotion(jsonObject, imgUrlPrefix);
		// The three later steps share one try, so an exception in gift parsing also skips freight
		// and total-price promotions, and those fields keep their defaults.
		try {
			this.initGifts(jsonObject, imgUrlPrefix);
			this.initFreightFee(jsonObject, imgUrlPrefix);
			this.initManPromotinosTips(jsonObject, imgUrlPrefix);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化sku：有mainSku节点时从mainSku取，否则从根节点取
	 *
	 * @param jsonObject
	 * @param imgUrlPrefix
	 * @throws Exception
	 */
	public void initMainSku(final JSONObject jsonObject, final String imgUrlPrefix) throws Exception {
		JSONObjectProxy jsonObjectProxy;
		JSONObjectProxy objProxy = null;
		// Only a JSONObjectProxy argument is checked for mainSku. A plain JSONObject is wrapped,
		// but objProxy stays null, so it always takes the root-node path.
		if (jsonObject instanceof JSONObjectProxy) {
			jsonObjectProxy = (JSONObjectProxy) jsonObject;
			objProxy = jsonObjectProxy.getJSONObjectOrNull("mainSku");
		} else {
			jsonObjectProxy = new JSONObjectProxy(jsonObject);
		}
		if (objProxy != null) {
			initSkuFormMainSkuNode(jsonObjectProxy, objProxy, imgUrlPrefix);
		} else {
			initSkuFromRootNode(jsonObjectProxy, imgUrlPrefix);
		}
	}

	/**
	 * Label fragment read from mainSku.labelList; a null proxy leaves text, color and backColor
	 * all null.
	 */
	public class LabelList implements Serializable {
		private static final long serialVersionUID = 3848765537155018976L;
		private String text;
		private String color;

		public LabelList(JSONObjectProxy jsonObject) {
			if (jsonObject != null) {
				this.setText(jsonObject.getStringOrNull("text"));
				this.setColor(jsonObject.getStringOrNull("color"));
				this.setBackColor(jsonObject.getStringOrNull("backColor"));
			}
		}

		public String getText() {
			return this.text;
		}

		public void setText(final String text) {
			this.text = text;
		}

		public String getColor() {
			return this.color;
		}

		public void setColor(final String color) {
			this.color = color;
		}

		public void setBackColor(final String backColor) {
			this.backColor = backColor;
		}

		public String getBackColor() {
			return this.backColor;
		}

		private String backColor;
	}

}
