/*
 * Click listener that holds a reference to the home activity.
 */
package com.jd.b2b.cms.activity;

import android.view.View;

class HomeCMSActivity$5 implements View.OnClickListener {
    final HomeCMSActivity activity;

    HomeCMSActivity$5(HomeCMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
