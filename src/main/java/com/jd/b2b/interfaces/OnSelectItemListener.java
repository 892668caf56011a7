/*
 * Callback that hands over one string for the selected item.
 */
package com.jd.b2b.interfaces;

public interface OnSelectItemListener {
    public void OnSelectItem(String str);
}
