/*
 * Builds a three-tab detail page: on the first onStart it creates one tab button and one WebView
 * per tab, puts the buttons side by side in one container and stacks the WebViews in another, then
 * shows tab 0. A button click turns its view id back into a tab index and calls showContent(int),
 * which selects that button and makes only the matching WebView visible. The shared mCurrentIndex
 * says which WebView isFlipToTop and snapToTop act on. Child i of both containers always belongs
 * to tab i, because both are added in the same loop pass.
 */
package com.jd.b2b.widget;
import com.jd.b2b.component.widget.ProductBasePage;

import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.frame.MyActivity;
import com.weltetia.common.utils.DPIUtil;
import com.weltetia.common.utils.Log;
import com.weltetia.common.utils.ImageUtil;

/**
 * 商品详情
 * 
 */
public class ProductDetailInfoPage extends ProductBasePage {
	/**
	 * Each WebView's id is this offset plus its tab index, so the ids run 3000 to 3002.
	 */
	private static final int TAB_CONTENT_ID_OFFSET = 3000;
	/**
	 * Each tab button's id is this offset plus its tab index; the click listener subtracts it
	 * again, so id 2001 maps back to tab 1.
	 */
	private static final int RADIO_BUTTON_ID_OFFSET = 2000;
	/**
	 * -1 means no tab is shown yet, so the first showContent(0) always passes the change check.
	 */
	private int mCurrentIndex = -1;
	/**
	 * Makes sure the tabs are built only once; a second build would append duplicate buttons and
	 * WebViews to both containers.
	 */
	private boolean isOnStart = false;
	/** 产品详情Page的容器 */
	private RelativeLayout mWebViewContainer;
	/** 标签按钮容器 */
	private LinearLayout mRadioContainer;

	public ProductDetailInfoPage(MyActivity activity, View rootView) {
		super(activity, rootView);
	}

	@Override
	protected void initView() {
		mRadioContainer = (LinearLayout) mRootView.findViewById(R.id.rbtn2);
		mWebViewContainer = (RelativeLayout) mRootView
				.findViewById(R.id.tab2_FrameLayout);
	}


	@Override
	public void onStart() {
		super.onStart();
		// Later onStart calls keep the tabs and the selected tab as they are.
		if (!this.isOnStart) {
			this.isOnStart = true;
			showContent();
		}
	}

	@Override
	public boolean isFlipToTop() {
		boolean isFlipToTop = true;
		// Until a tab is shown, the index is -1, getChildAt returns null, and the page counts as
		// being at the top.
		WebView webView = (WebView) mWebViewContainer.getChildAt(mCurrentIndex);
		if (null != webView) {
			// A scroll offset of zero or less counts as the top.
			isFlipToTop = (0 >= webView.getScrollY());
		}
		return isFlipToTop;
	}

	@Override
	public boolean isFlipToBottom() {
		return true;
	}

	// 显示内容
	private void showContent() {
		// The three tabs are fixed here; the button and the WebView for tab i are added in the
		// same pass, which keeps the two containers aligned by index.
		for (int i = 0; i < 3; i++) {
			String tabName = null;
			String urlString = null;
			if (i == 0) {
				tabName = "百度";
				urlString = "http://www.baidu.com";
			}
			if (i == 1) {
				tabName = "163";
				urlString = "http://www.baidu.com/";
			}
			if (i == 2) {
				tabName = "京东";
				urlString = "http://www.baidu.com/";
			}
			// 添加按钮
			TextView tabButton = (TextView) ImageUtil.inflate(R.layout.layout_product_detail_tab_btn,null);
			tabButton.setText(tabName);
			tabButton.setId(RADIO_BUTTON_ID_OFFSET + i);
			LinearLayout.LayoutParams pxl = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// Weight 1 on each button splits the row's width equally between the three tabs.
			pxl.weight = 1;
			pxl.gravity = Gravity.CENTER;
			mRadioContainer.addView(tabButton, pxl);

			// 添加内容
			WebView tabContent = initTabContent(urlString);
			tabContent.setId(TAB_CONTENT_ID_OFFSET + i);
			// All WebViews sit at the same place in the RelativeLayout, so visibility alone
			// decides which one is seen.
			mWebViewContainer.addView(tabContent, new RelativeLayout.LayoutParams(
					DPIUtil.getWidth(), DPIUtil.getHeight()));

			tabButton.setOnClickListener(mOnClickListener);
		}
		// Shows the first tab once all three exist; calling it earlier would index children that
		// are not there yet.
		showContent(0);
	}

	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int i = view.getId() - RADIO_BUTTON_ID_OFFSET;
			showContent(i);
		}
	};

	final void showContent(int index) {

		// Selecting the tab that is already shown does nothing.
		if (this.mCurrentIndex != index) {
			// Clears every tab before marking one; this loop counts the buttons and assumes the
			// content container has at least as many children.
			for (int i = 0; i < mRadioContainer.getChildCount(); i++) {
				final View tabButton = mRadioContainer.getChildAt(i);
				tabButton.setSelected(false);
				final View tabContent = mWebViewContainer.getChildAt(i);
				tabContent.setVisibility(View.GONE);
			}
			this.mRadioContainer.getChildAt(index).setSelected(true);
			this.mWebViewContainer.getChildAt(index).setVisibility(View.VISIBLE);

			this.mCurrentIndex = index;

		}
	}

	private WebView initTabContent(String url) {
		WebView webView = new WebView(this.mActivity);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops the WebView from following link clicks, so each tab stays
				// on the URL it was given.
				return true;
			}
		});
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		Log.i(TAG, "url: " + url);
		webView.loadUrl(url);
		return webView;
	}

	public void snapToTop() {
		// Does nothing until a tab has been shown, because getChildAt(-1) returns null.
		WebView webView = (WebView) mWebViewContainer.getChildAt(mCurrentIndex);
		if (null != webView) {
			webView.scrollTo(0, 0);
			webView.invalidate();
		}
	}
}
