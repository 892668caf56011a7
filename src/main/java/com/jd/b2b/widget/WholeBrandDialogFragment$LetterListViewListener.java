/*
 * Listener for the brand dialog's letter index bar: touching a letter scrolls the brand list to
 * that letter's first position, shows the letter in the overlay and schedules the overlay to hide.
 */
package com.jd.b2b.widget;

import android.view.View;

import com.jd.b2b.component.view.MyLetterListView;

class WholeBrandDialogFragment$LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {
    final WholeBrandDialogFragment fragment;
    
    WholeBrandDialogFragment$LetterListViewListener(final WholeBrandDialogFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onTouchingLetterChanged(final String s) {
        //该字母首次出现的位置
        final Integer position = FilterDialogFragment.alphaIndexer.get(s);
        // Positions come from FilterDialogFragment's static alphaIndexer; a letter missing from it
        // leaves the list and the overlay unchanged.
        if (position != null) {
            this.fragment.brand_list.setSelection(position);
            if (position >= 0) {
                this.fragment.overlay.setText(s);
                this.fragment.overlay.setVisibility(View.VISIBLE);
                // Cancelling the pending hide first restarts the one-second timer, so the overlay
                // stays up while the finger keeps moving across letters.
                this.fragment.handler.removeCallbacks(this.fragment.overlayThread);
                //延迟一秒后执行，让overlay为不可见
                this.fragment.handler.postDelayed(this.fragment.overlayThread, 1000L);
            }
        }
    }
}
