/*
 * Runnable that makes the go-to-shop entry visible only when mShopedVenderId is non-empty.
 */
package com.jd.lib.icssdk.ui.activity;

import android.text.TextUtils;

public class ActivityChatting$23 implements Runnable {
    final ActivityChatting this$0;

    ActivityChatting$23(ActivityChatting chatting) {
        this.this$0 = chatting;
    }

    public void run() {
        // A null or empty id gives GONE (8), so the entry takes no space; otherwise it gives
        // VISIBLE (0).
        if (TextUtils.isEmpty(this.this$0.mShopedVenderId)) {
            this.this$0.mToShop.setVisibility(8);
        } else {
            this.this$0.mToShop.setVisibility(0);
        }
    }
}
