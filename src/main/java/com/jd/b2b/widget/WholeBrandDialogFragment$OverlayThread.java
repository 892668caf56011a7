/*
 * Task that hides the brand dialog's letter overlay; the letter listener posts it on the dialog's
 * handler one second after a letter touch.
 */
package com.jd.b2b.widget;

import android.view.View;

class WholeBrandDialogFragment$OverlayThread implements Runnable {
    final WholeBrandDialogFragment fragment;
    
    WholeBrandDialogFragment$OverlayThread(final WholeBrandDialogFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        this.fragment.overlay.setVisibility(View.GONE);
    }
}
