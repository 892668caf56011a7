/*
 * Turns the fragment's range, rank type and config date into the paged request for the nearby
 * goods list, and hands it to the base presenter's loadData under "one.nearShop". A refresh resets
 * page to 1; otherwise page stays wherever the base class left it. Item taps and add-to-cart calls
 * are recorded as clicks, and add-to-cart then goes on to the base handling.
 */
package com.jd.b2b.goodlist.sellingnear;

import com.jd.b2b.common.basegoodsListfragment.BaseGoodsListPresenter;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.modle.WareInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class SellingNearGoodsListPresenter extends BaseGoodsListPresenter<ISellingNearView>{
    public static ChangeQuickRedirect changeQuickRedirect;
    public SellingNearGoodsListPresenter(ISellingNearView view) {
        super(view);
    }

    /**
     * An empty promotion id; addCartItem receives its promotionId from its caller.
     */
    @Override
    public String getPromotionId() {
        return "";
    }

    /**
     * Example: loadData(true, d, "3", 2) sends operate "20", page "1", the base pageSize,
     * configDate d, rankType "2" and range "3". The base class must use page and pageSize as set
     * here.
     */
    public void loadData(boolean isRefresh,String configDate,String range,int rankType){
        if (PatchProxy.isSupport(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0), configDate, range, new Integer(rankType)}, this, changeQuickRedirect, false, 4090, new Class[]{Boolean.TYPE, String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0), configDate, range, new Integer(rankType)}, this, changeQuickRedirect, false, 4090, new Class[]{Boolean.TYPE, String.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (isRefresh) {
            page = 1;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("operate", "20");
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        params.put("configDate", configDate);
        params.put("rankType", rankType + "");
        params.put("range", range);
        super.loadData(isRefresh,"one.nearShop", params);
    }

    @Override
    public void clickItem(String sku) {
        if (PatchProxy.isSupport(new Object[]{sku}, this, changeQuickRedirect, false, 4091, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sku}, this, changeQuickRedirect, false, 4091, new Class[]{String.class}, Void.TYPE);
        } else {
            TrackUtil.saveJDClick("zgb_2017102519|31", null, sku, null);
        }
    }

    /**
     * The click is recorded before the base call, so it is saved even if adding to the cart then
     * fails.
     */
    @Override
    public void addCartItem(WareInfo wareInfo, int[] coords, String promotionId, int count, String spuId) {
        if (PatchProxy.isSupport(new Object[]{wareInfo, coords, promotionId, new Integer(count), spuId}, this, changeQuickRedirect, false, 4092, new Class[]{WareInfo.class, int[].class, String.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{wareInfo, coords, promotionId, new Integer(count), spuId}, this, changeQuickRedirect, false, 4092, new Class[]{WareInfo.class, int[].class, String.class, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        TrackUtil.saveJDClick("zgb_2017102519|32", null, promotionId, null);
        super.addCartItem(wareInfo, coords, promotionId, count, spuId);
    }
}
