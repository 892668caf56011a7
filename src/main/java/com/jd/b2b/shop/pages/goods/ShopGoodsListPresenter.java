/*
 * Builds the paged request for one shop's product list and hands it to the base presenter with the
 * tab's URL. Each call combines page, a fixed page size of 10, the sort type, the tab's operate
 * value and the vender id, with the latest filter map merged over them. The constructor reads the
 * tab and vender id from the fragment's arguments, so those must be set before the presenter is
 * created. A reload also fetches list configuration, which updates promotionSearchFlag
 * asynchronously. Responses carrying sortBrandList replace the brand data the filter dialog uses.
 */
package com.jd.b2b.shop.pages.goods;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jd.b2b.common.basegoodsListfragment.BaseGoodsListPresenter;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.goodlist.bean.ResponseGoodsConfig;
import com.jd.b2b.goodlist.utils.GoodListRequestUtils;
import com.jd.b2b.modle.FilterBrandObj;
import com.jd.b2b.modle.WareInfo;
import com.jd.b2b.shop.entity.EntityTab;
import com.jd.b2b.shop.utils.ShopTrackUtil;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName : ShopGoodsListPresenter
 * @Description : 店铺页全部商品列表Presenter
 */
public class ShopGoodsListPresenter extends BaseGoodsListPresenter<IShopGoodsListView> {


    private EntityTab tab;
    private Map<String, String> fitlerMap;
    private FilterBrandObj fitlerBrandObj;
    private String venderId;
    /**
     * Public so the fragment can copy it into the filter object; only
     * GoodsListConfigListener.onEnd writes it.
     */
    public boolean promotionSearchFlag = false;

    public String getVenderId() {
        return venderId;
    }

    public FilterBrandObj getFitlerBrandObj() {
        // Created on demand so a filter click before any sortBrandList response still gets a
        // usable object.
        if (fitlerBrandObj == null) fitlerBrandObj = new FilterBrandObj();
        return fitlerBrandObj;
    }

    public ShopGoodsListPresenter(IShopGoodsListView view) {
        super(view);

        // The arguments must hold both keys; loadData reads tab.operate and tab.toUrl on every
        // call.
        tab = (EntityTab) view.getBaseFragment().getArguments().getSerializable("EntityTab");
        venderId = view.getBaseFragment().getArguments().getString("venderId");
    }

    @Override
    public String getPromotionId() {
        return "";
    }

    /**
     * 加载商品列表 初始化参数
     */
    public void loadData(boolean isReload, int sortType) {
        if (isReload) {
            // Only a reload resets the page; otherwise the base class's current page value is
            // sent.
            page = 1;
        }

        HashMap<String, String> paramsMap = new HashMap<>();
        //分页参数 start
        paramsMap.put("page", page + "");
        paramsMap.put("pagesize", "10");
        paramsMap.put("sortType", sortType + ""); //排序类型(1：综合，2：低价，3：高价，5：销量)
        paramsMap.put("operate", tab.operate);
        paramsMap.put("venderId", venderId);
        paramsMap = getWholeParamsMap(paramsMap, fitlerMap);
        super.loadData(isReload, tab.toUrl, paramsMap);
        if (isReload) {
            // Config is refetched only on reloads, so the flag may change after each sort or
            // filter change.
            GoodListRequestUtils.getGoodsListConfig(new GoodsListConfigListener(), mGoodsListView.getMyActivity());
        }
    }

    public void setFitlerMap(Map<String, String> map) {

        fitlerMap = map;
    }

    /**
     * Copies the base map, then lets filter entries overwrite it, with brandIds handled apart.
     * Example: base "7" and filter "3" give "3,7"; filter "3,7" already contains "7", so ids is
     * empty and the filter's value stands. The test is a substring match, so "17" also counts as
     * containing "7". loadData never puts brandIds in the base, so the filter's brandIds pass
     * through as is.
     */
    private HashMap<String, String> getWholeParamsMap(Map<String, String> base,
                                                      Map<String, String> fitler) {
        HashMap<String, String> wholeMap = new HashMap<>();
        if (base != null && base.size() > 0) {
            wholeMap.putAll(base);
        }

        if (fitler != null) {
            try {
                String baseBrand = wholeMap.get("brandIds");
                String fit = fitler.get("brandIds");
                String ids = "";
                if (baseBrand != null && baseBrand.length() > 0) {
                    ids = baseBrand;
                    if (fit != null && fit.length() > 0) {
                        if (!fit.contains(baseBrand)) {
                            ids = fit + "," + baseBrand;
                        } else {
                            ids = "";
                        }
                    }
                }

                if (fitler != null && fitler.size() > 0) {
                    wholeMap.putAll(fitler);
                }
                if (ids.length() > 0) {
                    wholeMap.put("brandIds", ids);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return wholeMap;
    }

    @Override
    public void parserOtherDateJson(JSONObjectProxy j) {
        if (!j.isNull("sortBrandList")) {

            // Replaced only when the response lists brands; otherwise the previous filter object
            // and its state are kept.
            fitlerBrandObj = new FilterBrandObj(j);
        }
    }

    @Override
    public void clickItem(String skuId) {
        TrackUtil.saveNewJDClick("AllProducts_ClickProduct",
                ShopTrackUtil.getJsonParam(venderId, skuId), "Shop_AllProducts", "全部商品页", null);
    }

    @Override
    public void addCartItem(WareInfo item, int[] location, String product_id, int planCode, String promotionId) {
        super.addCartItem(item, location, product_id, planCode, promotionId);
        TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder(
                "AllProducts_AddCart",
                "点击全部商品列表中某个商品的加车按钮",
                "Shop_AllProducts", "全部商品页").
                setEventParam(ShopTrackUtil.getJsonParam(venderId, product_id)).
                setSkuId(product_id).setShopId(venderId));
    }


    /**
     * 商品列表模板配置Listener
     */
    public class GoodsListConfigListener implements HttpGroup.OnCommonListener {


        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            String json = httpResponse.getString();
            Gson gson = new GsonBuilder().create();
            ResponseGoodsConfig entity = gson.fromJson(json, ResponseGoodsConfig.class);
            // The flag is true only if the body parses and data.success holds; a null body makes
            // Gson return null, which sets it false.
            if (entity != null && entity.data != null && entity.data.success) {
                promotionSearchFlag = entity.data.promotionSearchFlag;
            } else {
                promotionSearchFlag = false;
            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {

        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }
    }
}
