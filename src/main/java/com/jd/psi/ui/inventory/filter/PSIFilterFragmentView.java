package com.jd.psi.ui.inventory.filter;

import com.jd.psi.bean.goods.CategoryMapVo;

import java.util.List;

/**
 * What the filter presenter reports: the shop's categories, or why they could not be loaded.
 */
public interface PSIFilterFragmentView {
    void onLoadCategorySucess(List<CategoryMapVo.SmartCategoryVo> categories);

    void onLoadCategoryError(String message);
}
