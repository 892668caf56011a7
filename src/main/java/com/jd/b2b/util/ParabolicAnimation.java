/*
 * Drives two kinds of "fly to" animation on Android views. startAnimation moves an ImageView along
 * a curve built from keyframes. It uses the static coefficients and keyframe count that setValue
 * stores for every later call, then hides the image and plays two slide animations on a second
 * view. Each startAnim overload lays a transparent full-window layer over the activity and places
 * a 10dp view in it at a start point. It then translates that view toward a target with linear X
 * and accelerating Y motion, and removes the layer when the motion ends.
 */
package com.jd.b2b.util;
import com.jd.b2b.component.util.DensityUtil;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jd.b2b.R;
import com.jd.b2b.app.B2bApp;

public class ParabolicAnimation {

    /**
     * Quadratic coefficients read by getY and shared by every call. All stay zero until setValue
     * runs, so until then every Y keyframe is 0 and the image moves only sideways.
     */
    static float coefA = 0, coefB = 0, coefC = 0;

    // 关键帧数
    static int count = 120;

    /**
     * Builds count keyframes per axis, keyframe i sitting at fraction (i+1)/count. X takes the
     * value -(i+1) px and Y takes -getY(i+1). With count 120 the image ends 120 px left of its
     * start. With, say, a=-0.01, b=1.2, c=0, keyframe 60 has getY = -36 + 72 = 36, so translationY
     * is -36 (36 px up). The whole path takes 500 ms.
     */
    public static void startAnimation(final ImageView mCurrentImageView, final View mCurrentView) {
        //抛物线
        Keyframe[] keyframes = new Keyframe[count];
        // step and point accumulate in float, so the last fraction is a sum of count steps and may
        // differ slightly from 1 by rounding.
        float step = 1 / (float) count;
        float point = step;
        for (int i = 0; i < count; i++) {
            keyframes[i] = Keyframe.ofFloat(point, -i - 1);
            point = point + step;
        }

        //x轴平移
        PropertyValuesHolder xValuesHolder = PropertyValuesHolder.ofKeyframe("translationX", keyframes);

        //y轴按抛物线平移
        point = step;
        // The second pass restarts point at step (reset just above) and fills the same array with
        // new Keyframe objects, so the Y keyframes sit at the same fractions as the X ones.
        for (int i = 0; i < count; i++) {
            keyframes[i] = Keyframe.ofFloat(point, -getY(i + 1));
            point = point + step;
        }

        PropertyValuesHolder yValuesHolder = PropertyValuesHolder.ofKeyframe("translationY", keyframes);

        // Both holders go on one animator, so X and Y advance together through the shared
        // fractions.
        ObjectAnimator objAnimation = ObjectAnimator.ofPropertyValuesHolder(mCurrentImageView, yValuesHolder,xValuesHolder)
                .setDuration(500);
        objAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the flight ends the image is hidden and mCurrentView plays push_right_in
                // and push_right_out together. AnimationSet(true) makes both use the set's
                // interpolator.
                mCurrentImageView.setVisibility(View.GONE);
                AnimationSet aniSet = new AnimationSet(true);
                Animation ain1 = AnimationUtils.loadAnimation(B2bApp.getInstance(), R.anim.push_right_in);
                Animation ain2 = AnimationUtils.loadAnimation(B2bApp.getInstance(), R.anim.push_right_out);
                aniSet.addAnimation(ain1);
                aniSet.addAnimation(ain2);

                mCurrentView.startAnimation(aniSet);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancel only hides the image; mCurrentView gets no slide animation in that
                // case.
                mCurrentImageView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objAnimation.start();
    }

    /**
     * Evaluated at keyframe numbers 1..count, not at time fractions, so the coefficients must be
     * scaled for that range.
     */
    private static float getY(float x) {
        return coefA * x * x + coefB * x + coefC;
    }

    /**
     * va needs at least three entries (a, b, c), or an ArrayIndexOutOfBoundsException is thrown.
     * cnt becomes both the keyframe count and the leftward travel in pixels for all later
     * startAnimation calls. A cnt of 0 builds no keyframes, and a negative cnt makes
     * startAnimation throw NegativeArraySizeException.
     */
    public static void setValue(float[] va, int cnt){
        coefA = va[0];
        coefB = va[1];
        coefC = va[2];
        count = cnt;
    }

    /**
     * 动画开始之前的布局
     */
    private static ViewGroup createAnimLayout(Activity activity) {
        // Each call adds a new full-size, transparent layer to the decor view, so the flying view
        // is drawn above the activity's content; the flight takes it away again when it lands.
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        // A LinearLayout host is used so that the LinearLayout.LayoutParams margins set in
        // addViewToAnimLayout place the child at those pixel offsets from the layer's top-left.
        LinearLayout animLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);

