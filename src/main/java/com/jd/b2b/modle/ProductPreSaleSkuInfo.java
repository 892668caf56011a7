package com.jd.b2b.modle;

import java.util.ArrayList;

/**
 * Plain holder with public fields. Only labelList is initialised, so it is never null after
 * construction, while the strings start as null.
 */
public class ProductPreSaleSkuInfo {

  // 活动文字标签
  public ArrayList<ProductObject.LabelList> labelList;
  // 活动id
  public int activityId;
  // 活动名称
  public String activityName;

  // 预售最少起购
  public int minPurchaseNum;
  // 预售限购
  public int limitedNum;
  // 预售状态
  public int status;
  // 预售数量
  public double totalNum;

  // 预售结束时间
  public long endTime;
  //  预售开始时间
  public long beginTime;

  //  商品支付方式
  public int paymentType = 0;
  //  定金
  public String deposit;
  //  尾款金额
  public String balancePayment;
  //  尾款开始时间
  public long balanceBeginTime;
  //  尾款结束时间
  public long balanceEndTime;

  //  预售商品价格
  public String price;
  //  预售商品sku
  public String skuId;
  public String deliveryText;
  //  发货时间
  public long deliveryBeginTime;

  public int presaleCount;

  public ProductPreSaleSkuInfo() {
    labelList = new ArrayList<ProductObject.LabelList>();
  }
}
