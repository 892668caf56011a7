/*
 * Runnable that inserts a view it was given into the activity's container at a given child
 * position when run.
 */
package com.jd.b2b.activity;

import android.view.View;

 class NewHomeActivity$1 implements Runnable {

	final int index;
	final View view;
	final NewHomeActivity activity;

	NewHomeActivity$1(NewHomeActivity activity, View view, int index) {
		this.activity = activity;
		this.view = view;
		this.index = index;
	}

	public void run() {
		// addView moves any existing children at or after index down by one slot.
		activity.container.addView(view, index);
	}

}
