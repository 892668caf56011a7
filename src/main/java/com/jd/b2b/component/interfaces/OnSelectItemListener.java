/*
 * Callback that passes the implementer the selected item's text as one string.
 */
package com.jd.b2b.component.interfaces;

public interface OnSelectItemListener {
    public void OnSelectItem(String text);
}
