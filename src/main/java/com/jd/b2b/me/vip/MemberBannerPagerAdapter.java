/*
 * Feeds a ViewPager one ImageView page per module element. Each page's image URL is loaded through
 * ImageTools, which accepts static images or GIFs, with 8dp rounded corners when the adapter was
 * built with that flag. instantiateItem creates and attaches each page and returns the view itself
 * as the page key. isViewFromObject matches by identity, and destroyItem detaches that same view.
 */
package com.jd.b2b.me.vip;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jd.b2b.component.util.ImageTools;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.component.util.image.config.ImageLoaderConfig;
import com.jd.b2b.me.vip.vo.MemberModuleElementVo;
import com.jd.newchannel.core.utils.ScreenUtils;

import java.util.List;

public class MemberBannerPagerAdapter extends PagerAdapter {

    private final static int DEFAULT_MAX_ITEM_COUNT = 8;
    private List<MemberModuleElementVo> mElements;
    private boolean mIsRoundImage;

    public MemberBannerPagerAdapter(List<MemberModuleElementVo> vos, boolean isRoundImage) {
        mElements = vos;
        mIsRoundImage = isRoundImage;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero pages.
        if (mElements == null || mElements.size() == 0)
            return 0;
        else
            return mElements.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MemberModuleElementVo element = mElements.get(position);
        ImageView imageView = new ImageView(container.getContext());
        ImageLoaderConfig config = ImageLoader.sDefaultConfig;
        if (mIsRoundImage) {
            // Rounding applies only when it was asked for. The 8dp radius is turned into pixels
            // for the screen density.
            config = ImageLoaderConfig.parseBuilder(config).setRoundedCorners(true).build();
            config.setRoundedCornersRadius(ScreenUtils.dip2px(8.0F));
        }
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageTools.loadImgOrGifUrl(container.getContext(), element.getImgUrl(), imageView, config);
        // The page is attached to the container before it is returned, so the pager can find it by
        // identity later.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the ImageView that instantiateItem returned for this page.
        container.removeView((View) object);
    }
}
