/*
 * Wraps a list of brand recommendation beans from the purchase response model in a single object.
 */
package com.jd.b2b.memberincentives.myactivities;

import com.jd.b2b.memberincentives.model.MemberBrandPurchaseModel;

import java.util.List;

public class MyActivitiesRecommendItem {

    List<MemberBrandPurchaseModel.DataBean.MemberBrandRecommendBean> item;
}
