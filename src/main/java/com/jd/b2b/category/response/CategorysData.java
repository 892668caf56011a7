/*
 * Data body of a category-list reply, wrapped by ResponseCategorys; catelogys holds the
 * categories.
 */
package com.jd.b2b.category.response;

import com.jd.b2b.category.entity.EntityCategoryInfo;

import java.util.ArrayList;

public class CategorysData {
    public boolean success;
    public String message;
    public ArrayList<EntityCategoryInfo> catelogys;//分类列表
    public long currentTime;
}
