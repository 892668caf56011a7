/*
 * Binds one product row of the category goods list to a WareInfo, drawing it through a
 * CategoryGoodViewItem. The row's top styling depends on its list position, which is shifted back
 * by one when the fragment's presenter reports a banner. A row click opens product details, tells
 * the presenter which SKU was clicked and records a "Category_Sku" event. The add-to-cart callback
 * passes the add button's on-screen position, the SKU, the item's multi-buy quantity and the
 * holder's promotionId to the presenter's addCartItem, then records a "Category_AddCart" event.
 * Both tracking events start from DataManager's category map with SkuId added.
 */
package com.jd.b2b.category.pages.goodlist.viewholder;

import android.view.View;

import com.jd.b2b.R;
import com.jd.b2b.activity.ProductDetailActivity;
import com.jd.b2b.category.entity.MultipleCategoryGoodListModel;
import com.jd.b2b.category.pages.goodlist.CategoryGoodListFragment;
import com.jd.b2b.category.pages.goodlist.utils.CategoryUtils;
import com.jd.b2b.common.baselistfragment.adapter.BaseListViewHolder;
import com.jd.b2b.common.widget.GoodsListItemView;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.ParamMapBuilder;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.component.util.MaindianUtil;
import com.jd.b2b.data.DataManager;
import com.jd.b2b.modle.WareInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class GoodsItemViewHolder extends BaseListViewHolder<MultipleCategoryGoodListModel> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CategoryGoodListFragment mFragment;
    private CategoryGoodViewItem live_goodslist;
    private String promotionId;
    private boolean isShowMoreTag;
    /**
     * Starts at 2 and is pushed into the item view on every bind, so the setter only takes effect
     * on later binds.
     */
    private int max_flag_nums=2;

    public void setMax_flag_nums(int max_flag_nums) {
        this.max_flag_nums = max_flag_nums;
    }

    /**
     * promotionId is passed to every add-to-cart call, and isShowMoreTag chooses which setWareInfo
     * overload is used.
     */
    public GoodsItemViewHolder(CategoryGoodListFragment fragment, View itemView, String promotionId, boolean isShowMoreTag) {
        super(itemView);
        live_goodslist = (CategoryGoodViewItem) itemView.findViewById(R.id.live_goodslist);
        mFragment = fragment;
        this.promotionId = promotionId;
        this.isShowMoreTag = isShowMoreTag;
    }

    @Override
    public void onBindViewHolder(MultipleCategoryGoodListModel multipleGoodListModel) {
        if (PatchProxy.proxy(new Object[]{multipleGoodListModel}, this, changeQuickRedirect, false, 1091, new Class[]{MultipleCategoryGoodListModel.class}, Void.TYPE).isSupported) {
            return;
        }
        int position = getAdapterPosition();
        // The banner occupies the first adapter position
        if (mFragment.persenter != null && mFragment.persenter.hasBanner) {
            // Example: with a banner, adapter position 1 becomes 0, so the first goods row is
            // styled as the top row.
            position = position - 1;
        }
        CategoryUtils.initItemRootTop(itemView.findViewById(R.id.item_root), position, mFragment.persenter.list_top_type);
        // Final so both listeners capture the WareInfo of this bind rather than reading a field.
        final WareInfo wareInfo = multipleGoodListModel.wareInfo;
        live_goodslist.setMax_flag_nums(max_flag_nums);
        // When isShowMoreTag is false, the two-argument overload is called with 1.
        if (isShowMoreTag) {
            live_goodslist.setWareInfo(wareInfo);
        } else {
            live_goodslist.setWareInfo(wareInfo, 1);
        }
        // The listener is replaced on every bind, so a reused holder always opens the item it
        // currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1092, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ProductDetailActivity.gotoActivity(mFragment.getContext(), wareInfo.getSkuId());
                if (mFragment.persenter != null) {
                    // Notifies the presenter only when one exists; the navigation above happens
                    // either way.
                    mFragment.persenter.clickItem(wareInfo.getSkuId());
                }
                // Each click starts from the map returned by getCateMap(null) and adds the clicked
                // SkuId.
                HashMap<String, String> cartmap = DataManager.getInstance().getCateMap(null);
                cartmap.put("SkuId", wareInfo.getSkuId());
                ClickInterfaceParamBuilder builder = new ClickInterfaceParamBuilder();
                String jsonString = ParamMapBuilder.buildJson(cartmap);
                // Both the JSON event params and the separate map from getCateMdMap(null) are
                // attached to the event.
                builder.setEventParam(jsonString).setEventId("Category_Sku").setPageId("CategoryList_Main").setPageNameDesc("分类列表页").setSkuId(wareInfo.getSkuId()).setMap(DataManager.getInstance().getCateMdMap(null));
                TrackUtils.saveNewJDClick(builder);
            }
        });
        live_goodslist.setAddGoodToCartLinstener(new GoodsListItemView.AddGoodToCartLinstener() {
            @Override
            public void onAddItemToCart(String skuId, int num, View v) {
                if (PatchProxy.proxy(new Object[]{skuId, new Integer(num), v}, this, changeQuickRedirect, false, 1093, new Class[]{String.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                MaindianUtil.productSaveMaidian(MaindianUtil.getProductMaidian(), wareInfo.getSkuId());
                // Filled with the add button's x and y in window coordinates, which are passed to
                // addCartItem.
                int[] location = new int[2];
                live_goodslist.imAddGoods.getLocationInWindow(location);
                // The quantity comes from wareInfo.getMultBuyNum(), not from the num argument of
                // this callback.
                mFragment.persenter.addCartItem(wareInfo, location, wareInfo.getSkuId(), wareInfo.getMultBuyNum(), promotionId);
                HashMap<String, String> cartmap = DataManager.getInstance().getCateMap(null);
                cartmap.put("SkuId", wareInfo.getSkuId());
                ClickInterfaceParamBuilder builder = new ClickInterfaceParamBuilder();
                String jsonString = ParamMapBuilder.buildJson(cartmap);
                // Same tracking shape as the row click, but with event id "Category_AddCart".
                builder.setEventParam(jsonString).setEventId("Category_AddCart").setPageId("CategoryList_Main").setPageNameDesc("分类列表页").setMap(DataManager.getInstance().getCateMdMap(null)).setSkuId(wareInfo.getSkuId());
                TrackUtils.saveNewJDClick(builder);
            }
        });

    }
}
