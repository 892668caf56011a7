/*
 * Page-change listener that stores each selected position in spikePos under the module-id string.
 * It toggles the two arrows so the previous arrow is hidden on the first page and the next arrow
 * on the last page, whose index is size minus one.
 */
package com.jd.b2b.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.jd.b2b.cms.modul.HomeObj;

class NewHomeActivity$15 implements ViewPager.OnPageChangeListener {

	public void onPageScrolled(int i, float v, int i1) {
	}

	public void onPageSelected(int pos) {
		activity.spikePos.put((new StringBuilder()).append("").append(module.getModuleId()).toString(), Integer.valueOf(pos));
		if (pos == 0)
			previous_page.setVisibility(8);
		else
			previous_page.setVisibility(0);
		// Example: with size 4, position 3 hides the next arrow and positions 0 to 2 show it.
		if (size - 1 == pos)
			next_page.setVisibility(8);
		else
			next_page.setVisibility(0);
	}

	public void onPageScrollStateChanged(int i) {
	}

	final NewHomeActivity activity;
	final HomeObj.Modules module;
	final ImageView previous_page;
	final int size;
	final ImageView next_page;

	NewHomeActivity$15(NewHomeActivity activity1, HomeObj.Modules modules, ImageView imageview, int i, ImageView imageview1) {
		activity = activity1;
		module = modules;
		previous_page = imageview;
		size = i;
		next_page = imageview1;
	}
}
