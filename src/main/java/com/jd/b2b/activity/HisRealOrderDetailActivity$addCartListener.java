/*
 * Handles the add-to-cart reply by calling activity.toshopping whether the request ends or fails;
 * the response body is fetched but not inspected. On error the call goes through activity.post,
 * while onEnd calls it directly from the callback.
 */
package com.jd.b2b.activity;

import com.weltetia.common.utils.HttpGroup$HttpError;
import com.weltetia.common.utils.HttpGroup$HttpResponse;
import com.weltetia.common.utils.HttpGroup$HttpSettingParams;
import com.weltetia.common.utils.HttpGroup$OnCommonListener;

public class HisRealOrderDetailActivity$addCartListener implements HttpGroup$OnCommonListener {
    final  HisRealOrderDetailActivity activity;
    public HisRealOrderDetailActivity$addCartListener(HisRealOrderDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onEnd(HttpGroup$HttpResponse httpResponse) {

        httpResponse.getJSONObject();
        activity.toshopping();
    }

    @Override
    public void onError(HttpGroup$HttpError httpError) {

        activity.post(new Runnable() {
            @Override
            public void run() {
                activity.toshopping();
            }
        });

    }

    @Override
    public void onReady(HttpGroup$HttpSettingParams httpSettingParams) {
    }
}
