/*
 * Provides a static lookup table from page keys to Chinese display labels, filled by the static
 * initializer when the class is first initialized. Keys are separated by underscores: they start
 * with a module such as Setting, OrderList or Invoicing and narrow with each further segment.
 * Lookups read pvMap directly, and HashMap.get returns null for a key that is not listed.
 */
package com.jd.b2b.component.maidian;

import java.util.HashMap;

public class PVMappingUtils {
     /**
      * The map is public, static and mutable, so any code can add or replace entries after the
      * initializer runs, and HashMap keeps no insertion order.
      */
     public static HashMap<String, String> pvMap = new HashMap();

    static {
        // Lookups are exact string matches, sensitive to case and punctuation, including the
        // hyphen in a key such as Login_One-ClickLogin.
        pvMap.put("MessageCenter_Main", "消息中心页");
        pvMap.put("OrderCreate_Main", "填写订单页");
        pvMap.put("OrderCreate_ShippingMethods", "配送方式");
        pvMap.put("OrderCreate_ShoppingList", "购物清单");
        pvMap.put("OrderCreate_PayMethods", "支付方式页");
        pvMap.put("OrderCreate_Invoice", "发票信息页");
        pvMap.put("OrderCreate_Coupon", "优惠券页");
        pvMap.put("OrderPay_Success", "订单支付成功页");
        pvMap.put("OrderPay_Submitted", "订单提交成功页");
        pvMap.put("MyZGB_AfterSale", "售后申请页");
        pvMap.put("MyZGB_Main", "我的掌柜宝主页");
        pvMap.put("MyZGB_History", "浏览记录");
        pvMap.put("MyZGB_ProductFollow", "商品收藏");
        pvMap.put("MyZGB_PurchaseList", "常购清单");
        pvMap.put("Setting_SwitchShop", "切换店铺");
        pvMap.put("Setting_Main", "设置主页");
        pvMap.put("Setting_MyInfo", "个人信息");
        pvMap.put("Setting_MyShop", "我的店铺");
        pvMap.put("Setting_AuthorityManage", "权限管理");
        pvMap.put("Setting_Note", "设置备注及身份");
        pvMap.put("Setting_QRCode", "管理员二维码");
        pvMap.put("Setting_EditShop", "编辑店铺");
        pvMap.put("Setting_AddShop", "新增店铺");
        pvMap.put("Setting_BindShops", "关联已有店铺");
        pvMap.put("Setting_ShopCertification", "店铺资料认证");
        pvMap.put("Setting_General", "通用");
        pvMap.put("Search_Search", "掌柜宝搜索");
        pvMap.put("Search_SearchResult", "搜索结果页");
        pvMap.put("OrderList_Total", "我的订单主页");
        pvMap.put("OrderList_ToReceive", "待收货列表页");
        pvMap.put("OrderList_ToPay", "待付款列表页");
        pvMap.put("OrderList_FilterResult", "筛选结果页");
        pvMap.put("OrderList_Detail", "订单详情页");
        pvMap.put("OrderList_ShipmentTrack", "订单跟踪页");
        pvMap.put("OrderList_Comment", "配送评价页");
        // Entries are not grouped strictly by module: ShoppingCart_RecommendList is added further
        // down, so search the whole block before adding a key.
        pvMap.put("ShoppingCart_Main", "购物车页");
        pvMap.put("ShoppingCart_BuyTogether_FreeShipping", "凑单免运费页");
        pvMap.put("Home_Main", "掌柜宝首页");
        pvMap.put("ProductDetail_ProductMain", "商品主页");
        pvMap.put("ProductDetail_ProductDetail", "商品详情页");
        pvMap.put("ProductDetail_DiscountPackage", "优惠套装");
        pvMap.put("ProductDetail_Coupon", "商品优惠券页");
        pvMap.put("ZGB_VIP", "会员中心");
        pvMap.put("VIP_ProductList", "会员价商品页");
        pvMap.put("VIP_SearchResult", "会员商品搜索结果页");
        pvMap.put("Scan_Main", "扫一扫页面");
        pvMap.put("Scan_ScanResult", "扫一扫结果页");
        pvMap.put("Login_Login", "登录页面");
        pvMap.put("Login_MobileRegister", "手机快速注册");
        pvMap.put("Login_Register", "注册页");
        pvMap.put("Login_SetPassword", "设置密码登录页");
        pvMap.put("Login_One-ClickLogin", "手机京东一键登录");
        // Invoicing keys nest deepest: Invoicing_Receive_EditProduct_SetSource sits under
        // Invoicing_Receive_EditProduct, which sits under Invoicing_Receive, and each level has
        // its own label.
        pvMap.put("Invoicing_Main", "进销存首页");
        pvMap.put("Invoicing_Cash", "收银主页");
        pvMap.put("Invoicing_Cash_PayMethods", "选择支付方式");
        pvMap.put("Invoicing_Receive", "收货主页");
        pvMap.put("Invoicing_Receive_EditProduct", "收货-编辑商品信息");
        pvMap.put("Invoicing_Receive_EditProduct_SetSource", "收货-编辑商品信息-货源设置");
        pvMap.put("Invoicing_Select_ScanUPC", "扫描商品码");
        pvMap.put("Invoicing_Select_Barcode", "输入条形码ID");
        pvMap.put("Invoicing_Select_AddProduct", "新增商品页");
        pvMap.put("Invoicing_Select_SelectProduct", "从库存选择货品");
        pvMap.put("Invoicing_Select_SelectProduct_SearchRerult", "从库存选择货品-搜索结果页");
        pvMap.put("Invoicing_Inventory", "库存主页");
        pvMap.put("Invoicing_Select_SelectProduct", "从库存选择货品");
        pvMap.put("Invoicing_Select_SelectProduct_SearchRerult", "从库存选择货品-搜索结果页");
        pvMap.put("Invoicing_Inventory_SearchResult", "搜索结果列表");
        pvMap.put("Invoicing_Inventory_ProductDetail", "商品库存详情页");
        pvMap.put("Invoicing_Inventory_ProductDetail_Unbox", "商品库存详情-拆箱页");
        pvMap.put("Invoicing_Inventory_ProductDetail_Adjust", "商品库存详情-调整库存");
        pvMap.put("Invoicing_Sale_SaleList", "销售明细");
        pvMap.put("Invoicing_Sale_SaleDetail", "销售详情");
        // This label is the same one given to Search_SearchResult, so labels are not unique and
        // cannot be mapped back to a single key.
        pvMap.put("Invoicing_Sale_SearchResult", "搜索结果页");
        pvMap.put("Invoicing_Receipt_Histoty", "历史收货记录");
        pvMap.put("Invoicing_Receipt_ReceiptDetail", "收货详情");
        pvMap.put("Invoicing_Receipt_ReceiptDetail_SearchResult", "收货详情-搜索结果页");
        pvMap.put("ZGBCourse_Course", "掌柜必修课");
        pvMap.put("Service_Main", "在线客服");
        pvMap.put("CategoryList_Main", "分类结果页");
        pvMap.put("Promotion_ProductList", "促销商品聚合页");
        pvMap.put("ShoppingCart_RecommendList", "推荐清单页");
        pvMap.put("Shop_Main", "店铺页");
        pvMap.put("Shop_AllProducts", "全部商品页");
        pvMap.put("Shop_ProductHot", "店铺热销页");
        pvMap.put("Shop_Newset", "店铺上新页");
        pvMap.put("Recommand_ViewSimilar", "看相似页");
        pvMap.put("Brand_Main", "品牌馆集合页");
        // A single label can cover more than one page, as here, where it joins two page names with
        // a slash.
        pvMap.put("Daily_Seckill", "每日秒杀页/疯狂夜市页");
        pvMap.put("CustomerService_Main", "客户服务");
        pvMap.put("PurchaseList_Main", "常用清单");
    }
}
