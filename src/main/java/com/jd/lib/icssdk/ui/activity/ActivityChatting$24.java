/*
 * Runnable that refreshes the activity's title bar data on whatever thread runs it.
 */
package com.jd.lib.icssdk.ui.activity;

public class ActivityChatting$24 implements Runnable {
    final ActivityChatting this$0;

    ActivityChatting$24(ActivityChatting chatting) {
        this.this$0 = chatting;
    }

    public void run() {
        this.this$0.initTitleBarData();
    }
}
