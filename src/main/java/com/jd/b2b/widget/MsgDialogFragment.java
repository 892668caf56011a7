/*
 * Shows a non-cancelable message dialog built from a JumpData, choosing a text-only or a picture
 * layout by whether the message has a box icon. initView fills title, content and the image, and
 * onClick handles the two exits: the close icon reports the dismissal and the details link opens
 * the message target and reports the view. Both paths dismiss, since back presses and outside taps
 * are disabled.
 */
package com.jd.b2b.widget;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.JumpData;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.util.HttpUtil;
import com.jd.b2b.util.ImageLoader;
import com.jd.b2b.util.MsgJumpLogic;
import com.jd.b2b.component.widget.home.RoundAngleImageView;

public class MsgDialogFragment extends DialogFragment implements View.OnClickListener {

    private JumpData msg;
    private View mMenuView;
    private MyActivity activity;

    private boolean ishaspic = false;

    /**
     * Required so the framework can recreate the fragment; an instance made this way has no msg or
     * activity, and initView then leaves the views unfilled.
     */
    public MsgDialogFragment() {

    }

    public MsgDialogFragment(MyActivity activity, JumpData msg) {
        this.msg = msg;
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setWindowAnimations(R.style.AnimBottom);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // With cancel disabled, the dialog closes only through the two click handlers in onClick,
        // so each exit is reported to the server.
        setCancelable(false);
        // A null or empty icon string selects the text-only layout; any non-empty value selects
        // the picture layout.
        if (msg != null && !TextUtils.isEmpty(msg.getMsgBoxIcon())) {
            ishaspic = true;
        } else {
            ishaspic = false;
        }
        if (!ishaspic) {
            mMenuView = inflater.inflate(R.layout.msgdialog, container);
        } else {
            mMenuView = inflater.inflate(R.layout.msgdialog_pic, container);
        }
        initView(mMenuView);
        return mMenuView;
    }

    private void initView(View view) {
        if(msg != null) {
            final TextView title = (TextView) view.findViewById(R.id.tv_title);
            final TextView content = (TextView) view.findViewById(R.id.tv_content);
            final ImageView close = (ImageView) view.findViewById(R.id.iv_close);
            final TextView tvClick = (TextView) view.findViewById(R.id.tv_click_details);
            final RoundAngleImageView shapedImageView = (RoundAngleImageView) view.findViewById(R.id.siv_img);
            // A scrolling movement method lets long content scroll inside the fixed-size text
            // view.
            content.setMovementMethod(ScrollingMovementMethod.getInstance());
            close.setOnClickListener(this);
            tvClick.setOnClickListener(this);
            title.setText(msg.getTitle());
            content.setText(msg.getContent());
            // The image width is 216 dp converted to pixels for this screen's density.
            new ImageLoader(shapedImageView, activity, msg.getMsgBoxIcon(), DensityUtil.dip2px(activity, 216f), new RelativeLayout.LayoutParams(0, 0)).getHttpImage(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Closing reports the dismissal before the dialog goes away.
                HttpUtil.reckonBombMsgDialog(null,activity,msg);
                dismiss();
                break;
            case R.id.tv_click_details:
                // The detail jump starts before the view is reported and the dialog is dismissed.
                MsgJumpLogic.startMsgDetail(activity,msg);
                HttpUtil.seeBombMsgDialog(null,activity,msg);
                dismiss();
                break;

        }
    }
}
