package jd.cdyjy.jimcore.ics.bridgeh5;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Answers a JSBridge call: runs the page's callback for the call's port with a JSON result.
 */
public class Callback {
    private final WebView mWebView;
    private final String mPort;

    public Callback(WebView webView, String port) {
        mWebView = webView;
        mPort = port;
    }

    public void apply(final JSONObject result) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:JSBridge.onFinish('" + mPort + "', " + result + ");");
            }
        });
    }
}
