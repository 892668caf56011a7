/*
 * Sets up Universal Image Loader once for the app and hands out two preset display option sets.
 * The first getInstance call stores its Context and builds the single instance. Its constructor
 * first configures the global ImageLoader and then builds the option sets. The disk cache goes on
 * external storage when that is mounted, and otherwise in an app-private "imagecache" directory.
 * Later getInstance calls ignore their Context argument and return the same instance.
 */
package com.jd.live.videoplayer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.jd.live.R;
import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.jd.live.videoplayer.log.AppLog;

import java.io.File;
import java.io.IOException;

/**
 *	图片加载器管理者（单例）
 */
public class JDImageLoaderManager {
	private final static String TAG = JDImageLoaderManager.class.getSimpleName();
	/**
	 * Volatile, together with the double-checked locking in getInstance, so that other threads
	 * never see a half-built instance.
	 */
	private static volatile JDImageLoaderManager instance = null;
	/**
	 * Set only by the first getInstance call, just before the constructor runs; initImageLoader
	 * dereferences it, so it has to be assigned first.
	 */
	private static Context mContext;
	private static File cacheDirSd;
	private static File cacheDirInternal;
	private  DisplayImageOptions optionsWithNoLoadingImgRGB565;
	private  DisplayImageOptions viewerPhotoOptionsLoading;


	public static JDImageLoaderManager getInstance(Context context) {

		if (instance == null) {
			synchronized (JDImageLoaderManager.class) {
				if (instance == null) {
					// Assigned before construction because the constructor calls initImageLoader,
					// which reads mContext right away.
					mContext = context;
					instance = new JDImageLoaderManager();
				}
			}
		}

		return instance;
	}

	private JDImageLoaderManager() {
		// The global loader is configured before the option sets are built; the option sets
		// themselves do not depend on it.
		initImageLoader();
		
		// Has no placeholder images; RGB_565 stores 2 bytes per pixel instead of the 4 of
		// ARGB_8888, so a 1000x1000 bitmap takes about 2 MB instead of 4 MB.
		optionsWithNoLoadingImgRGB565 = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
		
		// The viewer_photo drawable is shown when the URI is empty or loading fails; no image is
		// shown while loading.
		viewerPhotoOptionsLoading = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.viewer_photo)
		.showImageOnFail(R.drawable.viewer_photo)
		.cacheOnDisk(true).cacheInMemory(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public DisplayImageOptions getOptionsWithNoLoadingImgRGB565() {
		return optionsWithNoLoadingImgRGB565;
	}

	public DisplayImageOptions getViewerPhotoOptions() {
		return viewerPhotoOptionsLoading;
	}

	/**
	 * Builds the global configuration: 3 loader threads, a LIFO queue so the most recently
	 * requested image loads first, a 10 MB LRU memory cache, a disk cache whose files expire after
	 * 86400 s, MD5-named cache files, and connect/read timeouts of 15 s and 30 s.
	 */
	public void initImageLoader() {

		cacheDirSd = StorageUtils.getOwnCacheDirectory(mContext, "UniversalImageLoader/Cache"); // SDCard
		// The parent of getFilesDir() is the app's data directory, so this folder sits next to
		// "files" rather than inside it.
		cacheDirInternal = new File(mContext.getFilesDir().getParent() + File.separator + "imagecache");
		if (!cacheDirInternal.exists()) {
			boolean mkdir = cacheDirInternal.mkdir();
			AppLog.info(TAG, "create internal cache dir for universal image loader: " + mkdir);
		}
		AppLog.info(TAG,
				"----------cacheDirInternal:"
						+ mContext.getFilesDir().getParent() + File.separator + "imagecache");
		try {
			// Restricts the directory to the app's own user; a failure to run chmod is only
			// printed and setup goes on.
			Runtime.getRuntime().exec(
					"chmod 700 " + cacheDirInternal);
		} catch (IOException e) {
			e.printStackTrace();
		}
		AppLog.info(TAG, "----------cacheDirSd:" + mContext
				+ "/UniversalImageLoader/Cache");
		// 创建配置ImageLoader(所有的选项都是可选的,只使用那些你真的想定制)，这个可以设定在APPLACATION里面，设置为全局的配置参数
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				mContext).threadPoolSize(3) // 线程池内加载的数量
				.threadPriority(Thread.NORM_PRIORITY) // 设置加载线程的优先级
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LRULimitedMemoryCache(10 * 1024 * 1024))
				.memoryCacheSize(10 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.diskCache(
						Environment.getExternalStorageState().equals(
								android.os.Environment.MEDIA_MOUNTED) ? new LimitedAgeDiskCache(
								cacheDirSd, 60 * 60 * 24)
								: new LimitedAgeDiskCache(cacheDirInternal,
										60 * 60 * 24)) // 自动清理过期文件 86400s
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheFileCount(400)// 缓存的文件数量
				.imageDownloader(
						new BaseImageDownloader(mContext, 15 * 1000, 30 * 1000)) // connectTimeout (15 s), readTimeout (30 s)超时时间
				.build();// 开始构建
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);

		AppLog.debug(TAG, "getExternalStorageState(): " + Environment.getExternalStorageState());
		AppLog.debug(TAG, "cacheDirSd: " + cacheDirSd);
		AppLog.debug(TAG, "cacheDirInternal: " + cacheDirInternal);
		// Logs the directory the disk cache actually uses, which shows whether the external or the
		// internal branch was taken.
		AppLog.debug(TAG, "cacheDir: " + ImageLoader.getInstance().getDiskCache().getDirectory());
	}

}
