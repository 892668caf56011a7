/*
 * Binds the cart items of an order to rows with an image, name, item number, price, quantity and
 * badges. The constructor swaps a null list for an empty one, so getCount returns 0 instead of
 * failing. getView builds two spanned strings: the item-number text with its number colored, and
 * the price with a smaller currency sign. One badge view shows at most one of the gift, exchange
 * and suit labels, checked in that order. A separate suit marker follows the suit flag alone.
 * getCount, getItem and getView first defer to a Robust redirect in changeQuickRedirect when one
 * handles the call.
 */
package com.jd.b2b.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.util.TextViewUtils;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.CartInfoItem;
import com.weltetia.common.utils.JDImageUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class GoodListInOrderAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Never null after construction, and held by reference, so later changes to the caller's list
     * appear once the list is redrawn.
     */
    private List<CartInfoItem> goodEntities;

    private MyActivity context;
    private LayoutInflater inflater;

    public GoodListInOrderAdapter(MyActivity context, List<CartInfoItem> goodEntities) {
        this.context = context;
        if (null == goodEntities) this.goodEntities = new ArrayList<CartInfoItem>();
        else this.goodEntities = goodEntities;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 684, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return goodEntities.size();
    }

    @Override
    public Object getItem(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{i}, this, changeQuickRedirect, false, 685,
                new Class[]{int.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return goodEntities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{i, view, viewGroup}, this, changeQuickRedirect,
                false, 686, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder holder;
        // Inflates and caches the seven views only for a new row; recycled rows reuse the tagged
        // ViewHolder.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_goods_in_order, null);
            holder.iv_good_icon = (ImageView) view.findViewById(R.id.iv_good_icon);
            holder.tv_good_name = (TextView) view.findViewById(R.id.tv_good_name);
            holder.tv_good_price = (TextView) view.findViewById(R.id.tv_good_price);
            holder.tv_good_num = (TextView) view.findViewById(R.id.tv_good_num);
            holder.product_serious_num = (TextView) view.findViewById(R.id.product_serious_num);
            holder.iv_gift = (TextView) view.findViewById(R.id.iv_gift);
            holder.iv_suit = (TextView) view.findViewById(R.id.iv_suit);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CartInfoItem item = goodEntities.get(i);
        String url = item.getImage();
        JDImageUtils.setViewImage(context, holder.iv_good_icon, url, 0, 0, true);
        holder.tv_good_name.setText(TextViewUtils.BanjiaoToQuanjiao(item.getName()));
        // The prefix is two characters plus a space, so a span starting at index 3 colors exactly
        // the SKU id. For SKU 1001 the string has 7 characters and the span covers indices 3 to 6.
        SpannableString ss = new SpannableString("编号 " + item.getSkuId());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#222222"));
        ss.setSpan(span, 3, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.product_serious_num.setText(ss);

        // Index 0 holds the yen sign, so the span from 0 to 1 shrinks only that character to 70
        // percent and leaves the digits at full size.
        SpannableString ss1 = new SpannableString("\u00a5" + item.getPrice());
        ss1.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tv_good_price.setText(ss1);
        holder.tv_good_num.setText("x" + item.getNum());

        // Gift wins over exchange, and exchange over suit. An item flagged as both gift and suit
        // shows the gift label here but still gets the suit marker below.
        if (item.isGift()) {
            holder.iv_gift.setVisibility(View.VISIBLE);
            holder.iv_gift.setText("赠");
        } else if (item.isHuan()) {
            holder.iv_gift.setVisibility(View.VISIBLE);
            holder.iv_gift.setText("换");
        } else if (item.getSuit()) {
            holder.iv_gift.setVisibility(View.VISIBLE);
            holder.iv_gift.setText("套");
        } else {
            holder.iv_gift.setVisibility(View.GONE);
        }
        // Checked on its own rather than in the chain above, so the suit marker appears whenever
        // getSuit is true, whatever label the badge shows.
        if (item.getSuit()) {
            holder.iv_suit.setVisibility(View.VISIBLE);
        } else {
            holder.iv_suit.setVisibility(View.GONE);
        }
        return view;
    }

    private class ViewHolder {
        ImageView iv_good_icon;
        TextView tv_good_name;
        TextView tv_good_price;
        TextView tv_good_num;
        TextView product_serious_num;
        TextView iv_gift;
        TextView iv_suit;
    }
}
