/*
 * Reads pictures from the media store into a cache of folders, keyed by bucket id in the order
 * each folder is first seen. Rows come newest first, so folders are ordered by their newest
 * picture, and the pictures inside each folder are newest first. The cache is reused until a
 * refresh is asked for, the cache is empty, or the count differs from the last load. clear empties
 * it so that the next call reads again. Every method that touches the cache is synchronized on the
 * singleton.
 */
package com.jd.lib.icssdk.utils.album;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jd.cdyjy.jimcore.App;

/**
 * Reads the device's pictures from the media store, grouped by folder, newest first.
 */
public class AlbumUtil {
    private static final AlbumUtil sInstance = new AlbumUtil();
    /**
     * Insertion order is kept, which is the order of each folder's newest picture.
     */
    private final Map<String, ImageBucket> mBuckets = new LinkedHashMap<String, ImageBucket>();
    /**
     * The count of the last load; the overload without a count uses Integer.MAX_VALUE.
     */
    private int mLoadedCount;

    public static AlbumUtil getInstance() {
        return sInstance;
    }

    public synchronized List<ImageBucket> getImageBucketList(boolean refresh) {
        return getImageBucketList(refresh, Integer.MAX_VALUE);
    }

    /** The folders with at most count pictures read in all; a count of 0 reads them all. */
    public synchronized List<ImageBucket> getImageBucketList(boolean refresh, int count) {
        if (refresh || mBuckets.isEmpty() || count != mLoadedCount) {
            mBuckets.clear();
            mLoadedCount = count;
            ContentResolver cr = App.getAppContext().getContentResolver();
            String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};
            Cursor c = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (c != null) {
                try {
                    int read = 0;
                    // read++ runs only when count is above 0. With count 2, rows one and two pass
                    // (0<2, 1<2) and row three stops the loop (2<2 is false).
                    while (c.moveToNext() && (count <= 0 || read++ < count)) {
                        String bucketId = c.getString(2);
                        ImageBucket bucket = mBuckets.get(bucketId);
                        if (bucket == null) {
                            bucket = new ImageBucket(bucketId, c.getString(3));
                            mBuckets.put(bucketId, bucket);
                        }
                        Image image = new Image();
                        image.setImageId(c.getString(0));
                        image.setImagePath(c.getString(1));
                        // The thumbnail path is the picture's own file.
                        image.setThumbnailPath(c.getString(1));
                        // Indexes 4 and 5 are width and height, following the order of the columns
                        // array.
                        image.setOriginalSize(c.getInt(4), c.getInt(5));
                        bucket.getImageList().add(image);
                    }
                } finally {
                    c.close();
                }
            }
        }
        // A new list each time, so callers can't reorder the cache, but the buckets in it are the
        // cached objects themselves.
        return new ArrayList<ImageBucket>(mBuckets.values());
    }

    public synchronized void clear() {
        mBuckets.clear();
    }
}
