/*
 * Static helpers for network state and for an on-screen network reminder banner. getNetworkType
 * maps the active connection to one of the NETWORK_* codes. registerCallback stores a single
 * callback and registers a broadcast receiver that reports connectivity changes to it, and
 * unRegisterCallback undoes both, so the two calls must be paired on the same context.
 * showNetRemindView and closeNetRemindView keep at most one banner in a static field and size it
 * from the screen height.
 */
package com.jd.live.videoplayer.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.jd.live.R;
import com.jd.live.videoplayer.log.AppLog;
import com.jd.live.videoplayer.view.NetRemindView;

public class NetworkUtils {
	
	private static final String TAG = NetworkUtils.class.getSimpleName();
	private static NetUpdateCallback mNetCallback;
	private static NetRemindView mNetRemindView;
	/**
	 * The three checks are independent, so one broadcast can raise several events: with mobile and
	 * Wi-Fi both connected the callback gets NETWORK_2G and then NETWORK_WIFI; with no connected
	 * active network it gets 0.
	 */
	private static BroadcastReceiver mNetReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
				if (networkInfo == null || !networkInfo.isConnected()) {
					AppLog.log(TAG, "~~~~~~~~~~~~~~  no network!!!");
					if (mNetCallback != null) 
						mNetCallback.onNetworkEvent(0, context.getString(R.string.network_error));
				}
				// Any connected mobile network is reported here as NETWORK_2G; only getNetworkType
				// tells mobile generations apart.
				networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (networkInfo != null && networkInfo.isConnected()) {
					AppLog.log(TAG, "~~~~~~~~~~~~~~  mobile network normal!!!");
					if (mNetCallback != null)
						mNetCallback.onNetworkEvent(NETWORK_2G, context.getString(R.string.network_error));
				}
				networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (networkInfo != null && networkInfo.isConnected()) {
					AppLog.log(TAG, "~~~~~~~~~~~~~~  wifi network normal!!!");
					if (mNetCallback != null)
						mNetCallback.onNetworkEvent(NETWORK_WIFI, context.getString(R.string.network_error));
				}
			}
		}
	};
	
	
	// 网络状态标识
	/** 无网络 */
	public static final int NETWORK_NONE = -1;
	/** Wifi网络 */
	public static final int NETWORK_WIFI = 1;
	/** 2G网络 */
	public static final int NETWORK_2G = 2;
	/** 3G网络 */
	public static final int NETWORK_3G = 3;
	/** 4G网络 */
	public static final int NETWORK_4G = 4;
	private static int mScreenHeight = 0;
	private static int mScreenWidth = 0;
	/**
	 * For a mobile connection the subtype picks the code, for example HSPA gives NETWORK_3G and
	 * LTE gives NETWORK_4G; unknown subtypes and types other than Wi-Fi or mobile give
	 * NETWORK_NONE.
	 */
	public static int getNetworkType(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if ( networkInfo == null) {
            return NETWORK_NONE;
        }
        if( !networkInfo.isConnected())
        	return NETWORK_NONE;
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) 
            return NETWORK_WIFI;
        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch (networkInfo.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_LTE:
            	return NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:        	
            	return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            default:
            	return NETWORK_NONE;
            }
        }
        return NETWORK_NONE;
    }
	/**
	 * 注册回调
	 * @param context
	 * @param callback
	 */
	public static void registerCallback(Context context,NetUpdateCallback callback) {
		// Only one callback is kept; a second registration replaces the first.
		mNetCallback = callback;
	    IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
	    context.registerReceiver(mNetReceiver, filter);
	}
	/**
	 * 注销回调
	 * @param context
	 */
	public static void unRegisterCallback(Context context) {
		mNetCallback = null;
	    // Android throws IllegalArgumentException if the receiver is not registered on this
	    // context, so call this once per registerCallback and with the same context.
	    context.unregisterReceiver(mNetReceiver);
	}
	
	public static void showNetRemindView(Context context,ViewGroup parent, boolean fullScreen) {
		AppLog.log(TAG, "showNetRemindView ....");
		// Only the first call creates and adds the banner; later calls do nothing, even with
		// another parent or fullScreen value, until closeNetRemindView clears the field.
		if (mNetRemindView == null) {
			mNetRemindView = new NetRemindView(context,fullScreen);
			FrameLayout.LayoutParams params=null;
			if(fullScreen){
				// The height and the two margins add up to the full screen height: on a 1920-pixel
				// screen the banner is 153 tall, with margins of 192 at the top and 1574 at the
				// bottom; the other branch gives 288, 192 and 1440.
				params= new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
							(int)(getScreenHeight(context) * 0.08));
				params.setMargins(0, (int)(getScreenHeight(context) * 0.1), 0, (int)(getScreenHeight(context) * 0.82));
			}else{
				params= new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
					(int)(getScreenHeight(context) * 0.15));
				params.setMargins(0, (int)(getScreenHeight(context) * 0.1), 0, (int)(getScreenHeight(context) * 0.75));
			}
			mNetRemindView.setLayoutParams(params);
			parent.addView(mNetRemindView, params);
		}
	}
	
	/**
	 * parent must be the view the banner was added to; clearing the field lets the next
	 * showNetRemindView build a new one.
	 */
	public static void closeNetRemindView(ViewGroup parent) {
		if (mNetRemindView != null) {
			parent.removeView(mNetRemindView);
			mNetRemindView = null;
		}
	}
	/**
	 * Reads the default display's pixel height on every call and also stores it in mScreenHeight.
	 */
	public static int getScreenHeight(Context context){ 
		DisplayMetrics metrics = new DisplayMetrics();
		  ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		  mScreenHeight = metrics.heightPixels;
		  return mScreenHeight;
	}
}
