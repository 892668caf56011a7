/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk) and the WeChat app, neither of which can be
 * had here. It acts as an installed WeChat that takes every message shared to it: sendReq of a
 * SendMessageToWX.Req keeps the message (sent()) and answers, as WeChat does, by starting the
 * app's PACKAGE.wxapi.WXEntryActivity with the result, which handleIntent hands to the app's
 * handler. Sign-in (SendAuth) and payment (PayReq) are services it does not stand in for: they
 * are refused (sendReq returns false).
 */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
    private static final List<SendMessageToWX.Req> SENT = new ArrayList<>();

    /** The messages shared so far. */
    public static List<SendMessageToWX.Req> sent() {
        return SENT;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return true;
            }

            @Override
            public int getWXAppSupportAPI() {
                return 0x22000001;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof SendMessageToWX.Req) || ((SendMessageToWX.Req) req).message == null) {
                    return false;
                }
                SENT.add((SendMessageToWX.Req) req);
                Intent answer = new Intent();
                answer.setComponent(new ComponentName(app.getPackageName(), app.getPackageName() + ".wxapi.WXEntryActivity"));
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                answer.putExtra("_wxapi_command_type", req.getType());
                answer.putExtra("_wxapi_baseresp_errcode", 0);
                answer.putExtra("_wxapi_baseresp_transaction", req.transaction);
                app.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getIntExtra("_wxapi_command_type", 0) != 2) {
                    return false;
                }
                SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", -1);
                resp.errStr = intent.getStringExtra("_wxapi_baseresp_errstr");
                resp.transaction = intent.getStringExtra("_wxapi_baseresp_transaction");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
