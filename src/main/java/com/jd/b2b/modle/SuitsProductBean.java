/*
 * Holds one combination-promotion offer parsed from a JSONObjectProxy. The SuitsProductBean
 * constructor reads the top-level promotion fields, builds a SuitPrice and a SuitBestDiscount from
 * nested objects, and turns each element of the "skuList" array into a SkuList; each SkuList
 * constructor in turn builds its own Price and PromotionPrice. Every constructor accepts a null
 * object and then leaves its fields unset, so callers rely on the getters, which replace a missing
 * number or flag with a default of 0, false, 1 or -1 depending on the field. Each of those
 * defaulting getters first calls PatchProxy.proxy and returns its result instead whenever
 * isSupported is true. All classes here implement Serializable, so an offer can be serialized
 * together with its nested prices and sub-item list.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 组合商品数据定义
 */
public class SuitsProductBean implements Serializable
{
    /**
     * Static, so it is not written when the bean is serialized. Each getter of this outer class
     * hands it to PatchProxy.proxy, and each nested class keeps its own separate field for its own
     * getters.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * An amount in cents plus a currency string. PromotionPrice, SuitBestDiscount and SuitPrice
     * have exactly the same fields, parsing and defaults, and differ only in the constant their
     * getCent passes to the proxy.
     */
    public static class Price implements Serializable
    {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Reads "cent" and "currency". With a null object both stay null, so getCent later yields
         * 0 and getCurrency yields null.
         */
        public Price(JSONObjectProxy json)
        {
            if(json != null)
            {
                this.setCent(json.getIntOrNull("cent"));
                this.setCurrency(json.getStringOrNull("currency"));
            }
        }

        /**
         * 价格,单位分
         */
        private Integer cent;
        public int getCent()
        {
            // When the proxy reports isSupported, its result is returned as is and the null
            // fallback below is skipped. The empty Object and Class arrays correspond to this
            // getter taking no arguments, and int.class to its return type.
            PatchProxyResult isSupport3 = PatchProxy.proxy(new Object[]{}, this ,changeQuickRedirect,false,7299, new Class[]{}, int.class);
            if(isSupport3.isSupported){
                return (Integer)isSupport3.result;
            }
            // A missing amount reads as 0 instead of failing on unboxing. For example, an object
            // without "cent" gives getCent() == 0, while "cent": 1999 gives 1999, that is 19.99 in
            // the stated currency.
            return cent == null ? 0 : cent;
        }

        public void setCent(Integer cent)
        {
            this.cent = cent;
        }

        /**
         * 货币类型
         */
        private String currency;
        /**
         * Returned as stored, with no default, unlike getCent. It is null whenever "currency" was
         * absent.
         */
        public String getCurrency()
        {
            return currency;
        }

        public void setCurrency(String currency)
        {
            this.currency = currency;
        }
    }

    public static class PromotionPrice implements Serializable
    {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Parsed exactly like Price. A null object leaves cent null, so getCent returns 0.
         */
        public PromotionPrice(JSONObjectProxy json)
        {
            if(json != null)
            {
                this.setCent(json.getIntOrNull("cent"));
                this.setCurrency(json.getStringOrNull("currency"));
            }
        }
        /**
         * 促销价格,单位分
         */
        private Integer cent;
        public int getCent()
        {
            // Same proxy short-circuit as Price.getCent, under this getter's own constant.
            PatchProxyResult isSupport2 = PatchProxy.proxy(new Object[]{}, this ,changeQuickRedirect,false,7300, new Class[]{}, int.class);
            if(isSupport2.isSupported){
                return (Integer)isSupport2.result;
            }
            return cent == null ? 0 : cent;
        }

        public void setCent(Integer cent)
        {
            this.cent = cent;
        }

        /**
         * 货币类型
         */
        private String currency;
        public String getCurrency()
        {
            return currency;
        }

        public void setCurrency(String currency)
        {
            this.currency = currency;
        }
    }

