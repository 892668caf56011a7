/*
 * Click listener for one headline in the notice flipper built by setNewsContent. It records a
 * fixed click event through saveJDClick before it navigates through startPage with the captured
 * module and element.
 */
package com.jd.b2b.cms.activity;

import android.view.View;

import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.cms.modul.HomeObj;

class ChannelCMSActivity$2 implements android.view.View.OnClickListener {

    final ChannelCMSActivity activity;
    final Elements element;
    final HomeObj.Modules modules;

    public void onClick(View view) {
        activity.saveJDClick("zgb_201607142|5");
        activity.startPage(modules, element);
    }

    ChannelCMSActivity$2(ChannelCMSActivity channelcmsactivity, HomeObj.Modules modules, Elements elements) {
        this.activity = channelcmsactivity;
        this.modules = modules;
        this.element = elements;
    }
}
