package com.jd.b2b.home.utils.comparator;

import com.jd.b2b.home.model.WareInfoList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SecKillWareInfoSortComparator extends BaseSortComparator<WareInfoList> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int compareItem(WareInfoList o1, WareInfoList o2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 4536, new Class[]{WareInfoList.class, WareInfoList.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Checks o1 before o2. A missing promotion on o1 gives -1, or 0 when o2's promotion is also
        // missing.
        if (o1.getSeckillPromotion() == null) {
            return o2.getSeckillPromotion() == null ? 0 : -1;
        }
        if (o2.getSeckillPromotion() == null) {
            return 1;
        }
        // A sold-out o1 gives -1, or 0 when o2 is sold out too.
        if (o1.getSeckillPromotion().getSeckillSoldOut()) {
            return o2.getSeckillPromotion().getSeckillSoldOut() ? 0 : -1;
        }
        return o2.getSeckillPromotion().getSeckillSoldOut() ? 1 : 0;
    }
}
