/*
 * Shows the outcome of a QR-code scan. lunchActivity starts the screen with the resultCode and
 * message of a CityQuickWinModle as intent extras. onCreate sets the title, wires the back button
 * and then calls initView to bind the views, followed by initData to fill them: resultCode 0 shows
 * success, and any other value shows failure with the server message or a default text. Both the
 * back button and the bottom button only finish the activity. Each method first checks PatchProxy
 * for a registered patch.
 */
package com.jd.b2b.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.base.CompatibleBaseActivity;
import com.jd.b2b.modle.CityQuickWinModle;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CityQuickWinScanCodeResultActivity extends CompatibleBaseActivity implements View.OnClickListener {
	/**
	 * Patch redirect for this class's methods, used with indices 57 to 64.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	ImageView scanCodeResultIv;
	TextView scanCodeResultText1Tv;
	TextView scanCodeResultText2Tv;
	Button scanCodeResultBottomBtn;

	public static void lunchActivity(Context context, CityQuickWinModle result) {
		// Static method, so PatchProxy gets a null target and the static flag true.
		if (PatchProxy.isSupport(new Object[]{context, result}, null, changeQuickRedirect, true, 57, new Class[]{Context.class, CityQuickWinModle.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{context, result}, null, changeQuickRedirect, true, 57, new Class[]{Context.class, CityQuickWinModle.class}, Void.TYPE);
		} else {
			// The extra keys "resultCode" and "message" must match the ones initData reads back.
			context.startActivity(new Intent(context, CityQuickWinScanCodeResultActivity.class)
					.putExtra("resultCode", result.resultCode)
					.putExtra("message", result.message)
			);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 58, new Class[]{Bundle.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 58, new Class[]{Bundle.class}, Void.TYPE);
		} else {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_scan_code_result_city_quick_win);
			((TextView) this.findViewById(R.id.tv_title_model_text)).setText("扫描二维码");
			this.findViewById(R.id.ib_title_model_back).setOnClickListener(this);
			// initView must run before initData, which writes to the views it binds.
			initView();
			initData();
		}
	}

	@Override
	public void onResume() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 59, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 59, new Class[0], Void.TYPE);
		} else {
			super.onResume();
		}
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 60, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 60, new Class[0], Void.TYPE);
		} else {
			super.onDestroy();
		}
	}

	@Override
	public void onPause() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 61, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 61, new Class[0], Void.TYPE);
		} else {
			super.onPause();
		}
	}

	private void initView() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 62, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 62, new Class[0], Void.TYPE);
			// Returns early instead of using an else branch; the effect is the same.
			return;
		}
		scanCodeResultIv = (ImageView) this.findViewById(R.id.iv_scan_code_result);
		scanCodeResultText1Tv = (TextView) this.findViewById(R.id.tv_scan_code_result_text1);
		scanCodeResultText2Tv = (TextView) this.findViewById(R.id.tv_scan_code_result_text2);
		scanCodeResultBottomBtn = (Button) this.findViewById(R.id.scan_code_result_bottom_btn);
		// The bottom button shares this activity's onClick with the back button.
		scanCodeResultBottomBtn.setOnClickListener(this);
	}

	private void initData() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 63, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 63, new Class[0], Void.TYPE);
			return;
		}
		// A missing "resultCode" extra defaults to 0, so an intent without it shows the success
		// screen.
		int resultCode = getIntent().getIntExtra("resultCode",0);
		String message = getIntent().getStringExtra("message");
		// Any non-zero code, for example 1 or -1, takes the failure branch.
		if (resultCode == 0) {
			//成功
			scanCodeResultIv.setBackgroundResource(R.drawable.city_quick_win_scan_code_result_success);
			scanCodeResultText1Tv.setText("扫码成功");
			scanCodeResultText2Tv.setText("京东掌柜宝 订货快又好！\n速速下单！");
			scanCodeResultBottomBtn.setText("去下单");
		} else {
			//失败
			scanCodeResultIv.setBackgroundResource(R.drawable.city_quick_win_scan_code_result_fail);
			scanCodeResultText1Tv.setText("扫码失败");
			// A null or empty message falls back to the fixed invalid-or-frozen text.
			if (TextUtils.isEmpty(message)) {
				scanCodeResultText2Tv.setText("二维码无效或已冻结");
			} else {
				scanCodeResultText2Tv.setText(message);
			}
			scanCodeResultBottomBtn.setText("返回首页");
		}
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 64, new Class[]{View.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 64, new Class[]{View.class}, Void.TYPE);
		} else {
			switch (v.getId()) {
				case R.id.ib_title_model_back:
					finish();
					break;
				// Whatever result was shown, and despite the differing labels set in initData,
				// this button only finishes the activity.
				case R.id.scan_code_result_bottom_btn:
					finish();
					break;
			}
		}
	}
}
