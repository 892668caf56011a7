/*
 * Runs on the adapter's handler after a sign-in that granted beans. It sets the row text to the
 * qiandao string resource and shows an animated toast anchored to that text view; a count of 5
 * shows "+5京豆".
 */
package com.jd.b2b.adapter;

import com.jd.b2b.R;
import com.jd.b2b.cms.AnimationToast;

class ActiveAdapter$QianDaolinstener$1 implements Runnable {
	final ActiveAdapter$QianDaolinstener listener;
	final Integer beanCount;

	ActiveAdapter$QianDaolinstener$1(ActiveAdapter$QianDaolinstener listener, Integer beanCount) {
		this.listener = listener;
		this.beanCount = beanCount;
	}

	@Override
	public void run() {
		this.listener.textView.setText(this.listener.adapter.context.getString(R.string.qiandao));
		AnimationToast.makeText(this.listener.adapter.context, "+" + String.valueOf(this.beanCount) + "京豆", 1, this.listener.textView).show();
	}
}
