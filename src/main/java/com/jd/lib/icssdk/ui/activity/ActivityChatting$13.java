/*
 * Response callback for an HTTP request that the page asked the app to proxy; the log text labels
 * it as the GET path. Each outcome is wrapped by ProtocolFactory.createProxyHttpResponse with the
 * page's callback name and h5info, turned into JSON and returned through mJSCallback.httpResponse.
 * When the activity is gone or destroyed, the result is only logged.
 */
package com.jd.lib.icssdk.ui.activity;

import jd.cdyjy.jimcore.core.utils.JsonUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.ics.bridgejs.ProtocolFactory;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.ModelSdkBase;

import okhttp3.callback.JsonCallBack;

public class ActivityChatting$13 extends JsonCallBack<String> {
    private static final String TAG = "ActivityChatting";

    final ActivityChatting this$0;
    final String val$callback;
    final String val$h5info;

    ActivityChatting$13(ActivityChatting chatting, String callback, String h5info) {
        this.this$0 = chatting;
        this.val$callback = callback;
        this.val$h5info = h5info;
    }

    /**
     * A failure reaches the page as status 400, with the exception's toString as the body.
     */
    public void fail(Exception e) {
        // Guards against calling back into a destroyed activity after the request finishes.
        if (this.this$0 == null || this.this$0.checkDestroyed()) {
            LogUtils.d(TAG, "ProtocolType.HTTP_PROXY: <<< get.fail(): is destroy");
            return;
        }
        LogUtils.e(TAG, "ProtocolType.HTTP_PROXY: get.fail() >>><<< fail:", e);
        ModelSdkBase httpResponseModel = ProtocolFactory.createProxyHttpResponse(this.val$callback, 400, e.toString(), this.val$h5info);
        String jsonString = JsonUtils.getInstance().toJson(httpResponseModel);
        this.this$0.mJSCallback.httpResponse(jsonString);
    }

    /**
     * The raw response string is passed to the page with status 200.
     */
    public void success(String response) {
        if (this.this$0 == null || this.this$0.checkDestroyed()) {
            LogUtils.d(TAG, "ProtocolType.HTTP_PROXY: <<< get.success(): is destroy");
            return;
        }
        LogUtils.d(TAG, "ProtocolType.HTTP_PROXY: >>><<< get.success(): response:" + response);
        ModelSdkBase httpResponseModel = ProtocolFactory.createProxyHttpResponse(this.val$callback, 200, response, this.val$h5info);
        String jsonString = JsonUtils.getInstance().toJson(httpResponseModel);
        this.this$0.mJSCallback.httpResponse(jsonString);
    }
}
