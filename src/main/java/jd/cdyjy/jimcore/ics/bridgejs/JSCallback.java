/*
 * Sends results back to a page by turning a JSON string into a javascript: URL that calls one of
 * four SCSSDK functions, then loading it in the WebView on the main thread. The public methods
 * differ mainly in the target function, and each does nothing once the WebView has been collected.
 */
package jd.cdyjy.jimcore.ics.bridgejs;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.monitor.MobTrack;

/**
 * js回调
 */
public class JSCallback {

    private final static String TAG = JSCallback.class.getSimpleName();
    
    /**
     * %s is replaced by the JSON text unchanged, so it must be a valid JavaScript expression:
     * {"a":1} becomes javascript:SCSSDK.bridge.callJs({"a":1});, and a null json is formatted as
     * null.
     */
    private final static String JS_FORMAT = "javascript:SCSSDK.bridge.callJs(%s);";
    private final static String CALLBACK_JS_FORMAT = "javascript:SCSSDK.bridge.actionCallback(%s);";
    private final static String ERROR_JS_FORMAT = "javascript:SCSSDK.bridge.errorHandle(%s);";
    private final static String HTTP_JS_FORMAT = "javascript:SCSSDK.http.httpResponse(%s);";

    /**
     * Held weakly so that a pending callback does not keep the WebView alive.
     */
    private WeakReference<WebView> mWebViewRef;
    
    /**
     * Shared by all instances so that loadUrl runs on the main thread, where WebView methods must
     * be called.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    private String mPort;
    
    public JSCallback(WebView webView) {

        LogUtils.i(TAG, "JSCallback: ------>");
        
        mWebViewRef = new WeakReference<>(webView);
    }

    public JSCallback(WebView webView, String port) {

        LogUtils.i(TAG, "JSCallback: ------>");
        
        mWebViewRef = new WeakReference<>(webView);
        mPort = port;
    }

    /**
     * 使用JS桥接通信的回调
     */
    public void callJs(String json) {

        LogUtils.i(TAG, "apply: ------>");
        
        final String execJs = String.format(JS_FORMAT, json);
        
        if (TextUtils.isEmpty(execJs)) {
            LogUtils.e(TAG, "apply:------ json is: " + json);
            LogUtils.e(TAG, "apply:------ execJs is null!!! ");
            return;
        }
        
        // Checked on the caller's thread; run reads the reference again, and if it was cleared in
        // between, the resulting exception falls into the catch below.
        if (mWebViewRef == null || mWebViewRef.get() == null) {
            return;
        }
        
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                LogUtils.i(TAG, "apply:------ call execJs:" + execJs);
                
                try {
                    mWebViewRef.get().loadUrl(execJs);
                } catch (Throwable t) {
                    // Failures are reported through MobTrack instead of thrown, because no caller
                    // waits on this runnable.
                    MobTrack.putTrack(TAG + ".callJs", "", 2, t.toString(), "", 0);
                }
            }
        });
    }

    /**
     * 适用于 通过js桥发起web请求的回调
     *
     * @param json json串信息
     */
    public void actionCallback(String json) {

        LogUtils.i(TAG, "actionCallback: ------>");
        
        // Same flow as callJs but calls SCSSDK.bridge.actionCallback, with no empty-string check
        // before posting.
        final String execJs = String.format(CALLBACK_JS_FORMAT, json);
        
        if (mWebViewRef == null || mWebViewRef.get() == null) {
            return;
        }
        
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                LogUtils.i(TAG, "apply:------actionCallback:" + execJs);
                
                try {
                    mWebViewRef.get().loadUrl(execJs);
                } catch (Throwable t) {
                    MobTrack.putTrack(TAG + ".actionCallback", "", 2, t.toString(), "", 0);
                }
            }
        });
    }

    /**
     * 错误回调
     *
     * @param json json串信息
     */
    public void errorHandle(String json) {

        LogUtils.i(TAG, "apply: ------>");
        
        // Targets SCSSDK.bridge.errorHandle; the built URL is logged even when the WebView is
        // already gone.
        final String execJs = String.format(ERROR_JS_FORMAT, json);
        LogUtils.i(TAG, "apply:------ execJs:" + execJs);
        
        if (mWebViewRef == null || mWebViewRef.get() == null) {
            return;
        }
        
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                LogUtils.i(TAG, "apply:------ call execJs:" + execJs);
                try {
                    mWebViewRef.get().loadUrl(execJs);
                } catch (Throwable t) {
                    MobTrack.putTrack(TAG + ".errorHandle", "", 2, t.toString(), "", 0);
                }
            }
        });
    }

    /**
     * http桥接回调
     */
    public void httpResponse(String json) {

        LogUtils.i(TAG, "apply: ------>");
        
        // Targets SCSSDK.http.httpResponse instead of a function on the bridge object.
        final String execJs = String.format(HTTP_JS_FORMAT, json);
        LogUtils.i(TAG, "apply:------ execJs:" + execJs);
        
        if (mWebViewRef == null || mWebViewRef.get() == null) {
            return;
        }
        
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                LogUtils.i(TAG, "apply:------ call execJs:" + execJs);
                
                try {
                    mWebViewRef.get().loadUrl(execJs);
                } catch (Throwable t) {
                    MobTrack.putTrack(TAG + ".httpResponse", "", 2, t.toString(), "", 0);
                }
            }
        });
    }
}
