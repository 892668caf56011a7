package com.jd.b2b.shoppingcart.entity;

import com.jd.b2b.goodlist.utils.SkuPromotionTypeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A goods item of a goods list (common-use list, recommendations in the cart).
 */
public class WareInfoEntityNormal extends MultipleCommon {
    public String skuId;
    public String name;
    public String imageUrl;
    public String price;
    public String jdPrice;
    public int available = 1;
    public Integer status;
    public Boolean addCart;
    public boolean isAdded;
    public boolean isCanBook;
    public int activityType;
    public int skuType;
    public String zgbPromotionTag;
    public String produceDate;
    public String packageSize;
    public String purchasedCount;
    public int multBuyNum = 1;
    public boolean isCanUseDetailCoupon;
    public int item_potion;
    public ArrayList<SkuLableEntity> skuLabels;
    public List<Integer> promotionTypes;

    /**
     * The label of the promotion type at index, null past the end; a "秒杀" label is blanked when
     * zgbPromotionTag is "1".
     */
    public String getPromotionTypeString(int index) {
        if (promotionTypes != null && promotionTypes.size() > index) {
            String type = SkuPromotionTypeUtil.getPromotionTypeString(promotionTypes.get(index));
            return "秒杀".equals(type) && "1".equals(zgbPromotionTag) ? "" : type;
        }
        return null;
    }
}
