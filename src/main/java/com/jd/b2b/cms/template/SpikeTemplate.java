/*
 * Shows a flash-sale block. The constructor inflates the layout chosen by template type and keeps
 * the image element map. setSpikeViewData fills the block from a module: it gives the pager an
 * adapter over the module's elements, installs a custom scroller, and starts a countdown clock
 * toward the start or end time. It also copies clock ticks into a text view and shows or hides
 * left and right arrows on page change. The arrow logic counts two elements per page.
 */
package com.jd.b2b.cms.template;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jd.b2b.R;
import com.jd.b2b.cms.adapter.SpikerViewPagerAdapter;
import com.jd.b2b.cms.modul.HomeObj.Modules;
import com.jd.b2b.cms.modul.ImageElement;
import com.jd.b2b.component.view.CountdownTextView;
import com.jd.b2b.component.view.DisallowParentTouchViewPager;
import com.jd.b2b.cms.view.ViewPagerScroller;
import com.jd.b2b.component.widget.CountDownDigitalClock;
import com.jd.b2b.component.widget.CountDownDigitalClock.CountTimelistener;
import com.jd.b2b.component.widget.CountDownDigitalClock.DeadtimeListener;
import com.jd.b2b.frame.MyActivity;

import java.util.Map;

public class SpikeTemplate extends LinearLayout {
	private MyActivity myActivity;
	private Map<String, ImageElement> adList;
	public SpikeTemplate(MyActivity context,Map<String, ImageElement> imageElementMap,int templateType) {
		super(context);
		myActivity=context;
		adList = imageElementMap;
		LayoutInflater.from(myActivity).inflate(this.getTemplateId(templateType), this, true);
	}

	public SpikeTemplate(Context context) {
		super(context);
	}
	
	/**
	 * Only 31 maps to a layout; any other value returns 0, which names no layout resource.
	 */
	private int getTemplateId(int templateId) {
		int layoutId = 0;
		switch (templateId) {
		case 31:
			layoutId = R.layout.cms_spike_layout;
			break;
		}
		return layoutId;
	}

	/**
	 * Walks the map by the string keys "0" up to size minus one, so entries under other keys are
	 * not visited; null entries are skipped.
	 */
	public void updateADList() {
		if (adList != null) {
			for (int m = 0; m < adList.size(); m++) {
				ImageElement imageElement = adList.get("" + m);
				if (imageElement != null) {
					"0".equals(imageElement.getStatus());
				}
			}
		}
	}

	/**
	 * The views are looked up before the null checks. The method returns without touching them
	 * when the module or its element list is null or empty.
	 */
	private void setSpikeViewData(Modules imageElementMap) {
		CountDownDigitalClock countdownDigitalclocl=(CountDownDigitalClock) findViewById(R.id.spike_countdown_digitalclock);
		final CountdownTextView countdownTextView=(CountdownTextView) findViewById(R.id.spike_countdown_view);
		final DisallowParentTouchViewPager pager=(DisallowParentTouchViewPager) findViewById(R.id.spike_viewpager);
		if(imageElementMap==null){
			return ;
		}
		if (imageElementMap.getElements() == null|| imageElementMap.getElements().size() == 0) {
			return ;
		}
		pager.setAdapter(new SpikerViewPagerAdapter(imageElementMap.getElements(),myActivity));
		// Attaches the custom scroller to the pager, built from the application context.
		ViewPagerScroller scroller = new ViewPagerScroller(myActivity.getApplicationContext());
		scroller.initViewPagerScroll(pager);
		// Two elements per page, rounded up: 5 elements give 5/2+1 = 3 pages, and 4 give 2.
		final int pageCount=imageElementMap.getElements().size()%2==0?imageElementMap.getElements().size()/2:imageElementMap.getElements().size()/2+1;
		//获取系统时间
		long systemTime=System.currentTimeMillis();
		if(0==systemTime){
			systemTime=System.currentTimeMillis();
		}
		countdownDigitalclocl.setDeadtimeListener(new DeadtimeListener() {
			
			@Override
			public void onTimeEnd(String s) {
				
				
			}
		});
		// Before the start time the clock counts down to the start; from the start until the end
		// it counts down to the end. At or after the end neither branch runs, so the clock gets no
		// title or deadline here. E.g. start 1000, end 5000, now 3000 counts down to 5000.
		if(systemTime<imageElementMap.getStartTime()){
			//未开始时倒计时到开始时间
			countdownDigitalclocl.setTitle("距离开始");
			countdownDigitalclocl.setDeadtime(imageElementMap.getStartTime(),systemTime);
		}else if(systemTime>=imageElementMap.getStartTime()&& systemTime<imageElementMap.getEndTime()){
			//进行中时倒计时到结束时间
			countdownDigitalclocl.setTitle("距离结束");
			countdownDigitalclocl.setDeadtime(imageElementMap.getEndTime(),systemTime);
		}
		
		// Each clock tick passes hour and minute strings to the text view.
		countdownDigitalclocl.setCountDownListener(new CountTimelistener() {
			
			@Override
			public void notifyUi(String hour, String min) {
				if(countdownTextView!=null){
					countdownTextView.settime(hour, min);
				}
			}
		});
		//左向箭头
		final ImageView lefticon=(ImageView) findViewById(R.id.spike_viewpager_lefticon);
		//右向箭头
		final ImageView righticon=(ImageView) findViewById(R.id.spike_viewpager_righticon);
		lefticon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		righticon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		// The left arrow is hidden on page 0 and the right arrow on page pageCount-1; e.g. with 3
		// pages, page 1 shows both. This runs only on selection changes, so the initial arrow
		// state comes from the layout.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				if(position==0){
					lefticon.setVisibility(View.GONE);
				}else{
					lefticon.setVisibility(View.VISIBLE);
				}
				if(pageCount-1==position){
					//最后一页的时候 右向箭头隐藏
					righticon.setVisibility(View.GONE);
				}else{
					righticon.setVisibility(View.VISIBLE);
				}
				
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
				
			}
		});
		
	}

}
