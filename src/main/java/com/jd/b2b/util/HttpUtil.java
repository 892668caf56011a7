/*
 * Builds and queues server requests for the app's screens. Each static method creates a new
 * HttpSetting and names the server function with setFunctionId. It then sets flags such as effect,
 * notify-user, net-error, toast and forever-cache, attaches the caller's listener, and usually
 * adds a JSON body from a request-builder class. The finished setting goes to the pool returned by
 * the activity's getHttpGroupaAsynPool(). No method returns anything, so results reach the caller
 * only through the listener it passed in. The class keeps no state, so calls are independent and
 * may come in any order; getCarNum queues nothing when its login check fails.
 */
package com.jd.b2b.util;
import com.jd.b2b.component.util.ClientUtils;

import com.jd.b2b.fragment.GoodsListFragment.GoodsListListener;
import com.jd.b2b.fragment.TopNewsModelListFragment;
import com.jd.b2b.frame.AddCarNumberlistener;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.Coupon;
import com.jd.b2b.modle.JumpData;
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
import com.jd.b2b.request.MsgCenterRequest;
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
import com.jd.b2b.request.ReckonMsgBoxRequest;
import com.jd.b2b.request.RichListRequest;
import com.jd.b2b.request.RichRequest;
import com.weltetia.common.utils.HttpGroup.HttpSetting;
import com.weltetia.common.utils.HttpGroup.OnCommonListener;
import com.weltetia.common.utils.HttpGroup.OnUploadProgressListener;
import com.weltetia.common.utils.JSONObjectProxy;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields. The pool comes from the caller's MyActivity, so a null
 * activity throws a NullPointerException at the add step, after the setting has been built.
 */
public class HttpUtil
{
	/**
	 * 主页数据
	 *
	 * @param listener
	 * @param activity
	 * @param isFirst1
	 */
	public static void getModeldata (OnCommonListener listener, MyActivity activity, boolean isFirst1)
	{


		// Requests one.newindex with no JSON body. Only the effect value depends on isFirst1;
		// every other flag is fixed.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId("one.newindex");
		// isFirst1 true gives effect 0 and false gives effect 1. So a caller passing true on its
		// first load and false on later refreshes queues effect 0 once and effect 1 afterwards.
		if (isFirst1)
		{
			setting.setEffect(0);
		}
		else
		{
			setting.setEffect(1);

		}
		setting.setNetError(true);
		setting.setListener(listener);
		setting.setForeverCache(false);

		// Every setter runs before add, so the pool receives a fully configured setting; the
		// response is delivered to listener.
		activity.getHttpGroupaAsynPool().add(setting);

	}
	public static void hotcheck(OnCommonListener listener, MyActivity activity)
	{
		// Notify-user is false and no JSON body is set. protocolConfig below uses exactly the same
		// flags and differs only in its function id.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(false);
		setting.setFunctionId("one.hotcheck");
		setting.setEffect(0);//不显示加载框
		setting.setListener(listener);
		setting.setForeverCache(false);
		activity.getHttpGroupaAsynPool().add(setting);
	}
	public static void protocolConfig(OnCommonListener listener, MyActivity activity)
	{
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(false);
		setting.setFunctionId("one.protocolConfig");
		setting.setEffect(0);
		setting.setListener(listener);
		setting.setForeverCache(false);
		activity.getHttpGroupaAsynPool().add(setting);
	}

	/**
	 * 分类数据
	 *
	 * @param listener
	 * @param activity
	 */
	public static void getCatelogysdata (OnCommonListener listener, MyActivity activity)
	{


		// No body is sent. Unlike hotcheck, this request turns net-error handling on and uses
		// effect 1.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId("one.catelogy");
		setting.setEffect(1);
		setting.setNetError(true);
		setting.setListener(listener);
		setting.setForeverCache(false);

		activity.getHttpGroupaAsynPool().add(setting);

	}


