/*
 * Click listener set on the spike module's right-arrow image. Like the poster-text listener, it
 * hands its SpikeObj to startMoreActivity.
 */
package com.jd.b2b.activity;

import android.view.View;

import com.jd.b2b.modle.SpikeObj;

class NewHomeActivity$11$2 implements android.view.View.OnClickListener {
	public void onClick(View v) {
		parent.activity.startMoreActivity(obj);
	}

	final NewHomeActivity$11 parent;
	final SpikeObj obj;

	NewHomeActivity$11$2(NewHomeActivity$11 newhomeactivity$11, SpikeObj spikeobj) {
		parent = newhomeactivity$11;
		obj = spikeobj;
	}
}
