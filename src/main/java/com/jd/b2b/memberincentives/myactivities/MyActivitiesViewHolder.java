/*
 * Caches the child views of one brand-activity row so a RecyclerView adapter can bind data without
 * repeated lookups. Every reference is resolved once in the constructor from the inflated row
 * layout. The references are exposed as public fields for the adapter to fill.
 */
package com.jd.b2b.memberincentives.myactivities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;

public class MyActivitiesViewHolder extends RecyclerView.ViewHolder {
    public ImageView brandIcon;
    public TextView brandName;
    public TextView brandRange;

    public TextView goodsNum;
    public TextView goodsAmount;
    public TextView remark;

    public RelativeLayout joinLayout;
    public ImageView couponIcon;
    public ImageView beansIcon;
    public ImageView prizeIcon;

    public TextView couponNum;
    public TextView beansNum;
    public TextView prizeNum;
    public View line;


    /**
     * The view passed in must be a row layout that contains every id used here. A wrong view type
     * fails the cast. Because brand_name is dereferenced immediately, a layout without it throws a
     * NullPointerException, while other missing ids only leave null fields.
     */
    public MyActivitiesViewHolder(View view) {

        super(view);

        brandIcon = (ImageView)view.findViewById(R.id.brand_icon);
        brandName = (TextView)view.findViewById(R.id.brand_name);
        // Fake bold draws the brand name heavier through its paint, without needing a bold font.
        brandName.getPaint().setFakeBoldText(true);
        brandRange = (TextView)view.findViewById(R.id.brand_range);
        goodsNum = (TextView)view.findViewById(R.id.goods_num);
        goodsAmount = (TextView)view.findViewById(R.id.goods_amount);
        remark = (TextView)view.findViewById(R.id.remark);

        joinLayout = (RelativeLayout)view.findViewById(R.id.join_layout);
        couponIcon = (ImageView)view.findViewById(R.id.coupon_icon);
        beansIcon = (ImageView)view.findViewById(R.id.beans_icon);
        prizeIcon = (ImageView)view.findViewById(R.id.prize_icon);

        couponNum = (TextView)view.findViewById(R.id.coupon_num);
        beansNum = (TextView)view.findViewById(R.id.beans_num);
        prizeNum = (TextView)view.findViewById(R.id.prize_num);
        line = view.findViewById(R.id.line);
    }
}
