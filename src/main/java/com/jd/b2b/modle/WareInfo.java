/*
 * Holds one product item parsed from a JSON object. Most fields are nullable boxed values, and
 * their getters substitute fixed defaults when a value is missing. The JSONObjectProxy constructor
 * reads each key through null-returning accessors, builds the nested SeckillPromotion and the two
 * label lists from sub-objects, and collects the promotion type codes. The copy constructor
 * duplicates an existing item field by field but shares its lists and nested objects. The
 * promotion-type helpers turn the stored codes into display strings through SkuPromotionTypeUtil,
 * with a special case driven by zgbPromotionTag, and equality and hashing depend only on skuId.
 */
package com.jd.b2b.modle;

import android.text.TextUtils;

import com.jd.b2b.goodlist.utils.SkuPromotionTypeUtil;
import com.jd.b2b.shoppingcart.entity.SkuLableEntity;
import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品信息
 */
public class WareInfo implements Serializable {
    /**
     * A fixed serialization id keeps previously serialized instances readable after compatible
     * field changes.
     */
    private static final long serialVersionUID = -3059224300433037333L;
    private String skuId;
    private String name;
    private String jdPrice;
    private String imageUrl;
    private String adword;
    private String marketPrice;
    private Boolean addCart;
    /**
     * The JSON constructor never sets this flag, so it stays false unless setAdded or the copy
     * constructor assigns it.
     */
    private boolean isAdded = false;
    private Boolean isSuit;
    private Integer sales;
    private Boolean gifts;
    private Integer available;
    private String shopTypeLabel;
    private Integer type;
    private Boolean isCanBook;
    /**秒杀促销*/
    private SeckillPromotion SeckillPromotion;
    /**包装规格*/
    private String packageSize;
    private List<Label> labelList;
    private Boolean directReduce;
    private String price;
    private Boolean showOriginPrice;
    private Integer multBuyNum;
    /**
     * Starts at 1, but the JSON constructor may overwrite it with null; getOnline falls back to 1
     * in that case.
     */
    private Integer online = 1;
    /**
     * The JSON constructor never assigns this public field, because the "status" key is routed
     * into online. A parsed item therefore keeps 0 here unless it was copied from another
     * instance.
     */
    public int status;

    private String orderNum;
    private String saleOrdTm;
    private String saleUnit;
    /**
     * Holds raw codes in JSON order, and index 0 counts as the first promotion type. It stays null
     * when the array is absent or empty, so readers must check for null rather than emptiness.
     */
    private List<Integer> promotionTypes;
    private Boolean isCanUseDetailCoupon;
    private Boolean isCwAddPopIcon;
    private String subscriptName;
    private Integer skuType;
    /**
     * The promotion-type helpers compare this tag with "1" to decide whether a "秒杀" type is
     * replaced.
     */
    private String zgbPromotionTag;
    private String activityId;//活动id 老拼团有

    /**
     精选 SKU标识
     0-默认，普通京东sku，非预售，非双11，非手淘，非预约抢购，非拼购types
     1-预售types
     2-211预售types
     3-手淘SKUtypes
     4-预约抢购types
     5-厂直通SKUtypes
     * */
    private Integer activityType;
    /** producedate  生产日期*/
    private String produceDate;

    /** B2B后返接口  商品台签*/
    private ArrayList<SkuLableEntity> skuLabels;



    /**
     * Returns -1 when the value is unset, so callers can compare without unboxing null.
     */
    public Integer getSkuType() {
        return skuType == null ? -1 : skuType;
    }

    public void setSkuType(Integer skuType) { this.skuType = skuType; }

    /**
     * An unset value reads as -1, which lies outside the 0 to 5 codes listed on the field.
     */
    public Integer getActivityType() {
        return activityType == null ? -1 : activityType;
    }

    public void setActivityType(Integer activityType) { this.activityType = activityType; }

    /**起售数量 mult_buy_num*/
    public Integer getMultBuyNum() {
        // Falls back to 1, so a missing minimum purchase quantity behaves as a single unit.
        return multBuyNum == null ? 1 : multBuyNum;
    }

