/*
 * Handles a contact reply. It wraps the JSON body in Contact and, when that has data, posts a
 * Runnable that writes the contact phone into the activity's tv_his_real_order_detail_phone.
 * setValues fills the same TextView from the order detail, so whichever of the two is applied last
 * decides the text shown.
 */
package com.jd.b2b.activity;

import com.jd.b2b.modle.Contact;
import com.weltetia.common.utils.HttpGroup$HttpError;
import com.weltetia.common.utils.HttpGroup$HttpResponse;
import com.weltetia.common.utils.HttpGroup$HttpSettingParams;
import com.weltetia.common.utils.HttpGroup$OnCommonListener;
import com.weltetia.common.utils.JSONObjectProxy;

public class HisRealOrderDetailActivity$PhoneListener implements HttpGroup$OnCommonListener {
    final  HisRealOrderDetailActivity activity;
    public HisRealOrderDetailActivity$PhoneListener(HisRealOrderDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onEnd(HttpGroup$HttpResponse httpResponse) {
        JSONObjectProxy jsonObject = httpResponse.getJSONObject();
        if (jsonObject != null) {
            final Contact contact = new Contact(jsonObject);
            if (contact.getData() != null) {

                activity.post(new Runnable() {
                    @Override
                    public void run() {
                        // getData is called again inside the Runnable rather than the value
                        // checked above being kept.
                        activity.tv_his_real_order_detail_phone.setText(contact.getData().getContactTel());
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
