/*
 * Runnable that shows or hides the chat bottom view, depending on a captured int.
 */
package com.jd.lib.icssdk.ui.activity;

public class ActivityChatting$12 implements Runnable {
    final ActivityChatting this$0;
    final int val$data;

    ActivityChatting$12(ActivityChatting chatting, int i) {
        this.this$0 = chatting;
        this.val$data = i;
    }

    /**
     * 0 hides the bottom view and 1 shows it; any other value leaves it as it is.
     */
    public void run() {
        if (this.val$data == 0) {
            this.this$0.mFragmentChatBottom.hideBottomView();
        } else if (this.val$data == 1) {
            this.this$0.mFragmentChatBottom.showBottomView();
        }
    }
}
