/*
 * Shows a coupon batch's goods list with a sort bar for all, sold count and price, plus a brand
 * filter dialog, and sends every query to CouponGoodsListPresenter. The batchId comes from the
 * fragment arguments and is given to the presenter in initPresenter. The current keyword and
 * sortType live here and go with each load call. The presenter's parsed fields (couponDesc,
 * searchKeyWord, fitlerBrandObj, promotionSearchFlag) are read back after each page arrives or
 * when the filter is opened. When a PatchProxy result reports isSupported, the guarded method
 * returns at once and skips its body.
 */
package com.jd.b2b.goodlist.coupongoodslist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.common.basegoodsListfragment.BaseGoodsListFragment;
import com.jd.b2b.common.basegoodsListfragment.IBaseGoodsListView;
import com.jd.b2b.common.widget.filterdialog.GoodListFilterDialogFragment;
import com.jd.b2b.modle.WareInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Map;

public class CouponGoodsListFragment extends BaseGoodsListFragment<CouponGoodsListPresenter> implements IBaseGoodsListView,GoodListFilterDialogFragment.FilterBrandsFinishlistener {

    public static ChangeQuickRedirect changeQuickRedirect;
    View ll_query_mid;
    String batchId;
    TextView tv_coupon_content;
    /**
     * With a null config no arguments are set, so initPresenter leaves batchId null and the
     * presenter sends a null batchId.
     */
    public static CouponGoodsListFragment newInstance(Bundle config) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{config}, (Object) null, changeQuickRedirect, true, 3960, new Class[]{Bundle.class}, CouponGoodsListFragment.class);
        if (proxyResult.isSupported) {
            return (CouponGoodsListFragment) proxyResult.result;
        }

        CouponGoodsListFragment fragment = new CouponGoodsListFragment();
        if(config!=null)
            fragment.setArguments(config);
        return fragment;
    }

    /**     * 初始化View控件     */
    @Override
    public void findWidgets() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3961, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Runs after the base class has set up rootView. Passing init=true highlights tv_all,
        // which matches the starting sortType of 1. It also asks for the list config so that
        // promotionSearchFlag is ready before the filter dialog opens.
        super.findWidgets();
        // Pull-to-refresh is turned off; refreshes here come from the sort bar, the filter and
        // keyword changes.
        setEnablePullToRefresh(false);
        ll_query_mid = rootView.findViewById(R.id.ll_query_mid);
        tv_coupon_content = rootView.findViewById(R.id.tv_coupon_content);
        initSearchQuery(ll_query_mid, true);
        if (presenter != null) {
            presenter.getGoodsListConfig();
        }
    }

    /**     * 获取布局文件的ID     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupon_goodslist;
    }

    @Override
    public void initPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3962, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getArguments() != null){
            // Reads the "batchId" argument written by the creator of the fragment.
            batchId = getArguments().getString("batchId");
        }
        presenter = new CouponGoodsListPresenter(this,batchId);
    }

    @Override
    public void loadDate(boolean isRefresh) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isRefresh ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 3963, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Sends the fragment's own keyword and sort state, so paging keeps the current sort.
        presenter.loadData(isRefresh, searchKeyWord, sortType);
    }

    @Override
    public void setListData(ArrayList<WareInfo> wareInfos) {
        if (PatchProxy.proxy(new Object[]{wareInfos}, this, changeQuickRedirect, false, 3964, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class fills the list first. The presenter's extra fields were parsed from the
        // same response, so they are current here.
        super.setListData(wareInfos);
        // The coupon text shows only when the presenter holds a non-empty couponDesc and the page
        // has at least one item. A null or empty list hides it.
        if (presenter != null && !TextUtils.isEmpty(((CouponGoodsListPresenter) presenter).couponDesc) && wareInfos != null && wareInfos.size() > 0) {
            tv_coupon_content.setText(((CouponGoodsListPresenter) presenter).couponDesc);
            tv_coupon_content.setVisibility(View.VISIBLE);
        } else {
            tv_coupon_content.setVisibility(View.GONE);
        }
        // The host's search hint is changed only when the server sent a non-empty searchKeyWord
        // and the host is a CouponGoodsListActivity.
        if (presenter != null && !TextUtils.isEmpty(((CouponGoodsListPresenter) presenter).searchKeyWord) && (getActivity() instanceof CouponGoodsListActivity)) {
            ((CouponGoodsListActivity) getActivity()).setTextHint(((CouponGoodsListPresenter) presenter).searchKeyWord);
        }
    }

    /**     * 判断是否显示“看了又看”     */
    @Override
    public boolean isShowOneMoreTag() {
        return false;
    }
    /**
     * The sort codes sent to the server are 1 for all, 5 for sold count, 2 for price with the up
     * arrow and 3 for price with the down arrow.
     */
    private int sortType = 1;
    private boolean isFirstInit = true;
    private TextView tv_all, tv_sold_count, tv_price, tv_filter;
    /**
     * Id of the last sort tab tapped, or -1 before any tap. It is read only when initSearchQuery
     * runs with init=false.
     */
    private int mLastClickId = -1;
    private String searchKeyWord="";
    // 初始化排序与筛选项目，并设置点击事件
    private void initSearchQuery(View view, boolean init) {
        if (PatchProxy.proxy(new Object[]{view, Byte.valueOf(init ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 3966, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        tv_all = (TextView) view.findViewById(R.id.tv_all);
        tv_sold_count = (TextView) view.findViewById(R.id.tv_sold_count);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_filter = (TextView) view.findViewById(R.id.tv_filter);
        View.OnClickListener listener;
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3971, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Records the tap before the switch runs, so the filter button never replaces the
                // remembered sort tab.
                hasClick(v.getId());
                TextView tv = (TextView) v;
                switch (v.getId()) {
                    case R.id.tv_all:
                        // Tapping the tab that is already active does nothing, which avoids a
                        // duplicate reload.
                        if (sortType != 1) {
                            sortType = 1;
                            presenter.loadData(true, searchKeyWord, sortType);
                            setSearchQueryTextColor(tv);
                        }
                        break;
                    case R.id.tv_sold_count:
                        if (sortType != 5) {
                            sortType = 5;
                            presenter.loadData(true, searchKeyWord, sortType);
                            setSearchQueryTextColor(tv);
                        }
                        break;
                    case R.id.tv_price:
                        // Price toggles between 2 and 3. Starting from 1, taps give 2 (up), then 3
                        // (down), then 2 again. Any sort other than 2 moves to 2.
                        if (sortType == 2) {
                            sortType = 3;
                            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.search_arrow_down), null);
                        } else {
                            sortType = 2;
                            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.search_arrow_up), null);
                        }
                        presenter.loadData(true, searchKeyWord, sortType);
                        setSearchQueryTextColor(tv);
                        break;
                    case R.id.tv_filter:
                        // The filter opens only after a list response has filled fitlerBrandObj.
                        // The latest promotionSearchFlag is copied into it first, and this
                        // fragment is passed as the listener that receives onselectedfinish.
                        if (((CouponGoodsListPresenter) presenter).fitlerBrandObj != null) {
                            ((CouponGoodsListPresenter) presenter).fitlerBrandObj.promotionSearchFlag=((CouponGoodsListPresenter) presenter).promotionSearchFlag;
                            GoodListFilterDialogFragment.showFilterDialog(getActivity(), ((CouponGoodsListPresenter) presenter).fitlerBrandObj, CouponGoodsListFragment.this);
                        }
                        break;
                }
            }
        };
        tv_all.setOnClickListener(listener);
        tv_sold_count.setOnClickListener(listener);
        tv_price.setOnClickListener(listener);
        tv_filter.setOnClickListener(listener);
        if (init) {
            setSearchQueryTextColor(tv_all);
        } else {
            // When mLastClickId is still -1, findViewById returns null and setSearchQueryTextColor
            // falls back to highlighting tv_all.
            setSearchQueryTextColor((TextView) view.findViewById(mLastClickId));
        }
    }
    /**     * 赋值上记录的点击项目     */
    private void hasClick(int id) {
        isFirstInit = false;
        // The filter button is not a sort choice, so it leaves mLastClickId as it was.
        if (id == R.id.tv_filter)
            return;
        mLastClickId = id;
    }

    /**     * 设置选中项目的颜色     */
    private void setSearchQueryTextColor(TextView checkedView) {
        if (PatchProxy.proxy(new Object[]{checkedView}, this, changeQuickRedirect, false, 3967, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Resets the three sort tabs before one is coloured red. tv_filter's colour is never
        // changed here.
        tv_all.setTextColor(getResources().getColor(R.color.search_query_font_unselected));
        tv_sold_count.setTextColor(getResources().getColor(R.color.search_query_font_unselected));
        tv_price.setTextColor(getResources().getColor(R.color.search_query_font_unselected));
        // The price arrow reads sortType, so sortType must be set before this call. Any other
        // selection shows the neutral arrow.
        if (checkedView == tv_price) {
            if (sortType == 3) {
                tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.search_arrow_down), null);
            } else {
                tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.search_arrow_up), null);
            }
        } else {
            tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.search_arrow_normal), null);
        }
        if (checkedView == null) {
            tv_all.setTextColor(getResources().getColor(R.color.red));
        } else {
            checkedView.setTextColor(getResources().getColor(R.color.red));
        }
    }


    public void setSearchKeyWord(String searchKeyWord){
        if (PatchProxy.proxy(new Object[]{searchKeyWord}, this, changeQuickRedirect, false, 3965, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the new keyword and reloads from page 1 with the current sort.
        this.searchKeyWord=searchKeyWord;
        loadDate(true);
    }

    @Override
    public void onselectedfinish(Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 3968, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        ((CouponGoodsListPresenter) presenter).setFitlerMap(map);
        presenter.loadData(true, searchKeyWord, sortType);
    }

    @Override
    public void onAddCartSucess(int[] result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3969, new Class[]{int[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAddCartSucess(result);
        // After the base handling, the result is also passed to the host when the host is a
        // CouponGoodsListActivity.
        if ((getActivity() instanceof CouponGoodsListActivity)) {
            ((CouponGoodsListActivity) getActivity()).onAddCartSucess(result);
        }
    }

    @Override
    public void showNoDate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3970, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The empty-state views are only filled when they exist. The first tip joins two string
        // resources, and the second tip is cleared.
        if (noDataLayout != null && tvNoDataTip1 != null && tvNoDataTip2 != null) {
            noDataLayout.setVisibility(View.VISIBLE);
            iconNoData.setImageResource(R.drawable.ic_empty_search);
            tvNoDataTip1.setText(getResources().getString(R.string.new_favnodata_search) + getResources().getString(R.string.new_search_tips));
            tvNoDataTip2.setText("");
        }
    }

}