        return animLayout;
    }

    /**
     * Gives view a 10dp by 10dp size with left and top margins equal to location. A point in
     * window coordinates thus becomes the view's top-left inside the full-window layer. It returns
     * the same view it was given.
     */
    private static View addViewToAnimLayout(final ViewGroup vg, final View view, int[] location) {
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(B2bApp.getInstance().getApplicationContext(), 10),
                DensityUtil.dip2px(B2bApp.getInstance().getApplicationContext(), 10)
        );
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);

        return view;
    }

    /**
     * 开始购物车小圆点的动画
     */
    public static void startAnim(Activity activity, final View flytoView, final View flyingView, int[] startLocation) {
        // flytoView must have no parent yet, because addView throws IllegalStateException for a
        // child that is already attached. Every call adds its own layer.
        ViewGroup anim_mask_layout = createAnimLayout(activity);
        anim_mask_layout.addView(flytoView);//把动画小球添加到动画层
        final View view = addViewToAnimLayout(anim_mask_layout, flytoView, startLocation);

        //动画轨迹
        int[] endLocation = new int[2];
        flyingView.getLocationInWindow(endLocation); //获取结束点的X，Y坐标
        // Target X aims at the horizontal centre of flyingView. With start (100, 300) and
        // flyingView at (600, 1200) with width 80, x = 600 - 100 + 40 = 540 and y = 900.
        int x = endLocation[0] - startLocation[0] + flyingView.getWidth() / 2;
        int y = endLocation[1] - startLocation[1];
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, x, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, y);
        // X moves at constant speed while Y accelerates, so the view drifts sideways while
        // dropping faster and faster, which traces a curve rather than a straight line.
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        //购物车的动画轨迹
        int[] shopEndLocation = new int[2];
        flyingView.getLocationInWindow(shopEndLocation); //获取结束点的X，Y坐标
        int x2 = shopEndLocation[0] - endLocation[0] + flyingView.getWidth() / 2;
        int y2 = shopEndLocation[1] - endLocation[1];
        TranslateAnimation shopTranslateAnimationX = new TranslateAnimation(0, x2, 0, 0);
        shopTranslateAnimationX.setInterpolator(new LinearInterpolator());
        shopTranslateAnimationX.setRepeatCount(0);
        shopTranslateAnimationX.setFillAfter(true);

        TranslateAnimation shopTranslateAnimationY = new TranslateAnimation(0, 0, 0, y2);
        shopTranslateAnimationY.setInterpolator(new AccelerateInterpolator());
        shopTranslateAnimationY.setRepeatCount(0);
        shopTranslateAnimationY.setFillAfter(true);

        // AnimationSet(false) lets each child keep its own interpolator. setDuration(200) on the
        // set applies to both children, so the two motions finish together.
        AnimationSet animSet = new AnimationSet(false);
        // The set does not hold its end position; the end listener hides the view and removes the
        // layer at that point anyway.
        animSet.setFillAfter(false);
        animSet.addAnimation(translateAnimationY);
        animSet.addAnimation(translateAnimationX);
        animSet.setDuration(200);
        view.startAnimation(animSet);
        animSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                flytoView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the view and removing the layer from the decor view undoes
                // createAnimLayout, so each call's layer lives only for the length of its flight.
                flytoView.setVisibility(View.GONE);
                ((ViewGroup) activity.getWindow().getDecorView()).removeView(anim_mask_layout);
            }
        });


    }


    /**
     * Starts the view at loc_shop and moves it by loc_record minus loc_shop, so its top-left lands
     * on loc_record. Going from (900, 100) to (200, 800) gives x = -700 and y = 700. Unlike the
     * other overload, no half-width offset is added.
     */
    public static void startAnim(Activity activity,final View flytoView, int[] loc_record,  int[] loc_shop) {
        ViewGroup anim_mask_layout = createAnimLayout(activity);
        anim_mask_layout.addView(flytoView);//把动画小球添加到动画层
        final View view = addViewToAnimLayout(anim_mask_layout, flytoView, loc_shop);
        //动画轨迹
        int x = loc_record[0] - loc_shop[0];
        int y = loc_record[1] - loc_shop[1];
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, x, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, y);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        //购物车的动画轨迹
        int x2 = loc_record[0] - loc_record[0];
        int y2 = loc_record[1] - loc_record[1];
        TranslateAnimation shopTranslateAnimationX = new TranslateAnimation(0, x2, 0, 0);
        shopTranslateAnimationX.setInterpolator(new LinearInterpolator());
        shopTranslateAnimationX.setRepeatCount(0);
        shopTranslateAnimationX.setFillAfter(true);

        TranslateAnimation shopTranslateAnimationY = new TranslateAnimation(0, 0, 0, y2);
        shopTranslateAnimationY.setInterpolator(new AccelerateInterpolator());
        shopTranslateAnimationY.setRepeatCount(0);
        shopTranslateAnimationY.setFillAfter(true);

        AnimationSet animSet = new AnimationSet(false);
        animSet.setFillAfter(false);
        animSet.addAnimation(translateAnimationY);
        animSet.addAnimation(translateAnimationX);
        animSet.setDuration(200);
        view.startAnimation(animSet);
        animSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                flytoView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {
                flytoView.setVisibility(View.GONE);
                ((ViewGroup) activity.getWindow().getDecorView()).removeView(anim_mask_layout);
            }
        });
    }
}
