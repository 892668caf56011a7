/*
 * Hosts the /my/commonuselist screen: two tabs in a ViewPager, a title button that switches the
 * first tab's fragment between two display modes, and a floating cart view. onCreate injects the
 * route params and builds the views, then initData creates the fragments and picks the starting
 * tab from the params JSON. Add-to-cart events arrive through EventBus to refresh the cart count
 * and play a fly-to-cart animation, and onLoginRefresh rebuilds the pages. Page views, tab
 * switches and clicks are reported through TrackUtils.
 */
package com.jd.b2b.commonuselist;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jd.b2b.R;
import com.jd.b2b.common.shoppingcartview.ShoppingCartViewHelper;
import com.jd.b2b.commonuselist.entity.EventAddSucess;
import com.jd.b2b.commonuselist.goodlist.CommonUseListFragment;
import com.jd.b2b.commonuselist.goodlist.FavRecommondFrament;
import com.jd.b2b.commonuselist.goodlist.PurchaseRecommondFrament;
import com.jd.b2b.component.base.CompatibleBaseActivity;
import com.jd.b2b.component.router.RouterCallback;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.PvInterfaceParamBuilder;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.component.util.ParabolicAnimation;
import com.jd.b2b.component.widget.xtablayout.XTabLayout;
import com.jd.b2b.memberincentives.branddetail.BasePagerAdapter;
import com.jd.newchannel.core.config.AppConfig;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/my/commonuselist")
public class CommonUseListActivity extends CompatibleBaseActivity implements RouterCallback {

    private AppBarLayout appBarLayout;
    private XTabLayout tabLayout;
    private ViewPager viewPager;
    private BasePagerAdapter adapter;
    private List<Fragment> fragmentList;
    private List<String> titleList;
    ShoppingCartViewHelper helper;
    private TextView change_account;
    /**
     * Filled by ARouter.inject in onCreate; a JSON string whose useSource value selects the
     * starting tab.
     */
    @Autowired(desc = "json参数")
    String params = "";
    private int useSource;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Starts the screen from the current activity with no extras, so no tab is chosen from params
     * and the first tab opens.
     */
    public static void launch() {
        Intent intent = new Intent(AppConfig.getContext(), CommonUseListActivity.class);
        AppConfig.getCurActivity().startActivity(intent);
    }