    /**
     * One sub-item of the combination, built from one element of the outer "skuList" array.
     * Numeric and flag getters default missing values; strings, weight and the two price objects
     * are returned as stored and may be null.
     */
    public static class SkuList implements Serializable
    {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Copies each JSON key into its field through the setter. With a null object nothing is
         * read, and every field stays null except online, which keeps its initial 1.
         */
        public SkuList(JSONObjectProxy json)
        {
            if (json != null) {
                this.setPicUrl(json.getStringOrNull("picUrl"));
                this.setSkuId(json.getStringOrNull("skuId"));
                this.setSkuNum(json.getIntOrNull("skuNum"));
                this.setSkuName(json.getStringOrNull("skuName"));
                this.setAdWords(json.getStringOrNull("adWords"));
                this.setWeight(json.getDoubleOrNull("weight"));
                this.setCategory1Id(json.getStringOrNull("category1Id"));
                this.setCategory2Id(json.getStringOrNull("category2Id"));
                this.setCategory3Id(json.getStringOrNull("category3Id"));
                this.setPackageSize(json.getStringOrNull("packageSize"));
                this.setBrandId(json.getStringOrNull("brandId"));
                this.setWareStatus(json.getIntOrNull("wareStatus"));
                this.setJdSkuId(json.getStringOrNull("jdSkuId"));
                this.setCarton(json.getStringOrNull("carton"));
                this.setPriceUuid(json.getStringOrNull("priceUuid"));
                // The JSON keys "isJdPrice", "isSuit" and "isEmbargo" feed setJdPrice, setSuit and
                // setEmbargo, so key names and accessor names differ. Search by the key when
                // tracing a server field.
                this.setJdPrice(json.getBooleanOrNull("isJdPrice"));
                this.setSuit(json.getBooleanOrNull("isSuit"));
                this.setMinBuyNum(json.getIntOrNull("minBuyNum"));
                this.setMultBuyNum(json.getIntOrNull("multBuyNum"));
                this.setVenderId(json.getStringOrNull("venderId"));
                this.setSaleUnit(json.getStringOrNull("saleUnit"));
                this.setEmbargo(json.getBooleanOrNull("isEmbargo"));
                this.setPromotionSubSkuNum(json.getIntOrNull("promotionSubSkuNum"));
                this.setTotalNum(json.getIntOrNull("totalNum"));
                this.setSaleNum(json.getIntOrNull("saleNum"));
                this.setIndex(json.getIntOrNull("index"));
                // Stored raw. getAvailable maps a missing value to -1 rather than 0, so absence
                // stays distinguishable from an explicit 0.
                this.setAvailable(json.getIntOrNull("available"));
                // Both price objects are assigned directly and are created even when the nested
                // object is absent. So after parsing a non-null object, getPrice() and
                // getPromotionPrice() are non-null, and a missing price reads as 0 cents.
                this.promotionPrice = new PromotionPrice(json.getJSONObjectOrNull("promotionPrice"));
                this.price = new Price(json.getJSONObjectOrNull("price"));
                // The server key is "status", not "online". A missing status overwrites the
                // initial 1 with null, and getOnline turns that back into 1.
                this.setOnline(json.getIntOrNull("status"));
            }

        }

        /**
         * 图片地址
         */
        private String picUrl;

        /**
         * sku 包装规格
         */
        public String packageSize;

        /**
         * The field is also public, so it can be read or written directly. This getter adds no
         * default, and a missing "packageSize" stays null.
         */
        public String getPackageSize() {
            return packageSize;
        }

        public void setPackageSize(String packageSize) {
            this.packageSize = packageSize;
        }

        public String getPicUrl()
        {
            return picUrl;
        }

        public void setPicUrl(String picUrl)
        {
            this.picUrl = picUrl;
        }

        /**
         * 促销价格
         */
        private PromotionPrice promotionPrice;

        public PromotionPrice getPromotionPrice()
        {
            return promotionPrice;
        }

        public void setPromotionPrice(PromotionPrice promotionPrice)
        {
            this.promotionPrice = promotionPrice;
        }

        /**
         * 价格
         */
        private Price price;

        public Price getPrice()
        {
            return price;
        }

