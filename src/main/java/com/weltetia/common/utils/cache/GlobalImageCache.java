/*
 * Holds decoded bitmaps in one process-wide LRU cache whose limit is counted in bytes.
 * BitmapDigest turns a URL and a wanted size into the cache key, and its getCached and cache read
 * and write that shared LRU, so the same URL at two sizes is stored twice.
 */
package com.weltetia.common.utils.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/** The app's in-memory image cache, keyed by image URL. */
public class GlobalImageCache {
    /**
     * The limit is an eighth of the heap the runtime allows, capped at 32 MiB: a 128 MiB heap
     * gives 16 MiB and a 512 MiB heap gives 32 MiB, and the cap keeps the int cast in range.
     */
    private static final LruBitmapCache LRU = new LruBitmapCache((int) Math.min(Runtime.getRuntime().maxMemory() / 8, 32L << 20));

    public static LruBitmapCache getLruBitmapCache() {
        return LRU;
    }

    /** The cache: bitmaps counted by their byte size. */
    public static class LruBitmapCache extends LruCache<String, Bitmap> {
        LruBitmapCache(int maxBytes) {
            super(maxBytes);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Counting bytes makes the LruCache limit a byte budget, so one large bitmap can evict
            // several small ones.
            return value.getByteCount();
        }

        public void clear() {
            evictAll();
        }
    }

    /** Which image is meant: its URL (and the size it is wanted at). */
    public static class BitmapDigest {
        private final String url;
        private int width;
        private int height;

        public BitmapDigest(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        String key() {
            // Width and height stay 0 until set, so a digest with no size gets a key such as
            // url#0x0, which differs from the key of the same URL at a set size.
            return url + "#" + width + "x" + height;
        }

        public Bitmap getCached() {
            return LRU.get(key());
        }

        public void cache(Bitmap bitmap) {
            LRU.put(key(), bitmap);
        }
    }
}
