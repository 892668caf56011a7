/*
 * Binds one text-style goods row. It casts the item to WareInfoEntityNormal, shows the top line
 * only for item_potion 0, passes the item and the cart listener to the row widget, and routes row
 * taps to onItemClick.
 */
package com.jd.b2b.commonuselist.goodlist.viewholder;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.b2b.R;
import com.jd.b2b.common.baselistfragment.adapter.BaseListViewHolder;
import com.jd.b2b.common.widget.gooditemnormal.IAddGoodToCartLinstener;
import com.jd.b2b.common.widget.gooditemnormal.ViewGoodsItemAtListNormal;
import com.jd.b2b.common.widget.gooditemnormal.ViewGoodsItemAtListNormalText;
import com.jd.b2b.shoppingcart.entity.MultipleCommon;
import com.jd.b2b.shoppingcart.entity.WareInfoEntityNormal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommonGoodsItemlTextViewHolder extends BaseListViewHolder<MultipleCommon> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewGoodsItemAtListNormalText live_goodslist;
    private Fragment mFragment;
    private IAddGoodToCartLinstener addGoodToCartLinstener;


    public CommonGoodsItemlTextViewHolder(Fragment mFragment, RecyclerView mRecyclerView, IAddGoodToCartLinstener addGoodToCartLinstener) {
        super(mFragment.getActivity(), mRecyclerView, R.layout.item_list_goods_normal_text);
        this.live_goodslist = (ViewGoodsItemAtListNormalText) itemView.findViewById(R.id.live_goodslist);
        this.mFragment = mFragment;
        this.addGoodToCartLinstener = addGoodToCartLinstener;
    }

    @Override
    public void onBindViewHolder(MultipleCommon item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 1408, new Class[]{MultipleCommon.class}, Void.TYPE).isSupported) {
            return;
        }
        final WareInfoEntityNormal wareInfo = (WareInfoEntityNormal) item;
        // Position comes from the item's item_potion rather than the adapter position, so the row
        // depends on the data carrying correct indexes. The else branch undoes a visible line left
        // on a recycled view.
        if (wareInfo.item_potion == 0) {
            live_goodslist.view_topline.setVisibility(View.VISIBLE);
        } else {
            live_goodslist.view_topline.setVisibility(View.GONE);
        }

        ViewGoodsItemAtListNormal.ItemConfig config = new ViewGoodsItemAtListNormal.ItemConfig();
        live_goodslist.setWareInfo(wareInfo);
        // A new listener per bind captures the current wareInfo, so taps on a recycled row report
        // the item now shown.
        itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {

                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1409, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With no listener, a tap does nothing.
                if (addGoodToCartLinstener != null) {

                    addGoodToCartLinstener.onItemClick(wareInfo);
                }
            }
        });
        // Set after the click listener; the widget's own cart controls report to the same
        // listener.
        live_goodslist.setAddGoodToCartLinstener(addGoodToCartLinstener);
    }


}
