/*
 * Renders live chat entries in a ListView, choosing a row layout and styling from a numeric type
 * code at the start of each entry. Each entry is a Spanned whose text is split on "\r\r\n" into
 * msgList: the first part is the type code, and later parts are the name and the message.
 * getItemViewType parses the entry and stores commentType and msgList in fields. getView reads
 * those fields instead of parsing again, so it relies on getItemViewType having just run for the
 * same position. Text sizes scale from reference units by screen height, and a static counter
 * drives one colour cycle for user names across all instances.
 */
package com.jd.live.videoplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.live.R;
import com.jd.live.videoplayer.log.AppLog;
import com.jd.live.videoplayer.util.StringUtilCommon;
import com.jd.live.videoplayer.util.UpdateTextViewColor;

import java.util.ArrayList;

public class ChatListAdapter extends BaseAdapter {
    private final String TAG = ChatListAdapter.class.getSimpleName();
    private final Context mContext;
    /**
     * This is the caller's own list, read on every getCount, getItem and getView, so its owner
     * must call notifyDataSetChanged after changing it.
     */
    private final ArrayList<Spanned> comments;
    private int commentType;
    /**
     * Static, so every adapter instance advances the same five-colour cycle.
     */
    private static int commentNum = 0;
    /**
     * Holds the result of the latest parseMsgContent call; it is overwritten for each position, so
     * it only describes the row being bound at that moment.
     */
    private final ArrayList<String> msgList = new ArrayList<String>();
    /**
     * Filled on the first getViewHeight call; 0 means the screen height has not been read yet.
     */
    private int mScreenHeight;
    /**
     * Picks the reference height used to scale text: 1336 in portrait, 754 in landscape.
     */
    private boolean isPortial = true;

    public ChatListAdapter(Context context, ArrayList<Spanned> appComments) {
        mContext = context;
        comments = appComments;
    }

    public ChatListAdapter(Context context, ArrayList<Spanned> appComments, boolean isPortial) {
        mContext = context;
        comments = appComments;
        this.isPortial = isPortial;
    }


    @Override
    public int getItemViewType(int position) {
        int type = 1;

        // For example, "4\r\r\nhello" parses to ["4","hello"], which sets commentType to 4 and the
        // view type to 1.
        try {
            parseMsgContent(comments.get(position).toString());
            commentType = Integer.parseInt(msgList.get(0));
            type = convertCommentType(commentType);
        } catch (NumberFormatException e) {
            AppLog.d(TAG, "getItemViewType NumberFormatException");
        }
        return type;
    }

    /**
     * Maps type codes to view types 0–3, the range getViewTypeCount declares: 3→0, 4→1, 6→2, 7→3;
     * any other code falls back to 1 and shares the layout of code 4.
     */
    private int convertCommentType(int type){
        int ret = 1;
        switch (type) {
            case 3:
                ret = 0;
                break;
            case 4:
                ret = 1;
                break;
            case 6:
                ret = 2;
                break;
            case 7:
                ret = 3;
                break;
        }
        return ret;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values convertCommentType can return, or the ListView
        // could recycle a row that has the wrong layout.
        return 4;
    }

