/*
 * Holds a response of user details and a list of modules, as plain public fields with no methods.
 * DataBean carries one UserInfoBean and a list of MemberBrandCentersBean. Each module nests one
 * ActivityModuleBean and a list of ElementListBean. The moduleId and activityId fields on the
 * nested beans are plain ints, and nothing here links them back to the enclosing module's id or
 * checks that they match.
 */
package com.jd.b2b.memberincentives.model;

import java.util.List;

public class MemberBrandCenterModel {

    public String code;
    public DataBean data;

    public static class DataBean {

        public UserInfoBean userInfo;
        public long currentTime;
        public boolean success;
        public List<MemberBrandCentersBean> memberBrandCenters;

        public static class UserInfoBean {

            public int userId;
            public String pin;
            public int userLevel;
            public String email;
            public String flagInfo;
            public int gendar;
            public int province;
            public int city;
            public int county;
            /**
             * regTime, created, modified and upgradeTime are long values, and any that is never
             * set stays 0.
             */
            public long regTime;
            public long created;
            public long modified;
            public String nickname;
            public String nicknameShow;
            public int mobileYn;
            public int emailYn;
            public long upgradeTime;
            public String yunBigImageUrl;
        }

        public static class MemberBrandCentersBean {

            public int id;
            public String moduleName;
            public String tag;
            public String imgUrl;
            public String creator;
            public String modifier;
            public long created;
            public long modified;
            public int isDelete;
            public String description;
            public String toUrl;
            public ActivityModuleBean activityModule;
            /**
             * activityModule may be null, and elementList may be null or empty, so code reading
             * them must allow for both.
             */
            public List<ElementListBean> elementList;

            public static class ActivityModuleBean {

                public int id;
                public int moduleId;
                public int activityId;
                public long modified;
                public int isDelete;
                public String modifier;
                public String toUrl;
                public int sortNo;
                public int templateId;
            }

            public static class ElementListBean {

                public int id;
                public String creator;
                public String modifier;
                public int activityId;
                public String imgUrl;
                public String toUrl;
                public long created;
                public long modified;
                public int isDelete;
                public int activityModuleId;
                public int isEffectiveI;
                public int isEffectiveA;
                public int isEffectiveM;
                /**
                 * userGroupId is an int here but a String in MemberBrandElemntsBean and
                 * MemberBrandPurchasesBean, so moving a value between these models needs
                 * conversion.
                 */
                public int userGroupId;
                public int moduleId;
                public int sortNo;
            }
        }
    }
}
