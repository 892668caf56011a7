/*
 * Displays a list of WareInfo products handed in from outside, with an empty-state panel and
 * tap-to-open-detail. onCreateView builds the list with pull refresh and pull load turned off.
 * setData either swaps the adapter's list or shows the no-data panel. Item taps open
 * ProductDetailActivity with the item's sku id. The Handler from the constructor is passed on to
 * the adapter. Nothing here fetches data, and onLoadMore only advances a page counter string.
 */
package com.jd.b2b.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.activity.ProductDetailActivity;
import com.jd.b2b.adapter.WareInfoListAdapter;
import com.jd.b2b.component.util.NoDoubleClickUtils;
import com.jd.b2b.modle.WareInfo;
import com.markmao.pulltorefresh.widget.XListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The lint check is silenced because of the Handler constructor. When the system recreates the
 * fragment through the no-argument constructor, activityHandler and wareInfoList stay null.
 */
@SuppressLint("ValidFragment")
public class TimeGoodsListFragment extends Fragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private List<WareInfo> wareInfoList;
	private WareInfoListAdapter wareInfoListAdapter;
	private Handler activityHandler;
	private XListView list_goods;
	private String page = "1";
	private View view;
	/**
	 * Static, so it is shared by every instance. It is cleared in initData and in onResume.
	 */
	public static boolean needRefresh = false;
	public LinearLayout classification_layout;

	public TimeGoodsListFragment() {
		super();
	}

	/**
	 * The only constructor that creates the backing list and supplies the handler the adapter
	 * receives.
	 */
	public TimeGoodsListFragment(Handler activityHandler) {
		this.activityHandler = activityHandler;
		wareInfoList = new ArrayList<WareInfo>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_goodslist, container, false);
		initData();
		initView(view);
		return view;
	}

	private void initView(View view) {
		list_goods = (XListView) view.findViewById(R.id.list_goods);
		// Both pull gestures and auto-load are switched off, so the list shows a fixed set. The
		// listener is still registered.
		list_goods.setPullRefreshEnable(false);
		list_goods.setPullLoadEnable(false);
		list_goods.setAutoLoadEnable(false);
		list_goods.setXListViewListener(this);
		setListView();
	}

	/**
	 * May be called before the view exists. In that case only the field is stored, and setListView
	 * later passes it to the adapter when onCreateView runs.
	 */
	public void setData(List<WareInfo> list) {
		wareInfoList = list;
		if (wareInfoListAdapter != null)
			if (list == null || list.size() <= 0) {
				showNoData();
			} else {
				list_goods.setVisibility(View.VISIBLE);
				view.findViewById(R.id.nodata).setVisibility(View.GONE);
				wareInfoListAdapter.setWareInfoList(list);
				wareInfoListAdapter.notifyDataSetChanged();
			}
	}

	public void setListView() {
		list_goods.setVisibility(View.VISIBLE);
		// Once created, the adapter is kept and reattached if the view is rebuilt.
		if (wareInfoListAdapter == null)
			wareInfoListAdapter = new WareInfoListAdapter(getActivity(), activityHandler, wareInfoList, 3);
		list_goods.setAdapter(wareInfoListAdapter);
		list_goods.setOnItemClickListener(this);
		if (wareInfoList != null && wareInfoList.size() > 0) {
			wareInfoListAdapter.setWareInfoList(wareInfoList);
			wareInfoListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (needRefresh) {
			needRefresh = false;
		}
	}

	private void initData() {
		needRefresh = false;
	}

	private void showNoData() {
		list_goods.setVisibility(View.GONE);
		view.findViewById(R.id.nodata).setVisibility(View.VISIBLE);
		ImageView image_item = (ImageView) this.view.findViewById(R.id.image_item);
		TextView text = (TextView) this.view.findViewById(R.id.text);
		TextView text1 = (TextView) this.view.findViewById(R.id.text1);
		TextView goto_main = (TextView) this.view.findViewById(R.id.gotomain);
		// Failures while setting the image or texts, including OutOfMemoryError, are only logged,
		// and the panel keeps its earlier content.
		try {
			image_item.setImageResource(R.drawable.ic_empty_order);
			text.setText(getResources().getString(R.string.favnodata));
			text1.setText(getResources().getString(R.string.nodata1));
		} catch (java.lang.OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		goto_main.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				// Sends a broadcast with this action and index 0. Any receiver registered for the
				// action decides what happens.
				it.setAction("com.b2b:setCurrentIndex");
				it.putExtra("index", 0);
				getActivity().sendBroadcast(it);
			}

		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps that NoDoubleClickUtils reports as double clicks are ignored.
		if (!NoDoubleClickUtils.isDoubleClick()) {
			// The item is taken from the parent's adapter by position, and a null item opens
			// nothing.
			WareInfo wareinfo = (WareInfo) (parent.getAdapter().getItem(position));
			if (wareinfo != null) {
				Intent it = new Intent(getActivity(), ProductDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("skuId", wareinfo.getSkuId());
				it.putExtras(bundle);
				startActivity(it);
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clear the support library's child fragment manager so a stale one is not reused after the view is gone
		try {
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		try {
			if (!TextUtils.isEmpty(page)) {
				// page is held as decimal text, so "1" becomes "2". An empty string is skipped,
				// and non-numeric text throws, which is swallowed and leaves page unchanged.
				page = (Integer.valueOf(page) + 1) + "";
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Stops both the refresh and the load-more indicators of the list.
	 */
	private void onLoad() {
		list_goods.stopRefresh();
		list_goods.stopLoadMore();
	}

}
