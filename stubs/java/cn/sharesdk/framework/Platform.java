/*
 * Stand-in for ShareSDK (cn.sharesdk): a place to share to. The WeChat places hand the share to
 * the WeChat stand-in (com.tencent.mm.sdk); no other app (Weibo) is here, so a share to it fails.
 */
package cn.sharesdk.framework;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class Platform {
    /** The action code of a share, as the listener gets it. */
    public static final int ACTION_SHARE = 9;
    private final Context context;
    private final String name;
    private PlatformActionListener listener;

    protected Platform(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        boolean sent = false;
        if (name.startsWith("Wechat")) {
            WXWebpageObject page = new WXWebpageObject();
            page.webpageUrl = params.url;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = new WXMediaMessage();
            req.message.mediaObject = page;
            req.message.title = params.title;
            req.message.description = params.text;
            req.scene = "WechatMoments".equals(name) ? 1 : 0;
            req.transaction = "sharesdk" + System.currentTimeMillis();
            sent = WXAPIFactory.createWXAPI(context, null).sendReq(req);
        }
        if (listener == null) {
            return;
        }
        if (sent) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        } else {
            listener.onError(this, ACTION_SHARE, new IllegalStateException("no " + name + " app"));
        }
    }

    /** What to share: the kind, the text, the image's path or url, the title and the page. */
    public static class ShareParams {
        int shareType;
        String text;
        String imagePath;
        String imageUrl;
        String title;
        String url;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
