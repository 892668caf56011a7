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
        // Checks o1 before o2. A missing promotion on o1 gives -1, and only then is o2's promotion
        // checked.
        if (o1.getSeckillPromotion() == null) {
            return -1;
        }
        if (o2.getSeckillPromotion() == null) {
            return 1;
        }
        // A sold-out o1 gives -1.
        if (o1.getSeckillPromotion().getSeckillSoldOut()) {
            return -1;
        }
        return o2.getSeckillPromotion().getSeckillSoldOut() ? 1 : 1;
    }
}
