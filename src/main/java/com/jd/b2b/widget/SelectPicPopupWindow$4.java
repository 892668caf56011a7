/*
 * Click listener for the popup's close image; any click just dismisses the popup window.
 */
package com.jd.b2b.widget;

import android.view.View;

class SelectPicPopupWindow$4 implements View.OnClickListener {
    final SelectPicPopupWindow this$0;
    
    SelectPicPopupWindow$4(final SelectPicPopupWindow this$0) {
        this.this$0 = this$0;
    }
    
    public void onClick(final View view) {
        this.this$0.dismiss();
    }
}
