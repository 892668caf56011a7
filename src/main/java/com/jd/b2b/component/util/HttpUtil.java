/*
 * Builds and queues the app's backend calls. Each method fills a fresh HttpSetting with a function
 * id, flags, a listener and usually a JSON body. It then adds the setting to an HttpGroup pool,
 * which reports the outcome to that listener; the four-argument AddCart is the one exception and
 * forwards to its five-argument overload instead. Most methods borrow the pool from the passed
 * activity and queue nothing when that activity is null. getWebConfig, the one-argument getConfig
 * and getVipCustomer each build their own HttpGroupaAsynPool instead. Every method first offers
 * its arguments to PatchProxy through the shared changeQuickRedirect field. Some calls sit behind
 * a login check or a SkipToMyshopBiz check and send nothing when that check fails.
 */
package com.jd.b2b.component.util;

import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.fragment.TopNewsModelListFragment;
import com.jd.b2b.frame.AddCarNumberlistener;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.Coupon;
import com.jd.b2b.modle.SuitsProductBean;
import com.jd.b2b.request.AddCartRequest;
import com.jd.b2b.request.AddSuitCart;
import com.jd.b2b.request.AddressLocationRequest;
import com.jd.b2b.request.AppraiseRequest;
import com.jd.b2b.request.AuthCommitRequst;
import com.jd.b2b.request.BarcodeRequest;
import com.jd.b2b.request.CancelTypeRequest;
import com.jd.b2b.request.CarNumRequest;
import com.jd.b2b.request.CouponRequest;
import com.jd.b2b.request.GisLocationRequest;
import com.jd.b2b.request.NewRichListRequest;
import com.jd.b2b.request.OrderCancelRequest;
import com.jd.b2b.request.OrderGenzongRequest;
import com.jd.b2b.request.OrderListRequest;
import com.jd.b2b.request.OrderRequest;
import com.jd.b2b.request.ProductAddressRequest;
import com.jd.b2b.request.ProductDelRequest;
import com.jd.b2b.request.ProductDetailRequest;
import com.jd.b2b.request.ProductDetailStockRequest;
import com.jd.b2b.request.ProductFavRequest;
import com.jd.b2b.request.RichListRequest;
import com.jd.b2b.request.RichRequest;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.HttpGroup.HttpGroupSetting;
import com.weltetia.common.utils.HttpGroup.HttpGroupaAsynPool;
import com.weltetia.common.utils.HttpGroup.HttpSetting;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 集中获取数据 
 *
 */
