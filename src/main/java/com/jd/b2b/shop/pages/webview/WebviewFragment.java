/*
 * Shows a web page in a fragment and reloads it after a login event. newInstance stores the page
 * URL in the arguments under "url", and onEventMainThread later reads it back from there. onCreate
 * registers the fragment with RxBus and onDestroy unregisters it, so login events reach it only in
 * between. Every method except getLayoutId first calls PatchProxy.proxy with changeQuickRedirect
 * and returns at once when the result reports isSupported.
 */
package com.jd.b2b.shop.pages.webview;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jd.b2b.R;
import com.jd.b2b.component.base.webview.BaseWebViewClient;
import com.jd.b2b.component.base.webview.H5BaseFragment;
import com.jd.b2b.component.base.webview.WebViewUtils;
import com.jd.b2b.component.eventobject.LoginEvent;
import com.jd.b2b.component.util.eventbus.RxBus;
import com.weltetia.common.utils.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WebviewFragment extends H5BaseFragment {
    /**
     * Shared by all instances and passed to every PatchProxy.proxy call in this class. When a call
     * reports isSupported, the rest of that method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Use this instead of the constructor. onEventMainThread calls
     * getArguments().getString("url"), and getArguments() returns null when no arguments were ever
     * set, which would throw there.
     */
    public static WebviewFragment newInstance(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 7719, new Class[]{String.class}, WebviewFragment.class);
        if (proxy.isSupported) {
            return (WebviewFragment) proxy.result;
        }
        WebviewFragment fragment = new WebviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7720, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Undone by RxBus.unregister in onDestroy, so the two calls bracket the time the fragment
        // is registered on the bus.
        RxBus.register(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7721, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        RxBus.unregister(this);
    }

    @Override
    public void initWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initWebView();
        // Set after super.initWebView, so this BaseWebViewClient replaces any client the base
        // class installed on mWebView.
        this.mWebView.setWebViewClient(new BaseWebViewClient(this));
        // The layout behind the page shows through.
        this.mWebView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.f_webview;
    }

    @Override
    public void loadWebUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7723, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Apart from the patch check, this only delegates to the base class.
        super.loadWebUrl();
    }

    /**
     * A null event is ignored. Otherwise the URL from the arguments goes through
     * WebViewUtils.createUrl, which hands its result to the ICreateUrl callback, and the page is
     * loaded from there.
     */
    public void onEventMainThread(LoginEvent loginEvent) {
        if (PatchProxy.proxy(new Object[]{loginEvent}, this, changeQuickRedirect, false, 7724, new Class[]{LoginEvent.class}, Void.TYPE).isSupported || loginEvent == null) {
            return;
        }
        WebViewUtils.createUrl(getArguments().getString("url"), new WebViewUtils.ICreateUrl() {
            // The anonymous callback has its own patch field, separate from the fragment's.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoadUrl(String url) {
                if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 7725, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.i("xx", "onLoadUrl");
                // Inside the anonymous class, WebviewFragment.this names the enclosing fragment,
                // so the page reloads in the fragment's own WebView.
                WebviewFragment.this.loadurl(url);
            }
        });
    }
}
