/*
 * Adapter that makes one TextView tag for each string of the popup's tag array, inflated through
 * the popup's shared inflater.
 */
package com.jd.b2b.widget;

import android.view.View;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.a;

class SelectPicPopupWindow$1 extends a<String> {
    final SelectPicPopupWindow this$0;
    
    SelectPicPopupWindow$1(final SelectPicPopupWindow this$0, final String[] array) {
        super(array);
        this.this$0 = this$0;
    }
    
    @Override
    public View getView(final FlowLayout flowLayout, final int position, final String s) {
        // Passing the flow layout with false gives the tag layout params that fit it without
        // attaching it; the layout adds the view itself.
        final TextView textView = (TextView)this.this$0.inflater.inflate(2130903310, this.this$0.mFlowLayout, false);
        textView.setText(s);
        return textView;
    }
}
