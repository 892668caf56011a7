/*
 * One media-store folder: its id, its display name and the list of its pictures, which AlbumUtil
 * fills in place.
 */
package com.jd.lib.icssdk.utils.album;

import java.util.ArrayList;
import java.util.List;

/**
 * One folder of the album and its pictures.
 */
public class ImageBucket {
    private final String id;
    private final String bucketName;
    private final List<Image> imageList = new ArrayList<Image>();

    public ImageBucket(String id, String bucketName) {
        this.id = id;
        this.bucketName = bucketName;
    }

    public String getId() {
        return id;
    }

    public String getBucketName() {
        return bucketName;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes the bucket.
     */
    public List<Image> getImageList() {
        return imageList;
    }
}
