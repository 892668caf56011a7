/* Stand-in for the WeChat SDK (com.tencent.mm.sdk), which Maven Central does not serve in this package: see openapi/WXAPIFactory. */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public final Bitmap image;

    public WXImageObject(Bitmap image) {
        this.image = image;
    }
}
