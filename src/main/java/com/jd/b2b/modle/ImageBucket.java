/*
 * Holds one local photo album's name, images, count and selection state.
 */
package com.jd.b2b.modle;

import java.util.List;

/**
 * 本地图库实体（相册）
 */
public class ImageBucket {
    public int count = 0;
    public String bucketName;//相册名称
    public List<ImageItem> imageList;//图片列表
    public boolean selected = false;
}
