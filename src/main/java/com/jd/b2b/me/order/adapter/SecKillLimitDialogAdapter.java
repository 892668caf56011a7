/*
 * ListView adapter for a dialog listing goods: each row shows an icon loaded with Glide, a title,
 * a price split into a large integer part with smaller currency and decimal parts, and a quantity
 * line. Rows reuse convertView through a ViewHolder kept as the view tag. The list passed to the
 * constructor is kept by reference, so later changes to it appear after notifyDataSetChanged.
 */
package com.jd.b2b.me.order.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jd.b2b.R;
import com.jd.b2b.lib.ui.dialog.adapter.bean.BeanItemListView;
import com.jd.newchannel.core.utils.SpanUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SecKillLimitDialogAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity mContext;
    List<BeanItemListView> mListData;

    public SecKillLimitDialogAdapter(Activity context, List<BeanItemListView> listData) {
        mContext = context;
        // A null list is swapped for an empty one so getCount returns 0 instead of failing.
        if (null == listData) {
            mListData = new ArrayList<>();
        } else {
            mListData = listData;
        }
    }

    @Override
    public int getCount() {

        // As in getItem and getView, a hot-fix redirect that reports support replaces the body.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6387, new Class[]{}, int.class);
        if (proxy.isSupported) {
            return (int) proxy.result;
        } else {
            return mListData.size();
        }
    }


    @Override
    public Object getItem(int position) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 6388, new Class[]{int.class}, Object.class);
        if (proxy.isSupported) {
            return (Object) proxy.result;
        } else {
            return mListData.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay tied to an item when the data changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 6389, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        } else {
            ViewHolder vh;
            BeanItemListView bean;
            // A new row is inflated and its four child views are looked up once; a recycled row
            // gets the same holder back from its tag.
            if (null == convertView) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.libbase_seckill_limit_dialog_item_listview, null);

                vh = new ViewHolder();
                vh.iv_good_icon = (ImageView) convertView.findViewById(R.id.iv_good_icon);
                vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                vh.tv_title_second = (TextView) convertView.findViewById(R.id.tv_title_second);
                vh.tv_title_third = (TextView) convertView.findViewById(R.id.tv_title_third);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            bean = mListData.get(position);
            Glide.with(mContext).load(bean.mUrl_icon).into(vh.iv_good_icon);
            vh.tv_title.setText(bean.mTitle);
            String strfirst = bean.price;
            // split takes a regex, so the dot is escaped. Example: ¥12.50 splits into ¥12 and 50
            // and is shown as ¥ at size 14, 12 at 17 and .50 at 14. With no dot tv_title_second is
            // left as it was; with several dots only the first two parts are used.
            String[] strings = strfirst.split("\\.");
            if (strings.length > 1)
                vh.tv_title_second.setText(new SpanUtils().append("¥").setFontSize(14, true).append(strings[0].replace("¥", "")).setFontSize(17, true).append("." + strings[1]).setFontSize(14, true).
                        create());
            // Example: 数量：3 becomes X3; null or any other text is set as it is, and replace swaps
            // every occurrence, not only the leading one.
            if (null != bean.mTitle_third && bean.mTitle_third.startsWith("数量：")) {
                vh.tv_title_third.setText(bean.mTitle_third.replace("数量：", "X"));
            } else {
                vh.tv_title_third.setText(bean.mTitle_third);
            }
            return convertView;
        }

    }

    /**
     * Inner holder caching a row's child views so findViewById runs only when the row is first
     * inflated.
     */
    class ViewHolder {

        ImageView iv_good_icon;
        TextView tv_title, tv_title_second, tv_title_third;
    }
}
