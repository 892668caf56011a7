/*
 * Click listener that records a click event through saveJDClick with a fixed event tag.
 */
package com.jd.b2b.cms.activity;

import android.view.View;

class HomeCMSActivity$2 implements View.OnClickListener {
    final HomeCMSActivity activity;

    HomeCMSActivity$2(HomeCMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveJDClick("zgb_201607142|5");
    }
}
