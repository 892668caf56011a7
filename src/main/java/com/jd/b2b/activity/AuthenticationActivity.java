/*
 * Real-name verification screen. onCreate asks the server for the store's verification status
 * through HttpUtil.getAuthMsg and reads the type, backIndexFlag and authenticate extras. When the
 * response arrives, AuthidentifyInfolinstener parses it into the entity field and posts message 0
 * to handler, which calls translateFragment to show either the input form or the already-submitted
 * view, sometimes with a dialog that logs the user out. Both the title back button and the
 * hardware back key go through backAction, which logs out before finishing when authenticate is
 * "1". Each method first checks PatchProxy for a registered patch.
 */
package com.jd.b2b.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jd.b2b.R;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.fragment.AuthCommitedFragment;
import com.jd.b2b.fragment.AuthInputFragment;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.AuthEntity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.FailResult;

/**
 * 实名认证
 */
@Route(path = "/app/authentication")
public class AuthenticationActivity extends MyActivity implements View.OnClickListener {
	/**
	 * Patch redirect for the activity's methods, used with indices 42 to 55; the inner listener
	 * keeps its own field.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private FragmentTransaction fragmentTransaction;
	private TextView tv_title_model_text;

	/**
	 * Read from the "type" extra in both initView and onCreate, defaulting to 0 each time.
	 */
	private int type = 0;

	private boolean isExit = false;

