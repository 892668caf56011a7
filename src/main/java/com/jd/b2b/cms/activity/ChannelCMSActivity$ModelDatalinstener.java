/*
 * Receives the channel page data. Unless the response code is "3", it starts a cart count query,
 * parses the body into a HomeObj and stores it and its server time on the activity. It then sends
 * message 0, so the handler rebuilds the page from that entity.
 */
package com.jd.b2b.cms.activity;

import com.jd.b2b.cms.modul.HomeObj;
import com.jd.b2b.frame.AddCarNumberlistener;
import com.jd.b2b.component.util.HttpUtil;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;

public class ChannelCMSActivity$ModelDatalinstener
    implements HttpGroup.OnCommonListener {

    final ChannelCMSActivity activity;

    public void onEnd(HttpGroup.HttpResponse httpresponse) {
        JSONObjectProxy jsonobjectproxy = httpresponse.getJSONObject();
        if (jsonobjectproxy != null) {
            String s = jsonobjectproxy.getStringOrNull("code");
            // A code of "3", or a null body, keeps the previous entity and views. A missing code
            // does not equal "3", so such a body is processed.
            if (!"3".equals(s)) {
                // 查询购物车中商品数量
                HttpUtil.getCarNum(new AddCarNumberlistener(null), activity);
                activity.entity = new HomeObj(jsonobjectproxy, 0);
                activity.serviceTime = activity.entity.getTime();
                activity.handler.obtainMessage(0).sendToTarget();
            }
        }
    }

    public void onError(HttpGroup.HttpError httperror) {
    }

    public void onReady(HttpGroup.HttpSettingParams httpsettingparams) {
    }

    public ChannelCMSActivity$ModelDatalinstener(ChannelCMSActivity channelcmsactivity) {
        this.activity = channelcmsactivity;
    }
}
