/*
 * Shows a row of product thumbnail images for an order and reports taps on them.
 * onCreateBaseViewHolder builds one holder kind for every position. setData loads the image for an
 * IbDetailVo, and each holder registers itself as its item view's click listener. onClick then
 * forwards the tapped view and its position to the adapter's item-click listener, if one has been
 * set. Each method first offers the call to PatchProxy and skips its body when a redirect handles
 * it.
 */
package com.jd.psi.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jd.psi.R;
import com.jd.psi.adapter.base.BaseRecyclerAdapter;
import com.jd.psi.adapter.base.BaseViewHolder;
import com.jd.psi.bean.history.IbDetailVo;
import com.jd.psi.utils.image.PsiImageLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShopkeeperOrderQueryMoreGoodsRecylerViewAdapter extends BaseRecyclerAdapter<IbDetailVo> {
	public static ChangeQuickRedirect changeQuickRedirect;

	public ShopkeeperOrderQueryMoreGoodsRecylerViewAdapter(Context context) {
		super(context);
	}

	@Override
	public BaseViewHolder<IbDetailVo> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { parent, viewType }, this, changeQuickRedirect, false, 8498, new Class[] { ViewGroup.class, int.class }, BaseViewHolder.class);
		// viewType is ignored; every position inflates the same image layout.
		return proxyResult.isSupported ? (BaseViewHolder<IbDetailVo>) proxyResult.result : new ViewHolder(parent, R.layout.item_psi_shopkeeper_order_query_more_goods_img);
	}

	class ViewHolder extends BaseViewHolder<IbDetailVo> implements View.OnClickListener {
		public static ChangeQuickRedirect changeQuickRedirect;
		private ImageView imgUrl;

		public ViewHolder(ViewGroup parent, @LayoutRes int itemViewId) {
			super(parent, itemViewId);
			imgUrl = (ImageView) itemView.findViewById(R.id.imgUrl_item_shopkeeper_order_query_more_goods_img);
			itemView.setOnClickListener(this);
		}

		@Override
		public void setData(IbDetailVo data, int dataPosition) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { data, dataPosition }, this, changeQuickRedirect, false, 8499, new Class[] { IbDetailVo.class, int.class }, void.class);
			if (proxyResult.isSupported) {
				return;
			}
			// The image path is passed as stored, without expansion to a full URL; null data loads
			// an empty string instead of null.
			PsiImageLoader.loadImage(imgUrl, (null == data) ? "" : data.getImgUrl());
		}

		@Override
		public void onClick(View v) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 8500, new Class[] { View.class }, void.class);
			if (proxyResult.isSupported) {
				return;
			}
			// Taps are dropped silently when no listener has been registered, so register one
			// before the list is shown.
			if (null != getOnItemClickListener()) {
				getOnItemClickListener().onItemClick(v, getPosition());
			}
		}
	}
}
