/*
 * Receives WeChat SDK callbacks and turns a message-send response into a share-outcome report to
 * ShareUtil, keyed by the response's transaction id. Both onCreate and onNewIntent pass the
 * current intent to the shared API object from WeixinUtil, which calls back onReq or onResp on
 * this activity. Each overriding method first asks PatchProxy whether a patch handles the call,
 * and returns early if so.
 */
package com.jd.b2b.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.share.ShareUtil;
import com.jd.b2b.share.WeixinUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends MyActivity implements IWXAPIEventHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = WXEntryActivity.class.getSimpleName();
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a patch handles the call, everything below is skipped, including super.onCreate.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8391, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        wxApi = WeixinUtil.getWXApi();
        // With no intent there is nothing to dispatch, so the activity closes before
        // super.onCreate runs.
        if (getIntent() == null) {
            finish();
            return;
        } else {
            wxApi.handleIntent(getIntent(), this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 8392, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        //用于刷新接受新的请求
        setIntent(intent);
        // Dispatches the new intent to the same handlers, so a reused instance still reports the
        // new result.
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 8393, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (baseResp.getType()) {
            // response to a message sent to WeChat
            case 2:
                // Without a transaction id the outcome cannot be matched to a share, so nothing is
                // reported.
                if (!TextUtils.isEmpty(baseResp.transaction)) {
                    switch (baseResp.errCode) {
                        case 0:
                            //分享成功
                            ShareUtil.shareComplete(baseResp.transaction, "weixin");
                            break;
                        case -2:
                            //分享取消
                            ShareUtil.shareCancel(baseResp.transaction, "weixin");
                            break;
                        case -4:
                            //授权拒绝
                            ShareUtil.shareError(baseResp.transaction, baseResp.errStr, "weixin");
                            break;
                        // Any other error code ends the activity without a report.
                        default:
                            break;
                    }
                }
                break;
        }
        // Runs for every response type, including ones not handled above.
        finish();
    }
}
