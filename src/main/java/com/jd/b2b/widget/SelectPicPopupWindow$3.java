/*
 * Selection listener for the popup's flow layout that shows a toast listing the selected tag
 * positions, as the set's string form after "choose:".
 */
package com.jd.b2b.widget;

import com.weltetia.common.utils.ToastUtils;
import com.zhy.view.flowlayout.c;

import java.util.Set;

class SelectPicPopupWindow$3 implements c {
    final SelectPicPopupWindow this$0;
    
    SelectPicPopupWindow$3(final SelectPicPopupWindow this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void onSelected(final Set<Integer> set) {
        ToastUtils.showToast("choose:" + set.toString());
    }
}
