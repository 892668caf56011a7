/*
 * Implements the product-source presenter contract around the view passed to its constructor.
 * getProductSourceList and start return at once without touching that view.
 */
package com.jd.b2b.productsource;

import com.meituan.robust.ChangeQuickRedirect;

public class ProductSourceListPresenter implements ProductSourceListContract.Presenter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ProductSourceListContract.View view;

    public ProductSourceListPresenter(ProductSourceListContract.View view) {
        this.view = view;
    }

    @Override
    public void getProductSourceList(int page) {

    }

    @Override
    public void start() {

    }
}
