/*
 * Provides rows for a category list. Each SubCats.Catelogys entry shows its name and an image that
 * JDImageUtils loads from its URL. Views are recycled through a ViewHolder kept in the row's tag,
 * and a null list counts as empty.
 */
package com.jd.b2b.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.SubCats;
import com.weltetia.common.utils.JDImageUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 包含的类：分类适配
 */
public class ClassificationAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    //定义变量
    private LayoutInflater mInflater;
    private MyActivity mContext;
    private int selectionIndex = 0;
    /**
     * Shared field rather than a local, reassigned on every getView, so between calls it refers
     * only to the most recently bound row.
     */
    private ViewHolder holder;

    List<SubCats.Catelogys> catelogys;

    public ClassificationAdapter(MyActivity context, List<SubCats.Catelogys> catelogys) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.catelogys = catelogys;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 648, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }

        // A null list reports zero rows, so the list view never calls getItem or getView on it.
        return catelogys == null ? 0 : catelogys.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { Integer.valueOf(position) }, this, changeQuickRedirect, false, 649, new Class[] { Integer.TYPE }, Object.class);
        if (result.isSupported) {
            return result.result;
        }

        return catelogys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 利用setSelection(index)函数传递select过来的参数
    public void setSelection(int position) {
        selectionIndex = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { Integer.valueOf(position), convertView, parent }, this, changeQuickRedirect, false, 650,
                new Class[] { Integer.TYPE, View.class, ViewGroup.class }, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // A new row is inflated and its views looked up once; recycled rows get their holder back
        // from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.classification_layout_item, null);

            holder = new ViewHolder();

            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.text = (TextView) convertView.findViewById(R.id.text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.text.setText(catelogys.get(position).getName());
        // The image is requested on every bind, recycled or not, so a reused row switches to the
        // new entry's image instead of keeping the old one.
        JDImageUtils.setViewImage(mContext, holder.icon, catelogys.get(position).getImgUrl(), 0, 0, true);

        return convertView;
    }

    private class ViewHolder {
        ImageView icon;
        TextView text;
    }
}
