/*
 * Response shape for a single qualification. It holds an int code, and its data part carries
 * success, resultCode, message, server time, a list of addresses and the VAT qualification record.
 * EntityVatQua also joins its four region names into one display string and drops any part that is
 * empty or the literal text "null".
 */
package com.jd.b2b.invoice.vatinvoice.aptitude.bean;

import android.text.TextUtils;

import com.jd.b2b.invoice.vatinvoice.shopresource.bean.EntityAddress;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class BeanAptitudeResponse {
    public int code;
    public EntityAptitude data;

    /**
     * This is the type that AptitudeView.initAptitude receives.
     */
    public static class EntityAptitude {
        public boolean success;
        public String resultCode;
        public long currentTime;
        public String message;
        public ArrayList<EntityAddress> address;
        public EntityVatQua vatQua;
    }

    public static class EntityVatQua {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int id;
        public String storeId;
        public String storeName;
        public String appAreaId;
        public String taxId;
        /**
         * Defaults to -1, the value of EnumAptitudeStatus.STATUS_NOTUPLOAD, when nothing
         * overwrites it.
         */
        public int status = -1;
        public String created;
        public String modified;
        public String receiverAddress;
        public String registerAddress;
        public String bank;
        public String bankCard;
        public String receiverMobile;
        public String receiverUserName;
        public String isQualification;
        public String addressId;
        public String bpin;
        public String auditMsg;
        public String authImgUrl;
        public String vatId;
        public String companyName;
        public String registerMobile;
        public String cpin;
        public String provinceName;
        public String cityName;
        public String countyName;
        public String townName;
        public int provinceId;
        public int cityId;
        public int countyId;
        public int townId;
        public String isAdmin;
        public int isDeleted;

        /**
         * Parts go in province, city, county, town order with no separator; for example, "A",
         * "null", "", "B" gives "AB".
         */
        public String getAreaString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4903, new Class[0], String.class);
            return result.isSupported ? (String)result.result : this.checkString(this.provinceName) + this.checkString(this.cityName) + this.checkString(this.countyName) + this.checkString(this.townName);
        }

        private String checkString(String value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4904, new Class[]{String.class}, String.class);
            // Maps null, empty and the literal "null" to an empty string and returns any other
            // value unchanged.
            return result.isSupported ? (String)result.result : TextUtils.isEmpty(value) ? "" : (value.equals("null") ? "" : value);
        }
    }
}
