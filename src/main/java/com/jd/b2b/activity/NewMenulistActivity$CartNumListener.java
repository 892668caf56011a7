/*
 * Turns a cart-count response into handler message 129 for NewMenulistActivity, whose handler
 * passes arg1 to setShoppingCartNum. Nothing is sent when the body or its data section is missing,
 * and errors are ignored.
 */
package com.jd.b2b.activity;

import android.os.Message;
import android.text.TextUtils;

import com.jd.b2b.modle.CarNum;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;

public class NewMenulistActivity$CartNumListener
  implements HttpGroup.OnCommonListener
{
  final NewMenulistActivity activity;

  public NewMenulistActivity$CartNumListener(NewMenulistActivity activity)
  {
    this.activity = activity;
  }

  public void onEnd(HttpGroup.HttpResponse response)
  {
    JSONObjectProxy jsonObject = response.getJSONObject();
    if (jsonObject != null)
    {
      CarNum carNum = new CarNum(jsonObject);
      if (carNum.getData() != null)
      {
        Message message = new Message();
        message.what = 129;
        String cartNum = carNum.getData().getCartNum();
        String count = cartNum;
        // An empty or null cartNum is sent as 0. For example, "" gives arg1 0, while "12" gives
        // 12.
        if (TextUtils.isEmpty(cartNum))
          count = "0";
        message.arg1 = Integer.parseInt(count);
        this.activity.handler.sendMessage(message);
      }
    }
  }

  public void onError(HttpGroup.HttpError error)
  {
  }

  public void onReady(HttpGroup.HttpSettingParams params)
  {
  }
}
