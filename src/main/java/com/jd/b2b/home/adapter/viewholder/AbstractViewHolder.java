/*
 * Base for the home-page RecyclerView holders. Subclasses implement bind, find child views by id
 * or by tag through the generic getView helpers, and report taps through the listener given to
 * setOnElementClickListener. getContext falls back to the application instance when itemView is
 * null.
 */
package com.jd.b2b.home.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.b2b.app.B2bApp;
import com.jd.b2b.component.interfaces.OnElementClickListener;

public abstract class AbstractViewHolder<T> extends RecyclerView.ViewHolder {

    protected OnElementClickListener mListener;

    public AbstractViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T t);

    @SuppressWarnings("unchecked")
    public <W extends View> W getView(int id) {
        // The unchecked cast lets a caller assign the result to any View subtype; a mismatched
        // type fails with ClassCastException at the assignment.
        return itemView != null ? (W) this.itemView.findViewById(id) : null;
    }

    @SuppressWarnings("unchecked")
    public <W extends View> W getView(Object tag) {
        return itemView != null ? (W) this.itemView.findViewWithTag(tag) : null;
    }

    public Context getContext() {
        return itemView != null ? itemView.getContext() : B2bApp.getInstance();
    }

    public <K> void setOnElementClickListener(OnElementClickListener<K> mListener) {
        this.mListener = mListener;
    }


}
