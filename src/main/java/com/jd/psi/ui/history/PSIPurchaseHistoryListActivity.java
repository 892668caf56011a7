/*
 * Shows a two-page purchase receipt history, with a ViewPager over two list fragments kept in the
 * list field, kept in step with a RadioGroup and a scrolling tab indicator. goodsSource follows
 * the visible page (2 for page 0, 3 for page 1) and decides which fragment a search refresh
 * reaches. The "日期选择" title button opens the time-filter dialog with the current filter. The
 * dialog's choice comes back as a TimeFilterEvent over EventBus while the activity is started and
 * is kept for the next time the dialog opens. MainAdapter's constructor fills list, so initViews
 * must run before any search refresh or page selection uses it.
 */
package com.jd.psi.ui.history;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.lib.common.NoDoubleClick;
import com.jd.b2b.lib.view.scrolltab.ScllorTabView;
import com.jd.psi.R;
import com.jd.psi.ui.base.PSIBaseActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PSIPurchaseHistoryListActivity extends PSIBaseActivity implements ViewPager.OnPageChangeListener {

    /*京东保价商品和非京东保价商品 2：京东保价商品；3：非京东保价商品*/
    private byte goodsSource = 2;

    protected ScllorTabView viewp_tabview;
    protected RadioGroup rg_tab;
    public ViewPager viewPager;
    private List<Fragment> list;
    private int timeType;//时间类型
    private String startDate;//自定义开始日期
    private String endDate;//自定义结束日期
    private TextView sourceJdb2b;
    private TextView sourceOther;
    private TextView rightTitle;

    @Override
    public int getRootViewResId() {
        return R.layout.activity_psi_purchase_history_list;
    }


    @Override
    public String getActivityTitle() {
        return "历史收货记录";
    }

    @Override
    public void initViews() {
        // Maps the caller's index to a filter type: 1 gives 1, 0 gives 2, anything else gives 5
        // (custom). For example, no extra yields the default 5, so timeType becomes 5.
        int index = getIntent().getIntExtra("timeIndex",5);
        //传过来的本周 本月
        if (index == 1) {
            timeType = 1;
        } else if (index == 0) {
            timeType = 2;
        } else {//自定义
            timeType = 5;
        }

        viewp_tabview = (ScllorTabView) findViewById(R.id.viewp_tabview);
        viewp_tabview.setSelectedColor(ContextCompat.getColor(this, R.color.price_text_color), ContextCompat.getColor(this, R.color.price_text_color));
        viewp_tabview.setTabNum(2);
        viewp_tabview.setCurrentNum(0);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Building the adapter also creates both fragments into list; num 2 adds the second one.
        viewPager.setAdapter(new MainAdapter(getSupportFragmentManager(), 2, goodsSource));
        viewPager.addOnPageChangeListener(this);
        rg_tab = (RadioGroup) findViewById(R.id.rg_tab);
        // This listener and onPageSelected drive each other: checking a button moves the pager,
        // and a page change checks the matching button by child position, so button order in
        // rg_tab must match page order.
        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int id = group.getCheckedRadioButtonId();
                if (id == R.id.button_1) {
                    viewPager.setCurrentItem(0, true);

                } else if (id == R.id.button_2) {
                    viewPager.setCurrentItem(1, true);

                }

            }
        });

        rightTitle = (TextView) findViewById(R.id.change_account);
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText("日期选择");
        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PSITimeFilterFragment.showDialog(PSIPurchaseHistoryListActivity.this
                        //时间类型
                        , timeType
                        //自定义日期开始时间
                        , startDate
                        //自定义日期结束时间
                        , endDate);

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard skips a second register call for an instance already registered, which
        // EventBus does not accept.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistered while stopped, so filter events posted in that time are not received.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Invoked by EventBus on the main thread. It only stores the filter, which is passed back into
     * the dialog on its next opening, and a null event leaves the old values.
     */
    public void onEventMainThread(TimeFilterEvent event) {
        if (event != null) {
            this.timeType = event.getTimeType();
            this.startDate = event.getStartDate();
            this.endDate = event.getEndDate();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        // Three triggers lead to refreshData: the search button, the keyboard search action and
        // clearing the search text.
        mDoSearchTv.setOnClickListener(listener);
        mSearchEt.addTextChangedListener(watcher);
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refreshData();
                    return true;
                }
                return false;
            }
        });
    }

    private NoDoubleClick listener = new NoDoubleClick() {

        @Override
        public void onNoDoubleClick(View v) {
            if (v.getId() == R.id.search_btn) {
                //切换到搜索结果页这个事件需要埋点
                /*采购收货--收货单据--收货详情*/
                TrackUtil.saveNewJDPV("Invoicing_Receipt_ReceiptDetail_SearchResult","{\"Keyword\":"+org.json.JSONObject.quote(mSearchEt.getText().toString())+"}",null,"","","");
                refreshData();
            }
        }
    };

    private TextWatcher watcher = new TextWatcher() {
        //输入文字后的状态
        @Override
        public void afterTextChanged(Editable data) {
            // Fires only when the box becomes empty, reloading the visible page without a keyword;
            // typing alone does not search.
            if (data.length() == 0) {
                refreshData();
            }
        }

        //输入文字中的状态，count是一次性输入字符数
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        //输入文字前的状态  s 变化之前的文字 start文字变化起始位置 after变化后的文字数
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
    };

    /**
     * Passes the trimmed keyword as the visible fragment's arguments and then asks it to reload.
     * For example, with page 1 shown goodsSource is 3, so list.get(1) gets the bundle and
     * refreshes.
     */
    private void refreshData() {
        Bundle bundle = new Bundle();
        String searchText = mSearchEt.getText().toString().trim();
        bundle.putString("searchText", searchText);
        if (goodsSource == 2) {//京东保价
            list.get(0).setArguments(bundle);
            ((PSIJdb2bPurchaseHistoryListFragment) list.get(0)).refreshData(true);
        } else if (goodsSource == 3) {//非京东保价
            list.get(1).setArguments(bundle);
            ((PSINonJdb2bPurchaseHistoryListFragment) list.get(1)).refreshData(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Moves the tab indicator with the swipe offset so it tracks the finger between the two
        // tabs.
        viewp_tabview.setOffset(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        ((RadioButton) rg_tab.getChildAt(position)).setChecked(true);
        // The second page triggers its lazy load each time it is selected, while the first page
        // does not.
        if (position == 1) {//非京东保价商品
            ((PSINonJdb2bPurchaseHistoryListFragment) list.get(1)).lazyLoaddate();
            goodsSource = 3;
        } else {//京东保价商品
            goodsSource = 2;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onResume() {
        TrackUtil.saveNewJDPV("Invoicing_Receipt_Histoty");
        super.onResume();
    }

    /**
     * Inner class that writes the outer list field, so refreshData and onPageSelected use the same
     * fragment instances it hands out by position.
     */
    public class MainAdapter extends FragmentPagerAdapter {

        public MainAdapter(FragmentManager fm, int num, byte goodsSourceTab) {
            super(fm);

            list = new ArrayList<>();
            // goodsSourceTab is passed only to the first fragment, while the second is created
            // without arguments.
            list.add(PSIJdb2bPurchaseHistoryListFragment.createFragment(goodsSourceTab));
            if (num == 2) {
                list.add(PSINonJdb2bPurchaseHistoryListFragment.createFragment());
            }
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

}
