/*
 * Callback that passes the implementer the integer index of the selected tab.
 */
package com.jd.b2b.component.interfaces;

public interface OnTabSelectItemListener {
    public void OnTabSelectItem(int index);
}
