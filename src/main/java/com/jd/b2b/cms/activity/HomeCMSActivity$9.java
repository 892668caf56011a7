/*
 * Click handler that moves hot_sale_viewpager back one page with animation, starting from the
 * position that activity.prouductMap holds for the module id as a string.
 */
package com.jd.b2b.cms.activity;

import android.view.View;

import com.jd.b2b.cms.modul.HomeObj;
import com.jd.b2b.component.view.DisallowParentTouchViewPager;

class HomeCMSActivity$9 implements View.OnClickListener {
    final HomeCMSActivity activity;
    final HomeObj.Modules module;
    final DisallowParentTouchViewPager hot_sale_viewpager;

    HomeCMSActivity$9(HomeCMSActivity activity, HomeObj.Modules module, DisallowParentTouchViewPager hot_sale_viewpager) {
        this.activity = activity;
        this.module = module;
        this.hot_sale_viewpager = hot_sale_viewpager;
    }

    @Override
    public void onClick(View view) {
        int i=activity.prouductMap.get(module.getModuleId()+"");
        // At position 0 the click is ignored; at position 3 the pager animates to 2.
        if(i>0)
            hot_sale_viewpager.setCurrentItem(i-1,true);
    }
}
