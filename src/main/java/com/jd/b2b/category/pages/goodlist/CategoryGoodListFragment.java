/*
 * Shows one category's goods list in a RecyclerView inherited from BaseListFragment, topped either
 * by a banner row or by a toolbar of two radio tabs that open a subcategory grid and a brand grid
 * above the list. newInstance puts cid and categoryType into the arguments. onCreateView builds
 * the views, creates the presenter with this fragment as its view, copies those arguments into it
 * and calls loadCategoryDetail; the detail result arrives in onLoadCategoryDetailSucess, which
 * lays out the tabs and fills the grids. Grid taps write the chosen cid or brandId into the
 * presenter and reload, and list pages come back through setListData, addListData and setDate. Tab
 * taps open and close the grids through handler messages and scrolling past 30 px closes them;
 * each such change updates the presenter's list_top_type, and exposure, click and page-view
 * tracking follow data resets, scrolling and selections.
 */
package com.jd.b2b.category.pages.goodlist;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jd.b2b.R;
import com.jd.b2b.category.entity.EntityCategoryInfo;
import com.jd.b2b.category.entity.MultipleCategoryGoodListModel;
import com.jd.b2b.category.pages.goodlist.adapter.MyGridViewAdapter;
import com.jd.b2b.category.pages.goodlist.utils.CategoryUtils;
import com.jd.b2b.category.pages.goodlist.viewholder.CategoryDBannderViewHolder;
import com.jd.b2b.category.pages.goodlist.viewholder.GoodsItemViewHolder;
import com.jd.b2b.category.response.CategoryDetailData;
import com.jd.b2b.common.baselistfragment.BaseListFragment;
import com.jd.b2b.common.baselistfragment.adapter.BaseListViewHolder;
import com.jd.b2b.common.shoppingcartview.GetCartNumHelper;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.ParamMapBuilder;
import com.jd.b2b.component.tracker.PvInterfaceParamBuilder;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.component.util.ParabolicAnimation;
import com.jd.b2b.component.util.ScreenUtils;
import com.jd.b2b.data.DataManager;
import com.jd.b2b.frame.MyActivity;
import com.weltetia.common.utils.DPIUtil;
import com.weltetia.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分类商品列表页*/
public class CategoryGoodListFragment extends BaseListFragment<MultipleCategoryGoodListModel> implements View.OnClickListener, ICategoryGoodListFragmentView {
    /**
     * Created in initPresenter with this fragment as its view. The fragment writes its cid,
     * category_cid, brandId, categoryType, hasBanner and list_top_type fields directly, and reads
     * canLoadMorePager and categoryGoodsExposureHelper from it.
     */
    public CategoryGoodListFragmentPersenter persenter;
    private MyGridViewAdapter adapterSubCategorys;
    private MyGridViewAdapter adapterBrands;
    /**
     * Passed to the grid adapters when they are created and afterwards only cleared and refilled
     * in place, never reassigned. The click listeners index into these lists by grid position.
     */
    private ArrayList<EntityCategoryInfo> listSubCategorys = new ArrayList<>();
    private ArrayList<EntityCategoryInfo> listBrand = new ArrayList<>();
    private RadioGroup radioGroup;
    private GridView gridView0;
    private GridView gridView1;
    private View view_line;
    /**
     * The panel onClick treats as current: CATEGOTY_TYPE_3 for the subcategory grid or
     * CATEGOTY_TYPE_pinpai for the brand grid. Tapping the current tab while its grid is open
     * closes the grids.
     */
    private int current_page_type = CategoryGoodListFragmentPersenter.CATEGOTY_TYPE_3;
    /**
     * Pixel height of one grid row, set in initGridViewHeight from 90dp.
     */
    private int itemHeight;

    private RadioButton rb_pinpai;
    private RadioButton rb_category;

    /**
     * Set in onAttach and cast to MyActivity by getMyActivity.
     */
    private Activity mActivity;
    private View layout_toolbar_tabs;
    private View view_tip;

