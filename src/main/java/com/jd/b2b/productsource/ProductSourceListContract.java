/*
 * Pairs the product-source list view, typed by its result R, with a presenter that requests one
 * page of that list.
 */
package com.jd.b2b.productsource;

import com.jd.b2b.component.base.IBasePresenter;
import com.jd.b2b.component.base.IBaseView;

public interface ProductSourceListContract {

    interface View<R> extends IBaseView<Presenter,R> {

    }

    interface Presenter extends IBasePresenter {
        void getProductSourceList(int page);
    }
}
