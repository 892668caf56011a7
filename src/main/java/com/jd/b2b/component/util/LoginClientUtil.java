/*
 * Wraps the login helper's jump-token request for a ticket and relays its three outcomes to a
 * simpler callback interface, in which a failure is reported as a plain string instead of a
 * FailResult.
 */
package com.jd.b2b.component.util;

import jd.wjlogin_sdk.common.listener.OnReqJumpTokenCallback;
import jd.wjlogin_sdk.model.FailResult;

public class LoginClientUtil {

    public interface OnClientReqJumpTokenCallback {
        /**
         * 请求jumpToken 成功
         */
        void onSuccess(String jumpToken, String pt);

        /**
         * 请求jumpToken 失败
         */
        void onFail(String errorCode);

        /**
         * 请求jumpToken 异常
         */
        void onError(String message);
    }


    /**
     * The ticket is passed on unchanged. The caller's callback may be null: the request still
     * runs, but its outcome is then dropped in each branch.
     */
    public static void reqJumpToken(final String ticket, final OnClientReqJumpTokenCallback onClientReqJumpTokenCallback) {
        ClientUtils.getWJLoginHelper().reqJumpToken(ticket, new OnReqJumpTokenCallback() {
            @Override
            public void onSuccess(String jumpToken, String pt) {
                if (onClientReqJumpTokenCallback != null) {
                    onClientReqJumpTokenCallback.onSuccess(jumpToken, pt);
                }
            }

            @Override
            public void onFail(FailResult failResult) {
                if (onClientReqJumpTokenCallback != null) {
                    // The failure's message text, not a separate code, arrives as errorCode; a
                    // null FailResult is reported as an empty string.
                    onClientReqJumpTokenCallback.onFail(failResult == null ? "" : failResult.getMessage());

                }
            }

            @Override
            public void onError(String message) {
                if (onClientReqJumpTokenCallback != null) {
                    onClientReqJumpTokenCallback.onError(message);
                }
            }
        });
    }
}
