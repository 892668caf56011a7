/*
 * A public-field holder for an order's presale state. It keeps several begin and end times as
 * longs, plan and real amounts as floats with string forms alongside, step counters, and a list of
 * display tags. It has no methods, so whatever fills it writes the fields directly.
 */
package com.jd.b2b.modle;

import java.util.ArrayList;

public class PreSaleInfo {
    public int jumpType;
    public long activityBalanceBeginTime;
    public long activityBalanceEndTime;
    public long activityBeginTime;
    public long activityEndTime;
    public long balanceBeginTime;
    public long balanceEndTime;
    public int currentStep;
    public String orderStateStr;
    public boolean isCanCancel;
    /**
     * Amounts are floats, so values such as 0.1 are stored only approximately. The accompanying
     * price strings carry the text form.
     */
    public float payBalancePlanAmount;
    public float payBalanceRealAmount;
    public long payBalanceTime;
    public String balancePriceStr;
    public float payBargainPlanAmount;
    public float payBargainRealAmount;
    public long payBargainTime;
    public String bargainPriceStr;
    public int payTypeShow;
    public String payTittleStr;
    public long payExpireTime;
    public int balanceStep;//轮次
    public int bargainStep;//轮次
    public int presaleType;
    public long shipmentDate;
    public long cancelOrderTime;
    public String payTypeStr;
    public String payPriceStr;
    public String presaleStatus;
    /**
     * Stays null until assigned; no empty list is created here.
     */
    public ArrayList<PreShowTag> preShowTag;//预售标签

    /**
     * A non-static inner class, so creating one with new requires an enclosing PreSaleInfo
     * instance.
     */
    public class PreShowTag {

        public String tag;
        public String status;

    }

}
