/*
 * HTTP callback for a module whose reply is parsed into a SpikeObj and handed to the activity's
 * handler as a Message. Success sends what = 104 carrying the module and the object under "module"
 * and "obj". An error sends what = 105 with the module only, and a null JSON body sends nothing.
 * The codes differ from the 100/103 pair used by NewHomeActivity$6.
 */
package com.jd.b2b.activity;

import android.os.Bundle;
import android.os.Message;

import com.jd.b2b.cms.modul.HomeObj;
import com.jd.b2b.modle.SpikeObj;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;

class NewHomeActivity$7 implements HttpGroup.OnCommonListener {
    final NewHomeActivity activity;
    final HomeObj.Modules module;

    NewHomeActivity$7(NewHomeActivity newHomeActivity, HomeObj.Modules homeObj$Modules) {
        this.activity = newHomeActivity;
        this.module = homeObj$Modules;
    }

    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
    }

    public void onError(HttpGroup.HttpError httpError) {
        Message msg = new Message();
        msg.what = 105;
        Bundle bundle = new Bundle();
        bundle.putSerializable("module", this.module);
        msg.setData(bundle);
        this.activity.handler.sendMessage(msg);
    }

    public void onEnd(HttpGroup.HttpResponse httpResponse) {
        JSONObjectProxy jSONObjectProxy = httpResponse.getJSONObject();
        if (jSONObjectProxy != null) {
            SpikeObj spikeObj = new SpikeObj(jSONObjectProxy);
            Message msg = new Message();
            msg.what = 104;
            Bundle bundle = new Bundle();
            bundle.putSerializable("module", this.module);
            bundle.putSerializable("obj", spikeObj);
            msg.setData(bundle);
            this.activity.handler.sendMessage(msg);
        }
    }
}
