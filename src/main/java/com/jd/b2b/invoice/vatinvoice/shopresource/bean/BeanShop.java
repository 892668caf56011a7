/*
 * Holds the shop-resource reply: a string code and a data body carrying store addresses, the
 * qualification record, sample and template image references, and image size hints.
 */
package com.jd.b2b.invoice.vatinvoice.shopresource.bean;

import java.util.ArrayList;

public class BeanShop {

    public String code;
    public BeanShopResource data;

    /**
     * Declared as an inner, non-static class, so each instance is tied to an enclosing BeanShop
     * object.
     */
    public class BeanShopResource {
        public ArrayList<EntityAddress> address;
        public String authDesc;
        public String authImg;
        public int authImgSizeDes;
        public String authLetterDesc;
        public ArrayList<String> authLetterExaImg;
        public String authTempImg;
        public ArrayList<String> busiExaImg;
        public int busiImgSizeDes;
        // 调用时间戳

        public long currentTime;

        public String message;
        public String resultCode;
        public EntityStoreQualification storeQualification;
        public boolean success;
    }
}
