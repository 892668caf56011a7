/*
 * Click listener for the promotion dialog's close image; it dismisses the dialog without telling
 * the selection listener.
 */
package com.jd.b2b.widget;

import android.view.View;

class SelectPromotionDialogFragment$1 implements View.OnClickListener {
    final SelectPromotionDialogFragment fragment;
    
    SelectPromotionDialogFragment$1(final SelectPromotionDialogFragment fragment) {
        this.fragment = fragment;
    }
    
    public void onClick(final View view) {
        this.fragment.dismiss();
    }
}
