/*
 * Shows brand categories as tabs over a ViewPager, with one BrandShopFragment per category.
 * onCreate builds the views and then asks the presenter for categories. refreshBrandCategoryView
 * stores a non-empty result and calls initData, which creates the pages through initTabs. When
 * there are more than five categories, an expand button shows a four-column grid of the same
 * categories. The grid is kept in step with the pager: tapping a cell changes the page, and
 * changing the page moves the grid's highlight and closes the grid. The grid's open state is kept
 * as a 0/1 tag on the expand button.
 */
package com.jd.b2b.brandshop;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.base.CompatibleBaseActivity;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.widget.xtablayout.XTabLayout;
import com.jd.b2b.memberincentives.branddetail.BasePagerAdapter;
import com.jd.newchannel.core.config.AppConfig;
import com.weltetia.common.frame.IMyActivity;

import java.util.ArrayList;
import java.util.List;

public class BrandShopActivity extends CompatibleBaseActivity implements BrandShopContract.View {

    private RecyclerView categoryRecyclerView;
    /**
     * Null until refreshBrandCategoryView receives a non-empty list; initTabs iterates it, so
     * initData cannot run before that.
     */
    private List<BrandShopCategoryModel.CategoryListBean> categoryList;
    private BrandShopContract.Presenter presenter;
    private List<String> titleList;
    private List<Fragment> fragmentList;
    private ViewPager viewPager;
    private BasePagerAdapter adapter;
    private LinearLayout viewExpend;
    private ImageView iconArrow;
    private LinearLayout floatView;
    private View viewAllLine;
    private BrandShopCategoryAdapter categoryAdapter;
    /**
     * Starts from whatever activity AppConfig reports as current, building the Intent with the
     * application context.
     */
    public static void launch() {
        AppConfig.getCurActivity().startActivity(new Intent(AppConfig.getContext(), BrandShopActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_shop_layout);
        View viewTitle = findViewById(R.id.layout_titlebar_model);
        ((TextView) viewTitle.findViewById(R.id.tv_title_model_text)).setText("品牌馆");
        ImageView backButton = (ImageView) viewTitle.findViewById(R.id.ib_title_model_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // initView must run before the category request, so the pager, expand controls and grid
        // exist when initData uses them.
        initView();
        presenter = new BrandShopPresenter(this);
        presenter.getBrandCategoryList();
        TrackUtil.saveNewJDPV("Brand_Main");
    }

    private void initView() {
        XTabLayout tabLayout = (XTabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout.setupWithViewPager(viewPager);
        // scrollable tabs
        tabLayout.setTabMode(0);
        TextView viewAll = (TextView) findViewById(R.id.view_all);
        viewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
            }
        });
        viewAllLine = findViewById(R.id.view_all_line);
        floatView = (LinearLayout) findViewById(R.id.float_view);
        viewExpend = (LinearLayout) findViewById(R.id.view_expend);
        iconArrow = (ImageView) findViewById(R.id.icon_arrow);
        // 0 means the floating grid is hidden and 1 means shown; the click handler unboxes the tag
        // as an int, so it has to hold an Integer before the first click.
        viewExpend.setTag(0);
        viewExpend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((int) v.getTag() == 0) {
                    viewExpend.setTag(1);
                    iconArrow.setImageResource(R.drawable.icon_arrow_collapse);
                    floatView.setVisibility(View.VISIBLE);
                } else {
                    viewExpend.setTag(0);
                    iconArrow.setImageResource(R.drawable.icon_arrow_expand);
                    floatView.setVisibility(View.GONE);
                }
            }
        });
        // Tapping the overlay closes it the same way as the collapse branch, resetting the tag,
        // the arrow and the visibility together.
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewExpend.setTag(0);
                iconArrow.setImageResource(R.drawable.icon_arrow_expand);
                floatView.setVisibility(View.GONE);
            }
        });
        categoryRecyclerView = (RecyclerView) findViewById(R.id.category_recycler_view);
    }

    /**
     * Call only after categoryList is set; initTabs must fill fragmentList and titleList before
     * the adapter is built from them.
     */
    private void initData() {
        initTabs();
        adapter = new BasePagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(adapter);
        // Keeps every page alive once created; 8 categories give a limit of 7. With a single
        // category the limit is 0, which ViewPager raises to its minimum of 1.
        viewPager.setOffscreenPageLimit(titleList.size() - 1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Changing the page closes an open grid, so the overlay never stays above the
                // newly selected page.
                if (floatView.getVisibility() == View.VISIBLE) {
                    viewExpend.setTag(0);
                    iconArrow.setImageResource(R.drawable.icon_arrow_expand);
                    floatView.setVisibility(View.GONE);
                }
                if (categoryAdapter != null) {
                    // Pager positions index fragmentList. The grid holds the same non-null
                    // categories in the same order, so its indices match.
                    categoryAdapter.refreshSparseBooleanArray(position);
                    categoryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The underline under "view all" shows only while the pager rests on page 0;
                // during any drag or settle it is hidden.
                if (viewPager.getCurrentItem() == 0 && state == ViewPager.SCROLL_STATE_IDLE) {
                    viewAllLine.setVisibility(View.VISIBLE);
                } else {
                    viewAllLine.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Reloads only the visible page through its fragment's lazyLoadData. The cast holds
        // because initTabs adds only BrandShopFragment instances. The guard skips the reload
        // before categories have arrived.
        if (titleList != null && titleList.size() > 0
                && fragmentList != null && fragmentList.size() > 0) {
            int currentItem = viewPager.getCurrentItem();
            ((BrandShopFragment) fragmentList.get(currentItem)).lazyLoadData();
        }
    }

    private void initTabs() {
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        // Only non-null categories are collected, so fragmentList, titleList and the grid share
        // one index; categories [A, null, B] give page 0 = A and page 1 = B.
        List<BrandShopCategoryModel.CategoryListBean> shownList = new ArrayList<>();
        for (int i = 0; i < categoryList.size(); i++) {
            BrandShopCategoryModel.CategoryListBean model = categoryList.get(i);
            if (model != null) {
                fragmentList.add(BrandShopFragment.newInstance(model.cid));
                titleList.add(model.name);
                shownList.add(model);
            }
        }
        // The grid and expand button appear only for six or more tabs; otherwise categoryAdapter
        // stays null and onPageSelected skips the highlight update.
        if (titleList.size() > 5) {
            viewExpend.setVisibility(View.VISIBLE);
            categoryAdapter = new BrandShopCategoryAdapter(shownList, new BrandShopCategoryAdapter.CategorySelectedListener() {
                @Override
                public void onSelected(int position) {
                    viewPager.setCurrentItem(position);
                }
            });
            categoryRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            categoryRecyclerView.setAdapter(categoryAdapter);
        }
    }

    @Override
    public void refreshBrandCategoryView(BrandShopCategoryModel brandShopModel) {
        // A null response, a missing list or an empty list is ignored, so no tabs are built.
        if (brandShopModel != null && brandShopModel.categoryList != null
                && brandShopModel.categoryList.size() != 0) {
            categoryList = brandShopModel.categoryList;
            initData();
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void onRefresh(Object objects) {

    }

    @Override
    public IMyActivity getMyActivity() {
        return this;
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    @Override
    public void setPresenter(Object presenterLike) {

    }
}
