/*
 * Holds a paged list of MemberBrandElemntsBean with success and timing fields, as plain public
 * fields with no methods.
 */
package com.jd.b2b.memberincentives.model;

import java.util.List;

public class MemberBrandElementsModel {

    public String code;
    public DataBean data;

    public static class DataBean {

        public boolean success;
        public int pageCount;
        public long currentTime;
        public List<MemberBrandElemntsBean> memberBrandElemnts;

        public static class MemberBrandElemntsBean {

            public int id;
            public int moduleId;
            public int activityModuleId;
            public int activityId;
            public String creator;
            public String modifier;
            public long created;
            public long modified;
            public int isDelete;
            public String imgUrl;
            public int isEffectiveI;
            public int isEffectiveA;
            public int isEffectiveM;
            public String toUrl;
            public int sortNo;
            /**
             * brandId, rewardId, userGroupId, showType and provinceIds are all strings here, while
             * ElementListBean keeps userGroupId as an int. A null string means the value was never
             * set.
             */
            public String brandId;
            public String rewardId;
            public String userGroupId;
            public String showType;
            public String provinceIds;
        }
    }
}
