/*
 * Shows a popup at the bottom of the screen with a text field and a post button, and sends the
 * entered comment to a Handler. The unsent draft is kept in mHint: dismiss saves the field's text
 * there, and the next show restores it as text, or as a hint when it equals "说点什么吧...". Posting
 * clears the field before dismissing, so a sent comment is not restored. The constructor builds
 * the click listener through the overridable initClickListener, so a subclass can replace what
 * posting does.
 */
package com.jd.live.videoplayer.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jd.live.R;
import com.jd.live.videoplayer.log.AppLog;
import com.jd.live.videoplayer.util.StringUtilCommon;

public class SendCommentsView extends LinearLayout {
    private final String TAG = SendCommentsView.class.getSimpleName();
    private PopupWindow popupwindow;

    private final int height;

    private final Context context;

    /**
     * Null until show(); each show() replaces it with a new field.
     */
    protected EditText mChatContent;
    private Button mPostButton;
    private LinearLayout layout_2;

    private final LayoutInflater layoutinflater;
    /**
     * Used without a null check when posting, so it must not be null.
     */
    protected final Handler mHandler;

    private int mScreenHeight = 0;
    private boolean isPortait = true;
    /**
     * Draft text carried from one show to the next; the constructor argument gives its first
     * value.
     */
    private String mHint = "";

    public boolean isShowing() {
        return (popupwindow != null && popupwindow.isShowing());
    }

    public SendCommentsView(Context context, Handler mHandler, int height, boolean isPortait, String commentUnSend) {
        super(context);
        this.layoutinflater = LayoutInflater.from(context);
        this.context = context;
        this.mHandler = mHandler;
        this.height = height;
        this.isPortait = isPortait;
        this.mHint = commentUnSend;
        initClickListener();
    }

    public void show() {
        // Closing first also saves the current field text into mHint before the field is replaced.
        dismiss();

        layout_2 = (LinearLayout) layoutinflater.inflate(R.layout.set_player_comments_view, null);
        mChatContent = (EditText) layout_2.findViewById(R.id.chat_content);
        mPostButton = (Button) layout_2.findViewById(R.id.post_button);
        mPostButton.setOnClickListener(clickListener);
        mChatContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getViewHeight(
                context, 32));
        mPostButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getViewHeight(
                context, 32));
        // A blank draft leaves the field empty. The placeholder string becomes a hint that
        // disappears on typing, and any other draft becomes editable text.
        if (StringUtilCommon.isNotBlank(mHint)) {
            if(mHint.equals("说点什么吧...")){
                mChatContent.setHint(mHint);
            }else{
                mChatContent.setText(mHint);
            }
        }
        popupwindow = new PopupWindow(layout_2, LayoutParams.MATCH_PARENT,
                height);
        // Focusable so the text field can take keyboard input; the background drawable together
        // with outside touch lets a tap outside the popup close it.
        popupwindow.setFocusable(true);
        mChatContent.requestFocus();
        popupwindow.setBackgroundDrawable(new BitmapDrawable());
        popupwindow.setOutsideTouchable(true);
        popupwindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // This call replaces the mode set just above, so adjust-resize is the mode that takes
        // effect.
        popupwindow
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置layout在PopupWindow中显示的位置
        View rootview = ((Activity) this.context).getWindow().findViewById(
                android.R.id.content);
        // Anchored to the activity's content view, so the context must be an Activity.
        popupwindow
                .showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Called from the constructor; a subclass that overrides it must assign clickListener, or the
     * post button gets a null listener.
     */
    protected void initClickListener() {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.post_button) {
                    // An empty field ignores the tap and keeps the popup open.
                    if (mChatContent.getText().toString().length() > 0) {
                        Editable editable = mChatContent.getText();
                        // The field is cleared before dismiss, so the draft that dismiss saves is
                        // empty after a post.
                        mChatContent.setText("");
                        // For example, trim turns "  hi  " into "hi" before
                        // StringUtilCommon.replaceBlank runs, and the result is sent as message 4
                        // in a SpannableString. Text that ends up empty is not sent, but the popup
                        // still closes.
                        String str = StringUtilCommon.replaceBlank(editable.toString().trim()); // 消除尾部空行
                        if (null != str && !str.equals("")) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = 4;
                            msg.obj = new SpannableString(str);
                            mHandler.sendMessage(msg);
                        }
                        dismiss();
                    }
                }
            }
        };
    }

    /**
     * Copies the field text into mHint; before the first show() there is no field, so the draft
     * stays unchanged.
     */
    public void setChatContent(){
        if(mChatContent != null){
            mHint = mChatContent.getText().toString();
        }
    }

    public void dismiss() {
    	setChatContent();
    	
        if (popupwindow != null && popupwindow.isShowing()) {
            try {
                popupwindow.dismiss();
            } catch (IllegalArgumentException e) {
                AppLog.d(TAG, "popupwindow.dismiss() exception.");
            }
        }
    }

    /**
     * This field has no initializer, so the value initClickListener sets during construction is
     * kept.
     */
    protected View.OnClickListener clickListener;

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
