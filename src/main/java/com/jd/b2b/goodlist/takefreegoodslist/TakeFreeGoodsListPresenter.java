/*
 * Fetches goods-list pages for a type, fetches the cart totals that drive the free-shipping
 * footer, and records tracking events for item clicks and add-to-cart. List paging and the page
 * counter belong to BaseGoodsListPresenter, while the cart response is parsed here and passed to
 * the view's updateTakeFree.
 */
package com.jd.b2b.goodlist.takefreegoodslist;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.jd.b2b.common.basegoodsListfragment.BaseGoodsListPresenter;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.modle.TakeFeeMoney;
import com.jd.b2b.modle.WareInfo;
import com.weltetia.common.utils.HttpGroup;

import java.util.HashMap;

public class TakeFreeGoodsListPresenter extends BaseGoodsListPresenter<ITakeFreeView> {

    public TakeFreeGoodsListPresenter(ITakeFreeView goodsListView) {
        super(goodsListView);
    }

    public void loadData(boolean isloadding, int typeId) {
        // A refresh restarts from page 1; otherwise the current page held by the base class is
        // sent.
        if (isloadding) {
            page = 1;
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("page", "" + page);
        paramsMap.put("type", "" + typeId);
        paramsMap.put("pagesize", "10");
        super.loadData(isloadding, "one.addItemRecommend", paramsMap);
    }

    @Override
    public String getPromotionId() {
        return "";
    }

    /**
     * Results arrive asynchronously through the listener. The view is updated only when isSucess
     * passes, and parse failures or network errors leave the footer unchanged.
     */
    public void getOwnGoodsTotalMoney() {
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setFunctionId("one.cart");
        setting.setEffect(0);
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                try {
                    TakeFreeResponse entity = new GsonBuilder().create().fromJson(httpResponse.getString(), TakeFreeResponse.class);
                    if (entity.isSucess()) {
                        mGoodsListView.updateTakeFree(entity.data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onError(HttpGroup.HttpError httpError) {
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }
        });
        setting.setEffect(1);
        setting.setForeverCache(false);
        setting.setNetError(true);
        setting.putJsonParam("operate", "27");
        // The request is queued on the async pool of the view's activity.
        mGoodsListView.getMyActivity().getHttpGroupaAsynPool().add(setting);
    }

    @Override
    public void clickItem(String wareId) {
        TrackUtil.saveNewJDClick("ShoppingCart_OrderProductFree", "{\"SkuId\":" + wareId + "}", "ShoppingCart_BuyTogether_FreeShipping", "凑单免运费页", null);
    }

    @Override
    public void addCartItem(WareInfo wareInfo, int[] location, String type, int index, String skuId) {
        // The base class performs the add; this override only adds the tracking event.
        super.addCartItem(wareInfo, location, type, index, skuId);
        String eventFlag = "ShoppingCart_AddToFree";
        String eventParam = "{\"SkuId\":" + wareInfo.getSkuId() + "}";
        TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder(eventFlag, "添加商品到购物车", "ShoppingCart_BuyTogether_FreeShipping", "凑单免运费页").setEventParam(eventParam).setSkuId(wareInfo.getSkuId()));
    }

    /**
     * Gson target for the cart response; only data and code are read.
     */
    class TakeFreeResponse {
        public TakeFeeMoney data;
        public String code;

        public boolean isSucess() {
            // Success needs code "0", a non-null data and data.success set to true; in any other
            // case the footer is not updated.
            if (!TextUtils.isEmpty(code) && code.equals("0") && data != null && data.success) {
                return true;
            }
            return false;
        }
    }
}
