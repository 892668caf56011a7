/*
 * Callback that receives the integer id of the selected tab.
 */
package com.jd.b2b.interfaces;

public interface OnTabSelectItemListener {
    public void OnTabSelectItem(int tabId);
}
