/*
 * Supplies a list fragment that reuses CommonUseListFragment and only fixes its list type to 0,
 * the value that the request entities here map to the purchase-list function ids.
 */
package com.jd.b2b.commonuselist.goodlist;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 类描述：类似购买
 */

public class PurchaseRecommondFrament extends CommonUseListFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * If a Robust hot patch is installed it supplies the instance; otherwise an empty Bundle is
     * attached, so getArguments() on the new fragment returns that Bundle rather than null.
     */
    public static PurchaseRecommondFrament newInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1399, new Class[0], PurchaseRecommondFrament.class);
        if (result.isSupported) {
            return (PurchaseRecommondFrament) result.result;
        }

        Bundle bundle = new Bundle();
        PurchaseRecommondFrament fragment = new PurchaseRecommondFrament();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Type 0 selects the purchase texts and function ids; 1 would select favourites.
     */
    @Override
    public int getCommonType() {
        return 0;

    }
}
