/*
 * Feeds a list of task-card entries into a ListView, one row per entry showing the card name and
 * its reward text. The owning popup hands in the list reference and can swap it with setData,
 * after which the caller must call notifyDataSetChanged itself. Rows are inflated once and then
 * recycled through a holder stored in the view tag.
 */
package com.jd.b2b.product.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.util.DeviceUtils;
import com.jd.b2b.component.widget.CustomTextViewNoEnterFirst;
import com.jd.b2b.modle.ProductObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class TaskCartAdapter extends BaseAdapter {

    public  static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public, and replaced as a whole by the constructor and by setData, so it is the same list
     * object the caller holds rather than a copy.
     */
    public ArrayList<ProductObject.TaskCartItem> arrayList = new ArrayList<>();
    private Context mcontext;
    private LayoutInflater inflater;
    private int lasttype = 0;

    public TaskCartAdapter(ArrayList<ProductObject.TaskCartItem> arrayList, Context mcontext) {
        this.arrayList = arrayList;
        this.mcontext = mcontext;
        inflater = LayoutInflater.from(mcontext);
    }

    /**
     * Only swaps the reference. The ListView is not redrawn until notifyDataSetChanged is called,
     * as TaskCartWindow.setData does.
     */
    public void setData(ArrayList<ProductObject.TaskCartItem> arrayList) {
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        // Robust hot-patch hook: if a patch is loaded for this method, the patched result is
        // returned and the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7406, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7406, new Class[0], Integer.TYPE)).intValue();
        }
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7407, new Class[]{Integer.TYPE}, Object.class) ? PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7407, new Class[]{Integer.TYPE}, Object.class) : arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id does not stay with its entry when the list is
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 7408, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 7408, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        ProductObject.TaskCartItem item = arrayList.get(position);
        ViewHolder holder = null;
        // The first use of a row inflates the layout and caches its two text views in a ViewHolder
        // set as the tag. Recycled rows read the tag back and skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_taskcart, null);
            holder.product_name = (CustomTextViewNoEnterFirst) convertView.findViewById(R.id.product_name);
            holder.text_taskcard_money = (TextView) convertView.findViewById(R.id.text_taskcard_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.product_name.setText(item.taskcardName);
        // Set on every bind, whether the row is new or recycled, with the 65 dp value passed
        // through DeviceUtils.Dp2Px.
        holder.product_name.setFirstMarginLeft(DeviceUtils.Dp2Px(mcontext, 65));
        holder.text_taskcard_money.setText(item.rewardDesc);
        return convertView;
    }

    private class ViewHolder {
        CustomTextViewNoEnterFirst product_name;
        TextView text_taskcard_money;

    }
}
