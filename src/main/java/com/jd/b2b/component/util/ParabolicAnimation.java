/*
 * Plays two kinds of flying-item animation. startAnimation moves an ImageView through keyframes
 * built from the parabola in the static a, b, c and count, which setValue fills. It then hides the
 * view and bounces car_lay. The startAnim overloads add a view to a fresh transparent overlay on
 * the window's decor view. They slide it with a linear horizontal and an accelerating vertical
 * translation over 200 ms, then remove the overlay. The static values are shared by every caller,
 * so each setValue affects all later startAnimation calls.
 */
package com.jd.b2b.component.util;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.view.LayoutInflater;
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 水平抛物线
 */
public class ParabolicAnimation {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Coefficients of the path y = a·x² + b·x + c, in the order ParabolaAlgorithm.calculate
     * returns them. All stay 0 until setValue is called.
     */
    static float a = 0;
    static float b = 0;
    static float c = 0;
    /**
     * Number of keyframes per axis; with the default 120 the view ends 120 px left of where it
     * starts.
     */
    static int count = 120;

    /**
     * Call setValue first; with a, b and c at 0 the view only slides left without rising.
     */
    public static void startAnimation(final ImageView imageView, final View car_lay) {
        if (PatchProxy.proxy(new Object[]{imageView, car_lay}, null, changeQuickRedirect, true, 2255, new Class[]{ImageView.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        Keyframe[] keyframes = new Keyframe[count];
        // Keyframe i sits at fraction (i+1)/count with translationX -(i+1), e.g. count 120 puts -1
        // at 1/120 and -120 at 1.
        float fraction = 1f / (float) count;
        float value = fraction;
        for (int i = 0; i < count; i++) {
            keyframes[i] = Keyframe.ofFloat(value, -i - 1);
            value = value + fraction;
        }
        PropertyValuesHolder p1 = PropertyValuesHolder.ofKeyframe("translationX", keyframes);

        Keyframe[] keyframes2 = new Keyframe[count];
        float fraction2 = 1 / (float) count;
        float valu2 = fraction2;
        for (int i = 0; i < keyframes2.length; i++) {
            // Negated because screen y grows downward, so a positive parabola value lifts the
            // view. The curve is sampled at the same x step 1..count as translationX.
            keyframes2[i] = Keyframe.ofFloat(valu2, -getY(i + 1));
            valu2 = valu2 + fraction2;
        }
        PropertyValuesHolder p2 = PropertyValuesHolder.ofKeyframe("translationY", keyframes2);

        // Both property holders run together on imageView over 500 ms.
        ObjectAnimator animatorC = ObjectAnimator.ofPropertyValuesHolder(imageView, p2, p1).setDuration(500);
        animatorC.addListener(new Animator.AnimatorListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 2261, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The flown view is hidden first, then car_lay plays the down and up animations
                // from resources as one set.
                imageView.setVisibility(View.GONE);

                // true makes both children share the set's interpolator.
                AnimationSet animationSet2 = new AnimationSet(true);
                Animation downAnimation = AnimationUtils.loadAnimation(B2bApp.getInstance(), R.anim.translate_down_anim);  //下
                Animation upAnimation = AnimationUtils.loadAnimation(B2bApp.getInstance(), R.anim.translate_up_anim);  //上

                //将动画添加到组合动画里面
                animationSet2.addAnimation(downAnimation);
                animationSet2.addAnimation(upAnimation);

                car_lay.startAnimation(animationSet2);

            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 2262, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A cancelled run only hides the view; car_lay does not bounce.
                imageView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        // A failure to start is swallowed, and the view stays where it was.
        try {
            animatorC.start();
        } catch (Exception e2) {
        }
    }

    /**
     * x is a keyframe index from 1 to count, not a pixel position.
     */
    private static float getY(float x) {
        return (a * x * x) + (b * x) + c;
    }

    /**
     * param must hold at least three values ordered {a, b, c}. no replaces count, which sets the
     * keyframe array size for later runs.
     */
    public static void setValue(float[] param, int no) {
        a = param[0];
        b = param[1];
        c = param[2];
        count = no;
    }

    /**
     * 创建一个抛物线运动的动画层
     */
    private static ViewGroup createAnimLayout(Activity act) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{act}, null, changeQuickRedirect, true, 2256, new Class[]{Activity.class}, ViewGroup.class);
        if (proxyResult.isSupported) {
            return (ViewGroup) proxyResult.result;
        } else {
            // Each call adds another layer to the decor view; the startAnim end listeners remove
            // the layer they created.
            ViewGroup rootView = (ViewGroup) act.getWindow().getDecorView();
            LinearLayout animLayout = new LinearLayout(act);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            animLayout.setLayoutParams(lp);
            // Integer.MAX_VALUE is given as the layer's view id.
            animLayout.setId(Integer.MAX_VALUE);
            animLayout.setBackgroundResource(android.R.color.transparent);
            rootView.addView(animLayout);
            return animLayout;
        }
    }

    /**
     * 将要运动的view添加到动画层
     */
    private static View addViewToAnimLayout(ViewGroup vg, View view, int[] location) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{vg, view, location}, null, changeQuickRedirect, true, 2257, new Class[]{ViewGroup.class, View.class, int[].class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        } else {
            int x = location[0];
            int y = location[1];
            // The view becomes a 10 dp square, and its margins put it at location (x, y) inside
            // the full-window layer.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dip2px(B2bApp.getInstance().getApplicationContext(), 10), DensityUtil.dip2px(B2bApp.getInstance().getApplicationContext(), 10));
            lp.leftMargin = x;
            lp.topMargin = y;
            view.setLayoutParams(lp);
            return view;
        }
    }

    /**
     * 运动
     */
    public static void startAnim(Activity act, View imageView, View endView, int[] location) {
        if (PatchProxy.proxy(new Object[]{act, imageView, endView, location}, null, changeQuickRedirect, true, 2258, new Class[]{Activity.class, View.class, View.class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The layer must exist before the view is added to it; the layout params are set after the
        // add.
        final ViewGroup animLayout = createAnimLayout(act);
        animLayout.addView(imageView);
        final View view = addViewToAnimLayout(animLayout, imageView, location);
        int[] cartLocation = new int[2];

        endView.getLocationInWindow(cartLocation);

        // endY holds the horizontal distance from the start point to the horizontal middle of
        // endView. startY holds the vertical distance to endView's top. Example: cart at (900,
        // 1600), width 80, start (300, 800) gives 640 and 800.
        int endY = cartLocation[0] - location[0] + endView.getWidth() / 2;
        int startY = cartLocation[1] - location[1];
        // TranslateAnimation takes absolute pixel deltas (fromX, toX, fromY, toY), so this one
        // moves only horizontally.
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, endY, 0, 0);
        translateAnimationY.setInterpolator(new LinearInterpolator());
        translateAnimationY.setRepeatCount(0);//动画重复执行的次数
        translateAnimationY.setFillAfter(true);

        // Accelerating vertical motion combined with the linear horizontal motion bends the path
        // into a curve.
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, 0, 0, startY);
        translateAnimationX.setInterpolator(new AccelerateInterpolator());
        translateAnimationX.setRepeatCount(0);//动画重复执行的次数
        translateAnimationY.setFillAfter(true);

        endView.getLocationInWindow(new int[2]);
        // false lets each child keep its own interpolator. setDuration(200) on the set applies to
        // both children.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationX);
        set.addAnimation(translateAnimationY);
        set.setDuration(200);

        view.startAnimation(set);

        set.setAnimationListener(new Animation.AnimationListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            /**
             * 动画开始时回调
             */
            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2263, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The view is shown only once the animation actually starts.
                imageView.setVisibility(View.VISIBLE);
            }

            /**
             * 动画重复时调用
             */
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            /**
             * 动画结束时调用
             */
            @Override
            public void onAnimationEnd(Animation animation) {
                if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2264, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    // Removing the layer from the decor view also drops the flown view.
                    imageView.setVisibility(View.GONE);
                    ((ViewGroup) act.getWindow().getDecorView()).removeView(animLayout);
                }
            }
        });
    }

    public static void startAddCartAnim(Activity act, View end, int[] location) {
        // A null end view skips the animation.
        if (!PatchProxy.proxy(new Object[]{act, end, location}, null, changeQuickRedirect, true, 2259, new Class[]{Activity.class, View.class, int[].class}, Void.TYPE).isSupported && end != null) {
            // The root of round_buy_layout is cast to ImageView.
            ImageView goods = (ImageView) LayoutInflater.from(act).inflate(R.layout.round_buy_layout, null);
            startAnim(act, goods, end, location);
        }
    }

    public static void startAnim(Activity act, View imageView, int[] start, int[] end) {
        if (PatchProxy.proxy(new Object[]{act, imageView, start, end}, null, changeQuickRedirect, true, 2260, new Class[]{Activity.class, View.class, int[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        final ViewGroup animLayout = createAnimLayout(act);
        animLayout.addView(imageView);

        final View view = addViewToAnimLayout(animLayout, imageView, end);

        // The view is placed at end and moves by start minus end. Example: start (100, 200), end
        // (400, 900) gives -300 and -700, i.e. 300 px left and 700 px up.
        int endY = start[0] - end[0];
        int startY = start[1] - end[1];
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, endY, 0, 0);
        translateAnimationY.setInterpolator(new LinearInterpolator());
        translateAnimationY.setRepeatCount(0);//动画重复执行的次数
        translateAnimationY.setFillAfter(true);

        // As in the other overload, this vertical move accelerates while the horizontal one stays
        // linear.
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, 0, 0, startY);
        translateAnimationX.setInterpolator(new AccelerateInterpolator());
        translateAnimationX.setRepeatCount(0);//动画重复执行的次数
        translateAnimationY.setFillAfter(true);

        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationX);
        set.addAnimation(translateAnimationY);
        set.setDuration(200);

        view.startAnimation(set);

        set.setAnimationListener(new Animation.AnimationListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            /**
             * 动画开始时回调
             */
            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2265, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                imageView.setVisibility(View.VISIBLE);
            }

            /**
             * 动画重复时调用
             */
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            /**
             * 动画结束时调用
             */
            @Override
            public void onAnimationEnd(Animation animation) {
                if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2266, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    imageView.setVisibility(View.GONE);
                    ((ViewGroup) act.getWindow().getDecorView()).removeView(animLayout);
                }
            }
        });
    }
}
