/*
 * Shows one picture-upload tile whose visible parts change with an integer upload state. Only the
 * five-argument constructor inflates the layout, binds the views and fills in the default tip,
 * icon and optional title, so setState depends on that constructor having been used. Callers move
 * the tile between states with setState and reach the tappable square and the progress bar through
 * getters.
 */
package com.jd.b2b.auth.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.widget.CircleProgressBar;
import com.jd.b2b.component.widget.SquareLayout;

/**
 * 图片上传
 */
public class UploadPicLayout extends LinearLayout implements View.OnClickListener {

    /**
     * States 0–5 are handled in notifyUpdateByState; any other value leaves the views unchanged.
     */
    public final static int NON_UPLOAD_PIC = 0;// no pic
    public final static int UPLOADING_PIC = 1;// uploading
    public final static int UPLOADED_SUCCESS_PIC = 2;// upload finished
    public final static int UPLOADED_ERROR_PIC = 3;// upload error
    public final static int UPLOADING_PIC_COMMITED = 4;// Loading complete to
    // commit forms, wait
    // for audit
    public final static int AUTH_FAILED = 5;// 认证失败,重新认证

    private TextView up_load_state_txt;
    private SquareLayout up_load_pic;
    private RelativeLayout progress_layout;
    private ImageView up_load_state_img;
    private CircleProgressBar mCircleProgress;

    private LinearLayout pic_default_layout;
    private ImageView pic_default_icon;
    private TextView pic_default_tips;
    private TextView up_load_state_fail_txt;
    private TextView pic_layout_title;

    /**
     * Set by the five-argument constructor and read once in initView.
     */
    private String defaulttips;
    private int defaultid;
    private String title;
    private String pic_typ;

    /**
     * Starts at NON_UPLOAD_PIC, but the views are not redrawn for it until setState is called, so
     * the layout's own initial visibility shows until then.
     */
    private int state = NON_UPLOAD_PIC;

    public UploadPicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UploadPicLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UploadPicLayout(Context context, String paramDefaulttips, int paramId, String paramTitle,
                           String paramPic_typ) {
        super(context);
        defaulttips = paramDefaulttips;
        defaultid = paramId;
        title = paramTitle;
        pic_typ = paramPic_typ;
        LayoutInflater.from(context).inflate(R.layout.upload_imge_item, this, true);
        initView();
    }

    @SuppressLint("CutPasteId")
    private void initView() {

        up_load_state_txt = (TextView) findViewById(R.id.up_load_state_txt);
        up_load_pic = (SquareLayout) findViewById(R.id.up_load_pic);
        progress_layout = (RelativeLayout) findViewById(R.id.progress_layout);
        up_load_state_img = (ImageView) findViewById(R.id.up_load_state_img);
        mCircleProgress = (CircleProgressBar) findViewById(R.id.circle_progress);

        pic_default_layout = (LinearLayout) findViewById(R.id.pic_default_layout);
        pic_default_icon = (ImageView) findViewById(R.id.pic_default_icon);
        pic_default_tips = (TextView) findViewById(R.id.pic_default_tips);
        up_load_state_fail_txt = (TextView) findViewById(R.id.up_load_state_fail_txt);
        pic_layout_title = (TextView) findViewById(R.id.pic_layout_title);

        pic_default_tips.setText(defaulttips);
        // defaultid is used as a drawable resource id for the icon background.
        pic_default_icon.setBackgroundResource(defaultid);
        // A null or empty title removes the title row with GONE, so it takes no space.
        if (!TextUtils.isEmpty(title)) {
            pic_layout_title.setVisibility(View.VISIBLE);
            pic_layout_title.setText(title);
        } else {
            pic_layout_title.setVisibility(View.GONE);
        }

        // This class's onClick is empty, so a tap does nothing here unless a caller replaces the
        // listener through getSquareLayout.
        up_load_pic.setOnClickListener(this);
    }

    /**
     * Stores the state and redraws at once. There is no check on transitions, so any state can
     * follow any other.
     */
    public void setState(int paramState) {
        state = paramState;
        notifyUpdateByState();
    }

    /**
     * Each case sets all five views explicitly, so the result does not depend on the previous
     * state. The default layout is GONE rather than INVISIBLE once a picture exists. For example,
     * setState(UPLOADED_ERROR_PIC) shows the state image and the fail text and hides the rest.
     */
    private void notifyUpdateByState() {
        switch (state) {
            case NON_UPLOAD_PIC:
                up_load_state_txt.setVisibility(View.INVISIBLE);
                progress_layout.setVisibility(View.INVISIBLE);
                up_load_state_img.setVisibility(View.INVISIBLE);

                pic_default_layout.setVisibility(View.VISIBLE);
                up_load_state_fail_txt.setVisibility(View.INVISIBLE);
                break;
            case UPLOADING_PIC:
                up_load_state_txt.setVisibility(View.INVISIBLE);
                progress_layout.setVisibility(View.VISIBLE);
                up_load_state_img.setVisibility(View.INVISIBLE);

                pic_default_layout.setVisibility(View.GONE);
                up_load_state_fail_txt.setVisibility(View.INVISIBLE);
                break;
            case UPLOADED_SUCCESS_PIC:
                up_load_state_txt.setVisibility(View.VISIBLE);
                up_load_state_txt.setText("上传成功");
                progress_layout.setVisibility(View.INVISIBLE);
                up_load_state_img.setVisibility(View.VISIBLE);
                pic_default_layout.setVisibility(View.GONE);
                up_load_state_fail_txt.setVisibility(View.INVISIBLE);
                break;
            case UPLOADED_ERROR_PIC:
                up_load_state_txt.setVisibility(View.INVISIBLE);
                progress_layout.setVisibility(View.INVISIBLE);
                up_load_state_img.setVisibility(View.VISIBLE);
                pic_default_layout.setVisibility(View.GONE);
                up_load_state_fail_txt.setVisibility(View.VISIBLE);
                break;
            case UPLOADING_PIC_COMMITED:
                up_load_state_txt.setVisibility(View.INVISIBLE);
                progress_layout.setVisibility(View.INVISIBLE);
                up_load_state_img.setVisibility(View.INVISIBLE);
                pic_default_layout.setVisibility(View.GONE);
                up_load_state_fail_txt.setVisibility(View.INVISIBLE);
                break;
            case AUTH_FAILED:
                up_load_state_txt.setVisibility(View.VISIBLE);
                up_load_state_txt.setText("点击重新上传");
                progress_layout.setVisibility(View.INVISIBLE);
                up_load_state_img.setVisibility(View.INVISIBLE);
                pic_default_layout.setVisibility(View.GONE);
                up_load_state_fail_txt.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }

    }

    /**
     * Exposes the square so callers can attach their own click handling or display the picture.
     */
    public SquareLayout getSquareLayout() {
        return up_load_pic;
    }

    /**
     * Callers drive upload progress through this bar. It is visible only in UPLOADING_PIC.
     */
    public CircleProgressBar getCircleProgress() {
        return mCircleProgress;
    }

    public String getUploadType() {
        return pic_typ;
    }

    @Override
    public void onClick(View v) {

    }
}
