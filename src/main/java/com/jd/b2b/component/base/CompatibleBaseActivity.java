/*
 * Base activity that gives every subclassed screen the same setup and shared services. On creation
 * it styles the system bar, records itself as the application's current activity, forces portrait,
 * hides the keyboard, registers a receiver that closes non-tab screens and handles notification
 * extras. On resume it sizes the title bars, records page views and can subscribe to network
 * changes, which it cancels in onStop. Each HTTP group it builds sets a global cookie map and
 * joins a destroy-listener list that onDestroy notifies and then discards. Other methods route to
 * login, address, authentication and shop screens through ARouter and wrap logout.
 */
package com.jd.b2b.component.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jd.b2b.component.businessmodel.AddressInfo;
import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.component.eventobject.EventHttpRequest;
import com.jd.b2b.component.eventobject.EventShowMsgDialog;
import com.jd.b2b.component.maidian.PVutils;
import com.jd.b2b.component.network.NetStateChangeObserver;
import com.jd.b2b.component.network.NetStateChangeReceiver;
import com.jd.b2b.component.network.NetworkType;
import com.jd.b2b.component.router.RouterBuildPathMapping;
import com.jd.b2b.component.service.CommonAPI;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.AllScreenUtil;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.util.RefreshUtil;
import com.jd.b2b.component.util.ScreenUtils;
import com.jd.b2b.component.util.SkipToMyshopBiz;
import com.jd.b2b.component.util.TitlebarSetting;
import com.jd.b2b.framework.R;
import com.jd.newchannel.core.config.AppConfig;
import com.jd.newchannel.core.dialog.AlertDialogFragment;
import com.lorvidor.api.JdPushApiManager;
import com.weltetia.common.MyApplication;
import com.weltetia.common.frame.IDestroyListener;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.frame.IPauseListener;
import com.weltetia.common.frame.IResumeListener;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.PreferenceUtil;
import com.weltetia.common.utils.cache.GlobalImageCache;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.FailResult;

public class CompatibleBaseActivity extends BaseActivity implements IMyActivity, NetStateChangeObserver {

