/*
 * Passes each raw network response, with the stored helper, string and OnReqJumpTokenCallback, to
 * WJLoginHelper.onReqJumpTokenResponse. That static method decides what the callback receives.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnReqJumpTokenCallback;
import jd.wjlogin_sdk.util.network.OnResponseListener;

public final class JumpTokenDispatcher
  implements OnResponseListener
{
  final OnReqJumpTokenCallback callback;
  final WJLoginHelper helper;
  final String value;
  
  JumpTokenDispatcher(WJLoginHelper helper, String value, OnReqJumpTokenCallback callback)
  {
    this.helper = helper;
    this.value = value;
    this.callback = callback;
  }
  
  @Override
  public final void onResponse(String response)
  {
    WJLoginHelper.onReqJumpTokenResponse(this.helper, response, this.value, this.callback);
  }
}
