/*
 * Serializable vendor or shop record with public fields; isNew starts false, the other primitives
 * default to zero or false, and boxed fields such as shopId and focusNum may be null.
 */
package com.jd.b2b.goodlist.bean;

import java.io.Serializable;

public class CwVender implements Serializable {
    public String contact;
    public String csNo;
    public Integer focusNum;
    public String iconUrl;
    public long id;
    public String introduction;
    public boolean isCoupons;
    public boolean isPromotion;
    public boolean isNew = false;
    public Long shopId;
    public String shopName;
    public String shopPagePath;
    public String startTime;
    public String title;
    public int type;
    public boolean valid;
    public long venderId;
}
