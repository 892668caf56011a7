/*
 * Main message handler of the home activity: it dispatches on msg.what to set the sliding pager,
 * rebuild or reload the page, remove a module's spike view, or open another page. Codes outside
 * the switch get only the base handling.
 */
package com.jd.b2b.cms.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jd.b2b.cms.HttpUtilCMS;
import com.jd.b2b.cms.modul.HomeObj;
import com.jd.b2b.cms.modul.SpikeElement;
import com.jd.b2b.modle.WareInfoListEntity;
import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;

import org.json.JSONException;

class HomeCMSActivity$4 extends Handler {
    final HomeCMSActivity activity;

    HomeCMSActivity$4(HomeCMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 106:
                activity.setSlidingPager(msg.arg1);
                break;

            case 100:
                Bundle bundle=msg.getData();
                if(bundle!=null){
                    bundle.getSerializable("module");
                    JSONObjectProxy jsonObject = (JSONObjectProxy) msg.obj;
                    if (jsonObject != null) {

                        JSONArrayPoxy jsonArray = jsonObject.getJSONArrayOrNull("data");
                        // A missing "data" array gives length 0 and skips the loop; a
                        // JSONException on one entry is printed and the remaining entries are
                        // still processed.
                        int length = jsonArray == null ? 0 : jsonArray.length();
                        for (int i = 0; i < length; i++) {
                            try {
                                JSONObjectProxy json = jsonArray.getJSONObject(i);
                                new SpikeElement(json);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;

            case 101:
                WareInfoListEntity wareInfoListEntity= (WareInfoListEntity) msg.obj;
                if(wareInfoListEntity!=null&&wareInfoListEntity.getWareInfoList()!=null){
                }
                break;

            case 0:
                // Code 0 rebuilds the page: data initialisation first, then the container views.
                activity.initData();
                activity.addContainerView();
                break;
            // HomeCMSActivity$20 posts this code one second after a countdown ends; the module it
            // attaches is not read here.
            case 102:
                // countdown ended: reload the home page
                HttpUtilCMS.getHomePageData(new HomeCMSActivity.ModelDatalinstener(activity), activity, "", true, false);
                break;
            case 103:
                Bundle bundle1=msg.getData();
                if(bundle1!=null){
                    HomeObj.Modules module= (HomeObj.Modules) bundle1.getSerializable("module");
                    View view=null;
                    // Nothing is removed when the bundle, module, spikeMap or its entry for the
                    // module id is missing; the lookup key is the module id as a string.
                    if(module!=null&&activity.spikeMap!=null){
                        view=activity.spikeMap.get(module.getModuleId()+"");
                    }

                    if(view!=null){
                        activity.container.removeView(view);
                    }
                }
                break;

            case 107:
                // msg.obj must be a Bundle or null, or the cast throws ClassCastException; it is
                // handed to startPage unchanged.
                Bundle bundle2= (Bundle) msg.obj;
                activity.startPage(bundle2);
                break;
        }
    }
}
