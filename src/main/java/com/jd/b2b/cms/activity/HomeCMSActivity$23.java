/*
 * Click handler that steps spikeViewPager forward one page with animation, checking against the
 * size of the list it was built with.
 */
package com.jd.b2b.cms.activity;

import android.view.View;

import com.jd.b2b.cms.modul.HomeObj;
import com.jd.b2b.component.view.DisallowParentTouchViewPager;

import java.util.List;

class HomeCMSActivity$23 implements View.OnClickListener {
    final HomeCMSActivity activity;
    final HomeObj.Modules module;
    final List list;
    final DisallowParentTouchViewPager spikeViewPager;

    HomeCMSActivity$23(HomeCMSActivity activity, HomeObj.Modules module, List list, DisallowParentTouchViewPager spikeViewPager) {
        this.activity = activity;
        this.module = module;
        this.list = list;
        this.spikeViewPager = spikeViewPager;
    }

    @Override
    public void onClick(View view) {
        // The key is the module id as a string, matching how the page-change listener stores
        // positions.
        int i=activity.spikePos.get(module.getModuleId()+"");
        // With 5 items, i=3 moves to 4; i=4 is the last index and the click is ignored.
        if(i<list.size()-1){
            spikeViewPager.setCurrentItem(i+1,true);
        }

    }
}
