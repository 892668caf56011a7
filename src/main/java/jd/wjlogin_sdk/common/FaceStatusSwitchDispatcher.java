/*
 * Passes each network response to WJLoginHelper.onFaceStatusSwitchResponse, with the stored
 * helper, string and FaceStatusSwitchCallback. The fields are final and set only in the
 * constructor, so one instance serves a single request's context.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.FaceStatusSwitchCallback;
import jd.wjlogin_sdk.util.network.OnResponseListener;

public final class FaceStatusSwitchDispatcher
  implements OnResponseListener
{
  final String value;
  final FaceStatusSwitchCallback callback;
  final WJLoginHelper helper;
  
  FaceStatusSwitchDispatcher(WJLoginHelper helper, String value, FaceStatusSwitchCallback callback)
  {
    this.helper = helper;
    this.value = value;
    this.callback = callback;
  }
  
  @Override
  public final void onResponse(String response)
  {
    WJLoginHelper.onFaceStatusSwitchResponse(this.helper, response, this.value, this.callback);
  }
}
