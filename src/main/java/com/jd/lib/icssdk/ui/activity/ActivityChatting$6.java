/*
 * Click handler for the reconnect control: puts the connection banner into its loading state, then
 * starts a login and schedules handler message 18 after 10 seconds.
 */
package com.jd.lib.icssdk.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.icssdk.R;

import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.tcp.ServiceManager;

public class ActivityChatting$6 implements View.OnClickListener {

	final ActivityChatting this$0;

	ActivityChatting$6(ActivityChatting activitychatting) {
		this$0 = activitychatting;
	}

	@Override
	public void onClick(View view) {
		LogUtils.d("ActivityChatting", "------onClick showConnectStatus()");
		this$0.showConnectStatus();
		this$0.hideTvReload();
		this$0.hideIv();
		this$0.showConnectLoading();
		this$0.setConnectStatusTips(this$0.getString(R.string.conneting));

		// An empty activity pin is filled from the global MyInfo, together with its aid.
		if (TextUtils.isEmpty(this$0.mUser.pin) && MyInfo.mMy != null && !TextUtils.isEmpty(MyInfo.mMy.pin)) {
			this$0.mUser.pin = MyInfo.mMy.pin;
			this$0.mUser.aid = MyInfo.mMy.aid;
		}
		if (!TextUtils.isEmpty(this$0.mUser.pin)) {
			// With an aid, reLogin is used; without one, login is called with an empty string.
			if (!TextUtils.isEmpty(this$0.mUser.aid)) {
				ServiceManager.getInstance().reLogin(this$0.mUser.pin, this$0.mUser.aid);
			} else {
				ServiceManager.getInstance().login(this$0.mUser.pin, "");
			}
		}

		// Message 18 is sent even when no pin is available and no login was started.
		this$0.mMyHandler.sendEmptyMessageDelayed(18, 10000);
	}
}
