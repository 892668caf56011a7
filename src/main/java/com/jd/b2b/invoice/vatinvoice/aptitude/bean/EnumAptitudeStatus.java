/*
 * Status codes for a qualification, from -1 to 3; -1 matches the default status of EntityVatQua.
 */
package com.jd.b2b.invoice.vatinvoice.aptitude.bean;

public class EnumAptitudeStatus {
    public static int STATUS_NOTUPLOAD = -1;//未提交审批
    public static int STATUS_NO = 0;
    public static int STATUS_OK = 1;//已通过
    public static int STATUS_FAIL = 2;//未通过
    public static int STATUS_CHANGE = 3;//变更中
}
