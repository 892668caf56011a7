/*
 * Fills a grid with service elements, inflating a new cell on every getView call and setting its
 * image and title; an empty title is hidden. After a cell's first layout, update compares its
 * height with the grid child just before it and sets both to the taller height, so neighbouring
 * cells line up. The SGridView passed to the constructor is needed to look up that preceding
 * child.
 */
package com.jd.b2b.adapter;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.activity.NewHomeActivity;
import com.jd.b2b.cms.modul.HomeObj;
import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.widget.SGridView;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

public class ServiceProjectAdapter extends BaseAdapter {

    /**
     * context
     */
    private NewHomeActivity context;
    /**
     * The grid that update reads with getChildAt to find the preceding cell.
     */
    SGridView gridView ;
    /**
     * Service Item Object list
     */
    private List<Elements> modules;
    /**
     * LayoutInflator to inflator View from service_project_item.
     */
    private LayoutInflater layoutInflater;

    public ServiceProjectAdapter(SGridView gridView, NewHomeActivity context, List<Elements> modules) {
        this.context = context;
        this.modules = modules;
        this.gridView = gridView;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return modules.size();
    }

    @Override
    public Object getItem(int position) {
        return modules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * convertView is ignored and a new cell is inflated every time; the annotation silences the
     * lint warning about this.
     */
    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.service_project_item, null);
        ImageView item_big = (ImageView) view.findViewById(R.id.item_big);
        TextView order_name = (TextView) view.findViewById(R.id.order_name);
        if(null != modules && modules.size()!=0){
            JDImageUtils.setViewImage(context,item_big,modules.get(position).getImgUrl());
            order_name.setText(modules.get(position).getTitle());
            if(TextUtils.isEmpty(modules.get(position).getTitle())){

                order_name.setVisibility(View.GONE);
            }else {

                order_name.setVisibility(View.VISIBLE);
            }

            update(view, position);
        }

        return view;
    }

    /**
     * Make GridView Item size to be same
     */
    public void update(final View view, final int position) {
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    // removeGlobalOnLayoutListener is the older name used below API 16; if the
                    // newer call throws, the catch falls back to it.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                } catch (Exception e) {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // Equal heights leave both cells untouched; only the directly preceding cell is
                // compared, not the whole row.
                if (position > 0) {
                    int current = view.getHeight();
                    View preView = gridView.getChildAt(position - 1);
                    int top = preView.getHeight();
                    if (current > top) {
                        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, current));
                        preView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, current));
                    } else if (current < top) {
                        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, top));
                        preView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, top));
                    }
                }
            }
        });

    }
}
