/*
 * Feeds an expandable list in which each CategoryMapVo in the given list is a group titled by its
 * group name, and each entry of its category list is a child row showing a name. Counts come from
 * list sizes, getGroup and getChild look entries up by position, and getGroupView and getChildView
 * reuse a recycled row by keeping its TextView in the view's tag. The list is kept by reference
 * rather than copied, so later changes to it are seen by the next count or lookup. Most methods
 * first let PatchProxy answer the call and return its result when it does.
 */
package com.jd.psi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.jd.psi.R;
import com.jd.psi.bean.goods.CategoryMapVo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ProductCategoryAdapter extends BaseExpandableListAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context mContext;
    /**
     * May be null; only the two count methods guard against that.
     */
    private final List<CategoryMapVo> mCategoryMapVoList;

    public ProductCategoryAdapter(Context context, List<CategoryMapVo> data) {
        mContext = context;
        mCategoryMapVoList = data;
    }

    @Override
    public int getGroupCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 8427,
            new Class[] {}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        }
        // A null list counts as zero groups, so nothing is shown.
        return mCategoryMapVoList == null ? 0 : mCategoryMapVoList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {new Integer(groupPosition)}, this,
            changeQuickRedirect, false, 8428, new Class[] {Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        }
        // A null list or a null group entry gives zero children; otherwise the count is the size
        // of that group's category list.
        if (mCategoryMapVoList == null || mCategoryMapVoList.get(groupPosition) == null) {
            return 0;
        }
        return mCategoryMapVoList.get(groupPosition).getCategoryList().size();
    }

    @Override
    public String getGroup(int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {new Integer(groupPosition)}, this,
            changeQuickRedirect, false, 8429, new Class[] {Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String)result.result;
        }
        // There is no null check here, so groupPosition must name an existing, non-null group.
        return mCategoryMapVoList.get(groupPosition).getGroupName();
    }

    @Override
    public CategoryMapVo.SmartCategoryVo getChild(int groupPosition, int childPosition) {
        PatchProxyResult result = PatchProxy.proxy(
            new Object[] {new Integer(groupPosition), new Integer(childPosition)}, this, changeQuickRedirect, false,
            8430, new Class[] {Integer.TYPE, Integer.TYPE}, CategoryMapVo.SmartCategoryVo.class);
        if (result.isSupported) {
            return (CategoryMapVo.SmartCategoryVo)result.result;
        }
        // Each category-list entry is cast to SmartCategoryVo, so that list must hold only that
        // type.
        return (CategoryMapVo.SmartCategoryVo)mCategoryMapVoList.get(groupPosition).getCategoryList()
            .get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and getChildId returns 0 for every child; hasStableIds reports
        // false, so the ids are not claimed to stay the same when the data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The boolean is handed to PatchProxy as a Byte of 1 or 0, with boolean.class in the type
        // list.
        PatchProxyResult result = PatchProxy.proxy(
            new Object[] {new Integer(groupPosition), new Byte(isExpanded ? (byte)1 : (byte)0), convertView, parent},
            this, changeQuickRedirect, false, 8431,
            new Class[] {Integer.TYPE, boolean.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View)result.result;
        }
        // The tag caches the TextView, so a recycled convertView skips findViewById; group and
        // child rows use separate layouts and separate methods, so each tag always holds the kind
        // of TextView its method expects.
        TextView textView;
        if (null == convertView) {
            // Inflated with no parent, so the root layout params in the layout file are not
            // applied.
            convertView = View.inflate(mContext, R.layout.item_psi_product_category_group, null);
            textView = (TextView)convertView.findViewById(R.id.title);
            convertView.setTag(textView);
        } else {
            textView = (TextView)convertView.getTag();
        }
        textView.setText(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
        ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(
            new Object[] {new Integer(groupPosition), new Integer(childPosition),
                new Byte(isLastChild ? (byte)1 : (byte)0), convertView, parent},
            this, changeQuickRedirect, false, 8432,
            new Class[] {Integer.TYPE, Integer.TYPE, boolean.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View)result.result;
        }
        TextView textView;
        if (null == convertView) {
            // Inflated the same way as a group row, but from the child layout, where the label's
            // id is name.
            convertView = View.inflate(mContext, R.layout.item_psi_product_category_child, null);
            textView = (TextView)convertView.findViewById(R.id.name);
            convertView.setTag(textView);
        } else {
            textView = (TextView)convertView.getTag();
        }
        // Goes through getChild, so the same cast and position rules apply to the label.
        textView.setText(getChild(groupPosition, childPosition).getName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows be clicked and selected.
        return true;
    }
}
