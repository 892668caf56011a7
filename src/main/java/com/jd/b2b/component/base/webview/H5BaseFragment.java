/*
 * Hosts a single WebView page whose target URL arrives in the "url" argument set by newInstance.
 * onCreateView inflates the layout, sets up the WebView and then starts loading. That order
 * matters because loadWebUrl ends in loadurl, which needs mWebView from initWebView. Loading first
 * asks WebViewUtils.createUrl for a token-wrapped URL, and each URL is offered to
 * WebViewUtils.getURL before the WebView loads it. onBackPress walks the WebView history and
 * closes the activity when there is no entry to step back to.
 */
package com.jd.b2b.component.base.webview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jd.b2b.R;
import com.weltetia.common.utils.Log;

public class H5BaseFragment extends Fragment {
    protected View rootView;
    protected WebView mWebView;

    public static H5BaseFragment newInstance(String url){
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        H5BaseFragment h5BaseFragment = new H5BaseFragment();
        h5BaseFragment.setArguments(bundle);
        return h5BaseFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout params are not applied. The view is
        // returned for the fragment manager to attach.
        rootView = inflater.inflate(getLayoutId(),null);
        initWebView();
        loadWebUrl();
        return rootView;
    }

    /**
     * Subclasses may return another layout, but it must contain a WebView with id web, or
     * initWebView fails on the cast or the null view.
     */
    public int getLayoutId(){
        return R.layout.base_f_webview;
    }



    public void initWebView(){
        mWebView = (WebView) rootView.findViewById(R.id.web);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = mWebView.getSettings();
        // The user agent joins app and session fields from getUA with the WebView's default agent
        // string.
        webSettings.setUserAgentString(WebViewUtils.getUA(getActivity(),mWebView));
        mWebView.setWebViewClient(new BaseWebViewClient(this) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Automatic image loading is switched on after each finished page, on top of the
                // BaseWebViewClient routing and cookie setup.
                mWebView.getSettings().setLoadsImagesAutomatically(true);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Log.e("xx", "onProgressChanged progress = " +newProgress );
            }
        });
    }

    public void loadWebUrl(){
        // Needs the arguments bundle carrying "url", as newInstance provides; without arguments
        // getArguments returns null and this call throws.
        String url = getArguments().getString("url");
        WebViewUtils.createUrl(url, new WebViewUtils.ICreateUrl() {
            @Override
            public void onLoadUrl(String url) {
                Log.i("xx","onLoadUrl");
                // createUrl calls back asynchronously with either the token-wrapped URL or the
                // original URL when the token request fails; both reach loadurl.
                loadurl(url);
            }
        });
    }

    public void loadurl(String url){
        // URLs such as tel:, copy: or app deep links are acted on by getURL and never loaded. The
        // null check covers a callback arriving before the WebView exists.
        if (WebViewUtils.getURL(H5BaseFragment.this,url)){
            return;
        }
        if (mWebView!=null){
            mWebView.loadUrl(url);
        }
    }

    public void onBackPress() {
        if (mWebView == null) {
            try {
                getActivity().finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();
                if (mWebBackForwardList != null) {
                    WebHistoryItem currentItem = mWebBackForwardList.getItemAtIndex(
                            mWebBackForwardList.getCurrentIndex());
                    if (currentItem != null) {
                        String currentUrl = currentItem.getUrl();
                        if (currentUrl != null) {
                            // Default step is one history entry back.
                            int index = -1;

                            // A current URL containing reload=true anywhere after its first
                            // character steps back two entries instead. Example: at history index
                            // 3, index becomes -2 and 3 + -2 = 1 >= 0, so the WebView jumps to
                            // entry 1. At index 1 the sum is -1, so the activity finishes.
                            if (currentUrl.indexOf("reload=true") > 0) {
                                index = -2;
                            }

                            if (mWebBackForwardList.getCurrentIndex() + index >= 0) {
                                mWebView.goBackOrForward(index);
                                return;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when there is no usable history, when the step would land before entry 0, or
            // when reading the history threw.
            try {
                getActivity().finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