        public void setPrice(Price price)
        {
            this.price = price;
        }

        /**
         * skuid
         */
        private String skuId;

        public String getSkuId()
        {
            return skuId;
        }

        public void setSkuId(String skuId)
        {
            this.skuId = skuId;
        }

        /**
         * 商品数量
         */
        private Integer skuNum;

        public Integer getSkuNum()
        {
            PatchProxyResult isSupport = PatchProxy.proxy(new Object[]{}, this ,changeQuickRedirect,false,7301, new Class[]{}, Integer.class);
            if(isSupport.isSupported){
                return (Integer)isSupport.result;
            }
            // The return type is Integer, but this fallback never yields null. A missing "skuNum"
            // becomes 0, the same as an explicit 0.
            return skuNum == null ? 0 : skuNum;
        }

        public void setSkuNum(Integer skuNum)
        {
            this.skuNum = skuNum;
        }

        /**
         * skuName
         */
        private String skuName;

        public String getSkuName()
        {
            return skuName;
        }

        public void setSkuName(String skuName)
        {
            this.skuName = skuName;
        }

        /**
         * 促销文案
         */
        private String adWords;

        public String getAdWords()
        {
            return adWords;
        }

        public void setAdWords(String adWords)
        {
            this.adWords = adWords;
        }

        /**
         * 商品重量
         */
        private Double weight;

        /**
         * No default is applied, so a missing "weight" returns null. Unboxing it into a double
         * without a check would throw.
         */
        public Double getWeight()
        {
            return weight;
        }

        public void setWeight(Double weight)
        {
            this.weight = weight;
        }

        /**
         * 一级品类id
         */
        private String category1Id;

        public String getCategory1Id()
        {
            return category1Id;
        }

        public void setCategory1Id(String category1Id)
        {
            this.category1Id = category1Id;
        }

        /**
         * 二级品类id
         */
        private String category2Id;

        public String getCategory2Id()
        {
            return category2Id;
        }

        public void setCategory2Id(String category2Id)
        {
            this.category2Id = category2Id;
        }

        /**
         * 三级品类id
         */
        private String category3Id;

        public String getCategory3Id()
        {
            return category3Id;
        }

        public void setCategory3Id(String category3Id)
        {
            this.category3Id = category3Id;
        }

        /**
         * 品牌id
         */
        private String brandId;

        public String getBrandId()
        {
            return brandId;
        }

        public void setBrandId(String brandId)
        {
            this.brandId = brandId;
        }

        /**
         * 商品销售状态
         */
        private Integer wareStatus;

        public Integer getWareStatus()
        {
            PatchProxyResult isSupport5 = PatchProxy.proxy(new Object[]{}, this ,changeQuickRedirect,false,7302, new Class[]{}, Integer.class);
            if(isSupport5.isSupported){
                return (Integer)isSupport5.result;
            }
            // 0 stands for both an absent status and an explicit 0, so callers cannot tell the two
            // apart through this getter.
            return wareStatus == null ? 0 : wareStatus;
        }

        public void setWareStatus(Integer wareStatus)
        {
            this.wareStatus = wareStatus;
        }

        /**
         * SOP的商品id
         */
        private String jdSkuId;

        public String getJdSkuId()
        {
            return jdSkuId;
        }

        public void setJdSkuId(String jdSkuId)
        {
            this.jdSkuId = jdSkuId;
        }

        /**
         * 商品箱规
         */
        private String carton;

        public String getCarton()
        {
            return carton;
        }

        public void setCarton(String carton)
        {
            this.carton = carton;
        }

        /**
         * 价格uuid
         */
        private String priceUuid;

        public String getPriceUuid()
        {
            return priceUuid;
        }

        public void setPriceUuid(String priceUuid)
        {
            this.priceUuid = priceUuid;
        }

        /**
         * 是否京东价
         */
        private Boolean isJdPrice;