    public void setMultBuyNum(Integer multBuyNum) { this.multBuyNum = multBuyNum; }

    public Boolean getShowOriginPrice() {
        return showOriginPrice == null ? false : showOriginPrice;
    }

    public void setShowOriginPrice(Boolean showOriginPrice) { this.showOriginPrice = showOriginPrice; }

    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }

    public Boolean getDirectReduce() { return directReduce == null ? false : directReduce; }
    public void setDirectReduce(Boolean directReduce) { this.directReduce = directReduce; }

    public boolean isGifts() { return gifts == null ? false : gifts; }
    public Boolean getSuit() { return isSuit == null ? false : isSuit; }
    public void setSuit(Boolean suit) { isSuit = suit; }
    public Integer getSales() { return sales == null ? 0 : sales; }
    public void setSales(Integer sales) { this.sales = sales; }
    public Boolean getAddCart() { return addCart; }
    public void setAddCart(Boolean addCart) { this.addCart = addCart; }
    public String getSkuId() { return skuId; }
    public void setSkuId(String skuId) { this.skuId = skuId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getJdPrice() { return jdPrice; }
    public void setJdPrice(String jdPrice) { this.jdPrice = jdPrice; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getAdword() { return adword; }
    public void setAdword(String adword) { this.adword = adword; }
    public String getMarketPrice() { return marketPrice; }
    public void setMarketPrice(String marketPrice) { this.marketPrice = marketPrice; }
    public boolean isAdded() { return isAdded; }
    public void setAdded(boolean added) { isAdded = added; }
    public String getShopTypeLabel() { return shopTypeLabel; }
    public void setShopTypeLabel(String shopTypeLabel) { this.shopTypeLabel = shopTypeLabel; }

    /**
     * Falls back to 1 when the JSON carried no "type" key.
     */
    public Integer getType() { return type == null ? 1 : type; }
    public void setType(Integer type) { this.type = type; }

    /**
     * Falls back to 1, so a missing "available" key reads the same as an explicit 1.
     */
    public Integer getAvailable() { return available == null ? 1 : available; }
    public void setAvailable(Integer available) { this.available = available; }
    public Boolean getGifts() { return gifts == null ? false : gifts; }
    public void setGifts(Boolean gifts) { this.gifts = gifts; }

    public SeckillPromotion getSeckillPromotion() { return SeckillPromotion; }
    public void setSeckillPromotion(SeckillPromotion SeckillPromotion) { this.SeckillPromotion = SeckillPromotion; }
    public String getPackageSize() { return packageSize; }
    public void setPackageSize(String packageSize) { this.packageSize = packageSize; }
    public List<Label> getLabelList() { return labelList; }
    public void setLabelList(List<Label> labelList) { this.labelList = labelList; }

    /**
     * Falls back to 1 whether the field was never set or was set to null from a missing "status"
     * key.
     */
    public Integer getOnline() { return online == null ? 1 : online; }
    public void setOnline(Integer online) { this.online = online; }
    public int getStatus() { return status; }

    public Boolean getCanBook() { return isCanBook == null ? false : isCanBook; }
    public void setCanBook(Boolean canBook) { isCanBook = canBook; }

    public WareInfo() {}

    /**
     * Assigns references, so labelList, promotionTypes, skuLabels and the SeckillPromotion object
     * are shared with the source item. Changing one of those lists through either item is visible
     * in both; each field, including btrSku and status, is copied.
     */
    public WareInfo(WareInfo info) {
        this.skuId = info.skuId;
        this.name = info.name;
        this.jdPrice = info.jdPrice;
        this.imageUrl = info.imageUrl;
        this.adword = info.adword;
        this.marketPrice = info.marketPrice;
        this.addCart = info.addCart;
        this.isAdded = info.isAdded;
        this.isSuit = info.isSuit;
        this.gifts = info.gifts;
        this.isCanBook = info.isCanBook;
        this.sales = info.sales;
        this.available = info.available;
        this.shopTypeLabel = info.shopTypeLabel;
        this.type = info.type;
        this.SeckillPromotion = info.SeckillPromotion;
        this.directReduce = info.directReduce;
        this.price = info.price;
        this.showOriginPrice = info.showOriginPrice;
        this.multBuyNum = info.multBuyNum;
        this.online = info.online;
        this.packageSize = info.packageSize;
        this.labelList = info.labelList;
        this.orderNum = info.orderNum;
        this.saleOrdTm = info.saleOrdTm;
        this.status = info.status;
        this.saleUnit = info.saleUnit;
        this.promotionTypes  = info.promotionTypes;
        this.isCanUseDetailCoupon = info.isCanUseDetailCoupon;
        this.isCwAddPopIcon = info.isCwAddPopIcon;
        this.subscriptName =info.subscriptName;
        this.zgbPromotionTag = info.zgbPromotionTag;
        this.activityId = info.activityId;
        this.skuType = info.skuType;
        this.activityType = info.activityType;
        this.produceDate = info.produceDate;
        this.skuLabels = info.skuLabels;
        this.btrSku = info.btrSku;
    }

    /**
     * A null argument leaves every field at its declared default. A non-null argument overwrites
     * each listed field, using null for absent keys.
     */
    public WareInfo(JSONObjectProxy json) {
        if (json != null) {
            setAdword(json.getStringOrNull("adword"));
            setImageUrl(json.getStringOrNull("imageUrl"));
            setJdPrice(json.getStringOrNull("jdPrice"));
            setMarketPrice(json.getStringOrNull("marketPrice"));
            setName(json.getStringOrNull("name"));
            setSkuId(json.getStringOrNull("skuId"));
            setAddCart(json.getBooleanOrNull("addCart"));
            setSales(json.getIntOrNull("sales"));
            setType(json.getIntOrNull("type"));
            setShopTypeLabel(json.getStringOrNull("shopTypeLabel"));
            setSuit(json.getBooleanOrNull("isSuit"));
            setGifts(json.getBooleanOrNull("gifts"));
            setAvailable(json.getIntOrNull("available"));
            setPrice(json.getStringOrNull("price"));
            // online is delivered in the "status" key
            setOnline(json.getIntOrNull("status"));
            setDirectReduce(json.getBooleanOrNull("directReduce"));
            setShowOriginPrice(json.getBooleanOrNull("showOriginPrice"));
            setMultBuyNum(json.getIntOrNull("multBuyNum"));
            setOrderNum(json.getStringOrNull("orderNum"));
            setSaleOrdTm(json.getStringOrNull("saleOrdTm"));
            setSaleUnit(json.getStringOrNull("saleUnit"));
            setCanUseDetailCoupon(json.getBooleanOrNull("isCanUseDetailCoupon"));
            setCwAddPopIcon(json.getBooleanOrNull("isCwAddPopIcon"));
            setSubscriptName(json.getStringOrNull("subscriptName"));
            // The nested object is built only when the "seckillPromotion" sub-object exists;
            // otherwise the field stays null.
            JSONObjectProxy seckillJson = json.getJSONObjectOrNull("seckillPromotion");
            setActivityType(json.getIntOrNull("activityType"));
            setSkuType(json.getIntOrNull("skuType"));
            if (seckillJson != null) {
                this.SeckillPromotion = new SeckillPromotion(seckillJson);
            }
            setPackageSize(json.getStringOrNull("packageSize"));
            setCanBook(json.getBooleanOrNull("isCanBook"));
            setProduceDate(json.getStringOrNull("produceDate"));

            JSONArrayPoxy skuLabelArray = json.getJSONArrayOrNull("skuLabels");
            // The list is created before the array is checked, so a parsed item always has a
            // non-null skuLabels, possibly empty. Entries that are not JSON objects are skipped.
            skuLabels = new ArrayList<>();
            if (skuLabelArray != null && skuLabelArray.length() > 0) {
                for (int i = 0; i < skuLabelArray.length(); i++) {
                    JSONObjectProxy labelJson = skuLabelArray.getJSONObjectOrNull(i);
                    if (labelJson != null) {
                        skuLabels.add(new SkuLableEntity(labelJson));
                    }
                }
            }

            JSONArrayPoxy labelArray = json.getJSONArrayOrNull("labelList");
            // Like skuLabels, labelList becomes an empty list when the key is missing, and
            // non-object entries are dropped.
            labelList = new ArrayList<>();
            if (labelArray != null && labelArray.length() > 0) {
                for (int i = 0; i < labelArray.length(); i++) {
                    JSONObjectProxy labelJson = labelArray.getJSONObjectOrNull(i);
                    if (labelJson != null) {
                        labelList.add(new Label(labelJson));
                    }
                }
            }

            JSONArrayPoxy promotionTypeArray = json.getJSONArrayOrNull("promotionTypes");
            // The list is created only for a non-empty array. Each entry goes through optInt, so a
            // non-numeric entry yields whatever default optInt returns instead of being skipped.
            if (promotionTypeArray != null && promotionTypeArray.length() > 0) {
                promotionTypes = new ArrayList<>();
                for (int i = 0; i < promotionTypeArray.length(); i++) {
                    promotionTypes.add(promotionTypeArray.optInt(i));
                }
            }
            // These two keys use optString instead of getStringOrNull, so a missing key gives
            // optString's fallback rather than the null the other string fields get.
            setZgbPromotionTag(json.optString("zgbPromotionTag"));
            setActivityId(json.optString("activityId"));
        }
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getSaleOrdTm() {
        return saleOrdTm;
    }

    public void setSaleOrdTm(String saleOrdTm) {
        this.saleOrdTm = saleOrdTm;
    }

    public String getSaleUnit() {
        return saleUnit;
    }

    public void setSaleUnit(String saleUnit) {
        this.saleUnit = saleUnit;
    }

    /**
     * Returns null when no promotion codes exist. Returns "" when the first code maps to "秒杀" and
     * zgbPromotionTag is "1".
     */
    public String getFirstPromotionType() {
        return getPromotionTypeString(0);
    }

    /**
     * Mirrors getPromotionTypeString for index 0 but returns "订货会" instead of "" for the "秒杀" case
     * with tag "1", and "" instead of null when the list is empty or null.
     */
    public String getFirstPromotionTypeForMemeberCenter() {
        if (promotionTypes != null && promotionTypes.size() > 0) {
            String type = SkuPromotionTypeUtil.getPromotionTypeString(promotionTypes.get(0));
            if ("秒杀".equals(type) && "1".equals(zgbPromotionTag)) {
                return "订货会";
            } else {
                return type;
            }
        }
        return "";
    }

    public boolean isCanUseDetailCoupon() {
        return isCanUseDetailCoupon == null ? false : isCanUseDetailCoupon;
    }

    public Integer getBtrSku() {
        return btrSku;
    }

    public void setBtrSku(Integer btrSku) {
        this.btrSku = btrSku;
    }

    /**
     * The JSON constructor does not read this field; only setBtrSku and the copy constructor
     * assign it.
     */
    private Integer btrSku;

    public void setCanUseDetailCoupon(Boolean canUserDetailCoupon) {
        this.isCanUseDetailCoupon = canUserDetailCoupon;
    }

    public Boolean getCwAddPopIcon() {
        return isCwAddPopIcon == null ? false : isCwAddPopIcon;
    }

    public List<Integer> getPromotionTypes() {
        return promotionTypes;
    }

    public String getZgbPromotionTag() {
        return zgbPromotionTag;
    }

    public void setZgbPromotionTag(String zgbPromotionTag) {
        this.zgbPromotionTag = zgbPromotionTag;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getProduceDate() {
        return produceDate;
    }

    public void setProduceDate(String produceDate) {
        this.produceDate = produceDate;
    }

    public ArrayList<SkuLableEntity> getSkuLabels() {
        return skuLabels;
    }

    public void setSkuLabels(ArrayList<SkuLableEntity> skuLabels) {
        this.skuLabels = skuLabels;
    }

    public void setCwAddPopIcon(Boolean cwAddPopIcon) {
        this.isCwAddPopIcon = cwAddPopIcon;
    }

    public String getSubscriptName() {
        return subscriptName;
    }

    public void setSubscriptName(String subscriptName) {
        this.subscriptName = subscriptName;
    }

    /**
     * Scans codes from index 1 and returns the first mapped string that is non-null and differs
     * from the first type, skipping duplicates of it. With codes mapping to "X", "X", "Y" the
     * result is "Y". With tag "1" and two codes that both map to "秒杀", both become "" and the
     * result is null.
     */
    public String getSecondPromotionType() {
        String firPromotionType = getFirstPromotionType();
        if (promotionTypes != null && promotionTypes.size() > 1) {
            for (int i = 1; i < promotionTypes.size(); i++) {
                String promotionType = getPromotionTypeString(i);
                if (promotionType != null && !promotionType.equals(firPromotionType)) {
                    return promotionType;
                }
            }
        }

        return null;
    }

    /**
     * Maps the code at index through SkuPromotionTypeUtil. It returns null for a null list or an
     * index past the end, and blanks a "秒杀" result to "" when zgbPromotionTag is "1"; any other
     * mapping passes through unchanged.
     */
    private String getPromotionTypeString(int index) {
        if (promotionTypes != null && promotionTypes.size() > index) {
            String type = SkuPromotionTypeUtil.getPromotionTypeString(promotionTypes.get(index));
            if ("秒杀".equals(type) && "1".equals(zgbPromotionTag)) {
                return "";
            } else {
                return type;
            }
        }

        return null;
    }

    /**
     * Two distinct instances are equal only when both skuIds are non-empty and match. Items with
     * null or empty skuIds are never equal to each other, only to themselves by reference. Both
     * class equality and instanceof must pass, so subclasses never equal a plain WareInfo.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if (o == null || o.getClass()!=getClass() || !(o instanceof WareInfo)) {
            return false;
        }
        WareInfo wareInfo = (WareInfo) o;
        if (!TextUtils.isEmpty(wareInfo.getSkuId()) && !TextUtils.isEmpty(skuId)) {
            return wareInfo.getSkuId().equals(skuId);
        }
        return false;
    }

    /**
     * Consistent with equals: equal items share the same non-empty skuId, so they hash alike. A
     * null skuId hashes to 0.
     */
    @Override
    public int hashCode() {
        return skuId == null ? 0 : skuId.hashCode();
    }

    /**秒杀促销*/
    public class SeckillPromotion implements Serializable {
        /**促销类型*/
        private Integer promotionType;
        /**秒杀价格*/
        private String price;
        /**可用库存数量*/
        private Integer available;
        /**秒杀促销ID*/
        private String promotionId;
        /**开始时间*/
        private String beginTime;
        /**结束时间*/
        private String endTime;
        /**销售进度*/
        private String soldRate;
        /**商品ID*/
        private String skuId;
        /**促销状态 正常为1  结束为0*/
        private Integer status;
        private Boolean seckillSoldOut;
        /** 折扣价格 **/
        private String promotionPrice;

        /**
         * SeckillPromotion is a non-static inner class, so it can only be created with an
         * enclosing WareInfo, as the parsing constructor does. Serializing it also serializes that
         * enclosing item. Absent keys leave the matching fields null, and the getters then supply
         * the defaults.
         */
        public SeckillPromotion(JSONObjectProxy json) {
            if (json != null) {
                setPromotionId(json.getStringOrNull("promotionId"));
                setBeginTime(json.getStringOrNull("beginTime"));
                setEndTime(json.getStringOrNull("endTime"));
                setSoldRate(json.getStringOrNull("soldRate"));
                setSkuId(json.getStringOrNull("skuId"));
                setStatus(json.getIntOrNull("status"));
                setSeckillSoldOut(json.getBooleanOrNull("seckillSoldOut"));
                setPromotionPrice(json.getStringOrNull("promotionPrice"));
                setPrice(json.getStringOrNull("price"));
                setPromotionType(json.getIntOrNull("promotionType"));
                setAvailable(json.getIntOrNull("available"));
            }
        }

        public String getPromotionPrice() {
            return promotionPrice;
        }

        public void setPromotionPrice(String promotionPrice) {
            this.promotionPrice = promotionPrice;
        }

        /**
         * Missing values read as 0.
         */
        public Integer getPromotionType() {
            return promotionType == null ? 0 : promotionType;
        }
        public void setPromotionType(Integer promotionType) { this.promotionType = promotionType; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        /**
         * Missing stock reads as 0 rather than null.
         */
        public Integer getAvailable() { return available == null ? 0 : available; }
        public void setAvailable(Integer available) { this.available = available; }
        public String getPromotionId() { return promotionId; }
        public void setPromotionId(String promotionId) { this.promotionId = promotionId; }
        public String getBeginTime() { return beginTime; }
        public void setBeginTime(String beginTime) { this.beginTime = beginTime; }
        public String getEndTime() { return endTime; }
        public void setEndTime(String endTime) { this.endTime = endTime; }
        public String getSoldRate() { return soldRate; }
        public void setSoldRate(String soldRate) { this.soldRate = soldRate; }
        public String getSkuId() { return skuId; }
        public void setSkuId(String skuId) { this.skuId = skuId; }
        /**
         * Falls back to 0, which the field's documentation marks as ended, so an absent status
         * looks like a finished promotion.
         */
        public Integer getStatus() { return status == null ? 0 : status; }
        public void setStatus(Integer status) { this.status = status; }
        /**
         * Missing values read as false.
         */
        public Boolean getSeckillSoldOut() { return seckillSoldOut == null ? false : seckillSoldOut; }
        public void setSeckillSoldOut(Boolean seckillSoldOut) { this.seckillSoldOut = seckillSoldOut; }
    }

    /**标签*/
    public class Label implements Serializable {
        /**
         * The fixed id keeps serialized labels compatible. As an inner class, a Label also carries
         * its enclosing WareInfo when serialized.
         */
        private static final long serialVersionUID = 255899715167611318L;
        private String text;
        private String color;
        private String backColor;

        /**
         * Each key becomes null when absent, and no defaults are applied to the text or colours.
         */
        public Label(JSONObjectProxy json) {
            if (json != null) {
                setText(json.getStringOrNull("text"));
                setColor(json.getStringOrNull("color"));
                setBackColor(json.getStringOrNull("backColor"));
            }
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getBackColor() {
            return backColor;
        }

        public void setBackColor(String backColor) {
            this.backColor = backColor;
        }
    }
    /**
     * Holds an amount in cents ("分") with its currency, read from a JSON sub-object. Unlike the
     * other nested types, it does not implement Serializable, and it needs an enclosing WareInfo
     * to be constructed. getCent returns 0 when the value is missing.
     */
    public class Price {
        private Integer cent;//分
        private String currency;

        public Price(JSONObjectProxy json) {
            if (json != null) {
                setCent(json.getIntOrNull("cent"));
                setCurrency(json.getStringOrNull("currency"));
            }
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public Integer getCent() {
            return cent == null ? 0 : cent;
        }

        public void setCent(Integer cent) {
            this.cent = cent;
        }

    }

    /**
     * Has the same shape and parsing as Price: cent in "分" plus a currency, with getCent
     * defaulting to 0. It is also a non-serializable inner class that needs an enclosing WareInfo.
     */
    public class PromotionPrice{
        private Integer cent;//分
        private String currency;

        public PromotionPrice(JSONObjectProxy json) {
            if(json != null){
                setCent(json.getIntOrNull("cent"));
                setCurrency(json.getStringOrNull("currency"));
            }
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public Integer getCent() {
            return cent == null ? 0 : cent;
        }

        public void setCent(Integer cent) {
            this.cent = cent;
        }
    }

}
