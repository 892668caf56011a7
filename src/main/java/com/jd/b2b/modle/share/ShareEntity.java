package com.jd.b2b.modle.share;

import java.io.Serializable;

/**
 * Sharing info of a live, as the server sends it: title, text, link and image.
 */
public class ShareEntity implements Serializable {
    public String shareTitle;
    public String shareInfo;
    public String shareLink;
    public String shareImg;

    /** A sample share entry, as the other live test data have. */
    public static ShareEntity gettest() {
        ShareEntity entity = new ShareEntity();
        entity.shareTitle = "直播";
        entity.shareInfo = "直播";
        return entity;
    }
}
