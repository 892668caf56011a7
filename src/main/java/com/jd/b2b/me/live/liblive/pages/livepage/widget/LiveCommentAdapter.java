/*
 * Turns live-room chat entries into comment rows for BaseCommentAdapter. createItemLayout picks
 * and inflates a row layout from the view type and stores its views in the holder. bindItemLayout
 * later fills those views from a BaseComment according to item.type. holder.itemMessageIcon is
 * used only for item types 3 and 4, and createItemLayout sets it only for view types 3 and 4.
 */
package com.jd.b2b.me.live.liblive.pages.livepage.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.me.live.liblive.pages.livepage.widget.base.BaseComment;
import com.jd.b2b.me.live.liblive.pages.livepage.widget.base.BaseCommentAdapter;
import com.jd.live.videoplayer.util.StringUtilCommon;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * 聊天、点赞、进入聊天室等消息相关
 */
public class LiveCommentAdapter extends BaseCommentAdapter {
    /**
     * Static patch slot checked at the top of every method through PatchProxy; while no patch is
     * registered, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public LiveCommentAdapter(Context context, ArrayList<BaseComment> list, boolean b) {
        // The list and the flag b go straight to the base adapter, which owns them.
        super(context, list, b);
    }

    @Override
    public View createItemLayout(ViewGroup parent, int viewType, BaseCommentViewHolder holder) {
        View convertView;
        // When a patch is registered for this method, its returned view replaces everything below.
        if (PatchProxy.isSupport(new Object[]{parent, viewType, holder}, this, changeQuickRedirect, false, 6137,
                new Class[]{ViewGroup.class, int.class, BaseCommentViewHolder.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{parent, viewType, holder},
                    this, changeQuickRedirect, false, 6137,
                    new Class[]{ViewGroup.class, int.class, BaseCommentViewHolder.class}, View.class);
        }

        // View types 0 and 2 share one layout, and 3 and 4 share a layout that also has an
        // item_name view. Type 5 has its own layout, and any other value, such as 1, takes the
        // default layout.
        switch (viewType) {
            case 0:
            case 2:
                // Inflated with no parent, so parent is not used here.
                convertView = mInflater.inflate(R.layout.jingmai_comment_item_layout3, null);
                holder.itemText = (TextView) convertView.findViewById(R.id.item_text);
                break;

            case 3:
            case 4:
                convertView = mInflater.inflate(R.layout.jingmai_comment_item_layout_5, null);
                holder.itemText = (TextView) convertView.findViewById(R.id.item_text);
                holder.itemMessageIcon = (TextView) convertView.findViewById(R.id.item_name);
                break;
            case 5:
                convertView = mInflater.inflate(R.layout.jingmai_comment_item_layout4, null);
                holder.itemText = (TextView) convertView.findViewById(R.id.item_text);
                break;
            default:
                convertView = mInflater.inflate(R.layout.jingmai_comment_item_layout2, null);
                holder.itemText = (TextView) convertView.findViewById(R.id.item_text);
                break;
        }
        return convertView;

    }

    @Override
    public void bindItemLayout(int position, BaseCommentViewHolder holder, BaseComment item) {
        if (PatchProxy.isSupport(new Object[]{position, holder, item}, this, changeQuickRedirect, false, 6138,
                new Class[]{int.class, BaseCommentViewHolder.class, BaseComment.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{position, holder, item}, this, changeQuickRedirect, false, 6138,
                    new Class[]{int.class, BaseCommentViewHolder.class, BaseComment.class}, void.class);
            return;
        }
        // A missing item, or a layout without item_text, leaves the row untouched.
        if (item == null || holder.itemText == null) {
            return;
        }
        String userName = item.name;
        String content = item.content;
        // White is set on every bind, before the type-specific text below.
        holder.itemText.setTextColor(Color.parseColor("#ffffff"));
        switch (item.type) {
            case 0://入场
                // For an entry, non-empty content wins; otherwise the name gets the suffix, so
                // "Ann" becomes "Ann来了". If both are empty, the text is not changed.
                if (!TextUtils.isEmpty(content)) {
                    holder.itemText.setText(content);
                } else if (!TextUtils.isEmpty(userName)) {
                    holder.itemText.setText(userName + "来了");
                }
                break;
            case 1:
                // Content is shown alone, with no name, even when it is empty.
                holder.itemText.setText(content);
                break;
            case 2:
                // Builds name, " :  ", then content after replaceBlank, so name "Ann" and content
                // "hi" give "Ann :  hi". This line, the name and a fixed colour go to
                // setUserHelpColor.
                setUserHelpColor(userName + " :  " + StringUtilCommon.replaceBlank(content), userName, Color.parseColor("#E2C4FF"),
                        holder.itemText);
                break;
            case 3:
                // The badge drawable and label are set even when the badge is hidden below.
                holder.itemMessageIcon.setBackgroundResource(R.drawable.live_huoyanjingjing);
                holder.itemMessageIcon.setText("火眼金睛");
                // With showName, the badge shows and the line is formatted as in type 2. Without
                // it, the badge is hidden and name and content are joined with no separator, so
                // "Ann" and "hi" give "Annhi".
                if (item.showName) {
                    holder.itemMessageIcon.setVisibility(View.VISIBLE);
                    setUserHelpColor(userName + " :  " + StringUtilCommon.replaceBlank(content), userName, Color.parseColor("#FFFA7F"),
                            holder.itemText);
                } else {
                    String name = userName + content;
                    holder.itemMessageIcon.setVisibility(View.GONE);
                    holder.itemText.setText(name);
                }
                break;
            case 4:
                // Same flow as type 3, with a different badge drawable and label.
                holder.itemMessageIcon.setBackgroundResource(R.drawable.live_gouwudaren);
                holder.itemMessageIcon.setText("购物达人");
                if (item.showName) {
                    holder.itemMessageIcon.setVisibility(View.VISIBLE);
                    setUserHelpColor(userName + " :  " + StringUtilCommon.replaceBlank(content), userName, Color.parseColor("#FFFA7F"),
                            holder.itemText);
                } else {
                    String name = userName + content;
                    holder.itemMessageIcon.setVisibility(View.GONE);
                    holder.itemText.setText(name);
                }
                break;
            default:
                // Tests item.name, the same value as userName. With no name only the content
                // shows; otherwise the line is built as in type 2 in a third colour.
                if (TextUtils.isEmpty(item.name)) {
                    holder.itemText.setText(content);
                } else {
                    setUserHelpColor(userName + " :  " + StringUtilCommon.replaceBlank(content), userName, Color.parseColor("#FF0000"),
                            holder.itemText);
                }
                break;
        }

    }
}
