/*
 * Keeps one process-wide cart manager that stores the image domain from the latest cart response
 * and uses it to turn relative image paths into full URLs. parseUrl reads the domain set by the
 * last initCartEntity call, so that call must come first.
 */
package com.jd.b2b.shoppingcart.entitymanager;

import android.text.TextUtils;

import com.jd.b2b.shoppingcart.entity.CartGroupEntity;
import com.jd.b2b.shoppingcart.entity.ShoppingCartDate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CartEntityManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static CartEntityManager instance = new CartEntityManager();
    private String imageDomain;

    public static CartEntityManager getInstance() {
        return instance;
    }

    public void initCartEntity(ShoppingCartDate data) {
        // If a Robust patch replaces this method, PatchProxy runs it and the body is skipped. A
        // null response is ignored and leaves the previous domain in place. Otherwise the domain
        // is replaced, even by null, and each non-null group's getManZengSuitVOsMap is called; its
        // return value is not kept here.
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7908, new Class[]{ShoppingCartDate.class}, Void.TYPE).isSupported && data != null) {
            this.imageDomain = data.imageDomain;
            if (CartEntityUtils.cartHasProductData(data)) {
                for (int j = 0; j < data.cart.model.cartGroupList.size(); j++) {
                    CartGroupEntity cartInfo = data.cart.model.cartGroupList.get(j);
                    if (cartInfo != null) {
                        cartInfo.getManZengSuitVOsMap();
                    }
                }
            }
        }
    }

    public String parseUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 7909, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Only values starting with "http" (which covers "https") are left as they are. Otherwise
        // the domain is simply prepended with no separator added or removed: domain "D" with path
        // "p/a.jpg" gives "Dp/a.jpg".
        if (!url.startsWith("http")) {
            return this.imageDomain + url;
        }
        return url;
    }
}
