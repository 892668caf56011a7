/*
 * Click listener for one image built by getMoreExcitingView. Like $11, it passes its captured
 * module and element to startPage, which navigates by the element's url type.
 */
package com.jd.b2b.cms.activity;

import android.view.View;

import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.cms.modul.HomeObj;

class ChannelCMSActivity$12 implements android.view.View.OnClickListener {

    final ChannelCMSActivity activity;
    final Elements elements;
    final HomeObj.Modules modules;

    public void onClick(View view) {
        activity.startPage(modules, elements);
    }

    ChannelCMSActivity$12(ChannelCMSActivity channelcmsactivity, HomeObj.Modules modules, Elements elements1) {
        this.activity = channelcmsactivity;
        this.modules = modules;
        this.elements = elements1;
    }
}
