/*
 * Wraps another HTTP listener. Each of onReady, onEnd and onError first forwards to the wrapped
 * listener when one was given. onEnd then parses the response as CarNum and, when it has data,
 * writes the cart count into the static MainFrameActivity.carNum and refreshes the cart icon.
 */
package com.jd.b2b.frame;

import android.annotation.SuppressLint;
import android.os.Message;
import android.text.TextUtils;

import com.jd.b2b.modle.CarNum;
import com.weltetia.common.utils.HttpGroup.HttpError;
import com.weltetia.common.utils.HttpGroup.HttpResponse;
import com.weltetia.common.utils.HttpGroup.HttpSettingParams;
import com.weltetia.common.utils.HttpGroup.OnCommonListener;
import com.weltetia.common.utils.JSONObjectProxy;

@SuppressLint("HandlerLeak")
public class AddCarNumberlistener implements OnCommonListener{
	/**
	 * May be null; every callback checks it before forwarding.
	 */
	private OnCommonListener listener;

	public AddCarNumberlistener(OnCommonListener listener) {
		this.listener = listener;
	}

	@Override
	public void onEnd(HttpResponse response) {
		// The wrapped listener sees the response before the cart count is updated.
		if(listener!=null){
            listener.onEnd(response);
        }
		JSONObjectProxy jsonObject=response.getJSONObject();
		if(jsonObject!=null){
			CarNum carnum=new CarNum(jsonObject);
			if(carnum.getData()!=null){
				Message m=new Message();
                m.what= 129;
				String number=carnum.getData().getCartNum();
				// An empty count string becomes 0, so "" gives carNum 0 and "3" gives 3; a
				// non-numeric string makes parseInt throw NumberFormatException.
				MainFrameActivity.carNum=Integer.parseInt(TextUtils.isEmpty(number)?"0":number);
				MainFrameActivity.validatCartIcon();
			}

		}

	}

	@Override
	public void onError(HttpError e) {
		if(listener!=null){
            listener.onError(e);
        }
	}

	@Override
	public void onReady(HttpSettingParams params) {
		if(listener!=null){
            listener.onReady(params);
        }
	}

}
