/*
 * Builds a message box in code: a white vertical layout with an optional title, a centred message
 * and a row with the cancel and OK buttons. Both buttons send their clicks to this dialog's
 * onClick, which closes the box first and then tells the listener which one was pressed. Whether
 * Back or an outside touch closes the box is set in the constructor; Back can be changed later
 * through setDialogCancelable.
 */
package com.jd.live.videoplayer.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The live pages' message box: a title, a message and an OK and a cancel button, each shown when
 * asked for. The listener hears which button was pressed; the box then closes.
 */
public class CustomAlertDialog extends Dialog implements View.OnClickListener {
    private final Button okButton;
    private final Button cancelButton;
    private OnDialogButtonClickListener listener;

    public interface OnDialogButtonClickListener {
        void okButtonClick(View v);

        void cancelButtonClick(View v);
    }

    /**
     * @param showOk         show the OK button (text okText)
     * @param showCancel     show the cancel button (text cancelText)
     * @param cancelable     Back closes the box
     * @param outsideCancels a touch outside closes the box
     */
    public CustomAlertDialog(Context context, String title, String message, String okText, String cancelText,
                             boolean showOk, boolean showCancel, boolean cancelable, boolean outsideCancels) {
        super(context);
        // Window features must be requested before setContentView is called, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in pixels, e.g. 16 × 2 + 0.5 = 32.5, so 32 px at density 2. It pads the box all
        // round and the message above and below.
        int padding = DPIUtil.dip2px(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        // A null or empty title leaves the title view out, rather than showing a blank line.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(17);
            root.addView(titleView);
        }
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, padding, 0, padding);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        // Cancel is added first, so it sits left of OK.
        cancelButton = button(context, cancelText, showCancel, buttons);
        okButton = button(context, okText, showOk, buttons);
        root.addView(buttons);
        setContentView(root);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(outsideCancels);
    }

    /**
     * Width 0 with weight 1 makes the visible buttons split the row evenly. A GONE button takes no
     * space, so the other one gets the whole width.
     */
    private Button button(Context context, String text, boolean shown, LinearLayout parent) {
        Button button = new Button(context);
        button.setText(text);
        button.setVisibility(shown ? View.VISIBLE : View.GONE);
        button.setOnClickListener(this);
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setOnButtonClickListener(OnDialogButtonClickListener listener) {
        this.listener = listener;
    }

    public void setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    /**
     * The isShowing check makes a call on a box that is not showing do nothing.
     */
    public void dismissCustomAlertDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The box closes even when no listener is set, and before the listener runs.
        dismissCustomAlertDialog();
        if (listener == null) {
            return;
        }
        // Compares by identity with the two fields; any other view passed in is ignored.
        if (v == okButton) {
            listener.okButtonClick(v);
        } else if (v == cancelButton) {
            listener.cancelButtonClick(v);
        }
    }
}
