/*
 * Handler owned by the brand dialog; it adds no message handling of its own and is used to post
 * and cancel the overlay-hiding task.
 */
package com.jd.b2b.widget;

import android.os.Handler;
import android.os.Message;

class WholeBrandDialogFragment$1 extends Handler {
    final WholeBrandDialogFragment fragment;
    
    WholeBrandDialogFragment$1(final WholeBrandDialogFragment fragment) {
        this.fragment = fragment;
    }
    
    public void handleMessage(final Message message) {
        super.handleMessage(message);
    }
}
