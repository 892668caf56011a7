/*
 * Runnable that removes its parent's sale view from the activity's container when run.
 */
package com.jd.b2b.activity;

class NewHomeActivity$17$1 implements Runnable {

	final NewHomeActivity$17 parent;

	NewHomeActivity$17$1(NewHomeActivity$17 newhomeactivity$17) {
		parent = newhomeactivity$17;
	}

	public void run() {
		parent.activity.container.removeView(parent.sale);
	}
}
