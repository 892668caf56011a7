/*
 * Shows a paged, pull-to-refresh list of orders for a status read from the launching intent.
 * onCreate parses the "toParams" extra into page, page size and status. init then builds the title
 * bar and list, attaches an empty adapter and requests the first page through HttpUtil.OrderList.
 * Each response reaches getOrderListListener, which stops the refresh indicators, switches
 * load-more on or off by comparing the page to the page count, and then either merges rows through
 * update or shows the empty-state layout. The isLoading and loadingMore flags are shared by the
 * pull callbacks and the listener: they keep one request in flight and let a failed load-more step
 * the page back.
 */
package com.jd.b2b.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.adapter.OrderCenterListAdapter;
import com.jd.b2b.broadcast.ActFinishBroadCastReceiver;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.OrderListObj;
import com.jd.b2b.modle.OrderListObj$CetusOrderList;
import com.jd.b2b.modle.OrderListObj$OrderList;
import com.jd.b2b.util.HttpUtil;
import com.jd.b2b.util.PVutils;
import com.jd.b2b.component.variable.CommonVariables;
import com.weltetia.common.utils.HttpGroup.HttpError;
import com.weltetia.common.utils.HttpGroup.HttpResponse;
import com.weltetia.common.utils.HttpGroup.HttpSettingParams;
import com.weltetia.common.utils.HttpGroup.OnCommonListener;
import com.weltetia.common.utils.JSONObjectProxy;
import com.markmao.pulltorefresh.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderCenterActivityNew extends MyActivity implements OnClickListener,XListView.IXListViewListener{

	XListView pullToRefreshListView;

	private RelativeLayout layout_order_center_titlebar;

	private OrderCenterListAdapter listAdapter;

	/**
	 * Set by getHttp and cleared in both listener callbacks; onRefresh and onLoadMore ignore
	 * gestures while it is true.
	 */
	boolean isLoading = false;

	private ArrayList<OrderListObj$CetusOrderList> cetuorderList;

	int currrentPage = 1;

	/**
	 * True only while a load-more request is pending, so onError knows whether to undo the page
	 * increment.
	 */
	private boolean loadingMore = false;

	private int pagesize = 10;

	private Map<String, String> toParamsMap;

	private String orderStatus = "1";

	private ActFinishBroadCastReceiver receiver = null;

	public static final int requestcode = 10;
	public static final int resultcode = 101;

	public static final int FAILURE = 2;

	public static final int JUMP = 4;

	public static final int LOADING = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_center_act_new);
		// Shared flag raised for this activity's lifetime and lowered again in onDestroy.
		CommonVariables.CLOSE_LAST_ACTIVITY = true;
		registerReceiver();

		if (getIntent() != null) {
			if (getIntent().getExtras() != null) {
				String toParams = getIntent().getExtras().getString("toParams");
				toParamsMap = getToParamsMap(toParams);

				// A missing orderStatus key leaves the field null, and the status checks in
				// onResume and initView treat null like any unlisted value.
				String page = toParamsMap.get("page");
				String pageSize = toParamsMap.get("pageSize");
				orderStatus = toParamsMap.get("orderStatus");
				
				// A non-empty page or pageSize must be a decimal integer, since Integer.parseInt
				// throws NumberFormatException otherwise; empty or absent values keep the defaults
				// of 1 and 10.
				if (!TextUtils.isEmpty(page)) {
					currrentPage = Integer.parseInt(page);
				}

				if (!TextUtils.isEmpty(pageSize)) {
					pagesize = Integer.parseInt(pageSize);
				}
			}
		}

		init();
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

	/**
	 * initView must run before initData, because initData attaches the adapter to the list view
	 * that initView looks up.
	 */
	private void init() {
		initView();

		initData();

		getHttp();
	}

	@Override
	protected void onResume() {
		super.onResume();

		String jdPvCode = "";
		
		// Each status picks one page-view code, recorded both through PVutils.savePV and saveJDPV;
		// null or unlisted statuses fall to the last branch.
		if("1".equals(orderStatus)){
			jdPvCode = "0014";
			PVutils.savePV("0014");
		}
		else if("2".equals(orderStatus)){
			jdPvCode = "0011";
			PVutils.savePV("0011");
		}
		else if("3".equals(orderStatus)){
			jdPvCode = "0012";
			PVutils.savePV("0012");
		}
		else {
			jdPvCode = "0009";
			PVutils.savePV("0009");
		}
		saveJDPV(jdPvCode);
	}

	private void initView() {
		layout_order_center_titlebar = (RelativeLayout) findViewById(R.id.layout_order_center_titlebar);
		TextView title = (TextView) layout_order_center_titlebar
				.findViewById(R.id.ueser_item_text);
		
		// Status "1" and any unlisted or null status get the same title.
		if("1".equals(orderStatus)){
			title.setText("我的订单");
		}
		else if("2".equals(orderStatus)){
			title.setText("待付款");
		}
		else if("3".equals(orderStatus)){
			title.setText("待收货");
		}
		else {
			title.setText("我的订单");
		}
		
		ImageButton mBack = (ImageButton) layout_order_center_titlebar.findViewById(R.id.usercenter_btn_back);
		mBack.setOnClickListener(this);

		pullToRefreshListView = (XListView) findViewById(R.id.home_listview);
		// With these settings XListView calls onRefresh on pull-down and onLoadMore near the end;
		// the listener later turns load-more off on the last page.
		pullToRefreshListView.setPullRefreshEnable(true);
        pullToRefreshListView.setPullLoadEnable(true);
        pullToRefreshListView.setAutoLoadEnable(true);
        pullToRefreshListView.setXListViewListener(this);
	}

	private void getHttp() {
		// Marks a request in flight before sending it; currrentPage, pagesize and orderStatus are
		// read at call time, so callers set the page first.
		isLoading = true;
		HttpUtil.OrderList(new getOrderListListener(),
				this, currrentPage, pagesize, orderStatus);
	}

	private void initData() {
		// cetuorderList is still null here; rows arrive later through update, which hands the list
		// to the adapter with setData.
		listAdapter = new OrderCenterListAdapter(this,
				cetuorderList);
        pullToRefreshListView.setAdapter(listAdapter);
	}

	/**
	 * Page 1 replaces the held list and later pages append to it: page 1 with 10 rows, then page 2
	 * with 4 rows, leaves 14 rows. A null argument changes nothing.
	 */
	public void update(ArrayList<OrderListObj$CetusOrderList> cetuorderList) {
		if (cetuorderList != null) {
			if (currrentPage == 1 || this.cetuorderList == null) {
				this.cetuorderList = cetuorderList;
			} else {
				this.cetuorderList.addAll(cetuorderList);
			}
			listAdapter.setData(this.cetuorderList);
			listAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Swaps the list for the empty-state layout. Its button broadcasts "com.b2b:setCurrentIndex"
	 * with index 0 and then finishes this activity.
	 */
	final void showNoData() {
		pullToRefreshListView.setVisibility(View.GONE);
		findViewById(R.id.layout_no_data).setVisibility(View.VISIBLE);
		((ImageView)findViewById(R.id.icon)).setImageResource(R.drawable.ic_no_goods);
		
		TextView msg = (TextView)findViewById(R.id.msg);
		TextView msg4 = (TextView)findViewById(R.id.msg4);
		msg4.setText("快去首页买买买~");
		msg.setText(getResources().getString(R.string.no_order));
		
		TextView goto_buy = (TextView)findViewById(R.id.goto_buy);
		goto_buy.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction("com.b2b:setCurrentIndex");
				intent.putExtra("index", 0);
				OrderCenterActivityNew.this.sendBroadcast(intent);
				
				finish();
			}
		});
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
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Reloads the current page only when requestCode equals 101 and resultCode equals 10.
		if (requestCode == resultcode && resultCode == requestcode) {
			getHttp();
		}
	}

	// Parses comma-separated "key=value" pairs; the key "pagesize" is stored as "pageSize".
	private Map<String, String> getToParamsMap(String params) {
		// For "page=2, pagesize=20,orderStatus=3" the map holds page=2, pageSize=20 and
		// orderStatus=3. Keys are trimmed but values are not, pieces without "=" are skipped, and
		// a later duplicate key overwrites an earlier one. For "a=b=c" only "b" is kept.
		Map<String, String> tempmap = new HashMap<String, String>();

		if (!TextUtils.isEmpty(params)) {
			String[] keyvalues = params.split(",");
			for (int i = 0; i < keyvalues.length; i++) {
				String temp = keyvalues[i];
				String[] values = temp.split("=");
				if (values != null && values.length >= 2) {
					if (values[0] != null) {
						if (values[0].trim().equals("pagesize")) {
							tempmap.put("pageSize", values[1]);
						} else {
							tempmap.put(values[0].trim(), values[1]);
						}
					}
				}
			}
		}
		return tempmap;
	}

	@Override
	protected void onDestroy() {
		if (receiver != null) {
			// Undoes registerReceiver and lowers the flag raised in onCreate before the base class
			// tears down.
			unregisterReceiver(receiver);
		}
		CommonVariables.CLOSE_LAST_ACTIVITY = false;
		super.onDestroy();
	}

	@Override
	public void onLoadMore() {
		// Advances the page before requesting. If the request fails, onError sees loadingMore and
		// steps currrentPage back, so a failed page 2 returns to page 1.
		if (isLoading == false) {
			currrentPage += 1;
			loadingMore = true;
			getHttp();
			isLoading = true;
		}
		
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		if (isLoading == false) {
			// Resetting to page 1 makes update replace the list rather than append to it.
			currrentPage = 1;
			getHttp();
			isLoading = true;
		}
	}
	
	/**
	 * Ends both the pull-down and load-more indicators, whichever is active.
	 */
	final void onLoad() {
        pullToRefreshListView.stopRefresh();
        pullToRefreshListView.stopLoadMore();
    }

	public class getOrderListListener implements OnCommonListener {

		@Override
		public void onEnd(final HttpResponse response) {
			// Both callbacks hand their work to the activity's post before touching views or the
			// paging fields.
			OrderCenterActivityNew.this.post(new Runnable() {
				
				@Override
				public void run() {
					// Flags are cleared before parsing, so a null or empty response still unlocks
					// further gestures.
					isLoading = false;
					loadingMore = false;
					onLoad();
					
					JSONObjectProxy myObj = response.getJSONObject();
					
					if (myObj != null) {
						OrderListObj orderList = new OrderListObj(myObj);
						if (orderList.getData() != null) {
							// Load-more is turned off when the returned page equals the page
							// count, for example page 3 of 3, and turned on otherwise.
							if (orderList.getData().getPageCount().intValue() == orderList.getData().getPage().intValue()) {
								pullToRefreshListView.setPullLoadEnable(false);
							} else {
								pullToRefreshListView.setPullLoadEnable(true);
							}
							
							OrderListObj$OrderList orderlists = orderList.getData().getOrderList();
							if (orderlists != null
									&& orderlists.getCetusOrderList() != null
									&& orderlists.getCetusOrderList().size() > 0) {

								update(orderlists.getCetusOrderList());
								
								// Returning here skips the empty-state check below.
								return;
							}
						}
						
						// A missing or empty order list shows the empty state only on page 1. On a
						// later page the current rows stay and currrentPage keeps its advanced
						// value.
						if(currrentPage==1){
							showNoData();
						}
					}
				}
			});
		}

		@Override
		public void onError(HttpError error) {
			OrderCenterActivityNew.this.post(new Runnable() {
				
				@Override
				public void run() {
					isLoading = false;
					// Only a failed load-more rolls the page back; a failed refresh stays on page
					// 1.
					if (loadingMore) {
						currrentPage -= 1;
						loadingMore = false;
					}
					onLoad();
				}});
		}

		@Override
		public void onReady(HttpSettingParams params) {
		}

	}
}
