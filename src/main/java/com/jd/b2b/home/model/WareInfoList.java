/*
 * Holds the data for one product item: names, prices kept as text, category ids, promotion and
 * activity codes, labels and assorted flags, mostly behind plain getters and setters. Two helpers
 * turn stored integer codes into display strings through SkuPromotionTypeUtil. equals and hashCode
 * tie identity to skuId alone, so hash-based collections treat two items with the same skuId as
 * one. Being Serializable, an instance can be passed whole through Java serialization.
 */
package com.jd.b2b.home.model;

import com.jd.b2b.goodlist.utils.SkuPromotionTypeUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class WareInfoList implements Serializable {

    /**
     * Read by PatchProxy.proxy in the methods below; when a Robust patch reports isSupported, the
     * patch's result is returned instead of the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;
    private String skuId;
    private String imageUrl;
    /**
     * All price fields are kept as text exactly as set; nothing in this class parses, formats or
     * compares them.
     */
    private String price;
    private String jdPrice;
    private String marketPrice;
    private String saleUnit;

    private boolean addCart;

    private String addCartTip;

    /**
     * Lists of integer codes: getFirstPromotionType converts only the first promotion code, while
     * getRobTypeString can read an activity code at any index.
     */
    private List<Integer> promotionTypes;
    private List<Integer> activityTypes;

    private boolean showOriginPrice;

    private int available;

    private int sales;

    private int status;

    private int firstCatId;

    private int secondCatId;

    private int thirdCatId;

    private boolean gifts;

    private boolean isSuit;

    private boolean fullGifts;

    private int isSevenReturn;

    private String zgbUpcCode;

    private FirstReduceInfo firstReduceInfo;

    private int venderId;

    private int type;

    private int multBuyNum;
    private boolean isCanBook;

    private String packageSize;

    private String shelfLife;

    private boolean directReduce;

    private SeckillPromotion seckillPromotion;
    
    private int lowPurchaseCount;
    
    private List<LabelList> labelList;

    /**
     * These two fields are public and are read or written directly. activityType is a single
     * value, kept apart from the activityTypes list.
     */
    public int skuType;

    public int activityType;

    private String tagUrl;

    /**
     * Starts at 1 rather than null, so an item whose online value is never set reports 1. Because
     * the field is a boxed Integer, setOnline can still store null.
     */
    private Integer online = 1;

    public boolean getIsCanBook() {
        return isCanBook;
    }

    public void setIsCanBook(boolean canBook) {
        isCanBook = canBook;
    }

    public String getSaleUnit() {
        return saleUnit;
    }

    public void setSaleUnit(String saleUnit) {
        this.saleUnit = saleUnit;
    }

    public SeckillPromotion getSeckillPromotion() {
        return seckillPromotion;
    }

    public void setSeckillPromotion(SeckillPromotion seckillPromotion) {
        this.seckillPromotion = seckillPromotion;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getJdPrice() {
        return jdPrice;
    }

    public void setJdPrice(String jdPrice) {
        this.jdPrice = jdPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public boolean getShowOriginPrice() {
        return showOriginPrice;
    }

    public void setShowOriginPrice(boolean showOriginPrice) {
        this.showOriginPrice = showOriginPrice;
    }

    public boolean getAddCart() {
        return addCart;
    }

    public void setAddCart(boolean addCart) {
        this.addCart = addCart;
    }

    public String getAddCartTip() {
        return addCartTip;
    }

    public void setAddCartTip(String addCartTip) {
        this.addCartTip = addCartTip;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLowPurchaseCount() {
        return lowPurchaseCount;
    }

    public void setLowPurchaseCount(int lowPurchaseCount) {
        this.lowPurchaseCount = lowPurchaseCount;
    }

    public int getFirstCatId() {
        return firstCatId;
    }

    public void setFirstCatId(int firstCatId) {
        this.firstCatId = firstCatId;
    }

    public int getSecondCatId() {
        return secondCatId;
    }

    public void setSecondCatId(int secondCatId) {
        this.secondCatId = secondCatId;
    }

    public int getThirdCatId() {
        return thirdCatId;
    }

    public void setThirdCatId(int thirdCatId) {
        this.thirdCatId = thirdCatId;
    }

    public boolean getGifts() {
        return gifts;
    }

    public void setGifts(boolean gifts) {
        this.gifts = gifts;
    }

    public boolean getIsSuit() {
        return isSuit;
    }

    public void setIsSuit(boolean suit) {
        isSuit = suit;
    }

    public boolean getFullGifts() {
        return fullGifts;
    }

    public void setFullGifts(boolean fullGifts) {
        this.fullGifts = fullGifts;
    }

    public int getIsSevenReturn() {
        return isSevenReturn;
    }

    public void setIsSevenReturn(int sevenReturn) {
        isSevenReturn = sevenReturn;
    }

    public String getZgbUpcCode() {
        return zgbUpcCode;
    }

    public void setZgbUpcCode(String zgbUpcCode) {
        this.zgbUpcCode = zgbUpcCode;
    }

    public FirstReduceInfo getFirstReduceInfo() {
        return firstReduceInfo;
    }

    public void setFirstReduceInfo(FirstReduceInfo firstReduceInfo) {
        this.firstReduceInfo = firstReduceInfo;
    }

    public int getVenderId() {
        return venderId;
    }

    public void setVenderId(int venderId) {
        this.venderId = venderId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMultBuyNum() {
        return multBuyNum;
    }

    public void setMultBuyNum(int multBuyNum) {
        this.multBuyNum = multBuyNum;
    }

    public String getPackageSize() {
        return packageSize;
    }

    public void setPackageSize(String packageSize) {
        this.packageSize = packageSize;
    }

    public String getShelfLife() {
        return shelfLife;
    }

    public void setShelfLife(String shelfLife) {
        this.shelfLife = shelfLife;
    }

    public boolean getDirectReduce() {
        return directReduce;
    }

    public void setDirectReduce(boolean directReduce) {
        this.directReduce = directReduce;
    }
    
    public List<LabelList> getLabelList() {
        return labelList;
    }
    
    public void setLabelList(List<LabelList> labelList) {
        this.labelList = labelList;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }

    public List<Integer> getPromotionTypes() {
        return promotionTypes;
    }

    public List<Integer> getActivityTypes() {
        return activityTypes;
    }

    public void setActivityTypes(List<Integer> activityTypes) {
        this.activityTypes = activityTypes;
    }

    /**
     * Gives the display text for the first promotion code only, or null when the list is null or
     * empty. Example: promotionTypes [3, 7] passes 3 to SkuPromotionTypeUtil and ignores 7.
     */
    public String getFirstPromotionType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4514, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (promotionTypes != null && promotionTypes.size() > 0) {
            return SkuPromotionTypeUtil.getPromotionTypeString(promotionTypes.get(0));
        }
        return null;
    }


    /**
     * Maps the activity code at position to text. A null list, or a position at or beyond the list
     * size, gives null. Example: with activityTypes [2, 5], position 1 maps 5 and position 2
     * returns null. position must be 0 or more.
     */
    public String getRobTypeString(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4515, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (activityTypes != null && activityTypes.size() > position) {
            return SkuPromotionTypeUtil.getRobTypeString(activityTypes.get(position));
        }

        return null;
    }

    public Integer getOnline() {
        return online;
    }

    public void setOnline(Integer online) {
        this.online = online;
    }

    /**
     * Equality rests on skuId alone, so two items with the same skuId are equal even when name or
     * price differ. An item with a null skuId equals only itself, through the identity check. A
     * Robust patch, if present, decides first.
     */
    @Override
    public boolean equals(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4516, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (obj == null) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        if (!(obj instanceof WareInfoList)) {
            return false;
        }

        return skuId != null && skuId.equals(((WareInfoList) obj).getSkuId());
    }

    /**
     * Hashes skuId only, matching equals, and returns 0 when skuId is null, so equal items always
     * share a hash code.
     */
    @Override
    public int hashCode() {
        return skuId != null ? skuId.hashCode() : 0;
    }
}
