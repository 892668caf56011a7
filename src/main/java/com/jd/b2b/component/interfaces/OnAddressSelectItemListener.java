/*
 * Single no-argument callback through which an implementer is told an address item was selected.
 */
package com.jd.b2b.component.interfaces;

public interface OnAddressSelectItemListener {
    void OnAddressSelectItem();
}
