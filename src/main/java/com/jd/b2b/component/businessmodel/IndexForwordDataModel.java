package com.jd.b2b.component.businessmodel;

import java.io.Serializable;

/**
 * The A/B test answer: whether entries are looked up ("to"), and the home page variant.
 */
public class IndexForwordDataModel implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        public Integer to;
        public String zgb_homepage_abtest;
    }
}
