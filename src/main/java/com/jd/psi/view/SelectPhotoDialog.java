/*
 * Dialog with three option rows whose labels are given at construction. Clicking any row reports
 * -1, -2 or -3 to a DialogInterface.OnClickListener and then cancels the dialog. It cannot be
 * closed with back or an outside touch. show is skipped when the owning Activity is finishing, and
 * dismiss is skipped when the context it checks is a finishing Activity.
 */
package com.jd.psi.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.psi.R;

/**
 * 选择照片对话框
 */
public class SelectPhotoDialog extends Dialog implements View.OnClickListener {
    //按钮名称的属性
    private String button1;
    private String button2;
    private String button3;
    /**
     * Null means a click only closes the dialog.
     */
    private DialogInterface.OnClickListener listener;

    public SelectPhotoDialog(Context context, String button1, String button2, String button3,
                             DialogInterface.OnClickListener listener) {
        super(context, R.style.Dialog);
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.listener = listener;
    }

    /**
     * Same as the Context overload; Java picks this one when the argument's static type is
     * Activity.
     */
    public SelectPhotoDialog(Activity activity, String button1, String button2, String button3,
                             DialogInterface.OnClickListener listener) {
        super(activity, R.style.Dialog);
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.psi_select_photo);
        // Back key and outside touches do nothing, so an option click is the only way the dialog
        // closes itself.
        setCancelable(false);
        initView();
    }

    private void initView() {
        //按钮
        LinearLayout btn1 = (LinearLayout) findViewById(R.id.lv_btn1);
        LinearLayout btn2 = (LinearLayout) findViewById(R.id.lv_btn2);
        LinearLayout btn3 = (LinearLayout) findViewById(R.id.lv_btn3);
        TextView tv1 = (TextView) findViewById(R.id.btn1);
        TextView tv2 = (TextView) findViewById(R.id.btn2);
        TextView tv3 = (TextView) findViewById(R.id.btn3);
        // A null label shows as empty text.
        tv1.setText(button1);
        tv2.setText(button2);
        tv3.setText(button3);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            if (v.getId() == R.id.lv_btn1) {
                // -1, -2 and -3 equal DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and
                // BUTTON_NEUTRAL, matching rows 1 to 3.
                listener.onClick(this, -1);
            } else if (v.getId() == R.id.lv_btn2) {
                listener.onClick(this, -2);
            } else if (v.getId() == R.id.lv_btn3) {
                listener.onClick(this, -3);
            }
        }
        // Runs even without a listener; Dialog.cancel goes through dismiss, so the override below
        // applies.
        this.cancel();
    }

    @Override
    public void show() {
        Context context = getContext();
        // Dialog constructed with a theme wraps its context in a ContextThemeWrapper, so base
        // contexts are followed until an Activity is found.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // With no Activity underneath, for example an application context, the dialog is shown
        // anyway.
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                super.show();
            }
        } else {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        Context context = getContext();
        // Unlike show, the context is not unwrapped here; anything that is not itself an Activity
        // takes the else branch and dismisses.
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                super.dismiss();
            }
        } else {
            super.dismiss();
        }
    }
}
