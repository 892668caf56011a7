package com.jd.b2b.widget;

import android.view.View;

class SelectPromotionDialogFragment$1 implements View.OnClickListener {
    final SelectPromotionDialogFragment this$0;
    
    SelectPromotionDialogFragment$1(final SelectPromotionDialogFragment this$0) {
        this.this$0 = this$0;
    }
    
    public void onClick(final View view) {
        // Closing through the icon dismisses without calling the listener.
        this.this$0.dismiss();
    }
}
