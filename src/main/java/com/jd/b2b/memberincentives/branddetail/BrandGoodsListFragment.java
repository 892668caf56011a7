/*
 * Shows one brand tab's goods in a two-column grid and pages through them with
 * BrandDetailPresenter. newInstance stores brandUid, rewardId, tagId and tagName as arguments, and
 * initPresenter reads them back, creates the presenter and sets isInit when tagId is non-empty.
 * loadDate resets page on a pull refresh, records whether the call appends, and then either skips
 * the first load or requests the current page. refreshBrandTabSkus advances page, stores pageCount
 * and the member level, and then appends to or replaces the list. canLoadMorePageData compares the
 * two counters.
 */
package com.jd.b2b.memberincentives.branddetail;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.jd.b2b.R;
import com.jd.b2b.common.baselistfragment.BaseListFragment;
import com.jd.b2b.common.baselistfragment.adapter.BaseListViewHolder;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.memberincentives.model.BrandMemberHomeModel;
import com.jd.b2b.memberincentives.model.BrandTabSkusModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class BrandGoodsListFragment extends BaseListFragment<BrandTabSkusModel.DataBean.WareInfoListBean> implements BrandDetailContract.View{



    private String brandUid;
    private String rewardId;
    private String tagId;
    private String tagName;

    private BrandDetailContract.Presenter presenter;
    /**
     * Next page to request. It starts at 1 and moves forward only when a response carries a goods
     * list.
     */
    private int page = 1;
    /**
     * Total pages as last reported by the server. It starts at 1, so one page is allowed before
     * any response arrives.
     */
    private int pageCount = 1;
    /**
     * Set by loadDate and read in refreshBrandTabSkus to choose between addData and setDate. A
     * response that arrives after a later loadDate call uses the newer value.
     */
    private boolean isLoadMore;
    private boolean isInit;
    /**
     * Member level from the last response that carried memberLevelVO; it stays 0 until then.
     */
    private int level;

    public static ChangeQuickRedirect changeQuickRedirect;


    public static BrandGoodsListFragment newInstance(String brandUid,String rewardId,String tagId,String tagName){
        if (PatchProxy.isSupport(new Object[]{brandUid, rewardId, tagId, tagName}, null, changeQuickRedirect, true, 6909, new Class[]{String.class, String.class, String.class, String.class}, BrandGoodsListFragment.class)) {
            return (BrandGoodsListFragment) PatchProxy.accessDispatch(new Object[]{brandUid, rewardId, tagId, tagName}, null, changeQuickRedirect, true, 6909, new Class[]{String.class, String.class, String.class, String.class}, BrandGoodsListFragment.class);
        }
        Bundle bundle = new Bundle();
        bundle.putString("brandUid",brandUid);
        bundle.putString("tagId",tagId);
        bundle.putString("tagName",tagName);
        bundle.putString("rewardId",rewardId);
        BrandGoodsListFragment brandGoodsListFragment = new BrandGoodsListFragment();
        brandGoodsListFragment.setArguments(bundle);
        return brandGoodsListFragment;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6910, new Class[0], RecyclerView.LayoutManager.class)) {
            return (RecyclerView.LayoutManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6910, new Class[0], RecyclerView.LayoutManager.class);
        }
        return new GridLayoutManager(getContext(),2);
    }

    @Override
    public void initPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6911, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 6911, new Class[0], Void.TYPE);
            return;
        }
        Bundle bundle = getArguments();
        if (bundle!=null){
            brandUid = bundle.getString("brandUid");
            rewardId = bundle.getString("rewardId");
            tagId = bundle.getString("tagId");
            tagName = bundle.getString("tagName");
        }
        presenter = new BrandDetailPresenter(this);
        setEnablePullToRefresh(false);
        isInit = true;
        // With a non-empty tagId the first loadDate call is skipped. With an empty one, isInit
        // ends false and the first call requests page 1.
        if (TextUtils.isEmpty(tagId)){
            isInit = false;
        }
    }

    @Override
    public BaseListViewHolder getBaseViewHolder(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6912, new Class[]{Integer.TYPE}, BaseListViewHolder.class)) {
            return (BaseListViewHolder) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6912, new Class[]{Integer.TYPE}, BaseListViewHolder.class);
        }
        // level>0 is read as each holder is created, so holders made before a response with a
        // positive level keep false.
        return new BrandGoodsListHolder(getActivity(),LayoutInflater.from(getContext()).inflate(R.layout.brand_detail_item_goods_grid,null),level>0);
    }

    @Override
    public int getItemViewType(int position) {
        // All cells share one view type.
        return 0;
    }

    @Override
    public boolean canLoadMorePageData() {
      // Before any response both counters are 1, so this is true. After page 1 loads, page is 2,
      // and with pageCount 3 it stays true. After the third page, page is 4 and it turns false.
      return pageCount>=page;
    }

    @Override
    public void loadDate(boolean isPullRefresh) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isPullRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6913, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Byte(isPullRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6913, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // A pull refresh restarts from page 1 and resets the recycler's load-more state before any
        // request goes out.
        if (isPullRefresh) {
            page = 1;
            loadmore_recycler_view.resetViewStatus();
        }
        isLoadMore = !isPullRefresh;
        if (isInit){
            // the first load after init sends no request
            isInit = false;
        }else {
            // presenter is created in initPresenter, so that must have run before this call.
            presenter.getBrandTabSkus(brandUid,rewardId,tagId,tagName,page);
        }
    }

    @Override
    public void showNoDate() {

    }

    @Override
    public void hideNoData() {

    }

    @Override
    public void refreshBrandMemberHome(BrandMemberHomeModel.DataBean data) {

    }


    @Override
    public void refreshBrandTabSkus(BrandTabSkusModel.DataBean data,BrandTabSkusModel.DataBean.MemberLevelVOBean memberLevelVO) {
        if (PatchProxy.isSupport(new Object[]{data, memberLevelVO}, this, changeQuickRedirect, false, 6914, new Class[]{BrandTabSkusModel.DataBean.class, BrandTabSkusModel.DataBean.MemberLevelVOBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{data, memberLevelVO}, this, changeQuickRedirect, false, 6914, new Class[]{BrandTabSkusModel.DataBean.class, BrandTabSkusModel.DataBean.MemberLevelVOBean.class}, Void.TYPE);
            return;
        }
      if (memberLevelVO!=null){
          level = memberLevelVO.level;
      }
      // A missing data object or goods list leaves page, pageCount and the shown items unchanged.
      if (data!=null&&data.wareInfoList!=null){
          page++;
          pageCount = data.pageCount;
          if (isLoadMore){
              // The cast needs wareInfoList to be an ArrayList, which holds for lists Gson builds
              // by default.
              addData((ArrayList<BrandTabSkusModel.DataBean.WareInfoListBean>) data.wareInfoList);
          }else {
              setDate((ArrayList<BrandTabSkusModel.DataBean.WareInfoListBean>) data.wareInfoList);
          }
      }
    }

    @Override
    public MyActivity getMyActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6915, new Class[0], MyActivity.class)) {
            return (MyActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6915, new Class[0], MyActivity.class);
        }
        // Throws ClassCastException if the host activity is not a MyActivity, and yields null
        // while the fragment is detached.
        return (MyActivity) getActivity();
    }

}
