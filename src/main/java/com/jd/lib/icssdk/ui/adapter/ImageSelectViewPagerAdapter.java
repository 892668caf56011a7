/*
 * A ViewPager adapter that previews Image items, such as picked local pictures, in zoomable
 * PhotoViews. The screen size is read once in the constructor. instantiateItem derives a display
 * size from each image's original size, falling back to ImageLoaderUtils defaults for unknown
 * sides and shrinking images that exceed the screen in both dimensions, then hands the path and
 * size to ImageLoaderUtils.displayLocalImage. As in the preview adapter, pages are keyed by their
 * root view and POSITION_NONE makes setItems rebuild every page.
 */
package com.jd.lib.icssdk.ui.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.icssdk.R;
import com.jd.lib.icssdk.utils.ImageLoaderUtils;
import com.jd.lib.icssdk.utils.album.Image;

import java.util.ArrayList;

import jd.cdyjy.jimcore.core.utils.LogUtils;

import uk.co.senab.photoview.PhotoView;

/**
 * 点击图片，预览方式
 * 高清显示大图，可以操作：缩放
 * 数据：Image
 */
public class ImageSelectViewPagerAdapter extends PagerAdapter {
    private static final String TAG = ImageSelectViewPagerAdapter.class.getSimpleName();
    private ArrayList<Object> mItems;
    private Activity mActivity;
    private int mScreenWidth;
    private int mScreenHeight;

    public ImageSelectViewPagerAdapter(Activity activity, ArrayList<Object> items) {
        this.mItems = items;
        this.mActivity = activity;
        // The screen size is read only once, so a later change in display size does not reach
        // pages created afterwards.
        mScreenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        mScreenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        if (null == mItems) return null;
        View view = LayoutInflater.from(mActivity).inflate(R.layout.jd_ics_sdk_layout_image_preview_content, container, false);
        container.addView(view);

        PhotoView preview_photoView = (PhotoView) view.findViewById(R.id.layout_image_preview_image);

        // Each element must be an Image or this cast throws.
        Image image = (Image) mItems.get(position);
        String path = image.getImagePath();
        LogUtils.d(TAG, "instantiateItem: >>><<<  path:" + path);
        image.getImagePath();
        int imageWidth = image.getOriginalWidth();
        int imageHeight = image.getOriginalHeight();

        LogUtils.d(TAG, "instantiateItem: >>><<<  imageWidth:" + imageWidth);
        LogUtils.d(TAG, "instantiateItem: >>><<<  imageHeight:" + imageHeight);

        LogUtils.d(TAG, "instantiateItem: >>><<<  mScreenWidth:" + mScreenWidth);
        LogUtils.d(TAG, "instantiateItem: >>><<<  mScreenHeight:" + mScreenHeight);

        // Non-positive sizes are treated as unknown and replaced by the default width and height.
        imageWidth = imageWidth <= 0 ? ImageLoaderUtils.IMAGE_WIDTH : imageWidth;
        imageHeight = imageHeight <= 0 ? ImageLoaderUtils.IMAGE_HRIGHT : imageHeight;

        // Scales down only when both sides exceed the screen, fitting the side that exceeds it most
        // and keeping the aspect ratio. For example, 4000x3000 on a 1080-wide screen gives a ratio
        // of 0.27, so 1080x810.
        if (imageWidth > mScreenWidth
                && imageHeight > mScreenHeight) {
            //计算缩放比例
            //和屏幕比较
            if ((long) imageWidth * mScreenHeight >= (long) imageHeight * mScreenWidth) {
                // Comparing long cross-products gives the same answer as comparing the two ratios,
                // without division or int overflow.
                float rational = (float) mScreenWidth / imageWidth;
                imageWidth = mScreenWidth;
                imageHeight = (int) (imageHeight * rational);
            } else {
                // The height-bound case: 2000x6000 on a 1080x1920 screen scales by 1920/6000 =
                // 0.32, giving 640x1920.
                float rational = (float) mScreenHeight / imageHeight;
                imageHeight = mScreenHeight;
                imageWidth = (int) (imageWidth * rational);
            }
        }

        // An image larger than the screen on only one side keeps its size; 2000x500 on a 1080x1920
        // screen stays 2000x500.
        ImageLoaderUtils.displayLocalImage(mActivity, path, preview_photoView, imageWidth, imageHeight);

        return view;
    }

    @Override
    public int getCount() {
        return null == mItems ? 0 : mItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // 数据变化时重新创建所有页面
        return POSITION_NONE;
    }

    /**
     * 更新某一个有变化的item
     *
     * @param oldItem
     * @param newItem
     */
    public void update(Object oldItem, Object newItem) {
        // Replaces the first element equal to oldItem at the same index; nothing changes when it
        // is absent, and the pager is not notified here.
        if (null != mItems) {
            int index = mItems.indexOf(oldItem);

            if ((index >= 0) && (index < mItems.size())) {
                mItems.remove(oldItem);
                mItems.add(index, newItem);
            }
        }
    }

    /**
     * 1、设置显示的数据源
     *
     * @param items
     */
    public void setItems(ArrayList items) {
        // The caller's list is kept by reference, and every page is rebuilt.
        this.mItems = items;
        notifyDataSetChanged();
    }

}
