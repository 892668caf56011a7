/*
 * Second step of phone registration: the screen reads a phone number from the launching Intent,
 * collects the verification code the user types, and submits both through the login helper from
 * ClientUtils. A click on the confirm button checks connectivity first, then registerAction checks
 * the code field and sends the request, and the callback reports the outcome with toasts. On
 * success it finishes the earlier registration and login screens through their static instance
 * fields, opens AuthenticationActivity and closes itself.
 */
package com.jd.b2b.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.activity.AuthenticationActivity;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.component.util.ClientUtils;
import com.weltetia.common.utils.NetUtils;
import com.weltetia.common.utils.ToastUtils;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.FailResult;

public class RegisterNewActivity1111 extends MyActivity implements View.OnClickListener{
	private RelativeLayout layout_register_new_titlebar;
	private EditText et_register_new_authnum;
	private Button btn_confirm_register;
	/**
	 * Taken from the launching Intent's "PhoneNum" extra in initData and sent together with the
	 * typed code in registerAction.
	 */
	private String PhoneNum;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_new);
		init();
	}

	/**
	 * Both steps run in onCreate after setContentView, because findViewById needs the inflated
	 * layout.
	 */
	private void init(){
		initView();
		initData();
		
	}
	
	private void initView(){
		layout_register_new_titlebar = (RelativeLayout) findViewById(R.id.layout_register_new_titlebar);
		// The title and back views are looked up inside the title bar layout, not the whole
		// window, so the ids tv_title and iv_back are resolved within that bar.
		TextView tv_book_title = (TextView)layout_register_new_titlebar.findViewById(R.id.tv_title);
		ImageView iv_book_back = (ImageView)layout_register_new_titlebar.findViewById(R.id.iv_back);
		tv_book_title.setText("注册");
		iv_book_back.setOnClickListener(this);
		
		et_register_new_authnum = (EditText) findViewById(R.id.et_register_new_authnum);
		btn_confirm_register = (Button) findViewById(R.id.btn_confirm_register);
		btn_confirm_register.setOnClickListener(this);
	}
	
	private void initData(){
		// The starting Intent must carry extras, because getExtras() is dereferenced directly;
		// without a "PhoneNum" entry getString yields null.
		PhoneNum = getIntent().getExtras().getString("PhoneNum");
		
	}
	
	final void startRealNameActivity(){
		this.startActivity(new Intent(this,AuthenticationActivity.class));
	}
	
	
	private void registerAction(){
		// An empty code field stops here with a toast, and no request is sent.
		if ("".equals(et_register_new_authnum.getText().toString())||et_register_new_authnum.getText().toString()==null) {
			ToastUtils.showToast("验证码不能为空");
			return ;
		}

		// 验证码验证
		ClientUtils.getWJLoginHelper().registerByPhone(PhoneNum,et_register_new_authnum.getText().toString(),
				new OnCommonCallback() {

					@Override
					public void onSuccess() {
						ToastUtils.showToast("注册成功");
						// Each earlier screen's static instance is checked for null before
						// finishing it, so that only this screen is left to close after the
						// real-name screen opens.
						if(RegisterInputActivity1111.instance!=null ){
							RegisterInputActivity1111.instance.finish();
						}
					    if(LoginActivity11111111.instance!=null){
					    	LoginActivity11111111.instance.finish();
					    }
					    // 注册成功后接入实名入口
					    startRealNameActivity();
					    finish();
					}

					@Override
					public void onFail(FailResult result)
					{
						String message=result.getMessage();
						// Only the reply codes listed here show the server's message; any other
						// failure code ends with no feedback.
						switch (result.getReplyCode())
						{
						case 1:
						case 22:
						case 25:
						case 26:
						case 27:
						case 28:
						case 29:
						case 30:
							ToastUtils.showToast(message);
							break;
						}
					}

					@Override
					public void onError(String error)
					{
						// An error string from the helper is shown to the user as it is.
						ToastUtils.showToast(error);
					}
				});
	}

	@Override
	public void onClick(View view) {
		// Views are told apart by id: back closes the screen, confirm hides the keyboard and may
		// submit, and any other id does nothing.
		switch (view.getId()) {
		case R.id.iv_back:
		      finish();
              break;
	    case R.id.btn_confirm_register:
	        hideSoftInput();
	        // The request is attempted only when NetUtils.isNetworkAvailable() returns true;
	        // otherwise just the network hint is shown.
	        if(NetUtils.isNetworkAvailable()){
	        	registerAction();
	        }else{
	        	ToastUtils.showToast("请检查网络配置");
	        }
	        break;
		default:
			break;
		}
		
	}
	
	private void backAction(){
	    this.finish();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}
}
