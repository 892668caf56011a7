/*
 * Base RecyclerView holder for BaseListAdapter. Subclasses bind one item of type T in
 * onBindViewHolder, and the constructors either take a ready view or inflate a layout id.
 */
package com.jd.b2b.common.baselistfragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

/**
* @Description: RecyclerView ViewHolder封装
*
* @Param: 泛型T为绑定的数据类型
*/
public abstract class BaseListViewHolder<T> extends RecyclerView.ViewHolder {

    public static ChangeQuickRedirect changeQuickRedirect;
    public BaseListViewHolder(View itemView) {
        super(itemView);
    }

    public BaseListViewHolder(Context context, RecyclerView parent, int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, parent,false));
    }

    /**
     * Inflating with a null parent leaves the root's layout parameters unset, unlike the
     * three-argument constructor, which takes them from parent without attaching.
     */
    public BaseListViewHolder(Context context, int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, null));
    }

    public abstract void onBindViewHolder(T data);



}
