/*
 * Runnable that keeps a GoodsListFragment reference; its run method does nothing.
 */
package com.jd.b2b.fragment;

class GoodsListFragmentTask implements Runnable {

    final GoodsListFragment fragment;
	GoodsListFragmentTask(GoodsListFragment goodsListFragment) {

        this.fragment =goodsListFragment;
	}


	@Override
	public void run() {
	}

}
