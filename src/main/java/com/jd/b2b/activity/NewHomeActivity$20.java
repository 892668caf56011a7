/*
 * Click handler that opens a module element's page through startPage with an empty third argument;
 * unlike the neighbouring element handlers, it reports no click.
 */
package com.jd.b2b.activity;

import android.view.View;

import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.cms.modul.HomeObj;

class NewHomeActivity$20 implements View.OnClickListener {
    final NewHomeActivity activity;
    final Elements element;
    final HomeObj.Modules module;

    NewHomeActivity$20(NewHomeActivity newHomeActivity, HomeObj.Modules homeObj$Modules, Elements homeObj$Elements) {
        this.activity = newHomeActivity;
        this.module = homeObj$Modules;
        this.element = homeObj$Elements;
    }

    public void onClick(View v) {
        this.activity.startPage(this.module, this.element, "");
    }
}
