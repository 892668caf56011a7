/*
 * Fragment that shows a list of CMS elements as a four-column grid. setData must be called before
 * the view is created. onCreateView then builds a CategoryGridAdapter and hands it the host
 * activity's own handler, fetched by reflection.
 */
package com.jd.b2b.cms.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.jd.b2b.R;
import com.jd.b2b.cms.adapter.CategoryGridAdapter;
import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.frame.MyActivity;

import java.lang.reflect.Field;
import java.util.List;

/**
 * One page of the CMS paged module: its elements in a grid. A tapped element goes to the hosting
 * CMS activity's handler, which opens it.
 */
public class PagerSlidingChildFragment extends Fragment {

    private List<Elements> elements;
    private MyActivity activity;

    public void setData(List<Elements> elements, MyActivity activity) {
        this.elements = elements;
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(inflater.getContext());
        grid.setNumColumns(4);
        // Without setData the grid is returned with no adapter and stays empty.
        if (elements != null && activity != null) {
            grid.setAdapter(new CategoryGridAdapter(activity, elements, false, R.layout.cms_grid_item, hostHandler()));
        }
        return grid;
    }

    private Handler hostHandler() {
        try {
            // getDeclaredField looks only at the activity's own class, not its parents. If no
            // Handler field named "handler" is found there, a fresh Handler is returned that the
            // activity never reads.
            Field field = activity.getClass().getDeclaredField("handler");
            field.setAccessible(true);
            return (Handler) field.get(activity);
        } catch (Exception e) {
            return new Handler();
        }
    }
}
