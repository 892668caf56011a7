/*
 * Renders the gift and promotion entries of a cart item as rows with a name, a count and a badge,
 * and inserts a divider wherever the entry type changes. Rows with an empty title show the
 * quantity, or an out-of-stock note with a gray badge when unavailable. Rows with a title hide the
 * count and put the title in the badge. getCount, getItem and getView first defer to a Robust
 * redirect in changeQuickRedirect when one handles the call.
 */
package com.jd.b2b.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.modle.SkuList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class GiftsAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The initial empty list is replaced by whatever the constructor receives.
     */
    public ArrayList<SkuList> arrayList = new ArrayList<>();
    private Context mcontext;
    private LayoutInflater inflater;
    /**
     * Holds the type of the row bound most recently, which is not necessarily row i-1. The divider
     * test below compares with row i-1 directly instead.
     */
    private int lasttype = 0;

    public GiftsAdapter(ArrayList<SkuList> arrayList, Context mcontext) {
        this.arrayList = arrayList;
        this.mcontext = mcontext;
        inflater = LayoutInflater.from(mcontext);
    }

    /**
     * Only swaps the list reference; rows update after notifyDataSetChanged.
     */
    public void setData(ArrayList<SkuList> data) {
        this.arrayList = data;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 681, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{i}, this, changeQuickRedirect, false, 682,
                new Class[]{int.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{i, view, viewGroup}, this, changeQuickRedirect,
                false, 683, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        SkuList skuList = arrayList.get(i);
        ViewHolder viewHolder;
        // Inflates and caches the four views only for a new row; recycled rows reuse the tagged
        // ViewHolder.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.giftitem, null);
            viewHolder.text = (TextView) view.findViewById(R.id.text);
            viewHolder.num = (TextView) view.findViewById(R.id.num);
            viewHolder.zeng = (TextView) view.findViewById(R.id.zeng);
            viewHolder.my_share_line_0 = view.findViewById(R.id.my_share_line_0);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.text.setText(skuList.getSkuName());

        // A null or empty title selects the count layout. Every branch sets both the badge text
        // and its background, so a recycled row never keeps old ones.
        if (TextUtils.isEmpty(skuList.getTitle())) {
            viewHolder.num.setVisibility(View.VISIBLE);
            // Availability 0 and 2 both show the out-of-stock text with the gray badge. Any other
            // value shows the count, so a sub-sku count of 3 reads "×3".
            if (skuList.getAvaliable() == 0 || skuList.getAvaliable() == 2) {
                viewHolder.num.setText("无货");
                viewHolder.zeng.setText("赠");
                viewHolder.zeng.setBackgroundResource(R.drawable.shopping_cart_zeng_gray_bg);
            } else {
                viewHolder.num.setText("×" + skuList.getPromotionSubSkuNum());
                viewHolder.zeng.setText("赠");
                viewHolder.zeng.setBackgroundResource(R.drawable.list_cart_round_bg);
            }
        } else {
            viewHolder.num.setVisibility(View.GONE);
            viewHolder.zeng.setText(skuList.getTitle());
            viewHolder.zeng.setBackgroundResource(R.drawable.list_cart_round_bg);
        }

        // Shows the divider when the type differs from the previous row. It is never shown on
        // row 0.
        if (i != 0 && arrayList.get(i - 1).getType() != skuList.getType()) {
            // With types 1, 1, 2, 2 the divider shows on row 2 only. The i != 0 check also keeps i
            // - 1 from going negative.
            viewHolder.my_share_line_0.setVisibility(View.VISIBLE);
        } else {
            viewHolder.my_share_line_0.setVisibility(View.GONE);
        }
        lasttype = skuList.getType();
        return view;
    }

    private class ViewHolder {
        TextView text;
        TextView num;
        TextView zeng;
        View my_share_line_0;
    }
}
