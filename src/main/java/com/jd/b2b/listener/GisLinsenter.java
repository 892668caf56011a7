package com.jd.b2b.listener;

import com.jd.b2b.modle.GisLocation;
import com.jd.b2b.modle.BaseModle;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;

/**
 * Hears the location reply (GisLocation), parsed from the reply. A reply with no body and an error are
 * not handed over.
 */
public interface GisLinsenter extends HttpGroup.OnCommonListener {

    void gisData(BaseModle baseModle);

    @Override
    default void onEnd(HttpGroup.HttpResponse response) {
        JSONObjectProxy json = response.getJSONObject();
        if (json != null) {
            gisData(new BaseModle(json, new GisLocation(json)));
        }
    }

    @Override
    default void onError(HttpGroup.HttpError error) {
    }

    @Override
    default void onReady(HttpGroup.HttpSettingParams params) {
    }
}
