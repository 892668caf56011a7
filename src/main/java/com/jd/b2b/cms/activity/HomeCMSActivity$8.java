/*
 * Item-click handler that reads the clicked element when ca.a() is true, and otherwise passes the
 * activity and a network-error message to cj.a.
 */
package com.jd.b2b.cms.activity;

import android.view.View;
import android.widget.AdapterView;

import com.weltetia.common.utils.ca;
import com.weltetia.common.utils.cj;

import java.util.List;

class HomeCMSActivity$8 implements AdapterView.OnItemClickListener {
    final HomeCMSActivity activity;
    final List elements;

    HomeCMSActivity$8(HomeCMSActivity activity, List elements) {
        this.activity = activity;
        this.elements = elements;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ca.a()) {
            // A null list, or a position at or past its end, is skipped.
            if (elements != null && elements.size() > position) {
                elements.get(position);
            }
        } else {
            cj.a(activity, "网络出错，请检查网络配置！");
        }
    }
}
