/*
 * Ties the brand-detail screen to its presenter. The presenter starts the member-home and tab-SKU
 * requests, and the view receives parsed data and provides the activity whose request pool the
 * presenter uses.
 */
package com.jd.b2b.memberincentives.branddetail;

import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.memberincentives.model.BrandMemberHomeModel;
import com.jd.b2b.memberincentives.model.BrandTabSkusModel;

public interface BrandDetailContract {

    interface Presenter {

        void getBrandMemberHome(String brandUid,String rewardId,String userGroupId,String showType);

        void getBrandTabSkus(String brandUid,String rewardId,String tagId,String tagName,int page);

    }

    interface View {

        void refreshBrandMemberHome(BrandMemberHomeModel.DataBean data);

        MyActivity getMyActivity();

        /**
         * memberLevelVO is handed over as its own argument even though it comes from the same
         * response data.
         */
        void refreshBrandTabSkus(BrandTabSkusModel.DataBean data,BrandTabSkusModel.DataBean.MemberLevelVOBean memberLevelVO);

    }

}
