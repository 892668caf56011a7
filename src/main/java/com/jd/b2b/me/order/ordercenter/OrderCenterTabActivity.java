/*
 * Shows the order center screen: a ViewPager of order-list tabs under a sliding tab strip, plus a
 * title bar whose right-hand text opens or cancels a time-filter popup. onCreate builds the views
 * and tab data first, then the pager adapter, which reads titleList and keeps one fragment per
 * position. The chosen start, end and type are kept in public static fields. The popup's confirm
 * callback fills them, and onDestroy clears them. Cancelling the filter, and one specific activity
 * result, are announced by broadcasting the ORDERCENTER_TIMEFILTER action. Most methods first
 * offer the call to PatchProxy and skip their own body when the proxy reports it as supported.
 */
package com.jd.b2b.me.order.ordercenter;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.broadcast.ActFinishBroadCastReceiver;
import com.jd.b2b.component.businessmodel.JumpData;
import com.jd.b2b.component.maidian.PVutils;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.AllScreenUtil;
import com.jd.b2b.component.util.ApplicationCache;
import com.jd.b2b.component.variable.CommonVariables;
import com.jd.b2b.component.view.SelectTimeView;
import com.jd.b2b.component.widget.PagerSlidingTabStrip;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.me.order.ordercenter.adapter.FragmentPagerAdapter;
import com.jd.newchannel.core.utils.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单中心
 */
public class OrderCenterTabActivity extends MyActivity implements View.OnClickListener {
    /**
     * Handle passed to every PatchProxy.proxy call in this class, including those in its inner and
     * anonymous classes.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * onActivityResult broadcasts only when the incoming request code equals resultcode (101) and
     * the result code equals requestcode (10).
     */
    public static final int requestcode = 10;
    public static final int resultcode = 101;
    private MyPagerAdapter adapter;
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    /**
     * Read in onResume to pick a page-view tag: "1", "2" and "3" each have their own tag, and any
     * other value gets a fallback tag.
     */
    private String orderStatus = "1";
    /**
     * Assigned in registerReceiver and unregistered in onDestroy; the null check there covers a
     * destroy that happens before registration.
     */
    private ActFinishBroadCastReceiver receiver = null;
    /**
     * Fragment cache keyed by pager position as a string, so getItem hands back the same instance
     * for a position on later calls.
     */
    private Map<String, Fragment> fragemaps = new HashMap<>();
    /**
     * Filled by initData; its order fixes the page order and the page count the adapter reports.
     */
    private List<JumpData> titleList = new ArrayList<>();
    /**
     * The toggle's label also serves as its state: the click handler compares the current text
     * with filter to decide whether to open the popup or cancel.
     */
    private static String filter = "筛选";
    private static String cancelFilter = "取消";
    private TextView filterTxt;
    private RelativeLayout layout_order_center_titlebar;
    /**
     * Written by the SelectTimeView confirm callback and passed back into the next SelectTimeView
     * to prefill it; reset to null in onDestroy so a later screen starts unfiltered.
     */
    public static String start;
    public static String end;
    public static String filterType;

    public static final int FAILURE = 2;

