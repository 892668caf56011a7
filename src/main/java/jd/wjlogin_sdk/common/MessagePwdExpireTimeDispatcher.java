/*
 * Keeps the helper, one string and an OnGetMessagePwdExpireTimeCallback. When the response
 * arrives, it passes them with that response to WJLoginHelper.onGetMessagePassWordResponse, which
 * handles it.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnGetMessagePwdExpireTimeCallback;
import jd.wjlogin_sdk.util.network.OnResponseListener;

public final class MessagePwdExpireTimeDispatcher
  implements OnResponseListener
{
  final OnGetMessagePwdExpireTimeCallback callback;
  final WJLoginHelper helper;
  final String value;
  
  MessagePwdExpireTimeDispatcher(WJLoginHelper helper, String value, OnGetMessagePwdExpireTimeCallback callback)
  {
    this.helper = helper;
    this.value = value;
    this.callback = callback;
  }
  
  @Override
  public final void onResponse(String response)
  {
    WJLoginHelper.onGetMessagePassWordResponse(this.helper, response, this.value, this.callback);
  }
}
