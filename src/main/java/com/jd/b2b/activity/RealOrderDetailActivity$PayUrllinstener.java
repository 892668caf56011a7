/*
 * Handles the response that yields a payment link. With code "0" and a data object, a non-empty
 * payUrl opens payment through toMPay and an empty one goes to toOrderCenter; in both cases,
 * finishing the activity is queued with post. A failed request also goes to the order center and
 * finishes.
 */
package com.jd.b2b.activity;

import com.weltetia.common.utils.HttpGroup$HttpError;
import com.weltetia.common.utils.HttpGroup$HttpResponse;
import com.weltetia.common.utils.HttpGroup$HttpSettingParams;
import com.weltetia.common.utils.HttpGroup$OnCommonListener;
import com.weltetia.common.utils.JSONObjectProxy;

import org.json.JSONObject;

public class RealOrderDetailActivity$PayUrllinstener  implements HttpGroup$OnCommonListener{
	final RealOrderDetailActivity this$0;

	public RealOrderDetailActivity$PayUrllinstener(RealOrderDetailActivity activity) {
		this.this$0 = activity;
	}
	public void onEnd(HttpGroup$HttpResponse response) {
		JSONObjectProxy jsonstr = response.getJSONObject();
		try {
			if(jsonstr!=null){
				String code = jsonstr.getString("code");
				JSONObject data= jsonstr.isNull("data")?null:jsonstr.getJSONObject("data");
				// Any other code, or a null data object, leaves the activity open with no
				// navigation; exceptions from these reads are only printed, with the same result.
				if("0".equals(code)&&data!=null){
					String payurl = data.isNull("payUrl")?"":data.getString("payUrl");
					if(!"".equals(payurl)){
						this$0.toMPay(payurl, "京东支付", false, 3,false);
						
					}else{
					
						 this$0.toOrderCenter();
					}
					this$0.post(new Runnable() {
						public void run() {
							this$0.finish();
						}
					});
					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void onError(HttpGroup$HttpError error) {
		this$0.post(new Runnable() {
			public void run() {
				this$0.toOrderCenter();
				this$0.finish();
			}
		});
	}
	public void onReady(HttpGroup$HttpSettingParams param) {
	}
	
	
}
