/*
 * Renders the top banner module: an auto-scrolling pager built from the module's element list, a
 * circle indicator tied to that pager, an optional background image and a click handler per page.
 * renderModule does all the wiring in one pass. The background arrives later through an
 * asynchronous image-load callback, and page clicks forward the element at the clicked index to
 * mListener. Each method returns early when PatchProxy.proxy reports isSupported.
 */
package com.jd.b2b.home.utils.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.jd.b2b.R;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.component.util.image.listener.BitmapImageLoaderListener;
import com.jd.b2b.component.widget.autoscrollviewpager.AutoScrollViewPager;
import com.jd.b2b.component.widget.home.CirclePageIndicator;
import com.jd.b2b.home.adapter.BannerPagerAdapter;
import com.jd.b2b.home.model.ElementDatas;
import com.jd.b2b.home.model.ModuleDatas;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class TopBannerModuleRender extends ModuleRender {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TopBannerModuleRender(Context context) {
        super(context);
    }

    @Override // com.jd.b2b.home.utils.render.ModuleRender
    public void renderModule(ViewGroup rootView, ModuleDatas moduleData) {
        if (PatchProxy.proxy(new Object[]{rootView, moduleData}, this, changeQuickRedirect, false, 4613, new Class[]{ViewGroup.class, ModuleDatas.class}, Void.TYPE).isSupported) {
            return;
        }
        AutoScrollViewPager bannerPager = (AutoScrollViewPager) getView(R.id.banner_view_pager);
        CirclePageIndicator indicator = (CirclePageIndicator) getView(R.id.line_indicator);
        // The pager gets its adapter before the indicator is attached, so the indicator is bound
        // to a pager that already holds the element pages.
        bannerPager.setAdapter(new BannerPagerAdapter(moduleData.getElementDatas(), false));
        indicator.setViewPager(bannerPager);
        // Keeps three pages on each side of the current one loaded, then starts auto-scroll and
        // passes the scroll factor 8.0 to the pager.
        bannerPager.setOffscreenPageLimit(3);
        bannerPager.startAutoScroll();
        bannerPager.setScrollFactgor(8.0d);
        setModuleBackgroundImage(moduleData.getBackgroudUrl());
        setPageClickListener(bannerPager, moduleData.getElementDatas());
    }

    @Override // com.jd.b2b.home.utils.render.ModuleRender
    public int getModuleRootResId(ModuleDatas moduleData) {
        return R.layout.home_new_model_banner;
    }

    /**
     * Skips the load for a null or empty URL. Otherwise the bitmap is applied in onSuccess, where
     * the module root is checked again because it is read when the load finishes, not when it
     * starts.
     */
    private void setModuleBackgroundImage(String backgroundImgUrl) {
        if (PatchProxy.proxy(new Object[]{backgroundImgUrl}, this, changeQuickRedirect, false, 4614, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(backgroundImgUrl)) {
            return;
        }
        ImageLoader.loadImage(getContext(), backgroundImgUrl, new BitmapImageLoaderListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 4616, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                BitmapDrawable drawable = new BitmapDrawable(TopBannerModuleRender.this.getContext().getResources(), bitmap);
                if (TopBannerModuleRender.this.getModuleRootView() != null) {
                    TopBannerModuleRender.this.getModuleRootView().setBackground(drawable);
                }
            }

            // A failed load is ignored, leaving the root view's existing background in place.
            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * pos indexes the same element list given to BannerPagerAdapter. A null list or no listener
     * makes the click do nothing, and mListener is read at click time, so one set after rendering
     * still receives clicks.
     */
    private void setPageClickListener(AutoScrollViewPager bannerPager, final List<ElementDatas> elements) {
        if (PatchProxy.proxy(new Object[]{bannerPager, elements}, this, changeQuickRedirect, false, 4615, new Class[]{AutoScrollViewPager.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        bannerPager.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.jd.b2b.component.widget.autoscrollviewpager.AutoScrollViewPager.OnPageClickListener
            public void onPageClick(AutoScrollViewPager autoScrollViewPager, int pos) {
                if (PatchProxy.proxy(new Object[]{autoScrollViewPager, new Integer(pos)}, this, changeQuickRedirect, false, 4617, new Class[]{AutoScrollViewPager.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (elements != null && TopBannerModuleRender.this.mListener != null) {
                    TopBannerModuleRender.this.mListener.onClick(elements.get(pos), 1, 0, pos);
                }
            }
        });
    }
}
