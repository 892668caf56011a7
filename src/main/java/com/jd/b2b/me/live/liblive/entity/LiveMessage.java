/*
 * Builds typed live messages and posts them on the default greenrobot EventBus, which delivers
 * them to subscribers of LiveMessage. Each send method creates a fresh instance, sets type from
 * one of the string constants, usually sets a text, then posts it. None of them sets extraTag.
 * getUserTypeString is separate: it turns a badge code and a count into display text without
 * posting anything.
 */
package com.jd.b2b.me.live.liblive.entity;

import android.text.TextUtils;

import de.greenrobot.event.EventBus;

public class LiveMessage {
    public static String TYPE_VIEWER_GOOD = "viewer_buy_product";
    public static String TYPE_VIEWER_ADD_GOOD = "viewer_add_product_to_cart";
    public static String TYPE_VIEWER_SEND_MESSAGE = "viewer_send_message";
    public static String TYPE_VIEWER_COMMING = "join_live_broadcast";
    public static String TYPE_VIEWER_FOLLOW = "viewer_follow_shop";
    public static String TYPE_VIEWER_COMMING_SUMMARY = "join_live_broadcast_summary";
    public static String TYPE_VIEWER_JOIN_SHOP = "viewer_join_shop";
    public static String TYPE_VIEWER_GET_COUPON = "viewer_get_coupon";

    public static String TYPE_LIVE_STOP = "stop_live_broadcast";
    public static String TYPE_LIVE_PAUSE = "suspend_live_broadcast";

    public static String TYPE_AUCHOR_STICK_PRODUCT = "anchor_stick_product";
    public static String TYPE_AUCHOR_EXPLAIN_PRODUCT = "anchor_explain_product";
    public static String TYPE_AUCHOR_ADD_PRODUCT_TO_CART = "anchor_add_product_to_cart";

    public String message;
    public String type;
    public String extraTag;

    /**
     * The id is concatenated as given, so a null id puts the word null into the text.
     */
    public static void sendViewerBuyProduct(String productId) {
        LiveMessage liveMessage = new LiveMessage();
        liveMessage.type = TYPE_VIEWER_GOOD;
        liveMessage.message = "正在购买" + productId + "号宝贝";
        EventBus.getDefault().post(liveMessage);
    }

    /**
     * Takes the product number as an int, so the text always shows a number, for example 3 gives
     * the add-to-cart sentence with 3.
     */
    public static void sendAddProductToShoppingCart(int productNo) {
        LiveMessage liveMessage = new LiveMessage();
        liveMessage.type = TYPE_VIEWER_ADD_GOOD;
        liveMessage.message = "把" + productNo + "号宝贝加入了购物车";
        EventBus.getDefault().post(liveMessage);
    }

    public static void sendViewerSendMessage(String message) {
        LiveMessage liveMessage = new LiveMessage();
        liveMessage.type = TYPE_VIEWER_SEND_MESSAGE;
        liveMessage.message = message;
        EventBus.getDefault().post(liveMessage);
    }

    /**
     * Posts with message left null, unlike the other senders, so subscribers must cope with a null
     * text for this type.
     */
    public static void sendViewerJoinShop() {
        LiveMessage liveMessage = new LiveMessage();
        liveMessage.type = TYPE_VIEWER_JOIN_SHOP;
        EventBus.getDefault().post(liveMessage);
    }

    public static void sendViewerGetCoupon() {
        LiveMessage liveMessage = new LiveMessage();
        liveMessage.type = TYPE_VIEWER_GET_COUPON;
        liveMessage.message = "领取了优惠券";
        EventBus.getDefault().post(liveMessage);
    }

    /**
     * Returns the browse sentence for zgb_1 or the purchase sentence for zgb_2, with the count
     * filled in. Any other code gives an empty string. type must not be null, since equals is
     * called on it.
     */
    public static String getUserTypeString(String type, String times) {
        // A null or empty count falls back to 5, so zgb_2 with an empty count yields the purchase
        // sentence with 5 items.
        if (TextUtils.isEmpty(times)) {
            times = "5";
        }
        String typeStr = "";
        if (type.equals("zgb_1")) {
            typeStr = "浏览" + times + "件商品，获得了“火眼金睛”的称号";
        } else if (type.equals("zgb_2")) {
            typeStr = "购买了" + times + "件商品，获得了“购物达人”的称号";
        }

        return typeStr;
    }
}
