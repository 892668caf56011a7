/*
 * Click handler that cancels the activity's myDialog when the view it is attached to is clicked.
 */
package com.jd.b2b.activity;

import android.view.View;

class NewHomeActivity$22 implements View.OnClickListener {
    final NewHomeActivity activity;

    NewHomeActivity$22(NewHomeActivity newHomeActivity) {
        this.activity = newHomeActivity;
    }

    public void onClick(View v) {
        this.activity.myDialog.cancel();
    }
}
