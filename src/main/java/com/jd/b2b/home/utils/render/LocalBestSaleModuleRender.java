/*
 * Renders a titled, horizontally scrolling list of products in two steps. renderModule sets the
 * title and installs an empty LocalBestSaleAdapter, and renderElements later fills that adapter
 * with WareInfoList items. Item taps are forwarded to the inherited mListener with the tapped item
 * and its position.
 */
package com.jd.b2b.home.utils.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.widget.home.HorizontalListView;
import com.jd.b2b.home.adapter.LocalBestSaleAdapter;
import com.jd.b2b.home.model.ModuleDatas;
import com.jd.b2b.home.model.WareInfoList;

import java.util.List;

public class LocalBestSaleModuleRender extends ModuleRender {

    public LocalBestSaleModuleRender(Context context) {
        super(context);
    }


    @Override
    public void renderModule(ViewGroup layout, ModuleDatas module) {
        ((TextView)getView(R.id.module_title)).setText(module.getModuleName());
        HorizontalListView listView = (HorizontalListView)getView(R.id.product_list);
        // The adapter starts without data; renderElements relies on this exact adapter type being
        // installed here before it runs.
        listView.setAdapter(new LocalBestSaleAdapter(getContext(), this));
    }

    @Override
    public int getModuleRootResId(ModuleDatas data) {
        return R.layout.home_new_model_local_best_sale;
    }

    /**
     * Must follow renderModule, since it casts the list's existing adapter. A null list leaves the
     * adapter and click listener unchanged.
     */
    public void renderElements(final List<WareInfoList> elements) {
        if (elements == null) return;
        HorizontalListView listView = (HorizontalListView)getView(R.id.product_list);
        LocalBestSaleAdapter adapter = (LocalBestSaleAdapter)listView.getAdapter();
        adapter.setDatas(elements);
        adapter.notifyDataSetChanged();
        // The listener captures this list, so a later call replaces it and tap positions index
        // into the newest data.
        setOnItemClickListener(listView, elements);
    }

    private void setOnItemClickListener(HorizontalListView listView, final List<WareInfoList> elements) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    WareInfoList wareInfoList = elements.get(position);
                    // The tapped item is looked up by its adapter position in the same list given
                    // to the adapter.
                    mListener.onClick(wareInfoList, 10, 0, position);
                }
            }

        });
    }
}
