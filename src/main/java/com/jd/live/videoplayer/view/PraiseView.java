/*
 * Shows a centred popup with a title, an image and one button, and reports button taps to a
 * Handler. show() closes any open popup, then rebuilds it from the layout at the width and height
 * given at construction. The button's current label decides which message a tap sends. updateView
 * and updatePrizeBtn change the title and button, and they only work after show() has created
 * them.
 */
package com.jd.live.videoplayer.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jd.live.R;
import com.jd.live.videoplayer.log.AppLog;

public class PraiseView extends LinearLayout {

    private final String TAG = PraiseView.class.getSimpleName();
    /**
     * Null until the first show(); each show() replaces it.
     */
    private PopupWindow popupwindow;
    /**
     * Popup size in pixels, fixed for the life of this view.
     */
    private final int height;
    private final int width;

    private final Context context;

    private TextView mPraiseTxt;
    private ImageView mPraiseImage;
    private Button mPraiseButton;
    private LinearLayout layout_2;

    private final LayoutInflater layoutinflater;
    /**
     * May be null, in which case button taps send nothing.
     */
    private final Handler mHandler;

    private int mScreenHeight = 0;
    private boolean isPortait = true;


    public boolean isShowing() {
        return (popupwindow != null && popupwindow.isShowing());
    }

    public PraiseView(Context context, Handler handler,
                      int height, int width, boolean isPortait) {
        super(context);
        this.layoutinflater = LayoutInflater.from(context);
        this.context = context;
        this.mHandler = handler;
        this.height = height;
        this.width = width;
        this.isPortait = isPortait;
    }

    public void show() {
        // Closing first means this view never has more than one popup on screen.
        dismiss();

        layout_2 = (LinearLayout) layoutinflater.inflate(
                R.layout.praise_view, null);
        mPraiseTxt = (TextView) layout_2
                .findViewById(R.id.jdvideo_praise_title);
        mPraiseImage = (ImageView) layout_2
                .findViewById(R.id.jdvideo_praise_head);
        mPraiseButton = (Button) layout_2
                .findViewById(R.id.jdvideo_praise_button);
        mPraiseButton.setOnClickListener(clickListener);
        // The title and the button both use 30 reference units, scaled by getViewHeight.
        mPraiseTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getViewHeight(
                context, 30));
        mPraiseButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getViewHeight(
                context, 30));
        popupwindow = new PopupWindow(layout_2, width, height);
        mPraiseButton.requestFocus();
        // 设置layout在PopupWindow中显示的位置
        View rootview = ((Activity) this.context).getWindow().findViewById(
                android.R.id.content);
        // The context must be an Activity, because its content view anchors the popup at the
        // screen centre.
        popupwindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);

    }

    /**
     * Does nothing when no popup is showing; an IllegalArgumentException from PopupWindow.dismiss
     * is logged instead of thrown further.
     */
    public void dismiss() {
        if (popupwindow != null && popupwindow.isShowing()) {
            try {
                popupwindow.dismiss();
            } catch (IllegalArgumentException e) {
                AppLog.d(TAG, "popupwindow.dismiss() exception.");
            }
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if(id==R.id.jdvideo_praise_button){
                String action=((Button) v).getText().toString();
                // A label containing "关闭" sends message 19 and any other label sends message 18,
                // so the title set through updatePrizeBtn selects the message.
                if(action.indexOf("关闭")!= -1){
                    if( mHandler!=null){
                        mHandler.sendEmptyMessage(19);
                    }
                }else{
                    if( mHandler!=null){
                        mHandler.sendEmptyMessage(18);
                    }
                }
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
    
    /**
     * Requires show() to have run, since mPraiseTxt is only assigned there.
     */
    public void updateView(String name){
    	mPraiseTxt.setText(name);
    }
    
    /**
     * Sets the button label, which also decides the message a tap sends, and whether the button
     * can be tapped; requires show() first.
     */
    public void updatePrizeBtn(String title, boolean enable){
        mPraiseButton.setText(title);
        mPraiseButton.setEnabled(enable);
    }
}
