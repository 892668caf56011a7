package com.jd.b2b.widget;

import android.view.View;

import com.jd.b2b.component.view.MyLetterListView;

class WholeBrandDialogFragment$LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {
    final WholeBrandDialogFragment this$0;
    
    WholeBrandDialogFragment$LetterListViewListener(final WholeBrandDialogFragment this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void onTouchingLetterChanged(final String s) {
        //该字母首次出现的位置
        final Integer position = FilterDialogFragment.alphaIndexer.get(s);
        // Letters with no entry in alphaIndexer are ignored.
        if (position != null) {
            this.this$0.brand_list.setSelection(position);
            if (position >= 0) {
                this.this$0.overlay.setText(s);
                this.this$0.overlay.setVisibility(View.VISIBLE);
                // Each new letter cancels the pending hide and restarts the delay, so the overlay
                // hides 1000 ms after the last change.
                this.this$0.handler.removeCallbacks(this.this$0.overlayThread);
                //延迟一秒后执行，让overlay为不可见
                this.this$0.handler.postDelayed(this.this$0.overlayThread, 1000L);
            }
        }
    }
}
