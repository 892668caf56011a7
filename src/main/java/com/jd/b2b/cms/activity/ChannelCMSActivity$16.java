/*
 * Previous-page arrow for a spike pager. It reads the current page that $18 keeps in spikePos
 * under the module id and, unless that is page 0, scrolls back one page with animation. The key
 * must already be in spikePos; getSpikeView puts it there.
 */
package com.jd.b2b.cms.activity;

import android.view.View;

import com.jd.b2b.cms.modul.HomeObj;
import com.jd.b2b.component.view.DisallowParentTouchViewPager;

class ChannelCMSActivity$16 implements android.view.View.OnClickListener {

    final ChannelCMSActivity activity;
    final HomeObj.Modules modules;
    final DisallowParentTouchViewPager spikeViewPager;

    public void onClick(View view) {
        int i = activity.spikePos.get(modules.getModuleId() + "").intValue();
        if (i > 0) {
            spikeViewPager.setCurrentItem(i - 1, true);
        }
    }

    ChannelCMSActivity$16(ChannelCMSActivity channelcmsactivity, HomeObj.Modules modules, DisallowParentTouchViewPager disallowparenttouchviewpager) {
        this.activity = channelcmsactivity;
        this.modules = modules;
        this.spikeViewPager = disallowparenttouchviewpager;
    }
}
