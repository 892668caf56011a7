/*
 * Builds the Intent that opens the page a push message points to. getIntentByProtocol wraps the
 * payload JSON in JumpData and forces the recommend protocol when the message type is "8". It then
 * maps the protocol number to an activity class name in the caller's package, adding that page's
 * extras. Finally it adds common message extras and, on KitKat and later, task flags through
 * setFlags. Instant-messaging pushes return null instead.
 */
package com.jd.b2b.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jd.b2b.component.businessmodel.JumpData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * 推送跳转逻辑
 */
public class PushJumpLogic {
    /**
     * 消息类型：系统消息
     */
    public static final String MESSAGETYPESYSTEM = "0";
    /**
     * 消息类型：网页链接
     */
    public static final String MESSAGETYPEURL = "1";
    /**
     * 消息类型：物流运输
     */
    public static final String MESSAGETYPEORDERTRACK = "2";
    /**
     * 消息类型：卡券
     */
    public static final String MESSAGETYPECOUPON = "3";
    /**
     * 消息类型：推荐有礼
     */
    public static final String MESSAGETYPE_RECOMMEND = "8";
    /**
     * 协议类型：跳转至首页
     */
    public static final int JUMP_HOME_PAGE = 0;
    /**
     * 协议类型：跳转至商品详情页
     */
    public static final int JUMP_PRODUCT_PAGE = 1;
    /**
     * 跳转订单详情
     */
    public static final int JUMP_ORDER_PAGE = 2;
    /**
     * 协议类型：跳转至货运物流详情
     */
    public static final int JUMP_SHOP_RESOURCE_PAGE = 4;
    /**
     * 协议类型：跳转至H5页面
     */
    public static final int JUMP_WEB_PAGE = -1;
    /**
     * 协议类型：即时通讯
     */
    public static final int JUMP_JIM = 5;
    /**
     * 协议类型：每日必抢秒杀
     */
    public static final int JUMP_DAILY_SECKILL = 6;
    /**
     * 协议类型：推荐有礼
     */
    public static final int JUMP_BTR_DETAIL = 888;
    /**
     * 协议类型：会员专享
     */
    public static final int JUMP_MEMBER = 9;
    /**
     * 协议类型：进销存库存商品详情
     */
    public static final int JUMP_JXC_REPERTORY = 10;
    /**
     * These activities are resolved by class-name string within the caller's package. Renaming or
     * moving any of them breaks the matching push jump without a compile error.
     */
    public static final String JUMP_HOME_PAGE_CLASSNAME = "com.jd.b2b.frame.MainFrameActivity";
    public static final String JUMP_PRODUCT_PAGE_CLASSNAME = "com.jd.b2b.activity.ProductDetailActivity";
    public static final String JUMP_ORDER_PAGE_CLASSNAME = "com.jd.b2b.me.order.orderdetail.HisRealOrderDetailActivity";
    public static final String JUMP_SHOP_RESOURCE_PAGE_CLASSNAME = "com.jd.b2b.invoice.vatinvoice.shopresource.ShopResourceActivity";
    public static final String JUMP_WEB_PAGE_CLASSNAME = "com.jd.b2b.webview.WebViewActivity";
    public static final String JUMP_DAILY_SECKILL_CLASSNAME = "com.jd.b2b.home.activity.EveryDaySecKillActivity";
    public static final String JUMP_MEMBER_CENTER = "com.jd.b2b.me.vip.MemberCenterActivity";
    public static final String JUMP_JXC_REPERTORY_CLASSNAME = "com.jd.psi.ui.goods.PSIProductDetailActivity";
    public static final String JUMP_BTR_RECOMMEND_DETAIL = "com.jd.b2b.recommend.BtrDetailActivity";
    /**
     * 标记启动来源
     */
    public static final int SRART_FROM_HISTORY = 1;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Intent getIntentByProtocol(Context context, JSONObject json) {
        // Robust patch dispatch with method id 7430. A patched result is returned as is, in place
        // of the logic below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, json}, null, changeQuickRedirect, true, 7430, new Class[]{Context.class, JSONObject.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = new Intent();
        JumpData jumpData = new JumpData(json);
        //推荐有礼
        if (jumpData.getMsgtype() != null && jumpData.getMsgtype().equals(MESSAGETYPE_RECOMMEND)) {
            jumpData.setProtocol(JUMP_BTR_DETAIL);
        }
        // A protocol with no case here, for example 3 or 7, leaves the intent without a target
        // component, but it still gets the common extras below.
        switch (jumpData.getProtocol()) {
            case JUMP_HOME_PAGE:
                intent.setClassName(context.getPackageName(), JUMP_HOME_PAGE_CLASSNAME);
                break;
            case JUMP_PRODUCT_PAGE:
                intent.setClassName(context.getPackageName(), JUMP_PRODUCT_PAGE_CLASSNAME);
                intent.putExtra("skuId", jumpData.getSkuId());

                break;
            case JUMP_ORDER_PAGE:
                intent.setClassName(context.getPackageName(), JUMP_ORDER_PAGE_CLASSNAME);
                intent.putExtra("orderId", jumpData.getOrdeId());
                break;
            case JUMP_DAILY_SECKILL:
                intent.setClassName(context.getPackageName(), JUMP_DAILY_SECKILL_CLASSNAME);
                // The daily-seckill page reads its actId from the same JumpData field as the order
                // id. Likewise, the inventory and recommend pages both take their id from the
                // skuId field.
                intent.putExtra("actId", jumpData.getOrdeId());
                break;
            case JUMP_SHOP_RESOURCE_PAGE:
                intent.setClassName(context.getPackageName(), JUMP_SHOP_RESOURCE_PAGE_CLASSNAME);
                break;
            case JUMP_JXC_REPERTORY:
                intent.setClassName(context.getPackageName(), JUMP_JXC_REPERTORY_CLASSNAME);
                intent.putExtra("goodsNo", jumpData.getSkuId());
                break;
            case JUMP_WEB_PAGE:
                intent.setClassName(context.getPackageName(), JUMP_WEB_PAGE_CLASSNAME);
                intent.putExtra("url", jumpData.getUrl());
                intent.putExtra("title", jumpData.getTitle());
                intent.putExtra("from", 7);
                intent.putExtra("needlogin", jumpData.getIsLogin());
                break;
            case JUMP_BTR_DETAIL:
                intent.setClassName(context.getPackageName(), JUMP_BTR_RECOMMEND_DETAIL);
                intent.putExtra("btrId", jumpData.getSkuId());
                // startFrom is SRART_FROM_HISTORY, which is 1.
                intent.putExtra("startFrom", SRART_FROM_HISTORY);
                break;
            case JUMP_JIM:
                // Returns before any common extras or flags are set, so no activity intent exists
                // for instant-messaging pushes.
                return null;
            case JUMP_MEMBER:
                intent.setClassName(context.getPackageName(), JUMP_MEMBER_CENTER);
        }
        // Added for every protocol except instant messaging, including unmatched ones. They
        // identify the message through msgId, msgtype and isMsgbox.
        intent.putExtra("notifycition", true);
        intent.putExtra("msgId", jumpData.getMsgId());
        intent.putExtra("msgtype", jumpData.getMsgtype());
        intent.putExtra("isMsgbox", jumpData.getIsMsgbox());
        // Flags are applied only on API 19 and up; on older releases the intent carries none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setFlags(intent);
        }
        return intent;
    }

    public static void setFlags(Intent intent) {
        // A null intent is ignored, so calling setFlags with null does nothing.
        if (PatchProxy.proxy(new Object[]{intent}, null, changeQuickRedirect, true, 7431, new Class[]{Intent.class}, Void.TYPE).isSupported || intent == null) {
            return;
        }
        // setFlags replaces any flags already set. NEW_TASK allows starting from a non-activity
        // context such as the receiver. CLEAR_TOP finishes activities above an existing instance
        // of the target. RESET_TASK_IF_NEEDED puts the task into its proper state when bringing it
        // forward.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }
}
