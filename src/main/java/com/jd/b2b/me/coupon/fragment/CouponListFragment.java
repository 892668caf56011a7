/*
 * Shows one of the user's coupon lists, chosen by the operate code that newInstance stores in the
 * arguments. That code is read back to build MyCouponListPresenter and each
 * ViewHolderMyCouponItem, and to decide whether loading is lazy. The presenter fills the list and
 * calls setTopTips, which shows or hides a header holding an expiry tip and a button to claim new
 * coupons. The fragment is registered on EventBus only while its view exists, and a coupon-count
 * change reloads the unused list.
 */
package com.jd.b2b.me.coupon.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.common.baselistfragment.BaseListFragment;
import com.jd.b2b.common.baselistfragment.adapter.BaseListViewHolder;
import com.jd.b2b.component.base.H5ContainerHelper;
import com.jd.b2b.goodlist.coupongoodslist.CouponGoodsListActivity;
import com.jd.b2b.me.coupon.activity.ActiveCouponsActivity;
import com.jd.b2b.me.coupon.activity.QuicklyExpireCouponsActivity;
import com.jd.b2b.me.coupon.entity.EventCouponNumChange;
import com.jd.b2b.me.coupon.iview.IMyCouponListView;
import com.jd.b2b.me.coupon.presenter.MyCouponListPresenter;
import com.jd.b2b.me.coupon.viewholder.ViewHolderMyCouponItem;
import com.jd.b2b.modle.productdetail.CouponEntity;
import com.jd.newchannel.core.utils.ScreenUtils;
import com.weltetia.common.frame.IMyActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 优惠券列表fragment
 */
public class CouponListFragment extends BaseListFragment<CouponEntity> implements View.OnClickListener, IMyCouponListView, ViewHolderMyCouponItem.OnItemClickListener {
    /**
     * These values are compared with equals against the operate argument, so they must match the
     * strings given to newInstance exactly.
     */
    public static final String COUPON_LIST_OPERATE_UNUSED = "50";//未使用优惠券列表
    public static final String COUPON_LIST_OPERATE_QUICKLY_EXPIRE = "57";//即将过期优惠券列表
    public static final String COUPON_LIST_OPERATE_USED = "54";//已使用优惠券列表
    public static final String COUPON_LIST_OPERATE_EXPIRED = "52";//已经过期优惠券列表
    public static ChangeQuickRedirect changeQuickRedirect;
    MyCouponListPresenter gouponListPresenter;
    TextView topTiptV;
    ImageView receiveNewIv;
    LinearLayout topTipLayout;
    /**
     * Inflated once in findWidgets and then attached or removed by setTopTips. topTipLayout,
     * topTiptV and receiveNewIv all live inside it.
     */
    View headerView;

