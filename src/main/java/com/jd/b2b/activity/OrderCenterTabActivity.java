/*
 * Hosts a three-tab order view, switched by a PagerSlidingTabStrip over a ViewPager, where each
 * tab is an OrderCenterTabFragment. onCreate builds the title bar and the tab descriptors first.
 * It then creates MyPagerAdapter, which reads those descriptors to title each tab and build one
 * cached fragment per position. A title-bar toggle either opens a time-selection popup or
 * broadcasts "android:b2b:ORDERCENTER_TIMEFILTER" to cancel the filter, and activity results are
 * relayed with the same action. onDestroy clears the static date range held by
 * OrderCenterTabFragment.
 */
package com.jd.b2b.activity;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.adapter.OrderCenterListAdapter;
import com.jd.b2b.broadcast.ActFinishBroadCastReceiver;
import com.jd.b2b.cms.adapter.FragmentPagerAdapter;
import com.jd.b2b.fragment.OrderCenterTabFragment;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.JumpData;
import com.jd.b2b.modle.OrderListObj;
import com.jd.b2b.modle.OrderListObj$CetusOrderList;
import com.jd.b2b.util.PVutils;
import com.jd.b2b.component.variable.CommonVariables;
import com.jd.b2b.view.SelectTimeView;
import com.jd.b2b.component.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderCenterTabActivity extends MyActivity implements
		OnClickListener {

	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private MyPagerAdapter adapter;

	private RelativeLayout layout_order_center_titlebar;

	private OrderCenterListAdapter listAdapter;

	private boolean isLoading = false;

	private ArrayList<OrderListObj$CetusOrderList> cetuorderList;

	private int currrentPage = 1;

	private int pagesize = 10;

	/**
	 * Never reassigned in this class, so onResume always takes the "1" branch.
	 */
	private String orderStatus = "1";

	private ActFinishBroadCastReceiver receiver = null;

	public static final int requestcode = 10;
	public static final int resultcode = 101;

	public static final int FAILURE = 2;

	public static final int JUMP = 4;

	public static final int LOADING = 5;

	/**
	 * Label values of the filter toggle; the click handler compares the current text against
	 * filter to choose its action.
	 */
	static String filter = "筛选";

	static String cancelFilter = "取消";

	/**
	 * Fragments keyed by position string, so getItem returns the same instance each time a
	 * position is asked for.
	 */
	Map<String, Fragment> fragemaps = new HashMap<String, Fragment>();

	List<JumpData> titleList = new ArrayList<JumpData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_center_act_tabs);
		CommonVariables.CLOSE_LAST_ACTIVITY = true;
		registerReceiver();

		if (getIntent() != null) {
			if (getIntent().getExtras() != null) {
				getIntent().getExtras();
			}
		}

		// init must come before the adapter, since getCount and getPageTitle read the titleList
		// filled by initData. setViewPager comes after setAdapter so the strip sees the pages.
		init();
		adapter = new MyPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		// Converts 4 dp to pixels for the current density, for example 8 px at density 2.0, with
		// the cast truncating any fraction.
		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		tabs.setViewPager(pager);
	}

	/**
	 * Listens for the "actPayCloseAction" broadcast through an ActFinishBroadCastReceiver built
	 * with this activity; onDestroy unregisters it.
	 */
	private void registerReceiver() {
		receiver = new ActFinishBroadCastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("actPayCloseAction");
		registerReceiver(receiver, filter);
	}

	private void init() {
		initView();

		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();

		String jdPvCode = "";

		// With orderStatus fixed at "1", this records the first code through both PVutils.savePV
		// and saveJDPV.
		if ("1".equals(orderStatus)) {
			jdPvCode = "0014";
			PVutils.savePV("0014");
		} else if ("2".equals(orderStatus)) {
			jdPvCode = "0011";
			PVutils.savePV("0011");
		} else if ("3".equals(orderStatus)) {
			jdPvCode = "0012";
			PVutils.savePV("0012");
		} else {
			jdPvCode = "0009";
			PVutils.savePV("0009");
		}
		saveJDPV(jdPvCode);
	}

	private void initView() {
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);

		layout_order_center_titlebar = (RelativeLayout) findViewById(R.id.layout_order_center_titlebar);
		TextView title = (TextView) layout_order_center_titlebar
				.findViewById(R.id.ueser_item_text);

		filterTxt = (TextView) layout_order_center_titlebar.findViewById(
				R.id.filter_txt);
		filterTxt.setVisibility(View.VISIBLE);
		filterTxt.setText(filter);
		filterTxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// The label doubles as state: "筛选" opens the popup and switches the label to "取消";
				// "取消" broadcasts a cancel and switches the label back.
				if(filterTxt.getText().toString().equals(filter)){
					selPayWay();
					filterTxt.setText(cancelFilter);
				}else{
					cancelFilter();
					filterTxt.setText(filter);
				}
			}
		});
		

		title.setText("我的订单");

		ImageButton mBack = (ImageButton) layout_order_center_titlebar
				.findViewById(R.id.usercenter_btn_back);
		mBack.setOnClickListener(this);
	}

	TextView filterTxt;

	PopupWindow selectTimeWin;

	/**
	 * Shows SelectTimeView full-screen over a translucent dark background, anchored below the
	 * title bar, and gives the view its window through setwin. Any dismissal resets the label to
	 * the filter text, so the toggle returns to its opening state.
	 */
	final void selPayWay() {
		SelectTimeView flowgoodlistview = new SelectTimeView(this);
		selectTimeWin = new PopupWindow(flowgoodlistview,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

		selectTimeWin.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#a0000000")));
		selectTimeWin.setOutsideTouchable(true);
		selectTimeWin.setFocusable(true);

		flowgoodlistview.setwin(selectTimeWin);

		selectTimeWin
				.showAsDropDown(findViewById(R.id.layout_order_center_titlebar));

		selectTimeWin.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				filterTxt.setText(filter);
			}
		});
	}
	
	/**
	 * Sends the time-filter action with no extras, which sets it apart from the relay in
	 * onActivityResult that adds "activityresuylt" true.
	 */
	final void cancelFilter() {
		Intent intent = new Intent();
		intent.setAction("android:b2b:ORDERCENTER_TIMEFILTER");
		sendBroadcast(intent);
	}

	private void initData() {
		// Tabs follow insertion order, so positions 0, 1 and 2 carry message ids 1, 6 and 5;
		// getItem later passes each JumpData to its fragment.
		JumpData jd0 = new JumpData();
		jd0.setMsgId(1);
		jd0.setTitle("全部");
		titleList.add(jd0);

		JumpData jd3 = new JumpData();
		jd3.setMsgId(6);
		jd3.setTitle("已完成");
		titleList.add(jd3);

		JumpData jd1 = new JumpData();
		jd1.setMsgId(5);
		jd1.setTitle("已取消");
		titleList.add(jd1);

		// Tells the tab strip the tab count, three here.
		tabs.setNum(titleList.size());
	}

	public void update(ArrayList<OrderListObj$CetusOrderList> cetuorderList) {
		if (cetuorderList != null) {
			if (currrentPage == 1) {
				this.cetuorderList = cetuorderList;
			} else {
				this.cetuorderList.addAll(cetuorderList);
			}
			listAdapter.setData(this.cetuorderList);
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.usercenter_btn_back:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result for request code 101 is relayed as the time-filter broadcast, whatever the
		// result code or data.
		if(requestCode==resultcode){
			Intent intent = new Intent();
			intent.putExtra("activityresuylt", true);
			intent.setAction("android:b2b:ORDERCENTER_TIMEFILTER");
			sendBroadcast(intent);
		}
	}

	@Override
	protected void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		CommonVariables.CLOSE_LAST_ACTIVITY = false;
		
		// These statics outlive the activity, so clearing them makes the next opening start
		// without a date range.
		OrderCenterTabFragment.startDate = null;
		OrderCenterTabFragment.endDate = null;
		
		super.onDestroy();
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			JumpData tempJumpData = titleList.get(position);
			if(tempJumpData!=null){
				return tempJumpData.getTitle();
			}else{
				return "";
			}
		}

		@Override
		public int getCount() {
			return titleList.size();
		}

		@Override
		public Fragment getItem(int position) {
			String key = position+"";
			Fragment fragment = null;
			if(fragemaps.containsKey(key)){
				fragment = fragemaps.get(key);
			}else{
				JumpData tempJumpData = titleList.get(position);
				fragment = new OrderCenterTabFragment();
				((OrderCenterTabFragment)fragment).setData(OrderCenterTabActivity.this, getIntent().getExtras(), tempJumpData);
				
				fragemaps.put(key, fragment);
			}
			
			return fragment;
		}
	}
}
