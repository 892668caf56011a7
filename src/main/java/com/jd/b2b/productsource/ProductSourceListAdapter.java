/*
 * Binds product-source entries into RecyclerView rows, each showing a product image, the product
 * name and a detail button. The list given to the constructor is kept by reference, so the owning
 * fragment can fill it and then call notifyDataSetChanged. A detail tap with a non-empty trace URL
 * logs a click event carrying the SKU id and row position, then opens that URL in the H5 container
 * with login.
 */
package com.jd.b2b.productsource;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.b2b.R;
import com.jd.b2b.component.base.H5ContainerHelper;
import com.jd.b2b.component.maidian.MaiDianJsonUtils;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.GlideUtil;
import com.jd.b2b.modle.OrderDetailObj;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class ProductSourceListAdapter extends RecyclerView.Adapter<ProductSourceListViewHolder> {

    public  static ChangeQuickRedirect changeQuickRedirect;

    private ArrayList<OrderDetailObj.JdzsList> list;

    public ProductSourceListAdapter(ArrayList<OrderDetailObj.JdzsList> list) {
        this.list = list;
    }

    @Override
    public ProductSourceListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 7416, new Class[]{ViewGroup.class, Integer.TYPE}, ProductSourceListViewHolder.class)) {
            return (ProductSourceListViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 7416, new Class[]{ViewGroup.class, Integer.TYPE}, ProductSourceListViewHolder.class);
        }
        // Inflating with parent and false takes the parent's layout params without attaching the
        // row; RecyclerView attaches it itself.
        return new ProductSourceListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_source_list_item_layout, parent, false));

    }
    @Override
    public void onBindViewHolder(ProductSourceListViewHolder holder, final int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 7417, new Class[]{ProductSourceListViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 7417, new Class[]{ProductSourceListViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        final OrderDetailObj.JdzsList data = list.get(position);
        // A null entry skips binding entirely, so a recycled holder keeps the image, name and
        // click listener from its previous item.
        if(data !=null){
            GlideUtil.loadImage(holder.icon,data.getImagUrl(),true);
            holder.name.setText(data.getSkuName());
            // The listener captures this bind's data and position. Each bind to a non-null entry
            // replaces the holder's previous listener with a new one.
            holder.btnDetail.setOnClickListener(new View.OnClickListener() {

                public  static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 7419, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 7419, new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // A null or empty trace URL makes the tap do nothing, and no tracking is
                    // recorded.
                    if(!TextUtils.isEmpty(data.getSyUrl())) {
                        TrackUtil.saveNewJDClick("OrderList_TraceDetail", new MaiDianJsonUtils()
                                .put("SkuId", data.getSkuId())
                                .put("PosId", position)
                                .create(), "OrderList_Detail", "订单详情页", null);
                        // Tracking is recorded before the page is opened.
                        H5ContainerHelper.getInstance().toMWithLogin(data.getSyUrl(), "", true, 1, false);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7418, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7418, new Class[0], Integer.TYPE)).intValue();
        }
        // The list must be non-null; the fragment passes an ArrayList it has just created.
        return list.size();
    }
}
