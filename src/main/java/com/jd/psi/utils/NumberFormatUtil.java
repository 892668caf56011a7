package com.jd.psi.utils;

import java.math.BigDecimal;

/**
 * Money amounts as the inventory screens show them: two decimals, rounded half up.
 */
public class NumberFormatUtil {

    /** 12.3 gives "12.30"; null gives "0.00". */
    public static String formatMoney(BigDecimal money) {
        return (money == null ? BigDecimal.ZERO : money).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** The same with the yuan sign: "¥12.30". */
    public static String formatMoneyM(BigDecimal money) {
        return "¥" + formatMoney(money);
    }
}
