package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnReqJumpTokenCallback;
import jd.wjlogin_sdk.util.network.OnResponseListener;

/**
 * Hands the jump token response to WJLoginHelper. The string captured when the request was built
 * and the callback go with it.
 */
public final class JumpTokenDispatcher
  implements OnResponseListener
{
  final OnReqJumpTokenCallback callback;
  final WJLoginHelper helper;
  final String value;
  
  JumpTokenDispatcher(WJLoginHelper paramWJLoginHelper, String paramString, OnReqJumpTokenCallback paramOnReqJumpTokenCallback)
  {
    this.helper = paramWJLoginHelper;
    this.value = paramString;
    this.callback = paramOnReqJumpTokenCallback;
  }
  
  @Override
  public final void onResponse(String paramString)
  {
    WJLoginHelper.access$7700(this.helper, paramString, this.value, this.callback);
  }
}
