/*
 * Payload for submitting a form of goods with payment amounts, built either through setters or the
 * nested fluent Builder. The Builder only exposes goodsList, payWay, the three amounts and
 * isPrint, so discount, promotionId and remark stay null in a built object until the setters on
 * SubmitFormParam are used. cashier defaults to CommonBase.getKeyPin() through field initializers
 * in both classes; a built object ends up with the pin the Builder read when it was created, not
 * one read at build time. build can be called repeatedly, and each call returns a new
 * SubmitFormParam that shares the Builder's goodsList reference.
 */
package com.jd.psi.bean.params;

import com.jd.psi.bean.common.AppParam;
import com.jd.psi.bean.goods.GoodsVo;
import com.jd.psi.common.CommonBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.util.List;

/**
 *说明：提交表单信息
 */

public class SubmitFormParam extends AppParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<GoodsVo> goodsList;
    private BigDecimal discount;
    private Integer promotionId;
    /**
     * Nullable Byte; nothing here gives it a default.
     */
    private Byte payWay;
    private BigDecimal actualAmount;
    private BigDecimal custAmount;
    private BigDecimal zlAmount;
    private String remark;
    /**
     * This initializer runs for both constructors, but the Builder constructor then overwrites it
     * with builder.cashier, so only the no-arg constructor keeps the pin read here.
     */
    private String cashier = CommonBase.getKeyPin();
    private Boolean isPrint;

    /**
     * Each fluent setter stores its argument and returns the same Builder, so calls can be chained
     * and a later call for the same field replaces the earlier value.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<GoodsVo> goodsList;
        /**
         * discount, promotionId and remark have no Builder method, so they reach the built object
         * as null.
         */
        private BigDecimal discount;
        private Integer promotionId;
        private Byte payWay;
        private BigDecimal actualAmount;
        private BigDecimal custAmount;
        private BigDecimal zlAmount;
        private String remark;
        /**
         * Read once, when the Builder is constructed.
         */
        private String cashier = CommonBase.getKeyPin();
        private Boolean isPrint;

        public Builder goodsList(List<GoodsVo> goodsList) {
            this.goodsList = goodsList;
            return this;
        }

        public Builder payWay(Byte payWay) {
            this.payWay = payWay;
            return this;
        }

        public Builder actualAmount(BigDecimal actualAmount) {
            this.actualAmount = actualAmount;
            return this;
        }

        public Builder custAmount(BigDecimal custAmount) {
            this.custAmount = custAmount;
            return this;
        }

        public Builder zlAmount(BigDecimal zlAmount) {
            this.zlAmount = zlAmount;
            return this;
        }

        public Builder isPrint(Boolean isPrint) {
            this.isPrint = isPrint;
            return this;
        }


        /**
         * Unless PatchProxy returns a supported result, builds a new instance from the Builder's
         * current values.
         */
        public SubmitFormParam build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8639, new Class[0], SubmitFormParam.class);
            if (result.isSupported) {
                return (SubmitFormParam) result.result;
            }

            return new SubmitFormParam(this);
        }
    }
    /**
     * Every field is null here except cashier, which comes from its initializer.
     */
    public SubmitFormParam() {
    }

    /**
     * Copies references only, so the goodsList passed to the Builder is the same list held here.
     */
    public SubmitFormParam(Builder builder) {//构造方法
        this.goodsList = builder.goodsList;
        this.discount = builder.discount;
        this.promotionId = builder.promotionId;
        this.payWay = builder.payWay;
        this.actualAmount = builder.actualAmount;
        this.custAmount = builder.custAmount;
        this.zlAmount = builder.zlAmount;
        this.remark = builder.remark;
        this.cashier = builder.cashier;
        this.isPrint = builder.isPrint;
    }

    public List<GoodsVo> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsVo> goodsList) {
        this.goodsList = goodsList;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public Integer getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(Integer promotionId) {
        this.promotionId = promotionId;
    }

    public Byte getPayWay() {
        return payWay;
    }

    public void setPayWay(Byte payWay) {
        this.payWay = payWay;
    }

    public BigDecimal getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(BigDecimal actualAmount) {
        this.actualAmount = actualAmount;
    }

    public BigDecimal getCustAmount() {
        return custAmount;
    }

    public void setCustAmount(BigDecimal custAmount) {
        this.custAmount = custAmount;
    }

    public BigDecimal getZlAmount() {
        return zlAmount;
    }

    public void setZlAmount(BigDecimal zlAmount) {
        this.zlAmount = zlAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }



    public String getCashier() {
        return cashier;
    }

    public void setCashier(String cashier) {
        this.cashier = cashier;
    }

    /**
     * May return null, since isPrint has no default and the Builder leaves it unset unless isPrint
     * is called.
     */
    public Boolean getPrint() {
        return isPrint;
    }

    public void setPrint(Boolean print) {
        isPrint = print;
    }

}
