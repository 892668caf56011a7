/*
 * Serializable record of one authorized store: channel, company and store identifiers, names, icon
 * and callback URL.
 */
package com.jd.b2b.thirdbuiness.beiquan.entity;

import java.io.Serializable;

public class EntityBarInfo implements Serializable {

    public String channel;

    public String channelName;

    public String companyId;

    public String storeId;

    public String storeName;

    public String storeIcon;

    public String callbackUrl;

    public String companyName;
}
