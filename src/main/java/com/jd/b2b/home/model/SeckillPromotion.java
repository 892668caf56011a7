package com.jd.b2b.home.model;

import java.io.Serializable;

/**
 * Seckill state of a ware: how many are left and whether it is sold out.
 */
public class SeckillPromotion implements Serializable {
    private int available;
    private boolean seckillSoldOut;

    public int getAvailable() {
        return available;
    }

    public boolean getSeckillSoldOut() {
        return seckillSoldOut;
    }
}
