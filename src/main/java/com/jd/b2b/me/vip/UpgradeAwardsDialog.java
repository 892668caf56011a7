/*
 * Shows a non-cancelable reward dialog for a member upgrade, built from a MemberUpgradeAwardVo
 * that newInstance stores in the fragment arguments and onCreateView reads back. onCreateView
 * picks one of two layouts depending on whether there are extra promoted beans. It then fills in
 * the title, a styled award-count line and a tip. The close button only dismisses the dialog. The
 * claim button does three things: it flies a package image from mid-screen toward the lower right
 * over the activity window, stores a true flag under KEY_MEMBERUPGRADEAWARDNEW, and dismisses the
 * dialog. When the flight ends, the overlay is removed and event 4 is posted through RxBus. Every
 * method first lets PatchProxy return a redirected result when changeQuickRedirect supports the
 * call.
 */
package com.jd.b2b.me.vip;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.eventbus.RxBus;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.me.vip.vo.MemberUpgradeAwardVo;
import com.jd.newchannel.core.utils.ScreenUtils;
import com.jd.newchannel.core.utils.SpanUtils;
import com.weltetia.common.utils.PreferenceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 升级奖励DialogFragment
 */
public class UpgradeAwardsDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Shared by the PatchProxy.proxy call at the top of every method; whenever that call reports
     * no supported result, the method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 升级奖励包信息
    MemberUpgradeAwardVo upgradeAwardInfo;

    View rootView;

    // 标题标语
    TextView tvTitle;
    // 优惠券+京豆数量
    TextView tvAwards;
    // 提示语
    TextView tvTip;
    // 立即领取按钮
    Button btnGetAwards;

    // 额外赠送京豆数量
    TextView tvPromoteJingbean;

    // 动画布局
    View aninLayout;

    // activity对象
    Activity activity;

    /**
     * Preference key that the claim button writes true under before the dialog closes.
     */
    public static final String KEY_MEMBERUPGRADEAWARDNEW = "MemberUpgradeAwardNew";

    /**
     * Wraps the award info in a Bundle under "upgradeAwardInfo" so it is still available when the
     * fragment is recreated. onCreateView dereferences it without a check, so vo must not be null.
     */
    public static UpgradeAwardsDialog newInstance(MemberUpgradeAwardVo vo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{vo}, null, changeQuickRedirect, true, 6809, new Class[]{MemberUpgradeAwardVo.class}, UpgradeAwardsDialog.class);
        if (proxyResult.isSupported) {
            return (UpgradeAwardsDialog) proxyResult.result;
        } else {
            UpgradeAwardsDialog dialogFragment = new UpgradeAwardsDialog();
            Bundle args = new Bundle();
            args.putSerializable("upgradeAwardInfo", vo);
            dialogFragment.setArguments(args);
            return dialogFragment;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 6810, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        } else {
            // Removes the title bar and makes the window background transparent so only the
            // inflated layout's own drawing shows. setCancelable(false) leaves the two buttons as
            // the only way to close the dialog.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setCancelable(false);

            upgradeAwardInfo = (MemberUpgradeAwardVo) getArguments().getSerializable("upgradeAwardInfo");
            // A positive promoted bean count selects the second layout, and only that branch looks
            // up member_tv_add_jingdou. In the other branch tvPromoteJingbean stays null.
            if (upgradeAwardInfo.getPromoteJingbeanNum() > 0) {
                rootView = inflater.inflate(R.layout.member_dialog_upgrade_awards_2, container);
                tvPromoteJingbean = (TextView) rootView.findViewById(R.id.member_tv_add_jingdou);
                tvPromoteJingbean.setText(String.format("京豆+%d 升级奖励", upgradeAwardInfo.getPromoteJingbeanNum()));
            } else {
                rootView = inflater.inflate(R.layout.member_dialog_upgrade_awards, container);
            }

            tvTitle = rootView.findViewById(R.id.member_tv_title);
            tvAwards = rootView.findViewById(R.id.member_tv_awards);
            tvTip = rootView.findViewById(R.id.member_tv_tip);
            btnGetAwards = rootView.findViewById(R.id.member_btn_get_awards);
            // Both the claim button and the close button route to onClick, which tells them apart
            // by view id.
            btnGetAwards.setOnClickListener(this);
            rootView.findViewById(R.id.member_btn_close).setOnClickListener(this);

            tvTitle.setText(upgradeAwardInfo.getTopTitle());
            SpanUtils spanUtils = new SpanUtils();
            // Builds the award line from the two counts. A leading large space is added when
            // either count is zero, so a single item is padded. Traces: beans 100 and coupons 2
            // give "100 京豆", a space, then "2  张优惠券"; beans 0 and coupons 3 give a space then "3
            // 张优惠券"; both zero give a space then "0 京豆".
            if (upgradeAwardInfo.getJingbeanNum() == 0 || upgradeAwardInfo.getCouponNum() == 0) {
                spanUtils.append(" ").setForegroundColor(0xFFE0B262).setFontSize(48, true);
            }
            if (upgradeAwardInfo.getJingbeanNum() > 0) {
                spanUtils.append("" + upgradeAwardInfo.getJingbeanNum()).setForegroundColor(0xFFE0B262).setFontSize(48, true).setBold().append(" 京豆").setForegroundColor(0xFFCFA764).setFontSize(10, true);
            } else {
                // A zero bean count is written out as 0 only when there are no coupons either, so
                // the award line is never left empty.
                if (upgradeAwardInfo.getCouponNum() == 0) {
                    spanUtils.append("0").setForegroundColor(0xFFE0B262).setFontSize(48, true).setBold().append(" 京豆").setForegroundColor(0xFFCFA764).setFontSize(10, true);
                }
            }
            if (upgradeAwardInfo.getCouponNum() > 0) {
                // Separator between the bean part and the coupon part, sized like the numbers so
                // the gap matches their height.
                if (upgradeAwardInfo.getJingbeanNum() > 0) {
                    spanUtils.append(" ").setForegroundColor(0xFFE0B262).setFontSize(48, true);
                }
                spanUtils.append("" + upgradeAwardInfo.getCouponNum()).setForegroundColor(0xFFE0B262).setFontSize(48, true).setBold().append("  张优惠券").setForegroundColor(0xFFCFA764).setFontSize(10, true);
            }
            tvAwards.setText(spanUtils.create());
            tvTip.setText(upgradeAwardInfo.getBottomTitle());

            // Kept in a field because the animation listener fires after this dialog has been
            // dismissed and still needs the host activity's window.
            activity = getActivity();
            return rootView;
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6811, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.member_btn_close:
                // Click tracking is sent only when the host is a MyActivity; the dismiss below
                // happens either way.
                if (activity instanceof MyActivity) {
                    TrackUtil.saveJDclick("zgb_2017102519|53", "0068");
                }

                this.dismissAllowingStateLoss();
                break;

            case R.id.member_btn_get_awards:
                // 启动抛物线动画
                int[] location = new int[2];
                // Only the y from the button's window position is used. x is forced to half the
                // screen width, and y is shifted down by half the screen height minus 155dp.
                // Example: on a 1080 px wide screen, x becomes 540.
                v.getLocationInWindow(location);
                // 不准确，使用其他方法获取
                location[0] = ScreenUtils.getScreenWidth() / 2;
                location[1] = location[1] + ScreenUtils.getScreenHeight() / 2 - ScreenUtils.dip2px(155);
                startPackageAnim(location);

                // Stores true under KEY_MEMBERUPGRADEAWARDNEW before the dialog closes.
                PreferenceUtil.saveBoolean(KEY_MEMBERUPGRADEAWARDNEW, true);

                if (activity instanceof MyActivity) {
                    TrackUtil.saveJDclick("zgb_2017102519|52", "0067");
                }

                // The dialog can close at once because the flying package sits on the activity's
                // decor view, not in this dialog's window. The AllowingStateLoss variant avoids
                // the exception a plain dismiss throws after the activity has saved its state.
                this.dismissAllowingStateLoss();
                break;
        }
    }

    /**
     * 启动礼包抛物线动画
     */
    public void startPackageAnim(int[] locationInt) {
        if (PatchProxy.proxy(new Object[]{locationInt}, this, changeQuickRedirect, false, 6812, new Class[]{int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated with no parent and added to the activity's decor view, so it draws over the
        // activity and outlives the dialog. The image is placed at the given point through its
        // RelativeLayout margins, which are set before addView so the first layout pass uses them.
        aninLayout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_member_upgrade_awards_package, null);
        final ImageView ivPackage = aninLayout.findViewById(R.id.iv_awards_package);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivPackage.getLayoutParams();
        params.leftMargin = locationInt[0];
        params.topMargin = locationInt[1];
        ((ViewGroup) activity.getWindow().getDecorView()).addView(aninLayout);

        AnimatorSet set = new AnimatorSet();
        // Moves the image toward 90% of the screen width. For a width of 1080 and a start x of
        // 540, translationX ends at 972 - 540 = 432. The integer multiply-then-divide truncates
        // the 90% value.
        ObjectAnimator xAnim = ObjectAnimator.ofFloat(ivPackage, "translationX", 0, ScreenUtils.getScreenWidth() * 9 / 10 - locationInt[0]);
        xAnim.setInterpolator(new LinearInterpolator());
        // Drops the image to the bottom edge of the screen. Linear horizontal motion combined with
        // accelerating vertical motion traces a curve like a thrown object.
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(ivPackage, "translationY", 0, ScreenUtils.getScreenHeight() - locationInt[1]);
        yAnim.setInterpolator(new AccelerateInterpolator());
        // All four animators run together for 400 ms, so the package shrinks to 20% of its size
        // while it travels.
        set.playTogether(
                xAnim.setDuration(400),
                yAnim.setDuration(400),
                ObjectAnimator.ofFloat(ivPackage, "scaleX", 1, 0.2f).setDuration(400),
                ObjectAnimator.ofFloat(ivPackage, "scaleY", 1, 0.2f).setDuration(400)
        );
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 6813, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Removal is skipped when the activity is finishing or the overlay was already
                // cleared. Setting aninLayout to null prevents a second removal and a second event
                // post.
                if (aninLayout != null && activity != null && !activity.isFinishing()) {
                    // 动画结束, 移除动画布局
                    ((ViewGroup) activity.getWindow().getDecorView()).removeView(aninLayout);
                    aninLayout = null;

                    // 升级奖励动画显示结束，发送事件
                    RxBus.postEvent(4);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        set.start();
    }
}
