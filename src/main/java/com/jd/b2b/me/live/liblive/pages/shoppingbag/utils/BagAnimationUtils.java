/*
 * Drives the shopping-bag open and close transitions of the live player with two techniques.
 * Portrait variants run a ValueAnimator between 1 and 0.3 and, on each frame, multiply the
 * portrait screen size in LiveConstant by that factor and write the result into the layout params.
 * Landscape variants use a TranslateAnimation that slides a view horizontally by screenWidth. Each
 * show method has a hide method that runs the same range in reverse, so a hide after its show ends
 * at full size or fully off screen. Every animation uses the shared animate_time duration.
 */
package com.jd.b2b.me.live.liblive.pages.shoppingbag.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.jd.b2b.me.live.liblive.LiveConstant;
import com.jd.b2b.me.live.liblive.utils.LiveUtils;

public class BagAnimationUtils {
    /**
     * Duration in milliseconds used by every animation here; it is static and non-final, so
     * changing it affects all animations started afterwards.
     */
    private static long animate_time = 300;

    //----------------显示购物包界面
    //横屏进入显示购物包-竖屏
    public static void showBagAnimationVer(View vedioView) {
        // Shrinks from full size to 30%; if width_screen_ver were 1080, the frame at v = 0.3 gives
        // w = (int)(1080 * 0.3) = 324, with the cast truncating any fraction.
        ValueAnimator va = ValueAnimator.ofFloat(1f, 0.3f);
        va.setDuration(animate_time);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float v = (float) valueAnimator.getAnimatedValue();
                int w  = (int) (LiveConstant.width_screen_ver * v);
                int h =  (int) (LiveConstant.height_screen_ver * v);
                Log.i("xx", "w,h:" + w + "," + h);
                // Writes into the view's existing params object; requestLayout is needed because
                // changing the fields alone does not trigger a new measure and layout pass.
                vedioView.getLayoutParams().height = h;
                vedioView.getLayoutParams().width = w;
                vedioView.requestLayout();
            }
        });
        va.start();
    }

    //竖屏进入显示购物包-竖屏
    public static void showBagAnimationVer(View vedioView, View layout_vedio) {
        ValueAnimator va = ValueAnimator.ofFloat(1f, 0.3f);
        va.setDuration(animate_time);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float v = (float) valueAnimator.getAnimatedValue();
                int w  = (int) (LiveConstant.width_screen_ver * v);
                int h =  (int) (LiveConstant.height_screen_ver * v);
                Log.i("xx", "w,h:" + w + "," + h);
                vedioView.getLayoutParams().height = h;
                vedioView.getLayoutParams().width = w;
                vedioView.requestLayout();
                // Only the container's height follows the video; its width keeps whatever value it
                // had.
                layout_vedio.getLayoutParams().height = h;
                layout_vedio.requestLayout();
            }
        });
        va.start();
    }

    //收起购物包界面-竖屏
    public static void hideBagAnimationVer(View vedioView, View layout_vedio) {
        // Runs the reverse range so the last frame is v = 1 and the video returns exactly to the
        // full portrait size.
        ValueAnimator va = ValueAnimator.ofFloat(0.3f, 1f);
        va.setDuration(animate_time);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float v = (float) valueAnimator.getAnimatedValue();
                Log.e("kelan", "" + v);
                int w  = (int) (LiveConstant.width_screen_ver * v);
                int h =  (int) (LiveConstant.height_screen_ver * v);
                vedioView.getLayoutParams().height = h;
                vedioView.getLayoutParams().width = w;
                vedioView.requestLayout();
                layout_vedio.getLayoutParams().height = h;
                layout_vedio.requestLayout();
            }
        });
        va.start();

    }

    //收起购物包界面-竖屏
    public static void hideBagAnimationVer(View vedioView) {
        ValueAnimator va = ValueAnimator.ofFloat(0.3f, 1f);
        va.setDuration(animate_time);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float v = (float) valueAnimator.getAnimatedValue();
                Log.e("kelan", "" + v);
                int w  = (int) (LiveConstant.width_screen_ver * v);
                int h =  (int) (LiveConstant.height_screen_ver * v);
                vedioView.getLayoutParams().height = h;
                vedioView.getLayoutParams().width = w;
                vedioView.requestLayout();
            }
        });
        va.start();
    }

    //横屏进入显示购物包-横屏
    public static void showBagAnimationHor(View view, int screenWidth) {
        // Starts at an x offset of screenWidth and ends at 0, so the view slides in from the right
        // edge; fill-after keeps the end transform, but only drawing moves, not the layout bounds.
        TranslateAnimation mShowAction = new TranslateAnimation(screenWidth, 0, 0, 0);
        mShowAction.setDuration(animate_time);
        mShowAction.setFillAfter(true);
        // Does not change visibility, so a view hidden by hideBagAnimationLand must be made
        // visible again before this call.
        view.startAnimation(mShowAction);
    }

    //收起购物包界面-横屏
    public static void hideBagAnimationLand(final View fragment, int screenWidth) {
        // Mirror of the show slide, from 0 to screenWidth, so the view ends fully past the right
        // edge.
        TranslateAnimation mHiddenAction = new TranslateAnimation(0, screenWidth, 0, 0);
        mHiddenAction.setDuration(animate_time);
        mHiddenAction.setFillAfter(true);
        fragment.startAnimation(mHiddenAction);
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Set to GONE after the slide so the off-screen view stops taking layout space and
                // touches.
                fragment.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    //-------------------直播详情页面动画----------------
    //弹出购物包-详情界面
    public static void showBagAnimationLandAtVer(final ViewPager viewPager) {
        // The cast requires the ViewPager's parent to be a RelativeLayout, otherwise it throws
        // ClassCastException; the same params object is then reused on every frame.
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        ValueAnimator va = ValueAnimator.ofFloat(1f, 0.3f);
        va.setDuration(animate_time);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float v = (float) valueAnimator.getAnimatedValue();
                // height  = (int)(height_screen_ver*v)-statuBarHeight
                int height = (int) (LiveConstant.height_screen_ver * v) - LiveUtils.getStatusHeight(viewPager.getContext());
                params.height = height;
                viewPager.setLayoutParams(params);
            }
        });
        va.start();
    }

    //收起购物包界面-详情竖屏界面
    public static void hideBagAnimationLandAtVer(final ViewPager viewPager, final RecyclerView recycler_view) {
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        ValueAnimator va = ValueAnimator.ofFloat(0.3f, 1f);
        va.setDuration(animate_time);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float v = (float) valueAnimator.getAnimatedValue();
                // height  = (int)(height_screen_ver*v)-statuBarHeight
                int height = (int) (LiveConstant.height_screen_ver * v) - LiveUtils.getStatusHeight(viewPager.getContext());
                params.height = height;
                viewPager.setLayoutParams(params);
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The list is hidden only after the pager has grown back to full height; the
                // matching show method does not make it visible again.
                recycler_view.setVisibility(View.GONE);
            }
        });
        va.start();
    }

}
