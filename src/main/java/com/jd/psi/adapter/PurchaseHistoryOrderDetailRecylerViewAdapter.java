/*
 * Fills the rows of a purchase-record order-detail list from IbDetailInfoVo beans: picture, goods
 * name, brand, supplier, supply price and received quantity. The static ViewHolder looks its six
 * views up once and setData writes every one of them on each bind. Missing values fall back to
 * fixed text so each view is always overwritten: empty name to a placeholder, empty brand or
 * supplier to the bare label, null price to ¥0.00, null quantity to 0. A null bean is the one case
 * that writes nothing.
 */
package com.jd.psi.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.psi.R;
import com.jd.psi.adapter.base.BaseRecyclerAdapter;
import com.jd.psi.adapter.base.BaseViewHolder;
import com.jd.psi.bean.history.IbDetailInfoVo;
import com.jd.psi.utils.image.PsiImageLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;

/**
 * 进货记录-订单详情列表的适配器
 */

public class PurchaseHistoryOrderDetailRecylerViewAdapter extends BaseRecyclerAdapter<IbDetailInfoVo> {
    /**
     * Robust hook; while a patch is loaded, the PatchProxy checks below route the guarded methods
     * to it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public PurchaseHistoryOrderDetailRecylerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<IbDetailInfoVo> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 8453, new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class);
        if (proxyResult.isSupported){
            return (BaseViewHolder<IbDetailInfoVo>) proxyResult.result;
        }

        // Every row uses the same order-detail layout; viewType is ignored.
        return new ViewHolder(parent, R.layout.item_psi_purchase_history_order_detail);
    }

    /**
     * Static because it needs nothing from the adapter: it handles no clicks.
     */
    static class ViewHolder extends BaseViewHolder<IbDetailInfoVo> {
        public static ChangeQuickRedirect changeQuickRedirect;
        ImageView imgUrl;
        TextView goodsName;
        TextView brand;
        TextView supplierName;
        TextView supplyPrice;
        TextView receiveQty;

        /**
         * Views are found once per holder so setData only sets content.
         */
        public ViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
            super(parent, layoutResId);

            imgUrl = (ImageView) itemView.findViewById(R.id.imgUrl_item_purchase_history_order_detail_iv);
            goodsName = (TextView) itemView.findViewById(R.id.goodsName_item_purchase_history_order_detail_tv);
            brand = (TextView) itemView.findViewById(R.id.brand_item_purchase_history_order_detail_tv);
            supplierName = (TextView) itemView.findViewById(R.id.supplierName_item_purchase_history_order_detail_tv);
            supplyPrice = (TextView) itemView.findViewById(R.id.supplePrice_item_purchase_history_order_detail_tv);
            receiveQty = (TextView) itemView.findViewById(R.id.receiveQty_item_purchase_history_order_detail_tv);
        }

        @Override
        public void setData(IbDetailInfoVo bean, int position) {
            if (PatchProxy.proxy(new Object[]{bean, new Integer(position)}, this, changeQuickRedirect, false, 8454, new Class[]{IbDetailInfoVo.class, Integer.TYPE}, Void.TYPE).isSupported){
                return;
            }

            // A null bean skips all binding, so the views keep whatever they showed before.
            if(bean == null) {
                return;
            }

            PsiImageLoader.loadImage(imgUrl, PsiImageLoader.getFullImageURL(bean.getImgUrl()));
            // An empty or null name shows the placeholder 商品名称 ("goods name").
            goodsName.setText(TextUtils.isEmpty(bean.getGoodsName()) ? "商品名称" : bean.getGoodsName());
            // Brand and supplier keep their label even when the value is empty, so the line is
            // never blank.
            brand.setText(TextUtils.isEmpty(bean.getBrand()) ? "品牌：" : "品牌：" + bean.getBrand());
            supplierName.setText(TextUtils.isEmpty(bean.getSupplierName()) ? "供应商：" : "供应商：" + bean.getSupplierName());

            if(bean.getSupplyPrice() != null) {
                // The price is rounded half-up to two places: 12.345 shows as ¥12.35 and 5 as
                // ¥5.00, the same form as the ¥0.00 used when no price is set.
                supplyPrice.setText("进货价：" + "¥" + bean.getSupplyPrice().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            } else {
                supplyPrice.setText("进货价：" + "¥" + "0.00");
            }
            if(bean.getReceiveQty() != null) {
                // The quantity is appended as it stands; null shows 0.
                receiveQty.setText("收货数量：" + bean.getReceiveQty());
            } else {
                receiveQty.setText("收货数量：" + "0");
            }
        }
    }
}
