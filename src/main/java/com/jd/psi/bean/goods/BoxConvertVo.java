/*
 * Bean of one conversion between boxed and unboxed goods. For each side it holds a goods number,
 * name, received quantity and sales unit, plus unBoxSkuNum and the conversion date as text. Every
 * field has a getter and a setter, which the JSON library behind BoxConvertVo$$Parcelable needs to
 * write it and fill it back.
 */
package com.jd.psi.bean.goods;

public class BoxConvertVo {
    private String boxGoodsNo;
    private String boxGoodsName;
    /**
     * An int, like unBoxReceiveQty, so a quantity missing from the JSON reads as 0, not null.
     */
    private int boxReceiveQty;
    private String boxSalesUnit;
    private String unBoxGoodsNo;
    private String unBoxGoodsName;
    private int unBoxReceiveQty;
    private String unBoxSalesUnit;
    /**
     * An Integer, so it stays null when absent; unboxing it to int without a check would throw
     * NullPointerException.
     */
    private Integer unBoxSkuNum;
    /**
     * Kept as the text that was sent; this class parses no date.
     */
    private String convertDateStr;

    public String getBoxGoodsNo() {
        return boxGoodsNo;
    }

    public void setBoxGoodsNo(String boxGoodsNo) {
        this.boxGoodsNo = boxGoodsNo;
    }

    public String getBoxGoodsName() {
        return boxGoodsName;
    }

    public void setBoxGoodsName(String boxGoodsName) {
        this.boxGoodsName = boxGoodsName;
    }

    public int getBoxReceiveQty() {
        return boxReceiveQty;
    }

    public void setBoxReceiveQty(int boxReceiveQty) {
        this.boxReceiveQty = boxReceiveQty;
    }

    public String getBoxSalesUnit() {
        return boxSalesUnit;
    }

    public void setBoxSalesUnit(String boxSalesUnit) {
        this.boxSalesUnit = boxSalesUnit;
    }

    public String getUnBoxGoodsNo() {
        return unBoxGoodsNo;
    }

    public void setUnBoxGoodsNo(String unBoxGoodsNo) {
        this.unBoxGoodsNo = unBoxGoodsNo;
    }

    public String getUnBoxGoodsName() {
        return unBoxGoodsName;
    }

    public void setUnBoxGoodsName(String unBoxGoodsName) {
        this.unBoxGoodsName = unBoxGoodsName;
    }

    public int getUnBoxReceiveQty() {
        return unBoxReceiveQty;
    }

    public void setUnBoxReceiveQty(int unBoxReceiveQty) {
        this.unBoxReceiveQty = unBoxReceiveQty;
    }

    public String getUnBoxSalesUnit() {
        return unBoxSalesUnit;
    }

    public void setUnBoxSalesUnit(String unBoxSalesUnit) {
        this.unBoxSalesUnit = unBoxSalesUnit;
    }

    public Integer getUnBoxSkuNum() {
        return unBoxSkuNum;
    }

    public void setUnBoxSkuNum(Integer unBoxSkuNum) {
        this.unBoxSkuNum = unBoxSkuNum;
    }

    public String getConvertDateStr() {
        return convertDateStr;
    }

    public void setConvertDateStr(String convertDateStr) {
        this.convertDateStr = convertDateStr;
    }
}
