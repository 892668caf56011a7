/*
 * Shows the questions of one FAQ category as a paged list. newInstance stores the category id in
 * the fragment arguments, and setPresenter reads it back to build a SearchFaqListPresenter, which
 * lazyLoadData starts. The presenter answers through onLoadFaqListSuccess and onError, which
 * replace or append adapter rows and settle the adapter's load-more state. Reaching the list end
 * calls onLoadMoreRequested, which asks for another page only while the presenter's canLoadMore
 * holds. Tapping a row opens its wapUrl when it has one and records a click event.
 */
package com.jd.b2b.helpcenter.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.b2b.R;
import com.jd.b2b.component.base.H5ContainerHelper;
import com.jd.b2b.component.base.LazyLoadFragment;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.helpcenter.adapter.FaqCategoryListAdapter;
import com.jd.b2b.helpcenter.contract.SearchFaqListContract;
import com.jd.b2b.helpcenter.model.CustomerServiceInfo;
import com.jd.b2b.helpcenter.model.FaqListModel;
import com.jd.b2b.helpcenter.presenter.SearchFaqListPresenter;
import com.weltetia.common.frame.IMyActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class FaqCategoryListFragment extends LazyLoadFragment<SearchFaqListContract.Presenter, String> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, SearchFaqListContract.View {
    /**
     * Consulted by every PatchProxy.proxy call in this class; when PatchProxy reports a call as
     * supported, the method returns at once, with the proxied result for non-void methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    RecyclerView recyclerview_faq;
    FaqCategoryListAdapter faqCategoryListAdapter;
    /**
     * Set only in setPresenter from the "faqCategoryId" argument; it stays null when newInstance
     * got a null bean, and the presenter is then built with null.
     */
    String faqCategoryId;

    /**
     * A null bean still yields a fragment with an empty Bundle, so getArguments() is non-null
     * later but the id lookup gives null.
     */
    public static FaqCategoryListFragment newInstance(CustomerServiceInfo.FaqCategorysBean faqCategorysBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{faqCategorysBean}, null, changeQuickRedirect, true, 4210, new Class[]{CustomerServiceInfo.FaqCategorysBean.class}, FaqCategoryListFragment.class);
        if (result.isSupported) {
            return (FaqCategoryListFragment) result.result;
        }
        FaqCategoryListFragment fragment = new FaqCategoryListFragment();
        Bundle bundle = new Bundle();
        if (faqCategorysBean != null) {
            bundle.putString("faqCategoryId", faqCategorysBean.id);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int attachLayoutId() {
        return R.layout.help_center_fragment_faq_category_list;
    }

    @Override
    public boolean isNonLazy() {
        return false;
    }

    @Override
    public void lazyLoadData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4211, new Class[0], Void.TYPE).isSupported) {
            // setPresenter ignores its argument and builds the presenter itself, so passing null
            // is enough to get one before start() is called.
            if (presenter == null) {
                setPresenter(null);
            }
            presenter.start();
        }
    }

    @Override
    public void initView(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4212, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        recyclerview_faq = v.findViewById(R.id.recyclerview_faq);
        recyclerview_faq.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no rows; they arrive only through onLoadFaqListSuccess.
        faqCategoryListAdapter = new FaqCategoryListAdapter(null);
        faqCategoryListAdapter.bindToRecyclerView(recyclerview_faq);
        // Registering with the RecyclerView makes the adapter call onLoadMoreRequested when the
        // user scrolls to the end of the list.
        faqCategoryListAdapter.setOnLoadMoreListener(this, recyclerview_faq);
        faqCategoryListAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onLoadFaqListSuccess(boolean isRefresh, List<FaqListModel.FaqsBean> list) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0), list}, this, changeQuickRedirect, false, 4213, new Class[]{boolean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A refresh replaces all rows and turns load-more off when the first page is already the
        // last; any other result appends a page.
        if (isRefresh) {
            faqCategoryListAdapter.setNewData(list);
            if (!presenter.canLoadMore()) {
                faqCategoryListAdapter.setEnableLoadMore(false);
            }
        } else {
            faqCategoryListAdapter.addData(list);
        }

        // Only when a load-more was pending: loadMoreComplete re-arms for the next page, while
        // loadMoreEnd closes paging and hides the end footer when fewer than 10 items are shown,
        // e.g. 7 items gives loadMoreEnd(true) and 25 gives loadMoreEnd(false).
        if (faqCategoryListAdapter.isLoading()) {
            if (presenter.canLoadMore()) {
                faqCategoryListAdapter.loadMoreComplete();
            } else {
                faqCategoryListAdapter.loadMoreEnd(faqCategoryListAdapter.getItemCount() < 10);
            }
        }

    }

    @Override
    public void onShowLoading() {
    }

    @Override
    public void onHideLoading() {
    }

    @Override
    public void onError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4214, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only a pending load-more is marked failed, which shows the adapter's retry footer; a
        // failed refresh leaves the current rows untouched.
        if (faqCategoryListAdapter != null && faqCategoryListAdapter.isLoading()) {
            faqCategoryListAdapter.loadMoreFail();
        }
    }

    @Override
    public void setPresenter(SearchFaqListContract.Presenter presenter) {
        if (PatchProxy.proxy(new Object[]{presenter}, this, changeQuickRedirect, false, 4215, new Class[]{SearchFaqListContract.Presenter.class}, Void.TYPE).isSupported) {
            return;
        }
        // The passed presenter is ignored; one SearchFaqListPresenter is built on first call from
        // the category id in the arguments, and later calls keep it.
        if (this.presenter == null) {
            if (getArguments() != null) {
                faqCategoryId = getArguments().getString("faqCategoryId");
            }
            this.presenter = new SearchFaqListPresenter(faqCategoryId, this);
        }
    }

    @Override
    public IMyActivity getMyActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4216, new Class[0], IMyActivity.class);
        if (result.isSupported) {
            return (IMyActivity) result.result;
        }
        // Returns null while the fragment is detached and throws ClassCastException if the host
        // activity does not implement IMyActivity.
        return (IMyActivity) getActivity();
    }

    @Override
    public void onRefresh(String s) {
    }

    @Override
    public void onLoadMoreRequested() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the same end-of-list rule as onLoadFaqListSuccess, so with paging exhausted and,
        // say, 4 items the footer is hidden.
        if (presenter != null && presenter.canLoadMore()) {
            presenter.loadMoreFaqList();
        } else if (faqCategoryListAdapter != null) {
            faqCategoryListAdapter.loadMoreEnd(faqCategoryListAdapter.getItemCount() < 10);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (PatchProxy.proxy(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, 4218, new Class[]{BaseQuickAdapter.class, View.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Taps at positions outside the adapter's item count are ignored.
        if (faqCategoryListAdapter == null || position < 0 || position >= faqCategoryListAdapter.getItemCount()) {
            return;
        }
        FaqListModel.FaqsBean faqsBean = faqCategoryListAdapter.getItem(position);
        // A row without a wapUrl opens nothing, but its click is still tracked below.
        if (!TextUtils.isEmpty(faqsBean.wapUrl)) {
            H5ContainerHelper.getInstance().toMWithLogin(faqsBean.wapUrl, "", true, 0, false);
        }
        // The position is sent 1-based, so the third row is reported as "3", together with the row
        // title.
        TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("CustomerService_QuestionTopic", "问题标题", "CustomerService_Main", "客户服务")
                .addMapPosId(position + 1 + "")
                .addMapParam("topic_name", faqsBean.title));
    }
}
