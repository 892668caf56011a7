package com.jd.b2b.helpcenter.contract;

import com.jd.b2b.component.base.IBasePresenter;
import com.jd.b2b.component.base.IBaseView;
import com.jd.b2b.helpcenter.model.FaqListModel;

import java.util.List;

public class SearchFaqListContract {

    public interface View extends IBaseView<Presenter, String> {

        /**
         * hasMore tells the view whether another page of search results can be requested.
         */
        void onLoadFaqListSuccess(boolean hasMore, List<FaqListModel.FaqsBean> model);
    }

    public interface Presenter extends IBasePresenter {

        boolean canLoadMore();

        /**
         * Keyword used for the FAQ search.
         */
        void setKeyWord(String keyWord);

        void loadMoreFaqList();
    }
}
