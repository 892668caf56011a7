/*
 * A base DialogFragment that can slide in from the bottom, left or right, depending on
 * mAnimationStyle. In onActivityCreated it applies the cancel flag and, for a recognised style,
 * the size, gravity and animation of the window. The setters and mAnimationStyle take effect only
 * if they are set before onActivityCreated runs.
 */
package com.jd.newchannel.core.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.WindowManager;

import com.jd.b2b.framework.R;
import com.jd.newchannel.core.utils.ScreenUtils;

public class AnimatedDialogFragment extends DialogFragment {
    /**
     * Width of the left and right side panels as a share of the screen width. For example, on a
     * 1080 px wide screen, 70 gives 1080*70/100 = 756 px.
     */
    protected int mWidthPercentage = 70;
    protected boolean mCanceledOnTouchOutside = true;
    protected int mAnimationStyle;

    /**
     * Each constant is a distinct bit, but mAnimationStyle is compared with ==, so a combination
     * of them matches no branch and leaves the window as it is.
     */
    public static final int ANIM_RIGHT_TO_LEFT = 0x20;
    public static final int ANIM_BOTTOM_TO_UP = 0x40;
    public static final int ANIM_LEFT_TO_RIGHT = 0x80;
    public static final int ANIM_BOTTOM_TO_UP_WRAP_HEIGHT = 0x100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.lib__dialogFragment);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The same flag controls both the back key and touches outside the window.
        getDialog().setCancelable(mCanceledOnTouchOutside);
        getDialog().setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        if (mAnimationStyle != 0) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            if (mAnimationStyle == ANIM_BOTTOM_TO_UP) {
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = ScreenUtils.dip2px(430.0F);
                params.gravity = Gravity.BOTTOM;
                params.windowAnimations = R.style.lib__bottomToUpDialogAnimation;
            }else if (mAnimationStyle == ANIM_RIGHT_TO_LEFT) {
                // The product is taken before the division, so integer division drops only the
                // final fraction.
                params.width = getActivity().getResources().getDisplayMetrics().widthPixels * mWidthPercentage / 100;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.RIGHT;
                params.windowAnimations = R.style.lib__rightToLeftDialogAnimation;
            } else if (mAnimationStyle == ANIM_LEFT_TO_RIGHT) {
                params.width = getActivity().getResources().getDisplayMetrics().widthPixels * mWidthPercentage / 100;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.LEFT;
                params.windowAnimations = R.style.lib__leftToRightDialogAnimation;
            }else if(mAnimationStyle == ANIM_BOTTOM_TO_UP_WRAP_HEIGHT ) {
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.BOTTOM;
                params.windowAnimations = R.style.lib__bottomToUpDialogAnimation;
            }
            getDialog().getWindow().setAttributes(params);
        }
    }

    public void setDialogWidthPercentage(int percentage) {
        if (percentage > 0 && percentage <= 100) {
            mWidthPercentage = percentage;
        }
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        mCanceledOnTouchOutside = canceledOnTouchOutside;
    }
}
