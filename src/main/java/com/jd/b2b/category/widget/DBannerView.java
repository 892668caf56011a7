/*
 * Shows banner images as a stack of up to three overlapping cards, with a row of dots marking the
 * current page. The top card follows a horizontal drag; past a threshold it slides off while the
 * cards behind move forward. setData builds one image view per bean and one dot per item, then
 * stacks the visible cards in root. Touches go through onTouch to onActionDown, the move step and
 * onActionUp, which either snaps back or starts movetoNextPage. The drag and the animator share
 * the trans, scan and alpha fields, which updatapageCurrentPos applies to root's children by
 * index; when a slide ends currentPosition advances and addNexPosition rebuilds the stack.
 */
package com.jd.b2b.category.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jd.b2b.R;
import com.jd.b2b.component.util.GlideUtil;
import com.jd.b2b.component.widget.home.RoundAngleImageView;

import java.util.ArrayList;

/**
 * The view is its own touch listener, and its child image views never get touches because
 * onInterceptTouchEvent takes every event.
 */
public class DBannerView extends FrameLayout implements View.OnTouchListener {


    private OnPageClickListener onPageClickListener;
    public interface OnPageClickListener{
        /**
         * currentPage is currentPosition at the moment of the tap, an index into the list given to
         * setData.
         */
        void onPageClick(DBannerView dBannerView,int currentPage);
    }
    public OnPageClickListener getOnPageClickListener() {
        return onPageClickListener;
    }

    public void setOnPageClickListener(OnPageClickListener onPageClickListener) {
        this.onPageClickListener = onPageClickListener;
    }

    public DBannerView(Context context) {
        super(context);
        initView();
    }

    public DBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private RelativeLayout root;
    private LinearLayout point;

    private void initView() {
        View view = inflate(getContext(), R.layout.layout_dbanner, this);
        root = view.findViewById(R.id.root);
        point = view.findViewById(R.id.point);//这个是点来的。等于是指针
        // Being clickable matters because onTouch returns false: the framework then runs
        // View.onTouchEvent, which consumes ACTION_DOWN for a clickable view, so MOVE and UP keep
        // arriving here.
        setOnTouchListener(this);
        this.setLongClickable(true);
        this.setClickable(true);
    }

    private final float TRANS_CHANGEPAGE_CONFIG = 30;
    private final float TRANS_RIGHT_SPACE_CONFIG = 12;//两个的间距
    private final float CLICK_SPACE_CONFIG = 10;
    /**
     * Card width in pixels, set in resetTheTrans from the measured width minus the peek space; new
     * image views use it, and a drag of this length counts as full progress.
     */
    private int childWdith = 0;
    /**
     * These start values are replaced in resetTheTrans by dip2px of 10, 30 and 12.
     */
    private float CLICK_ITEMPAGE = 15;
    private float TRANS_CHANGEPAGE = 100;
    private float TRANS_RIGHT_SPACE = 10;
    /**
     * dx/dy hold the down point, mx/my the latest move point and ux/uy the release point.
     */
    private float dy, dx, mx, my, ux, uy;
    /**
     * At rest the second card is scaled vertically to 0.92 and the third to 0.84.
     */
    private float SCAN_DEFALULT_0_X = 1f, SCAN_DEFALULT_0_Y = 1f
            , SCAN_DEFALULT_1_X = 1f, SCAN_DEFALULT_1_Y = 0.92f
            , SCAN_DEFALULT_2_X = 1f, SCAN_DEFALULT_2_Y = 0.84f;//默认缩放比例
    /**
     * Snapshot of the live values at release, so the slide animation starts where the finger left
     * off.
     */
    private int trans0X_all;
    private float alpha0_all, trans1X_all, scan1Y_all, trans2X_all, scan2Y_all;

    /**
     * One card per data item in data order; listPoint gets one dot per item, but only when there
     * are at least two.
     */
    private ArrayList<View> listViews = new ArrayList<>();
    private ArrayList<ImageView> listPoint = new ArrayList<>();


    protected ArrayList<IDBBannerBean> listData = new ArrayList<>();

