/*
 * Click handler that puts the connection banner into its loading state, requests chat info again,
 * and schedules handler message 18 after 10 seconds.
 */
package com.jd.lib.icssdk.ui.activity;

import android.view.View;

import com.jd.lib.icssdk.R;

import jd.cdyjy.jimcore.core.utils.LogUtils;

public class ActivityChatting$7 implements View.OnClickListener {

	final ActivityChatting this$0;

	ActivityChatting$7(ActivityChatting activitychatting) {
		this$0 = activitychatting;
	}

	@Override
	public void onClick(View view) {
		LogUtils.d("ActivityChatting", "----click ---showConnectStatus()>>>");
		this$0.showConnectStatus();
		this$0.hideTvReload();
		this$0.hideIv();
		this$0.showConnectLoading();
		this$0.setConnectStatusTips(this$0.getString(R.string.conneting));
		this$0.requestChatInfo();
		this$0.mMyHandler.sendEmptyMessageDelayed(18, 10000);
	}
}
