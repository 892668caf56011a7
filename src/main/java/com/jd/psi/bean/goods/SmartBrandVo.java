/*
 * Holds one brand's numeric id and its name.
 */
package com.jd.psi.bean.goods;

public class SmartBrandVo {
    public Integer bid;
    private String name;

    public Integer getBid() {
        return bid;
    }

    /**
     * The long is narrowed to int, keeping only its low 32 bits. For example, 4294967301 is stored
     * as 5.
     */
    public void setBid(long bid) {
        this.bid = (int) bid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
