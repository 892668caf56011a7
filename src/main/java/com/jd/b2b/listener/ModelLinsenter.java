package com.jd.b2b.listener;

import com.jd.b2b.cms.modul.HomeObj;
import com.jd.b2b.modle.BaseModle;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;

/**
 * Hears the home page's modules (HomeObj), parsed from the reply. A reply with no body and an error are
 * not handed over.
 */
public interface ModelLinsenter extends HttpGroup.OnCommonListener {

    void modelData(BaseModle baseModle);

    @Override
    default void onEnd(HttpGroup.HttpResponse response) {
        JSONObjectProxy json = response.getJSONObject();
        if (json != null) {
            modelData(new BaseModle(json, new HomeObj(json, 0)));
        }
    }

    @Override
    default void onError(HttpGroup.HttpError error) {
    }

    @Override
    default void onReady(HttpGroup.HttpSettingParams params) {
    }
}
