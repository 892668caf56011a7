/*
 * Passes each network response straight to WJLoginHelper.onBindAccountLoginResponse, with the
 * stored helper, string and OnCommonCallback. The callback may be null here; how that case is
 * handled is left to the static handler.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.network.OnResponseListener;

public final class CommonDispatcher
  implements OnResponseListener
{
  final OnCommonCallback callback;
  final WJLoginHelper helper;
  final String value;
  
  CommonDispatcher(WJLoginHelper helper, String value, OnCommonCallback callback)
  {
    this.helper = helper;
    this.value = value;
    this.callback = callback;
  }
  
  @Override
  public final void onResponse(String response)
  {
    WJLoginHelper.onBindAccountLoginResponse(this.helper, response, this.value, this.callback);
  }
}
