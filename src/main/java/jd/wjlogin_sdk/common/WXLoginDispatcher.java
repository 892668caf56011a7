/*
 * Passes each raw network response, with the stored helper, string and WXLoginCallback, to
 * WJLoginHelper.onWXLoginResponse. That method parses the response and notifies the callback.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.WXLoginCallback;
import jd.wjlogin_sdk.util.network.OnResponseListener;

public final class WXLoginDispatcher
  implements OnResponseListener
{
  final WXLoginCallback callback;
  final WJLoginHelper helper;
  final String value;
  
  WXLoginDispatcher(WJLoginHelper helper, String value, WXLoginCallback callback)
  {
    this.helper = helper;
    this.value = value;
    this.callback = callback;
  }
  
  @Override
  public final void onResponse(String response)
  {
    WJLoginHelper.onWXLoginResponse(this.helper, response, this.value, this.callback);
  }
}
