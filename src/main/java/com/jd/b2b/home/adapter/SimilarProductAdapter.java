/*
 * Binds each WareInfoList item into a similar-product cell: the price through GoodListItemUtils,
 * the picture through ImageLoader with a full URL, the name, the formatted price, and an optional
 * promotion badge placed before the title's first line. The badge text and the title's first-line
 * indent are always set together, so the title does not run under the badge.
 */
package com.jd.b2b.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.common.widget.GoodListItemUtils;
import com.jd.b2b.component.common.CommonBaseAdapter;
import com.jd.b2b.component.common.ViewHolder;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.util.FormatUtil;
import com.jd.b2b.component.util.ImageTools;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.component.widget.CustomTextViewNoEnterFirst;
import com.jd.b2b.home.model.WareInfoList;

public class SimilarProductAdapter extends CommonBaseAdapter<WareInfoList> {
	public SimilarProductAdapter(Context context) {
		super(context, R.layout.home_new_item_similar_product);
	}

	@Override
	public void convert(ViewHolder holder, WareInfoList item, int position) {



		TextView priceText = holder.getTextView(R.id.jd_price_text_kanxiangshi);
		GoodListItemUtils.showPrice(item.getPrice(), item.getJdPrice(), priceText, false);

		ImageView imgProduct= holder.getView(R.id.product_icon);
		ImageLoader.loadImage(imgProduct,  ImageTools.getFullImageURL(item.getImageUrl()));

		CustomTextViewNoEnterFirst mTextProductName= holder.getView(R.id.product_title);
		mTextProductName.setText(item.getName());

		holder.setText(R.id.jd_price_text, FormatUtil.formatPrice(item.getJdPrice()));

		TextView mTextProductType= holder.getView(R.id.proudct_type_view);

		String promotionName=item.getFirstPromotionType();

		// Without a promotion the badge is GONE and the indent is reset to 0, since a recycled
		// cell may still carry the indent from an earlier item.
		if(TextUtils.isEmpty(promotionName)){
			mTextProductType.setVisibility(View.GONE);
			mTextProductName.setFirstMarginLeft(0);
		}else {
			mTextProductType.setText(promotionName);
			mTextProductType.setVisibility(View.VISIBLE);
			// The indent is 12 dp per character plus 4 dp, converted to pixels; a two-character
			// name gives 2*12+4 = 28 dp.
			mTextProductName.setFirstMarginLeft(DensityUtil.dip2px(mContext,(promotionName.length()*12+4)));
		}



	}




}
