/*
 * Binds one offline goods row. It casts the list item to WareInfoEntityNormal, hands it and the
 * cart listener to the row widget, and forwards taps on the whole row to the listener's
 * onItemClick. The top line shows only for the row at adapter position 0.
 */
package com.jd.b2b.commonuselist.goodlist.viewholder;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.b2b.R;
import com.jd.b2b.common.baselistfragment.adapter.BaseListViewHolder;
import com.jd.b2b.common.widget.gooditemnormal.IAddGoodToCartLinstener;
import com.jd.b2b.common.widget.gooditemnormal.ViewGoodsItemAtListNormalOffLine;
import com.jd.b2b.shoppingcart.entity.MultipleCommon;
import com.jd.b2b.shoppingcart.entity.WareInfoEntityNormal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommonGoodsItemlOffLineViewHolder extends BaseListViewHolder<MultipleCommon> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewGoodsItemAtListNormalOffLine live_goodslist;
    private Fragment mFragment;
    private IAddGoodToCartLinstener addGoodToCartLinstener;

    public CommonGoodsItemlOffLineViewHolder(Fragment mFragment, RecyclerView mRecyclerView, IAddGoodToCartLinstener addGoodToCartLinstener) {
        super(mFragment.getActivity(), mRecyclerView, R.layout.item_list_goods_normal_offline);
        this.live_goodslist = (ViewGoodsItemAtListNormalOffLine) itemView.findViewById(R.id.live_goodslist);
        this.mFragment = mFragment;
        this.addGoodToCartLinstener = addGoodToCartLinstener;
    }

    @Override
    public void onBindViewHolder(MultipleCommon item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 1404, new Class[]{MultipleCommon.class}, Void.TYPE).isSupported) {
            return;
        }
        // This holder uses the adapter position, unlike the other item holders, which read
        // item_potion from the data. During layout changes the position can be
        // RecyclerView.NO_POSITION (-1), which hides the line.
        if (this.getAdapterPosition() == 0) {
            live_goodslist.view_topline.setVisibility(View.VISIBLE);
        } else {
            live_goodslist.view_topline.setVisibility(View.GONE);
        }
        // The cast relies on the adapter routing only WareInfoEntityNormal items here; any other
        // MultipleCommon subtype would throw ClassCastException.
        final WareInfoEntityNormal wareInfo = (WareInfoEntityNormal) item;
        live_goodslist.setWareInfo(wareInfo);
        live_goodslist.setAddGoodToCartLinstener(addGoodToCartLinstener);
        // A new listener is attached on every bind so it captures the current wareInfo; a listener
        // kept from an earlier bind would report the previous item.
        itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {

                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1405, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With no listener, tapping the row does nothing.
                if (addGoodToCartLinstener != null) {

                    addGoodToCartLinstener.onItemClick(wareInfo);
                }
            }
        });


    }
}
