/*
 * Reports the outcome of a spike module request to the activity's handler, tagged with the module
 * this listener was made for. A response body updates serviceTime and is sent as message 100 with
 * the JSON in obj. A missing body or a failed request sends 103, which takes that module's spike
 * view off the page.
 */
package com.jd.b2b.cms.activity;

import android.os.Bundle;
import android.os.Message;

import com.jd.b2b.cms.modul.HomeObj;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;

public class ChannelCMSActivity$SpikeListener
    implements HttpGroup.OnCommonListener {

    final ChannelCMSActivity activity;
    private HomeObj.Modules modules;

    public ChannelCMSActivity$SpikeListener(ChannelCMSActivity channelcmsactivity, HomeObj.Modules modules1) {
        this.activity = channelcmsactivity;
        modules = modules1;
    }

    public void onEnd(HttpGroup.HttpResponse httpresponse) {
        JSONObjectProxy jsonobjectproxy = httpresponse.getJSONObject();
        if (jsonobjectproxy != null) {
            // The time from this response replaces the one taken from the page data, so countdowns
            // built later measure from it.
            activity.serviceTime = jsonobjectproxy.getLongOrNull("time");
            Message message = activity.handler.obtainMessage();
            message.what = 100;
            Bundle bundle = new Bundle();
            bundle.putSerializable("module", modules);
            message.setData(bundle);
            message.obj = jsonobjectproxy;
            activity.handler.sendMessage(message);
        } else {
            // A null body is handled like a failed request, so the module's spike view is removed
            // either way.
            onError(null);
        }
    }

    public void onError(HttpGroup.HttpError httperror) {
        Message message = new Message();
        message.what = 103;
        Bundle bundle = new Bundle();
        bundle.putSerializable("module", modules);
        message.setData(bundle);
        activity.handler.sendMessage(message);
    }

    public void onReady(HttpGroup.HttpSettingParams httpsettingparams) {
    }
}
