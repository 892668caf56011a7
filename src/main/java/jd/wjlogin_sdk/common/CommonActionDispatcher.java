/*
 * Passes each raw network response to WJLoginHelper.onH5BackToAppResponse, along with the helper,
 * the string saved at construction and the caller's OnCommonCallback. Nothing is parsed or checked
 * here.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.network.OnResponseListener;

public final class CommonActionDispatcher
  implements OnResponseListener
{
  final OnCommonCallback callback;
  final WJLoginHelper helper;
  final String value;
  
  CommonActionDispatcher(WJLoginHelper helper, String value, OnCommonCallback callback)
  {
    this.helper = helper;
    this.value = value;
    this.callback = callback;
  }
  
  @Override
  public final void onResponse(String response)
  {
    WJLoginHelper.onH5BackToAppResponse(this.helper, response, this.value, this.callback);
  }
}
