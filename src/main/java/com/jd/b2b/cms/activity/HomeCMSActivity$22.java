/*
 * Click handler that steps spikeViewPager back one page with animation, using the position
 * recorded in activity.spikePos for this module.
 */
package com.jd.b2b.cms.activity;

import android.view.View;

import com.jd.b2b.cms.modul.HomeObj;
import com.jd.b2b.component.view.DisallowParentTouchViewPager;

class HomeCMSActivity$22 implements View.OnClickListener {
    final HomeCMSActivity activity;
    final HomeObj.Modules module;
    final DisallowParentTouchViewPager spikeViewPager;

    HomeCMSActivity$22(HomeCMSActivity activity, HomeObj.Modules module, DisallowParentTouchViewPager spikeViewPager) {
        this.activity = activity;
        this.module = module;
        this.spikeViewPager = spikeViewPager;
    }

    @Override
    public void onClick(View view) {
        int i=activity.spikePos.get(module.getModuleId()+"");
        // At position 0 nothing happens; at position 2 the pager animates to 1.
        if(i>0){
            spikeViewPager.setCurrentItem(i-1,true);
        }
    }
}