        public Boolean getJdPrice()
        {
            PatchProxyResult isSupport6 = PatchProxy.proxy(new Object[]{}, this ,changeQuickRedirect,false,7303, new Class[]{}, Boolean.class);
            if(isSupport6.isSupported){
                return (Boolean) isSupport6.result;
            }
            // A missing flag reads as false. For example, an item whose JSON lacks "isJdPrice"
            // reports getJdPrice() == false, the same as an explicit false.
            return isJdPrice == null ? false : isJdPrice;
        }

        public void setJdPrice(Boolean isJdPrice)
        {
            this.isJdPrice = isJdPrice;
        }

        /**
         * 是否是组合
         */
        private Boolean isSuit;

        public Boolean getSuit()
        {
            PatchProxyResult isSupport7 = PatchProxy.proxy(new Object[]{}, this ,changeQuickRedirect,false,7304, new Class[]{}, Boolean.class);
            if(isSupport7.isSupported){
                return (Boolean) isSupport7.result;
            }
            // A missing "isSuit" reads as false.
            return isSuit == null ? false : isSuit;
        }

        public void setSuit(Boolean isSuit)
        {
            this.isSuit = isSuit;
        }

        /**
         * 最小起售量
         */
        private Integer minBuyNum;

        public Integer getMinBuyNum()
        {
            PatchProxyResult isSupport8 = PatchProxy.proxy(new Object[]{}, this ,changeQuickRedirect,false,7305, new Class[]{}, Integer.class);
            if(isSupport8.isSupported){
                return (Integer)isSupport8.result;
            }
            // A missing "minBuyNum" reads as 0, indistinguishable from an explicit 0.
            return minBuyNum == null ? 0 : minBuyNum;
        }

        public void setMinBuyNum(Integer minBuyNum)
        {
            this.minBuyNum = minBuyNum;
        }

        /**
         * 购买倍数
         */
        private Integer multBuyNum;

        public Integer getMultBuyNum()
        {
            PatchProxyResult isSupport9 = PatchProxy.proxy(new Object[]{}, this ,changeQuickRedirect,false,7306, new Class[]{}, Integer.class);
            if(isSupport9.isSupported){
                return (Integer)isSupport9.result;
            }
            // A missing "multBuyNum" reads as 0. Code that divides by this value or takes a
            // remainder by it has to check for 0 first.
            return multBuyNum == null ? 0 : multBuyNum;
        }

        public void setMultBuyNum(Integer multBuyNum)
        {
            this.multBuyNum = multBuyNum;
        }

        /**
         * 商品venderId
         */
        private String venderId;

        public String getVenderId()
        {
            return venderId;
        }

        public void setVenderId(String venderId)
        {
            this.venderId = venderId;
        }

        /**
         * 销售单位
         */
        private String saleUnit;

        public String getSaleUnit()
        {
            return saleUnit;
        }

        public void setSaleUnit(String saleUnit)
        {
            this.saleUnit = saleUnit;
        }

        /**
         * 是否禁售，字段名 isEmbargo
         */
        private Boolean isEmbargo;

        public Boolean getEmbargo()
        {
            PatchProxyResult isSupport10 = PatchProxy.proxy(new Object[]{}, this ,changeQuickRedirect,false,7307, new Class[]{}, Boolean.class);
            if(isSupport10.isSupported){
                return (Boolean) isSupport10.result;
            }
            // A missing "isEmbargo" reads as false.
            return isEmbargo == null ? false : isEmbargo;
        }

        public void setEmbargo(Boolean isEmbargo)
        {
            this.isEmbargo = isEmbargo;
        }

        /**
         * 促销中子品数量
         */
        private Integer promotionSubSkuNum;

        public Integer getPromotionSubSkuNum() {
            PatchProxyResult isSupport11 = PatchProxy.proxy(new Object[]{}, this ,changeQuickRedirect,false,7308, new Class[]{}, Integer.class);
            if(isSupport11.isSupported){
                return (Integer)isSupport11.result;
            }
            // A missing "promotionSubSkuNum" reads as 0.
            return promotionSubSkuNum == null ? 0 : promotionSubSkuNum;
        }

        public void setPromotionSubSkuNum(Integer promotionSubSkuNum) {
            this.promotionSubSkuNum = promotionSubSkuNum;
        }

