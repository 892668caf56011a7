/*
 * Opens the screen a message points to, chosen by the message's protocol number.
 */
package com.jd.b2b.util;

import android.content.Intent;

import com.jd.b2b.activity.HisRealOrderDetailActivity;
import com.jd.b2b.activity.ProductDetailActivity;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.JumpData;

public class MsgJumpLogic {
    public static void startMsgDetail(final MyActivity myActivity,JumpData data) {
        if (data == null || myActivity == null)
            return;
        Intent intent = new Intent();
        // -1 opens the message URL through toMWithLogin, passing 1 when isLogin is 1 and 0
        // otherwise. 1 opens product detail with skuId, 2 opens order detail with orderId, and 0
        // broadcasts index 0. Any other value does nothing.
        switch (data.getProtocol()) {
            case -1:
                if (data.getIsLogin()==1){
                    myActivity.toMWithLogin(data.getUrl(), data.getTitle(), true,1, false);
                }else {
                    myActivity.toMWithLogin(data.getUrl(), data.getTitle(), true,0, false);
                }
                break;
            case 1:
                intent.setClass(myActivity, ProductDetailActivity.class);
                intent.putExtra("skuId", data.getSkuId());
                myActivity.startActivity(intent);
                break;
            case 2:
                intent.setClass(myActivity, HisRealOrderDetailActivity.class);
                intent.putExtra("orderId",data.getOrdeId());
                myActivity.startActivity(intent);
                break;
            case 0:
                gotoMainActivity(myActivity);
                break;
            default:
                //其他不做任何处理
                break;
        }
    }

    private static void gotoMainActivity(MyActivity activity){
        Intent intent = new Intent();
        // No activity is started here; the index change is left to whatever receiver listens for
        // this action.
        intent.setAction("com.b2b:setCurrentIndex");
        intent.putExtra("index", 0);
        activity.sendBroadcast(intent);
    }
}
