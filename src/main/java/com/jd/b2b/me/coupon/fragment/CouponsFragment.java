/*
 * Shows coupons in a list fragment: obtainable ones under a title, or an empty-state row if there
 * are none, followed by usable ones under a second title. newInstance stores both lists in the
 * arguments. initPresenter creates a CouponsPresenter and turns off paging and pull-to-refresh.
 * loadDate then has the presenter read the arguments back and set the rows. getItemViewType and
 * getBaseViewHolder turn each row's getGouponType into a title, coupon or empty holder. Tapping a
 * coupon either fetches it, with success coming back to onGetCouponSucess, or opens a link or
 * goods list; tapping the top area closes the activity.
 */
package com.jd.b2b.me.coupon.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.jd.b2b.R;
import com.jd.b2b.common.baselistfragment.BaseListFragment;
import com.jd.b2b.common.baselistfragment.adapter.BaseListViewHolder;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.goodlist.coupongoodslist.CouponGoodsListActivity;
import com.jd.b2b.me.coupon.entity.FetchCouponResponse;
import com.jd.b2b.me.coupon.iview.ICouponsView;
import com.jd.b2b.me.coupon.presenter.CouponsPresenter;
import com.jd.b2b.me.coupon.viewholder.IGouponsType;
import com.jd.b2b.me.coupon.viewholder.ViewHolderCouponItem;
import com.jd.b2b.me.coupon.viewholder.ViewHolderNoData;
import com.jd.b2b.me.coupon.viewholder.ViewHolderTextTitle;
import com.jd.b2b.modle.productdetail.CouponEntity;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class CouponsFragment extends BaseListFragment<IGouponsType> implements View.OnClickListener, ICouponsView {
    /**
     * When this is set and PatchProxy.isSupport reports a method as supported, that method skips
     * its own body and the call goes through PatchProxy.accessDispatch instead; every method guard
     * in this class follows that pattern.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private CouponsPresenter presenter;

    /**
     * The two keys must match the ones CouponsPresenter.loadDate reads back. Either list may be
     * null, and the presenter handles null the same way as an empty list.
     */
    public static CouponsFragment newInstance(ArrayList<CouponEntity> usableCoupons, ArrayList<CouponEntity> ObtainableCoupons) {
        if (PatchProxy.isSupport(new Object[]{usableCoupons, ObtainableCoupons}, null, changeQuickRedirect, true, 5912, new Class[]{ArrayList.class, ArrayList.class}, CouponsFragment.class)) {
            return (CouponsFragment) PatchProxy.accessDispatch(new Object[]{usableCoupons, ObtainableCoupons}, null, changeQuickRedirect, true, 5912, new Class[]{ArrayList.class, ArrayList.class}, CouponsFragment.class);
        }
        CouponsFragment couponsFragment = new CouponsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("usableCoupons", usableCoupons);
        bundle.putSerializable("obtainableCoupons", ObtainableCoupons);
        couponsFragment.setArguments(bundle);
        return couponsFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.f_gouponslist;
    }

    @Override
    public void findWidgets() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5913, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5913, new Class[0], Void.TYPE);
            return;
        }
        // Both views are handled by onClick below, which finishes the hosting activity.
        rootView.findViewById(R.id.layout_top).setOnClickListener(this);
        rootView.findViewById(R.id.layout_title_tips).setOnClickListener(this);
    }

    @Override
    public BaseListViewHolder getBaseViewHolder(int viewType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(viewType)}, this, changeQuickRedirect, false, 5914, new Class[]{Integer.TYPE}, BaseListViewHolder.class)) {
            return (BaseListViewHolder) PatchProxy.accessDispatch(new Object[]{new Integer(viewType)}, this, changeQuickRedirect, false, 5914, new Class[]{Integer.TYPE}, BaseListViewHolder.class);
        }
        // viewType is the value getItemViewType takes from the row's getGouponType: 0 gives a
        // title row, 1 a coupon row with the click handler below, 2 the empty-state row. Any other
        // value returns a null holder.
        switch (viewType) {
            case 0:
                return new ViewHolderTextTitle(LayoutInflater.from(getContext()).inflate(R.layout.layout_viewholder_title, null));
            case 1:
                return new ViewHolderCouponItem(LayoutInflater.from(getContext()).inflate(R.layout.layout_viewholder_goupon, null), new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 5920, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 5920, new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        try {

                            // The clicked view's tag is read as the row's position in mListData. A
                            // tag that is not an Integer, or a position out of range, throws into
                            // the catch below.
                            int position = (int) v.getTag();
                            if (mListData.get(position) instanceof CouponEntity) {
                                CouponEntity couponEntity = (CouponEntity) mListData.get(position);
                                if (couponEntity != null && getActivity() != null) {
                                    // A coupon of type TYPE_CANLINGQU whose couponState is not -1
                                    // is fetched through the presenter. The answer arrives later
                                    // in onGetCouponSucess. Every other coupon opens its link or
                                    // its goods list instead.
                                    if (couponEntity.type == CouponEntity.TYPE_CANLINGQU && couponEntity.couponState != -1) {
                                        presenter.fetchCoupon((MyActivity) getActivity(), couponEntity.key, couponEntity.ruleId, couponEntity.batchId);
                                    } else {
                                        // A URL opens only when jumpType is 2, toUrl is non-empty
                                        // and the activity is a MyActivity. With another activity
                                        // type this branch does nothing.
                                        if (couponEntity.jumpType == 2 && !TextUtils.isEmpty(couponEntity.toUrl)) {
                                            if (getActivity() instanceof MyActivity) {
                                                ((MyActivity) getActivity()).toMWithLogin(couponEntity.toUrl, "", false, 1, false, 0);
                                            }
                                        } else {
                                            // The goods list is keyed by the coupon's batchId
                                            // alone.
                                            CouponGoodsListActivity.gotoActivity(getActivity(), couponEntity.batchId);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception in the handler shows the failure toast. That includes
                            // a bad tag or position, or an activity that is not a MyActivity on
                            // the fetch path.
                            e.printStackTrace();
                            ToastUtils.showToast("领取失败");
                        }
                    }
                });
            case 2:
                return new ViewHolderNoData(LayoutInflater.from(getContext()).inflate(R.layout.layout_viewholder_goupon_nodata, null));
            default:
                return null;
        }
    }

    @Override
    public void initPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5915, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5915, new Class[0], Void.TYPE);
            return;
        }
        // loadDate dereferences presenter, so this must run before any load.
        presenter = new CouponsPresenter(this);
        // Paging and refresh are off because the rows come entirely from the arguments, not from a
        // server page.
        setEnableLoadMore(false);
        setEnablePullToRefresh(false);
    }

    @Override
    public boolean canLoadMorePageData() {
        // Returning false keeps the list at the single set of rows built from the arguments.
        return false;
    }

    @Override
    public void loadDate(boolean isRefresh) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5916, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5916, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // isRefresh is ignored. Each call rebuilds all rows from the same arguments.
            presenter.loadDate();

        }
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5917, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5917, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // The returned value selects the holder in getBaseViewHolder, so each row type must report
        // 0, 1 or 2.
        return mListData.get(position).getGouponType();
    }

    @Override
    public CouponsFragment getGouponFragment() {
        // The presenter uses this to read the arguments and to hand back the built rows through
        // setDate.
        return this;
    }

    @Override
    public void onGetCouponSucess(String ruleId, FetchCouponResponse.LiveCommonEntity result) {
        if (PatchProxy.isSupport(new Object[]{ruleId, result}, this, changeQuickRedirect, false, 5918, new Class[]{String.class, FetchCouponResponse.LiveCommonEntity.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{ruleId, result}, this, changeQuickRedirect, false, 5918, new Class[]{String.class, FetchCouponResponse.LiveCommonEntity.class}, Void.TYPE);
        } else {
            // Only the first CouponEntity whose ruleId equals the given one is updated, then the
            // loop stops. An empty ruleId on either side never matches. Example: rows [title,
            // A(r1), B(r2)] with ruleId r2 updates only B and refreshes the list once.
            for (int i = 0; i < mListData.size(); i++) {
                if (mListData.get(i) instanceof CouponEntity) {
                    CouponEntity couponEntity = (CouponEntity) mListData.get(i);
                    if (!TextUtils.isEmpty(ruleId) && !TextUtils.isEmpty(couponEntity.ruleId) && ruleId.equals(couponEntity.ruleId)) {
                        // After fetchItem, the fetch result's isShowUse, jumpType and toUrl are
                        // copied onto the row. A later tap on it can then take the link branch of
                        // the click handler.
                        couponEntity.fetchItem();
                        couponEntity.isShowUse = result.isShowUse;
                        couponEntity.jumpType = result.jumpType;
                        couponEntity.toUrl = result.toUrl;
                        mBtListAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 5919, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 5919, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Both the top layout and the title tips close the screen; clicks on other views are
        // ignored.
        switch (v.getId()) {
            case R.id.layout_title_tips:
            case R.id.layout_top:
                getActivity().finish();
                break;
        }
    }
}
