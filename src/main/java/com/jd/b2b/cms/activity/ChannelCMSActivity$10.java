/*
 * Keeps a product pager's arrows in step with its page. Each selection stores the page index in
 * the activity's prouductMap under the module id, where the arrow listeners $8 and $9 read it. It
 * then hides the previous arrow on page 0 and the next arrow on the last page.
 */
package com.jd.b2b.cms.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.jd.b2b.cms.modul.HomeObj;

class ChannelCMSActivity$10 implements ViewPager.OnPageChangeListener {

    final ChannelCMSActivity activity;
    final HomeObj.Modules modules;
    final ImageView next_page;
    final ImageView previous_page;
    final int realSize;

    public void onPageScrollStateChanged(int i) {
    }

    public void onPageScrolled(int i, float f, int j) {
    }

    public void onPageSelected(int i) {
        activity.prouductMap.put(modules.getModuleId() + "", Integer.valueOf(i));
        if (i == 0) {
            previous_page.setVisibility(View.GONE);
        } else {
            previous_page.setVisibility(View.VISIBLE);
        }
        // realSize is the page count at three elements per page, so 7 elements give 3 pages and
        // page 2 hides the next arrow.
        if (realSize - 1 == i) {
            next_page.setVisibility(View.GONE);
        } else {
            next_page.setVisibility(View.VISIBLE);
        }
    }

    ChannelCMSActivity$10(ChannelCMSActivity channelcmsactivity, HomeObj.Modules modules, ImageView imageview, int i, ImageView imageview1) {
        this.activity = channelcmsactivity;
        this.modules = modules;
        this.previous_page = imageview;
        this.realSize = i;
        this.next_page = imageview1;
    }
}
