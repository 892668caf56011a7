/*
 * Wraps the WeChat SDK for sharing, login and payment behind static methods that all share one
 * lazily created IWXAPI kept in wxApi. Most callers reach the SDK through getWXApi, which creates
 * and registers the client on first use. check can be called first to confirm WeChat is installed
 * and supports the share API, showing a toast otherwise. doWXShare trims text to the share limits,
 * then sends either a webpage card or an image message. Every method first offers the call to
 * PatchProxy and returns early when it reports isSupported.
 */
package com.jd.b2b.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jd.b2b.R;
import com.jd.b2b.app.B2bApp;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONException;

public class WeixinUtil {
    public static ChangeQuickRedirect changeQuickRedirect = null;
    /**
     * The title and description limits are character counts, compared against String.length() in
     * doWXShare.
     */
    public static final int WX_SHARE_DESCRIPTION_LIMIT = 1024;
    public static final int WX_SHARE_IMG_LIMIT = 32768;
    public static final int WX_SHARE_IMG_THUMB_SIZE = 120;
    public static final int WX_SHARE_TITLE_LIMIT = 512;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String TAG = "WeixinUtil";
    /**
     * Shared client, written only by the createAndRegisterWX overloads and read through getWXApi.
     */
    private static IWXAPI wxApi;

    public static void createAndRegisterWX(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7616, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception is swallowed. If createWXAPI throws, wxApi keeps its previous value, which
        // may be null; if registerApp throws, the new client is kept unregistered.
        try {
            wxApi = WXAPIFactory.createWXAPI(context, APP_ID);
            wxApi.registerApp(APP_ID);
        } catch (Exception e) {
        }
    }

    public static void createAndRegisterWX(Context context, Boolean bool) {
        if (PatchProxy.proxy(new Object[]{context, bool}, null, changeQuickRedirect, true, 7617, new Class[]{Context.class, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A null bool makes booleanValue() throw, and the catch below swallows that too.
            wxApi = WXAPIFactory.createWXAPI(context, APP_ID, bool.booleanValue());
            wxApi.registerApp(APP_ID);
        } catch (Exception e) {
        }
    }

    public static IWXAPI getWXApi() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7618, new Class[0], IWXAPI.class);
        if (proxy.isSupported) {
            return (IWXAPI) proxy.result;
        }
        // Lazy creation passes true as the third createWXAPI argument. If creation throws, this
        // still returns null.
        if (wxApi == null) {
            createAndRegisterWX(B2bApp.getInstance(), true);
        }
        return wxApi;
    }

    public static boolean isWXInstalled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7619, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : getWXApi().isWXAppInstalled();
    }

    public static boolean isWXSupportPay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7620, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Compares the SDK-reported API level with a fixed minimum; true when it is at or above
        // that value.
        return getWXApi().getWXAppSupportAPI() >= 570425345;
    }

    public static boolean isWXSupportShare() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7621, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : getWXApi().isWXAppSupportAPI();
    }

    public static boolean check() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7622, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Installation is checked before share support, so only the first failing condition shows
        // its toast; true only when both pass.
        if (!isWXInstalled()) {
            ToastUtils.showToast(R.string.share_wx_no_install);
            return false;
        } else if (!isWXSupportShare()) {
            ToastUtils.showToast(R.string.share_wx_no_support);
            return false;
        } else {
            return true;
        }
    }

    public static void doWXLogin() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7623, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sent without calling check, so callers decide whether WeChat is available first.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "jdlogin";
        getWXApi().sendReq(req);
    }

    public static void doWXPay(JSONObjectProxy payJson) {
        if (PatchProxy.proxy(new Object[]{payJson}, null, changeQuickRedirect, true, 7624, new Class[]{JSONObjectProxy.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The app id comes from the constant, while every other field is read from payJson by
            // key. If any read throws JSONException, nothing is sent.
            PayReq payReq = new PayReq();
            payReq.appId = APP_ID;
            payReq.partnerId = payJson.getString("partnerId");
            payReq.prepayId = payJson.getString("prepayId");
            payReq.nonceStr = payJson.getString("nonceStr");
            payReq.timeStamp = payJson.getString("timeStamp");
            payReq.packageValue = payJson.getString("package");
            payReq.sign = payJson.getString("sign");
            getWXApi().sendReq(payReq);
        } catch (JSONException e) {
        }
    }

    /**
     * toFriends true shares to a friend chat with wxcontent, false to moments with wxMomentsContent.
     * shareInfo, its title and both content strings must be non-null because length() is called on
     * them.
     */
    public static void doWXShare(ShareInfo shareInfo, boolean toFriends, File file) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch argument array.
        if (PatchProxy.proxy(new Object[]{shareInfo, new Byte(toFriends ? (byte) 1 : (byte) 0), file}, null, changeQuickRedirect, true, 7625, new Class[]{ShareInfo.class, Boolean.TYPE, File.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps 509 characters plus "...", so a 600-character title becomes exactly 512
        // characters.
        if (shareInfo.getTitle().length() > WX_SHARE_TITLE_LIMIT) {
            shareInfo.setTitle(shareInfo.getTitle().substring(0, WX_SHARE_TITLE_LIMIT - 3) + "...");
        }
        if (shareInfo.getWxcontent().length() > WX_SHARE_DESCRIPTION_LIMIT) {
            // 1021 characters plus "..." gives 1024. For example, a 1500-character text is cut to
            // 1024.
            shareInfo.setWxcontent(shareInfo.getWxcontent().substring(0, 1021) + "...");
        }
        if (shareInfo.getWxMomentsContent().length() > WX_SHARE_DESCRIPTION_LIMIT) {
            shareInfo.setWxMomentsContent(shareInfo.getWxMomentsContent().substring(0, 1021) + "...");
        }
        // Called with the image byte limit before the logo bytes are read below.
        ShareUtil.checkShareLogo(shareInfo, WX_SHARE_IMG_LIMIT);
        String shareUrl;
        String content;
        // The channel tag passed to getShareUrl and the choice of content string both follow
        // toFriends.
        if (toFriends) {
            shareUrl = ShareUtil.getShareUrl(shareInfo.getUrl(), "Wxfriends");
            content = shareInfo.getWxcontent();
        } else {
            shareUrl = ShareUtil.getShareUrl(shareInfo.getUrl(), "Wxmoments");
            content = shareInfo.getWxMomentsContent();
        }
        WXMediaMessage mediaMessage = new WXMediaMessage();
        // With no file, a webpage card is built from the URL, title, logo bytes and content.
        if (file == null) {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = shareUrl;
            mediaMessage.mediaObject = webpageObject;
            mediaMessage.title = shareInfo.getTitle();
            mediaMessage.thumbData = shareInfo.getShareLogoBytes();
            mediaMessage.description = content;
        } else if (!file.exists()) {
            return;
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(file.toString());
            if (bitmap == null) {
                return;
            }
            // An image share sets no title or description; only the full bitmap and a thumbnail
            // are attached.
            mediaMessage.mediaObject = new WXImageObject(bitmap);
            // The thumbnail is a 150x150 JPEG at quality 100, regardless of the source aspect
            // ratio.
            Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            mediaMessage.thumbData = byteArrayOutputStream.toByteArray();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction value comes from shareInfo, so callers can match the SDK response to
        // this request.
        req.transaction = shareInfo.getTransaction();
        req.message = mediaMessage;
        // 0: WeChat session (friends), 1: moments timeline
        req.scene = toFriends ? 0 : 1;
        getWXApi().sendReq(req);
    }
}
