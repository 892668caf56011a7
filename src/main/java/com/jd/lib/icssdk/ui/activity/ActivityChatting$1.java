/*
 * WebView client for the chat page that keeps navigation inside the same WebView and runs the
 * activity's one-time setup after the first finished page load. That setup checks disk I/O and
 * starts text-to-speech. On first entry it also loads smileys and then requests chat info, or,
 * when offline, falls back to local parameters. It reads and sets the activity's page-finished,
 * first-entry and init-data flags directly.
 */
package com.jd.lib.icssdk.ui.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jd.lib.icssdk.utils.SpeechTtsUtil;

import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.ics.utils.NetUtil;

public class ActivityChatting$1 extends WebViewClient {
    private static final String TAG = "ActivityChatting";

    final ActivityChatting this$0;

    ActivityChatting$1(ActivityChatting chatting) {
        this.this$0 = chatting;
    }

    /**
     * Returns true on both paths, so the WebView never handles a URL by default: when check(url)
     * accepts it the activity has dealt with it, otherwise it is loaded here in the same view.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtils.d(TAG, "shouldOverrideUrlLoading: >>><<<");
        if (this.this$0.check(url)) {
            return true;
        }
        view.loadUrl(url);
        return true;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LogUtils.d(TAG, "onPageStarted: >>><<<");
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtils.d(TAG, "onPageFinished: >>><<< url:" + url);
        this.this$0.mIsOnPageFinished = true;
        LogUtils.d(TAG, "mIsOnPageFinishedOnce:" + this.this$0.mIsOnPageFinishedOnce);
        // Initialisation runs only on the first finished page load
        if (!this.this$0.mIsOnPageFinishedOnce) {
            LogUtils.d(TAG, "onPageFinished: call once >>><<< url:" + url);
            DbHelper.checkDiskIO(this.this$0.getApplication());
            SpeechTtsUtil.getInstance().initTts();
            LogUtils.d(TAG, "onPageFinished: mIsFirstEntry:" + this.this$0.mIsFirstEntry);
            if (this.this$0.mIsFirstEntry) {
                this.this$0.initSmileyMap();
                // Offline, the loading indicator is closed and global parameters are used; if data
                // has not been initialised yet, message 9 is posted to the handler after 100 ms.
                if (NetUtil.isNetworkAvailable()) {
                    LogUtils.d(TAG, "requestChatInfoHttp(true, false);");
                    this.this$0.requestChatInfo();
                } else {
                    this.this$0.dismissLoading();
                    this.this$0.globalParam();
                    if (!this.this$0.mIsInitData) {
                        this.this$0.mMyHandler.sendEmptyMessageDelayed(9, 100);
                    }
                }
            }
            // Set at the end of the block so that later page loads skip all of the setup above.
            this.this$0.mIsOnPageFinishedOnce = true;
        }
    }
}
