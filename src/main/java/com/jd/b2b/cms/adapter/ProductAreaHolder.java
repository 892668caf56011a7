/*
 * Caches a product cell's name text and image, kept as the view tag.
 */
package com.jd.b2b.cms.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ProductAreaHolder {

	TextView active1;

	private TextView active2;

	private TextView active3;

	ImageView active0;

}
