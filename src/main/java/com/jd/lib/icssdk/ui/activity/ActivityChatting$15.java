/*
 * Runnable that collapses the tool panel of the chat bottom fragment.
 */
package com.jd.lib.icssdk.ui.activity;

public class ActivityChatting$15 implements Runnable {
    final ActivityChatting this$0;

    ActivityChatting$15(ActivityChatting chatting) {
        this.this$0 = chatting;
    }

    public void run() {
        this.this$0.mFragmentChatBottom.hideToolContent();
    }
}
