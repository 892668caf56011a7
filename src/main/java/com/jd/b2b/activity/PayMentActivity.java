/*
 * Activity that runs a payment step in a WebView and forwards the user to PaySuccessActivity when
 * payment completes. onCreate sets the layout, then initView wires the title bar and configures
 * the WebView, and initData reads the launch extras. Main-thread Handlers react to integer message
 * codes: BIND shows the WebView and loads the payment page, UNBIND reveals the scroll area, and
 * ERRORMSG shows a toast. Completion is detected either by a SUCCESS message to handlerPayResult
 * or by the WebView navigating to a URL containing "finish". Both the title back button and the
 * hardware back key go through backAction.
 */
package com.jd.b2b.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.widget.SlistView;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.PhoneCodeResult;
import com.jd.b2b.modle.TradeEntity;
import com.weltetia.common.utils.ToastUtils;

import org.json.JSONObject;

public class PayMentActivity extends MyActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

    private View popView;
    private View bankView;
    private WebView webview;
    private RelativeLayout layout_payment_titlebar;
    private ScrollView scroll_payment;
    private SlistView list_bind_bank;
    /**
     * Read from the "IsReal" launch extra in initData.
     */
    private boolean isReal = false;

    private TradeEntity tradeEntity;
    private String payUrl;
    private String payId;
    private String pid;
    private PhoneCodeResult codeResult;

    /**
     * Values for Message.what that the Handlers below switch on.
     */
    private final int START = 0;
    private final int SUCCESS = 1;
    private final int FAILURE = 2;
    private final int WAITING = 3;
    private final int FORBID = 4;
    private final int BIND = 5;
    private final int UNBIND = 6;
    private final int ERRORMSG = 7;

    /**
     * Reset to 1 both in initData and when a payment succeeds.
     */
    private int queryCount = 1;
    /**
     * backAction sets this instead of finishing when addNewCard is set.
     */
    private boolean bindBankflag = false;
    /**
     * When true, the next back press clears it and sets bindBankflag, so the activity stays open.
     */
    private boolean addNewCard = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_payment);
        init();
    }

    private void init() {
        initView();
        initData();
    }

    private void initView() {
        layout_payment_titlebar = (RelativeLayout) findViewById(R.id.layout_titlebar_model);
        ImageView ib_payment_back = (ImageView) layout_payment_titlebar
                .findViewById(R.id.ib_title_model_back);
        ib_payment_back.setOnClickListener(this);

        TextView tv_payment_title = (TextView) layout_payment_titlebar
                .findViewById(R.id.tv_title_model_text);
        tv_payment_title.setText("京东快捷支付");

        webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setDefaultTextEncodingName("utf-8");
        webview.getSettings().setSupportZoom(true);
        // JavaScript is turned on so the loaded payment pages can run their scripts.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        // The custom client is what watches page navigation for the completion URL.
        webview.setWebViewClient(new MyWebViewClient());
        webview.setWebChromeClient(new MyWebChromeClient());
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    }

    private void initData() {
        queryCount = 1;
        // getExtras() returns null when the activity was started without extras, so the launching
        // Intent must carry a Bundle with both keys.
        isReal = this.getIntent().getExtras().getBoolean("IsReal");
        // Kept so it can be passed on to PaySuccessActivity under the "TradeInfo" key.
        tradeEntity = (TradeEntity) this.getIntent().getExtras()
                .getSerializable("TradeEntity");
        getBankInfo(tradeEntity);
    }

    private void initPopupTip() {
        hideSoftInput();
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View popView = inflater.inflate(R.layout.popup_bank_tip, null);
        LinearLayout ll_popup = (LinearLayout) popView.findViewById(R.id.layout_bank_tip_root);
        ImageView ivTip = (ImageView) popView.findViewById(R.id.iv_bank_tip);
        Bitmap bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.bank_security_tip);
        BitmapDrawable bd = new BitmapDrawable(this.getResources(), bm);
        ivTip.setImageDrawable(bd);
    }

    private void getBankInfo(TradeEntity tradeEntity) {

    }

    private void parseBank(JSONObject usualBankList) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_title_model_back:
                backAction();
                break;
        }
    }

    /**
     * Shared by the title back button and the hardware back key. With addNewCard set, the first
     * press only flips the two flags; the press after that finishes the activity.
     */
    private void backAction() {
        if (addNewCard) {
            bindBankflag = true;
            addNewCard = false;
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press is handled here. Returning true consumes it, and
        // every other key event goes to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            backAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Created with no Looper argument, so it runs on the thread that builds the activity, and its
     * view changes happen on the UI thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ERRORMSG:
                    String str = (String)msg.obj;
                    // A message with no text is ignored rather than shown as an empty toast.
                    if(str != null){
                        ToastUtils.showToast(str);
                    }
                    break;
                case UNBIND:
                    scroll_payment.setVisibility(View.VISIBLE);
                    break;
                case BIND:
                    webview.setVisibility(View.VISIBLE);
                    // With payUrl "P" and payId "42", the page loaded is
                    // "P?appId=jd_cgj_pay&payId=42".
                    String loadpayUrl = payUrl + "?appId=jd_cgj_pay&payId=" + payId;
                    webview.loadUrl(loadpayUrl);
                    break;

            }
        }

    };
    /**
     * Handles only ERRORMSG and shows its text as a toast.
     */
    private Handler handlerCardBin = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ERRORMSG:
                    String str = (String) msg.obj;
                    if (str != null) {
                        ToastUtils.showToast(str);
                    }
                    break;
            }
        }
    };

    private Handler handlerPayResult = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    // Stores the result carried by the message, resets the query counter, records
                    // a page-view event, then opens the success screen.
                    PayMentActivity.this.codeResult = (PhoneCodeResult) msg.obj;
                    queryCount = 1;
                    ToastUtils.showToast("支付成功");
                    TrackUtil.saveNewJDPV("OrderPay_Success");
                    Intent intent = new Intent(getApplicationContext(),PaySuccessActivity.class);
                    Bundle extras = new Bundle();
                    extras.putSerializable("TradeInfo", tradeEntity);
                    intent.putExtras(extras);
                    startActivity(intent);
                    // Finishing removes the payment screen from the back stack, so back from the
                    // success screen does not return here.
                    finish();
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Decides from each navigated URL whether the payment has finished.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Any URL that contains "finish" anywhere counts as completion, for example
            // ".../pay/finish?r=1". Returning false lets the WebView load every other URL itself.
            if (TextUtils.isEmpty(url) || url.indexOf("finish") == -1)
                return false;
            ToastUtils.showToast("支付成功");

            Intent successIntent = new Intent(getApplicationContext(),PaySuccessActivity.class);
            Bundle extras = new Bundle();
            extras.putSerializable("TradeInfo", tradeEntity);
            successIntent.putExtras(extras);
            startActivity(successIntent);
            finish();
            // Returning true cancels loading of the completion URL, since the activity is being
            // replaced.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /**
     * Only delegates progress updates to the default WebChromeClient.
     */
    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

    }
}
