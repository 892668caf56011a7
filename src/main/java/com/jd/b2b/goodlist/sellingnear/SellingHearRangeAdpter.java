/*
 * Backs a list of distance choices. Each NearRangeItemData row shows its range followed by 公里以内. A
 * row whose checked flag is true gets a visible check icon and red text; any other row gets a
 * hidden icon and the unselected color. The adapter keeps the caller's list by reference, so edits
 * to entries or flags appear after the caller notifies the adapter. getView reuses rows through a
 * ViewHolder stored as the view's tag.
 */
package com.jd.b2b.goodlist.sellingnear;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.goodlist.bean.NearRangeItemData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class SellingHearRangeAdpter extends BaseAdapter {
    /**
     * Used only to resolve text colors; inflation uses the parent's context instead.
     */
    private Context context;

    private List<NearRangeItemData> contentList;


    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The list is kept as given, not copied. It must be non-null before getCount or getView runs,
     * since both call into it directly.
     */
    public SellingHearRangeAdpter(List<NearRangeItemData> contentList, Context context) {

        this.contentList = contentList;
        this.context = context;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4056, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return contentList.size();
    }

    @Override
    public Object getItem(int i) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4057, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // An index at or above the size returns null instead of throwing.
        if (contentList.size() > i) {
            return contentList.get(i);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the slot, not the entry, when the list
        // is reordered.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 4058, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is offered; a recycled view already carries
        // its ViewHolder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from( parent.getContext()).inflate(R.layout.item_popwindow_selling_near_range, null);
            holder = new ViewHolder();

            holder.checkedIcon = convertView.findViewById(R.id.item_selling_near_check_status);
            holder.content = (TextView) convertView.findViewById(R.id.item_selling_near_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder != null) {
            if (this.contentList.get(position).getRange() != null &&
                    this.contentList.get(position).getRange() != null) {
                // For example, a range of "3" shows as "3公里以内". A null range skips setText, so a
                // recycled row keeps its earlier text.
                holder.content.setText(this.contentList.get(position).getRange() + "公里以内");
            }

            // getChecked returns a Boolean; the null check avoids unboxing null, and null counts
            // as unchecked.
            if (this.contentList.get(position).getChecked() != null && this.contentList.get(position).getChecked()) {
                holder.checkedIcon.setVisibility(View.VISIBLE);
                holder.content.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                // Both branches set the icon and the color, so a recycled row never keeps an
                // earlier row's selected look.
                holder.checkedIcon.setVisibility(View.GONE);

                holder.content.setTextColor(context.getResources().getColor(R.color.search_query_font_unselected));
            }
        }
        return convertView;
    }


    /**
     * Caches the two child views per row, so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {


        TextView content;

        View checkedIcon;

    }
}
