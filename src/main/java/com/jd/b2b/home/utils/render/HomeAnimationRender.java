/*
 * Runs a two-stage full-screen promotion overlay over the home screen: a full-screen image first,
 * then an optional alert image with a close button. showFullScreenAnimationView adds a freshly
 * inflated view to the activity's WindowManager and posts MESSAGE_KEY_LOAD_FULL to mHandler. The
 * handler shows the full image and schedules MESSAGE_KEY_LOAD_ALERT after getAnimationDuration().
 * That alert stage either shows the alert image or tears the overlay down. Both stages read their
 * ElementDatas from mModuleDatas by position type, so setModuleData must be called before showing.
 * removeFullScreenAnimationView is the single teardown path, used by the alert stage, both click
 * targets and onPause.
 */
package com.jd.b2b.home.utils.render;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.jd.b2b.R;
import com.jd.b2b.app.KeepConstant;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.util.ImageTools;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.home.activity.HomeActivity;
import com.jd.b2b.home.model.ElementDatas;
import com.jd.b2b.home.model.ModuleDatas;

import java.util.List;

public class HomeAnimationRender {
    /**
     * Fallback full-screen stage length in milliseconds, used when the full element's extField1 is
     * empty or does not parse as a long.
     */
    private static final int ANIMTION_DURATION = 5000;
    private static final int MESSAGE_KEY_LOAD_FULL = 1;
    private static final int MESSAGE_KEY_LOAD_ALERT = 2;
    /**
     * Position types matched against ElementDatas.getPositionType() by getElementByPositionType.
     */
    public static final int POS_TYPE_ANIM_PULL = 7;
    public static final int POS_TYPE_ANIM_FULL = 8;
    public static final int POS_TYPE_ANIM_ALERT = 9;
    /**
     * Pull distance that must be strictly exceeded: 301 sets mShouldShowFullAnimation, 300 clears
     * it.
     */
    private static final int SHOW_ANIM_OFFSET = 300;

    private HomeActivity mActivity;
    private ModuleDatas mModuleDatas;
    /**
     * Created without a Looper, so it is bound to the thread that constructs this render and runs
     * both stages there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_KEY_LOAD_FULL:
                    ElementDatas data = getElementByPositionType(POS_TYPE_ANIM_FULL);
                    mFullScreenImageView.setVisibility(View.VISIBLE);
                    mAlertImageView.setVisibility(View.GONE);
                    mClickableView.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(data.getImgUrl()))
                        loadImage(mFullScreenImageView, data.getImgUrl());
                    // Chains the alert stage after the full-screen stage's duration;
                    // removeFullScreenAnimationView cancels this pending message.
                    mHandler.sendEmptyMessageDelayed(MESSAGE_KEY_LOAD_ALERT, getAnimationDuration());
                    break;
                case MESSAGE_KEY_LOAD_ALERT:
                    ElementDatas datas = getElementByPositionType(POS_TYPE_ANIM_ALERT);
                    mFullScreenImageView.setVisibility(View.GONE);
                    // With no alert element, or one without an image, the overlay ends right after
                    // the full-screen stage.
                    if (datas != null && !TextUtils.isEmpty(datas.getImgUrl())) {
                        mAlertImageView.setVisibility(View.VISIBLE);
                        mClickableView.setVisibility(View.VISIBLE);
                        loadImage(mActivity, mAlertImageView, ImageTools.getFullImageURL(datas.getImgUrl()));
                    } else {
                        removeFullScreenAnimationView();
                    }
                    break;
            }
        }
    };

    /**
     * Full-screen translucent window layout; FLAG_NOT_FOCUSABLE keeps the overlay from taking key
     * input focus.
     */
    private WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, 5, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
    /**
     * Set once the view is added to the window, and cleared only in removeFullScreenAnimationView;
     * it blocks a second overlay from being added.
     */
    private boolean mIsDisplaying;
    private View mAnimationView;
    private ImageView mFullScreenImageView;
    private ImageView mAlertImageView;
    private ImageView mCloseImage;
    private View mClickableView;
    private boolean mShouldShowFullAnimation;

    public HomeAnimationRender(HomeActivity activity) {
        mActivity = activity;
        initViews(activity);
    }

    private void initViews(Context context) {
        // Inflated with no parent because the view is attached straight to the WindowManager, not
        // to a view hierarchy.
        mAnimationView = LayoutInflater.from(context).inflate(R.layout.home_new_model_animation, null, false);
        mFullScreenImageView = (ImageView) mAnimationView.findViewById(R.id.full_screen_image);
        mAlertImageView = (ImageView) mAnimationView.findViewById(R.id.alert_image);
        mCloseImage = (ImageView) mAnimationView.findViewById(R.id.close_btn);
        mClickableView = mAnimationView.findViewById(R.id.clickable_view);
        mClickableView.setOnClickListener(mOnClickListener);
        mCloseImage.setOnClickListener(mOnClickListener);
    }

    public void setModuleData(ModuleDatas data) {
        mModuleDatas = data;
    }

