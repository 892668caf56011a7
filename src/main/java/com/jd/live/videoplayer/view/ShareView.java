/*
 * Shows a share panel: a grid of three icon-and-label entries, a cancel button and a mask area.
 * The constructor picks a portrait or landscape layout and binds a ShareAdapter to the grid. The
 * cancel button and the mask both use the caller's shareOnClick. Tapping grid entry 0, 1 or 2
 * sends Handler message 22, 23 or 24 through sendMessageRequest.
 */
package com.jd.live.videoplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.live.R;
import com.jd.live.videoplayer.util.DPIUtil;

public class ShareView extends LinearLayout {

    private GridView share_gv;

    private Button cancel_btn;

    private TextView mask_tv;

    private ShareAdapter shareAdapter;

    private final Context mContext;

    private View.OnClickListener shareOnClick;

    /**
     * Matches mIconName by position; getCount uses this array's length and getView indexes both
     * arrays, so the two must keep the same length.
     */
    private int[] mIcon = {R.drawable.duplication_icon,
            R.drawable.wechat_icon, R.drawable.friends_icon,};

    private String[] mIconName = {"复制", "微信", "朋友圈"};

    private boolean isPortait;

    /**
     * Used without a null check on every grid tap.
     */
    private Handler mHandler;

    /**
     * Row height in pixels, set only when a landscape row is first inflated.
     */
    private int gridItemHeight;

    public ShareView(Context context, boolean isPortait, View.OnClickListener shareOnClick, Handler mHandler) {
        super(context);
        this.mContext = context;
        this.shareOnClick = shareOnClick;
        this.isPortait = isPortait;
        this.mHandler = mHandler;

        if (isPortait) {
            LayoutInflater.from(mContext).inflate(R.layout.share_view, this);
        } else {
            LayoutInflater.from(mContext).inflate(R.layout.share_land_view, this);
        }
        share_gv = (GridView) findViewById(R.id.share_gv);
        cancel_btn = (Button) findViewById(R.id.cancel_btn);
        mask_tv = (TextView) findViewById(R.id.mask_tv);

        shareAdapter = new ShareAdapter(mContext);
        share_gv.setAdapter(shareAdapter);
        // A transparent selector hides the grid's default pressed highlight.
        share_gv.setSelector(new ColorDrawable(Color.TRANSPARENT));

        cancel_btn.setOnClickListener(shareOnClick);
        mask_tv.setOnClickListener(shareOnClick);
    }

    private class ShareAdapter extends BaseAdapter {

        private final Context mContext;

        public ShareAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return mIcon[position];
        }

        @Override
        public int getCount() {
            return mIcon.length;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Only a newly inflated row gets a layout and size; a recycled row keeps the ones it
            // was created with.
            if (convertView == null) {
                if (isPortait) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.share_node_view, null);
                } else {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.share_node_land_view, null);
                    int height = DPIUtil.getScreenH(mContext);
                    // Landscape rows split the screen height minus 150 evenly among the entries: a
                    // DPIUtil.getScreenH value of 1080 gives (1080 − 150) / 3 = 310 per row.
                    gridItemHeight = (height-150)/ mIconName.length;
                    convertView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, gridItemHeight));
                }
            }

            LinearLayout shareLayout = (LinearLayout) convertView.findViewById(R.id.share_ll);
            ImageView shareImage = (ImageView) convertView.findViewById(R.id.node_iv);
            TextView textView = (TextView) convertView.findViewById(R.id.node_tv);
            shareImage.setImageResource(mIcon[position]);
            textView.setText(mIconName[position]);

            // The listener is set again on every bind, so a recycled row reports the position it
            // currently shows.
            shareLayout.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == 0) {
                        sendMessageRequest(0);
                    } else if (position == 1) {
                        sendMessageRequest(1);
                    } else if (position == 2) {
                        sendMessageRequest(2);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Maps the entry index to message codes 0→22, 1→23, 2→24; any other index sends a message with
     * what left at 0.
     */
    private void sendMessageRequest(int part) {
        Message msg = mHandler.obtainMessage();

        switch (part) {
            case 0:
                msg.what = 22;
                break;
            case 1:
                msg.what = 23;
                break;
            case 2:
                msg.what = 24;
                break;
            default:
                break;
        }

        mHandler.sendMessage(msg);

    }
}
