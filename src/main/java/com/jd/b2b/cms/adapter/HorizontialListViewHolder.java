/*
 * Caches one ad row's image and progress bar, kept as the row's tag.
 */
package com.jd.b2b.cms.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;

class HorizontialListViewHolder {

    ImageView img;

    ProgressBar progress;

}
