package com.jd.b2b.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The page where a forgotten payment password is set again: the web page at "forgetPasswordUrl".
 */
public class ForgetPasswordActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("forgetPasswordUrl");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
