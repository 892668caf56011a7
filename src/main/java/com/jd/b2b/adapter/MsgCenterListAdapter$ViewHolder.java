/*
 * Caches the child views of one message-center row, so a recycled row can be rebound without new
 * lookups.
 */
package com.jd.b2b.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MsgCenterListAdapter$ViewHolder {
    ImageView iv_msg_type_left;
    TextView tv_msg_title;
    RelativeLayout v_action;
    ImageView iv_action;
    TextView tv_action_finish;
    TextView tv_msg_des;
    ImageView iv_msg_type_right;
    TextView tv_msg_action;
    TextView tv_time;
}
