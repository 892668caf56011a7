package com.jd.b2b.helpcenter.contract;

import com.jd.b2b.component.base.IBasePresenter;
import com.jd.b2b.component.base.IBaseView;
import com.jd.b2b.helpcenter.model.FaqListModel;

import java.util.List;

public class SearchFaqListContract {

    public interface View extends IBaseView<Presenter, String> {

        /**
         * isRefresh tells the view that these are the first page of search results, which
         * replace the rows shown; later pages are added to them. Whether another page can be
         * requested is the presenter's canLoadMore.
         */
        void onLoadFaqListSuccess(boolean isRefresh, List<FaqListModel.FaqsBean> model);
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
