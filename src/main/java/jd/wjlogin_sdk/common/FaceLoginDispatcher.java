/*
 * Hands each raw response to WJLoginHelper.onFaceLoginResponse, along with the helper, the string
 * saved at construction and the FaceLoginCallback. All parsing and notification happen in that
 * static method.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.FaceLoginCallback;
import jd.wjlogin_sdk.util.network.OnResponseListener;

public final class FaceLoginDispatcher
  implements OnResponseListener
{
  final FaceLoginCallback callback;
  final WJLoginHelper helper;
  final String value;
  
  FaceLoginDispatcher(WJLoginHelper helper, String value, FaceLoginCallback callback)
  {
    this.helper = helper;
    this.value = value;
    this.callback = callback;
  }
  
  @Override
  public final void onResponse(String response)
  {
    WJLoginHelper.onFaceLoginResponse(this.helper, response, this.value, this.callback);
  }
}
