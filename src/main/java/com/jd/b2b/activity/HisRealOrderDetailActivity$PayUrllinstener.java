/*
 * Handles the pay-URL reply. It reads code and the data object from the JSON body. Only when code
 * is the string "0", data is present and data.payUrl is non-empty does it open that URL through
 * activity.toMPay with fixed arguments. Anything thrown while reading is caught and printed, so
 * the screen does not change.
 */
package com.jd.b2b.activity;

import com.weltetia.common.utils.HttpGroup$HttpError;
import com.weltetia.common.utils.HttpGroup$HttpResponse;
import com.weltetia.common.utils.HttpGroup$HttpSettingParams;
import com.weltetia.common.utils.HttpGroup$OnCommonListener;
import com.weltetia.common.utils.JSONObjectProxy;

import org.json.JSONObject;

public class HisRealOrderDetailActivity$PayUrllinstener implements HttpGroup$OnCommonListener {
    final HisRealOrderDetailActivity activity;
    public HisRealOrderDetailActivity$PayUrllinstener(HisRealOrderDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onEnd(HttpGroup$HttpResponse httpResponse) {
        JSONObjectProxy jsonObject = httpResponse.getJSONObject();
        try {
            if (jsonObject != null) {

                String code = jsonObject.getString("code");
                // isNull is true for a missing key as well as an explicit JSON null, so either
                // case leaves msg null.
                JSONObject msg = jsonObject.isNull("data") ? null : jsonObject.getJSONObject("data");
                if ("0".equals(code) && msg != null) {
                    // A missing or null payUrl becomes "", so the single check below rejects all
                    // three of missing, null and empty.
                    String payUrl = msg.isNull("payUrl") ? "" : msg.getString("payUrl");
                    if (!"".equals(payUrl)) {
                        activity.toMPay(payUrl, "京东支付", false, 2, false);
                    }
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onError(HttpGroup$HttpError httpError) {

    }

    @Override
    public void onReady(HttpGroup$HttpSettingParams httpSettingParams) {

    }
}
