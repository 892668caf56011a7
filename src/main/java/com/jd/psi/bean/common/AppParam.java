package com.jd.psi.bean.common;

import com.jd.psi.common.CommonBase;

/**
 * Fields every inventory request carries: the operation code and the shop, which is the current
 * one unless a caller sets another.
 */
public class AppParam implements java.io.Serializable {
    public String operate;
    public String siteNo = CommonBase.getSiteNo();

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public String getSiteNo() {
        return siteNo;
    }

    public void setSiteNo(String siteNo) {
        this.siteNo = siteNo;
    }
}
