/*
 * Binds one WareInfo to a GoodsListItemView row and wires the row's taps back to the owning
 * BaseGoodsListFragment. A row tap opens the product detail screen for the SKU and then reports
 * the click to the fragment's presenter. An add-to-cart tap records a tracking event, reads the
 * add button's window position, hands it with the item and promotion id to the presenter, and then
 * notifies the fragment with the row position.
 */
package com.jd.b2b.common.basegoodsListfragment.viewholder;

import android.view.View;

import com.jd.b2b.R;
import com.jd.b2b.activity.ProductDetailActivity;
import com.jd.b2b.common.basegoodsListfragment.BaseGoodsListFragment;
import com.jd.b2b.common.baselistfragment.adapter.BaseListViewHolder;
import com.jd.b2b.common.widget.GoodsListItemView;
import com.jd.b2b.component.util.MaindianUtil;
import com.jd.b2b.modle.WareInfo;

public class GoodsItemViewHolder extends BaseListViewHolder<WareInfo> {
    private BaseGoodsListFragment mFragment;
    private GoodsListItemView live_goodslist;
    /**
     * Passed to the item view on every bind, so a new value from setMax_flag_nums takes effect
     * only at the next bind.
     */
    private int max_flag_nums = 2;
    private String promotionId;
    private boolean isShowMoreTag;

    public GoodsItemViewHolder(BaseGoodsListFragment mFragment, View itemView, String promotionId, boolean showMoreTag) {
        super(itemView);
        live_goodslist = itemView.findViewById(R.id.live_goodslist);
        this.mFragment = mFragment;
        this.promotionId = promotionId;
        this.isShowMoreTag = showMoreTag;
    }

    public void setMax_flag_nums(int max_flag_nums) {
        this.max_flag_nums = max_flag_nums;
    }

    @Override
    public void onBindViewHolder(final WareInfo wareInfo) {
        live_goodslist.setMax_flag_nums(max_flag_nums);
        // isShowMoreTag chooses between the one-argument setWareInfo and the overload that takes
        // an extra 1.
        if (isShowMoreTag) {
            live_goodslist.setWareInfo(wareInfo);
        } else {
            live_goodslist.setWareInfo(wareInfo, 1);
        }

        // Both listeners are replaced on every bind so they capture the WareInfo now shown in this
        // recycled row.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailActivity.gotoActivity(mFragment.getContext(), wareInfo.getSkuId());
                if (mFragment.presenter != null) {
                    mFragment.presenter.clickItem(wareInfo.getSkuId());
                }
            }
        });
        live_goodslist.setAddGoodToCartLinstener(new GoodsListItemView.AddGoodToCartLinstener() {
            @Override
            public void onAddItemToCart(String source_url, int open_type, View startAnimView) {
                MaindianUtil.productSaveMaidian(MaindianUtil.getProductMaidian(), wareInfo.getSkuId());
                // getLocationInWindow fills the array with the add button's x then y in window
                // coordinates.
                int[] location = new int[2];
                live_goodslist.imAddGoods.getLocationInWindow(location);
                // Unlike the row click, this path does not null-check presenter, so it must be set
                // before any add tap.
                mFragment.presenter.addCartItem(wareInfo, location, wareInfo.getSkuId(), wareInfo.getMultBuyNum(), promotionId);
                mFragment.onItemAddCartClick(getLayoutPosition(), wareInfo);
            }
        });
    }
}
