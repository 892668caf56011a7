package com.jd.b2b.widget;

import android.view.View;

class WholeBrandDialogFragment$OverlayThread implements Runnable {
    final WholeBrandDialogFragment this$0;
    
    WholeBrandDialogFragment$OverlayThread(final WholeBrandDialogFragment this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void run() {
        // Runs on the handler's thread after the delay and sets GONE, whereas the initial state is
        // INVISIBLE.
        this.this$0.overlay.setVisibility(View.GONE);
    }
}
