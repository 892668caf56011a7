/*
 * Supplies product cells, each showing a name, a price and an image, from a list of Elements. The
 * constructor stores the list and context and derives a square image size from the app-wide screen
 * width. getView inflates product_horizon_item once per recycled view and finds its children by
 * string tags rather than ids. It keeps them in an AreaHolder set as the view's tag, then fills
 * them from the element at that position. Image loading casts the context to IMyActivity, and each
 * patchable method defers to PatchProxy first.
 */
package com.jd.b2b.me.order.ordercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.me.order.ordercenter.bean.Elements;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.JDImageUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ProductHorizonAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LayoutInflater inflater;
    /**
     * Stored as given; a null list fails at the first getCount call.
     */
    private List<Elements> entities;
    private Context context;

    /**
     * Computed as (B2bApp.width - 68) / 2 with integer division, so a width of 1080 gives 506;
     * imageh copies it, which makes the size square.
     */
    int imageW;
    int imageh;

    public ProductHorizonAdapter(Context context,List<Elements> entities) {
        inflater = LayoutInflater.from(context);
        this.entities = entities;
        this.context = context;
        int screenW;
        // Read once at construction, so later changes to B2bApp.width do not reach this adapter.
        screenW = B2bApp.width;

        imageW = (screenW - 68) / 2;
        imageh = imageW;
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6468, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6468, new Class[0], Integer.TYPE)).intValue();
        }
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6469, new Class[]{Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6469, new Class[]{Integer.TYPE}, Object.class);
        }
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 6470, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 6470, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        Elements elementsEntity = entities.get(position);

        AreaHolder holder;
        if (convertView == null) {
            holder = new AreaHolder();
            convertView = inflater.inflate(R.layout.product_horizon_item, null);
            // Looked up by tag strings, so product_horizon_item must set these exact tags.
            // findViewWithTag returns null on a miss, and the setText calls below would then
            // throw.
            holder.active1 = (TextView) convertView.findViewWithTag("active1");
            holder.active2 = (TextView) convertView.findViewWithTag("active2");
            holder.active3 = (TextView) convertView.findViewWithTag("active3");
            holder.active0 = (ImageView) convertView.findViewWithTag("active0");
            convertView.setTag(holder);
        } else {
            holder = (AreaHolder) convertView.getTag();
        }

        holder.active1.setText(elementsEntity.getName());
        holder.active2.setText(elementsEntity.getJdPrice());
        // Throws ClassCastException unless the adapter was built with a context that implements
        // IMyActivity.
        JDImageUtils.setViewImage((IMyActivity) context, holder.active0, elementsEntity.getImgUrl(), 0, 0, true);

        return convertView;
    }

    /**
     * Caches the tagged children so that recycled views skip the tag lookups.
     */
    private static class AreaHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView active1;
        private TextView active2;
        private TextView active3;
        private ImageView active0;

        private AreaHolder() {
        }
    }
}
