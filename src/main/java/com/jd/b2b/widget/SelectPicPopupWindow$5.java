/*
 * Click listener for the popup's confirm button: it dismisses the popup, then hands the popup's
 * current skuid to the select-item listener stored by setData, if there is one.
 */
package com.jd.b2b.widget;

import android.view.View;

import java.util.ArrayList;

class SelectPicPopupWindow$5 implements View.OnClickListener {
    final SelectPicPopupWindow this$0;
    
    SelectPicPopupWindow$5(final SelectPicPopupWindow this$0) {
        this.this$0 = this$0;
    }
    
    public void onClick(final View view) {
        final ArrayList<String> list = new ArrayList<String>();
        list.add(this.this$0.skuid);
        this.this$0.dismiss();
        if (this.this$0.onSelectItemListener != null) {
            this.this$0.onSelectItemListener.OnSelectItem(list.get(0));
        }
    }
}
