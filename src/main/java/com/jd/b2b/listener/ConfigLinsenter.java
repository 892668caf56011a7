package com.jd.b2b.listener;

import com.jd.b2b.component.businessmodel.ServerConfig;
import com.jd.b2b.modle.BaseModle;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;

/**
 * Hears the server settings (ServerConfig), parsed from the reply. A reply with no body and an error are
 * not handed over.
 */
public interface ConfigLinsenter extends HttpGroup.OnCommonListener {

    void configData(BaseModle baseModle);

    @Override
    default void onEnd(HttpGroup.HttpResponse response) {
        JSONObjectProxy json = response.getJSONObject();
        if (json != null) {
            configData(new BaseModle(json, new ServerConfig(json)));
        }
    }

    @Override
    default void onError(HttpGroup.HttpError error) {
    }

    @Override
    default void onReady(HttpGroup.HttpSettingParams params) {
    }
}
