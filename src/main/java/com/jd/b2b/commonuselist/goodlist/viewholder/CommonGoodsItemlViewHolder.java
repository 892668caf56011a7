/*
 * Binds one standard goods row. It casts the item, shows the top line only at item_potion 0, and
 * gives the widget a fresh default ItemConfig before the ware info. A row tap goes to onItemClick
 * on the cart listener. Unlike the text, rect and offline holders, a long press also goes to that
 * listener, as onDeleteItem.
 */
package com.jd.b2b.commonuselist.goodlist.viewholder;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.b2b.R;
import com.jd.b2b.common.baselistfragment.adapter.BaseListViewHolder;
import com.jd.b2b.common.widget.gooditemnormal.IAddGoodToCartLinstener;
import com.jd.b2b.common.widget.gooditemnormal.ViewGoodsItemAtListNormal;
import com.jd.b2b.shoppingcart.entity.MultipleCommon;
import com.jd.b2b.shoppingcart.entity.WareInfoEntityNormal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CommonGoodsItemlViewHolder extends BaseListViewHolder<MultipleCommon> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewGoodsItemAtListNormal live_goodslist;
    private Fragment mFragment;
    private IAddGoodToCartLinstener addGoodToCartLinstener;

    public CommonGoodsItemlViewHolder(Fragment mFragment, RecyclerView mRecyclerView, IAddGoodToCartLinstener addGoodToCartLinstener) {
        super(mFragment.getActivity(), mRecyclerView, R.layout.item_list_goods_normal);
        this.live_goodslist = (ViewGoodsItemAtListNormal) itemView.findViewById(R.id.live_goodslist);
        this.mFragment = mFragment;
        this.addGoodToCartLinstener = addGoodToCartLinstener;
    }

    @Override
    public void onBindViewHolder(MultipleCommon item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 1410, new Class[]{MultipleCommon.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast relies on the adapter sending only WareInfoEntityNormal items to this holder;
        // other subtypes would throw ClassCastException.
        final WareInfoEntityNormal wareInfo = (WareInfoEntityNormal) item;
        if (wareInfo.item_potion == 0) {
            live_goodslist.view_topline.setVisibility(View.VISIBLE);
        } else {
            live_goodslist.view_topline.setVisibility(View.GONE);
        }
        // Each bind passes a newly built default config, so no config object is shared between
        // binds or rows.
        ViewGoodsItemAtListNormal.ItemConfig config = new ViewGoodsItemAtListNormal.ItemConfig();
        live_goodslist.setConfig(config);
        live_goodslist.setWareInfo(wareInfo);
        // The listener is rebuilt per bind so it holds this bind's wareInfo; with a null listener
        // a tap does nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {

                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1411, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (addGoodToCartLinstener != null) {

                    addGoodToCartLinstener.onItemClick(wareInfo);
                }
            }
        });
        // Returning true consumes the long press, so no click follows it. With no listener it
        // returns false and normal handling continues, including the click.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                // A Robust hot patch, when installed, decides the boolean result instead.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1412, new Class[]{View.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                if (addGoodToCartLinstener != null) {
                    addGoodToCartLinstener.onDeleteItem(wareInfo);
                    return true;
                }
                return false;
            }
        });
        // Android's setOnLongClickListener already marks the view long-clickable; this call states
        // it explicitly.
        itemView.setLongClickable(true);
        // The widget's own cart controls share the listener that handles taps and long presses.
        live_goodslist.setAddGoodToCartLinstener(addGoodToCartLinstener);
    }
}
