/*
 * Row click listener for the promotion list; it passes the clicked position to the dialog's
 * setChecked, which marks that row alone as checked and records its id.
 */
package com.jd.b2b.widget;

import android.view.View;
import android.widget.AdapterView;

class SelectPromotionDialogFragment$4 implements AdapterView.OnItemClickListener {
    final SelectPromotionDialogFragment fragment;
    
    SelectPromotionDialogFragment$4(final SelectPromotionDialogFragment fragment) {
        this.fragment = fragment;
    }
    
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        this.fragment.setChecked(position);
    }
}
