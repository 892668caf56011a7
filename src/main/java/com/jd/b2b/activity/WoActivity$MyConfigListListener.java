/*
 * Turns the configuration response for WoActivity into a MyConfigEntity. JsonData extracts the
 * data part, Gson maps it, and the entity is sent as message what 1 to the activity's
 * myConfigHandler, which closes the refresh header and rebuilds the view. In every other case,
 * including onError, only the refresh header is closed, through the activity's post.
 */
package com.jd.b2b.activity;

import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.b2b.modle.JsonData;
import com.jd.b2b.modle.MyConfigEntity;
import com.weltetia.common.utils.HttpGroup.HttpError;
import com.weltetia.common.utils.HttpGroup.HttpResponse;
import com.weltetia.common.utils.HttpGroup.HttpSettingParams;
import com.weltetia.common.utils.HttpGroup.OnCommonListener;
import com.weltetia.common.utils.JSONObjectProxy;

public class WoActivity$MyConfigListListener implements OnCommonListener {
    final WoActivity this$0;
	 public WoActivity$MyConfigListListener(WoActivity activity){
	       this.this$0=activity;
	      }
	
	public void onReady(HttpSettingParams httpSettingParams) {

	}

	public void onEnd(HttpResponse httpResponse) {
		JSONObjectProxy jsonObjectProxy = httpResponse.getJSONObject();
		if (jsonObjectProxy != null) {
			Gson gson = new Gson();
			JsonData jdata = new JsonData();
			JSONObjectProxy dataObjectProxy = jdata.getJsonData(jsonObjectProxy);
			// When the body or its data part is null, no message is sent and only the refresh
			// header is closed.
			if (dataObjectProxy != null) {
				MyConfigEntity myConfigEntity = gson.fromJson(dataObjectProxy.toString(), new TypeToken<MyConfigEntity>() {
				}.getType());
				Message message = new Message();
				// This must equal WoActivity's GET_MY_CONFIG_SUCCESS (1), the only case
				// myConfigHandler acts on. The return skips the refreshComplete below, because
				// that handler already calls it.
				message.what = 1;
				message.obj = myConfigEntity;

				this$0.myConfigHandler.sendMessage(message);
				return;
			}
		}
		this$0.post(new Runnable() {
			public void run() {
				this$0.pullScrollview.refreshComplete();
			}
		});
	}

	public void onError(HttpError httpError) {
		this$0.post(new Runnable() {
			public void run() {
				this$0.pullScrollview.refreshComplete();
			}
		});
	}
}
