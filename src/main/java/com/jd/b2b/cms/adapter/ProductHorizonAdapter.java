/*
 * Binds Elements to item_rush_to_buy rows showing an image, a name and a price. getView inflates a
 * row only when no recycled view is offered, caching its views in a ProductHorizonAreaHolder on
 * the view tag. It then sets the name and the price text as given, and loads the image URL.
 */
package com.jd.b2b.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.cms.modul.Elements;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

public class ProductHorizonAdapter extends BaseAdapter {


    private LayoutInflater inflater;
    private List<Elements> entities;
    private Context context;
    int imageW ;
    int imageh ;


    public ProductHorizonAdapter(Context context, List<Elements> entities) {
        inflater = LayoutInflater.from(context);
        this.entities = entities;
        this.context = context;
        imageW=(B2bApp.width-68)/2;
        imageh= imageW;
    }



    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Elements entity = entities.get(position);

        ProductHorizonAreaHolder holder;
        if (convertView == null) {
            holder = new ProductHorizonAreaHolder();
            convertView = inflater.inflate(R.layout.item_rush_to_buy,
                    null);
            // All four views are looked up by tag strings set in item_rush_to_buy.
            holder.active1=(TextView)convertView.findViewWithTag("active1");
            holder.active2=(TextView)convertView.findViewWithTag("active2");
            holder.active3=(TextView)convertView.findViewWithTag("active3");
            holder.active0=(ImageView)convertView.findViewWithTag("active0");
            convertView.setTag(holder);
        } else {
            holder = (ProductHorizonAreaHolder) convertView.getTag();
        }

        holder.active1.setText(entity.getName());

        // The price is shown as the element holds it, with no currency sign added.
        holder.active2.setText(entity.getJdPrice());

        // Unlike the grid adapters, the image keeps its layout size; the context must implement
        // IMyActivity for this cast.
        JDImageUtils.setViewImage((IMyActivity)context,holder.active0,entity.getImgUrl(),0,0,true);

        return convertView;
    }




}
