/*
 * Shows brands in a list by inflating item_psi_product_category_child for each row through
 * CommonBaseAdapter. convert writes each brand's name into the view with id name.
 */
package com.jd.psi.adapter.base;

import android.content.Context;

import com.jd.b2b.component.common.CommonBaseAdapter;
import com.jd.b2b.component.common.ViewHolder;
import com.jd.psi.R;
import com.jd.psi.bean.goods.SmartBrandVo;

public class ProductBrandAdapter extends CommonBaseAdapter<SmartBrandVo> {

    public ProductBrandAdapter(Context context  ) {
        super(context, R.layout.item_psi_product_category_child);
    }

    @Override
    public void convert(ViewHolder holder, SmartBrandVo item, int position) {
        holder.setText(R.id.name,item.getName());
    }
}
