/*
 * Supplies the pages of a banner carousel, one inflated view per EntityLiveTopBanner, capped at
 * five entries. The pager calls getCount to size itself, then instantiateItem to build and attach
 * each page view and destroyItem to detach it. The page view itself is the key object, which
 * isViewFromObject compares by identity. Each page loads its banner image, optionally shows a
 * status badge, and on tap routes to a toast, a web page or the live detail screen depending on
 * the banner's fields.
 */
package com.jd.b2b.me.btblive.btlist.adapter;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.jd.b2b.R;
import com.jd.b2b.component.util.ImageTools;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.component.util.image.config.ImageLoaderConfig;
import com.jd.b2b.me.btblive.btdetail.LiveDetailActivity;
import com.jd.b2b.me.btblive.btlist.bean.EntityLiveTopBanner;
import com.jd.b2b.webview.WebViewActivity;
import com.jd.newchannel.core.config.AppConfig;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class BtBannerPagerAdapter extends PagerAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The caller's list, held by reference, so the trimming done in getCount also shrinks the list
     * the caller sees.
     */
    private List<EntityLiveTopBanner> mElements;

    /**
     * Chosen once at construction; when true, every page's image is loaded with rounded corners.
     */
    private boolean mIsRoundImage;
    private static final int DEFAULT_MAX_ITEM_COUNT = 5;

    public BtBannerPagerAdapter(List<EntityLiveTopBanner> elements, boolean isRoundImage) {
        mElements = elements;
        mIsRoundImage = isRoundImage;
    }

    @Override
    public int getCount() {
        // Like every PatchProxy check here, a supported patch result replaces the method's own
        // result.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5823, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (mElements == null || mElements.size() == 0) {
            return 0;
        } else {
            // Trims the list in place from the end, so with 7 banners, indices 6 and 5 are removed
            // and the count becomes 5. Removing from the tail keeps the lower indices valid while
            // the loop runs.
            if (mElements.size() > 5) {
                // 从尾部删除，保留前 5 项
                for (int i = mElements.size() - 1; i >= 5; i--) {
                    mElements.remove(i);
                }
            }
            return mElements.size();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Builds the page for one position, attaches it to the container and returns the same view
        // as the key that destroyItem later removes.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 5824, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        final EntityLiveTopBanner element = mElements.get(position);
        // Inflated with a null parent, so the layout root's XML layout params are not applied; the
        // view is attached to the container further down.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_btlist_topbanner, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_item);

        // Without rounding, the shared default config is used as is; with rounding, a new config
        // is built from it, leaving the default untouched.
        ImageLoaderConfig config = ImageLoader.sDefaultConfig;
        if (mIsRoundImage) {
            config = ImageLoaderConfig.parseBuilder(config)
                    .setRoundedCorners(true) //圆角
                    .build();
        }

        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The banner image is stretched to fill the view (FIT_XY), while adjustViewBounds lets the
        // view resize to the image.
        ImageLoader.loadImage(imageView, ImageTools.getFullImageURL(element.bannerImgUrl), config);

        ImageView tipsImage = (ImageView) view.findViewById(R.id.image_tips);
        TextView tipsText = (TextView) view.findViewById(R.id.text_tips);
        // A playType of 0 hides both the badge icon and the status text; any other value shows the
        // icon from imgUrl and the statusStr text.
        if (element.playType != 0) {
            tipsImage.setVisibility(View.VISIBLE);
            tipsText.setVisibility(View.VISIBLE);
            // Glide is bound to the current activity from AppConfig rather than to the container's
            // context, and the icon is fitted inside its bounds with FitCenter.
            Glide.with(AppConfig.getCurActivity()).load(ImageTools.getFullImageURL(element.imgUrl)).transform(new BitmapTransformation[]{new FitCenter(AppConfig.getCurActivity())}).into(tipsImage);
            tipsText.setText(element.statusStr);
        } else {
            tipsImage.setVisibility(View.GONE);
            tipsText.setVisibility(View.GONE);
        }
        // The view must be in the container before it is returned, or the pager would have a key
        // with no visible page.
        container.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5826, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // Checks run in order: can_see == 0 blocks playback with a toast, whatever the
                    // other fields hold; then a course of type 2 with a non-empty articleUrl opens
                    // that URL in the web view with the value 15; every other banner opens the
                    // live detail screen by id and roomId.
                    if (element.can_see == 0) {
                        ToastUtils.showToast("暂时无法观看该视频，请努力提升等级");
                    } else if (!TextUtils.isEmpty(element.articleUrl) && element.courseType == 2) {
                        WebViewActivity.gotoActivity(AppConfig.getCurActivity(), element.articleUrl, 15);
                    } else {
                        LiveDetailActivity.gotoActivity(AppConfig.getCurActivity(), element.id, element.roomId);
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (!PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 5825, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            // Removes exactly the view returned by instantiateItem for this position.
            container.removeView((View) object);
        }
    }
}
