/*
 * Click listener for the spike pager's previous-page arrow. It reads the module's current page
 * from the activity's spikePos map, scrolls one page back with animation, and logs a click event
 * with the old and new page numbers.
 */
package com.jd.b2b.activity;

import android.view.View;

import com.jd.b2b.cms.modul.HomeObj;
import com.jd.b2b.component.view.DisallowParentTouchViewPager;

import java.util.HashMap;

class NewHomeActivity$11$5 implements android.view.View.OnClickListener {
	public void onClick(View v) {
		// The key is the module id turned into a string. setSpikeViewData stores 0 under this key
		// before attaching the listener, so the lookup finds a value.
		int index = ((Integer) parent.activity.spikePos.get((new StringBuilder()).append("").append(module.getModuleId()).toString())).intValue();
		if (index > 0) {
			spikeViewPager.setCurrentItem(index - 1, true);
			HashMap map = new HashMap();
			// Example: on page 2 the pager moves to page 1, and the event records page "2" and
			// nextpage "1". On page 0 nothing happens.
			map.put("page", (new StringBuilder()).append("").append(index).toString());
			map.put("nextpage", (new StringBuilder()).append("").append(index - 1).toString());
			parent.activity.saveJDClick("zgb_201609081|21", "", "", map);
		}
	}

	final NewHomeActivity$11 parent;
	final HomeObj.Modules module;
	final DisallowParentTouchViewPager spikeViewPager;

	NewHomeActivity$11$5(NewHomeActivity$11 newhomeactivity$11, HomeObj.Modules modules, DisallowParentTouchViewPager disallowparenttouchviewpager) {
		parent = newhomeactivity$11;
		module = modules;
		spikeViewPager = disallowparenttouchviewpager;
	}
}
