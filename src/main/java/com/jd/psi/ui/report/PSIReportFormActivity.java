/*
 * Shows one of four web-based report pages in a WebView, with a title the user taps to switch to
 * another report. The report URLs arrive as Intent extras from launchActivity, and initData puts
 * them into formList in a fixed order. refreshTitleAndWebView sets the title for curFormIndex and
 * hands that report's URL to toCreateUrl. toCreateUrl asks LoginClientUtil for a jump token, loads
 * the token-wrapped URL on success, and falls back to the plain URL otherwise. The WebView clients
 * log page events, set a cookie, hide the loading overlay when pages finish or fail, and render
 * JavaScript alert and confirm calls as native dialogs. Two JavaScript bridges let the page close
 * the activity or open the inventory or purchase history screens when permission checks pass.
 */
package com.jd.psi.ui.report;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.util.LoginClientUtil;
import com.jd.b2b.component.util.PermissionHelper;
import com.jd.b2b.lib.common.NoDoubleClick;
import com.jd.psi.R;
import com.jd.psi.bean.home.HomeDetailDataVo;
import com.jd.psi.bean.report.ReportFormItemVo;
import com.jd.psi.ui.base.PSIBaseActivity;
import com.jd.psi.ui.history.PSIPurchaseHistoryListActivity;
import com.jd.psi.ui.inventory.PSIInventoryActivity;
import com.weltetia.common.utils.Log;
import com.weltetia.common.utils.StatisticsReportUtil;
import com.weltetia.common.utils.ToastUtils;
import com.weltetia.jdma.JDMaInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the selected position from PSIReportClassificationDialog through onItemClick and maps
 * it back to an index in formList.
 */
public class PSIReportFormActivity extends PSIBaseActivity implements PSIReportClassificationDialog.OnItemClickListener {

    private WebView webview;
    private TextView tv_title_model_text;
    /**
     * Always holds four entries, built in initData; index 0 comes from wechatSaleUrl, then
     * saleUrl, profitUrl and purchaseUrl in that order.
     */
    private List<ReportFormItemVo> formList;

    private View topMarginView, noNetwork;
    private ProgressBar progressBar;

    /**
     * Index into formList for the report now shown; it starts from the "curPage" extra and changes
     * only in onItemClick.
     */
    private int curFormIndex;
    private RelativeLayout progressBarLayout;

    /**
     * Created on the first title tap and reused afterwards, so one dialog instance serves every
     * switch.
     */
    private PSIReportClassificationDialog formSelectDialog;


    /**
     * Does nothing when data is null. Otherwise it copies the four report URLs and the starting
     * page index into extras, and initData reads them back under the same keys.
     */
    public static void launchActivity(Context context, HomeDetailDataVo data, int curPage) {
        if (data == null) {
            return;
        }
        Intent intent = new Intent(context, PSIReportFormActivity.class);
        intent.putExtra("saleUrl", data.getSaleUrl());
        intent.putExtra("profitUrl", data.getProfitUrl());
        intent.putExtra("purchaseUrl", data.getPurchaseUrl());
        intent.putExtra("wechatSaleUrl", data.getWechatSaleUrl());
        intent.putExtra("curPage", curPage);
        context.startActivity(intent);
    }

    @Override
    public int getRootViewResId() {
        return R.layout.activity_psi_report_form;
    }

    @Override
    public String getActivityTitle() {
        return null;
    }

    @Override
    public void initViews() {
        webview = (WebView) findViewById(R.id.webview);
        topMarginView = findViewById(R.id.top_margin_view);
        // Sets the spacer view to the status bar height so the content below starts under the
        // status bar.
        ViewGroup.LayoutParams params = topMarginView.getLayoutParams();
        params.height = DensityUtil.getStatusBarHeight(this);
        topMarginView.setLayoutParams(params);
        progressBar = (ProgressBar) findViewById(R.id.progressBar2);
        // Progress runs from 0 to 100, which is the range WebChromeClient.onProgressChanged
        // reports.
        progressBar.setMax(100);
        progressBar.setProgress(0);
        tv_title_model_text = (TextView) findViewById(R.id.tv_title_model_text);
        noNetwork = findViewById(R.id.no_network);
        progressBarLayout = (RelativeLayout) findViewById(R.id.progressBar_layout);

        // NoDoubleClick wraps the listener, so a quick second tap on the title does not open the
        // selector twice.
        tv_title_model_text.setOnClickListener(mOnClickListener);
        initWebView();
    }


