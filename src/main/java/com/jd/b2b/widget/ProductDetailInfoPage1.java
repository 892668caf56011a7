/*
 * Shows a single detail page in a WebView taken from the root layout. The caller passes the
 * address with setUrl, and every onStart runs initView, which configures the WebView on the first
 * call and then loads the stored URL on each call. onResume sends the code "0029" to the
 * activity's saveJDPV each time the page resumes.
 */
package com.jd.b2b.widget;
import com.jd.b2b.component.widget.ProductBasePage;

import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.jd.b2b.R;
import com.jd.b2b.frame.MyActivity;
import com.weltetia.common.utils.Log;

/**
 * 商品详情2
 * 
 */
public class ProductDetailInfoPage1 extends ProductBasePage {
	private static final int TAB_CONTENT_ID_OFFSET = 3000;
	private static final int RADIO_BUTTON_ID_OFFSET = 2000;
	private int mCurrentIndex = -1;
	private boolean isOnStart = false;
	/** 产品详情Page的容器 */
	private RelativeLayout mWebViewContainer;

	public ProductDetailInfoPage1(MyActivity activity, View rootView) {
		super(activity, rootView);
		// The activity is kept so that onResume can call saveJDPV on it.
		this.myactivity = activity;
	}

	private MyActivity myactivity;

	@Override
	public void onResume() {
		super.onResume();
		myactivity.saveJDPV("0029");
	}

	private WebView webView;

	/**
	 * Needs to be called before onStart, because initView reads url when it loads the page.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @Fields url : 详情页的URL
	 */
	private String url = "";

	@Override
	protected void initView() {
		// The lookup and the client and settings setup run once; later calls only reload.
		if (webView == null) {
			webView = (WebView) mRootView.findViewById(R.id.webview);
			initTabContent();
		}
		webView.loadUrl(url);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (!this.isOnStart) {
			this.isOnStart = true;
		}
		// Runs on every start, so the page reloads each time it starts, not only the first time.
		initView();
	}

	@Override
	public boolean isFlipToTop() {
		boolean isFlipToTop = true;
		if (null != webView) {
			isFlipToTop = (0 >= webView.getScrollY());
		}
		return isFlipToTop;
	}

	@Override
	public boolean isFlipToBottom() {
		return true;
	}

	private void initTabContent() {
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i("url", url);
				// Link clicks are only logged; returning true stops the WebView from following
				// them.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				Log.i("onPageFinishedurl--", url);
				super.onPageFinished(view, url);
			}

		});
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		// Overview mode is set only on API level 7 or later; together with the wide viewport it
		// opens the page zoomed out to its full width.
		if (Build.VERSION.SDK_INT >= 7) {
			settings.setLoadWithOverviewMode(true);
		}
	}

	public void snapToTop() {
		if (null != webView) {
			webView.scrollTo(0, 0);
			webView.invalidate();
		}
	}
}