    /**
     * Rebuilds root as next-next, next, current so the current card is added last and drawn on
     * top. Size 4 with current 3 adds views 1, 0, 3. With two items the current card is added
     * last; with one item root is left empty.
     */
    private void addNexPosition() {
        root.removeAllViews();
        if (listViews.size() > 2) {
            if (currentPosition < listViews.size() - 2) {
                root.addView(listViews.get(currentPosition + 2));
                root.addView(listViews.get(currentPosition + 1));
                root.addView(listViews.get(currentPosition));
            } else if (currentPosition == listViews.size() - 2) {
                root.addView(listViews.get(0));
                root.addView(listViews.get(listViews.size() - 1));
                root.addView(listViews.get(listViews.size() - 2));
            } else {
                root.addView(listViews.get(1));
                root.addView(listViews.get(0));
                root.addView(listViews.get(listViews.size() - 1));
            }
        } else if (listViews.size() == 2) {
            if (currentPosition == 0) {
                root.addView(listViews.get(1));
                root.addView(listViews.get(0));
            } else {
                root.addView(listViews.get(0));
                root.addView(listViews.get(1));
            }
        }//如果是一个直接不用
    }


    /**
     * Null or empty data is ignored and the old pages stay. Otherwise the cards and dots are
     * rebuilt around the kept currentPosition.
     */
    public void setData(ArrayList<IDBBannerBean> data) {

        if (data == null || data.size() == 0) {
            return;
        }
        listData.clear();
        listData.addAll(data);
        resetTheTrans();
        listViews.clear();
        for (int i = 0; i < listData.size(); i++) {
            ImageView imageView = getImageView(listData.get(i), i);
            listViews.add(imageView);
        }
        root.removeAllViews();
        // Adds current, current+1 and current+2 with wrap-around. currentPosition is kept by
        // setData unless it lies beyond the new list.
        if (currentPosition >= listData.size()) {
            currentPosition = 0;
        }
        // Adds at most three cards in the order current, current+1, current+2.
        for (int i = 0; i < listData.size() && i < 3; i++) {
            root.addView(listViews.get((currentPosition + i) % listViews.size()));
        }
        listPoint.clear();
        point.removeAllViews();
        // A single item gets no dots.
        for (int i = 0; listData.size() > 1 && i < listData.size(); i++) {
            ImageView pointImageView = getPointImageView();
            point.addView(pointImageView);
            listPoint.add(pointImageView);
        }
        refreshCurrentPoint();
        // The two bringToFront calls turn [c, c+1, c+2] into [c+2, c+1, c], the same order
        // addNexPosition uses. With two items, [c, c+1] becomes [c+1, c].
        if (root.getChildCount() > 1) {
            root.getChildAt(1).bringToFront();
        }
        if (root.getChildCount() > 0) {
            root.getChildAt(0).bringToFront();
        }
        updatapageCurrentPos();
    }

    /**
     * Marks the dot at currentPosition with the red drawable and all others with the white one.
     */
    private void refreshCurrentPoint() {
        for (int i = 0; i < listPoint.size(); i++) {
            ImageView imageView = listPoint.get(i);
            if (i == currentPosition) {
                imageView.setImageResource(R.drawable.bg_circle_red_white_broad);
            } else {
                imageView.setImageResource(R.drawable.bg_circle_white_broad);
            }
        }
    }


    /**
     * Live drag values; transArrof is |trans0X| / childWdith, 0 at rest and 1 when the top card
     * has moved a full card width.
     */
    private float trans0X;
    private float alpha0 = 1, trans1X = 0, scan1Y = 0.9f, trans2X = 0, scan2Y = 0.8f;
    private float transArrof = 0;

