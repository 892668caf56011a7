/*
 * Receives the category tree for NewMenulistActivity. A non-null JSON body replaces the activity's
 * subEntity with a new SubCats, then message 0 is posted so the handler runs setData and builds
 * the list from it. A null body or an error leaves the screen unchanged.
 */
package com.jd.b2b.activity;

import com.jd.b2b.modle.SubCats;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;

public class NewMenulistActivity$Catelogyslinstener
  implements HttpGroup.OnCommonListener
{
  final NewMenulistActivity activity;

  public NewMenulistActivity$Catelogyslinstener(NewMenulistActivity activity)
  {
    this.activity = activity;
  }

  public void onEnd(HttpGroup.HttpResponse response)
  {
    JSONObjectProxy jsonObject = response.getJSONObject();
    if (jsonObject != null)
    {
      this.activity.subEntity = new SubCats(jsonObject);
      this.activity.handler.obtainMessage(0).sendToTarget();
    }
  }

  public void onError(HttpGroup.HttpError error)
  {
  }

  public void onReady(HttpGroup.HttpSettingParams params)
  {
  }
}
