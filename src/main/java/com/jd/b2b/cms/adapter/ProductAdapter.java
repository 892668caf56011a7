/*
 * Binds Elements to cells of the item_hp_image layout showing a square image and a name, with no
 * price. The cell size is computed once in the constructor from B2bApp.width, and getView reuses
 * recycled cells through a ProductAreaHolder kept as the view tag before setting the name and
 * loading the image.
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

public class ProductAdapter extends BaseAdapter {



    private LayoutInflater inflater;
    private List<Elements> entities;
    private Context context;
    int imageW ;
    int imageh ;
    public ProductAdapter(Context context, List<Elements> entities) {
        inflater = LayoutInflater.from(context);
        this.entities = entities;
        this.context = context;
        // Example: a B2bApp.width of 1080 gives (1080 - 68) / 2 = 506 pixels per side.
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

        ProductAreaHolder holder;
        if (convertView == null) {
            holder = new ProductAreaHolder();
            convertView = inflater.inflate(R.layout.item_hp_image,null);
            // Views are found by their tag strings, so the layout must tag them active1 and
            // active0.
            holder.active1=(TextView)convertView.findViewWithTag("active1");

            holder.active0=(ImageView)convertView.findViewWithTag("active0");
            convertView.setTag(holder);
        } else {
            holder = (ProductAreaHolder) convertView.getTag();
        }

        holder.active1.setText(entity.getName());
        // The existing layout params are edited in place, keeping whatever params type the layout
        // assigned.
        ViewGroup.LayoutParams    params=holder.active0.getLayoutParams();
        params.height=imageh;
        params.width=imageW;
        holder.active0.setLayoutParams(params);
        // The context must implement IMyActivity for this cast to succeed.
        JDImageUtils.setViewImage((IMyActivity)context,holder.active0,entity.getImgUrl(),0,0,true);

        holder.active1.measure(0,0);

        return convertView;
    }


}
