/*
 * Search entry screen of the help center: a search box, a header holding saved search-history
 * chips, and a paged list of recommended FAQs from RecommendFaqListPresenter. initData relies on
 * views bound in initView; it creates the presenter, loads history saved under
 * "historyHelpCenterSearch", draws the chips and starts the presenter, whose results come back
 * through onLoadFaqListSuccess and onError. Searches from the button, the keyboard search key or a
 * history chip end in startSearch, which passes the keyword to a hosting FaqSearchActivity and
 * hides the keyboard. Only searches that go through the button branch of onClick add to history,
 * which is kept newest first, without duplicates, capped at 10 and rewritten to preferences on
 * each change.
 */
package com.jd.b2b.helpcenter.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.b2b.R;
import com.jd.b2b.component.base.BaseFragment;
import com.jd.b2b.component.base.H5ContainerHelper;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.component.util.KeyboardUtils;
import com.jd.b2b.helpcenter.activity.FaqSearchActivity;
import com.jd.b2b.helpcenter.adapter.FaqRecommendAdapter;
import com.jd.b2b.helpcenter.contract.RecommendFaqListContract;
import com.jd.b2b.helpcenter.model.FaqListModel;
import com.jd.b2b.helpcenter.presenter.RecommendFaqListPresenter;
import com.jd.b2b.widget.flowlayout.FlowLayout;
import com.jd.b2b.widget.flowlayout.TagAdapter;
import com.jd.b2b.widget.flowlayout.TagFlowLayout;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.PreferenceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class FaqSearchFragment extends BaseFragment<RecommendFaqListContract.Presenter, String>
        implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, RecommendFaqListContract.View {
    public static ChangeQuickRedirect changeQuickRedirect;
    RecyclerView recyclerview_faq;
    FaqRecommendAdapter faqListAdapter;
    EditText et_search;
    TextView btn_search;
    ImageView iv_search_cancel;
    View headerLayout;
    /**
     * Newest first; null until initData loads it, and created empty by addSearchHistory if it is
     * still null. The chip adapter reads this same list object.
     */
    ArrayList<String> searchHistorys;
    TagFlowLayout flowlayout_history;
    ImageView iv_search_history_del;
    /**
     * Label over the recommended list, shown only while the list has rows.
     */
    View layout_recommend_tag;
    View layout_search_history;

    /**
     * The Bundle stays empty; no arguments are read by this fragment.
     */
    public static FaqSearchFragment newInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4219, new Class[]{}, FaqSearchFragment.class);
        if (result.isSupported) {
            return (FaqSearchFragment) result.result;
        }
        FaqSearchFragment fragment = new FaqSearchFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int attachLayoutId() {
        return R.layout.help_center_fragment_faq_search;
    }

    @Override
    public void initView(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4220, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The header is inflated without a parent and added through addHeaderView, so its history
        // and label views are found through headerLayout rather than the fragment view v.
        headerLayout = LayoutInflater.from(getContext()).inflate(R.layout.help_center_fragment_recommend_faq_header, null);

        recyclerview_faq = v.findViewById(R.id.recyclerview_faq);
        recyclerview_faq.setLayoutManager(new LinearLayoutManager(getContext()));
        faqListAdapter = new FaqRecommendAdapter(null);
        faqListAdapter.bindToRecyclerView(recyclerview_faq);
        faqListAdapter.setOnLoadMoreListener(this, recyclerview_faq);
        faqListAdapter.addHeaderView(headerLayout);
        faqListAdapter.setOnItemClickListener(this);

        et_search = v.findViewById(R.id.et_search);
        iv_search_cancel = v.findViewById(R.id.iv_search_cancel);
        btn_search = v.findViewById(R.id.btn_search);
        iv_search_cancel.setOnClickListener(this);
        btn_search.setOnClickListener(this);

        layout_search_history = headerLayout.findViewById(R.id.layout_search_history);
        iv_search_history_del = headerLayout.findViewById(R.id.iv_search_history_del);
        layout_recommend_tag = headerLayout.findViewById(R.id.layout_recommend_tag);
        flowlayout_history = headerLayout.findViewById(R.id.flowlayout_history);

        iv_search_history_del.setOnClickListener(this);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 4234, new Class[]{TextView.class, int.class, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Both the IME search action and a hardware Enter trigger a search. With a key
                // event, only ACTION_DOWN clicks, so an Enter press (DOWN then UP) searches once;
                // returning true consumes both events.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Going through performClick routes keyboard searches into onClick's
                        // btn_search branch, so they are trimmed, skip blank input and are
                        // recorded in history.
                        btn_search.performClick();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4221, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Must precede presenter.start(), since it is what creates the presenter.
        setPresenter(null);
        searchHistorys = PreferenceUtil.getStringArray("historyHelpCenterSearch");
        refreshHistoryView();

        presenter.start();
    }

    public void refreshHistoryView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4222, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Missing or empty history hides the whole section and returns before any adapter is set.
        if (searchHistorys == null || searchHistorys.size() <= 0) {
            layout_search_history.setVisibility(View.GONE);
            return;
        }
        layout_search_history.setVisibility(View.VISIBLE);

        // A new TagAdapter is built on each call over the shared list, so changes made by
        // addSearchHistory or the clear button appear only after this runs.
        flowlayout_history.setAdapter(new TagAdapter<String>(searchHistorys) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public View getView(FlowLayout parent, int position, String item) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(position), item}, this, changeQuickRedirect, false, 4235, new Class[]{FlowLayout.class, int.class, String.class}, View.class);
                if (result.isSupported) {
                    return (View) result.result;
                }
                // Inflated against the flow layout so the item gets its layout params
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.help_center_item_search_history, flowlayout_history, false);
                TextView tvItem = (TextView) itemView.findViewById(R.id.tv_item);
                tvItem.setText(item);
                return itemView;
            }
        });
        flowlayout_history.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(position), parent}, this, changeQuickRedirect, false, 4236, new Class[]{View.class, int.class, FlowLayout.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Tapping a chip fills the box and searches directly through startSearch, so the
                // history order is not changed.
                if (searchHistorys != null && position >= 0 && position < searchHistorys.size()) {
                    String keyword = searchHistorys.get(position);
                    et_search.setText(keyword);
                    startSearch(keyword);

                    TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("CustomerService_Search_History", "搜索历史", "CustomerService_Search", "搜索")
                            .addMapPosId(position + 1 + "")
                            .addMapParam("keyword", keyword));
                }
                return true;
            }
        });
    }

    public void addSearchHistory(String keyword) {
        if (PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 4223, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Blank keywords are ignored, and a keyword already present leaves history and preferences
        // unchanged, so searching "refund" again does not move it to the front.
        if (TextUtils.isEmpty(keyword)) return;
        if (searchHistorys == null) searchHistorys = new ArrayList<>();
        if (!searchHistorys.contains(keyword)) {
            searchHistorys.add(0, keyword);

            // keep at most 10 entries
            if (searchHistorys.size() > 10) {
                // Trims from the tail down to index 10; e.g. 11 entries after an insert drop index
                // 10, leaving indexes 0 to 9. The loop also handles longer lists loaded from
                // preferences.
                for (int i = searchHistorys.size() - 1; i > 9; i--) {
                    searchHistorys.remove(i);
                }
            }
            // The list is saved before redrawing, so preferences and chips show the same entries.
            PreferenceUtil.saveStringArray("historyHelpCenterSearch", searchHistorys);
            refreshHistoryView();
        }
    }

    @Override
    public void onLoadFaqListSuccess(boolean isRefresh, List<FaqListModel.FaqsBean> list) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0), list}, this, changeQuickRedirect, false, 4224, new Class[]{boolean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A refresh sets load-more on or off from canLoadMore, so it is re-enabled if an earlier
        // refresh had no further pages.
        if (isRefresh) {
            faqListAdapter.setNewData(list);
            faqListAdapter.setEnableLoadMore(presenter.canLoadMore());
        } else {
            faqListAdapter.addData(list);
        }

        // For a pending load-more, loadMoreComplete allows another page, while loadMoreEnd ends
        // paging and hides the footer when fewer than 10 items are shown.
        if (faqListAdapter.isLoading()) {
            if (presenter.canLoadMore()) {
                faqListAdapter.loadMoreComplete();
            } else {
                faqListAdapter.loadMoreEnd(faqListAdapter.getItemCount() < 10);
            }
        }
        // INVISIBLE keeps the label's space in the header; e.g. an empty first page hides the
        // label but keeps the layout height.
        if (faqListAdapter.getData() == null || faqListAdapter.getData().size() == 0) {
            layout_recommend_tag.setVisibility(View.INVISIBLE);
        } else {
            layout_recommend_tag.setVisibility(View.VISIBLE);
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4225, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // After a failed request the label still follows whatever rows the list already holds.
        if (faqListAdapter.getData() == null || faqListAdapter.getData().size() == 0) {
            layout_recommend_tag.setVisibility(View.INVISIBLE);
        } else {
            layout_recommend_tag.setVisibility(View.VISIBLE);
        }

        // Only a pending load-more is marked failed, giving the user a retry footer.
        if (faqListAdapter != null && faqListAdapter.isLoading()) {
            faqListAdapter.loadMoreFail();
        }

    }

    @Override
    public void setPresenter(RecommendFaqListContract.Presenter presenter) {
        if (PatchProxy.proxy(new Object[]{presenter}, this, changeQuickRedirect, false, 4226, new Class[]{RecommendFaqListContract.Presenter.class}, Void.TYPE).isSupported) {
            return;
        }
        // The argument is ignored; one RecommendFaqListPresenter is created on first call and
        // kept.
        if (this.presenter == null) {
            this.presenter = new RecommendFaqListPresenter(this);
        }
    }

    @Override
    public IMyActivity getMyActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4227, new Class[]{}, IMyActivity.class);
        if (result.isSupported) {
            return (IMyActivity) result.result;
        }
        return (IMyActivity) getActivity();
    }

    @Override
    public void onRefresh(String s) {
    }

    @Override
    public void onLoadMoreRequested() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4228, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Requests the next page while the presenter allows it; otherwise paging ends, hiding the
        // footer when fewer than 10 items are shown.
        if (presenter.canLoadMore()) {
            presenter.loadMoreFaqList();
        } else {
            faqListAdapter.loadMoreEnd(faqListAdapter.getItemCount() < 10);
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4229, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_search_cancel:
                // Only the text is cleared; the list and history stay as they are.
                clearEditkeyWord();
                break;
            case R.id.btn_search:
                // Input is trimmed, so "  invoice  " searches "invoice" and all-space input does
                // nothing.
                String keyword = et_search.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    addSearchHistory(keyword);
                    startSearch(keyword);
                }
                break;
            case R.id.iv_search_history_del:
                // The list is cleared in place, saved empty, and refreshHistoryView then hides the
                // history section.
                if (searchHistorys != null && searchHistorys.size() > 0) {
                    searchHistorys.clear();
                    PreferenceUtil.saveStringArray("historyHelpCenterSearch", searchHistorys);
                    refreshHistoryView();
                }
                break;
        }
    }

    public void startSearch(String keyword) {
        if (PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 4230, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The keyword is forwarded only when the host is a FaqSearchActivity; the keyboard is
        // hidden in every case.
        if (getActivity() != null && getActivity() instanceof FaqSearchActivity) {
            ((FaqSearchActivity) getActivity()).startSearch(keyword);
        }
        KeyboardUtils.hideSoftInput(et_search);
    }

    public void clearEditkeyWord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4231, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        et_search.setText("");
    }

    public void showSoftInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4232, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Places the caret after any existing text before opening the keyboard, so typing
        // continues the current keyword.
        if (et_search.getText() != null) {
            et_search.setSelection(et_search.getText().toString().length());
        }
        KeyboardUtils.showSoftInput(et_search);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (PatchProxy.proxy(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, 4233, new Class[]{BaseQuickAdapter.class, View.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Taps at positions outside the adapter's item count are ignored.
        if (faqListAdapter == null || position < 0 || position >= faqListAdapter.getItemCount()) {
            return;
        }
        FaqListModel.FaqsBean faqsBean = faqListAdapter.getItem(position);
        // A row without a wapUrl opens nothing, but the click is still recorded.
        if (!TextUtils.isEmpty(faqsBean.wapUrl)) {
            H5ContainerHelper.getInstance().toMWithLogin(faqsBean.wapUrl, "", true, 0, false);
        }
        // Recorded as a tap on a recommended question, with the 1-based position and the question
        // title.
        TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("CustomerService_Search_Guess", "猜您想问", "CustomerService_Search", "搜索")
                .addMapPosId(position + 1 + "")
                .addMapParam("topic_name", faqsBean.title));
    }
}
