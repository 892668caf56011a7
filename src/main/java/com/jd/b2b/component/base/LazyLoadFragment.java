/*
 * Runs the fragment's data load once, but only after its view exists and, in lazy mode, only once
 * the fragment is visible. onViewCreated, setUserVisibleHint and onHiddenChanged each record their
 * state and then call onLoadData. onLoadData calls lazyLoadData at most once per instance, since
 * isInitData is set and never cleared. isNonLazy defaults to true, so by default the load happens
 * as soon as the view is created.
 */
package com.jd.b2b.component.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class LazyLoadFragment<T extends IBasePresenter, R> extends BaseFragment<T, R> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 当前 Fragment 是否可见
     */
    protected boolean isVisibleToUser;
    /**
     * 当前 Fragment 隐藏
     */
    protected boolean isHidden;
    /**
     * Fragment 的 View 是否被创建
     */
    protected boolean isViewCreated;
    /**
     * 是否已被初始化
     */
    protected boolean isInitData;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 1504, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            super.onViewCreated(view, savedInstanceState);
            // The flag must be set before onLoadData, which returns early until the view exists.
            isViewCreated = true;
            onLoadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1505, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            super.setUserVisibleHint(isVisibleToUser);
            // The visibility hint can arrive before the view is created; in that case onLoadData
            // returns, and the load waits for onViewCreated.
            this.isVisibleToUser = isVisibleToUser;
            onLoadData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1506, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            super.onHiddenChanged(hidden);
            isHidden = hidden;
            onLoadData();
        }
    }

    public void onLoadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1507, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns until the view exists, and again once the one load has run.
        if (!isViewCreated || isInitData) {
            return;
        }
        // 非懒加载，或当前 Fragment 对用户可见时，才加载数据
        if (isNonLazy() || isVisibleToUser) {
            // The flag is set before the load so that a nested visibility or hidden callback
            // cannot start a second load.
            isInitData = true;
            lazyLoadData();
        }
    }

    /**
     * 是否不使用懒加载，默认返回 true
     */
    public boolean isNonLazy() {
        // A subclass that returns false here waits for setUserVisibleHint(true) before loading.
        return true;
    }

    /**
     * 需要在子类中处理逻辑
     */
    public abstract void lazyLoadData();

}
