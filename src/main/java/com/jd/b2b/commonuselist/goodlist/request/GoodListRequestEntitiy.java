/*
 * Holds the paging and filter parameters for a goods-list request, with the function id chosen
 * from the tab type in the constructor. init copies a filter model's values in, falling back to
 * the constructor's defaults for any empty field. An unfiltered request and a cleared filter
 * therefore send the same values.
 */
package com.jd.b2b.commonuselist.goodlist.request;

import android.text.TextUtils;

import com.jd.b2b.commonuselist.filter.FilterViewHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GoodListRequestEntitiy {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * "-1" for cids and brandIds and "0" for the two flags are the no-filter values; init restores
     * them whenever the model's field is empty.
     */
    public String cids;
    public String brandIds;
    public int page;
    public String functionId = "one.purchaseSkuList";
    public int pageSize;
    public String stockFlag;
    public String promotionFlag;
    public int status;
    public int pageCount;


    /**
     * Any tabType other than 0 or 1 keeps the field initializer, so the request falls back to the
     * purchase-list function id.
     */
    public GoodListRequestEntitiy(int tabType) {
        this.cids = "-1";
        this.brandIds = "-1";
        this.page = 1;
        this.pageSize = 20;
        this.stockFlag = "0";
        this.promotionFlag = "0";
        this.status = 0;
        this.pageCount = 1;

        // 1: favourites list, 0: purchase list
        if (tabType == 1) {
            functionId = "one.myCollection";
        } else if (tabType == 0) {
            functionId = "one.purchaseSkuList";
        }

    }


    public void init(FilterViewHelper.FilterModel filterModel) {
        // When a Robust hot patch is installed it replaces the whole method body and returns
        // early.
        if (PatchProxy.proxy(new Object[]{filterModel}, this, changeQuickRedirect, false, 1400, new Class[]{FilterViewHelper.FilterModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null model leaves every field unchanged, so values from an earlier init survive.
        if (filterModel != null) {
            // TextUtils.isEmpty treats null and "" alike; for example, a model with cids null
            // sends "-1".
            this.cids = TextUtils.isEmpty(filterModel.cids) ? "-1" : filterModel.cids;
            this.brandIds = TextUtils.isEmpty(filterModel.brandIds) ? "-1" : filterModel.brandIds;
            this.promotionFlag = TextUtils.isEmpty(filterModel.promotionFlag) ? "0" : filterModel.promotionFlag;
            this.stockFlag = TextUtils.isEmpty(filterModel.stockFlag) ? "0" : filterModel.stockFlag;

        }
    }
}
