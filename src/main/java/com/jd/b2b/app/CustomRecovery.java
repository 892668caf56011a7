/*
 * Implements the crash-report Recovery interface with fixed answers: no recovery, a null message,
 * submit button id 0 and a null view.
 */
package com.jd.b2b.app;

import android.content.Context;
import android.view.View;

import com.weltetia.sdk.jdcrashreport.recovery.Recovery;

// 如果你需要自定义异常界面，可以实现Recovery接口
public class CustomRecovery implements Recovery {
	public CustomRecovery(){
		
	}

	@Override
	public boolean isRecover() {
		return false;
	}

	@Override
	public String getMessage() {
		return null;
	}

	@Override
	public int getSubmitButtonId() {
		return 0;
	}

	@Override
	public View createView(Context context) {
		return null;
	}
}
