package com.jd.b2b.component.base;

/**
 * Presenter基类。
 */

public interface IBasePresenter {

    /**
     * Presenter启动
     */
    void start();
}
