package com.jd.b2b.component.widget;

import android.view.View;

import com.jd.b2b.frame.MyActivity;

/**
 * A page of the product detail made from a view that is already inflated (mRootView). It builds
 * its content in initView when it starts, and can be turned to in a FlipPageLayout.
 */
public abstract class ProductBasePage implements IFlipPage {
    protected static final String TAG = "ProductBasePage";

    protected final MyActivity mActivity;
    protected final View mRootView;

    public ProductBasePage(MyActivity activity, View rootView) {
        this.mActivity = activity;
        this.mRootView = rootView;
    }

    protected abstract void initView();

    public void onStart() {
    }

    public void onResume() {
    }

    @Override
    public View getRootView() {
        return mRootView;
    }
}
