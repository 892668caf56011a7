package com.jd.b2b.modle;

import java.io.Serializable;

/**
 * A picture of the device's gallery: its media id, file path, thumbnail path and rotation.
 */
public class ImageItem implements Serializable {
    public String imageId;
    public String sourcePath;
    public String thumbnailPath;
    public int rotation;
}
