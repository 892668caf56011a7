/*
 * Handles a tap on one row. The sign-in row (urlType -1) starts a sign-in request only when
 * CommonVariables.signin is 1 and no request is already running; otherwise it shows a toast. Any
 * other row sends its element to the adapter's handler as message 106 inside a Bundle under
 * "elements". Every tap, whichever branch it takes, then records a click with the element's title.
 */
package com.jd.b2b.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.jd.b2b.cms.HttpUtilCMS;
import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.component.variable.CommonVariables;
import com.weltetia.common.utils.ToastUtils;

import java.util.HashMap;

class ActiveAdapter$MyListener implements View.OnClickListener {
	final ActiveAdapter adapter;
	private Elements el;
	private TextView tv;
	public ActiveAdapter$MyListener(ActiveAdapter adapter,Elements el,TextView tv){
		this.adapter=adapter;
		this.el=el;
		this.tv=tv;
	}
	@Override
	public void onClick(View v) {
		HashMap<String, String> ss=new HashMap<String, String>();
		if (el.getUrlType()==-1) {//签到
			ss.put("index", "1");
			if (CommonVariables.signin==1) {
				// The response listener clears signin_loading in both onEnd and onError, so extra
				// taps while a request is pending are dropped.
				if (!adapter.signin_loading) {
					adapter.signin_loading=true;
					HttpUtilCMS.getQianDaoData(new ActiveAdapter$QianDaolinstener(adapter, tv), adapter.context, true, adapter.getToParamsMap(el.getToParams()));
				}
			}else {
				ToastUtils.showToast("今日已签到");
			}
		}else{
			ss.put("index", "1");
			Message msg=adapter.handler.obtainMessage();
			Bundle data = new Bundle();
			data.putSerializable("elements", el);
			msg.obj = data;
			msg.what=106;
			adapter.handler.sendMessage(msg);
		}
		adapter.context.saveJDClick("zgb_201609081|20", el.getTitle(), "", ss);
	}
}
