/*
 * Item click handler for the service-project grid built by setGridView3. It records the click and
 * then opens the element at the clicked position through startPage.
 */
package com.jd.b2b.cms.activity;

import android.view.View;
import android.widget.AdapterView;

import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.cms.modul.HomeObj;
import com.weltetia.common.utils.NetUtils;
import com.weltetia.common.utils.ToastUtils;

import java.util.List;

class ChannelCMSActivity$6 implements android.widget.AdapterView.OnItemClickListener {

    final ChannelCMSActivity activity;
    final List elements;
    final HomeObj.Modules modules;

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // Only positions 0 to 8 are recorded, each with its own suffix of 28 + position: position
        // 0 gives 28 and position 8 gives 36. The record is saved before the network check, so it
        // happens even when no page opens.
        if (i<9) {
            activity.saveJDClick("zgb_201607142|"+(28+i));
        }
        // When NetUtils.isNetworkAvailable() is false, ToastUtils.showToast shows the fixed
        // message. An out-of-range position does nothing.
        if (NetUtils.isNetworkAvailable()) {
            if (elements != null && elements.size() > i) {
                Elements elements1 = (Elements)elements.get(i);
                activity.startPage(modules, elements1);
                return;
            }
        } else {
            ToastUtils.showToast("\u7F51\u7EDC\u51FA\u9519\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC\u914D\u7F6E\uFF01");
        }
    }

    ChannelCMSActivity$6(ChannelCMSActivity channelcmsactivity, List list, HomeObj.Modules modules) {
        this.activity = channelcmsactivity;
        this.elements = list;
        this.modules = modules;
    }
}
