/*
 * Keeps the view interface passed at construction and defines no other behaviour.
 */
package com.jd.b2b.category.pages.categorys;

/**
 * 新的分类页面
 */

public class NewMenuListPresenter {
    private INewMenuListActivityView viewNewMenuList;

    public NewMenuListPresenter(INewMenuListActivityView viewInterface){
        viewNewMenuList = viewInterface;
    }
}
