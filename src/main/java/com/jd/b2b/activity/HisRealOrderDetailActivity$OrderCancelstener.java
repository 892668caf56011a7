/*
 * Handles the reply to a cancel request for the current order. When getCancelOrder reports the
 * order cancelled, it sets the activity result to 10. It then posts a Runnable that passes the
 * server message, or a fixed text when that is empty, to cj.a, hides the cancel and pay buttons
 * and shows the reorder button. When the order is not cancelled, only a message goes to cj.a,
 * straight from this callback, and no view changes.
 */
package com.jd.b2b.activity;

import android.text.TextUtils;
import android.view.View;

import com.jd.b2b.modle.OrderCancel;
import com.jd.b2b.modle.OrderCancel$Data;
import com.weltetia.common.utils.HttpGroup$HttpError;
import com.weltetia.common.utils.HttpGroup$HttpResponse;
import com.weltetia.common.utils.HttpGroup$HttpSettingParams;
import com.weltetia.common.utils.HttpGroup$OnCommonListener;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.cj;

public class HisRealOrderDetailActivity$OrderCancelstener implements HttpGroup$OnCommonListener {
    final  HisRealOrderDetailActivity activity;
    public HisRealOrderDetailActivity$OrderCancelstener(HisRealOrderDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onEnd(HttpGroup$HttpResponse httpResponse) {
        JSONObjectProxy jsonObject = httpResponse.getJSONObject();
        if (jsonObject != null) {
            final OrderCancel$Data data = new OrderCancel(jsonObject).getData();
            if (data != null) {

                // getCancelOrder alone picks the branch; getSuccess is consulted only on the
                // failure path.
                if (data.getCancelOrder()) {
                    // Set before the posted view update, so a caller that started this screen for
                    // a result receives 10 once it finishes.
                    activity.setResult(10);
                    activity.post(new Runnable() {
                        @Override
                        public void run() {
                            // TextUtils.isEmpty is true for both null and "", so either falls back
                            // to the fixed text.
                            if (TextUtils.isEmpty(data.getMessage())) {
                                cj.a("掌柜的，订单已取消，要记得回来哟!");
                            } else {
                                cj.a(data.getMessage());
                            }
                            // Only the three buttons change; cancel_lay keeps the visibility
                            // setValues gave it.
                            activity.btn_his_real_order_cancel.setVisibility(View.GONE);
                            activity.btn_his_real_order_angle.setVisibility(View.VISIBLE);
                            activity.btn_his_real_order_topay.setVisibility(View.GONE);
                        }
                    });
                } else {
                    // On failure, the fixed failure text appears only when the message is empty
                    // and getSuccess() is false. A non-empty failure message is shown as sent.
                    if (TextUtils.isEmpty(data.getMessage())) {
                        if (!data.getSuccess()) {
                            cj.a("掌柜的，订单取消失败啦，您再试试!");
                        }
                    } else {
                        cj.a(data.getMessage());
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
