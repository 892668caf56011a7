/*
 * Handles a network error by forwarding its text to the OnReqJumpTokenCallback, if one is given,
 * and then reporting through the helper. The report is made in both cases.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnReqJumpTokenCallback;
import jd.wjlogin_sdk.util.network.OnErrorListener;

public final class JumpTokenErrorNotifier
  implements OnErrorListener
{
  final OnReqJumpTokenCallback callback;
  final WJLoginHelper helper;
  
  JumpTokenErrorNotifier(WJLoginHelper helper, OnReqJumpTokenCallback callback)
  {
    this.helper = helper;
    this.callback = callback;
  }
  
  @Override
  public final void onError(String error)
  {
    if (this.callback != null) {
      this.callback.onError(error);
    }
    // Shares first code 2 only with LoginErrorNotifier, which reports 2, 6 through a different
    // overload.
    this.helper.loginReport((byte)-1, (short)2, (short)9);
  }
}
