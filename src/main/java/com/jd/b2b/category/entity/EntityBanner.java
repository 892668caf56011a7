/*
 * Carries one banner's placement, sort data, link and two image URLs, and offers a helper that
 * picks one image URL to display.
 */
package com.jd.b2b.category.entity;

import android.text.TextUtils;

public class EntityBanner {

    public int id;
    public int positionNo;
    public int sortNo;
    public String categoryId;
    public String brandName;
    public String toUrl;
    public String firstImgUrl;
    public String secondImgUrl;

    public String getImageUrl(){
        String url = "";
        // firstImgUrl wins whenever it is non-empty. Otherwise secondImgUrl is returned as is,
        // even if it is null or empty.
        if(!TextUtils.isEmpty(firstImgUrl)){
            url = firstImgUrl;
        }else{
            url = secondImgUrl;
        }
        return url;
    }
}
