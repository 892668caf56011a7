/*
 * Pairs a view, typed by its presenter and a result type R, with a presenter that loads the shop
 * list one page at a time.
 */
package com.jd.b2b.lianhecang;

import com.jd.b2b.component.base.IBasePresenter;
import com.jd.b2b.component.base.IBaseView;

public interface LHCContract {
    interface View<R> extends IBaseView<Presenter, R> {

    }

    interface Presenter extends IBasePresenter {
        void getShopList(int page);
    }
}
