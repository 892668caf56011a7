package com.jd.b2b.home.model;

/**
 * Response of one home request: the result code and its data.
 */
public class SecKillEntity {
    private int code;
    private SecKillData data;

    public int getCode() {
        return code;
    }

    public SecKillData getData() {
        return data;
    }
}
