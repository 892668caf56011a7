/*
 * Holds stock state parsed from the data.stock object of a JSONObjectProxy response, and leaves
 * every field null when any level is missing. Each getter first offers the call to the Robust
 * PatchProxy hook and otherwise returns a fallback for null: false, 0 or -1.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @Description 库存信息
 */
public class ProductDetailStock {
  /**
   * Read by PatchProxy; while no patch sets it, the getters run their own bodies.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private Boolean isStock;
  private Integer stockType;
  private Integer remainNum;

  /**
   * Walks json, then data, then stock. A null at any level skips all three setters, so every
   * getter then returns its fallback.
   */
  public ProductDetailStock(JSONObjectProxy json) {
    if (json != null) {
      JSONObjectProxy data = json.getJSONObjectOrNull("data");
      if (data != null) {
        JSONObjectProxy stock = data.getJSONObjectOrNull("stock");
        if (stock != null) {
          setRemainNum(stock.getIntOrNull("remainNum"));
          setStockType(stock.getIntOrNull("stockType"));
          setIsStock(stock.getBooleanOrNull("isStock"));
        }
      }
    }
  }

  /**
   * A patched result wins; an absent isStock reads as false.
   */
  public Boolean getIsStock() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7146,
        new Class[0], Boolean.class);
    if (result.isSupported) {
      return (Boolean) result.result;
    }

    return isStock == null ? false : isStock;
  }

  public void setIsStock(Boolean isStock) {
    this.isStock = isStock;
  }

  /**
   * An absent stockType reads as 0.
   */
  public Integer getStockType() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7147,
        new Class[0], Integer.class);
    if (result.isSupported) {
      return (Integer) result.result;
    }

    return stockType == null ? 0 : stockType;
  }

  public void setStockType(Integer stockType) {
    this.stockType = stockType;
  }

  public Integer getRemainNum() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7148,
        new Class[0], Integer.class);
    if (result.isSupported) {
      return (Integer) result.result;
    }

    // -1 when the remaining number is unknown
    return remainNum == null ? -1 : remainNum;
  }

  public void setRemainNum(Integer remainNum) {
    this.remainNum = remainNum;
  }
}
