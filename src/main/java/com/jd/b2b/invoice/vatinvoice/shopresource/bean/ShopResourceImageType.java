/*
 * Lists the two shop-resource image kinds, BUSINESS_LICENCE and ATTORNEY, with ordinals 0 and 1.
 */
package com.jd.b2b.invoice.vatinvoice.shopresource.bean;

import com.meituan.robust.ChangeQuickRedirect;

public enum ShopResourceImageType {
    BUSINESS_LICENCE,
    ATTORNEY;
    public static ChangeQuickRedirect changeQuickRedirect;
}
