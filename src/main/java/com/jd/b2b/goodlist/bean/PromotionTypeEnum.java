/*
 * Enumerates three promotion types and holds a static Robust patch hook field.
 */
package com.jd.b2b.goodlist.bean;

import com.meituan.robust.ChangeQuickRedirect;

public enum PromotionTypeEnum {
    PROMOTION_TYPE_ADDPRICEBUY,
    PROMOTION_TYPE_FULLCUT,
    PROMOTION_TYPE_TAKEFREE;
    
    public static ChangeQuickRedirect changeQuickRedirect;
}
