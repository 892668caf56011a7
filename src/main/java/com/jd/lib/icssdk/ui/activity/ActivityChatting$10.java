/*
 * Text-to-speech callback that turns engine readiness and status changes into JSON models and
 * sends each one to the page through the activity's mJSCallback.callJs.
 */
package com.jd.lib.icssdk.ui.activity;

import com.jd.lib.icssdk.utils.SpeechTtsUtil;

import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.ics.bridgejs.ProtocolFactory;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.ModelSdkBase;
import jd.cdyjy.jimcore.ics.utils.GsonFactory;

public class ActivityChatting$10 implements SpeechTtsUtil.TtsCallBack {
    private static final String TAG = "ActivityChatting";

    final ActivityChatting this$0;

    ActivityChatting$10(ActivityChatting chatting) {
        this.this$0 = chatting;
    }

    /**
     * Builds the ttsReadyCallback model, serialises it with Gson and passes it to the page.
     */
    public void ttsReady() {
        LogUtils.d(TAG, "ttsReady");
        ModelSdkBase jsonModel = ProtocolFactory.createTtsReadyCallback("ttsReadyCallback");
        String modelResult = GsonFactory.getInstance().toJson(jsonModel);
        LogUtils.d(TAG, "ttsReadyjsonModel：" + modelResult);
        this.this$0.mJSCallback.callJs(modelResult);
    }

    /**
     * Passes the status string unchanged inside a ttsStatusCallback model.
     */
    public void ttsStatus(String status) {
        LogUtils.d(TAG, "ttsStatus");
        ModelSdkBase jsonModel = ProtocolFactory.createTtsStatusCallback("ttsStatusCallback", status);
        String modelResult = GsonFactory.getInstance().toJson(jsonModel);
        LogUtils.d(TAG, "ttsStatusjsonModel：" + modelResult);
        this.this$0.mJSCallback.callJs(modelResult);
    }
}
