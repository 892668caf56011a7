/*
 * Fills a ViewPager with one image page per banner element, loading each element's image URL with
 * rounded corners when requested. instantiateItem adds an ImageView to the container and returns
 * that same view as the page key; isViewFromObject matches on it and destroyItem removes it.
 * Before running its own body, each method except isViewFromObject asks the Robust PatchProxy
 * whether a patch handles the call, and returns the patch's result if so.
 */
package com.jd.b2b.home.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jd.b2b.component.util.ImageTools;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.component.util.image.config.ImageLoaderConfig;
import com.jd.b2b.home.model.ElementDatas;
import com.jd.newchannel.core.utils.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private static final int DEFAULT_MAX_ITEM_COUNT = 8;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The list is held by reference, not copied, so getCount's trimming also changes the caller's
     * list.
     */
    private List<ElementDatas> mElements;
    private boolean mIsRoundImage;


    public BannerPagerAdapter(List<ElementDatas> elements, boolean isRoundImage) {
        mElements = elements;
        mIsRoundImage = isRoundImage;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4377, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // A null or empty list yields zero pages, so instantiateItem is never asked for one.
        if (mElements == null || mElements.size() == 0) {
            return 0;
        } else {
            // Keep at most DEFAULT_MAX_ITEM_COUNT banners
            if (mElements.size() > DEFAULT_MAX_ITEM_COUNT) {
                // Removing from the last index down keeps earlier indices stable; with 10 elements
                // it removes index 9, then 8, leaving 8.
                for (int i = mElements.size() - 1; i >= DEFAULT_MAX_ITEM_COUNT; i--) {
                    mElements.remove(i);
                }
            }
            return mElements.size();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check works because instantiateItem returns the ImageView itself as the page
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 4378, new Class[]{ViewGroup.class, int.class}, Object.class);
        if (proxyResult.isSupported) {
            return (Object) proxyResult.result;
        }
        // The position is expected to be below the last getCount result.
        ElementDatas element = mElements.get(position);
        ImageView imageView = new ImageView(container.getContext());
        ImageLoaderConfig config = ImageLoader.sDefaultConfig;
        if (mIsRoundImage) {
            config = ImageLoaderConfig.parseBuilder(config).setRoundedCorners(true).build();
        }
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (mIsRoundImage) {
            // The corner radius of 5 dp is converted to pixels for the current screen density.
            ImageTools.loadImgOrGifUrl(container.getContext(), element.getImgUrl(), imageView, ScreenUtils.dip2px(5.0F));
        } else {
            ImageTools.loadImgOrGifUrl(container.getContext(), element.getImgUrl(), imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 4379, new Class[]{ViewGroup.class, int.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The object is the ImageView that instantiateItem added and returned.
        container.removeView((View) object);
    }


}
