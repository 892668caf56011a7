/*
 * Shows a module title and a horizontal product list whose entries come from the local best-sale
 * data on the HomeModulePV, not from the module's own elements. Each bind installs a new
 * LocalBestSaleAdapter built with null data. renderElements then fills that adapter and attaches
 * the item click handler. renderElements is public but reads the adapter bind installed, so it
 * needs a prior bind. When the best-sale data or its list is null, the adapter keeps the null data
 * it was built with.
 */
package com.jd.b2b.home.adapter.viewholder;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.widget.home.HorizontalListView;
import com.jd.b2b.home.adapter.LocalBestSaleAdapter;
import com.jd.b2b.home.model.HomeModulePV;
import com.jd.b2b.home.model.LocalBestSaleData;
import com.jd.b2b.home.model.ModuleDatas;
import com.jd.b2b.home.model.WareInfoList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 首页同城热卖模块
 */
public class LocalBestSaleViewHolder extends AbstractViewHolder<HomeModulePV<ModuleDatas>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LocalBestSaleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(HomeModulePV<ModuleDatas> homeModulePV) {
        if (PatchProxy.proxy(new Object[]{homeModulePV}, this, changeQuickRedirect, false, 4445,
                new Class[]{HomeModulePV.class}, Void.TYPE).isSupported) {
            return;
        }
        ModuleDatas moduleDatas = homeModulePV.getElementData();
        ((TextView) getView(R.id.module_title)).setText(moduleDatas.getModuleName());
        HorizontalListView productList = getView(R.id.product_list);
        // A new adapter on every bind keeps a recycled holder from showing the products of an
        // earlier bind.
        LocalBestSaleAdapter adapter = new LocalBestSaleAdapter(getContext(), null);
        productList.setAdapter(adapter);
        LocalBestSaleData localData = homeModulePV.getLocalBestSaleData();
        if (localData != null) {
            renderElements(localData.getWareInfoList());
        }
    }

    public void renderElements(final List<WareInfoList> elements) {
        if (PatchProxy.proxy(new Object[]{elements}, this, changeQuickRedirect, false, 4446,
                new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (elements == null) {
            return;
        }
        HorizontalListView listView = (HorizontalListView) getView(R.id.product_list);
        // The cast holds only while the adapter installed in bind is a LocalBestSaleAdapter.
        LocalBestSaleAdapter adapter = (LocalBestSaleAdapter) listView.getAdapter();
        // The adapter is given the same list the click handler below indexes, so adapter positions
        // and list indexes line up.
        adapter.setDatas(elements);
        adapter.notifyDataSetChanged();
        setOnItemClickListener(listView, elements);
    }

    private void setOnItemClickListener(HorizontalListView listView, final List<WareInfoList>
            elements) {
        if (PatchProxy.proxy(new Object[]{listView, elements}, this, changeQuickRedirect, false, 4447,
                new Class[]{HorizontalListView.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 4448, new Class[]{AdapterView.class, View.class, int.class, long.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mListener != null) {
                    // position indexes the list captured in renderElements; 10 and 0 are the same
                    // for every product click.
                    WareInfoList element = elements.get(position);
                    mListener.onClick(element, 10, 0, position);
                }
            }
        });
    }
}
