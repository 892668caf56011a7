/*
 * Shows the goods of a purchase-history record one image per item: each IbDetailVo's image path is
 * expanded with PsiImageLoader.getFullImageURL and loaded into the row's ImageView. Rows are
 * created in onCreateBaseViewHolder and filled through the holder's setData, both on top of
 * BaseRecyclerAdapter. A tap on a row is forwarded, with the holder's position, to whatever
 * item-click listener the adapter holds. Each overridden method first lets the Robust PatchProxy
 * take over when a patch is loaded.
 */
package com.jd.psi.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jd.psi.R;
import com.jd.psi.adapter.base.BaseRecyclerAdapter;
import com.jd.psi.adapter.base.BaseViewHolder;
import com.jd.psi.bean.history.IbDetailVo;
import com.jd.psi.utils.image.PsiImageLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PurchaseHistoryListMoreGoodsRecylerViewAdapter extends BaseRecyclerAdapter<IbDetailVo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PurchaseHistoryListMoreGoodsRecylerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<IbDetailVo> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 8450, new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class);
        if (proxyResult.isSupported){
            return (BaseViewHolder<IbDetailVo>) proxyResult.result;
        }

        // Each row gets a fresh holder built on the purchase-history image layout.
        return new ViewHolder(parent, R.layout.item_psi_purchase_history_more_goods_img);
    }

    /**
     * Non-static so that onClick can reach the enclosing adapter's item-click listener.
     */
    class ViewHolder extends BaseViewHolder<IbDetailVo> {
        public static ChangeQuickRedirect changeQuickRedirect;
        ImageView imgUrl;

        public ViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
            super(parent, layoutResId);
            imgUrl = (ImageView) itemView.findViewById(R.id.imgUrl_item_purchase_history_more_goods_img_iv);
            // The holder itself is the click listener, so every tap on the row lands in onClick
            // below.
            itemView.setOnClickListener(this);
        }

        @Override
        public void setData(IbDetailVo ibDetailVo, int position) {
            if (PatchProxy.proxy(new Object[]{ibDetailVo, new Integer(position)}, this, changeQuickRedirect, false, 8451, new Class[]{IbDetailVo.class, Integer.TYPE}, Void.TYPE).isSupported){
                return;
            }

            // A null item passes an empty string to the loader instead of calling getImgUrl, so
            // binding a null entry throws no NullPointerException here.
            PsiImageLoader.loadImage(imgUrl, ibDetailVo == null ? "" : PsiImageLoader.getFullImageURL(ibDetailVo.getImgUrl()));
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8452, new Class[]{View.class}, Void.TYPE).isSupported){
                return;
            }

            // The listener is optional; with none set a tap does nothing.
            if(PurchaseHistoryListMoreGoodsRecylerViewAdapter.this.getOnItemClickListener() != null) {
                PurchaseHistoryListMoreGoodsRecylerViewAdapter.this.getOnItemClickListener().onItemClick(v, getPosition());
            }
        }
    }
}