public class HttpUtil {
    /**
     * Shared redirect hook that every method passes to PatchProxy.proxy, together with its boxed
     * arguments, a distinct integer and its parameter types. When the returned result reports
     * isSupported, the method returns before building any request. The field is public, static and
     * not final, so it can be assigned from outside. While nothing takes over a method, the guard
     * falls through and the normal body below runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Requests "one.newindex" without a JSON body, with user notification and the net-error flag
     * switched on. The only input that changes the request is isJuhua, which selects the effect
     * value. The listener receives the result only if the activity is non-null, because the
     * setting is queued on that activity's pool.
     */
    public static void getModeldata(HttpGroup.OnCommonListener listenter,
                                MyActivity activity,boolean isJuhua) {
        // The boolean cannot go into the Object array as a primitive, so it travels as a Byte of 1
        // or 0. The Class array still names boolean.class, and both arrays must list the
        // parameters in the method's own order.
        if (PatchProxy.proxy(new Object[]{listenter, activity, new Byte(isJuhua?(byte)1:(byte)0)}, null,
                changeQuickRedirect, true, 2073,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, boolean.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.newindex"); // 接口名称
        // For example, isJuhua true sends effect 0 and isJuhua false sends effect 1. Every other
        // field of the setting is the same in both cases.
        if (isJuhua){
            setting.setEffect(0);
        }else {
            setting.setEffect(1); // 没条数据缓冲策略,也根据需求设置
        }
        setting.setNetError(true);
        setting.setListener(listenter); // 网络访问的回调对象
        // With a null activity the finished setting is simply dropped. No request is sent, and
        // this call never reaches the listener.
        setting.setForeverCache(false);
        // 如果是POST请求，则要传参
        if (activity != null)
            activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
    }

    /**
     * Sends "one.hotcheck" with effect 0, user notification off and no JSON body. Unlike
     * getModeldata it never touches the net-error flag, so that flag keeps whatever default
     * HttpSetting gives it.
     */
    public static void hotcheck(HttpGroup.OnCommonListener listenter,
                                    MyActivity activity) {
        if (PatchProxy.proxy(new Object[]{listenter, activity}, null,
                changeQuickRedirect, true, 2074,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(false); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.hotcheck"); // 接口名称
        setting.setEffect(0);
        setting.setListener(listenter); // 网络访问的回调对象
        setting.setForeverCache(false);
        // 如果是POST请求，则要传参
        if (activity != null)
            activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
    }
    /**
     * Same shape as hotcheck: no body, effect 0 and notification off, but aimed at
     * "one.protocolConfig". It is queued only on a non-null activity's pool.
     */
    public static void protocolConfig(HttpGroup.OnCommonListener listenter,
                                MyActivity activity) {
        if (PatchProxy.proxy(new Object[]{listenter, activity}, null,
                changeQuickRedirect, true, 2075,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(false); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.protocolConfig"); // 接口名称
        setting.setEffect(0);
        setting.setListener(listenter); // 网络访问的回调对象
        setting.setForeverCache(false);
        // 如果是POST请求，则要传参
        if (activity != null)
            activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
    }
    /**
     * Fetches "one.catelogy" with notification on, effect 1 and the net-error flag set. It carries
     * no parameters, so every call sends the same request.
     */
    public static void getCatelogysdata(HttpGroup.OnCommonListener listenter,
            MyActivity activity) {
        if (PatchProxy.proxy(new Object[]{listenter, activity}, null,
                changeQuickRedirect, true, 2076,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.catelogy"); // 接口名称
        setting.setEffect(1); // 没条数据缓冲策略,也根据需求设置
        setting.setNetError(true);
        setting.setListener(listenter); // 网络访问的回调对象
        setting.setForeverCache(false);
        // 如果是POST请求，则要传参
        if (activity != null)
        activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
    }

    /* 获取秒杀时间 */
    public static void getTimeList(HttpGroup.OnCommonListener listenter, MyActivity activity,
            String timeUrl){
        // The String argument is boxed like the others, and String.class must follow the two
        // earlier types in the Class array, matching the parameter order.
        if (PatchProxy.proxy(new Object[]{listenter, activity, timeUrl},
                null, changeQuickRedirect, true, 2077,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        // The caller's timeUrl becomes the function id verbatim, so this method can reach any
        // endpoint name the caller supplies; nothing here checks it for null or emptiness.
        setting.setFunctionId(timeUrl); // 接口名称
        setting.setEffect(1); // 没条数据缓冲策略,也根据需求设置
        setting.setNetError(true);
        setting.setListener(listenter); // 网络访问的回调对象
        setting.setForeverCache(false);
        if(activity!= null) {
            activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
        }
    }

    /* 上传用户地理位置信息 */
    public static void getGisLocation(HttpGroup.OnCommonListener listenter,MyActivity activity){
        // Reports location via "one.gisLocation" quietly: notification and the net-error flag are
        // both off, so failures surface only through the listener.
        if (PatchProxy.proxy(new Object[]{listenter, activity}, null,
                changeQuickRedirect, true, 2078,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(false); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.gisLocation"); // 接口名称
        setting.setEffect(1); // 没条数据缓冲策略,也根据需求设置
        setting.setNetError(false);
        setting.setListener(listenter); // 网络访问的回调对象
        setting.setForeverCache(false);
        // The body comes entirely from GisLocationRequest.getjson(), which takes no arguments.
        // Whatever location data it contains is gathered inside that builder, not passed in by the
        // caller.
        GisLocationRequest gisLocationRequest = new GisLocationRequest();
        setting.setJsonParams(gisLocationRequest.getjson());

        if (activity != null)
            activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
    }

    /**
     * Requests "one.searchHotWords" with notification on and effect 1. No body and no net-error
     * flag are set.
     */
    public static void getHotWords(HttpGroup.OnCommonListener listenter,MyActivity activity) {
        if (PatchProxy.proxy(new Object[]{listenter, activity}, null,
                changeQuickRedirect, true, 2079,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.searchHotWords"); // 接口名称
        setting.setEffect(1);
        setting.setListener(listenter); // 网络访问的回调对象
        setting.setForeverCache(false);
        // 如果是POST请求，则要传参
        if (activity!= null)
            activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
    }



    /**
     * Requests "one.start" with effect 0 and no parameters, queued only when an activity is
     * supplied.
     */
    public static void getStartPic(HttpGroup.OnCommonListener listenter,MyActivity activity) {
        if (PatchProxy.proxy(new Object[]{listenter, activity}, null,
                changeQuickRedirect, true, 2080,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.start"); // 接口名称
        setting.setEffect(0);
        setting.setListener(listenter); // 网络访问的回调对象
        setting.setForeverCache(false);
        // 如果是POST请求，则要传参
        if (activity!= null)
            activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
    }

    /* 通用获取商品列表*/
    public static void getGoodsList(HttpGroup.OnCommonListener listenter,MyActivity activity,String url,Map<String, String>map ){
        // The Map is boxed straight into the argument array and declared as Map.class, because
        // generic type arguments are erased at run time.
        if (PatchProxy.proxy(new Object[]{listenter, activity, url, map}, null,
                changeQuickRedirect, true, 2081,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, String.class, Map.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        // The url argument is used as the function id rather than as a body field. One method can
        // therefore serve several list endpoints chosen by the caller.
        setting.setFunctionId(url); // 接口名称
        setting.setListener(listenter); // 网络访问的回调对象
        // Effect 0 separates this overload from the five-argument map version, which sends effect
        // 1 and also sets a back string.
        setting.setEffect(0);
        setting.setForeverCache(false);
        setting.setNetError(true);
        if(map != null){
            if("1".equals(map.get("page"))){
                setting.setForeverCache(false);
            }
        }

        // Each map entry becomes a top-level JSON field with its string value unchanged, so the
        // caller controls paging and filter keys entirely.
        setting.setJsonParams(new JSONObject(map));
        if (activity != null)
            activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
    }


    /* 通用获取商品列表*/
    public static void getGoodsList(HttpGroup.OnCommonListener listenter,MyActivity activity,String url,Map<String, String>map,String  backCache){
        // Same list request as the four-argument map overload, but with effect 1. It also attaches
        // backCache to the setting.
        if (PatchProxy.proxy(new Object[]{listenter, activity, url, map, backCache}, null,
                changeQuickRedirect, true, 2082,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, String.class, Map.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setFunctionId(url); // 接口名称
        setting.setListener(listenter); // 网络访问的回调对象
        setting.setEffect(1);
        setting.setForeverCache(false);
        setting.setNetError(true);
        // backCache is stored on the setting unchanged; how the pool uses it is decided inside
        // HttpGroup.
        setting.setBackString(backCache);
        if(map != null){
            if("1".equals(map.get("page"))){
                setting.setForeverCache(false);
            }
        }

        setting.setJsonParams(new JSONObject(map));
        if (activity != null)
            activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
    }


    /* 通用获取商品列表*/
    public static void getTopNewModelList(TopNewsModelListFragment.GoodsListListener listenter, MyActivity activity,String url,Map<String, String>map ){
        // Identical to the map-based getGoodsList with effect 1, except for the listener type. A
        // TopNewsModelListFragment.GoodsListListener can be passed because setListener accepts it.
        if (PatchProxy.proxy(new Object[]{listenter, activity, url, map}, null,
                changeQuickRedirect, true, 2083,
                new Class[]{TopNewsModelListFragment.GoodsListListener.class, MyActivity.class, String.class, Map.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setFunctionId(url); // 接口名称
        setting.setListener(listenter); // 网络访问的回调对象
        setting.setEffect(1);
        setting.setForeverCache(false);
        setting.setNetError(true);
        if(map != null){
            if("1".equals(map.get("page"))){
                setting.setForeverCache(false);
            }
        }

        // The map is converted into the JSON body just as in the other map overloads, with no keys
        // added or removed here.
        setting.setJsonParams(new JSONObject(map));
        if (activity != null)
            activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
    }

    /* 通用获取商品列表*/
    public static void getGoodsList(HttpGroup.OnCommonListener listenter,MyActivity activity,String url,String json,String page){
        // Variant taking the body as raw JSON text plus a separate page string. Here the page is
        // only inspected, never added to the body.
        if (PatchProxy.proxy(new Object[]{listenter, activity, url, json, page}, null,
                changeQuickRedirect, true, 2084,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, String.class, String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setFunctionId(url); // 接口名称
        setting.setNetError(true);
        setting.setListener(listenter); // 网络访问的回调对象
        setting.setEffect(1);
        setting.setNetError(true);
        if("1".equals(page)){
            setting.setForeverCache(false);
        }

        // If the json text does not parse, the stack trace is printed and the request is still
        // queued, without any parameters set by this method.
        try {
            setting.setJsonParams(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (activity != null)
            activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
    }

    /* 获取商品评价 */
    public static void getAppraise(HttpGroup.OnCommonListener listenter,MyActivity activity,String url){
        // Reads product reviews through "one.evaluate". sumitAppraise uses the same function id,
        // so the two calls differ only in the body each AppraiseRequest method builds.
        if (PatchProxy.proxy(new Object[]{listenter, activity, url}, null,
                changeQuickRedirect, true, 2085,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.evaluate"); // 接口名称
        setting.setEffect(1);
        setting.setListener(listenter); // 网络访问的回调对象
        setting.setForeverCache(false);
        setting.setNetError(true);
        AppraiseRequest appraiseRequest = new AppraiseRequest();
        // The url argument is handed to AppraiseRequest.getjson as body input, not used as the
        // function id.
        setting.setJsonParams(appraiseRequest.getjson(url));

        if (activity != null)
        activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
    }

    /*商品评价提交 */
    public static void sumitAppraise(HttpGroup.OnCommonListener listenter,MyActivity activity,String orderNo,HashMap<String,String> info){
        // Submits a review for orderNo using the HashMap of review fields. HashMap.class, not
        // Map.class, appears in the type array to match the declared parameter.
        if (PatchProxy.proxy(new Object[]{listenter, activity, orderNo, info}, null,
                changeQuickRedirect, true, 2086,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, String.class, HashMap.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.evaluate"); // 接口名称
        setting.setEffect(1);
        setting.setListener(listenter); // 网络访问的回调对象
        setting.setForeverCache(false);
        setting.setNetError(true);
        AppraiseRequest appraiseRequest = new AppraiseRequest();
        // sumitjson combines the order number and the info map into the body; this method adds
        // nothing else to it.
        setting.setJsonParams(appraiseRequest.sumitjson(orderNo,info));

        if (activity != null)
        activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
    }


    /*获取商品详情*/
    public static void getProductDetail(HttpGroup.OnCommonListener listenter,MyActivity activity,String url){
        // Fetches "one.skudetail" with effect 1 and the net-error flag on. The url string only
        // feeds ProductDetailRequest.getjson.
        if (PatchProxy.proxy(new Object[]{listenter, activity, url}, null,
                changeQuickRedirect, true, 2087,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.skudetail"); // 接口名称
        setting.setEffect(1);
        setting.setListener(listenter); // 网络访问的回调对象
        setting.setForeverCache(false);
        setting.setNetError(true);
        ProductDetailRequest productDetailRequest = new ProductDetailRequest();
        setting.setJsonParams(productDetailRequest.getjson(url));

        if (activity != null)
            activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
    }

    /*获取商品关联推荐*/
    public static void getProductQueryRelativeWares(HttpGroup.OnCommonListener listenter,MyActivity activity,String url){
        // Shares the body builder getjsonNotic with getSkusNotic, but targets
        // "one.queryRelativeWares" with effect 0 and no net-error flag. The same url input
        // therefore yields the same body for either endpoint.
        if (PatchProxy.proxy(new Object[]{listenter, activity, url}, null,
                changeQuickRedirect, true, 2088,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.queryRelativeWares"); // 接口名称
        setting.setEffect(0);
        setting.setListener(listenter); // 网络访问的回调对象
        setting.setForeverCache(false);
        ProductDetailRequest productDetailRequest = new ProductDetailRequest();
        setting.setJsonParams(productDetailRequest.getjsonNotic(url));
        if (activity != null)
            activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
    }

    /* 设置降价提醒通知*/
    public static void getSkusNotic(HttpGroup.OnCommonListener listenter,MyActivity activity,String url){
        // Sends the getjsonNotic body to "one.skusNotic" with effect 1 and the net-error flag set.
        if (PatchProxy.proxy(new Object[]{listenter, activity, url}, null,
                changeQuickRedirect, true, 2089,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.skusNotic"); // 接口名称
        setting.setEffect(1);
        setting.setListener(listenter); // 网络访问的回调对象
        setting.setForeverCache(false);
        setting.setNetError(true);
        ProductDetailRequest productDetailRequest = new ProductDetailRequest();
        setting.setJsonParams(productDetailRequest.getjsonNotic(url));

        if (activity != null)
            activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
    }

   /* 商品选择地址 */
    public static void getProductAddress(HttpGroup.OnCommonListener listenter,MyActivity activity,String area){
        // Posts the area string through ProductAddressRequest to "one.address". The net-error flag
        // is left at its default.
        if (PatchProxy.proxy(new Object[]{listenter, activity, area}, null,
                changeQuickRedirect, true, 2090,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.address"); // 接口名称
        setting.setEffect(1);
        setting.setListener(listenter); // 网络访问的回调对象
        setting.setForeverCache(false);
        ProductAddressRequest productAddressRequest = new ProductAddressRequest();
        setting.setJsonParams(productAddressRequest.getjson(area));

        if (activity != null)
            activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
    }

    /* 获取商品库存*/
    public static void getProductDetailStock(HttpGroup.OnCommonListener listenter,MyActivity activity,long skuid,long shop,long vek,
                                             long ruleid,String area,int num){
        // Each long and the int are boxed individually. The Class array lists long.class four
        // times before String.class and int.class, in the same order as the parameters.
        if (PatchProxy.proxy(new Object[]{listenter, activity, new Long(skuid), new Long(shop), new Long(vek),
                        new Long(ruleid), area, new Integer(num)}, null, changeQuickRedirect, true, 2091,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, long.class, long.class,
                        long.class, long.class, String.class, int.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.stock"); // 接口名称
        setting.setEffect(1);
        setting.setListener(listenter); // 网络访问的回调对象
        setting.setForeverCache(false);
        ProductDetailStockRequest productDetailRequest = new ProductDetailStockRequest();
        // All four ids are longs passed positionally to the builder. Swapping any two at a call
        // site would still compile, so the argument order must match
        // ProductDetailStockRequest.getjson exactly.
        setting.setJsonParams(productDetailRequest.getjson(skuid,shop,vek,ruleid,area,num));
        if (activity != null)
        activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
    }

    /* 添加套装到购物车 */
    public static void AddCartSuit(HttpGroup.OnCommonListener listenter,MyActivity activity,SuitsProductBean productBean){
        // Adds a whole suit to "one.cart", passing the bean to AddSuitCart for serialisation.
        // Unlike the AddCart overloads, no SkipToMyshopBiz check runs first.
        if (PatchProxy.proxy(new Object[]{listenter, activity, productBean}, null,
                changeQuickRedirect, true, 2092,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, SuitsProductBean.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.cart"); // 接口名称
        setting.setEffect(1);
        setting.setListener(listenter); // 网络访问的回调对象
        setting.setForeverCache(false);
        AddSuitCart addcarRequest = new AddSuitCart();
        setting.setJsonParams(addcarRequest.getjson(productBean));
        if (activity != null)
        activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
    }

    /* 添加到购物车 */
    public static void AddCart(HttpGroup.OnCommonListener listenter, IMyActivity activity, ArrayList<String> sku, int num){
        // Convenience overload taking any IMyActivity rather than a MyActivity; its own body only
        // forwards.
        if (PatchProxy.proxy(new Object[]{listenter, activity, sku, new Integer(num)}, null,
                changeQuickRedirect, true, 2093,
                new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, ArrayList.class, int.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Forwards with an empty promotion id, so the skip check and request setup below are
        // shared by both overloads.
        AddCart(listenter, activity, sku, num, "");
    }

    /* 添加到购物车 */
    public static void AddCart(HttpGroup.OnCommonListener listenter, IMyActivity activity, ArrayList<String> sku, int num, String prmotionId){
        // Main add-to-cart path for a list of sku ids with a single quantity, optionally tied to a
        // promotion.
        if (PatchProxy.proxy(new Object[]{listenter, activity, sku, new Integer(num), prmotionId}, null,
                changeQuickRedirect, true, 2094,
                new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, ArrayList.class, int.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // When isSkipBybPin(false) returns true the method returns at once. Nothing is queued and
        // the listener gets no callback.
        if(SkipToMyshopBiz.isSkipBybPin(false))
            return;
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.cart"); // 接口名称
        setting.setEffect(1);
        setting.setListener(listenter); // 网络访问的回调对象
        setting.setForeverCache(false);
        AddCartRequest addcarRequest = new AddCartRequest();
        setting.setJsonParams(addcarRequest.getjson(sku,num));
        // promotionId is added with putJsonParam after the builder's body has been set, and it is
        // sent even when it is the empty value from the four-argument overload.
        setting.putJsonParam("promotionId", prmotionId);
        if (activity != null)
            activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
    }

    /* 添加到购物车 */
    public static void AddCart(HttpGroup.OnCommonListener listenter,MyActivity activity,ArrayList<String> skuId,ArrayList<String> carnumber){
        // Overload pairing a sku list with a list of quantities. Its skip check also receives the
        // activity.
        if (PatchProxy.proxy(new Object[]{listenter, activity, skuId, carnumber}, null,
                changeQuickRedirect, true, 2095,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, ArrayList.class, ArrayList.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Same early return as the promotion overload, but through the isSkipBybPin variant that
        // is given the activity as well.
        if(SkipToMyshopBiz.isSkipBybPin(activity,false))
            return;
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.cart"); // 接口名称
        setting.setEffect(1);
        setting.setListener(listenter); // 网络访问的回调对象
        setting.setForeverCache(false);
        AddCartRequest addcarRequest = new AddCartRequest();
        setting.setJsonParams(addcarRequest.getjson(skuId,carnumber));
        if (activity != null)
        activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
    }
    /* 获取订单信息 */
    public static void OrderList(HttpGroup.OnCommonListener listenter,MyActivity activity,int status,int page,String keyword){
        // Queries "one.order" for an order list by status, page and keyword. The net-error flag is
        // on and effect is 1.
        if (PatchProxy.proxy(new Object[]{listenter, activity, new Integer(status), new Integer(page),
                        keyword}, null, changeQuickRedirect, true, 2096,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, int.class, int.class,
                        String.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.order"); // 接口名称
        setting.setEffect(1);
        setting.setForeverCache(false);
        setting.setListener(listenter); // 网络访问的回调对象
        setting.setNetError(true);
        OrderListRequest orderRequest = new OrderListRequest();
        setting.setJsonParams(orderRequest.getjson(status,page,keyword));
        if (activity != null)
        activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
    }


    /* 获取订单信息 */
    public static void OrderList(HttpGroup.OnCommonListener listenter, MyActivity activity, int status,
                                 int page, String startDate, String endDate, String keyword,String hasVoucher,String soType){
        // Extended order-list query. Nine arguments are boxed in declaration order, with the two
        // ints wrapped as Integer.
        if (PatchProxy.proxy(new Object[]{listenter, activity, new Integer(status), new Integer(page),
                        startDate, endDate, keyword, hasVoucher, soType}, null,
                changeQuickRedirect, true, 2097,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, int.class, int.class,
                        String.class, String.class, String.class, String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.order"); // 接口名称
        setting.setEffect(1);
        setting.setForeverCache(false);
        setting.setListener(listenter); // 网络访问的回调对象
        setting.setNetError(true);
        // hasVoucher goes to the OrderListRequest constructor, not to getjson. It is therefore
        // fixed for this request object before the body is built.
        OrderListRequest orderRequest = new OrderListRequest(hasVoucher);
        // The builder receives keyword after the two dates and soType last, which differs from
        // this method's own parameter order; all are Strings, so a misordered call still compiles.
        setting.setJsonParams(orderRequest.getjson(status,page,startDate,endDate,keyword,soType));
        if (activity != null)
        activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
    }

    /* 查看订单物流 */
    public static void OrderGen(HttpGroup.OnCommonListener listenter,MyActivity activity,String orderId){
        // Tracks delivery for one order. "one.order" is also the function id of the list, detail,
        // split, cancel and cancel-type calls, so the request builder alone decides which action
        // is requested.
        if (PatchProxy.proxy(new Object[]{listenter, activity, orderId}, null,
                changeQuickRedirect, true, 2098,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.order"); // 接口名称
        setting.setEffect(1);
        setting.setForeverCache(false);
        setting.setListener(listenter); // 网络访问的回调对象
        setting.setNetError(true);
        OrderGenzongRequest okServiceRequest = new OrderGenzongRequest();
        setting.setJsonParams(okServiceRequest.getjson(orderId));
        if (activity != null)
        activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
    }

     /* 查询用户是否已经收藏商品 */
    public static void getProductFav(HttpGroup.OnCommonListener listenter,MyActivity activity,String skuid,
                                     String[] product_code){
        // String[].class stands for the array parameter in the type list, and the array itself is
        // passed as a single element of the argument array.
        if (PatchProxy.proxy(new Object[]{listenter, activity, skuid, product_code}, null,
                changeQuickRedirect, true, 2099,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, String.class, String[].class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.userFav"); // 接口名称
        setting.setEffect(0);
        setting.setForeverCache(false);
        setting.setListener(listenter); // 网络访问的回调对象
        ProductFavRequest addcarRequest = new ProductFavRequest();
        // skuid and product_code go together to ProductFavRequest.getjson, and the body it returns
        // is used unchanged.
        setting.setJsonParams(addcarRequest.getjson(skuid,product_code));
        if (activity != null)
        activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
    }

    /* 查询用户是否已经收藏商品 增加参数*/
    public static void getProductFav(HttpGroup.OnCommonListener listenter,MyActivity activity,String skuid,
                                     String[] product_code,String backCache){
        // Same favourites query as the four-argument overload, plus a back string copied onto the
        // setting.
        if (PatchProxy.proxy(new Object[]{listenter, activity, skuid, product_code, backCache}, null,
                changeQuickRedirect, true, 2100,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, String.class, String[].class,
                        String.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.userFav"); // 接口名称
        setting.setEffect(0);
        setting.setForeverCache(false);
        setting.setListener(listenter); // 网络访问的回调对象
        setting.setBackString(backCache);
        ProductFavRequest addcarRequest = new ProductFavRequest();
        setting.setJsonParams(addcarRequest.getjson(skuid,product_code));
        if (activity != null)
        activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
    }


    /* 删除降价商品 */
    public static void getProductDel(HttpGroup.OnCommonListener listenter,MyActivity activity,String type,
                                     String id){
        // Sends type and id to "one.purchaseList" through ProductDelRequest, with effect 0 and no
        // net-error flag.
        if (PatchProxy.proxy(new Object[]{listenter, activity, type, id}, null,
                changeQuickRedirect, true, 2101,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.purchaseList"); // 接口名称
        setting.setEffect(0);
        setting.setForeverCache(false);
        setting.setListener(listenter); // 网络访问的回调对象
        ProductDelRequest addcarRequest = new ProductDelRequest();
        setting.setJsonParams(addcarRequest.getjson(type,id));
        if (activity != null)
        activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
    }

    /* 取消订单 */
    public static void getOrderCancel(HttpGroup.OnCommonListener listenter,MyActivity activity,String orderId,
                                      String reason){
        // Cancels an order through "one.order" with the reason text in the body. It sets effect 1
        // but leaves the net-error flag unset, unlike OrderList.
        if (PatchProxy.proxy(new Object[]{listenter, activity, orderId, reason}, null,
                changeQuickRedirect, true, 2102,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.order"); // 接口名称
        setting.setEffect(1);
        setting.setForeverCache(false);
        setting.setListener(listenter); // 网络访问的回调对象
        OrderCancelRequest orderRequest = new OrderCancelRequest();
        setting.setJsonParams(orderRequest.getjson(orderId,reason));
        if (activity != null)
        activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
    }
     /* 提交文件*/
    public static void uploadFile(HttpGroup.OnCommonListener listenter,HttpGroup.OnProgressListener progressListener,
                                  MyActivity context, String filename,String functionName) {
        // Uploads a file to "one.imageUpload" as a POST with post type 1. No JSON body is set; the
        // file list and progress listener carry the upload.
        if (PatchProxy.proxy(new Object[]{listenter, progressListener, context, filename, functionName}, null,
                changeQuickRedirect, true, 2103,
                new Class[]{HttpGroup.OnCommonListener.class, HttpGroup.OnProgressListener.class, MyActivity.class, String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setFunctionId("one.imageUpload");
        setting.setPost(true);
        setting.setPosttype(1);
        setting.setListener(listenter);
        // The setting accepts a list, but this method wraps exactly one path, so each call uploads
        // a single file.
        ArrayList<String> filelist = new ArrayList<String>();
        filelist.add(filename);
        setting.setFilelist(filelist);
        setting.setEffect(0);
        setting.setForeverCache(false);
        // functionName is stored as the back string, so the caller's tag goes with the request.
        setting.setBackString(functionName);
        setting.setOnProgressListener(progressListener);
        if(context != null)
            context.getHttpGroupaAsynPool().add(setting);
    }

    /* 证照图片上传 */
    public static void uploadShopResourceImageFile(HttpGroup.OnCommonListener listenter,HttpGroup.OnProgressListener progressListener,
                                                  MyActivity context, String filename,String functionName) {
        // Same upload flow as uploadFile, differing only in the function id
        // "one.aiRecQualification".
        if (PatchProxy.proxy(new Object[]{listenter, progressListener, context, filename, functionName}, null,
                changeQuickRedirect, true, 2104,
                new Class[]{HttpGroup.OnCommonListener.class, HttpGroup.OnProgressListener.class, MyActivity.class, String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setFunctionId("one.aiRecQualification");
        setting.setPost(true);
        setting.setPosttype(1);
        setting.setListener(listenter);
        ArrayList<String> filelist = new ArrayList<String>();
        filelist.add(filename);
        setting.setFilelist(filelist);
        setting.setEffect(0);
        setting.setForeverCache(false);
        setting.setBackString(functionName);
        setting.setOnProgressListener(progressListener);
        if(context != null)
            context.getHttpGroupaAsynPool().add(setting);
    }


    /*获取购买数量*/
    public static void getCarNum(AddCarNumberlistener listenter,MyActivity activity) {
        // Fetches the cart count through "one.cart". The listener type is AddCarNumberlistener,
        // which setListener accepts.
        if (PatchProxy.proxy(new Object[]{listenter, activity}, null,
                changeQuickRedirect, true, 2105,
                new Class[]{AddCarNumberlistener.class, MyActivity.class},
                Void.TYPE).isSupported) {
            return;
        }
        // All four conditions must hold. The null test comes first so that the && short-circuit
        // skips the later calls when no login helper exists; if any condition fails, nothing is
        // queued.
        if(ClientUtils.getWJLoginHelper()!= null && ClientUtils.getWJLoginHelper().isExistsA2() && ClientUtils.getWJLoginHelper().isExistsUserInfo() && JdAuthConfig.isHasBpin()) {
            HttpSetting setting = new HttpSetting(); // 创建对象
            setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
            setting.setFunctionId("one.cart"); // 接口名称
            setting.setEffect(0);
            setting.setForeverCache(false);
            setting.setListener(listenter); // 网络访问的回调对象
            CarNumRequest okServiceRequest = new CarNumRequest();
            setting.setJsonParams(okServiceRequest.getjson());
            if (activity != null)
            activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
        }
    }

    /*订阅品牌*/
    public static void subscribeBrand(HttpGroup.OnCommonListener listenter, MyActivity activity,
                                      Map<String,Object> parameter){
        // Subscribes to a brand via "one.fans" with toast display turned off. The Object-valued
        // map becomes the body.
        if (PatchProxy.proxy(new Object[]{listenter, activity, parameter}, null,
                changeQuickRedirect, true, 2106,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, Map.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.fans"); // 接口名称
        setting.setListener(listenter);
        setting.setEffect(1);
        setting.setForeverCache(false);
        setting.setNetError(true);
        setting.setShowToast(false);
        setting.setListener(listenter);
        // The parameter map is converted whole; the listener is assigned several times around it,
        // and the last assignment stands.
        setting.setJsonParams(new JSONObject(parameter));
        setting.setListener(listenter); // 网络访问的回调对象
        if (activity != null)
            activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
    }
    /**
     * Looks up nearby shops, but only when the login helper reports both A2 and user info and
     * JdAuthConfig reports a bpin. Otherwise the call returns having queued nothing.
     */
    public static void getNearShop(HttpGroup.OnCommonListener listenter,MyActivity context,
                                   Map<String,Object>parameter){
        if (PatchProxy.proxy(new Object[]{listenter, context, parameter}, null,
                changeQuickRedirect, true, 2107,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, Map.class},
                Void.TYPE).isSupported) {
            return;
        }
        if(ClientUtils.getWJLoginHelper().isExistsA2() && ClientUtils.getWJLoginHelper().isExistsUserInfo()
                && JdAuthConfig.isHasBpin()) {
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.nearShop"); // 接口名称
        setting.setEffect(0);
        setting.setForeverCache(false);
        setting.setListener(listenter); // 网络访问的回调对象
        // The parameter map, with Object values, becomes the body unchanged.
        setting.setJsonParams(new JSONObject(parameter));
        if (context != null)
            context.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
        }
    }

    /* 获取联系电话 */
    public static void getPhone(HttpGroup.OnCommonListener listenter,MyActivity activity){
        // Requests "one.contact" with an empty JSONObjectProxy as the body. Effect is never set,
        // so HttpSetting's default applies.
        if (PatchProxy.proxy(new Object[]{listenter, activity}, null,
                changeQuickRedirect, true, 2108,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.contact"); // 接口名称
        setting.setForeverCache(false);
        setting.setListener(listenter); // 网络访问的回调对象
        setting.setJsonParams(new JSONObjectProxy());
        if (activity != null)
            activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
    }

    /*获取实名注册说明*/
    public static void getAuthMsg(HttpGroup.OnCommonListener listenter,MyActivity activity) {
        // Requests "one.identifyInfo" with effect 1, notification and net-error flags on, and no
        // body at all.
        if (PatchProxy.proxy(new Object[]{listenter, activity}, null, changeQuickRedirect, true, 2109,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting();
        setting.setNotifyUser(true);
        setting.setFunctionId("one.identifyInfo");
        setting.setEffect(1);
        setting.setForeverCache(false);
        // Two statements share this line: the net-error flag is set first, then the listener.
        setting.setNetError(true);                setting.setListener(listenter); // 网络访问的回调对象
        if (activity != null) {
            activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
        }
    }

    /*省市详细地址*/
    public static void getAuthCommit(HttpGroup.OnCommonListener listenter,MyActivity context,
                                         String province,String city,String address,String uName,
                                         String passport,String idFront,String idBack,String bankCardNum,
                                         String telPhone,String userId,String areaId, String provinceCode, String cityCode, String townCode,String bankName){
        // Seventeen arguments are boxed. The Class array must list fifteen String.class entries
        // after the two leading types, in the same order as the parameters.
        if (PatchProxy.proxy(new Object[]{listenter, context, province, city, address, uName,
                        passport, idFront, idBack, bankCardNum, telPhone, userId, areaId,
                        provinceCode, cityCode, townCode, bankName}, null,
                changeQuickRedirect, true, 2110,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, String.class, String.class,
                        String.class, String.class, String.class, String.class, String.class, String.class,
                        String.class, String.class, String.class, String.class, String.class, String.class,
                        String.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.userIdentifyAddress");
        setting.setEffect(1);
        setting.setForeverCache(false);
        setting.setListener(listenter);
        AuthCommitRequst authCommitRequst = new AuthCommitRequst();
        // Every value is a String passed positionally to AuthCommitRequst.getjson. Swapping two of
        // them, such as provinceCode and cityCode, would compile and send mislabelled fields, so
        // the order must match the builder.
        setting.setJsonParams(authCommitRequst.getjson(province,city,address,uName
        ,passport,idFront,idBack,bankCardNum,telPhone,userId,areaId,provinceCode,cityCode,townCode,bankName));
        if (context != null){
            context.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
        }
    }

    /* 扫条码 */
    public static void getBarcode(HttpGroup.OnCommonListener listenter,IMyActivity context,String code){
        // Looks up a scanned code through "one.barcode". It accepts any IMyActivity, since only
        // getHttpGroupaAsynPool is needed from it.
        if (PatchProxy.proxy(new Object[]{listenter, context, code}, null,
                changeQuickRedirect, true, 2111,
                new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.barcode"); // 接口名称
        setting.setEffect(1); // 没条数据缓冲策略,也根据需求设置
        setting.setForeverCache(false);
        setting.setListener(listenter); // 网络访问的回调对象
        BarcodeRequest barcodeRequest = new BarcodeRequest();
        setting.setJsonParams(barcodeRequest.getjson(code));
        if (context != null)
            context.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
    }

    /* 订单详情 */
    public static  void getRealOrderDetail(HttpGroup.OnCommonListener listenter,MyActivity context,String orderId){
        // Fetches order detail from "one.order". It passes the fixed code 72 to
        // OrderRequest.getOrderDetailjson, while splitOrder passes 79 to the same builder.
        if (PatchProxy.proxy(new Object[]{listenter, context, orderId}, null,
                changeQuickRedirect, true, 2112,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.order"); // 接口名称
        setting.setListener(listenter);
        setting.setEffect(1); // 没条数据缓冲策略,也根据需求设置
        setting.setForeverCache(false);
        setting.setNetError(true);
        setting.setListener(listenter); // 网络访问的回调对象
        OrderRequest orderRequest = new OrderRequest();
        setting.setJsonParams(orderRequest.getOrderDetailjson(72,orderId));
        if (context != null)
            context.getHttpGroupaAsynPool().add(setting);
    }

    /* 首富请求 */
    public static void getRich(HttpGroup.OnCommonListener listenter,MyActivity context){
        // Requests "one.rich" with the argument-free RichRequest body and the net-error flag on.
        if (PatchProxy.proxy(new Object[]{listenter, context}, null,
                changeQuickRedirect, true, 2113,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.rich"); // 接口名称
        setting.setEffect(1); // 没条数据缓冲策略,也根据需求设置
        setting.setForeverCache(false);
        setting.setListener(listenter); // 网络访问的回调对象
        setting.setNetError(true);
        RichRequest richRequest = new RichRequest();
        setting.setJsonParams(richRequest.getjson());
        if (context != null)
            context.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
    }


    /**
     * Shares "one.rich" with getRich but pages through results with RichListRequest.getjson(page).
     * It does not set the net-error flag.
     */
    public static void getRichList(HttpGroup.OnCommonListener listenter,MyActivity context,int page){
        if (PatchProxy.proxy(new Object[]{listenter, context, new Integer(page)}, null,
                changeQuickRedirect, true, 2114,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, int.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.rich"); // 接口名称
        setting.setEffect(1); // 没条数据缓冲策略,也根据需求设置
        setting.setForeverCache(false);
        setting.setListener(listenter); // 网络访问的回调对象
        RichListRequest richListRequest = new RichListRequest();
        setting.setJsonParams(richListRequest.getjson(page));
        if (context != null)
            context.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
    }

    /* 首页特殊楼层商品详情获取 */
    public static void getModuleProductListData(HttpGroup.OnCommonListener listenter,MyActivity activity,
                                                String functionId,Map<String, String>map ){
        // The caller chooses both the function id and the flat string map body. Effect 0 and the
        // net-error flag switched off make this a low-profile request.
        if (PatchProxy.proxy(new Object[]{listenter, activity, functionId, map}, null,
                changeQuickRedirect, true, 2115,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, String.class, Map.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId(functionId); // 接口名称
        setting.setListener(listenter); // 网络访问的回调对象
        setting.setEffect(0);
        setting.setForeverCache(false);
        setting.setNetError(false);
        setting.setListener(listenter); // 网络访问的回调对象
        setting.setJsonParams(new JSONObject(map));
        if (activity != null)
            activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
    }

    /**
     * Requests "one.searchKeyword" with effect 0 and no body, queued on the activity's pool if one
     * is given.
     */
    public static void getSearchKeyword(HttpGroup.OnCommonListener listener, MyActivity activity){
        if (PatchProxy.proxy(new Object[]{listener, activity}, null, changeQuickRedirect, true,
                2116, new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class}, Void.TYPE).isSupported){
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.searchKeyword"); // 接口名称
        setting.setEffect(0);
        setting.setListener(listener); // 网络访问的回调对象
        setting.setForeverCache(false);
        if (activity != null) {
            activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
        }
    }

    /**
     * Activity-bound version of the server config request; it shares its function id with the
     * listener-only getConfig.
     */
    public static void getConfig(HttpGroup.OnCommonListener listener, MyActivity activity){
        if (PatchProxy.proxy(new Object[]{listener, activity}, null, changeQuickRedirect, true,
                2117, new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class}, Void.TYPE).isSupported){
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.serverconfig"); // 接口名称
        setting.setEffect(0);
        setting.setListener(listener); // 网络访问的回调对象
        setting.setForeverCache(false);
        if (activity != null) {
            activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
        }
    }

    /**
     * Needs no activity. Each call builds a new HttpGroupaAsynPool from an HttpGroupSetting of
     * type 1000 and adds the setting to it straight away.
     */
    public static void getWebConfig(HttpGroup.OnCommonListener listener){
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true,
                2118, new Class[]{HttpGroup.OnCommonListener.class}, Void.TYPE).isSupported){
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.webConfig"); // 接口名称
        setting.setEffect(0);
        setting.setListener(listener); // 网络访问的回调对象
        setting.setForeverCache(false);
        HttpGroupSetting httpGroupSetting = new HttpGroupSetting();
        httpGroupSetting.setType(1000);
        // Fixed body: appType "1" and one comma-separated codes string naming two groups,
        // GENERAL_GLOBAL and GENERAL_LUNBO. Callers cannot change either value.
        Map<String, Object> params = new HashMap<>();
        params.put("appType", "1");
        params.put("codes", "GENERAL_GLOBAL,GENERAL_LUNBO");
        HttpGroup httpGroup = new HttpGroupaAsynPool(httpGroupSetting);
        setting.setJsonParams(new JSONObject(params));
        httpGroup.add(setting); // 把请求添加到请求队列里面
    }

    /**
     * Same "one.serverconfig" request as the activity overload. It runs on a freshly created
     * type-1000 pool, so it works without any activity.
     */
    public static void getConfig(HttpGroup.OnCommonListener listener){
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true,
                2119, new Class[]{HttpGroup.OnCommonListener.class}, Void.TYPE).isSupported){
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.serverconfig"); // 接口名称
        setting.setEffect(0);
        setting.setListener(listener); // 网络访问的回调对象
        setting.setForeverCache(false);
        HttpGroupSetting httpGroupSetting = new HttpGroupSetting();
        httpGroupSetting.setType(1000);
        HttpGroup httpGroup = new HttpGroupaAsynPool(httpGroupSetting);
        httpGroup.add(setting); // 把请求添加到请求队列里面
    }

    /**
     * Login-gated like getNearShop. When the helper reports A2 and user info and a bpin is
     * present, "one.vipCustomer" is sent on a new type-1000 pool; otherwise nothing happens.
     */
    public static void getVipCustomer(HttpGroup.OnCommonListener listener){
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true,
                2120, new Class[]{HttpGroup.OnCommonListener.class}, Void.TYPE).isSupported){
            return;
        }
        if(ClientUtils.getWJLoginHelper().isExistsA2() && ClientUtils.getWJLoginHelper().isExistsUserInfo() &&
                JdAuthConfig.isHasBpin()) {
            HttpSetting setting = new HttpSetting(); // 创建对象
            setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
            setting.setFunctionId("one.vipCustomer"); // 接口名称
            setting.setEffect(0);
            setting.setForeverCache(false);
            setting.setListener(listener); // 网络访问的回调对象
            HttpGroupSetting httpGroupSetting = new HttpGroupSetting();
            httpGroupSetting.setType(1000);
            HttpGroup httpGroup = new HttpGroupaAsynPool(httpGroupSetting);
            httpGroup.add(setting); // 把请求添加到请求队列里面
        }
    }



    /* 首富请求 */
    public static void  getNewRichList(HttpGroup.OnCommonListener listenter,MyActivity context,String invoiceType ,
                                       String invoiceTitle,String orderId){
        // Sends the invoice choice for an order to "one.richNew" with effect 0.
        if (PatchProxy.proxy(new Object[]{listenter, context, invoiceType, invoiceTitle, orderId},
                null, changeQuickRedirect, true, 2121,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, String.class, String.class,
                        String.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting();
        setting.setNotifyUser(true);
        setting.setFunctionId("one.richNew");
        setting.setEffect(0);
        // The builder takes orderId first, then invoiceType and invoiceTitle, a different order
        // from this method's parameters; all three are Strings, so a misordered call compiles
        // silently.
        setting.setJsonParams(new NewRichListRequest().getjson(orderId,invoiceType,invoiceTitle));
        setting.setListener(listenter);
        setting.setForeverCache(false);
        if (context!=null){
            context.getHttpGroupaAsynPool().add(setting);
        }
    }

    /* 获取取消原因类型 */
    public static void  getCancelType(HttpGroup.OnCommonListener listenter,MyActivity context){
        // Requests cancellation reason types from "one.order". Its body comes from
        // CancelTypeRequest with the fixed code "77".
        if (PatchProxy.proxy(new Object[]{listenter, context}, null, changeQuickRedirect, true,
                2122, new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting();
        setting.setNotifyUser(true);
        setting.setFunctionId("one.order");
        setting.setEffect(0);
        setting.setListener(listenter);
        setting.setForeverCache(false);
        setting.setJsonParams(new CancelTypeRequest().getjson("77"));
        if (context!=null){
            context.getHttpGroupaAsynPool().add(setting);
        }
    }

    /*优惠券列表*/
    public static void getCoupon(HttpGroup.OnCommonListener listenter,MyActivity context){
        // Lists coupons from "one.coupon" using the argument-free CouponRequest body.
        if (PatchProxy.proxy(new Object[]{listenter, context}, null, changeQuickRedirect, true,
                2123, new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting();
        setting.setNotifyUser(true);
        setting.setFunctionId("one.coupon");
        setting.setEffect(1);
        setting.setForeverCache(false);
        setting.setListener(listenter);
        setting.setJsonParams(new CouponRequest().getjson());
        if (context!=null){
            context.getHttpGroupaAsynPool().add(setting);
        }
    }

    /**
     * Posts a selection of available coupons to the same "one.coupon" function. The list is
     * declared as ArrayList.class for PatchProxy because of generic erasure.
     */
    public static void getSelectCoupon(HttpGroup.OnCommonListener listenter,MyActivity context,
                                    ArrayList<Coupon.AvailableCoupons>availableCoupon ){
        if (PatchProxy.proxy(new Object[]{listenter, context, availableCoupon}, null,
                changeQuickRedirect, true, 2124,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, ArrayList.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting();
        setting.setNotifyUser(true);
        setting.setFunctionId("one.coupon");
        setting.setEffect(1);
        setting.setForeverCache(false);
        setting.setListener(listenter);
        // getSelectJson builds the whole body from the list; this method adds nothing to it.
        setting.setJsonParams(new CouponRequest().getSelectJson(availableCoupon));
        if (context!=null){
            context.getHttpGroupaAsynPool().add(setting);
        }
    }

    /* 获取是否有未读的站内信 */
    public static void getIsHaveUnreadMessage(HttpGroup.OnCommonListener listenter, MyActivity context){
        // Silent unread-message count check: notification, net error and toast are all off.
        // Problems therefore reach only the listener.
        if(PatchProxy.proxy(new Object[]{listenter, context},
                null, changeQuickRedirect, true, 2125, new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class},
                Void.TYPE).isSupported){
            return;
        }
        HttpSetting setting = new HttpSetting();
        setting.setNotifyUser(false);
        setting.setFunctionId("one.queryUnReadMsgesCount");
        setting.setEffect(0);
        setting.setNetError(false);
        setting.setForeverCache(false);
        setting.setShowToast(false);
        setting.setListener(listenter);
        if(context!=null){
            context.getHttpGroupaAsynPool().add(setting);
        }
    }

    /*扫码推广*/
    public static void getScanPopularizerResult(HttpGroup.OnCommonListener listener,
                                                String qrCode,  MyActivity activity) {
        // This method's parameters run listener, qrCode, activity; the argument and type arrays
        // follow that order exactly.
        if (PatchProxy.proxy(new Object[]{listener, qrCode, activity}, null,
                changeQuickRedirect, true, 2126,
                new Class[]{HttpGroup.OnCommonListener.class, String.class, MyActivity.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting();
        // 如果需要成功或失败提示 就设置true
        setting.setNotifyUser(true);
        // 接口名称
        setting.setFunctionId("one.scanPopularizer");
        // 数据缓冲策略,也根据需求设置
        setting.setEffect(1);
        setting.setNetError(false);
        setting.setForeverCache(false);
        // The qr code is put into a new JSONObjectProxy. If put throws, the trace is printed and
        // the request still goes out without this body.
        try {
            JSONObjectProxy jsonObject = new JSONObjectProxy();
            jsonObject.put("qrcode", qrCode);
            setting.setJsonParams(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
            // The listener is assigned after the try block, so it is in place even when building
            // the body failed.
            setting.setListener(listener);
        if (activity!=null){
            activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
        }
    }


    /**
     * Here the activity comes first and the listener last, and both PatchProxy arrays mirror that
     * order.
     */
    public static void changeAccountManager(MyActivity activity, String storeId,
                                            String appAreaId, String erp,
                                            HttpGroup.OnCommonListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, storeId, appAreaId, erp, listener}, null,
                changeQuickRedirect, true, 2127,
                new Class[]{MyActivity.class, String.class, String.class, String.class,
                        HttpGroup.OnCommonListener.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting();
        // 如果需要成功或失败提示 就设置true
        setting.setNotifyUser(true);
        // 接口名称
        setting.setFunctionId("one.changeAccountManager");
        // 数据缓冲策略,也根据需求设置
        setting.setEffect(1);
        setting.setNetError(false);
        setting.setForeverCache(false);
        // storeId, appAreaId and erp are put one by one. An exception partway leaves the body
        // unset, but the request is still queued below.
        try {
            JSONObjectProxy jsonObject = new JSONObjectProxy();
            jsonObject.put("storeId", storeId);
            jsonObject.put("appAreaId", appAreaId);
            jsonObject.put("erp", erp);
            setting.setJsonParams(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setting.setListener(listener);
        if (activity != null) {
            activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
        }
    }

    /**
     * The caller supplies the effect value, so the same "one.addressLocation" request can run with
     * either effect.
     */
    public static void getAddressLocation(HttpGroup.OnCommonListener listener, MyActivity activity,int effect){
        if(PatchProxy.proxy(new Object[]{listener, activity , new Integer(effect)},
                null, changeQuickRedirect, true, 2128,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, int.class},
                Void.TYPE).isSupported){
            return;
        }
        // The whole build and enqueue sits inside the try. An exception from the builder or from
        // add is printed and swallowed, and in that case nothing is queued.
        try {
            HttpSetting setting = new HttpSetting();
            setting.setNotifyUser(true);
            setting.setFunctionId("one.addressLocation");
            setting.setEffect(effect);
            setting.setForeverCache(false);
            setting.setShowToast(true);
            setting.setListener(listener);
            setting.setNetError(true);
            setting.setJsonParams(new AddressLocationRequest().getjson());
            if(activity!=null){
                activity.getHttpGroupaAsynPool().add(setting);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Checks the cart against the current location, reusing the AddressLocationRequest body with
     * one extra field.
     */
    public static void validateCart(HttpGroup.OnCommonListener listener, MyActivity activity, int cartNumber){
        if (PatchProxy.proxy(new Object[]{listener, activity, new Integer(cartNumber)},
                null, changeQuickRedirect, true, 2129,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, int.class},
                Void.TYPE).isSupported){
            return;
        }
        HttpSetting setting = new HttpSetting();
        setting.setNotifyUser(true);
        setting.setFunctionId("one.validateCart");
        setting.setEffect(1);
        setting.setForeverCache(false);
        setting.setShowToast(true);
        setting.setListener(listener);
        setting.setNetError(true);
        // The location body is built first and cartNum is then added to that same object, so both
        // go out in one request.
        JSONObjectProxy proxy = new AddressLocationRequest().getjson();
        // If adding cartNum throws, the location-only body is still set and sent.
        try {
            proxy.put("cartNum", cartNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setting.setJsonParams(proxy);
        if(activity!=null){
            activity.getHttpGroupaAsynPool().add(setting);
        }
    }

    /**
     * Requests "one.memberCommon" with operate 100 as an integer parameter. No setJsonParams call
     * is made, so this single putJsonParam entry is the body content supplied here.
     */
    public static void getMemberUpgradeAwards(HttpGroup.OnCommonListener listener, MyActivity activity){
        if (PatchProxy.proxy(new Object[]{listener, activity}, null, changeQuickRedirect, true,
                2130, new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting();
        setting.setNotifyUser(false);
        setting.setFunctionId("one.memberCommon");
        setting.setEffect(0);
        setting.setForeverCache(false);
        setting.setShowToast(false);
        setting.setListener(listener);
        setting.setNetError(false);
        setting.putJsonParam("operate", 100);
        if (activity != null) {
            activity.getHttpGroupaAsynPool().add(setting);
        }
    }


    /* 囤货订单拆分查看 */
    public static  void splitOrder(HttpGroup.OnCommonListener listenter,MyActivity context,String orderId){
        // Same setup as getRealOrderDetail, except that it passes code 79 instead of 72 to
        // OrderRequest.getOrderDetailjson.
        if (PatchProxy.proxy(new Object[]{listenter, context, orderId}, null,
                changeQuickRedirect, true, 2131,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.order"); // 接口名称
        setting.setListener(listenter);
        setting.setEffect(1); // 没条数据缓冲策略,也根据需求设置
        setting.setForeverCache(false);
        setting.setNetError(true);
        setting.setListener(listenter); // 网络访问的回调对象
        OrderRequest orderRequest = new OrderRequest();
        setting.setJsonParams(orderRequest.getOrderDetailjson(79,orderId));
        if (context != null)
            context.getHttpGroupaAsynPool().add(setting);
    }

    /**
     * Requests an electronic invoice file through "one.invoice". The builder receives type first,
     * then orderid and email, which differs from this method's parameter order.
     */
    public static void getElectronicIoviceFile(HttpGroup.OnCommonListener listenter,MyActivity context, String orderid, int type,
                                               String email){
        if (PatchProxy.proxy(new Object[]{listenter, context, orderid, new Integer(type), email}, null,
                changeQuickRedirect, true, 2132,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, String.class, int.class,
                        String.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.invoice"); // 接口名称
        setting.setListener(listenter);
        setting.setEffect(1); // 没条数据缓冲策略,也根据需求设置
        setting.setForeverCache(false);
        setting.setNetError(true);
        setting.setListener(listenter); // 网络访问的回调对象
        OrderRequest orderRequest = new OrderRequest();
        setting.setJsonParams(orderRequest.getElectronicIoviceFilejson(type,orderid,email));
        if (context != null)
            context.getHttpGroupaAsynPool().add(setting);
    }


    /**
     * erp扫码登录
     */
    public static void validateCode(HttpGroup.OnCommonListener listener, MyActivity activity, Map<String, String> str){
        // Sends the caller's string map to "one.validateCode" as the body, with toast display off
        // and the net-error flag on.
        if(PatchProxy.proxy(new Object[]{listener, activity, str}, null, changeQuickRedirect, true,
                2133, new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, Map.class},
                Void.TYPE).isSupported){
            return;
        }
        HttpSetting setting = new HttpSetting(); // 创建对象
        setting.setNotifyUser(true); // 如果需要成功或失败提示 就设置true
        setting.setFunctionId("one.validateCode"); // 接口名称
        setting.setListener(listener);
        setting.setEffect(1);
        setting.setForeverCache(false);
        setting.setNetError(true);
        setting.setShowToast(false);
        setting.setListener(listener);
        setting.setJsonParams(new JSONObject(str));
        setting.setListener(listener); // 网络访问的回调对象
        if(activity!=null){
            activity.getHttpGroupaAsynPool().add(setting);
        }
    }
    /**
     * Requests "one.memberCenterInfo" with an empty JSONObject body. User notification is off
     * while toast display is on.
     */
    public  static void getMyVipData(HttpGroup.OnCommonListener onCommonListener, MyActivity context){
        if(PatchProxy.proxy(new Object[]{onCommonListener, context}, null,
                changeQuickRedirect, true, 2134,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class}, Void.TYPE).isSupported)
            return ;
        HttpSetting setting = new HttpSetting();
        setting.setNotifyUser(false);
        setting.setFunctionId("one.memberCenterInfo");
        setting.setEffect(1);
        setting.setForeverCache(false);
        setting.setListener(onCommonListener); // 网络访问的回调对象
        setting.setNetError(false);
        setting.setShowToast(true);
        JSONObject json = new JSONObject();
        setting.setJsonParams(json);
        if(context != null) {
            context.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
        }
    }

    /*   获取返利历史  1:获取详情 2:获取历史*/
    public static void getBtrHistory(HttpGroup.OnCommonListener listenter, MyActivity context, int page){
        // Requests "one.btrOperate" with a fixed page size of 10.
        if(PatchProxy.proxy(new Object[]{listenter, context, new Integer(page)}, null,
                changeQuickRedirect, true, 2135,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, int.class},
                Void.TYPE).isSupported)
            return;
        HttpSetting setting = new HttpSetting();
        setting.setNotifyUser(false);
        setting.setFunctionId("one.btrOperate");
        // Only the first page uses effect 1. For example, page 1 gives effect 1, while page 3
        // gives effect 0.
        setting.setEffect(page==1?1:0);
        setting.setForeverCache(false);
        setting.setShowToast(false);
        setting.setListener(listenter); // 网络访问的回调对象
        setting.setNetError(false);
        // operate is sent as the string "2", while page and pageSize go as integers. Each
        // putJsonParam keeps the Java type it is given.
        setting.putJsonParam("operate","2");
        setting.putJsonParam("page",page);
        setting.putJsonParam("pageSize",10);
        if (context != null) {
            context.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
        }
    }

    /* 获取返利详情 1:获取详情 2:获取历史*/
    public static void getBtrDetail(HttpGroup.OnCommonListener listenter,MyActivity context ,String btrId, int page, boolean cartRecommend){
        // cartRecommend is boxed as a Byte of 1 or 0, like getModeldata's flag, with boolean.class
        // in the type array.
        if(PatchProxy.proxy(new Object[]{listenter, context, btrId, new Integer(page),
                new Byte(cartRecommend?(byte)1:(byte)0)}, null, changeQuickRedirect, true, 2136,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, String.class, int.class,
                        boolean.class},
                Void.TYPE).isSupported)
            return;
        HttpSetting setting = new HttpSetting();
        setting.setNotifyUser(false);
        // The flag selects only the endpoint, and the body is the same either way. For example,
        // cartRecommend true sends operate "1", btrId, page and pageSize 10 to
        // "one.cartRecommend", and false sends them to "one.btrOperate".
        setting.setFunctionId(cartRecommend ? "one.cartRecommend": "one.btrOperate");
        // Uses the same effect rule as getBtrHistory: 1 for the first page and 0 for any other
        // page.
        setting.setEffect(page==1?1:0);
        setting.setForeverCache(false);
        setting.setShowToast(false);
        setting.setListener(listenter); // 网络访问的回调对象
        setting.setNetError(false);
        setting.putJsonParam("operate","1");
        setting.putJsonParam("btrId",btrId);
        setting.putJsonParam("page", page);
        setting.putJsonParam("pageSize", 10);
        if (context != null) {
            context.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
        }
    }

    /* 加入该返利所有购物车*/
    public static void btrAddAllCart(HttpGroup.OnCommonListener listenter,MyActivity context ,String btrId){
        // Adds every item of one rebate to the cart through "one.cart". It sets operate "300" and
        // action "all" alongside the btrId.
        if(PatchProxy.proxy(new Object[]{listenter, context, btrId}, null,
                changeQuickRedirect, true, 2137,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, String.class},
                Void.TYPE).isSupported)
            return;
        HttpSetting setting = new HttpSetting();
        setting.setNotifyUser(false);
        setting.setFunctionId("one.cart");
        setting.setEffect(1);
        setting.setForeverCache(false);
        setting.setShowToast(false);
        setting.setListener(listenter); // 网络访问的回调对象
        setting.setNetError(false);
        setting.putJsonParam("operate","300");
        setting.putJsonParam("btrId",btrId);
        setting.putJsonParam("action","all");
        if (context != null) {
            context.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
        }
    }

    /**
     * Sends btrId and an empty promotionId to "one.recordBtrMsg" with effect 0 and all user-facing
     * flags off.
     */
    public static void recordBtrMsg(HttpGroup.OnCommonListener listener, MyActivity activity, String btrId){
        if(PatchProxy.proxy(new Object[]{listener, activity, btrId},
                null, changeQuickRedirect, true, 2138,
                new Class[]{HttpGroup.OnCommonListener.class, MyActivity.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting();
        setting.setNotifyUser(false);
        setting.setFunctionId("one.recordBtrMsg");
        setting.setEffect(0);
        setting.setForeverCache(false);
        setting.setShowToast(false);
        setting.setListener(listener); // 网络访问的回调对象
        setting.setNetError(false);
        setting.putJsonParam("btrId",btrId);
        setting.putJsonParam("promotionId","");
        if (activity != null) {
            activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
        }
    }


    /* 检查类型校验接口 */
    public static void preSaleValidate(String skuId, int num
            , int skuType, int activityType, MyActivity activity, HttpGroup.OnCommonListener httpListener){
        // The listener comes last in this signature, and the boxed argument array and Class array
        // keep that order.
        if(PatchProxy.proxy(new Object[]{skuId, new Integer(num), new Integer(skuType),
                new Integer(activityType), activity, httpListener}, null, changeQuickRedirect, true,
                2139, new Class[]{String.class, int.class, int.class, int.class, MyActivity.class,
                        HttpGroup.OnCommonListener.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting();
        setting.setNotifyUser(true);
        setting.setFunctionId("one.preSaleValidate");
        setting.setEffect(1);
        setting.setForeverCache(false);
        setting.setShowToast(false);
        setting.setListener(httpListener); // 网络访问的回调对象
        setting.setNetError(true);
        // skuId is sent as a string and the three ints as integers, each under a key matching its
        // parameter name.
        setting.putJsonParam("skuId",skuId);
        setting.putJsonParam("num",num);
        setting.putJsonParam("skuType",skuType);
        setting.putJsonParam("activityType",activityType);
        if (activity != null) {
            activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
        }
    }

    /* 二维码城市速赢扫码*/
    public static void doCityQuickWin(HttpGroup.OnCommonListener httpListener, IMyActivity activity, String key){
        // Sends the scanned key as "qrCode" to "one.cityQuickWin". It accepts any IMyActivity
        // whose pool can take the request.
        if(PatchProxy.proxy(new Object[]{httpListener, activity, key}, null,
                changeQuickRedirect, true, 2140,
                new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        HttpSetting setting = new HttpSetting();
        setting.setNotifyUser(true);
        setting.setFunctionId("one.cityQuickWin");
        setting.setEffect(1);
        setting.setForeverCache(false);
        setting.setListener(httpListener); // 网络访问的回调对象
        setting.putJsonParam("qrCode", key);
        if (activity != null) {
            activity.getHttpGroupaAsynPool().add(setting); // 把请求添加到请求队列里面
        }
    }
    /**
     * Public operate codes in a consecutive run from 36 to 38. The two that follow must stay
     * distinct from this one and from each other.
     */
    public static final int OPERATE_ONE_INVOICE_GET_PDF_URL = 36; //获取电子发票PDF链接
    public static final int OPERATE_ONE_INVOICE_GET_PNG_URL = 37; //获取电子发票图片的
    public static final int OPERATE_ONE_INVOICE_SEND_EMAIL = 38; //发送电子发票
}
