/*
 * Shows the FAQ search results for one keyword in a paged list, and shows an empty-state message
 * when the first page comes back empty. The keyword arrives in the arguments Bundle from
 * newInstance, or later through setSearchKeyWord. setPresenter reads it and builds a
 * SearchFaqListPresenter, which initData then starts. The presenter answers through
 * onLoadFaqListSuccess or onError, which fill the adapter and settle its load-more footer, while
 * onLoadMoreRequested asks for further pages until canLoadMore turns false. Header clicks hand
 * control back to FaqSearchActivity, and row clicks open the row's wapUrl and record a tracking
 * event.
 */
package com.jd.b2b.helpcenter.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.b2b.R;
import com.jd.b2b.component.base.BaseFragment;
import com.jd.b2b.component.base.H5ContainerHelper;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.helpcenter.activity.FaqSearchActivity;
import com.jd.b2b.helpcenter.adapter.FaqSearchResurtAdapter;
import com.jd.b2b.helpcenter.contract.SearchFaqListContract;
import com.jd.b2b.helpcenter.model.FaqListModel;
import com.jd.b2b.helpcenter.presenter.SearchFaqListPresenter;
import com.jd.newchannel.core.utils.SpanUtils;
import com.weltetia.common.frame.IMyActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * @description 搜索后的帮助中心列表
 */
public class FaqSearchResultFragment extends BaseFragment<SearchFaqListContract.Presenter,String> implements View.OnClickListener,BaseQuickAdapter.OnItemClickListener,BaseQuickAdapter.RequestLoadMoreListener,SearchFaqListContract.View {

