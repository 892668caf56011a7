/*
 * Item-click handler for a product grid: it logs clicks on the first nine cells, then reads the
 * clicked element when ca.a() is true, or passes the activity and a network-error message to cj.a
 * otherwise.
 */
package com.jd.b2b.cms.activity;

import android.view.View;
import android.widget.AdapterView;

import com.weltetia.common.utils.ca;
import com.weltetia.common.utils.cj;

import java.util.List;

class HomeCMSActivity$7 implements AdapterView.OnItemClickListener {
    final HomeCMSActivity activity;
    final List elements;

    HomeCMSActivity$7(HomeCMSActivity activity, List elements) {
        this.activity = activity;
        this.elements = elements;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(position<9){
            // Position 0 logs suffix 28 and position 8 logs 36; later positions log nothing.
            activity.saveJDClick("zgb_201607142|"+(position+28));
        }
        if (ca.a()) {
            if (elements != null && elements.size() > position) {
                elements.get(position);
            }
        } else {
            cj.a(activity, "网络出错，请检查网络配置！");
        }
    }
}
