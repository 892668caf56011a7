/*
 * Binds a list of JumpData messages to message-center rows, reusing each row's child views through
 * a ViewHolder kept in the view tag. getView reads each item through getItem and shows or hides
 * the large action image by message type and image URL. It also loads the left icon and dims rows
 * whose isExpired is 1. Each overridable method first asks the Robust PatchProxy whether a hot
 * patch replaces it, and returns the patch's result when isSupported is true. The list is held by
 * reference, so changes to it show on the next getView.
 */
package com.jd.b2b.msgcenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.component.businessmodel.JumpData;
import com.jd.b2b.util.ImageLoader;
import com.jd.b2b.msgcenter.R;
import com.weltetia.common.MyApplication;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.JDImageUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class MsgCenterListAdapter extends BaseAdapter {
    /**
     * When no patch is installed, PatchProxy.proxy returns a result with isSupported false and
     * each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private IMyActivity context;
    /**
     * Held by reference, not copied. getCount and getItem read it live, so it must not be null.
     */
    private List<JumpData> datas;
    private LayoutInflater inflater;


    public MsgCenterListAdapter(IMyActivity context, List<JumpData> datas) {
        this.context = context;
        this.datas = datas;
        // The inflater is taken once from the host activity, so the context must already have an
        // activity when the adapter is built.
        inflater = LayoutInflater.from(context.getThisActivity());
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7379,
                new Class[0], Integer.TYPE);
        return proxyResult.isSupported ? ((Integer) proxyResult.result).intValue() : datas.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 7380,
                new Class[]{Integer.TYPE}, Object.class);
        // A position at or past the end gives null instead of throwing, and getView then leaves
        // that row's views as they were.
        return proxyResult.isSupported ? proxyResult.result : position < datas.size() ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with an item across inserts or removals.
        return position;
    }

    /**
     * Holds the row's child views, found once when the row is inflated, so recycled rows skip
     * findViewById.
     */
    private static class ViewHolder {
        ImageView iv_action;
        ImageView iv_msg_type_left;
        TextView tv_action_finish;
        TextView tv_msg_action;
        TextView tv_msg_des;
        TextView tv_msg_title;
        TextView tv_time;
        RelativeLayout v_action;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 7381,
                new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        ViewHolder holder;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // children are cached. Otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_msg_center, null);
            holder = new ViewHolder();
            holder.iv_msg_type_left = (ImageView) convertView.findViewById(R.id.iv_msg_type_left);
            holder.tv_msg_title = (TextView) convertView.findViewById(R.id.tv_msg_title);
            holder.v_action = (RelativeLayout) convertView.findViewById(R.id.v_action);
            holder.iv_action = (ImageView) convertView.findViewById(R.id.iv_action);
            holder.tv_action_finish = (TextView) convertView.findViewById(R.id.tv_action_finish);
            holder.tv_msg_des = (TextView) convertView.findViewById(R.id.tv_msg_des);
            holder.tv_msg_action = (TextView) convertView.findViewById(R.id.tv_msg_action);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JumpData item = (JumpData) getItem(position);
        if (item != null) {
            // String.valueOf lets the checks below compare text, whatever type getMsgtype returns.
            String msgType = String.valueOf(item.getMsgtype());
            // Types 0 and 1 show the action image only when bigIcon is non-empty and starts with
            // "http". Types 2 and 3 always hide the action area. Any other type leaves its
            // visibility as the recycled row had it.
            if ("1".equals(msgType) || "0".equals(msgType)) {
                holder.v_action.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getBigIcon()) && item.getBigIcon().startsWith("http")) {
                    holder.v_action.setVisibility(View.VISIBLE);
                    holder.iv_action.setVisibility(View.VISIBLE);
                    // The target width is the display width minus 80 pixels, so a 1080-pixel
                    // display gives 1000. The item's expired flag is passed on to the loader.
                    new ImageLoader(holder.iv_action, context.getThisActivity(), item.getBigIcon(), (getDisplayWidth() - 80), new RelativeLayout.LayoutParams(0, 0)).getHttpImage(true, item.getIsExpired());
                } else {
                    holder.v_action.setVisibility(View.GONE);
                    holder.iv_action.setVisibility(View.GONE);
                }
            } else if ("3".equals(msgType) || "2".equals(msgType)) {
                holder.v_action.setVisibility(View.GONE);
            }
            holder.tv_msg_title.setText(item.getTitle());
            holder.tv_msg_des.setText(item.getContent());
            holder.tv_time.setText(item.getShowTime());
            // A missing icon hides the left image, so a recycled row does not keep showing an
            // earlier icon.
            if (!TextUtils.isEmpty(item.getIcon())) {
                holder.iv_msg_type_left.setVisibility(View.VISIBLE);
                JDImageUtils.setViewImage(context, holder.iv_msg_type_left, item.getIcon(), 0, 0, true);
            } else {
                holder.iv_msg_type_left.setVisibility(View.GONE);
            }
            // Rows with isExpired equal to 1 are dimmed: the icon goes to half alpha, and the
            // texts use colors with an 80 alpha byte, about half opacity. The finished label is
            // also shown. Any other value restores full colors and hides the label, which recycled
            // rows need.
            if (item.getIsExpired() == 1) {
                holder.iv_msg_type_left.setAlpha(0.5f);
                holder.tv_msg_title.setTextColor(Color.parseColor("#80222222"));
                holder.tv_msg_des.setTextColor(Color.parseColor("#80888888"));
                holder.tv_msg_action.setTextColor(Color.parseColor("#80888888"));
                holder.tv_time.setTextColor(Color.parseColor("#80888888"));
                holder.tv_action_finish.setVisibility(View.VISIBLE);
            } else {
                holder.iv_msg_type_left.setAlpha(1.0f);
                holder.tv_msg_title.setTextColor(Color.parseColor("#333333"));
                holder.tv_msg_des.setTextColor(Color.parseColor("#888888"));
                holder.tv_msg_action.setTextColor(Color.parseColor("#888888"));
                holder.tv_time.setTextColor(Color.parseColor("#888888"));
                holder.tv_action_finish.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Reformats a time string by position: characters 0-3, then 年, then characters 5-6, then 月,
     * then everything from index 8. So "YYYY-MM-DD hh:mm" becomes "YYYY年MM月DD hh:mm". Input that
     * is too short, or null, throws inside the try, and the input is returned unchanged.
     */
    public String formatShowTime(String showTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{showTime}, this, changeQuickRedirect, false, 7382,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            return showTime.substring(0, 4) + "年" + showTime.substring(5, 7) + "月" + showTime.substring(8);
        } catch (Exception e) {
            e.printStackTrace();
            return showTime;
        }
    }

    private int getDisplayWidth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7383,
                new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Reads the width in pixels from the application's default display, not from the
        // activity's window.
        WindowManager wm = (WindowManager) MyApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }
}
