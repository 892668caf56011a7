/*
 * Shows the home page's top banner carousel: an auto-scrolling pager of ElementDatas with a page
 * indicator, an optional module background loaded from a URL, and top padding for a display notch.
 * The constructor applies the notch padding once, from values read out of ApplicationCache. bind
 * rebuilds the adapter, the indicator, the background and the page click listener only on the
 * first bind or when a different ModuleDatas object arrives, but it restarts auto-scroll on every
 * bind. A page tap sends the tapped element and its index to mListener.
 */
package com.jd.b2b.home.adapter.viewholder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import com.jd.b2b.R;
import com.jd.b2b.component.util.ApplicationCache;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.component.util.image.listener.BitmapImageLoaderListener;
import com.jd.b2b.component.widget.autoscrollviewpager.AutoScrollViewPager;
import com.jd.b2b.component.widget.home.CirclePageIndicator;
import com.jd.b2b.home.adapter.BannerPagerAdapter;
import com.jd.b2b.home.model.ElementDatas;
import com.jd.b2b.home.model.HomeModulePV;
import com.jd.b2b.home.model.ModuleDatas;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class TopBannerViewHolder extends AbstractViewHolder<HomeModulePV<ModuleDatas>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Together with mBoundData, decides whether bind must rebuild the pager.
     */
    private boolean mHasBind = false;
    private ModuleDatas mBoundData;
    /**
     * Auto-scroll interval in milliseconds, passed to startAutoScroll on every bind.
     */
    private static final int DEFAULT_INTERNAL_IM_MILLIS = 4000;

    public TopBannerViewHolder(View itemView) {
        super(itemView);
        initNotch();
    }

    private void initNotch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4478, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both cache values are cast directly. A missing notchHeight counts as 0, and padding is
        // applied only when hasNotch is present and true.
        Boolean hasNotch = (Boolean) ApplicationCache.getInstance().get("hasNotch");
        Integer notchHeight = (Integer) ApplicationCache.getInstance().get("notchHeight");
        if (notchHeight == null) {
            notchHeight = 0;
        }
        if (hasNotch != null && hasNotch) {
            // Only the top padding is set from the notch; left, right and bottom become 0,
            // replacing any padding from the layout.
            itemView.setPadding(0, notchHeight, 0, 0);
        }
    }

    @Override
    public void bind(HomeModulePV<ModuleDatas> element) {
        if (PatchProxy.proxy(new Object[]{element}, this, changeQuickRedirect, false, 4479, new Class[]{HomeModulePV.class}, Void.TYPE).isSupported) {
            return;
        }
        ModuleDatas bannerData = element.getElementData();
        AutoScrollViewPager mViewPager = (AutoScrollViewPager) getView(R.id.banner_view_pager);
        // 只在首次绑定或数据变化时设置适配器和监听
        if (!mHasBind || mBoundData != bannerData) {
            mBoundData = bannerData;
            CirclePageIndicator mLineIndicator = (CirclePageIndicator) getView(R.id.line_indicator);
            BannerPagerAdapter adapter = new BannerPagerAdapter(bannerData.getElementDatas(), false);
            mViewPager.setAdapter(adapter);
            mLineIndicator.setViewPager(mViewPager);
            // 设置模块背景图
            setModuleBackgroundImage(bannerData.getBackgroudUrl());
            setPageClickListener(mViewPager, bannerData.getElementDatas());
            mHasBind = true;
        }
        // These run on every bind, so auto-scroll restarts with the 4000 ms interval even when the
        // pager was not rebuilt.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.startAutoScroll(DEFAULT_INTERNAL_IM_MILLIS);
        mViewPager.setScrollFactgor(8);
    }

    /**
     * 设置模块背景
     *
     * @param url
     */
    private void setModuleBackgroundImage(String url) {
        // A null or empty URL leaves whatever background the item view already has.
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 4480, new Class[]{String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoader.loadImage(getContext(), url, new BitmapImageLoaderListener() {
            @Override
            public void onSuccess(Bitmap response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4482, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The image arrives asynchronously, and the decoded bitmap becomes the background
                // of the whole item view.
                BitmapDrawable drawable = new BitmapDrawable(getContext().getResources(), response);
                if (itemView != null) {
                    itemView.setBackground(drawable);
                }
            }

            @Override
            public void onError(Throwable error) {

            }
        });
    }

    /**
     * 轮播图点击事件
     *
     * @param mViewPager
     * @param elements
     */
    private void setPageClickListener(AutoScrollViewPager mViewPager, final List<ElementDatas> elements) {
        if (PatchProxy.proxy(new Object[]{mViewPager, elements}, this, changeQuickRedirect, false, 4481, new Class[]{AutoScrollViewPager.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        mViewPager.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(AutoScrollViewPager pager, int page) {
                if (PatchProxy.proxy(new Object[]{pager, new Integer(page)}, this, changeQuickRedirect, false, 4483, new Class[]{AutoScrollViewPager.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (elements == null) {
                    return;
                }
                if (mListener != null) {
                    // page is used directly as an index into elements, the same list the adapter
                    // was built from.
                    mListener.onClick(elements.get(page), 1, 0, page);
                }
            }
        });
    }
}
