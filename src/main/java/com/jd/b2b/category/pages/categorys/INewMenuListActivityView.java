package com.jd.b2b.category.pages.categorys;

/**
 * 分类页
 */

public interface INewMenuListActivityView {
}
