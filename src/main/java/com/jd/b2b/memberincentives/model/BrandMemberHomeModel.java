/*
 * Holds a response as a tree of public fields with no behavior. The root has a code and a
 * DataBean. DataBean carries one SupplierBrandBean, a list of TagListBean and status fields. The
 * supplier brand in turn nests a list of DetailsBean, and each of these links one RewardGroupBean
 * and one RewardPrizesBean. Every class in the tree implements Serializable, so a whole instance
 * can go through Java serialization as long as the runtime List objects are serializable too.
 */
package com.jd.b2b.memberincentives.model;

import java.io.Serializable;
import java.util.List;

/**
 * 品牌会员专区首页
 */
public class BrandMemberHomeModel implements Serializable {

    public String code;
    public DataBean data;


    public static class DataBean implements Serializable{

        public SupplierBrandBean supplierBrand;
        public long currentTime;
        public boolean success;
        public String message;
        public List<TagListBean> tagList;

        public static class SupplierBrandBean implements Serializable{

            public int brandId;
            public int brandUid;
            public String brandLogo;
            public String brandDesc;
            public String purchaseNum;
            public String purchaseAmount;
            public int status;
            public int visible;
            public String jumperUrl;
            public String brandName;
            /**
             * details may be null or empty, so code walking it must allow for both.
             */
            public List<DetailsBean> details;
            public long taskStartTime;
            public long taskEndTime;
            public String brandBackImage;

            public static class DetailsBean implements Serializable {

                /**
                 * groupId and activityId appear both here and inside rewardGroup and rewardPrize,
                 * and nothing in these classes keeps the copies equal.
                 */
                public int groupId;
                public String groupName;
                public int activityId;
                public RewardGroupBean rewardGroup;
                public RewardPrizesBean rewardPrize;
                public boolean taskComplete;
                public boolean taskSuccess;

                public static class RewardGroupBean implements Serializable {

                    public int id;
                    public int groupId;
                    public String groupName;
                    public int sortNo;
                    public int activityId;

                }

                public static class RewardPrizesBean implements Serializable {

                    public int id;
                    public int groupId;
                    public int activityId;
                    public int prizeType;
                    public String prizeName;
                    /**
                     * The boxed Integer counts stay null when never set, while the int fields
                     * default to 0, so readers must null-check prizeNum, couponNum and beansNum
                     * before unboxing them.
                     */
                    public Integer prizeNum;
                    public Integer couponNum;
                    public String couponLink;
                    public Integer beansNum;
                    public int ruleRelation;
                }
            }
        }

        public static class TagListBean implements Serializable{

            public String tagId;
            public String rewardId;
            public String tagName;
            /**
             * brandUid is an int here and in SupplierBrandBean, while tagId and rewardId are
             * strings.
             */
            public int brandUid;
        }
    }
}