    public void showFullScreenAnimationView() {
        if (!mIsDisplaying && mActivity != null && mModuleDatas != null) {
            ElementDatas data = getElementByPositionType(POS_TYPE_ANIM_FULL);
            if (data != null && !TextUtils.isEmpty(data.getImgUrl())) {
                // Clears any previous overlay state first. Teardown always nulls mAnimationView,
                // so the check below then re-inflates a fresh view.
                removeFullScreenAnimationView();
                if (mAnimationView == null)
                    initViews(mActivity);
                mActivity.getWindowManager().addView(mAnimationView, mLayoutParams);
                mIsDisplaying = true;
                mHandler.sendEmptyMessage(MESSAGE_KEY_LOAD_FULL);
            }
        }
    }

    public void removeFullScreenAnimationView() {
        try {
            // Only the alert stage is cancelled here.
            mHandler.removeMessages(MESSAGE_KEY_LOAD_ALERT);
            ImageLoader.clear(mActivity, mFullScreenImageView);
            ImageLoader.clear(mActivity, mAlertImageView);
            // removeViewImmediate fails when the view was never added or is already removed. The
            // catch swallows that, so teardown is safe to call repeatedly.
            mActivity.getWindowManager().removeViewImmediate(mAnimationView);
        } catch (Exception e) {
        } finally {
            mIsDisplaying = false;
            // Nulling the views makes the next show inflate new ones rather than reuse detached
            // ones.
            mAnimationView = null;
            mFullScreenImageView = null;
            mAlertImageView = null;
        }
    }

    /**
     * Returns the first element in list order whose position type matches, or null when there is
     * no module, no list, an empty list or no match.
     */
    public ElementDatas getElementByPositionType(int type) {
        if (mModuleDatas != null && mModuleDatas.getElementDatas() != null && mModuleDatas.getElementDatas().size() > 0) {
            List<ElementDatas> elements = mModuleDatas.getElementDatas();
            for (ElementDatas data : elements) {
                if (data.getPositionType() == type) {
                    return data;
                }
            }
        }
        return null;
    }

    public void loadImage(ImageView iv, String url) {
        if (TextUtils.isEmpty(url)) return;
        try {
            // GIFs are told apart only by the URL suffix, and either branch expands the URL with
            // ImageTools.getFullImageURL first.
            if (url.endsWith("gif")) {
                ImageLoader.loadGif(iv, ImageTools.getFullImageURL(url));
            } else {
                ImageLoader.loadImage(iv, ImageTools.getFullImageURL(url));
            }
        } catch (Exception e) {
            // A failed load is swallowed after a GC request, leaving the ImageView as it was.
            System.gc();
        }
    }

    public void loadImage(final Activity context, final ImageView iv, String url) {
        Glide.with(context).load(url).listener(new RequestListener<String, GlideDrawable>() {

            @Override
            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                // Sizes the alert ImageView from the image's intrinsic size converted from dp to
                // px, capped at KeepConstant.height and width.
                int h = glideDrawable.getIntrinsicHeight();
                int w = glideDrawable.getIntrinsicWidth();
                iv.getLayoutParams().height = Math.min(DensityUtil.dip2px(context, h), KeepConstant.height);
                iv.getLayoutParams().width = Math.min(DensityUtil.dip2px(context, w), KeepConstant.width);
                // Returning false lets Glide go on and set the drawable on the target as usual.
                return false;
            }
        }).into(new GlideDrawableImageViewTarget(iv));
    }

    public void onPause() {
        removeFullScreenAnimationView();
    }

    public long getAnimationDuration() {
        ElementDatas data = getElementByPositionType(POS_TYPE_ANIM_FULL);
        if (data != null && !TextUtils.isEmpty(data.getExtField1())) {
            try {
                // extField1 holds seconds, so "3" gives 3000 ms. A non-numeric value falls through
                // to ANIMTION_DURATION.
                return Long.parseLong(data.getExtField1()) * 1000;
            } catch (Exception e) {
            }
        }
        return ANIMTION_DURATION;
    }

    /**
     * True when the module has at least one element, whether or not any has a full-screen position
     * type.
     */
    public boolean isAvaliable() {
        if (mModuleDatas != null && mModuleDatas.getElementDatas() != null && mModuleDatas.getElementDatas().size() > 0) {
            return true;
        }
        return false;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.clickable_view:
                    removeFullScreenAnimationView();
                    ElementDatas data = getElementByPositionType(POS_TYPE_ANIM_ALERT);
                    // The element is looked up after teardown, which only touches views and not
                    // mModuleDatas. The alert element (possibly null) is then handed to the
                    // activity to navigate.
                    mActivity.handleElementClick(data, "");
                    TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|76", "", "", "0067", "", null);
                    break;
                case R.id.close_btn:
                    // Logs a different tracking event depending on which stage was closed. The
                    // full image is visible only during the first stage, and is null once torn
                    // down.
                    if (mFullScreenImageView != null && mFullScreenImageView.getVisibility() == View.VISIBLE) {
                        TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|74", "", "", "0067", "", null);
                    } else {
                        TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|75", "", "", "0067", "", null);
                    }
                    removeFullScreenAnimationView();
                    break;
            }
        }
    };

    public boolean isDisplaying() {
        return mIsDisplaying;
    }

    public void setPullOffset(int offset) {
        mShouldShowFullAnimation = offset > SHOW_ANIM_OFFSET;
    }

    public boolean shouldShowFullAnimation() {
        return mShouldShowFullAnimation;
    }
}
