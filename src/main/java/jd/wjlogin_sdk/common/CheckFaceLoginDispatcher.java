/*
 * Hands a raw network response, together with the helper, the string saved at construction and the
 * caller's callback, to WJLoginHelper.onCheckFaceLoginResponse. That static method does the
 * parsing and notifying.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.CheckFaceLoginCallback;
import jd.wjlogin_sdk.util.network.OnResponseListener;

public final class CheckFaceLoginDispatcher
  implements OnResponseListener
{
  final CheckFaceLoginCallback callback;
  final WJLoginHelper helper;
  final String value;
  
  CheckFaceLoginDispatcher(WJLoginHelper helper, String value, CheckFaceLoginCallback callback)
  {
    this.helper = helper;
    this.value = value;
    this.callback = callback;
  }
  
  @Override
  public final void onResponse(String response)
  {
    WJLoginHelper.onCheckFaceLoginResponse(this.helper, response, this.value, this.callback);
  }
}
