/*
 * Shows the saved VAT invoice qualifications as a single-page list on top of BaseListFragment, and
 * acts as the view for AptitudeListPresenter. initPresenter creates the presenter, and loadDate
 * asks it for data only on a refresh. refreshUI receives the records and reveals either the list
 * title with the rows or the no-data view in the host activity. goNext, called from the activity's
 * add button, passes control to the presenter's loadShopResourece.
 */
package com.jd.b2b.invoice.vatinvoice.aptitude;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;

import com.jd.b2b.R;
import com.jd.b2b.common.baselistfragment.BaseListFragment;
import com.jd.b2b.common.baselistfragment.adapter.BaseListViewHolder;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.invoice.vatinvoice.aptitude.bean.AptitudeListDataModel;
import com.jd.b2b.invoice.vatinvoice.aptitude.presenter.AptitudeListPresenter;
import com.jd.b2b.invoice.vatinvoice.aptitude.viewholder.AptitudeListViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class AptitudeListFragment extends BaseListFragment<AptitudeListDataModel.DataBean.QualificationInfoBean> implements AptitudeList.View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in initPresenter; loadDate and goNext dereference it, so they depend on
     * initPresenter having run first.
     */
    private AptitudeListPresenter presenter;

    public AptitudeListFragment() {
    }

    public static AptitudeListFragment newInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 4895, new Class[0], AptitudeListFragment.class);
        return result.isSupported ? (AptitudeListFragment)result.result : new AptitudeListFragment();
    }

    public void onViewCreated(View view, @Nullable Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{view, bundle}, this, changeQuickRedirect, false, 4896, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            super.onViewCreated(view, bundle);
            // Both are turned off after super.onViewCreated, so the list shows everything in one
            // page and offers no pull gesture for reloading.
            this.setEnableLoadMore(false);
            this.setEnablePullToRefresh(false);
        }
    }

    public void initPresenter() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4897, new Class[0], Void.TYPE).isSupported) {
            // Orientation 1 is DividerItemDecoration.VERTICAL, which draws a line between rows.
            this.loadmore_recycler_view.addItemDecoration(new DividerItemDecoration(this.getContext(), 1));
            this.presenter = new AptitudeListPresenter(this);
        }
    }

    public BaseListViewHolder getBaseViewHolder(int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewType)}, this, changeQuickRedirect, false, 4898, new Class[]{Integer.TYPE}, BaseListViewHolder.class);
        // Every view type gets the same holder; the row layout is inflated with a null parent, and
        // the host activity is passed to the holder.
        return result.isSupported ? (BaseListViewHolder)result.result : new AptitudeListViewHolder(LayoutInflater.from(this.getContext()).inflate(R.layout.item_aptitude_list, null), this.getActivity());
    }

    /**
     * There is a single row type, which matches getBaseViewHolder ignoring viewType.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * There are no further pages, which is consistent with load-more being disabled.
     */
    public boolean canLoadMorePageData() {
        return false;
    }

    public void loadDate(boolean refresh) {
        if (!PatchProxy.proxy(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4899, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // Only a refresh triggers a fetch; a call with refresh false does nothing.
            if (refresh) {
                this.presenter.getListData();
            }

        }
    }

    public MyActivity getBaseActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4900, new Class[0], MyActivity.class);
        return result.isSupported ? (MyActivity)result.result : (MyActivity)this.getActivity();
    }

    public void refreshUI(List<AptitudeListDataModel.DataBean.QualificationInfoBean> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 4901, new Class[]{List.class}, Void.TYPE).isSupported) {
            // Null and empty lists are treated alike and take the no-data branch; both target
            // views are looked up in the activity, not in this fragment's view.
            if (list != null && list.size() != 0) {
                this.getActivity().findViewById(R.id.list_title).setVisibility(View.VISIBLE);
                // setDate takes an ArrayList, so the list is cast; a List of another type would
                // throw ClassCastException here.
                this.setDate((ArrayList)list);
            } else {
                this.getActivity().findViewById(R.id.no_data).setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Called by the activity's add button.
     */
    public void goNext() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4902, new Class[0], Void.TYPE).isSupported) {
            this.presenter.loadShopResourece();
        }
    }
}
