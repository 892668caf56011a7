/*
 * Heading item for a coupon list, with a title and an optional description. It reports view type 0
 * through IGouponsType, distinct from NoCouponEntity's 2.
 */
package com.jd.b2b.me.coupon.entity;

import com.jd.b2b.me.coupon.viewholder.IGouponsType;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 标题
 */
public class TitleEntity implements IGouponsType{
    public static ChangeQuickRedirect changeQuickRedirect;
    public String title;
    public String des;
    /**
     * The one-argument form leaves des null, so code that binds this item must handle a missing
     * description.
     */
    public TitleEntity(String title){
        this.title=title;
    }
    public TitleEntity(String title, String des) {
        this.title = title;
        this.des = des;
    }

    @Override
    public int getGouponType() {
        return 0;
    }
}
