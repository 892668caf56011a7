package com.jd.b2b.component.base;

import com.weltetia.common.frame.IMyActivity;

/**
 * View基类。设置Presenter，显示加载框，展示错误信息等。
 */

public interface IBaseView<T, R> {

    /**
     * 设置Presenter
     */
    void setPresenter(T presenter);

    /**
     * 显示加载框
     */
    void onShowLoading();

    /**
     * 隐藏加载框
     */
    void onHideLoading();

    /**
     * 刷新界面
     */
    void onRefresh(R data);

    /**
     * 显示错误
     */
    void onError();

    /**
     * 获取MyActivity
     */
    IMyActivity getMyActivity();

}
