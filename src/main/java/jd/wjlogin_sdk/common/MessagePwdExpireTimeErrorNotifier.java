/*
 * Handles a network error by forwarding its text to the OnGetMessagePwdExpireTimeCallback, if set,
 * and then asking the helper for a login report. The report does not wait on or depend on the
 * callback.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnGetMessagePwdExpireTimeCallback;
import jd.wjlogin_sdk.util.network.OnErrorListener;

public final class MessagePwdExpireTimeErrorNotifier
  implements OnErrorListener
{
  final OnGetMessagePwdExpireTimeCallback callback;
  final WJLoginHelper helper;
  
  MessagePwdExpireTimeErrorNotifier(WJLoginHelper helper, OnGetMessagePwdExpireTimeCallback callback)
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
    // The second code, 1, separates this report from the other first-code-4 notifiers.
    this.helper.loginReport((byte)-1, (short)4, (short)1);
  }
}
