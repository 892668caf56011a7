/*
 * Holder of the category answer: isSucess and getMessage read through data and give false and null
 * when data is absent, and the categories sit in data.detail.
 */
package com.jd.psi.ui.inventory.filter.entity;

import com.jd.psi.bean.goods.CategoryMapVo;

import java.util.List;

/**
 * The shop's category list as jxc.category answers it.
 */
public class ResponseCategory {
    public Data data;

    public boolean isSucess() {
        return data != null && data.success;
    }

    public String getMessage() {
        return data == null ? null : data.message;
    }

    public static class Data {
        public boolean success;
        public String message;
        public List<CategoryMapVo.SmartCategoryVo> detail;
    }
}
