/*
 * Receives a location lookup response and keeps the resolved location ids in preferences through
 * PreferenceUtil. Only a response whose data reports success is stored.
 */
package com.jd.b2b.cms.activity;

import com.jd.b2b.modle.GisLocation;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.PreferenceUtil;

public class ChannelCMSActivity$Gislinstener
    implements HttpGroup.OnCommonListener {

    final ChannelCMSActivity activity;

    public ChannelCMSActivity$Gislinstener(ChannelCMSActivity channelcmsactivity) {
        this.activity = channelcmsactivity;
    }

    /**
     * On a successful response, stores the four location ids under "cid", "ctid", "pid" and "tid"
     * through PreferenceUtil.saveInt. A failed or missing response leaves the stored values
     * untouched.
     */
    public void onEnd(HttpGroup.HttpResponse httpresponse) {
        JSONObjectProxy jsonobjectproxy = httpresponse.getJSONObject();
        if (jsonobjectproxy != null) {
            GisLocation gislocation = new GisLocation(jsonobjectproxy);
            if (gislocation.getData() != null && gislocation.getData().getSuccess()) {
                // The four ids are saved one after another, each converted with intValue(). If a
                // later id fails, the ids before it are already stored.
                PreferenceUtil.saveInt("cid", gislocation.getData().getCid().intValue());
                PreferenceUtil.saveInt("ctid", gislocation.getData().getCtid().intValue());
                PreferenceUtil.saveInt("pid", gislocation.getData().getPid().intValue());
                PreferenceUtil.saveInt("tid", gislocation.getData().getTid().intValue());
            }
        }
    }

    public void onError(HttpGroup.HttpError httperror) {
    }

    public void onReady(HttpGroup.HttpSettingParams httpsettingparams) {
    }
}
