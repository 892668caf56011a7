/*
 * Caches a grid cell's text views and image, kept as the view tag.
 */
package com.jd.b2b.cms.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageGridAreaHolder {

	TextView active1;

	TextView active2;

	TextView active3;
	
	ImageView active0;

}
