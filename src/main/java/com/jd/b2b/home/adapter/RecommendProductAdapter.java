/*
 * Backs a list of recommended products with its own list, which starts empty and grows through
 * addDatas. getView inflates a row layout only when no view is recycled, caches its child views in
 * a ViewHolder stored as the view's tag, then fills image, title, price and an optional promotion
 * badge whose length sets the title's first-line indent. Each row's look-similar text opens
 * SimilarProductActivity for that row's item. Neither addDatas nor clearDatas calls
 * notifyDataSetChanged, so the caller does.
 */
package com.jd.b2b.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.activity.SimilarProductActivity;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.util.FormatUtil;
import com.jd.b2b.component.util.ImageTools;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.component.widget.CustomTextViewNoEnterFirst;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.home.model.WareInfoList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class RecommendProductAdapter extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected List<WareInfoList> mDatas;
    private LayoutInflater mLayoutInflater;
    protected Context mContext;

    public RecommendProductAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        // Starting with an empty list lets getCount and getView run before any data arrives.
        mDatas = new ArrayList<WareInfoList>();
    }

    public void addDatas(List<WareInfoList> datas) {
        if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 4408, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        // A null batch is ignored; a batch is skipped only when every item equals one already
        // held, otherwise all of it, repeats included, is appended.
        if (datas != null && !mDatas.containsAll(datas)) {
            mDatas.addAll(datas);
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4409, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (mDatas != null) {
            return mDatas.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4410, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // A position outside the list throws, as List.get does.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 4411, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder holder;
        // A recycled convertView already carries its ViewHolder in the tag, so findViewById runs
        // once per inflated row, not once per bind.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.home_new_item_recommend, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click listener below captures this row's item; each bind sets a
        // new listener, replacing the one left from the view's previous item.
        final WareInfoList item = mDatas.get(position);
        ImageLoader.loadImage(holder.mProductIcon, ImageTools.getFullImageURL(item.getImageUrl()));
        holder.mProductTitle.setText(item.getName());
        holder.mJDPrice.setText(FormatUtil.formatPrice(item.getJdPrice()));

        String tagText = item.getFirstPromotionType();
        if (TextUtils.isEmpty(tagText)) {
            holder.mTag.setVisibility(View.GONE);
            // The indent is reset to 0 because a recycled row may still carry the indent from a
            // badge on its earlier item.
            holder.mProductTitle.setFirstMarginLeft(0);
        } else {
            holder.mTag.setText(tagText);
            holder.mTag.setVisibility(View.VISIBLE);
            // Indent is 12 dp per badge character plus 4 dp, converted to pixels: a two-character
            // badge gives 2 * 12 + 4 = 28 dp of first-line indent for the title.
            holder.mProductTitle.setFirstMarginLeft(DensityUtil.dip2px(mContext, tagText.length() * 12 + 4));
        }

        holder.mLookSimilarProduct.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4412, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                // Click tracking runs only for MyActivity contexts; the activity launch below runs
                // for any context.
                if (mContext instanceof MyActivity) {
                    TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|72", item.getSkuId(), "", "0067", "0068", null);
                }
                mContext.startActivity(SimilarProductActivity.getIntent(mContext, item));
            }
        });

        return convertView;
    }

    /**
     * Holds the row's child views so getView can refill them without searching the view tree
     * again.
     */
    static class ViewHolder {
        ImageView mProductIcon;
        CustomTextViewNoEnterFirst mProductTitle;
        TextView mJDPrice;
        TextView mTag;
        TextView mLookSimilarProduct;

        public ViewHolder(View convertView) {
            mProductIcon = (ImageView) convertView.findViewById(R.id.product_icon);
            mProductTitle = (CustomTextViewNoEnterFirst) convertView.findViewById(R.id.product_title);
            mJDPrice = (TextView) convertView.findViewById(R.id.jd_price_text);
            mTag = (TextView) convertView.findViewById(R.id.proudct_type_view);
            mLookSimilarProduct = (TextView) convertView.findViewById(R.id.look_similar_product);
        }
    }

    public void clearDatas() {
        // Replaces the list with a new empty one; rows keep showing old data until the caller
        // refreshes the adapter.
        mDatas = new ArrayList<WareInfoList>();
    }
}
