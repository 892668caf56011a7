/*
 * Serializable model of the qualification list response. It holds a code string and a data part,
 * and the data part carries a success flag and the records. The record type is the element type
 * that AptitudeListFragment displays, and refreshUI gets it as a list.
 */
package com.jd.b2b.invoice.vatinvoice.aptitude.bean;

import java.io.Serializable;
import java.util.List;

public class AptitudeListDataModel implements Serializable {
    public DataBean data;
    public String code;

    /**
     * success lives inside data, separately from the top-level code string.
     */
    public static class DataBean implements Serializable {
        public boolean success;
        /**
         * May be null or empty; refreshUI then shows the no-data view.
         */
        public List<QualificationInfoBean> qualificationInfo;

        /**
         * One saved qualification, covering the company, tax, bank, registration, receiver, region
         * and status fields.
         */
        public static class QualificationInfoBean implements Serializable {
            public String bpin;
            public String bank;
            public String companyName;
            public String bankCard;
            public String receiverMobile;
            public String receiverUserName;
            public String registerMobile;
            public String receiverAddress;
            public String taxId;
            public String registerAddress;
            public int id;
            public int storeId;
            public String storeName;
            public String cpin;
            public String appAreaId;
            public int vatId;
            public int status;
            /**
             * created and modified are longs here, while BeanAptitudeResponse.EntityVatQua holds
             * them as strings.
             */
            public long created;
            public long modified;
            public int townId;
            public int provinceId;
            public int cityId;
            public int countyId;
            public int isDeleted;
            public String provinceName;
            public String cityName;
            public String countyName;
            public String townName;
        }
    }
}
