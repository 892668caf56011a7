/*
 * Forwards a raw response to WJLoginHelper.onSetLoginPasswordResponse, together with the helper,
 * the single string saved at construction and the OnCommonCallback. All of the response handling
 * happens in that static method.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.network.OnResponseListener;

public final class CommonCallbackDispatcher
  implements OnResponseListener
{
  final OnCommonCallback callback;
  final WJLoginHelper helper;
  final String value;
  
  CommonCallbackDispatcher(WJLoginHelper helper, String value, OnCommonCallback callback)
  {
    this.helper = helper;
    this.value = value;
    this.callback = callback;
  }
  
  @Override
  public final void onResponse(String response)
  {
    WJLoginHelper.onSetLoginPasswordResponse(this.helper, response, this.value, this.callback);
  }
}