    /**
     * Child index is stack depth. With three or more items, index 2 is the top card, 1 the next
     * and 0 the back card; with two items, index 1 is the top card. Any other count (in practice
     * one) gets top-card values.
     */
    private void updatapageCurrentPos() {
        for (int i = root.getChildCount() - 1; i > -1; i--) {
            if (listData.size() > 2) {
                if (i == 2) {
                    View childAt = root.getChildAt(i);
                    // scan0Y is never changed from 1, so the top card keeps full size; only this
                    // slot also sets scaleX.
                    childAt.setScaleX(scan0Y);
                    childAt.setScaleY(scan0Y);
                    childAt.setAlpha(alpha0);
                    childAt.setTranslationX(trans0X);
                } else if (i == 1) {
                    View childAt = root.getChildAt(i);
                    childAt.setScaleY(scan1Y);
                    childAt.setAlpha(1f);
                    childAt.setTranslationX(trans1X);
                } else if (i == 0) {
                    View childAt = root.getChildAt(i);
                    childAt.setScaleY(scan2Y);
                    childAt.setAlpha(1f);
                    childAt.setTranslationX(trans2X);
                }
            } else if (listData.size() == 2) {
                if (i == 1) {
                    View childAt = root.getChildAt(i);
                    childAt.setScaleY(scan0Y);
                    childAt.setAlpha(alpha0);
                    childAt.setTranslationX(trans0X);
                } else if (i == 0) {
                    View childAt = root.getChildAt(i);
                    childAt.setScaleY(scan1Y);
                    childAt.setAlpha(1f);
                    childAt.setTranslationX(trans1X);
                }
            } else {
                View childAt = root.getChildAt(i);
                childAt.setScaleY(scan0Y);
                childAt.setAlpha(alpha0);
                childAt.setTranslationX(trans0X);
            }
        }
        refreshCurrentPoint();
    }

    /**
     * Each card is a rounded-corner image with a white background, sized childWdith wide and as
     * tall as root.
     */
    private ImageView getImageView(IDBBannerBean bannerBean, int position) {
        RoundAngleImageView imageView = new RoundAngleImageView(getContext());
        imageView.setRoundWidthAndHeight(10);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(childWdith, RelativeLayout.LayoutParams.MATCH_PARENT));
        imageView.setClickable(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setBackgroundColor(Color.parseColor("#ffffff"));
        // Type 1 loads the URL through GlideUtil. Any other type uses the resource id, which is
        // unboxed to int and so must not be null.
        if (bannerBean.getBannerType() == 1) {
            GlideUtil.loadImage(imageView, bannerBean.getUrl());
        } else {
            imageView.setImageResource(bannerBean.getResourceId());
        }
        return imageView;
    }

