/*
 * Base holder paired with BaseRecyclerAdapter. The adapter injects itself through setViewAdapter
 * when the holder is created. Binding then goes through setObj, which stores the item and hands it
 * to the subclass's setData. The holder is registered as its item view's click and long-click
 * listener. It forwards both events to the listeners held by the adapter, passing the current
 * adapter position.
 */
package com.jd.psi.adapter.base;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * function:  BaseViewHolder 基类
 * *
 */
public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    BaseRecyclerAdapter<M> mAdapter;

    public void setViewAdapter(BaseRecyclerAdapter<M> adapter) {
        this.mAdapter = adapter;
    }

    public BaseRecyclerAdapter<M> getAdapter() {
        return mAdapter;
    }

    public boolean isLast() {
        // With 5 items the last index is 4, so only the holder at position 4 returns true. Without
        // an adapter the result is false.
        if (mAdapter != null && mAdapter.getData().size()-1 == getPosition()) {
            return true;
        }
        return false;
    }

    /**
     * The item from the latest setObj call.
     */
    private M m;

    /**
     * 构造方法
     *
     * @param parent group
     * @param layout layout
     */
    public BaseViewHolder(ViewGroup parent, @LayoutRes int layout) {
        super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    /**
     * 构造方法
     *
     * @param itemView view
     */
    public BaseViewHolder(View itemView) {
        super(itemView);

    }

    /**
     * 绑定数据源，覆盖后只需要关注业务更新业务
     * @param context Context
     * @param data M
     */
    public void updateView(Context context, M data) {

        // Binds outside the adapter flow and always passes 0 as the position.
        setData(data, 0);
    }

    /**
     * 获取上下文
     *
     * @return context
     */
    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * 绑定数据源：绑定集合中的某个实例和onBind位置
     */
    public final void setObj(M m, int position) {
        this.m = m;
        setData(this.m, position);
    }

    /**
     * 更新视图： 根据也数据实例，adapterPosition更新视图
     *
     * @param data           Modle
     * @param adapterPosition position
     */
    public abstract void setData(M data, int adapterPosition);

    /**
     * 获取View
     *
     * @param id viewId
     * @return View
     */
    public final <T extends View> T findViewById(@IdRes int id) {
        // A negative id returns null without a lookup. The return type is inferred from the
        // caller's assignment.
        return id < 0 ? null : itemView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
        if (mAdapter != null && mAdapter.getOnItemClickListener() != null)
            mAdapter.getOnItemClickListener().onItemClick(v, getAdapterPosition());
    }

    @Override
    public boolean onLongClick(View v) {
        boolean isfool = false;
        if (mAdapter != null && mAdapter.getOnItemLongClickListener() != null)
            mAdapter.getOnItemLongClickListener().onItemLongClick(v, getAdapterPosition());
        // Always false, so the long click is reported as not consumed, even when a listener ran.
        return isfool;
    }
}
