package com.jd.b2b.home.model;

/**
 * Response of one home request: the result code and its data.
 */
public class LocalBestSaleEntity {
    private int code;
    private LocalBestSaleData data;

    public int getCode() {
        return code;
    }

    public LocalBestSaleData getData() {
        return data;
    }
}
