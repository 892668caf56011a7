/*
 * Holds a helper, a string and an OnSendMsgCodeCallback from construction and, once sending the
 * message code succeeds, passes them with the response text to WJLoginHelper.onSendMsgCodeSuccess.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnSendMsgCodeCallback;
import jd.wjlogin_sdk.util.request.OnRequestSuccessListener;

/**
 * Success listener for sending a message code; the stored arg goes along to onSendMsgCodeSuccess.
 */
public final class SendMsgCodeSuccessHandler implements OnRequestSuccessListener {
    final WJLoginHelper helper;

    final String arg;

    final OnSendMsgCodeCallback callback;

    SendMsgCodeSuccessHandler(WJLoginHelper helper, String arg, OnSendMsgCodeCallback callback) {
        this.helper = helper;
        this.arg = arg;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String response) {
        // The callback is not null-checked here; any handling of a missing callback is up to
        // onSendMsgCodeSuccess.
        WJLoginHelper.onSendMsgCodeSuccess(this.helper, response, this.arg, this.callback);
    }
}
