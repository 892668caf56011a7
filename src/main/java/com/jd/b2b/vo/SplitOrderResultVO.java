package com.jd.b2b.vo;

import java.io.Serializable;

/**
 * The result of asking to split an order; orderSplitStatus 1 is split.
 */
public class SplitOrderResultVO implements Serializable {
    private Integer orderSplitStatus;
    private String message;

    public Integer getOrderSplitStatus() {
        return orderSplitStatus;
    }

    public String getMessage() {
        return message;
    }
}
