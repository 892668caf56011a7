/*
 * Holds one period's home-screen figures (sales amount, profit after operating costs, revenue
 * ratio, purchases and the wechatSaleRatio share), each with a link string for that figure. It is
 * Serializable, so a whole instance can be passed between components.
 */
package com.jd.psi.bean.home;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.math.BigDecimal;

public class HomeDetailDataVo implements Serializable {
    /**
     * Public static patch-redirect handle shared by all instances. This class only declares it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each amount starts at zero rather than null, so a freshly built object reads as an all-zero
     * period. A setter can still store null, and the getter then returns that null unchanged.
     */
    private BigDecimal salesAmount = new BigDecimal(0);        //销售金额
    private BigDecimal profit = new BigDecimal(0);             //扣除运营费后利润
    private BigDecimal revenueRatio = new BigDecimal(0);       //收益率
    private BigDecimal purchase = new BigDecimal(0);           //采购
    private BigDecimal wechatSaleRatio = new BigDecimal(0);    //微店销售占比


    /**
     * The four link strings have no default and stay null until they are set. revenueRatio has no
     * matching link field.
     */
    private String saleUrl;        //销售金额 链接
    private String profitUrl;      //扣除运营费后利润
    private String purchaseUrl;    //采购
    private String wechatSaleUrl;  //微店销售占比 链接

    public BigDecimal getSalesAmount() {
        return salesAmount;
    }

    public void setSalesAmount(BigDecimal salesAmount) {
        this.salesAmount = salesAmount;
    }

    public BigDecimal getProfit() {
        return profit;
    }

    public void setProfit(BigDecimal profit) {
        this.profit = profit;
    }

    public BigDecimal getRevenueRatio() {
        return revenueRatio;
    }

    public void setRevenueRatio(BigDecimal revenueRatio) {
        this.revenueRatio = revenueRatio;
    }

    public BigDecimal getPurchase() {
        return purchase;
    }

    public void setPurchase(BigDecimal purchase) {
        this.purchase = purchase;
    }

    public BigDecimal getWechatSaleRatio() {
        return wechatSaleRatio;
    }

    public void setWechatSaleRatio(BigDecimal wechatSaleRatio) {
        this.wechatSaleRatio = wechatSaleRatio;
    }

    public String getSaleUrl() {
        return saleUrl;
    }

    public void setSaleUrl(String saleUrl) {
        this.saleUrl = saleUrl;
    }

    public String getProfitUrl() {
        return profitUrl;
    }

    public void setProfitUrl(String profitUrl) {
        this.profitUrl = profitUrl;
    }

    public String getPurchaseUrl() {
        return purchaseUrl;
    }

    public void setPurchaseUrl(String purchaseUrl) {
        this.purchaseUrl = purchaseUrl;
    }

    public String getWechatSaleUrl() {
        return wechatSaleUrl;
    }

    public void setWechatSaleUrl(String wechatSaleUrl) {
        this.wechatSaleUrl = wechatSaleUrl;
    }
}
