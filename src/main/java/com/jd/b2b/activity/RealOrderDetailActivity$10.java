/*
 * Records the checked radio button's id in the shared checkedIdGlobal, which the jbean confirm
 * handler later uses as an index into jbean_option.
 */
package com.jd.b2b.activity;

import android.widget.RadioGroup;

class RealOrderDetailActivity$10 implements RadioGroup.OnCheckedChangeListener {
    final RealOrderDetailActivity activity;

    RealOrderDetailActivity$10(RealOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.checkedIdGlobal = checkedId;
    }
}
