package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.network.OnResponseListener;

/**
 * Carries four strings and a callback from the request side to
 * WJLoginHelper.onRegisterByPhoneResponse. The strings are given to that method with the raw
 * response when it arrives.
 */
public final class CommonMultiParamDispatcher
  implements OnResponseListener
{
  final OnCommonCallback callback;
  final WJLoginHelper helper;
  final String value;
  final String value2;
  final String value3;
  final String value4;
  
  CommonMultiParamDispatcher(WJLoginHelper helper, String value, String value2, String value3, String value4, OnCommonCallback callback)
  {
    this.helper = helper;
    this.value = value;
    this.value2 = value2;
    this.value3 = value3;
    this.value4 = value4;
    this.callback = callback;
  }
  
  @Override
  public final void onResponse(String response)
  {
    // The four strings are passed by position in the same order the constructor took them.
    // Swapping constructor arguments would therefore silently swap them in the handler.
    WJLoginHelper.onRegisterByPhoneResponse(this.helper, response, this.value, this.value2, this.value3, this.value4, this.callback);
  }
}
