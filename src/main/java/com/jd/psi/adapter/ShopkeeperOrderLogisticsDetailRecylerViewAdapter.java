/*
 * Adapter for an order's logistics detail list that has one row kind. onCreateBaseViewHolder
 * inflates a single layout for every position unless PatchProxy supplies a redirected holder. The
 * holder's setData writes nothing, so each row shows its layout exactly as inflated.
 */
package com.jd.psi.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;

import com.jd.psi.R;
import com.jd.psi.adapter.base.BaseRecyclerAdapter;
import com.jd.psi.adapter.base.BaseViewHolder;
import com.jd.psi.bean.ShopkeeperOrderLogisticsDetailBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShopkeeperOrderLogisticsDetailRecylerViewAdapter extends BaseRecyclerAdapter<ShopkeeperOrderLogisticsDetailBean> {
	public static ChangeQuickRedirect changeQuickRedirect;

	public ShopkeeperOrderLogisticsDetailRecylerViewAdapter(Context context) {
		super(context);
	}

	@Override
	public BaseViewHolder<ShopkeeperOrderLogisticsDetailBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { parent, viewType }, this, changeQuickRedirect, false, 8497, new Class[] { ViewGroup.class, int.class }, BaseViewHolder.class);
		// viewType is ignored; every position gets the same holder and layout.
		return proxyResult.isSupported ? (BaseViewHolder<ShopkeeperOrderLogisticsDetailBean>) proxyResult.result : new ViewHolder(parent, R.layout.item_psi_shopkeeper_order_logistics_detail_list);
	}

	class ViewHolder extends BaseViewHolder<ShopkeeperOrderLogisticsDetailBean> {
		public static ChangeQuickRedirect changeQuickRedirect;

		public ViewHolder(ViewGroup parent, @LayoutRes int itemViewId) {
			super(parent, itemViewId);
		}

		/**
		 * The bean and position are not read, so rows carry no per-item content.
		 */
		@Override
		public void setData(ShopkeeperOrderLogisticsDetailBean data, int dataPosition) {

		}

	}
}
