/*
 * Passes each call the list makes on to the wrapped BaseExpandableListAdapter and returns its
 * answer unchanged, so the list sees the same groups, children, ids, view types and views. An
 * observer registered on the wrapped adapter in the constructor turns each change or invalidation
 * there into the same notification on this adapter, which is the one the list observes. Methods
 * not overridden here, such as isEmpty or the combined ids, use BaseExpandableListAdapter's
 * defaults, which build on these answers.
 */
package com.jd.b2b.component.widget.floatexpandablelistview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/**
 * Hands an expandable list's adapter on to the list unchanged; its changes reach the list too.
 */
public class WrapperExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * The wrapped adapter, which keeps its own observer list, separate from this adapter's.
     */
    private final BaseExpandableListAdapter adapter;

    public WrapperExpandableListAdapter(BaseExpandableListAdapter adapter) {
        this.adapter = adapter;
        // The observer is never unregistered here, so the wrapped adapter holds on to this wrapper
        // for as long as it keeps the observer.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // onChanged means the data changed but is still valid, and the list reloads it
                // from this adapter.
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                // onInvalidated means the data can no longer be used; it is passed on as such.
                notifyDataSetInvalidated();
            }
        });
    }

    @Override
    public int getGroupCount() {
        return adapter.getGroupCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return adapter.getChildrenCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return adapter.getGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return adapter.getChild(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return adapter.getGroupId(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return adapter.getChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Views are created and recycled by the wrapped adapter alone, and the wrapper adds
        // nothing around them.
        return adapter.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return adapter.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return adapter.isChildSelectable(groupPosition, childPosition);
    }

    /**
     * Type counts and types are forwarded as well, so the list recycles each view only into a slot
     * of the same type the wrapped adapter gave it.
     */
    @Override
    public int getGroupTypeCount() {
        return adapter.getGroupTypeCount();
    }

    @Override
    public int getGroupType(int groupPosition) {
        return adapter.getGroupType(groupPosition);
    }

    @Override
    public int getChildTypeCount() {
        return adapter.getChildTypeCount();
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return adapter.getChildType(groupPosition, childPosition);
    }
}
