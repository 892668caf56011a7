/*
 * A ViewPager adapter that shows full-screen previews of a list of Image items, one inflated page
 * per item. Each page uses the item's full image path, or its thumbnail path when that is empty,
 * and shows a ".gif" path in a plain ImageView and any other path in a zoomable PhotoView. A tap
 * on either view calls backPressed on the host, so mActivity must be an ActivityImagePreview. A
 * long press opens a list dialog; picking an entry downloads the full image through Glide, copies
 * it into the image directory, registers it with the media scanner and toasts the result.
 * getItemPosition returns POSITION_NONE, so setItems followed by notifyDataSetChanged rebuilds
 * every page.
 */
package com.jd.lib.icssdk.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.jd.lib.icssdk.R;
import com.jd.lib.icssdk.ui.activity.ActivityImagePreview;
import com.jd.lib.icssdk.utils.DisplayUtils;
import com.jd.lib.icssdk.utils.FileUtils;
import com.jd.lib.icssdk.utils.ImageLoaderUtils;
import com.jd.lib.icssdk.utils.ListDialog;
import com.jd.lib.icssdk.utils.album.Image;
import com.jd.lib.icssdk.utils.voiceUtils.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.utils.LogUtils;

import uk.co.senab.photoview.PhotoView;

/**
 * 点击图片，预览方式
 * 高清显示大图，可以操作：缩放
 * 数据：Image
 */
public class ImagePreviewPagerAdapter extends PagerAdapter {
    /**
     * Log tag shared by the adapter's methods and by the static downloadThumbnail.
     */
    static final String TAG = ImagePreviewPagerAdapter.class.getSimpleName();
    /**
     * The list passed in by the caller is kept by reference, not copied, so update() and
     * setItems() act on the caller's list; every element is cast to Image when it is read.
     */
    ArrayList<Object> mItems;
    Activity mActivity;
    /**
     * Handler bound to the main looper; downloadThumbnail posts its Glide request through it so
     * the request starts on the main thread whichever thread calls it.
     */
    static Handler sGlideHandler = new Handler(Looper.getMainLooper());

    public ImagePreviewPagerAdapter(Activity activity, ArrayList<Object> items) {
        this.mItems = items;
        this.mActivity = activity;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // With no list, no page is created.
        if (null == mItems) {
            return null;
        }
        // The page is inflated unattached and then added to the container by hand; the view itself
        // is returned as the page key, which isViewFromObject compares by identity.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.jd_ics_sdk_layout_chat_image_preview, container, false);
        container.addView(view);

        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.frame_l);
        PhotoView preview_photoView = (PhotoView) view.findViewById(R.id.layout_image_preview_image);
        ImageView gifView = (ImageView) view.findViewById(R.id.gif_view);

        // The GIF view is given the fixed ImageLoaderUtils width and height, whatever the image's
        // own size.
        ViewGroup.LayoutParams layoutParams = gifView.getLayoutParams();
        layoutParams.width = ImageLoaderUtils.IMAGE_WIDTH;
        layoutParams.height = ImageLoaderUtils.IMAGE_HRIGHT;
        gifView.setLayoutParams(layoutParams);

        // An element that is not an Image throws ClassCastException here.
        Image image = (Image) mItems.get(position);
        String previewUrl = image.getImagePath();
        String thumbUrl = image.getThumbnailPath();
        // The full path wins; the thumbnail is the fallback, and when both are empty the page is
        // shown with nothing loaded into it.
        if (!TextUtils.isEmpty(previewUrl)) {
            disPlayImg(frameLayout, preview_photoView, gifView, previewUrl, position);
        } else {
            if (!TextUtils.isEmpty(thumbUrl)) {
                disPlayImg(frameLayout, preview_photoView, gifView, thumbUrl, position);
            }
        }

