/*
 * Orders home modules ascending by sort number, with null modules placed first by the base
 * comparator.
 */
package com.jd.b2b.home.utils.comparator;

import com.jd.b2b.home.model.ModuleDatas;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HomeModuleSortComparator extends BaseSortComparator<ModuleDatas> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int compareItem(ModuleDatas o1, ModuleDatas o2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 4535, new Class[]{ModuleDatas.class, ModuleDatas.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Returns only -1, 0 or 1 from direct comparisons; for example, sort numbers 3 and 7 give
        // -1, and 7 and 7 give 0.
        return o1.getSortNo() > o2.getSortNo() ? 1 : o1.getSortNo() < o2.getSortNo() ? -1 : 0;
    }
}
