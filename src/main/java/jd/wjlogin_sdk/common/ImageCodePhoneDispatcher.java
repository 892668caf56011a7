/*
 * Forwards each raw response to WJLoginHelper.onCheckImageCodeAndPhoneNumResponse, along with the
 * helper, the string saved at construction and the CheckImageCodeAndPhoneNumCallBack. No response
 * handling happens in this class.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.CheckImageCodeAndPhoneNumCallBack;
import jd.wjlogin_sdk.util.network.OnResponseListener;

public final class ImageCodePhoneDispatcher
  implements OnResponseListener
{
  final CheckImageCodeAndPhoneNumCallBack callback;
  final WJLoginHelper helper;
  final String value;
  
  ImageCodePhoneDispatcher(WJLoginHelper helper, String value, CheckImageCodeAndPhoneNumCallBack callback)
  {
    this.helper = helper;
    this.value = value;
    this.callback = callback;
  }
  
  @Override
  public final void onResponse(String response)
  {
    WJLoginHelper.onCheckImageCodeAndPhoneNumResponse(this.helper, response, this.value, this.callback);
  }
}
