/*
 * Shows a product's detail content as a web page and turns links to other products into native
 * screens. setUrl stores the address. onStart calls initView, which finds and configures the
 * WebView through initTabContent on its first run, then loads the stored address on every run. The
 * WebViewClient stops all in-page navigation: links containing /detail.html start
 * ProductDetailActivity with the link's id parameter, and other links are dropped. isFlipToTop and
 * snapToTop read and reset the WebView's vertical scroll for callers.
 */
package com.jd.b2b.component.widget;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.jd.b2b.R;
import com.jd.b2b.activity.ProductDetailActivity;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.frame.MyActivity;
import com.weltetia.common.utils.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 图文详情
 */
public class ProductDetailInfoPage1 extends ProductBasePage {

    private static final int RADIO_BUTTON_ID_OFFSET = 2000;
    private static final int TAB_CONTENT_ID_OFFSET = 3000;
    public static ChangeQuickRedirect changeQuickRedirect;

    private int mCurrentIndex = -1;

    private WebView webView;
    private boolean isOnStart = false;

    /**
     * Defaults to empty, so initView loads an empty address unless setUrl ran first.
     */
    private String url = "";


    /**
     * The same activity passed to the base class, kept here to start ProductDetailActivity from
     * link clicks.
     */
    private MyActivity myactivity;

    public ProductDetailInfoPage1(MyActivity activity, View parent) {
        super(activity, parent);
        this.myactivity = activity;
    }

    @Override
    public void onResume() {
        // When PatchProxy reports the call as supported it has already handled it, so the body is
        // skipped; most methods below open with the same guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2919, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Records a page view with this tracking code on every resume, after the base class has
        // run its own resume.
        TrackUtil.saveJDPV("0029");
    }


    private RelativeLayout mWebViewContainer;

    /**
     * Takes effect on the next initView call; setting it after onStart does not reload the page on
     * its own.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2920, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The WebView is looked up and configured only once; later calls reuse it.
        if (webView == null) {
            webView = (WebView) mRootView.findViewById(R.id.webview);
            initTabContent();
        }

        // Runs on every call, so each onStart reloads the current url.
        webView.loadUrl(url);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2921, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        if (!isOnStart) {
            isOnStart = true;
        }
        initView();
    }

    /**
     * webView是否滑动到顶部
     *
     * @return true:滑动到顶部
     * false:非顶部
     */
    @Override
    public boolean isFlipToTop() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2922, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (webView != null) {
            return webView.getScrollY() <= 0;
        } else {
            return true;
        }
    }

    @Override
    public boolean isFlipToBottom() {

        // Always reports the bottom, whatever the web content's scroll position is.
        return true;
    }


    /**
     * 设置tab页签内容的webview
     */
    private void initTabContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2923, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, urlString}, this, changeQuickRedirect, false, 2925, new Class[]{WebView.class, String.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
                // Returning true for every link keeps the WebView on its current page, and only
                // links containing /detail.html lead anywhere. For example, a link ending in
                // detail.html?id=123 starts ProductDetailActivity with skuId "123", while a detail
                // link without an id parameter passes a null skuId.
                Log.i("url", urlString);
                Uri uri = Uri.parse(urlString);
                if (urlString.indexOf("/detail.html") != -1) {
                    if (uri == null) {
                        return true;
                    }
                    String skuId = uri.getQueryParameter("id");
                    Intent intent = new Intent(myactivity, ProductDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("skuId", skuId);
                    intent.putExtras(bundle);
                    myactivity.startActivity(intent);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String urlString) {
                if (PatchProxy.proxy(new Object[]{webView, urlString}, this, changeQuickRedirect, false, 2926, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.i("onPageFinishedurl--", urlString);
                super.onPageFinished(webView, urlString);

            }

        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);// 设置支持JavaScript
        settings.setSupportZoom(false);//禁用JS放大缩小
        settings.setBuiltInZoomControls(true);// 设置可以缩放
        settings.setUseWideViewPort(true);// 让网页自适应屏幕，网页代码内容如果不限制宽度，则无效，否则默认屏幕显示一半
        if (Build.VERSION.SDK_INT >= 7) {
            settings.setLoadWithOverviewMode(true);
        }

    }

    public void snapToTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2924, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (webView != null) {
            // Jumps to the origin without animation, after which isFlipToTop sees scrollY 0;
            // invalidate forces a redraw at the new position.
            webView.scrollTo(0, 0);
            webView.invalidate();
        }

    }

}
