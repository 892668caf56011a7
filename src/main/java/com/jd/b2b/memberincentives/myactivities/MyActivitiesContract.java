/*
 * Links the activities screen to its presenter: the presenter loads the store summary and paged
 * purchases, and passes each result back through these view callbacks.
 */
package com.jd.b2b.memberincentives.myactivities;

import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.memberincentives.model.MemberBrandInfoModel;
import com.jd.b2b.memberincentives.model.MemberBrandPurchaseModel;

public interface MyActivitiesContract {
    interface View {
        MyActivity getMyActivity();

        void refreshMemberBrandInfo(MemberBrandInfoModel.DataBean.MemberBrandInfoBean data);

        void refreshMemberBrandPurchase(MemberBrandPurchaseModel.DataBean memberBrandPurchasesBean);

    }


    interface Presenter {

        public void getMemberBrandInfo();

        /**
         * page starts at 1; the view passes the next page it wants.
         */
        public void getMemberBrandPurchase(int page);
    }

}
