/*
 * Shows one shop's product list and lets the user re-sort it with header text views or narrow it
 * through a filter dialog. Every change ends in ShopGoodsListPresenter.loadData with the shared
 * sortType field, so paging, reloads and filters all keep the chosen order. The fragment registers
 * with EventBus in findWidgets and unregisters in onDestroyView, which keeps onEventMainThread
 * live only while the view exists. A LoginEvent reloads the list from page 1 when the fragment is
 * visible, and filter results come back through onselectedfinish.
 */
package com.jd.b2b.shop.pages.goods;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.common.basegoodsListfragment.BaseGoodsListFragment;
import com.jd.b2b.common.basegoodsListfragment.viewholder.GoodsItemViewHolder;
import com.jd.b2b.common.baselistfragment.adapter.BaseListViewHolder;
import com.jd.b2b.common.widget.filterdialog.GoodListFilterDialogFragment;
import com.jd.b2b.component.eventobject.LoginEvent;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.shop.pages.ShopActivity;
import com.jd.b2b.shop.utils.ShopTrackUtil;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * @ClassName : ShopGoodsListFragment
 * @Description : 店铺页全部商品列表页
 */
public class ShopGoodsListFragment extends BaseGoodsListFragment<ShopGoodsListPresenter> implements GoodListFilterDialogFragment.FilterBrandsFinishlistener, IShopGoodsListView {

    View ll_query_mid;//综合筛选和查询
    private TextView tv_all;//综合
    private TextView tv_sold_count;//销量
    private TextView tv_price;//价格
    private TextView tv_filter;//筛选
    /**
     * Read by every load; the price header toggles it between 2 and 3, and the start value 1
     * matches the tv_all highlight set in findWidgets.
     */
    private int sortType = 1;//显示排序（1综合、2低价、3高价、5销量）
    /**
     * Set to false by hasClick on the first header click of any kind.
     */
    private boolean isFirstInit = true;
    /**
     * Id of the last sort header clicked; filter clicks never overwrite it. Left at -1,
     * findViewById returns null, so setSearchQueryTextColor falls back to highlighting tv_all.
     */
    private int mLastClickId = -1;

    public static ShopGoodsListFragment newInstance() {
        return new ShopGoodsListFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Records a page view each time the view is created.
        TrackUtil.saveNewJDPV("Shop_AllProducts");

    }

    @Override
    public int getLayoutId() {
        return R.layout.f_shop_goodslist;
    }

    @Override
    public void initPresenter() {
        presenter = new ShopGoodsListPresenter(this);
    }

    @Override
    public boolean isNeedLazyLoad() {
        return true;
    }

    @Override
    public BaseListViewHolder getBaseViewHolder(int viewType) {//item ViewHolder
        View view = LayoutInflater.from(getContext()).
                inflate(R.layout.item_list_goods_cat_shop, null);
        // The presenter must already exist here; its promotion id is always empty and
        // isShowOneMoreTag is false, so each item holder gets neither.
        GoodsItemViewHolder viewHolder = new GoodsItemViewHolder(this, view,
                presenter.getPromotionId(), isShowOneMoreTag());
        viewHolder.setMax_flag_nums(getMax_flag_nums());
        return viewHolder;
    }

    @Override
    public void findWidgets() {
        super.findWidgets();
        // Pairs with the unregister in onDestroyView so login events only arrive while the view
        // exists.
        EventBus.getDefault().register(this);

        // With pull-to-refresh off, reloads come only from header clicks, filter results or a
        // login.
        setEnablePullToRefresh(false);
        ll_query_mid = rootView.findViewById(R.id.ll_query_mid);

        // Passing true highlights tv_all, which matches the starting sortType of 1.
        initSearchQuery(ll_query_mid, true);
    }

    @Override
    public void loadDate(boolean isReload) {
        // Paging hook from the base class; with isReload false the presenter keeps its page
        // counter, so later pages keep the current sort.
        presenter.loadData(isReload, sortType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);//取消添加到事件管理中
    }

    /**
     * 当登录成功之后，刷新页面，不缓存数据
     *
     * @param event
     */
    public void onEventMainThread(LoginEvent event) {
        if (event != null) {
            // The flag is cleared first. If the fragment is hidden or its view isn't built, it
            // stays false and nothing loads here.
            isDataInitiated = false;

            if (!isDataInitiated && isVisibleToUser && isViewCreated) {//重新加载
                loadDate(true);
                isDataInitiated = true;
            }
        }
    }


