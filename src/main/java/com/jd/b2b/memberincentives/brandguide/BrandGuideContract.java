/*
 * Pairs the brand guide screen with its loader. The Presenter fetches the brand center and paged
 * brand elements by id and page. The View receives each result to refresh the user info, banners
 * and element grid, and exposes its activity.
 */
package com.jd.b2b.memberincentives.brandguide;

import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.memberincentives.model.MemberBrandCenterModel;
import com.jd.b2b.memberincentives.model.MemberBrandElementsModel;

import java.util.List;

public interface BrandGuideContract {
    interface Presenter {
        void getMemberBrandCenter();

        void getMemberBrandElements(int id, int page);
    }

    interface View {

        void refreshUserInfo(MemberBrandCenterModel.DataBean.UserInfoBean userInfoBean);

        void refreshMemberBrandCenter(List<MemberBrandCenterModel.DataBean.MemberBrandCentersBean> memberBrandCenterBeans);

        void refreshMemberBrandElements(List<MemberBrandElementsModel.DataBean.MemberBrandElemntsBean> memberBrandElemntsBeans, int pageCount);

        MyActivity getMyActivity();
    }
}
