/*
 * Success listener that drops the response; its stored helper is never read, so a success has no
 * effect.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.util.request.OnRequestSuccessListener;

public final class EmptySuccessHandler implements OnRequestSuccessListener {
    final WJLoginHelper helper;

    EmptySuccessHandler(WJLoginHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onSuccess(String response) {
    }
}
