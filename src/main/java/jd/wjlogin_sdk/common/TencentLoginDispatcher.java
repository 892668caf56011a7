/*
 * Forwards each raw response to WJLoginHelper.onTencentLoginResponse, with the helper, the string
 * saved at construction and the TencentLoginCallback. All further handling happens in that static
 * method.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.TencentLoginCallback;
import jd.wjlogin_sdk.util.network.OnResponseListener;

public final class TencentLoginDispatcher
  implements OnResponseListener
{
  final TencentLoginCallback callback;
  final WJLoginHelper helper;
  final String value;
  
  TencentLoginDispatcher(WJLoginHelper helper, String value, TencentLoginCallback callback)
  {
    this.helper = helper;
    this.value = value;
    this.callback = callback;
  }
  
  @Override
  public final void onResponse(String response)
  {
    WJLoginHelper.onTencentLoginResponse(this.helper, response, this.value, this.callback);
  }
}
