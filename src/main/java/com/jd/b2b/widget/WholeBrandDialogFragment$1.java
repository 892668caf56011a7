package com.jd.b2b.widget;

import android.os.Handler;
import android.os.Message;

class WholeBrandDialogFragment$1 extends Handler {
    final WholeBrandDialogFragment this$0;
    
    WholeBrandDialogFragment$1(final WholeBrandDialogFragment this$0) {
        this.this$0 = this$0;
    }
    
    /**
     * No messages are handled; this handler only serves postDelayed.
     */
    public void handleMessage(final Message message) {
        super.handleMessage(message);
    }
}
