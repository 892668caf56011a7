/*
 * Previous-page click listener for a product pager. It reads the module's current page from the
 * activity's prouductMap, keyed by the module-id string, and animates the pager one page back. It
 * then logs a click event with the module name and the old and new pages.
 */
package com.jd.b2b.activity;

import android.view.View;

import java.util.HashMap;

class NewHomeActivity$17$2$1 implements android.view.View.OnClickListener {
	public void onClick(View v) {
		int index = ((Integer) parent.parent.activity.prouductMap.get((new StringBuilder()).append("").append(parent.parent.module.getModuleId()).toString())).intValue();
		if (index > 0) {
			parent.parent.hot_sale_viewpager.setCurrentItem(index - 1, true);
			HashMap map = new HashMap();
			map.put("page", (new StringBuilder()).append("").append(index).toString());
			map.put("nextpage", (new StringBuilder()).append("").append(index - 1).toString());
			// A module tag of 9 picks the first event id and any other tag picks the second.
			// Example: on page 1 with tag 9, it logs page "1" and nextpage "0" under the first id.
			if (parent.parent.module.getTag().intValue() == 9)
				parent.parent.activity.saveJDClick("zgb_201609081|24", parent.parent.module.getModuleName(), "", map);
			else
				parent.parent.activity.saveJDClick("zgb_201609081|27", parent.parent.module.getModuleName(), "", map);
		}
	}

	final NewHomeActivity$17$2 parent;
	NewHomeActivity$17$2$1(NewHomeActivity$17$2 newhomeactivity$17$2) {
		parent = newhomeactivity$17$2;
	}
}
