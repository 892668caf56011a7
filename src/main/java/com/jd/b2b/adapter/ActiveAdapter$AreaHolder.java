/*
 * Holds one list row's title text view and image view, so that a reused row can be filled again
 * without looking up its views.
 */
package com.jd.b2b.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ActiveAdapter$AreaHolder {
	TextView active1;
	ImageView active0;
	final ActiveAdapter adapter;

	ActiveAdapter$AreaHolder(ActiveAdapter adapter) {
		this.adapter = adapter;
	}
}
