package com.jd.b2b.helpcenter.contract;

import com.jd.b2b.component.base.IBasePresenter;
import com.jd.b2b.component.base.IBaseView;
import com.jd.b2b.helpcenter.model.FaqListModel;

import java.util.List;

public class RecommendFaqListContract {

    public interface View extends IBaseView<Presenter, String> {

        /**
         * hasMore tells the view whether another page of recommended FAQs can be requested.
         */
        void onLoadFaqListSuccess(boolean hasMore, List<FaqListModel.FaqsBean> model);
    }

    public interface Presenter extends IBasePresenter {

        boolean canLoadMore();

        void loadMoreFaqList();
    }
}
