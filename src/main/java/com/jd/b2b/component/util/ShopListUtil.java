/*
 * Tells callers whether a shop category gets the shop flag. Only one exact convenience-store
 * category string does, and a null or differently cased value yields false.
 */
package com.jd.b2b.component.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShopListUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isShowShopFlag(String shopCategory) {
        if (PatchProxy.isSupport(new Object[]{shopCategory}, null, changeQuickRedirect, true, 2310, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{shopCategory}, null, changeQuickRedirect, true, 2310, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Calling equals on the literal keeps a null category from throwing.
        return "JD_Convenience_Store".equals(shopCategory);
    }
}
