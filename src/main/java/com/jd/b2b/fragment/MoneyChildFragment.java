/*
 * Shows a paged list of RichList entries fetched over HTTP in a pull-to-refresh list. onCreateView
 * builds the list and requests page one for the current itemid. RichListener parses each response
 * and posts the work back to the activity, where update merges the rows and onLoad clears the
 * loading state. page and isLoading are shared between the pull callbacks and the listener, so
 * refresh and load-more send nothing while a request is still pending.
 */
package com.jd.b2b.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.jd.b2b.R;
import com.jd.b2b.adapter.MoneyAdapter;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.RichList;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.markmao.pulltorefresh.widget.XListView;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class MoneyChildFragment extends Fragment implements XListView.IXListViewListener{
	/**
	 * One-based page index. onLoadMore advances it before sending, and onError rolls it back so
	 * that the failed page is asked for again.
	 */
	private int page = 1;
	/**
	 * Starts true because onCreateView sends the first request, so refresh and load-more are
	 * ignored until the first onLoad.
	 */
	private boolean isLoading = true;
	private MoneyAdapter adapter;
	private XListView containerListView;
	private ImageView imageView;
	private MyActivity activity;
	ArrayList<RichList.Riches> arrayList=new ArrayList<RichList.Riches>();
	private int itemid=0;
	/**
	 * Number of rows asked for per page. update also compares the returned count with it when
	 * deciding to turn off pull-to-load.
	 */
	private int pagesize=1;
	/**
	 * itemid is read only when a request is built, so setting it before onCreateView decides the
	 * id the first page is loaded for.
	 */
	public void setItemid(int itemid){
		inidata();
		this.itemid = itemid;
	}
	public void inidata(){
		
	}
	public void setDaPaiData(){};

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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_money_child, null);
		findViews(view);
		activity = (MyActivity) getActivity();
		sendHttp(String.valueOf(itemid),String.valueOf(page));
		return view;
	}
	private void findViews(final View view) {
		containerListView = (XListView) view
				.findViewById(R.id.list);
		adapter = new MoneyAdapter(arrayList, getActivity());
		containerListView.setAdapter(adapter);
		containerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
			}
		});
		containerListView.setXListViewListener(this);
		containerListView.setAdapter(adapter);

	}
	public void getDaPaiItem(){
		
	}
	public class RichListener implements HttpGroup.OnCommonListener {
		@Override
		public void onReady(HttpGroup.HttpSettingParams param) {
		}

		@Override
		public void onEnd(HttpGroup.HttpResponse response) {
			final JSONObjectProxy jsonObjectProxy = response.getJSONObject();
			final RichList richList = new RichList(jsonObjectProxy);
			// The response is parsed here, while the list and adapter are touched only inside the
			// posted runnable.
			activity.post(new Runnable() {
				@Override
				public void run() {
					update(richList);
					onLoad();
				}
			});
		}

		@Override
		public void onError(HttpGroup.HttpError error) {
			activity.post(new Runnable() {
				@Override
				public void run() {
					// Undoes the increment from onLoadMore so the next pull asks for the same
					// page. Page 1 is never decremented.
					if (page > 1)
						page--;
					onLoad();
				}
			});
		}

	}

	public void update(RichList richList) {
		// Missing or empty data leaves the rows and the pull-load setting as they were. onLoad
		// still runs afterwards.
		if(richList.getData()!=null&&richList.getData().getRicheslist()!=null&&richList.getData().getRicheslist().size()>0){
		// Page 1 replaces the field with the response's own list, dropping old rows on refresh.
		// Later pages append: with pagesize 1, page 3 adds one row.
		if (page == 1)
			arrayList = richList.getData().getRicheslist();
		else
			arrayList.addAll(richList.getData().getRicheslist());
		adapter.setData(arrayList);
		adapter.notifyDataSetChanged();
		if(richList.getData().getRicheslist().size()<pagesize)
			containerListView.setPullLoadEnable(false);
		}
	}

	/**
	 * The page parameter shadows the field and is sent as text along with pagesize.
	 */
	public void sendHttp(String id,String page) {
		HttpUtil.getNewRichList(new RichListener(), activity,  page,String.valueOf(pagesize), id);
	}

	@Override
	public void onLoadMore() {
		if (!isLoading) {
			page++;
			sendHttp(String.valueOf(itemid),String.valueOf(page));
			isLoading = true;
		}
	}

	@Override
	public void onRefresh() {
		if (!isLoading) {
			page = 1;
			sendHttp(String.valueOf(itemid),String.valueOf(page));
			isLoading = true;
		}
	}
	/**
	 * Shared end point for both success and error, which re-enables pull requests and stops both
	 * list indicators.
	 */
	private void onLoad() {
		isLoading = false;
		containerListView.stopRefresh();
		containerListView.stopLoadMore();
	}
}
