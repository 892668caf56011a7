/*
 * Shows a full-screen, transparent red-packet dialog and plays its opening sequence. The open
 * button sends message 18 to the handler from newInstance until playOpenAnimation sets the opening
 * flag. That method chains three stages, each started from the previous stage's end callback: the
 * button pulses and fades, the top flap flips on its top edge, and the content slides up.
 * updatePrizeInfo fills in the texts for a win or a loss. Both methods need the views that
 * onCreateView binds.
 */
package com.jd.live.videoplayer.redpacket;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.live.R;
import com.jd.live.videoplayer.log.AppLog;
import com.jd.live.videoplayer.util.StringUtilCommon;

public class RedPacketDialog extends DialogFragment {
    /**
     * Flipped and then hidden; topLevel1Image takes its place when the flip ends.
     */
    private ImageView topLevel2Image;
    private ImageView topLevel1Image;

    private LinearLayout numberContainer;
    private View redPacketContent;

    private TextView titleText;
    private TextView numberText;
    private TextView infoText;
    private TextView numberSymbol;

    private TextView nameText;
    private TextView nameUpText;
    private View seeHistoryButton;
    private View seeHistoryInfo;

    private View openButton;
    private View closeButton;
    private View mainContainer;

    /**
     * Lengths in ms: 400 for the button pulse, the fade and the content slide, and 500 for the
     * flip.
     */
    private int shortDuration = 200;
    private int mediumDuration = 400;
    private int longDuration = 500;
    /**
     * Set when playOpenAnimation starts and never reset here, so from then on the open button
     * sends no more messages.
     */
    private boolean opening = false;
    private Handler handler;

