/*
 * Caches the icon, name and detail-button views of one product-source row, so
 * ProductSourceListAdapter can bind each item without repeated findViewById lookups. The lookups
 * run once per holder, in the constructor.
 */
package com.jd.b2b.productsource;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;

public class ProductSourceListViewHolder extends RecyclerView.ViewHolder {

    public ImageView icon;
    public TextView name;
    public TextView btnDetail;

    public ProductSourceListViewHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.product_icon);
        name = (TextView) itemView.findViewById(R.id.product_name);
        btnDetail = (TextView) itemView.findViewById(R.id.btn_detail);
    }
}
