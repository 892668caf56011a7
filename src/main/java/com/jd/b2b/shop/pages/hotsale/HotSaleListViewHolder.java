/*
 * Binds one WareInfo to a hot-sale grid cell: name, image, stock overlay, promotion tag, current
 * and old price, production date and cart button. The constructor makes the image square, half the
 * screen width minus 33dp on each side, and gives the stock overlay the same size so it covers the
 * image. The cart button sends its window position with the item to the presenter's addCartItem.
 * Tapping the cell opens the product detail page and reports the click through the presenter.
 */
package com.jd.b2b.shop.pages.hotsale;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.activity.ProductDetailActivity;
import com.jd.b2b.common.basegoodsListfragment.BaseGoodsListPresenter;
import com.jd.b2b.common.basegoodsListfragment.goodlistutils.GoodListUtils;
import com.jd.b2b.common.baselistfragment.adapter.BaseListViewHolder;
import com.jd.b2b.common.widget.GoodListItemUtils;
import com.jd.b2b.common.widget.gooditemnormal.GoodListItemNormalUtils;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.modle.WareInfo;
import com.jd.newchannel.core.utils.ScreenUtils;
import com.jd.newchannel.core.utils.SpanUtils;

public class HotSaleListViewHolder extends BaseListViewHolder<WareInfo> {

    private ImageView iv_goods_icon, iv_goods_nostock;
    private TextView tvName, tv_goods_price,old_goods_price, tvGoodsTag,tv_createtime;
    private FrameLayout item_sku_layout;
    private ImageView im_add_to_shoppingcart;
    private BaseGoodsListPresenter fargmentPresenter;

	public HotSaleListViewHolder(View itemView, BaseGoodsListPresenter fargmentPresenter) {
		super(itemView);
		this.fargmentPresenter = fargmentPresenter;
        iv_goods_icon = (ImageView) itemView.findViewById(R.id.iv_goods_icon);
        iv_goods_nostock = (ImageView) itemView.findViewById(R.id.iv_goods_nostock);
        tvName = (TextView) itemView.findViewById(R.id.tv_goods_name);
        tv_goods_price = (TextView) itemView.findViewById(R.id.tv_goods_price);
        old_goods_price = (TextView) itemView.findViewById(R.id.old_goods_price);
        item_sku_layout = (FrameLayout) itemView.findViewById(R.id.item_sku_layout);
        im_add_to_shoppingcart = (ImageView) itemView.findViewById(R.id.im_add_to_shoppingcart);
        tvGoodsTag=(TextView) itemView.findViewById(R.id.tv_goods_promotion_tag);
        tv_createtime=(TextView)itemView.findViewById(R.id.tv_createtime);
        //设置商品图片大小
        ViewGroup.LayoutParams imageViewdlp = iv_goods_icon.getLayoutParams();
        if (null != imageViewdlp){
            // Example: with a 1080px-wide screen and 33dp converting to 99px, the width is 540 -
            // 99 = 441px, and the height is also 441px.
            imageViewdlp.width = ScreenUtils.getScreenWidth()/2 - ScreenUtils.dip2px(33f);
            imageViewdlp.height = imageViewdlp.width;
            iv_goods_icon.setLayoutParams(imageViewdlp);
        }

        ViewGroup.LayoutParams nsvlp = iv_goods_nostock.getLayoutParams();
        if (nsvlp != null){
            // The overlay copies the image's width so it lies exactly over the product picture.
            nsvlp.width = imageViewdlp.width;
            nsvlp.height = nsvlp.width;
            iv_goods_nostock.setLayoutParams(nsvlp);
        }
    }

	@Override
	public void onBindViewHolder(final WareInfo wareInfo) {
		tvName.setText(wareInfo.getName());
		ImageLoader.loadImage(iv_goods_icon, wareInfo.getImageUrl());
		
		// 显示无货、补货
        Integer available = wareInfo.getAvailable() == null ? 1 : wareInfo.getAvailable();
        Integer status = wareInfo.getStatus();
        //单品页面，商品下架了iv_goods_nostock可以处理显示“已下架”， 所以这边需要考虑status=2情况;如果意外status=1但是没有库存，也显示缺货作，可以在详情页面补充货
        if (status!= 2 && available == 0){
            iv_goods_nostock.setVisibility(View.VISIBLE);
            iv_goods_nostock.setImageResource(R.drawable.vip_center_sku2_replenish);
            iv_goods_icon.setAlpha(0.6f);
        } else {
        	// The alpha must be reset because holders are recycled; otherwise a cell last bound to
        	// an out-of-stock item would stay dimmed.
        	iv_goods_icon.setAlpha(1f);
            GoodListUtils.showGoodlistViewTips(iv_goods_nostock, available, status);
        }
		//促销标签
        String promotionTag = wareInfo.getFirstPromotionType();
        // A null or empty tag hides the view, so recycled cells never show a stale tag.
        if (TextUtils.isEmpty(promotionTag))
            tvGoodsTag.setVisibility(View.GONE);
        else{
            tvGoodsTag.setVisibility(View.VISIBLE);
            // Two-character tags are drawn at 13 instead of 14 so they fit the tag area.
            if (promotionTag.length() == 2)
                tvGoodsTag.setTextSize(13f);
            else
                tvGoodsTag.setTextSize(14f);
            tvGoodsTag.setText(promotionTag);
        }
		if (!TextUtils.isEmpty(wareInfo.getJdPrice())) {
			// Example: a jdPrice of "12.50" is shown as "¥ 12.50", with "¥ " at size 14 and the
			// number in bold.
			tv_goods_price.setText(new SpanUtils()
					.append("¥ ").setFontSize(14, true)
					.append(wareInfo.getJdPrice()).setBold()
					.create());
		}else {
			tv_goods_price.setText("暂无定价");
		}
		// The old-price view is filled from both the list price and the current price.
		GoodListItemUtils.showJShopPrice(wareInfo.getPrice(), wareInfo.getJdPrice(), old_goods_price, false);
        GoodListItemNormalUtils.initCreateTime(wareInfo.getProduceDate(),tv_createtime,true);
		// A null addCart value is treated as false, which hides the cart button.
		if (wareInfo.getAddCart() != null && wareInfo.getAddCart()) {
			im_add_to_shoppingcart.setVisibility(View.VISIBLE);
		} else {
			im_add_to_shoppingcart.setVisibility(View.GONE);
		}
		// 加入购物车
		im_add_to_shoppingcart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                // Filled with the button's x and y in window coordinates. It travels with the
                // add-cart request, and the fragment later passes a location array on to
                // ShopActivity.
                int[] addCartLocation = new int[2];
                im_add_to_shoppingcart.getLocationInWindow(addCartLocation);
                // An empty promotion id is passed for hot-sale items.
                fargmentPresenter.addCartItem(wareInfo, addCartLocation,
                        wareInfo.getSkuId(), wareInfo.getMultBuyNum(), "");
			}
		});

		// 商品Item
		item_sku_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the detail page first, then reports the click only when a presenter was
				// supplied.
				ProductDetailActivity.gotoActivity(itemView.getContext(), wareInfo.getSkuId());
                if (fargmentPresenter != null)
                    fargmentPresenter.clickItem(wareInfo.getSkuId());
			}
		});
	}
}
