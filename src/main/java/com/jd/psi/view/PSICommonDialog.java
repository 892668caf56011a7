/*
 * Two-button text dialog built entirely in its constructor, so its views are ready as soon as it
 * exists; showDialog just constructs one and shows it. button1 and l1 belong to the view
 * tv_two_left, and button2 and l2 to tv_twobtn_right. Either click dismisses the dialog before
 * calling its listener.
 */
package com.jd.psi.view;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jd.psi.R;

/**
 * 提示框 只显示文字，带左右两个按钮
 */
public class PSICommonDialog extends Dialog implements View.OnClickListener {

    View.OnClickListener rightBtnListener;

    View.OnClickListener leftBtnListener;

    public static void showDialog(@NonNull Activity context, String title, String content, String button1,
                                  String button2, View.OnClickListener l1, View.OnClickListener l2) {
        PSICommonDialog dialog = new PSICommonDialog(context, title, content, button1, button2, l1, l2);
        dialog.show();
    }

    public PSICommonDialog(@NonNull Activity context, String title, String content, String button1,
                           String button2, View.OnClickListener l1, View.OnClickListener l2) {
        // The content is set here rather than in onCreate, so findViewById below works right after
        // construction.
        super(context, R.style.Dialog);
        setContentView(R.layout.psi_dialog_common);
        this.leftBtnListener = l1;
        this.rightBtnListener = l2;
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        // btnRight holds tv_two_left, which gets button1 and fires leftBtnListener (l1); btnLeft
        // is the other way round.
        TextView btnRight = (TextView) findViewById(R.id.tv_two_left);
        TextView btnLeft = (TextView) findViewById(R.id.tv_twobtn_right);
        // Null or empty labels keep the layout's default text.
        if (!TextUtils.isEmpty(button1))
            btnRight.setText(button1);
        if (!TextUtils.isEmpty(button2))
            btnLeft.setText(button2);
        btnRight.setOnClickListener(this);
        btnLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_two_left) {
            // 左侧按钮的点击事件
            this.dismiss();
            // A null listener still closes the dialog, because dismiss has already run.
            if (leftBtnListener != null)
                leftBtnListener.onClick(v);
        } else if (id == R.id.tv_twobtn_right) {
            // 右侧按钮的点击事件
            this.dismiss();
            if (rightBtnListener != null)
                rightBtnListener.onClick(v);
        }
    }
}
