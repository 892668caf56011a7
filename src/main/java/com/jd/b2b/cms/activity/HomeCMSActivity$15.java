/*
 * Click listener that cancels the activity's myDialog; myDialog must already be set when clicked.
 */
package com.jd.b2b.cms.activity;

import android.view.View;

class HomeCMSActivity$15 implements View.OnClickListener {
    final HomeCMSActivity activity;

    HomeCMSActivity$15(HomeCMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.myDialog.cancel();
    }
}