        /**
         * 总销量
         */
        private Integer totalNum;

        public Integer getTotalNum()
        {
            PatchProxyResult isSupport12 = PatchProxy.proxy(new Object[]{}, this ,changeQuickRedirect,false,7309, new Class[]{}, Integer.class);
            if(isSupport12.isSupported){
                return (Integer)isSupport12.result;
            }
            // A missing "totalNum" reads as 0.
            return totalNum == null ? 0 : totalNum;
        }

        public void setTotalNum(Integer totalNum)
        {
            this.totalNum = totalNum;
        }

        /**
         * 限购数
         */
        private Integer saleNum;

        public Integer getSaleNum()
        {
            PatchProxyResult isSupport13 = PatchProxy.proxy(new Object[]{}, this ,changeQuickRedirect,false,7310, new Class[]{}, Integer.class);
            if(isSupport13.isSupported){
                return (Integer)isSupport13.result;
            }
            // A missing "saleNum" reads as 0.
            return saleNum == null ? 0 : saleNum;
        }

        public void setSaleNum(Integer saleNum)
        {
            this.saleNum = saleNum;
        }

        /**
         * Read from "index". getIndex returns 0 when it is missing.
         */
        private Integer index;

        public Integer getIndex()
        {
            PatchProxyResult isSupport14 = PatchProxy.proxy(new Object[]{}, this ,changeQuickRedirect,false,7311, new Class[]{}, Integer.class);
            if(isSupport14.isSupported){
                return (Integer)isSupport14.result;
            }
            return index == null ? 0 : index;
        }

        public void setIndex(Integer index)
        {
            this.index = index;
        }

        /**
         * Read from "available". Unlike the other counters, its getter falls back to -1.
         */
        private Integer available;

        public Integer getAvailable()
        {
            PatchProxyResult isSupport15 = PatchProxy.proxy(new Object[]{}, this ,changeQuickRedirect,false,7312, new Class[]{}, Integer.class);
            if(isSupport15.isSupported){
                return (Integer)isSupport15.result;
            }
            // -1 marks a value that was not sent. For example, JSON without "available" gives -1,
            // while "available": 0 gives 0.
            return available == null ? -1 : available;
        }

        public void setAvailable(Integer available)
        {
            this.available = available;
        }

        /**
         * 上下架状态，取自 status，默认1
         */
        private Integer online=1;

        /**
         * There are two layers of default. The field starts at 1, and the getter also maps null to
         * 1, because the constructor stores null when "status" is missing.
         */
        public Integer getOnline() {
            PatchProxyResult isSupport16 = PatchProxy.proxy(new Object[]{}, this ,changeQuickRedirect,false,7313, new Class[]{}, Integer.class);
            if(isSupport16.isSupported){
                return (Integer)isSupport16.result;
            }
            return online == null ? 1 : online;
        }

        public void setOnline(Integer online) {
            this.online = online;
        }
    }

    /**
     * 组合商品最优惠价
     *
     */
    public static class SuitBestDiscount implements Serializable
    {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Parsed exactly like Price. A missing "cent" reads as 0, and a null object leaves both
         * fields unset.
         */
        public SuitBestDiscount(JSONObjectProxy json)
        {
            if(json != null)
            {
                this.setCent(json.getIntOrNull("cent"));
                this.setCurrency(json.getStringOrNull("currency"));
            }
        }

        /**
         * 价格,单位分
         */
        private Integer cent;
        public int getCent()
        {
            // Same proxy short-circuit as Price.getCent, under this getter's own constant.
            PatchProxyResult isSupport4 = PatchProxy.proxy(new Object[]{}, this ,changeQuickRedirect,false,7314, new Class[]{}, int.class);
            if(isSupport4.isSupported){
                return (Integer)isSupport4.result;
            }
            return cent == null ? 0 : cent;
        }

        public void setCent(Integer cent)
        {
            this.cent = cent;
        }

        /**
         * 货币类型
         */
        private String currency;
        public String getCurrency()
        {
            return currency;
        }