    /**
     * Every method below first offers its call to PatchProxy with this field; when the returned
     * result reports isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stores the keyword under "searchKeyWord", the key setPresenter reads back; a null keyword is
     * not stored, so setPresenter later reads null.
     */
    public static FaqSearchResultFragment newInstance(String keyWord) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyWord}, null, changeQuickRedirect, true, 4237, new Class[]{String.class}, FaqSearchResultFragment.class);
        if (result.isSupported) {
            return (FaqSearchResultFragment) (result.result);
        }

        FaqSearchResultFragment fragment = new FaqSearchResultFragment();
        Bundle bundle = new Bundle();
        if (keyWord != null) {
            bundle.putString("searchKeyWord", keyWord);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int attachLayoutId() {
        return R.layout.help_center_fragment_faq_search_result;
    }

    /**
     * These views are found in initView and stay null until then, so setSearchKeyWord, which uses
     * layout_empty and tv_search_key without a check, must run after the view exists.
     */
    TextView tv_search_key;
    TextView btn_search_cancel;
    ImageView iv_search_cancel;
    LinearLayout layout_empty;
    TextView tv_empty_text;
    /**
     * Current keyword: it is shown in the header, handed to the presenter and quoted in the
     * empty-state text.
     */
    String searchKeyWord;

    RecyclerView recyclerview_faq;

    FaqSearchResurtAdapter faqListAdapter;

    @Override
    public void initView(View mainView) {
        if ( PatchProxy.proxy(new Object[]{mainView}, this, changeQuickRedirect, false, 4238, new Class[]{View.class}, Void.TYPE).isSupported ) {
            return;
        }
        tv_search_key = (TextView) mainView.findViewById(R.id.tv_search_key);
        btn_search_cancel = (TextView) mainView.findViewById(R.id.btn_search_cancel);
        iv_search_cancel = (ImageView) mainView.findViewById(R.id.iv_search_cancel);
        recyclerview_faq = (RecyclerView) mainView.findViewById(R.id.recyclerview_faq);
        layout_empty = (LinearLayout) mainView.findViewById(R.id.layout_empty);
        tv_empty_text = (TextView) mainView.findViewById(R.id.tv_empty_text);
        recyclerview_faq.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no data; setOnLoadMoreListener makes it call onLoadMoreRequested
        // when the list is scrolled to its end.
        faqListAdapter = new FaqSearchResurtAdapter(null);
        faqListAdapter.bindToRecyclerView(recyclerview_faq);
        faqListAdapter.setOnLoadMoreListener(this,recyclerview_faq);
        faqListAdapter.setOnItemClickListener(this);
        btn_search_cancel.setOnClickListener(this);
        iv_search_cancel.setOnClickListener(this);
        tv_search_key.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if ( PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4239, new Class[0], Void.TYPE).isSupported ) {
            return;
        }
        // The argument is not read: setPresenter builds the presenter from the stored arguments
        // when none exists, so by the next line searchKeyWord is set and presenter is non-null.
        setPresenter(null);
        tv_search_key.setText(searchKeyWord);
        presenter.start();
    }

    /**
     * Reruns the search on a fragment that is already shown: it clears the old rows and the empty
     * state, shows the new keyword, and then starts the presenter again.
     */
    public void setSearchKeyWord(String keyWord) {
        if ( PatchProxy.proxy(new Object[]{keyWord}, this, changeQuickRedirect, false, 4240, new Class[]{String.class}, Void.TYPE).isSupported ) {
            return;
        }
        searchKeyWord = keyWord;
        if (faqListAdapter != null) {
            faqListAdapter.setNewData(null);
        }
        layout_empty.setVisibility(View.GONE);
        tv_search_key.setText(searchKeyWord);
        // createPresenter already passes searchKeyWord to the new presenter, so only an existing
        // presenter needs setKeyWord.
        if ( presenter == null ) {
            createPresenter();
        } else {
            presenter.setKeyWord(searchKeyWord);
        }
        presenter.start();
    }

    @Override
    public void onLoadFaqListSuccess(boolean isFirstPage, List<FaqListModel.FaqsBean> faqs) {
        if ( PatchProxy.proxy(new Object[]{new Byte(isFirstPage ? (byte) 1 : (byte) 0), faqs}, this, changeQuickRedirect, false, 4241, new Class[]{boolean.class, List.class}, Void.TYPE).isSupported ) {
            return;
        }
        // A first page replaces the rows and turns off load-more if they don't fill the screen; a
        // later page is appended.
        if ( isFirstPage ) {
            faqListAdapter.setNewData(faqs);
            faqListAdapter.disableLoadMoreIfNotFullPage();
        } else {
            faqListAdapter.addData(faqs);
        }
        // Only a load-more in progress is closed here: it stays open while the presenter has more
        // pages, otherwise loadMoreEnd(true) hides the end footer when fewer than 10 items show (7
        // items hide it, 25 keep it).
        if ( faqListAdapter.isLoading() ) {
            if ( presenter.canLoadMore() ) {
                faqListAdapter.loadMoreComplete();
            } else {
                faqListAdapter.loadMoreEnd(faqListAdapter.getItemCount() < 10);
            }
        }

        // The empty state appears only for an empty first page. Its text reads "Sorry, no
        // questions related to “keyword” found", with the keyword coloured 0xFFFF5745.
        if (isFirstPage && faqListAdapter.getItemCount() == 0) {
            layout_empty.setVisibility(View.VISIBLE);
            tv_empty_text.setText(new SpanUtils().append("抱歉，未找到“").append(searchKeyWord).setForegroundColor(0xFFFF5745).append("”相关问题").create());
        } else {
            layout_empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    /**
     * Only a failed load-more is reported, by switching the footer to its retry state; a failed
     * first page leaves the list and the empty view unchanged.
     */
    @Override
    public void onError() {
        if ( PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4242, new Class[0], Void.TYPE).isSupported ) {
            return;
        }
        if (faqListAdapter != null && faqListAdapter.isLoading()) {
            faqListAdapter.loadMoreFail();
        }
    }

    /**
     * Builds a presenter only when none exists, so repeated calls keep the current presenter and
     * its keyword.
     */
    @Override
    public void setPresenter(SearchFaqListContract.Presenter presenter) {
        if ( PatchProxy.proxy(new Object[]{presenter}, this, changeQuickRedirect, false, 4243, new Class[]{SearchFaqListContract.Presenter.class}, Void.TYPE).isSupported ) {
            return;
        }
        if ( this.presenter == null ) {
            if (getArguments() != null) {
                searchKeyWord = getArguments().getString("searchKeyWord");
            }
            createPresenter();
        }
    }

    /**
     * Replaces any current presenter with a new one bound to this view and given the current
     * searchKeyWord.
     */
    public void createPresenter() {
        if ( PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4244, new Class[0], Void.TYPE).isSupported ) {
            return;
        }
        presenter = new SearchFaqListPresenter("",this);
        presenter.setKeyWord(searchKeyWord);
    }

    /**
     * The host activity must implement IMyActivity or the cast throws ClassCastException; with no
     * host attached it returns null.
     */
    @Override
    public IMyActivity getMyActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4245, new Class[0], IMyActivity.class);
        if (result.isSupported) {
            return (IMyActivity) (result.result);
        } else {
            return (IMyActivity) getActivity();
        }
    }

    @Override
    public void onRefresh(String s) {

    }

    /**
     * The adapter calls this at the end of the list. When more pages exist, the next page comes
     * back through onLoadFaqListSuccess with isFirstPage false; otherwise paging ends under the
     * same under-10 footer rule.
     */
    @Override
    public void onLoadMoreRequested() {
        if ( PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4246, new Class[0], Void.TYPE).isSupported ) {
            return;
        }
        if ( presenter.canLoadMore() ) {
            presenter.loadMoreFaqList();
        } else {
            faqListAdapter.loadMoreEnd(faqListAdapter.getItemCount() < 10);
        }
    }

    @Override
    public void onClick(View v) {
        if ( PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4247, new Class[]{View.class}, Void.TYPE).isSupported ) {
            return;
        }
        // The clear icon calls backFromSearchResult(true), and the cancel button and keyword text
        // call it with false; neither acts unless the host is a FaqSearchActivity.
        switch (v.getId()) {
            case R.id.iv_search_cancel: {
                if (getActivity() != null && getActivity() instanceof FaqSearchActivity) {
                    ((FaqSearchActivity) getActivity()).backFromSearchResult(true);
                }
            }
            break;
            case R.id.btn_search_cancel:
            case R.id.tv_search_key: {
                if (getActivity() != null && getActivity() instanceof FaqSearchActivity) {
                    ((FaqSearchActivity) getActivity()).backFromSearchResult(false);
                }
            }
            break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if ( PatchProxy.proxy(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, 4248, new Class[]{BaseQuickAdapter.class, View.class, int.class}, Void.TYPE).isSupported ) {
            return;
        }
        // The bounds check drops clicks whose position no longer matches the adapter's rows.
        if ( faqListAdapter != null && position >=0 && position < faqListAdapter.getItemCount() ) {
            FaqListModel.FaqsBean faqsBean = faqListAdapter.getItem(position);
            // A row without a wapUrl opens nothing, but its click is still tracked.
            if ( !TextUtils.isEmpty(faqsBean.wapUrl) ) {
                H5ContainerHelper.getInstance().toMWithLogin(faqsBean.wapUrl,"",true,0,false);
            }
            // The tracked position is 1-based, so row 0 is logged as "1", together with the row's
            // title as topic_name.
            ClickInterfaceParamBuilder builder = new ClickInterfaceParamBuilder("CustomerService_Search_QuestionTopic","问题标题","CustomerService_Search","搜索").addMapPosId((position + 1) + "").addMapParam("topic_name",faqsBean.title);
            TrackUtils.saveNewJDClick(builder);
        }
    }
}
