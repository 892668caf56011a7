/*
 * Handles the order-detail reply. It parses the JSON body into OrderDetailObj and, when that
 * yields data, hands activity.setValues to activity.post as a Runnable, so the screen is filled
 * there and not inside this callback. A null body or null data leaves the screen unchanged, and
 * the error and ready callbacks do nothing.
 */
package com.jd.b2b.activity;

import com.jd.b2b.modle.OrderDetailObj;
import com.jd.b2b.modle.OrderDetailObj$Data;
import com.weltetia.common.utils.HttpGroup$HttpError;
import com.weltetia.common.utils.HttpGroup$HttpResponse;
import com.weltetia.common.utils.HttpGroup$HttpSettingParams;
import com.weltetia.common.utils.HttpGroup$OnCommonListener;
import com.weltetia.common.utils.JSONObjectProxy;

public class HisRealOrderDetailActivity$Datalinstener implements HttpGroup$OnCommonListener {
    final HisRealOrderDetailActivity activity;
    public HisRealOrderDetailActivity$Datalinstener(HisRealOrderDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onEnd(HttpGroup$HttpResponse httpResponse) {
        JSONObjectProxy jsonObject = httpResponse.getJSONObject();
        if (jsonObject != null) {
            // data is final so the Runnable below can capture it and pass the same object to
            // setValues later.
            final OrderDetailObj$Data data = new OrderDetailObj(jsonObject).getData();
            if (data != null) {
                activity.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.setValues(data);
                    }
                });
            }
        }
    }
    @Override
    public void onError(HttpGroup$HttpError httpError) {

    }

    @Override
    public void onReady(HttpGroup$HttpSettingParams httpSettingParams) {

    }
}
