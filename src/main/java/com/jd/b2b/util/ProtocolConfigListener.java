/*
 * Handles the response of a protocol-config request by reading its JSON into a ProtocolConfig and
 * saving the protocol it carries; the error and ready callbacks do nothing.
 */
package com.jd.b2b.util;

import com.weltetia.common.utils.HttpGroup;
import com.jd.b2b.modle.ProtocolConfig;
import com.weltetia.common.utils.HttpGroup.HttpError;
import com.weltetia.common.utils.HttpGroup.HttpResponse;
import com.weltetia.common.utils.HttpGroup.HttpSettingParams;
import com.weltetia.common.utils.HttpGroup.OnCommonListener;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.PreferenceUtil;

/**
 * Stores the server's protocol value under "userhttp" through PreferenceUtil.saveString. A null
 * response, null JSON or null data ends silently, and parse errors are only printed.
 */
public class ProtocolConfigListener implements HttpGroup.OnCommonListener {
    @Override
    public void onEnd(HttpGroup.HttpResponse response) {
        if(response==null)
            return;

        // Exceptions from reading the JSON, building ProtocolConfig or calling its getters are
        // caught and printed here, so onEnd does not throw from these steps.
        try {
            JSONObjectProxy json = response.getJSONObject();
            if(json==null)
                return;
            ProtocolConfig config = new ProtocolConfig(json);
            if(config.getData()==null)
                return;
            String protocol = config.getData().getProtocol();
            // Both branches store the protocol string unchanged, so whatever value arrives
            // replaces the previous "userhttp" entry.
            if("http".equals(protocol)) {
                PreferenceUtil.saveString("userhttp", protocol);
            }else {
                PreferenceUtil.saveString("userhttp", protocol);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing happens on error, so a failed request leaves any earlier saved "userhttp" value in
     * place.
     */
    @Override
    public void onError(HttpGroup.HttpError error) {

    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams params) {

    }
}
