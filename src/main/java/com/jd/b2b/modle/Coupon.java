/*
 * Takes the reply's data object and hands it to Gson as text. Gson fills Data by matching JSON
 * keys to field names, so the keys availableCoupons, unavailableCoupons and couponDescUrl must
 * match the field names exactly. Any list missing from the reply stays null, not empty.
 */
package com.jd.b2b.modle;

import com.google.gson.Gson;
import com.weltetia.common.utils.JSONObjectProxy;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The coupons an order may use: {"data":{"availableCoupons":[...],"unavailableCoupons":[...],"couponDescUrl"}}.
 */
public class Coupon implements Serializable {
    private Data data;

    /**
     * Leaves data null.
     */
    public Coupon() {
    }

    /** A null obj or one without "data" leaves data null. */
    public Coupon(JSONObjectProxy obj) {
        JSONObjectProxy dataObject = obj == null ? null : obj.getJSONObjectOrNull("data");
        if (dataObject != null) {
            // The object is turned back into a string with toString, then parsed by Gson into
            // Data.
            data = new Gson().fromJson(dataObject.toString(), Data.class);
        }
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private ArrayList<AvailableCoupons> availableCoupons;
        /**
         * Coupons that cannot be used share the AvailableCoupons type and carry the same fields.
         */
        private ArrayList<AvailableCoupons> unavailableCoupons;
        private String couponDescUrl;

        public ArrayList<AvailableCoupons> getAvailableCouponsList() {
            return availableCoupons;
        }

        public ArrayList<AvailableCoupons> getUnavailableCouponsList() {
            return unavailableCoupons;
        }

        public String getCouponDescUrl() {
            return couponDescUrl;
        }
    }

    /**
     * A coupon of the order; showCheck is whether it is chosen, readOnly whether the choice may not change.
     */
    public class AvailableCoupons implements Serializable {
        /**
         * Inner, non-static class, so each coupon holds a reference to its Coupon.
         */
        private String id;
        private String key;
        private String discount;
        private String quota;
        private String quotaStr;
        private String expiryDate;
        private String couponLimitInfo;
        private boolean readOnly;
        private boolean selected;

        /** A coupon as an order's answer lists it. */
        public AvailableCoupons(JSONObjectProxy obj) {
            id = obj.getStringOrNull("id");
            key = obj.getStringOrNull("key");
            discount = obj.getStringOrNull("discount");
            quota = obj.getStringOrNull("quota");
            quotaStr = obj.getStringOrNull("quotaStr");
            expiryDate = obj.getStringOrNull("expiryDate");
            couponLimitInfo = obj.getStringOrNull("couponLimitInfo");
            // Both flags default to false when their keys are absent.
            readOnly = obj.getBooleanOrNull("readOnly", false);
            selected = obj.getBooleanOrNull("selected", false);
        }

        public String getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public String getDiscount() {
            return discount;
        }

        public String getQuota() {
            return quota;
        }

        public String getQuotaStr() {
            return quotaStr;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public String getCouponLimitInfo() {
            return couponLimitInfo;
        }

        public boolean getReadOnly() {
            return readOnly;
        }

        /**
         * Reads the selected field, which holds the coupon's chosen state; the JSON key "selected"
         * sets it.
         */
        public boolean isShowCheck() {
            return selected;
        }

        /**
         * Changes the chosen state in place on this object.
         */
        public void setShowCheck(boolean showCheck) {
            this.selected = showCheck;
        }
    }
}
