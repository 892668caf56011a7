/*
 * Holds a response of paging fields and a list of WareInfoListBean, alongside a MemberLevelVOBean
 * that carries its own list of MemberPrivilegeListBean. All of it is plain public fields with no
 * methods. Unlike BrandMemberHomeModel, none of these classes implements Serializable, so an
 * instance cannot go through Java serialization as it stands.
 */
package com.jd.b2b.memberincentives.model;

import java.util.List;

/**
 * 品牌会员专区tab商品
 */
public class BrandTabSkusModel {

    public String code;
    public DataBean data;


    public static class DataBean {

        public MemberLevelVOBean memberLevelVO;
        /**
         * page, pageSize and pageCount are stored as given, and nothing here checks that page lies
         * within pageCount.
         */
        public int page;
        public int pageSize;
        public int pageCount;
        public long currentTime;
        public boolean success;
        public List<WareInfoListBean> wareInfoList;

        public static class MemberLevelVOBean {

            public long createdTime;
            public long settledMaxTime;
            public int id;
            public int level;
            public String levelName;
            /**
             * privilegeIds is a single string, separate from the memberPrivilegeList objects, and
             * nothing ties the two together.
             */
            public String privilegeIds;
            public String bpin;
            public int settledScore;
            public int settledMonth;
            public List<MemberPrivilegeListBean> memberPrivilegeList;

            public static class MemberPrivilegeListBean {

                public int id;
                public String creator;
                public String modifier;
                public String privilegeDesc;
                public String imgUrl;
                public String toUrl;
                public long created;
                public long modified;
                public int isDelete;
                public int enable;
                public int privilegeId;
                public String privilegeName;
                public int descRelateId;
            }
        }

        public static class WareInfoListBean {

            public String skuId;
            public String name;
            /**
             * Prices are strings, so any arithmetic or comparison on them needs parsing first, and
             * a missing price is null rather than 0.
             */
            public String jdPrice;
            public String marketPrice;
            public String price;
            public String imageUrl;
            public String saleUnit;
            public String shortTitle;
            public int type;
            public int sales;
            /**
             * available, status and online are boxed and may be null, unlike the int and boolean
             * fields beside them, which default to 0 and false.
             */
            public Integer available;
            public int multBuyNum;
            public Integer status;
            public int lowPurchaseCount;
            public Integer online;
            public int limitcount;
            public String shelfLife;
            public String packageSize;
            public int limitHour;
            public String adword;
            public String addCartTip;
            public boolean isCwAddPopIcon;
            public String zgbUpcCode;
            public boolean isTopSku;
            public boolean isSuit;
            public boolean showOriginPrice;
            public boolean selectedFlag;
            public boolean isCanSale;
            public boolean isCanBook;
            public int venderId;
            public int isSevenReturn;
            public boolean addCart;
            public boolean isCanUseDetailCoupon;
            /**
             * firstReduceInfo is an object reference and may be null, so reading isFirstReduce
             * needs a null check on it first.
             */
            public FirstReduceInfoBean firstReduceInfo;
            public int firstCatId;
            public int secondCatId;
            public int thirdCatId;
            public boolean directReduce;
            public boolean fullGifts;
            public boolean gifts;
            /**
             * promotionTypes holds boxed Integer values, and the list itself may be null or empty.
             */
            public List<Integer> promotionTypes;

            public static class FirstReduceInfoBean {

                public boolean isFirstReduce;
            }
        }
    }
}