	/**
	 * Handoff slot between the network listener and handler: message 0 carries no payload, so
	 * handler reads the response from here.
	 */
	private AuthEntity entity;
	/**
	 * When true, a successful logout in backAction also broadcasts "com.b2b:setCurrentIndex" with
	 * index 0.
	 */
	private boolean backIndexFlag =false;
	/**
	 * The value "1" makes backAction log out before finishing; any other value, including the
	 * default "", just finishes.
	 */
	private String authenticate;


	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 50, new Class[]{Message.class}, Void.TYPE)) {
				PatchProxy.accessDispatchVoid(new Object[]{msg}, this, changeQuickRedirect, false, 50, new Class[]{Message.class}, Void.TYPE);
			} else {
				super.handleMessage(msg);
				switch (msg.what){
					case 0:
						translateFragment(entity);
						break;
				}
			}
		}
	};


	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 42, new Class[]{Bundle.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 42, new Class[]{Bundle.class}, Void.TYPE);
		} else {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_authentication_layout);
			initView();
			// The request starts before the extras below are read; translateFragment does not use
			// those extras.
			HttpUtil.getAuthMsg(new AuthidentifyInfolinstener(), this);
			if (this.getIntent() != null) {
				Bundle b = this.getIntent().getExtras();
				if (b != null) {
					type = b.getInt("type", 0);
					backIndexFlag=b.getBoolean("backIndexFlag", false);
					authenticate=b.getString("authenticate","");
				}
			}
		}
	}

	@Override
	public void onResume() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 43, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 43, new Class[0], Void.TYPE);
		} else {
			super.onResume();
		}
	}

	private void initView() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 44, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 44, new Class[0], Void.TYPE);
		} else {
			tv_title_model_text = (TextView) this.findViewById(R.id.tv_title_model_text);
			// The title text is set in code here rather than taken from the layout.
			tv_title_model_text.setText("实名认证");
			this.findViewById(R.id.ib_title_model_back).setOnClickListener(this);
			if (this.getIntent() != null) {
				Bundle b = this.getIntent().getExtras();
				if (b != null) {
					type = b.getInt("type", 0);
				}
			}
		}
	}

	public void translateFragment (AuthEntity entity){
		if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, 45, new Class[]{AuthEntity.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{entity}, this, changeQuickRedirect, false, 45, new Class[]{AuthEntity.class}, Void.TYPE);
			return;
		} else {
			Fragment mFragment = null;
			try {
				fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
				// Choosing by store status: an empty status or "2" gets the input form; any other
				// status gets the submitted view. Status "1" also opens the logout dialog with
				// data.msg; for example, "0" shows the submitted view only.
				if(entity!=null && entity.getData()!=null && entity.getData().getStoreInfo()!=null){

					if(TextUtils.isEmpty(entity.getData().getStoreInfo().getStatus()) || "2".equals(entity.getData().getStoreInfo().getStatus())){
						mFragment = new AuthInputFragment(this);
					}else{
						mFragment = new AuthCommitedFragment();
						if (!TextUtils.isEmpty(entity.getData().getStoreInfo().getStatus()) && "1".equals(entity.getData().getStoreInfo().getStatus())){/*状态为1时提示并退出帐号*/
							showExitLoginDialog(entity.getData().getMsg());
						}
					}
				}else if(entity!=null && entity.getData()!=null && entity.getData().getStoreInfo()==null){
					mFragment = new AuthInputFragment(this);
					if(!TextUtils.isEmpty(entity.getData().getMsg())){
						ToastUtils.showToast(entity.getData().getMsg());
					}
				}

				// If entity or its data is null, mFragment stays null, and the guard below leaves
				// the current content in place.
				Bundle b = new Bundle();
				b.putSerializable("data", entity);

				// The response can land after the activity's state is saved;
				// commitAllowingStateLoss avoids the IllegalStateException a plain commit would
				// throw, and isFinishing skips a closing activity.
				if (mFragment != null && !this.isFinishing()) {
					mFragment.setArguments(b);
					fragmentTransaction.replace(R.id.content, mFragment);
					fragmentTransaction.commitAllowingStateLoss();
				}
			} catch (Exception e) {
			}
		}
	}


	@Override
	public void onClick(View v) {
		if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 46, new Class[]{View.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 46, new Class[]{View.class}, Void.TYPE);
		} else {
			switch (v.getId()) {
				case R.id.ib_title_model_back:
					backAction();
					break;

			}
		}

	}

	/**
	 * Kept as a field so the logout success callback inside the dialog can cancel it.
	 */
	private AlertDialog myDialog;

	/**提示申请成功，退出帐号*/
	private void  showExitLoginDialog(String tip){
		if (PatchProxy.isSupport(new Object[]{tip}, this, changeQuickRedirect, false, 47, new Class[]{String.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{tip}, this, changeQuickRedirect, false, 47, new Class[]{String.class}, Void.TYPE);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(AuthenticationActivity.this);
			builder.setCancelable(true);
			// The custom layout is put on the window after show(), replacing the dialog's default
			// alert content.
			myDialog = builder.create();
			myDialog.show();
			Window window = myDialog.getWindow();
			window.setContentView(R.layout.dialog_commit_success);
			TextView btn = (TextView) window.findViewById(R.id.btn_dialog_del_yes);
			TextView tv_dialog = (TextView) window.findViewById(R.id.tv_dialog_tip_text);
			// An empty tip keeps the layout's own prompt text.
			if(!TextUtils.isEmpty(tip)){
				tv_dialog.setText(tip);
			}
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 51, new Class[]{View.class}, Void.TYPE)) {
						PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 51, new Class[]{View.class}, Void.TYPE);
					} else {
						// Only a successful logout acts: it closes the dialog and broadcasts index
						// 0. onError and onFail do nothing, so the dialog stays open.
						B2bApp.getInstance().logOut(new OnCommonCallback() {
							@Override
							public void onError(String errMsg) {
							}

							@Override
							public void onSuccess() {
								if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 52, new Class[0], Void.TYPE)) {
									PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 52, new Class[0], Void.TYPE);
								} else {
									myDialog.cancel();
									Intent intent = new Intent();
									intent.setAction("com.b2b:setCurrentIndex");
									intent.putExtra("index", 0);
									sendBroadcast(intent);
								}
							}

							@Override
							public void onFail(FailResult failResult) {
							}
						});
					}
				}
			});

		}
	}

	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event){
		// The back key is routed through backAction and consumed by returning true; other keys go
		// to the superclass.
		if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 48, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 48, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			backAction();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 返回按钮处理
	 */
	private void backAction () {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 49, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 49, new Class[0], Void.TYPE);
			return;
		} else if(!TextUtils.isEmpty(authenticate) && "1".equals(authenticate)){
			// Logout runs first, and the screen finishes on every outcome: error, failure or
			// success. Only success with backIndexFlag set sends the index-0 broadcast.
			B2bApp.getInstance().logOut(new OnCommonCallback() {
				@Override
				public void onError(String errMsg) {
					if (PatchProxy.isSupport(new Object[]{errMsg}, this, changeQuickRedirect, false, 55, new Class[]{String.class}, Void.TYPE)) {
						PatchProxy.accessDispatchVoid(new Object[]{errMsg}, this, changeQuickRedirect, false, 55, new Class[]{String.class}, Void.TYPE);
					} else {
						AuthenticationActivity.this.finish();
					}
				}

				@Override
				public void onSuccess() {
					if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 53, new Class[0], Void.TYPE)) {
						PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 53, new Class[0], Void.TYPE);
					} else {
						if(backIndexFlag){
							Intent intent = new Intent();
							intent.setAction("com.b2b:setCurrentIndex");
							intent.putExtra("index", 0);
							sendBroadcast(intent);
						}
						AuthenticationActivity.this.finish();
					}
				}

				@Override
				public void onFail(FailResult failResult) {
					if (PatchProxy.isSupport(new Object[]{failResult}, this, changeQuickRedirect, false, 54, new Class[]{FailResult.class}, Void.TYPE)) {
						PatchProxy.accessDispatchVoid(new Object[]{failResult}, this, changeQuickRedirect, false, 54, new Class[]{FailResult.class}, Void.TYPE);
					} else {
						AuthenticationActivity.this.finish();
					}
				}
			});
		}else{
			// Any authenticate value other than "1" closes the screen without logging out.
			this.finish();
		}
	}



	/*网络请求返回参数*/
	public class AuthidentifyInfolinstener implements HttpGroup.OnCommonListener {

			/**
			 * Separate from the activity's own redirect field; onEnd uses index 56 with it.
			 */
			public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

		}

		@Override
		public void onEnd(HttpGroup.HttpResponse httpResponse) {
			if (PatchProxy.isSupport(new Object[]{httpResponse}, this, changeQuickRedirect, false, 56, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE)) {
				PatchProxy.accessDispatchVoid(new Object[]{httpResponse}, this, changeQuickRedirect, false, 56, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE);
			} else {
				JSONObjectProxy jsonObjectProxy = httpResponse.getJSONObject();
				// A null JSON body posts no message, so no fragment is shown. onError likewise
				// does nothing.
				if (jsonObjectProxy != null) {
					entity = new AuthEntity(jsonObjectProxy);
					// Posting message 0 makes translateFragment run on the handler's thread rather
					// than inside this callback.
					handler.obtainMessage(0).sendToTarget();
				}
			}
		}

		@Override
		public void onError(HttpGroup.HttpError httpError) {
		}
	}


}
