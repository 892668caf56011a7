/*
 * Holds a banner list and a category-info list as public fields. The one-argument constructor sets
 * only the category list and leaves banners null.
 */
package com.jd.b2b.category.enventbus;

import com.jd.b2b.category.entity.EntityBanner;
import com.jd.b2b.category.entity.EntityCategoryInfo;

import java.util.ArrayList;

public class CategoryEvenBus {
    public ArrayList<EntityBanner> banners;
    public ArrayList<EntityCategoryInfo> categoryInfos;

    public CategoryEvenBus() {
    }

    public CategoryEvenBus(ArrayList<EntityCategoryInfo> categoryInfos) {
        this.categoryInfos = categoryInfos;
    }
}
