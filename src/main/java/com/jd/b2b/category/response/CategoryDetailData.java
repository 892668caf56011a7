/*
 * Plain data holder for the body of a category-detail reply; ResponseCategoryDetail reads its
 * success flag and message, and the lists stay null unless assigned.
 */
package com.jd.b2b.category.response;

import com.jd.b2b.category.entity.EntityBanner;
import com.jd.b2b.category.entity.EntityCategoryInfo;

import java.util.ArrayList;

public class CategoryDetailData{
    public boolean success;
    public String message;
    public ArrayList<EntityBanner> categoryBanner;//banner
    public ArrayList<EntityCategoryInfo> subCatInfos;
    public ArrayList<EntityCategoryInfo> brandList;
    public long currentTime;

}
