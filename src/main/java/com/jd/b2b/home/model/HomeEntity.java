package com.jd.b2b.home.model;

/**
 * Response of one home request: the result code and its data.
 */
public class HomeEntity {
    private int code;
    private HomeData data;

    public int getCode() {
        return code;
    }

    public HomeData getData() {
        return data;
    }
}
