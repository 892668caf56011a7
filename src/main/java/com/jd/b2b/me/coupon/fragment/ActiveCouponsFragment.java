/*
 * Shows the paged list of coupons that can be claimed and lets the user claim one without leaving
 * the page. BaseListFragment drives the list, and loading goes through ActiveCouponsPresenter,
 * which calls back into setListData, addListData, onLoadEnd, showNoDate and onGetCouponSucess. A
 * claim click from ActiveCouponViewHolder is forwarded to the presenter. A success redraws that
 * row and sets a flag, and when the view is destroyed the flag makes the fragment post
 * EventCouponNumChange. initPresenter must run before any load, since loadDate and
 * canLoadMorePageData use the presenter without a null check.
 */
package com.jd.b2b.me.coupon.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.jd.b2b.R;
import com.jd.b2b.common.baselistfragment.BaseListFragment;
import com.jd.b2b.common.baselistfragment.adapter.BaseListViewHolder;
import com.jd.b2b.me.coupon.entity.EventCouponNumChange;
import com.jd.b2b.me.coupon.iview.IActiveCouponsView;
import com.jd.b2b.me.coupon.presenter.ActiveCouponsPresenter;
import com.jd.b2b.me.coupon.viewholder.ActiveCouponViewHolder;
import com.jd.b2b.modle.productdetail.CouponEntity;
import com.weltetia.common.frame.IMyActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 点击 去领取 会留在当前页
 */
public class ActiveCouponsFragment extends BaseListFragment<CouponEntity> implements IActiveCouponsView, ActiveCouponViewHolder.OnItemClickListener {
    /**
     * This is the Robust redirect slot. When PatchProxy reports it as supported for a method id,
     * the proxy's result replaces that method's body, which is why most methods here start with
     * the proxy check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    ActiveCouponsPresenter activeCouponsPresenter;
    /**
     * Set by onGetCouponSucess and never reset. After any success, every later onDestroyView posts
     * the change event, however many claims there were.
     */
    private boolean getCouponSuccess = false;
    public  static ActiveCouponsFragment newInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 5881, new Class[]{}, ActiveCouponsFragment.class);
        if (proxyResult.isSupported) {
            return (ActiveCouponsFragment) proxyResult.result;
        }
        // The bundle stays empty, but setting it still makes getArguments() non-null for this
        // fragment.
        Bundle args = new Bundle();
        ActiveCouponsFragment fragment = new ActiveCouponsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_active_coupon_list;
    }

    @Override
    public void initPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5882, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activeCouponsPresenter = new ActiveCouponsPresenter(this);
    }

    @Override
    public void findWidgets() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5883, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.findWidgets();
    }



    /**
     * Every row uses holder type 0, so getBaseViewHolder ignores its viewType argument.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public BaseListViewHolder getBaseViewHolder(int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(viewType)}, this, changeQuickRedirect, false, 5884, new Class[]{Integer.TYPE}, BaseListViewHolder.class);
        if (proxyResult.isSupported) {
            return (BaseListViewHolder) proxyResult.result;
        }
        // Inflating with a null parent means the XML root's layout params are not applied at
        // inflate time. The fragment itself is passed as the listener for claim-button clicks.
        return new ActiveCouponViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_coupon_list_active, null),this);
    }

    @Override
    public void loadDate(boolean init) {
        if (PatchProxy.proxy(new Object[]{new Byte(init ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5885, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates paging to the presenter. CouponListFragment passes true to this same kind of
        // call when it needs to fetch the data again.
        activeCouponsPresenter.loadDate(init);
    }


    @Override
    public boolean canLoadMorePageData() {
        // Reads the presenter's canLoadMorePager field directly, so load-more availability is
        // whatever the presenter last set.
        return activeCouponsPresenter.canLoadMorePager;
    }

    @Override
    public IMyActivity getIMyActivity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5886, new Class[0], IMyActivity.class);
        if (proxyResult.isSupported) {
            return (IMyActivity) proxyResult.result;
        }
        // The host activity must implement IMyActivity or the cast throws ClassCastException.
        // Before the fragment is attached, getActivity() returns null.
        return (IMyActivity) getActivity();
    }

    @Override
    public void setListData(List<CouponEntity> result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5887, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        setDate(result);
    }

    @Override
    public void addListData(List<CouponEntity> result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5888, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        addData(result);
    }

    @Override
    public void onLoadEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5889, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Ends both the pull-to-refresh and the load-more indicators, because the callback does
        // not say which kind of load finished.
        refreshComplete();
        loadMoreComplete();
    }

    @Override
    public void onGetCouponSucess(int position, CouponEntity coupon) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), coupon}, this, changeQuickRedirect, false, 5890, new Class[]{Integer.TYPE, CouponEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the claimed row is redrawn. If the adapter is null the redraw is skipped, but the
        // success flag is still set.
        if (mBtListAdapter != null){
            mBtListAdapter.notifyItemChanged(position);
        }
        getCouponSuccess = true;
    }

    @Override
    public void showNoDate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5891, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing if any checked empty-state view is missing. iconNoData is used without a
        // check, so it must exist whenever the other three do.
        if(null != noDataLayout && null != tvNoDataTip1 && null != tvNoDataTip2){
            noDataLayout.setVisibility(View.VISIBLE);
            iconNoData.setImageResource(R.drawable.coupon_list_nodata_icon);
            tvNoDataTip1.setText("您目前没有可领取的优惠券");
            tvNoDataTip2.setText("如有问题请联系客服");
        }

    }

    @Override
    public void onGetCouponBtnClick(int postion, CouponEntity couponEntity) {
        if (PatchProxy.proxy(new Object[]{new Integer(postion), couponEntity}, this, changeQuickRedirect, false, 5892, new Class[]{Integer.TYPE, CouponEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes the row position along with the coupon, so a later success can redraw exactly
        // that row.
        activeCouponsPresenter.getCoupon(postion, couponEntity);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5893, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // Posting here ties the event to leaving this screen. CouponListFragment receives it on
        // the main thread and reloads the unused list once, not after each claim.
        if (getCouponSuccess){
            EventBus.getDefault().post(new EventCouponNumChange(true));
        }
    }

}
