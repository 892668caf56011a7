/*
 * Holds one SKU entry read from a JSON object. The JSON constructor copies titles, SKU id, count,
 * name, status, price and suit flags, the sub-SKU count, navigation fields, availability and a
 * price string, and fixes type at 2. Every field is public, so callers can assign fields directly.
 * Every Boolean and Integer getter except getType first asks PatchProxy.proxy for a substitute
 * result and otherwise maps null to false or 0; availability is the exception and defaults to 1.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class SkuList implements Serializable {
    /**
     * changeQuickRedirect
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Leaves every field null, including type. The proxied getters then return their defaults,
     * while getType returns null.
     */
    public SkuList() {
    }

    /**
     * A null object returns before setType(2), so type stays null in that case; only a non-null
     * object gets type 2.
     */
    public SkuList(JSONObjectProxy jSONObject) {
        if (jSONObject == null)
            return;
        this.setTitle(jSONObject.getStringOrNull("title"));
        this.setSkuId(jSONObject.getStringOrNull("skuId"));
        this.setSkuNum(jSONObject.getIntOrNull("skuNum"));
        this.setSkuName(jSONObject.getStringOrNull("skuName"));
        this.setWareStatus(jSONObject.getStringOrNull("wareStatus"));
        this.setIsJdPrice(jSONObject.getBooleanOrNull("isJdPrice"));
        this.setIsSuit(jSONObject.getBooleanOrNull("isSuit"));
        this.setPromotionSubSkuNum(jSONObject.getIntOrNull("promotionSubSkuNum"));
        // type is fixed at 2 here rather than read from the JSON, for every entry parsed by this
        // constructor.
        this.setType(2);

        this.setToFunc(jSONObject.getStringOrNull("toFunc"));
        this.setToParams(jSONObject.getStringOrNull("toParams"));
        this.setTopTitle(jSONObject.getStringOrNull("topTitle"));
        // The JSON key "available" is stored in the field spelled avaliable.
        this.setAvaliable(jSONObject.getIntOrNull("available"));
        this.setMustManPrice(jSONObject.getStringOrNull("mustManPrice"));
    }

    private static final long serialVersionUID = -1371637626797153980L;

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

    public String getTopTitle() {
        return topTitle;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    /**
     * Public like every field here, so direct writes bypass the setters; the getters' null
     * defaults still apply when the value is read.
     */
    public Integer type;

    public String toFunc;
    public String toParams;
    public String topTitle;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String title;

    public String skuId;

    public Integer skuNum;

    public String skuName;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    /**
     * A supported proxy result is returned as-is; otherwise a payload without "skuNum" reads as 0.
     */
    public Integer getSkuNum() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7266, new Class[0], Integer.class);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        return skuNum != null ? skuNum : 0;
    }

    public void setSkuNum(Integer skuNum) {
        this.skuNum = skuNum;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String wareStatus;

    public String getWareStatus() {
        return wareStatus;
    }

    public void setWareStatus(String wareStatus) {
        this.wareStatus = wareStatus;
    }

    public Boolean isJdPrice;

    /**
     * A payload without "isJdPrice" reads as false here, and the same rule holds for getIsSuit
     * below.
     */
    public Boolean getIsJdPrice() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7267, new Class[0], Boolean.class);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        return isJdPrice != null ? isJdPrice : false;
    }

    public void setIsJdPrice(Boolean isJdPrice) {
        this.isJdPrice = isJdPrice;
    }

    public Boolean isSuit;

    public Boolean getIsSuit() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7268, new Class[0], Boolean.class);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        return isSuit != null ? isSuit : false;
    }

    public void setIsSuit(Boolean isSuit) {
        this.isSuit = isSuit;
    }

    public Integer promotionSubSkuNum;

    public Integer getPromotionSubSkuNum() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7269, new Class[0], Integer.class);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        return promotionSubSkuNum != null ? promotionSubSkuNum : 0;
    }

    public void setPromotionSubSkuNum(Integer promotionSubSkuNum) {
        this.promotionSubSkuNum = promotionSubSkuNum;
    }

    /**
     * isStock has no key in the JSON constructor, so it stays null until setIsStock is called or
     * the field is written directly; getIsStock then returns false.
     */
    public Boolean isStock;

    public Boolean getIsStock() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7270, new Class[0], Boolean.class);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        return isStock != null ? isStock : false;
    }

    public void setIsStock(Boolean isStock) {
        this.isStock = isStock;
    }

    public Integer avaliable;

    /**
     * Unlike the other Integer getters, null reads as 1, not 0: {"available":0} gives 0, while a
     * payload without the key gives 1.
     */
    public Integer getAvaliable() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7271, new Class[0], Integer.class);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        return avaliable == null ? 1 : avaliable;
    }

    public void setAvaliable(Integer avaliable) {
        this.avaliable = avaliable;
    }

    public String mustManPrice;

    public String getMustManPrice() {
        return mustManPrice;
    }

    public void setMustManPrice(String mustManPrice) {
        this.mustManPrice = mustManPrice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
