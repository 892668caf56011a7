/*
 * Builds the coupon batch search requests and parses the extra fields that come with each page:
 * the coupon text, the server's search keyword and the brand filter data. Each list request
 * carries the page, a fixed page size of 10, the sort code, the keyword and batchId, and any
 * filter map the fragment last set is merged into it. A separate config request updates
 * promotionSearchFlag, which the fragment copies into the filter object before it opens the
 * dialog.
 */
package com.jd.b2b.goodlist.coupongoodslist;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jd.b2b.common.basegoodsListfragment.BaseGoodsListPresenter;
import com.jd.b2b.common.basegoodsListfragment.IBaseGoodsListView;
import com.jd.b2b.goodlist.bean.ResponseGoodsConfig;
import com.jd.b2b.goodlist.utils.GoodListRequestUtils;
import com.jd.b2b.modle.FilterBrandObj;
import com.jd.b2b.modle.WareInfo;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class CouponGoodsListPresenter extends BaseGoodsListPresenter<IBaseGoodsListView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until a list response contains sortBrandList. The fragment will not open the
     * filter while it is null.
     */
    public FilterBrandObj fitlerBrandObj;
    public boolean promotionSearchFlag=false;
    private String batchId;
    /**
     * Once set, it keeps its last non-empty value, because later empty values are ignored.
     */
    public String couponDesc;
    /**
     * Overwritten by every parsed response, so it can go back to null.
     */
    public String searchKeyWord;
    private Map<String, String> fitlerMap;

    public CouponGoodsListPresenter(IBaseGoodsListView mGoodsListView,String batchId) {
        super(mGoodsListView);
        this.batchId=batchId;
    }

    @Override
    public String getPromotionId() {
        return "";
    }

    @Override
    public void clickItem(String wareid) {
    }

    public void loadData(boolean isRefresh, String keyWord, int sortType) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isRefresh ? (byte) 1 : 0), keyWord, Integer.valueOf(sortType)}, this, changeQuickRedirect, false, 3972, new Class[]{Boolean.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        Map<String, String> paramsMap;
        if (isRefresh) {
            // A refresh always restarts at page 1. Otherwise the page value kept by the base
            // presenter is used.
            page = 1;
        }

        paramsMap = new HashMap();
        paramsMap.put("page", page + "");
        paramsMap.put("pagesize", "10");
        paramsMap.put("sortType", sortType + "");
        paramsMap.put("keyWord", keyWord);
        paramsMap.put("batchId", batchId);
        // The base loadData sends the merged parameters to the "one.search" function.
        super.loadData(isRefresh, "one.search", getWholeParamsMap(paramsMap, fitlerMap));
    }
     //获取商品列表配置，用于更新promotionSearchFlag
    public void getGoodsListConfig(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3973, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GoodListRequestUtils.getGoodsListConfig(new GoodsListConfigListener(),mGoodsListView.getMyActivity(),batchId);
    }
    public class GoodsListConfigListener implements HttpGroup.OnCommonListener {

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 3977, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            Gson gson = new GsonBuilder().create();
            ResponseGoodsConfig responseGoodsConfig = gson.fromJson(httpResponse.getString(), ResponseGoodsConfig.class);
            // The flag is taken from the response only when data exists and reports success. A
            // missing body or a failed result sets it to false.
            if (responseGoodsConfig != null && responseGoodsConfig.data != null && responseGoodsConfig.data.success) {
                promotionSearchFlag = responseGoodsConfig.data.promotionSearchFlag;
            } else {
                promotionSearchFlag = false;
            }
        }
        /**
         * A network error leaves promotionSearchFlag at its previous value.
         */
        @Override
        public void onError(HttpGroup.HttpError httpError) {
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }
    }

    public void setFitlerMap(Map<String, String> fitlerMap) {
        this.fitlerMap = fitlerMap;
    }

    /**
     * Merges the base parameters with the filter map. The filter map wins on shared keys, except
     * for brandIds, which is handled separately. Any exception is printed and the map built so far
     * is returned.
     */
    private HashMap<String, String> getWholeParamsMap(Map<String, String> paramsMap, Map<String, String> fitlerMap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paramsMap, fitlerMap}, this, changeQuickRedirect, false, 3974, new Class[]{Map.class, Map.class}, HashMap.class);
        if (proxyResult.isSupported) {
            return (HashMap) proxyResult.result;
        }

        HashMap<String, String> result = new HashMap();
        if (paramsMap != null && paramsMap.size() > 0) {
            result.putAll(paramsMap);
        }
        if (fitlerMap != null) {
            try {
                String pbrands = result.get("brandIds");
                String fbrands = fitlerMap.get("brandIds");
                // Brand rule traced: with params brandIds "7" and filter "3,5", the filter does
                // not contain "7", so the result is "3,5,7". With filter "3,7" (or "17", since
                // this is a substring check) pbrands becomes "" and the filter's value stands.
                // With an empty filter value, "7" is kept and is written back after putAll.
                // loadData never adds brandIds, so for its calls the filter value is used as
                // given.
                if (pbrands == null || pbrands.length() <= 0) {
                    pbrands = "";
                } else if (fbrands != null && fbrands.length() > 0) {
                    if (!fbrands.contains(pbrands)) {
                        pbrands = fbrands + "," + pbrands;
                    } else {
                        pbrands = "";
                    }
                }
                if (fitlerMap != null && fitlerMap.size() > 0) {
                    result.putAll(fitlerMap);
                }
                // An empty pbrands means the filter map's brandIds, if any, is left in place.
                if (pbrands.length() > 0) {
                    result.put("brandIds", pbrands);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    @Override
    public void parserOtherDateJson(JSONObjectProxy json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 3975, new Class[]{JSONObjectProxy.class}, Void.TYPE).isSupported) {
            return;
        }

        // A new FilterBrandObj is built only when sortBrandList is present, so earlier brand data
        // survives responses without it.
        if(!json.isNull("sortBrandList")) {
            fitlerBrandObj = new FilterBrandObj(json);
        }
        String couponDesc_temp=json.getStringOrNull("couponDesc");
        searchKeyWord=json.getStringOrNull("searchKeyWord");
        if(!TextUtils.isEmpty(couponDesc_temp)){
            this.couponDesc=couponDesc_temp;
        }
    }
    @Override
    public void addCartItem(WareInfo wareInfo, int[] amountNumLast, String specAttrView, int amount, String promotionIds) {
        if (PatchProxy.proxy(new Object[]{wareInfo, amountNumLast, specAttrView, Integer.valueOf(amount), promotionIds}, this, changeQuickRedirect, false, 3976, new Class[]{WareInfo.class, int[].class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.addCartItem(wareInfo, amountNumLast, specAttrView, amount, promotionIds);
    }
}
