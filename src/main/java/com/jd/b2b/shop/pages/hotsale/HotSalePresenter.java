/*
 * Loads hot-sale goods for one shop tab. At construction it reads the tab and vendor id from the
 * fragment's arguments. It then posts the tab's operate value and the vendor id to the tab's URL
 * through the base presenter. It also records tracking events for item clicks and add-to-cart.
 */
package com.jd.b2b.shop.pages.hotsale;

import com.jd.b2b.common.basegoodsListfragment.BaseGoodsListPresenter;
import com.jd.b2b.common.basegoodsListfragment.IBaseGoodsListView;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.modle.WareInfo;
import com.jd.b2b.shop.entity.EntityTab;
import com.jd.b2b.shop.utils.ShopTrackUtil;
import com.weltetia.common.utils.HttpGroup;

import java.util.HashMap;

/**
 * desc   :热销界面的Presenter
 */

public class HotSalePresenter extends BaseGoodsListPresenter<IBaseGoodsListView> {

    private EntityTab tab;
    String venderId;
    /**
     * 由传入的View的参数来初始化相关的内容
     *
     * @param view
     */
    public HotSalePresenter(IBaseGoodsListView view) {
        super(view);
        // The fragment's arguments must already hold "EntityTab" and "venderId" when the presenter
        // is built, since both are read here and used by every later request.
        this.tab = (EntityTab) view.getBaseFragment().getArguments().getSerializable("EntityTab");
        this.venderId = view.getBaseFragment().getArguments().getString("venderId");
    }

    @Override
    public String getPromotionId() {
        // Hot-sale lists have no promotion, so the id is empty.
        return "";
    }

    public void loadData(boolean isRefresh) {
    	// Only a refresh resets the page to 1; otherwise the current page value is sent unchanged.
    	if (isRefresh)
    		page = 1;
        HashMap<String, String> body = new HashMap<>();
        // The request body holds just these two keys, which the base loadData posts to tab.toUrl.
        body.put("operate", tab.operate);
        body.put("venderId", venderId);
        super.loadData(isRefresh, tab.toUrl, body);
    }

    @Override
    public void praseGoodsListDate(boolean isLoadMore, HttpGroup.HttpResponse response) {
        super.praseGoodsListDate(isLoadMore,response);
    }
    @Override
    public void clickItem(String skuId) {
    	//"ProductHot_ClickProduct"  点击热销列表中的商品
        TrackUtil.saveNewJDClick("ProductHot_ClickProduct", ShopTrackUtil.getJsonParam(venderId, skuId), "Shop_ProductHot", "店铺热销页", null);
    }
    /**
     * 添加购物车
     */
    @Override
    public void addCartItem(WareInfo mWareInfo, int[] addCartLocation, String sku, int multBuyNum, String promoId) {
    	super.addCartItem(mWareInfo, addCartLocation, sku, multBuyNum, promoId);
    	// The click is tracked after the base add-cart call, with the event parameter built as
    	// JSON from the vendor id and the sku.
    	TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("ProductHot_AddCart", "点击热销列表中某个商品的加车按钮", "Shop_ProductHot", "店铺热销页").setSkuId(sku).setShopId(venderId).setEventParam(ShopTrackUtil.getJsonParam(venderId, sku)));
            }
    
}
