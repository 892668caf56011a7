/*
 * Shows one label's training videos in a load-more list and loads them lazily. The first page is
 * requested only once the view exists and the fragment is visible. The request goes through a
 * LiveListPreserter built with the label id from the arguments, and results come back through the
 * ILiveListFragmentView methods. setDate replaces the contents of mBtList, addData appends to it,
 * and onLoadMore either asks the presenter for the next page or marks the end.
 */
package com.jd.b2b.me.btblive.btlist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.widget.home.LoadMoreRecyclerView;
import com.jd.b2b.me.btblive.btlist.adapter.BtLiveListAdapter;
import com.jd.b2b.me.btblive.btlist.bean.BaseBeanLiveItem;
import com.jd.b2b.me.btblive.btlist.bean.EntityLiveTrainingVideo;
import com.jd.b2b.me.btblive.btlist.bean.ResponseLiveList;
import com.jd.b2b.me.btblive.btlist.presenter.LiveListPreserter;
import com.weltetia.common.MyApplication;
import com.weltetia.common.frame.IMyActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class LiveListFragment extends Fragment implements LoadMoreRecyclerView.OnLoadListener, ILiveListFragmentView {

    /**
     * Robust hot-patch hook; each PatchProxy.proxy check returns early when a patch for that
     * method is loaded.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View rootView;
    private TextView text_nodata;
    private LoadMoreRecyclerView loadmore_recycler_view;
    private BtLiveListAdapter mBtListAdapter;
    /**
     * 是否可见
     */
    protected boolean isVisibleToUser;

    /**
     * 视图是否已经初初始化
     */
    protected boolean isViewCreated;

    /**
     * 是否已被加载过一次，第二次就不再去请求数据了
     */
    protected boolean isInitData;

    /**
     * Created in onCreateView, so it is null until the view exists. The isViewCreated check in
     * onLoadData keeps lazyLoadData from running before then.
     */
    private LiveListPreserter mLivePresenter;
    /**
     * The one list passed to every adapter that initRecycleView creates. setDate and addData
     * change it in place and then notify the adapter.
     */
    private ArrayList<BaseBeanLiveItem> mBtList = new ArrayList<BaseBeanLiveItem>();
    private String videoLableId = null;

    /**
     * The label id goes into the arguments bundle, which Android restores with the fragment, and
     * onCreateView reads it back.
     */
    public static LiveListFragment newInstance(String videoLableId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{videoLableId}, null, changeQuickRedirect, true, 5810, new Class[]{String.class}, LiveListFragment.class);
        if (proxy.isSupported) {
            return (LiveListFragment) proxy.result;
        }
        LiveListFragment fragment = new LiveListFragment();
        Bundle args = new Bundle();
        args.putString("videoLableId", videoLableId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5811, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // This hint may arrive before onCreateView. The value is stored so that the later
        // onCreateView call can still start the load.
        this.isVisibleToUser = isVisibleToUser;
        onLoadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 5812, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        rootView = inflater.inflate(R.layout.f_me_btlive_livelist, container, false);
        text_nodata = rootView.findViewById(R.id.text_nodata);
        initRecycleView();

        if (getArguments() != null) {
            videoLableId = getArguments().getString("videoLableId");
        }
        // Built before isViewCreated is set, so onLoadData can use it.
        mLivePresenter = new LiveListPreserter(this, videoLableId);

        isViewCreated = true;
        onLoadData();
        return rootView;
    }

    private void onLoadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5813, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // All three must hold, and isInitData is set first so the request goes out only once. A
        // visible hint before the view exists waits, onCreateView then loads, and later hints are
        // ignored.
        if (isViewCreated && !isInitData && isVisibleToUser) {
            isInitData = true;
            lazyLoadData();
        }
    }

    /**
     * 第一次加载数据
     */
    public void lazyLoadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5814, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The first load passes true; onLoadMore passes false.
        mLivePresenter.loadData(true);
    }

    /**
     * 展示列表
     */
    private void initRecycleView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5815, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadmore_recycler_view = (LoadMoreRecyclerView) rootView.findViewById(R.id.loadmore_recycler_view);
        // Each call makes a new adapter over the same mBtList and turns load-more back on.
        mBtListAdapter = new BtLiveListAdapter(getContext(), mBtList);
        loadmore_recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        loadmore_recycler_view.setAdapter(mBtListAdapter);
        loadmore_recycler_view.setLoadMoreEnabled(true);
        loadmore_recycler_view.setOnLoadListener(this);
    }

    /**
     * 使用activity
     *
     * @return
     */
    @Override
    public IMyActivity getBaseActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5816, new Class[0], IMyActivity.class);
        if (proxy.isSupported) {
            return (IMyActivity) proxy.result;
        }
        // Uses the host activity when it is an IMyActivity; otherwise it uses whatever the
        // application reports as current.
        if (getActivity() != null && getActivity() instanceof IMyActivity) {
            return (IMyActivity) getActivity();
        } else {
            IMyActivity curActivity = MyApplication.getInstance().getCurrentMyActivity();
            return curActivity;
        }
    }

    @Override
    public void setDate(ResponseLiveList response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5817, new Class[]{ResponseLiveList.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null reply, or a reply without data, leaves the current list untouched.
        if (response == null || response.data == null) {
            return;
        }
        mBtList.clear();
        if (response.data.trainingVideos != null) {
            for (int i = 0; i < response.data.trainingVideos.size(); i++) {
                mBtList.add(response.data.trainingVideos.get(i));
            }
        }
        // Twenty or more videos count as a full page. With 20 items, load-more stays on because
        // initRecycleView runs again. With 12 items, the list ends with noMore. With 0 items, the
        // empty text is shown.
        if (mBtList.size() == 0) {
            showNoDate();
        } else if (response.data.trainingVideos != null && response.data.trainingVideos.size() >= 20) {
            text_nodata.setVisibility(View.GONE);
            initRecycleView();
        } else {
            loadmore_recycler_view.noMore();
            text_nodata.setVisibility(View.GONE);
        }
        // After a rebuild this notifies the new adapter, which already reads the refilled list.
        mBtListAdapter.notifyDataSetChanged();
    }

    @Override
    public void addData(ResponseLiveList responseLiveList) {
        if (PatchProxy.proxy(new Object[]{responseLiveList}, this, changeQuickRedirect, false, 5818, new Class[]{ResponseLiveList.class}, Void.TYPE).isSupported) {
            return;
        }
        // loadMoreComplete is called before any check, so it runs even when the reply is null.
        loadmore_recycler_view.loadMoreComplete();
        if (responseLiveList == null || responseLiveList.data == null) {
            return;
        }
        // Appends without checking for duplicates or page size; whether more pages remain is
        // decided in onLoadMore by the presenter.
        if (responseLiveList.data.trainingVideos != null) {
            for (int i = 0; i < responseLiveList.data.trainingVideos.size(); i++) {
                EntityLiveTrainingVideo entityVideoLable = responseLiveList.data.trainingVideos.get(i);
                mBtList.add(entityVideoLable);
            }
        }
        mBtListAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void loadMoreComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5819, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadmore_recycler_view.loadMoreComplete();
    }

    @Override
    public void showNoDate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5820, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        text_nodata.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5821, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When the presenter says no more pages remain, the list shows its end state instead of
        // sending a request.
        if (mLivePresenter.canLoadMoreData()) {
            mLivePresenter.loadData(false);
        } else {
            loadmore_recycler_view.noMore();
        }
    }

}
