package com.jd.b2b.share;

import android.os.Bundle;

import com.jd.b2b.app.B2bApp;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.weltetia.common.utils.ToastUtils;

/**
 * Shares to QQ friends and to QQ zone, as WeixinUtil does for WeChat; the result goes back to
 * ShareUtil under the share's transaction.
 */
public class QQUtil {

    /** Whether QQ is there to share to; tells the user when it is not. */
    public static boolean check() {
        if (!Tencent.isQQInstalled(B2bApp.getInstance())) {
            ToastUtils.showToast("您还没有安装QQ");
            return false;
        }
        return true;
    }

    public static void shareToQQ(ShareInfo info) {
        Tencent.shareToQQ(B2bApp.getInstance(), params(info, "QQfriends", false), listener(info));
    }

    public static void shareToQZone(ShareInfo info) {
        Tencent.shareToQzone(B2bApp.getInstance(), params(info, "QQzone", false), listener(info));
    }

    public static void sharePicToQQ(ShareInfo info) {
        Tencent.shareToQQ(B2bApp.getInstance(), params(info, "QQfriends", true), listener(info));
    }

    private static Bundle params(ShareInfo info, String channel, boolean picture) {
        Bundle params = new Bundle();
        params.putString("title", info.getTitle());
        params.putString("summary", info.getSummary());
        params.putString("targetUrl", ShareUtil.getShareUrl(info.getUrl(), channel));
        if (picture) {
            params.putString("imageLocalUrl", info.getPicPath());
        } else {
            params.putString("imageUrl", info.getIconUrl());
        }
        return params;
    }

    private static IUiListener listener(final ShareInfo info) {
        return new IUiListener() {
            @Override
            public void onCancel() {
                ShareUtil.shareCancel(info.getTransaction(), "qq");
            }
        };
    }
}
