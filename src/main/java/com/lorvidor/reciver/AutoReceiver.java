/*
 * Turns system network and boot broadcasts, and the push component's own retry, keep-alive,
 * parameter and wsKey broadcasts, into calls to JdPushApiManager.startService with an action
 * string. Wi-Fi connect, non-Wi-Fi connect, boot and socket-retry events all request
 * "start_service_action". Keep-alive passes its own action through unchanged. The parameter
 * broadcast first stores the socket address, uuid, HTTP address and log mode in
 * PushPreferenceUtil, then picks a normal start or a device bind depending on whether a device
 * token already exists. Disconnects are only logged.
 */
package com.lorvidor.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.lorvidor.api.JdPushApiManager;
import com.lorvidor.utils.LogUtils;
import com.lorvidor.utils.PushPreferenceUtil;
import com.lorvidor.utils.StatisticsReport;
import com.lorvidor.utils.TrayUtils;

public class AutoReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent pass) {
		if (pass != null) {
			LogUtils.logDebug("AutoReceiver", "action: " + pass.getAction());
			if (pass.getAction().equals("android.net.wifi.STATE_CHANGE")) {
				//接收到wifi联网的广播
				NetworkInfo networkInfo = pass.getParcelableExtra("networkInfo");
				// The NetworkInfo comes from the "networkInfo" extra; only a connected state leads
				// to a start.
				if (networkInfo.isConnected()) {
					LogUtils.logDebug("AutoReceiver", ("Wifi is connected: ") + networkInfo);

					JdPushApiManager.startService(context, "start_service_action");
				}
			} else if (pass.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
				NetworkInfo netInfo = pass.getParcelableExtra("networkInfo");

				// A connected Wi-Fi network matches none of these three conditions, so for Wi-Fi
				// only the STATE_CHANGE branch above starts the service.
				if (netInfo.getType() == ConnectivityManager.TYPE_WIFI && !netInfo.isConnected()) {
					//wifi与网络断开
					LogUtils.logDebug("AutoReceiver", ("Wifi is disconnected: ") + netInfo);
				} else if (netInfo.getType() != ConnectivityManager.TYPE_WIFI && !netInfo.isConnected()) {
					//网络是否断开
					LogUtils.logDebug("AutoReceiver", ("not Wifi is disconnected: ") + netInfo);
				} else if (netInfo.getType() != ConnectivityManager.TYPE_WIFI && netInfo.isConnected()) {
					//网络连接
					LogUtils.logDebug("AutoReceiver", ("not Wifi is connected: ") + netInfo);
					JdPushApiManager.startService(context, "start_service_action");
				}

			} else if (pass.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
				//系统开机
				JdPushApiManager.startService(context, "start_service_action");
			} else if ("com.jd.push_retry_connet_socket".equals(pass.getAction())) {
				//重试socketConnet()
				LogUtils.logDebug("AutoReceiver", "重连socketConnet()");
				JdPushApiManager.startService(context, "start_service_action");
			} else if ("com.jd.push.ACTION_KEEP_ALIVE".equals(pass.getAction())) {
				//心跳
				// 两种传递机制，<广播与Intent>发起携带的action一致
				LogUtils.logDebug("AutoReceiver", "心跳...");
				// The keep-alive action is forwarded as-is, matching the keep-alive branch that
				// AutoRunSerVice.onStartCommand compares against, rather than the generic start
				// action.
				JdPushApiManager.startService(context, "com.jd.push.ACTION_KEEP_ALIVE");
			} else if ("com.jd.receive.parameter".equals(pass.getAction())) {

				String socketAddress = pass.getStringExtra("socket_address_key");
				String uuid = pass.getStringExtra("uuid_key");
				String httpAddress = pass.getStringExtra("http_address_key");
				boolean logMode = pass.getBooleanExtra("push_log_mode", false);

				// Init comes before the puts and gets that follow, which all go through
				// PushPreferenceUtil.
				PushPreferenceUtil.init(context);

				PushPreferenceUtil.putString("socket_address_key", socketAddress);
				PushPreferenceUtil.putString("uuid_key", uuid);
				PushPreferenceUtil.putString("http_address_key", httpAddress);
				PushPreferenceUtil.putBoolean("push_log_mode", logMode);

				LogUtils.logDebug(
						"AutoReceiver",
						"uuid: " + PushPreferenceUtil.getString("uuid_key") + "\n"
								+ "socketAddress: "
								+ PushPreferenceUtil.getString("socket_address_key") + "\n"
								+ "httpAddress: "
								+ PushPreferenceUtil.getString("http_address_key") + "\n"
								+ "logMode: " + PushPreferenceUtil.getBoolean("push_log_mode")
				);

				// With a device token the socket login path is taken. Without one,
				// "devicebind_action" requests a token first, and that path logs in once a token
				// arrives.
				if (!TextUtils.isEmpty(StatisticsReport.getDeviceToken(context))) {
					JdPushApiManager.startService(context, "start_service_action");
				} else {
					JdPushApiManager.startService(context, "devicebind_action");
				}
			} else if ("com.jd.receive.wskey".equals(pass.getAction())) {
				// Only whether the stored wsKey is empty is logged, never its value.
				LogUtils.logDebug("AutoReceiver", "wsKey empty: " +
						TextUtils.isEmpty(TrayUtils.getString("wskey_action", "")));

				JdPushApiManager.onWsKeyReceived(context);
			}
		}
	}
}
