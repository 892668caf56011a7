/*
 * Appends the products from the response's "data" array to the activity's productList, one
 * Elements per entry, then triggers two updates. Message 0 to handler rebuilds every module view.
 * Message 104 to productHandler appends a product grid built from productList.
 */
package com.jd.b2b.cms.activity;

import com.jd.b2b.cms.modul.Elements;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;

import org.json.JSONException;

public class ChannelCMSActivity$ProductListener
    implements HttpGroup.OnCommonListener {

    final ChannelCMSActivity activity;

    public void onEnd(HttpGroup.HttpResponse httpresponse) {
        JSONObjectProxy jsonobjectproxy = httpresponse.getJSONObject();
        if (jsonobjectproxy != null) {
            try {
                JSONArrayPoxy jsonarraypoxy = jsonobjectproxy.getJSONArray("data");
                if (jsonarraypoxy != null) {
                    int i = jsonarraypoxy.length();
                    int j = 0;
                    while (j < i)  {
                        JSONObjectProxy jsonobjectproxy1 = jsonarraypoxy.getJSONObject(j);
                        Elements elements = new Elements(jsonobjectproxy1);
                        // productList is not cleared here, so repeated responses accumulate, and
                        // each grid built afterwards shows all of them.
                        activity.productList.add(elements);
                        j++;
                    }
                    activity.handler.obtainMessage(0).sendToTarget();
                    // Both handlers are created with the activity on the same thread, so message 0
                    // is handled first. Its rebuild clears the container, and the grid from 104 is
                    // then appended after the module views.
                    activity.productHandler.sendEmptyMessage(104);
                }
            }
            catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        }
    }

    public void onError(HttpGroup.HttpError httperror) {
    }

    public void onReady(HttpGroup.HttpSettingParams httpsettingparams) {
    }

    public ChannelCMSActivity$ProductListener(ChannelCMSActivity channelcmsactivity) {
        activity = channelcmsactivity;
    }
}
