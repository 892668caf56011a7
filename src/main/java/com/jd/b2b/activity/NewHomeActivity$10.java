/*
 * Item-click listener for an AdapterView showing a module's elements. When ca.a() returns true, it
 * opens the clicked element through the activity's startPage with an empty suffix. Otherwise it
 * calls cj.a with the activity and a message asking the user to check the network configuration.
 */
package com.jd.b2b.activity;

import android.view.View;
import android.widget.AdapterView;

import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.cms.modul.HomeObj;
import com.weltetia.common.utils.ca;
import com.weltetia.common.utils.cj;

import java.util.List;

class NewHomeActivity$10 implements AdapterView.OnItemClickListener {
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (ca.a() == true) {
			// Positions past the end of the list are ignored. For example, with two elements a
			// click at position 3 does nothing.
			if (elements != null && elements.size() > position) {
				Elements element = (Elements) elements.get(position);
				activity.startPage(module, element, "");
			}
		} else {
			cj.a(activity
					, "网络出错，请检查网络配置！"
			);
		}
	}

	final NewHomeActivity activity;
	final List elements;
	final HomeObj.Modules module;

	NewHomeActivity$10(NewHomeActivity activity1, List list, HomeObj.Modules modules) {
		activity = activity1;
		elements = list;
		module = modules;
	}
}
