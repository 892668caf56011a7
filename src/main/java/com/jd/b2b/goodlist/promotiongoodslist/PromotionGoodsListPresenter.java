/*
 * Drives the promotion goods list: the constructor takes the request method and parameter string
 * from the fragment's arguments, parses the parameters into a map and keeps its id entry as the
 * promotion id. loadData writes the current page into that shared map and passes both to the base
 * list loader, while prasePageDate advances the page and decides whether more pages exist.
 * loadPremationMonty fetches promotion totals, parses them with Gson and hands them to the view's
 * uploadMoney, with a flag that drops calls made while a request is in flight. Click and
 * add-to-cart actions are reported to tracking with the SKU and promotion id.
 */
package com.jd.b2b.goodlist.promotiongoodslist;

import android.os.Bundle;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jd.b2b.common.basegoodsListfragment.BaseGoodsListPresenter;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.component.util.PromationUtils;
import com.jd.b2b.goodlist.bean.PromotionMoney;
import com.jd.b2b.modle.BaseResponse;
import com.jd.b2b.modle.WareInfo;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 描述  商品聚合业务层
 */
public class PromotionGoodsListPresenter extends BaseGoodsListPresenter<IPromotionView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Raw parameter string from the launch; toParamsMap is its parsed form and is reused for every
     * page request.
     */
    private String  toParams = "";
    public String toFunc = "";
    public HashMap<String, String> toParamsMap;
    /**
     * Taken from the id entry of the parameters; stays null when there is no such entry or no
     * arguments.
     */
    public String promotionId;
    /**
     * True while a totals request is outstanding; cleared in both onEnd and onError.
     */
    private boolean isRefreshPromation = false;

    public PromotionGoodsListPresenter(IPromotionView goodsListView) {
        super(goodsListView);
        // Reads the fragment's arguments once at construction; later changes to them are not seen
        // here.
        Bundle bundle = goodsListView.getBaseFragment().getArguments();
        if (bundle == null) {
            // Without arguments, toFunc stays empty, but loadData still has a map to write the
            // page into.
            toParamsMap = new HashMap<>();
            return;
        }
        toFunc = bundle.getString("toFunc");
        toParams = bundle.getString("toParams");
        toParamsMap = PromationUtils.getToParamsMap(toParams);
        if(toParamsMap.containsKey("id")){
            promotionId = toParamsMap.get("id");
        }
    }

    public void loadData(final boolean isrefresh) {
        if (PatchProxy.proxy(new Object[]{new Byte(isrefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3995, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isrefresh) {
            page = 1;
        }
        // The same map is mutated on each call, so the page entry carries the latest value; for
        // example, a refresh sets page to 1 and sends page=1.
        toParamsMap.put("page", page + "");
        super.loadData(isrefresh, toFunc, toParamsMap);
    }

    public void loadPremationMonty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3996, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Drops overlapping requests, so onResume and an add-to-cart success arriving together
        // send only one.
        if (isRefreshPromation) {
            return;
        }
        isRefreshPromation = true;
        //固定调用checkThePromationMoneyAll方法
        PromationUtils.checkThePromationMoneyAll(new HttpGroup.OnCommonListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {
            }

            @Override
            public void onEnd(HttpGroup.HttpResponse response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4000, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                isRefreshPromation = false;
                try {
                    // An anonymous TypeToken keeps the generic PromotionMoney argument that Gson
                    // needs to build the data field.
                    Type type = new TypeToken<BaseResponse<PromotionMoney>>() {
                    }.getType();
                    Gson gson = new GsonBuilder().create();
                    // Any failure in parsing or in the view's uploadMoney is caught and printed,
                    // and the flag has already been reset either way.
                    BaseResponse<PromotionMoney> baseResponse = gson.fromJson(response.getString(), type);
                    ((IPromotionView) mGoodsListView).uploadMoney(baseResponse.data);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            @Override
            public void onError(HttpGroup.HttpError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4001, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                    return;
                }
                isRefreshPromation = false;
            }
        }, mGoodsListView.getMyActivity(), promotionId);
    }

    @Override
    public void prasePageDate(JSONObjectProxy jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 3997, new Class[]{JSONObjectProxy.class}, Void.TYPE).isSupported) {
            return;
        }
        // pageCount keeps its previous value when the response omits it.
        if (jsonObject.has("pageCount")) {
            pageCount = jsonObject.getIntOrNull("pageCount");
        }
        // The next page follows the server's page when present; otherwise the local counter advances by one.
        if (jsonObject.has("page")) {
            page = jsonObject.getIntOrNull("page") + 1;
        } else {
            page++;
        }
        // Example: after page 2 of pageCount 3 loading more is allowed, after page 3 of 3 it stops.
        canLoadMorePager = page <= pageCount;
    }

    @Override
    public String getPromotionId(){
        return promotionId;
    }

    @Override
    public void clickItem(String skuId) {
        if (PatchProxy.proxy(new Object[]{skuId}, this, changeQuickRedirect, false, 3998, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Values are spliced in unquoted; for skuId 100 and promotion id 55 this yields
        // {"SkuId":100,"Promotionid":55}.
        String eventParam = "{\"SkuId\":" + skuId + ",\"Promotionid\":" + promotionId + "}";
        TrackUtil.saveNewJDClick("ShoppingCart_OrderProduct", eventParam, "Promotion_ProductList", "促销商品聚合页", null);
    }
    @Override
    public void addCartItem(WareInfo wareInfo, int[] startLocation, String eventParam, int quantity, String promotionId) {
        if (PatchProxy.proxy(new Object[]{wareInfo, startLocation, eventParam, new Integer(quantity), promotionId}, this, changeQuickRedirect, false, 3999, new Class[]{WareInfo.class, int[].class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The promotionId parameter, not the field, is used for tracking below.
        super.addCartItem(wareInfo, startLocation, eventParam, quantity, promotionId);
        // For SKU 100 and promotion id 55, the event param is {"SkuId":100,"PromotionId":55}, and
        // the id also goes into the promotion_id map entry.
        String clickParam = "{\"SkuId\":" + wareInfo.getSkuId() + ",\"PromotionId\":" + promotionId + "}";
        TrackUtils.saveNewJDClick(
                new ClickInterfaceParamBuilder("ShoppingCart_AddProduct","（满减、满赠、换购）添加商品到购物车","Promotion_ProductList","促销商品聚合页")
                .setEventParam(clickParam).setSkuId(wareInfo.getSkuId()).addMapParam("promotion_id", promotionId));
    }
}
