/*
 * Shows a list of CMS modules as swipeable pages under a tab strip. Each module becomes one page,
 * titled with the module name, whose content is a child fragment fed the module's elements. The
 * constructor inflates the layout and finds the strip and pager. It then attaches an adapter
 * backed by the activity's support FragmentManager, sets a page margin, and only then binds the
 * strip to the pager, which by that point has its adapter. Fragments are cached in fragemaps under
 * a position string, so each key builds its fragment once per view instance.
 */
package com.jd.b2b.cms.template;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.jd.b2b.R;
import com.jd.b2b.cms.activity.HomeCMSActivity;
import com.jd.b2b.cms.adapter.FragmentPagerAdapter;
import com.jd.b2b.cms.modul.HomeObj.Modules;
import com.jd.b2b.cms.view.PagerSlidingChildFragment;
import com.jd.b2b.component.widget.PagerSlidingTabStrip;
import com.jd.b2b.frame.MyActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PagerSlidingView extends LinearLayout {
	private PagerSlidingTabStrip tabs;
	private MyPagerAdapter adapter;
	private ViewPager pager;
	/**
	 * Keys are the adjusted page position written as a decimal string, e.g. "0".
	 */
	Map<String, Fragment> fragemaps = new HashMap<String, Fragment>();
	List<Modules> moduleList = new ArrayList<Modules>();
	public MyActivity mContext;

	public PagerSlidingView(MyActivity context, List<Modules> modulesMap) {
		super(context);
		mContext = context;
		moduleList = modulesMap;
		LayoutInflater.from(mContext).inflate(R.layout.cms_pagersliding_tabt_layout, this, true);
		initView();
		adapter = new MyPagerAdapter(this, mContext.getSupportFragmentManager());
		pager.setAdapter(adapter);
		// Converts 4dp to pixels, e.g. 8 px at a display density of 2.0.
		final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		tabs.setViewPager(pager);
	}

	private void initView() {
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {
		private final PagerSlidingView owner;

		public MyPagerAdapter(PagerSlidingView pagerSlidingView,FragmentManager fm) {
			super(fm);
			owner=pagerSlidingView;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// A null module entry gives an empty tab title.
			Modules modules = owner.moduleList.get(position);
			if (modules != null) {
				return modules.getModuleName();
			}
			return "";
		}

		@Override
		public int getCount() {
			return owner.moduleList.size();
		}

		@Override
		public Fragment getItem(int position) {
			// When the shared static pagerSlidingIndex is positive, it is subtracted before the
			// cache lookup and the module lookup. E.g. with index 5, position 5 becomes key "0"
			// and module 0. TabPagerSlidingView sets this index to 0 or 5 on tab clicks.
			if (HomeCMSActivity.pagerSlidingIndex > 0) {
				position = position - HomeCMSActivity.pagerSlidingIndex;
			}
			Fragment fragment = null;
			String key = "" + position;
			// A cache hit returns the same fragment instance. On a miss, a new
			// PagerSlidingChildFragment receives the module's elements and the activity before it
			// is stored.
			if (owner.fragemaps.containsKey(key)) {
				fragment = owner.fragemaps.get(key);
			} else {
				Modules modules = owner.moduleList.get(position);
				fragment = new PagerSlidingChildFragment();
				((PagerSlidingChildFragment) fragment).setData(modules.getElements(),owner.mContext);
				owner.fragemaps.put(key, fragment);
			}
			return fragment;
		}

	}
}
