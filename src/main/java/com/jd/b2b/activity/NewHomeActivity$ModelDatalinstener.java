/*
 * Handles the home page data response. When the body is present and its code field is not the
 * string "3", it first requests the cart count. It then replaces the activity's entity with a new
 * HomeObj built from the body and posts message 0 to the activity's handler. Any other response,
 * and any error, changes nothing.
 */
package com.jd.b2b.activity;

import com.jd.b2b.frame.AddCarNumberlistener;
import com.jd.b2b.cms.modul.HomeObj;
import com.jd.b2b.util.HttpUtil;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;

public class NewHomeActivity$ModelDatalinstener
  implements HttpGroup.OnCommonListener
{
  final NewHomeActivity activity;

  public NewHomeActivity$ModelDatalinstener(NewHomeActivity activity)
  {
    this.activity = activity;
  }

  public void onEnd(HttpGroup.HttpResponse response)
  {
    JSONObjectProxy jsonObject = response.getJSONObject();
    if ((jsonObject != null) && (!"3".equals(jsonObject.getStringOrNull("code"))))
    {
      HttpUtil.getCarNum(new AddCarNumberlistener(null), this.activity);
      this.activity.entity = new HomeObj(jsonObject);
      this.activity.handler.obtainMessage(0).sendToTarget();
    }
  }

  public void onError(HttpGroup.HttpError error)
  {
    error.getBackString();
  }

  public void onReady(HttpGroup.HttpSettingParams params)
  {
  }
}
