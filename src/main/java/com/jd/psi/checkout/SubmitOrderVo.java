package com.jd.psi.checkout;

import com.jd.psi.bean.history.OrderVo;

/**
 * The sale order the server made from a checkout; with qCodePayType 1 it is paid through the
 * page at qCodeUrl.
 */
public class SubmitOrderVo extends OrderVo {
    private Integer qCodePayType;
    private String qCodeUrl;

    public Integer getqCodePayType() {
        return qCodePayType;
    }

    public String getqCodeUrl() {
        return qCodeUrl;
    }
}
