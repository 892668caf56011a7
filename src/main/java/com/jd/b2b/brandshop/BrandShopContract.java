/*
 * The activity requests categories through getBrandCategoryList, and each fragment pages the
 * brands for one cid through getBrandShopList.
 */
package com.jd.b2b.brandshop;

import com.jd.b2b.component.base.IBasePresenter;
import com.jd.b2b.component.base.IBaseView;

public interface BrandShopContract {
    interface View<R> extends IBaseView<Presenter, R> {
        void refreshBrandCategoryView(BrandShopCategoryModel model);
    }

    interface Presenter extends IBasePresenter {
        void getBrandCategoryList();
        void getBrandShopList(int page, String cid);
    }
}
