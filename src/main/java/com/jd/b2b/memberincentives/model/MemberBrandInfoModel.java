/*
 * Holds a single MemberBrandInfoBean plus success and timing fields, as plain public fields with
 * no methods.
 */
package com.jd.b2b.memberincentives.model;

public class MemberBrandInfoModel {

    public String code;
    public DataBean data;


    public static class DataBean {

        public MemberBrandInfoBean memberBrandInfo;
        public boolean success;
        public long currentTime;

        public static class MemberBrandInfoBean {

            public String storeName;
            public String storeImage;
            public int level;
            public String levelName;
            public int settledScore;
            public int skuNum;
            public String skuAmount;
            /**
             * The snake_case counters are separate from skuNum and skuAmount, so sku_num and
             * skuNum are not tied together. The gmv totals are ints while skuAmount is a string.
             */
            public int total_num;
            public int brand_num;
            public int sku_num;
            public int single_num;
            public int total_gmv;
            public int brand_gmv;
            public int sku_gmv;
            public int single_gmv;
        }
    }
}
