/*
 * Handles the result of the order commit request. When the response carries a JSON body, that body
 * goes to the owning activity's parseResultOrder; a null body, an error or the ready callback does
 * nothing.
 */
package com.jd.b2b.activity;

import com.weltetia.common.utils.HttpGroup$HttpError;
import com.weltetia.common.utils.HttpGroup$HttpResponse;
import com.weltetia.common.utils.HttpGroup$HttpSettingParams;
import com.weltetia.common.utils.HttpGroup$OnCommonListener;
import com.weltetia.common.utils.JSONObjectProxy;

public class RealOrderDetailActivity$CommitOrderlinstener  implements HttpGroup$OnCommonListener{

	final RealOrderDetailActivity this$0;
	
	public RealOrderDetailActivity$CommitOrderlinstener(RealOrderDetailActivity activity) {
		this.this$0 = activity;
	}
	public void onEnd(HttpGroup$HttpResponse response) {
		JSONObjectProxy jsonstr = response.getJSONObject();
		if(jsonstr!=null){
			this$0.parseResultOrder(jsonstr);
			
		}
	}
	public void onError(HttpGroup$HttpError error) {

	}
	public void onReady(HttpGroup$HttpSettingParams param) {

	}

}