	/**
	 * Intent extra key: when the launching intent sets it to true, onCreate nulls
	 * destroyListenerList, so add and remove calls are ignored and onDestroy notifies no one.
	 */
	private static final String SINGLE_INSTANCE_FLAG = "com.360buy:singleInstanceFlag";
	/**
	 * Created with the activity, so it posts to the thread that built the activity; post(Runnable)
	 * uses it.
	 */
	private Handler handler = new Handler();
	/**
	 * Null after onDestroy or for single-instance launches, which is why every accessor checks it
	 * before use.
	 */
	private ArrayList<IDestroyListener> destroyListenerList = new ArrayList<IDestroyListener>();
	private static final String TAG = "CompatibleBaseActivity";

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// Any class whose name contains SplashActivity skips system bar styling; other screens
		// pick light or dark icons by overriding getIsStatusBarLight.
		if (!TextUtils.isEmpty(this.getClass().getName())
				&& this.getClass().getName().indexOf("SplashActivity") == -1) {
			TitlebarSetting.initSystemBar(this, getIsStatusBarLight());
				}
		MyApplication.getInstance().setCurrentMyActivity(this);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides any soft keyboard still attached to this window's decor view token.
		imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);

		super.onCreate(savedInstanceState);
		Intent intent = getIntent();

		if (intent.getBooleanExtra(SINGLE_INSTANCE_FLAG, false)) {
			destroyListenerList = null;
		}

		IntentFilter intentFilter2 = new IntentFilter();
		intentFilter2.addAction("com.b2b:setCurrentIndex"); // 只有持有相同的action的接受者才能接收此广播
		// Paired with the unregisterReceiver call in onDestroy.
		registerReceiver(myReceiver, intentFilter2);
		if(intent != null)
			notifyRead(intent);

	}

	@Override
	public void setContentView(int layoutResID) {
		// If inflating throws an Exception, the bitmap cache is cleared and inflation is tried
		// once more; a second failure is not caught.
		try {
			super.setContentView(layoutResID);
		}catch (Exception e){
			//出错时清理图片缓存后重试
			GlobalImageCache.getLruBitmapCache().clear();
			super.setContentView(layoutResID);
		}
	}

	/**
	 * Default dark icons; subclasses with light backgrounds override this to return true.
	 */
	public boolean getIsStatusBarLight(){
		return false;
	}


		/**
		 * Acts only on intents whose notifycition extra is true; msgId defaults to 0. A
		 * message-box notification (isMsgbox == 1) also posts EventShowMsgDialog and opens the box
		 * message, and every notification is then marked read with its msgtype, which is null when
		 * absent.
		 */
		public void notifyRead(Intent intent) {
			if (intent.getBooleanExtra("notifycition", false)) {
				int id = intent.getIntExtra("msgId", 0);
				int isMsgBox = intent.getIntExtra("isMsgbox", 0);
				if (isMsgBox == 1) {
					EventBus.getDefault().post(new EventShowMsgDialog());
					CommonAPI.goSeeBombBoxMsg(this, id);
				}
				CommonAPI.readMsg(this, id, intent.getStringExtra("msgtype"));
			}

	}

	/**
	 * Runs in every live instance that registered it, so one setCurrentIndex broadcast reaches all
	 * open screens.
	 */
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			currentActivity(intent);
		}
	};

	/**
	 * Finishes this screen unless its toString contains one of the four tab screen names; for
	 * example, a detail screen's name matches none, all four indexOf calls give -1, and it
	 * finishes.
	 */
	private void currentActivity(Intent intent) {
		if (this != null) {
			if (this.toString().indexOf("HomeActivity") == -1
					& this.toString().indexOf("MeActivity") == -1 & this.toString().indexOf("ShoppingCartActivity") == -1
					& this.toString().indexOf("MenulistActivity") == -1) {
				finish();
			}
		}
	}

	@Override
	public void onResume() {
		// Tracking is told of the resume before the superclass runs.
		TrackUtil.onResume(this);
		super.onResume();
		// Set again here so that returning to this screen makes it the application's current
		// activity.
		MyApplication.getInstance().setCurrentMyActivity(this);
		// Both views are optional; each is null when the subclass layout lacks that id.
		RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.top_layout);
		RelativeLayout fl_title = (RelativeLayout) findViewById(R.id.layout_titlebar_model);
		//全面屏设置标题栏高度
		if(fl_title != null && AllScreenUtil.isAllScreenDevice(this)) {
			// All-screen devices get the taller title bar height from resources.
			fl_title.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.all_screen_title_bar_height);
		}

		if (topLayout!=null) {
			int topPixels = ScreenUtils.getStatusHeight(this);
			//设置topLayout的高度
			if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
				// From KITKAT on, topLayout becomes exactly the status bar height; the new
				// LayoutParams replaces any rules it had.
				topLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,topPixels));
			} else {
				if (fl_title!=null) {
					// Before KITKAT the title bar shrinks instead: at density 2 with a 50px status
					// bar, 64dp is 128px, giving 78px.
					fl_title.getLayoutParams().height = (DensityUtil.dip2px(this,64.0F)-topPixels);
				}
			}
		}
		savePV();
		TrackUtil.saveJDPV("");
		// Registration here and removal in onStop both depend on
		// needRegisterNetworkChangeObserver, so an override must return the same value at both
		// times.
		if(needRegisterNetworkChangeObserver())
			NetStateChangeReceiver.registerObserver(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		if(needRegisterNetworkChangeObserver())
			NetStateChangeReceiver.unregisterObserver(this);
	}

	/**
	 * Empty hooks, reached only when needRegisterNetworkChangeObserver returns true.
	 */
	@Override
	public void onNetDisconnected() {

	}

	@Override
	public void onNetConnected(NetworkType networkType) {

	}

	public boolean needRegisterNetworkChangeObserver(){
		return false;
	}

	/**
	 * 根据类名查找并保存PV
	 * */
	public void savePV() {
		// Looks up a page URL for the class name; an empty result means the page records no PV.
		String url = PVutils.ismap(this.getClass().getName());
		if (!TextUtils.isEmpty(url)) {
			PVutils.savePV(url);
		}
	}

	@Override
	public String getJDPVId(){
		return "";
	}
	@Override
	public HttpGroup getHttpGroupaAsynPool() {
		// 1000 is the default group type when a caller passes none.
		return getHttpGroupaAsynPool(1000);
	}

	@Override
	public HttpGroup getHttpGroupaAsynPool(int type) {
		HttpGroup.HttpGroupSetting httpSetting = new HttpGroup.HttpGroupSetting();
		httpSetting.setMyActivity(this);
		httpSetting.setType(type);
		return getHttpGroupaAsynPool(httpSetting);
	}

	public HttpGroup getHttpGroupaAsynPool(
			HttpGroup.HttpGroupSetting httpSetting) {
		HttpGroup.HttpGroupaAsynPool group = new HttpGroup.HttpGroupaAsynPool(httpSetting);
		// The wsKey cookie is the login helper's A2 value, or an empty string when there is no
		// helper.
		String wsKey = "";
		if(ClientUtils.getWJLoginHelper()!=null){
			wsKey = ClientUtils.getWJLoginHelper().getA2();
		}
		HashMap<String, String> cookieMap = new HashMap<String, String>();
		cookieMap.put("wsKey", wsKey);
		// Logs only whether the key is empty, never the key itself.
		Log.i("HttpGroup","wsKey set, empty=" + TextUtils.isEmpty(wsKey));

		String abtest = PreferenceUtil.getString("zgb_homepage_abtest");
		if(!TextUtils.isEmpty(abtest)){
			// The A/B test cookie is added only when a non-empty value is stored.
			cookieMap.put("zgb_homepage_abtest",abtest);
		}
		// Called on HttpGroup itself, so the map is replaced for every group, not just this one.
		HttpGroup.setCookieMap(cookieMap);
		// Lets onDestroy notify the group; skipped when the list is null.
		addDestroyListener(group);
		return group;
	}

	@Override
	public void post(Runnable runnable) {
		// Runnables posted after the activity starts finishing are dropped.
		if (!isFinishing()) {
			handler.post(runnable);
		}
	}

	public void onRefresh() {

	}

	@Override
	public void startActivityNoException(Intent intent) {
		// A negative request code makes startActivityForResult behave like startActivity, so no
		// result comes back.
		startActivityForResultNoException(intent, -1);
	}

	public void addDestroyListener(IDestroyListener listener){
		if(destroyListenerList != null)
			destroyListenerList.add(listener);
	}
	/**
	 * Resume and pause listeners are accepted but not stored.
	 */
	public void addResumeListener(IResumeListener listener){}
	public void addPauseListener(IPauseListener listener){}
	public void removeDestroyListener(IDestroyListener listener){
		if(destroyListenerList != null)
			destroyListenerList.remove(listener);
	}
	public void removeResumeListener(IResumeListener listener){}
	public void removePauseListener(IPauseListener listener){}

	@Override
	public void onShowModal() {

	}

	@Override
	public void onHideModal() {

	}

	@Override
	public void startActivityInFrame(final Intent intent) {
		// SDK is the API level as a string; above 10 the launch is posted to the handler, running
		// after the current message and not at all if the activity is finishing.
		if (Integer.valueOf(Build.VERSION.SDK) > 10) {
			post(new Runnable() {
				public void run() {
					startActivity(intent);
				}
			});
		} else {
			startActivity(intent);
		}

	}

	@Override
	public Activity getThisActivity() {

		return this;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// Listeners run after super.onDestroy; null entries are skipped, and nulling the list
		// afterwards makes later add and remove calls do nothing.
		if(destroyListenerList != null)
		for (IDestroyListener listener : destroyListenerList) {
			if (listener != null)
				listener.onDestroy();
		}
		destroyListenerList = null;
		unregisterReceiver(myReceiver);

	}

	@Override
	public void startActivityInFrameWithNoNavigation(Intent intent) {
	}

	@Override
	public Handler getHandler() {

		return null;
	}

	@Override
	public void startActivityForResultNoException(Intent intent,
			int requestCode) {
		startActivityForResultNoExceptionStatic(this, intent, requestCode);

	}

	@Override
	public void startActivityForResultNoExceptionStatic(Activity activity,
			Intent intent, int requestCode) {
		// Null arguments return quietly, and launch exceptions are swallowed, so a missing target
		// leaves the caller on this screen.
		if ((intent == null) || (activity == null))
			return;
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException t2) {
		} catch (Exception localException2) {
		}
	}

	@Override
	public String getStringFromPreference(String key) {
		return null;
	}

	@Override
	public void putBooleanToPreference(String key, Boolean value) {

	}

	@Override
	public void post(Runnable paramRunnable, int frequency) {

	}

	/**
	 * Opens login as type 3 with the two flags, then posts the request that triggered it as an
	 * EventHttpRequest for subscribers.
	 */
	public void gotoLoginActivity(HttpGroup.HttpRequest req , boolean backIndexFlag , boolean needCheckA2) { //开启登陆Activity
		Bundle bundle = new Bundle();
		bundle.putInt("type",3);
		bundle.putBoolean("backIndexFlag",backIndexFlag);
		bundle.putBoolean("needCheckA2",needCheckA2);
		ARouter.getInstance().build("/login/main").with(bundle).navigation();
		EventBus.getDefault().post(new EventHttpRequest(req));
	}

	public void openActivity(String linkType, String linkValue, String linkUrl, HashMap<String, String> parmr , boolean isF , String sonMessage){
		try {
			// URL and URL_BLANK both open linkUrl in the H5 container; INTENT handles only the two
			// address values, and other link types do nothing.
			if ("URL".equals(linkType) || "URL_BLANK".equals(linkType)) {
				H5ContainerHelper.getInstance().toMWithLogin(linkUrl,"",true, 0,false);
			} else if ("INTENT".equals(linkType)) {//原生打开
				if ("ADDRESS_UPDATE_REGION".equals(linkValue) ||  "ADDRESS_UPDATE".equals(linkValue)) {
					Bundle bundle = new Bundle();
					bundle.putInt("from",1);
					bundle.putSerializable("parmr",parmr);
					bundle.putBoolean("getvalue" , false);
					bundle.putInt("AddressType",1);
					bundle.putBoolean("isF" , isF);
					bundle.putString("sonMessage" , sonMessage);
					// Subclasses supply the address by overriding getAddressInfo; with the default
					// null the AddressInfo extra is omitted.
					AddressInfo addressInfo = getAddressInfo();
					if(addressInfo!=null){
						bundle.putParcelable("AddressInfo" , addressInfo);
					}
					ARouter.getInstance().build("/app/shopaddoredit").with(bundle).navigation();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public AddressInfo getAddressInfo() {
		return null;
	}

	@Override
	public void logout() {
		logOut(new OnCommonCallback() {
			@Override
			public void onSuccess() {
				// Only success triggers a refresh; failure and error are ignored.
				RefreshUtil.setRefresh();
			}

			@Override
			public void onFail(FailResult failResult) {

			}

			@Override
			public void onError(String s) {

			}
		});
	}

	@Override
	public void gotoAuthentication() {
		Bundle bundle = new Bundle();
		bundle.putInt("type", 3);
		ARouter.getInstance().build("/app/authentication").with(bundle).navigation();
	}

	public boolean onHttpError(){
		return true;
	}

	@Override
	public void gotoMeActivity() {
		Intent intent = new Intent();
		// Index 4 is broadcast to every registered screen, whose receivers finish all but the tab
		// screens.
		intent.setAction("com.b2b:setCurrentIndex");
		intent.putExtra("index", 4);
		sendBroadcast(intent);
	}

	@Override
	public void gotoMyshopFromResponse() {
		// Subclass finish and back-home hooks run first, then the bpin is cleared before the shop
		// check.
		onEventFinish();
		onEventBackHome();
		JdAuthConfig.clearBpin();
		SkipToMyshopBiz.isSkipBybPin(this,false,true);
	}

	public void onEventBackHome() {
	}

	public void onEventFinish() {
	}

	@Override
	public void popAuthDeleteDialog() {
		// The delete request is sent first, and the dialog appears about 100 ms later on the UI
		// thread.
		CommonAPI.authDeleteRequest(null,this);

	     AppConfig.postDelayOnUiThread(new Runnable() {
            @Override
            public void run() {
                    showAlertDialog(new AlertDialogFragment.OnDialogButtonClickListener() {
                        @Override
                        public void onButtonClick(int index) {
                            JdAuthConfig.isBackHome = true;
                            Bundle bundle = new Bundle();
                            bundle.putInt("index",  index);
                            bundle.putBoolean("backhome",false);
                            ARouter.getInstance().build("/app/myshop").with(bundle).navigation();
                        }
                    } , "您的账号已被取消关联！");
            }
        } , 100);
	}

	private void showAlertDialog(AlertDialogFragment.OnDialogButtonClickListener listener , String message) {
		// showedAlert is shared through JdAuthConfig, so once one dialog is shown no screen shows
		// another until that flag is reset.
		if (JdAuthConfig.showedAlert) {
			return;
		}
		AlertDialogFragment fragment = AlertDialogFragment.newInstance(R.layout.shop_dialog_alert, message , "确定");
		fragment.setOnDialogButtonClickListener(listener);
		// The cast requires this activity to be a FragmentActivity.
		fragment.show(((FragmentActivity)getThisActivity()).getSupportFragmentManager());
		JdAuthConfig.showedAlert = true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelling request 1001 exits the whole application.
		if(requestCode == 1001 && resultCode == RESULT_CANCELED){
			MyApplication.exitAll();
		}
		// Codes 55000 to 55500 inclusive route, once login data and A2 exist, to the path mapped
		// to that code; 55010, for example, opens routerPathMap.get(55010).
		if (requestCode >= 55000 && requestCode <= 55500 && ClientUtils.getWJLoginHelper().isExistsUserInfo() && ClientUtils.getWJLoginHelper().isExistsA2()) {
			ARouter.getInstance().build(RouterBuildPathMapping.routerPathMap.get(requestCode)).navigation();
		}
	}

	/**
	 * logout 登出
	 * @param commonCallback  ->callback
	 */
	public void logOut(final OnCommonCallback commonCallback) {
		try {
			if (ClientUtils.getWJLoginHelper() != null) {
				// The token is captured before logging out, so the push service is told of the
				// logout only if a token existed beforehand.
				final String wsKey = ClientUtils.getWJLoginHelper().getA2();

				// Each outcome is forwarded to commonCallback when it is non-null; with no login
				// helper nothing happens and no callback runs.
				ClientUtils.getWJLoginHelper().exitLogin(new OnCommonCallback() {
					@Override
					public void onSuccess() {
						if (commonCallback != null) {
							commonCallback.onSuccess();
						}
						if (!TextUtils.isEmpty(wsKey)) {
							JdPushApiManager.onUserLogout(AppConfig.getContext());
						}
					}
					@Override
					public void onFail(FailResult failResult) {
						if (commonCallback != null) {
							commonCallback.onFail(failResult);
						}
					}
					@Override
					public void onError(String s) {
						if (commonCallback != null) {
							commonCallback.onError(s);
						}
					}
				});
			}
		} catch (Exception e) {

		}
	}
}
