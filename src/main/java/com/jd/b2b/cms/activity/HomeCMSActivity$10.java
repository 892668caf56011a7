/*
 * Click handler that moves hot_sale_viewpager forward one page with animation, using the position
 * kept in activity.prouductMap under the module id as a string.
 */
package com.jd.b2b.cms.activity;

import android.view.View;

import com.jd.b2b.cms.modul.HomeObj;
import com.jd.b2b.component.view.DisallowParentTouchViewPager;

class HomeCMSActivity$10 implements View.OnClickListener {
    final HomeCMSActivity activity;
    final HomeObj.Modules module;
    final DisallowParentTouchViewPager hot_sale_viewpager;

    HomeCMSActivity$10(HomeCMSActivity activity, HomeObj.Modules module, DisallowParentTouchViewPager hot_sale_viewpager) {
        this.activity = activity;
        this.module = module;
        this.hot_sale_viewpager = hot_sale_viewpager;
    }

    @Override
    public void onClick(View view) {
        int i=activity.prouductMap.get(module.getModuleId()+"");
        // The bound comes from the module's element count: with 4 elements, i=2 moves to 3, while
        // i=3 is the last page and the click is ignored.
        if(i<module.getElements().size()-1)
            hot_sale_viewpager.setCurrentItem(i+1,true);
    }
}
