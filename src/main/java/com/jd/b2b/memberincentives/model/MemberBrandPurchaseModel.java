/*
 * Holds a count, paging fields and two lists, as plain public classes with no methods.
 * MemberBrandPurchasesBean entries each carry details of the current reward and the next reward.
 * MemberBrandRecommendBean entries carry image and link fields. MemberHistoryBrandModel reuses
 * MemberBrandPurchasesBean for its own list, so a change to that class changes both models.
 */
package com.jd.b2b.memberincentives.model;

import java.util.List;

public class MemberBrandPurchaseModel {

    public String code;
    public DataBean data;


    public static class DataBean {

        public int count;
        public boolean success;
        public int pageCount;
        public long currentTime;
        public List<MemberBrandPurchasesBean> memberBrandPurchases;
        public List<MemberBrandRecommendBean> memberBrandRecommend;

        public static class MemberBrandPurchasesBean {

            public int id;
            public int status;
            public String remark;
            public String creator;
            public String modifier;
            public long created;
            public long modified;
            public boolean purchase;
            public String brandImg;
            public String rank;
            public String showType;
            public String rankId;
            public String rewardId;
            public String rewardName;
            public String jumpUrl;
            public String purchaseRemark;
            public int config;
            public RewardPrizeDetailBean rewardPrizeDetail;
            public RewardPrizeNextDetailBean rewardPrizeNextDetail;
            public int totalSku;
            /**
             * totaltGmv is a string, while totalSku, taskNums and the next-value counters are
             * ints.
             */
            public String totaltGmv;
            public int taskNums;
            public int skuNextValue;
            public int taskNextValue;
            public String groupName;
            public String brandName;
            public String brandId;
            public String uuid;
            public String userGroupId;

            public static class RewardPrizeDetailBean {

                public int groupId;
                public int activityId;
                /**
                 * The current-reward counts are boxed Integer and may be null.
                 * RewardPrizeNextDetailBean holds the same counts as int, where an unset value
                 * reads as 0 and cannot be told from a real zero.
                 */
                public Integer couponNum;
                public Integer beansNum;
                public Integer prizeNum;
            }

            public static class RewardPrizeNextDetailBean {

                public int groupId;
                public int activityId;
                public int couponNum;
                public int beansNum;
                public int prizeNum;
            }
        }

        public static class MemberBrandRecommendBean {

            public String brandId;
            public String rewardId;
            /**
             * isShow is a string, not a boolean, so code testing it must compare text.
             */
            public String isShow;
            public String imgUrl;
            public String toUrl;
        }
    }
}
