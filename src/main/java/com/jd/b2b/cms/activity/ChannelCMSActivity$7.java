package com.jd.b2b.cms.activity;

import android.view.View;
import android.widget.AdapterView;

import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.cms.modul.HomeObj;
import com.weltetia.common.utils.NetUtils;
import com.weltetia.common.utils.ToastUtils;

import java.util.List;

class ChannelCMSActivity$7 implements android.widget.AdapterView.OnItemClickListener {

    final ChannelCMSActivity activity;
    final List list;
    final HomeObj.Modules modules;

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // Same as ChannelCMSActivity$6 but without the click record. It navigates when
        // NetUtils.isNetworkAvailable() is true and the position is in range; otherwise
        // ToastUtils.showToast shows the fixed message.
        if (NetUtils.isNetworkAvailable()) {
            if (list != null && list.size() > i) {
                Elements elements = (Elements)list.get(i);
                activity.startPage(modules, elements);
                return;
            }
        } else {
            ToastUtils.showToast("\u7F51\u7EDC\u51FA\u9519\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC\u914D\u7F6E\uFF01");
        }
    }

    ChannelCMSActivity$7(ChannelCMSActivity channelcmsactivity, List list, HomeObj.Modules modules) {
        this.activity = channelcmsactivity;
        this.list = list;
        this.modules = modules;
    }
}
