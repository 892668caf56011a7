/*
 * Callback fired when the brand dialog confirms or its transparent area is tapped.
 */
package com.jd.b2b.widget;

public interface WholeBrandDialogFragment$SelectedFinishlistener {
    void clickTransparentView();
    
    void onselectedfinish();
}
