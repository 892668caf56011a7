/*
 * Item-click handler for a set of module elements. The clicked item's id is mapped back into the
 * element list, the element's page is opened, and a click is reported with that index.
 */
package com.jd.b2b.activity;

import android.view.View;
import android.widget.AdapterView;

import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.cms.modul.HomeObj;

import java.util.HashMap;
import java.util.List;

class NewHomeActivity$3 implements AdapterView.OnItemClickListener {
    final NewHomeActivity activity;
    final List elements;
    final HomeObj.Modules module;

    NewHomeActivity$3(NewHomeActivity newHomeActivity, List list, HomeObj.Modules homeObj$Modules) {
        this.activity = newHomeActivity;
        this.elements = list;
        this.module = homeObj$Modules;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Id -1 is ignored. Other ids are reduced modulo the element count, so an id larger than
        // the list still lands on an element: id 7 with 3 elements gives index 1.
        if (id != -1) {
            int index = ((int) id) % this.elements.size();
            Elements element = (Elements) this.elements.get(index);
            this.activity.startPage(this.module, element, "");
            HashMap<String, String> hashMap = new HashMap();
            hashMap.put("index", index + "");
            this.activity.saveJDClick("zgb_201609081|17", element.getTitle(), "", hashMap);
        }
    }
}
