/*
 * Collects the string and int constants used to build and read inventory requests: remote function
 * names (each beginning with "jxc."), request parameter names, numeric operate codes and the keys
 * of reply fields. Everything is public static final on a final class, so callers use the values
 * directly. Operate codes are not unique across the class. "102" and "103" each appear under
 * several names, so a code only picks out an operation together with the function name it is sent
 * with.
 */
package com.jd.psi.http;

public final class PSIHttpConstant {

    //进销存公共functionName
    public static final String FUNC_PSI_PERMISSION = "jxc.dbAuthorize"; // 获取进销存权限

    /**
     * Reply keys are plain field names with no "jxc." prefix, unlike the function names.
     */
    public static final String RESPONSE_KEY_HOMEDATA = "homeData"; // 查询主页详情的key
    public static final String RESPONSE_KEY_SALE_ORDER = "orderInfo"; // 查询售卖商品的key
    public static final String RESPONSE_KEY_SITE_GOODS = "goodsInfo"; // 查询下品商品列表的key
    public static final String RESPONSE_KEY_SUBMIT_ORDER = "orderResult";   // 售卖商品中单品提交订单的key

    //进销存分出来的functionName
    public static final String FUNC_NAME_HOMEPAGE = "jxc.loadHomePageData";  // 主页详情
    /**
     * Every function name here keeps the "jxc." prefix used by FUNC_PSI_PERMISSION.
     */
    public static final String FUNC_NAME_INVENTORY_VERSION = "jxc.inventoryVersion";  // 商品分析
    public static final String FUNC_NAME_STORAGE = "jxc.storage";  // 业务打理
    public static final String FUNC_NAME_SUPPLIER = "jxc.supplier";
    public static final String FUNC_PSI_CATEGORY = "jxc.category";  // 查询本地下品分类
    public static final String FUNC_NAME_SALE_HISTORY = "jxc.jdsmartOrder";  // 查询销售记录
    public static final String FUNC_GOODS_UNBOX_DETAIL = "jxc.smartUnBoxGoods";  // 查询商品拆箱记录
    public static final String FUNC_NAME_RECEIVESUBMIT = "jxc.receiveSubmit";  // 提交入库商品
    public static final String FUNC_NAME_FINDIBMAINLIST = "jxc.findIbMainListNew";  // 查询入库订单
    public static final String FUNC_NAME_FINDIBDETAILLIST = "jxc.findIbDetailList"; //入库单明细列表
    public static final String FUNC_NAME_SITE_GOODS = "jxc.siteGoods";  // 查询下品商品
    public static final String FUNC_NAME_SITEINFO = "jxc.siteInfo";  //查询门店信息
    public static final String FUNC_NAME_CHECKCODE = "jxc.checkCode";  //查询商品信息
    public static final String FUNC_NAME_SUBMIT_ORDER = "jxc.submitOrder";  // 售卖商品中单品提交订单
    public static final String FUNC_NAME_GOODS_DETAIL = "jxc.querySiteGoodsDetail";  // 商品详情页
    public static final String FUNC_NAME_ADD_GOODS = "jxc.addNewSiteGoods";  // 入库新增商品
    public static final String FUNC_NAME_UPDATE_GOODS = "jxc.updateSiteGoods";  // 修改下品商品信息
    public static final String FUNC_NAME_SALE_HISTORY_DETAIL_NEW = "jxc.refund";  // 销售记录详情
    public static final String FUNC_NAME_SMARTBRADN = "jxc.smartBrand";  //智能品牌
    public static final String FUNC_NAME_SMARTCATEGORY = "jxc.smartCategory";  //智能分类

    /**
     * Parameter names paired with the codes below. Most operate codes are Strings, but
     * PARAM_OPERATE_KEY_IFADD is an int.
     */
    public static final String PARAM_NAME_OPERATE = "operate";
    public static final String PARAM_NAME_IFADD = "ifAdd";
    public static final String PARAM_NAME_SITENO = "siteNo";

    public static final int PARAM_OPERATE_KEY_IFADD = 1;
    public static final String PARAM_OPERATE_KEY_ORDER_MULTIPLE = "101"; // 售卖商品提交订单的key(多品)
    public static final String PARAM_OPERATE_KEY_ORDER_SINGLE = "102"; // 售卖商品提交订单的key(单品)
    public static final String PARAM_OPERATE_KEY_ORDER_SUBMIT = "103"; // 售卖商品中单品提交订单的key
    /**
     * Same value as PARAM_OPERATE_KEY_ORDER_SINGLE, and the next line shares "103" with
     * ORDER_SUBMIT and SALE_HISTORY_DETAIL. Telling these apart depends on the function name sent
     * with them.
     */
    public static final String PARAM_OPERATE_KEY_SITEINFO = "102"; //查询门店信息
    public static final String PARAM_OPERATE_KEY_SITEINFO_OPEN = "103"; // 查询门店基础信息(档口住宅行业)

    /**
     * The 2xx codes are not listed in numeric order (201, 208, 202, 210 to 212). The last entry of
     * the group reuses "103".
     */
    public static final String PARAM_OPERATE_KEY_SITE_GOODS_QUERY_LIST = "201"; // 查询下品商品的key
    public static final String PARAM_OPERATE_KEY_SITE_GOODS_QUERY_LIST_DAIBUHUO = "208"; // 查询待补货商品的key
    public static final String PARAM_OPERATE_KEY_SITE_GOODS_DELETE = "202"; // 删除商品
    public static final String PARAM_OPERATE_KEY_SITE_GOODS_FORMAT = "210"; // 修改商品规格
    public static final String PARAM_OPERATE_KEY_SITE_GOODS_ONLINE = "211"; // 修改商品上下架
    public static final String PARAM_OPERATE_KEY_APPLY_GOODS_ONLINE = "212"; // 商家申请京东商品上架
    public static final String PARAM_OPERATE_KEY_SALE_HISTORY_DETAIL = "103"; // 商品详情页销售记录key

    /**
     * Codes 405 to 408 form one consecutive group of supplier-setting operations.
     */
    public static final String PARAM_OPERATE_KEY_SOURCE_SETTING = "405"; // 对供货商设置进行修改
    public static final String PARAM_OPERATE_KEY_SOURCE_ADD_EDIT = "406"; // 编辑和新增addOrEdit
    public static final String PARAM_OPERATE_KEY_SOURCE_AVAILABLE = "407"; // 设置是否可用
    public static final String PARAM_OPERATE_KEY_SOURCE_DEL = "408"; // 删除暂停使用供货商

}
