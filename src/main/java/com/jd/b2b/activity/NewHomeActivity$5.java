/*
 * Click handler for one module element at a fixed index. It opens the element's page through
 * startPage, then reports a click labelled with the element title, sending the index captured at
 * construction as the "index" parameter.
 */
package com.jd.b2b.activity;

import android.view.View;

import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.cms.modul.HomeObj;

import java.util.HashMap;

class NewHomeActivity$5 implements View.OnClickListener {
    final NewHomeActivity activity;
    final Elements element;
    final int index;
    final HomeObj.Modules module;

    NewHomeActivity$5(NewHomeActivity newHomeActivity, HomeObj.Modules homeObj$Modules, Elements homeObj$Elements, int i) {
        this.activity = newHomeActivity;
        this.module = homeObj$Modules;
        this.element = homeObj$Elements;
        this.index = i;
    }

    public void onClick(View v) {
        this.activity.startPage(this.module, this.element, "");
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("index", this.index + "");
        this.activity.saveJDClick("zgb_201609081|18", this.element.getTitle(), "", hashMap);
    }
}
