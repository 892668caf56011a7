/*
 * Hosts a WebView for the app's H5 pages and links those pages to native features. onCreate reads
 * the intent extras (url, title, from, isAdd, isCanClose). When isAdd holds, it appends device
 * parameters from getMap. It then builds the views and loads the page, either directly or, for a
 * logged-in user in some from modes, through a jump-token URL from toCreateUrl. Every load and
 * every link the page follows passes through getURL, which turns special schemes and known URLs
 * into native actions instead of page loads. Pages call back through four JavaScript bridges
 * (local_obj, AndriodPing, shareHelper, jsinterface), and native code answers them by loading
 * javascript: URLs; the from extra switches much of this behaviour.
 */
package com.jd.b2b.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jd.b2b.R;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.app.Constant;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.Bean_Location;
import com.jd.b2b.modle.UploadPicResult;
import com.jd.b2b.component.widget.pullrefresh.PtrClassicFrameLayout;
import com.jd.b2b.component.widget.pullrefresh.PtrDefaultHandler;
import com.jd.b2b.component.widget.pullrefresh.PtrFrameLayout;
import com.jd.b2b.component.widget.pullrefresh.PtrHandler;
import com.jd.b2b.share.ShareInfo;
import com.jd.b2b.share.ShareUtil;
import com.jd.b2b.component.util.AndroidBug5497Workaround;
import com.jd.b2b.component.util.BitmapUtil;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.component.util.DeviceUtils;
import com.jd.b2b.component.util.FileUtil;
import com.jd.b2b.component.util.ImageTools;
import com.jd.b2b.util.OpenUrl;
import com.jd.b2b.util.UploadPicWebViewUtil;
import com.jd.b2b.util.UrlUtils;
import com.jd.b2b.component.variable.CommonVariables;
import com.weltetia.common.MyApplication;
import com.weltetia.common.config.CVBConfig;
import com.weltetia.common.config.Configuration;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.Log;
import com.weltetia.common.utils.StatisticsReportUtil;
import com.weltetia.common.utils.NetUtils;
import com.weltetia.common.utils.PreferenceUtil;
import com.weltetia.common.utils.ToastUtils;
import com.weltetia.jdma.JDMaInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnReqJumpTokenCallback;
import jd.wjlogin_sdk.model.FailResult;

