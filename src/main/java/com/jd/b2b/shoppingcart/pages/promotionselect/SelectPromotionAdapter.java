/*
 * Binds a list of PromotionEntity items to rows that show a title, a name, a checkbox and a
 * divider, for the promotion-choice dialog. The list object is held by reference, so the checked
 * flags it draws are the same ones the owning SelectPromotionDialogFragment edits. A checkbox tap
 * is handed to that fragment's setChecked, which rewrites the flags and calls
 * notifyDataSetChanged; getView then redraws each row from them. getCount, getItem and getView
 * first ask the Robust PatchProxy whether a patch replaces them, and return the patch's result
 * when it does.
 */
package com.jd.b2b.shoppingcart.pages.promotionselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jd.b2b.shoppingcart.R;
import com.jd.b2b.shoppingcart.entity.PromotionEntity;
import com.weltetia.common.MyApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class SelectPromotionAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<PromotionEntity> arrayList;
    private Context mcontext;
    private SelectPromotionDialogFragment fragment;
    private LayoutInflater inflater;
    private int lasttype = 0;

    public SelectPromotionAdapter(List<PromotionEntity> arrayList, Context mcontext, SelectPromotionDialogFragment fragment) {
        super();
        this.arrayList = arrayList;
        // A null context falls back to the application context, so the inflater built below always
        // has a context to come from.
        if(null == mcontext){
            mcontext = MyApplication.getInstance().getApplicationContext();
        }
        this.mcontext = mcontext;
        this.fragment = fragment;
        inflater = LayoutInflater.from(mcontext);
    }

    /**
     *
     * 给adapter设置数据
     *
     * */
    public void setData(List<PromotionEntity> arrays) {
        // Swaps the backing list only; the rows change when the list view next calls getCount and
        // getView.
        this.arrayList = arrays;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7945, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (arrayList != null) {
            return arrayList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7946, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        } else {
            return arrayList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids follow positions rather than entities.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 7947, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder viewHolder;
        PromotionEntity model = arrayList.get(position);
        // Recycled rows carry their ViewHolder in the tag, so findViewById runs only when a row is
        // first inflated.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.select_promotion_item, null);
            viewHolder.promotion_content = (TextView) convertView.findViewById(R.id.promotion_content);
            viewHolder.zeng = (TextView) convertView.findViewById(R.id.zeng);
            viewHolder.my_share_line_0 = (View) convertView.findViewById(R.id.my_share_line_0);
            viewHolder.cart_product_cb = (CheckBox) convertView.findViewById(R.id.cart_product_cb);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.promotion_content.setText(model.selectTitle);
        viewHolder.zeng.setText(model.promotionName);
        viewHolder.cart_product_cb.setChecked(model.manChecked);

        // A fresh listener is set on every bind because recycled rows move between positions; it
        // captures this row's position. A tap goes to the fragment, which unchecks every other
        // entry and refreshes the list, so the checkbox ends up matching the flags.
        viewHolder.cart_product_cb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7948, new Class[]{View.class}, Void.TYPE).isSupported){
                    return;
                }
                if (fragment != null) {
                    fragment.setChecked(position);
                }
            }
        });

        // The divider is hidden on the first row only: position 0 gets GONE, positions 1, 2 and
        // later get VISIBLE.
        if (position != 0) {
            viewHolder.my_share_line_0.setVisibility(View.VISIBLE);
        } else {
            viewHolder.my_share_line_0.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Caches the four child views of one row; an instance is stored as that row's tag.
     */
    private class ViewHolder {
        public TextView promotion_content;
        public TextView zeng;
        public View my_share_line_0;
        public CheckBox cart_product_cb;
    }


}
