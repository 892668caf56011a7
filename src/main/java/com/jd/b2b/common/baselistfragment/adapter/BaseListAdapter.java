/*
 * Shows a list of items in a RecyclerView, handing view-holder creation and view-type choice to
 * the owning BaseListFragment and binding each item through the holder's own onBindViewHolder. The
 * list is kept by reference, so the adapter shows whatever the caller's ArrayList holds when
 * RecyclerView next asks. Each override first offers the call to a Robust patch via PatchProxy,
 * and returns the patch's result instead of running its body when isSupported is true.
 */
package com.jd.b2b.common.baselistfragment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jd.b2b.common.baselistfragment.BaseListFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
* @Description: RecyclerView adapter封装
*
* @Param:
 泛型T为数据类型，用于绑定view
*/
public class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
    * Fragment对象
    */
    private BaseListFragment mFragment;
    /**
    * 数据
    */
    private ArrayList<T> mListData;

    /**
     * Both arguments are stored as given and the list is not copied. To change what is shown, add
     * or remove items on the same ArrayList and then call a notify method.
     */
    public BaseListAdapter(BaseListFragment fragment, ArrayList<T> listData) {
        mFragment = fragment;
        mListData = listData;
    }


    @Override
    public BaseListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                false, 1181, new Class[]{ViewGroup.class, int.class}, BaseListViewHolder.class);
        if (result.isSupported) {
            return (BaseListViewHolder) result.result;
        }
        // The fragment must return a holder whose data type matches the items at positions that
        // report this viewType, because the bind call below is unchecked.
        return mFragment.getBaseViewHolder(viewType);
    }


    @Override
    public void onBindViewHolder(BaseListViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 1182,
                new Class[]{BaseListViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        // position comes from getItemCount, so if the list shrinks without a notify call, get
        // throws IndexOutOfBoundsException.
        holder.onBindViewHolder(mListData.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1183,
                new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return mFragment.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1184, new Class[0],
                int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return mListData.size();
    }

}
