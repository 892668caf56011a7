/*
 * Response model for the paged shop list, where each Item pairs one shop's info with its goods.
 * The ShopInfo flags are strings, and LHCListAdapter treats only "1" as set.
 */
package com.jd.b2b.lianhecang;

import java.util.List;

public class LHCDataModel {
    public boolean success;             //状态
    public long currentTime;            //当前时间
    public int page;                    //页码
    public int pageCount;
    public List<Item> shopList;         //商铺信息列表

    public static class Item{
        public ShopInfo shopInfo;
        public List<WareInfoList> wareInfoList;

        public static class ShopInfo{
            public String shopId;
            public String shopName;
            public String shopImg;      //店铺图片
            public String venderId;
            public String type;
            public String isCoupon;     // 是否有券
            public String isNew;
            public String isPromotion;  //是否促销
        }

        public static class WareInfoList{
            public String skuId;
            public String imageUrl;
            public String jdPrice;
            public String price;
            /**
             * Only the first entry becomes the goods tag, through
             * LHCListAdapter.getFirstPromotionType.
             */
            public List<Integer> promotionTypes;
            public boolean showOriginPrice;
        }
    }

}
