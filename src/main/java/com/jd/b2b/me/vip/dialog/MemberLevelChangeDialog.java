/*
 * Shows a non-cancelable dialog, using framework fragments, that animates a member's level change
 * from a MemberCenterBoxInfo. showMemberLevelChangeDialog replaces any dialog already added under
 * the same tag and passes the info through the arguments. onCreateView inflates and binds the
 * views. onStart fills them with last month's level and score and chooses a background by change
 * state; 600 ms later, startAni plays the background frames, moves the progress bar to the current
 * level and counts the score toward its current value. Only the positive button dismisses the
 * dialog, and each method first defers to PatchProxy when changeQuickRedirect supports the call.
 */
package com.jd.b2b.me.vip.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.me.vip.view.MemberUpgradeProgress;
import com.jd.b2b.me.vip.vo.MemberCenterBoxInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 会员升降级动画Dialog
 */
public class MemberLevelChangeDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Read by the PatchProxy.proxy call that opens each method, including those in the anonymous
     * Runnable and update listener.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private MemberCenterBoxInfo memberCenterBoxInfo;
    private View rootView;
    private MemberUpgradeProgress levelProgressView;
    private TextView tvTitle;
    private TextView tvTitle2;
    private TextView tvScore;
    private LinearLayout layoutAni;

    /**
     * Removing the old fragment and adding the new one in a single transaction means a second call
     * replaces the first instead of stacking another dialog. commitAllowingStateLoss lets this run
     * even after the activity has saved its state, but then the change is not kept if that state
     * is restored.
     */
    public static void showMemberLevelChangeDialog(Activity activity, MemberCenterBoxInfo memberCenterBoxInfo) {
        if (PatchProxy.proxy(new Object[]{activity, memberCenterBoxInfo}, null, changeQuickRedirect, true, 6814, new Class[]{Activity.class, MemberCenterBoxInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        FragmentManager fm = activity.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("MemberLevelChangeDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        MemberLevelChangeDialog levelChangeDialog = new MemberLevelChangeDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("MemberCenterBoxInfo", memberCenterBoxInfo);
        levelChangeDialog.setArguments(bundle);
        ft.add(levelChangeDialog, "MemberLevelChangeDialog");
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6815, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is created, for the no-title style and
        // MemberLevelChangeDialogTheme to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MemberLevelChangeDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 6816, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);

        // If the arguments lack this key the field is null, and onStart then skips all binding and
        // animation.
        memberCenterBoxInfo = (MemberCenterBoxInfo) getArguments().getSerializable("MemberCenterBoxInfo");

        rootView = inflater.inflate(R.layout.member_dialog_level_change, container);
        layoutAni = (LinearLayout)rootView.findViewById(R.id.layout_level);
        levelProgressView = (MemberUpgradeProgress) rootView.findViewById(R.id.level_progress);
        rootView.findViewById(R.id.positive_button).setOnClickListener(this);
        tvScore = (TextView) rootView.findViewById(R.id.tv_score);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        tvTitle2 = (TextView) rootView.findViewById(R.id.tv_title2);

        return rootView;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6817, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        if (memberCenterBoxInfo != null) {
            // Passes true to setDown only for state 2; a null state counts as false.
            levelProgressView.setDown(memberCenterBoxInfo.getLevelChangeState() != null && memberCenterBoxInfo.getLevelChangeState() == 2);
            tvTitle.setText(memberCenterBoxInfo.getTitle());
            tvTitle2.setText(memberCenterBoxInfo.getDesc());
            // Levels map to progress in steps of 25, so a last-month level of 3 starts the bar at
            // 75; startAni animates on from this value.
            levelProgressView.setProgress(memberCenterBoxInfo.getLastMonthLevel() * 25);
            tvScore.setText(memberCenterBoxInfo.getLastMonthScore() + " 京享值");

            // State 1 gets the up background, state 2 the down background, and any other non-null
            // value the equal one. A null state sets no background here, yet startAni still casts
            // whatever background is present to AnimationDrawable.
            if (memberCenterBoxInfo.getLevelChangeState() != null) {
                if (memberCenterBoxInfo.getLevelChangeState() == 1) {
                    layoutAni.setBackgroundResource(R.drawable.member_level_change_bg_up);
                } else if (memberCenterBoxInfo.getLevelChangeState() == 2) {
                    layoutAni.setBackgroundResource(R.drawable.member_level_change_bg_down);
                } else {
                    layoutAni.setBackgroundResource(R.drawable.member_level_change_bg_equal);
                }
            }

            // Waits 600 ms after showing before animating. The isVisible check keeps the animation
            // from starting if the dialog was dismissed or hidden in that time.
            layoutAni.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6820, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    if (isVisible()) {
                        startAni();
                    }
                }
            }, 600);
        }
    }

    private void startAni() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6818, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Relies on the background chosen in onStart being an AnimationDrawable and starts its
        // frames.
        AnimationDrawable drawable = (AnimationDrawable)layoutAni.getBackground();
        drawable.start();

        // Allows 600 ms per level crossed. For example, going from level 1 to level 3 gives 1200
        // ms while the bar moves from 25 to 75; equal levels give 0 ms.
        long duration = Math.abs(memberCenterBoxInfo.getNowLevel() - memberCenterBoxInfo.getLastMonthLevel()) * 600;
        // The bar moves only for non-null states other than 3. Otherwise the bar stays where
        // onStart put it, and the score count uses a flat 600 ms.
        if (memberCenterBoxInfo.getLevelChangeState() != null && memberCenterBoxInfo.getLevelChangeState() != 3) {
            ObjectAnimator anim = ObjectAnimator.ofInt(levelProgressView,"progress",
                    memberCenterBoxInfo.getLastMonthLevel() * 25, memberCenterBoxInfo.getNowLevel() * 25);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setDuration(duration);
            anim.setStartDelay(200);
            anim.start();
        } else {
            duration = 600;
        }

        // Counts the shown score from last month's value to the current one, both cast to int. It
        // uses the same duration and 200 ms start delay as the bar, so the two finish together.
        // Example: 480 to 530 over 1200 ms. A repeat count of 0 plays it once.
        ValueAnimator valueAnimator = ValueAnimator.ofInt((int)memberCenterBoxInfo.getLastMonthScore(),
                (int)memberCenterBoxInfo.getNowScore());
        valueAnimator.setDuration(duration);
        valueAnimator.setStartDelay(200);
        valueAnimator.setRepeatCount(0);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (PatchProxy.proxy(new Object[]{valueAnimator}, this, changeQuickRedirect, false, 6821, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                int value = (int) valueAnimator.getAnimatedValue();
                tvScore.setText(value + " 京享值");
            }
        });
        valueAnimator.start();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6819, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only positive_button is wired to this listener; any other id falls to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.positive_button:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

}
