/*
 * Callback with no arguments, fired when an address item is chosen.
 */
package com.jd.b2b.interfaces;

public interface OnAddressSelectItemListener {
	public void OnAddressSelectItem();
}
