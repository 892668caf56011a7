/*
 * Passes messages back into the activity: what 1 calls setValues, and what 7 stores the sent
 * Payment's id as paymentTypeId and recommits with commitData(60, true). Other codes are ignored.
 */
package com.jd.b2b.activity;

import android.os.Handler;
import android.os.Message;

import com.jd.b2b.modle.Payment;

/**
 * Handler
 */
class RealOrderDetailActivity$1 extends Handler {
    final RealOrderDetailActivity activity;

    RealOrderDetailActivity$1(RealOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                activity.setValues();
                break;
            case 7:
                // msg.obj must hold a Payment for code 7, or this cast throws.
                Payment payment = (Payment) msg.obj;
                activity.paymentTypeId = payment.getId();
                activity.commitData(60, true);
                break;

            default:
                break;
        }
    }
}
