/*
 * Loads the products of a horizontal product-list module. Each entry of the response's "data"
 * array becomes one Elements, in order, and the finished list goes to the template through a
 * Runnable posted to productHandler. The template is fixed at construction, so each listener
 * serves one template. A JSONException at any entry drops the whole batch, because the post
 * happens only after the loop.
 */
package com.jd.b2b.cms.activity;

import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.cms.template.HorizontialProductListTemplate;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ChannelCMSActivity$HorizonProductListener
    implements HttpGroup.OnCommonListener {

    final ChannelCMSActivity activity;
    HorizontialProductListTemplate horizontialListTemplate;

    public void onEnd(HttpGroup.HttpResponse httpresponse) {
        JSONObjectProxy jsonobjectproxy = httpresponse.getJSONObject();
        if (jsonobjectproxy != null) {
            try {
                List list = new ArrayList();
                JSONArrayPoxy jsonarraypoxy = jsonobjectproxy.getJSONArray("data");
                if (jsonarraypoxy != null) {
                    int i = jsonarraypoxy.length();
                    int j = 0;
                    while (j < i)  {
                        JSONObjectProxy jsonobjectproxy1 = jsonarraypoxy.getJSONObject(j);
                        Elements elements = new Elements(jsonobjectproxy1);
                        list.add(elements);
                        j++;
                    }
                    // post() runs the Runnable through its callback and does not reach $3's
                    // handleMessage, so no product grid is appended here. An empty array still
                    // posts, which hands the template an empty list.
                    activity.productHandler.post(new ChannelCMSActivity$HorizonProductListener$1(this, list));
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

    public ChannelCMSActivity$HorizonProductListener(ChannelCMSActivity channelcmsactivity, HorizontialProductListTemplate horizontialproductlisttemplate) {
        this.activity = channelcmsactivity;
        horizontialListTemplate = horizontialproductlisttemplate;
    }
}
