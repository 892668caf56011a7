/*
 * Handles a click on a chat notification. When the broadcast carries a user pin and the expected
 * action, it fills the shared AppSetting IpcTransferObject with entry details for that pin and
 * opens the chat screen through UIHelper. Repeated clicks within three seconds are dropped before
 * any of this runs.
 */
package com.jd.lib.icssdk.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.lib.icssdk.R;
import com.jd.lib.icssdk.ui.UIHelper;

import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.ics.AppSetting;
import jd.cdyjy.jimcore.ics.ConstICS;
import jd.cdyjy.jimcore.ics.IpcTransferObject;
import jd.cdyjy.jimcore.ics.utils.CustomUtils;

public class NotificationClickReceiver extends BroadcastReceiver
{
	/** 类简单名 */
	private static final String TAG = NotificationClickReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent)
	{
		LogUtils.i(TAG, "notify() >>>>>>");
		// A non-empty userPin extra is required. Without it the click is only logged.
		if (intent != null && intent.getAction() != null && !TextUtils.isEmpty(intent.getStringExtra("userPin")))
		{
			// 过滤短时间内的重复点击
			boolean gap = CustomUtils.filterRepeatEvent("NotificationClickReceiver", 3000L);
			// A true result marks a repeat within the 3000 ms window, and such clicks are only
			// logged. A click with a pin but some other action passes this filter and then does
			// nothing.
			if (gap)
			{
				LogUtils.e(TAG, "gap: " + gap);
			}
			else if ("jd.im.sdk.notification.send.jd_xtl".equals(intent.getAction()))
			{
				String pin = intent.getStringExtra("userPin");
				try
				{
					// A new transfer object is built on each click, so no field carries over from
					// an earlier click. It lives on the AppSetting singleton and is also passed in
					// the bundle.
					AppSetting.getInst().ipcTransferObject = new IpcTransferObject();
					AppSetting.getInst().ipcTransferObject.body = new IpcTransferObject.UnifiedEntry();
					AppSetting.getInst().ipcTransferObject.from = "com.jd.start.dd.entryask";
					AppSetting.getInst().ipcTransferObject.pin = pin;
					AppSetting.getInst().ipcTransferObject.body.entry = "jd_m_andriod_zgb";
					// An empty ConstICS.TEMP_VENDERID falls back to vender id "1".
					if (TextUtils.isEmpty(ConstICS.TEMP_VENDERID))
						AppSetting.getInst().ipcTransferObject.body.venderId = "1";
					else
						AppSetting.getInst().ipcTransferObject.body.venderId = ConstICS.TEMP_VENDERID;
					Bundle bund = new Bundle();
					// UIHelper.showChatFromService receives the object under the key
					// mIpcTransferObject.
					bund.putParcelable("mIpcTransferObject", AppSetting.getInst().ipcTransferObject);
					UIHelper.showChatFromService(context, bund);
				} catch (Exception e)
				{
					e.printStackTrace();
				}

				// This is logged even when opening the chat threw, because the catch above does
				// not return.
				LogUtils.i(TAG, "notify()..." + context.getString(R.string.auth_success));
			}
		}
		else
		{
			// Reached when the intent has no action or has no userPin.
			LogUtils.e(TAG, "notify() <<<<<<, userPin:" + intent.getStringExtra("userPin"));
		}
	}
}
