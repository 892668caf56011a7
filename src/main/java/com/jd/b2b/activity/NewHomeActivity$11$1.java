/*
 * Click listener set on the spike module's poster text. It passes its SpikeObj to the activity's
 * startMoreActivity.
 */
package com.jd.b2b.activity;

import android.view.View;

import com.jd.b2b.modle.SpikeObj;

class NewHomeActivity$11$1 implements android.view.View.OnClickListener {
	public void onClick(View v) {
		parent.activity.startMoreActivity(obj);
	}
	final NewHomeActivity$11 parent;
	final SpikeObj obj;
	NewHomeActivity$11$1(NewHomeActivity$11 newhomeactivity$11, SpikeObj spikeobj) {
		parent = newhomeactivity$11;
		obj = spikeobj;
	}
}
