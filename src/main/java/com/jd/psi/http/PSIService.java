/*
 * Static request builders for the store's inventory and sales backend. Each public method packs
 * its arguments into a JSON body and passes it, with a function id, to one of four getData
 * overloads. The body is either a map filled here, a prebuilt JSON string or a map supplied by the
 * caller. The getData overloads build an HttpGroup.HttpSetting holding the listener, the function
 * id, an effect flag of 1 or 0 and caching turned off, then queue it on an activity's asynchronous
 * HTTP pool, so results come back only through the listener. Every static method first offers its
 * call to PatchProxy through the shared changeQuickRedirect field and returns at once when a patch
 * handles it.
 */
package com.jd.psi.http;

import android.text.TextUtils;

import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.component.util.SkipToMyshopBiz;
import com.jd.framework.json.JDJSON;
import com.jd.psi.bean.goods.GoodsVo;
import com.jd.psi.bean.importgoods.GoodsNum;
import com.jd.psi.bean.importgoods.IbGoods;
import com.jd.psi.bean.params.SubmitFormParam;
import com.jd.psi.common.CommonBase;
import com.weltetia.common.MyApplication;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 共用的Service类
 */
public final class PSIService {
    /**
     * Shared by every static method in this class and passed to PatchProxy.proxy on each call, so
     * one assignment here can redirect any of them at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Private and empty, so the class is used only through its static methods and never
     * instantiated.
     */
    private PSIService() {
    }