    @Override
    public void onLoadEnd() {
        super.onLoadEnd();
        // Guarded because the field is only assigned in findWidgets; the sort header appears once
        // a load ends.
        if (ll_query_mid != null) {
            ll_query_mid.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onAddCartSucess(int[] location) {
        super.onAddCartSucess(location);
        // Only a ShopActivity host is told where the item was added; other hosts get just the base
        // behaviour.
        if (getActivity() instanceof ShopActivity) {
            ((ShopActivity) getActivity()).onAddCartSucess(location);
        }
    }

    @Override
    public boolean isShowOneMoreTag() {//是否显示"再买一箱"提示
        return false;

    }

    /**
     * 初始化综合、销量、价格、筛选按钮
     *
     * @param import_query_mid
     */
    private void initSearchQuery(View import_query_mid, boolean selectAll) {
        //**************综合筛选和查询********************
        tv_all = (TextView) import_query_mid.findViewById(R.id.tv_all);
        tv_sold_count = (TextView) import_query_mid.findViewById(R.id.tv_sold_count);
        tv_price = (TextView) import_query_mid.findViewById(R.id.tv_price);
        tv_filter = (TextView) import_query_mid.findViewById(R.id.tv_filter);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before the switch, so mLastClickId updates even when a click on the active
                // sort returns early.
                hasClick(v.getId());
                TextView view = (TextView) v;
                // Stays empty only for an unknown id; each case sets it before the tracking call
                // below.
                String extension = "";
                switch (v.getId()) {
                    case R.id.tv_all:
                        // Example: while on sales (5), tapping All sets 1, reloads page 1, turns
                        // tv_all red and resets the price arrow. Tapping All again returns here
                        // with no reload and no tracking.
                        if (sortType != 1) {
                            sortType = 1;
                            presenter.loadData(true, sortType);
                            setSearchQueryTextColor(view);

                            extension = "AllProducts_IntegratSort";
                        } else {
                            return;
                        }
                        break;
                    case R.id.tv_sold_count:
                        if (sortType != 5) {
                            sortType = 5;
                            presenter.loadData(true, sortType);
                            setSearchQueryTextColor(view);

                            extension = "AllProducts_SaleSort";
                        } else {
                            return;
                        }
                        break;

                    case R.id.tv_price:
                        // Any sort other than 2 goes to 2 (ascending). So from 1, taps on price
                        // give 2, then 3, then 2 again, swapping the up and down arrows each time.
                        if (sortType == 2) {
                            sortType = 3;
                            Drawable drawable = getResources().getDrawable(R.drawable.search_arrow_down);
                            // setSearchQueryTextColor below sets the same arrow again from
                            // sortType, so both paths agree.
                            view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                            extension = "AllProducts_PriceSort(high to low)";
                        } else {
                            sortType = 2;
                            Drawable drawable = getResources().getDrawable(R.drawable.search_arrow_up);
                            view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                            extension = "AllProducts_PriceSort(low to high)";
                        }
                        presenter.loadData(true, sortType);
                        setSearchQueryTextColor(view);
                        break;

                    case R.id.tv_filter:
                        // The flag is copied just before the dialog opens, because
                        // GoodsListConfigListener updates it asynchronously after each reload.
                        // Filtering leaves sortType and the highlight alone; the result returns
                        // through onselectedfinish.
                        presenter.getFitlerBrandObj().promotionSearchFlag = presenter.promotionSearchFlag;
                        //商品筛选
                        GoodListFilterDialogFragment.showFilterDialog(getActivity(), presenter.getFitlerBrandObj(), ShopGoodsListFragment.this);
                        extension = "AllProduct_Filter";
                        break;
                }
                // Sent for every click that reaches here, tagged with the shop's vender id.
                TrackUtil.saveNewJDClick(extension,
                        ShopTrackUtil.getJsonParam(presenter.getVenderId(), null), "Shop_AllProducts", "全部商品页", null);
            }
        };

        tv_all.setOnClickListener(clickListener);
        tv_sold_count.setOnClickListener(clickListener);
        tv_price.setOnClickListener(clickListener);
        tv_filter.setOnClickListener(clickListener);
        if (selectAll) {
            setSearchQueryTextColor(tv_all);//修改文本颜色为选颜色
        } else {
            // Re-highlights the last sort header by id; with no prior click, findViewById(-1)
            // yields null and tv_all is highlighted.
            setSearchQueryTextColor((TextView) import_query_mid.findViewById(mLastClickId));//修改文本颜色为选颜色
        }

    }

    /**
     * Filter clicks are excluded so mLastClickId always names a sort header.
     */
    private void hasClick(int id) {
        isFirstInit = false;
        if (id == R.id.tv_filter) return;
        mLastClickId = id;

    }

    /**
     * Clears the three sort headers to the unselected colour, leaving the filter view untouched.
     * It then sets the price arrow (down for 3, up otherwise) only when price is the target, and
     * shows the neutral arrow otherwise. A null view highlights tv_all.
     */
    private void setSearchQueryTextColor(TextView view) {
        tv_all.setTextColor(getResources().getColor(R.color.search_query_font_unselected));
        tv_sold_count.setTextColor(getResources().getColor(R.color.search_query_font_unselected));
        tv_price.setTextColor(getResources().getColor(R.color.search_query_font_unselected));
        //设置价格箭头
        if (view == tv_price) {
            if (sortType == 3) {
                Drawable drawable = getResources().getDrawable(R.drawable.search_arrow_down);
                tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.search_arrow_up);
                tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.search_arrow_normal);
            tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }

        if (view == null) {
            tv_all.setTextColor(getResources().getColor(R.color.red));
        } else
            view.setTextColor(getResources().getColor(R.color.red));
    }


    @Override
    public void onselectedfinish(Map<String, String> params) {
        // The new map replaces any earlier filter entirely, and reloading with the current
        // sortType starts again at page 1.
        presenter.setFitlerMap(params);
        presenter.loadData(true, sortType);
    }

}
