/*
 * Forwards each raw response to WJLoginHelper.onGetMessageCodeResponse, together with the helper,
 * the string saved at construction and the OnGetMessageCodeCallback. Parsing and notification
 * happen in that static method.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnGetMessageCodeCallback;
import jd.wjlogin_sdk.util.network.OnResponseListener;

public final class MessageCodeDispatcher
  implements OnResponseListener
{
  final OnGetMessageCodeCallback callback;
  final WJLoginHelper helper;
  final String value;
  
  MessageCodeDispatcher(WJLoginHelper helper, String value, OnGetMessageCodeCallback callback)
  {
    this.helper = helper;
    this.value = value;
    this.callback = callback;
  }
  
  @Override
  public final void onResponse(String response)
  {
    WJLoginHelper.onGetMessageCodeResponse(this.helper, response, this.value, this.callback);
  }
}
