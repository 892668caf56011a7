/*
 * Row-view cache for list adapters. get either inflates a new row and tags it with a fresh holder,
 * or takes the holder back out of a recycled row's tag and updates its position. Child views are
 * found once with findViewById and cached by id in a SparseArray. Each setter looks its view up
 * through that cache, applies one change and returns the holder so calls can be chained. Setters
 * cast the found view to the type they need, so an id that points to a view of another type throws
 * ClassCastException. As in the adapter, each patchable method starts with a Robust PatchProxy
 * check.
 */
package com.jd.b2b.component.common;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cache from view id to child view; it lives as long as the row, because the row's tag holds
     * this holder.
     */
    private final SparseArray<View> mViews;
    private View mConvertView;
    /**
     * Position of the item currently bound to this row, refreshed each time the row is reused.
     */
    private int mPosition;

    private ViewHolder(Context context, ViewGroup parent, int layoutId,
                       int position) {
        this.mPosition = position;
        this.mViews = new SparseArray();
        // attachToRoot is false: the parent only supplies layout params, and the list view adds
        // the row itself, since adding children directly to an AdapterView throws.
        this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get relies on this tag to recover the holder from a recycled row, so other code must not
        // overwrite the row's tag.
        this.mConvertView.setTag(this);
    }
    public static ViewHolder get(Context context, View convertView,
                                 ViewGroup parent, int layoutId, int position) {
        if (PatchProxy.isSupport(new Object[]{context, convertView, parent, new Integer(layoutId), new Integer(position)}, null, changeQuickRedirect, true, 1548, new Class[]{Context.class, View.class, ViewGroup.class, Integer.TYPE, Integer.TYPE}, ViewHolder.class)) {
            return (ViewHolder)PatchProxy.accessDispatch(new Object[]{context, convertView, parent, new Integer(layoutId), new Integer(position)}, null, changeQuickRedirect, true, 1548, new Class[]{Context.class, View.class, ViewGroup.class, Integer.TYPE, Integer.TYPE}, ViewHolder.class);
        }
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(context, parent, layoutId, position);
        } else {
            // Assumes the recycled view was created by this class. layoutId is ignored on reuse,
            // so a row keeps the layout it was first inflated with.
            holder = (ViewHolder) convertView.getTag();
            holder.setPosition(position);
        }
        return holder;
    }
    public View getConvertView() {
        return mConvertView;
    }
    public <T extends View> T getView(int viewId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 1549, new Class[]{Integer.TYPE}, View.class)) {
            return (T)((View)PatchProxy.accessDispatch(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 1549, new Class[]{Integer.TYPE}, View.class));
        }
        // Looks in the cache first. A null result from findViewById is stored as null, so a
        // missing id is searched again on every call.
        View view = this.mViews.get(viewId);
        if (view == null) {
            view = this.mConvertView.findViewById(viewId);
            this.mViews.put(viewId, view);
        }
        // Unchecked cast: a type mismatch shows up as ClassCastException at the caller's
        // assignment, not here.
        return (T) view;
    }
    public EditText getEditText(int viewId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 1550, new Class[]{Integer.TYPE}, EditText.class)) {
            return (EditText)PatchProxy.accessDispatch(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 1550, new Class[]{Integer.TYPE}, EditText.class);
        }
        return (EditText)getView(viewId);
    }
    public TextView getTextView(int viewId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 1551, new Class[]{Integer.TYPE}, TextView.class)) {
            return (TextView)PatchProxy.accessDispatch(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 1551, new Class[]{Integer.TYPE}, TextView.class);
        }
        return (TextView)getView(viewId);
    }
    /**
     * Needs a TextView (or subclass) at viewId; returns this for chaining.
     */
    public ViewHolder setText(int viewId, CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{new Integer(viewId), text}, this, changeQuickRedirect, false, 1552, new Class[]{Integer.TYPE, CharSequence.class}, ViewHolder.class)) {
            return (ViewHolder)PatchProxy.accessDispatch(new Object[]{new Integer(viewId), text}, this, changeQuickRedirect, false, 1552, new Class[]{Integer.TYPE, CharSequence.class}, ViewHolder.class);
        }
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(viewId), new Integer(color)}, this, changeQuickRedirect, false, 1553, new Class[]{Integer.TYPE, Integer.TYPE}, ViewHolder.class)) {
            return (ViewHolder)PatchProxy.accessDispatch(new Object[]{new Integer(viewId), new Integer(color)}, this, changeQuickRedirect, false, 1553, new Class[]{Integer.TYPE, Integer.TYPE}, ViewHolder.class);
        }
        ((TextView) getView(viewId)).setTextColor(color);
        return this;
    }

    public ViewHolder setTextViewLayoutCenterHorizontal(int viewId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 1554, new Class[]{Integer.TYPE}, ViewHolder.class)) {
            return (ViewHolder)PatchProxy.accessDispatch(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 1554, new Class[]{Integer.TYPE}, ViewHolder.class);
        }
        TextView view = (TextView) getView(viewId);
        // Needs the TextView's parent to be a RelativeLayout, otherwise the cast throws. addRule
        // adds to the existing rules and nothing here removes them, so a recycled row keeps the
        // rule.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Setting the params again makes the view request a new layout so the rule takes effect.
        view.setLayoutParams(layoutParams);
        return this;
    }

    public ViewHolder setTextViewAlignParentLeft(int viewId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 1555, new Class[]{Integer.TYPE}, ViewHolder.class)) {
            return (ViewHolder)PatchProxy.accessDispatch(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 1555, new Class[]{Integer.TYPE}, ViewHolder.class);
        }
        TextView view = (TextView) getView(viewId);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Same requirements as the centring setter: RelativeLayout params, and the rule stays on
        // the reused row.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        view.setLayoutParams(layoutParams);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int drawableId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(viewId), new Integer(drawableId)}, this, changeQuickRedirect, false, 1556, new Class[]{Integer.TYPE, Integer.TYPE}, ViewHolder.class)) {
            return (ViewHolder)PatchProxy.accessDispatch(new Object[]{new Integer(viewId), new Integer(drawableId)}, this, changeQuickRedirect, false, 1556, new Class[]{Integer.TYPE, Integer.TYPE}, ViewHolder.class);
        }
        ImageView view = (ImageView) getView(viewId);
        view.setImageResource(drawableId);
        return this;
    }
    /**
     * Private because only get updates the position when a row is reused.
     */
    private void setPosition(int position) {
        mPosition = position;
    }
    public int getPosition() {
        return mPosition;
    }

    public ViewHolder setCheckBoxStatus(int viewId, boolean status){
        if (PatchProxy.isSupport(new Object[]{new Integer(viewId), new Byte(status ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1557, new Class[]{Integer.TYPE, Boolean.TYPE}, ViewHolder.class)) {
            return (ViewHolder)PatchProxy.accessDispatch(new Object[]{new Integer(viewId), new Byte(status ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1557, new Class[]{Integer.TYPE, Boolean.TYPE}, ViewHolder.class);
        }
        CheckBox checkBox = (CheckBox)getView(viewId);
        // setChecked fires any OnCheckedChangeListener already attached when the state actually
        // changes, which on a recycled row may be the previous item's listener.
        checkBox.setChecked(status);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener){
        if (PatchProxy.isSupport(new Object[]{new Integer(viewId), listener}, this, changeQuickRedirect, false, 1558, new Class[]{Integer.TYPE, View.OnClickListener.class}, ViewHolder.class)) {
            return (ViewHolder)PatchProxy.accessDispatch(new Object[]{new Integer(viewId), listener}, this, changeQuickRedirect, false, 1558, new Class[]{Integer.TYPE, View.OnClickListener.class}, ViewHolder.class);
        }
        View view = getView(viewId);
        // Replaces any listener from the row's previous item, so setting it on every bind keeps
        // clicks tied to the current item.
        view.setOnClickListener(listener);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible){
        if (PatchProxy.isSupport(new Object[]{new Integer(viewId), new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1559, new Class[]{Integer.TYPE, Boolean.TYPE}, ViewHolder.class)) {
            return (ViewHolder)PatchProxy.accessDispatch(new Object[]{new Integer(viewId), new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1559, new Class[]{Integer.TYPE, Boolean.TYPE}, ViewHolder.class);
        }
        // Hidden views use GONE, which removes them from the layout, not INVISIBLE, which keeps
        // their space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setEnable(int viewId, boolean enabled){
        if (PatchProxy.isSupport(new Object[]{new Integer(viewId), new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1560, new Class[]{Integer.TYPE, Boolean.TYPE}, ViewHolder.class)) {
            return (ViewHolder)PatchProxy.accessDispatch(new Object[]{new Integer(viewId), new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1560, new Class[]{Integer.TYPE, Boolean.TYPE}, ViewHolder.class);
        }
        // Changes only this view's enabled state, not its children's.
        getView(viewId).setEnabled(enabled);
        return this;
    }

}
