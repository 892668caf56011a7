/*
 * Supplies a PagerAdapter with banner pages, where each page shows two images from one
 * MyActivitiesRecommendItem. getCount caps the pages at eight and trims the shared list to match.
 * instantiateItem builds a horizontal LinearLayout of two ImageViews, loads each image and
 * attaches a click that either opens BrandDetailActivity or passes a URL to the activity's
 * toMWithLogin. destroyItem removes that layout again. The page view itself serves as the page
 * key, which isViewFromObject relies on.
 */
package com.jd.b2b.memberincentives.myactivities;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jd.b2b.component.util.ImageTools;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.component.util.image.config.ImageLoaderConfig;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.memberincentives.branddetail.BrandDetailActivity;
import com.jd.newchannel.core.utils.ScreenUtils;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private final static int DEFAULT_MAX_ITEM_COUNT = 8;
    private List<MyActivitiesRecommendItem> mElements;
    private MyActivity activity;
    /**
     * When true, each image is loaded with rounded corners of dip2px(4).
     */
    private boolean mIsRoundImage;

    public BannerPagerAdapter(MyActivity activity, List<MyActivitiesRecommendItem> elements, boolean isRoundImage) {
        this.activity = activity;
        this.mElements = elements;
        this.mIsRoundImage = isRoundImage;
    }

    @Override
    public int getCount() {
        int size = 0;
        if (mElements != null && mElements.size() != 0) {
            size = mElements.size();
        } else {
            return size;
        }
        // Items beyond eight are removed from the very list passed to the constructor, so the
        // caller's list shrinks too. Removing from the highest index down keeps the lower indices
        // stable. For example, 11 items removes indices 10, 9 and 8, leaving 8.
        if (size > DEFAULT_MAX_ITEM_COUNT) {
            // drop the pages beyond the limit, from the end
            for (int i = size - 1; i >= DEFAULT_MAX_ITEM_COUNT; i--) {
                mElements.remove(i);
            }
            return DEFAULT_MAX_ITEM_COUNT;
        } else {
            return size;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page layout itself as the key, so an identity comparison is
        // enough here.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the LinearLayout added in instantiateItem, which is why this cast
        // holds.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Each element must hold at least two entries in item, because the loop below always reads
        // indices 0 and 1.
        final MyActivitiesRecommendItem element = mElements.get(position);
        LinearLayout linearLayout = new LinearLayout(container.getContext());
        // Multiplying before dividing keeps precision under integer division. If dip2px(96)
        // returned 288 and dip2px(1) returned 3, the width would be 288*188/130 = 416, then 419.
        int bannerWidth = (ScreenUtils.dip2px(96) * 188 / 130);
        bannerWidth = bannerWidth + ScreenUtils.dip2px(1);
        int leftMargin = ScreenUtils.dip2px(2);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // two banner images side by side on each page
        for (int i = 0; i < 2; i++) {
            ImageView imageView = new ImageView(container.getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(bannerWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            // Only the second image gets a left margin, which puts a gap between the two.
            if (i == 1) {
                layoutParams.setMargins(leftMargin, 0, 0, 0);
            }
            ImageLoaderConfig config = ImageLoader.sDefaultConfig;
            if (mIsRoundImage) {
                // The rounded config is built from the default config for each image, and the
                // corner radius is set on the built result.
                config = ImageLoaderConfig.parseBuilder(config).setRoundedCorners(true).build();
                config.setRoundedCornersRadius(ScreenUtils.dip2px(4));
            }
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The loop counter keeps changing, so its current value is copied into a final local
            // for the click listener to capture.
            final int index = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These values are read when the click happens, so they reflect the element's
                    // items at that moment.
                    String brandId = element.item.get(index).brandId;
                    String rewardId = element.item.get(index).rewardId;
                    String url = element.item.get(index).toUrl;
                    // A non-empty brandId takes precedence and opens BrandDetailActivity with
                    // empty userGroupId and showType. Otherwise a non-empty toUrl goes to
                    // toMWithLogin, and with both empty the click does nothing.
                    if (!TextUtils.isEmpty(brandId)) {
                        Intent intent = new Intent();
                        intent.putExtra("brandUid", brandId);
                        intent.putExtra("rewardId", rewardId);
                        intent.putExtra("userGroupId", "");
                        intent.putExtra("showType", "");
                        intent.setClass(activity, BrandDetailActivity.class);
                        activity.startActivity(intent);
                    } else if (!TextUtils.isEmpty(url)) {
                        activity.toMWithLogin(url, "", false, 1, false, 0);
                    }
                }
            });
            ImageTools.loadImgOrGifUrl(container.getContext(), mElements.get(position).item.get(i).imgUrl, imageView, config);
            linearLayout.addView(imageView, layoutParams);
        }
        // The layout is added to the container and returned as the key that destroyItem later
        // removes.
        container.addView(linearLayout);
        return linearLayout;
    }
}
