/*
 * Query parameters for one inbound order's detail lines: the order number and a source value,
 * added to what AppParam carries.
 */
package com.jd.psi.http.input;

import com.jd.psi.bean.common.AppParam;

/**
 * @desc 入库单明细查询参数
 */
public class IbDetailParam extends AppParam {

    private String ibNo;
    /**
     * A boxed Byte, so the source stays null when it is never set.
     */
    private Byte sources;

    public String getIbNo() {
        return ibNo;
    }

    public void setIbNo(String ibNo) {
        this.ibNo = ibNo;
    }

    public Byte getSources() {
        return sources;
    }

    public void setSources(Byte sources) {
        this.sources = sources;
    }
}
