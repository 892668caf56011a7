/*
 * Click handler for a module element: it opens the element's page through startPage, then reports
 * a click labelled with the element's own title, whereas NewHomeActivity$19 uses the module title.
 */
package com.jd.b2b.activity;

import android.view.View;

import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.cms.modul.HomeObj;

class NewHomeActivity$18 implements View.OnClickListener {
    final NewHomeActivity activity;
    final Elements element;
    final HomeObj.Modules module;

    NewHomeActivity$18(NewHomeActivity newHomeActivity, HomeObj.Modules homeObj$Modules, Elements homeObj$Elements) {
        this.activity = newHomeActivity;
        this.module = homeObj$Modules;
        this.element = homeObj$Elements;
    }

    public void onClick(View v) {
        this.activity.startPage(this.module, this.element, "");
        this.activity.saveJDClick("zgb_201609081|33", this.element.getTitle(), "", null);
    }
}
