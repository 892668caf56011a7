/*
 * Holds one album picture's id, file and thumbnail paths, sizes and selection state, all through
 * plain getters and setters, and is Serializable so it can be written with Java serialization.
 * Thumbnail width and height have getters only, and nothing in this class sets them, so they read
 * 0. AlbumUtil fills the id, the paths and the original size from the media store.
 */
package com.jd.lib.icssdk.utils.album;

import java.io.Serializable;

/**
 * A picture of the album: its file, its thumbnail, sizes, and whether (and as which number) it is
 * selected for sending.
 */
public class Image implements Serializable {
    private String imageId;
    private String imagePath;
    private String thumbnailPath;
    private int originalWidth;
    private int originalHeight;
    private int thumbnailWidth;
    private int thumbnailHeight;
    /**
     * selected and selNumber are set separately. Nothing here ties them together, so clearing the
     * selection leaves the number as it was.
     */
    private boolean selected;
    private int selNumber;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public int getOriginalWidth() {
        return originalWidth;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    /**
     * Width and height are always set together; AlbumUtil passes the media store's width and
     * height columns.
     */
    public void setOriginalSize(int width, int height) {
        originalWidth = width;
        originalHeight = height;
    }

    public int getThumbnailWidth() {
        return thumbnailWidth;
    }

    public int getThumbnailHeight() {
        return thumbnailHeight;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSelNumber() {
        return selNumber;
    }

    public void setSelNumber(int selNumber) {
        this.selNumber = selNumber;
    }
}
