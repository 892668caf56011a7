/*
 * Builds its tag views from a TagAdapter and keeps the selected positions in one set, which every
 * tag's click handler shares. setAdapter links the adapter back to this layout so that
 * notifyDataChanged can rebuild the tags. A rebuild keeps the set, so selection follows positions,
 * not items.
 */
package com.jd.b2b.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of tags made by a TagAdapter. Tapping a tag tells the OnTagClickListener; it also
 * toggles the tag's selection (shown with the view's selected state) and tells the
 * OnSelectListener which positions are selected.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;
    /**
     * Holds positions, not items: after a rebuild, position 2 stays selected even if a different
     * item now sits there.
     */
    private final Set<Integer> selected = new HashSet<Integer>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * adapter must not be null, because setLayout is called on it right away.
     */
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.setLayout(this);
        // Clearing the set before the build means a new adapter starts with no tag selected.
        selected.clear();
        changeAdapter();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // The adapter makes a new view on every rebuild; removeAllViews has already dropped
            // the old ones.
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setSelected(selected.contains(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove returns false when the position is absent, so this one step either
                    // clears a selected position or adds an unselected one.
                    if (!selected.remove(position)) {
                        selected.add(position);
                    }
                    tag.setSelected(selected.contains(position));
                    if (onTagClickListener != null) {
                        // The listener's boolean result is ignored; the selection has already
                        // toggled either way.
                        onTagClickListener.onTagClick(tag, position, TagFlowLayout.this);
                    }
                    if (onSelectListener != null) {
                        // Passes a copy, so the listener cannot change the set this layout keeps.
                        onSelectListener.onSelected(new HashSet<Integer>(selected));
                    }
                }
            });
            addView(tag);
        }
    }
}