	/**
	 * 获取时间列表
	 */
	public static void getTimeList (OnCommonListener listener, MyActivity activity, String functionId)
	{
		// The function id comes from the caller, so this one setup serves any endpoint that needs
		// no body. The id is passed through unchecked, so an empty or mistyped id still produces a
		// queued request.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId(functionId);
		setting.setEffect(1);
		setting.setNetError(true);
		setting.setListener(listener);
		setting.setForeverCache(false);
		activity.getHttpGroupaAsynPool().add(setting);
	}
	/**
	 * 定位接口(用户)
	 */
	public static void getGisLocation (OnCommonListener listener, MyActivity activity)
	{
		// Notify-user and net-error are both false here while effect is 1. The body comes from
		// GisLocationRequest.getjson() with no arguments, so the method itself supplies no
		// location values.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(false);
		setting.setFunctionId("one.gisLocation");
		setting.setEffect(1);
		setting.setNetError(false);
		setting.setListener(listener);
		setting.setForeverCache(false);
		setting.setJsonParams(new GisLocationRequest().getjson());
		activity.getHttpGroupaAsynPool().add(setting);

	}
	/**
	 * 热词
	 *
	 * @param listener
	 * @param activity
	 */
	public static void getHotWords (OnCommonListener listener, MyActivity activity)
	{
		// setNetError is never called here, so the HttpSetting default applies for net-error
		// handling; no body is attached.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId("one.searchHotWords");
		setting.setEffect(1);
		setting.setListener(listener);
		setting.setForeverCache(false);
		activity.getHttpGroupaAsynPool().add(setting);
	}
	/**
	 * 得到广告页
	 * @param listener
	 * @param activity
	 */
	public static void getStartPic (OnCommonListener listener, MyActivity activity)
	{
		// Same shape as getHotWords but with effect 0; no body is sent.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId("one.start");
		setting.setEffect(0);
		setting.setListener(listener);
		setting.setForeverCache(false);
		activity.getHttpGroupaAsynPool().add(setting);
	}
	/*
	分类下对应的商品列表
	 */
	public static void getGoodsList (GoodsListListener listener, MyActivity activity, String functionId,
	                                 Map<String, String> params, String isnativeCall)
	{
		// Takes the request body as a map of string pairs plus a function id chosen by the caller.
		HttpSetting setting = new HttpSetting();
		setting.setFunctionId(functionId);
		setting.setListener(listener);
		setting.setEffect(1);
		setting.setForeverCache(false);
		setting.setNetError(true);
		// isnativeCall is stored on the setting through setBackString rather than placed in the
		// JSON body.
		setting.setBackString(isnativeCall);
		if (params != null)
		{
			// The string-first equals is null-safe: a map with no page key returns null from get
			// and simply skips the branch.
			if ("1".equals(params.get("page")))
			{
				setting.setForeverCache(false);
			}
		}
		// The map becomes a JSONObject with the same keys and string values. For example {page=1,
		// cid=5} is sent as {"page":"1","cid":"5"}.
		JSONObject jsonObject = new JSONObject(params);
		setting.setJsonParams(jsonObject);
		activity.getHttpGroupaAsynPool().add(setting);

	}
	/**
	 * 专题新品汇商品列表
	 * @param listener
	 * @param activity
	 * @param functionId
	 */
	public static void getTopNewModelList(TopNewsModelListFragment.GoodsListListener listener, MyActivity activity, String functionId,
	                                      Map<String, String> params){
		// Same setup as the map-based getGoodsList, except that it takes the
		// TopNewsModelListFragment listener type and sets no back string.
		HttpSetting setting = new HttpSetting();
		setting.setFunctionId(functionId);
		setting.setListener(listener);
		setting.setEffect(1);
		setting.setForeverCache(false);
		setting.setNetError(true);
		if (params != null)
		{
			if ("1".equals(params.get("page")))
			{
				setting.setForeverCache(false);
			}
		}
		JSONObject jsonObject = new JSONObject(params);
		setting.setJsonParams(jsonObject);
		activity.getHttpGroupaAsynPool().add(setting);
	}
	//商品列表
	public static void getGoodsList (OnCommonListener listener, MyActivity activity, String functionId,String json,String page)
	{
		// Takes the body as a ready JSON string instead of a map, with page passed separately for
		// the page-one check.
		HttpSetting setting = new HttpSetting();
		setting.setFunctionId(functionId);
		setting.setNetError(true);
		setting.setListener(listener);
		setting.setEffect(1);
		setting.setNetError(true);
		if ("1".equals(page))
		{
			setting.setForeverCache(false);
		}
		JSONObject jsonObject=null;
		// If json does not parse, the JSONException is printed and the request is still queued,
		// just without JSON params on the setting.
		try
		{
			jsonObject=new JSONObject(json);
			setting.setJsonParams(jsonObject);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		activity.getHttpGroupaAsynPool().add(setting);

	}
	public static void getAppraise(OnCommonListener listener, MyActivity activity, String url)
	{
		// getAppraise and sumitAppraise both use one.evaluate with identical flags. Only the body
		// differs: getjson(url) here, and sumitjson(url, map) in sumitAppraise.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId("one.evaluate");
		setting.setEffect(1);
		setting.setListener(listener);
		setting.setForeverCache(false);
		setting.setNetError(true);
		setting.setJsonParams(new AppraiseRequest().getjson(url));
		activity.getHttpGroupaAsynPool().add(setting);
	}
	public static void sumitAppraise(OnCommonListener listener, MyActivity activity, String url,
	                                 HashMap<String,String> map)
	{
		// The map and url are handed together to AppraiseRequest.sumitjson, which produces the
		// whole body; nothing is added here.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId("one.evaluate");
		setting.setEffect(1);
		setting.setListener(listener);
		setting.setForeverCache(false);
		setting.setNetError(true);
		setting.setJsonParams(new AppraiseRequest().sumitjson(url,map));
		activity.getHttpGroupaAsynPool().add(setting);
	}
	/**
	 * 商品详情
	 */
	public static void getProductDetail (OnCommonListener listener, MyActivity activity, String skuid)
	{
		// Sends skuid through ProductDetailRequest.getjson on one.skudetail, with net-error
		// handling on.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId("one.skudetail");
		setting.setEffect(1);
		setting.setListener(listener);
		setting.setForeverCache(false);
		setting.setNetError(true);
		setting.setJsonParams(new ProductDetailRequest().getjson(skuid));
		activity.getHttpGroupaAsynPool().add(setting);
	}
	/**
	 * 商品详情 相关商品推荐
	 */
	public static void getProductQueryRelativeWares (OnCommonListener listener, MyActivity activity, String skuid)
	{
		// Builds its body with getjsonNotic(skuid), the same builder getSkusNotic uses. It differs
		// from getSkusNotic by function id, effect 0 and no setNetError call.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId("one.queryRelativeWares");
		setting.setEffect(0);
		setting.setListener(listener);
		setting.setForeverCache(false);
		setting.setJsonParams(new ProductDetailRequest().getjsonNotic(skuid));
		activity.getHttpGroupaAsynPool().add(setting);
	}
	/**
	 * 商品详情 商品状态信息
	 */
	public static void getSkusNotic (OnCommonListener listener, MyActivity activity, String skuid)
	{
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId("one.skusNotic");
		setting.setEffect(1);
		setting.setListener(listener);
		setting.setForeverCache(false);
		setting.setNetError(true);
		setting.setJsonParams(new ProductDetailRequest().getjsonNotic(skuid));
		activity.getHttpGroupaAsynPool().add(setting);
	}
	/**
	 * 商品详情 收货地址
	 *
	 * @param listener
	 * @param activity
	 * @param id
	 */
	public static void getProductAddress (OnCommonListener listener, MyActivity activity, String id)
	{
		// The id is passed unchanged into ProductAddressRequest.getjson; setNetError is not
		// called.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId("one.address");
		setting.setEffect(1);
		setting.setListener(listener);
		setting.setForeverCache(false);
		setting.setJsonParams(new ProductAddressRequest().getjson(id));
		activity.getHttpGroupaAsynPool().add(setting);
	}
	/**
	 * 商品详情 /库存
	 *
	 * @param listener
	 * @param activity
	 * @param provibceId
	 * @param cityId
	 * @param districId
	 * @param townId
	 */
	public static void getProductDetailStock (OnCommonListener listener, MyActivity activity, long provibceId, long cityId,
	                                          long districId, long townId, String skuId, int num)
	{
		// The four region ids, the sku id and the quantity num are passed to
		// ProductDetailStockRequest.getjson in that order to form one body. This method does no
		// range check on the long ids or on num.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId("one.stock");
		setting.setEffect(1);
		setting.setListener(listener);
		setting.setForeverCache(false);
		setting.setJsonParams(new ProductDetailStockRequest().getjson(provibceId, cityId, districId, townId, skuId,num));
		activity.getHttpGroupaAsynPool().add(setting);

	}
	/**
	 * 添加套装
	 *
	 * @param listener
	 * @param activity
	 * @param bean
	 */
	public static void AddCartSuit (OnCommonListener listener, MyActivity activity, SuitsProductBean bean)
	{
		// one.cart is shared by AddCartSuit, both AddCart overloads and getCarNum. Only the body
		// builder differs, here AddSuitCart.getjson(bean).
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId("one.cart");
		setting.setEffect(1);
		setting.setListener(listener);
		setting.setForeverCache(false);
		setting.setJsonParams(new AddSuitCart().getjson(bean));
		activity.getHttpGroupaAsynPool().add(setting);
	}
	/**
	 * 添加到购物车
	 *
	 * @param listener
	 * @param activity
	 * @param skuIds
	 * @param num
	 */
	public static void AddCart (OnCommonListener listener, MyActivity activity, ArrayList<String> skuIds, int num)
	{
		// Takes a single int num alongside the sku list. The overload below takes a list of
		// quantity strings instead.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId("one.cart");
		setting.setEffect(1);
		setting.setListener(listener);
		setting.setForeverCache(false);
		setting.setJsonParams(new AddCartRequest().getjson(skuIds, num));
		activity.getHttpGroupaAsynPool().add(setting);
	}
	/**
	 * 添加到购物车
	 *
	 * @param listener
	 * @param activity
	 */
	public static void AddCart (OnCommonListener listener, MyActivity activity, ArrayList<String> skuIds, ArrayList<String> nums)
	{
		// Same flags as the int overload; only the second argument to AddCartRequest.getjson
		// changes type.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId("one.cart");
		setting.setEffect(1);
		setting.setListener(listener);
		setting.setForeverCache(false);
		setting.setJsonParams(new AddCartRequest().getjson(skuIds, nums));
		activity.getHttpGroupaAsynPool().add(setting);
	}
	/**
	 * 订单列表
	 *
	 * @param listener
	 * @param activity
	 */
	public static void OrderList (OnCommonListener listener, MyActivity activity, int page, int status,
	                              String orderType)
	{
		// one.order is shared by both OrderList overloads, OrderGen, getOrderCancel,
		// getRealOrderDetail and getCancelType. Only the body builder and its arguments differ
		// between them.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId("one.order");
		setting.setEffect(1);
		setting.setForeverCache(false);
		setting.setListener(listener);
		setting.setNetError(true);
		setting.setJsonParams(new OrderListRequest().getjson(page, status, orderType));
		activity.getHttpGroupaAsynPool().add(setting);
	}
	/**
	 * 订单列表
	 *
	 * @param listener
	 * @param activity
	 */
	public static void OrderList (OnCommonListener listener, MyActivity activity, int page, int status,
	                              String orderType, String start, String end)
	{
		// Adds start and end strings to the body and passes null as the builder's sixth argument.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId("one.order");
		setting.setEffect(1);
		setting.setForeverCache(false);
		setting.setListener(listener);
		setting.setNetError(true);
		setting.setJsonParams(new OrderListRequest().getjson(page, status, orderType, start, end, null));
		activity.getHttpGroupaAsynPool().add(setting);
	}
	/**
	 * 订单跟踪
	 *
	 * @param listener
	 * @param activity
	 */
	public static void OrderGen (OnCommonListener listener, MyActivity activity, String orderId)
	{
		// Sends only orderId, through OrderGenzongRequest.getjson, with net-error handling on.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId("one.order");
		setting.setEffect(1);
		setting.setForeverCache(false);
		setting.setListener(listener);
		setting.setNetError(true);
		setting.setJsonParams(new OrderGenzongRequest().getjson(orderId));
		activity.getHttpGroupaAsynPool().add(setting);
	}
	/**
	 * 判断某个商品是否已收藏
	 */
	public static void getProductFav(OnCommonListener listener, MyActivity activity, String skuid,
	                                 String[] isnativeCall)
	{
		// The isnativeCall array goes into the body together with skuid, and no back string is
		// set, unlike the overload below.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId("one.userFav");
		setting.setEffect(0);
		setting.setForeverCache(false);
		setting.setListener(listener);
		setting.setJsonParams(new ProductFavRequest().getjson(skuid,isnativeCall));
		activity.getHttpGroupaAsynPool().add(setting);

	}
	/**
	 * 判断某个商品是否已收藏
	 */
	public static void getProductFav(OnCommonListener listener, MyActivity activity, String skuid,
	                                 String[] skuIDs, String OnclickCall)
	{
		// Sends skuid and the skuIDs array in the body and stores OnclickCall on the setting
		// through setBackString.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId("one.userFav");
		setting.setEffect(0);
		setting.setForeverCache(false);
		setting.setListener(listener);
		setting.setBackString(OnclickCall);
		setting.setJsonParams(new ProductFavRequest().getjson(skuid, skuIDs));
		activity.getHttpGroupaAsynPool().add(setting);

	}
	/**
	 * 删除采购单中的商品
	 */
	public static void getProductDel(OnCommonListener listener, MyActivity activity, String skuid,
	                                 String isnativeCall)
	{
		// Both skuid and isnativeCall are placed in the body by ProductDelRequest, sent on
		// one.purchaseList with effect 0.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId("one.purchaseList");
		setting.setEffect(0);
		setting.setForeverCache(false);
		setting.setListener(listener);
		setting.setJsonParams(new ProductDelRequest().getjson(skuid, isnativeCall));
		activity.getHttpGroupaAsynPool().add(setting);

	}
	/**
	 * 取消订单
	 */
	public static void getOrderCancel(OnCommonListener listener, MyActivity activity, String orderId, String reason)
	{
		// The body carries orderId and reason; setNetError is not called, so its default applies.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId("one.order");
		setting.setEffect(1);
		setting.setForeverCache(false);
		setting.setListener(listener);
		setting.setJsonParams(new OrderCancelRequest().getjson(orderId, reason));
		activity.getHttpGroupaAsynPool().add(setting);
	}
	/**
	 * 上传图片
	 */
	public static void uploadFile(OnCommonListener listener, OnUploadProgressListener progressListener, MyActivity activity, String url,
	                              String isnativeCall)
	{
		// Unlike the other calls, this one sets setPost(true), setPosttype(1) and a file list
		// instead of a JSON body. Notify-user is never set.
		HttpSetting setting = new HttpSetting();
		setting.setFunctionId("one.imageUpload");
		setting.setPost(true);
		setting.setPosttype(1);
		setting.setListener(listener);
		// The file list always holds exactly one entry, the url passed in.
		ArrayList<String> arrayList = new ArrayList<String>();
		arrayList.add(url);
		setting.setFilelist(arrayList);
		setting.setEffect(0);
		setting.setForeverCache(false);
		setting.setBackString(isnativeCall);
		// progressListener is an OnUploadProgressListener attached separately from the result
		// listener.
		setting.setProgressListener(progressListener);
		activity.getHttpGroupaAsynPool().add(setting);

	}
	public static void getCarNum (AddCarNumberlistener cartNumListener, MyActivity activity)
	{
		// Both checks on ClientUtils.getWJLoginHelper() must pass. If either is false the method
		// returns without queuing anything, and cartNumListener gets no callback at all.
		if (ClientUtils.getWJLoginHelper().isExistsA2() && ClientUtils.getWJLoginHelper().isExistsUserInfo())
		{
			HttpSetting setting = new HttpSetting();
			setting.setNotifyUser(true);
			setting.setFunctionId("one.cart");
			setting.setEffect(0);
			setting.setForeverCache(false);
			setting.setListener(cartNumListener);
			setting.setJsonParams(new CarNumRequest().getjson());
			activity.getHttpGroupaAsynPool().add(setting);
		}

	}
	/**
	 * 客服热线
	 */
	public static void getPhone(OnCommonListener listener, MyActivity activity)
	{
		// Sends an empty JSONObjectProxy as the body and never calls setEffect or setNetError,
		// leaving both at their HttpSetting defaults.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId("one.contact");
		setting.setForeverCache(false);
		setting.setListener(listener);
		setting.setJsonParams(new JSONObjectProxy());
		activity.getHttpGroupaAsynPool().add(setting);
	}
	/**
	 * 更新用户设置
	 *
	 * @param listener
	 * @param activity
	 */
	public static void getMyConfig (OnCommonListener listener, MyActivity activity, int effect)
	{
		// The caller passes effect straight through. Notify-user is never set here, so its
		// HttpSetting default applies.
		HttpSetting setting = new HttpSetting();
		setting.setFunctionId("one.myconfig");
		setting.setNetError(true);
		setting.setListener(listener);
		setting.setNetError(true);
		setting.setEffect(effect);
		setting.setForeverCache(false);
		activity.getHttpGroupaAsynPool().add(setting);
	}
	/**
	 * 认证信息
	 * @param listener
	 * @param activity
	 */
	public static void getAuthMsg (OnCommonListener listener, MyActivity activity)
	{
		// No body is attached, so the request carries only its function id and flags.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId("one.identifyInfo");
		setting.setEffect(1);
		setting.setForeverCache(false);
		setting.setNetError(true);
		setting.setListener(listener);
		activity.getHttpGroupaAsynPool().add(setting);
	}
	/**
	 * 认证提交
	 * @param listener
	 * @param activity
	 */
	public static void getAuthCommit (OnCommonListener listener, MyActivity activity, String value1, String value2,
	                                  String value3, String value4, String value5, String value6,
	                                  String value7, String value8, String value9, String value10,
	                                  String value11, String value12, String value13, String value14,
	                                  String value15)
	{
		// All fifteen strings go to AuthCommitRequst.getjson in the same order as this method's
		// parameters. Callers must therefore keep value1 to value15 in that order, because nothing
		// here renames or checks them.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId("one.userIdentify");
		setting.setEffect(1);
		setting.setForeverCache(false);
		setting.setListener(listener);
		setting.setJsonParams(new AuthCommitRequst().getjson(value1, value2, value3, value4, value5, value6, value7, value8, value9, value10, value11, value12, value13, value14, value15));
		activity.getHttpGroupaAsynPool().add(setting);
	}
	/**
	 * 扫码查询有无此商品
	 * @param listener
	 * @param activity
	 * @param code
	 */

	public static void getBarcode (OnCommonListener listener, MyActivity activity, String code)
	{
		// The scanned code is passed unchanged into BarcodeRequest.getjson; no encoding is
		// applied, unlike getScanPopularizerResult.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId("one.barcode");
		setting.setEffect(1);
		setting.setForeverCache(false);
		setting.setListener(listener);
		setting.setJsonParams(new BarcodeRequest().getjson(code));
		activity.getHttpGroupaAsynPool().add(setting);
	}
	/**
	 * 订单详情
	 * @param listener
	 * @param activity
	 * @param id
	 */
	public static void getRealOrderDetail (OnCommonListener listener, MyActivity activity, String id)
	{
		// The body comes from the static OrderRequest.getOrderDetailjson with a fixed first
		// argument of 72 and the order id.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId("one.order");
		setting.setListener(listener);
		setting.setEffect(1);
		setting.setForeverCache(false);
		setting.setNetError(true);
		setting.setListener(listener);
		new OrderRequest();
		setting.setJsonParams(OrderRequest.getOrderDetailjson(72,id));
		activity.getHttpGroupaAsynPool().add(setting);
	}
	/**
	 * 榜单
	 * @param listener
	 * @param activity
	 */
	public static void getRich(OnCommonListener listener, MyActivity activity)
	{
		// getRich and getRichList share one.rich. getRich uses the no-argument RichRequest
		// builder, while getRichList passes an int id to RichListRequest.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId("one.rich");
		setting.setEffect(1);
		setting.setForeverCache(false);
		setting.setListener(listener);
		setting.setNetError(true);
		setting.setJsonParams(new RichRequest().getjson());
		activity.getHttpGroupaAsynPool().add(setting);
	}
	/**
	 * 榜单列表
	 * @param listener
	 * @param activity
	 * @param id
	 */
	public static void getRichList(OnCommonListener listener, MyActivity activity, int id)
	{
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId("one.rich");
		setting.setEffect(1);
		setting.setForeverCache(false);
		setting.setListener(listener);
		setting.setJsonParams(new RichListRequest().getjson(id));
		activity.getHttpGroupaAsynPool().add(setting);
	}
	/**
	 * 首页列表
	 *
	 * @param listener
	 * @param activity
	 * @param url
	 * @param map
	 */
	public static void getModuleProductListData (OnCommonListener listener, MyActivity activity, String url,
	                                             Map<String, String> map)
	{
		// The function id is taken from url, and the map is converted to JSON as in the map-based
		// getGoodsList. Net-error is false and effect is 0.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId(url);
		setting.setListener(listener);
		setting.setEffect(0);
		setting.setForeverCache(false);
		setting.setNetError(false);
		setting.setListener(listener);
		JSONObject jsonObject = new JSONObject(map);
		setting.setJsonParams(jsonObject);
		activity.getHttpGroupaAsynPool().add(setting);
	}
	/**
	 * 配置
	 * @param listener
	 * @param activity
	 */
	public static void getConfig(OnCommonListener listener, MyActivity activity)
	{
		// No body is sent; only the function id and flags identify the request.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId("one.serverconfig");
		setting.setEffect(0);
		setting.setListener(listener);
		setting.setForeverCache(false);
		activity.getHttpGroupaAsynPool().add(setting);
	}
	public static void  getNewRichList(OnCommonListener listener, MyActivity activity,String id,String callbackid,String Type){
		// The arguments reach NewRichListRequest.getjson in the order Type, id, callbackid, which
		// differs from this method's own parameter order.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId("one.richNew");
		setting.setEffect(0);
		setting.setJsonParams(new NewRichListRequest().getjson(Type,id,callbackid));
		setting.setListener(listener);
		setting.setForeverCache(false);
		activity.getHttpGroupaAsynPool().add(setting);
	}
	public static void getCancelType(OnCommonListener listener, MyActivity activity)
	{
		// Body from CancelTypeRequest.getjson with the fixed string "77", sent on one.order like
		// the other order calls.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId("one.order");
		setting.setEffect(0);
		setting.setListener(listener);
		setting.setForeverCache(false);
		setting.setJsonParams(new CancelTypeRequest().getjson("77"));
		activity.getHttpGroupaAsynPool().add(setting);
	}
	/**
	 * 得到优惠券列表
	 * @param listener
	 * @param activity
	 */
	public static void  getCoupon(OnCommonListener listener, MyActivity activity){
		// getCoupon and getSelectCoupon share one.coupon with identical flags. Only the body
		// builder differs.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId("one.coupon");
		setting.setEffect(1);
		setting.setForeverCache(false);
		setting.setListener(listener);
		setting.setJsonParams(new CouponRequest().getjson());
		activity.getHttpGroupaAsynPool().add(setting);
	}
	public static void  getSelectCoupon(OnCommonListener listener, MyActivity activity, ArrayList<Coupon.AvailableCoupons> lists){
		// The list of available coupons is turned into the body by CouponRequest.getSelectJson;
		// this method does no filtering.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId("one.coupon");
		setting.setEffect(1);
		setting.setForeverCache(false);
		setting.setListener(listener);
		setting.setJsonParams(new CouponRequest().getSelectJson(lists));
		activity.getHttpGroupaAsynPool().add(setting);
	}
	/**
	 * 首页查询是否有未读消息
	 * @param listener
	 * @param activity
	 */
	public static void  getIsHaveUnreadMessage(OnCommonListener listener, MyActivity activity){
		// Notify-user, net-error and toast are all off and effect is 0, with no body.
		// getBombMsgDialog uses the same flag set.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(false);
		setting.setFunctionId("one.queryUnReadMsgesCount");
		setting.setEffect(0);
		setting.setNetError(false);
		setting.setForeverCache(false);
		setting.setShowToast(false);
		setting.setListener(listener);
		activity.getHttpGroupaAsynPool().add(setting);
	}

	/**
	 *推广员扫码接口
	 *
	 * @param listener
	 * @param qrCode
	 * @param activity
	 */
	 public static void getScanPopularizerResult(OnCommonListener listener, String qrCode, MyActivity activity){
		 // Notify-user is on but net-error is off, with effect 1.
		 HttpSetting setting = new HttpSetting();
		 setting.setNotifyUser(true);
		 setting.setFunctionId("one.scanPopularizer");
		 setting.setEffect(1);
		 setting.setNetError(false);
		 setting.setForeverCache(false);
		 try
		 {
			 // The QR text is URL-encoded as UTF-8 before going into the body, so "a b&c" is sent
			 // as "a+b%26c". A null qrCode throws inside the try; the exception is printed and the
			 // request is still queued without a body.
			 JSONObjectProxy json = new JSONObjectProxy();
			 json.put("qrcode", URLEncoder.encode(qrCode, "UTF-8"));
			 setting.setJsonParams(json);
		 }catch (Exception e){
			 e.printStackTrace();
		 }
		 setting.setListener(listener);
		 activity.getHttpGroupaAsynPool().add(setting);
	 }

	/**
	 * 用户消息列表
	 *
	 * @param listener
	 * @param activity
	 * @param code
	 * @param clickactionKey
	 */
	public static void getMsgList (OnCommonListener listener, MyActivity activity, String code , String clickactionKey,int isShowLoading)
	{
		// isShowLoading is passed straight to setEffect, so the caller decides the effect value.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId("one.queryAllMsgs");
		setting.setEffect(isShowLoading);
		setting.setForeverCache(false);
		setting.setListener(listener);
		setting.setNetError(true);
		setting.setJsonParams(new MsgCenterRequest().getjson( code, clickactionKey));
		activity.getHttpGroupaAsynPool().add(setting);
	}


	/**
	 * 获取地址位置
	 * @param listener
	 * @param activity
	 */
	public static void getAddressLocation (OnCommonListener listener, MyActivity activity,int isShowLoading)
	{
		// The whole setup sits inside the try. If any step throws before add, the exception is
		// printed, nothing is queued and the listener gets no callback.
		try
		{
			HttpSetting setting = new HttpSetting();
			setting.setNotifyUser(true);
			setting.setFunctionId("one.addressLocation");
			setting.setEffect(isShowLoading);
			setting.setForeverCache(false);
			setting.setShowToast(true);
			setting.setListener(listener);
			setting.setNetError(true);
			setting.setJsonParams(new AddressLocationRequest().getjson());
			activity.getHttpGroupaAsynPool().add(setting);
		}catch (Exception e){
			e.printStackTrace();
		}

	}
	/**
	 * 验证购物车是否有下架商品
	 * @param listener
	 * @param activity
	 */
	public static void validateCart(OnCommonListener listener, MyActivity activity)
	{
		// The body is built by AddressLocationRequest.getjson(), the same builder
		// getAddressLocation uses. Effect is fixed at 1 here instead of being chosen by the
		// caller.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(true);
		setting.setFunctionId("one.validateCart");
		setting.setEffect(1);
		setting.setForeverCache(false);
		setting.setShowToast(true);
		setting.setListener(listener);
		setting.setNetError(true);
		setting.setJsonParams(new AddressLocationRequest().getjson());
		activity.getHttpGroupaAsynPool().add(setting);
	}

	public static void getBombMsgDialog(OnCommonListener listener, MyActivity activity){
		// No body is sent, and notify-user, toast and net-error are all off.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(false);
		setting.setFunctionId("one.queryBombBoxMsg");
		setting.setEffect(0);
		setting.setForeverCache(false);
		setting.setShowToast(false);
		setting.setListener(listener);
		setting.setNetError(false);
		activity.getHttpGroupaAsynPool().add(setting);
	}
	/**
	 * 上报弹框消息
	 * @param listener
	 * @param activity
	 * @param jumpData
	 */

	public static void reckonBombMsgDialog(OnCommonListener listener, MyActivity activity , JumpData jumpData)
	{
		// jumpData becomes the body through ReckonMsgBoxRequest.getjson. seeBombMsgDialog builds
		// its body the same way and differs only in its function id.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(false);
		setting.setFunctionId("one.reckonBombBoxMsg");
		setting.setEffect(0);
		setting.setForeverCache(false);
		setting.setShowToast(false);
		setting.setListener(listener);
		setting.setNetError(false);
		setting.setJsonParams(new ReckonMsgBoxRequest().getjson(jumpData));
		activity.getHttpGroupaAsynPool().add(setting);
	}

	public static void seeBombMsgDialog(OnCommonListener listener, MyActivity activity , JumpData jumpData){
		// Flags are identical to reckonBombMsgDialog, with the function id set to
		// one.goSeeBombBoxMsg.
		HttpSetting setting = new HttpSetting();
		setting.setNotifyUser(false);
		setting.setFunctionId("one.goSeeBombBoxMsg");
		setting.setEffect(0);
		setting.setForeverCache(false);
		setting.setShowToast(false);
		setting.setListener(listener);
		setting.setNetError(false);
		setting.setJsonParams(new ReckonMsgBoxRequest().getjson(jumpData));
		activity.getHttpGroupaAsynPool().add(setting);
	}
}
