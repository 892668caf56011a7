package com.jd.b2b.listener;

import android.os.Handler;
import android.os.Looper;

import com.jd.b2b.component.businessmodel.ServerConfig;
import com.jd.b2b.modle.BaseModle;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;

/**
 * Hears the server settings (ServerConfig),
 * parsed from the reply and handed over on the main thread. A reply with no body
 * and an error are not handed over.
 */
public interface ConfigLinsenter extends HttpGroup.OnCommonListener {

    void configData(BaseModle baseModle);

    @Override
    default void onEnd(HttpGroup.HttpResponse response) {
        final JSONObjectProxy json = response.getJSONObject();
        if (json != null) {
            new Handler(Looper.getMainLooper()).post(() -> configData(new BaseModle(json, new ServerConfig(json))));
        }
    }

    @Override
    default void onError(HttpGroup.HttpError error) {
    }

    @Override
    default void onReady(HttpGroup.HttpSettingParams params) {
    }
}
