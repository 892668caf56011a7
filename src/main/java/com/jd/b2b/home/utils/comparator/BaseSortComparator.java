/*
 * Base for comparators whose items may be null: compare settles the null cases itself, so
 * subclasses implement compareItem only for two non-null values. In an ascending sort, nulls
 * therefore come before every non-null item.
 */
package com.jd.b2b.home.utils.comparator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Comparator;

public abstract class BaseSortComparator<T> implements Comparator<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected static final int SORT_DOWN = -1;
    protected static final int SORT_UP = 1;

    /**
     * Receives only non-null arguments and must return a negative, zero or positive int, following
     * the Comparator contract.
     */
    public abstract int compareItem(T o1, T o2);

    @Override
    public int compare(T o1, T o2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 4534, new Class[]{Object.class, Object.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Two nulls are equal; otherwise a null first argument gives -1.
        if (o1 == null) {
            return o2 == null ? 0 : -1;
        }
        if (o2 == null) {
            return 1;
        }
        return compareItem(o1, o2);
    }
}
