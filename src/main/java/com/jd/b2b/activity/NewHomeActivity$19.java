/*
 * Click handler that opens a module element's page through startPage, then reports a click
 * labelled with the module's title rather than the element's, under a different click id from
 * NewHomeActivity$18.
 */
package com.jd.b2b.activity;

import android.view.View;

import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.cms.modul.HomeObj;

class NewHomeActivity$19 implements View.OnClickListener {
    final NewHomeActivity activity;
    final Elements element;
    final HomeObj.Modules module;

    NewHomeActivity$19(NewHomeActivity newHomeActivity, HomeObj.Modules homeObj$Modules, Elements homeObj$Elements) {
        this.activity = newHomeActivity;
        this.module = homeObj$Modules;
        this.element = homeObj$Elements;
    }

    public void onClick(View v) {
        this.activity.startPage(this.module, this.element, "");
        this.activity.saveJDClick("zgb_201609081|32", this.module.getTitle(), "", null);
    }
}