    public ImageView getPointImageView() {
        ImageView imageView = new ImageView(getContext());
        // dip2px(6) is 18.5 at density 3, which the int cast makes an 18 px dot with 9 px side and
        // 15 px vertical margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) dip2px(6)
                , (int) dip2px(6));
        layoutParams.setMargins((int) dip2px(3), (int) dip2px(5), (int) dip2px(3), (int) dip2px(5));
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.bg_circle_white_broad);
        return imageView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Asks the parent not to steal the gesture, and returning true sends every touch to this
        // view's own handling.
        requestParentDisallowInterceptTouchEvent(true);
        return true;
    }

    private void requestParentDisallowInterceptTouchEvent(boolean needIntercept) {
        ViewParent parent = this.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(needIntercept);
        }
    }

    //通知外层的DPtrFragmentLayout
    private void requestParentNeedNoMove(boolean needNoMove) {
        // Walks up the ancestors until it reaches a DPtrFragmentLayout and passes the flag to it;
        // if none is found it returns quietly. It is set true on down and false on up or cancel.
        try {
            ViewParent parent = null;
            do {
                if (parent == null) {
                    parent = this.getParent();
                } else {
                    parent = parent.getParent();
                }
                if (parent == null) {
                    return;
                }
            } while (!((parent != null) && parent instanceof DPtrFragmentLayout));
            DPtrFragmentLayout dpt = ((DPtrFragmentLayout) parent);
            dpt.requestNeedNoMove(needNoMove);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private long downTime;
    private long upTime;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                requestParentNeedNoMove(true);
                downTime = System.currentTimeMillis();
                onActionDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (listData.size() >= 2) {
                    mx = event.getX();
                    my = event.getY();
                    // With childWdith 300, density 2 (space 24.5) and a 150 px left drag:
                    // transArrof 0.5, alpha0 0.5, trans1X 12.25, scan1Y 0.96, trans2X 36.75,
                    // scan2Y 0.88.
                    trans0X = (int) (mx - dx);
                    transArrof = Math.abs(Float.valueOf(trans0X).floatValue() / Float.valueOf(childWdith).floatValue());
                    alpha0 = 1 - transArrof;
                    trans1X = (1 - transArrof) * TRANS_RIGHT_SPACE;
                    scan1Y = SCAN_DEFALULT_1_Y + transArrof * (1 - SCAN_DEFALULT_1_Y);

                    trans2X = TRANS_RIGHT_SPACE + (1 - transArrof) * TRANS_RIGHT_SPACE;
                    scan2Y = SCAN_DEFALULT_2_Y + transArrof * (1 - SCAN_DEFALULT_1_Y);
                    Log.i("xx", "trans0X：  " + trans0X + ",transArrof：" + transArrof + "     trans1X：" + trans1X + ",scan1Y:" + scan1Y);
                    Log.i("xx", "trans2X：" + trans2X + ",scan2Y:" + scan2Y);
                    updatapageCurrentPos();
                }

                break;
            case MotionEvent.ACTION_UP:
                requestParentNeedNoMove(false);
                upTime = System.currentTimeMillis();
                mx = event.getX();
                // A tap moved less than CLICK_ITEMPAGE (10 dp after reset) and lasted under 100
                // ms. It snaps the stack back and reports the click instead of sliding.
                if (Math.abs((int) (mx - dx)) < CLICK_ITEMPAGE && upTime - downTime < 100) {//点击的那一瞬间

                    resetCurrentPage();
                    onActionClick();//什么也不用滚动
                } else {
                    onActionUp(event);//这个里面会滚动
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                requestParentNeedNoMove(false);
                upTime = System.currentTimeMillis();
                mx = event.getX();
                // Cancel uses a fixed 20 px limit, reports a quick tap first, and always snaps
                // back without a slide.
                if (Math.abs((int) (mx - dx)) < 20 && upTime - downTime < 100) {//点击的那一瞬间
                    onActionClick();//什么也不用滚动
                }
                resetCurrentPage();
                break;
        }
        return false;
    }
    private void onActionClick(){
        if(onPageClickListener!=null){
            onPageClickListener.onPageClick(this,currentPosition);
        }
    }

    /**
     * Fewer than two items never slide. The live values are copied into the _all fields before the
     * animator reads them.
     */
    public void onActionUp(MotionEvent event) {
        if (listData == null) {
            return;
        }
        if (listData.size() < 2) {//直接返回
            return;
        }
        ux = event.getX();
        uy = event.getY();
        alpha0_all = alpha0;
        trans1X_all = trans1X;
        scan1Y_all = scan1Y;
        trans2X_all = trans2X;
        scan2Y_all = scan2Y;
        trans0X_all = (int) trans0X;
        // At density 2 the threshold is 60.5 px. A right drag of 80 slides the card off to the
        // right, a left drag of 80 slides it off to the left, and 40 snaps it back.
        if (ux - dx > TRANS_CHANGEPAGE) {
            movetoNextPage(true);
        } else if (dx - ux > TRANS_CHANGEPAGE) {
            movetoNextPage(false);
        } else {
            resetCurrentPage();
        }
    }

    /**
     * Cancelling a running slide still fires onAnimationEnd, so the page change finishes before
     * the new drag starts from reset values.
     */
    public void onActionDown(MotionEvent event) {
        dx = event.getX();
        dy = event.getY();
        if (animator != null) {
            animator.cancel();
        }
        resetTheTrans();
    }

    private float scan0Y = 1f;

    /**
     * Restores the rest layout: top card unmoved and opaque, second card shifted one space right
     * at 0.92, third card shifted two spaces at 0.84.
     */
    public void resetTheTrans() {
        TRANS_RIGHT_SPACE = dip2px(12);
        TRANS_CHANGEPAGE = dip2px(30);
        CLICK_ITEMPAGE = dip2px(10);

        // With width 360 and space 24.5: one item gives 360, two give 335, and three or more give
        // 311, so the back cards can peek out on the right.
        if (listData.size() == 1) {
            childWdith = getMeasuredWidth();
        } else if (listData.size() == 2) {
            childWdith = (int) (getMeasuredWidth() - TRANS_RIGHT_SPACE);
        } else {
            childWdith = (int) (getMeasuredWidth() - TRANS_RIGHT_SPACE * 2);
        }
        transArrof = 0f;
        trans0X = 0;
        alpha0 = 1;
        trans0X_all = 0;
        alpha0_all = 1;
        trans0X_all = 0;
        alpha0_all = 1;
        trans1X = TRANS_RIGHT_SPACE;
        scan1Y = SCAN_DEFALULT_1_Y;
        trans1X_all = trans1X;
        scan1Y_all = scan1Y;
        trans2X = TRANS_RIGHT_SPACE * 2;
        scan2Y = SCAN_DEFALULT_2_Y;
        trans2X_all = trans2X;
        scan2Y_all = scan2Y;
    }

    private void resetCurrentPage() {
        Log.i("xx", "resetCurrentPage");
        resetTheTrans();//和初始化是一样的
        updatapageCurrentPos();
    }

    /**
     * Index into listData and listViews of the top card, also used for the highlighted dot.
     */
    public int currentPosition = 0;//中间的位置
    private ValueAnimator animator;

    /**
     * Runs a 300 ms animation from 0 to 1 that moves from the release snapshot to the stack one
     * step forward. Either direction advances currentPosition by one when it ends.
     */
    public void movetoNextPage(boolean isToRight) {
        Log.i("xx", "movetoNextPage");
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(300);//还有动画时常
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (isToRight) {
                    // Released at trans0X -100 with childWdith 300: a right slide ends at 300, and
                    // a left slide computes -v*200 - 100, ending at -300.
                    trans0X = (int) ((childWdith - trans0X_all) * value) + trans0X_all;
                } else {
                    trans0X = (int) (-(value) * (childWdith + trans0X_all)) + trans0X_all;
                }

                // Targets at value 1: alpha0 1, trans1X 0, scan1Y 1, trans2X one space and scan2Y
                // 0.92, so each back card reaches the slot in front of it.
                alpha0 = alpha0_all + (1 - alpha0_all) * value;
                trans1X = (1 - value) * trans1X_all;
                scan1Y = scan1Y_all + (1 - scan1Y_all) * value;
                trans2X = trans2X_all - (trans2X_all - TRANS_RIGHT_SPACE) * value;
                scan2Y = scan2Y_all + (SCAN_DEFALULT_1_Y - scan2Y_all) * value;

                Log.i("xx", "value,trans0X:" + value + "," + trans0X + ",trans1X：" + trans1X + ",:" + scan1Y);
                Log.i("xx", "trans2X：" + trans2X + ",scan2Y:" + scan2Y);
                updatapageCurrentPos();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //改变位置。
                currentPosition++;
                // Wraps around; with four cards, position 3 becomes 0.
                currentPosition = currentPosition % listViews.size();
                resetTheTrans();//动画结束界面重置
                // The views are reordered only after the values are reset, so the new top card is
                // drawn at rest.
                addNexPosition();//动画结束，就是重新绘制childview位置；
                updatapageCurrentPos();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    public float dip2px(float dpValue) {
        // Uses the system display density, not this view's context; the 0.5 rounds to nearest when
        // callers cast to int.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (dpValue * scale + 0.5f);
    }

    /**
     * Builds a type 1 bean that loads from the given URL; its resource id is 0.
     */
    public static IDBBannerBean getIDBBannerBean(final String url) {
        return new IDBBannerBean() {
            @Override
            public Integer getResourceId() {
                return 0;
            }

            @Override
            public String getUrl() {
                return url;
            }

            @Override
            public int getBannerType() {
                return 1;
            }
        };
    }

    /**
     * Builds a type 0 bean that shows the given resource id; its URL is null.
     */
    public static IDBBannerBean getIDBBannerBean(final Integer id) {
        return new IDBBannerBean() {
            @Override
            public Integer getResourceId() {
                return id;
            }

            @Override
            public String getUrl() {
                return null;
            }

            @Override
            public int getBannerType() {
                return 0;
            }
        };
    }

    /**
     * getImageView reads getUrl for type 1 and getResourceId for any other type.
     */
    public interface IDBBannerBean {//1.默认有资源id. 2.有可以加载图片的url
        Integer getResourceId();

        String getUrl();

        int getBannerType();//banner类型为 1的时候，采用Url去加载图片
        //banner类型为0时采用资源id加载


    }
}
