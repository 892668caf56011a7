package com.jd.b2b.modle;

import com.google.gson.Gson;
import com.weltetia.common.utils.JSONObjectProxy;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The coupons an order may use: {"data":{"availableCoupons":[...],"unavailableCoupons":[...],"couponDescUrl"}}.
 */
public class Coupon {
    private Data data;

    /** A null obj or one without "data" leaves data null. */
    public Coupon(JSONObjectProxy obj) {
        JSONObjectProxy dataObject = obj == null ? null : obj.getJSONObjectOrNull("data");
        if (dataObject != null) {
            data = new Gson().fromJson(dataObject.toString(), Data.class);
        }
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private ArrayList<AvailableCoupons> availableCoupons;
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
    public static class AvailableCoupons implements Serializable {
        private String id;
        private String key;
        private String discount;
        private String quota;
        private String quotaStr;
        private String expiryDate;
        private String couponLimitInfo;
        private boolean readOnly;
        private boolean selected;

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

        public boolean isShowCheck() {
            return selected;
        }

        public void setShowCheck(boolean showCheck) {
            this.selected = showCheck;
        }
    }
}