    /**
     * Replaced by a new window on every selPayWay call.
     */
    PopupWindow selectTimeWin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6411, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_center_tab);
        // True while this screen exists; onDestroy sets it back to false.
        CommonVariables.CLOSE_LAST_ACTIVITY = true;
        registerReceiver();
        // Must run before the adapter is built: it finds pager and tabs and fills titleList, which
        // getCount and getPageTitle read.
        init();
        adapter = new MyPagerAdapter(getSupportFragmentManager());

        pager.setAdapter(adapter);

        // 4 dp converted to pixels for the current screen density, e.g. 8 px at a density of 2.0.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        tabs.setViewPager(pager);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (!PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6422, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    // Positions 0, 1 and 2 each log their own click event; any other position logs
                    // nothing.
                    if (position == 0) {
                        TrackUtil.saveJDclick("zgb_201705101|40", "0014");
                    } else if (position == 1) {
                        TrackUtil.saveJDclick("zgb_201705101|42", "0014");
                    } else if (position == 2) {
                        TrackUtil.saveJDclick("zgb_201705101|43", "0014");
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 注册广播接收者
     */
    private void registerReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6412, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The receiver gets this activity and listens only for the actPayCloseAction broadcast.
        receiver = new ActFinishBroadCastReceiver(this);
        IntentFilter intentFliter = new IntentFilter();
        intentFliter.addAction("actPayCloseAction");
        registerReceiver(receiver, intentFliter);
    }

    private void init() {
        // initView must come first, because initData calls tabs.setNum and tabs is assigned in
        // initView.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6413, new Class[0], Void.TYPE).isSupported) {
            initView();
            initData();
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6414, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            // The chosen tag is sent to both PVutils and TrackUtil, followed by a fixed
            // OrderList_Total page view on every resume.
            String jdPvTag = "";
            if ("1".equals(orderStatus)) {
                jdPvTag = "0014";
                PVutils.savePV(jdPvTag);
            } else if ("2".equals(orderStatus)) {
                jdPvTag = "0011";
                PVutils.savePV(jdPvTag);
            } else if ("3".equals(orderStatus)) {
                jdPvTag = "0012";
                PVutils.savePV(jdPvTag);
            } else {
                jdPvTag = "0009";
                PVutils.savePV(jdPvTag);
            }
            TrackUtil.saveJDPV(jdPvTag);

            TrackUtil.saveNewJDPV("OrderList_Total");

        }
    }

    /**
     *初始化view
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6415, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);

        layout_order_center_titlebar = (RelativeLayout) findViewById(R.id.layout_titlebar_model);

        //标题
        TextView tv_title_model_text = (TextView) layout_order_center_titlebar.findViewById(R.id.tv_title_model_text);
        // The change_account view of the shared title bar is reused as the filter toggle and made
        // visible, starting with the filter label.
        filterTxt = (TextView) layout_order_center_titlebar.findViewById(R.id.change_account);
        filterTxt.setVisibility(View.VISIBLE);
        filterTxt.setText(filter);
        filterTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6423, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A label equal to filter means the popup is not open: log, open the popup, then
                // show the cancel label. Otherwise broadcast the cancellation and restore the
                // filter label.
                if (filterTxt.getText().toString().equals(filter)) {
                    TrackUtil.saveJDClick("zgb_201705101|11", "0014", "", null);
                    TrackUtil.saveNewJDPV("OrderList_FilterResult");
                    selPayWay();
                    filterTxt.setText(cancelFilter);
                } else {
                    cancelFilter();
                    filterTxt.setText(filter);
                }
            }
        });


        tv_title_model_text.setText("我的订单");

        //订单返回
        ImageView ib_title_model_back = (ImageView) layout_order_center_titlebar.findViewById(R.id.ib_title_model_back);
        ib_title_model_back.setOnClickListener(this);

    }

    private void selPayWay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6416, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Prefilled with the current static start, end and type; on confirm all three are
        // overwritten with the popup's values.
        SelectTimeView view = new SelectTimeView(this, start, end, filterType, new SelectTimeView.SelectTimeCallback() {

            @Override
            public void onConfirm(String startTime, String endTime, String type) {
                start = startTime;
                end = endTime;
                filterType = type;
            }

        });
        // The popup fills the screen below the title bar. For example, a 2000 px screen with a 150
        // px title bar gives 1850, and a notch of 80 px brings it to 1770. All-screen devices use
        // their own title bar dimension instead.
        int height = 0;
        int titleBarHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        if (AllScreenUtil.isAllScreenDevice(this)) {
            height = getResources().getDimensionPixelSize(R.dimen.all_screen_title_bar_height);
        } else {
            height = titleBarHeight;
        }
        height = ScreenUtils.getScreenHeight() - height;

        // A hasNotch that is null or false leaves the height unchanged; a missing notchHeight
        // counts as 0.
        Boolean hasNotch = (Boolean) ApplicationCache.getInstance().get("hasNotch");
        Integer integer = (Integer) ApplicationCache.getInstance().get("notchHeight");
        if (integer == null) {
            integer = 0;
        }
        if (hasNotch != null && hasNotch) {
            height = height - integer;
        }
        // Full-width popup with a translucent dark background that takes focus and also reacts to
        // outside touches.
        selectTimeWin = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        selectTimeWin.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#a0000000")));
        selectTimeWin.setOutsideTouchable(true);
        selectTimeWin.setFocusable(true);
        view.setwin(selectTimeWin);
        // Anchored directly under the title bar, which matches the height computed above.
        selectTimeWin.showAsDropDown(findViewById(R.id.layout_titlebar_model));
        // Any dismissal resets the toggle to the filter label, so the next tap opens the popup
        // again.
        selectTimeWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6424, new Class[0], Void.TYPE).isSupported) {
                    filterTxt.setText(filter);
                }
            }
        });
    }

    private void cancelFilter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6417, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sent without extras; onActivityResult sends the same action with activityresuylt set to
        // true, so receivers can tell the two apart.
        Intent intent = new Intent();
        intent.setAction("android:b2b:ORDERCENTER_TIMEFILTER");
        sendBroadcast(intent);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6418, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Three tabs in fixed order: 全部 with msgId 1, 已完成 with msgId 6 and 已取消 with msgId 5;
        // setNum then receives 3.
        JumpData jumpData = new JumpData();
        jumpData.setMsgId(1);
        jumpData.setTitle("全部");
        titleList.add(jumpData);

        jumpData = new JumpData();
        jumpData.setMsgId(6);
        jumpData.setTitle("已完成");
        titleList.add(jumpData);

        jumpData = new JumpData();
        jumpData.setMsgId(5);
        jumpData.setTitle("已取消");
        titleList.add(jumpData);
        tabs.setNum(titleList.size());
    }


    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6419, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the title bar's back icon is handled, and it closes this screen.
        switch (v.getId()) {
            case R.id.ib_title_model_back://返回
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 6420, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == resultcode && resultCode == requestcode) {
            Intent intent = new Intent();
            intent.putExtra("activityresuylt", true);
            intent.setAction("android:b2b:ORDERCENTER_TIMEFILTER");
            sendBroadcast(intent);

        }
    }


    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6421, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unregistering here pairs with registerReceiver in onCreate.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        CommonVariables.CLOSE_LAST_ACTIVITY = false;
        // Static filter values are cleared so they do not carry over to the next order center
        // screen.
        start = null;
        end = null;
        filterType = null;
        super.onDestroy();
    }

    /**
     * Supplies one OrderCenterTabFragment per titleList entry, built lazily and cached in
     * fragemaps.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6425, new Class[]{Integer.TYPE}, CharSequence.class);
            if (proxy.isSupported) {
                return (CharSequence) proxy.result;
            }
            JumpData data = titleList.get(position);
            // A null entry yields an empty title; a position past the list end throws from
            // ArrayList.get.
            return data != null ? data.getTitle() : "";
        }

        @Override
        public int getCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6426, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Equals the number of tabs built in initData, 3 here.
            return titleList.size();
        }

        @Override
        public Fragment getItem(int position) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6427, new Class[]{Integer.TYPE}, Fragment.class);
            if (proxy.isSupported) {
                return (Fragment) proxy.result;
            }
            // A cached fragment for this position is returned as is; otherwise one is built,
            // configured and stored under the key.
            String key = position + "";
            Fragment fragment;
            if (fragemaps.containsKey(key)) {
                fragment = fragemaps.get(key);
            } else {
                JumpData jumpData = titleList.get(position);
                OrderCenterTabFragment tabFragment = new OrderCenterTabFragment();
                // Each fragment receives this activity, the extras of the launching intent and its
                // tab's JumpData.
                tabFragment.setData(OrderCenterTabActivity.this, OrderCenterTabActivity.this.getIntent().getExtras(), jumpData);
                // The first tab is given operate "83" and every other tab "71".
                if (position == 0) {
                    tabFragment.setOperate("83");
                } else {
                    tabFragment.setOperate("71");
                }
                fragment = tabFragment;
                fragemaps.put(key, fragment);
            }
            return fragment;
        }
    }
}
