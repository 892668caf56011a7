/*
 * Previous-page arrow for a product pager built by getProductListView. It reads the current page
 * that $10 stores in prouductMap under the module id and, unless that is page 0, scrolls back one
 * page with animation.
 */
package com.jd.b2b.cms.activity;

import android.view.View;

import com.jd.b2b.cms.modul.HomeObj;
import com.jd.b2b.component.view.DisallowParentTouchViewPager;

class ChannelCMSActivity$8 implements android.view.View.OnClickListener {

    final ChannelCMSActivity activity;
    final DisallowParentTouchViewPager hot_sale_viewpager;
    final HomeObj.Modules modules;

    public void onClick(View view) {
        int i = activity.prouductMap.get(modules.getModuleId() + "").intValue();
        if (i > 0) {
            hot_sale_viewpager.setCurrentItem(i - 1, true);
        }
    }

    ChannelCMSActivity$8(ChannelCMSActivity channelcmsactivity, HomeObj.Modules modules, DisallowParentTouchViewPager disallowparenttouchviewpager) {
        this.activity = channelcmsactivity;
        this.modules = modules;
        this.hot_sale_viewpager = disallowparenttouchviewpager;
    }
}
