/*
 * Public-field holder for freight, minimum-order and free-shipping figures, all kept as strings,
 * plus a success flag.
 */
package com.jd.b2b.modle;

/**
 * 运费起送金
 */
public class TakeFeeMoney {
    public String feeJian; //起送金额
    public String feeMan; //运费
    public String feeTips;
    public String cartAllNum;
    public String proprietaryTotalAmount; //免邮需要多买多少钱
    public boolean success; //是否获取成功

}
