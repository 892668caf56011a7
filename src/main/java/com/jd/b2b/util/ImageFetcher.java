/*
 * Scans the device media store into shared caches: thumbnail paths by image id, buckets of items
 * by bucket id, and, from the full build only, items by file path. Callers take the single
 * instance from getInstance, then call getImagesBucketList, which builds lazily or on refresh and
 * returns the buckets, or getAllBuildImagesBucketList, which rebuilds and also returns a flat list
 * of every image. Each build reloads thumbnails first, and both set the same flag, so either one
 * satisfies the lazy check.
 */
package com.jd.b2b.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;

import com.jd.b2b.modle.ImageBucket;
import com.jd.b2b.modle.ImageItem;
import com.weltetia.common.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Shared cache of media-store buckets, thumbnail paths keyed by image id, and items keyed by
 * source path. Both builds clear the buckets before rebuilding them; the other maps are never
 * cleared.
 */
public class ImageFetcher {
	/**
	 * Each bucket's count rises once per image added, so after one pass it matches the size of its
	 * imageList.
	 */
	private HashMap<String, ImageBucket> mBucketList = new HashMap<String, ImageBucket>();// 图片集合
	private HashMap<String, String> mThumbnailList = new HashMap<String, String>();// 图片缩略图集合
	private HashMap<String, ImageItem> mImageHashMap = new HashMap<String, ImageItem>();
	/**
	 * Set true at the end of either build even when the store had no images, so an empty result is
	 * not rebuilt unless refresh is asked.
	 */
	boolean hasBuildImagesBucketList = false;
	private Context mContext;
	private static ImageFetcher instance;

	private ImageFetcher() {

	}

	private ImageFetcher(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Once an instance exists, later calls return it and ignore their context argument.
	 */
	public static ImageFetcher getInstance(Context mContext) {
		if (instance == null) {
			synchronized (ImageFetcher.class) {
				instance = new ImageFetcher(mContext);
			}
		}
		return instance;
	}

	/**
	 * 得到图片集
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || (!refresh && !hasBuildImagesBucketList)) {
			buildImagesBucketList();
		}
		// A fresh list in HashMap iteration order, which follows no sort; the bucket objects
		// themselves are shared with the cache.
		List<ImageBucket> tmpList = new ArrayList<ImageBucket>();
		Iterator<Entry<String, ImageBucket>> itr = mBucketList.entrySet()
				.iterator();
		while (itr.hasNext()) {
			Map.Entry<String, ImageBucket> entry = itr.next();
			tmpList.add(entry.getValue());
		}
		return tmpList;
	}

	public ImageItem getItem(String sourcePath) {
		if (mImageHashMap != null && mImageHashMap.size() > 0) {
			if (mImageHashMap.containsKey(sourcePath)) {
				return mImageHashMap.get(sourcePath);
			}
			return null;
		}
		return null;
	}

	/**
	 * Replaces any item already stored under the path, whereas the full build keeps the first one.
	 */
	public void setItem(String sourcePath, ImageItem item) {
		if (mImageHashMap != null) {
				mImageHashMap.put(sourcePath,item);
		}
	}

	/**
	 * Like buildImagesBucketList, but also reads orientation, records items by path and returns
	 * every image in one list. The finally block closes the cursor even if the scan throws.
	 */
	public ArrayList<ImageItem> getAllBuildImagesBucketList() {
		ArrayList<ImageItem> allimageList = new ArrayList<ImageItem>();
		Cursor cursor = null;
		try {

			long startTime = System.currentTimeMillis();
			// 构造缩略图索引
			getThumbnail();
			// 构造相册索引
			mBucketList.clear();
			String columns[] = new String[] { Media._ID, Media.BUCKET_ID,
					Media.DATA, Media.BUCKET_DISPLAY_NAME, Media.ORIENTATION};
			// 得到一个游标
			cursor = mContext.getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
					columns, null, null, null);
			if (cursor.moveToFirst()) {
				// 获取指定列的索引
				int photoIDIndex = cursor.getColumnIndexOrThrow(Media._ID);
				int photoPathIndex = cursor.getColumnIndexOrThrow(Media.DATA);
				int photoNameIndex = cursor
						.getColumnIndexOrThrow(Media.BUCKET_DISPLAY_NAME);
				int bucketIdIndex = cursor.getColumnIndexOrThrow(Media.BUCKET_ID);
				// Stays -1 when getColumnIndexOrThrow cannot find the orientation column (its
				// IllegalArgumentException is swallowed), and then every rotation is 0.
				int rotationIndex = -1;
				try {
					rotationIndex = cursor.getColumnIndexOrThrow(Media.ORIENTATION);
				}catch (Exception e){
				}
				do {
					String _id = cursor.getString(photoIDIndex);
					String path = cursor.getString(photoPathIndex);
					String bucketName = cursor.getString(photoNameIndex);
					String bucketId = cursor.getString(bucketIdIndex);
					int rotation = rotationIndex >= 0?cursor.getInt(rotationIndex):0;
					ImageBucket bucket = mBucketList.get(bucketId);
					if (bucket == null) {
						bucket = new ImageBucket();
						mBucketList.put(bucketId, bucket);
						bucket.imageList = new ArrayList<ImageItem>();
						bucket.bucketName = bucketName;
					}
					bucket.count++;
					ImageItem imageItem = new ImageItem();
					imageItem.imageId = _id;
					imageItem.sourcePath = path;
					imageItem.thumbnailPath = mThumbnailList.get(_id);
					imageItem.rotation = rotation;
					bucket.imageList.add(imageItem);

					// Any path containing DCIM goes to index 0, so those items come first in
					// reverse scan order and the rest follow in scan order: scanning A (DCIM), B,
					// C (DCIM) gives [C, A, B].
					if (path.indexOf("DCIM") >= 0){
						allimageList.add(0, imageItem);
					}else{
						allimageList.add(imageItem);
					}


					// The first item seen for a path is kept across builds, so a later build
					// neither replaces it nor an entry made by setItem.
					if(!mImageHashMap.containsKey(path)){
						mImageHashMap.put(path,imageItem);
					}



				} while (cursor.moveToNext());
			}

			hasBuildImagesBucketList = true;
			long endTime = System.currentTimeMillis();
			Log.d(ImageFetcher.class.getName(), "use time: "
					+ (endTime - startTime) + " ms");
		} finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		return allimageList;
	}