        public void setCurrency(String currency)
        {
            this.currency = currency;
        }
    }

    /**
     * 组合商品价格
     *
     */
    public static class SuitPrice implements Serializable
    {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Parsed exactly like Price. A missing "cent" reads as 0, and a null object leaves both
         * fields unset.
         */
        public SuitPrice(JSONObjectProxy json)
        {
            if(json != null)
            {
                this.setCent(json.getIntOrNull("cent"));
                this.setCurrency(json.getStringOrNull("currency"));
            }
        }

        /**
         * 价格,单位分
         */
        private Integer cent;
        public int getCent()
        {
            // Same proxy short-circuit as Price.getCent, under this getter's own constant.
            PatchProxyResult isSupport19 = PatchProxy.proxy(new Object[]{}, this ,changeQuickRedirect,false,7315, new Class[]{}, int.class);
            if(isSupport19.isSupported){
                return (Integer)isSupport19.result;
            }
            return cent == null ? 0 : cent;
        }

        public void setCent(Integer cent)
        {
            this.cent = cent;
        }

        /**
         * 货币类型
         */
        private String currency;
        public String getCurrency()
        {
            return currency;
        }

        public void setCurrency(String currency)
        {
            this.currency = currency;
        }
    }

    /** 京东价格*/
    private String jdPrice;

    /**
     * The top-level "jdPrice" is kept as the raw string, with no parsing or default. In SkuList,
     * by contrast, the JdPrice accessors are a Boolean flag read from "isJdPrice".
     */
    public String getJdPrice()
    {
        return jdPrice;
    }

    public void setJdPrice(String jdPrice)
    {
        this.jdPrice = jdPrice;
    }

    /** 组合促销信息*/
    private String suitDiscount;

    /** 加购数量，默认1，添加购物车使用*/
    public Integer getAddCartNum() {
        // Falls back to 1, unlike the other counters of this class. For example, JSON without
        // "addCartNum" gives 1, and "addCartNum": 3 gives 3.
        PatchProxyResult isSupport17 = PatchProxy.proxy(new Object[]{}, this ,changeQuickRedirect,false,7291, new Class[]{}, Integer.class);
        if(isSupport17.isSupported){
            return (Integer)isSupport17.result;
        }
        return addCartNum==null?1:addCartNum;
    }

    public void setAddCartNum(Integer addCartNum) {
        this.addCartNum = addCartNum;
    }

    /**
     * Declared after its accessors. It is null until the constructor or setAddCartNum assigns it.
     */
    private Integer addCartNum;

    public String getSuitDiscount()
    {
        return suitDiscount;
    }

    public void setSuitDiscount(String suitDiscount)
    {
        this.suitDiscount = suitDiscount;
    }

    /** 组合促销价格*/
    private SuitPrice suitPrice;

    public SuitPrice getSuitPrice()
    {
        return suitPrice;
    }

    public void setSuitPrice(SuitPrice suitPrice)
    {
        this.suitPrice = suitPrice;
    }

    /** 组合促销最优惠价格*/
    private SuitBestDiscount suitBestDiscount;

    public SuitBestDiscount getSuitBestDiscount()
    {
        return suitBestDiscount;
    }

    public void setSuitBestDiscount(SuitBestDiscount suitBestDiscount)
    {
        this.suitBestDiscount = suitBestDiscount;
    }

    /** 子品列表数据*/
    private ArrayList<SkuList> skulist = new ArrayList<SkuList>();

    /**
     * Returns the list itself, not a copy, so adding to or removing from the result changes this
     * bean. The list is non-null unless setSkulist(null) was called.
     */
    public ArrayList<SkuList> getSkulist()
    {
        return skulist;
    }

    /**
     * Replaces the list wholesale. The constructor has already filled the previous list, so any
     * entries parsed from JSON are dropped.
     */
    public void setSkulist(ArrayList<SkuList> skulist)
    {
        this.skulist = skulist;
    }

    /** 组合促销id*/
    private String promotionId;

    public String getPromotionId()
    {
        return promotionId;
    }

