package com.jd.b2b.cms.activity;

import com.jd.b2b.modle.GisLocation;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.cd;

public class ChannelCMSActivity$Gislinstener
    implements HttpGroup.OnCommonListener {

    final ChannelCMSActivity activity;

    public ChannelCMSActivity$Gislinstener(ChannelCMSActivity channelcmsactivity) {
        this.activity = channelcmsactivity;
    }

    /**
     * On a successful response, stores the four location ids under "cid", "ctid", "pid" and "tid"
     * through cd.a. A failed or missing response leaves the stored values untouched.
     */
    public void onEnd(HttpGroup.HttpResponse httpresponse) {
        JSONObjectProxy jsonobjectproxy = httpresponse.getJSONObject();
        if (jsonobjectproxy != null) {
            GisLocation gislocation = new GisLocation(jsonobjectproxy);
            if (gislocation.getData() != null && gislocation.getData().getSuccess()) {
                cd.a("cid", gislocation.getData().getCid().intValue());
                cd.a("ctid", gislocation.getData().getCtid().intValue());
                cd.a("pid", gislocation.getData().getPid().intValue());
                cd.a("tid", gislocation.getData().getTid().intValue());
            }
        }
    }

    public void onError(HttpGroup.HttpError httperror) {
    }

    public void onReady(HttpGroup.HttpSettingParams httpsettingparams) {
    }
}
