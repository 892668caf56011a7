/*
 * Click listener for the promotion dialog's confirm button: it always dismisses the dialog, then
 * may report the SKU list and chosen promotion id.
 */
package com.jd.b2b.widget;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

class SelectPromotionDialogFragment$2 implements View.OnClickListener {
    final SelectPromotionDialogFragment fragment;
    
    SelectPromotionDialogFragment$2(final SelectPromotionDialogFragment fragment) {
        this.fragment = fragment;
    }
    
    public void onClick(final View view) {
        this.fragment.dismiss();
        // Nothing is reported when no row was picked (empty selpromotionId) or when the pick
        // equals the promotion that was checked when the view was built.
        if (this.fragment.selectlistener != null && !TextUtils.isEmpty(this.fragment.selpromotionId) && !this.fragment.selpromotionId.equals(this.fragment.promotionId)) {
            this.fragment.selectlistener.seleclistener((ArrayList<String>)this.fragment.skus, this.fragment.selpromotionId);
        }
    }
}