    public void setPromotionId(String promotionId)
    {
        this.promotionId = promotionId;
    }

    /**
     * 组合促销类型
     */
    private Integer promotionType;

    public Integer getPromotionType() {
        PatchProxyResult isSupport18 = PatchProxy.proxy(new Object[]{}, this ,changeQuickRedirect,false,7292, new Class[]{}, Integer.class);
        if(isSupport18.isSupported){
            return (Integer)isSupport18.result;
        }
        // A missing "promotionType" reads as 0.
        return promotionType==null?0:promotionType;
    }

    public void setPromotionType(Integer promotionType) {
        this.promotionType = promotionType;
    }

    /**
     * 活动关联SKU总数量
     */
    private Integer promotionSkuNum;

    public Integer getPromotionSkuNum() {
        PatchProxyResult isSupport20 = PatchProxy.proxy(new Object[]{}, this ,changeQuickRedirect,false,7293, new Class[]{}, Integer.class);
        if(isSupport20.isSupported){
            return (Integer)isSupport20.result;
        }
        // A missing "promotionSkuNum" reads as 0.
        return promotionSkuNum==null?0:promotionSkuNum;
    }

    public void setPromotionSkuNum(Integer promotionSkuNum) {
        this.promotionSkuNum = promotionSkuNum;
    }

    /**
     * 整体活动标题
     */
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 活动描述
     */
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 活动文字
     */
    private String adWords;

    public String getAdWords() {
        return adWords;
    }

    public void setAdWords(String adWords) {
        this.adWords = adWords;
    }

    /**
     * 活动标签
     */
    private String adLinkName;

    public String getAdLinkName() {
        return adLinkName;
    }

    public void setAdLinkName(String adLinkName) {
        this.adLinkName = adLinkName;
    }

    /**
     * 活动连接
     */
    private String adLinkSrc;

    public String getAdLinkSrc() {
        return adLinkSrc;
    }

    public void setAdLinkSrc(String adLinkSrc) {
        this.adLinkSrc = adLinkSrc;
    }

    /**
     * 附加优先级
     */
    private Integer sortNo;

