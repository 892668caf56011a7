/*
 * Response data describing a store's authorization: status code, description lines, title,
 * channel, company and store details.
 */
package com.jd.b2b.thirdbuiness.beiquan.entity;

import com.jd.b2b.modle.BaseResponseData;

import java.util.ArrayList;

public class EntityStoreAuthInfo extends BaseResponseData {

    public ArrayList<String> authDescList;

    public String channel;

    public int authStatus;

    public String title;

    public String companyName;

    public String storeId;

    public String storeName;


}
