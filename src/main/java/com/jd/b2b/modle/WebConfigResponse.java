/*
 * Describes a remote configuration response as public fields only: data holds two named config
 * groups, and each group maps a setting name to a list of WebConfig entries whose value is a
 * string.
 */
package com.jd.b2b.modle;

import java.util.List;

public class WebConfigResponse {
    /**
     * There are no constructors or accessors; fields are read and written directly, and unset
     * fields stay null, 0 or false by type.
     */
    public DataBean data;
    public String code;

    public static class DataBean {
        public WebConfigBean GENERAL_LUNBO;
        public WebConfigBean GENERAL_GLOBAL;
        public long currentTime;
        public boolean success;

        public static class WebConfigBean {
            public List<WebConfig> GENERAL_GLOBAL_CHANGEAPPICON_SWITCH;
            public List<WebConfig> GENERAL_GLOBAL_CATEGORY_SWITCH;
            public List<WebConfig> GENERAL_GLOBAL_H5CANLOAD_SWITCH;
            public List<WebConfig> GENERAL_GLOBAL_UnionDepot_SWITCH;
            public List<WebConfig> GENERAL_GLOBAL_HEAD_LOGO;
            public List<WebConfig> GENERAL_GLOBAL_OFFLINE_CACHE_TIME;
            public List<WebConfig> GENERAL_GLOBAL_HTTPDNS_DISJUNCTOR;
            public List<WebConfig> GENERAL_GLOBAL_JDREACT_SWITCH;
            public List<WebConfig> GENERAL_GLOBAL_JXC_MAX_PRICE;
            public List<WebConfig> GENERAL_GLOBAL_SHOP_URL;
            public List<WebConfig> GENERAL_GLOBAL_MARK_SHOW;

            /**
             * One config entry; sortNo and configClassId are plain ints, and this class neither
             * sorts entries by them nor checks them.
             */
            public static class WebConfig {
                public int id;
                public String value;
                public String paramInfo;
                public String paramType;
                public int configClassId;
                public int sortNo;
            }
        }
    }
}
