/*
 * Base adapter that flattens groups into one RecyclerView list, each group giving its optional
 * header, then its children, then its optional footer. Subclasses supply the counts, the header
 * and footer flags, the layouts and the binding. The adapter maps each flat position back to a
 * group and child by summing group sizes from the start, picks the view type per position, and
 * sends header and child clicks to the optional listeners. Positions are worked out again on every
 * call, so nothing goes stale when the data changes.
 */
package com.jd.b2b.adapter.grouprecyclerviewadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.b2b.R;

/**
 * A RecyclerView adapter for a list of groups, each an optional header, its children and an
 * optional footer, laid out in that order. The item types are the resources R.integer.type_header,
 * type_child and type_footer, as judgeType gives them.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }

    protected Context mContext;
    private OnHeaderClickListener mOnHeaderClickListener;
    private OnChildClickListener mOnChildClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    /** Number of list items that the group takes: header, children and footer. */
    public int countGroupItem(int groupPosition) {
        // Example: a group with a header, two children and a footer takes 4 items.
        int count = getChildrenCount(groupPosition);
        if (hasHeader(groupPosition)) {
            count++;
        }
        if (hasFooter(groupPosition)) {
            count++;
        }
        return count;
    }

    /** List position of the first item of the group. */
    public int getPositionForGroup(int groupPosition) {
        int position = 0;
        // Sums the sizes of all earlier groups, so each call walks groupPosition groups. With
        // group 0 of 4 items and group 1 of 3, group 1 starts at position 4.
        for (int i = 0; i < groupPosition; i++) {
            position += countGroupItem(i);
        }
        return position;
    }

    @Override
    public int getItemCount() {
        // The start of the group one past the last equals the total; with the groups above that is
        // 7.
        return getPositionForGroup(getGroupCount());
    }

    public int getGroupPositionForPosition(int position) {
        int count = 0;
        // Returns the first group whose running end lies past the position. With the sizes above,
        // position 5 is not below 4 but is below 7, giving group 1; a position at or past the
        // total gives -1.
        for (int i = 0; i < getGroupCount(); i++) {
            count += countGroupItem(i);
            if (position < count) {
                return i;
            }
        }
        return -1;
    }

    /** Index of the child among its group's children, or -1 when the position is no child. */
    public int getChildPositionForPosition(int groupPosition, int position) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            return -1;
        }
        // Example: group 1 starts at 4 and has no header, so position 5 is child 1; with a header,
        // its slot is subtracted as well.
        int child = position - getPositionForGroup(groupPosition) - (hasHeader(groupPosition) ? 1 : 0);
        return child >= 0 && child < getChildrenCount(groupPosition) ? child : -1;
    }

    /** R.integer.type_header, type_footer or type_child for the list position. */
    public int judgeType(int position) {
        int groupPosition = getGroupPositionForPosition(position);
        int first = getPositionForGroup(groupPosition);
        // The header is the group's first slot and the footer its last; every other slot is a
        // child. In a 4-item group starting at 0, slot 0 is the header and slot 3 the footer.
        if (hasHeader(groupPosition) && position == first) {
            return R.integer.type_header;
        }
        if (hasFooter(groupPosition) && position == first + countGroupItem(groupPosition) - 1) {
            return R.integer.type_footer;
        }
        return R.integer.type_child;
    }

    @Override
    public int getItemViewType(int position) {
        // The resource ids R.integer.type_* themselves serve as view type numbers, and
        // onCreateViewHolder compares against the same ids.
        return judgeType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        // Any type other than header or footer inflates the child layout.
        if (viewType == R.integer.type_header) {
            layout = getHeaderLayout(viewType);
        } else if (viewType == R.integer.type_footer) {
            layout = getFooterLayout(viewType);
        } else {
            layout = getChildLayout(viewType);
        }
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        final int type = judgeType(position);
        final int groupPosition = getGroupPositionForPosition(position);
        if (type == R.integer.type_header) {
            onBindHeaderViewHolder(holder, groupPosition);
        } else if (type == R.integer.type_footer) {
            onBindFooterViewHolder(holder, groupPosition);
        } else {
            onBindChildViewHolder(holder, groupPosition, getChildPositionForPosition(groupPosition, position));
        }
        // Each bind sets a new listener, replacing the one left on a recycled view. The type is
        // fixed at bind time, but the position is read again at click time so that moves since
        // binding are taken into account. A footer click reaches neither listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                int group = getGroupPositionForPosition(pos);
                if (type == R.integer.type_header && mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onHeaderClick(GroupedRecyclerViewAdapter.this, holder, group);
                } else if (type == R.integer.type_child && mOnChildClickListener != null) {
                    mOnChildClickListener.onChildClick(GroupedRecyclerViewAdapter.this, holder, group,
                            getChildPositionForPosition(group, pos));
                }
            }
        });
    }

    public void changeDataSet() {
        notifyDataSetChanged();
    }

    /** The group's children were added: shows them after its header. */
    public void insertChildren(int groupPosition) {
        // All current children are announced as new, so this fits a group that showed none before;
        // e.g. group 1 at position 4 with a header inserts from position 5.
        int start = getPositionForGroup(groupPosition) + (hasHeader(groupPosition) ? 1 : 0);
        notifyItemRangeInserted(start, getChildrenCount(groupPosition));
    }

    /** The group's children were taken away: the list is redrawn without them. */
    public void removeChildren(int groupPosition) {
        // Once the children are gone, getChildrenCount no longer counts them, so no range can be
        // worked out and the whole list is refreshed.
        notifyDataSetChanged();
    }
}