    public Integer getSortNo() {
        PatchProxyResult isSupport21 = PatchProxy.proxy(new Object[]{}, this ,changeQuickRedirect,false,7294, new Class[]{}, Integer.class);
        if(isSupport21.isSupported){
            return (Integer)isSupport21.result;
        }
        // A missing "sortNo" reads as 0, so unsorted offers compare equal to an explicit 0.
        return sortNo==null?0:sortNo;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    /**
     * 活动开始时间
     */
    private String beginTime;

    /**
     * Kept as the raw string from "beginTime". No time parsing happens here, and the same holds
     * for endTime.
     */
    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * 活动结束时间
     */
    private String endTime;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * 活动销售率
     */
    private Double soldRate;

    /**
     * No default is applied, so a missing "soldRate" returns null.
     */
    public Double getSoldRate() {
        return soldRate;
    }

    public void setSoldRate(Double soldRate) {
        this.soldRate = soldRate;
    }

    /**
     * 活动是否可用
     */
    private Integer available;

    public Integer getAvailable() {
        PatchProxyResult isSupport22 = PatchProxy.proxy(new Object[]{}, this ,changeQuickRedirect,false,7295, new Class[]{}, Integer.class);
        if(isSupport22.isSupported){
            return (Integer)isSupport22.result;
        }
        // Same -1 fallback as SkuList.getAvailable, so a missing "available" differs from an
        // explicit 0.
        return available==null?-1:available;
    }

    public void setAvailable(Integer available) {
        this.available = available;
    }

    /**
     * 活动可用状态描述
     */
    private String availableDesc;

    public String getAvailableDesc() {
        return availableDesc;
    }

    public void setAvailableDesc(String availableDesc) {
        this.availableDesc = availableDesc;
    }

    /**
     * 活动可用数量
     */
    private Integer totalNum;

    public Integer getTotalNum() {
        PatchProxyResult isSupport23 = PatchProxy.proxy(new Object[]{}, this ,changeQuickRedirect,false,7296, new Class[]{}, Integer.class);
        if(isSupport23.isSupported){
            return (Integer)isSupport23.result;
        }
        // A missing "totalNum" reads as 0.
        return totalNum==null?0:totalNum;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * 活动剩余数量
     */
    private Integer saleNum;

    public Integer getSaleNum() {
        PatchProxyResult isSupport24 = PatchProxy.proxy(new Object[]{}, this ,changeQuickRedirect,false,7297, new Class[]{}, Integer.class);
        if(isSupport24.isSupported){
            return (Integer)isSupport24.result;
        }
        // A missing "saleNum" reads as 0.
        return saleNum==null?0:saleNum;
    }

    public void setSaleNum(Integer saleNum) {
        this.saleNum = saleNum;
    }
    /**
     * @desc 判断能否加入购物车
     */
    private Boolean addCart;
    public Boolean getAddCart() {
        PatchProxyResult isSupport25 = PatchProxy.proxy(new Object[]{}, this ,changeQuickRedirect,false,7298, new Class[]{}, Boolean.class);
        if(isSupport25.isSupported){
            return (Boolean)isSupport25.result;
        }
        // A missing "addCart" reads as false, the same as an explicit false.
        return addCart == null ? false : addCart;
    }

    public void setAddCart(Boolean addCart) {
        this.addCart = addCart;
    }

    // 构造函数
    public SuitsProductBean(JSONObjectProxy json)
    {
        // With a null object, the bean keeps only its initializers: an empty skulist and null
        // everywhere else. In that case getSuitPrice() and getSuitBestDiscount() return null.
        if(json != null)
        {
            this.setJdPrice(json.getStringOrNull("jdPrice"));//组合促销京东价
            this.setSuitDiscount(json.getStringOrNull("suitDiscount"));
            this.setPromotionId(json.getStringOrNull("promotionId"));
            this.setPromotionType(json.getIntOrNull("promotionType"));
            this.setPromotionSkuNum(json.getIntOrNull("promotionSkuNum"));

            this.setTitle(json.getStringOrNull("title"));
            this.setDescription(json.getStringOrNull("description"));
            this.setAdWords(json.getStringOrNull("adWords"));
            this.setAdLinkName(json.getStringOrNull("adLinkName"));
            this.setAdLinkSrc(json.getStringOrNull("adLinkSrc"));
            this.setSortNo(json.getIntOrNull("sortNo"));
            this.setBeginTime(json.getStringOrNull("beginTime"));
            this.setEndTime(json.getStringOrNull("endTime"));
            this.setSoldRate(json.getDoubleOrNull("soldRate"));
            this.setAvailable(json.getIntOrNull("available"));
            this.setAvailableDesc(json.getStringOrNull("availableDesc"));
            this.setTotalNum(json.getIntOrNull("totalNum"));
            this.setSaleNum(json.getIntOrNull("saleNum"));
            this.setAddCart(json.getBooleanOrNull("addCart"));

            // Stored raw. getAddCartNum supplies 1 when the key is missing.
            this.setAddCartNum(json.getIntOrNull("addCartNum"));

            // Created even when the nested object is missing. So for non-null input both price
            // holders exist, and an absent price reports 0 cents.
            this.suitPrice = new SuitPrice(json.getJSONObjectOrNull("suitPrice"));
            this.suitBestDiscount = new SuitBestDiscount(json.getJSONObjectOrNull("suitBestDiscount"));
            // The JSON key is "skuList", while the field is skulist. A null array leaves the list
            // empty.
            JSONArrayPoxy skuList = json.getJSONArrayOrNull("skuList");
            if (skuList != null) {
                // Appends in array order, so getSkulist().get(i) corresponds to array element i.
                for (int i = 0; i < skuList.length(); i++)
                {
                    // A null element lookup still produces a SkuList with all fields unset. The
                    // list length therefore always equals the array length.
                    SkuList sku = new SkuList(skuList.getJSONObjectOrNull(i));
                    this.skulist.add(sku);
                }
            }
        }
    }
}
