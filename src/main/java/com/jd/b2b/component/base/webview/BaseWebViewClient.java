/*
 * Sends each navigation through WebViewUtils.getURL so that URLs the app handles itself never load
 * in the page. It also sets the default cookies at every page start and logs resource, error and
 * page lifecycle events. The fragment given to the constructor is what getURL uses to start
 * screens or finish the host activity.
 */
package com.jd.b2b.component.base.webview;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weltetia.common.utils.Log;

public class BaseWebViewClient extends WebViewClient {
    /**
     * Host fragment passed on to getURL. Its activity is the one that special URLs open screens
     * from or finish.
     */
    Fragment fragment;


    public BaseWebViewClient(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A true result means getURL already acted on the URL, so returning true stops the WebView
        // from loading it. False falls through to the default behaviour.
        if (WebViewUtils.getURL(fragment,url)){
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        Log.i("xx","onLoadResource:"+url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        Log.i("xx","onReceivedError:"+error);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.i("xx","onPageStarted:"+url);
        // Runs on every page start, so the WebView cache is cleared and the cv cookie is rewritten
        // each time a page begins.
        WebViewUtils.setDefCookie(view);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.i("xx","onPageFinished:"+url);
    }


}
