package com.weltetia.common.utils.a;

import com.weltetia.common.utils.cache.GlobalImageCache;

/** An image to load (short name kept from its callers): a BitmapDigest of its URL. */
public class b extends GlobalImageCache.BitmapDigest {
    public b(String url) {
        super(url);
    }
}
