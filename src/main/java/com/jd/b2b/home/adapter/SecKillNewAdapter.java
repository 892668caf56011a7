/*
 * Binds each WareInfoList item into a seckill product cell. It loads the picture with Glide,
 * writes the formatted price and the market price, toggles a sold-out badge, picks one tag text,
 * and shows a "view more" layout on the last cell only. The SecondsKillViewHolder passed to the
 * constructor is shared state: its hasViewMore() decides whether the more layout may appear at
 * all, and a tap on that layout calls its handleViewMore(1). That holder may be null, in which
 * case the more layout still shows on the last cell but tapping it does nothing.
 */
package com.jd.b2b.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jd.b2b.R;
import com.jd.b2b.common.widget.GoodListItemUtils;
import com.jd.b2b.component.common.CommonBaseAdapter;
import com.jd.b2b.component.common.ViewHolder;
import com.jd.b2b.component.util.FormatUtil;
import com.jd.b2b.home.adapter.viewholder.SecondsKillViewHolder;
import com.jd.b2b.home.model.WareInfoList;

import java.util.List;

public class SecKillNewAdapter extends CommonBaseAdapter<WareInfoList> {
	private Context context;
	/**
	 * Owner of the seckill module; every use checks it for null first.
	 */
	private SecondsKillViewHolder mSecondsKillViewHolder;

	public SecKillNewAdapter(Context context, List<WareInfoList> datas,SecondsKillViewHolder mSecondsKillViewHolder) {
		super(context, datas, R.layout.home_new_item_seckill);
		this.mSecondsKillViewHolder=mSecondsKillViewHolder;
		this.context = context;
	}



	@Override
	public void convert(ViewHolder holder, WareInfoList item, int position) {
		ImageView image = holder.getView(R.id.seckill_product_icon);
		// Placeholder and error both use the default goods icon, so a recycled cell shows that
		// icon instead of the previous product's picture while loading or after a failed load.
		Glide.with(context).load(item.getImageUrl())
				.placeholder(R.drawable.icon_default_goods)
				.error(R.drawable.icon_default_goods).into(image);

		holder.setText(R.id.jd_price_text, FormatUtil.formatPrice(item.getJdPrice()));

		TextView priceText = holder.getView(R.id.market_price_text);
		GoodListItemUtils.showPrice(item.getPrice(), item.getJdPrice(), priceText, false);

		ImageView mImSaleOut = holder.getView(R.id.seckill_product_sale_out_tag);
		// The badge shows only when a seckill promotion exists and its available count is exactly
		// 0; a missing promotion hides it. Both branches set visibility because cells are
		// recycled.
		if (item.getSeckillPromotion() != null && item.getSeckillPromotion().getAvailable() == 0) {
			//seckill can not buy;
			mImSaleOut.setVisibility(View.VISIBLE);
		} else {
			mImSaleOut.setVisibility(View.GONE);
		}

		//show the seckill flag or promotion flag;
		TextView mPromotionTextView = holder.getView(R.id.sec_kill_tag);
		// Tag priority: the seckill flag at index 0 comes first. If it is empty, the fixed label
		// is used for activityType 2 with skuType 1, and otherwise the first promotion type. With
		// none of these the tag becomes INVISIBLE, which keeps its space; e.g. activityType 2,
		// skuType 0 and no promotion gives INVISIBLE.
		String secKillFlag = item.getRobTypeString(0);

		if (TextUtils.isEmpty(secKillFlag)) {
			// use first promotion tag ,show its name
			if (item.activityType==2&&item.skuType==1) {
			
				mPromotionTextView.setText("预售");
				mPromotionTextView.setVisibility(View.VISIBLE);
			}else {
				String firstPromotion = item.getFirstPromotionType();
				if (TextUtils.isEmpty(firstPromotion)) {
					mPromotionTextView.setVisibility(View.INVISIBLE);
				} else {
					mPromotionTextView.setText(firstPromotion);
					mPromotionTextView.setVisibility(View.VISIBLE);
				}
			}
			
		
		} else {
			// use seckill flag;
			mPromotionTextView.setText(secKillFlag);
			mPromotionTextView.setVisibility(View.VISIBLE);
		}

		LinearLayout mLayoutMore = holder.getView(R.id.home_look_all_layout);

		// A disabled view-more hides the layout in every cell before the position check runs.
		// Otherwise only the cell at getCount()-1 shows it, e.g. position 4 of 5 items, and its
		// listener is set again on each bind.
		if (mSecondsKillViewHolder != null && !mSecondsKillViewHolder.hasViewMore()) {
			mLayoutMore.setVisibility(View.GONE);
		} else if (holder.getPosition() == getCount() - 1) {
			// show more btn;
			mLayoutMore.setVisibility(View.VISIBLE);
			mLayoutMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mSecondsKillViewHolder != null)
						mSecondsKillViewHolder.handleViewMore(1);
				}
			});
		} else {
			mLayoutMore.setVisibility(View.GONE);
		}

	}

}
