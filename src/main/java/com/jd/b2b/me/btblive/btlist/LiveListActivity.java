/*
 * Shows the training-video course page: a titled header, an optional auto-scrolling banner and a
 * tab pager with one tab per video label. onCreate binds the views and calls loadData, which sends
 * one.trainingvideo with operate 100. A successful reply is kept in responseLiveList and then
 * feeds setBannerViewPager and setTabs. With more than five tabs an expand control appears, and
 * switchIcon opens a category popup built from the same label list; picking an entry moves the
 * pager. The tag on viewExpend, 0 for collapsed and 1 for expanded, is the state shared by
 * switchIcon and the popup's dismiss listener.
 */
package com.jd.b2b.me.btblive.btlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jd.b2b.R;
import com.jd.b2b.component.base.CompatibleBaseActivity;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.ScreenUtils;
import com.jd.b2b.component.widget.autoscrollviewpager.AutoScrollViewPager;
import com.jd.b2b.component.widget.home.CirclePageIndicator;
import com.jd.b2b.component.widget.xtablayout.XTabLayout;
import com.jd.b2b.me.btblive.btlist.adapter.BtBannerPagerAdapter;
import com.jd.b2b.me.btblive.btlist.adapter.BtLiveListPagerAdapter;
import com.jd.b2b.me.btblive.btlist.adapter.LiveCategoryAdapter;
import com.jd.b2b.me.btblive.btlist.bean.EntityLiveTopBanner;
import com.jd.b2b.me.btblive.btlist.bean.EntityVideoLable;
import com.jd.b2b.me.btblive.btlist.bean.ResponseLiveList;
import com.jd.b2b.me.btblive.btlist.view.LiveCategoryPopupWindow;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表
 */
public class LiveListActivity extends CompatibleBaseActivity implements View.OnClickListener {

    /**
     * Robust hot-patch hook; each PatchProxy.proxy check below returns early when a patch for that
     * method is loaded.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    XTabLayout tabLayout;
    LinearLayout viewExpend;
    ViewPager viewPager;
    AutoScrollViewPager bannerViewPager;
    CirclePageIndicator bannerIndicator;
    View tabBottomLine;
    TextView noDataTextTv;
    View bannerLayout;

    /**
     * Built once, on the first expand after labels have loaded, and reused after that.
     */
    private LiveCategoryPopupWindow liveCategoryPopupWindow;
    /**
     * Last successful list reply. It is null until loadData succeeds, and switchIcon reads its
     * label list for the popup.
     */
    private ResponseLiveList responseLiveList;
    private ImageView iconArrow;

