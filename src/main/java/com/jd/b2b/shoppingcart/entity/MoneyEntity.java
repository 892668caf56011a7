package com.jd.b2b.shoppingcart.entity;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * An amount of the cart's answer, sent in cents: {"cent": 2550}.
 */
public class MoneyEntity implements Serializable {
    public long cent;

    /** Two decimals: cent 2550 gives "25.50". */
    public String getMoneyStr() {
        return new DecimalFormat("0.00").format(cent / 100.0);
    }
}
