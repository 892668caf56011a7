/*
 * Applies the outcome of submitting the order. Every message first hides longding_data, and its
 * what code then picks the result: 1 for success, 2, 3 and 8 for failure texts, 6 to refresh the
 * virtual money message, 7 for tips inside the open password dialog, and 9 and 10 for freight or
 * seckill dialogs built from msg.obj. Codes 1, 2, 3 and 8 cancel myDialogJbeanInputPassWord before
 * showing their result.
 */
package com.jd.b2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.jd.b2b.modle.RealOrderFreight;
import com.jd.b2b.modle.SeckillInfoObj;
import com.weltetia.common.utils.ca;
import com.weltetia.common.utils.cj;

/**
 * Handler
 */
class RealOrderDetailActivity$2 extends Handler {
    final RealOrderDetailActivity activity;

    RealOrderDetailActivity$2(RealOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // This runs for every code, unknown ones included, so any reply hides the loading view.
        if (activity.longding_data != null)
            activity.longding_data.setVisibility(View.GONE);

        switch (msg.what) {

            case 1:
                if (activity.myDialogJbeanInputPassWord != null) {
                    activity.myDialogJbeanInputPassWord.cancel();
                }
                // When ca.a() returns false, the network error text goes to cj.a and no screen
                // change happens.
                if (ca.a()) {
                    // 支付方式为 4 时先获取支付地址
                    if ("4".equals(activity.paymentTypeId)) {
                        // Returning here skips PaySuccessActivity and finish, so the activity
                        // stays open while getPayUrl runs.
                        activity.getPayUrl(activity.tradeEntity.getOrderId());
                        return;
                    }
                    Intent intent = new Intent(activity.getApplicationContext(),
                            PaySuccessActivity.class);
                    Bundle bundle = new Bundle();
                    // The order id and price from tradeEntity travel under the keys orderId and
                    // orderPrice; finish then removes this screen.
                    bundle.putString("orderId", activity.tradeEntity.getOrderId());
                    bundle.putString("orderPrice", activity.tradeEntity.getOrderPrice());
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    cj.a("网络出错，请检查网络配置！");
                }
                break;
            case 2:
                if (activity.myDialogJbeanInputPassWord != null) {
                    activity.myDialogJbeanInputPassWord.cancel();
                }
                String failMessage = (String) msg.obj;
                // Null or empty text is dropped, so this case may only close the password dialog.
                if (!TextUtils.isEmpty(failMessage)) {
                    cj.a(failMessage);
                }
                break;
            case 3:
                if (activity.myDialogJbeanInputPassWord != null) {
                    activity.myDialogJbeanInputPassWord.cancel();
                }
                String failTipsMessage = (String) msg.obj;
                // Only null is filtered here, so unlike code 2 an empty string still reaches cj.a.
                if (failTipsMessage != null) {
                    cj.a(failTipsMessage);
                }
                break;
            case 5:
                if (activity.realTradeEntity.getLastOrderInfo().isOpenPaymentPassword()) {
                }
                break;
            case 6:
                // While moneyEntity is null, the text view keeps its previous message.
                if (activity.moneyEntity != null)
                    activity.tv_virtual_money_msg.setText(activity.moneyEntity.getMessage());
                break;
            case 7:
                // This acts only while the password dialog is showing and both tip views exist;
                // otherwise the message is ignored.
                if (activity.myDialogJbeanInputPassWord != null
                        && activity.myDialogJbeanInputPassWord.isShowing()
                        && activity.vitual_pwd_eeror_tips != null
                        && activity.vitual_text_tips != null) {
                    String usingError = (String) msg.obj;
                    // Non-empty text swaps the normal tip for the error tip and starts its
                    // animation 500 ms later. Empty text restores the normal tip.
                    if (!TextUtils.isEmpty(usingError)) {
                        activity.vitual_text_tips.setVisibility(View.GONE);
                        activity.vitual_pwd_eeror_tips.setVisibility(View.VISIBLE);
                        activity.vitual_pwd_eeror_tips.setText(usingError);
                        postDelayed(new RealOrderDetailActivity$2$1(this), 500L);
                    } else {
                        activity.vitual_text_tips.setVisibility(View.VISIBLE);
                        activity.vitual_pwd_eeror_tips.setVisibility(View.GONE);
                    }
                }
                break;
            case 8:
                if (activity.myDialogJbeanInputPassWord != null) {
                    activity.myDialogJbeanInputPassWord.cancel();
                }
                String fail = (String) msg.obj;
                if (!TextUtils.isEmpty(fail)) {
                    activity.showVirtualErrodialog(fail);
                }
                break;
            // For code 9, msg.obj must be a RealOrderFreight, and for code 10 a SeckillInfoObj, or
            // the cast throws.
            case 9:
                //显示邮费变化
                RealOrderFreight freightobj = (RealOrderFreight) msg.obj;
                activity.showFreightDialog(freightobj);
                break;
            case 10:
                SeckillInfoObj seckillInfoObj = (SeckillInfoObj) msg.obj;
                activity.showSeckillinfTipsShowDialog(seckillInfoObj);
            default:
                break;
        }
    }
}
