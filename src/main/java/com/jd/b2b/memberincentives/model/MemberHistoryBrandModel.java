/*
 * Holds a count, paging fields and a list of history entries that reuse MemberBrandPurchaseModel's
 * MemberBrandPurchasesBean type.
 */
package com.jd.b2b.memberincentives.model;

import java.util.List;

public class MemberHistoryBrandModel {

    public String code;
    public DataBean data;


    public static class DataBean {

        public int count;
        public boolean success;
        public int pageCount;
        public List<MemberBrandPurchaseModel.DataBean.MemberBrandPurchasesBean> memberBrandHistoty;

    }
}
