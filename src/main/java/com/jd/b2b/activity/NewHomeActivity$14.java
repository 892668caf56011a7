/*
 * Click listener for a next-page arrow. It reads the module's current page from spikePos and
 * animates the pager one page forward. It moves only while the index is below the list size minus
 * one.
 */
package com.jd.b2b.activity;

import android.view.View;

import com.jd.b2b.cms.modul.HomeObj;
import com.jd.b2b.component.view.DisallowParentTouchViewPager;

import java.util.List;

class NewHomeActivity$14 implements View.OnClickListener {

	public void onClick(View v) {
		int index = ((Integer) activity.spikePos.get((new StringBuilder()).append("").append(module.getModuleId()).toString())).intValue();
		// Example: with a 4-item list, indexes 0 to 2 advance and index 3 does nothing.
		if (index < list.size() - 1) {
			spikeViewPager.setCurrentItem(index + 1, true);
		}
	}

	final NewHomeActivity activity;
	final HomeObj.Modules module;
	final List list;
	final DisallowParentTouchViewPager spikeViewPager;

	NewHomeActivity$14(NewHomeActivity activity1, HomeObj.Modules modules, List list1, DisallowParentTouchViewPager disallowparenttouchviewpager) {
		activity = activity1;
		module = modules;
		list = list1;
		spikeViewPager = disallowparenttouchviewpager;
	}
}
