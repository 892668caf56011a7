/*
 * Page-change listener for spikeViewPager: each selection writes the position into
 * activity.spikePos under the module id, where the step click handlers read it, and toggles
 * previous_page and next_page so neither shows at an end of the pager.
 */
package com.jd.b2b.cms.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.jd.b2b.cms.modul.HomeObj;

class HomeCMSActivity$19 implements ViewPager.OnPageChangeListener {
    final HomeCMSActivity activity;
    final HomeObj.Modules module;
    final ImageView previous_page;
    final int size;
    final ImageView next_page;

    HomeCMSActivity$19(HomeCMSActivity activity, HomeObj.Modules module, ImageView previous_page, int size, ImageView next_page) {
        this.activity = activity;
        this.module = module;
        this.previous_page = previous_page;
        this.size = size;
        this.next_page = next_page;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Writing the position before touching visibility keeps spikePos current even for pages
        // reached by swiping.
        activity.spikePos.put(module.getModuleId() + "",position);
        if(position==0){
            previous_page.setVisibility(View.GONE);
        }else{
            previous_page.setVisibility(View.VISIBLE);
        }
        // With size 4, position 3 hides next_page and position 0 hides previous_page; any position
        // between shows both.
        if((size-1)==position){
            next_page.setVisibility(View.GONE);
        }else{
            next_page.setVisibility(View.VISIBLE);
        }
    }
}
