package com.jd.b2b.widget;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

class SelectPromotionDialogFragment$2 implements View.OnClickListener {
    final SelectPromotionDialogFragment this$0;
    
    SelectPromotionDialogFragment$2(final SelectPromotionDialogFragment this$0) {
        this.this$0 = this$0;
    }
    
    public void onClick(final View view) {
        this.this$0.dismiss();
        // Fires only when a non-empty promotion different from the initially checked one was
        // picked. The skus list must be an ArrayList, or the cast fails.
        if (this.this$0.selectlistener != null && !TextUtils.isEmpty(this.this$0.selpromotionId) && !this.this$0.selpromotionId.equals(this.this$0.promotionId)) {
            this.this$0.selectlistener.seleclistener((ArrayList<String>)this.this$0.skus, this.this$0.selpromotionId);
        }
    }
}
