/*
 * Handles the order detail response. When a JSON body is present, it clears the activity's
 * invoicwname before handing the body to parseRealOrder, so parsing starts from an empty value.
 * Errors and null bodies leave the activity untouched.
 */
package com.jd.b2b.activity;

import com.weltetia.common.utils.HttpGroup$HttpError;
import com.weltetia.common.utils.HttpGroup$HttpResponse;
import com.weltetia.common.utils.HttpGroup$HttpSettingParams;
import com.weltetia.common.utils.HttpGroup$OnCommonListener;
import com.weltetia.common.utils.JSONObjectProxy;

public class RealOrderDetailActivity$Datalinstener  implements HttpGroup$OnCommonListener{
	final RealOrderDetailActivity this$0;

	public RealOrderDetailActivity$Datalinstener(RealOrderDetailActivity activity) {
		this.this$0 = activity;
	}

	public void onEnd(HttpGroup$HttpResponse response) {
		JSONObjectProxy jsonstr = response.getJSONObject();
		if(jsonstr!=null){
			this$0.invoicwname="";
			this$0.parseRealOrder(jsonstr);
		}
	}

	public void onError(HttpGroup$HttpError error) {

	}

	public void onReady(HttpGroup$HttpSettingParams param) {

	}
}
