/*
 * Carries three strings, a Boolean and an OnLoginCallback until the response arrives. It then
 * passes all of them with the raw response to WJLoginHelper.onLoginResponse.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.util.network.OnResponseListener;

public final class LoginDispatcher
  implements OnResponseListener
{
  final OnLoginCallback callback;
  /**
   * This is a boxed Boolean, so it can hold null. It reaches onLoginResponse exactly as given.
   */
  final Boolean enabled;
  final String firstValue;
  final WJLoginHelper helper;
  final String secondValue;
  final String thirdValue;
  
  LoginDispatcher(WJLoginHelper helper, String firstValue, String secondValue, Boolean enabled, String thirdValue, OnLoginCallback callback)
  {
    this.helper = helper;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
    this.enabled = enabled;
    this.thirdValue = thirdValue;
    this.callback = callback;
  }
  
  @Override
  public final void onResponse(String response)
  {
    // Arguments keep the constructor's order (first, second, enabled, third), so reordering the
    // constructor call changes what the handler receives.
    WJLoginHelper.onLoginResponse(this.helper, response, this.firstValue, this.secondValue, this.enabled, this.thirdValue, this.callback);
  }
}
