/*
 * Handles the response of a location request. The JSON body is parsed into a GisLocation. Only
 * when its data section is present and marked successful are the four ids cid, ctid, pid and tid
 * passed to cd.a, each as an int under the key of the same name. A null body or a missing or
 * unsuccessful data section changes nothing, and errors are not acted on.
 */
package com.jd.b2b.activity;

import com.jd.b2b.modle.GisLocation;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.cd;

public class NewHomeActivity$Gislinstener
  implements HttpGroup.OnCommonListener
{
  final NewHomeActivity activity;

  public NewHomeActivity$Gislinstener(NewHomeActivity activity)
  {
    this.activity = activity;
  }

  public void onEnd(HttpGroup.HttpResponse response)
  {
    JSONObjectProxy jsonObject = response.getJSONObject();
    if (jsonObject != null)
    {
      GisLocation location = new GisLocation(jsonObject);
      if ((location.getData() != null) && (location.getData().getSuccess()))
      {
        cd.a("cid", location.getData().getCid().intValue());
        cd.a("ctid", location.getData().getCtid().intValue());
        cd.a("pid", location.getData().getPid().intValue());
        cd.a("tid", location.getData().getTid().intValue());
      }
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
