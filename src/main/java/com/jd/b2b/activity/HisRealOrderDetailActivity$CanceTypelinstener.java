/*
 * Handles the reply to the cancel-reason request. It parses the JSON body into OrderCancelType and
 * copies each reason's text into the activity's areas array, in the order the server sent them. It
 * also maps each text to its reason id in the activity's hashMap. The cancel dialog later offers
 * areas as its choices and looks up the picked text in hashMap to get the id it sends.
 */
package com.jd.b2b.activity;

import com.jd.b2b.modle.OrderCancelType;
import com.jd.b2b.modle.OrderCancelType$Data;
import com.jd.b2b.modle.OrderCancelType$Reason;
import com.weltetia.common.utils.HttpGroup$HttpError;
import com.weltetia.common.utils.HttpGroup$HttpResponse;
import com.weltetia.common.utils.HttpGroup$HttpSettingParams;
import com.weltetia.common.utils.HttpGroup$OnCommonListener;
import com.weltetia.common.utils.JSONObjectProxy;

public class HisRealOrderDetailActivity$CanceTypelinstener implements HttpGroup$OnCommonListener {
    final HisRealOrderDetailActivity activity;
    public HisRealOrderDetailActivity$CanceTypelinstener(HisRealOrderDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onEnd(HttpGroup$HttpResponse httpResponse) {
        JSONObjectProxy jsonObject = httpResponse.getJSONObject();
        if (jsonObject != null) {
            final OrderCancelType$Data data = new OrderCancelType(jsonObject).getData();
            if (data != null) {
                // The array is replaced only when at least one reason arrives; with an empty list
                // the activity keeps its previous areas.
                if (data.getArrayListren().size() > 0) {
                    activity.areas = new String[data.getArrayListren().size()];
                    for (int i = 0; i < data.getArrayListren().size(); i++) {
                        OrderCancelType$Reason reason = (OrderCancelType$Reason) data.getArrayListren().get(i);
                        activity.areas[i] = reason.getReason();
                        // Keyed by the reason text, so two reasons with the same text keep only
                        // the later id; existing entries are not removed here.
                        activity.hashMap.put(reason.getReason(), reason.getId());
                    }
                }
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
