/*
 * Click listener for the spike pager's next-page arrow. It reads the module's current page from
 * spikePos and scrolls forward one page with animation. It then logs a click event with the old
 * and new page numbers.
 */
package com.jd.b2b.activity;

import android.view.View;

import com.jd.b2b.cms.modul.HomeObj;
import com.jd.b2b.modle.SpikeObj;
import com.jd.b2b.component.view.DisallowParentTouchViewPager;

import java.util.HashMap;

class NewHomeActivity$11$6 implements android.view.View.OnClickListener {
	public void onClick(View v) {
		int index = ((Integer) parent.activity.spikePos.get((new StringBuilder()).append("").append(module.getModuleId()).toString())).intValue();
		// The bound is the ware list size minus one. For example, with 4 wares the pager only
		// advances while the stored index is 0, 1 or 2.
		if (index < obj.getData().getWareInfoList().size() - 1) {
			spikeViewPager.setCurrentItem(index + 1, true);
			HashMap map = new HashMap();
			// Example: moving from page 1 to page 2 records page "1" and nextpage "2".
			map.put("page", (new StringBuilder()).append("").append(index).toString());
			map.put("nextpage", (new StringBuilder()).append("").append(index + 1).toString());
			parent.activity.saveJDClick("zgb_201609081|22", "", "", map);
		}
	}

	final NewHomeActivity$11 parent;
	final HomeObj.Modules module;
	final SpikeObj obj;
	final DisallowParentTouchViewPager spikeViewPager;

	NewHomeActivity$11$6(NewHomeActivity$11 newhomeactivity$11, HomeObj.Modules modules, SpikeObj spikeobj, DisallowParentTouchViewPager disallowparenttouchviewpager) {
		parent = newhomeactivity$11;
		module = modules;
		obj = spikeobj;
		spikeViewPager = disallowparenttouchviewpager;
	}
}
