/*
 * Feeds a ViewPager banner carousel. Each page is a RoundAngleImageView built on demand from one
 * EntityBanner's firstImgUrl, added to the container and later removed. getCount trims the shared
 * banner list in place to at most DEFAULT_MAX_ITEM_COUNT entries before reporting its size, so
 * instantiateItem only indexes within that limit. Each overridden method first offers the call to
 * the Robust patch redirect and returns the patch's result when it is supported.
 */
package com.jd.b2b.category.pages.goodlist.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jd.b2b.category.entity.EntityBanner;
import com.jd.b2b.component.util.ImageTools;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.component.util.image.config.ImageLoaderConfig;
import com.jd.b2b.component.widget.home.RoundAngleImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
*类描述：分类的广告轮播图
**/
public class CategoryBannerPagerAdapter extends PagerAdapter {
	public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The caller's list is stored by reference, so the entries getCount removes beyond the limit
     * are gone from the caller's list too.
     */
    private ArrayList<EntityBanner> mElements;
    private boolean mIsRoundImage;

    /**
     * 广告位
     */
    private static final int DEFAULT_MAX_ITEM_COUNT = 8;

    public CategoryBannerPagerAdapter(ArrayList<EntityBanner> elements, boolean isRoundImage) {
        mElements = elements;
        mIsRoundImage = isRoundImage;
    }

    @Override
    public int getCount() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1070, new Class[0], int.class);
		if (proxyResult.isSupported) {
			return ((Integer) proxyResult.result).intValue();
		}
		// A null or empty list gives zero pages, so the pager creates no pages and mElements is
		// not read further.
		if(mElements == null || mElements.size() == 0){
			return 0;
		}
        // Removal runs from the tail down to index 8 so the remaining indices stay valid; for
        // example, 11 banners lose indices 10, 9 and 8, and 8 remain.
        if (mElements.size() > DEFAULT_MAX_ITEM_COUNT) {
            for (int i = mElements.size() - 1; i >= 8; i--) {
                mElements.remove(i);
            }
        }
        return mElements.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 1071, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
		if (proxyResult.isSupported) {
			return proxyResult.result;
		}
        final EntityBanner entityBannerData = mElements.get(position);
        RoundAngleImageView imageView = new RoundAngleImageView(container.getContext());
        imageView.setRoundWidthAndHeight(5);

        ImageLoaderConfig imageLoaderConfig = ImageLoader.sDefaultConfig;

        if (mIsRoundImage) {
            imageLoaderConfig = ImageLoaderConfig.parseBuilder(imageLoaderConfig).setRoundedCorners(true).build();
        }

        // FIT_XY stretches the image to fill the view's bounds exactly.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        ImageTools.loadImgOrGifUrl(container.getContext(), entityBannerData.firstImgUrl, imageView);

        // The view is attached here and also returned as the key that isViewFromObject and
        // destroyItem later receive.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
		if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 1072, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
			return;
		}
        // The key is the view added in instantiateItem, so it is cast back and detached from the
        // container.
        container.removeView((View) object);
    }
}
