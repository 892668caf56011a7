/*
 * Binds one cell of a two-column goods grid. The item's item_potion index decides whether the left
 * or the right view shows and whether the top view shows. Taps on the cell and the widget's own
 * cart actions both go to the same listener.
 */
package com.jd.b2b.commonuselist.goodlist.viewholder;

import android.support.v4.app.Fragment;
import android.view.View;

import com.jd.b2b.R;
import com.jd.b2b.common.baselistfragment.adapter.BaseListViewHolder;
import com.jd.b2b.common.widget.gooditemnormal.IAddGoodToCartLinstener;
import com.jd.b2b.common.widget.gooditemnormal.ViewGoodItemNormalRect;
import com.jd.b2b.common.widget.gooditemnormal.ViewGoodsItemAtListNormal;
import com.jd.b2b.shoppingcart.entity.MultipleCommon;
import com.jd.b2b.shoppingcart.entity.WareInfoEntityNormal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommonGoodsItemlRectViewHolder extends BaseListViewHolder<MultipleCommon> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewGoodItemNormalRect live_goodslist;
    private Fragment mFragment;
    private IAddGoodToCartLinstener addGoodToCartLinstener;


    /**
     * Unlike the other item holders, this one is built without a RecyclerView, through the
     * two-argument BaseListViewHolder constructor.
     */
    public CommonGoodsItemlRectViewHolder(Fragment mFragment, IAddGoodToCartLinstener addGoodToCartLinstener) {
        super(mFragment.getActivity(), R.layout.item_list_goods_normal_rect);
        this.live_goodslist = (ViewGoodItemNormalRect) itemView.findViewById(R.id.live_goodslist);
        this.mFragment = mFragment;
        this.addGoodToCartLinstener = addGoodToCartLinstener;
    }

    @Override
    public void onBindViewHolder(MultipleCommon item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 1406, new Class[]{MultipleCommon.class}, Void.TYPE).isSupported) {
            return;
        }
        final WareInfoEntityNormal wareInfo = (WareInfoEntityNormal) item;
        ViewGoodsItemAtListNormal.ItemConfig config = new ViewGoodsItemAtListNormal.ItemConfig();
        live_goodslist.setWareInfo(wareInfo);
        // two-column grid: even positions on the left, odd on the right
        if (wareInfo.item_potion % 2 == 0) {
            live_goodslist.left.setVisibility(View.VISIBLE);
            live_goodslist.right.setVisibility(View.GONE);
        } else if (wareInfo.item_potion % 2 == 1) {
            live_goodslist.left.setVisibility(View.GONE);
            live_goodslist.right.setVisibility(View.VISIBLE);
        }
        // Only the grid's first row (positions 0 and 1) shows the top view; position 3, for
        // example, hides it.
        if (wareInfo.item_potion == 0 || wareInfo.item_potion == 1) {
            live_goodslist.top.setVisibility(View.VISIBLE);
        } else {
            live_goodslist.top.setVisibility(View.GONE);
        }
        // The listener is rebuilt on every bind so it captures this bind's wareInfo; with a null
        // listener a tap does nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {

                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1407, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (addGoodToCartLinstener != null) {

                    addGoodToCartLinstener.onItemClick(wareInfo);
                }
            }
        });
        // The widget's own controls get the same listener that handles row taps.
        live_goodslist.setAddGoodToCartLinstener(addGoodToCartLinstener);
    }
}
