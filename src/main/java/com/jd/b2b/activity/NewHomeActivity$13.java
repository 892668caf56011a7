/*
 * Click listener for a previous-page arrow. It reads the module's current page from spikePos,
 * keyed by the module-id string, and animates the pager one page back. It does nothing on page 0.
 */
package com.jd.b2b.activity;

import android.view.View;

import com.jd.b2b.cms.modul.HomeObj;
import com.jd.b2b.component.view.DisallowParentTouchViewPager;

class NewHomeActivity$13 implements View.OnClickListener {

	public void onClick(View v) {
		int index = ((Integer) activity.spikePos.get((new StringBuilder()).append("").append(module.getModuleId()).toString())).intValue();
		// Example: a stored index of 3 moves the pager to page 2.
		if (index > 0) {
			spikeViewPager.setCurrentItem(index - 1, true);
		}
	}

	final NewHomeActivity activity;
	final HomeObj.Modules module;
	final DisallowParentTouchViewPager spikeViewPager;

	NewHomeActivity$13(NewHomeActivity activity1, HomeObj.Modules modules, DisallowParentTouchViewPager disallowparenttouchviewpager) {
		activity = activity1;
		module = modules;
		spikeViewPager = disallowparenttouchviewpager;
	}
}
