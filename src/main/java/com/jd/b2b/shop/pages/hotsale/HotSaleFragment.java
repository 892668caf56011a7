/*
 * Shows a shop's hot-selling goods as a two-column grid, with pull-to-refresh and load-more both
 * turned off, and loads them through HotSalePresenter. It registers with EventBus while its view
 * exists, so a login change reloads the list when the page is visible. Each cell is a
 * HotSaleListViewHolder that shares the fragment's presenter. A successful add-to-cart is passed
 * on to the hosting ShopActivity.
 */
package com.jd.b2b.shop.pages.hotsale;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.jd.b2b.R;
import com.jd.b2b.common.basegoodsListfragment.BaseGoodsListFragment;
import com.jd.b2b.common.baselistfragment.adapter.BaseListViewHolder;
import com.jd.b2b.component.eventobject.LoginEvent;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.shop.pages.ShopActivity;
import com.jd.b2b.shop.pages.goods.IShopGoodsListView;

import de.greenrobot.event.EventBus;

/**
 * desc   :店铺热销商品页面
 */

public class HotSaleFragment extends BaseGoodsListFragment<HotSalePresenter> implements IShopGoodsListView {

    public static HotSaleFragment newInstance(){
        return new HotSaleFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //热销列表不支持下拉刷新
        setEnablePullToRefresh(false);
        // Registered here and unregistered in onDestroyView, so the LoginEvent handler only runs
        // while this fragment's view exists.
        EventBus.getDefault().register(this);
        //数据上报
        TrackUtil.saveNewJDPV("Shop_ProductHot");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 登录状态变化后重新加载数据
     */
    public void onEventMainThread(LoginEvent loginEvent) {
        if (loginEvent == null)
            return;
        {
            // The flag is cleared first so the reload below always runs. If the page is hidden or
            // its view is not yet created, the flag stays false and no load happens here.
            isDataInitiated = false;
            if (!isDataInitiated) {
                if (isVisibleToUser && isViewCreated) {
                    loadDate(true);
                    //数据初始化过了
                    isDataInitiated = true;
                }
            }
        }
    }
    @Override
    public boolean isNeedLazyLoad() {
        // Opts into the base class's lazy loading, so data is not requested as soon as the view is
        // created.
        return true;
    }

    @Override
    public boolean initEnableLoadMore() {
        // With load-more off, the hot-sale list is fetched as a single page.
        return false;
    }

    @Override
    public void initPresenter() {
        presenter = new HotSalePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_goods_two_column_recyclerview;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Two columns match the cell image width, which the view holder sets to half the screen
        // width minus a margin.
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    public BaseListViewHolder getBaseViewHolder(int pos) {
        // Inflating with a null parent ignores the root layout's own layout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_shop_list_goods_hotsale, null);
        HotSaleListViewHolder viewHolder = new HotSaleListViewHolder(view,presenter);
        return viewHolder;
    }

    @Override
    public void loadDate(boolean isRefresh) {
        // The presenter resets its page to 1 when isRefresh is true, before requesting data.
        presenter.loadData(isRefresh);
    }

    @Override
    public void showNoDate() {
        super.showNoDate();
        tvNoDataTip1.setText("暂无热销商品");
        // Clears the second tip line so no text from the base empty view is left in it.
        tvNoDataTip2.setText("");
    }

    @Override
    public void onAddCartSucess(int[] addCartLocation) {
    	super.onAddCartSucess(addCartLocation);
    	// 如果加车成功，更新店铺页面上购物车角标的数量
        if (getActivity() instanceof ShopActivity){
            ((ShopActivity) getActivity()).onAddCartSucess(addCartLocation);
        }
    }
}