    /**
     * The handler is kept by the new instance only, so each dialog uses the handler it was created with.
     */
    public static RedPacketDialog newInstance(Handler handler1) {
        RedPacketDialog frag = new RedPacketDialog();
        frag.handler = handler1;
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.jdvideo_red_packet_dialog, container, false);
        bindViews(v);
        return v;
    }

    /**
     * If the open or close button id is missing from the layout, setOnClickListener throws a
     * NullPointerException.
     */
    private void bindViews(View v) {
        topLevel2Image = (ImageView) v.findViewById(R.id.jdvideo_top_level2);
        topLevel1Image = (ImageView) v.findViewById(R.id.jdvideo_top_level1);

        redPacketContent = v.findViewById(R.id.jdvideo_red_packet_content);
        numberContainer = (LinearLayout) v.findViewById(R.id.jdvideo_number_container);

        titleText = (TextView) v.findViewById(R.id.jdvideo_red_packet_content_title);
        numberText = (TextView) v.findViewById(R.id.jdvideo_red_packet_content_number);
        infoText = (TextView) v.findViewById(R.id.jdvideo_red_packet_content_info);
        numberSymbol = (TextView) v.findViewById(R.id.jdvideo_number_symbol);

        nameText = (TextView) v.findViewById(R.id.jdvideo_red_packet_name);
        nameUpText = (TextView) v.findViewById(R.id.jdvideo_red_packet_name_up);
        seeHistoryButton = v.findViewById(R.id.jdvideo_see_history);
        seeHistoryInfo = v.findViewById(R.id.jdvideo_see_history_info);

        openButton = v.findViewById(R.id.jdvideo_open_button);
        closeButton = v.findViewById(R.id.jdvideo_close_btn);
        mainContainer = v.findViewById(R.id.jdvideo_main_container);


        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks after the opening starts, or with no handler, do nothing; each earlier
                // click sends another message.
                if (!opening && handler != null) {
                    // message 18 asks the host to start opening the red packet
                    handler.sendEmptyMessage(18);
                }

            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Allows state loss, so closing after the activity has saved its state raises no
                // IllegalStateException.
                dismissAllowingStateLoss();
            }
        });
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final Dialog d = new Dialog(getActivity());
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(relativeLayout);
        // The transparent background and full-screen size leave only the inflated layout visible,
        // with no dialog frame.
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        d.getWindow().setWindowAnimations(R.style.jdvideo_red_packet_open_anim);

        //全屏，状态栏和导航栏透明
        d.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Translucent status and navigation bars let the layout draw behind both system bars.
        d.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        d.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        return d;
    }

    /**
     * The button grows from 1 to 1.15 and settles at 1.05 in 400 ms, then grows to 1.68 while
     * fading out over another 400 ms, so the flip starts about 800 ms in.
     */
    public void playOpenAnimation() {
        opening = true;
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator pressAoHuang1 = ObjectAnimator.ofFloat(openButton, "scaleX", 1f, 1.15f, 1.05f);
        ObjectAnimator pressAoHuang2 = ObjectAnimator.ofFloat(openButton, "scaleY", 1f, 1.15f, 1.05f);
        pressAoHuang1.setDuration(mediumDuration);
        pressAoHuang2.setDuration(mediumDuration);
        ObjectAnimator hideAoHuang1 = ObjectAnimator.ofFloat(openButton, "scaleX", 1.05f, 1.68f);
        ObjectAnimator hideAoHuang2 = ObjectAnimator.ofFloat(openButton, "scaleY", 1.05f, 1.68f);
        ObjectAnimator hideAoHuang3 = ObjectAnimator.ofFloat(openButton, "alpha", 1f, 0f);
        hideAoHuang1.setDuration(mediumDuration);
        hideAoHuang2.setDuration(mediumDuration);
        hideAoHuang3.setDuration(mediumDuration);
        animatorSet.play(pressAoHuang1).with(pressAoHuang2);
        // The grow-and-fade group runs after the pulse animator ends.
        animatorSet.play(hideAoHuang1).with(hideAoHuang2).with(hideAoHuang3).after(pressAoHuang1);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The flip runs only while the activity is alive and this fragment is resumed;
                // otherwise the sequence stops with the button faded out.
                if (getActivity() != null && !getActivity().isFinishing() && RedPacketDialog.this.isResumed()) {
                    // INVISIBLE rather than GONE keeps the button's layout space, so nearby views
                    // do not shift.
                    openButton.setVisibility(View.INVISIBLE);
                    startFlipAnimation();
                }


            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });


    }

    private void startFlipAnimation() {
        // Find the horizontal center of image
        final float centerX = topLevel2Image.getWidth() >> 1;

        // Turns from 0 to 180 degrees about the X axis around the pivot (centerX, 0), which is the
        // flap's top edge; a 300 px wide image gives pivot x 150. Depth 0 means no Z shift, so the
        // reverse flag changes nothing.
        Rotate3dAnimation rotation =
                new Rotate3dAnimation(0, 180, centerX, 0, 0, Rotate3dAnimation.AXIS_X, true);
        rotation.setDuration(longDuration);
        rotation.setFillAfter(true);
        topLevel2Image.startAnimation(rotation);
        rotation.setListener(new Rotate3dAnimation.InterpolatedTimeListener() {
            @Override
            public void onInterpolatedTime(float interpolatedTime) {
                // At 0.45 the angle is 180 * 0.45 = 81 degrees, nearly edge-on, so the picture
                // swap is hard to see; the swap repeats on every later frame.
                if (interpolatedTime >= 0.45f) {
                    topLevel2Image.setImageResource(R.drawable.jdvideo_redpg_top_down);
                }

            }
        });
        rotation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The slide starts first; clearing the kept rotation and showing topLevel1Image
                // then replaces the turned flap with a static image.
                startSlideAnimation();
                topLevel2Image.clearAnimation();
                topLevel2Image.setVisibility(View.INVISIBLE);
                topLevel1Image.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void startSlideAnimation() {

        // Converts 104 dp to pixels for this screen, for example 312 px at density 3; the negative
        // y delta moves the block up.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -1f * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 104, getResources().getDisplayMetrics()));
        translateAnimation.setDuration(mediumDuration);
        // The slide starts 50 ms late and ends about 450 ms after the flip.
        translateAnimation.setStartOffset(50);
        redPacketContent.startAnimation(translateAnimation);
        translateAnimation.setFillAfter(true);
    }


    /**
     * @param hasPrize 是否中奖
     */

    public void updatePrizeInfo(String text, String title, boolean hasPrize) {
        // text fills the amount view in both branches. title is used only for a win, where the
        // amount shows at 46 sp with the symbol; a loss uses 36 sp without the symbol.
        AppLog.log("fdf", "updatePrizeInfo info=" + text);
        try {
            if (hasPrize) {
                numberSymbol.setVisibility(View.VISIBLE);
                // A title that StringUtilCommon reports as blank falls back to the default win
                // heading.
                if (StringUtilCommon.isNotBlank(title)) {
                    titleText.setText(title);
                } else {
                    titleText.setText("中奖啦！");
                }
                infoText.setText("已存入红包余额");

                numberText.setTextSize(46);
                numberText.setText(text);
            } else {
                //未中奖界面
                numberSymbol.setVisibility(View.GONE);

                titleText.setText("再接再厉");
                numberText.setTextSize(36);
                numberText.setText(text);
                infoText.setText("下次继续加油哦~");
            }


        } catch (Exception e) {
            // Failures, such as views not yet bound, are only printed; the caller gets no signal,
            // and some texts may be left unset.
            e.printStackTrace();
        }

    }


}
