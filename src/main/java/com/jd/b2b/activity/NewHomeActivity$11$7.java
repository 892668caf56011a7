/*
 * Page-change listener for a spike pager. On each selection it stores the new position in spikePos
 * under the module id. It hides the previous arrow on the first page and the next arrow on the
 * last page.
 */
package com.jd.b2b.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.jd.b2b.cms.modul.HomeObj;

class NewHomeActivity$11$7 implements ViewPager.OnPageChangeListener {
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		parent.activity.spikePos.put((new StringBuilder()).append("").append(module.getModuleId()).toString(), Integer.valueOf(position));
		if (position == 0)
			previous_page.setVisibility(8);
		else
			previous_page.setVisibility(0);
		// size is the page count, so with 3 pages, selecting position 2 hides the next arrow, and
		// selecting position 1 shows both arrows.
		if (size - 1 == position)
			next_page.setVisibility(8);
		else
			next_page.setVisibility(0);
	}

	public void onPageScrollStateChanged(int state) {
	}

	final NewHomeActivity$11 parent;
	final HomeObj.Modules module;
	final ImageView previous_page;
	final int size;
	final ImageView next_page;

	NewHomeActivity$11$7(NewHomeActivity$11 newhomeactivity$11, HomeObj.Modules modules, ImageView imageview, int i, ImageView imageview1) {
		parent = newhomeactivity$11;
		module = modules;
		previous_page = imageview;
		size = i;
		next_page = imageview1;
	}
}