    public static CouponListFragment newInstance(String operate) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{operate}, null, changeQuickRedirect, true, 5894, new Class[]{String.class}, CouponListFragment.class);
        if (proxyResult.isSupported) {
            return (CouponListFragment) proxyResult.result;
        }
        Bundle args = new Bundle();
        // Stored under the key "operate". initPresenter, getBaseViewHolder, isNeedLazyLoad and
        // onEventMainThread all read it back from here.
        args.putString("operate", operate);
        CouponListFragment fragment = new CouponListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 5895, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Registering here and unregistering in onDestroyView ties the subscription to the view's
        // lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5896, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pairs with the register call in onViewCreated. Without it, a recreated view would
        // register the same subscriber twice, which EventBus rejects with an exception.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mycoupon_list;
    }

    @Override
    public void initPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5897, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // getArguments() must be non-null here, which newInstance ensures; a fragment built any
        // other way throws NullPointerException.
        gouponListPresenter = new MyCouponListPresenter(this, getArguments().getString("operate"));
    }

    @Override
    public void findWidgets() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5898, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.findWidgets();
        // Inflated with the recycler as parent but not attached, so it gets proper layout params.
        // It is added later only if setTopTips needs it.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.mycoupon_list_header, loadmore_recycler_view, false);
        topTipLayout = (LinearLayout) headerView.findViewById(R.id.layout_quickly_expire_tip);
        topTiptV = (TextView) headerView.findViewById(R.id.tv_quickly_expire_tip);
        receiveNewIv = (ImageView) headerView.findViewById(R.id.iv_receive_new_coupon);
        // Clicks on both header views go to onClick, which picks the action by view id.
        topTiptV.setOnClickListener(this);
        receiveNewIv.setOnClickListener(this);
    }

    @Override
    public BaseListViewHolder getBaseViewHolder(int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(viewType)}, this, changeQuickRedirect, false, 5899, new Class[]{Integer.TYPE}, BaseListViewHolder.class);
        if (proxyResult.isSupported) {
            return (BaseListViewHolder) proxyResult.result;
        }
        // Each row holder receives the operate code and the fragment, which acts as its use-button
        // listener.
        return new ViewHolderMyCouponItem(LayoutInflater.from(getContext()).inflate(R.layout.item_mycoupon_list, null), getArguments().getString("operate"), this);
    }

    @Override
    public int getItemViewType(int position) {
        // All rows use the single holder type 0.
        return 0;
    }

    @Override
    public void loadDate(boolean init) {
        if (PatchProxy.proxy(new Object[]{new Byte(init ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5901, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        gouponListPresenter.loadDate(init);
    }

    @Override
    public boolean canLoadMorePageData() {
        return gouponListPresenter.canLoadMorePager;
    }

    @Override
    public boolean isNeedLazyLoad() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5900, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The quickly-expiring list loads at once, not lazily. Every other code, and missing
        // arguments, keep lazy loading. For example, "57" returns false and "50" returns true.
        if (getArguments() != null && COUPON_LIST_OPERATE_QUICKLY_EXPIRE.equals(getArguments().getString("operate"))) {
            return false;
        }
        return true;
    }


    @Override
    public IMyActivity getIMyActivity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5902, new Class[0], IMyActivity.class);
        if (proxyResult.isSupported) {
            return (IMyActivity) proxyResult.result;
        }
        // Same cast as in ActiveCouponsFragment: the host must implement IMyActivity.
        return (IMyActivity) getActivity();
    }

    @Override
    public void setListData(List<CouponEntity> result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5903, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        setDate(result);
    }

    @Override
    public void addListData(List<CouponEntity> result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5904, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        addData(result);
    }

    @Override
    public void setTopTips(String tip, int count) {
        if (PatchProxy.proxy(new Object[]{tip, new Integer(count)}, this, changeQuickRedirect, false, 5905, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty tip hides the tip row. Otherwise the digits and '+' in the tip are
        // colored through setNumColor.
        if (TextUtils.isEmpty(tip)) {
            topTipLayout.setVisibility(View.GONE);
        } else {
            topTiptV.setText(setNumColor(tip));
            topTipLayout.setVisibility(View.VISIBLE);
        }
        // The claim-new button appears only for a positive count; zero or a negative count hides
        // it.
        if (count > 0) {
            receiveNewIv.setVisibility(View.VISIBLE);
        } else {
            receiveNewIv.setVisibility(View.GONE);
        }

        // When both header parts are hidden, the header is removed and a 4dp top padding,
        // converted to pixels, replaces it. Otherwise the padding is cleared and the header is
        // added. The getHeadersCount check keeps repeated calls from adding it twice, assuming it
        // is the recycler's only header.
        if (topTipLayout.getVisibility() == View.GONE && receiveNewIv.getVisibility() == View.GONE) {
            loadmore_recycler_view.setPadding(0, ScreenUtils.dip2px(4.0F),0,0 );
            loadmore_recycler_view.removeHeaderView(headerView);
        } else {
            loadmore_recycler_view.setPadding(0, 0,0,0 );
            if (loadmore_recycler_view.getHeadersCount()==0){
                loadmore_recycler_view.addHeaderView(headerView);
            }

        }
    }

    @Override
    public void onLoadEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5906, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Ends both indicators, as the callback does not say which load finished.
        refreshComplete();
        loadMoreComplete();
    }

    @Override
    public void showNoDate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5907, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skips the empty-state setup if any checked view is missing; iconNoData is assumed
        // present whenever the others are.
        if (null != noDataLayout && null != tvNoDataTip1 && null != tvNoDataTip2) {
            noDataLayout.setVisibility(View.VISIBLE);
            iconNoData.setImageResource(R.drawable.coupon_list_nodata_icon);
            tvNoDataTip1.setText("您目前还没有优惠券");
            tvNoDataTip2.setText("如有问题请联系客服");
        }

    }


    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5908, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the two header ids wired in findWidgets are handled; any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.iv_receive_new_coupon:
                ActiveCouponsActivity.launch();
                break;
            case R.id.tv_quickly_expire_tip:
                QuicklyExpireCouponsActivity.launch();
                break;
        }

    }

    /**
     * Returns a spannable copy of the text with each ASCII digit and each '+' colored one
     * character at a time; other characters, full-width digits included, keep the default color.
     * Because && binds tighter than ||, the test reads as "digit or plus". For example, "5 left,
     * 2+" colors indexes 0, 8 and 9. A null argument throws, and setTopTips calls this only with
     * non-empty text.
     */
    public static SpannableStringBuilder setNumColor(String tvNoDataTip1) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tvNoDataTip1}, null, changeQuickRedirect, true, 5909, new Class[]{String.class}, SpannableStringBuilder.class);
        if (proxyResult.isSupported) {
            return (SpannableStringBuilder) proxyResult.result;
        }
        SpannableStringBuilder style = new SpannableStringBuilder(tvNoDataTip1);
        for (int i = 0; i < tvNoDataTip1.length(); i++) {
            char c = tvNoDataTip1.charAt(i);
            if (c >= '0' && c <= '9' || c == '+') {
                // Each span covers a single character, so a run such as "12" gets two adjacent
                // spans of the same color.
                style.setSpan(new ForegroundColorSpan(0xFFFF5745), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return style;
    }

    @Override
    public void onUseCouponBtnClick(int postion, CouponEntity couponEntity) {
        if (PatchProxy.proxy(new Object[]{new Integer(postion), couponEntity}, this, changeQuickRedirect, false, 5910, new Class[]{Integer.TYPE, CouponEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        //跳转类型:1=跳转商品列表，2 =toURL跳转。
        if (couponEntity.jumpType == 2){
            // Opens toUrl in the H5 container. The remaining arguments are the same fixed values
            // for every coupon.
            H5ContainerHelper.getInstance().toMWithLogin(couponEntity.toUrl,"",false,1,false ,0);
        } else {
            // Any jumpType other than 2, not only 1, opens the goods list for the coupon's
            // batchId.
            CouponGoodsListActivity.gotoActivity(getActivity(), couponEntity.batchId);
        }
    }

    public void onEventMainThread(EventCouponNumChange event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5911, new Class[]{EventCouponNumChange.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != event){
            // Only the unused list reloads; every other list ignores the event. getArguments() is
            // assumed non-null here, as in initPresenter.
            if (COUPON_LIST_OPERATE_UNUSED.equals(getArguments().getString("operate"))){
                gouponListPresenter.loadDate(true);//重新获取数据
            }
        }
    }
}
