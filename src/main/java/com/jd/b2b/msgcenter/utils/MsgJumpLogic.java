/*
 * Turns a JumpData into navigation. startMsgDetail picks a target from the protocol code, records
 * a click for some codes through TrackUtil, and opens the page through ARouter, the H5 container,
 * or the broadcast that gotoMainActivity sends. The msgtype check runs first because it can
 * replace the protocol that the switch reads. Codes with no case, such as 3 or 5, do nothing.
 */
package com.jd.b2b.msgcenter.utils;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jd.b2b.component.base.H5ContainerHelper;
import com.jd.b2b.component.businessmodel.JumpData;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.newchannel.core.config.AppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/**
 * <br> description:消息跳转逻辑
 */
public class MsgJumpLogic {
    /**
     * Checked by PatchProxy.proxy at the start of each static method; a supported result skips the
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sent as startFrom when the btr detail page is opened for protocol 888.
     */
    public static final int SRART_FROM_HISTORY = 1;

    public static void startMsgDetail(final JumpData jumpData) {
        if (PatchProxy.proxy(new Object[]{jumpData}, null, changeQuickRedirect, true, 7397, new Class[]{JumpData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (jumpData == null) {
            return;
        }
        // message type "8" is routed to the btr detail page
        if (jumpData.getMsgtype() != null && jumpData.getMsgtype().equals("8")) {
            // Writes into the caller's JumpData, so that object keeps protocol 888 after the call
            // returns.
            jumpData.setProtocol(888);
        }
        Intent intent = new Intent();
        // Cases 0, 1, 2 and -1 record the same click event and tell themselves apart by click_par:
        // "0", "1|" plus skuId, "2", and "3|" plus url. The other cases navigate without tracking.
        switch (jumpData.getProtocol()) {
            case 0:

                HashMap<String, String> homemap = new HashMap<String, String>();
                homemap.put("click_par", "0");
                TrackUtil.saveJDClick("zgb_201705101|48", homemap);

                gotoMainActivity();
                break;
            case 1:
                HashMap<String, String> pdmap = new HashMap<String, String>();
                pdmap.put("click_par", "1|" + jumpData.getSkuId());
                TrackUtil.saveJDClick("zgb_201705101|48", pdmap);

                Bundle productBundle = new Bundle();
                productBundle.putString("skuId", jumpData.getSkuId());
                ARouter.getInstance().build("/app/productdetail")
                        .with(productBundle).navigation();
                break;
            case 2:

                HashMap<String, String> odmap = new HashMap<String, String>();
                odmap.put("click_par", "2");
                TrackUtil.saveJDClick("zgb_201705101|48", odmap);

                Bundle bundle = new Bundle();
                bundle.putString("orderId", jumpData.getOrdeId());
                ARouter.getInstance().build("/app/orderdetail")
                        .with(bundle).navigation();
                break;


            case 4:
                ARouter.getInstance().build("/app/shopresource").navigation();
                break;
            case 9:
                ARouter.getInstance().build("/app/membercenter").navigation();
                break;
            case -1:
                HashMap<String, String> wesmap = new HashMap<String, String>();
                wesmap.put("click_par", "3|" + jumpData.getUrl());
                TrackUtil.saveJDClick("zgb_201705101|48", wesmap);
                // Only isLogin 1 passes 1 to toMWithLogin; any other value, such as 0 or 2, passes
                // 0.
                if (jumpData.getIsLogin() == 1) {
                    H5ContainerHelper.getInstance().toMWithLogin(jumpData.getUrl(), jumpData.getTitle(), true, 1, false);
                } else {
                    H5ContainerHelper.getInstance().toMWithLogin(jumpData.getUrl(), jumpData.getTitle(), true, 0, false);

                }
                break;
            case 6:


                Bundle dailybundle = new Bundle();
                // getOrdeId supplies the id for this page, sent under the key actId.
                dailybundle.putString("actId", jumpData.getOrdeId());
                ARouter.getInstance().build("/app/dailyseckill").with(dailybundle).navigation();

                break;
            case 10:

                Bundle psibundle = new Bundle();
                // For this page the skuId is sent under the key goodsNo.
                psibundle.putString("goodsNo", jumpData.getSkuId());
                ARouter.getInstance().build("/psi/productdetail").with(psibundle).navigation();

                break;

            case 888:

                Bundle btrbundle = new Bundle();
                // For protocol 888 the btr id is read from skuId.
                btrbundle.putString("btrId", jumpData.getSkuId());
                btrbundle.putInt("startFrom", SRART_FROM_HISTORY);
                ARouter.getInstance().build("/app/btrdetail").with(btrbundle).navigation();

                break;

            default:
                //DO NOTHING
                break;
        }
    }

    /**
     * Asks the main screen to switch to index 0 by broadcasting com.b2b:setCurrentIndex through
     * the activity that AppConfig reports as current. Nothing happens unless a receiver for that
     * action is registered.
     */
    private static void gotoMainActivity() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.b2b:setCurrentIndex");
        intent.putExtra("index", 0);
        AppConfig.getCurActivity().sendBroadcast(intent);
    }


}
