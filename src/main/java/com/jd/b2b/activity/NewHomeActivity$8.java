/*
 * Item-click handler for a list of module elements: it opens the clicked element's page and
 * reports a click with its position. This work runs only when ca.a() returns true. Otherwise the
 * network-error text is passed to cj.a along with the activity.
 */
package com.jd.b2b.activity;

import android.view.View;
import android.widget.AdapterView;

import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.cms.modul.HomeObj;
import com.weltetia.common.utils.ca;
import com.weltetia.common.utils.cj;

import java.util.HashMap;
import java.util.List;

class NewHomeActivity$8 implements AdapterView.OnItemClickListener {
    final NewHomeActivity activity;
    final List elements;
    final HomeObj.Modules module;

    NewHomeActivity$8(NewHomeActivity newHomeActivity, List list, HomeObj.Modules homeObj$Modules) {
        this.activity = newHomeActivity;
        this.elements = list;
        this.module = homeObj$Modules;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (ca.a()) {
            Elements element;
            // A null list or a position at or past the list size returns silently instead of
            // throwing. The position is used directly, with no modulo as in NewHomeActivity$3.
            if (this.elements != null && this.elements.size() > position) {
                element = (Elements) this.elements.get(position);
                this.activity.startPage(this.module, element, "");
                HashMap<String, String> hashMap = new HashMap();
                hashMap.put("index", position + "");
                this.activity.saveJDClick("zgb_201609081|30", element.getTitle(), "", hashMap);
                return;
            }
            return;
        }
        cj.a(this.activity, "网络出错，请检查网络配置！");
    }
}
