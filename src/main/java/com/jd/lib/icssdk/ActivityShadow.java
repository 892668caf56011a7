/*
 * A headless activity that reads a JSON request from the "action" extra of its intent, acts on it,
 * then finishes. onStart sets up the database and service manager and then processes the intent;
 * onNewIntent swaps in the new intent and processes it again. processExtraData calls handleIntent,
 * which parses the JSON, expands the string "body" into a nested object, maps it with Gson to an
 * IpcTransferObject and passes that to handleAction. handleAction stores the object in the shared
 * AppSetting singleton, fills entry defaults by sender, and then logs in, opens the chat screen or
 * quits the SDK. login compares the pin with the global MyInfo.mMy to choose between reLogin and a
 * fresh login.
 */
package com.jd.lib.icssdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.lib.icssdk.core.BinderProxyClient;
import com.jd.lib.icssdk.core.MessageReceiverService;
import com.jd.lib.icssdk.ui.UIHelper;
import com.jd.lib.icssdk.utils.JdImSdkWrapper;

import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.tcp.MyAccountInfo;
import jd.cdyjy.jimcore.core.tcp.UserInfo;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.ics.AppSetting;
import jd.cdyjy.jimcore.ics.IpcTransferObject;
import jd.cdyjy.jimcore.ics.utils.GsonFactory;
import jd.cdyjy.jimcore.monitor.MobTrack;
import jd.cdyjy.jimcore.tcp.ServiceManager;

import org.json.JSONObject;

/**
 * 用于处理数据，主要是IPCTransferObject
 */
