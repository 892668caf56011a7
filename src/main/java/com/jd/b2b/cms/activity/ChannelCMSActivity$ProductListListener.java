/*
 * Fills the product pools behind the tabbed pager. The response's "data" is an array of arrays,
 * with one inner array of elements per pool in the order that getPagerSlidingData joined the pool
 * ids. Each inner array replaces the element list of the matching pager module in place. One
 * Runnable then rebuilds the tab pager.
 */
package com.jd.b2b.cms.activity;

import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.cms.modul.HomeObj;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ChannelCMSActivity$ProductListListener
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
                        JSONArrayPoxy jsonarraypoxy1 = jsonarraypoxy.getJSONArray(j);
                        List<Elements> list = new ArrayList<Elements>();
                        int k = 0;
                        for (; k < jsonarraypoxy1.length(); k++) {
                            JSONObjectProxy jsonobjectproxy1 = jsonarraypoxy1.getJSONObject(k);
                            Elements elements = new Elements(jsonobjectproxy1);
                            list.add(elements);
                        }

                        // 每个标题下最多5个分页
                        HomeObj.Modules modules = activity.pagerSlidingMap.get(activity.pagerSlidingTitleList.get((int) Math.floor(j / 5)).getModuleId()).get(j % 5);
                        List<Elements> list1 = modules.getElements();
                        // Clearing and refilling keeps the same list object, so anything that
                        // already holds it sees the new elements.
                        list1.clear();
                        list1.addAll(list);
                        j++;
                    }
                    // Posted once, after every pool is filled. A JSONException partway through
                    // skips it, and the pools filled before the error stay replaced.
                    activity.handler.post(new ChannelCMSActivity$ProductListListener$1(this));
                }
            }
            catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        }
    }

    public void onError(HttpGroup.HttpError httperror) {
        System.out.println(httperror);
    }

    public void onReady(HttpGroup.HttpSettingParams httpsettingparams) {
    }

    public ChannelCMSActivity$ProductListListener(ChannelCMSActivity channelcmsactivity) {
        activity = channelcmsactivity;
    }
}
