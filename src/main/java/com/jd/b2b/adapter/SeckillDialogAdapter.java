/*
 * Lists CartInfoItem entries as rows showing name, quantity, price, an optional limit tip and a
 * product image, with a divider under every row except the last. getCount and getItem read the
 * list passed to the constructor directly. getView inflates sold_out_sku_item once per new row and
 * caches its views in a ViewHolder tag, so recycled rows skip the lookups. Each overridable method
 * first asks PatchProxy whether a replacement handles the call and returns that result when it
 * does.
 */
package com.jd.b2b.adapter;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.CartInfoItem;
import com.weltetia.common.utils.JDImageUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class SeckillDialogAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean isEdit = false;
    private ViewHolder holder;
    private MyActivity context;
    private boolean checkState = false;
    private AlertDialog myDialog;
    List<CartInfoItem> arrayList;

    public SeckillDialogAdapter(MyActivity context, List<CartInfoItem> arrayList) {
        this.context = context;
        this.arrayList = arrayList;

    }

    @Override
    public int getCount() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 730, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // The list must be non-null here; the count is simply its size.
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 731,
                new Class[]{Integer.TYPE}, Object.class);
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result;
        }
        // No range check; position is expected within 0..getCount()-1.
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 732, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        // New rows are inflated without a parent and have every child view looked up once;
        // recycled rows get the same holder back from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sold_out_sku_item, null);
            holder = new ViewHolder();
            holder.nameTextView = (TextView) convertView.findViewById(R.id.tv_good_name);
            holder.tv_good_price = (TextView) convertView.findViewById(R.id.tv_good_price);
            holder.tv_good_num = (TextView) convertView.findViewById(R.id.tv_good_num);
            holder.my_share_line_1 = convertView.findViewById(R.id.my_share_line_1);
            holder.product_picture = (ImageView) convertView.findViewById(R.id.iv_good_icon);
            holder.tv_good_limittips = (TextView) convertView.findViewById(R.id.tv_good_limittips);
            holder.tv_good_old_price = (TextView) convertView.findViewById(R.id.tv_good_old_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With a null or empty list the row is returned without being bound.
        if (arrayList != null && arrayList.size() != 0) {
            CartInfoItem item = arrayList.get(position);
            if (item != null) {
                holder.nameTextView.setText(item.getName());
                // Appending "" turns the quantity into a string, so setText receives text rather
                // than a number.
                holder.tv_good_num.setText(item.getNum() + "");
                holder.tv_good_old_price.setText(item.getPrice());
                // The tip is shown only when it is non-empty. Both branches set the visibility
                // because a recycled row may still carry the state of the item it showed before.
                if (!TextUtils.isEmpty(item.getLimitTips())) {
                    holder.tv_good_limittips.setVisibility(View.VISIBLE);
                    holder.tv_good_limittips.setText(item.getLimitTips());
                } else {
                    holder.tv_good_limittips.setVisibility(View.GONE);
                }
            }
            // This hides the divider only under the final row; with 3 items, position 2 hides it
            // while positions 0 and 1 show it.
            if (position == arrayList.size() - 1) {
                holder.my_share_line_1.setVisibility(View.GONE);
            }else {
                holder.my_share_line_1.setVisibility(View.VISIBLE);
            }

            if (item != null) {
                // The image loads only for a non-null item, so a null entry leaves the recycled
                // row's previous picture in place.
                JDImageUtils.setViewImage(context, holder.product_picture, item.getImageUrl(), 0, 0, true);
            }
        }
        return convertView;
    }

    /**
     * Caches a row's child views so that binding does no findViewById lookups on recycled rows.
     */
    class ViewHolder {
        TextView nameTextView;
        TextView tv_good_price;
        ImageView product_picture;
        TextView tv_good_num, tv_good_limittips, tv_good_old_price;
        LinearLayout product_num_layout;
        View my_share_line_1;
    }

}