public class ActivityShadow extends Activity {
	public static final String TAG = "ActivityShadow";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        LogUtils.d(TAG, "onCreate(): ------>");
        LogUtils.d(TAG, "onCreate(): <------");
	}

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.d(TAG, "onStart(): ------>");
        // These are created before processExtraData because the login path below calls
        // ServiceManager.getInstance().
        DbHelper.create(getApplicationContext());
        ServiceManager.create(getApplicationContext());
        processExtraData();
        MobTrack.uploadTrack();
        LogUtils.d(TAG, "onStart(): <------");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.d(TAG, "onRestart(): ------>");
        LogUtils.d(TAG, "onRestart(): <------");
    }

	@Override
	protected void onResume() {
		super.onResume();
        LogUtils.d(TAG, "onResume(): ------>");
        LogUtils.d(TAG, "onResume(): <------");
	}

    @Override
    protected void onPostResume() {
        super.onPostResume();
        LogUtils.d(TAG, "onPostResume(): ------>");
        LogUtils.d(TAG, "onPostResume(): <------");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d(TAG, "onNewIntent(): ------>");
        // Without setIntent, getIntent() in processExtraData would still return the intent that
        // first started this activity, and the old request would be handled again.
        setIntent(intent);
        processExtraData();
        LogUtils.d(TAG, "onNewIntent(): <------");
    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
        LogUtils.d(TAG, "onSaveInstanceState(): ------>");
        LogUtils.d(TAG, "onSaveInstanceState(): <------");
	}

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.d(TAG, "onPause(): ------>");
        LogUtils.d(TAG, "onPause(): <------");
    }

	@Override
	protected void onStop() {
		super.onStop();
        LogUtils.d(TAG, "onStop(): ------>");
        LogUtils.d(TAG, "onStop(): <------");
	}

    @Override
	protected void onDestroy() {
        super.onDestroy();
        LogUtils.d(TAG, "onDestroy(): ------>");
        LogUtils.d(TAG, "onDestroy(): <------");
    }

	/**
	 * 处理action, 用于区分是从哪个入口进入聊天界面的
	 */
	private void processExtraData() {
		LogUtils.d(TAG, "------ processExtraData() ------>");
		Intent intent = getIntent();
		try {
			// finish() does not leave this method; handleIntent(null) then does nothing because of
			// its own null check.
			if (intent == null) {
                MobTrack.putTrack(getApplicationContext(),
                        "ActivityShadow.processExtraData.", "",
                        2,
                        "getString(R.string.param_empty)", "intent");
				finish();
			}
			handleIntent(intent);

		} catch (Exception e) {
			LogUtils.e(TAG, "processExtraData(): ", e);
		}

        // Runs on every path, including after a caught exception, so the activity closes after
        // each request whether or not handling succeeded.
        finish();
        LogUtils.d(TAG, "<------ processExtraData() ------");
	}

	private void handleIntent(Intent intent) {
		LogUtils.d(TAG, "handleIntent() ------>");
		Bundle bundle = null;
		JSONObject transferJsonObject = null;
		String action = null;
		if (intent != null) {
			bundle = intent.getExtras();
			if (bundle != null) {
				// The "action" extra carries the whole transfer JSON text, not an action name.
				action = bundle.getString("action");
				LogUtils.e(TAG, "handleIntent(), >>><<< transferJsonObject: " + action);
				try {
					if (TextUtils.isEmpty(action)) {
                        MobTrack.putTrack(getApplicationContext(),
                                "ActivityShadow.handleIntent.", "",
                                2,
                                getString(R.string.param_empty), "transferJsonObject");
						return;
					}
					// If parsing fails, transferJsonObject stays null; the getString below then
					// throws and is caught, and the null check further down returns before any
					// Gson mapping.
					transferJsonObject = new JSONObject(action);
				} catch (Exception e) {
					LogUtils.e(TAG, "handleIntent: ", e);
                    MobTrack.putTrack(getApplicationContext(),
                            "ActivityShadow.handleIntent.", "",
                            2,
                            e.toString(), "getString(R.string.param_empty)");
				}

				// 处理body内容
				String transferBody = null;
				try {
					// body arrives as a JSON string; replacing it with the parsed object lets Gson
					// map it as a nested object, e.g. {"body":"{\"skillId\":\"7\"}"} becomes
					// {"body":{"skillId":"7"}}. If body is not valid JSON, the string is left in
					// place.
					transferBody = transferJsonObject.getString("body");
				} catch (Exception e) {
					LogUtils.e(TAG, "handleIntent: ", e);
				}
				if (!TextUtils.isEmpty(transferBody)) {
					JSONObject bodyJsonObject = null;
					try {
						bodyJsonObject = new JSONObject(transferBody);
					} catch (Exception e) {
						LogUtils.e(TAG, "handleIntent: ", e);
					}
					if (bodyJsonObject != null) {
						try {
							transferJsonObject.put("body", bodyJsonObject);
						} catch (Exception e) {
							LogUtils.e(TAG, "handleIntent: ", e);
						}
					}
				}


				// 处理start对象内容
				if (transferJsonObject == null ||
						TextUtils.isEmpty(transferJsonObject.toString())) {
                    MobTrack.putTrack(getApplicationContext(),
                            "ActivityShadow.handleIntent.", "",
                            2,
                            "getString(R.string.param_empty)", "json");
					return;
				}

				IpcTransferObject object = GsonFactory.getInstance()
						.formJson(transferJsonObject.toString(),
								IpcTransferObject.class);

				if (object == null) {
                    MobTrack.putTrack(getApplicationContext(),
                            "ActivityShadow.handleIntent.", "",
                            2,
                            "getString(R.string.param_empty)", "object");
					return;
				}

				// 平台统一，群组ID以body.groupId  为准
				if (object.body != null && !TextUtils.isEmpty(object.body.skillId)) {
					object.body.groupId = object.body.skillId;
				}

				handleAction(object);
			}

		}
		LogUtils.d(TAG, " <------ handleIntent() ");
	}

	private void handleAction(IpcTransferObject object) {
        LogUtils.d(TAG, "handleAction() ------>, object:" + object);

		// 保留对象
		AppSetting.getInst().ipcTransferObject = object;
		
		// An empty body is created so the sender branches below can write object.body fields
		// without null checks.
		if (AppSetting.getInst().ipcTransferObject.body == null) {
			AppSetting.getInst().ipcTransferObject.body = new IpcTransferObject.UnifiedEntry();
		}

		// With an empty from, nothing further happens: no login, no chat and no logout.
		if (!TextUtils.isEmpty(object.from)) {
			// Each branch fills entry only when it is empty, so an entry sent by the caller is
			// kept; this sender also forces venderId to "1".
			if (object.from.equals("com.jd.start.dd.customer.service.mgr")) {
				object.body.venderId = "1";
				if (TextUtils.isEmpty(object.body.entry)) {
					object.body.entry = "sdk_jd";
				}
			} else if (object.from.equals("com.jd.start.dd.productask")) {
				if (TextUtils.isEmpty(object.body.entry)) {
					object.body.entry = "sdk_item";
				}
			} else if (object.from.equals("com.jd.start.dd.m.productask")) {
				if (TextUtils.isEmpty(object.body.entry)) {
					object.body.entry = "sdk_jd";
				}
			} else if (object.from.equals("com.jd.start.dd.shopask")) {
				if (TextUtils.isEmpty(object.body.entry)) {
					object.body.entry = "sdk_shop";
				}
			} else if (object.from.equals("com.jd.start.dd.orderask")) {
				// customer_type 0 gives entry "sdk_order" and venderId "1"; any other value gives
				// "sdk_order_pop" and leaves venderId as sent.
				if (object.customer_type == 0) {
					if (TextUtils.isEmpty(object.body.entry)) {
						object.body.entry = "sdk_order";
					}
					object.body.venderId = "1";
				} else {
					if (TextUtils.isEmpty(object.body.entry)) {
						object.body.entry = "sdk_order_pop";
					}
				}
			} else if (object.from.equals("com.jd.start.dd.privateorderask")) {
				// 预留专属客服的订单推送入口
			}

			// After their defaults are set, these six senders are folded into the entry action so
			// the dispatch below treats them alike; globalask and logout keep their own from.
			if (object.from.equals("com.jd.start.dd.customer.service.mgr")
					|| object.from.equals("com.jd.start.dd.productask")
					|| object.from.equals("com.jd.start.dd.m.productask")
					|| object.from.equals("com.jd.start.dd.shopask")
					|| object.from.equals("com.jd.start.dd.orderask")
					|| object.from.equals("com.jd.start.dd.privateorderask")) {
				object.from = "com.jd.start.dd.entryask";
			}

			String pin = object.pin;
			// The pin is lowercased so login compares it with MyInfo.mMy.pin in one form, e.g.
			// "User1" becomes "user1".
			if (!TextUtils.isEmpty(pin)) {
				pin = object.pin.toLowerCase();
                object.pin = pin;
			} else {
				LogUtils.e(TAG, "handleAction: pin is null!!");
			}
			
			LogUtils.d(TAG, "handleAction: current pin:" + pin);
            // With no global user, one is seeded with this pin; it has no aid, so login then takes
            // its reset branch and logs in fresh.
            if (MyInfo.mMy != null) {
                LogUtils.d(TAG, "handleAction: current global MyInfo.mMy pin:" + MyInfo.mMy.pin);
            } else {
                LogUtils.d(TAG, "handleAction: current global MyInfo.mMy is null !!");
                MyInfo.mMy = new UserInfo();
                MyInfo.mMy.pin = pin;
                LogUtils.d(TAG, "handleAction: mMy pin is null!!");
            }

			// globalask only logs in; entryask logs in and opens the chat screen with the object;
			// logout quits the SDK. Any other from value does nothing here.
			if ("com.jd.start.dd.globalask".equals(object.from)) {
                LogUtils.d(TAG, "------ ACTION_BROADCAST_GLOBAL_ASK ------");
                // 登录部分
                login(pin);

			} else if ("com.jd.start.dd.entryask".equals(object.from)) {
                LogUtils.d(TAG, "------ ACTION_BROADCAST_ENTRY_ASK ------");
				try {
					// 调用SDK登录接口
                    login(pin);
					// 显示界面
					UIHelper.showChat(ActivityShadow.this, setBundle(object));
				} catch (Exception e) {
					LogUtils.e(TAG, e.toString());
				}
			} else if ("com.jd.start.jd.im.dd.logout".equals(object.from)) {
                LogUtils.d(TAG, "------ ACTION_BROADCAST_START_LOGOUT ------");
				try {
					JdImSdkWrapper.quit();
				} catch (Exception e) {
					LogUtils.e(TAG, ": ------ ACTION_BROADCAST_START_LOGOUT ------ >>><<<:", e);
				}
			}
		}
        LogUtils.d(TAG, " <------ handleAction()");
	}
	
	/**
	 * <b>Description : </b> 设置 Bundle<br>
	 * 
	 * @param object
	 * @return Bundle
	 * 
	 */
	private Bundle setBundle(IpcTransferObject object) {
        LogUtils.d(TAG, "setBundle: >>> ");
		Bundle bundle = new Bundle();
		
		if (object != null) {
			// The object goes in as a Parcelable under "mIpcTransferObject"; a null object yields
			// an empty bundle.
			bundle.putParcelable("mIpcTransferObject", object);
		}
		
		return bundle;
	}

	private void login(String pin) {
		// An empty pin returns before any login and before the message service is started.
		if (TextUtils.isEmpty(pin)) {
            LogUtils.d(TAG, "login---- pin is null");
            return;
		}
		// Only a stored user with both aid and pin can be reused; in every other case the stored
		// account is cleared and a new login is made with an empty second argument.
		if (MyInfo.mMy != null
				&& !TextUtils.isEmpty(MyInfo.mMy.aid)
                && !TextUtils.isEmpty(MyInfo.mMy.pin)) {
            if (pin.equals(MyInfo.mMy.pin)) {
                int coreState = BinderProxyClient.proxyUpdateCoreState();
                LogUtils.d(TAG, "ACTION_BROADCAST_GLOBAL_ASK >>><<< coreState:" + coreState);
                // Any core state other than 6 causes a reLogin with the stored pin and aid; with 6
                // no login call is made.
                if (coreState != 6) {
                    ServiceManager.getInstance().reLogin(MyInfo.mMy.pin, MyInfo.mMy.aid);
                }
            } else {
                // Errors from clear() are only printed, so the fresh login below still proceeds.
                try {
                    MyAccountInfo.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MyInfo.mMy = new UserInfo();
                MyInfo.mMy.pin = pin;
                LogUtils.d(TAG, "handleAction: mMy is new: " + MyInfo.mMy.pin);
                ServiceManager.getInstance().login(pin, "");
            }
        } else if (MyInfo.mMy != null) {
            try {
                MyAccountInfo.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            MyInfo.mMy = new UserInfo();
            MyInfo.mMy.pin = pin;
            LogUtils.d(TAG, "handleAction: mMy is new: " + MyInfo.mMy.pin);
            ServiceManager.getInstance().login(pin, "");
        } else {
            LogUtils.d(TAG, "handleAction: mMy is new !!");
            try {
                MyAccountInfo.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            MyInfo.mMy = new UserInfo();
            MyInfo.mMy.pin = pin;
            ServiceManager.getInstance().login(pin, "");
        }

        // Started after every login path that got past the empty-pin check, including the same-pin
        // case where no login call was made.
        MessageReceiverService.startMsgService(ActivityShadow.this);
	}
}
