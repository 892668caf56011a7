/*
 * Parses the authentication reply into a tree of AuthEntity, then Data, then StoreInfo, then
 * PromoterInfo. Each nested object is built only when its JSON object is present, so any level may
 * be null and callers must check each getter. The whole tree is Serializable, so it can be passed
 * as one serialized value.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONObjectProxy;

import java.io.Serializable;

/**
 * The shop's authentication as the server holds it: code, data.msg, and data.storeInfo with the
 * status of the review, the shop's owner, address and the promoter who brought it.
 */
public class AuthEntity implements Serializable {
    /**
     * -1 means no code, either because the JSON was null or because getIntOrNull returned null.
     */
    private int code = -1;
    private Data data;

    public AuthEntity(JSONObjectProxy json) {
        // A null reply leaves code at -1 and data null.
        if (json == null) {
            return;
        }
        Integer c = json.getIntOrNull("code");
        code = c == null ? -1 : c;
        JSONObjectProxy d = json.getJSONObjectOrNull("data");
        if (d != null) {
            data = new Data(d);
        }
    }

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private final String msg;
        private StoreInfo storeInfo;

        /**
         * Package-private: Data is built only from AuthEntity's constructor, with a non-null
         * object.
         */
        Data(JSONObjectProxy d) {
            msg = d.getStringOrNull("msg");
            // storeInfo stays null when data has no storeInfo object.
            JSONObjectProxy s = d.getJSONObjectOrNull("storeInfo");
            if (s != null) {
                storeInfo = new StoreInfo(s);
            }
        }

        public String getMsg() {
            return msg;
        }

        public StoreInfo getStoreInfo() {
            return storeInfo;
        }
    }

    public static class StoreInfo implements Serializable {
        /**
         * Every field holds whatever getStringOrNull returns for the key of the same name, kept as
         * sent; status is not converted to a number.
         */
        private final String status;
        private final String storeId;
        private final String bossName;
        private final String mobile;
        private final String auditMsg;
        private final String provinceId;
        private final String provinceName;
        private final String cityId;
        private final String cityName;
        private final String countyId;
        private final String countyName;
        private final String townId;
        private final String townName;
        private final String addressDetail;
        private PromoterInfo promoterInfo;

        StoreInfo(JSONObjectProxy s) {
            status = s.getStringOrNull("status");
            storeId = s.getStringOrNull("storeId");
            bossName = s.getStringOrNull("bossName");
            mobile = s.getStringOrNull("mobile");
            auditMsg = s.getStringOrNull("auditMsg");
            provinceId = s.getStringOrNull("provinceId");
            provinceName = s.getStringOrNull("provinceName");
            cityId = s.getStringOrNull("cityId");
            cityName = s.getStringOrNull("cityName");
            countyId = s.getStringOrNull("countyId");
            countyName = s.getStringOrNull("countyName");
            townId = s.getStringOrNull("townId");
            townName = s.getStringOrNull("townName");
            addressDetail = s.getStringOrNull("addressDetail");
            // promoterInfo is only set when the object is present, so getPromoterInfo may return
            // null.
            JSONObjectProxy p = s.getJSONObjectOrNull("promoterInfo");
            if (p != null) {
                promoterInfo = new PromoterInfo(p);
            }
        }

        public String getStatus() {
            return status;
        }

        public String getStoreId() {
            return storeId;
        }

        public String getBossName() {
            return bossName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAuditMsg() {
            return auditMsg;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCountyId() {
            return countyId;
        }

        public String getCountyName() {
            return countyName;
        }

        /** Null when the address has no town. */
        public Object getTownId() {
            return townId;
        }

        public String getTownName() {
            return townName;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public PromoterInfo getPromoterInfo() {
            return promoterInfo;
        }
    }

    public static class PromoterInfo implements Serializable {
        private final String name;
        private final String erp;
        /**
         * Boxed Integer, so a null from getIntOrNull is kept rather than becoming 0.
         */
        private final Integer origin;

        PromoterInfo(JSONObjectProxy p) {
            name = p.getStringOrNull("name");
            erp = p.getStringOrNull("erp");
            origin = p.getIntOrNull("origin");
        }

        public String getName() {
            return name;
        }

        public String getErp() {
            return erp;
        }

        public Integer getOrigin() {
            return origin;
        }
    }
}
