/*
 * Holds one page of the brand-list response, with paging fields and the brand rows. The adapter
 * fills each row's resType and position after parsing.
 */
package com.jd.b2b.brandshop;

import java.util.List;

public class BrandShopModel {

    public boolean success;
    public int page;
    public int pageCount;
    public long currentTime;
    public List<BrandListBean> brandList;

    public static class BrandListBean {
        public String toUrl;
        public String brandId;
        public String brandLogo;
        public String brandName;
        public String brandDesc;
        public int resType;
        public int position;
    }
}
