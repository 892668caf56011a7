package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnGetMessagePwdExpireTimeCallback;
import jd.wjlogin_sdk.util.network.OnResponseListener;

/**
 * Delivers the response of the message password expiry time request to WJLoginHelper, along with
 * the string captured at request time.
 */
public final class MessagePwdExpireTimeDispatcher
  implements OnResponseListener
{
  final OnGetMessagePwdExpireTimeCallback callback;
  final WJLoginHelper helper;
  final String value;
  
  MessagePwdExpireTimeDispatcher(WJLoginHelper paramWJLoginHelper, String paramString, OnGetMessagePwdExpireTimeCallback paramOnGetMessagePwdExpireTimeCallback)
  {
    this.helper = paramWJLoginHelper;
    this.value = paramString;
    this.callback = paramOnGetMessagePwdExpireTimeCallback;
  }
  
  @Override
  public final void onResponse(String paramString)
  {
    WJLoginHelper.access$7200(this.helper, paramString, this.value, this.callback);
  }
}
