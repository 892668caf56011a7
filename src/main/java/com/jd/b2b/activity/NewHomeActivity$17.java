/*
 * HTTP callback for one product-carousel module. A JSON reply is wrapped in a WareInfoListEntity,
 * and the pager setup in NewHomeActivity$17$2 is posted to the activity handler. The four fields
 * carry the activity, module, section view and pager that the posted runnable reads.
 */
package com.jd.b2b.activity;

import android.view.View;

import com.jd.b2b.cms.modul.HomeObj;
import com.jd.b2b.modle.JsonData;
import com.jd.b2b.modle.WareInfoListEntity;
import com.jd.b2b.component.view.DisallowParentTouchViewPager;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;

class NewHomeActivity$17 implements HttpGroup.OnCommonListener {
    final NewHomeActivity activity;
    final DisallowParentTouchViewPager hot_sale_viewpager;
    final HomeObj.Modules module;
    final View sale;

    NewHomeActivity$17(NewHomeActivity newHomeActivity, View view, HomeObj.Modules homeObj$Modules, DisallowParentTouchViewPager disallowParentTouchViewPager) {
        this.activity = newHomeActivity;
        this.sale = view;
        this.module = homeObj$Modules;
        this.hot_sale_viewpager = disallowParentTouchViewPager;
    }

    public void onError(HttpGroup.HttpError httpError) {
        // On a failed request the section view is removed through the handler, so the view change
        // runs on the handler's thread.
        this.activity.handler.post(new Runnable() {
            public void run() {
                NewHomeActivity$17.this.activity.container.removeView(NewHomeActivity$17.this.sale);
            }
        });
    }

    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
    }

    public void onEnd(HttpGroup.HttpResponse httpResponse) {
        JSONObjectProxy jSONObjectProxy = httpResponse.getJSONObject();
        // A null JSON body posts nothing and leaves the section as it was.
        if (jSONObjectProxy != null) {
            final WareInfoListEntity wareInfoListEntity = new WareInfoListEntity(new JsonData().getJsonData(jSONObjectProxy));
            this.activity.handler.post(new NewHomeActivity$17$2(this, wareInfoListEntity));
        }
    }
}
