/*
 * Shows the paged list of authorized stores and is the view half of a presenter pair. The base
 * list fragment calls initPresenter, then loadDate for refreshes and page loads. The presenter
 * sends the request and calls back into setListData or addListData, the error hooks and onLoadEnd.
 * Each row holder gets the same presenter, so it can ask for an authorization to be cancelled. A
 * successful cancel toasts and reloads from the first page.
 */
package com.jd.b2b.thirdbuiness.beiquan.authlist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.jd.b2b.R;
import com.jd.b2b.common.baselistfragment.BaseListFragment;
import com.jd.b2b.common.baselistfragment.adapter.BaseListViewHolder;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.thirdbuiness.beiquan.authlist.viewholder.BeiquanItemHolder;
import com.jd.b2b.thirdbuiness.beiquan.entity.EntityBarInfo;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class BeiquanListFragment extends BaseListFragment<EntityBarInfo> implements BeiquanListFragmentView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Empty-state view, looked up in findWidgets; it is only made visible when a refresh returns
     * no stores.
     */
    private View no_data;
    /**
     * Created in initPresenter; loadDate, canLoadMorePageData and getBaseViewHolder all
     * dereference it, so the base class must call initPresenter before any of them.
     */
    private BeiquanListFragmentPersenter persenter;

    public static BeiquanListFragment newInstance() {
        BeiquanListFragment beiquanListFragment;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8011, new Class[0], BeiquanListFragment.class);
        if (proxy.isSupported) {
            beiquanListFragment = (BeiquanListFragment) proxy.result;
        } else {
            Bundle bundle = new Bundle();
            beiquanListFragment = new BeiquanListFragment();
            beiquanListFragment.setArguments(bundle);
        }
        return beiquanListFragment;
    }

    @Override
    public void initPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8012, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The presenter keeps this fragment as its view and later calls back through it on the
        // network listener's callbacks.
        this.persenter = new BeiquanListFragmentPersenter(this);
    }

    @Override
    public BaseListViewHolder getBaseViewHolder(int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(viewType)}, this, changeQuickRedirect, false, 8013, new Class[]{Integer.TYPE}, BaseListViewHolder.class);
        // getItemViewType always returns 0, so every row uses this one holder type. The row is
        // inflated with no parent and takes the shared presenter so that it can start a cancel.
        return proxy.isSupported ? (BaseListViewHolder) proxy.result : new BeiquanItemHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_benquan_shoplist, null), this.persenter);
    }

    @Override
    public void findWidgets() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8014, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.findWidgets();
        // super.findWidgets runs first so the base class can set rootView and its own widgets
        // before no_data is looked up in it.
        this.no_data = this.rootView.findViewById(R.id.no_data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.f_beiquanlist;
    }

    @Override
    public void onLoadEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8015, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both indicators are stopped because the same callback ends a refresh and a page load,
        // after success, a parse failure or a network error.
        refreshComplete();
        loadMoreComplete();
    }

    @Override
    public MyActivity getMyActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8016, new Class[0], MyActivity.class);
        // The presenter queues its requests on this activity's async pool, so the host activity
        // must be a MyActivity or the cast throws.
        return proxy.isSupported ? (MyActivity) proxy.result : (MyActivity) getActivity();
    }

    @Override
    public void loadDate(boolean isRefresh) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8017, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A refresh resets the presenter's page to 1, while a page load reuses the page number
        // that the last response reported.
        this.persenter.loadData(isRefresh);
    }

    @Override
    public boolean canLoadMorePageData() {
        // Read straight from the presenter, which sets it after each successful list response by
        // comparing the returned page with pageCount.
        return this.persenter.canLoadMorePager;
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so the base list never asks for more than one holder kind.
        return 0;
    }

    @Override
    public void onLoadAuthListError(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 8018, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The presenter always passes its own failure text, so the generic "failed to get data"
        // text only shows for a null or empty message.
        ToastUtils.showToast(TextUtils.isEmpty(message) ? "获取数据失败" : message);
    }

    @Override
    public void setListData(ArrayList<EntityBarInfo> arrayList) {
        if (PatchProxy.proxy(new Object[]{arrayList}, this, changeQuickRedirect, false, 8019, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty result hides the list and shows the no-data view. setDate still receives
        // the list, including null.
        if (arrayList == null || arrayList.size() == 0) {
            this.pull_scrollview.setVisibility(View.GONE);
            this.no_data.setVisibility(View.VISIBLE);
        }
        setDate(arrayList);
    }

    @Override
    public void addListData(ArrayList<EntityBarInfo> arrayList) {
        if (PatchProxy.proxy(new Object[]{arrayList}, this, changeQuickRedirect, false, 8020, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Page loads append without the empty check that setListData does, so an empty later page
        // leaves the current list and its visibility as they are.
        addData(arrayList);
    }

    @Override
    public void onCancleAuthSucess(EntityBarInfo entityBarInfo) {
        if (PatchProxy.proxy(new Object[]{entityBarInfo}, this, changeQuickRedirect, false, 8021, new Class[]{EntityBarInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.showToast("解除授权成功");
        // Reloads from page 1 instead of removing the row locally, so the list reflects the server
        // after the cancel. The passed entity is not used here.
        this.persenter.loadData(true);
    }

    @Override
    public void onCancleAuthError(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 8022, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Falls back to "failed to cancel authorization" when the server gives no message.
        ToastUtils.showToast(TextUtils.isEmpty(message) ? "解除授权失败" : message);
    }
}
