/*
 * Receives the sign-in response. Both onEnd and onError clear the adapter's signin_loading flag
 * first, so even an empty body or a failure lets the next tap send a new request. onEnd skips
 * everything when code is "3" and otherwise reads the data object. On success with a nonzero
 * sendBeanSize, it posts the bean animation to the adapter's handler. A zero count, or a failure,
 * only shows the server's msg when that msg is non-empty.
 */
package com.jd.b2b.adapter;

import android.widget.TextView;

import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.HttpGroup.HttpError;
import com.weltetia.common.utils.HttpGroup.HttpResponse;
import com.weltetia.common.utils.HttpGroup.HttpSettingParams;
import com.weltetia.common.utils.HttpGroup.OnCommonListener;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;

public class ActiveAdapter$QianDaolinstener implements HttpGroup.OnCommonListener {
	TextView textView;
	final ActiveAdapter adapter;

	public ActiveAdapter$QianDaolinstener(ActiveAdapter adapter, TextView tv) {
		this.adapter = adapter;
		this.textView = tv;
	}

	@Override
	public void onEnd(HttpGroup.HttpResponse httpResponse) {
		this.adapter.signin_loading = false;
		JSONObjectProxy jsonObject = httpResponse.getJSONObject();
		if(jsonObject != null) {
			String code = jsonObject.getStringOrNull("code");
			if(!"3".equals(code)) {//跳过界面刷新
				JSONObjectProxy data = jsonObject.getJSONObjectOrNull("data");
				if(data != null) {
					Boolean success = data.getBooleanOrNull("success");
					String msg = data.getStringOrNull("msg");
					if(success != null && success.booleanValue()) {
						Integer beanCount = data.getIntOrNull("sendBeanSize");
						// A successful response without sendBeanSize shows nothing at all.
						if(beanCount != null) {
							if(beanCount.intValue() == 0) {
								if(msg != null && !msg.equals("")) {
									ToastUtils.showToast(msg);
								}
							} else {
								this.adapter.handler.post(new ActiveAdapter$QianDaolinstener$1(this, beanCount));
							}
						}
					} else if(msg != null && !msg.equals("")) {
						ToastUtils.showToast(msg);
					}
				}
			}
		}
	}

	@Override
	public void onError(HttpGroup.HttpError httpError) {
		this.adapter.signin_loading = false;
	}

	@Override
	public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
	}
}
