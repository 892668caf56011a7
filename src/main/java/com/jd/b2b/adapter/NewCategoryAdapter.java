/*
 * Supplies a two-level expandable list of categories: each group is a Catelogys from the supplied
 * list, and its children are the entries in that group's CategoryInfos list. The expandable list
 * view asks for counts, then builds group and child rows on demand. Highlighting reads static
 * state held by NewMenulistActivity: the child whose cid equals NewMenulistActivity.cid is drawn
 * as selected, and the group at NewMenulistActivity.groupPos shows its marker text. Rows only
 * reflect those fields when they are rebuilt, so the fields need to be set before the list
 * redraws.
 */
package com.jd.b2b.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.activity.NewMenulistActivity;
import com.jd.b2b.modle.CategoryInfos;
import com.jd.b2b.modle.SubCats;
import com.jd.b2b.modle.SubCats.Catelogys;

import java.util.List;

public class NewCategoryAdapter extends BaseExpandableListAdapter {
    Context parentContext;
    final static public int ItemHeight = 88;
    final static public int PaddingLeft = 36;

    /**
     * Held by reference rather than copied, so changes the caller makes to this list, including
     * RemoveAll, are shared both ways.
     */
    List<SubCats.Catelogys> treeNodes;

    public NewCategoryAdapter(Context pContext, List<SubCats.Catelogys> pTreeNodes) {
        parentContext = pContext;
        treeNodes = pTreeNodes;
    }

    /**
     * Empties the caller's own list. Nothing here tells the list view, so the displayed rows stay
     * until the view is refreshed.
     */
    public void RemoveAll() {
        treeNodes.clear();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Returns the child's name string rather than its CategoryInfo object. Group and child indexes
     * are range-checked and every level is null-checked, so a missing piece yields "". For
     * example, groupPosition 3 with only two groups returns "".
     */
    public Object getChild(int groupPosition, int childPosition) {
        String childname = "";
        if (treeNodes != null && treeNodes.size() > groupPosition) {
            Catelogys Catelogys = treeNodes.get(groupPosition);
            if (Catelogys != null) {
                CategoryInfos categoryInfos = Catelogys.getCategoryInfos();
                if (categoryInfos != null) {
                    List<CategoryInfos.CategoryInfo> CategoryInfo = categoryInfos.getCategoryInfolist();
                    if (CategoryInfo != null && CategoryInfo.size() > childPosition) {
                        CategoryInfos.CategoryInfo Category = CategoryInfo.get(childPosition);
                        if (Category != null) {
                            childname = Category.getName();
                        }
                    }
                }
            }
        }

        return childname;
    }

    /**
     * The id is only the child index, so it is unique within one group but repeats across groups.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * 子列表的项数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 when the group entry, its CategoryInfos or its child list is null.
        if (treeNodes != null) {
            Catelogys Catelogys = treeNodes.get(groupPosition);
            if (Catelogys != null) {
                CategoryInfos categoryInfos = Catelogys.getCategoryInfos();
                if (categoryInfos != null) {
                    List<CategoryInfos.CategoryInfo> CategoryInfo = categoryInfos.getCategoryInfolist();
                    if (CategoryInfo != null) {
                        return CategoryInfo.size();
                    }
                }
            }
        }
        return 0;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        View localView = null;

        // A new row is inflated on every call and convertView is never reused.
        localView = LayoutInflater.from(parentContext).inflate(R.layout.menulistactivity_list_items_sub, null, true);

        TextView localTextView = (TextView) localView.findViewById(R.id.sub_textView1);
        Catelogys Catelogys = treeNodes.get(groupPosition);
        if (Catelogys != null) {
            CategoryInfos categoryInfos = Catelogys.getCategoryInfos();
            if (categoryInfos != null) {
                List<CategoryInfos.CategoryInfo> CategoryInfo = categoryInfos.getCategoryInfolist();
                if (CategoryInfo != null) {
                    // An empty child list leaves the row's text at whatever the layout defines.
                    if (CategoryInfo.size() > 0) {
                        CategoryInfos.CategoryInfo Category = CategoryInfo.get(childPosition);
                        if (Category != null) {
                            localTextView.setText(Category.getName());
                            // NewMenulistActivity.cid must be non-null here. The matching child
                            // gets the selected drawable and yellow text. Every other child is
                            // reset to the plain background and black text.
                            if (NewMenulistActivity.cid.equals(Category.getCid())) {
                                localTextView.setBackgroundResource(R.drawable.classlist_bg_selected);
                                localTextView.setTextColor(parentContext.getResources().getColor(R.color.new_yellow_name));
                            } else
                            {
                                localTextView.setBackgroundResource(R.color.gradientlist_bg);
                                localTextView.setTextColor(Color.BLACK);
                            }
                        }
                    }
                }
            }
        }

        return localView;
    }

    public Object getGroup(int groupPosition) {
        // Returns the Catelogys itself. getGroupView casts it back to read the group name.
        return treeNodes.get(groupPosition);
    }

    public int getGroupCount() {
        return treeNodes.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * 一级标题的每一行的展示界面
     *
     * @param groupPosition
     * @param isExpanded
     * @param convertView
     * @param parent
     * @return
     */
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View localView = null;

        localView = LayoutInflater.from(parentContext).inflate(R.layout.menulistactivity_list_items_fat, null, true);

        TextView localTextView = (TextView) localView.findViewById(R.id.textView1);
        TextView localTextView2 = (TextView) localView.findViewById(R.id.textView2);

        localTextView.setText(((Catelogys) getGroup(groupPosition)).getName());
        ImageView localImageView = (ImageView) localView.findViewById(R.id.imageView1);


        View bottom_line = localView.findViewById(R.id.bottom_line);


        // An expanded group shows the up arrow and hides its bottom divider so that it joins
        // visually with its children. A collapsed group shows the down arrow and the divider.
        if (isExpanded) {
            localImageView.setImageResource(R.drawable.arrow_up);
            bottom_line.setVisibility(View.GONE);
        } else
        {
            localImageView.setImageResource(R.drawable.arrow_down);
            bottom_line.setVisibility(View.VISIBLE);
        }

        //选择标示Text
        if (NewMenulistActivity.groupPos == groupPosition) {
            localTextView2.setVisibility(View.VISIBLE);
        } else
        {
            localTextView2.setVisibility(View.INVISIBLE);
        }


        return localView;
    }

    /**
     * Every child is selectable, so child clicks reach the list's child click listener.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


}