    /**
     * 进入方式
     *
     * @param context
     */
    public static void gotoActivity(Context context, String title) {
        if (PatchProxy.proxy(new Object[]{context, title}, null, changeQuickRedirect, true, 5797, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // initTitleView reads this extra; a null or empty title shows the default heading.
        Intent intent = new Intent(context, LiveListActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5798, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_live_layout);

        initTitleView();

        tabLayout = findViewById(R.id.tab_layout);
        viewExpend = findViewById(R.id.view_expend);
        // Must be set before any click, since switchIcon unboxes this tag as an int.
        viewExpend.setTag(0);
        iconArrow = findViewById(R.id.icon_arrow);

        bannerViewPager = findViewById(R.id.banner_view_pager);
        bannerIndicator = findViewById(R.id.line_indicator);
        viewPager = findViewById(R.id.view_pager);
        tabBottomLine = findViewById(R.id.tab_bottom_line);
        noDataTextTv = findViewById(R.id.text_nodata);
        bannerLayout = findViewById(R.id.layout_banner);
        // The tabs are bound now but stay empty until setTabs gives the pager its adapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(0);

        // Called only here, so a failed request leaves the page without banner or tabs until it is
        // opened again.
        loadData();
    }

    /**
     * 初始化TitleView
     */
    private void initTitleView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5799, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.ib_title_model_back).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title_model_text);
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(TextUtils.isEmpty(title) ? "掌柜宝必修课" : title);
    }

    /**
     * bannerViewPager
     */
    private void setBannerViewPager(List<EntityLiveTopBanner> topBannerArray) {
        if (PatchProxy.proxy(new Object[]{topBannerArray}, this, changeQuickRedirect, false, 5800, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty banner list hides the whole banner area.
        if (topBannerArray != null && topBannerArray.size() > 0) {
            bannerLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = bannerViewPager.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth(this);
            // Keeps a 750:300 ratio at full screen width. A 1080 px screen gives 1080 * 300 / 750
            // = 432 px; multiplying first avoids losing precision in integer division.
            layoutParams.height = layoutParams.width * 300 / 750;

            BtBannerPagerAdapter mListAdapter = new BtBannerPagerAdapter(topBannerArray, false);
            bannerViewPager.setAdapter(mListAdapter);
            bannerIndicator.setViewPager(bannerViewPager);
            bannerViewPager.setOffscreenPageLimit(3);
            bannerViewPager.startAutoScroll(4000);
            bannerViewPager.setScrollFactgor(8.0);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 展示Tabs
     */
    private void setTabs(List<EntityVideoLable> entityVideoLableList) {
        if (PatchProxy.proxy(new Object[]{entityVideoLableList}, this, changeQuickRedirect, false, 5801, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing label list becomes an empty one, so the all tab can still be shown alone.
        if (entityVideoLableList == null) {
            entityVideoLableList = new ArrayList<>();
        }
        // The list from the reply is changed in place. The popup, which is later built from
        // responseLiveList, therefore sees the same all entry at index 0, and its positions match
        // the pager: server label i sits at tab i + 1.
        entityVideoLableList.add(0, EntityVideoLable.getAllLable());
        // The count includes the all tab. Five server labels give six tabs and show the expand
        // control; four give five and keep it hidden. Nothing here hides it again.
        if (entityVideoLableList.size() > 5) {
            viewExpend.setVisibility(View.VISIBLE);
            viewExpend.setOnClickListener(this);
        }
        tabBottomLine.setVisibility(View.VISIBLE);
        noDataTextTv.setVisibility(View.GONE);
        final BtLiveListPagerAdapter adapter = new BtLiveListPagerAdapter(getSupportFragmentManager(), entityVideoLableList);
        viewPager.setAdapter(adapter);
        // Keeps every tab's page in memory, so a loaded list is not destroyed when the user swipes
        // away. For example, six tabs give a limit of five. With only the all tab this passes 0,
        // which ViewPager raises to 1.
        viewPager.setOffscreenPageLimit(entityVideoLableList.size() - 1);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5802, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The back button and the expand control both route here; other views are ignored.
        if (v.getId() == R.id.ib_title_model_back) {
            onBackPressed();
        } else if (v.getId() == R.id.view_expend) {
            switchIcon(viewExpend);
        }
    }

    /**
     * 切换Icon状态
     * @param view
     */
    private void switchIcon(View view){
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5803, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // 0 means collapsed, so this click expands; any other value collapses.
        int tag = (int)view.getTag();
        if (tag == 0){
            // 展开
            viewExpend.setTag(1);
            iconArrow.setImageResource(R.drawable.icon_arrow_collapse);

            // The popup is built only when the reply had a non-empty label list. Otherwise
            // expanding flips the arrow and shows nothing.
            if (liveCategoryPopupWindow == null && responseLiveList != null && responseLiveList.data != null && responseLiveList.data.allVideoLableList != null && !responseLiveList.data.allVideoLableList.isEmpty()){
                liveCategoryPopupWindow = new LiveCategoryPopupWindow(LiveListActivity.this,
                        responseLiveList.data.allVideoLableList,
                        new LiveCategoryAdapter.CategorySelectedListener() {
                            @Override
                            public void onSelected(int position) {
                                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 5806, new Class[]{int.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Positions come from the same list as the tabs, so the index can
                                // go straight to the pager.
                                viewPager.setCurrentItem(position);
                                // Dismissing fires the listener below, which resets the tag and
                                // the arrow.
                                liveCategoryPopupWindow.dismiss();
                            }
                        });
                liveCategoryPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5807, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Resets the state however the popup closes, by selection or otherwise, so
                        // the next click expands again.
                        viewExpend.setTag(0);
                        iconArrow.setImageResource(R.drawable.icon_arrow_expand);
                    }
                });
            }

            if (liveCategoryPopupWindow != null){
                // Passes the current tab index to the popup each time it is shown.
                liveCategoryPopupWindow.showPopupWindow(viewExpend, viewPager.getCurrentItem());
            }

        }else {
            // 收起
            viewExpend.setTag(0);
            iconArrow.setImageResource(R.drawable.icon_arrow_expand);

            if (liveCategoryPopupWindow != null){
                liveCategoryPopupWindow.showPopupWindow(viewExpend, viewPager.getCurrentItem());
            }
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5804, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Records a page view on every resume, not only the first.
        TrackUtil.saveNewJDPV("ZGBCourse_Course");
        super.onResume();
    }

    /**
     * Requests the whole page in one call. The detail request uses the same function id, with
     * operate 100 here and 200 there.
     */
    public void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5805, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setNetError(true);
        httpSetting.setNotifyUser(true);
        httpSetting.setEffect(1);
        httpSetting.setFunctionId("one.trainingvideo");
        httpSetting.putJsonParam("operate", "100");

        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 5808, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    String result = httpResponse.getString();
                    Gson gson = new GsonBuilder().create();
                    ResponseLiveList responseLiveList = gson.fromJson(result, ResponseLiveList.class);
                    // A reply without data or with success false changes nothing, and a parse
                    // failure is only printed, so the page stays as laid out.
                    if (responseLiveList.data != null && responseLiveList.data.success) {
                        // Stored before setTabs, which adds the all entry to this reply's label
                        // list.
                        LiveListActivity.this.responseLiveList = responseLiveList;
                        setBannerViewPager(responseLiveList.data.topBanner);
                        setTabs(responseLiveList.data.allVideoLableList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 5809, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Errors are only logged; nothing on the page changes.
                Log.i("xx", "error" + httpError);
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }
        });
        httpSetting.setForeverCache(false);
        // Queued on this activity's own async pool.
        getHttpGroupaAsynPool().add(httpSetting);
    }

}
