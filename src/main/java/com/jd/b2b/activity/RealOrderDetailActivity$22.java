/*
 * Cancel handler that closes myDialogJbeanInputPassWord when it exists; with no dialog assigned,
 * the click does nothing.
 */
package com.jd.b2b.activity;

import android.view.View;

class RealOrderDetailActivity$22 implements View.OnClickListener {
    final RealOrderDetailActivity activity;

	RealOrderDetailActivity$22(RealOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.myDialogJbeanInputPassWord != null) {
            activity.myDialogJbeanInputPassWord.cancel();
        }
    }
}