        return view;
    }

    @Override
    public int getCount() {
        return null == mItems ? 0 : mItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own root view, as returned from instantiateItem.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page's root view that instantiateItem added.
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
    public void update(Image oldItem, Image newItem) {
        // Replaces the first element equal to oldItem in place, keeping its position; an absent
        // oldItem gives index -1 and leaves the list unchanged. The pager is not notified here.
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
        // Stores the new list by reference; the POSITION_NONE result from getItemPosition then
        // makes the pager rebuild every page.
        this.mItems = items;
        notifyDataSetChanged();
    }

    /**
     * 1、显示图片--不论gif 还是普通的图片
     *
     * @param previewUrl --大图 或者 缩略图
     * @param position
     */
    private void disPlayImg(FrameLayout frameLayout, PhotoView photoView, ImageView gifView,
                            String previewUrl, final int position) {
        // The suffix test is case-sensitive, so "a.gif" takes the GIF branch while "a.GIF" is
        // loaded into the PhotoView.
        if (previewUrl.endsWith(".gif")) {
            // Only one of the two views is shown per page: the GIF branch uses the common
            // background and hides the PhotoView.
            frameLayout.setBackgroundResource(R.color.jd_ics_sdk_common_bg);
            photoView.setVisibility(View.GONE);
            gifView.setVisibility(View.VISIBLE);

            gifView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ActivityImagePreview) mActivity).backPressed();
                }
            });

            gifView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (view == null) {
                        return true;
                    }

                    // position is captured from instantiateItem, so the save dialog acts on the
                    // item at that index.
                    saveImg(view, position);

                    return false;
                }
            });

            // Both listeners only log and return false, so Glide still applies its own handling of
            // the result.
            ImageLoaderUtils.displayGifImg(gifView, previewUrl, false, new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model,
                                           Target<GlideDrawable> target,
                                           boolean isFirstResource) {
                    String error = "disPlayImg:displayGifImg.onException: ";
                    LogUtils.e(TAG, error, e);

                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource,
                                               String model, Target<GlideDrawable> target,
                                               boolean isFromMemoryCache, boolean isFirstResource) {
                    LogUtils.d(TAG, "disPlayImg:displayGifImg.onResourceReady >>>: resource:" + resource);
                    LogUtils.d(TAG, "disPlayImg:displayGifImg.onResourceReady >>>: target:" + target);
                    return false;
                }
            });


        } else {
            // Non-GIF images sit on a black background in the PhotoView, with the GIF view hidden.
            frameLayout.setBackgroundResource(R.color.black);

            photoView.setVisibility(View.VISIBLE);
            gifView.setVisibility(View.GONE);

            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ActivityImagePreview) mActivity).backPressed();
                }
            });
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (view == null) {
                        return true;
                    }

                    saveImg(view, position);

                    return false;
                }
            });
            gifView.setVisibility(View.GONE);
            //使用glide加载图片
            ImageLoaderUtils.displayImage(mActivity, previewUrl, photoView, R.drawable.jd_ics_sdk_default_download_icon, new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model,
                                           Target<GlideDrawable> target,
                                           boolean isFirstResource) {
                    String error = "disPlayImg:displayImage.onException: ";
                    LogUtils.e(TAG, error, e);

                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource,
                                               String model, Target<GlideDrawable> target,
                                               boolean isFromMemoryCache, boolean isFirstResource) {
                    LogUtils.d(TAG, "disPlayImg:displayImage.onResourceReady >>><<< resource:" + resource);
                    LogUtils.d(TAG, "disPlayImg:displayImage.onResourceReady >>><<< target:" + target);

                    return false;
                }
            });
        }
    }

    /**
     * 保存图片到图片目录
     *
     * @param view
     * @param position
     */
    final void saveImg(View view, final int position) {
        // The dialog entries come from this string array resource.
        String[] stringArray = mActivity.getResources().getStringArray(R.array.list_dialog_picetur);

        int dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        // The dialog fills the width and takes the screen height divided by 2.7; a 1920-pixel-high
        // screen gives (int) 711.11 = 711.
        int dialogHeight = (int) (DisplayUtils.getScreenHeight() / 2.7);

        ListDialog listDialog = new ListDialog(mActivity, dialogWidth, dialogHeight, new ListDialog.ListItemClick() {
            @Override
            public void onItemClick(int which) {
                // The item is read again when an entry is clicked, so the list's current element
                // at that position is saved; the clicked index "which" is not read.
                final Image image = (Image) mItems.get(position);
                if (image == null) {
                    return;
                }

                // The full image path is downloaded, not the thumbnail; an empty path makes
                // downloadThumbnail post nothing, so no toast appears.
                String path = image.getImagePath();
                LogUtils.d(TAG, "saveImg >>><<< path:" + path);

                //load ur into file .
                downloadThumbnail(path, new SimpleTarget() {
                    // String resource id for the result toast, set by whichever callback runs.
                    int resId;

                    @Override
                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                        LogUtils.d(TAG, "SimpleTarget(): >>><<< onResourceReady ");

                        if (resource != null) {
                            // downloadOnly delivers the File that Glide downloaded, which this
                            // code copies.
                            File file = (File) resource;
                            LogUtils.d(TAG, "SimpleTarget(): >>><<< onResourceReady path:" + file);

                            if (file != null) {
                                StringBuffer sbuffer = new StringBuffer();
                                // The new name is 12 random characters plus the text after the
                                // last '.' of the image path, so ".../b.jpg" gives a name like
                                // "<12 chars>.jpg".
                                sbuffer.append(FileUtils.randomString(12));
                                sbuffer.append("." + image.getImagePath().substring(image.getImagePath().lastIndexOf(".") + 1));

                                LogUtils.d(TAG, "SimpleTarget(): >>><<< onResourceReady new file name:" + sbuffer);

                                // The copy goes into FileUtils.getImageDir() under the new name.
                                File file1 = new File(FileUtils.getImageDir(), sbuffer.toString());
                                LogUtils.d(TAG, "SimpleTarget(): >>><<< onResourceReady new file:" + file1);

                                if (file == null) resId = R.string.image_save_failed;
                                else {
                                    //复制文件
                                    FileInputStream fis = null;
                                    FileOutputStream fos = null;
                                    // saved turns true only after the whole copy loop finishes, so
                                    // a missing source or an exception ends in the failure toast.
                                    boolean saved = false;

                                    try {
                                        if (file.exists()) {
                                            fis = new FileInputStream(file);
                                            fos = new FileOutputStream(file1);
                                            byte[] buffer = new byte[1444];

                                            // Copies chunk by chunk until read returns -1 at end
                                            // of file, writing only the c bytes actually read.
                                            for (int c = fis.read(buffer); c != -1; c = fis.read(buffer)) {
                                                fos.write(buffer, 0, c);
                                            }

                                            fis.close();
                                            saved = true;
                                        }
                                    } catch (Exception e) {
                                        LogUtils.e(TAG, "SimpleTarget(): >>><<< onResourceReady:", e);
                                        e.printStackTrace();
                                    } finally {
                                        // Both streams are closed here whatever happened; close
                                        // errors are ignored, and closing fis a second time after
                                        // the close above does nothing.
                                        if (null != fis) {
                                            try {
                                                fis.close();
                                            } catch (Exception e) {
                                            }
                                        }

                                        if (null != fos) {
                                            try {
                                                fos.close();
                                            } catch (Exception e) {
                                            }
                                        }
                                    }

                                    if (saved) {
                                        // Scanning the new file makes it visible to gallery apps
                                        // through the media store.
                                        MediaScannerConnection.scanFile(mActivity.getApplicationContext(), new String[]{file1.toString()}, null, null);

                                        resId = R.string.image_save_success;
                                    } else {
                                        resId = R.string.image_save_failed;
                                    }
                                }
                            } else {
                                resId = R.string.image_save_failed;
                            }
                            // A toast is shown only when a resource arrived; a null resource shows
                            // nothing.
                            ToastUtil.showShortToast(resId);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // A failed download shows the failure message.
                        super.onLoadFailed(e, errorDrawable);
                        LogUtils.e(TAG, "SimpleTarget(): >>><<< onLoadFailed ", e);
                        resId = R.string.image_save_failed;
                        ToastUtil.showShortToast(resId);
                    }
                });
            }
        });

        // Copies the string array into the Object list that ListDialog takes.
        ArrayList<Object> list = new ArrayList<Object>();
        for (String value : stringArray) {
            list.add(value);
        }
        listDialog.setTitleText(mActivity.getApplicationContext().getString(R.string.select));
        listDialog.setListData(list);
        listDialog.setCancelVisibility(true);
        listDialog.show();
    }

    /**
     * 下载图片到指定的 target
     */
    public static void downloadThumbnail(final String ur, final SimpleTarget target) {
        // Static, so it can be used without an adapter; only the target hears the result.
        LogUtils.d(TAG, "downloadThumbnail(): >>> ur:" + ur);
        //download image
        if (!TextUtils.isEmpty(ur)) {
            // A null or empty URL skips the post, so the target's callbacks never run.
            sGlideHandler.post(new Runnable() {
                @Override
                public final void run() {
                    // Uses the application context, not the activity, and casts the raw
                    // SimpleTarget to Target<File> for downloadOnly.
                    Glide.with(App.getAppContext())
                            .load(ur)
                            .downloadOnly((Target<File>) target);
                }
            });
        }

        LogUtils.d(TAG, "downloadThumbnail(): <<< ");
    }
}