	/**
	 * 得到原图
	 */
	private void buildImagesBucketList() {
		// This build reads no orientation and leaves the path map untouched.
		Cursor cursor = null;
		try {

			long startTime = System.currentTimeMillis();
			// 构造缩略图索引
			getThumbnail();
			// 构造相册索引
			mBucketList.clear();
			String columns[] = new String[] { Media._ID, Media.BUCKET_ID,
					Media.DATA, Media.BUCKET_DISPLAY_NAME};
			// 得到一个游标
			cursor = mContext.getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
					columns, null, null, null);
			if (cursor.moveToFirst()) {
				// 获取指定列的索引
				int photoIDIndex = cursor.getColumnIndexOrThrow(Media._ID);
				int photoPathIndex = cursor.getColumnIndexOrThrow(Media.DATA);
				int photoNameIndex = cursor
						.getColumnIndexOrThrow(Media.BUCKET_DISPLAY_NAME);
				int bucketIdIndex = cursor.getColumnIndexOrThrow(Media.BUCKET_ID);

				do {
					String _id = cursor.getString(photoIDIndex);
					String path = cursor.getString(photoPathIndex);
					String bucketName = cursor.getString(photoNameIndex);
					String bucketId = cursor.getString(bucketIdIndex);

					ImageBucket bucket = mBucketList.get(bucketId);
					if (bucket == null) {
						bucket = new ImageBucket();
						mBucketList.put(bucketId, bucket);
						bucket.imageList = new ArrayList<ImageItem>();
						bucket.bucketName = bucketName;
					}
					bucket.count++;
					ImageItem imageItem = new ImageItem();
					imageItem.imageId = _id;
					imageItem.sourcePath = path;
					imageItem.thumbnailPath = mThumbnailList.get(_id);
					bucket.imageList.add(imageItem);

				} while (cursor.moveToNext());
			}

			hasBuildImagesBucketList = true;
			long endTime = System.currentTimeMillis();
			Log.d(ImageFetcher.class.getName(), "use time: "
					+ (endTime - startTime) + " ms");
		} finally{
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 得到缩略图
	 */
	private void getThumbnail() {
		Cursor cursor = null;
		try {
			// Must run before the image scan, because each new item copies its thumbnail path from
			// this map when it is created; an id with no thumbnail row gets null.
			String columns[] = new String[] { Thumbnails.IMAGE_ID,
					Thumbnails.DATA };
			cursor = mContext.getContentResolver().query(
					Thumbnails.EXTERNAL_CONTENT_URI, columns, null, null, null);
			getThumbnailColumnData(cursor);
		} finally{
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	// get thumbnail
	private void getThumbnailColumnData(Cursor cur) {
		if (cur.moveToFirst()) {
			int _id;
			String image_path;
			int image_idColumn = cur.getColumnIndex(Thumbnails.IMAGE_ID);
			int dataColumn = cur.getColumnIndex(Thumbnails.DATA);

			do {
				// Get the field values
				_id = cur.getInt(image_idColumn);
				image_path = cur.getString(dataColumn);
				// The id is read as an int and turned back into text, so 42 becomes "42", the same
				// form the builds look up from cursor.getString.
				mThumbnailList.put("" + _id, image_path);
			} while (cur.moveToNext());
		}
	}

}
