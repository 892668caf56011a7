/*
 * Keeps three strings and an OnCommonCallback so that WJLoginHelper.onCheckMessageCodeResponse can
 * receive them with the raw response. Nothing is checked or changed on the way through.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.network.OnResponseListener;

public final class CommonParamsDispatcher
  implements OnResponseListener
{
  final OnCommonCallback callback;
  final WJLoginHelper helper;
  final String value;
  final String value2;
  final String value3;
  
  CommonParamsDispatcher(WJLoginHelper helper, String value, String value2, String value3, OnCommonCallback callback)
  {
    this.helper = helper;
    this.value = value;
    this.value2 = value2;
    this.value3 = value3;
    this.callback = callback;
  }
  
  @Override
  public final void onResponse(String response)
  {
    // The strings keep their constructor order, so value, value2 and value3 reach the handler in
    // that position.
    WJLoginHelper.onCheckMessageCodeResponse(this.helper, response, this.value, this.value2, this.value3, this.callback);
  }
}
