/*
 * Carries everything one share needs in a single Serializable object: texts, the page url, the
 * icon url, the channels to offer, a local picture path, the logo and the transaction under which
 * results are reported. The logo Bitmap cannot be serialized, so each logo setter also stores it
 * as compressed bytes, which do survive. setShareLogo keeps a lossless PNG copy, while
 * setShareLogoDefault shrinks a JPEG copy to a byte limit. Use one of these two setters so that
 * shareLogo and shareLogoBytes always describe the same image.
 */
package com.jd.b2b.share;

import android.graphics.Bitmap;

import com.jd.b2b.modle.VirtualSaleSkuBean;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

/**
 * What a share sends: title, summary, the page's url and its icon.
 */
public class ShareInfo implements Serializable {
    private String title;
    private String summary;
    private String url;
    private String iconUrl;
    private String wxcontent;
    private String wxMomentsContent;
    private String normalText;
    /** The share channels to offer, comma separated: all of them unless the page names some. */
    private String channels = "Wxfriends,Wxmoments,QQfriends,QQzone,CopyLink";
    private String eventFrom;
    /**
     * Passed back with the share's outcome, as QQUtil does with ShareUtil.shareCancel, so the
     * result can be matched to this share.
     */
    private String transaction;
    /**
     * A local image file that QQUtil sends as imageLocalUrl for picture shares, in place of
     * iconUrl.
     */
    private String picPath;
    /**
     * Bitmap is not Serializable, so this field is null after deserialization, while
     * shareLogoBytes still holds the image.
     */
    private transient Bitmap shareLogo;
    private byte[] shareLogoBytes;
    private VirtualSaleSkuBean.VirtualSaleSku.VirtualSaleSkuVo virtualSaleSkuVo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getWxcontent() {
        return wxcontent;
    }

    public void setWxcontent(String wxcontent) {
        this.wxcontent = wxcontent;
    }

    public String getWxMomentsContent() {
        return wxMomentsContent;
    }

    public void setWxMomentsContent(String wxMomentsContent) {
        this.wxMomentsContent = wxMomentsContent;
    }

    public String getNormalText() {
        return normalText;
    }

    public void setNormalText(String normalText) {
        this.normalText = normalText;
    }

    public String getChannels() {
        return channels;
    }

    public void setChannels(String channels) {
        this.channels = channels;
    }

    public String getEventFrom() {
        return eventFrom;
    }

    public String getTransaction() {
        return transaction;
    }

    public void setTransaction(String transaction) {
        this.transaction = transaction;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public Bitmap getShareLogo() {
        return shareLogo;
    }

    /** Keeps the logo and its PNG bytes, which the WeChat card sends as its thumbnail. */
    public void setShareLogo(Bitmap shareLogo) {
        this.shareLogo = shareLogo;
        // PNG is lossless, so Bitmap.compress ignores the quality of 100 here and the byte size is
        // not limited.
        this.shareLogoBytes = shareLogo == null ? null : compress(shareLogo, Bitmap.CompressFormat.PNG, 100);
    }

    /** Keeps the default logo, as JPEG of falling quality until it fits in maxBytes. */
    public void setShareLogoDefault(Bitmap logo, int maxBytes) {
        // logo must not be null here: unlike setShareLogo, nothing checks for null before compress
        // is called on it.
        this.shareLogo = logo;
        int quality = 100;
        byte[] bytes = compress(logo, Bitmap.CompressFormat.JPEG, quality);
        // Quality drops by 10 on each pass and stops at 10 even if the bytes are still too large,
        // so there are at most ten encodings: 100, 90, and so on down to 10. If maxBytes is 0 or
        // less, the loop always runs down to 10.
        while (bytes.length > maxBytes && quality > 10) {
            quality -= 10;
            bytes = compress(logo, Bitmap.CompressFormat.JPEG, quality);
        }
        this.shareLogoBytes = bytes;
    }

    public byte[] getShareLogoBytes() {
        return shareLogoBytes;
    }

    /**
     * Encodes into a new in-memory buffer and returns its bytes; quality, from 0 to 100, only
     * matters for lossy formats such as JPEG.
     */
    private static byte[] compress(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        return out.toByteArray();
    }

    public VirtualSaleSkuBean.VirtualSaleSku.VirtualSaleSkuVo getVirtualSaleSkuVo() {
        return virtualSaleSkuVo;
    }

    public void setVirtualSaleSkuVo(VirtualSaleSkuBean.VirtualSaleSku.VirtualSaleSkuVo virtualSaleSkuVo) {
        this.virtualSaleSkuVo = virtualSaleSkuVo;
    }
}
