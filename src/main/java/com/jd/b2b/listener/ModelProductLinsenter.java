package com.jd.b2b.listener;

import android.os.Handler;
import android.os.Looper;

import com.jd.b2b.modle.SpikeObj;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;

/**
 * Hears a module's product list (SpikeObj),
 * parsed from the reply and handed over on the main thread. A reply with no body
 * and an error are not handed over.
 */
public interface ModelProductLinsenter extends HttpGroup.OnCommonListener {

    void modelProductData(SpikeObj spikeObj);

    @Override
    default void onEnd(HttpGroup.HttpResponse response) {
        final JSONObjectProxy json = response.getJSONObject();
        if (json != null) {
            new Handler(Looper.getMainLooper()).post(() -> modelProductData(new SpikeObj(json)));
        }
    }

    @Override
    default void onError(HttpGroup.HttpError error) {
    }

    @Override
    default void onReady(HttpGroup.HttpSettingParams params) {
    }
}
