/*
 * Passes each raw response to WJLoginHelper.onNeedImageCodeResponse, along with the stored helper,
 * string and OnNeedImageCodeCallBack. This class does no parsing of its own.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnNeedImageCodeCallBack;
import jd.wjlogin_sdk.util.network.OnResponseListener;

public final class NeedImageCodeDispatcher
  implements OnResponseListener
{
  final OnNeedImageCodeCallBack callback;
  final WJLoginHelper helper;
  final String value;
  
  NeedImageCodeDispatcher(WJLoginHelper helper, String value, OnNeedImageCodeCallBack callback)
  {
    this.helper = helper;
    this.value = value;
    this.callback = callback;
  }
  
  @Override
  public final void onResponse(String response)
  {
    WJLoginHelper.onNeedImageCodeResponse(this.helper, response, this.value, this.callback);
  }
}
