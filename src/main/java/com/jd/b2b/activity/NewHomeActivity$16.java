/*
 * Click listener for a module's "more" entry. It opens the module's first element through
 * startPage with the suffix ",fetchMode=more". A null or empty element list does nothing.
 */
package com.jd.b2b.activity;

import android.view.View;

import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.cms.modul.HomeObj;

import java.util.List;

class NewHomeActivity$16 implements View.OnClickListener {

	public void onClick(View v) {
		List<Elements> list = module.getElements();
		if (list != null && list.size() > 0) {
			activity.startPage(module, list.get(0), ",fetchMode=more");
		}
	}

	final NewHomeActivity activity;
	final HomeObj.Modules module;

	NewHomeActivity$16(NewHomeActivity activity1, HomeObj.Modules modules) {
		activity = activity1;
		module = modules;
	}
}