    /**
     * 功能描述：获取供应商列表
     * 
     * @param operateFlag
     * @param listener
     * @param activity
     * @param siteNo
     * @param needEffect
     */
    public static void getGoodsSource(boolean operateFlag, HttpGroup.OnCommonListener listener, IMyActivity activity, String siteNo,boolean needEffect) {
        // Each method opens with this check. Boolean arguments are boxed as a Byte of 1 or 0, and
        // the argument types are listed so PatchProxy can match the method. When isSupported is
        // true, the patched code has handled the call and the body below is skipped.
        if (PatchProxy.proxy(new Object[]{new Byte(operateFlag?(byte)1:(byte)0), listener, activity, siteNo,new Byte(needEffect?(byte)1:(byte)0)}, null, changeQuickRedirect, true, 8648, new Class[]{boolean.class, HttpGroup.OnCommonListener.class, IMyActivity.class, String.class,boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String,Object> params = new HashMap<>();
        // operateFlag picks the operate code: true sends "405" and false sends "407". Both go to
        // the same jxc.supplier function id.
        params.put("operate", operateFlag?"405":"407");
        params.put("siteNo", siteNo);
        // needEffect is passed straight through as the effect flag, so each caller decides it per
        // request. The Map overload of getData turns params into a JSONObject body.
        getData(listener, activity, "jxc.supplier", params,needEffect);
    }

    /**
     * 功能描述：新增编辑供应商
     * 
     * @param listener
     * @param activity
     * @param siteNo
     * @param supplierName
     * @param supplierNo
     * @param needEffect
     */
    public static void addOrEditGoodsSource(HttpGroup.OnCommonListener listener, IMyActivity activity, String siteNo, String supplierName,
                                            String supplierNo,boolean needEffect) {
        if (PatchProxy.proxy(new Object[]{listener, activity, siteNo, supplierName, supplierNo,new Byte(needEffect?(byte)1:(byte)0)}, null, 
                changeQuickRedirect, true, 8649, new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, String.class, 
                        String.class, String.class,boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String,Object> params = new HashMap<>();
        // Same jxc.supplier function id as the list and delete calls. Only the operate code
        // differs, here "406", and both the supplier name and number are sent with it.
        params.put("operate", "406");
        params.put("siteNo", siteNo);
        params.put("supplierName", supplierName);
        params.put("supplierNo", supplierNo);
        getData(listener, activity, "jxc.supplier", params,needEffect);
    }

    /**
     * 功能描述：删除供应商
     * 
     * @param listener
     * @param activity
     * @param siteNo
     * @param supplierNo
     * @param needEffect
     */
    public static void delGoodsSource(HttpGroup.OnCommonListener listener, IMyActivity activity, String siteNo,String supplierNo,boolean needEffect) {
        if (PatchProxy.proxy(new Object[]{listener, activity, siteNo,supplierNo,new Byte(needEffect?(byte)1:(byte)0)}, null, changeQuickRedirect, true, 8650,
                new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, String.class,String.class,boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String,Object> params = new HashMap<>();
        // Besides the operate code "408", deletion needs only siteNo and supplierNo; no name is
        // sent.
        params.put("operate", "408");
        params.put("siteNo", siteNo);
        params.put("supplierNo", supplierNo);
        getData(listener, activity, "jxc.supplier", params,needEffect);
    }
    
    /**
     * 功能描述：获取小店信息
     *
     * @param listener
     * @param activity
     */
    public static void getSiteInfo(HttpGroup.OnCommonListener listener, IMyActivity activity) {
        if (PatchProxy.proxy(new Object[]{listener, activity}, null, changeQuickRedirect, true, 8651,
                new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String,Object> params = new HashMap<>();
        params.put("operate", "102");
        // ifAdd is stored as the Integer 1, so it serialises as a JSON number, while operate stays
        // a JSON string.
        params.put("ifAdd", 1);
        // Both site-info calls pass true for the effect flag, unlike checkUpgrade and the order
        // calls.
        getData(listener, activity, "jxc.siteInfo", params,true);
    }
    
    /**
     * 功能描述：开通小店
     *
     * @param listener
     * @param activity
     */
    public static void openSite(HttpGroup.OnCommonListener listener, IMyActivity activity, String siteName) {
        if (PatchProxy.proxy(new Object[]{listener, activity, siteName}, null, changeQuickRedirect, true, 8652,
                new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String,Object> params = new HashMap<>();
        params.put("operate", "103");
        params.put("ifAdd", 1);
        // TextUtils.isEmpty is true for both null and "", so a missing name leaves the key out of
        // the body instead of sending an empty value. The name is stored under the key siteNo.
        if (!TextUtils.isEmpty(siteName))
            params.put("siteNo", siteName);
        getData(listener, activity, "jxc.siteInfo", params,true);
    }

    /**
     * 功能描述：获取首页数据
     *
     * @param listener
     * @param activity
     */
    public static void getHomePageData(HttpGroup.OnCommonListener listener, IMyActivity activity, String siteNo) {
        if (PatchProxy.proxy(new Object[]{listener, activity, siteNo}, null, changeQuickRedirect, true, 8653,
                new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String,Object> params = new HashMap<>();
        // Here siteNo comes from the caller, unlike the category, storage and goods calls further
        // down, which read CommonBase.getSiteNo() themselves.
        params.put("siteNo", siteNo);
        getData(listener, activity, "jxc.loadHomePageData", params,true);
    }

    /**
     * 功能描述：版本检测
     *
     * @param listener
     * @param activity
     */
    public static void checkUpgrade(HttpGroup.OnCommonListener listener, IMyActivity activity, String siteNo) {
        if (PatchProxy.proxy(new Object[]{listener, activity, siteNo}, null, changeQuickRedirect, true, 8654,
                new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String,Object> params = new HashMap<>();
        params.put("siteNo", siteNo);
        // The effect flag is false here, whereas getHomePageData passes true for the same kind of
        // map body.
        getData(listener, activity, "jxc.inventoryVersion", params,false);
    }

    /**
     * 功能描述：获取小店商品数据
     *
     * @param listener
     * @param activity
     */
    public static void getSiteGoodsData(HttpGroup.OnCommonListener listener, IMyActivity activity, String json) {
        if (PatchProxy.proxy(new Object[]{listener, activity, json}, null, changeQuickRedirect, true, 8655,
                new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // json is sent exactly as given, and nothing is added to it here. The caller must supply
        // the full body, including any operate value and site number.
        getData(listener, activity, "jxc.siteGoods", json,false);
    }

    /**
     * Builds a sale order from the cart map and sends it to jxc.jdsmartOrder with operate "103".
     * Each map entry becomes one GoodsVo. The payment fields pass unchanged through the
     * SubmitFormParam builder, and the finished object is serialised to a string with JDJSON.
     */
    public static void submitOrder(HttpGroup.OnCommonListener listener, IMyActivity activity, Map<IbGoods, GoodsNum> goodsMap,
                                   Byte payWay, BigDecimal actualAmount, BigDecimal custAmount, BigDecimal zlAmount, Boolean isPrint) {
        if (PatchProxy.proxy(new Object[]{listener, activity, goodsMap, payWay, actualAmount, custAmount, zlAmount, isPrint}, null, changeQuickRedirect, true, 8656,
                new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, Map.class, Byte.class, BigDecimal.class, BigDecimal.class, BigDecimal.class, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty cart returns before any request is queued, so a caller waiting on the listener
        // gets no callback at all.
        if (goodsMap.size() <= 0) {
            return;
        }
        List<GoodsVo> saleGoodsList = new ArrayList<>();
        for (Map.Entry<IbGoods, GoodsNum> entry : goodsMap.entrySet()) {
            IbGoods ibGoods = entry.getKey();
            GoodsNum goodsNum = entry.getValue();
            // A missing line total is written back onto the caller's own GoodsNum object as unit
            // price times quantity. For example, a price of 2.50 with quantity 3 gives 7.50. A
            // total that is already set is kept as it is.
            if (goodsNum.getTotalPrice() == null) {
                goodsNum.setTotalPrice(ibGoods.getGoodsPrice().multiply(new BigDecimal(goodsNum.getGoodsNum().intValue())));
            }

            String goodsName = ibGoods.getGoodsName();
            // GoodsVo receives two amounts: the freshly computed price times quantity, and
            // goodsNum's total price. They differ only when a total was set before this call. For
            // example, price 2.50, quantity 3 and a preset total of 7.00 give 7.50 and 7.00.
            saleGoodsList.add(new GoodsVo(ibGoods.getGoodsNo(), goodsName, goodsNum.getGoodsNum(), ibGoods.getBrand(), ibGoods.getGoodsPrice(), ibGoods.getGoodsPrice().multiply(new BigDecimal(goodsNum.getGoodsNum().intValue())), goodsNum.getTotalPrice(), ibGoods.getGoodsPic()));
        }
        SubmitFormParam param = new SubmitFormParam.Builder()
                .goodsList(saleGoodsList)
                .payWay(payWay)
                .actualAmount(actualAmount)
                .custAmount(custAmount)
                .zlAmount(zlAmount)
                .isPrint(isPrint)
                .build();
        // operate is set on the built object after build(), so it is part of the JSON string
        // produced by the next line.
        param.setOperate("103");
        // The order goes through the String overload of getData, so the server receives exactly
        // what JDJSON produced, with the effect flag off.
        getData(listener, activity, "jxc.jdsmartOrder", JDJSON.toJSONString(param),false);
    }

    /**
     * Fetches the store's categories with operate "401". The site number is read from CommonBase
     * when the method runs, not passed in.
     */
    public static void getCategorys(HttpGroup.OnCommonListener listener, IMyActivity activity) {
        if (PatchProxy.proxy(new Object[]{listener, activity}, null, changeQuickRedirect, true, 8657, new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String,Object> params = new HashMap<>();
        params.put("operate", "401");
        params.put("siteNo", CommonBase.getSiteNo());
        getData(listener, activity, "jxc.category", params,false);
    }

    /**
     * Shares the jxc.jdsmartOrder function id with submitOrder. The caller's JSON is the whole
     * body, so it must carry the operate value and any paging fields itself.
     */
    public static void getSaleOrderHistory(HttpGroup.OnCommonListener listener, IMyActivity activity, String json) {
        if (PatchProxy.proxy(new Object[]{listener, activity, json}, null, changeQuickRedirect, true, 8658,
                new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        getData(listener, activity, "jxc.jdsmartOrder", json,false);
    }

    /**
     * 获取某个订单的详情
     *
     * @param listener
     * @param activity
     * @param json
     */
    public static void getSaleOrderDetailNew(HttpGroup.OnCommonListener listener, IMyActivity activity, String json) {
        if (PatchProxy.proxy(new Object[]{listener, activity, json}, null, changeQuickRedirect, true, 8659,
                new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Order details go to the jxc.refund function id, with the caller's JSON as the entire
        // body.
        getData(listener, activity, "jxc.refund", json,false);
    }

    /**
     * 功能描述：新增商品
     *
     * @param listener
     */
    public static void addNewGoods(HttpGroup.OnCommonListener listener, IMyActivity activity, String json) {
        if (PatchProxy.proxy(new Object[]{listener, activity, json}, null, changeQuickRedirect, true, 8660,
                new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Adding and updating goods both pass true for the effect flag and send the caller's JSON
        // unchanged.
        getData(listener, activity, "jxc.addNewSiteGoods", json,true);
    }

    /**
     * 功能描述：更新商品
     *
     * @param listener
     */
    public static void updateGoods(HttpGroup.OnCommonListener listener, IMyActivity activity, String json) {
        if (PatchProxy.proxy(new Object[]{listener, activity, json}, null, changeQuickRedirect, true, 8661,
                new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        getData(listener, activity, "jxc.updateSiteGoods", json,true);
    }
    
    /**
     * 功能描述：更新商品
     *
     * @param listener
     */
    public static void updateGoods(HttpGroup.OnCommonListener listener, String json) {
        if (PatchProxy.proxy(new Object[]{listener, json}, null, changeQuickRedirect, true, 8662,
                new Class[]{HttpGroup.OnCommonListener.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // This overload has no activity. The public getData overload queues the request on
        // MyApplication's current activity and also turns on setNotifyUser. If no activity is
        // current, the update is dropped and the listener never fires.
        getData(listener, "jxc.updateSiteGoods", json,true);
    }

    /**
     * 功能描述：更新商品
     *
     * @param listener
     */
    public static void updateGoodsNew(HttpGroup.OnCommonListener listener, IMyActivity activity, String json) {
        if (PatchProxy.proxy(new Object[]{listener, activity, json}, null, changeQuickRedirect, true, 8663,
                new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posts to jxc.siteGoods rather than jxc.updateSiteGoods. That id is shared with
        // getSiteGoodsData, querySiteGoodsDetailNew and the format and online calls, so the
        // operate value inside the JSON decides what happens.
        getData(listener, activity, "jxc.siteGoods", json,true);
    }

    /**
     * 功能描述：获取商品的详细信息
     *
     * @param listener
     */
    public static void querySiteGoodsDetail(HttpGroup.OnCommonListener listener, IMyActivity activity, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{listener, activity, params}, null, changeQuickRedirect, true, 8664,
                new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The caller's String-to-String map goes through the Map overload of getData, which builds
        // the JSONObject body from it.
        getData(listener, activity, "jxc.querySiteGoodsDetail", params,true);
    }

    /**
     * 功能描述：扫一扫校验条码是否存在
     *
     * @param listener
     */
    public static void checkCode(HttpGroup.OnCommonListener listener, Map params) {
        if (PatchProxy.proxy(new Object[]{listener, params}, null, changeQuickRedirect, true, 8665,
                new Class[]{HttpGroup.OnCommonListener.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Defaults the effect flag to false and delegates to the three-argument overload.
        checkCode(listener, params,false);
    }

    /**
     * 功能描述：扫一扫校验条码是否存在
     *
     * @param listener
     */
    public static void checkCode(HttpGroup.OnCommonListener listener, Map params,boolean autoEffect) {
        if (PatchProxy.proxy(new Object[]{listener, params,new Byte(autoEffect?(byte)1:(byte)0)}, null, changeQuickRedirect, true, 8666,
                new Class[]{HttpGroup.OnCommonListener.class, Map.class,boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // No activity is involved, so the request depends on MyApplication reporting a current
        // activity when it is sent. Otherwise it is dropped without a callback.
        getData(listener, "jxc.checkCode", params,autoEffect);
    }

    /**
     * 功能描述：查询当前供应商入库单下面的商品
     *
     * @param listener
     */
    public static void findIbDetailList(HttpGroup.OnCommonListener listener, IMyActivity activity, String json) {
        if (PatchProxy.proxy(new Object[]{listener, activity, json}, null, changeQuickRedirect, true, 8667,
                new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The caller's JSON selects which receiving order's lines are returned; nothing is added
        // here, and the effect flag is off.
        getData(listener, activity, "jxc.findIbDetailList", json,false);
    }

    /**
     * 功能描述：查询采购入库单列表
     *
     * @param listener
     */
    public static void findIbMainList(HttpGroup.OnCommonListener listener, IMyActivity activity, String json, boolean autoEffect) {
        if (PatchProxy.proxy(new Object[]{listener, activity, json, new Byte(autoEffect ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8668,
                new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The function id carries a New suffix that the method name lacks. autoEffect comes from
        // the caller instead of being fixed.
        getData(listener, activity, "jxc.findIbMainListNew", json, autoEffect);

    }

    /**
     * Posts the caller's JSON to jxc.receiveSubmit with the effect flag off, through the
     * activity's pool.
     */
    public static void receiveSubmit(HttpGroup.OnCommonListener listener, IMyActivity activity, String json) {
        if (PatchProxy.proxy(new Object[]{listener, activity, json}, null, changeQuickRedirect, true, 8669,
                new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        getData(listener, activity, "jxc.receiveSubmit", json,false);
    }

    /**
     * 功能描述：获取商品的详细信息
     *
     * @param listener
     */
    public static void querySiteGoodsDetailNew(HttpGroup.OnCommonListener listener, IMyActivity activity, Map<String, String> params, boolean autoEffect) {
        if (PatchProxy.proxy(new Object[]{listener, activity, params, new Byte(autoEffect ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8670, new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, Map.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same function id as getSiteGoodsData, but the body is a map and the effect flag is
        // chosen by the caller.
        getData(listener, activity, "jxc.siteGoods", params, autoEffect);
    }

    /**
     * 模糊搜索类目：查询当前店铺分类
     */
    public static void searchCategory(HttpGroup.OnCommonListener listener, IMyActivity activity, String queryParam) {
        if (PatchProxy.proxy(new Object[]{listener, activity, queryParam}, null, changeQuickRedirect, true, 8671,
                new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String,Object> params = new HashMap<>();
        params.put("queryParam", queryParam);
        // Category search is scoped to the current site from CommonBase, while searchBrand below
        // sends only the query text.
        params.put("siteNo", CommonBase.getSiteNo());
        getData(listener, activity, "jxc.smartCategory", params,true);
    }

    /**
     * 模糊搜索品牌
     *
     * @param listener
     * @param activity
     * @param queryParam
     */
    public static void searchBrand(HttpGroup.OnCommonListener listener, IMyActivity activity, String queryParam) {
        if (PatchProxy.proxy(new Object[]{listener, activity, queryParam}, null, changeQuickRedirect, true, 8672,
                new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String,Object> params = new HashMap<>();
        params.put("queryParam", queryParam);
        getData(listener, activity, "jxc.smartBrand", params,true);
    }

    /**
     * 新增商品库的盘点
     *
     * @param listener
     * @param activity
     * @param json     盘点参数
     */
    public static void saveOrUpdateStorageRecord(HttpGroup.OnCommonListener listener, IMyActivity activity, String json) {
        if (PatchProxy.proxy(new Object[]{listener, activity, json}, null, changeQuickRedirect, true, 8673,
                new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Saves and updates go to jxc.storage with the caller's JSON. deleteStorageRecord uses the
        // same function id with a map body instead.
        getData(listener, activity, "jxc.storage", json,false);
    }

    /**
     * 删除盘点单
     *
     * @param listener
     * @param activity
     * @param id
     */
    public static void deleteStorageRecord(HttpGroup.OnCommonListener listener, IMyActivity activity, Long id) {
        if (PatchProxy.proxy(new Object[]{listener, activity, id}, null, changeQuickRedirect, true, 8674,
                new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, Long.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String,Object> params = new HashMap<>();
        // Operate "102" is sent together with the record id. id is kept as a Long, so it
        // serialises as a JSON number.
        params.put("operate", "102");
        params.put("id", id);
        params.put("siteNo", CommonBase.getSiteNo());
        getData(listener, activity, "jxc.storage", params,false);
    }

    /**
     * Reads unbox details from jxc.smartUnBoxGoods. unboxGoods and changeUnboxGoodsType post to
     * the same function id and are told apart only by their bodies.
     */
    public static void queryGoodsUnboxDetail(HttpGroup.OnCommonListener listener, IMyActivity activity, Map<String, String> params, boolean autoEffect) {
        if (PatchProxy.proxy(new Object[]{listener, activity, params, new Byte(autoEffect ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8675,
                new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, Map.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        getData(listener, activity, "jxc.smartUnBoxGoods", params, autoEffect);
    }

    /**
     * 拆箱
     *
     * @param listener
     * @param activity
     * @param goodsNo      拆箱商品的编号
     * @param unboxGoodNo 拆箱后的编号
     * @param num      拆箱数
     */
    public static void unboxGoods(HttpGroup.OnCommonListener listener, IMyActivity activity, String goodsNo, String unboxGoodNo, int num) {
        if (PatchProxy.proxy(new Object[]{listener, activity, goodsNo, unboxGoodNo,new Integer(num)}, null, changeQuickRedirect, true, 8676,
                new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, String.class, String.class,int.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String,Object> params = new HashMap<>();
        // num goes in as an Integer under unboxNum, next to the source goodsNo and the target
        // unboxGoodNo, all with operate "203".
        params.put("operate", "203");
        params.put("siteNo", CommonBase.getSiteNo());
        params.put("goodsNo", goodsNo);
        params.put("unboxGoodNo", unboxGoodNo);
        params.put("unboxNum", num);
        getData(listener, activity, "jxc.smartUnBoxGoods", params,true);
    }

    /**
     * 修改商品的拆箱、装箱属性
     *
     * @param listener
     * @param activity
     * @param params
     */
    public static void changeUnboxGoodsType(HttpGroup.OnCommonListener listener, IMyActivity activity, HashMap<String, String> params) {
        if (PatchProxy.proxy(new Object[]{listener, activity, params}, null, changeQuickRedirect, true, 8677,
                new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // The caller's HashMap is the entire body, so it must include its own operate value and
        // site number.
        getData(listener, activity, "jxc.smartUnBoxGoods", params,true);
    }

    /**
     * 获取用户权限
     *
     * @param listener
     * @param activity
     */
    public static void getUserPermission(HttpGroup.OnCommonListener listener, IMyActivity activity) {
        if (PatchProxy.proxy(new Object[]{listener, activity}, null, changeQuickRedirect, true, 8678,
                new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String,Object> params = new HashMap<>();
        // Adds the current bpin from JdAuthConfig next to the site number. Both are read when the
        // method runs.
        params.put("operate", "106");
        params.put("siteNo", CommonBase.getSiteNo());
        params.put("bpin", JdAuthConfig.getCurBpin());
        getData(listener, activity, "jxc.dbAuthorize", params,true);
    }

    /**
     * Sends operate "210" and the given standard value to jxc.siteGoods for the current site.
     */
    public static void getSiteGoodFormat(HttpGroup.OnCommonListener listener, IMyActivity activity, Integer standard) {
        if (PatchProxy.proxy(new Object[]{listener, activity, standard}, null, changeQuickRedirect, true, 8679, new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String,Object> params = new HashMap<>();
        params.put("operate", "210");
        params.put("siteNo", CommonBase.getSiteNo());
        params.put("standard", standard);
        getData(listener, activity, "jxc.siteGoods", params,true);
    }

    /**
     * Sends operate "211" with the goodsNo and the status value exactly as the caller passes them.
     */
    public static void siteGoodOnline(HttpGroup.OnCommonListener listener, IMyActivity activity, String goodsNo, Integer status) {
        if (PatchProxy.proxy(new Object[]{listener, activity, goodsNo, status}, null, changeQuickRedirect, true, 8680,
                new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, String.class, Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String,Object> params = new HashMap<>();
        params.put("operate", "211");
        params.put("siteNo", CommonBase.getSiteNo());
        params.put("goodsNo", goodsNo);
        params.put("status", status);
        getData(listener, activity, "jxc.siteGoods", params,true);
    }

    /**
     * Parameter order differs from the other methods: activity comes first and listener last.
     * Sends operate "212" for one goodsNo to jxc.siteGoods.
     */
    public static void applyGoodOnline(IMyActivity activity, String goodsNo, HttpGroup.OnCommonListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, goodsNo, listener}, null, changeQuickRedirect, true, 8681,
                new Class[]{IMyActivity.class, String.class, HttpGroup.OnCommonListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String,Object> params = new HashMap<>();
        params.put("operate", "212");
        params.put("siteNo", CommonBase.getSiteNo());
        params.put("goodsNo", goodsNo);
        getData(listener, activity, "jxc.siteGoods", params,true);
    }

    /**
     * Adds every SKU in skuids to the cart with one shared quantity, posting to one.cart. Nothing
     * is sent when SkipToMyshopBiz.isSkipBybPin(false) returns true, or later when activity is
     * null.
     */
    public static void AddCart(HttpGroup.OnCommonListener listener, IMyActivity activity, ArrayList<String> skuids, int addNum, String promotionId) {
        if (PatchProxy.proxy(new Object[]{listener, activity, skuids, new Integer(addNum), promotionId}, null, changeQuickRedirect, true, 8682,
                new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, ArrayList.class, int.class, String.class}, Void.TYPE).isSupported
                || SkipToMyshopBiz.isSkipBybPin(false)) {
            return;
        }
        // Every cart add sends the operate value "2".
        final String skuids2 = "2";// 加入标志
        JSONObjectProxy jsonObjectProxy = new JSONObjectProxy();
        try {
            jsonObjectProxy.put("operate", skuids2);
            JSONArray skus = new JSONArray();
            // One JSON object is built per SKU, each with the same quantity as a string. For
            // example, skuids [A, B] with addNum 3 give [{id:A,num:"3"},{id:B,num:"3"}]. An empty
            // list still sends an empty skus array.
            for (int i = 0; i < skuids.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", skuids.get(i));
                jsonObject.put("num", "" + addNum);
                skus.put(jsonObject);
            }
            jsonObjectProxy.put("skus", skus);
        } catch (JSONException e) {
            // A JSONException is only printed. The request is still built and sent with whatever
            // fields were set before it occurred.
            e.printStackTrace();
        }
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        // Unlike the activity-taking getData overloads, this request turns on setNotifyUser and
        // fixes the effect flag at 1 whatever the arguments are.
        httpSetting.setNotifyUser(true);
        httpSetting.setFunctionId("one.cart");
        httpSetting.setEffect(1);
        httpSetting.setListener(listener);
        httpSetting.setForeverCache(false);
        httpSetting.setJsonParams(jsonObjectProxy);
        httpSetting.putJsonParam("promotionId", promotionId);
        // With no activity there is no pool to queue on, so nothing is sent and the listener is
        // never called.
        if (activity != null) {
            activity.getHttpGroupaAsynPool().add(httpSetting);
        }
    }

    /**
     * 功能描述：根据入参，获取功能ID不同的数据，提高通用性
     * 
     * @param listener
     * @param activity
     * @param functionId
     * @param params
     */
    private static void getData(HttpGroup.OnCommonListener listener, IMyActivity activity, String functionId, String params, boolean autoEffect) {
        if (PatchProxy.proxy(new Object[]{listener, activity, functionId, params, new Byte(autoEffect?(byte)1:(byte)0)}, null, changeQuickRedirect, true, 8683,
                new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, String.class, String.class,boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Serves the activity-taking methods that already hold a JSON string. It sets
        // setNetError(true) and leaves setNotifyUser untouched, which the activity-less overloads
        // do the other way round.
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setFunctionId(functionId);
        httpSetting.setListener(listener);
        httpSetting.setEffect(autoEffect ? 1 : 0);
        httpSetting.setForeverCache(false);
        httpSetting.setNetError(true);
        httpSetting.setJsonParams(params);
        httpSetting.setHttp_type(1);
        // activity must be non-null here, since the request is queued on that activity's
        // asynchronous pool.
        activity.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * 功能描述：根据入参，获取功能ID不同的数据，提高通用性
     * 
     * @param listener
     * @param activity
     * @param functionId
     * @param params
     */
    private static void getData(HttpGroup.OnCommonListener listener, IMyActivity activity, String functionId, Map params,
                           boolean autoEffect) {
        if (PatchProxy.proxy(new Object[]{listener, activity, functionId, params,new Byte(autoEffect?(byte)1:(byte)0)}, null, changeQuickRedirect, true, 8684,
                new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, String.class, Map.class,boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setFunctionId(functionId);
        httpSetting.setListener(listener);
        httpSetting.setEffect(autoEffect ? 1 : 0);
        httpSetting.setForeverCache(false);
        httpSetting.setNetError(true);
        httpSetting.setHttp_type(1);
        // The body is built from the map's entries, so values keep their Java types: Integers and
        // Longs become JSON numbers, and Strings stay quoted.
        httpSetting.setJsonParams(new JSONObject(params));
        activity.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * The only public overload, letting callers without an activity post a JSON string to any
     * function id. It turns on setNotifyUser, does not call setNetError, and queues on whatever
     * activity MyApplication reports as current.
     */
    public static void getData(HttpGroup.OnCommonListener listener,String functionId, String params,
                              boolean autoEffect) {
        if (PatchProxy.proxy(new Object[]{listener, functionId, params, new Byte(autoEffect?(byte)1:(byte)0)}, null, changeQuickRedirect, true, 8685,
                new Class[]{HttpGroup.OnCommonListener.class, String.class, String.class,boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setNotifyUser(true);
        httpSetting.setFunctionId(functionId);
        httpSetting.setEffect(autoEffect ? 1 : 0);
        httpSetting.setListener(listener);
        httpSetting.setForeverCache(false);
        httpSetting.setJsonParams(params);
        httpSetting.setHttp_type(1);

        // The activity is looked up when the request is sent. If none is current, the request is
        // dropped silently and the listener never fires.
        IMyActivity myActivity = MyApplication.getInstance().getCurrentMyActivity();
        if (null != myActivity) {
            myActivity.getHttpGroupaAsynPool().add(httpSetting);
        }
    }

    /**
     * Map counterpart of the public overload, used by checkCode. The map becomes a JSONObject
     * body, and the request goes to the current activity's pool when there is one.
     */
    private static void getData(HttpGroup.OnCommonListener listener,String functionId, Map<String, String> params,
                               boolean autoEffect) {
        if (PatchProxy.proxy(new Object[]{listener, functionId,params, new Byte(autoEffect?(byte)1:(byte)0)}, null, changeQuickRedirect, true, 8686,
                new Class[]{HttpGroup.OnCommonListener.class, String.class, Map.class,boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setNotifyUser(true);
        httpSetting.setFunctionId(functionId);
        httpSetting.setEffect(autoEffect ? 1 : 0);
        httpSetting.setListener(listener);
        httpSetting.setForeverCache(false);
        httpSetting.setJsonParams(new JSONObject(params));
        httpSetting.setHttp_type(1);

        IMyActivity myActivity = MyApplication.getInstance().getCurrentMyActivity();
        if (null != myActivity) {
            myActivity.getHttpGroupaAsynPool().add(httpSetting);
        }
    }
}
