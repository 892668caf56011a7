/*
 * Binds one row of the two-column new-products grid, where each row carries up to two products:
 * info0 goes to rect0 and info1 to rect1. A missing product hides its cell. Each visible cell gets
 * its own listener. Add-to-cart passes that cell's product, the tapped image's window position,
 * the id and the count to the shared presenter. An item tap opens the product detail screen for
 * the tapped item's sku id.
 */
package com.jd.b2b.shop.pages.newonline;

import android.view.View;

import com.jd.b2b.R;
import com.jd.b2b.activity.ProductDetailActivity;
import com.jd.b2b.common.baselistfragment.adapter.BaseListViewHolder;
import com.jd.b2b.common.widget.GoodListItemViewRect;
import com.jd.b2b.modle.WareInfo;

public class HotOnLinViewHolder extends BaseListViewHolder<ItemOnlineWareInfo> {
    private GoodListItemViewRect rect0;
    private GoodListItemViewRect rect1;

    public HotOnLinViewHolder(View itemView, final NewOnlinePresenter fargmentPresenter) {
        super(itemView);
        rect0 = (GoodListItemViewRect) itemView.findViewById(R.id.rect0);
        rect1 = (GoodListItemViewRect) itemView.findViewById(R.id.rect1);

        this.fargmentPresenter = fargmentPresenter;

    }

    /**
     * Supplied by the fragment and shared by every row; it performs cart adds, gives the promotion
     * id and provides the activity used to open product details.
     */
    private NewOnlinePresenter fargmentPresenter = null;

    @Override
    public void onBindViewHolder(final ItemOnlineWareInfo wareInfo) {
        // A null row sets nothing, so both cells keep whatever they showed before.
        if(wareInfo==null)return;

        if (wareInfo.info0 != null) {
            rect0.setVisibility(View.VISIBLE);
            rect0.setData(wareInfo.info0);
            // The listener captures wareInfo, so a cart add always refers to the product bound in
            // this call, even if the id argument comes from the cell.
            rect0.setAddGoodToCartLinstener(new GoodListItemViewRect.AddGoodToCartLinstener() {
                @Override
                public void onAddItemToCart(String id, int count, View mImageView) {
                    int[] start_location = new int[2];// 一个整型数组，用来存储按钮的X、Y坐标
                    // These window coordinates become the start location that reaches
                    // onAddCartSucess in the fragment and is forwarded to the shop activity.
                    mImageView.getLocationInWindow(start_location);// 获取按钮在窗口中的X、Y坐标
                    fargmentPresenter.addCartItem(wareInfo.info0,start_location, id, count , fargmentPresenter.getPromotionId());
                }

                @Override
                public void onItemClick(WareInfo item) {
                    ProductDetailActivity.gotoActivity(fargmentPresenter.getActivity(),item.getSkuId());
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the empty cell's space in the layout, so a lone
            // product does not stretch across the row.
            rect0.setVisibility(View.INVISIBLE);
        }

        if (wareInfo.info1 != null) {
            rect1.setVisibility(View.VISIBLE);
            rect1.setData(wareInfo.info1);
            rect1.setAddGoodToCartLinstener(new GoodListItemViewRect.AddGoodToCartLinstener() {
                @Override
                public void onAddItemToCart(String id, int count, View mImageView) {
                    int[] start_location = new int[2];// 一个整型数组，用来存储按钮的X、Y坐标
                    mImageView.getLocationInWindow(start_location);// 获取按钮在窗口中的X、Y坐标
                    // Uses info1 so the right cell adds its own product, not the left one.
                    fargmentPresenter.addCartItem(wareInfo.info1,start_location, id, count, fargmentPresenter.getPromotionId());

                }

                @Override
                public void onItemClick(WareInfo item) {
                    ProductDetailActivity.gotoActivity(fargmentPresenter.getActivity(),item.getSkuId());
                }
            });

        } else {
            rect1.setVisibility(View.INVISIBLE);
        }
    }
}
