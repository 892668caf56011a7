package com.jd.psi.utils;

import java.math.BigDecimal;

/**
 * Rules on goods: barcode lengths, weight goods and price text.
 */
public class GoodsUtil {

    /** A standard goods' barcode has 8 to 13 characters. */
    public static boolean isStandardBarcodeAvailable(String barcode) {
        return barcode != null && barcode.length() >= 8 && barcode.length() <= 13;
    }

    /**
     * A standard goods (standard 1, or not given) needs a standard barcode; a non-standard one
     * takes a short code of 1 to 6 characters.
     */
    public static boolean isBarcodeValid(Integer standard, String barcode) {
        if (standard != null && standard != 1) {
            return barcode != null && barcode.length() >= 1 && barcode.length() <= 6;
        }
        return isStandardBarcodeAvailable(barcode);
    }

    /** A non-standard goods of type 1 is sold by weight. */
    public static boolean isWeightGood(Integer standard, Integer noStandardType) {
        return standard != null && standard != 1 && noStandardType != null && noStandardType == 1;
    }

    public static String formatPrice(BigDecimal price) {
        return NumberFormatUtil.formatMoney(price);
    }
}
