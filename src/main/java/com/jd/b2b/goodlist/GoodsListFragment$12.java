/*
 * Runnable bound through its constructor to one GoodsListFragment instance; its run method has an
 * empty body, so running it does nothing.
 */
package com.jd.b2b.goodlist;

import com.meituan.robust.ChangeQuickRedirect;

public class GoodsListFragment$12 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final /* synthetic */ GoodsListFragment goodsListFragment;

    GoodsListFragment$12(GoodsListFragment goodsListFragment) {
        this.goodsListFragment = goodsListFragment;
    }

    public void run() {
    }
}