    /**
     * 分类商品列表
     */
    public static CategoryGoodListFragment newInstance(String cid, int categoryType) {
        // The arguments are the only way cid and categoryType reach the fragment. onCreateView
        // reads them back with the same keys, so a fragment built without this method has no
        // arguments to read.
        CategoryGoodListFragment fragment = new CategoryGoodListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        bundle.putInt("categoryType", categoryType);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * 分类详情点击子分类
     */
    AdapterView.OnItemClickListener onGrid01Click = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions map one-to-one onto listSubCategorys. A null entry, or one already
            // selected, is ignored, so tapping the current choice triggers no reload and no
            // tracking.
            EntityCategoryInfo entityCategoryInfo = listSubCategorys.get(position);
            if (entityCategoryInfo == null || entityCategoryInfo.isSelect) {
                return;
            }
            adapterSubCategorys.clickItem(position);
            // An entry with id -99 resets the query to the root cid kept in category_cid and
            // restores the label 热门分类; any other entry narrows the query to its own cid. Both
            // branches clear brandId and force type 3 before loadCategoryDetail. The type-3 branch
            // of onLoadCategoryDetailSucess then refills only the brand grid and leaves the
            // subcategory grid and its selection in place.
            if (entityCategoryInfo.id == -99) {
                rb_category.setText("热门分类");
                persenter.cid = persenter.category_cid;
                persenter.brandId = "";
                persenter.categoryType = CategoryGoodListFragmentPersenter.CATEGOTY_TYPE_3;
                persenter.loadCategoryDetail();
            } else {
                String cateName = entityCategoryInfo.name;
                rb_category.setText(cateName);
                persenter.cid = entityCategoryInfo.cid + "";
                persenter.brandId = "";
                persenter.categoryType = CategoryGoodListFragmentPersenter.CATEGOTY_TYPE_3;
                persenter.loadCategoryDetail();
            }

            // Written after the branch, so DataManager holds the label and cid just chosen before
            // the click event is built from DataManager's maps.
            DataManager.getInstance().setCategory_ThirdName((rb_category.getText()).toString());
            DataManager.getInstance().setCategory_ThirdId(persenter.cid);

            TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder().setEventParam(ParamMapBuilder.buildJson(DataManager.getInstance().getCateMap(null))).setEventId("Category_Third").setPageId("CategoryList_Main").setPageNameDesc("分类列表页").setMap(DataManager.getInstance().getCateMdMap(null)));
        }
    };

    /**
     * 分类详情点击品牌
     */
    AdapterView.OnItemClickListener onGrid02Click = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Same guard as the subcategory grid, applied to listBrand. A brand pick keeps the
            // current cid and changes only brandId, then reloads the goods through loadData(true)
            // instead of reloading category detail, so both grids keep their contents. An entry
            // with id -99 clears brandId and restores the label 热门品牌.
            EntityCategoryInfo entityCategoryInfo = listBrand.get(position);
            if (entityCategoryInfo == null || entityCategoryInfo.isSelect) {
                return;
            }
            adapterBrands.clickItem(position);

            if (entityCategoryInfo.id == -99) {
                rb_pinpai.setText("热门品牌");
                persenter.brandId = "";
                persenter.loadData(true);
            } else {
                String brandName = entityCategoryInfo.brandName;
                rb_pinpai.setText(brandName);
                persenter.brandId = entityCategoryInfo.id + "";
                persenter.loadData(true);
            }
            DataManager.getInstance().setBrandName(rb_pinpai.getText().toString());
            DataManager.getInstance().setBrandId(persenter.brandId + "");

            TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder().setEventParam(ParamMapBuilder.buildJson(DataManager.getInstance().getCateMap(null))).setEventId("Category_Brand").setPageId("CategoryList_Main").setPageNameDesc("分类列表页").setMap(DataManager.getInstance().getCateMdMap(null)));

        }
    };

    /**
     * Sum of dy since the last drag began. onScrolled compares it with 30 px to decide when
     * scrolling should close the filter grids.
     */
    private int scrolly;

    /**
     * Scrolling drives three things here: closing an open grid once the user has dragged far
     * enough, showing view_line when the list is off its top with no banner and no grid open, and
     * exposure tracking.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    // Only the start of a drag resets the sum, so a fling that follows keeps
                    // adding to the same total.
                    scrolly = 0;
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    break;
                case RecyclerView.SCROLL_STATE_IDLE:
                    break;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
                int lastPosition = lm.findLastVisibleItemPosition();
                int firstPosition = lm.findFirstVisibleItemPosition();
                // Every scroll state change with a LinearLayoutManager reports the fully visible
                // range for exposure tracking.
                dealCategoryGoodsExposureMd();
            }
            // The whole check sits in try/catch, so an exception from getScollYDistance or the
            // view lookups is printed and the method still reaches notifyListTop.
            try {
                // view_line shows only when the list is scrolled off its top, there is no banner,
                // the toolbar is visible and neither grid is open; list_top_type changes only in
                // that case.
                if (getScollYDistance() > 0 && !persenter.hasBanner
                        && layout_toolbar_tabs.getVisibility() == View.VISIBLE
                        && gridView0.getVisibility() != View.VISIBLE
                        && gridView1.getVisibility() != View.VISIBLE) {
                    view_line.setVisibility(View.VISIBLE);
                    persenter.list_top_type = CategoryUtils.LIST_TYPE_NORMAL_NOYINYING;
                } else {
                    view_line.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            persenter.notifyListTop();
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Example: a drag resets the sum to 0, then dy values of 12, 10 and 15 give 37, which
            // passes 30 and hides both grids. Scrolling back adds negative dy and lowers the sum,
            // and until the next drag every further step above 30 hides the grids again.
            scrolly = scrolly + dy;
            if (scrolly > 30) {
                gridView0.setVisibility(View.GONE);
                gridView1.setVisibility(View.GONE);
                persenter.list_top_type = CategoryUtils.LIST_TYPE_NORMAL_NOYINYING;
                try {
                    if (!persenter.hasBanner) {
                        view_line.setVisibility(View.VISIBLE);
                    } else {
                        view_line.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The flag is set by setListData. The first scroll after a list reset reports exposure
            // once and clears the flag; after that, reports come only from scroll state changes.
            if (needDealExposureMd) {
                needDealExposureMd = false;
                dealCategoryGoodsExposureMd();
            }
        }
    };

    /**
     * 列表数据重置后，下次滑动时重新处理曝光埋点
     */
    private boolean needDealExposureMd = false;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment. Message 0 closes both grids, 1 opens the subcategory grid and 2 opens the
     * brand grid. Each run increments index and reposts the same message after 20 ms until the
     * target state holds with index above 6, or index passes 25.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Trace from onClick's index 0: runs 1 to 6 repost themselves. Run 7 finds the state
            // it has just set and index 7 > 6, so it stops. The state is therefore reapplied seven
            // times over about 120 ms, and max is a second stop at index 26.
            int max = 25;
            switch (msg.what) {
                case 0:
                    index++;
                    gridView0.setVisibility(View.GONE);
                    gridView1.setVisibility(View.GONE);
                    // Closing both grids sets the list top to LIST_TYPE_NORMAL_NOYINYING, and
                    // opening either grid (cases 1 and 2) sets LIST_TYPE_YINYING. Every run
                    // notifies the presenter.
                    persenter.list_top_type = CategoryUtils.LIST_TYPE_NORMAL_NOYINYING;
                    persenter.notifyListTop();
                    if ((gridView0.getVisibility() == View.GONE && gridView1.getVisibility() == View.GONE && index > 6) || index > max) {

                    } else {
                        handler.sendEmptyMessageDelayed(0, 20);
                    }
                    break;
                case 1:
                    index++;

                    gridView0.setVisibility(View.VISIBLE);
                    gridView1.setVisibility(View.GONE);
                    persenter.list_top_type = CategoryUtils.LIST_TYPE_YINYING;
                    persenter.notifyListTop();

                    if ((gridView0.getVisibility() == View.VISIBLE && gridView1.getVisibility() == View.GONE && index > 6) || index > max) {

                    } else {
                        handler.sendEmptyMessageDelayed(1, 20);
                    }
                    break;
                case 2:
                    index++;
                    if (gridView0.getVisibility() != View.GONE) {
                        gridView0.setVisibility(View.GONE);
                    }
                    if (gridView1.getVisibility() != View.VISIBLE) {
                        gridView1.setVisibility(View.VISIBLE);
                    }
                    persenter.list_top_type = CategoryUtils.LIST_TYPE_YINYING;
                    persenter.notifyListTop();

                    if ((gridView0.getVisibility() == View.GONE && gridView1.getVisibility() == View.VISIBLE && index > 6) || index > max) {

                    } else {
                        handler.sendEmptyMessageDelayed(2, 20);
                    }
                    break;
            }
        }
    };

    /**
     * The order of steps matters. The base list views and pull-to-refresh come first, and the
     * presenter must exist before the arguments are copied into it. The grids and tab listeners
     * set up by initTitleTabs must exist before loadCategoryDetail, because
     * onLoadCategoryDetailSucess touches them. cid becomes both category_cid, kept for the 热门分类
     * reset, and the current cid.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), null);

        initRecycleView();
        initPtrClassicFrameLayout();
        initPresenter();
        findWidgets();
        initTitleTabs();

        Bundle bundle = getArguments();
        persenter.category_cid = bundle.getString("cid");
        persenter.cid = persenter.category_cid;
        persenter.categoryType = bundle.getInt("categoryType");

        persenter.loadCategoryDetail();

        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The exposure helper is used only when the presenter has one. holderBanner exists only
        // after a banner row's view holder has been created.
        if (persenter.categoryGoodsExposureHelper != null) {
            persenter.categoryGoodsExposureHelper.onResume();
        }

        if (holderBanner != null) {
            holderBanner.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (persenter.categoryGoodsExposureHelper != null) {
            persenter.categoryGoodsExposureHelper.onPause();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.f_category;
    }

    /**
     * Runs before findWidgets and initTitleTabs. Besides setting up the list, it turns nested
     * scrolling off and caches the toolbar and tip views that onLoadCategoryDetailSucess shows or
     * hides.
     */
    @Override
    public void initRecycleView() {
        super.initRecycleView();
        loadmore_recycler_view.setNestedScrollingEnabled(false);

        layout_toolbar_tabs = rootView.findViewById(R.id.layout_toolbar_tabs);
        view_tip = rootView.findViewById(R.id.view_tip);
    }

    /**
     * The radio group and both grids start hidden, so no filter shows until category detail
     * arrives. The two grids share the adapter class, but each has its own list and click
     * listener. The scroll listener is added last because it uses gridView0, gridView1 and
     * view_line, which must already be found.
     */
    private void initTitleTabs() {
        radioGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup);
        //默认先隐藏
        radioGroup.setVisibility(View.GONE);

        view_line = (View) rootView.findViewById(R.id.view_line);
        rb_category = (RadioButton) rootView.findViewById(R.id.rb_category);
        rb_pinpai = (RadioButton) rootView.findViewById(R.id.rb_pinpai);

        rb_category.setOnClickListener(this);
        rb_pinpai.setOnClickListener(this);

        gridView0 = (GridView) rootView.findViewById(R.id.gridView0);
        gridView0.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapterSubCategorys = new MyGridViewAdapter(listSubCategorys, getActivity());
        gridView0.setAdapter(adapterSubCategorys);
        gridView0.setOnItemClickListener(onGrid01Click);

        gridView1 = (GridView) rootView.findViewById(R.id.gridView1);
        gridView1.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapterBrands = new MyGridViewAdapter(listBrand, getActivity());
        gridView1.setAdapter(adapterBrands);
        gridView1.setOnItemClickListener(onGrid02Click);

        gridView0.setVisibility(View.GONE);
        gridView1.setVisibility(View.GONE);

        loadmore_recycler_view.addOnScrollListener(onScrollListener);
    }

    /**
     * Estimates the pixels scrolled as the first visible position times that row's height, minus
     * the row's top offset. Example: position 2, height 300 and top -50 give 2*300 + 50 = 650.
     * Every row is assumed to have the first visible row's height, so a list mixing banner and
     * goods rows gets only an estimate; the scroll listener tests it only for > 0.
     */
    public int getScollYDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) loadmore_recycler_view.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    /**
     * 处理商品曝光埋点
     */
    private void dealCategoryGoodsExposureMd() {
        RecyclerView.LayoutManager layoutManager = loadmore_recycler_view.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
            int lastPosition1 = lm.findLastCompletelyVisibleItemPosition();
            int firstPosition1 = lm.findFirstCompletelyVisibleItemPosition();
            persenter.dealCategoryGoodsExposureMd(firstPosition1, lastPosition1);
        }
    }

    @Override
    public void initPresenter() {
        persenter = new CategoryGoodListFragmentPersenter(this);
    }

    /**
     * Base-class hook that passes its flag on to the presenter. startRefresh instead calls the
     * two-argument loadData(true, false).
     */
    @Override
    public void loadDate(boolean b) {
        persenter.loadData(b);
    }

    @Override
    public void onLoadError(String msg) {
        // A null or empty message shows no toast.
        if (!TextUtils.isEmpty(msg))
            ToastUtils.showToast(msg);
    }

    /**
     * 初始化二三级分类
     */
    @Override
    public void onLoadCategoryDetailSucess(String cid, int categoryType, CategoryDetailData data) {
        // categoryType selects one of three layouts; any other value only re-notifies the three
        // adapters. Type 1 drops all filter state and the goods list and hides the tabs. It puts a
        // single banner row at the top when categoryBanner is non-empty and records the result in
        // hasBanner, which later keeps view_line hidden while scrolling.
        if (categoryType == CategoryGoodListFragmentPersenter.CATEGOTY_TYPE_1) {
            current_page_type = CategoryGoodListFragmentPersenter.CATEGOTY_TYPE_3;
            listSubCategorys.clear();
            listBrand.clear();
            mListData.clear();
            gridView0.setVisibility(View.GONE);
            gridView1.setVisibility(View.GONE);
            radioGroup.setVisibility(View.GONE);
            if (data.categoryBanner != null && data.categoryBanner.size() > 0) {
                MultipleCategoryGoodListModel m = new MultipleCategoryGoodListModel();
                m.mutipleItemType = MultipleCategoryGoodListModel.MultipleItem_banner;
                m.banners = data.categoryBanner;
                mListData.add(m);
                persenter.hasBanner = true;
            } else {
                persenter.hasBanner = false;
            }
        }
        // Type 2 has three outcomes. With subcategories, both tabs show and the subcategory grid
        // opens; a missing brand list is replaced by an empty one before addAll. With only brands,
        // the category tab is hidden, the brand grid opens and current_page_type becomes the brand
        // type. With neither, the toolbar, tip, grids and radio group are hidden.
        if (categoryType == CategoryGoodListFragmentPersenter.CATEGOTY_TYPE_2) {
            current_page_type = CategoryGoodListFragmentPersenter.CATEGOTY_TYPE_3;
            listSubCategorys.clear();
            listBrand.clear();
            mListData.clear();
            if (data.subCatInfos != null && data.subCatInfos.size() > 0) {
                if (data.brandList == null || data.brandList.size() == 0) {
                    data.brandList = new ArrayList<EntityCategoryInfo>();
                }
                layout_toolbar_tabs.setVisibility(View.VISIBLE);
                view_tip.setVisibility(View.VISIBLE);
                rb_category.setText("热门分类");
                radioGroup.setVisibility(View.VISIBLE);
                gridView0.setVisibility(View.VISIBLE);
                rb_pinpai.setText("热门品牌");
                rb_pinpai.setVisibility(View.VISIBLE);
                gridView1.setVisibility(View.GONE);

                listSubCategorys.addAll(data.subCatInfos);
                listBrand.addAll(data.brandList);
                rb_category.setChecked(true);

                initGridViewHeight();
            } else if (((data.subCatInfos == null || data.subCatInfos.size() == 0) && data.brandList != null && data.brandList.size() > 0)) {
                current_page_type = CategoryGoodListFragmentPersenter.CATEGOTY_TYPE_pinpai;

                layout_toolbar_tabs.setVisibility(View.VISIBLE);
                view_tip.setVisibility(View.VISIBLE);
                radioGroup.setVisibility(View.VISIBLE);
                rb_pinpai.setVisibility(View.VISIBLE);
                gridView1.setVisibility(View.VISIBLE);

                gridView0.setVisibility(View.GONE);
                rb_category.setVisibility(View.GONE);
                rb_pinpai.setChecked(true);
                listBrand.addAll(data.brandList);
                rb_category.setText("热门品牌");
                initGridViewHeight();
            } else {
                layout_toolbar_tabs.setVisibility(View.GONE);
                view_tip.setVisibility(View.GONE);
                gridView0.setVisibility(View.GONE);
                gridView1.setVisibility(View.GONE);
                radioGroup.setVisibility(View.GONE);
            }
        }

        // Type 3 keeps listSubCategorys, so after a subcategory tap the same grid stays with its
        // selection. Only the brand list and the goods list are replaced; the subcategory grid is
        // reopened and the brand grid closed.
        if (categoryType == CategoryGoodListFragmentPersenter.CATEGOTY_TYPE_3) {
            current_page_type = CategoryGoodListFragmentPersenter.CATEGOTY_TYPE_3;
            mListData.clear();
            listBrand.clear();
            layout_toolbar_tabs.setVisibility(View.VISIBLE);
            view_tip.setVisibility(View.VISIBLE);
            gridView0.setVisibility(View.VISIBLE);
            radioGroup.setVisibility(View.VISIBLE);
            rb_category.setVisibility(View.VISIBLE);
            rb_pinpai.setVisibility(View.VISIBLE);
            rb_pinpai.setText("热门品牌");
            gridView1.setVisibility(View.GONE);
            if (data.brandList != null && data.brandList.size() > 0) {
                listBrand.addAll(data.brandList);
            }
            initGridViewHeight();
        }
        // Notified once, after all branches, so the changes from any branch reach the goods list
        // and both grids together.
        mBtListAdapter.notifyDataSetChanged();
        adapterSubCategorys.notifyDataSetChanged();
        adapterBrands.notifyDataSetChanged();
    }

    CategoryDBannderViewHolder holderBanner;

    @Override
    public MultipleCategoryGoodListModel getData(int position) {
        // A position past the end returns null instead of throwing.
        return mListData == null || position >= mListData.size() ? null : mListData.get(position);
    }

    /**
     * 动态的计算grid的高度
     */

    private void initGridViewHeight() {
        // Each grid's height comes from its own list, so this must run after the lists are filled.
        // Up to 3 entries get one row, 4 to 6 get two rows, and more than 6 get 2.45 rows, so part
        // of a third row shows. Example: if dip2px(90) gives 270 px, 7 entries get
        // (int)(270*2.45F) = 661 px.
        int wDp = 90;
        itemHeight = DPIUtil.dip2px(wDp);
        ViewGroup.LayoutParams params1 = gridView0.getLayoutParams();
        ViewGroup.LayoutParams params2 = gridView1.getLayoutParams();
        if (listSubCategorys.size() <= 3) {
            params1.height = itemHeight;
        } else if (listSubCategorys.size() <= 6) {
            params1.height = itemHeight * 2;
        } else {
            params1.height = (int) ((itemHeight * 2.45F));
        }
        gridView0.setLayoutParams(params1);

        if (listBrand.size() <= 3) {
            params2.height = itemHeight;
        } else if (listBrand.size() <= 6) {
            params2.height = itemHeight * 2;
        } else {
            params2.height = (int) ((itemHeight * 2.45F));
        }

        gridView1.setLayoutParams(params2);
    }

    @Override
    public void startRefresh() {
        persenter.loadData(true, false);
    }

    @Override
    public CategoryGoodListFragment getBaseFragment() {
        return this;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public MyActivity getMyActivity() {
        // Requires the host activity stored in onAttach to be a MyActivity; otherwise the cast
        // throws ClassCastException.
        return (MyActivity) mActivity;
    }

    /**
     * 加入购物车成功
     */
    @Override
    public void onAddCartSucess(int[] location) {
        // Every success refreshes the list and shows the toast. The flying-item animation and the
        // cart count refresh run only when a start location with at least x and y is given.
        mBtListAdapter.notifyDataSetChanged();
        ToastUtils.showToast("商品已放入购物车");

        // The animation ends 70% of the way across the screen and 53dp above its bottom edge. On a
        // 1080 by 1920 px screen where dip2px(53) is 159, that is (756, 1761).
        if (location != null && location.length >= 2) {
            //动画终点（右下角）
            int[] endPoint = new int[]{ScreenUtils.getScreenWidth(getContext()) * 7 / 10, ScreenUtils.getScreenHeight(getContext()) - DPIUtil.dip2px(53)};

            ImageView goods = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.round_buy_layout, null);
            //开启动画
            ParabolicAnimation.startAnim(this.getMyActivity(), goods, endPoint, location);

            GetCartNumHelper.getCarNumAndUpdateView((MyActivity) getActivity(), null);
        }
    }

    /**
     * 加入购物车失败
     *
     * @param msg
     */
    @Override
    public void onAddCartError(String msg) {
        // A null or empty message falls back to a fixed text.
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.showToast("商品无法放入购物车哦");
        } else {
            ToastUtils.showToast(msg);
        }
    }

    /**
     * 需要监听其滑动事件 重新埋点
     */
    @Override
    public void setListData(ArrayList<MultipleCategoryGoodListModel> list) {
        // Marks exposure as pending before the data is replaced, so the next onScrolled reports
        // the new rows. addListData appends through addData and leaves the flag alone.
        needDealExposureMd = true;
        setDate(list);
    }

    @Override
    public void addListData(ArrayList<MultipleCategoryGoodListModel> list) {
        addData(list);
    }

    @Override
    public void setDate(List<MultipleCategoryGoodListModel> datas) {
        // Null is treated as an empty page, which shows the no-data state unless a banner row is
        // kept.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        // Keeps a type-1 banner: when the presenter's categoryType is type 1 and the current first
        // item is the banner, that model is saved and put back at index 0 after the clear.
        // list_top_type is tried in order: NORMAL, then BANNER for a kept banner, then YINYING
        // when brands exist and a grid is open, and the last one that applies wins. The presenter
        // is notified before the list changes.
        MultipleCategoryGoodListModel bannerModel = null;
        persenter.list_top_type = CategoryUtils.LIST_TYPE_NORMAL;
        if (mListData.size() > 0 && persenter.categoryType == CategoryGoodListFragmentPersenter.CATEGOTY_TYPE_1) {
            MultipleCategoryGoodListModel bannerItem = mListData.get(0);
            if (bannerItem != null && bannerItem.mutipleItemType == MultipleCategoryGoodListModel.MultipleItem_banner) {
                bannerModel = bannerItem;
                mListData.add(bannerItem);
                persenter.list_top_type = CategoryUtils.LIST_TYPE_BANNER;
            }
        }
        if (listBrand.size() > 0 && (gridView0.getVisibility() == View.VISIBLE || gridView1.getVisibility() == View.VISIBLE)) {
            persenter.list_top_type = CategoryUtils.LIST_TYPE_YINYING;
        }
        persenter.notifyListTop();
        mListData.clear();
        if (bannerModel != null) {
            mListData.add(bannerModel);
        }
        mListData.addAll(datas);

        // A kept banner counts as content, so a type-1 page that keeps its banner always hides the
        // empty state.
        if (mListData.size() == 0) {
            showNoDate();
        } else {
            hideNoData();
        }

        mBtListAdapter.notifyDataSetChanged();

        // Sends a page-view event each time the list is replaced, built from DataManager's current
        // category maps.
        HashMap<String, String> map = DataManager.getInstance().getCatePVMap(null);
        TrackUtils.saveNewJDPV(new PvInterfaceParamBuilder("CategoryList_Main").setPageParam(map.toString()).setMap(DataManager.getInstance().getCateMdMap(null)));
    }

    @Override
    public void onLoadEnd() {
        // Ends both the pull-to-refresh and the load-more indicators, whichever one was running.
        refreshComplete();
        loadMoreComplete();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the most recently created banner holder is kept here; it is forwarded onResume and
        // onStop, but not onPause.
        if (holderBanner != null) {
            holderBanner.onStop();
        }
    }

    @Override
    public BaseListViewHolder getBaseViewHolder(int viewType) {
        // The banner view type gets a new banner holder, stored in holderBanner. Every other type
        // becomes a goods row limited to two flags, built with an empty string and
        // isShowOneMoreTag(), which is false.
        if (viewType == MultipleCategoryGoodListModel.MultipleItem_banner) {
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_category_dbanner, null);
            holderBanner = new CategoryDBannderViewHolder(rootView);
            return holderBanner;
        } else {
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_list_goods_cat_shop, null);
            GoodsItemViewHolder goodsHolder = new GoodsItemViewHolder(this, rootView, "", isShowOneMoreTag());
            goodsHolder.setMax_flag_nums(2);
            return goodsHolder;
        }
    }

    @Override
    public boolean isShowOneMoreTag() {
        return false;
    }

    @Override
    public boolean canLoadMorePageData() {
        // Paging follows the presenter's canLoadMorePager flag as it is.
        return persenter.canLoadMorePager;
    }

    @Override
    public int getItemViewType(int position) {
        // A position out of range reports type 1.
        return mListData.size() > position ? mListData.get(position).mutipleItemType : 1;
    }

    /**
     * Time of the last accepted tab tap; taps within 500 ms of it are ignored.
     */
    long lastclick = 0;

    /**
     * Run counter for the handler's repost loop; onClick resets it to 0 before sending each new
     * message.
     */
    int index = 0;

    @Override
    public void onClick(View v) {
        // Each tab toggles its own grid. Tapping 分类 while its panel is current and gridView0 is
        // open sends 0 to close both grids; otherwise it makes the subcategory panel current and
        // sends 1 to open gridView0. 品牌 does the same with gridView1 and message 2.
        switch (v.getId()) {
            case R.id.rb_category:
                // Example: taps at 1000 ms and 1300 ms; the second is dropped because only 300 ms
                // passed. A tap at 1600 ms is handled, since lastclick still holds 1000 and 600 ≥
                // 500.
                if (System.currentTimeMillis() - lastclick < 500) {
                    return;
                }
                lastclick = System.currentTimeMillis();
                if (current_page_type == CategoryGoodListFragmentPersenter.CATEGOTY_TYPE_3 && gridView0.getVisibility() == View.VISIBLE) {
                    index = 0;
                    handler.sendEmptyMessage(0);
                } else {
                    current_page_type = CategoryGoodListFragmentPersenter.CATEGOTY_TYPE_3;
                    index = 0;
                    handler.sendEmptyMessage(1);
                }
                break;
            case R.id.rb_pinpai:
                if (System.currentTimeMillis() - lastclick < 500) {
                    return;
                }
                lastclick = System.currentTimeMillis();
                if (current_page_type == CategoryGoodListFragmentPersenter.CATEGOTY_TYPE_pinpai && gridView1.getVisibility() == View.VISIBLE) {
                    index = 0;
                    handler.sendEmptyMessage(0);
                } else {
                    current_page_type = CategoryGoodListFragmentPersenter.CATEGOTY_TYPE_pinpai;
                    index = 0;
                    handler.sendEmptyMessage(2);
                }
                break;
        }
    }
}
