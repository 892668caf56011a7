/*
 * Response data extending BaseResponseData with promotion display titles, an original total amount
 * kept as text, and a cart count.
 */
package com.jd.b2b.goodlist.bean;

import com.jd.b2b.modle.BaseResponseData;

public class PromotionMoney extends BaseResponseData {
    public String actTimeDesc;
    public String bottomStepTitle;
    public String bottomTitle;
    public int cartNum;
    public String originTotalAmount;
    public String topTitle;
    public String urrentTime;
}
