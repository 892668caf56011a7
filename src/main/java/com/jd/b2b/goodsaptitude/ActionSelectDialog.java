/*
 * A full-screen popup on a translucent dark background offering three actions (send, download,
 * cancel) and reporting the chosen one to a listener as index 0, 1 or 2. The constructor inflates
 * the layout, routes the three text views to the popup's own onClick, and sets size, focus,
 * animation and background. showAtBottom then anchors the popup at the bottom centre of the given
 * view's window. Every button click dismisses the popup before the listener is called.
 */
package com.jd.b2b.goodsaptitude;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jd.b2b.R;

public class ActionSelectDialog extends PopupWindow implements View.OnClickListener {
    public interface OnItemClickLister{
        void onItemClick(int eId);
    }
    private Activity mContext;
    private OnItemClickLister onItemClickLister;

    public ActionSelectDialog(Activity context, OnItemClickLister onItemClickLister) {
        super(context);
        this.mContext = context;
        this.onItemClickLister = onItemClickLister;
        // If any setup step throws, the stack trace is printed and the popup keeps whatever
        // configuration was applied before the failure.
        try {

            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_action_select, null);

            TextView tvSend = contentView.findViewById(R.id.tv_send);
            TextView tvDownload = contentView.findViewById(R.id.tv_download);
            TextView tvCancel = contentView.findViewById(R.id.tv_cancel);

            //设置按钮监听
            tvSend.setOnClickListener(this);
            tvDownload.setOnClickListener(this);
            tvCancel.setOnClickListener(this);

            //设置外部可点击
            this.setOutsideTouchable(true);
            // 抬起手指时关闭弹窗
            contentView.setOnTouchListener(new View.OnTouchListener() {
                // A touch that reaches the content view itself, outside the three buttons, closes
                // the popup on finger-up; returning true consumes the whole gesture.
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        dismiss();
                    }
                    return true;
                }
            });

            this.setContentView(contentView);

            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            // 设置弹出窗体可获得焦点
            this.setFocusable(true);

            // 设置弹出窗体动画效果
            this.setAnimationStyle(R.style.AnimBottom);

            // An alpha of 0xb0 over black dims the screen behind the full-screen popup.
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            this.setBackgroundDrawable(dw);

            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAtBottom(View v) {
        this.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                this.dismiss();
                // Send is reported as 0 after the popup is dismissed.
                ActionSelectDialog.this.onItemClickLister.onItemClick(0);
                break;
            case R.id.tv_download:
                this.dismiss();
                ActionSelectDialog.this.onItemClickLister.onItemClick(1);
                break;
            case R.id.tv_cancel:
                this.dismiss();
                // Cancel still notifies the listener, with 2, so the listener sees every choice.
                ActionSelectDialog.this.onItemClickLister.onItemClick(2);
                break;
            default:
                break;
        }
    }


}
