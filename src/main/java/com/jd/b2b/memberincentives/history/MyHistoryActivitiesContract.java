/*
 * Contract between the history screen and its presenter: start loads page 1, and loadMore loads
 * the next page when canLoadMore allows. Results return through onSet (replace), onAdd (append) or
 * onError.
 */
package com.jd.b2b.memberincentives.history;

import com.jd.b2b.memberincentives.model.MemberBrandPurchaseModel;
import com.weltetia.common.frame.IMyActivity;

import java.util.List;

public class MyHistoryActivitiesContract {

    interface View {
        void onSetMemberBrandList(List<MemberBrandPurchaseModel.DataBean.MemberBrandPurchasesBean> data, boolean isFinish);

        void onAddMemberBrandList(List<MemberBrandPurchaseModel.DataBean.MemberBrandPurchasesBean> data, boolean isFinish);

        void onError();

        IMyActivity getMyActivity();
    }

    interface Presenter {
        void start();

        void loadMore();

        boolean canLoadMore();
    }
}
