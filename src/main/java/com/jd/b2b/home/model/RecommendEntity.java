package com.jd.b2b.home.model;

/**
 * Response of one home request: the result code and its data.
 */
public class RecommendEntity {
    private int code;
    private RecommendData data;

    public int getCode() {
        return code;
    }

    public RecommendData getData() {
        return data;
    }
}
