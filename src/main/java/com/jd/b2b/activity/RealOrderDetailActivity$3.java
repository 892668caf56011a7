/*
 * Click handler that hands the count label and option strings to showJbeanSelect. These are the
 * same two values that RealOrderDetailActivity$11 needs to write the chosen count back.
 */
package com.jd.b2b.activity;

import android.view.View;
import android.widget.TextView;

class RealOrderDetailActivity$3 implements View.OnClickListener {
    final RealOrderDetailActivity activity;
    final TextView tv_jbean_count;
    final String[] jbean_option;

    RealOrderDetailActivity$3(RealOrderDetailActivity activity, TextView tv_jbean_count, String[] jbean_option) {
        this.activity = activity;
        this.tv_jbean_count = tv_jbean_count;
        this.jbean_option = jbean_option;
    }

    @Override
    public void onClick(View v) {
        activity.showJbeanSelect(tv_jbean_count, jbean_option);
    }
}
