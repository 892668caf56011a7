/*
 * Fills grid cells with Elements entries using a layout chosen by the caller, showing either the
 * image alone or the image together with the entry name. When the name is shown, each bind also
 * records the measured height of the name text in textH for the caller to read. A tap logs a click
 * id through MyActivity.saveJDClick and then sends a message 107 with the entry, the same message
 * ActiveAdapter sends for entries that are not sign-in.
 */
package com.jd.b2b.cms.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.frame.MyActivity;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

public class CategoryGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Elements> entities;

    MyActivity myActivity;
    Handler handler;
    private boolean onlyImg;
    /**
     * layout is the resource inflated for every cell; it must contain views tagged "active1" and
     * "active0", because getView looks them up by tag.
     */
    private int layout;
    private int textH;

    public CategoryGridAdapter(MyActivity context, List<Elements> entities,
                               boolean onlyImg, int layout, Handler handler) {
        this.inflater = LayoutInflater.from(context);
        this.entities = entities;
        this.myActivity = context;
        this.onlyImg = onlyImg;
        this.handler = handler;
        this.layout = layout;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Elements elements = entities.get(position);

        AreaHolder holder = null;
        View rowView = convertView;
        if (convertView == null) {
            holder = new AreaHolder();
            rowView = inflater.inflate(layout, null);
            holder.active1 = (TextView) rowView.findViewWithTag("active1");
            holder.active0 = (ImageView) rowView.findViewWithTag("active0");
            rowView.setTag(holder);
        } else {
            holder = (AreaHolder) rowView.getTag();
        }
        // onlyImg is fixed at construction, so the name view is hidden in every cell or in none.
        if (onlyImg) {
            holder.active1.setVisibility(View.GONE);
        } else {
            holder.active1.setText(elements.getName());
            // measure(0,0) passes an UNSPECIFIED spec for both axes, which gives the text's
            // natural height. Each bound row overwrites textH, so it holds the height of the last
            // row bound, and it stays 0 when onlyImg is true.
            holder.active1.measure(0,0);
            setTextH(holder.active1.getMeasuredHeight());
        }

        JDImageUtils.setViewImage(myActivity, holder.active0,
                elements.getImgUrl(), 0, 0, true);
        rowView.setOnClickListener(new MyListener(position, elements));
        return rowView;
    }

    public int getTextH() {
        return textH;
    }

    public void setTextH(int textH) {
        this.textH = textH;
    }

    class AreaHolder {
        TextView active1;
        ImageView active0;
    }

    private class MyListener implements View.OnClickListener {
        Elements elements;
        int position;

        public MyListener(int position, Elements elements) {
            this.elements = elements;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The click id is the fixed prefix followed by position + 24 as decimal text, so
            // position 0 appends "24" and position 3 appends "27".
            int j = position + 24;
            myActivity.saveJDClick("zgb_201607142" + j);
            Message message = handler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putSerializable("elements", elements);
            message.obj = bundle;
            message.what = 107;
            handler.sendMessage(message);

        }
    }

}
