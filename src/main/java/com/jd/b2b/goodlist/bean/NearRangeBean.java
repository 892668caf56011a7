package com.jd.b2b.goodlist.bean;

import java.util.List;

/**
 * The distance ranges (in km) that the selling-near list offers, and the date of their config.
 */
public class NearRangeBean {

    private List<String> rangeList;
    private String configDate;

    public List<String> getRangeList() {
        return rangeList;
    }

    public String getConfigDate() {
        return configDate;
    }
}
