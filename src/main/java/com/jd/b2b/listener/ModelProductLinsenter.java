package com.jd.b2b.listener;

import com.jd.b2b.modle.SpikeObj;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;

/**
 * Hears a module's product list (SpikeObj), parsed from the reply. A reply with no body and an error are
 * not handed over.
 */
public interface ModelProductLinsenter extends HttpGroup.OnCommonListener {

    void modelProductData(SpikeObj spikeObj);

    @Override
    default void onEnd(HttpGroup.HttpResponse response) {
        JSONObjectProxy json = response.getJSONObject();
        if (json != null) {
            modelProductData(new SpikeObj(json));
        }
    }

    @Override
    default void onError(HttpGroup.HttpError error) {
    }

    @Override
    default void onReady(HttpGroup.HttpSettingParams params) {
    }
}
