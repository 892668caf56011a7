/*
 * Shows a network reminder message and a tappable area that opens the system Wi-Fi settings. The
 * constructor inflates the layout into this view, attaches the click listener and scales the text
 * from 28 reference units by screen height.
 */
package com.jd.live.videoplayer.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.live.R;
import com.jd.live.videoplayer.log.AppLog;

public class NetRemindView extends LinearLayout {
    private final String TAG = NetRemindView.class.getSimpleName();
    private final Context mContext;
    private TextView mNetRemind;
    private LinearLayout mJumpToSettings;

    private int mScreenHeight = 0 ;
    private boolean isPortait = true;

    public NetRemindView(Context context, boolean isPortait) {
        super(context);
        this.mContext = context;
        this.isPortait = isPortait;
        LayoutInflater.from(mContext).inflate(R.layout.net_remind_view, this);
        mJumpToSettings = (LinearLayout) findViewById(R.id.jump_to_settings);
        mNetRemind = (TextView) findViewById(R.id.txt_net_remind);
        mJumpToSettings.setOnClickListener(jumpOnClick);
        // For example, 28 × 1920 / 1336 = 40.2, so the text is 40 px on a portrait screen 1920 px
        // tall.
        mNetRemind.setTextSize(TypedValue.COMPLEX_UNIT_PX, getViewHeight(mContext, 28));
    }

    /**
     * A field initializer runs before the constructor body, so this listener already exists when
     * the constructor passes it to setOnClickListener.
     */
    View.OnClickListener jumpOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = null;
            try {
                // Above API level 10 the public Wi-Fi settings action is used; older releases get
                // an explicit intent for the settings app's wireless screen.
                if (Build.VERSION.SDK_INT > 10) {
                    intent = new Intent(
                            android.provider.Settings.ACTION_WIFI_SETTINGS);
                } else {
                    intent = new Intent();
                    ComponentName comp = new ComponentName("com.android.settings",
                            "com.android.settings.WirelessSettings");
                    intent.setComponent(comp);
                    intent.setAction("android.intent.action.VIEW");
                }
                mContext.startActivity(intent);
            } catch (Exception e) {
                AppLog.error(TAG, "jump to network settings exception!");

            }
        }
    };

    /**
     * Reads the screen height once, then returns height × screenHeight / 1336 in portrait or / 754
     * in landscape, truncated to int.
     */
    public int getViewHeight(Context context, int height) {
        if (mScreenHeight == 0) {
            DisplayMetrics metric = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metric);
            mScreenHeight = metric.heightPixels;
        }
        if (isPortait) {
            return (int) ((float) height * mScreenHeight / 1336.0F);
        } else {
            return (int) ((float) height * mScreenHeight / 754.0F);
        }
    }


}
