/*
 * Runnable that gives the WebView container a layout weight of 1 inside its LinearLayout parent.
 */
package com.jd.lib.icssdk.ui.activity;

import android.widget.LinearLayout;

public class ActivityChatting$16 implements Runnable {
    final ActivityChatting this$0;

    ActivityChatting$16(ActivityChatting chatting) {
        this.this$0 = chatting;
    }

    public void run() {
        LinearLayout.LayoutParams lma = (LinearLayout.LayoutParams) this.this$0.mRlWebview.getLayoutParams();
        // The cast assumes the container's parent is a LinearLayout; the params object is changed
        // in place.
        lma.weight = 1.0f;
    }
}