import org.hybridsquad.android.library.CropFileUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends MyActivity implements View.OnClickListener {
	private String TAG = "WebViewActivity";
	WebView webview;
	/**
	 * When true (the default), onCreate appends the getMap parameters to a non-empty start URL.
	 */
	private boolean isAdd = true;
	int from = 0;//0：普通，1：订单中心返回
	/**
	 * URL of the last page that finished loading; it is passed to OpenUrl.OpenApp along with
	 * openapp links.
	 */
	String lasturl = "";
	TextView message_txt, leftButton;
	RelativeLayout progressBar_layout;
	private ArrayList<String> backList = new ArrayList<String>();
	public static final int WEB_SCAN_CODE = 101;//二维码
	public static final int TAKE_PICTURE = 0;
	public static final int CHOOSE_PICTURE = 1;
	/**
	 * Path that tackPicture picks for the camera output; onActivityResult reads it back to find
	 * the photo to upload.
	 */
	public static String mCameraFilePath;
	/**
	 * Set to TAKE_PICTURE or CHOOSE_PICTURE just before startActivityForResult; onActivityResult
	 * branches on the returned requestCode, not on this field.
	 */
	private int REQUEST_CODE = -1;
	/**
	 * Created with the activity on the main thread, so bridge methods post to it to move work from
	 * the WebView's bridge thread onto the UI thread.
	 */
	Handler handler = new Handler();
	/**
	 * Holds the start URL until onPageStarted and onPageFinished replace it with the current page;
	 * isOwnPage, isJiaGePage and isFankuiPage judge the page from it.
	 */
	public String loadnewurl = "";
	/**
	 * Set by the page through setShareInfoCallback; decides whether the header share button
	 * reports the share result back to the page.
	 */
	boolean needCallback = false;

	public static int mrequestCode = 1000;
	public static int mresultCode = 2000;

	TextView tv_title_model_text;
	ImageButton ib_title_model_back;
	private PtrClassicFrameLayout pullScrollview;

	private boolean isCanClose;//为true显示关闭按钮

	public static boolean isNeedReload = false; //为true时onResume刷新页面
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resets the static reload flag so that a value left by an earlier instance does not
		// reload this new page on its first onResume.
		isNeedReload = false;
		setContentView(R.layout.activity_webview);
		AndroidBug5497Workaround.assistActivity(this, null, 0);
		if (getIntent() != null) {
			currentUrl = getIntent().getStringExtra("url");
			title = getIntent().getStringExtra("title");
			from = getIntent().getIntExtra("from", 0);
			isAdd = getIntent().getBooleanExtra("isAdd", true);
			isCanClose = getIntent().getBooleanExtra("isCanClose", false);
		}
		// A missing url extra becomes an empty string, so the trim and the later startsWith checks
		// never run on null.
		if (currentUrl == null) {
			currentUrl = "";
		}
		currentUrl = currentUrl.trim();
		if(!TextUtils.isEmpty(currentUrl)){//参数固定拼接到url后面
			if(isAdd){
				// getMap reads from, which has just been set above, so the from 9 region
				// parameters are included here.
				currentUrl = UrlUtils.getHtmlUrl(currentUrl, getMap());
			}
		}
		initView();
		// initWebView already loads currentUrl unless getURL intercepts it; the from 4, 5 and 7
		// branches below then start a second load that replaces the first.
		initWebView();
		// With from 4 the page becomes CommonVariables.moneyurl. With 4 or 5, a logged-in user
		// (user info and A2 both present) gets the jump-token URL and anyone else gets the plain
		// URL.
		if (from == 4 || from == 5) {
			if (from == 4) {
				currentUrl = CommonVariables.moneyurl;
			}
			if (currentUrl == null) {
				currentUrl = "";
			}
			currentUrl = currentUrl.trim();
			if (B2bApp.helper.isExistsUserInfo() && B2bApp.helper.isExistsA2()) {//用户已经登录了，则请求一下授权链接
				toCreateUrl(currentUrl, title);
			} else {
				loadurl(currentUrl);
			}
		}else if(from == 7){//特殊跳转
			if(getIntent()!=null){
				int needLogin = getIntent().getIntExtra("needlogin", 0);
				if (B2bApp.helper.isExistsUserInfo() && B2bApp.helper.isExistsA2()) {//用户已经登录了，则请求一下授权链接
					toCreateUrl(currentUrl, title);
				} else {
					if(1==needLogin){
						OpenUrl.mtojson(this, currentUrl);
					}else{
						loadurl(currentUrl);
					}
				}
			}else{
				if (B2bApp.helper.isExistsUserInfo() && B2bApp.helper.isExistsA2()) {//用户已经登录了，则请求一下授权链接
					toCreateUrl(currentUrl, title);
				} else {
					loadurl(currentUrl);
				}
			}
		}
		// Seeds loadnewurl so that isOwnPage has a URL to check before the first onPageStarted.
		loadnewurl = currentUrl;
		com.weltetia.common.utils.Log.i("currentUrl", "currentUrl" + currentUrl);
	}

	String currentUrl;
	private String title;

	/**
	 * 请求授权链接，用于登录
	 */
	private void toCreateUrl(final String url, final String title) {
		JSONObject object = new JSONObject();
		try {
			object.put("action", "to");
			object.put("to", url);

			B2bApp.helper.reqJumpToken(object.toString(), new OnReqJumpTokenCallback() {
				@Override
				public void onSuccess(String json, String wjmpkey) {
					try {
						String murll = json + "?wjmpkey=" + wjmpkey + "&to=" + URLEncoder.encode(url, "utf-8");
						loadurl(murll);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onFail(FailResult arg0) {
					loadurl(currentUrl);
				}

				@Override
				public void onError(String arg0) {
					loadurl(currentUrl);

				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		tv_title_model_text = (TextView) findViewById(R.id.tv_title_model_text);
		tv_title_model_text.setText("");
		progressBar_layout = (RelativeLayout) findViewById(R.id.progressBar_layout);
		message_txt = (TextView) findViewById(R.id.message_txt);
		ib_title_model_back = (ImageButton) findViewById(R.id.ib_title_model_back);
		ib_title_model_back.setOnClickListener(this);
		// With from 4 the title back arrow starts hidden; onPageFinished shows it once the history
		// has an earlier entry.
		if (from == 4) {
			ib_title_model_back.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Wires the pull-to-refresh frame, the WebView settings, the clients and the bridges, then
	 * makes the first load of currentUrl. It runs after onCreate has read from and isCanClose from
	 * the intent, because both decide what is shown here.
	 */
	@SuppressLint("JavascriptInterface")
	private void initWebView() {
		webview = (WebView) findViewById(R.id.webview);
		leftButton = (TextView) findViewById(R.id.tv_top_model_leftBtn);
		leftButton.setOnClickListener(this);
		//下拉刷新
		pullScrollview = (PtrClassicFrameLayout) findViewById(R.id.layout_webview_pullscrollview);
		pullScrollview.setLastUpdateTimeRelateObject(this);
		pullScrollview.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Only from 4 can be pulled to refresh, and only when PtrDefaultHandler reports
				// that the WebView content can be pulled down; loadComlete closes the header after
				// the reload finishes or fails.
				if (from == 4) {
					return PtrDefaultHandler.checkContentCanBePulledDown(frame, webview, header);
				}
				return false;
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				if (webview != null) {
					com.weltetia.common.utils.Log.i("webview----", webview.getUrl() + "---");
					webview.reload();
				}
			}
		});
		pullScrollview.setResistance(1.7f);
		pullScrollview.setRatioOfHeaderHeightToRefresh(1.2f);
		pullScrollview.setDurationToClose(200);
		pullScrollview.setDurationToCloseHeader(1000);
		pullScrollview.setPullToRefresh(false);
		pullScrollview.disableWhenHorizontalMove(true);
		pullScrollview.setKeepHeaderWhenRefresh(true);
		//end下拉刷新
		webview.getSettings().setDefaultTextEncodingName("utf-8");
		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setHorizontalScrollBarEnabled(false);// 水平不显示滚动条
		webview.setVerticalScrollBarEnabled(false);// 垂直不显示滚动条

		webview.setWebViewClient(new MyWebViewClient(this));
		webview.setWebChromeClient(new MyWebChromeClient(this));

		webview.getSettings().setUseWideViewPort(true);

		webview.getSettings().setDomStorageEnabled(true);
		webview.getSettings().setSavePassword(false);

		webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// Pages skip the HTTP cache, so every load and reload is fetched from the network.
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		// Page scripts address these bridges by name, as in window.local_obj.showSource used by
		// the script that onPageFinished injects, so renaming one breaks those calls.
		webview.addJavascriptInterface(new InJavaScriptLocalObj(this), "local_obj");
		webview.addJavascriptInterface(new EventSeries(this), "AndriodPing");
		webview.addJavascriptInterface(new ShareHelper(this), "shareHelper");

		// Every from value except 2 and 3 gets the app UA from getUA, which puts app and session
		// fields in front of the WebView's current UA string.
		if (from != 2 && from != 3) {
			//拼接UA
			webview.getSettings().setUserAgentString(getUA());
		}

		if (from == 6) { // 改UA
			webview.getSettings().setUserAgentString(getUA());
		}
		// With from 10 the left button starts as a settings entry; onPageStarted then shows it
		// only on pages whose URL contains zgb_bbc_setting.
		if (from == 10) {
			leftButton.setText("设置");
			leftButton.setVisibility(View.VISIBLE);
		}

		// 右上角分享
		RelativeLayout layout_webview_back = (RelativeLayout) findViewById(R.id.rl_webview_top_model_backBtn);
		rlShare = (RelativeLayout) findViewById(R.id.rl_top_model_rightBtn);
		rlShare.setOnClickListener(this);
		layout_webview_back.setOnClickListener(this);
		// The close button in the title bar is shown only when the isCanClose extra is true.
		if(isCanClose){
			layout_webview_back.setVisibility(View.VISIBLE);
		}else{
			layout_webview_back.setVisibility(View.GONE);
		}
		// This inner class reaches the activity's own methods, such as finish and the picture
		// helpers, directly as well as through the activity field.
		webview.addJavascriptInterface(new JavascriptInterface(this, this), "jsinterface");
		// The first load goes through getURL so special URLs are handled natively; an empty URL
		// loads nothing here.
		if (!getURL(currentUrl)) {
			if (!TextUtils.isEmpty(currentUrl)) {
				webview.loadUrl(currentUrl);
			}
		}

	}

	public void setRightTitle(String url) {
		// Called after each finished page: price-protection pages show the left button as a
		// report-history entry.
		if (isJiaGePage(url)) {// 价格保护
			leftButton.setText("举报历史");
			leftButton.setVisibility(View.VISIBLE);
		} else {
			leftButton.setVisibility(View.GONE);
		}
	}

	public boolean isJiaGePage(String url) {
		// The match ignores case and may sit anywhere in the URL, so ".../Report.html?x=1" counts.
		if (!TextUtils.isEmpty(url) && url.toLowerCase().contains("report.html")) {//页面url里包含report.html的为价格保护页面
			return true;
		}
		return false;
	}

	public boolean isFankuiPage(String url){
		// On such pages both the back arrow and the back key call the page's checkTurn() instead
		// of leaving or stepping back.
		if (!TextUtils.isEmpty(url) && url.toLowerCase().contains("feedback.html")) {//页面url里包含feedback.html的为反馈页面
			return true;
		}
		return false;
	}

	/**
	 * Whether the page shown (from the moment it starts loading) is one of the app's own H5 pages, under
	 * Configuration's H5 prefix: only those may read the location, save pictures and share through the bridges.
	 */
	boolean isOwnPage() {
		return loadnewurl != null && loadnewurl.startsWith(Configuration.getH5UrlPrefix());
	}

	//UA标志
	public String getUA() {
		// Reads the analytics session JSON from JDMaInterface, which EventSeries.setSeriesUnion
		// can overwrite. It builds "jdapp;android;<versionName>;<OS
		// release>;<uid>;/psn<psn>;...;ref/<class name>;" followed by the WebView's current UA.
		// Keys missing from the session become empty through optString. If anything throws, for
		// example when the session text is not JSON, the whole UA is just "jdapp".
		String ua = "";
		String adk, ads, usc, ucp, umd, jdv, pap, psn1, psq1, pv1, uid1, network1;
		StringBuffer buffer = new StringBuffer();
		String osp;
		String apv;
		String utr1;
		String session= JDMaInterface.getSessionInfo(this);
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			String version = pi.versionName;
			JSONObject object = new JSONObject(session);
			psn1 = object.optString("psn");
			psq1 = object.optString("psq");
			pv1 = object.optString("pv");
			uid1 = object.optString("uid");
			adk = object.optString("adk");
			ads = object.optString("ads");
			usc = object.optString("usc");
			ucp = object.optString("ucp");
			umd = object.optString("umd");
			utr1 = object.optString("utr");
			jdv = object.optString("jdv");
			pap = object.optString("pap");
			osp = object.optString("osp");
			apv = object.optString("apv");
			String osv = object.optString("osv");
			network1 = object.optString("network");

			buffer.append("jdapp;");
			buffer.append("android;");
			buffer.append(version + ";");
			buffer.append(Build.VERSION.RELEASE+";");
			buffer.append(uid1 + ";");
			buffer.append("/psn" + psn1 + ";");
			buffer.append("/psq" + psq1 + ";");
			buffer.append("/pv" + pv1 + ";");
			buffer.append("/uid" + uid1 + ";");
			buffer.append("/adk" + adk + ";");
			buffer.append("/ads" + ads + ";");
			buffer.append("/usc" + usc + ";");
			buffer.append("/ucp" + ucp + ";");
			buffer.append("/umd" + umd + ";");
			buffer.append("/utr" + utr1 + ";");
			buffer.append("/jdv" + jdv + ";");
			buffer.append("/pap" + pap + ";");
			buffer.append("/osp" + osp + ";");
			buffer.append("/apv" + apv + ";");
			buffer.append("/osv" + osv + ";");
			buffer.append("/network" + network1 + ";");
			buffer.append("ref/" + getClass().getName() + ";");
			buffer.append(webview.getSettings().getUserAgentString());

			ua = buffer.toString();
		}catch(Exception e){
			e.printStackTrace();
			ua = "jdapp";
		}
		return ua;
	}

	final void loadComlete() {
		// Closes a running pull-to-refresh; onPageFinished and onReceivedError both call it, so
		// the header closes whether a load succeeds or fails.
		if (pullScrollview != null) {
			pullScrollview.refreshComplete();
		}
	}

	final boolean getURL(String url) {// 拦截
		// Returns true when the URL was handled natively and must not be loaded, and false when
		// the WebView should load it. Any exception, including one from a null url, gives false.
		try {
			// 导航页
			if (url.startsWith(Constant.returnurl)) {// 导航页传回来的链接
				// A URL under Constant.returnurl sets result code 900 for the caller and closes
				// this page through post.
				post(new Runnable() {
					public void run() {
						WebViewActivity.this.setResult(900);
						finish();
					}
				});
				return true;
			}

			// The action check uses the lowercased URL, so "ACTION=Login" also matches. The
			// risk-control branch re-parses the original URL so that its parameter values keep
			// their case.
			String lowerUrl = url.toLowerCase();
			Uri mUri = null;
			String action = "";
			// If parsing fails, mUri stays null and action stays empty; the detail and
			// risk-control branches below then do nothing but still return true.
			try {
				mUri = Uri.parse(lowerUrl);
				action = mUri.getQueryParameter("action");
			} catch (Exception e1) {

			}
			// 拨打电话
			if (url.startsWith("telephone:") || url.startsWith("tel:")) {
				// Dials whatever follows the first colon, so "tel:10086" dials "10086".
				DeviceUtils.toPhone(this, url.substring(url.indexOf(":") + 1));
				return true;
			} else if (url.startsWith("copy:")) {// 数据复制
				copy(url.substring(url.indexOf(":") + 1));
				return true;
			} else if (lowerUrl.startsWith("openapp.jdb2bmobile")) { // 跳转地址
				OpenUrl.OpenApp(url, this, lasturl);
				return true;
			} else if (!TextUtils.isEmpty(action)
					&& "login".equals(action)) {
				// Opens login and closes this page (finish does nothing with from 4); returning
				// false lets the WebView go on to load the URL.
				toLogin();
				finish();//关闭当前页面
				return false;
			} else if(lowerUrl.startsWith("openapp.fengkongfinish")){//解除风控的回调
				if(mUri!=null){
					mUri = Uri.parse(url);
					String temp=mUri.getQueryParameter("params");
					if(TextUtils.isEmpty(temp)){
						mUri.getQuery();
						return true;
					}
					if(!temp.contains("status")||!temp.contains("safe_token")){
						return true;
					}
					String status=mUri.getQueryParameter("status");
					String safe_token=mUri.getQueryParameter("safe_token");
					if(status!=null&&!"".equals(status)&&safe_token!=null&&!"".equals(safe_token)){
						if(Boolean.valueOf(status)){//解除风控成功的话
							ClientUtils.getWJLoginHelper().h5BackToApp(safe_token, new OnCommonCallback() {

								@Override
								public void onSuccess() {
									ToastUtils.showToast("风险解除成功，可以登录啦~");
									finish();
								}

								@Override
								public void onFail(FailResult failResult) {
									ToastUtils.showToast("风险解除失败，请重试");
								}

								@Override
								public void onError(String s) {
									ToastUtils.showToast("风险解除失败，请重试");
								}
							});
						}
						return true;
					}
				}
				return true;
			}else if (url.startsWith("http://passport.m.jd.com/user/login.action") || url.startsWith("https://passport.m.jd.com/user/login.action")) { // 拦截登录页
				String cublink = "";
				if (url.indexOf("returnurl") > 0) {
					cublink = url.substring(url.indexOf("returnurl=") + 10);
				}
				try {
					cublink = URLDecoder.decode(cublink, "utf-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
				OpenUrl.mtojson(this, cublink);
				return true;
			} else if (lowerUrl.indexOf("/detail.html") != -1) {
				// Product pages open ProductDetailActivity with the id query parameter as skuId;
				// the id is read from the lowercased URL.
				if (mUri != null) {
					String id = mUri.getQueryParameter("id");
					Intent intent = new Intent(this, ProductDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("skuId", id);
					intent.putExtras(bundle);
					this.startActivity(intent);
				}
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return false;
	}

	private void copy(String string) {
		ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(string);
		ToastUtils.showToast("您的数据复制好喽");
	}

	public void loadurl(String url) {
		// Entry point for native loads: getURL sees the URL first, and only URLs it leaves
		// unhandled reach the WebView.
		if (!getURL(url)) {
			if (webview != null) {
				webview.loadUrl(url);
			}
		}
	}

	public void reload() {
		if (webview != null) {
			webview.reload();
		}
	}

	public boolean isWebView() {
		if (webview != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Static class holding an explicit activity reference; it keeps loadnewurl, lasturl and the
	 * title-bar buttons in step with navigation.
	 */
	public static class MyWebViewClient extends WebViewClient {

		final WebViewActivity activity;

		public MyWebViewClient(WebViewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Each page start records the URL for isOwnPage and hides the share button until the
			// new page calls setShareInfo with a URL.
			activity.loadnewurl = url;
			activity.setShareBtnState(false);

			if (activity.from == 10) {
				if (!TextUtils.isEmpty(url) && url.toLowerCase().contains("zgb_bbc_setting")) {
					activity.leftButton.setVisibility(View.VISIBLE);
				} else {
					activity.leftButton.setVisibility(View.GONE);
				}
			}
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			com.weltetia.common.utils.Log.i("shouldOverrideUrlLoading", "url--" + url);
			// Empty URLs are swallowed by returning true. weixin: links go to an external app
			// through a new-task VIEW intent, with a toast when starting it throws. Everything
			// else goes through getURL before the WebView's default handling.
			if (!TextUtils.isEmpty(url)) {
				if (url.startsWith("weixin:")) {
					try {
						Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						activity.startActivity(intent);
					} catch (Exception e) {
						ToastUtils.showToast("请先安装微信");
					}
					return true;
				} else if (activity.getURL(url)) {
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}
			return true;
		}

		@Override
		public void onPageFinished(final WebView view, final String url) {
			super.onPageFinished(view, url);
			// Each finished page with a URL updates loadnewurl, lasturl and the left button, and
			// ends any pull-to-refresh.
			if (!TextUtils.isEmpty(url)) {
				activity.loadnewurl = url;
				activity.setRightTitle(url);
				Log.i("onPageFinished", "url==" + url);
				activity.lasturl = url;
				activity.loadComlete();
				// With from 4 the back arrow shows only when the history holds an entry before the
				// current one, that is, at index 1 or higher.
				if (activity.from == 4) {
					WebBackForwardList wb = activity.webview.copyBackForwardList();
					int index = wb.getCurrentIndex();
					if (index > 0) {
						activity.ib_title_model_back.setVisibility(View.VISIBLE);
					} else {
						activity.ib_title_model_back.setVisibility(View.INVISIBLE);
					}
				}
				// Injects a script that passes the html element's source and the URL to
				// local_obj.showSource, which extracts the title for the title bar.
				view.loadUrl("javascript:window.local_obj.showSource('<head>'+"
						+ "document.getElementsByTagName('html')[0].innerHTML+'</head>','" + url + "');");
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			activity.loadComlete();
		}
	}

	/**
	 * Replaces the page's alert and confirm with native dialogs. The page script waits until the
	 * JsResult is confirmed or cancelled, so the dialogs cannot be dismissed without pressing a
	 * button.
	 */
	static class MyWebChromeClient extends WebChromeClient {

		final WebViewActivity activity;

		MyWebChromeClient(WebViewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			new AlertDialog.Builder(activity).setTitle("温馨提示:").setMessage(message)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					})
					.setCancelable(false).create().show();
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			new AlertDialog.Builder(activity).setTitle("温馨提示:").setMessage(message)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					})
					.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.cancel();
						}
					})
					.setCancelable(false).create().show();
			return true;
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.rl_webview_top_model_backBtn: {    // 返回键
				finish();
				break;
			}
			case R.id.rl_top_model_rightBtn: {             // 分享
				makeShare(needCallback);
				break;
			}

			// On a price-protection page the left button opens one of two report-history pages,
			// chosen by Configuration.TUAN_URL; with from 10 it opens the settings page.
			case R.id.tv_top_model_leftBtn: {
				if (isJiaGePage(loadnewurl)) {
					String jiageUrl = "zgbgwb.m.jd.com".equals(Configuration.TUAN_URL) ? "https://h5zgbgwb.m.jd.com/reportHistory.html" : "https://zgb.m.jd.com/reportHistory.html";
					webview.loadUrl(jiageUrl);
				}//右侧按钮，价格保护、设置
				if (from == 10) {
					webview.loadUrl(CommonVariables.zgb_bbc_setting_url);
				}
				break;
			}
			case R.id.ib_title_model_back: {
				// On feedback pages the title back arrow calls checkTurn(). With from 1 and 3 it
				// opens OrderCenterActivityNew with fixed toFunc and toParams and closes;
				// otherwise it follows goback.
				if(isFankuiPage(loadnewurl)){//反馈页面点击返回按钮进行web的返回并不直接销毁activity
					webview.loadUrl("javascript:checkTurn()");
				}else if (from == 1 || from == 3) {
					Intent intent = new Intent(this, OrderCenterActivityNew.class);
					Bundle b = new Bundle();
					b.putString("toFunc", "one.order");
					b.putString("toParams", "operate=71,page=1,pageSize=20,orderStatus=1");
					intent.putExtras(b);
					startActivity(intent);
					finish();
				} else {
					goback();
				}
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Steps back in WebView history, skipping two entries when the current URL contains
	 * reload=true. With history [A, B, C?reload=true] at index 2 it goes back 2 to A. At index 1
	 * with reload=true, 1-2 falls below 0, so no step is taken and the page closes; with from 4 a
	 * com.b2b:setCurrentIndex broadcast with index 0 is sent instead. Exceptions are swallowed.
	 */
	public void goback() {
		if (webview != null) {
			try {
				WebBackForwardList wbfl = webview.copyBackForwardList();
				boolean isContainreload = false;
				if (wbfl != null) {
					int index = wbfl.getCurrentIndex();

					// With from 4, going back from index 1 lands on the first entry, so the back
					// arrow is hidden there.
					if (from == 4 && index == 1) {
						ib_title_model_back.setVisibility(View.INVISIBLE);
					}

					WebHistoryItem items = wbfl.getItemAtIndex(index);
					if (items != null) {
						String url = items.getUrl();
						if (url != null) {
							if (url.indexOf("reload=true") > 0) {
								isContainreload = true;
							} else {
								isContainreload = false;
							}
							if ((wbfl.getCurrentIndex() + (isContainreload ? -2 : -1)) >= 0) {
								webview.goBackOrForward(isContainreload ? -2 : -1);
								return;
							}
						}
					}
				}
				if (from != 4) {
					finish();
				} else {
					Intent intent = new Intent();
					intent.setAction("com.b2b:setCurrentIndex");
					intent.putExtra("index", 0);
					sendBroadcast(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (isFankuiPage(loadnewurl)) {//反馈页面点击返回按钮进行web的返回并不直接销毁activity
					webview.loadUrl("javascript:checkTurn()");
					return true;
				}else 	if (from == 1 || from == 3) {
					Intent intent = new Intent(this, OrderCenterActivityNew.class);
					Bundle b = new Bundle();
					b.putString("toFunc", "one.order");
					b.putString("toParams", "operate=71,page=1,pageSize=20,orderStatus=1");
					intent.putExtras(b);
					startActivity(intent);
					finish();
					return true;
				}
				goback();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Bridge named jsinterface. WebView calls bridge methods on its own thread, not the UI thread,
	 * so every method here that touches views or starts activities posts to activity.handler.
	 */
	public class JavascriptInterface {
		final WebViewActivity activity;
		Context context;

		public JavascriptInterface(WebViewActivity activity, Context context) {
			this.activity = activity;
			this.context = context;
		}

		@android.webkit.JavascriptInterface
		public void choosefile() {
			activity.handler.post(new Runnable() {
				@Override
				public void run() {
					showPicturePicker(context);
				}
			});
		}

		@android.webkit.JavascriptInterface
		public String getLocation() {
			if (!activity.isOwnPage()) {
				return null;
			}
			// The preference values are read on the bridge thread, and Gson serialises them into
			// one JSON string that the page receives as the call's return value.
			Gson gson = new Gson();
			Bean_Location bean_location = new Bean_Location();
			bean_location.setLon(PreferenceUtil.getString("lon"));
			bean_location.setLat(PreferenceUtil.getString("lat"));
			bean_location.setAddress(PreferenceUtil.getString("address"));
			return gson.toJson(bean_location);
		}

		@android.webkit.JavascriptInterface
		public void choosefile(int index) {
			// Index 1 opens the camera, 2 opens the gallery, and any other value shows the chooser
			// dialog.
			switch (index) {
				case 1:
					activity.handler.post(new Runnable() {
						@Override
						public void run() {
							tackPicture();
						}
					});
					break;
				case 2:
					activity.handler.post(new Runnable() {
						@Override
						public void run() {
							choosePicture();
						}
					});
					break;
				default:
					activity.handler.post(new Runnable() {
						@Override
						public void run() {
							showPicturePicker(context);
						}
					});
					break;
			}
		}

		@android.webkit.JavascriptInterface
		public void close() {
			// Closes through the activity's finish, which does nothing when from is 4.
			activity.handler.post(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			});

		}

		@android.webkit.JavascriptInterface
		public void savepic(final String base64) {
			if (!activity.isOwnPage()) {
				return;
			}
			activity.handler.post(new Runnable() {
				@Override
				public void run() {
					// Writes the decoded image to a fixed file name under FileUtil.getPath(). The
					// page learns the outcome through saveQRcodeCallback(true|false), and only on
					// success is the file added to the gallery and announced to the media scanner.
					String qrCodePath = FileUtil.getPath() + "myQRcode.jpeg";
					boolean b = ImageTools.saveBase64(base64, qrCodePath);
					String jsmethod = "javascript:saveQRcodeCallback(" + b + ");";
					activity.webview.loadUrl(jsmethod);
					if (b) {
						try {
							MediaStore.Images.Media.insertImage(context.getContentResolver(), qrCodePath, "myQRcode.jpeg", null);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + qrCodePath)));
					}
				}
			});
		}
	}

	public void showPicturePicker(Context context) {
		// Item 0 takes a photo and item 1 picks from the gallery; cancelling does nothing, so the
		// page gets no callback.
		AlertDialog.Builder mShowPicBuilder = new AlertDialog.Builder(context);
		mShowPicBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		mShowPicBuilder.setTitle("选择");
		mShowPicBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		mShowPicBuilder.setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case 0:
						tackPicture();
						break;
					case 1:
						choosePicture();
						break;
					default:
						break;
				}
			}
		});
		AlertDialog alertDialog = mShowPicBuilder.create();
		alertDialog.show();
	}

	final void choosePicture() {
		// The picked image comes back in onActivityResult under CHOOSE_PICTURE as a content URI,
		// which CropFileUtils turns into a file path.
		Intent intent = new Intent(
				"android.intent.action.GET_CONTENT");
		REQUEST_CODE = WebViewActivity.CHOOSE_PICTURE;
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, REQUEST_CODE);
	}


	final void tackPicture() {
		// Names the photo <millis>.jpg under DCIM/browser-photos, creating the folder if needed,
		// and passes it as EXTRA_OUTPUT so the camera writes there.
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		REQUEST_CODE = WebViewActivity.TAKE_PICTURE;
		File file = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File extDir = new File(file.getAbsolutePath() + File.separator
				+ "browser-photos");
		if (!extDir.exists()) {
			extDir.mkdirs();
		}
		String cameraFilePath = extDir.getAbsolutePath() + File.separator
				+ System.currentTimeMillis() + ".jpg";
		mCameraFilePath = cameraFilePath;
		Uri uri = Uri.fromFile(new File(mCameraFilePath));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	public void finish() {
		// With from 4 every finish call is ignored, including close(), the back arrow and
		// risk-control success; in that mode goback sends a broadcast instead.
		if (from != 4) {
			super.finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked. A photo is uploaded only if its file exists, and a gallery
		// pick only if it resolves to a path; failures are swallowed. For scans, the escaping lets
		// the text sit inside the quoted JS string, and a null result becomes
		// scanResult('null',true).
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == WebViewActivity.TAKE_PICTURE) {
			try {
				File file = new File(mCameraFilePath);
				if (file.exists()) {
					uploadFile(mCameraFilePath);
				}
			} catch (Exception ex) {
			}
		} else if (requestCode == WebViewActivity.CHOOSE_PICTURE) {
			try {
				if (data != null && data.getData() != null) {
					String filePath = CropFileUtils.getSmartFilePath(this,
							data.getData());
					if (!TextUtils.isEmpty(filePath)) {
						uploadFile(filePath);
					}
				}
			} catch (Exception ex) {
			}
		} else if (data != null && requestCode == WEB_SCAN_CODE) {
			try {
				String returnCode = data.getStringExtra("result");
				if (returnCode != null) {
					// 转义后再拼入js字符串
					returnCode = returnCode.replace("\\", "\\\\").replace("'", "\\'")
							.replace("\n", "\\n").replace("\r", "\\r");
				}
				StringBuffer sb = new StringBuffer();
				sb.append("javascript:scanResult('");
				sb.append(returnCode);
				sb.append("',true)");
				webview.loadUrl(sb.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void uploadFile(final String path) {
		// Both paths run on a new thread because decoding and uploading block. With from 8 the
		// compressed image itself goes to getImgPath as base64. Other modes pass the shrunk bitmap
		// and the same path to ImageTools.saveBitmap and upload that path, and UploadImage hands
		// the server's file path to getImgPath.
		if (from == 8) {//反馈，压缩图片后base64传去
			new Thread(new Runnable() {
				@Override
				public void run() {
					final String mJsonPath = getMyBitmapBase64(path);
					handler.post(new Runnable() {
						@Override
						public void run() {
							jsControl(mJsonPath);
						}
					});
				}
			}).start();
		} else {//评价的图片处理回传图片url
			new Thread(new Runnable() {
				@Override
				public void run() {
					ImageTools.saveBitmap(BitmapUtil.getSmallBitmap(path), path);
					UploadPicWebViewUtil u = new UploadPicWebViewUtil(WebViewActivity.this, new UploadImage(
							WebViewActivity.this));
					ArrayList<String> paths = new ArrayList<String>();
					paths.add(path);
					u.uploadImage(paths);
				}
			}).start();
		}
	}

	/**
	 * 压缩本地图片并转为base64
	 */
	final String getMyBitmapBase64(String path) {
		// The bitmap is recycled once encoded, since only the base64 string is returned; a null
		// bitmap skips the recycle.
		Bitmap bitmap = BitmapUtil.getSmallBitmap(path);
		String base64 = BitmapUtil.bitmapToBase64(bitmap);
		// 将bitmap进行释放
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		return base64;
	}

	final void jsControl(String path) {
		// Passes the value to the page's getImgPath inside single quotes; callers post here so
		// that the WebView is touched on the UI thread.
		String jsmethod = "javascript:getImgPath('" + path + "');";
		webview.loadUrl(jsmethod);
	}

	/**
	 * 上传图片
	 */
	public static class UploadImage implements HttpGroup.OnCommonListener {
		final WebViewActivity activity;

		public UploadImage(WebViewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onEnd(HttpGroup.HttpResponse httpResponse) {
			JSONObjectProxy jsonObject = httpResponse.getJSONObject();
			if (jsonObject != null) {
				final UploadPicResult result = new UploadPicResult(jsonObject);
				if (result.getData() != null && result.getData().getSuccess()) {
					activity.handler.post(new Runnable() {
						@Override
						public void run() {
							activity.jsControl(result.getData().getFilePath());
						}
					});
				}
			}

			activity.handler.post(new Runnable() {
				@Override
				public void run() {
					activity.progressBar_layout.setVisibility(View.GONE);
				}
			});
		}

		@Override
		public void onError(HttpGroup.HttpError httpError) {
			activity.handler.post(new Runnable() {
				@Override
				public void run() {
					activity.progressBar_layout.setVisibility(View.GONE);
				}
			});
		}

		@Override
		public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
			activity.handler.post(new Runnable() {
				@Override
				public void run() {
					activity.progressBar_layout.setVisibility(View.VISIBLE);
					activity.message_txt.setText("正在上传...");
				}
			});
		}
	}

	@Override
	public Hashtable<String, String> getMap() {
		Hashtable<String, String> table = new Hashtable<String, String>();
		WindowManager wm = (WindowManager) MyApplication
				.getInstance().getSystemService(
						Context.WINDOW_SERVICE);

		Display display = wm.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();

		table.put("s", height + "*" + width);
		table.put("cv", StatisticsReportUtil.spilitSubString(
				StatisticsReportUtil.getSoftwareVersionName(), 20));
		table.put("cvb", CVBConfig.getInstance().getCVB());
		table.put("c", "android");
		table.put("ov", StatisticsReportUtil.spilitSubString(
				Build.VERSION.RELEASE, 12));
		String brand = StatisticsReportUtil.spilitSubString(Build.MANUFACTURER,
				12).replaceAll(" ", "");
		String model = StatisticsReportUtil.spilitSubString(Build.MODEL, 12)
				.replaceAll(" ", "");
		table.put("b", brand);
		table.put("m", model);
		table.put("nt", NetUtils.getNetworkType());
		table.put("p", StatisticsReportUtil.getChannelCode(MyApplication.getInstance()));
		table.put("uuid", StatisticsReportUtil.readDeviceUUID());

		table.put("an", "zgb");
		// h5页面固定参数
		table.put("viewType", "m");
		table.put("source", StatisticsReportUtil.source);
		if (from == 9) {
			int cid = PreferenceUtil.getInt("cid");
			int ctid = PreferenceUtil.getInt("ctid");
			int pid = PreferenceUtil.getInt("pid");
			int tid = PreferenceUtil.getInt("tid");
			table.put("provinceId", "" + pid);
			table.put("cityId", "" + ctid);
			table.put("countyId", "" + cid);
			table.put("townId", "" + tid);
		}
		return table;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// isNeedReload is static and set outside this class; while it stays true every resume
		// reloads the page, since only onCreate and onDestroy clear it.
		if(isNeedReload){
			reload();
		}
		if (webview != null) {
			webview.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (webview != null) {
			webview.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		// Calls the page's MPing.EventSeries.androidSeries() before destroying the WebView, and
		// clears the static flag for the next instance.
		super.onDestroy();
		isNeedReload=false;
		if (webview != null) {
			webview.loadUrl("javascript:MPing.EventSeries.androidSeries()");
			webview.destroy();
		}
	}


	/************************************************* 分享交互 ****************************************************/
	private RelativeLayout rlShare;
	/**
	 * Latest share content set by the page; the header button and the bridge share calls all read
	 * it.
	 */
	ShareInfo shareInfo = new ShareInfo();

	public void setShareBtnState(boolean isShow) {
		if (rlShare != null) {
			if (isShow == true) {
				rlShare.setVisibility(View.VISIBLE);
			} else {
				rlShare.setVisibility(View.GONE);
			}
		}
	}

	public void setShareInfo(final String shareTitle, final String shareSummary, final String shareUrl,
							 final String shareIconUrl) {
		// Reached from bridge threads, so the button is shown through the current activity's
		// handler. An empty shareUrl leaves it hidden from onPageStarted, while the fields below
		// are still set.
		if (!TextUtils.isEmpty(shareUrl)) {
			B2bApp.getInstance().getCurrentMyActivity().getHandler().post(new Runnable() {
				@Override
				public void run() {
					setShareBtnState(true);
				}
			});
		}

		shareInfo.setTitle(shareTitle);
		shareInfo.setSummary(shareSummary);
		shareInfo.setWxcontent(shareSummary);
		shareInfo.setWxMomentsContent(shareSummary);
		shareInfo.setUrl(shareUrl);
		shareInfo.setIconUrl(shareIconUrl);
	}

	/**
	 * Bridge named shareHelper. setShareInfo and setShareInfoCallback only store content for the
	 * header button; androidShare, callShare and sendShare share at once and require an own page.
	 */
	static final class ShareHelper {
		final WebViewActivity activity;

		ShareHelper(WebViewActivity activity) {
			this.activity = activity;
		}

		@android.webkit.JavascriptInterface
		public final void setShareInfo(String shareTitle, String shareSummary, String shareUrl, String shareIconUrl) {
			activity.setShareInfo(shareTitle, shareSummary, shareUrl, shareIconUrl);
		}

		@android.webkit.JavascriptInterface
		public final void androidShare(String shareTitle, String shareSummary, String shareUrl, String shareIconUrl) {
			if (!activity.isOwnPage()) {
				return;
			}
			activity.setShareInfo(shareTitle, shareSummary, shareUrl, shareIconUrl);
			activity.makeShare(true);
		}

		@android.webkit.JavascriptInterface
		public final void setShareInfoCallback(String title, String subTitle, String url, String icoUrl, String needCallback) {
			activity.setShareInfo(title, subTitle, url, icoUrl);
			// Only "Y" turns callbacks on; any other value, null included, turns them off.
			activity.needCallback = "Y".equals(needCallback);
		}

		@android.webkit.JavascriptInterface
		public final void callShare(String title, String subTitle, String url, String icoUrl, String needCallback) {
			if (!activity.isOwnPage()) {
				return;
			}
			activity.setShareInfo(title, subTitle, url, icoUrl);
			boolean hasCallback = "Y".equals(needCallback) ? true : false;
			activity.makeShare(hasCallback);
		}

		@android.webkit.JavascriptInterface
		public final void sendShare(String title, String subTitle, String url, String icoUrl, String channel, String needCallback) {
			if (!activity.isOwnPage()) {
				return;
			}
			activity.setShareInfo(title, subTitle, url, icoUrl);

			// With "Y" the page's jdappShareRes gets shareResult 0 with the channel on completion,
			// 1 on error and 2 on cancel; otherwise the share is sent without a listener.
			ShareUtil.CallbackListener listener = null;
			if ("Y".equals(needCallback)) {
				listener = new ShareUtil.CallbackListener() {
					@Override
					public void onComplete(Object channel) {
						String strShareResInfo = "{\"shareChannel\": \"" + channel.toString() + "\", \"shareResult\":\"" + 0 + "\"}";
						try {
							activity.webview.loadUrl("javascript:jdappShareRes(" + strShareResInfo + ");");
						} catch (Exception e) {
						}
					}

					@Override
					public void onError(String message) {
						try {
							String strShareResInfo = "{\"shareChannel\": \"\", \"shareResult\":\"" + 1 + "\"}";
							activity.webview.loadUrl(new StringBuilder("javascript:jdappShareRes(").append(strShareResInfo).append(");").toString());
						} catch (Exception e) {
						}
					}

					@Override
					public void onCancel() {
						try {
							String strShareResInfo = "{'shareChannel': '', 'shareResult':'" + 2 + "'}";
							activity.webview.loadUrl(new StringBuilder("javascript:jdappShareRes(").append(strShareResInfo).append(");").toString());
						} catch (Exception e) {
						}
					}
				};
			}
			ShareUtil.sendShare(activity.shareInfo, channel, listener);

		}
	}

	final void makeShare(boolean needCallback) {
		// Shows the share dialog for whatever shareInfo holds. When needCallback is set, results
		// go to jdappShareRes with the same codes 0, 1 and 2.
		ShareUtil.CallbackListener listener = null;
		if (needCallback) {
			listener = new ShareUtil.CallbackListener() {
				@Override
				public void onComplete(Object channel) {
					String strShareResInfo = "{\"shareChannel\": \"" + channel.toString() + "\", \"shareResult\":\"" + 0 + "\"}";
					try {
						webview.loadUrl("javascript:jdappShareRes(" + strShareResInfo + ");");
					} catch (Exception e) {
					}
				}

				@Override
				public void onError(String message) {
					try {
						String strShareResInfo = "{\"shareChannel\": \"\", \"shareResult\":\"" + 1 + "\"}";
						webview.loadUrl(new StringBuilder("javascript:jdappShareRes(").append(strShareResInfo).append(");").toString());
					} catch (Exception e) {
					}
				}

				@Override
				public void onCancel() {
					try {
						String strShareResInfo = "{'shareChannel': '', 'shareResult':'" + 2 + "'}";
						webview.loadUrl(new StringBuilder("javascript:jdappShareRes(").append(strShareResInfo).append(");").toString());
					} catch (Exception e) {
					}
				}
			};
		}
		ShareUtil.showShareDialog(this, shareInfo, listener);
	}

	static final class InJavaScriptLocalObj {

		final WebViewActivity activity;

		InJavaScriptLocalObj(WebViewActivity activity) {
			this.activity = activity;
		}

		@android.webkit.JavascriptInterface
		public final void showSource(final String html, final String url) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// Runs on its own thread and takes the text after the first "<title>" (7
						// characters) up to the next "<", so "<title>Cart</title>" gives "Cart".
						// With no "<" after the title, substring throws, the error is swallowed
						// and the title stays unchanged.
						if (html != null && html.indexOf("<title>") >= 0) {
							String title = html.substring(html.indexOf("<title>") + 7);
							if (title != null) {
								title = title.substring(0, title.indexOf("<"));
								if (title != null) {
									getTitleName(title);
								}
							}
						}
					} catch (Exception e) {
					}
				}
			}).start();
		}

		@android.webkit.JavascriptInterface
		public final void getTitleName(final String title) {
			// Pages may also call this directly; it sets the trimmed title on the UI thread
			// through activity.post and ignores empty titles.
			activity.post(new Runnable() {
				@Override
				public void run() {
					String t = "";
					String t1 = title;
					if (!TextUtils.isEmpty(t)) {
						if (t.length() > 10) {
							t1 = t.substring(0, 10) + "...";
						}
					}
					if (!TextUtils.isEmpty(title)) {
						activity.tv_title_model_text.setText(title.trim());
					}
				}
			});

		}

	}

	static final class EventSeries {
		final WebViewActivity activity;

		EventSeries(WebViewActivity activity) {
			this.activity = activity;
		}

		@android.webkit.JavascriptInterface
		public final void setSeriesUnion(String uniondata) {
			// The page's data replaces the analytics session info, which getUA reads the next time
			// it builds a UA string.
			try {
				JDMaInterface.setMtaContent4Inside(uniondata);
				JDMaInterface.setSessionInfo(activity,uniondata);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
