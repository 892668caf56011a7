/*
 * Supplies search-history rows to a list, each showing a SearchHistory word and a delete button.
 * getCount and getItem read the list handed to the constructor, and the adapter keeps that list
 * reference rather than a copy. getView inflates a new row or reuses a recycled one through a
 * ViewHolder stored as the view's tag. Pressing delete first removes the record from the database
 * by its id and then passes the row position to SearchActivity.delOneHistory. Each overridable
 * method first asks PatchProxy whether a replacement handles the call, and returns that result
 * when it does.
 */
package com.jd.b2b.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.R;
import com.jd.b2b.activity.SearchActivity;
import com.weltetia.common.database.table.SearchHistoryTable;
import com.weltetia.common.entity.SearchHistory;
import com.weltetia.common.utils.DBHelperUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class SearchListAdapter extends BaseAdapter {
    /**
     * Passed to every PatchProxy.proxy call in this class; the returned isSupported flag decides
     * whether the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayList<SearchHistory> arrar;
    private LayoutInflater mInflater;
    /**
     * Reassigned on every getView call, so it only refers to the row being bound at that moment;
     * the click listener captures the entry and position instead.
     */
    private ViewHolder holder;
    private SearchActivity mContext;

    private class ViewHolder {
        TextView text;
        Button del;
    }

    public SearchListAdapter(SearchActivity context, ArrayList<SearchHistory> arrlist) {
        super();
        mInflater = LayoutInflater.from(context);
        mContext = context;
        arrar = arrlist;
    }


    @Override
    public int getCount() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[0], this, changeQuickRedirect, false, 725, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // A null list counts as zero rows, so the list shows empty instead of failing.
        return arrar != null ? arrar.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 726,
                new Class[]{Integer.TYPE}, Object.class);
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result;
        }
        // There is no bounds check, so position must lie in 0..getCount()-1.
        return arrar.get(position);

    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the ids of later rows shift down by one after a row is
        // removed.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 727, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        // A null convertView means no recycled row is available, so one is inflated and its views
        // are looked up once and cached in the tag; a recycled row reuses that cached holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.searchlist_layout_item, null);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.del = (Button) convertView.findViewById(R.id.button_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SearchHistory mSearchHistory = arrar.get(position);
        // For a null entry the row keeps whatever text and listener its recycled view already had.
        if (mSearchHistory != null) {
            holder.text.setText(mSearchHistory.getWord());
            // The listener is set on every bind so that a recycled button acts on the current
            // entry rather than the one it showed before.
            holder.del.setOnClickListener(new View.OnClickListener() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(
                            new Object[]{v}, this, changeQuickRedirect, false, 728, new Class[]{View.class}, Void.TYPE);
                    if (patchProxyResult.isSupported) {
                        return;
                    }
                    // The database delete runs before delOneHistory; if deleteHistory throws,
                    // delOneHistory is skipped and the exception is only printed.
                    try {
                        SearchHistoryTable.deleteHistory(DBHelperUtil.getDatabase(), mSearchHistory.getId());
                        mContext.delOneHistory(position);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                }
            });
        }

        return convertView;
    }
}
