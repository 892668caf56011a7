/*
 * Feeds the horizontal image strip inside a multi-item sales row: each OrderDetailVo becomes one
 * cell that shows only that item's image. SalesHistoryListAdapter creates one instance per row
 * holder, passes it the order's details, and installs the click listener that onClick calls.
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
import com.jd.psi.bean.history.OrderDetailVo;
import com.jd.psi.utils.image.PsiImageLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 *
 * @Description: 销售历史记录
 */
public class SalesHistoryListMoreGoodsAdapter extends BaseRecyclerAdapter<OrderDetailVo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SalesHistoryListMoreGoodsAdapter(Context context) {
        super(context);
    }

    /**
     * Every view type gets the same one-image layout, and viewType is not consulted.
     */
    @Override
    public BaseViewHolder<OrderDetailVo> onCreateBaseViewHolder(ViewGroup parent, int viewType) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType,}, this, changeQuickRedirect, false,
                8478, new Class[]{ViewGroup.class, int.class}, BaseViewHolder.class);
        if(result.isSupported){
            return (BaseViewHolder<OrderDetailVo>) result.result;
        }else {
            return new ViewHolder(parent, R.layout.item_psi_sales_history_more_goods_img);
        }

    }

    class ViewHolder extends BaseViewHolder<OrderDetailVo> {
        private ImageView imgUrl;

        public ViewHolder(ViewGroup parent, @LayoutRes int resId) {
            super(parent, resId);
            imgUrl = itemView.findViewById(R.id.imgUrl_item_sales_history_more_goods_img);
            itemView.setOnClickListener(this);
        }

        /**
         * A null detail passes an empty string to loadImage. Otherwise the detail's image path is
         * turned into a full URL with getFullImageURL before loading.
         */
        @Override
        public void setData(OrderDetailVo data, int position) {

            if(!PatchProxy.proxy(new Object[]{data, position}, this, changeQuickRedirect, false, 8479, new Class[]{
                    OrderDetailVo.class, int.class}, void.class).isSupported){
                PsiImageLoader.loadImage(imgUrl, data == null ? "" : PsiImageLoader.getFullImageURL(data.getImgUrl()));
            }

        }

        /**
         * Passes this cell's position to the listener set by the owning row, which reports the
         * row's position instead.
         */
        @Override
        public void onClick(View v) {

            if(!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8480, new Class[]{View.class},
                    void.class).isSupported){
                if(getOnItemClickListener()!=null){
                    getOnItemClickListener().onItemClick(v, getPosition());
                }
            }

        }
    }
}
