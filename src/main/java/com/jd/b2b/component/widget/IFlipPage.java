/*
 * Contract for a page that reports whether it is flipped to top or bottom.
 */
package com.jd.b2b.component.widget;

import android.view.View;

public interface IFlipPage
{
    boolean isFlipToTop();
    boolean isFlipToBottom();
    View getRootView();
}