    /**
     * Time in milliseconds of the last accepted click on the mode button, used to drop repeated
     * clicks.
     */
    long startTime = 0l;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_common_use_list_layout);
        View mTitleModel = findViewById(R.id.layout_titlebar_model);
        ((TextView) mTitleModel.findViewById(R.id.tv_title_model_text)).setText("常用清单");
        change_account = (TextView) mTitleModel.findViewById(R.id.change_account);
        change_account.setText("文字版");
        change_account.setVisibility(View.VISIBLE);
        ((ImageView) mTitleModel.findViewById(R.id.ib_title_model_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        change_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks less than 1000 ms after the last accepted one are ignored; with an
                // accepted click at 5000, one at 5600 is dropped and one at 6100 is taken. Only
                // taken clicks move startTime.
                if (System.currentTimeMillis() - startTime < 1000) {
                    return;
                }
                startTime = System.currentTimeMillis();
                // Assumes page 0 holds a CommonUseListFragment; its changeNormalOrEasy result
                // picks the button text, with true giving "文字版" and false giving "图文版".
                if (((CommonUseListFragment) fragmentList.get(0)).changeNormalOrEasy()) {
                    change_account.setText("文字版");
                }else{
                    change_account.setText("图文版");
                }
                // Sent after the text changes so the page_type that pvEvent reads matches the new
                // mode.
                pvEvent(0);

                TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("PurchaseList_ClickVersion", change_account.getText().toString(), "PurchaseList_Main", "常用清单")
                        .addMapParam("tab_type", "1")
                        .addMapParam("page_type", "文字版".equals(change_account.getText().toString()) ? "1" : "2"));
            }
        });

        // initView must come first because initTabs sets the tab mode on tabLayout, and initData
        // reads the params injected above. The helper is created here, before onResume uses it.
        initView();
        initData();
        helper = new ShoppingCartViewHelper(this,iOnClickItem );
        helper.showShoppingCartView();
        // Registered here and unregistered in onDestroy, so add-to-cart events reach this activity
        // only until it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        helper.getCarNumAndUpdateView();
    }
    /**
     * EventBus delivers this on the main thread. The cart count is refreshed for every non-null
     * event, while the animation needs at least two location values, and only the first two are
     * copied as its start point.
     */
    public void onEventMainThread(EventAddSucess eventAddSucess) {
        if (eventAddSucess == null) {
            return;
        }
        helper.getCarNumAndUpdateView();
        int[] location =  eventAddSucess.location;

        if (location != null && location.length >= 2) {
            ImageView iv = (ImageView) LayoutInflater.from(this).inflate(R.layout.round_buy_layout, null);
            int[] temp = {location[0], location[1]};
            ParabolicAnimation.startAnim(this, iv, helper.getPosition(), temp);
        }
    }



    private ShoppingCartViewHelper.IOnClickItem iOnClickItem = new ShoppingCartViewHelper.IOnClickItem() {
        @Override
        public void onItemClick() {

            // tab_type is the page index plus one, added as numbers before the string join, so
            // page 1 gives "2".
            TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("MyPurchase_BottomCartIcon", "底部悬浮购物车icon",
                    "PurchaseList_Main", "常用清单")
                    .addMapParam("tab_type",viewPager.getCurrentItem()+1+""));
        }
    };

    private void initView() {
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is enabled only while the app bar offset is 0, and only on pages
                // that are CommonUseListFragment instances.
                if (fragmentList != null) {
                    for (Fragment fragment : fragmentList) {
                        if (fragment instanceof CommonUseListFragment) {
                            ((CommonUseListFragment) fragment).setEnablePullToRefresh(verticalOffset == 0);
                        }
                    }
                }
            }
        });
        tabLayout = (XTabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // tab_id is "1" only when the selected tab's text equals "我的常购", otherwise "2".
                TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("PurchaseList_CurrentTab", "「我的常购」Tab",
                        "PurchaseList_Main", "常用清单")
                        .addMapParam("tab_id", "我的常购".equals(tab.getText()) ? "1" : "2")
                );
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });

    }

    private void initData() {
        initTabs();
        adapter = new BasePagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(adapter);

        // With two titles this keeps one page on each side alive, so both fragments stay created
        // while switching.
        viewPager.setOffscreenPageLimit(titleList.size() - 1);
        // initData runs again from onLoginRefresh; removing the old listener stops a second one
        // from doubling the page events.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The mode button applies only to the first page, so it is hidden on every other
                // page.
                if (position == 0) {
                    change_account.setVisibility(View.VISIBLE);
                } else {
                    change_account.setVisibility(View.GONE);
                }
                pvEvent(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //根据跳转参数定位到指定tab
        try {
            if(!TextUtils.isEmpty(params)) {
                JSONObject jsonObject = new JSONObject(params);
                if (jsonObject != null) {
                    // optInt gives 0 when useSource is missing or can't be read as a number, which
                    // selects the first tab.
                    useSource = jsonObject.optInt("useSource");
                    viewPager.setCurrentItem(useSource);
                }
            }
            // Runs even when params is empty, using the useSource kept from before, which is 0 at
            // first; a JSON parse error skips it.
            pvEvent(useSource);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void initTabs() {
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();

        tabLayout.setTabMode(1);
        // Fragments and titles are added in pairs, so index 0 is "我的常购" and index 1 is "我的收藏" in
        // the adapter.
        fragmentList.add(PurchaseRecommondFrament.newInstance());
        titleList.add("我的常购");
        fragmentList.add(FavRecommondFrament.newInstance());
        titleList.add("我的收藏");
    }

    private void pvEvent(int position) {
        // Position 0 reports page_type from the button text, "1" for "文字版" and "2" otherwise;
        // position 1 always reports "1", and other positions send nothing.
        if (position == 0) {
            TrackUtils.saveNewJDPV(new PvInterfaceParamBuilder("PurchaseList_Main", "常用清单")
                            .addMapParam("tab_type", "1")
                            .addMapParam("page_type", "文字版".equals(change_account.getText().toString()) ? "1" : "2")
            );

        } else if (position == 1) {
            TrackUtils.saveNewJDPV(new PvInterfaceParamBuilder("PurchaseList_Main", "常用清单")
                            .addMapParam("tab_type", "2")
                            .addMapParam("page_type", "1")
            );

        }
    }

    @Override
    public void onLoginRefresh() {
        // Rebuilds the fragments and adapter after login, then refreshes the cart count if the
        // helper exists.
        initData();
        if (helper != null) {
            helper.getCarNumAndUpdateView();
        }
    }
}