    /**
     * A layout is inflated for every type: 3 and 4 get their own, 6 and 7 the plain one, and
     * others the anchor one. The text size is scaled from 29 reference units.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A layout is chosen only when no recycled row is passed in. Code 3 gets the viewer
        // layout, any code that maps to view type 1 (4 and unmapped codes) gets the anchor layout,
        // and 6 and 7 get the null-view layout.
        if (convertView == null) {
            holder = new ViewHolder();

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (commentType == 3) {
                convertView = inflater.inflate(R.layout.chatlist_item_viewer, null);
                holder.itemText = (TextView) convertView.findViewById(R.id.item_text);
                if(holder.itemText !=null){
                holder.itemText.setBackgroundResource(R.drawable.chatlist_viewer_title);}
            } else if (convertCommentType(commentType) == 1) { // 主播评论显示背景色
                convertView = inflater.inflate(R.layout.chatlist_item_anchor, null);
                holder.itemText = (TextView) convertView.findViewById(R.id.item_text);
                if(holder.itemText !=null){
                holder.itemText.setBackgroundResource(R.drawable.chatlist_anchor_bg);}
            } else {
                convertView = inflater.inflate(R.layout.jdvideo_chatlist_item_nullview, null);
                holder.itemText = (TextView) convertView.findViewById(R.id.item_text);
            }
            if(holder.itemText !=null){
            // For example, on a portrait screen 1920 px tall, 29 × 1920 / 1336 = 41.67, which
            // truncates to 41 px.
            holder.itemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getViewHeight(
                    mContext, 29));
            }
            if(convertView!=null){
            convertView.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
       // Text is set on every bind, recycled row or not, from the msgList left by getItemViewType;
       // code 7 and unmapped codes set no text here.
       if(holder.itemText !=null){
        if (commentType == 3) {
            // Type 3 needs both a name part and a message part; with fewer than three parts the
            // row's text is left unchanged.
            if (msgList.size() > 2) {
                holder.itemText.setText(msgList.get(1));
                holder.itemText.setTextColor(Color.parseColor("#f9f6f6"));
                // The name starts allMsg, so setUserHelpColor finds it at index 0 and colours only
                // the name.
                String allMsg = msgList.get(1) + " " + StringUtilCommon.replaceBlank(msgList.get(2));
                setUserHelpColor(allMsg, msgList.get(1), holder.itemText);
            }
        } else if (commentType == 4) { // 主播评论显示背景色
            holder.itemText.setTextColor(Color.parseColor("#f9f6f6"));
            // Type 4 shows part 1 when present. Only text longer than three characters gets its
            // first three characters coloured.
            holder.itemText.setText(msgList.size() > 1 ? msgList.get(1) : "");
            if (msgList.size() > 1 && msgList.get(1).length() > 3) {
                setAnchorHelpColor(msgList.get(1), msgList.get(1).substring(0, 3), holder.itemText);
            }
        } else if (commentType == 6) {
            // Reads part 1 without a size check, so a type 6 entry must carry at least two parts.
            holder.itemText.setText(msgList.get(1));
        }
        }

        return convertView;
    }

    /**
     * Replaces msgList with the parts of commentInfo split on "\r\r\n", so "3\r\r\nTom\r\r\nhi"
     * gives ["3","Tom","hi"]. Text without the separator becomes one part, and String.split drops
     * trailing empty parts.
     */
    public void parseMsgContent(String commentInfo) {
        msgList.clear();
        if (commentInfo.contains("\r\r\n")) {
            String tmp[] = commentInfo.split("\r\r\n");
            for (int i = 0; i < tmp.length; i++) {
                msgList.add(tmp[i]);
            }
        } else {
            msgList.add(commentInfo);
        }
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Stored on the row with setTag, so a recycled row reaches its TextView without another
     * findViewById.
     */
    private class ViewHolder {
        ImageView addCarImg;
        TextView itemText;
        LinearLayout contentLayout;
    }

    /**
     * Colours userName inside text with the next colour of a five-step cycle, advancing the shared
     * counter only when UpdateTextViewColor.setMatchRule accepts the pair.
     */
    private void setUserHelpColor(String text, String userName, TextView textView) {
        if (UpdateTextViewColor.getInstance().setMatchRule(text, userName)) {
            int start = text.indexOf(userName);
            int end = start + userName.length();
            int setColor;
            // For example, commentNum 7 gives 7 % 5 = 2, which selects the third colour.
            if (commentNum % 5 == 0) {
                setColor = Color.parseColor("#e29000");
            } else if (commentNum % 5 == 1) {
                setColor = Color.parseColor("#417505");
            } else if (commentNum % 5 == 2) {
                setColor = Color.parseColor("#4990e2");
            } else if (commentNum % 5 == 3) {
                setColor = Color.parseColor("#ec2f46");
            } else {
                setColor = Color.parseColor("#9011fb");
            }
            UpdateTextViewColor.getInstance().setForeColor(text, start, end, setColor, textView);
            commentNum++;
            // 10,000,000 is a multiple of 5, so the reset keeps the cycle in step: 9,999,999 uses
            // the fifth colour and the following 0 uses the first.
            if (commentNum >= 10000000) {
                commentNum = 0;
            }
        }
    }

    /**
     * Colours key inside text in one fixed dark colour; getView passes the first three characters,
     * so start is 0 and end is 3.
     */
    private void setAnchorHelpColor(String text, String key, TextView textView) {
        if (UpdateTextViewColor.getInstance().setMatchRule(text, key)) {
            int start = text.indexOf(key);
            int end = start + key.length();
            UpdateTextViewColor.getInstance().setForeColor(text, start, end, Color.parseColor("#111111"), textView);
        }
    }

    /**
     * Converts a reference size to pixels as height × screenHeight / 1336 in portrait or / 754 in
     * landscape, truncated to int. The screen height is read once and cached, so a later rotation
     * does not change it.
     */
    public int getViewHeight(Context context, int height) {
        if (mScreenHeight == 0) {
            DisplayMetrics metric = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metric);
            mScreenHeight = metric.heightPixels;
        }
        if (isPortial) {
            return (int) ((float) height * mScreenHeight / 1336.0F);
        } else {
            return (int) ((float) height * mScreenHeight / 754.0F);
        }
    }
}
