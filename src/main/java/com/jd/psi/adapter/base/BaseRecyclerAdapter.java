/*
 * Keeps an in-memory list of items for a RecyclerView and leaves holder creation to subclasses
 * through onCreateBaseViewHolder. Each editing method changes the list first and then sends the
 * matching notify call, so the RecyclerView stays in step with getItemCount. onCreateViewHolder
 * links each new holder back to this adapter and makes the holder the click and long-click handler
 * of its item view. On a click, the holder fetches the listeners stored here. getData hands out
 * the live list, so any change made through it needs its own notify call.
 */
package com.jd.psi.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * example:
 * public class UserAdapter extends BaseRecyclerAdapter<User> {
 *
 *         @Override
 *         public BaseViewHolder<User> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
 *            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_group_item_layout, parent, false);
 *            return new BaseViewHolder<User>(view) {
 *                TextView teacherCourse;
 *                TextView tvTeacherName;
 *                LinearLayout layoutTeacher;
 *
 *                @Override
 *                public void setData(User obj, int position) {
 *                    teacherCourse = (TextView) findViewById(R.id.teacher_course);
 *                    layoutTeacher = (LinearLayout)findViewById(R.id.layout_teacher);
 *                    tvTeacherName = (TextView)findViewById(R.id.tv_teacher_name);
 *                    .....
 *                }
 *            };
 *       }
 *
 *   }
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
    private OnItemClickListener onItemClickListener;

    private OnItemLongClickListener onItemLongClickListener;

    public LayoutInflater mInflater;
    public Context context;
    /**
     * The two-argument constructor replaces this list with the caller's list as a reference, so
     * later changes to that list show up in getItemCount.
     */
    private List<T> data = new ArrayList<>();
    private T t;

    /**
     * 数据集合
     */
    public List<T> getData() {
        return data;
    }

    public void upDate(T t) {
        // indexOf matches by equals. An absent item gives -1, so set throws and the catch leaves
        // the list and the view unchanged. An item equal to element 2 replaces it and refreshes
        // row 2.
        try {
            int index = data.indexOf(t);
            data.set(index, t);
            notifyItemChanged(index);
        } catch (Exception e) {
        }
    }

    public void setData(List<T> dataLists) {
        // Clearing before addData lets one full refresh cover both the removal and the new items.
        data.clear();
        addData(dataLists);
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void addData(List<T> dataLists) {
        data.addAll(dataLists);
        notifyDataSetChanged();
    }

    public void insert(T item, int position) {
        // position must lie between 0 and size. With three items, 3 appends at the end and 4
        // throws.
        data.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        // An out-of-range index throws inside the try and is only printed. A valid one triggers a
        // full refresh rather than notifyItemRemoved.
        try {
            data.remove(position);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void remove(T item) {
        int position = data.indexOf(item);
        // indexOf returns -1 for an absent item, so the first check already covers a missing item
        // or an empty list.
        if (position < 0 || data.size() == 0 || position >= data.size()) {
            return;
        }
        // remove(Object) drops the first equal element, which is the same one indexOf found, so
        // the notified position matches.
        data.remove(item);
        notifyItemRemoved(position);
    }

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        data = new ArrayList<T>();
    }

    public BaseRecyclerAdapter(Context context, ArrayList<T> data) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.data = data;
    }

    public abstract BaseViewHolder<T> onCreateBaseViewHolder(ViewGroup parent, int viewType);

    public BaseRecyclerAdapter.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public final BaseRecyclerAdapter.OnItemLongClickListener getOnItemLongClickListener() {
        return this.onItemLongClickListener;
    }

    public final void setOnItemLongClickListener(BaseRecyclerAdapter.OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }


    @Override
    public final BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The subclass must return a non-null holder, because it is dereferenced immediately
        // below.
        BaseViewHolder<T> holder = onCreateBaseViewHolder(parent, viewType);
        holder.setViewAdapter(this);
        holder.itemView.setOnClickListener(holder);
        holder.itemView.setOnLongClickListener(holder);
        return holder;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        // setObj stores the item on the holder before the subclass setData draws it.
        holder.setObj(getItem(position), position);
    }

    @Override
    public final int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        /**
         * position comes from the holder's getAdapterPosition, not from the bind-time position.
         */
        void onItemClick(View v, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View v, int position);
    }
}
