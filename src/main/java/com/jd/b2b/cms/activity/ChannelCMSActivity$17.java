/*
 * Next-page arrow for a spike pager. It reads the current page from spikePos under the module id
 * and moves forward one page with animation while the index is below the size of the element list
 * captured when the pager was built, minus one.
 */
package com.jd.b2b.cms.activity;

import android.view.View;

import com.jd.b2b.cms.modul.HomeObj;
import com.jd.b2b.component.view.DisallowParentTouchViewPager;

import java.util.List;

class ChannelCMSActivity$17 implements android.view.View.OnClickListener {

    final ChannelCMSActivity activity;
    final List list;
    final HomeObj.Modules modules;
    final DisallowParentTouchViewPager spikeViewPager;

    public void onClick(View view) {
        int i = activity.spikePos.get(modules.getModuleId() + "").intValue();
        if (i < list.size() - 1) {
            spikeViewPager.setCurrentItem(i + 1, true);
        }
    }

    ChannelCMSActivity$17(ChannelCMSActivity channelcmsactivity, HomeObj.Modules modules, List list1, DisallowParentTouchViewPager disallowparenttouchviewpager) {
        this.activity = channelcmsactivity;
        this.modules = modules;
        this.list = list1;
        this.spikeViewPager = disallowparenttouchviewpager;
    }
}
