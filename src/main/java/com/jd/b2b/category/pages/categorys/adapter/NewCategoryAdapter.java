/*
 * Feeds a two-level expandable list from category entries, where each group's catelogys list
 * supplies its child rows. Group rows show the name, an up or down arrow for the expansion state,
 * and a marker with bold text for the group whose position equals NewMenulistActivity.groupPos.
 * Child rows are highlighted by the isSelect flag that clickItem writes into the shared entities,
 * followed by notifyDataSetChanged. Most methods first pass the call to PatchProxy and return its
 * result when isSupported is set.
 */
package com.jd.b2b.category.pages.categorys.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.category.entity.EntityCategoryInfo;
import com.jd.b2b.category.pages.categorys.NewMenulistActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 二级列表adapter
 */

public class NewCategoryAdapter extends BaseExpandableListAdapter {
    Context parentContext;
    /**
     * The constructor stores the caller's list reference, so RemoveAll and the isSelect changes
     * act on the caller's data.
     */
    ArrayList<EntityCategoryInfo> treeNodes;

    public static final int PaddingLeft = 36;
    public static final int ItemHeight = 88;
    public static ChangeQuickRedirect changeQuickRedirect;

    public NewCategoryAdapter(Context context, ArrayList<EntityCategoryInfo> data) {
        this.parentContext = context;
        treeNodes = data;
    }


    /**
     * Empties the shared list but does not notify, so the rows change only when something later
     * refreshes the list.
     */
    public void RemoveAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1017, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        treeNodes.clear();
    }

    public Object getChild(int groupPosition, int childPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition)}, this, changeQuickRedirect, false, 1018, new Class[]{Integer.TYPE, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Returns the child's name, not the entity. An out-of-range group or child, a null group,
        // null children or a null child all give an empty string.
        if (this.treeNodes != null && this.treeNodes.size() > groupPosition) {
            EntityCategoryInfo group = this.treeNodes.get(groupPosition);
            if (group == null || group.catelogys == null) {
                return "";
            }
            if (group.catelogys.size() > childPosition) {
                EntityCategoryInfo childInfo = group.catelogys.get(childPosition);
                if (childInfo != null) {
                    return childInfo.name;
                }
            }
        }
        return "";
    }

    public EntityCategoryInfo clickItem(int groupPosition, int childPosition) {
        EntityCategoryInfo child;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition)}, this, changeQuickRedirect, false, 1019, new Class[]{Integer.TYPE, Integer.TYPE}, EntityCategoryInfo.class);
        if (result.isSupported) {
            return (EntityCategoryInfo) result.result;
        }
        // An out-of-range group or a null list still notifies and returns null. A null group
        // returns null without notifying.
        if (this.treeNodes == null || this.treeNodes.size() <= groupPosition) {
            child = null;
        } else {
            EntityCategoryInfo group = this.treeNodes.get(groupPosition);
            if (group == null) {
                return null;
            }
            child = null;
            // Sets the flag only on the child at childPosition and clears it on every sibling. For
            // example, three children with childPosition 1 end as false, true, false. An
            // out-of-range childPosition clears them all and returns null. Other groups keep their
            // flags.
            for (int i = 0; group.catelogys != null && i < group.catelogys.size(); i++) {
                EntityCategoryInfo childInfo = group.catelogys.get(i);
                if (i == childPosition) {
                    childInfo.isSelect = true;
                    child = childInfo;
                } else {
                    childInfo.isSelect = false;
                }
            }
        }
        notifyDataSetChanged();
        return child;
    }

    public int getChildrenCount(int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 1020, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int count = 0;
        // A null list, a null group or null children each count as zero children.
        if (this.treeNodes != null) {
            EntityCategoryInfo group = this.treeNodes.get(groupPosition);
            if (!(group == null || group.catelogys == null)) {
                count = group.catelogys.size();
            }
        }
        return count;
    }

    /**
     * Child ids are the bare position, so the same ids repeat in every group.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition), new Byte(isLastChild ? (byte) 1 : 0), convertView, parent}, this, changeQuickRedirect, false, 1021, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A new row is inflated on every call and convertView is not reused.
        convertView = LayoutInflater.from(parentContext).inflate(R.layout.new_category_item_child, null, true);
        TextView childTextView = (TextView) convertView.findViewById(R.id.childcategory);
        final ImageView bottomView = (ImageView) convertView.findViewById(R.id.iv_group_bottom);
        EntityCategoryInfo group = this.treeNodes.get(groupPosition);
        if (!(group == null || group.catelogys == null)) {
            if (group.catelogys.size() > 0) {
                // The bottom image shows only for childPosition 0 and is hidden for every later
                // child in the group.
                if (childPosition == 0) {
                    bottomView.setVisibility(View.VISIBLE);
                } else {
                    bottomView.setVisibility(View.GONE);
                }
                final EntityCategoryInfo childInfo = group.catelogys.get(childPosition);
                childTextView.setText(childInfo.name);
                // Unselected children get the all_bg_f6f6f6 background and color_666666 text. The
                // child flagged by clickItem gets the new_category_child_text_bg drawable and red
                // highlight text.
                if (childInfo == null || !childInfo.isSelect) {
                    childTextView.setBackgroundColor(ContextCompat.getColor(parentContext, R.color.all_bg_f6f6f6));
                    childTextView.setTextColor(parentContext.getResources().getColor(R.color.color_666666));
                } else {
                    childTextView.setBackgroundResource(R.drawable.new_category_child_text_bg);
                    childTextView.setTextColor(parentContext.getResources().getColor(R.color.font_B_highlight_color_red));
                }
            }
        }
        return convertView;
    }

    public int getGroupCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1024, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (this.treeNodes == null) {
            return 0;
        }
        return this.treeNodes.size();
    }

    public Object getGroup(int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 1023, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Returns the entity itself, which getGroupView casts back to EntityCategoryInfo.
        return this.treeNodes.get(groupPosition);
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup group) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Byte(isExpanded ? (byte) 1 : 0), convertView, group}, this, changeQuickRedirect, false, 1022, new Class[]{Integer.TYPE, Boolean.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        convertView = LayoutInflater.from(parentContext).inflate(R.layout.new_category_group, null, true);
        TextView groupTextView = (TextView) convertView.findViewById(R.id.category);
        TextView selectView = (TextView) convertView.findViewById(R.id.selected_item);
        EntityCategoryInfo info = (EntityCategoryInfo) getGroup(groupPosition);
        if (info != null) {
            groupTextView.setText(info.name);
            ImageView arrow = (ImageView) convertView.findViewById(R.id.arrow);
            View line = (View) convertView.findViewById(R.id.line);
            if (isExpanded) {
                arrow.setImageResource(R.drawable.arrow_up);
            } else {
                arrow.setImageResource(R.drawable.arrow_down);
            }
            // The selected group is read from the static NewMenulistActivity.groupPos, not from
            // this adapter. The marker moves only after that field changes and the list is
            // redrawn.
            if (NewMenulistActivity.groupPos == groupPosition) {
                selectView.setVisibility(View.VISIBLE);
                groupTextView.getPaint().setFakeBoldText(true);
            } else {
                selectView.setVisibility(View.INVISIBLE);
                groupTextView.getPaint().setFakeBoldText(false);
            }
        }
        return convertView;
    }

    /**
     * The stable ids reported here are just the positions from getGroupId and getChildId.
     */
    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
