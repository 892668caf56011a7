/*
 * Public fields only; canReplenish defaults to 0 when not set.
 */
package com.jd.psi.bean.goods;

public class JxcStockWarnVo {
    public String skuId;
    public int canReplenish;
}
