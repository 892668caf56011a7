/*
 * Shows a top banner carousel in a list row. bind sizes the auto-scrolling pager to the screen
 * width at a 750:300 ratio. On the first bind only, it creates a BannerPagerAdapter over the
 * element's list and attaches the page indicator. On every bind it restarts auto scroll. The inner
 * adapter shows at most five pages and gives each page its own image, status overlay and click
 * navigation. The click rules match those of the list item cards.
 */
package com.jd.b2b.me.btblive.btlist.adapter.viewholder;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.jd.b2b.R;
import com.jd.b2b.component.util.ImageTools;
import com.jd.b2b.component.util.ScreenUtils;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.component.util.image.config.ImageLoaderConfig;
import com.jd.b2b.component.widget.autoscrollviewpager.AutoScrollViewPager;
import com.jd.b2b.component.widget.home.CirclePageIndicator;
import com.jd.b2b.home.adapter.viewholder.AbstractViewHolder;
import com.jd.b2b.me.btblive.btdetail.LiveDetailActivity;
import com.jd.b2b.me.btblive.btlist.bean.BeanLiveItemBanner;
import com.jd.b2b.me.btblive.btlist.bean.EntityLiveTopBanner;
import com.jd.b2b.webview.WebViewActivity;
import com.weltetia.common.utils.ToastUtils;

import java.util.List;

public class BtLiveTopBannerViewHolder extends AbstractViewHolder<BeanLiveItemBanner> {

    private BannerPagerAdapter adapter;
    private boolean mHasBind = false;
    private static final int DEFAULT_INTERNAL_IM_MILLIS = 4000;

    public BtLiveTopBannerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The adapter only exists after the first bind, so this must be called after bind has run at
     * least once.
     */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void bind(BeanLiveItemBanner element) {
        AutoScrollViewPager vg = ((AutoScrollViewPager) getView(R.id.banner_view_pager));
        ViewGroup.LayoutParams params = vg.getLayoutParams();
        // Example: a 1080 px wide screen gives a 1080 x 432 pager, because 1080 * 300 / 750 = 432.
        int width = ScreenUtils.getScreenWidth(getContext());
        params.width = width;
        params.height = width * 300 / 750;
        // Later binds keep the first adapter and its list. A new element's data therefore does not
        // reach the pager; only changes to the original list object, followed by
        // notifyDataSetChanged, will show.
        if (!mHasBind) {
            CirclePageIndicator lineIndicator = ((CirclePageIndicator) getView(R.id.line_indicator));
            // Rounded corners are off here, so instantiateItem uses the default loader config
            // unchanged.
            adapter = new BannerPagerAdapter(element.data, false);
            ((AutoScrollViewPager) vg).setAdapter(adapter);
            // The indicator is attached after setAdapter so it can read the page count from the
            // pager's adapter.
            lineIndicator.setViewPager(vg);
            mHasBind = true;
        }

        // These run on every bind, so each rebind calls startAutoScroll again with the 4000 ms
        // interval.
        vg.setOffscreenPageLimit(3);
        vg.startAutoScroll(DEFAULT_INTERNAL_IM_MILLIS);
        vg.setScrollFactgor(8.0);
    }


    /**
     * A non-static inner class, so getContext in instantiateItem and in the click handler resolves
     * to the outer holder's context.
     */
    public class BannerPagerAdapter extends PagerAdapter {
        private List<EntityLiveTopBanner> mElements;
        private boolean mIsRoundImage;

        private static final int DEFAULT_MAX_ITEM_COUNT = 5;

        public BannerPagerAdapter(List<EntityLiveTopBanner> mElements, boolean isRoundImage) {
            this.mElements = mElements;
            this.mIsRoundImage = isRoundImage;
        }

        @Override
        public int getCount() {
            // A null or empty list gives zero pages, and instantiateItem is then never asked for a
            // position.
            if (mElements == null || mElements.size() == 0) {
                return 0;
            }

            // 最多保留 DEFAULT_MAX_ITEM_COUNT 个
            while (mElements.size() > DEFAULT_MAX_ITEM_COUNT) {
                mElements.remove(mElements.size() - 1);
            }

            return mElements.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page View itself as the key object, so identity
            // comparison is enough here.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final EntityLiveTopBanner element = mElements.get(position);
            // The page is inflated without a parent and then added to the container below, so root
            // layout params from the XML are not applied.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_btlist_topbanner, null);
            ImageView view0 = (ImageView) view.findViewById(R.id.image_item);

            ImageLoaderConfig imageLoaderConfig = ImageLoader.sDefaultConfig;
            if ( mIsRoundImage ) {
                imageLoaderConfig = ImageLoaderConfig.parseBuilder(imageLoaderConfig).setRoundedCorners(true).build();
            }

            view0.setAdjustViewBounds(true);
            // FIT_XY stretches the banner to the page bounds regardless of the image's aspect
            // ratio.
            view0.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.loadImage(view0, ImageTools.getFullImageURL(element.bannerImgUrl), imageLoaderConfig);

            final ImageView vg = (ImageView) view.findViewById(R.id.image_tips);
            final TextView tv = (TextView) view.findViewById(R.id.text_tips);

            // A non-zero playType shows the status icon and text over the banner; 0 hides both.
            if (element.playType != 0) {
                vg.setVisibility(View.VISIBLE);
                tv.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(ImageTools.getFullImageURL(element.imgUrl))
                        .transform(new FitCenter(getContext()))
                        .into(vg);
                tv.setText(element.statusStr);
            } else {
                vg.setVisibility(View.GONE);
                tv.setVisibility(View.GONE);
            }

            container.addView(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same navigation rules as the list cards: can_see 0 shows only a toast, and
                    // the article needs courseType 2 with a non-empty articleUrl.
                    if (element.can_see == 0){// 不可看，跳轉提示
                        ToastUtils.showToast("暂时无法观看该视频，请努力提升等级");
                        return;
                    }

                    if (!TextUtils.isEmpty(element.articleUrl) && element.courseType == 2) {
                        //文章跳转
                        WebViewActivity.gotoActivity(getContext(), element.articleUrl, 15);
                    } else {// 视频跳转
                        LiveDetailActivity.gotoActivity(getContext(), element.id, element.roomId);
                    }
                }
            });

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added, which is the same object that was
            // returned as the key.
            container.removeView((View) ((View) object));
        }
    }
}
