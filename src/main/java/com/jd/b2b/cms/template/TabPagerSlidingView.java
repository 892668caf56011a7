/*
 * Two tab buttons swap the content area between PagerSlidingViews built from module lists keyed by
 * module id. The constructor inflates the layout, finds the container and buttons, shows the list
 * for id 16152, then attaches the click listener. Each PagerSlidingView is created once per id and
 * cached in contentMaps, so switching back re-adds the same view instead of rebuilding it. A click
 * also writes HomeCMSActivity.pagerSlidingIndex, which PagerSlidingView's adapter subtracts from
 * page positions.
 */
package com.jd.b2b.cms.template;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.cms.activity.HomeCMSActivity;
import com.jd.b2b.cms.modul.HomeObj.Modules;
import com.jd.b2b.frame.MyActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TabPagerSlidingView extends LinearLayout {

	private LinearLayout contentLayout;
	TextView newBooktxt;
	TextView recommendTxt;
	public MyActivity mContext;
    /**
     * Pager views built so far, keyed by module id and reused by later init calls.
     */
    private Map<Integer,View> contentMaps=new LinkedHashMap<Integer,View>();
	private Map<Integer, List<Modules>> modulesMap = new LinkedHashMap<Integer, List<Modules>>();

	public TabPagerSlidingView(MyActivity context,
			Map<Integer, List<Modules>> modulesMap) {
		super(context);

		mContext = context;
		this.modulesMap = modulesMap;
		LayoutInflater.from(mContext).inflate(
				R.layout.cms_pagersliding_tabt_bg_together_layout, this, true);
		initView();
		init(16152);
		setEvents();
	}

	final void init(int moduleId) {
		if (modulesMap == null || modulesMap.size() < 0) {
			return;
		}
		
		// Clears the container before adding, so only one pager view is attached at a time.
		contentLayout.removeAllViews();
		if(contentMaps.containsKey(moduleId)){
			contentLayout.addView(contentMaps.get(moduleId));
		}else{
			// A new PagerSlidingView is built from the list stored for this id and cached for
			// later switches.
			List<Modules> modules= modulesMap.get(moduleId);
			PagerSlidingView pagerSlidingView = new PagerSlidingView(mContext, modules);
			contentMaps.put(moduleId,pagerSlidingView);
			contentLayout.addView(pagerSlidingView);
		}
		
	}
	
	private void initView() {
		contentLayout = (LinearLayout) findViewById(R.id.cms_pager_content_layout);
		newBooktxt = (TextView) findViewById(R.id.cms_pager_booktab_btn);
		recommendTxt = (TextView) findViewById(R.id.cms_pager_recommendtab_btn);
	}

	private void setEvents() {
		newBooktxt.setOnClickListener(listener);
		recommendTxt.setOnClickListener(listener);

	}

	/**
	 * Resets both buttons to the unselected background and green text, then marks the clicked one
	 * with the white background and white text and swaps the content.
	 */
	@SuppressLint("NewApi")
	private OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			newBooktxt.setBackgroundResource(R.drawable.cms_navigigation_bg);
			recommendTxt.setBackgroundResource(R.drawable.cms_navigigation_bg);
			newBooktxt.setTextColor(getResources().getColor(R.color.cms_greentext));
			recommendTxt.setTextColor(getResources().getColor(R.color.cms_greentext));
			switch (v.getId()) {
			case R.id.cms_pager_booktab_btn:
				init(16152);
				// The first tab uses index 0 and the second uses 5; e.g. with 5, position 7 in the
				// adapter maps to module 2.
				HomeCMSActivity.pagerSlidingIndex = 0;
				v.setBackgroundResource(R.drawable.cms_navigigation_tabt_white_bg);
				newBooktxt.setTextColor(getResources().getColor(R.color.white));
				break;
			case R.id.cms_pager_recommendtab_btn:
				init(16178);
				HomeCMSActivity.pagerSlidingIndex = 5;
				v.setBackgroundResource(R.drawable.cms_navigigation_tabt_white_bg);
				recommendTxt.setTextColor(getResources().getColor(R.color.white));
				break;
			}

		}
	};
}
