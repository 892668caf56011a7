/*
 * Maps integer promotion and rush-buy type codes to the single-character labels shown for an SKU.
 * A null code, or any code without a label, gives null.
 */
package com.jd.b2b.goodlist.utils;

/**
 * <p>
 * 描述:sku的促销信息
 * <p>
 */
public class SkuPromotionTypeUtil {
    /**
     * 促销标签类型Integer 可以对应多个标签文案--现在暂时采用一种文案
     */
    public static String getPromotionTypeString(Integer type) {
        String text = null;
        if (type == null) {
            return text;
        }
        switch (type) {
            case 1: //"秒杀";
                text = "秒杀";
                break;
            case 2: //"减";
                text = "减";
                break;
            case 3: //"赠";
                text = "赠";
                break;
            case 4: //"套";
                text = "套";
                break;
            case 6: //"折";
                text = "折";
                break;
            // Code 5 and any code other than 1–4 and 6 fall through here and return null, so
            // callers must handle a missing label.
            default:
                break;
        }
        return text;
    }

    /**
     * 抢购类型1-抢购
     */
    public static String getRobTypeString(Integer type) {
        String text = null;
        if (type == null) {
            return text;
        }
        switch (type) {
            case 1: //"抢";
                text = "抢";
                break;
            // Only code 1 has a label; every other value returns null.
            default:
                break;
        }
        return text;
    }
}
