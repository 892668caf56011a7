/*
 * Receives the callbacks of an HttpGroup request and keeps the activity it was built with. onEnd
 * returns early when a patch handles the call or the response code is not 0, and onError and
 * onReady do nothing.
 */
package com.jd.b2b.me.auth.listener;

import com.jd.b2b.frame.MyActivity;
import com.weltetia.common.utils.HttpGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AuthDeleteListener implements HttpGroup.OnCommonListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MyActivity activity;

    public AuthDeleteListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnd(HttpGroup.HttpResponse httpResponse) {
        if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 5743, new Class[]{HttpGroup.HttpResponse.class}, void.class).isSupported || httpResponse.getCode() != 0) {
            return;
        }
    }

    @Override
    public void onError(HttpGroup.HttpError httpError) {
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
    }
}
