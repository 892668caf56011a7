/*
 * A grid layout manager that lets a grouped adapter decide how many columns each item takes. Child
 * items of a group get a per-child span, which defaults to one, and every other item type fills
 * the whole row. Each constructor stores the adapter before installing the lookup, since the
 * lookup reads it. The public setSpanSizeLookup is overridden to do nothing, so callers cannot
 * replace the lookup this class installs through the superclass method.
 */
package com.jd.b2b.goodsaptitude;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

import com.jd.b2b.R;
import com.jd.b2b.adapter.grouprecyclerviewadapter.GroupedRecyclerViewAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GroupedGridLayoutManager extends GridLayoutManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read on every span query; when null, every item takes the full row.
     */
    private GroupedRecyclerViewAdapter mAdapter;

    public GroupedGridLayoutManager(Context context, int spanCount,  GroupedRecyclerViewAdapter adapter){
        super(context, spanCount);
        mAdapter = adapter;
        setSpanSizeLookup();
    }
    public GroupedGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout,  GroupedRecyclerViewAdapter adapter){
        super(context, spanCount, orientation, reverseLayout);
        mAdapter = adapter;
        setSpanSizeLookup();
    }
    public GroupedGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes,  GroupedRecyclerViewAdapter adapter){
        super(context, attrs, defStyleAttr, defStyleRes);
        mAdapter = adapter;
        setSpanSizeLookup();
    }

    private void setSpanSizeLookup() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4170, new Class[0], Void.TYPE).isSupported) {
            super.setSpanSizeLookup(new SpanSizeLookup() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.support.v7.widget.GridLayoutManager.SpanSizeLookup
                public int getSpanSize(int position) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4171, new Class[]{Integer.TYPE}, Integer.TYPE);
                    if (proxy.isSupported) {
                        return ((Integer) proxy.result).intValue();
                    }
                    // Example with spanCount 3: a non-child position returns 3, while each child
                    // returns getChildSpanSize, which is 1 by default, so children sit three to a
                    // row.
                    int spanSize = GroupedGridLayoutManager.this.getSpanCount();
                    if (GroupedGridLayoutManager.this.mAdapter != null && GroupedGridLayoutManager.this.mAdapter.judgeType(position) == R.integer.type_child) {
                        int groupPosition = GroupedGridLayoutManager.this.mAdapter.getGroupPositionForPosition(position);
                        return GroupedGridLayoutManager.this.getChildSpanSize(groupPosition, GroupedGridLayoutManager.this.mAdapter.getChildPositionForPosition(groupPosition, position));
                    }
                    return spanSize;
                }
            });
        }

    }
    @Override
    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {

    }
    /**
     * Public and non-final, so a subclass can return a different span per group and child
     * position; the base always returns 1.
     */
    public int getChildSpanSize(int groupPosition,int childPosition){
        return 1;
    }
}
