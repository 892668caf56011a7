/*
 * Shows message-center entries as list rows and picks between two image layouts by message type.
 * getView inflates a row and its ViewHolder on first use and reuses the tag afterwards. Types 0
 * and 1 show a wide image block below the text, and types 2 and 3 a small image on the right. The
 * title, content, time and left icon are bound for every row.
 */
package com.jd.b2b.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.JumpData;
import com.jd.b2b.util.ImageLoader;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

public class MsgCenterListAdapter extends BaseAdapter {

    private List<JumpData> datas;
    private LayoutInflater inflater;
    private MyActivity context;

    public MsgCenterListAdapter(MyActivity context, List<JumpData> datas) {
        this.context = context;
        this.datas = datas;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MsgCenterListAdapter$ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_msg_center_item, null);
            holder = new MsgCenterListAdapter$ViewHolder();
            holder.iv_msg_type_left = (ImageView) convertView.findViewById(R.id.iv_msg_type_left);
            holder.tv_msg_title = (TextView) convertView.findViewById(R.id.tv_msg_title);
            holder.v_action = (RelativeLayout) convertView.findViewById(R.id.v_action);
            holder.iv_action = (ImageView) convertView.findViewById(R.id.iv_action);
            holder.tv_action_finish = (TextView) convertView.findViewById(R.id.tv_action_finish);
            holder.tv_msg_des = (TextView) convertView.findViewById(R.id.tv_msg_des);
            holder.iv_msg_type_right = (ImageView) convertView.findViewById(R.id.iv_msg_type_right);
            holder.tv_msg_action = (TextView) convertView.findViewById(R.id.tv_msg_action);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (MsgCenterListAdapter$ViewHolder) convertView.getTag();
        }

        JumpData jumpData = datas.get(position);

        // The type is compared as text, so a value such as 4 matches neither branch and neither
        // image area's visibility is set here.
        String msgType = String.valueOf(jumpData.getMsgtype());
        if ("1".equals(msgType) || "0".equals(msgType)) {//上边一条内容，底下一张图片
            holder.iv_msg_type_right.setVisibility(View.GONE);
            holder.v_action.setVisibility(View.VISIBLE);
            // The wide image loads only for a value starting with http; an empty or other value
            // hides it.
            if (TextUtils.isEmpty(jumpData.getBigIcon()) || !jumpData.getBigIcon().startsWith("http")) {
                holder.iv_action.setVisibility(View.GONE);
            } else {
                holder.iv_action.setVisibility(View.VISIBLE);
                // The requested width is B2bApp.width less 80.
                ImageLoader loader = new ImageLoader(holder.iv_action, context, jumpData.getBigIcon(), B2bApp.width - 80, new RelativeLayout.LayoutParams(0, 0));
                loader.getHttpImage(true);
            }
        } else if ("3".equals(msgType) || "2".equals(msgType)) {//右边是一张图
            holder.iv_msg_type_right.setVisibility(View.VISIBLE);
            holder.v_action.setVisibility(View.GONE);
            // For types 2 and 3 the big icon is loaded into the right-side image without the http
            // check.
            JDImageUtils.setViewImage(context, holder.iv_msg_type_right, jumpData.getBigIcon(), 0, 0, true);
        }

        holder.tv_msg_title.setText(jumpData.getTitle());
        holder.tv_msg_des.setText(jumpData.getContent());
        holder.tv_time.setText(jumpData.getShowTime());
        // The left icon is loaded for every row, whatever its type.
        JDImageUtils.setViewImage(context,holder.iv_msg_type_left,jumpData.getIcon(),0,0,true);
        return convertView;
    }

}
