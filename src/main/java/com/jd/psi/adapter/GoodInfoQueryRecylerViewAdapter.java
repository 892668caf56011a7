/*
 * Binds one inventory goods-query result per row of a recycler list. The adapter only supplies the
 * row holder. The holder caches its child views once, and setData then fills them from a
 * SiteGoodsPageData. It formats counts and money, and adds a single/box tag and a linked-goods
 * panel depending on the unpacking type. Clicks and long clicks on the whole row are passed, with
 * the row position, to whatever listeners the base adapter holds.
 */
package com.jd.psi.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.util.GlideUtil;
import com.jd.b2b.component.widget.CustomTextViewNoEnterFirst;
import com.jd.newchannel.core.config.AppConfig;
import com.jd.psi.R;
import com.jd.psi.adapter.base.BaseRecyclerAdapter;
import com.jd.psi.adapter.base.BaseViewHolder;
import com.jd.psi.bean.importgoods.SiteGoodsPageData;
import com.jd.psi.utils.image.PsiImageLoader;

import java.math.BigDecimal;

public class GoodInfoQueryRecylerViewAdapter extends BaseRecyclerAdapter<SiteGoodsPageData> {

	public GoodInfoQueryRecylerViewAdapter(Context context) {
		super(context);
	}

	@Override
	public BaseViewHolder<SiteGoodsPageData> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
		// viewType is ignored, so every row inflates the same layout and uses the same holder
		// class.
		return new GoodInfoViewHolder(parent, R.layout.item_psi_inventory_goods_query_item);
	}

	class GoodInfoViewHolder extends BaseViewHolder<SiteGoodsPageData> {

		private ImageView itemPhotoIv;
		private CustomTextViewNoEnterFirst itemNameTv;
        private ImageView itemJdLogoIv;
		private TextView itemStockTv;
		private TextView itemBuyingPriceTv;
		private TextView itemRetailPriceTv;
		private TextView goods_tag0;
		private TextView goods_tag01;
		private TextView goods_query_item_name_tv1;
		private TextView text_tip1;
		private View layout_funpin;
		private TextView saleQty;
		private TextView saleAmount;


		/**
		 * Looks up every child view once per holder so binding never searches the view tree again;
		 * the row itself is registered for click and long click, which land in onClick and
		 * onLongClick below.
		 */
		public GoodInfoViewHolder(ViewGroup parent, @LayoutRes int res) {
			super(parent, res);
			itemPhotoIv = itemView.findViewById(R.id.goods_query_item_photo_iv);
			itemNameTv = itemView.findViewById(R.id.goods_query_item_name_tv);
            itemJdLogoIv = itemView.findViewById(R.id.goods_query_item_jd_logo_iv);
			itemStockTv = itemView.findViewById(R.id.goods_query_item_stock_tv);
			itemBuyingPriceTv = itemView.findViewById(R.id.goods_query_item_buying_price_tv);
			itemRetailPriceTv = itemView.findViewById(R.id.goods_query_item_retail_price_tv);
			goods_tag0 = itemView.findViewById(R.id.goods_tag0);
			goods_tag01 = itemView.findViewById(R.id.goods_tag01);
			goods_query_item_name_tv1 = itemView.findViewById(R.id.goods_query_item_name_tv1);
			text_tip1 = itemView.findViewById(R.id.text_tip1);
			layout_funpin = itemView.findViewById(R.id.layout_funpin);
			saleQty	= itemView.findViewById(R.id.goods_query_item_saleQty_tv);
			saleAmount = itemView.findViewById(R.id.goods_query_item_saleAmount_tv);
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);
		}


		@Override
		public void setData(SiteGoodsPageData data, int index) {
			if ( data != null){
				// Left indent in pixels for the first line of the name; it stays 0 unless the
				// linked goods panel is shown, so rows without that panel start flush.
				int firstMarginLeft = 0;
				// An empty or missing picture URL falls back to the bundled default image instead
				// of calling the loader.
				if (data.getPictureUrl() != null && data.getPictureUrl().length() > 0) {
					GlideUtil.loadImage(itemPhotoIv, PsiImageLoader.formatImageURL(data.getPictureUrl()),false);
				} else {
					itemPhotoIv.setImageResource(R.drawable.icon_default_goods);
				}

				// Null and zero both print "0"; any other count is printed as is, e.g. 12 becomes
				// "12".
				if (data.getSaleQty() != null && data.getSaleQty() !=0) {
					saleQty.setText("" + data.getSaleQty() + "");
				} else {
					saleQty.setText("0");
				}

				if (data.getSaleAmount() != null) {
					// Amounts are rounded half-up to two decimals before printing, e.g. 3.145
					// shows as "¥3.15" and 7 as "¥7.00".
					saleAmount.setText("¥" + data.getSaleAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
				} else {
					saleAmount.setText("¥0.00");
				}

				if ((data.getScrPlatform() != null) && (data.getScrPlatform() == 1)) {
                    itemJdLogoIv.setVisibility(View.GONE);
                }else {
                    itemJdLogoIv.setVisibility(View.GONE);
                }

				// A null or empty name shows a fixed placeholder label instead.
				itemNameTv.setText(TextUtils.isEmpty(data.getGoodsName()) ? "商品名称" : data.getGoodsName());

				if (data.getStockQty() != null && data.getStockQty() !=0) {
					itemStockTv.setText("" + data.getStockQty() + "");
				} else {
					itemStockTv.setText("0");
				}
				// Purchase and retail prices use the same half-up two-decimal formatting as the
				// sale amount, and the text is only set when the price is present.
				if (data.getPurchasePrice() != null) {
					itemBuyingPriceTv.setText("¥" + data.getPurchasePrice().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
				}
				if (data.getRetailPrice() != null) {
					itemRetailPriceTv.setText("¥" + data.getRetailPrice().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
				}

				//单/箱标识
				goods_tag0.setVisibility(View.GONE);
				// Both the tag and the linked panel are hidden first because holders are reused;
				// only unpacking types 1 and 2 below turn them back on, so any other type shows
				// neither.
				layout_funpin.setVisibility(View.GONE);
				// Type 1 tags the row with the single label on the round background and offers the
				// box counterpart in the panel; type 2 mirrors this with the labels swapped and an
				// orange background.
				if (data.getUnBoxType() == 1) {//拆分
					goods_tag0.setText("单");
					goods_tag0.setBackgroundResource(R.drawable.list_cart_round_bg);
					goods_tag0.setVisibility(View.VISIBLE);
					// The panel and the name indent need the linked goods record; without it the
					// tag still shows but the name is not indented.
					if(data.getUnboxGoodsVo() != null) {
						layout_funpin.setVisibility(View.VISIBLE);
						goods_tag01.setText("箱");
						goods_query_item_name_tv1.setText("商品名称：" + data.getUnboxGoodsVo().getGoodsName());
						text_tip1.setText("库存：" + data.getUnboxGoodsVo().getStockQty());
						// measure(0, 0) passes unspecified specs, so the tag reports its natural
						// width before layout; e.g. a 36 px tag plus 5 dp (10 px at density 2)
						// gives a 46 px indent.
						goods_tag0.measure(0,0);
						firstMarginLeft = goods_tag0.getMeasuredWidth() + DensityUtil.dip2px(AppConfig.getContext(),5);
					}
				}else if(data.getUnBoxType() == 2){ //组合
					goods_tag0.setText("箱");
					goods_tag0.setBackgroundResource(R.drawable.list_cart_round_orange);
					goods_tag0.setVisibility(View.VISIBLE);
					if(data.getUnboxGoodsVo() != null) {
						layout_funpin.setVisibility(View.VISIBLE);
						goods_tag01.setText("单");
						goods_query_item_name_tv1.setText("商品名称：" + data.getUnboxGoodsVo().getGoodsName());
						text_tip1.setText("库存：" + data.getUnboxGoodsVo().getStockQty());
						goods_tag0.measure(0,0);
						firstMarginLeft = goods_tag0.getMeasuredWidth() + DensityUtil.dip2px(AppConfig.getContext(),5);
					}
				}

				// Applied on every bind, including 0, so an indent from a previously bound row
				// never carries over.
				itemNameTv.setFirstMarginLeft(firstMarginLeft);
			}
		}

		@Override
		public void onClick(View v) {
			// The listener is read from the outer adapter at click time, so one set after this
			// holder was created still fires; with none set the click is ignored.
			if (GoodInfoQueryRecylerViewAdapter.this.getOnItemClickListener() != null) {
				GoodInfoQueryRecylerViewAdapter.this.getOnItemClickListener().onItemClick(v, getPosition());
			}
		}

		@Override
		public boolean onLongClick(View v) {
			if (GoodInfoQueryRecylerViewAdapter.this.getOnItemLongClickListener() != null) {
				GoodInfoQueryRecylerViewAdapter.this.getOnItemLongClickListener().onItemLongClick(v, getPosition());
			}
			// Returning true consumes the long press even when no listener is set, so the ordinary
			// click does not also fire.
			return true;
		}
	}


}
