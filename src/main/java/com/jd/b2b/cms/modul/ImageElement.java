package com.jd.b2b.cms.modul;

import java.io.Serializable;

/**
 * An image of a CMS module with its state ("0" is not started).
 */
public class ImageElement implements Serializable {

    private String imageUrl;
    private String status;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getStatus() {
        return status;
    }
}
