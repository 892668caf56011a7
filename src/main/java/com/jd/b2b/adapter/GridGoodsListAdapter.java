/*
 * Shows a list of WareInfo goods as grid cells, each with an icon, a name and a price. One list
 * reference is kept, set by the constructor or by setGoodsEntitys, and getCount, getItem and
 * getView all read it. Each of those three first offers the call to the Robust PatchProxy and
 * returns the patch's result when it is supported. Cells are recycled through a ViewHolder stored
 * in the view's tag.
 */
package com.jd.b2b.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.WareInfo;
import com.weltetia.common.utils.JDImageUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 以网格展示商品
 */
public class GridGoodsListAdapter extends BaseAdapter {
	/**
	 * Patch hook read by every PatchProxy.proxy call below; when the returned result is not
	 * supported, the method's own body runs.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private MyActivity activity;
	private LayoutInflater inflater;
	private List<WareInfo> goodsEntities;

	public GridGoodsListAdapter(Activity context, List<WareInfo> goodsEntities) {
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		if(goodsEntities == null){
			this.goodsEntities = new ArrayList<>();
		}else {
			this.goodsEntities = goodsEntities;
		}
		this.inflater = LayoutInflater.from(context);
		// The context must be a MyActivity or this cast throws ClassCastException; the activity is
		// later handed to the image loader.
		this.activity = (MyActivity) context;
	}

	/**
	 * 设置商品
	 */
	public void setGoodsEntitys(List<WareInfo> goodsEntities) {
		// A null list is replaced by an empty one; any other list is stored as given and is read
		// again on every getCount and getView call.
		this.goodsEntities = goodsEntities == null ? new ArrayList<WareInfo>() : goodsEntities;
	}

	public int getCount() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 690, new Class[0], Integer.TYPE);
        if (localPatchProxyResult.isSupported)
            return ((Integer)localPatchProxyResult.result).intValue();
        return goodsEntities.size();
	}

	public Object getItem(int position) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { new Integer(position) }, this, changeQuickRedirect, false, 691, new Class[]{Integer.TYPE}, Object.class);
        if (localPatchProxyResult.isSupported)
            return localPatchProxyResult.result;
        // No bounds check: a position outside 0 to getCount() - 1 throws
        // IndexOutOfBoundsException.
        return this.goodsEntities.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Despite their names, imgAdaImgSmall is the recycled cell view (null when none is available)
	 * and convertView is the parent ViewGroup, which is not used.
	 */
	public View getView(int position, View imgAdaImgSmall,
			ViewGroup convertView) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { new Integer(position), imgAdaImgSmall, convertView }, this, changeQuickRedirect, false, 692, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (localPatchProxyResult.isSupported)
            return (View)localPatchProxyResult.result;
        ViewHolder holder;
		// Only a fresh view is inflated and searched for its children; on reuse the holder in the
		// tag saves those lookups.
		if (imgAdaImgSmall == null) {
			holder = new ViewHolder();
			imgAdaImgSmall = this.inflater.inflate(R.layout.item_grid_goods,
					null);
			holder.ivGoodsIcon = (ImageView) imgAdaImgSmall
					.findViewById(R.id.iv_goods_icon);
			holder.tvGoodsName = (TextView) imgAdaImgSmall
					.findViewById(R.id.tv_goods_name);
			holder.tvGoodsPrice = (TextView) imgAdaImgSmall
					.findViewById(R.id.tv_goods_price);
			imgAdaImgSmall.setTag(holder);
		} else {
			holder = (ViewHolder) imgAdaImgSmall.getTag();
		}

		WareInfo weareInfo = goodsEntities.get(position);
		holder.tvGoodsName.setText(weareInfo.getName());
		// The price is printed with the currency sign after it, so a price of 12.5 shows as
		// "12.5¥".
		holder.tvGoodsPrice.setText(weareInfo.getJdPrice() + "¥");
		JDImageUtils.setViewImage(activity, holder.ivGoodsIcon, weareInfo.getImageUrl(), 0, 0, true);
		
		return imgAdaImgSmall;
	}

	/**
	 * Caches the three child views of one cell so that recycled views skip findViewById.
	 */
	private class ViewHolder {
		ImageView ivGoodsIcon;
		TextView tvGoodsName;
		TextView tvGoodsPrice;
	}
}
