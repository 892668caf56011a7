/*
 * Holds the child views of one shop row: the shop header with brand icon and name, three badge
 * icons, a goods container and a no-data text. Each view is looked up by id once in the
 * constructor so the adapter can bind rows without repeated lookups. The casts assume the row
 * layout uses these exact view types; a mismatch throws ClassCastException when the holder is
 * created.
 */
package com.jd.b2b.lianhecang;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;

/**
 * Description:联合仓的viewholder
 */

public class LHCListViewHolder extends RecyclerView.ViewHolder{
    public RelativeLayout shopLayout;
    public ImageView brandIcon;
    public TextView brandName;

    public ImageView iconQuan;
    public ImageView iconShangxin;
    public ImageView iconCuxiao;

    public LinearLayout goodsLayout;
    public TextView noDataView;
    public LHCListViewHolder(View itemView) {
        super(itemView);
        shopLayout = (RelativeLayout) itemView.findViewById(R.id.shop_layout);
        brandIcon = (ImageView) itemView.findViewById(R.id.brand_icon);
        brandName = (TextView) itemView.findViewById(R.id.brand_name);

        iconQuan = (ImageView) itemView.findViewById(R.id.icon_quan);
        iconShangxin = (ImageView) itemView.findViewById(R.id.icon_shangxin);
        iconCuxiao = (ImageView) itemView.findViewById(R.id.icon_cuxiao);

        goodsLayout = (LinearLayout) itemView.findViewById(R.id.goods_layout);
        noDataView = (TextView) itemView.findViewById(R.id.no_data_view);
    }
}
