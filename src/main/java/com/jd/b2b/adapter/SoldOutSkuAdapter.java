/*
 * Lists CartInfoItem entries as rows with name, quantity, an optional limit tip, an optional suit
 * name and a product image, with a divider under every row except the last. The price block is
 * always hidden. Views are inflated from the activity returned by IMyActivity.getThisActivity()
 * and cached in a ViewHolder tag for recycled rows. getCount and getItem read the constructor's
 * list directly. Each overridable method first asks PatchProxy whether a replacement handles the
 * call and returns that result when it does.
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

import com.jd.b2b.framework.R;
import com.jd.b2b.modle.CartInfoItem;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.JDImageUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class SoldOutSkuAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean isEdit = false;
    private ViewHolder holder;
    private IMyActivity context;
    ArrayList<CartInfoItem> arrayList;
    private boolean checkState = false;
    private AlertDialog myDialog;

    public SoldOutSkuAdapter(IMyActivity context, ArrayList<CartInfoItem> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 736, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // The list must be non-null here; the count is its size.
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 737, new Class[]{Integer.TYPE}, Object.class);
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result;
        }
        // There is no range check; position must lie within 0..getCount()-1.
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 738, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        if (convertView == null) {
            // The inflater comes from the activity behind IMyActivity, while the image loader
            // below receives the IMyActivity itself.
            convertView = LayoutInflater.from(context.getThisActivity()).inflate(R.layout.sold_out_sku_item, null);
            holder = new ViewHolder();
            holder.nameTextView = (TextView) convertView.findViewById(R.id.tv_good_name);
            holder.tv_good_price = (TextView) convertView.findViewById(R.id.tv_good_price);
            holder.tv_good_num = (TextView) convertView.findViewById(R.id.tv_good_num);
            holder.my_share_line_1 = convertView.findViewById(R.id.my_share_line_1);
            holder.product_picture = (ImageView) convertView.findViewById(R.id.iv_good_icon);
            holder.tv_good_limittips = (TextView) convertView.findViewById(R.id.tv_good_limittips);
            holder.suit_name = (TextView) convertView.findViewById(R.id.suit_name);
            holder.price_lay = (LinearLayout) convertView.findViewById(R.id.price_lay);
            holder.suit_lay = (LinearLayout) convertView.findViewById(R.id.suit_lay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The price block is hidden on every bind, before the empty-list check, so even an unbound
        // row shows no price.
        holder.price_lay.setVisibility(View.GONE);
        // With a null or empty list the row is returned with only the price block hidden.
        if (arrayList == null || arrayList.size() == 0) {
            return convertView;
        }
        CartInfoItem item = arrayList.get(position);
        if (item != null) {
            holder.nameTextView.setText(item.getName());
            holder.tv_good_num.setText(item.getNum() + "");
            // The tip is shown only when non-empty. Both branches set the visibility because
            // recycled rows keep the state left by the item they showed before.
            if (!TextUtils.isEmpty(item.getLimitTips())) {
                holder.tv_good_limittips.setVisibility(View.VISIBLE);
                holder.tv_good_limittips.setText(item.getLimitTips());
            } else {
                holder.tv_good_limittips.setVisibility(View.GONE);
            }
        }
        // The suit block appears only when getIsjsSuit() is true and the suit name is non-empty;
        // for example, true with an empty name hides both views.
        if (!item.getIsjsSuit() || TextUtils.isEmpty(item.getSuitName())) {
            holder.suit_lay.setVisibility(View.GONE);
            holder.suit_name.setVisibility(View.GONE);
        } else {
            holder.suit_lay.setVisibility(View.VISIBLE);
            holder.suit_name.setVisibility(View.VISIBLE);
            holder.suit_name.setText(item.getSuitName());
        }
        // The divider is hidden only under the final row; for 4 items, position 3 hides it.
        if (position == arrayList.size() - 1) {
            holder.my_share_line_1.setVisibility(View.GONE);
        } else {
            holder.my_share_line_1.setVisibility(View.VISIBLE);
        }
        // The URL is read from the same entry as item, by fetching it from the list again at this
        // position.
        JDImageUtils.setViewImage(context, holder.product_picture, arrayList.get(position).getImageUrl(), 0, 0, true);
        return convertView;
    }

    class ViewHolder {
        TextView nameTextView;
        TextView suit_name;
        TextView tv_good_price;
        ImageView product_picture;
        TextView tv_good_num, tv_good_limittips;
        LinearLayout product_num_layout;
        View my_share_line_1;
        LinearLayout suit_lay;
        LinearLayout price_lay;
    }

}
