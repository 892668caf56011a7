// Stand-in for the flow layout library's tag layout (see FlowLayout): shows the adapter's tags;
// a tap on a tag toggles its selection, tells the tag-click listener, then the selection listener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private final Set<Integer> selected = new HashSet<>();
    private d onTagClick;
    private c onSelect;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the adapter and shows its tags, none selected. */
    public void setAdapter(a<?> adapter) {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.tagView(this, i);
            tag.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (!selected.remove(position)) {
                        selected.add(position);
                    }
                    tag.setSelected(selected.contains(position));
                    if (onTagClick != null) {
                        onTagClick.onTagClick(tag, position, TagFlowLayout.this);
                    }
                    if (onSelect != null) {
                        onSelect.onSelected(new HashSet<>(selected));
                    }
                }
            });
            addView(tag);
        }
    }

    /** Sets the tag-click listener. */
    public void setOnTagClickListener(d listener) {
        onTagClick = listener;
    }

    /** Sets the selection listener. */
    public void setOnSelectListener(c listener) {
        onSelect = listener;
    }
}