    @Override
    public void initData() {
        super.initData();
        formList = new ArrayList<>();
        // The insertion order sets which index each report has; curPage and onItemClick positions
        // both depend on it.
        formList.add(new ReportFormItemVo("报表", getIntent().getStringExtra("wechatSaleUrl")));
        formList.add(new ReportFormItemVo("净销售额", getIntent().getStringExtra("saleUrl")));
        formList.add(new ReportFormItemVo("净销量", getIntent().getStringExtra("profitUrl")));
        formList.add(new ReportFormItemVo("净利润", getIntent().getStringExtra("purchaseUrl")));
        // With no "curPage" extra, the second entry, the saleUrl report, is shown first.
        curFormIndex = getIntent().getIntExtra("curPage", 1);
        refreshTitleAndWebView();
    }

    private void initWebView() {
        webview.setWebViewClient(new MyWebViewClient());
        webview.setWebChromeClient(new MyWebChromeClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setUserAgentString(getUA());
        // Registers two bridges, so page scripts can call jsinterface.close() and
        // androidReport.displayPage(name).
        webview.addJavascriptInterface(new CloseHelper(), "jsinterface");
        webview.addJavascriptInterface(new JavaScriptInterface(), "androidReport");
    }

    private void showErrorPage() {
        webview.setVisibility(View.GONE);
        noNetwork.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the WebView again before reloading, so the reload result is visible instead of the
     * no-network view.
     */
    private void refreshOnErrorPage() {
        hideErrorPage();
        webview.reload();
    }

    private void hideErrorPage() {
        webview.setVisibility(View.VISIBLE);
        noNetwork.setVisibility(View.GONE);
    }


    /**
     * Needs formList filled and tv_title_model_text bound first; an index outside 0..3 would throw
     * from formList.get.
     */
    public void refreshTitleAndWebView(){
        tv_title_model_text.setText(formList.get(curFormIndex).getTitle());
        toCreateUrl(formList.get(curFormIndex).getUrl());
    }



    public void loadurl(String url){
        webview.loadUrl(url);
    }

    /**
     * Builds a JSON request such as {"action":"to","to":"<report url>"} and asks for a jump token
     * asynchronously; the page loads only when a callback runs. A JSONException while building the
     * request is printed and nothing loads.
     */
    private void toCreateUrl(final String toUrl) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "to");
            jsonObject.put("to", toUrl);
            LoginClientUtil.reqJumpToken(jsonObject.toString(), new LoginClientUtil.OnClientReqJumpTokenCallback() {
                @Override
                public void onSuccess(String url, String jumpToken) {
                    try {
                        // For example, a base url u, token t and report url with spaces gives
                        // u?wjmpkey=t&to= followed by the UTF-8 percent-encoded report url, so its
                        // own query characters stay inside the to parameter.
                        String encodeUrl = url + "?wjmpkey=" + jumpToken + "&to=" + URLEncoder.encode(toUrl, "utf-8");
                        loadurl(encodeUrl);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(String msg) {
                    // Without a token the report URL loads directly; the loading overlay is hidden
                    // right away instead of waiting for onPageFinished.
                    loadurl(toUrl);
                    progressBarLayout.setVisibility(View.GONE);
                }

                @Override
                public void onError(String msg) {
                    loadurl(toUrl);
                    progressBarLayout.setVisibility(View.GONE);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Runs on every page start. It turns on cookie acceptance, wipes the WebView cache, writes a
     * "cv" cookie holding the app version name passed through spilitSubString with 20, and then
     * syncs cookies.
     */
    public void setDefCookie(WebView mWebView) {
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Passing true clears disk files as well as the memory cache, so each page start fetches
        // resources again.
        mWebView.clearCache(true);

        Map<String, String> map = new HashMap<String, String>();
        // The map holds only the "cv" key at present; any other entry added here is written by the
        // loop below in the same key=value form.
        map.put("cv", StatisticsReportUtil.spilitSubString(StatisticsReportUtil.getSoftwareVersionName(), 20));

        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            cookieManager.setCookie(".retail.example/", key + "=" + value);
        }

        cookieSyncManager.sync();
    }


    public class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // reject pages whose certificate cannot be verified
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("xx", "onPageStarted:" + url);
            // The cookie is set before the base class runs, so it is in place while the page
            // loads.
            setDefCookie(view);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            Log.i("xx", "onLoadResource~~~url:" + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("xx", "shouldOverrideUrlLoading--" + url);
            if (TextUtils.isEmpty(url)) { // swallow empty urls instead of loading a blank page
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            Log.i("xx", "onPageFinished:" + url);
            super.onPageFinished(view, url);
            // An empty url skips both the overlay hiding and the script injection.
            if (!TextUtils.isEmpty(url)) {
                Log.i("xx", "onPageFinished==" + url);
                loadComlete();
                // Injects a script that calls window.local_obj.showSource with the page's html
                // inner markup wrapped in head tags and the url. JSONObject.quote escapes the url
                // so quotes in it cannot break the script literal.
                view.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>'," + JSONObject.quote(url) + ");");
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Any resource error, not only one on the main page, hides the loading overlay.
            loadComlete();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            loadComlete();
        }
    }
    
    private class MyWebChromeClient extends WebChromeClient {

        /**
         * The horizontal bar stays visible while progress is below 100 and hides only at exactly
         * 100.
         */
        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            progressBar.setProgress(progress);
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 重写JavaScript中的alert对话框
         */
        @Override
        public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
            // Shows the alert message in a dialog that cannot be cancelled, so the page script
            // stays blocked until OK calls result.confirm().
            new AlertDialog.Builder(PSIReportFormActivity.this).setTitle("温馨提示:").setMessage(message).setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            })
                    .setCancelable(false)
                    .create()
                    .show();
            // Returning true tells the WebView the alert is handled here, so no default dialog is
            // shown.
            return true;
        }

        /**
         * 重写JavaScript中的confirm对话框
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // OK maps to result.confirm() and Cancel to result.cancel(), and these become the true
            // or false return of the page's confirm() call. Because the dialog cannot be
            // cancelled, one of the two buttons always settles the result.
            new AlertDialog.Builder(PSIReportFormActivity.this)
                    .setTitle("温馨提示:")
                    .setMessage(message).setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new AlertDialog.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
            return true;
        }
    }

    /**
     * Builds the user agent from the session info JSON: a fixed prefix, the app version, the OS
     * release and uid, then each session field as "/name" + value, the activity class as ref, and
     * the WebView's existing user agent. It is called in initWebView, so webview must already be
     * bound.
     */
    public String getUA() {
        String UA = JDMaInterface.getSessionInfo(this);
        StringBuffer sb = new StringBuffer();
        String psn = "";
        String psq = "";
        String pv = "";
        String uid = "";
        String adk = "";
        String ads = "";
        String usc = "";
        String ucp = "";
        String umd = "";
        String utr = "";
        String jdv = "";
        String pap = "";
        String osp = "";
        String apv = "";
        String versionName = "";
        String osv = "";
        String network = "";
        String userAgent;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // A session string that is not valid JSON throws here and falls through to the short
            // fallback agent. optString returns an empty string for a missing key, so absent
            // fields give entries like "/psn;".
            JSONObject json = new JSONObject(UA);
            psn = json.optString("psn");
            psq = json.optString("psq");
            pv = json.optString("pv");
            uid = json.optString("uid");
            adk = json.optString("adk");
            ads = json.optString("ads");
            usc = json.optString("usc");
            ucp = json.optString("ucp");
            umd = json.optString("umd");
            utr = json.optString("utr");
            jdv = json.optString("jdv");
            pap = json.optString("pap");
            osp = json.optString("osp");
            apv = json.optString("apv");
            osv = json.optString("osv");
            network = json.optString("network");
            // Each fixed segment ends in ";", so with versionName 2.1, release 10 and uid u1 the
            // agent begins "jdapp;android;2.1;10;u1;".
            sb.append("jdapp;");
            sb.append("android;");
            sb.append(versionName + ";");
            sb.append(Build.VERSION.RELEASE + ";");
            sb.append(uid + ";");

            sb.append("/psn" + psn + ";");
            sb.append("/psq" + psq + ";");
            sb.append("/pv" + pv + ";");
            sb.append("/uid" + uid + ";");
            sb.append("/adk" + adk + ";");
            sb.append("/ads" + ads + ";");
            sb.append("/usc" + usc + ";");
            sb.append("/ucp" + ucp + ";");
            sb.append("/umd" + umd + ";");
            sb.append("/utr" + utr + ";");
            sb.append("/jdv" + jdv + ";");
            sb.append("/pap" + pap + ";");
            sb.append("/osp" + osp + ";");
            sb.append("/apv" + apv + ";");
            sb.append("/osv" + osv + ";");
            sb.append("/network" + network + ";");

            sb.append("ref/" + this.getClass().getName() + ";");

            // Reads the default agent before setUserAgentString replaces it, so the custom fields
            // come before the stock WebView agent.
            sb.append(webview.getSettings().getUserAgentString());
            userAgent = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing package or a null session string, leaves only the
            // fixed prefix as the agent.
            userAgent = "jdapp";
        }
        return userAgent;
    }

    /**
     * Exposed to pages as jsinterface; close() finishes the activity.
     */
    private class CloseHelper {

        @JavascriptInterface
        public void close() {
            PSIReportFormActivity.this.finish();
        }
    }

    private class JavaScriptInterface {

        private final String STOCK_PAGE = "stockPage";
        private final String SHIPPING_PAGE = "shippingPage";

        /**
         * Names are compared case-insensitively against the two constants, and any other name does
         * nothing. Each branch checks a numbered permission before starting its screen and logs a
         * click event; without the permission it shows a toast instead.
         */
        @JavascriptInterface
        public void displayPage(String pageName){
            if (pageName.equalsIgnoreCase(STOCK_PAGE)){
                if (PermissionHelper.getInstance().isHasPermission(30)){
                    Intent intent = new Intent(PSIReportFormActivity.this, PSIInventoryActivity.class);
                    startActivity(intent);
                    TrackUtil.saveJDClick("zgb_2017102519|11");
                } else {
                    ToastUtils.showToast(R.string.psi_no_permission_tip);
                }
            } else if(pageName.equalsIgnoreCase(SHIPPING_PAGE)){
                if (PermissionHelper.getInstance().isHasPermission(20)){
                    Intent intent = new Intent(PSIReportFormActivity.this, PSIPurchaseHistoryListActivity.class);
                    startActivity(intent);
                    TrackUtil.saveJDClick("zgb_2017102519|13");
                } else {
                    ToastUtils.showToast(R.string.psi_no_permission_tip);
                }
            }
        }


    }

    
    /**
     * Hides only the full-screen loading overlay; the horizontal progress bar is driven separately
     * by onProgressChanged.
     */
    private void loadComlete(){
        progressBarLayout.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(int position) {
        // The dialog lists every form except the current one, so positions at or after
        // curFormIndex are shifted by one. With curFormIndex 1, position 0 stays 0, and positions
        // 1 and 2 become indices 2 and 3.
        if (position < curFormIndex) {
            curFormIndex = position;
        } else {
            curFormIndex = (position + 1) % formList.size();
        }
        refreshTitleAndWebView();
    }


    private NoDoubleClick mOnClickListener = new NoDoubleClick() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v.getId() == R.id.tv_title_model_text) {
                // Copies every form except the current one in original order; onItemClick reverses
                // this skip when mapping a position back to an index.
                List<ReportFormItemVo> tempList = new ArrayList<>();
                for (int i = 0; i < formList.size(); i++) {
                    if (i != curFormIndex) {
                        tempList.add(formList.get(i));
                    }
                }
                // Built lazily with this activity as both context and item listener, so selections
                // come back through onItemClick.
                if (formSelectDialog == null) {
                    formSelectDialog = new PSIReportClassificationDialog(PSIReportFormActivity.this, PSIReportFormActivity.this);
                }
                formSelectDialog.show(tv_title_model_text, tempList);
                return;
            }

        }
    };
}
