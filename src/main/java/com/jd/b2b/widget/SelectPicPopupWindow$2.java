/*
 * Tag click handler for the popup's flow layout: it shows a toast with the clicked tag's text,
 * read from the popup's array at the clicked position.
 */
package com.jd.b2b.widget;

import android.view.View;

import com.weltetia.common.utils.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.d;

class SelectPicPopupWindow$2 implements d {
    final SelectPicPopupWindow this$0;
    
    SelectPicPopupWindow$2(final SelectPicPopupWindow this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public boolean onTagClick(final View view, final int position, final FlowLayout flowLayout) {
        ToastUtils.showToast(this.this$0.mVals[position]);
        return true;
    }
}
