package com.jd.b2b.home.model;

import java.util.List;

/**
 * Local best-sale wares of the home page.
 */
public class LocalBestSaleData {
    private long currentTime;
    private List<WareInfoList> wareInfoList;

    public long getCurrentTime() {
        return currentTime;
    }

    public List<WareInfoList> getWareInfoList() {
        return wareInfoList;
    }
}
