package jd.cdyjy.jimcore.ics.bridgejs;

import android.os.Message;
import android.webkit.JavascriptInterface;

/**
 * The object that the chat page calls: each call's JSON goes to the JS-call thread, which posts
 * it as an event for the screen.
 */
public class SCSSDK {

    public SCSSDK() {
        HandlerThreadJsCallNative.init();
    }

    @JavascriptInterface
    public void startSdkWork(String json) {
        HandlerThreadJsCallNative.send(Message.obtain(null, HandlerEventH5.MSG_START_SDK_WORK, json));
    }

    @JavascriptInterface
    public void httpRequest(String json) {
        HandlerThreadJsCallNative.send(Message.obtain(null, HandlerEventH5.MSG_HTTP_REQUEST, json));
    }
}
