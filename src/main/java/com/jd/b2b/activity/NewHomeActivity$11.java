/*
 * Main-thread handler that turns messages into home-page view updates. Message 0 sets up pager
 * scroll speed and builds the container. Messages 100 and 104 fill spike and benefit views from a
 * fetched SpikeObj. Messages 102, 103 and 105 refetch a module's data or remove its views. Message
 * 106 opens an element. Views are found by module-id strings in the activity's spikeMap and
 * spikeDividerMap. Current pager pages live in spikePos, which the nested arrow and page listeners
 * read and write. A countdown end sends message 102 back here, so a spike module reloads its data
 * when its round ends.
 */
package com.jd.b2b.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.adapter.SpikerViewPagerAdapter;
import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.cms.modul.HomeObj;
import com.jd.b2b.modle.SpikeObj;
import com.jd.b2b.modle.WareInfoListEntity;
import com.jd.b2b.util.FormatUtil;
import com.jd.b2b.component.view.CountdownTextView;
import com.jd.b2b.component.view.DisallowParentTouchViewPager;
import com.jd.b2b.widget.countdown.CountdownView;

class NewHomeActivity$11 extends Handler {
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Scroller speed is set up before addContainerView builds the module views.
		case 0:
			activity.initViewPagerScrollSpeeds();
			activity.addContainerView();
			break;
		// Bundle keys: "obj" holds the SpikeObj and "module" the module. A null module is dropped,
		// but a null obj still reaches setSpikeViewData, which then removes the module's views.
		case 100: {
			Bundle data = msg.getData();
			if (data != null) {
				SpikeObj obj = (SpikeObj) data.getSerializable("obj");
				HomeObj.Modules module = (HomeObj.Modules) data.getSerializable("module");
				if (module != null)
					setSpikeViewData(obj, module);
			}
			break;
		}
		case 101: {
			WareInfoListEntity wareInfoListEntity = (WareInfoListEntity) msg.obj;
			if (wareInfoListEntity != null && wareInfoListEntity.getWareInfoList() != null)
				;
			break;
		}
		// Sent by the countdown-end listener. It reloads the spike data for the module named in
		// the bundle.
		case 102: {
			Bundle data = msg.getData();
			HomeObj.Modules module = (HomeObj.Modules) data.getSerializable("module");
			activity.getSpikeViewData(module);
			break;
		}
		// Removes the module's spike view and its divider from the container. Each lookup is
		// skipped when the module or its map is null.
		case 103: {
			View spikeView2 = null;
			View spikeDividerView2 = null;
			Bundle data = msg.getData();
			if (data != null) {
				HomeObj.Modules module = (HomeObj.Modules) data.getSerializable("module");
				if (module != null && activity.spikeMap != null)
					spikeView2 = (View) activity.spikeMap.get((new StringBuilder()).append("").append(module.getModuleId()).toString());
				if (module != null && activity.spikeDividerMap != null)
					spikeDividerView2 = (View) activity.spikeDividerMap.get((new StringBuilder()).append("").append(module.getModuleId()).toString());
				if (spikeView2 != null)
					activity.container.removeView(spikeView2);
				if (spikeDividerView2 != null)
					activity.container.removeView(spikeDividerView2);
			}
			break;
		}
		// Same bundle layout as message 100, but the data goes to the activity's
		// setBenefitViewData.
		case 104: {
			Bundle data = msg.getData();
			if (data != null) {
				SpikeObj obj = (SpikeObj) data.getSerializable("obj");
				HomeObj.Modules module = (HomeObj.Modules) data.getSerializable("module");
				if (module != null)
					activity.setBenefitViewData(obj, module);
			}
			break;
		}
		// Removes the module's spike view and divider the same way message 103 does.
		case 105: {
			View spikeView2 = null;
			View spikeDividerView2 = null;
			Bundle data = msg.getData();
			if (data != null) {
				HomeObj.Modules module = (HomeObj.Modules) data.getSerializable("module");
				if (module != null && activity.spikeMap != null)
					spikeView2 = (View) activity.spikeMap.get((new StringBuilder()).append("").append(module.getModuleId()).toString());
				if (module != null && activity.spikeDividerMap != null)
					spikeDividerView2 = (View) activity.spikeDividerMap.get((new StringBuilder()).append("").append(module.getModuleId()).toString());
				if (spikeView2 != null)
					activity.container.removeView(spikeView2);
				if (spikeDividerView2 != null)
					activity.container.removeView(spikeDividerView2);
			}
			break;
		}
		case 106: {
			// Unlike the other messages, the Bundle travels in msg.obj, not in the message data.
			// startPage gets a null module here.
			Elements element = (Elements) ((Bundle) msg.obj).getSerializable("elements");
			activity.startPage(null, element, "");
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Fills one spike module's view from a SpikeObj. It sets the title, countdown, "more" links,
	 * ware pager and page arrows. If the result has no wares, it removes the module's view and
	 * divider instead. spikeMap and spikeDividerMap must be non-null, since they are read without
	 * checks.
	 */
	private void setSpikeViewData(SpikeObj obj, HomeObj.Modules module) {
		View spikeView = (View) activity.spikeMap.get((new StringBuilder()).append("").append(module.getModuleId()).toString());
		View spikeDividerView = (View) activity.spikeDividerMap.get((new StringBuilder()).append("").append(module.getModuleId()).toString());
		// The pager position is reset to 0 before any listener reads spikePos. The arrow listeners
		// and the visibility check below depend on this entry.
		activity.spikePos.put((new StringBuilder()).append("").append(module.getModuleId()).toString(), Integer.valueOf(0));
		if (spikeView != null) {
			CountdownView spikeCountDownView = (CountdownView) spikeView.findViewById(2131166048);
			CountdownTextView spikeCountDownTextView = (CountdownTextView) spikeView.findViewById(2131166049);
			TextView posterTextView = (TextView) spikeView.findViewById(2131165982);
			DisallowParentTouchViewPager spikeViewPager = (DisallowParentTouchViewPager) spikeView.findViewById(2131166037);
			TextView spikeRowHeadText = (TextView) spikeView.findViewById(2131165937);
			ImageView spikeAllRightImage = (ImageView) spikeView.findViewById(2131165983);
			if (obj != null && obj.getData() != null && obj.getData().getWareInfoList() != null && obj.getData().getWareInfoList().size() != 0) {
				// The switch's seckill title is used when it is not empty; otherwise the title
				// falls back to the module name.
				if (spikeRowHeadText != null)
					if (obj.getData().getSeckillSwitch() != null && !TextUtils.isEmpty(obj.getData().getSeckillSwitch().getSeckillTitle()))
						spikeRowHeadText.setText(obj.getData().getSeckillSwitch().getSeckillTitle());
					else
						spikeRowHeadText.setText(module.getModuleName());
				if (obj.getData().getSeckillInfo() != null && obj.getData().getSeckillInfo().isSkillModule())
					spikeCountDownTextView.setVisibility(0);
				else
					spikeCountDownTextView.setVisibility(8);
				// The poster text and arrow image are shown only when the switch config equals 1.
				// Both still get click listeners either way.
				if (obj.getData().getSeckillSwitch() != null && 1 == obj.getData().getSeckillSwitch().getConfig()) {
					posterTextView.setVisibility(0);
					spikeAllRightImage.setVisibility(0);
					posterTextView.setText(obj.getData().getSeckillSwitch().getMore());
				} else {
					posterTextView.setVisibility(8);
					spikeAllRightImage.setVisibility(8);
				}
				posterTextView.setOnClickListener(new NewHomeActivity$11$1(this, obj));
				spikeAllRightImage.setOnClickListener(new NewHomeActivity$11$2(this, obj));
				// The adapter gets the whole ware list. The page count below assumes two wares per
				// page.
				SpikerViewPagerAdapter spikerViewPagerAdapter = new SpikerViewPagerAdapter(obj.getData().getWareInfoList(), module, activity, 1);
				spikeViewPager.setAdapter(spikerViewPagerAdapter);
				NewHomeActivity.ViewPagerScroller spikeViewPagerScroller = new NewHomeActivity.ViewPagerScroller(activity, activity.getApplicationContext());
				spikeViewPagerScroller.initViewPagerScroll(spikeViewPager);
				// two wares per page
				int pageSize = 0;
				// Rounding up: 5 wares gives 5 / 2 + 1 = 3 pages, and 4 wares gives 2.
				if (obj.getData().getWareInfoList().size() % 2 == 0)
					pageSize = obj.getData().getWareInfoList().size() / 2;
				else
					pageSize = obj.getData().getWareInfoList().size() / 2 + 1;
				spikeCountDownView.setOnCountdownEndListener(new NewHomeActivity$11$3(this, module));
				// A server time of 0 falls back to the device clock, so the remaining time is
				// measured against System.currentTimeMillis.
				long currentTime = obj.getData().getCurrentTime();
				if (0L == currentTime)
					currentTime = System.currentTimeMillis();
				// The countdown runs only while the end time is still ahead. An ended or missing
				// round hides the countdown text, which overrides the visibility set from
				// isSkillModule.
				if (obj.getData().getSeckillInfo() != null && obj.getData().getSeckillInfo().getTimeEnd() > currentTime) {
					spikeCountDownTextView.setVisibility(0);
					// Example: an end time of 10000 and a current time of 4000 leave 6000 to count
					// down.
					long remainTime = obj.getData().getSeckillInfo().getTimeEnd() - currentTime;
					String clockLabel = obj.getData().getSeckillInfo().getRoundText();
					String finalClockLabel = clockLabel;
					// The text is filled once right away, because the interval listener only
					// updates it on later ticks.
					spikeCountDownTextView.settime(finalClockLabel, FormatUtil.getFormatedTime(remainTime));
					spikeCountDownView.setOnCountdownIntervalListener(1000L, new NewHomeActivity$11$4(this, spikeCountDownTextView, finalClockLabel));
					spikeCountDownView.start(remainTime);
				} else {
					spikeCountDownTextView.setVisibility(8);
				}
				ImageView previous_page = (ImageView) spikeView.findViewById(2131166038);
				ImageView next_page = (ImageView) spikeView.findViewById(2131166039);
				previous_page.setOnClickListener(new NewHomeActivity$11$5(this, module, spikeViewPager));
				next_page.setOnClickListener(new NewHomeActivity$11$6(this, module, obj, spikeViewPager));
				// The page listener gets pageSize, so it hides the next arrow on the last page of
				// pairs.
				spikeViewPager.setOnPageChangeListener(new NewHomeActivity$11$7(this, module, previous_page, pageSize, next_page));
				// Key is always 0 here because of the reset above. The previous arrow starts
				// hidden, and the next arrow starts hidden only when there is a single page.
				int key = ((Integer) activity.spikePos.get((new StringBuilder()).append("").append(module.getModuleId()).toString())).intValue();
				if (key == 0)
					previous_page.setVisibility(8);
				else
					previous_page.setVisibility(0);
				if (pageSize - 1 == key)
					next_page.setVisibility(8);
				else
					next_page.setVisibility(0);
			} else {
				// spikeView is already known to be non-null in this branch, so the view is always
				// removed here.
				if (spikeView != null)
					activity.container.removeView(spikeView);
				if (spikeDividerView != null)
					activity.container.removeView(spikeDividerView);
			}
		}
	}

	final NewHomeActivity activity;


	NewHomeActivity$11(NewHomeActivity homeactivity) {
		activity = homeactivity;
	}

}
